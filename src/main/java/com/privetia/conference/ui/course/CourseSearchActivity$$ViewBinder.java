/*
 * Binds the search screen's ten views by resource id, wires the back, clear, search and clear-all
 * views to the activity's shared onClick, and clears every field on unbind. Each lookup is
 * required, so a layout missing one of these ids fails at bind time, and the assigned fields must
 * stay non-private.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class CourseSearchActivity$$ViewBinder<T extends CourseSearchActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts after
    // each click has run, so a fast double tap reaches onClick once; onClick then dispatches by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xet_search, "field 'xetSearch'");
    target.xetSearch = finder.castView(view, R.id.xet_search, "field 'xetSearch'");
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
    target.ibClear = finder.castView(view, R.id.ib_clear, "field 'ibClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.xtv_clear_all, "field 'xtvClearAll' and method 'onClick'");
    target.xtvClearAll = finder.castView(view, R.id.xtv_clear_all, "field 'xtvClearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history_bar, "field 'llHistoryBar'");
    target.llHistoryBar = finder.castView(view, R.id.ll_history_bar, "field 'llHistoryBar'");
    // The toolbar is bound last; the activity later pads it by the status bar height.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clearing the fields drops the activity's view references; the click listeners set on the views
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.ibBack = null;
    target.xetSearch = null;
    target.ibClear = null;
    target.ibSearch = null;
    target.flowlayout = null;
    target.xtvClearAll = null;
    target.llHistoryBar = null;
    target.toolbar = null;
  }
}
