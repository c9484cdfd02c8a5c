/*
 * Connects GoodsReviewActivity's four annotated view fields to the views found by id in the given
 * source, and routes clicks on the add button to the activity's onClick; unbind clears those
 * fields again.
 */
package com.privetia.conference.ui.goods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class GoodsReviewActivity$$ViewBinder<T extends GoodsReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu'");
    target.xtvMenu = finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
    // The description names both the field and the method, so a missing view reports both uses;
    // the same view then gets the click listener below.
    view = finder.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onClick'");
    target.ibAdd = finder.castView(view, R.id.ib_add, "field 'ibAdd'");
    // The debouncing listener forwards clicks to target.onClick and ignores rapid repeat taps.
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
    target.xtvMenu = null;
    target.ibAdd = null;
  }
}
