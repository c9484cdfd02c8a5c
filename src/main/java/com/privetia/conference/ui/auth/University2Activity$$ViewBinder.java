/*
 * Connects University2Activity to its inflated layout. bind finds the title, toolbar, list and
 * refresh views by id, casts them into the activity's fields and routes taps on the search icon to
 * the activity's onClick. unbind clears those four fields again.
 */
package com.privetia.conference.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class University2Activity$$ViewBinder<T extends University2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start the
    // search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are released; the search icon keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.rcvBase = null;
    target.srlBase = null;
  }
}
