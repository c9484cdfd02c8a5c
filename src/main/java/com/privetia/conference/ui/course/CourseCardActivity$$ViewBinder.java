/*
 * Looks up the three views that CourseCardActivity needs by their ids and stores them in its
 * fields, then sets those fields back to null on unbind.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class CourseCardActivity$$ViewBinder<T extends CourseCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and castView checks the view
    // against the field's type. The quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.ib_add, "field 'ibAdd'");
    target.ibAdd = finder.castView(view, R.id.ib_add, "field 'ibAdd'");
  }

  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.ibAdd = null;
  }
}
