/*
 * Connects UniversityActivity to its layout. bind finds the list, the letter pop-up text and the
 * index bar by id and stores them in the activity's fields, and unbind sets the same three fields
 * back to null. No click handlers are attached.
 */
package com.privetia.conference.ui.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class UniversityActivity$$ViewBinder<T extends UniversityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.show_text_dialog, "field 'showTextDialog'");
    target.showTextDialog = finder.castView(view, R.id.show_text_dialog, "field 'showTextDialog'");
    view = finder.findRequiredView(source, R.id.index_view, "field 'indexView'");
    target.indexView = finder.castView(view, R.id.index_view, "field 'indexView'");
  }

  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.showTextDialog = null;
    target.indexView = null;
  }
}
