/*
 * Connects PersonalInformationActivity's view fields and click handling to its inflated layout
 * through ButterKnife's ViewBinder contract. bind looks up seventeen views by resource id, casts
 * each to its field's declared type and stores it on the target. It attaches click forwarding to
 * six of them. unbind later clears those same fields. bind must run after the layout is set on the
 * source, or the required lookups fail.
 */
package com.privetia.conference.ui.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class PersonalInformationActivity$$ViewBinder<T extends com.privetia.conference.ui.account.PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view, so the listener installed after a cast goes onto the
    // same view that was just assigned.
    View view;
    // findRequiredView raises an error if the id is absent from the source. The quoted description
    // only names the field (and method) in that error message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    // The description mentions both the field and onClick because this view serves both the field
    // and the click binding, so one lookup feeds both.
    view = finder.findRequiredView(source, R.id.xtv_follow, "field 'xtvFollow' and method 'onClick'");
    target.xtvFollow = finder.castView(view, R.id.xtv_follow, "field 'xtvFollow'");
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread re-enables
    // clicking. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the single target.onClick, which tells the views apart by
        // getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_follow_count, "field 'xtvFollowCount' and method 'onClick'");
    target.xtvFollowCount = finder.castView(view, R.id.xtv_follow_count, "field 'xtvFollowCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_fans, "field 'xtvFans' and method 'onClick'");
    target.xtvFans = finder.castView(view, R.id.xtv_fans, "field 'xtvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount' and method 'onClick'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_profile, "field 'xtvProfile'");
    target.xtvProfile = finder.castView(view, R.id.xtv_profile, "field 'xtvProfile'");
    view = finder.findRequiredView(source, R.id.xtv_university, "field 'xtvUniversity'");
    target.xtvUniversity = finder.castView(view, R.id.xtv_university, "field 'xtvUniversity'");
    view = finder.findRequiredView(source, R.id.xtv_class_name, "field 'xtvClassName'");
    target.xtvClassName = finder.castView(view, R.id.xtv_class_name, "field 'xtvClassName'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.xtv_exit, "field 'xtvExit'");
    target.xtvExit = finder.castView(view, R.id.xtv_exit, "field 'xtvExit'");
    // The whole follow row, not just a text inside it, receives the click. This is the row that
    // toggles follow or unfollow in the activity.
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onClick'");
    target.llFollow = finder.castView(view, R.id.ll_follow, "field 'llFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
    target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'");
    target.bottomMenu = finder.castView(view, R.id.bottom_menu, "field 'bottomMenu'");
    // xtvFollowEvent and xtvChat are bound for display only. Their taps are handled by the
    // enclosing llFollow and llChat rows.
    view = finder.findRequiredView(source, R.id.xtv_follow_event, "field 'xtvFollowEvent'");
    target.xtvFollowEvent = finder.castView(view, R.id.xtv_follow_event, "field 'xtvFollowEvent'");
    view = finder.findRequiredView(source, R.id.xtv_chat, "field 'xtvChat'");
    target.xtvChat = finder.castView(view, R.id.xtv_chat, "field 'xtvChat'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null lets the target drop its view references. The click listeners set
    // in bind stay attached to the views themselves.
    target.toolbar = null;
    target.ivHead = null;
    target.xtvName = null;
    target.xtvFollow = null;
    target.xtvFollowCount = null;
    target.xtvFans = null;
    target.xtvFansCount = null;
    target.xtvProfile = null;
    target.xtvUniversity = null;
    target.xtvClassName = null;
    target.toolbarTitle = null;
    target.xtvExit = null;
    target.llFollow = null;
    target.llChat = null;
    target.bottomMenu = null;
    target.xtvFollowEvent = null;
    target.xtvChat = null;
  }
}
