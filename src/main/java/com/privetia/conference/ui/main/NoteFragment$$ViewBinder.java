/*
 * Binds the note screen's views from its inflated layout and releases them again. bind looks up
 * each required view by id, casts and stores five of them in the target's fields, and gives the
 * four buttons debouncing click listeners that all forward to target.onClick. unbind nulls the
 * stored fields so the target keeps no view references once its view is gone.
 */
package com.privetia.conference.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class NoteFragment$$ViewBinder<T extends NoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids fails at bind time rather than on first use.
    view = (View) finder.findRequiredView(source, R.id.iv_photograph, "field 'ivPhotograph' and method 'onClick'");
    target.ivPhotograph = (ImageButton) finder.castView(view, R.id.iv_photograph, "field 'ivPhotograph'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap launches one
    // screen even if the user double-taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = (ImageButton) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcvBase = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // iv_record and iv_search are only wired for clicks and never stored in a field, which is why
    // unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.iv_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five stored fields are cleared; listeners stay on the views, which are discarded
   * together with the fragment's view.
   */
  @Override
  public void unbind(T target) {
    target.ivPhotograph = null;
    target.ivAdd = null;
    target.rcvBase = null;
    target.srlBase = null;
    target.toolbar = null;
  }
}
