/*
 * Shows a floating menu where the user picks the color and border width for rectangle annotations.
 * It follows the same setup as the ink menu: an inflated, non-focusable PopupWindow that starts
 * hidden, with two RecyclerView grids. Here the color list comes from initDateDefRed. A tap stores
 * the choice in Global.rect_annot_color, at half alpha through getAlpah80, or in
 * Global.rect_annot_width, then notifies the listener with the tag "PDFRectMenu". Besides showing
 * at a point inside the parent, it can also be shown beside an anchor view.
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

public class PDFRectMenu implements PopupWindow.OnDismissListener, PaintColorAdapter.CallBack ,PaintSizeAdapter.CallBack {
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
    PDFRectMenu(RelativeLayout parent, int res, OnValueChangedListener mOnValueChangedListener) {
        this.listener = mOnValueChangedListener;
        m_view = LayoutInflater.from(parent.getContext()).inflate(res, null);
        rcv_paint_color = m_view.findViewById(R.id.rcv_paint_color);
        rcv_paint_size = m_view.findViewById(R.id.rcv_paint_size);
        m_popup = new PopupWindow(m_view);
        m_popup.setOnDismissListener(this);
        m_popup.setFocusable(false);
        m_popup.setTouchable(true);
        m_popup.setOutsideTouchable(true);
        m_popup.setBackgroundDrawable(new ColorDrawable(0));
        float scale = parent.getContext().getResources().getDisplayMetrics().density;
        m_popup.setWidth((int)(128 * scale));
        // Converts dp to pixels, so at density 2.0 the popup is 256 by 277 px.
        m_popup.setHeight((int) (138.5f * scale));
        m_parent = parent;
        m_view.setVisibility(View.GONE);

        initPaintColor();
        initPaintSize();


    }

    private void initPaintColor() {
        // The color grid uses a different starting list from the ink menu; the click handler
        // rebuilds from the same source so the two stay consistent.
        fcList = PaintColorBean.initDateDefRed();
        paintColorAdapter = new PaintColorAdapter(fcList, this);
        // Half the color count gives the column count, so six colors make three columns.
        rcv_paint_color.setLayoutManager(new GridLayoutManager(m_view.getContext(),fcList.size()/2));
        rcv_paint_color.setItemAnimator(new DefaultItemAnimator());
        rcv_paint_color.setAdapter(paintColorAdapter);


    }
    private void initPaintSize() {
        fsList = PaintSizeBean.initDate();
        paintSizeAdapter = new PaintSizeAdapter(fsList, this);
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
            // x and y are relative to the parent and are shifted by its screen position.
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY,  x + location[0], y + location[1]);
        }
        catch (Exception e) {

        }
    }

    // Shows the popup to the left of the given anchor view.
    public final void MenuShow( View view) {
        m_view.setVisibility(View.VISIBLE);
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // With the anchor at screen (1000, 300) and a 256 px popup, the popup's left edge
            // lands at 1000 - 281 = 719 and its top at 310. The 25 px gap keeps it clear of the
            // anchor.
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY,  location[0]-(m_popup.getWidth()+25), location[1]+10);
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
        // Rebuilds the same list used at setup and clears the flag on index 2 before marking the
        // tapped color. A list with fewer than three entries would throw IndexOutOfBoundsException
        // here.
        List<PaintColorBean> initDate = PaintColorBean.initDateDefRed();
        initDate.get(2).setIsSelect(0);
        for (int i=0;i<initDate.size();i++){
            if (initDate.get(i).getColor().toString()==bean.getColor().toString()){
                initDate.get(i).setIsSelect(1);
                break;
            }

        }
        paintColorAdapter.setNewData(initDate);
        paintColorAdapter.notifyDataSetChanged();
        // Stores the color at alpha 0x80 instead of an opaque parse, so the rectangle color is
        // drawn half transparent.
        Global.rect_annot_color = getAlpah80((String) bean.getColor());
        if (listener!=null)
            listener.onValueChanged("PDFRectMenu");
    }

    @Override
    public void onItemClick(PaintSizeBean bean) {
        List<PaintSizeBean> initDate = PaintSizeBean.initDate();
        initDate.get(0).setIsSelect(0);
        for (int i=0;i<initDate.size();i++){
            if (((Integer) initDate.get(i).getSize()).intValue()==((Integer) bean.getSize()).intValue()){
                initDate.get(i).setIsSelect(1);
                break;
            }

        }
        paintSizeAdapter.setNewData(initDate);
        paintSizeAdapter.notifyDataSetChanged();
        // The width goes through the size's string form, so 2 becomes 2.0f.
        Global.rect_annot_width = Float.parseFloat(bean.getSize().toString());
        if (listener!=null)
            listener.onValueChanged("PDFRectMenu");
    }

    // Returns the palette color with 0x80 alpha; unknown colors fall back to the orange one.
    public static int getAlpah80(String color) {
        // Also the result for any string not listed below, since the switch has no default branch.
        int color80 = Color.parseColor("#80F7963A");
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // color.
        switch (color) {
            case "#222222":
                // Each case puts "80" in front of the six hex digits, giving alpha 128 of 255 with
                // the same RGB, for example "#4C80C0" becomes "#804C80C0".
                color80 = Color.parseColor("#80222222");
                break;
            case "#A6A6A6":
                color80 = Color.parseColor("#80A6A6A6");
                break;
            case "#E9402B":
                color80 = Color.parseColor("#80E9402B");
                break;
            case "#4C80C0":
                color80 = Color.parseColor("#804C80C0");
                break;
            case "#79B022":
                color80 = Color.parseColor("#8079B022");
                break;
            case "#F7963A":
                // Matches the initial value; it is listed so every palette color has its own case.
                color80 = Color.parseColor("#80F7963A");
                break;
        }
        return color80;
    }
}
