/*
 * Connects the fragment's two view fields to their layout views. bind looks up the RecyclerView
 * and the SwipeRefreshLayout by id, fails with the quoted field name if a view is absent, and
 * casts each view to its field's type. unbind nulls both fields so the fragment stops holding
 * destroyed views.
 */
package com.privetia.conference.ui.myContent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class UploadOrDownloadFragment$$ViewBinder<T extends com.privetia.conference.ui.myContent.UploadOrDownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  @Override
  public void unbind(T target) {
    target.rcvBase = null;
    target.srlBase = null;
  }
}
