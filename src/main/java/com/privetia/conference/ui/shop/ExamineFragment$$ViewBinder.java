/*
 * Finds the recycler view and the swipe refresh layout by id in the given source, casts them to
 * the fragment's field types and assigns them, throwing if either is missing. unbind sets both
 * fields back to null when the fragment's view is torn down.
 */
package com.privetia.conference.ui.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class ExamineFragment$$ViewBinder<T extends com.privetia.conference.ui.shop.ExamineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
