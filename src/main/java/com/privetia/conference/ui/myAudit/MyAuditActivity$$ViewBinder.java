/*
 * Connects a MyAuditActivity's five view fields to views found by resource id, and sends clicks on
 * the menu text view to the activity's onClick. findRequiredView and castView stop binding with
 * the quoted field name if an id is missing or its view has the wrong type. unbind clears the same
 * five fields.
 */
package com.privetia.conference.ui.myAudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;

public class MyAuditActivity$$ViewBinder<T extends MyAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
    target.pagerDetail = (PagerSlidingTabStrip) finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
    view = (View) finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = (XViewPager) finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = (ImageButton) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // The description names both the field and the method because this one view also gets a click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu' and method 'onClick'");
    target.xtvMenu = (XTextView) finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.pagerDetail = null;
    target.vpDetail = null;
    target.toolbar = null;
    target.ivAdd = null;
    target.xtvMenu = null;
  }
}
