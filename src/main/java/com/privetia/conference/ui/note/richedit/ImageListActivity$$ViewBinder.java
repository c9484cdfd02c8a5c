/*
 * Binds the activity's view pager and toolbar fields from the inflated layout and routes clicks on
 * the toolbar title to the activity's onClick through a debouncing listener. unbind clears only
 * the two fields, not the click listener.
 */
package com.privetia.conference.ui.note.richedit;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

// Generated code from Butter Knife. Do not modify!
public class ImageListActivity$$ViewBinder<T extends com.privetia.conference.ui.note.richedit.ImageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.<XViewPager>castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    // The title view is looked up only to attach the click listener; it is not stored in any field
    // of the activity.
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.toolbar = null;
  }
}
