/*
 * Binds the account screen's widgets to the activity's fields and wires their clicks. It finds
 * each required view in the inflated layout by id and casts it into the matching field of the
 * target. Nine of the ten views also get a debouncing click listener that forwards to the target's
 * single onClick(View), where the view id decides the action. unbind nulls the same ten fields, so
 * bind has to run after the layout has been set on the activity.
 */
package com.privetia.conference.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * The generic bound T lets one binder serve AccountActivity and any subclass, since it only
 * touches fields and onClick declared there.
 */
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is found, cast into its field, then given
    // its listener before the next lookup overwrites the variable.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string is
    // what that error reports, so it names both the field and the click method.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // A DebouncingOnClickListener shares one enabled flag across all its instances, so a second
    // tap on any of these rows within the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_sex, "field 'xtvSex' and method 'onClick'");
    target.xtvSex = finder.castView(view, R.id.xtv_sex, "field 'xtvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_profile, "field 'xtvProfile' and method 'onClick'");
    target.xtvProfile = finder.castView(view, R.id.xtv_profile, "field 'xtvProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_real_name, "field 'xtvRealName' and method 'onClick'");
    target.xtvRealName = finder.castView(view, R.id.xtv_real_name, "field 'xtvRealName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_university, "field 'xtvUniversity' and method 'onClick'");
    target.xtvUniversity = finder.castView(view, R.id.xtv_university, "field 'xtvUniversity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_class_name, "field 'xtvClassName' and method 'onClick'");
    target.xtvClassName = finder.castView(view, R.id.xtv_class_name, "field 'xtvClassName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar is the only bound view with no click listener, which matches its absence from
    // the target's @OnClick id list.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The field name xbErfectInfo is used exactly as the target declares it; renaming either side
    // breaks compilation of this binder.
    view = finder.findRequiredView(source, R.id.xb_perfect_info, "field 'xbErfectInfo' and method 'onClick'");
    target.xbErfectInfo = finder.castView(view, R.id.xb_perfect_info, "field 'xbErfectInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_exit, "field 'xtvExit' and method 'onClick'");
    target.xtvExit = finder.castView(view, R.id.xtv_exit, "field 'xtvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the listeners stay on the views and keep a reference
    // to target until the views themselves are dropped.
    target.ivHead = null;
    target.xtvName = null;
    target.xtvSex = null;
    target.xtvProfile = null;
    target.xtvRealName = null;
    target.xtvUniversity = null;
    target.xtvClassName = null;
    target.toolbar = null;
    target.xbErfectInfo = null;
    target.xtvExit = null;
  }
}
