/*
 * Binds the RecyclerView, SwipeRefreshLayout and menu text view of ShopListActivity's layout into
 * its fields, and routes menu clicks to the activity's onClick through a debouncing listener. The
 * views are looked up as required, and unbind clears the same three fields again.
 */
package com.privetia.conference.ui.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    // The menu view both fills a field and gets a click listener, so its lookup message names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu' and method 'onClick'");
    target.xtvMenu = finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Drops the view references so the activity stops holding them once ButterKnife.unbind runs in
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.xtvMenu = null;
  }
}
