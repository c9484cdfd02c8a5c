/*
 * Connects TousuActivity's confirm label, edit field and counter label to its fields when bind
 * runs. findRequiredView fails with the quoted description if the layout lacks an id. A tap on the
 * confirm view reaches target.onClick through a DebouncingOnClickListener, which drops taps
 * repeated in quick succession. unbind sets all three fields back to null.
 */
package com.privetia.conference.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class TousuActivity$$ViewBinder<T extends TousuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xtv_confirm, "field 'xtvConfirm' and method 'onClick'");
    target.xtvConfirm = finder.castView(view, R.id.xtv_confirm, "field 'xtvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xet_modify, "field 'xetModify'");
    target.xetModify = finder.castView(view, R.id.xet_modify, "field 'xetModify'");
    view = finder.findRequiredView(source, R.id.xtv_desc_sum, "field 'xtvDescSum'");
    target.xtvDescSum = finder.castView(view, R.id.xtv_desc_sum, "field 'xtvDescSum'");
  }

  @Override
  public void unbind(T target) {
    target.xtvConfirm = null;
    target.xetModify = null;
    target.xtvDescSum = null;
  }
}
