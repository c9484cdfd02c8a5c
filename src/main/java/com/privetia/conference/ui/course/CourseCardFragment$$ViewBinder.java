/*
 * Looks up the list and the swipe-refresh layout by id for CourseCardFragment and stores them in
 * its fields. unbind sets both back to null.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class CourseCardFragment$$ViewBinder<T extends CourseCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView calls this, so the fields do not keep views
   * of a layout that has been destroyed.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
