/*
 * Connects the ShopDetailFragment layout to the fragment. bind looks up twelve views by resource
 * id, stores each in the matching fragment field, and gives five of them a click listener that
 * forwards to the fragment's single onClick handler. unbind clears the same twelve fields.
 * ShopDetailFragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package com.privetia.conference.ui.shop;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class ShopDetailFragment$$ViewBinder<T extends ShopDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the described field when the id is absent from
   * source, so every id here must exist in the inflated layout. castView then checks the view
   * against the field's declared type. The view variable is reused for each lookup, so each
   * listener is attached before the next lookup reassigns it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_creator_head, "field 'ivCreatorHead' and method 'onClick'");
    target.ivCreatorHead = finder.castView(view, R.id.iv_creator_head, "field 'ivCreatorHead'");
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // run onClick twice, for example to send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_creator_name, "field 'xtvCreatorName' and method 'onClick'");
    target.xtvCreatorName = finder.castView(view, R.id.xtv_creator_name, "field 'xtvCreatorName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are display only; the fragment only sets their text.
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view = finder.findRequiredView(source, R.id.xb_is_follow, "field 'xbIsFollow' and method 'onClick'");
    target.xbIsFollow = finder.castView(view, R.id.xb_is_follow, "field 'xbIsFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txv_name, "field 'txvName'");
    target.txvName = finder.castView(view, R.id.txv_name, "field 'txvName'");
    view = finder.findRequiredView(source, R.id.xtv_look_num, "field 'xtvLookNum'");
    target.xtvLookNum = finder.castView(view, R.id.xtv_look_num, "field 'xtvLookNum'");
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_share_count, "field 'xtvShareCount'");
    target.xtvShareCount = finder.castView(view, R.id.xtv_share_count, "field 'xtvShareCount'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    target.xtvCollectionCount = finder.castView(view, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    view = finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'");
    target.xtvContent = finder.castView(view, R.id.xtv_content, "field 'xtvContent'");
  }

  /**
   * Clears exactly the twelve fields bind set. The fragment's null checks on ivCreatorHead,
   * txvName and xtvShareCount rely on this to tell when its views are gone.
   */
  @Override public void unbind(T target) {
    target.ivCreatorHead = null;
    target.xtvCreatorName = null;
    target.xtvFansCount = null;
    target.xbIsFollow = null;
    target.txvName = null;
    target.xtvLookNum = null;
    target.xtvTime = null;
    target.ivShare = null;
    target.xtvShareCount = null;
    target.ivCollection = null;
    target.xtvCollectionCount = null;
    target.xtvContent = null;
  }
}
