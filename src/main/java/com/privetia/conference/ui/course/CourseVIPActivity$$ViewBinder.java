/*
 * Binds the two views of the course-member screen: bind looks up the tab strip and the pager by id
 * in source, casts them and stores them in the activity's fields, and unbind sets both fields back
 * to null.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class CourseVIPActivity$$ViewBinder<T extends com.privetia.conference.ui.course.CourseVIPActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_course_vip, "field 'pagerCourseVip'");
    target.pagerCourseVip = finder.castView(view, R.id.pager_course_vip, "field 'pagerCourseVip'");
    view = finder.findRequiredView(source, R.id.vp_vip, "field 'vpVip'");
    target.vpVip = finder.castView(view, R.id.vp_vip, "field 'vpVip'");
  }

  @Override
  public void unbind(T target) {
    target.pagerCourseVip = null;
    target.vpVip = null;
  }
}
