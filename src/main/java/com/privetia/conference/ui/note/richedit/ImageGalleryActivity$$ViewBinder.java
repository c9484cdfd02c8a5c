/*
 * Connects an image gallery activity to the views in its inflated layout and routes their taps to
 * one handler. bind looks up each view id in the given source through the ButterKnife finder,
 * casts it and stores it in a field of the target activity. Fourteen of those views also get a
 * debounced click listener, and every one of them calls the same target.onClick(View). unbind
 * later clears each field that bind set, so bind must run first, once the layout exists.
 */
package com.privetia.conference.ui.note.richedit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;

/**
 * The type bound lets one binder also serve any subclass of ImageGalleryActivity; the fields it
 * writes must be visible to this package, since they are assigned directly.
 */
public class ImageGalleryActivity$$ViewBinder<T extends ImageGalleryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the finder searches for ids, while target receives the results; target is
   * final so the anonymous listeners below can capture it after this method returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; the listeners never read it, so reassigning it after each one is
    // harmless.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    // castView converts the found view to the field's declared type, and a type mismatch is
    // reported with the same quoted field name.
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_gallery_edit, "field 'llGalleryEdit'");
    target.llGalleryEdit = finder.castView(view, R.id.ll_gallery_edit, "field 'llGalleryEdit'");
    view = finder.findRequiredView(source, R.id.ll_gallery_add, "field 'llGalleryAdd'");
    target.llGalleryAdd = finder.castView(view, R.id.ll_gallery_add, "field 'llGalleryAdd'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    // The description mentions both the field and the method because this view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.ib_annot, "field 'ibAnnot' and method 'onClick'");
    target.ibAnnot = finder.castView(view, R.id.ib_annot, "field 'ibAnnot'");
    // ButterKnife's debouncing listener drops further clicks that arrive before it re-enables
    // itself on the next main-thread post, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All fourteen listeners forward to the same method, so the activity's onClick must branch
        // on clickedView's id to tell them apart.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gallery_note, "field 'llGalleryNote'");
    target.llGalleryNote = finder.castView(view, R.id.ll_gallery_note, "field 'llGalleryNote'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'llDetails'");
    target.llDetails = finder.castView(view, R.id.ll_details, "field 'llDetails'");
    view = finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'");
    target.xtvContent = finder.castView(view, R.id.xtv_content, "field 'xtvContent'");
    // The creator's avatar, the creator's name and the follow control below all report to onClick,
    // so each tap lands in the same handler.
    view = finder.findRequiredView(source, R.id.iv_creator_head, "field 'ivCreatorHead' and method 'onClick'");
    target.ivCreatorHead = finder.castView(view, R.id.iv_creator_head, "field 'ivCreatorHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_creator_name, "field 'xtvCreatorName' and method 'onClick'");
    target.xtvCreatorName = finder.castView(view, R.id.xtv_creator_name, "field 'xtvCreatorName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_is_follow, "field 'xbIsFollow' and method 'onClick'");
    target.xbIsFollow = finder.castView(view, R.id.xb_is_follow, "field 'xbIsFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The counts, time, course name and rating views from here on are stored for display only and
    // get no listener.
    view = finder.findRequiredView(source, R.id.xtv_down_num, "field 'xtvDownNum'");
    target.xtvDownNum = finder.castView(view, R.id.xtv_down_num, "field 'xtvDownNum'");
    view = finder.findRequiredView(source, R.id.xtv_look_num, "field 'xtvLookNum'");
    target.xtvLookNum = finder.castView(view, R.id.xtv_look_num, "field 'xtvLookNum'");
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    view = finder.findRequiredView(source, R.id.txv_course_name, "field 'txvCourseName'");
    target.txvCourseName = finder.castView(view, R.id.txv_course_name, "field 'txvCourseName'");
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
    target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
    view = finder.findRequiredView(source, R.id.xtv_iv_rating, "field 'xtvIvRating'");
    target.xtvIvRating = finder.castView(view, R.id.xtv_iv_rating, "field 'xtvIvRating'");
    // Only the ll_rat container is clickable; ivRating and the rating texts inside the rating area
    // are plain fields.
    view = finder.findRequiredView(source, R.id.ll_rat, "field 'llRat' and method 'onClick'");
    target.llRat = finder.castView(view, R.id.ll_rat, "field 'llRat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_iv_rating_ai, "field 'xtvIvRatingAi'");
    target.xtvIvRatingAi = finder.castView(view, R.id.xtv_iv_rating_ai, "field 'xtvIvRatingAi'");
    view = finder.findRequiredView(source, R.id.xtv_iv_rating_tea, "field 'xtvIvRatingTea'");
    target.xtvIvRatingTea = finder.castView(view, R.id.xtv_iv_rating_tea, "field 'xtvIvRatingTea'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.xtv_share_count, "field 'xtvShareCount'");
    target.xtvShareCount = finder.castView(view, R.id.xtv_share_count, "field 'xtvShareCount'");
    // ll_share receives the tap, while ivShare and xtvShareCount are kept only so their content
    // can be updated.
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    target.xtvCollectionCount = finder.castView(view, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    // Same split as sharing: the ll_collection container handles the click, and its icon and count
    // are display fields.
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onClick'");
    target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    // The ll_report container is clickable; ivReport above is only stored.
    view = finder.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onClick'");
    target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gallery_add, "field 'ivGalleryAdd' and method 'onClick'");
    target.ivGalleryAdd = finder.castView(view, R.id.iv_gallery_add, "field 'ivGalleryAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The toolbar title is both stored and clickable, so taps on the title also go through
    // onClick.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onClick'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The ll_buy container is stored without a listener, and only xb_buy inside it reacts to taps.
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
    view = finder.findRequiredView(source, R.id.xb_buy, "field 'xbBuy' and method 'onClick'");
    target.xbBuy = finder.castView(view, R.id.xb_buy, "field 'xbBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // No field is assigned here, only a listener, which is why the description names just the
    // method; the activity can reach this view only through clickedView in onClick.
    view = finder.findRequiredView(source, R.id.iv_gallery_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern as the edit icon: iv_gallery_note is never stored, so its ll_gallery_note
    // container above is the only handle the activity keeps.
    view = finder.findRequiredView(source, R.id.iv_gallery_note, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears the view references that bind stored, so the activity stops pointing at views from that
   * layout; calling it before bind just writes nulls.
   */
  @Override public void unbind(T target) {
    // Each of the 36 fields assigned in bind is reset here; the two listener-only views have no
    // field, and the listeners themselves are left on their views.
    target.mViewPager = null;
    target.toolbar = null;
    target.llGalleryEdit = null;
    target.llGalleryAdd = null;
    target.llMenu = null;
    target.ibAnnot = null;
    target.llGalleryNote = null;
    target.llTop = null;
    target.llDetails = null;
    target.xtvContent = null;
    target.ivCreatorHead = null;
    target.xtvCreatorName = null;
    target.xbIsFollow = null;
    target.xtvDownNum = null;
    target.xtvLookNum = null;
    target.xtvFansCount = null;
    target.xtvTime = null;
    target.txvCourseName = null;
    target.ivRating = null;
    target.xtvIvRating = null;
    target.llRat = null;
    target.xtvIvRatingAi = null;
    target.xtvIvRatingTea = null;
    target.ivShare = null;
    target.xtvShareCount = null;
    target.llShare = null;
    target.ivCollection = null;
    target.xtvCollectionCount = null;
    target.llCollection = null;
    target.ivReport = null;
    target.llReport = null;
    target.llComment = null;
    target.ivGalleryAdd = null;
    target.toolbarTitle = null;
    target.llBuy = null;
    target.xbBuy = null;
  }
}
