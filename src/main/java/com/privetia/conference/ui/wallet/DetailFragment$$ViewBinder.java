/*
 * Attaches DetailFragment's RecyclerView and SwipeRefreshLayout fields to views found by id in the
 * fragment's inflated layout, and unbind nulls both fields.
 */
package com.privetia.conference.ui.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class DetailFragment$$ViewBinder<T extends com.privetia.conference.ui.wallet.DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * Nulling these fields is what lets DetailFragment's result callbacks tell, by checking srlBase,
   * that its view is gone.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
