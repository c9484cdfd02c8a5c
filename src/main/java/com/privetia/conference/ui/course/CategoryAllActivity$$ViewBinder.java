/*
 * ButterKnife binder that looks up the category list, the letter popup text and the letter index
 * by id, casts each into the activity's field, and clears those fields again on unbind.
 */
package com.privetia.conference.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.indexView.IndexView;

public class CategoryAllActivity$$ViewBinder<T extends CategoryAllActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id or a view of the wrong type stops
   * binding with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = (RecyclerView) finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.show_text_dialog, "field 'showTextDialog'");
    target.showTextDialog = (TextView) finder.castView(view, R.id.show_text_dialog, "field 'showTextDialog'");
    view = finder.findRequiredView(source, R.id.index_view, "field 'indexView'");
    target.indexView = (IndexView) finder.castView(view, R.id.index_view, "field 'indexView'");
  }

  @Override public void unbind(T target) {
    target.rcvBase = null;
    target.showTextDialog = null;
    target.indexView = null;
  }
}
