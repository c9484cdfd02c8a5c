/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from the layout root passed as source,
 * stopping with the quoted field name if either id is missing or has the wrong type. unbind sets
 * both fields back to null.
 */
package com.privetia.conference.ui.myAudit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class MyExamineFragment$$ViewBinder<T extends MyExamineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = (View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * Called from the fragment's onDestroyView, so the fields are null until the view is bound
   * again.
   */
  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
