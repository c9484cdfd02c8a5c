/*
 * Connects the search screen's layout to its activity by looking up each required view by id,
 * casting it to the field's type and storing it in the target's field. Four of those views (back,
 * clear, search and clear-all) also get a click listener that forwards to the target's single
 * onClick, which tells them apart by view id. bind must run before the activity touches any of
 * these fields, and unbind sets every one back to null so the views can be released.
 */
package com.privetia.conference.ui.note;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;

/**
 * Typed on the activity, so the binder can write its package-private view fields directly.
 */
public class NoteSearchActivity$$ViewBinder<T extends NoteSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at bind time when an id is absent from the layout, and the quoted
   * description names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search box gets no listener here; its text watchers and editor action are attached later
    // in the activity's initUI.
    view = finder.findRequiredView(source, R.id.xet_search, "field 'xetSearch'");
    target.xetSearch = (XEditText) finder.castView(view, R.id.xet_search, "field 'xetSearch'");
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
    target.ibClear = (ImageButton) finder.castView(view, R.id.ib_clear, "field 'ibClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
    target.ibSearch = (ImageButton) finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = (FlowLayout) finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.xtv_clear_all, "field 'xtvClearAll' and method 'onClick'");
    target.xtvClearAll = (XTextView) finder.castView(view, R.id.xtv_clear_all, "field 'xtvClearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history_bar, "field 'llHistoryBar'");
    target.llHistoryBar = (LinearLayout) finder.castView(view, R.id.ll_history_bar, "field 'llHistoryBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears exactly the ten fields that bind set; the click listeners stay on the views themselves.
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
