/*
 * Wraps an inflated layout in a fixed-size PopupWindow that opens to the left of a given view.
 * m_view is GONE while the popup is closed and onDismiss sets it back, which lets MenuDismiss tell
 * whether the popup is open.
 */
package com.radaee.reader;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * 子菜单弹窗
 */
public class PDFChildMenu implements PopupWindow.OnDismissListener {
    private PopupWindow m_popup = null;
    private View m_parent = null;
    private View m_view = null;

    PDFChildMenu(RelativeLayout ap, int layid, int icons) {
        m_view = LayoutInflater.from(ap.getContext()).inflate(layid, null);
        m_popup = new PopupWindow(m_view);
        m_popup.setOnDismissListener(this);
        m_popup.setFocusable(false);
        m_popup.setTouchable(true);
        m_popup.setOutsideTouchable(true);
        m_popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        float fscale = ap.getContext().getResources().getDisplayMetrics().density;
        // The width fits icons slots of 40 dp plus 6 dp of padding: with 3 icons at density 2.0 it
        // is 3 * 40 * 2 + 12 = 252 px, and the height is 80 + 12 = 92 px.
        float padding = 6 * fscale;
        int width = (int) (icons * 40 * fscale + padding);
        int height = (int) (fscale * 40 + padding);
        m_popup.setWidth(width);
        m_popup.setHeight(height);
        m_parent = ap;
        m_view.setVisibility(View.GONE);
    }

    public final View MenuGetView() {
        return m_view;
    }

    public final void MenuShow(View v) {
        m_view.setVisibility(View.VISIBLE);
        try {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The popup's right edge lands 25 px left of v, level with v's top.
            int x = location[0] - (m_popup.getWidth() + 25);
            int y = location[1];
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY, x, y);
        } catch (Exception ignored) {
        }
    }

    public final int BarGetHeight() {
        return m_popup.getHeight();
    }

    public final int BarGetWidth() {
        return m_popup.getWidth();
    }

    public final void MenuDismiss() {
        // Calls dismiss only while m_view is VISIBLE, that is, between MenuShow and onDismiss.
        if (m_view.getVisibility() == View.VISIBLE)
            m_popup.dismiss();
    }

    @Override
    public void onDismiss() {
        m_view.setVisibility(View.GONE);
    }

}
