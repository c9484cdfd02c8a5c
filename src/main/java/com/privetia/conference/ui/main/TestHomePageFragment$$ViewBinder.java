/*
 * Binds the home-page fragment's views and click handlers for ButterKnife. `bind` runs once per
 * inflated view tree and looks up each view by id in a fixed order. It stores eighteen of those
 * views into the fragment's package-visible fields. Nine views get a debounced listener, and every
 * listener forwards to the single `onClick(View)` on the fragment. `unbind` later clears the same
 * eighteen fields so the fragment no longer holds the destroyed views.
 */
package com.privetia.conference.ui.main;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;
import com.youth.banner.Banner;

/**
 * The type parameter is bounded by the fragment class, so the same binder serves the fragment or
 * any subclass, and every field write lands on the declared fields.
 */
public class TestHomePageFragment$$ViewBinder<T extends com.privetia.conference.ui.main.TestHomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from `ButterKnife.bind(this, v)` in `onCreateView`. `source` is the freshly inflated
   * root, and `finder` decides how ids are resolved against it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field assignment and listener attachment uses the
    // value found just before it, so the pairs of lines must stay together.
    View view;
    // `findRequiredView` fails with an exception if the id is absent from the layout. The quoted
    // description exists only to name the field in that error message.
    view = finder.findRequiredView(source, R.id.rcv_course_type, "field 'rcvCourseType'");
    target.rcvCourseType = finder.castView(view, R.id.rcv_course_type, "field 'rcvCourseType'");
    // The description names both the field and the handler, because this view serves both purposes
    // and either would be broken if the id were missing.
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. A fast double tap therefore reaches `onClick` once. The view it hands over is the
    // clicked view, and `onClick` switches on that view's id.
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
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // This second banner widget is bound like the first. The fragment keeps it separate for
    // activity slides and shows it only when the server marks them enabled.
    view = finder.findRequiredView(source, R.id.activityy, "field 'bActivityy'");
    target.bActivityy = finder.castView(view, R.id.activityy, "field 'bActivityy'");
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onClick'");
    target.ibMore = finder.castView(view, R.id.ib_more, "field 'ibMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_menu, "field 'llSelectMenu'");
    target.llSelectMenu = finder.castView(view, R.id.ll_select_menu, "field 'llSelectMenu'");
    view = finder.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'onClick'");
    target.addCourse = finder.castView(view, R.id.add_course, "field 'addCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.push_datebase, "field 'pushDatebase' and method 'onClick'");
    target.pushDatebase = finder.castView(view, R.id.push_datebase, "field 'pushDatebase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_shop, "field 'addShop' and method 'onClick'");
    target.addShop = finder.castView(view, R.id.add_shop, "field 'addShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hsv_tab, "field 'hsvTab'");
    target.hsvTab = finder.castView(view, R.id.hsv_tab, "field 'hsvTab'");
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'pagerTab'");
    target.pagerTab = finder.castView(view, R.id.pager_tab, "field 'pagerTab'");
    view = finder.findRequiredView(source, R.id.xtv_hot, "field 'xtvHot' and method 'onClick'");
    target.xtvHot = finder.castView(view, R.id.xtv_hot, "field 'xtvHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_unv, "field 'xtvUnv' and method 'onClick'");
    target.xtvUnv = finder.castView(view, R.id.xtv_unv, "field 'xtvUnv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vp_tab, "field 'vpTab'");
    view = finder.findRequiredView(source, R.id.m_appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.m_appbar, "field 'mAppbar'");
    // This id has no matching field, so the view is looked up only to attach the listener. It is
    // still required, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs from `ButterKnife.unbind(this)` in `onDestroyView`. It nulls exactly the eighteen fields
   * set in `bind`, and leaves the listeners on the views themselves as they were.
   */
  @Override
  public void unbind(T target) {
    target.rcvCourseType = null;
    target.ivQrcode = null;
    target.ibSearch = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.banner = null;
    target.bActivityy = null;
    target.ibMore = null;
    target.llSelectMenu = null;
    target.addCourse = null;
    target.pushDatebase = null;
    target.addShop = null;
    target.hsvTab = null;
    target.pagerTab = null;
    target.xtvHot = null;
    target.xtvUnv = null;
    target.vpTab = null;
    target.mAppbar = null;
  }
}
