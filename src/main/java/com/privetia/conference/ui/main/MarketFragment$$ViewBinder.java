/*
 * Connects MarketFragment's toolbar, tab strip and pager to its fields and sends taps on the add
 * and search icons to the fragment's onClick. Those two icons get debounced click listeners but
 * are not kept in fields. The unbind method clears only the three stored fields.
 */
package com.privetia.conference.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

public class MarketFragment$$ViewBinder<T extends MarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pager_market, "field 'pagerMarket'");
    target.pagerMarket = finder.castView(view, R.id.pager_market, "field 'pagerMarket'");
    view = finder.findRequiredView(source, R.id.vp_market, "field 'vpMarket'");
    target.vpMarket = finder.castView(view, R.id.vp_market, "field 'vpMarket'");
    // This id is looked up only to attach the listener. A layout without iv_add or iv_search still
    // fails binding with an error naming onClick.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.pagerMarket = null;
    target.vpMarket = null;
  }
}
