/*
 * Connects AuthorizedListActivity's layout to its fields and click handler. bind looks up rcv_base
 * and srl_base and stores them in the target. It routes clicks on ib_add to target.onClick through
 * a debouncing listener that ignores rapid repeat clicks. findRequiredView throws if a view id is
 * absent from the layout.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class AuthorizedListActivity$$ViewBinder<T extends com.privetia.conference.ui.course.AuthorizedListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    // The description string names the target method, so a missing ib_add is reported as a failure
    // to bind onClick.
    view = finder.findRequiredView(source, R.id.ib_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listener stays attached to ib_add.
    target.rcvBase = null;
    target.srlBase = null;
  }
}
