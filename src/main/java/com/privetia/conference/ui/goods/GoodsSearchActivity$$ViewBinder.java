/*
 * Wires the search screen's views into a GoodsSearchActivity. bind looks up each view by id in the
 * source, casts it into the matching field of the target, and attaches click forwarding to the
 * four clickable views. unbind clears those same ten fields. bind must run before the activity
 * touches any of these fields.
 */
package com.privetia.conference.ui.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class GoodsSearchActivity$$ViewBinder<T extends GoodsSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view found
    // just before it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // The debouncing listener drops a click that arrives before it has re-enabled itself, so a
    // fast double tap reaches onClick once; the activity then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xet_search, "field 'xetSearch'");
    target.xetSearch = finder.castView(view, R.id.xet_search, "field 'xetSearch'");
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
    target.ibClear = finder.castView(view, R.id.ib_clear, "field 'ibClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.xtv_clear_all, "field 'xtvClearAll' and method 'onClick'");
    target.xtvClearAll = finder.castView(view, R.id.xtv_clear_all, "field 'xtvClearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history_bar, "field 'llHistoryBar'");
    target.llHistoryBar = finder.castView(view, R.id.ll_history_bar, "field 'llHistoryBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners already set on the views stay attached.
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
