/*
 * ButterKnife binder: bind finds the RecyclerView and SwipeRefreshLayout by id in the source and
 * assigns them to the fragment's fields, throwing with the quoted field name if an id is absent;
 * unbind sets both fields to null.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class CourseMemberUnconfirmedFragment$$ViewBinder<T extends com.privetia.conference.ui.course.CourseMemberUnconfirmedFragment> implements ButterKnife.ViewBinder<T> {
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
