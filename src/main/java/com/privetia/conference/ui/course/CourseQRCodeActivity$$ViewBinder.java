/*
 * Binds the three views of CourseQRCodeActivity by resource id and clears them again on unbind.
 * The target fields are assigned directly, so they must stay non-private and keep types the casts
 * accept.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.privetia.conference.R;

public class CourseQRCodeActivity$$ViewBinder<T extends CourseQRCodeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    view = finder.findRequiredView(source, R.id.ll_qrcode, "field 'llQrcode'");
    target.llQrcode = finder.castView(view, R.id.ll_qrcode, "field 'llQrcode'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCourseName = null;
    target.ivQrcode = null;
    target.llQrcode = null;
  }
}
