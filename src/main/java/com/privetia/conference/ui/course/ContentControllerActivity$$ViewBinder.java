/*
 * ButterKnife view binder for ContentControllerActivity: bind finds the tab strip, the view pager
 * and the toolbar in the given source and assigns them to the activity's fields, and unbind sets
 * the same three fields back to null.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class ContentControllerActivity$$ViewBinder<T extends ContentControllerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the inflated
    // layout, so each id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.pager_content, "field 'pagerContent'");
    target.pagerContent = finder.castView(view, R.id.pager_content, "field 'pagerContent'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.pagerContent = null;
    target.vpContent = null;
    target.toolbar = null;
  }
}
