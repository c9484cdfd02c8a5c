/*
 * Connects the four annotated view fields of UnivActivity to views in its layout and sends the
 * search button's clicks to the activity's onClick. bind must run after the content view is set,
 * because each lookup is required and fails if its id is missing. unbind clears the same four
 * fields.
 */
package com.privetia.conference.ui.university;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class UnivActivity$$ViewBinder<T extends com.privetia.conference.ui.university.UnivActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
    target.pagerDetail = finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The search button is looked up once and used both for the ivSearch field and for the click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // The debouncing listener forwards the clicked view to target.onClick, which tells buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pagerDetail = null;
    target.vpDetail = null;
    target.toolbar = null;
    target.ivSearch = null;
  }
}
