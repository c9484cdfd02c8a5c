/*
 * Binds the six XTextView fields of OrderDetailActivity to views looked up by resource id in
 * source, and clears them again on unbind.
 */
package com.privetia.conference.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which throws with the quoted field description if
   * the id is absent, then cast to the field's type, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xtv_user_name, "field 'xtvUserName'");
    target.xtvUserName = finder.castView(view, R.id.xtv_user_name, "field 'xtvUserName'");
    view = finder.findRequiredView(source, R.id.xtv_price, "field 'xtvPrice'");
    target.xtvPrice = finder.castView(view, R.id.xtv_price, "field 'xtvPrice'");
    view = finder.findRequiredView(source, R.id.xtv_status, "field 'xtvStatus'");
    target.xtvStatus = finder.castView(view, R.id.xtv_status, "field 'xtvStatus'");
    view = finder.findRequiredView(source, R.id.xtv_explain, "field 'xtvExplain'");
    target.xtvExplain = finder.castView(view, R.id.xtv_explain, "field 'xtvExplain'");
    view = finder.findRequiredView(source, R.id.xtv_num, "field 'xtvNum'");
    target.xtvNum = finder.castView(view, R.id.xtv_num, "field 'xtvNum'");
    view = finder.findRequiredView(source, R.id.xtv_data, "field 'xtvData'");
    target.xtvData = finder.castView(view, R.id.xtv_data, "field 'xtvData'");
  }

  /**
   * Nulls the same six fields so the activity keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.xtvUserName = null;
    target.xtvPrice = null;
    target.xtvStatus = null;
    target.xtvExplain = null;
    target.xtvNum = null;
    target.xtvData = null;
  }
}
