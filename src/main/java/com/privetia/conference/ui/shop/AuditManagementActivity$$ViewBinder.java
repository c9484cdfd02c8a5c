/*
 * Looks up each view the activity needs by resource id in the given source, casts it to the
 * field's declared type and stores it on the target. bind also attaches a click listener to the
 * menu text that forwards to the target's onClick. unbind clears the same five fields so the
 * activity no longer holds the views.
 */
package com.privetia.conference.ui.shop;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;

public class AuditManagementActivity$$ViewBinder<T extends com.privetia.conference.ui.shop.AuditManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent from the source, so
    // a layout missing any of these ids fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
    target.pagerDetail = finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu' and method 'onClick'");
    target.xtvMenu = finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
    // The listener is set on the raw view found for xtv_menu, and DebouncingOnClickListener drops
    // rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.pagerDetail = null;
    target.vpDetail = null;
    target.toolbar = null;
    target.ivAdd = null;
    target.xtvMenu = null;
  }
}
