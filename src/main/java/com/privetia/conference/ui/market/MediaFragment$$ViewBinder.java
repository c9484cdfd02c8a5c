/*
 * Looks up the list and swipe-refresh views in MediaFragment's inflated layout and assigns them in
 * bind, then nulls both in unbind, which the fragment triggers from onDestroyView.
 */
package com.privetia.conference.ui.market;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
