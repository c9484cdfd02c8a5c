/*
 * Connects the course member fragment to its layout by looking up the list and refresh views by
 * id. ButterKnife.bind in onCreateView runs bind. A missing id makes findRequiredView fail.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class CourseMemberAllFragment$$ViewBinder<T extends CourseMemberAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView, it nulls both view fields.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
