/*
 * Copies three views from the inflated layout into ShopBaseFragment's fields by resource id and
 * nulls them on unbind. The fragment's bind and unbind calls in onCreateView and onDestroyView run
 * these methods.
 */
package com.privetia.conference.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class ShopBaseFragment$$ViewBinder<T extends com.privetia.conference.ui.shop.ShopBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted field name
    // appears in its message.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.banner = null;
  }
}
