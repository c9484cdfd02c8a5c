/*
 * Fills the four view fields of MyCollectionActivity from the layout and clears them again. bind
 * looks up each id in source, fails if that view is missing, and casts it to the field's type.
 * unbind sets every field back to null.
 */
package com.privetia.conference.ui.myCollection;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
    target.pagerDetail = finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
  }

  @Override
  public void unbind(T target) {
    target.pagerDetail = null;
    target.vpDetail = null;
    target.toolbar = null;
    target.ivAdd = null;
  }
}
