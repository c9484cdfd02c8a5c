/*
 * Connects the course list fragment to its layout by looking up three views by id and storing them
 * in its fields. ButterKnife runs bind when the fragment calls ButterKnife.bind in onCreateView.
 * findRequiredView fails at once if the layout lacks any of these ids.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.youth.banner.Banner;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (Banner) finder.castView(view, R.id.banner, "field 'banner'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView and clears the view fields, so the fragment
   * holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.banner = null;
  }
}
