/*
 * Connects the login layout's views to a LoginActivity instance. bind looks up each required view
 * by id and casts ten of them into the activity's fields. It also routes clicks from eleven views
 * into the single target.onClick handler, which switches on the view id. The back, terms and
 * privacy views get only a listener and no field, and the two text inputs get only a field. unbind
 * clears the ten fields so the binder leaves no view references in the activity; the listeners on
 * the views are not removed.
 */
package com.privetia.conference.ui.auth;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

/**
 * The type bound lets the same binder fill the package-visible fields of LoginActivity or any
 * subclass of it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same view reference is reused for each lookup so it can be cast into a field and then
    // given a click listener.
    View view;
    // The description string names what is being bound and goes into the error the finder raises
    // when the id is missing, so a layout without any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on login does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onClick'");
    target.loginRegister = finder.castView(view, R.id.login_register, "field 'loginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two inputs get no listener because the activity only reads their text.
    target.userText = finder.castView(finder.findRequiredView(source, R.id.login_user_text, "field 'userText'"), R.id.login_user_text, "field 'userText'");
    target.pwdText = finder.castView(finder.findRequiredView(source, R.id.login_pwd_text, "field 'pwdText'"), R.id.login_pwd_text, "field 'pwdText'");
    view = finder.findRequiredView(source, R.id.login_forgot_pwd, "field 'forgotPwd' and method 'onClick'");
    target.forgotPwd = finder.castView(view, R.id.login_forgot_pwd, "field 'forgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_ico, "field 'wxLogin' and method 'onClick'");
    target.wxLogin = finder.castView(view, R.id.wx_ico, "field 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_ico, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = finder.castView(view, R.id.qq_ico, "field 'qqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wb_ico, "field 'wbLogin' and method 'onClick'");
    target.wbLogin = finder.castView(view, R.id.wb_ico, "field 'wbLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword' and method 'onClick'");
    target.ivShowPassword = finder.castView(view, R.id.iv_show_password, "field 'ivShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox also forwards its clicks, but onClick only reads its checked state
    // elsewhere and has no branch that acts on this click.
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'mCbAgree' and method 'onClick'");
    target.mCbAgree = finder.castView(view, R.id.cb_agree, "field 'mCbAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are looked up only so a click listener can be attached to them, which is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serve, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops references into the destroyed view tree.
    target.loginBtn = null;
    target.loginRegister = null;
    target.userText = null;
    target.pwdText = null;
    target.forgotPwd = null;
    target.wxLogin = null;
    target.qqLogin = null;
    target.wbLogin = null;
    target.ivShowPassword = null;
    target.mCbAgree = null;
  }
}
