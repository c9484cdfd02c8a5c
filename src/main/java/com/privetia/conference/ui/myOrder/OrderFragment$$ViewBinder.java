package com.privetia.conference.ui.myOrder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

/**
 * Binds the list and refresh views. Both are required, so the layout must define rcv_base and
 * srl_base.
 */
public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * Nulls both views, so any use of them after onDestroyView throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
