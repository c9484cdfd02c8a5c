/*
 * Binds the search fragment's four result grids and four section headers by resource id, and
 * routes header clicks to the fragment. bind looks up each view in source, casts it to the field's
 * type and stores it on target. Each header view is used twice: it is stored in its field and it
 * gets a click listener that calls target.onClick with the clicked view. unbind clears the same
 * eight fields.
 */
package com.privetia.conference.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class SearchAllFragment$$ViewBinder<T extends SearchAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source, and castView casts the found view to the field's declared type.
    target.rcvPerson = finder.castView((View) finder.findRequiredView(source, R.id.rcv_person, "field 'rcvPerson'"), R.id.rcv_person, "field 'rcvPerson'");
    target.rcvContent = finder.castView((View) finder.findRequiredView(source, R.id.rcv_content, "field 'rcvContent'"), R.id.rcv_content, "field 'rcvContent'");
    target.rcvShop = finder.castView((View) finder.findRequiredView(source, R.id.rcv_shop, "field 'rcvShop'"), R.id.rcv_shop, "field 'rcvShop'");
    target.rcvCourse = finder.castView((View) finder.findRequiredView(source, R.id.rcv_course, "field 'rcvCourse'"), R.id.rcv_course, "field 'rcvCourse'");
    View view;
    // The same local view is both stored in the field and given the listener, so the field and the
    // click source are always one object.
    view = (View) finder.findRequiredView(source, R.id.ll_person, "field 'llPerson' and method 'onClick'");
    target.llPerson = finder.castView(view, R.id.ll_person, "field 'llPerson'");
    // ButterKnife's debouncing listener drops clicks that arrive right after one it has just
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onClick'");
    target.llShop = finder.castView(view, R.id.ll_shop, "field 'llShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = finder.castView(view, R.id.ll_course, "field 'llCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field releases the views once the fragment's view is destroyed.
    target.rcvPerson = null;
    target.rcvContent = null;
    target.rcvShop = null;
    target.rcvCourse = null;
    target.llPerson = null;
    target.llContent = null;
    target.llShop = null;
    target.llCourse = null;
  }
}
