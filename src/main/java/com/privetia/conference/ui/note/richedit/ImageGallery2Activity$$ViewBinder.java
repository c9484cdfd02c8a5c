/*
 * Binds the views of an ImageGallery2Activity to its fields and its click handler through
 * ButterKnife. bind looks up each required view in source and casts it into the matching field of
 * target. It also routes the clicks of five views (ib_annot, toolbar_title, iv_gallery_add,
 * iv_gallery_edit and iv_gallery_note) to target.onClick through a DebouncingOnClickListener.
 * unbind clears the eight view fields again.
 */
package com.privetia.conference.ui.note.richedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class ImageGallery2Activity$$ViewBinder<T extends ImageGallery2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when source has no view with that id,
    // so every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_gallery_edit, "field 'llGalleryEdit'");
    target.llGalleryEdit = finder.castView(view, R.id.ll_gallery_edit, "field 'llGalleryEdit'");
    view = finder.findRequiredView(source, R.id.ll_gallery_add, "field 'llGalleryAdd'");
    target.llGalleryAdd = finder.castView(view, R.id.ll_gallery_add, "field 'llGalleryAdd'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    // ib_annot is both stored and clickable, so this one lookup serves the field and the listener.
    view = finder.findRequiredView(source, R.id.ib_annot, "field 'ibAnnot' and method 'onClick'");
    target.ibAnnot = finder.castView(view, R.id.ib_annot, "field 'ibAnnot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gallery_note, "field 'llGalleryNote'");
    target.llGalleryNote = finder.castView(view, R.id.ll_gallery_note, "field 'llGalleryNote'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    // This id and the three after it only get click listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gallery_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gallery_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gallery_note, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight stored fields are nulled; the click listeners set in bind are left on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.toolbar = null;
    target.llGalleryEdit = null;
    target.llGalleryAdd = null;
    target.llMenu = null;
    target.ibAnnot = null;
    target.llGalleryNote = null;
    target.llTop = null;
  }
}
