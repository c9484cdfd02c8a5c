/*
 * Finds the list, the swipe-refresh layout and the banner by ID in the source, casts each to its
 * field type and stores it on the fragment. unbind sets the same three fields back to null so the
 * fragment keeps no view references.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.youth.banner.Banner;

public class FindCourseCardFragment$$ViewBinder<T extends FindCourseCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.banner = null;
  }
}
