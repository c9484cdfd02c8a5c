/*
 * Wires the audio player activity's text views, seek bar and four animation image views to views
 * in its layout, and sends clicks on the play text to the activity's onClick. bind must run before
 * any of these fields is read, and unbind sets all eight back to null.
 */
package com.privetia.conference.ui.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class PDFWavePlayActivity$$ViewBinder<T extends com.privetia.conference.ui.pdf.PDFWavePlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_play is both a field and a click target, so the same found view is cast into the field
    // and then given the listener.
    view = (View) finder.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onClick'");
    target.tvPlay = (XTextView) finder.castView(view, R.id.tv_play, "field 'tvPlay'");
    // The debouncing listener drops quick repeat taps, so a fast double tap toggles play and pause
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (XTextView) finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = (View) finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = (SeekBar) finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = (XTextView) finder.castView(view, R.id.tv_size, "field 'tvSize'");
    // The four image views must hold AnimationDrawable images, because the activity casts their
    // drawables right after binding.
    view = (View) finder.findRequiredView(source, R.id.iv_stop_left, "field 'ivStopLeft'");
    target.ivStopLeft = (ImageView) finder.castView(view, R.id.iv_stop_left, "field 'ivStopLeft'");
    view = (View) finder.findRequiredView(source, R.id.iv_stop_right, "field 'ivStopRight'");
    target.ivStopRight = (ImageView) finder.castView(view, R.id.iv_stop_right, "field 'ivStopRight'");
    view = (View) finder.findRequiredView(source, R.id.iv_record_left, "field 'ivRecordLeft'");
    target.ivRecordLeft = (ImageView) finder.castView(view, R.id.iv_record_left, "field 'ivRecordLeft'");
    view = (View) finder.findRequiredView(source, R.id.iv_record_right, "field 'ivRecordRight'");
    target.ivRecordRight = (ImageView) finder.castView(view, R.id.iv_record_right, "field 'ivRecordRight'");
  }

  @Override
  public void unbind(T target) {
    target.tvPlay = null;
    target.tvProgress = null;
    target.seekbar = null;
    target.tvSize = null;
    target.ivStopLeft = null;
    target.ivStopRight = null;
    target.ivRecordLeft = null;
    target.ivRecordRight = null;
  }

}
