/*
 * Connects the set-payment-password screen's views to its fields. bind looks up each required view
 * in source by resource id, casts it to the field's type and stores it on target. The password
 * view and the OK button also get a debouncing click listener that forwards to target.onClick.
 * unbind clears the same eight fields, so bind must run before the target uses any of them.
 */
package com.privetia.conference.ui.wallet;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.PayUI.PayPwdView;
import com.privetia.conference.libs.PayUI.PwdInputMethodView;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;

public class SetPayPwdActivity$$ViewBinder<T extends SetPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source; the description string names the
    // field and method it serves, for that error message.
    view = finder.findRequiredView(source, R.id.payPwdView, "field 'payPwdView' and method 'onClick'");
    target.payPwdView = finder.castView(view, R.id.payPwdView, "field 'payPwdView'");
    // The listener goes on the view found above, so taps reach onClick whatever cast was applied;
    // DebouncingOnClickListener ignores a repeat tap that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputMethodView = finder.castView(finder.findRequiredView(source, R.id.inputMethodView, "field 'inputMethodView'"), R.id.inputMethodView, "field 'inputMethodView'");
    target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // viewLine is typed as a plain View, so it is stored without a cast.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = finder.findRequiredView(source, R.id.xb_ok, "field 'xbOk' and method 'onClick'");
    target.xbOk = finder.castView(view, R.id.xb_ok, "field 'xbOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtvTitle = finder.castView(finder.findRequiredView(source, R.id.xtv_title, "field 'xtvTitle'"), R.id.xtv_title, "field 'xtvTitle'");
    target.xtvMsg = finder.castView(finder.findRequiredView(source, R.id.xtv_msg, "field 'xtvMsg'"), R.id.xtv_msg, "field 'xtvMsg'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.payPwdView = null;
    target.inputMethodView = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.viewLine = null;
    target.xbOk = null;
    target.xtvTitle = null;
    target.xtvMsg = null;
  }
}
