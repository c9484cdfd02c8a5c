/*
 * Connects the search screen's views to the activity's fields by id. Clicks on the back, clear,
 * search and clear-all controls all go to the activity's single onClick handler, which tells them
 * apart by view id. bind must run before the activity touches any of these fields, and unbind
 * drops the references again.
 */
package com.privetia.conference.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class UniversitySearchActivity$$ViewBinder<T extends UniversitySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error quoting the description string when the id is missing from
    // the inflated layout, so every id bound here must exist in the layout being bound; castView
    // then converts the view to the field's declared type.
    target.rcvBase = finder.castView((View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'");
    target.srlBase = finder.castView((View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'");
    View view;
    // The same view is used twice, once to fill the field and once to attach the click listener,
    // so it is looked up only once.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.xetSearch = finder.castView((View) finder.findRequiredView(source, R.id.xet_search, "field 'xetSearch'"), R.id.xet_search, "field 'xetSearch'");
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
    target.ibClear = finder.castView(view, R.id.ib_clear, "field 'ibClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.flowlayout = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'"), R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.xtv_clear_all, "field 'xtvClearAll' and method 'onClick'");
    target.xtvClearAll = finder.castView(view, R.id.xtv_clear_all, "field 'xtvClearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.llHistoryBar = finder.castView((View) finder.findRequiredView(source, R.id.ll_history_bar, "field 'llHistoryBar'"), R.id.ll_history_bar, "field 'llHistoryBar'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the ten fields are nulled; the click listeners attached in bind stay on the views and
   * still point at the target.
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
