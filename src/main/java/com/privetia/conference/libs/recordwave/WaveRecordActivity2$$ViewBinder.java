/*
 * Connects the record screen's views to the fields of a WaveRecordActivity2 and routes its button
 * clicks to that activity. bind must run before the activity touches any of these fields. It looks
 * up each view by id, casts it to the field's type and stores it. For the four buttons, it also
 * attaches a listener that calls the shared onClick handler. unbind clears the same eleven fields,
 * so the activity holds no view references once the binding ends.
 */
package com.privetia.conference.libs.recordwave;

import android.view.View;

import com.privetia.conference.R;

public class WaveRecordActivity2$$ViewBinder<T extends com.privetia.conference.libs.recordwave.WaveRecordActivity2> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here. The quoted
   * description names the field or method for the error message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local variable so the same view can be both assigned to the field and
    // given a click listener.
    view = finder.findRequiredView(source, R.id.xtv_finish, "field 'xtvFinish' and method 'onClick'");
    target.xtvFinish = finder.castView(view, R.id.xtv_finish, "field 'xtvFinish'");
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so a fast double tap does not toggle recording twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Display-only views are looked up and cast in one expression because they need no listener.
    target.xtvTime = finder.castView((View) finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'"), R.id.xtv_time, "field 'xtvTime'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.xetTitle = finder.castView((View) finder.findRequiredView(source, R.id.xet_title, "field 'xetTitle'"), R.id.xet_title, "field 'xetTitle'");
    view = finder.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onClick'");
    target.ivReset = finder.castView(view, R.id.iv_reset, "field 'ivReset'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivStopLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_stop_left, "field 'ivStopLeft'"), R.id.iv_stop_left, "field 'ivStopLeft'");
    target.ivStopRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_stop_right, "field 'ivStopRight'"), R.id.iv_stop_right, "field 'ivStopRight'");
    target.ivRecordLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_record_left, "field 'ivRecordLeft'"), R.id.iv_record_left, "field 'ivRecordLeft'");
    target.ivRecordRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_record_right, "field 'ivRecordRight'"), R.id.iv_record_right, "field 'ivRecordRight'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.xtvFinish = null;
    target.xtvTime = null;
    target.tvTime = null;
    target.xetTitle = null;
    target.ivReset = null;
    target.tvRecord = null;
    target.ivPlay = null;
    target.ivStopLeft = null;
    target.ivStopRight = null;
    target.ivRecordLeft = null;
    target.ivRecordRight = null;
  }
}
