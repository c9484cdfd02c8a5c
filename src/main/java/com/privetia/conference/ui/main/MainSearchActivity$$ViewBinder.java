/*
 * Connects MainSearchActivity's layout views to its fields and routes its clickable controls to
 * the activity's onClick. The bind method looks up each required view in the source, casts it to
 * the field's type and assigns it. For four of those views it also installs a click listener that
 * calls target.onClick. The unbind method clears every field that bind set, so the activity no
 * longer holds on to its views.
 */
package com.privetia.conference.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XViewPager;

public class MainSearchActivity$$ViewBinder<T extends MainSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that quotes the description string when the id
   * is absent from the source. So a layout missing any of these eleven ids stops binding at that
   * view, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // DebouncingOnClickListener passes the click to doClick only if no other click is already
    // being handled. Quick repeated taps on the back, clear, search and clear-all controls
    // therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search box, flow layout, history bar, toolbar, tab strip, pager and result container are
    // bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.xet_search, "field 'xetSearch'");
    target.xetSearch = finder.castView(view, R.id.xet_search, "field 'xetSearch'");
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
    target.ibClear = finder.castView(view, R.id.ib_clear, "field 'ibClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.xtv_clear_all, "field 'xtvClearAll' and method 'onClick'");
    target.xtvClearAll = finder.castView(view, R.id.xtv_clear_all, "field 'xtvClearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history_bar, "field 'llHistoryBar'");
    target.llHistoryBar = finder.castView(view, R.id.ll_history_bar, "field 'llHistoryBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'pagerTab'");
    target.pagerTab = finder.castView(view, R.id.pager_tab, "field 'pagerTab'");
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vp_tab, "field 'vpTab'");
    view = finder.findRequiredView(source, R.id.ll_search_content, "field 'llSearchContent'");
    target.llSearchContent = finder.castView(view, R.id.ll_search_content, "field 'llSearchContent'");
  }

  /**
   * Nulls the same eleven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.xetSearch = null;
    target.ibClear = null;
    target.ibSearch = null;
    target.flowlayout = null;
    target.xtvClearAll = null;
    target.llHistoryBar = null;
    target.toolbar = null;
    target.pagerTab = null;
    target.vpTab = null;
    target.llSearchContent = null;
  }
}
