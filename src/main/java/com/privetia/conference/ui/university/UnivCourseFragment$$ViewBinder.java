/*
 * Assigns the fragment's RecyclerView and its SwipeRefreshLayout from the inflated layout, failing
 * if either id is missing. unbind sets both back to null.
 */
package com.privetia.conference.ui.university;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class UnivCourseFragment$$ViewBinder<T extends com.privetia.conference.ui.university.UnivCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * Called from the fragment's onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
