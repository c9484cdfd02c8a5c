/*
 * Shows a popup of pen colors and pen widths for arrow annotations and writes each pick into
 * Global.line_annot_color and Global.line_annot_width. The constructor inflates the layout, sizes
 * the PopupWindow and fills two RecyclerViews whose adapters call back into the two onItemClick
 * methods. Each click rebuilds a list with only the clicked entry selected, gives it to the
 * adapter, updates Global and then notifies the listener with "PDFArrowMenu". m_view stays GONE
 * except while shown.
 */
package com.radaee.reader;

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

/**
 * 箭头Toolbar 画笔颜色以及画笔粗细
 */
public class PDFArrowMenu implements PopupWindow.OnDismissListener, PaintColorAdapter.CallBack, PaintSizeAdapter.CallBack {
    private PopupWindow m_popup = null;
    private View m_parent = null;
    private View m_view = null;
    private PaintColorAdapter paintColorAdapter;
    private PaintSizeAdapter paintSizeAdapter;
    private List<PaintColorBean> fcList;
    private List<PaintSizeBean> fsList;
    OnValueChangedListener listener;
    RecyclerView rcvPaintColor;
    RecyclerView rcvPaintSize;

    /**
     * The popup takes no focus, so the rest of the screen keeps receiving input, and touches
     * outside close it. The transparent background is set because PopupWindow needs a background
     * to react to outside touches on older Android versions.
     */
    PDFArrowMenu(RelativeLayout ap, int layid, OnValueChangedListener listener) {
        this.listener = listener;
        m_view = LayoutInflater.from(ap.getContext()).inflate(layid, null);
        rcvPaintColor = m_view.findViewById(R.id.rcv_paint_color);
        rcvPaintSize = m_view.findViewById(R.id.rcv_paint_size);
        m_popup = new PopupWindow(m_view);
        m_popup.setOnDismissListener(this);
        m_popup.setFocusable(false);
        m_popup.setTouchable(true);
        m_popup.setOutsideTouchable(true);
        m_popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Sizes are dp scaled by density and truncated to int: at density 2.0 the popup is 256 by
        // 277 pixels.
        float fscale = ap.getContext().getResources().getDisplayMetrics().density;
        int width = (int) (128.0f * fscale);
        int height = (int) (fscale * 138.5f);
        m_popup.setWidth(width);
        m_popup.setHeight(height);
        m_parent = ap;
        m_view.setVisibility(View.GONE);

        initPaintColor();
        initPaintSize();
    }

    private void initPaintColor() {
        fcList = PaintColorBean.initDateDefRed();
        paintColorAdapter = new PaintColorAdapter(fcList, this);
        // Six colors over 6 / 2 = 3 columns give two rows of three.
        rcvPaintColor.setLayoutManager(new GridLayoutManager(m_view.getContext(), (fcList.size() / 2)));
        rcvPaintColor.setItemAnimator(new DefaultItemAnimator());
        rcvPaintColor.setAdapter(paintColorAdapter);
    }

    private void initPaintSize() {
        fsList = PaintSizeBean.initDate();
        paintSizeAdapter = new PaintSizeAdapter(fsList, this);
        rcvPaintSize.setLayoutManager(new GridLayoutManager(m_view.getContext(), fsList.size()));
        rcvPaintSize.setItemAnimator(new DefaultItemAnimator());
        rcvPaintSize.setAdapter(paintSizeAdapter);
    }

    public final View MenuGetView() {
        return m_view;
    }

    /**
     * x and y are relative to m_parent; adding its screen position turns them into the screen
     * coordinates that showAtLocation uses with NO_GRAVITY. Any exception from showing is ignored.
     */
    public final void MenuShow(int x, int y) {
        m_view.setVisibility(View.VISIBLE);
        try {
            int location[] = new int[2];
            m_parent.getLocationOnScreen(location);
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY, x + location[0], y + location[1]);
        } catch (Exception e) {
        }
    }

    //显示在indicator左侧
    public final void MenuShow(View v) {
        m_view.setVisibility(View.VISIBLE);
        try {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Puts the popup's right edge 25 px left of v and its top 10 px below v's top: with v
            // at screen x 1000 and a 256 px wide popup, x is 1000 - 281 = 719.
            int x = location[0] - (m_popup.getWidth() + 25);
            int y = location[1] + 10;
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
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
        // Builds a fresh list rather than editing the adapter's list, then clears the default
        // selection at index 2 so only the clicked color ends up selected; if no entry matches,
        // none is selected.
        List<PaintColorBean> ll = PaintColorBean.initDateDefRed();
        ll.get(2).setIsSelect(0);
        for (int i = 0; i < ll.size(); i++) {
            if (ll.get(i).getColor().toString() == bean.getColor().toString()) {
                ll.get(i).setIsSelect(1);
                break;
            }
        }
        paintColorAdapter.setNewData(ll);
        paintColorAdapter.notifyDataSetChanged();
        // Global is set before the listener runs, so a listener that reads Global sees the new
        // color.
        Global.line_annot_color = PDFRectMenu.getAlpah80((String) bean.getColor());
        if (listener != null)
            listener.onValueChanged("PDFArrowMenu");
    }

    @Override
    public void onItemClick(PaintSizeBean bean) {
        List<PaintSizeBean> ll = PaintSizeBean.initDate();
        // Clears the default at index 0 so only the matching width keeps the flag.
        ll.get(0).setIsSelect(0);
        for (int i = 0; i < ll.size(); i++) {
            // Casting the Object sizes to int unboxes them as Integer, so a size of any other type
            // throws ClassCastException.
            if ((int) ll.get(i).getSize() == (int) bean.getSize()) {
                ll.get(i).setIsSelect(1);
                break;
            }
        }
        paintSizeAdapter.setNewData(ll);
        paintSizeAdapter.notifyDataSetChanged();
        // Stores the width as a float parsed from the size's text; an Integer 3, for example,
        // becomes 3.0f.
        Global.line_annot_width = Float.parseFloat(bean.getSize().toString());
        if (listener != null)
            listener.onValueChanged("PDFArrowMenu");
    }

    /**
     * 属性改变接口
     */
    public interface OnValueChangedListener {
        void onValueChanged(String msg);
    }

}
