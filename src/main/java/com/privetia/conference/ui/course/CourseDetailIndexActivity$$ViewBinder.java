/*
 * Binds the course detail activity's views. bind looks up each required view by id in source,
 * casts it into the matching field of target, and sends clicks on the settings, add and share
 * buttons to target.onClick. unbind clears the six fields so the target no longer references those
 * views.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class CourseDetailIndexActivity$$ViewBinder<T extends com.privetia.conference.ui.course.CourseDetailIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout; the description string names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    target.ivCourseIndexBanner = finder.castView(view, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    view = finder.findRequiredView(source, R.id.pager_course_detail, "field 'pagerCourseDetail'");
    target.pagerCourseDetail = finder.castView(view, R.id.pager_course_detail, "field 'pagerCourseDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail_course, "field 'vpDetailCourse'");
    target.vpDetailCourse = finder.castView(view, R.id.vp_detail_course, "field 'vpDetailCourse'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'onClick'");
    target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onClick'");
    target.ibAdd = finder.castView(view, R.id.ib_add, "field 'ibAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The share button gets a click listener only and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ib_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.ivCourseIndexBanner = null;
    target.pagerCourseDetail = null;
    target.vpDetailCourse = null;
    target.toolbar = null;
    target.ibSetting = null;
    target.ibAdd = null;
  }
}
