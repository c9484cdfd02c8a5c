/*
 * Wires the views of an inflated layout into a GoodsCardFragment. bind looks up the rcv_base and
 * srl_base views, which must be present, casts them and stores them in the fragment's fields;
 * unbind clears both fields again.
 */
package com.privetia.conference.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class GoodsCardFragment$$ViewBinder<T extends GoodsCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a label for its field, which ButterKnife uses in the error it raises when
    // a required view is missing.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the fragment drop its view references after the view is
    // destroyed.
    target.rcvBase = null;
    target.srlBase = null;
  }
}
