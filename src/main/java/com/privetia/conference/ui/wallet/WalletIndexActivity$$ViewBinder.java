/*
 * Connects the wallet home screen's six views to its fields. bind finds each view by id in source,
 * casts it and stores it on target. The payment-centre image, the recharge button and the withdraw
 * button also get a debouncing click listener that forwards to target.onClick. unbind clears the
 * same six fields.
 */
package com.privetia.conference.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;

public class WalletIndexActivity$$ViewBinder<T extends WalletIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source; the string names the field and
    // method, for that error message.
    view = finder.findRequiredView(source, R.id.xtv_payment_center, "field 'xtvPaymentCenter' and method 'onClick'");
    // castView checks that the view fits the field's declared type, which here is ImageView.
    target.xtvPaymentCenter = finder.castView(view, R.id.xtv_payment_center, "field 'xtvPaymentCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.walletBalance = finder.castView(finder.findRequiredView(source, R.id.wallet_balance, "field 'walletBalance'"), R.id.wallet_balance, "field 'walletBalance'");
    // The local view is reused, so each setOnClickListener must directly follow its own lookup, or
    // a listener would land on the wrong view.
    view = finder.findRequiredView(source, R.id.wallet_recharge_btn, "field 'walletRechargeBtn' and method 'onClick'");
    target.walletRechargeBtn = finder.castView(view, R.id.wallet_recharge_btn, "field 'walletRechargeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_putforward_btn, "field 'walletPutforwardBtn' and method 'onClick'");
    target.walletPutforwardBtn = finder.castView(view, R.id.wallet_putforward_btn, "field 'walletPutforwardBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two withdraw-amount views get no listener; the screen's code only shows or hides them.
    target.xtvPutforward = finder.castView(finder.findRequiredView(source, R.id.xtv_putforward, "field 'xtvPutforward'"), R.id.xtv_putforward, "field 'xtvPutforward'");
    target.llPutforward = finder.castView(finder.findRequiredView(source, R.id.ll_putforward, "field 'llPutforward'"), R.id.ll_putforward, "field 'llPutforward'");
  }

  /**
   * Clears only the fields; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.xtvPaymentCenter = null;
    target.walletBalance = null;
    target.walletRechargeBtn = null;
    target.walletPutforwardBtn = null;
    target.xtvPutforward = null;
    target.llPutforward = null;
  }
}
