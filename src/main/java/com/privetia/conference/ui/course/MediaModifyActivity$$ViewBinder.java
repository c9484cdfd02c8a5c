/*
 * Connects MediaModifyActivity to its layout. bind looks up sixteen views by id and stores each in
 * the matching field of the target. Ten of those views also get a click listener that forwards to
 * target.onClick, so one method handles every tap. unbind clears the same sixteen fields.
 */
package com.privetia.conference.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;

/**
 * Typed on the activity class, so bind can write the activity's package-private fields directly.
 */
public class MediaModifyActivity$$ViewBinder<T extends MediaModifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and castView fails when the
   * view's class does not match the field. The quoted description names the field in either error.
   * So every field listed here must exist in activity_media_modify with a compatible type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable view, because the found view is needed twice: once for the
    // cast and once to attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_logo, "field 'ivCourseLogo' and method 'onClick'");
    target.ivCourseLogo = finder.castView(view, R.id.iv_course_logo, "field 'ivCourseLogo'");
    // DebouncingOnClickListener drops rapid repeated clicks before doClick runs. This keeps a
    // double tap from, for example, starting two saves or opening two pickers.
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
    view = finder.findRequiredView(source, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo' and method 'onClick'");
    target.xtvAddCourseLogo = finder.castView(view, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six views are only read or updated by the activity, so they are bound without a
    // listener.
    target.llAdd = finder.castView(finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'"), R.id.ll_add, "field 'llAdd'");
    target.ivTypeImage = finder.castView(finder.findRequiredView(source, R.id.iv_type_image, "field 'ivTypeImage'"), R.id.iv_type_image, "field 'ivTypeImage'");
    target.xtvNameShow = finder.castView(finder.findRequiredView(source, R.id.xtv_name_show, "field 'xtvNameShow'"), R.id.xtv_name_show, "field 'xtvNameShow'");
    target.xtvFileSize = finder.castView(finder.findRequiredView(source, R.id.xtv_file_size, "field 'xtvFileSize'"), R.id.xtv_file_size, "field 'xtvFileSize'");
    target.layoutContent = finder.castView(finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.layout_change_file, "field 'layoutChangeFile' and method 'onClick'");
    target.layoutChangeFile = finder.castView(view, R.id.layout_change_file, "field 'layoutChangeFile'");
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
    view = finder.findRequiredView(source, R.id.xtv_classify, "field 'xtvClassify' and method 'onClick'");
    target.xtvClassify = finder.castView(view, R.id.xtv_classify, "field 'xtvClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_subject, "field 'xtvSubject' and method 'onClick'");
    target.xtvSubject = finder.castView(view, R.id.xtv_subject, "field 'xtvSubject'");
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
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views. After
   * unbind the activity must not touch these fields until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.ivCourseLogo = null;
    target.ivAddCourseLogo = null;
    target.xtvAddCourseLogo = null;
    target.llAdd = null;
    target.ivTypeImage = null;
    target.xtvNameShow = null;
    target.xtvFileSize = null;
    target.layoutContent = null;
    target.ivRight = null;
    target.layoutChangeFile = null;
    target.xtvName = null;
    target.xtvPrice = null;
    target.xtvClassify = null;
    target.xtvSubject = null;
    target.xtvIntroduce = null;
    target.xbSave = null;
  }
}
