/*
 * Wires the gallery activity's view fields to views in its inflated layout and sends clicks on the
 * edit icon to the activity's onClick. bind must run before those fields are read, and unbind sets
 * them back to null.
 */
package com.privetia.conference.ui.pdf;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

public class PDFImageGalleryActivity$$ViewBinder<T extends com.privetia.conference.ui.pdf.PDFImageGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so a layout without
    // one of these views fails at bind time rather than later.
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (XViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.ll_gallery_edit, "field 'llGalleryEdit'");
    target.llGalleryEdit = (LinearLayout) finder.castView(view, R.id.ll_gallery_edit, "field 'llGalleryEdit'");
    view = (View) finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = (LinearLayout) finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    view = (View) finder.findRequiredView(source, R.id.iv_gallery_edit, "method 'onClick'");
    // The debouncing listener drops quick repeat taps and passes the clicked view on, and onClick
    // then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the edit icon keeps its click listener.
    target.mViewPager = null;
    target.llGalleryEdit = null;
    target.llMenu = null;
  }

}
