/*
 * Copies the views with ids rcv_base and srl_base from an inflated layout into a
 * UnivMediaFragment's rcvBase and srlBase fields, and nulls both fields on unbind.
 */
package com.privetia.conference.ui.university;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class UnivMediaFragment$$ViewBinder<T extends UnivMediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
