/*
 * Binds the toolbar title, add button, toolbar, list and refresh layout of
 * WareOrNoteManageActivity, each as a required view, and clears those references in unbind. Only
 * the add button gets a debounced listener, which forwards the tapped view to target.onClick.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class WareOrNoteManageActivity$$ViewBinder<T extends com.privetia.conference.ui.course.WareOrNoteManageActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    View view;
    // The add button's view is kept in a local so the same instance gets both the field and the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.rcvBase = finder.castView((View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'");
    target.srlBase = finder.castView((View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'");
  }

  /**
   * All five fields are nulled, and the listener stays on the add button view itself.
   */
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.ivAdd = null;
    target.toolbar = null;
    target.rcvBase = null;
    target.srlBase = null;
  }
}
