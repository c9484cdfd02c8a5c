/*
 * Connects CourseFragment's layout to its fields: bind finds the list, the refresh layout and the
 * toolbar by id and casts each to its field type, then routes clicks on the add button to the
 * fragment's onClick. unbind clears the three view fields but leaves the click listener in place.
 */
package com.privetia.conference.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rcvBase = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // findRequiredView throws when the id is missing, so a layout without the add button fails at
    // bind time. The debouncing listener drops repeated clicks that come in quick succession.
    View view = (View) finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.toolbar = null;
  }
}
