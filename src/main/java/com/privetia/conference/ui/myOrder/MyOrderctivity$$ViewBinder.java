/*
 * Binds the views of an order screen into the fields of a given activity. bind looks up each
 * required view by id in the source and casts it to the field's type; ButterKnife's
 * findRequiredView throws if an id is missing. The xtv_menu view also gets a click listener that
 * forwards to target.onClick. unbind clears the same five fields, so the target holds no views
 * afterwards.
 */
package com.privetia.conference.ui.myOrder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;

public class MyOrderctivity$$ViewBinder<T extends MyOrderctivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
    target.pagerDetail = finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // One lookup serves both the field and the click handler, so its error text names both.
    view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu' and method 'onClick'");
    target.xtvMenu = finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps cannot call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field set in bind, so a destroyed activity keeps no references to its old views.
   */
  @Override public void unbind(T target) {
    target.pagerDetail = null;
    target.vpDetail = null;
    target.toolbar = null;
    target.ivAdd = null;
    target.xtvMenu = null;
  }
}
