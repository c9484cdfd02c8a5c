/*
 * Attaches one debounced click listener to each of the two menu views; both forward to
 * PaymentCenterActivity.onClick, which tells them apart by view id.
 */
package com.privetia.conference.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class PaymentCenterActivity$$ViewBinder<T extends PaymentCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and DebouncingOnClickListener
    // drops a click that follows another too quickly, so one tap opens one screen.
    view = finder.findRequiredView(source, R.id.xtv_wallet_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.xtv_payment_management, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nothing to clear, because this binder stores no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
