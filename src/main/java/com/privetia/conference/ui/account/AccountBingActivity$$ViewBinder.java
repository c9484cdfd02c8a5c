/*
 * Connects AccountBingActivity's annotated view fields to the views in its layout, and clears them
 * again. bind looks up each id in source, casts the view to the field's type and assigns it. It
 * also sends clicks on the ll_wx_change row to the activity's onClick. unbind sets the same six
 * fields back to null.
 */
package com.privetia.conference.ui.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class AccountBingActivity$$ViewBinder<T extends com.privetia.conference.ui.account.AccountBingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given field description when the id is
    // absent from source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.xtv_phone_num, "field 'xtvPhoneNum'");
    target.xtvPhoneNum = finder.castView(view, R.id.xtv_phone_num, "field 'xtvPhoneNum'");
    view = finder.findRequiredView(source, R.id.xtv_phone_num_change, "field 'xtvPhoneNumChange'");
    target.xtvPhoneNumChange = finder.castView(view, R.id.xtv_phone_num_change, "field 'xtvPhoneNumChange'");
    view = finder.findRequiredView(source, R.id.xtv_wx_name, "field 'xtvWxName'");
    target.xtvWxName = finder.castView(view, R.id.xtv_wx_name, "field 'xtvWxName'");
    view = finder.findRequiredView(source, R.id.xtv_wx_change, "field 'xtvWxChange'");
    target.xtvWxChange = finder.castView(view, R.id.xtv_wx_change, "field 'xtvWxChange'");
    view = finder.findRequiredView(source, R.id.ll_wx_change, "field 'llWxChange' and method 'onClick'");
    target.llWxChange = finder.castView(view, R.id.ll_wx_change, "field 'llWxChange'");
    // The listener is attached to the found view itself, and DebouncingOnClickListener filters
    // rapid repeat clicks before doClick forwards them to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls every field that bind assigned; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.xtvPhoneNum = null;
    target.xtvPhoneNumChange = null;
    target.xtvWxName = null;
    target.xtvWxChange = null;
    target.llWxChange = null;
    target.toolbar = null;
  }
}
