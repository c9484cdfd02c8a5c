/*
 * Connects the image viewer's pager and toolbar fields to the matching views in the inflated
 * layout, and clears both fields again on unbind.
 */
package com.privetia.conference.ui.course;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

public class ImageViewerActivity$$ViewBinder<T extends ImageViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error that ButterKnife raises when the required
    // view id is not in the layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulling the fields stops the activity from keeping references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.toolbar = null;
  }
}
