/*
 * Looks up the three views GoodsCardActivity needs by id in the source and stores them in its
 * fields, and clears those fields again on unbind.
 */
package com.privetia.conference.ui.goods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class GoodsCardActivity$$ViewBinder<T extends GoodsCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, so a view that is missing or of the wrong type is reported
    // against it.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu'");
    target.xtvMenu = (XTextView) finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to views that are no longer in use.
    target.rcvBase = null;
    target.srlBase = null;
    target.xtvMenu = null;
  }
}
