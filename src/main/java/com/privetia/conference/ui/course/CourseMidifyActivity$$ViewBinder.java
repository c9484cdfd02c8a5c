/*
 * Wires the course edit screen's views into a CourseMidifyActivity instance and releases them
 * again. bind looks up each view by its layout id in source, casts it to the field's declared type
 * and stores it on target. Every view except llAdd and xtvContentShow also gets a click listener
 * that forwards to target.onClick, which tells the views apart by id. unbind clears the same
 * fourteen fields, so bind must run before any code reads them and they are null again afterwards.
 */
package com.privetia.conference.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;

/**
 * Implements ButterKnife's ViewBinder contract by assigning the activity's package-visible fields
 * directly, which works because the binder sits in the same package as the activity.
 */
public class CourseMidifyActivity$$ViewBinder<T extends com.privetia.conference.ui.course.CourseMidifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the next lookup overwrites the variable.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, and castView fails the same way on a type mismatch, so the layout must hold every id
    // used here with a matching widget type.
    view = (View) finder.findRequiredView(source, R.id.iv_course_logo, "field 'ivCourseLogo' and method 'onClick'");
    target.ivCourseLogo = (ImageView) finder.castView(view, R.id.iv_course_logo, "field 'ivCourseLogo'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap does not open a child screen or start a save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; all twelve listeners call the
        // same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_course_name, "field 'xtvCourseName' and method 'onClick'");
    target.xtvCourseName = (XTextView) finder.castView(view, R.id.xtv_course_name, "field 'xtvCourseName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_beigin_time, "field 'xtvBeiginTime' and method 'onClick'");
    target.xtvBeiginTime = (XTextView) finder.castView(view, R.id.xtv_beigin_time, "field 'xtvBeiginTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_end_time, "field 'xtvEndTime' and method 'onClick'");
    target.xtvEndTime = (XTextView) finder.castView(view, R.id.xtv_end_time, "field 'xtvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_mark, "field 'xtvMark' and method 'onClick'");
    target.xtvMark = (XTextView) finder.castView(view, R.id.xtv_mark, "field 'xtvMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_category, "field 'xtvCategory' and method 'onClick'");
    target.xtvCategory = (XTextView) finder.castView(view, R.id.xtv_category, "field 'xtvCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_introduction, "field 'xtvIntroduction' and method 'onClick'");
    target.xtvIntroduction = (XTextView) finder.castView(view, R.id.xtv_introduction, "field 'xtvIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add_course_logo, "field 'ivAddCourseLogo' and method 'onClick'");
    target.ivAddCourseLogo = (ImageView) finder.castView(view, R.id.iv_add_course_logo, "field 'ivAddCourseLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_university, "field 'xtvUniversity' and method 'onClick'");
    target.xtvUniversity = (XTextView) finder.castView(view, R.id.xtv_university, "field 'xtvUniversity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_teacher, "field 'xtvTeacher' and method 'onClick'");
    target.xtvTeacher = (XTextView) finder.castView(view, R.id.xtv_teacher, "field 'xtvTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo' and method 'onClick'");
    target.xtvAddCourseLogo = (XTextView) finder.castView(view, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llAdd gets no listener; the activity only changes its visibility.
    view = (View) finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = (LinearLayout) finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = (View) finder.findRequiredView(source, R.id.xb_save, "field 'xbSave' and method 'onClick'");
    target.xbSave = (XButton) finder.castView(view, R.id.xb_save, "field 'xbSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // xtvContentShow gets no listener either; it only displays the description in read-only mode.
    view = (View) finder.findRequiredView(source, R.id.xtv_content_show, "field 'xtvContentShow'");
    target.xtvContentShow = (XTextView) finder.castView(view, R.id.xtv_content_show, "field 'xtvContentShow'");
  }

  @Override
  public void unbind(T target) {
    target.ivCourseLogo = null;
    target.xtvCourseName = null;
    target.xtvBeiginTime = null;
    target.xtvEndTime = null;
    target.xtvMark = null;
    target.xtvCategory = null;
    target.xtvIntroduction = null;
    target.ivAddCourseLogo = null;
    target.xtvUniversity = null;
    target.xtvTeacher = null;
    target.xtvAddCourseLogo = null;
    target.llAdd = null;
    target.xbSave = null;
    target.xtvContentShow = null;
  }
}
