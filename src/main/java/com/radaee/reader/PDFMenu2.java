/*
 * Wraps an inflated layout in a fixed-size PopupWindow placed at coordinates relative to a parent
 * view. Outside touches do not close it unless setOutsideTouchable changes that. Its own onDismiss
 * is empty, so only MenuDismiss sets m_view back to GONE.
 */
package com.radaee.reader;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * 弹出菜单
 */
public class PDFMenu2 implements PopupWindow.OnDismissListener
{
	private PopupWindow m_popup = null;
	private View m_parent = null;
	private View m_view = null;
	PDFMenu2(RelativeLayout ap, int layid, int icons)
	{
		m_view = LayoutInflater.from(ap.getContext()).inflate(layid, null);
		m_popup = new PopupWindow(m_view);
		m_popup.setOnDismissListener(this);
		m_popup.setFocusable(false);
		m_popup.setTouchable(true);
		m_popup.setOutsideTouchable(false);
		m_popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		float fscale = ap.getContext().getResources().getDisplayMetrics().density;
		// The width is 50 dp per icon plus (icons - 1) dp plus 30 dp: with 2 icons at density 2.0
		// it is (100 + 1 + 30) * 2 = 262 px. The height is 30 dp.
		int width = (int)((50 * icons + 30 + (icons - 1)) * fscale);
		int height = (int)(30 * fscale);
		m_popup.setWidth(width);
		m_popup.setHeight(height);
		m_parent = ap;
		m_view.setVisibility(View.GONE);
	}
	public void setOutsideTouchable(boolean bool){
		m_popup.setOutsideTouchable(bool);
	}
	public void setOnDismissListener(PopupWindow.OnDismissListener dismiss){
		// Replaces this object as the popup's listener, so the given listener gets the dismiss
		// callback instead.
		m_popup.setOnDismissListener(dismiss);
	}
	public final View MenuGetView()
	{
		return m_view;
	}
	public final void MenuShow(int x, int y)
	{
		m_view.setVisibility(View.VISIBLE);
        try
        {
            int location[] = new int[2];
            m_parent.getLocationOnScreen(location);
            // Adds the parent's screen position, so x and y are offsets from m_parent's top-left
            // corner; any exception is ignored.
            m_popup.showAtLocation(m_parent, Gravity.NO_GRAVITY, x + location[0], y + location[1]);
        }
        catch(Exception e)
        {
        }
	}
	public final int BarGetHeight()
	{
		return m_popup.getHeight();
	}
	public final int BarGetWidth()
	{
		return m_popup.getWidth();
	}
	public final void MenuDismiss()
	{
        m_view.setVisibility(View.GONE);
		m_popup.dismiss();
	}
	@Override
	public void onDismiss()
	{
	}

}
