/*
 * Binds ForgetPayPwdActivity's phone label, clear icon, send-code button, code input and OK button
 * to its layout by id. It also wires the send-code and OK views to the activity's single onClick.
 * unbind nulls all five fields, while the click listeners stay on the views.
 */
package com.privetia.conference.ui.wallet;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

public class ForgetPayPwdActivity$$ViewBinder<T extends com.privetia.conference.ui.wallet.ForgetPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xtv_phone_number, "field 'xtvPhoneNumber'");
    target.xtvPhoneNumber = (XTextView) finder.castView(view, R.id.xtv_phone_number, "field 'xtvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // The label names both the field and the method, so an error for a missing view covers both
    // bindings.
    view = finder.findRequiredView(source, R.id.xtv_send_code, "field 'xtvSendCode' and method 'onClick'");
    target.xtvSendCode = (XTextView) finder.castView(view, R.id.xtv_send_code, "field 'xtvSendCode'");
    // DebouncingOnClickListener drops a second click that comes in right after the first, so a
    // fast double tap sends one request. target is final so that this listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xet_vercode, "field 'xetVercode'");
    target.xetVercode = (XEditText) finder.castView(view, R.id.xet_vercode, "field 'xetVercode'");
    view = finder.findRequiredView(source, R.id.xb_ok, "field 'xbOk' and method 'onClick'");
    target.xbOk = (XButton) finder.castView(view, R.id.xb_ok, "field 'xbOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.xtvPhoneNumber = null;
    target.ivClear = null;
    target.xtvSendCode = null;
    target.xetVercode = null;
    target.xbOk = null;
  }
}
