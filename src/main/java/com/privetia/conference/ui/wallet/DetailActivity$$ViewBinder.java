/*
 * Connects DetailActivity's tab strip, view pager and toolbar fields to the views in its layout,
 * and unbind clears the same three fields. bind looks each view up by id, so it can only run after
 * the activity's layout is set.
 */
package com.privetia.conference.ui.wallet;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

public class DetailActivity$$ViewBinder<T extends com.privetia.conference.ui.wallet.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent, and the quoted label names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
    target.pagerDetail = (PagerSlidingTabStrip) finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = (XViewPager) finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.pagerDetail = null;
    target.vpDetail = null;
    target.toolbar = null;
  }
}
