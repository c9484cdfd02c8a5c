/*
 * Binds three views of a FindMediaCradFragment: bind looks up each required id in the inflated
 * layout and casts it into the matching field, and unbind nulls the same fields so the fragment no
 * longer holds the views.
 */
package com.privetia.conference.ui.find;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class FindMediaCradFragment$$ViewBinder<T extends com.privetia.conference.ui.find.FindMediaCradFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
    target.banner = null;
  }
}
