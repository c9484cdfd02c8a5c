/*
 * Connects ModifyActivity's three views to its fields once the layout is set. Each view is looked
 * up by id in the source, and the lookup fails if the view is absent. Clicks on the confirm view
 * are sent to onClick, and unbind clears the same three fields.
 */
package com.privetia.conference.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class ModifyActivity$$ViewBinder<T extends ModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xtv_confirm, "field 'xtvConfirm' and method 'onClick'");
    target.xtvConfirm = finder.castView(view, R.id.xtv_confirm, "field 'xtvConfirm'");
    // The debouncing listener drops repeated clicks that come in quick succession, so a double tap
    // does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xet_modify, "field 'xetModify'");
    target.xetModify = finder.castView(view, R.id.xet_modify, "field 'xetModify'");
    view = finder.findRequiredView(source, R.id.xtv_desc_sum, "field 'xtvDescSum'");
    target.xtvDescSum = finder.castView(view, R.id.xtv_desc_sum, "field 'xtvDescSum'");
  }

  @Override public void unbind(T target) {
    target.xtvConfirm = null;
    target.xetModify = null;
    target.xtvDescSum = null;
  }
}
