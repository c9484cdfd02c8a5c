/*
 * Binds PDFWaveRecordActivity's views to its fields through ButterKnife. bind looks up each
 * required view in the layout, casts it to the field's type and stores it on the target. For four
 * of the views it also installs a click listener that forwards to target.onClick. unbind clears
 * all ten fields so the activity no longer holds the views. bind must run after the layout is set,
 * because every lookup is required.
 */
package com.privetia.conference.ui.pdf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * T can be any PDFWaveRecordActivity subtype, so the fields assigned here must stay non-private in
 * that class.
 */
public class PDFWaveRecordActivity$$ViewBinder<T extends PDFWaveRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description string if the id is not in
    // the inflated layout; it never hands back null.
    view = finder.findRequiredView(source, R.id.xtv_finish, "field 'xtvFinish' and method 'onClick'");
    target.xtvFinish = finder.castView(view, R.id.xtv_finish, "field 'xtvFinish'");
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // xtvTime and tvTime are bound as fields only, with no click listener, which matches their
    // absence from the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onClick'");
    target.ivReset = finder.castView(view, R.id.iv_reset, "field 'ivReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stop_left, "field 'ivStopLeft'");
    target.ivStopLeft = finder.castView(view, R.id.iv_stop_left, "field 'ivStopLeft'");
    view = finder.findRequiredView(source, R.id.iv_stop_right, "field 'ivStopRight'");
    target.ivStopRight = finder.castView(view, R.id.iv_stop_right, "field 'ivStopRight'");
    view = finder.findRequiredView(source, R.id.iv_record_left, "field 'ivRecordLeft'");
    target.ivRecordLeft = finder.castView(view, R.id.iv_record_left, "field 'ivRecordLeft'");
    view = finder.findRequiredView(source, R.id.iv_record_right, "field 'ivRecordRight'");
    target.ivRecordRight = finder.castView(view, R.id.iv_record_right, "field 'ivRecordRight'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views and go
    // away with them.
    target.xtvFinish = null;
    target.xtvTime = null;
    target.tvTime = null;
    target.ivReset = null;
    target.tvRecord = null;
    target.ivPlay = null;
    target.ivStopLeft = null;
    target.ivStopRight = null;
    target.ivRecordLeft = null;
    target.ivRecordRight = null;
  }
}
