/*
 * Binds SelectedFragment's nine view fields from its layout and wires six of them to the
 * fragment's onClick, then clears those fields again in unbind. bind looks up each id with
 * findRequiredView and casts it to the field's type. For the text and icon headers of the shop,
 * media and course sections, it also attaches a DebouncingOnClickListener that forwards the
 * clicked view, which filters rapid repeat clicks. The three RecyclerViews are only assigned.
 * SelectedFragment triggers unbind through ButterKnife.unbind in onDestroyView.
 */
package com.privetia.conference.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class SelectedFragment$$ViewBinder<T extends SelectedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with a message naming the field and method, when the id is absent
    // from the layout, so a layout without any of these ids fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.xtv_all_shop, "field 'xtvAllShop' and method 'onClick'");
    target.xtvAllShop = finder.castView(view, R.id.xtv_all_shop, "field 'xtvAllShop'");
    // The listener captures target, so a click reaches the fragment instance that was bound,
    // passing the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_all_in_shop, "field 'ivAllInShop' and method 'onClick'");
    target.ivAllInShop = finder.castView(view, R.id.iv_all_in_shop, "field 'ivAllInShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // RecyclerViews get no listener here; taps on their cards reach the fragment through the
    // adapters' CallBack methods instead.
    target.rcvShop = finder.castView(finder.findRequiredView(source, R.id.rcv_shop, "field 'rcvShop'"), R.id.rcv_shop, "field 'rcvShop'");
    view = finder.findRequiredView(source, R.id.xtv_all_media, "field 'xtvAllMedia' and method 'onClick'");
    target.xtvAllMedia = finder.castView(view, R.id.xtv_all_media, "field 'xtvAllMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_all_in_media_hot, "field 'ivAllInMediaHot' and method 'onClick'");
    target.ivAllInMediaHot = finder.castView(view, R.id.iv_all_in_media_hot, "field 'ivAllInMediaHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcvMedia = finder.castView(finder.findRequiredView(source, R.id.rcv_media, "field 'rcvMedia'"), R.id.rcv_media, "field 'rcvMedia'");
    view = finder.findRequiredView(source, R.id.xtv_all_course, "field 'xtvAllCourse' and method 'onClick'");
    target.xtvAllCourse = finder.castView(view, R.id.xtv_all_course, "field 'xtvAllCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_all_in_course, "field 'ivAllInCourse' and method 'onClick'");
    target.ivAllInCourse = finder.castView(view, R.id.iv_all_in_course, "field 'ivAllInCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcvCourse = finder.castView(finder.findRequiredView(source, R.id.rcv_course, "field 'rcvCourse'"), R.id.rcv_course, "field 'rcvCourse'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the nine fields assigned in bind; the click listeners set there remain on the
    // views themselves.
    target.xtvAllShop = null;
    target.ivAllInShop = null;
    target.rcvShop = null;
    target.xtvAllMedia = null;
    target.ivAllInMediaHot = null;
    target.rcvMedia = null;
    target.xtvAllCourse = null;
    target.ivAllInCourse = null;
    target.rcvCourse = null;
  }
}
