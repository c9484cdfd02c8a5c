/*
 * Connects PersonalInformation2Activity to its layout through the ButterKnife ViewBinder contract.
 * bind looks up each view by id in source, casts it to the type of the matching target field and
 * stores it there. Seven of the ids also get a click listener that forwards to the target's single
 * onClick(View) method, which then branches on the view id. unbind clears the same nineteen
 * fields, so it only makes sense after bind has run on that target.
 */
package com.privetia.conference.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * T is bounded to the activity so the binder can assign its package-private fields directly.
 */
public class PersonalInformation2Activity$$ViewBinder<T extends com.privetia.conference.ui.account.PersonalInformation2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind(this) call from the activity's onCreate, after setContentView,
   * because the views must already be in the hierarchy. findRequiredView fails with an exception
   * naming the description string if an id is absent, so a layout without any of these nineteen
   * ids stops binding right there.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because the following setOnClickListener must act on
    // the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // This view is both stored in a field and given a click handler, so the description string
    // names both for error messages.
    view = finder.findRequiredView(source, R.id.xb_is_follow, "field 'xbIsFollow' and method 'onClick'");
    target.xbIsFollow = finder.castView(view, R.id.xb_is_follow, "field 'xbIsFollow'");
    // DebouncingOnClickListener drops a second click that arrives while the first is still being
    // handled, so a quick double tap on follow or chat fires onClick once. Each listener passes
    // the clicked view to onClick so the activity can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_chat, "field 'xbChat' and method 'onClick'");
    target.xbChat = finder.castView(view, R.id.xb_chat, "field 'xbChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    view = finder.findRequiredView(source, R.id.xtv_follow, "field 'xtvFollow' and method 'onClick'");
    target.xtvFollow = finder.castView(view, R.id.xtv_follow, "field 'xtvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_follow_count, "field 'xtvFollowCount' and method 'onClick'");
    target.xtvFollowCount = finder.castView(view, R.id.xtv_follow_count, "field 'xtvFollowCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_fans, "field 'xtvFans' and method 'onClick'");
    target.xtvFans = finder.castView(view, R.id.xtv_fans, "field 'xtvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount' and method 'onClick'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_school, "field 'xtvSchool'");
    target.xtvSchool = finder.castView(view, R.id.xtv_school, "field 'xtvSchool'");
    view = finder.findRequiredView(source, R.id.xtv_profile, "field 'xtvProfile'");
    target.xtvProfile = finder.castView(view, R.id.xtv_profile, "field 'xtvProfile'");
    // These views are only stored, with no listener, because the activity does not handle clicks
    // on them.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mCollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.mCollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'pagerTab'");
    target.pagerTab = finder.castView(view, R.id.pager_tab, "field 'pagerTab'");
    view = finder.findRequiredView(source, R.id.m_appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.m_appbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vp_tab, "field 'vpTab'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    // The back button is the one clickable view whose handler runs before the profile has loaded,
    // since onClick lets only iv_back through while friendsModel is null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy. Setting every bound field to
   * null drops the activity's references to its views. The click listeners stay attached to the
   * views and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.xbIsFollow = null;
    target.xbChat = null;
    target.xtvName = null;
    target.xtvFollow = null;
    target.xtvFollowCount = null;
    target.xtvFans = null;
    target.xtvFansCount = null;
    target.xtvSchool = null;
    target.xtvProfile = null;
    target.toolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.pagerTab = null;
    target.mAppbar = null;
    target.vpTab = null;
    target.mainContent = null;
    target.rlBanner = null;
    target.ivBack = null;
    target.toolbarTitle = null;
  }
}
