/*
 * Connects the home page fragment's fields to the views in its inflated layout and disconnects
 * them again, following ButterKnife's generated-binder pattern. bind looks up each required view
 * by resource id in the source, casts it to the type of the matching field and stores it on the
 * target. For eight of the views it also installs a click listener that forwards to the target's
 * single onClick(View), so one switch there handles all of them. unbind reverses bind by clearing
 * every field it set. The fragment must not touch these fields before bind or after unbind.
 */
package com.privetia.conference.ui.main;

import android.support.v4.widget.NestedScrollView;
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
 * The type parameter ties this binder to HomePageFragment and its subclasses, so it can write the
 * fragment's package-private view fields directly from the same package.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where lookups happen (a view, an activity or a dialog) and source is the
   * object searched. A missing id makes findRequiredView fail at once with the quoted description,
   * rather than leaving a null field to surface later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for every lookup, so each listener must be attached right
    // after its own lookup and before the next reassignment.
    view = finder.findRequiredView(source, R.id.rcv_course_type, "field 'rcvCourseType'");
    target.rcvCourseType = finder.castView(view, R.id.rcv_course_type, "field 'rcvCourseType'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not open a
    // screen twice. Every clickable view routes to the same target.onClick, which then branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.xsv_main, "field 'xsvMain'");
    target.xsvMain = finder.castView(view, R.id.xsv_main, "field 'xsvMain'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.activityy, "field 'bActivityy'");
    target.bActivityy = finder.castView(view, R.id.activityy, "field 'bActivityy'");
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onClick'");
    target.ibMore = finder.castView(view, R.id.ib_more, "field 'ibMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_menu, "field 'llSelectMenu'");
    target.llSelectMenu = finder.castView(view, R.id.ll_select_menu, "field 'llSelectMenu'");
    view = finder.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'onClick'");
    target.addCourse = finder.castView(view, R.id.add_course, "field 'addCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.push_datebase, "field 'pushDatebase' and method 'onClick'");
    target.pushDatebase = finder.castView(view, R.id.push_datebase, "field 'pushDatebase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_shop, "field 'addShop' and method 'onClick'");
    target.addShop = finder.castView(view, R.id.add_shop, "field 'addShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hsv_tab, "field 'hsvTab'");
    target.hsvTab = finder.castView(view, R.id.hsv_tab, "field 'hsvTab'");
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'pagerTab'");
    target.pagerTab = finder.castView(view, R.id.pager_tab, "field 'pagerTab'");
    view = finder.findRequiredView(source, R.id.xtv_hot, "field 'xtvHot' and method 'onClick'");
    target.xtvHot = finder.castView(view, R.id.xtv_hot, "field 'xtvHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_unv, "field 'xtvUnv' and method 'onClick'");
    target.xtvUnv = finder.castView(view, R.id.xtv_unv, "field 'xtvUnv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vp_tab, "field 'vpTab'");
  }

  /**
   * Nulls all nineteen fields that bind assigned, so the fragment holds no references to a
   * destroyed view hierarchy. The listeners stay on the views, which are discarded with the
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.rcvCourseType = null;
    target.ivQrcode = null;
    target.ibSearch = null;
    target.toolbar = null;
    target.xsvMain = null;
    target.toolbarTitle = null;
    target.banner = null;
    target.viewLine = null;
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
  }
}
