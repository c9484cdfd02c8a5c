/*
 * ButterKnife binder that assigns the fragment's list and swipe-refresh views from its layout and
 * clears them in unbind, which the fragment calls from onDestroyView.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class ContentAdminFragment$$ViewBinder<T extends ContentAdminFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the fragment's inflated content view, and both views are required, so a missing id
   * fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
