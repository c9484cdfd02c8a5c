/*
 * Looks up each view by id in the given source and stores it in the activity's matching field.
 * Clicks on eight of those views are sent to the activity's single onClick(View). unbind later
 * sets all ten fields back to null. bind has to run before the activity reads any of these fields.
 */
package com.privetia.conference.ui.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * The type parameter lets the same binder work for ShopSettiingActivity or a subclass, since it
 * only touches package-visible fields declared there.
 */
public class ShopSettiingActivity$$ViewBinder<T extends com.privetia.conference.ui.shop.ShopSettiingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each id that also needs a click listener, so the listener goes
    // on the same view object that was stored in the field.
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id here must exist in the content view.
    view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so one quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity tells the views apart by their id inside onClick, so every listener here
        // makes the same call.
        target.onClick(p0);
      }
    });
    // Bound only as a field with no listener, because onClick has no case for this id.
    target.xtvQrCode = finder.castView(finder.findRequiredView(source, R.id.xtv_qr_code, "field 'xtvQrCode'"), R.id.xtv_qr_code, "field 'xtvQrCode'");
    view = finder.findRequiredView(source, R.id.ll_authorized, "field 'llAuthorized' and method 'onClick'");
    target.llAuthorized = finder.castView(view, R.id.ll_authorized, "field 'llAuthorized'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onClick'");
    target.llReview = finder.castView(view, R.id.ll_review, "field 'llReview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_course_manager, "field 'llCourseManager' and method 'onClick'");
    target.llCourseManager = finder.castView(view, R.id.ll_course_manager, "field 'llCourseManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_end_shop, "field 'xbEndShop' and method 'onClick'");
    target.xbEndShop = finder.castView(view, R.id.xb_end_shop, "field 'xbEndShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_push_shop, "field 'xbPushShop' and method 'onClick'");
    target.xbPushShop = finder.castView(view, R.id.xb_push_shop, "field 'xbPushShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_audit_shop, "field 'xbAuditShop' and method 'onClick'");
    target.xbAuditShop = finder.castView(view, R.id.xb_audit_shop, "field 'xbAuditShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like xtvQrCode, this button gets a field but no click listener.
    target.xbToAuditShop = finder.castView(finder.findRequiredView(source, R.id.xb_to_audit_shop, "field 'xbToAuditShop'"), R.id.xb_to_audit_shop, "field 'xbToAuditShop'");
    view = finder.findRequiredView(source, R.id.ll_examine, "field 'llExamine' and method 'onClick'");
    target.llExamine = finder.castView(view, R.id.ll_examine, "field 'llExamine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the references to the ten views so the activity holds none of them after unbind, which
   * the activity calls from onDestroy.
   */
  @Override
  public void unbind(T target) {
    target.xtvName = null;
    target.xtvQrCode = null;
    target.llAuthorized = null;
    target.llReview = null;
    target.llCourseManager = null;
    target.xbEndShop = null;
    target.xbPushShop = null;
    target.xbAuditShop = null;
    target.xbToAuditShop = null;
    target.llExamine = null;
  }
}
