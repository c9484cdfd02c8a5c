/*
 * Binds the three LinearLayout containers of PaymentManagementActivity and wires three text views
 * to its onClick. Unbind clears only the containers, because the listeners are not kept in fields.
 */
package com.privetia.conference.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class PaymentManagementActivity$$ViewBinder<T extends PaymentManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the layout must hold all six ids, including rows
    // that the activity hides later.
    view = finder.findRequiredView(source, R.id.ll_set_pwd, "field 'llSetPwd'");
    target.llSetPwd = finder.castView(view, R.id.ll_set_pwd, "field 'llSetPwd'");
    view = finder.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd'");
    target.llChangePwd = finder.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'");
    view = finder.findRequiredView(source, R.id.ll_forget_pwd, "field 'llForgetPwd'");
    target.llForgetPwd = finder.castView(view, R.id.ll_forget_pwd, "field 'llForgetPwd'");
    // All three listeners call the same onClick, which switches on the clicked view's id;
    // debouncing ignores a rapid repeat tap.
    view = finder.findRequiredView(source, R.id.xtv_set_pay_pwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.xtv_change_pay_pwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.xtv_forget_pay_pwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.llSetPwd = null;
    target.llChangePwd = null;
    target.llForgetPwd = null;
  }
}
