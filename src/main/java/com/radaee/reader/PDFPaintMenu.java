/*
 * Shows a small floating menu where the user picks an ink color and stroke width for freehand
 * drawing. The constructor inflates the layout into a non-focusable PopupWindow, sizes it in
 * density-independent units, starts it hidden and fills two RecyclerView grids from the bean
 * lists. MenuShow places it relative to the parent layout, and onDismiss hides the view again. A
 * tap on a color or size rebuilds that list with the tapped entry marked, writes the value into
 * Global.inkColor or Global.inkWidth, then tells the listener with the tag "PDFPaintMenu".
 */
package com.radaee.reader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.radaee.adapter.PaintColorAdapter;
import com.radaee.adapter.PaintSizeAdapter;
import com.radaee.bean.PaintColorBean;
import com.radaee.bean.PaintSizeBean;
import com.radaee.pdf.Global;
import com.radaee.viewlib.R;

import java.util.List;

public class PDFPaintMenu implements PopupWindow.OnDismissListener, PaintColorAdapter.CallBack ,PaintSizeAdapter.CallBack {
    public interface OnValueChangedListener {
        void onValueChanged(String type);
    }
    private PopupWindow m_popup = null;
    private View m_parent = null;
    private View m_view = null;

    /**
     * May be null; both click handlers check it before calling.
     */
    OnValueChangedListener listener;
    RecyclerView rcv_paint_color;
    RecyclerView rcv_paint_size;

    private List<PaintColorBean> fcList;
    private PaintColorAdapter paintColorAdapter;

    private List<PaintSizeBean> fsList;
    private PaintSizeAdapter paintSizeAdapter;
    PDFPaintMenu(RelativeLayout parent, int res, OnValueChangedListener mOnValueChangedListener) {
        this.listener = mOnValueChangedListener;
        m_view = LayoutInflater.from(parent.getContext()).inflate(res, null);
        rcv_paint_color = m_view.findViewById(R.id.rcv_paint_color);
        rcv_paint_size = m_view.findViewById(R.id.rcv_paint_size);
        m_popup = new PopupWindow(m_view);
        m_popup.setOnDismissListener(this);
        m_popup.setFocusable(false);
        m_popup.setTouchable(true);
        m_popup.setOutsideTouchable(true);
        // Color 0 is fully transparent, so only the inflated layout's own drawing shows.
        m_popup.setBackgroundDrawable(new ColorDrawable(0));
        float scale = parent.getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels and truncates: at density 2.0 the popup is 256 by 277 px, and at
        // 1.5 it is 192 by 207 px (207.75 cut down).
        m_popup.setWidth((int)(128 * scale));
        m_popup.setHeight((int) (138.5f * scale));
        m_parent = parent;
        // Starts hidden; MenuShow sets it VISIBLE and onDismiss sets it back to GONE.
        m_view.setVisibility(View.GONE);

        initPaintColor();
        initPaintSize();


    }

    private void initPaintColor() {
        fcList = PaintColorBean.initDate();
        paintColorAdapter = new PaintColorAdapter(fcList, this);
        // Uses half the color count as the column count, so six colors give three columns in two
        // rows. A list with fewer than two entries gives a span of 0, which GridLayoutManager
        // rejects.
        rcv_paint_color.setLayoutManager(new GridLayoutManager(m_view.getContext(),fcList.size()/2));
        rcv_paint_color.setItemAnimator(new DefaultItemAnimator());
        rcv_paint_color.setAdapter(paintColorAdapter);


    }
    private void initPaintSize() {
        fsList = PaintSizeBean.initDate();
        paintSizeAdapter = new PaintSizeAdapter(fsList, this);
        // One column per size, so every size sits in a single row.
        rcv_paint_size.setLayoutManager(new GridLayoutManager(m_view.getContext(),fsList.size()));
        rcv_paint_size.setItemAnimator(new DefaultItemAnimator());
        rcv_paint_size.setAdapter(paintSizeAdapter);
    }

    public final View MenuGetView()
    {
        return m_view;
    }
    public final void MenuShow(int x, int y) {
        m_view.setVisibility(View.VISIBLE);
        try {
            int[] location = new int[2];
            m_parent.getLocationOnScreen(location);
            // x and y are offsets inside the parent, turned into screen coordinates by adding the
            // parent's on-screen position.
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY,  x + location[0], y + location[1]);
        }
        catch (Exception e) {

        }
    }
    public final int BarGetHeight() {
        return m_popup.getHeight();
    }
    public final int BarGetWidth() {
        return m_popup.getWidth();
    }
    public final void MenuDismiss() {
        m_popup.dismiss();
    }

    @Override
    public void onDismiss() {
        m_view.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(PaintColorBean bean) {
        // Builds a fresh list rather than editing fcList, clears the first entry's flag, and then
        // marks the entry that matches the tapped color.
        List<PaintColorBean> initDate = PaintColorBean.initDate();
        initDate.get(0).setIsSelect(0);
        for (int i=0;i<initDate.size();i++){
            // The loop stops at the first match, so only one entry is marked.
            if (initDate.get(i).getColor().toString()==bean.getColor().toString()){
                initDate.get(i).setIsSelect(1);
                break;
            }

        }
        paintColorAdapter.setNewData(initDate);
        paintColorAdapter.notifyDataSetChanged();
        // Parses a "#RRGGBB" string into an opaque ARGB int, for example "#E9402B" becomes
        // 0xFFE9402B.
        Global.inkColor = Color.parseColor((String) bean.getColor());
        if (listener!=null)
            listener.onValueChanged("PDFPaintMenu");
    }

    @Override
    public void onItemClick(PaintSizeBean bean) {
        List<PaintSizeBean> initDate = PaintSizeBean.initDate();
        initDate.get(0).setIsSelect(0);
        for (int i=0;i<initDate.size();i++){
            // Sizes are compared as unboxed ints.
            if (((Integer) initDate.get(i).getSize()).intValue()==((Integer) bean.getSize()).intValue()){
                initDate.get(i).setIsSelect(1);
                break;
            }

        }
        paintSizeAdapter.setNewData(initDate);
        paintSizeAdapter.notifyDataSetChanged();
        // The size goes through its string form into a float, so a size of 3 becomes 3.0f.
        Global.inkWidth = Float.parseFloat(bean.getSize().toString());
        if (listener!=null)
            listener.onValueChanged("PDFPaintMenu");
    }
}
