/*
 * Wires the settlement screen's views to its fields. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. It also gives the pay button a
 * debounced click listener that forwards to the target's onClick. unbind clears the same eight
 * fields so the target no longer holds the views.
 */
package com.privetia.conference.ui.course;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class SettlementActivity$$ViewBinder<T extends SettlementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, so each cast and listener must use it
    // before the next lookup overwrites it. findRequiredView fails with the quoted description
    // when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.xtv_title, "field 'xtvTitle'");
    target.xtvTitle = finder.castView(view, R.id.xtv_title, "field 'xtvTitle'");
    view = finder.findRequiredView(source, R.id.xtv_price, "field 'xtvPrice'");
    target.xtvPrice = finder.castView(view, R.id.xtv_price, "field 'xtvPrice'");
    view = finder.findRequiredView(source, R.id.rec_pay_type, "field 'recPayType'");
    target.recPayType = finder.castView(view, R.id.rec_pay_type, "field 'recPayType'");
    view = finder.findRequiredView(source, R.id.txv_pay, "field 'txvPay' and method 'onClick'");
    target.txvPay = finder.castView(view, R.id.txv_pay, "field 'txvPay'");
    // The debouncing listener lets rapid repeated taps on the pay button reach target.onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_user_name, "field 'xtvUserName'");
    target.xtvUserName = finder.castView(view, R.id.xtv_user_name, "field 'xtvUserName'");
  }

  /**
   * Sets to null exactly the fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivHead = null;
    target.xtvTitle = null;
    target.xtvPrice = null;
    target.recPayType = null;
    target.txvPay = null;
    target.xtvUserName = null;
  }
}
