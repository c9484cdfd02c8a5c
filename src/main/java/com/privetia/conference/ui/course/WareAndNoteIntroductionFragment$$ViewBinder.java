/*
 * Binds the fragment's layout views to its fields and routes their clicks to its single onClick
 * handler. bind looks up each required id in the source view hierarchy, stores the view in the
 * matching field of the target (cast to that field's type), and for the ids tied to onClick
 * attaches a debouncing listener that forwards the clicked view. unbind nulls every field bind
 * assigned, so the fragment must not touch those fields after unbinding. Both methods work on the
 * same target instance, and bind must run before any bound field is read.
 */
package com.privetia.conference.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

/**
 * T is bounded to the fragment type so bind and unbind can assign its package-private fields
 * directly, with no reflection.
 */
public class WareAndNoteIntroductionFragment$$ViewBinder<T extends com.privetia.conference.ui.course.WareAndNoteIntroductionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per view creation. Each id is resolved in turn, and a missing required id stops
   * binding at that id, leaving later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view just long enough to cast it into a field and, when
    // needed, to attach a listener to it.
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout; the
    // text names both the field and the onClick method so the failure message points at what needs
    // that view.
    view = finder.findRequiredView(source, R.id.txv_course_name, "field 'txvCourseName' and method 'onClick'");
    // castView checks the found view against the field's declared type, here XTextView, and fails
    // with the description if the layout holds a different view class.
    target.txvCourseName = finder.castView(view, R.id.txv_course_name, "field 'txvCourseName'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap reaches target.onClick once; the clicked view is passed on so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_look_num, "field 'xtvLookNum'");
    target.xtvLookNum = finder.castView(view, R.id.xtv_look_num, "field 'xtvLookNum'");
    view = finder.findRequiredView(source, R.id.xtv_teacher, "field 'xtvTeacher'");
    target.xtvTeacher = finder.castView(view, R.id.xtv_teacher, "field 'xtvTeacher'");
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    view = finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'");
    target.xtvContent = finder.castView(view, R.id.xtv_content, "field 'xtvContent'");
    view = finder.findRequiredView(source, R.id.txv_consultation, "field 'txvConsultation' and method 'onClick'");
    target.txvConsultation = finder.castView(view, R.id.txv_consultation, "field 'txvConsultation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txv_buy, "field 'txvBuy' and method 'onClick'");
    target.txvBuy = finder.castView(view, R.id.txv_buy, "field 'txvBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottomMenu is stored as a LinearLayout, so the layout element with this id must be a
    // LinearLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'");
    target.bottomMenu = finder.castView(view, R.id.bottom_menu, "field 'bottomMenu'");
    view = finder.findRequiredView(source, R.id.xtv_university, "field 'xtvUniversity'");
    target.xtvUniversity = finder.castView(view, R.id.xtv_university, "field 'xtvUniversity'");
    view = finder.findRequiredView(source, R.id.iv_creator_head, "field 'ivCreatorHead' and method 'onClick'");
    target.ivCreatorHead = finder.castView(view, R.id.iv_creator_head, "field 'ivCreatorHead'");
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
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view = finder.findRequiredView(source, R.id.xtv_down_num, "field 'xtvDownNum'");
    target.xtvDownNum = finder.castView(view, R.id.xtv_down_num, "field 'xtvDownNum'");
    view = finder.findRequiredView(source, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    target.xtvCollectionCount = finder.castView(view, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    view = finder.findRequiredView(source, R.id.xb_is_follow, "field 'xbIsFollow' and method 'onClick'");
    target.xbIsFollow = finder.castView(view, R.id.xb_is_follow, "field 'xbIsFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.xtv_share_count, "field 'xtvShareCount'");
    target.xtvShareCount = finder.castView(view, R.id.xtv_share_count, "field 'xtvShareCount'");
    view = finder.findRequiredView(source, R.id.xtv_iv_rating, "field 'xtvIvRating'");
    target.xtvIvRating = finder.castView(view, R.id.xtv_iv_rating, "field 'xtvIvRating'");
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
    target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
    view = finder.findRequiredView(source, R.id.ll_rat, "field 'llRat' and method 'onClick'");
    target.llRat = finder.castView(view, R.id.ll_rat, "field 'llRat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    view = finder.findRequiredView(source, R.id.ll_ware_info, "field 'llWareInfo' and method 'onClick'");
    target.llWareInfo = finder.castView(view, R.id.ll_ware_info, "field 'llWareInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // No cast is needed because the field is declared as a plain View; any view class in the
    // layout is accepted.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.iv_consultation, "field 'ivConsultation' and method 'onClick'");
    target.ivConsultation = finder.castView(view, R.id.iv_consultation, "field 'ivConsultation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_iv_rating_ai, "field 'xtvIvRatingAi'");
    target.xtvIvRatingAi = finder.castView(view, R.id.xtv_iv_rating_ai, "field 'xtvIvRatingAi'");
    view = finder.findRequiredView(source, R.id.xtv_iv_rating_tea, "field 'xtvIvRatingTea'");
    target.xtvIvRatingTea = finder.castView(view, R.id.xtv_iv_rating_tea, "field 'xtvIvRatingTea'");
    // This id, like ll_report and ll_collection below, only gets a click listener and has no
    // field, which is why unbind has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the 26 fields set in bind so the target holds no references to a destroyed view
   * hierarchy. It does not remove the click listeners; they go away with the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.txvCourseName = null;
    target.xtvLookNum = null;
    target.xtvTeacher = null;
    target.xtvTime = null;
    target.xtvContent = null;
    target.txvConsultation = null;
    target.txvBuy = null;
    target.bottomMenu = null;
    target.xtvUniversity = null;
    target.ivCreatorHead = null;
    target.xtvCreatorName = null;
    target.xtvFansCount = null;
    target.xtvDownNum = null;
    target.xtvCollectionCount = null;
    target.xbIsFollow = null;
    target.ivCollection = null;
    target.xtvShareCount = null;
    target.xtvIvRating = null;
    target.ivRating = null;
    target.llRat = null;
    target.ivReport = null;
    target.llWareInfo = null;
    target.bottomLine = null;
    target.ivConsultation = null;
    target.xtvIvRatingAi = null;
    target.xtvIvRatingTea = null;
  }
}
