/*
 * ButterKnife binder for the note picker that fills the title, toolbar, list and refresh-layout
 * fields by id and nulls them on unbind, which CheckNoteActivity triggers from onDestroy.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class CheckNoteActivity$$ViewBinder<T extends CheckNoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All four lookups are required, so an absent id or a view of another type stops binding with an
   * error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (XTextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView(view, R.id.srl_base, "field 'srlBase'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once the screen is destroyed.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.rcvBase = null;
    target.srlBase = null;
  }
}
