/*
 * Binds the views of a WareOrNoteAddActivity layout onto the activity's fields and routes their
 * clicks to it. bind looks up each id through the Finder, casts the view to the field's type and
 * assigns it. For the eight tappable views it also installs a debounced listener that forwards the
 * clicked view to target.onClick. unbind clears every field that bind set. bind must run before
 * the activity touches any of these fields.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * The type parameter lets the binder accept the activity or any subclass while still assigning its
 * package-visible fields directly.
 */
public class WareOrNoteAddActivity$$ViewBinder<T extends com.privetia.conference.ui.course.WareOrNoteAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id throws with the quoted field description and any
   * fields after it in this order stay unassigned.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.ivTypeImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_type_image, "field 'ivTypeImage'"), R.id.iv_type_image, "field 'ivTypeImage'");
    target.xtvNameShow = finder.castView((View) finder.findRequiredView(source, R.id.xtv_name_show, "field 'xtvNameShow'"), R.id.xtv_name_show, "field 'xtvNameShow'");
    target.xtvFileSize = finder.castView((View) finder.findRequiredView(source, R.id.xtv_file_size, "field 'xtvFileSize'"), R.id.xtv_file_size, "field 'xtvFileSize'");
    // One local is reused so the same found instance is both stored in the field and given its
    // click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_change_file, "field 'layoutChangeFile' and method 'onClick'");
    target.layoutChangeFile = finder.castView(view, R.id.layout_change_file, "field 'layoutChangeFile'");
    // The listener captures the final target, and all eight views call the same onClick, so that
    // method has to tell them apart by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The debouncing base class drops rapid repeat taps before they reach doClick, so
          // onClick runs once per burst.
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.xtv_price, "field 'xtvPrice' and method 'onClick'");
    target.xtvPrice = finder.castView(view, R.id.xtv_price, "field 'xtvPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.xtv_introduce, "field 'xtvIntroduce' and method 'onClick'");
    target.xtvIntroduce = finder.castView(view, R.id.xtv_introduce, "field 'xtvIntroduce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.xb_save, "field 'xbSave' and method 'onClick'");
    target.xbSave = finder.castView(view, R.id.xb_save, "field 'xbSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_add_course_logo, "field 'ivAddCourseLogo' and method 'onClick'");
    target.ivAddCourseLogo = finder.castView(view, R.id.iv_add_course_logo, "field 'ivAddCourseLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three views are only stored and get no listener, unlike the tappable views bound
    // around them.
    target.llAdd = finder.castView((View) finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'"), R.id.ll_add, "field 'llAdd'");
    target.layoutContent = finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
    target.ivRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, R.id.iv_course_logo, "field 'ivCourseLogo' and method 'onClick'");
    target.ivCourseLogo = finder.castView(view, R.id.iv_course_logo, "field 'ivCourseLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo' and method 'onClick'");
    target.xtvAddCourseLogo = finder.castView(view, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared, and the listeners stay on the views, which still hold
   * the target until the views themselves are released.
   */
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.ivTypeImage = null;
    target.xtvNameShow = null;
    target.xtvFileSize = null;
    target.layoutChangeFile = null;
    target.xtvName = null;
    target.xtvPrice = null;
    target.xtvIntroduce = null;
    target.xbSave = null;
    target.ivAddCourseLogo = null;
    target.llAdd = null;
    target.layoutContent = null;
    target.ivRight = null;
    target.ivCourseLogo = null;
    target.xtvAddCourseLogo = null;
  }
}
