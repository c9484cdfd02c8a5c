/*
 * Binds NoToolBarCourseFragment's list and refresh layout fields to the views with those ids in
 * source, and clears them on unbind.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class NoToolBarCourseFragment$$ViewBinder<T extends com.privetia.conference.ui.course.NoToolBarCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a missing id fails with the quoted field name in the error.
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
