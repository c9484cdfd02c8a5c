/*
 * Generated ButterKnife binder that connects WavePlayActivity2's annotated fields to views in its
 * layout. bind looks up each required view by id, casts it to the field's declared type and
 * assigns it. It also gives the play text view a debounced click listener that calls the
 * activity's onClick. unbind sets the same ten fields back to null. The description strings passed
 * to the finder only feed the error message when a view is missing or has the wrong type.
 */
package com.privetia.conference.libs.recordwave;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

public class WavePlayActivity2$$ViewBinder<T extends WavePlayActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The play view is kept in a local because it needs both a field assignment and a click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onClick'");
    target.tvPlay = finder.castView(view, R.id.tv_play, "field 'tvPlay'");
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not toggle play
    // and pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvProgress = finder.castView(finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'"), R.id.tv_progress, "field 'tvProgress'");
    target.seekbar = finder.castView(finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'"), R.id.seekbar, "field 'seekbar'");
    target.tvSize = finder.castView(finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'"), R.id.tv_size, "field 'tvSize'");
    target.ivStopLeft = finder.castView(finder.findRequiredView(source, R.id.iv_stop_left, "field 'ivStopLeft'"), R.id.iv_stop_left, "field 'ivStopLeft'");
    target.ivStopRight = finder.castView(finder.findRequiredView(source, R.id.iv_stop_right, "field 'ivStopRight'"), R.id.iv_stop_right, "field 'ivStopRight'");
    target.ivRecordLeft = finder.castView(finder.findRequiredView(source, R.id.iv_record_left, "field 'ivRecordLeft'"), R.id.iv_record_left, "field 'ivRecordLeft'");
    target.ivRecordRight = finder.castView(finder.findRequiredView(source, R.id.iv_record_right, "field 'ivRecordRight'"), R.id.iv_record_right, "field 'ivRecordRight'");
    target.xetTitle = finder.castView(finder.findRequiredView(source, R.id.xet_title, "field 'xetTitle'"), R.id.xet_title, "field 'xetTitle'");
    target.xtvTime = finder.castView(finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'"), R.id.xtv_time, "field 'xtvTime'");
  }

  @Override public void unbind(T target) {
    target.tvPlay = null;
    target.tvProgress = null;
    target.seekbar = null;
    target.tvSize = null;
    target.ivStopLeft = null;
    target.ivStopRight = null;
    target.ivRecordLeft = null;
    target.ivRecordRight = null;
    target.xetTitle = null;
    target.xtvTime = null;
  }
}
