/*
 * Connects the activity's annotated view fields and its one click handler to the inflated layout.
 * bind looks up fifteen view ids in a fixed order and stores each found view in the matching field
 * of target. For the eight clickable views it also attaches a listener that forwards the tap to
 * target.onClick, which branches on the view id. unbind clears the same fifteen fields, so fields
 * are only usable between bind (called through ButterKnife.bind right after setContentView) and
 * unbind.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class WareOrNoteAdd2Activity$$ViewBinder<T extends WareOrNoteAdd2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not present in source, so binding stops at the first
    // missing view. The quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView converts the found view to the field's declared type, and throws, again naming the
    // field, when the layout widget is of another type.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_type_image, "field 'ivTypeImage'");
    target.ivTypeImage = finder.castView(view, R.id.iv_type_image, "field 'ivTypeImage'");
    view = finder.findRequiredView(source, R.id.xtv_name_show, "field 'xtvNameShow'");
    target.xtvNameShow = finder.castView(view, R.id.xtv_name_show, "field 'xtvNameShow'");
    view = finder.findRequiredView(source, R.id.xtv_file_size, "field 'xtvFileSize'");
    target.xtvFileSize = finder.castView(view, R.id.xtv_file_size, "field 'xtvFileSize'");
    // The description names both the field and the onClick method because this view is also a
    // click source; only the error text differs from the plain lookups.
    view = finder.findRequiredView(source, R.id.layout_change_file, "field 'layoutChangeFile' and method 'onClick'");
    target.layoutChangeFile = finder.castView(view, R.id.layout_change_file, "field 'layoutChangeFile'");
    // The debouncing base class drops rapid repeat taps, so one tap reaches onClick once. p0 is
    // the tapped view, whose id selects the branch in onClick.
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
    view = finder.findRequiredView(source, R.id.xtv_price, "field 'xtvPrice' and method 'onClick'");
    target.xtvPrice = finder.castView(view, R.id.xtv_price, "field 'xtvPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_introduce, "field 'xtvIntroduce' and method 'onClick'");
    target.xtvIntroduce = finder.castView(view, R.id.xtv_introduce, "field 'xtvIntroduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_save, "field 'xbSave' and method 'onClick'");
    target.xbSave = finder.castView(view, R.id.xb_save, "field 'xbSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_course_logo, "field 'ivAddCourseLogo' and method 'onClick'");
    target.ivAddCourseLogo = finder.castView(view, R.id.iv_add_course_logo, "field 'ivAddCourseLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.iv_course_logo, "field 'ivCourseLogo' and method 'onClick'");
    target.ivCourseLogo = finder.castView(view, R.id.iv_course_logo, "field 'ivCourseLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo' and method 'onClick'");
    target.xtvAddCourseLogo = finder.castView(view, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling only drops the activity's references; the click listeners set in bind remain on the
    // views themselves.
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
