/*
 * Connects the activity's views to its fields and click handling. bind looks up each required view
 * in source by resource id and casts it into the matching field of the target. For the send-code,
 * OK, clear, agree and both provision views it attaches a listener that forwards the click to the
 * target's single onClick method. unbind sets the eight view fields back to null. bind has to run
 * before any of these fields are read, and findRequiredView fails if the layout lacks any of these
 * ids.
 */
package com.privetia.conference.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class RegisterBindForgetActivity$$ViewBinder<T extends RegisterBindForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xet_phone_number, "field 'xetPhoneNumber'");
    target.xetPhoneNumber = finder.castView(view, R.id.xet_phone_number, "field 'xetPhoneNumber'");
    view = finder.findRequiredView(source, R.id.xet_vercode, "field 'xetVercode'");
    target.xetVercode = finder.castView(view, R.id.xet_vercode, "field 'xetVercode'");
    // This view is both a field and a click source, so the listener is attached right after the
    // cast, before the view variable is reused.
    view = finder.findRequiredView(source, R.id.xtv_send_code, "field 'xtvSendCode' and method 'onClick'");
    target.xtvSendCode = finder.castView(view, R.id.xtv_send_code, "field 'xtvSendCode'");
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xet_pwd, "field 'xetPwd'");
    target.xetPwd = finder.castView(view, R.id.xet_pwd, "field 'xetPwd'");
    view = finder.findRequiredView(source, R.id.xet_comfirm_pwd, "field 'xetComfirmPwd'");
    target.xetComfirmPwd = finder.castView(view, R.id.xet_comfirm_pwd, "field 'xetComfirmPwd'");
    view = finder.findRequiredView(source, R.id.xb_ok, "field 'xbOk' and method 'onClick'");
    target.xbOk = finder.castView(view, R.id.xb_ok, "field 'xbOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'mCbAgree' and method 'onClick'");
    target.mCbAgree = finder.castView(view, R.id.cb_agree, "field 'mCbAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two provision views have no field on the target, so only their click is wired and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.xtv_provision, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_provision2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay on the views.
    target.xetPhoneNumber = null;
    target.xetVercode = null;
    target.xtvSendCode = null;
    target.xetPwd = null;
    target.xetComfirmPwd = null;
    target.xbOk = null;
    target.ivClear = null;
    target.mCbAgree = null;
  }
}
