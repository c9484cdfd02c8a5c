/*
 * Shows a short text tip in a small popup beside a view and hides it again after a delay. Each
 * MenuShow call replaces any tip already on screen and restarts the timer, and only the newest
 * timer may dismiss the popup. The timer fires on a background thread, so the dismissal is posted
 * back to the parent view's thread.
 */
package com.radaee.reader;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.radaee.viewlib.R;

import java.util.Timer;
import java.util.TimerTask;

public class PDFToastTips implements PopupWindow.OnDismissListener {
    private PopupWindow m_popup = null;
    private View m_parent = null;
    private View m_view = null;

    private TextView tv_tips;
    private Timer m_timer = null;
    PDFToastTips(RelativeLayout parent, int res) {
        m_view = LayoutInflater.from(parent.getContext()).inflate(res, null);
        tv_tips = m_view.findViewById(R.id.tv_tips);
        m_popup = new PopupWindow(m_view);
        m_popup.setOnDismissListener(this);
        m_popup.setFocusable(false);
        m_popup.setTouchable(true);
        // Outside touches are disabled, so the tip disappears only through the timer or
        // MenuDismiss.
        m_popup.setOutsideTouchable(false);
        m_popup.setBackgroundDrawable(new ColorDrawable(0));
        float scale = parent.getContext().getResources().getDisplayMetrics().density;
        // At density 2.0 the tip is 132 by 48 px.
        m_popup.setWidth((int)(66 * scale));
        m_popup.setHeight((int) (24 * scale));
        m_parent = parent;
        m_view.setVisibility(View.GONE);
    }
    public final View MenuGetView()
    {
        return m_view;
    }
    // Shows the tip left of the anchor view and hides it again after 800 ms.
    public final void MenuShow(View view,String text) {
        // Closes a tip that is still showing before showing the new one.
        if (m_view.getVisibility()== View.VISIBLE)
            MenuDismiss();
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // A zero coordinate is taken as an anchor not yet laid out. The method returns without
            // showing anything or starting a timer.
            if (location[0]==0||location[1]==0)
                return;
            m_view.setVisibility(View.VISIBLE);
            tv_tips.setText(text);
            // Puts the popup 25 px left of the anchor and a quarter of the anchor's height below
            // its top.
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY,  location[0]-(m_popup.getWidth()+25), location[1]+view.getHeight()/4);
        }
        catch (Exception e) {
        }
        // Cancels the previous call's timer so its pending dismissal does not run.
        if (m_timer != null)
            m_timer.cancel();
        final Timer timer = new Timer();
        m_timer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each Timer runs once and is then cancelled, which ends its background thread.
                timer.cancel();
                // Posts to the parent view so the PopupWindow is dismissed on the view's thread,
                // not the timer thread.
                m_parent.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a newer MenuShow has replaced m_timer, this older callback does
                        // nothing, so a fresh tip gets its full 800 ms.
                        if (m_timer == timer)
                            MenuDismiss();
                    }
                });
            }
        },800);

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
        // Resets visibility so the check at the start of MenuShow sees the tip as closed.
        m_view.setVisibility(View.GONE);
    }

}
