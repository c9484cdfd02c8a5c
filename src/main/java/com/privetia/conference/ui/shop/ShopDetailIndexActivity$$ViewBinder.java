/*
 * Connects the activity's view fields to views found in the layout and routes the settings
 * button's clicks back to the activity. bind fills all five fields from source, so it must run
 * before any of them is read; unbind clears the same five fields so the target no longer holds the
 * views.
 */
package com.privetia.conference.ui.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class ShopDetailIndexActivity$$ViewBinder<T extends ShopDetailIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found in source, and the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.iv_shop_index_banner, "field 'ivShopIndexBanner'");
    target.ivShopIndexBanner = finder.castView(view, R.id.iv_shop_index_banner, "field 'ivShopIndexBanner'");
    view = finder.findRequiredView(source, R.id.pager_shop_detail, "field 'pagerShopDetail'");
    target.pagerShopDetail = finder.castView(view, R.id.pager_shop_detail, "field 'pagerShopDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail_shop, "field 'vpDetailShop'");
    target.vpDetailShop = finder.castView(view, R.id.vp_detail_shop, "field 'vpDetailShop'");
    view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'onClick'");
    target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
    // The debounced listener passes the clicked view to target.onClick, which chooses its action
    // by switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field here matches what bind assigned.
    target.ivShopIndexBanner = null;
    target.pagerShopDetail = null;
    target.vpDetailShop = null;
    target.ibSetting = null;
    target.toolbar = null;
  }
}
