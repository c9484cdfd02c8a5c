/*
 * Connects the fragment's fields and click handling to the views of an inflated layout. bind looks
 * up each id through the Finder, casts the view to the field's declared type and stores it on the
 * target. For six ids it installs a listener that forwards every click to the target's single
 * onClick. unbind clears the eight view fields again. findRequiredView fails when an id is absent,
 * so this class and the layout must list the same ids.
 */
package com.privetia.conference.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

/**
 * The type bound lets one binder serve FindFragment and any subclass while assigning the
 * fragment's package-visible fields directly.
 */
public class FindFragment$$ViewBinder<T extends com.privetia.conference.ui.main.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only to describe the view in the error raised when the id cannot be
    // found or cast.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pager_market, "field 'pagerMarket'");
    target.pagerMarket = finder.castView(view, R.id.pager_market, "field 'pagerMarket'");
    view = finder.findRequiredView(source, R.id.vp_market, "field 'vpMarket'");
    target.vpMarket = finder.castView(view, R.id.vp_market, "field 'vpMarket'");
    view = finder.findRequiredView(source, R.id.cb_hot, "field 'cbHot'");
    target.cbHot = finder.castView(view, R.id.cb_hot, "field 'cbHot'");
    view = finder.findRequiredView(source, R.id.cb_new, "field 'cbNew'");
    target.cbNew = finder.castView(view, R.id.cb_new, "field 'cbNew'");
    // One lookup feeds both the field and the listener, which is why the description names the
    // field and the method together.
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onClick'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onClick'");
    target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_select_menu_all, "field 'llSelectMenuAll'");
    target.llSelectMenuAll = finder.castView(view, R.id.ll_select_menu_all, "field 'llSelectMenuAll'");
    // These four ids have no field, so only the listener is attached and the fragment never holds
    // a reference to these views.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mask, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight fields are cleared; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.pagerMarket = null;
    target.vpMarket = null;
    target.cbHot = null;
    target.cbNew = null;
    target.llCancel = null;
    target.llConfirm = null;
    target.llSelectMenuAll = null;
  }
}
