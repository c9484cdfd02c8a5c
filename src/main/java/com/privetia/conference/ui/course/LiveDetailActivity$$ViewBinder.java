/*
 * Connects LiveDetailActivity's annotated fields to the views of its inflated layout, and sends
 * taps on eight of those views to the activity's single onClick(View) handler. bind runs against a
 * source view hierarchy and resolves each id in turn, casting each view to its field's declared
 * type. unbind later clears the same 32 fields. The activity must have set its content view before
 * bind runs, because every lookup here is a required one.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * T is bounded to LiveDetailActivity so each assignment can write the activity's package-private
 * fields directly, which works only because this class sits in the same package.
 */
public class LiveDetailActivity$$ViewBinder<T extends com.privetia.conference.ui.course.LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so a renamed or removed view in the
   * layout fails here at bind time instead of surfacing later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener below must stay directly after
    // the lookup of its own id, or the listener lands on whichever view was found last.
    View view;
    view = finder.findRequiredView(source, R.id.detail_player, "field 'detailPlayer'");
    // castView checks the found view against the field type, here the custom player class. The
    // quoted description is only used to build the error message when the lookup or the cast
    // fails.
    target.detailPlayer = finder.castView(view, R.id.detail_player, "field 'detailPlayer'");
    view = finder.findRequiredView(source, R.id.iv_creator_head, "field 'ivCreatorHead' and method 'onClick'");
    target.ivCreatorHead = finder.castView(view, R.id.iv_creator_head, "field 'ivCreatorHead'");
    // Each clickable view gets its own DebouncingOnClickListener, which ignores further clicks
    // until a posted re-enable runs on the main thread, so a fast double tap reaches
    // target.onClick once. The activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_creator_name, "field 'xtvCreatorName' and method 'onClick'");
    target.xtvCreatorName = finder.castView(view, R.id.xtv_creator_name, "field 'xtvCreatorName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view = finder.findRequiredView(source, R.id.xb_is_follow, "field 'xbIsFollow' and method 'onClick'");
    target.xbIsFollow = finder.castView(view, R.id.xb_is_follow, "field 'xbIsFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txv_course_name, "field 'txvCourseName' and method 'onClick'");
    target.txvCourseName = finder.castView(view, R.id.txv_course_name, "field 'txvCourseName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_university, "field 'xtvUniversity'");
    target.xtvUniversity = finder.castView(view, R.id.xtv_university, "field 'xtvUniversity'");
    view = finder.findRequiredView(source, R.id.xtv_teacher, "field 'xtvTeacher'");
    target.xtvTeacher = finder.castView(view, R.id.xtv_teacher, "field 'xtvTeacher'");
    view = finder.findRequiredView(source, R.id.xtv_look_num, "field 'xtvLookNum'");
    target.xtvLookNum = finder.castView(view, R.id.xtv_look_num, "field 'xtvLookNum'");
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    // ivShare and xtvShareCount get no listener; share taps are caught by their llShare container
    // just below. The report icon and llReport follow the same pattern.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.xtv_share_count, "field 'xtvShareCount'");
    target.xtvShareCount = finder.castView(view, R.id.xtv_share_count, "field 'xtvShareCount'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    view = finder.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onClick'");
    target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ware_info, "field 'llWareInfo'");
    target.llWareInfo = finder.castView(view, R.id.ll_ware_info, "field 'llWareInfo'");
    view = finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'");
    target.xtvContent = finder.castView(view, R.id.xtv_content, "field 'xtvContent'");
    view = finder.findRequiredView(source, R.id.iv_consultation, "field 'ivConsultation'");
    target.ivConsultation = finder.castView(view, R.id.iv_consultation, "field 'ivConsultation'");
    view = finder.findRequiredView(source, R.id.txv_consultation, "field 'txvConsultation'");
    target.txvConsultation = finder.castView(view, R.id.txv_consultation, "field 'txvConsultation'");
    view = finder.findRequiredView(source, R.id.txv_buy, "field 'txvBuy' and method 'onClick'");
    target.txvBuy = finder.castView(view, R.id.txv_buy, "field 'txvBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'");
    target.bottomMenu = finder.castView(view, R.id.bottom_menu, "field 'bottomMenu'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'llDetails'");
    target.llDetails = finder.castView(view, R.id.ll_details, "field 'llDetails'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // ibReport, ibShare and ibDown are bound as fields only; no click handling is attached to them
    // here.
    view = finder.findRequiredView(source, R.id.ib_report, "field 'ibReport'");
    target.ibReport = finder.castView(view, R.id.ib_report, "field 'ibReport'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ibShare'");
    target.ibShare = finder.castView(view, R.id.ib_share, "field 'ibShare'");
    view = finder.findRequiredView(source, R.id.ib_down, "field 'ibDown'");
    target.ibDown = finder.castView(view, R.id.ib_down, "field 'ibDown'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // No cast is needed because the bottomLine field is a plain View.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    target.ivCourseIndexBanner = finder.castView(view, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    // This listener is also what the activity reaches through ibPlay.performClick, both from the
    // course title tap and from auto-play once the detail has loaded.
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onClick'");
    target.ibPlay = finder.castView(view, R.id.ib_play, "field 'ibPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The final binding is written inline without the shared local, and gets no listener.
    target.ivMaskBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_mask_bg, "field 'ivMaskBg'"), R.id.iv_mask_bg, "field 'ivMaskBg'");
  }

  /**
   * Resets each of the 32 fields assigned in bind to null, in the same order. After this, any
   * access to them from the activity throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.detailPlayer = null;
    target.ivCreatorHead = null;
    target.xtvCreatorName = null;
    target.xtvFansCount = null;
    target.xbIsFollow = null;
    target.txvCourseName = null;
    target.xtvUniversity = null;
    target.xtvTeacher = null;
    target.xtvLookNum = null;
    target.xtvTime = null;
    target.ivShare = null;
    target.xtvShareCount = null;
    target.llShare = null;
    target.ivReport = null;
    target.llReport = null;
    target.llWareInfo = null;
    target.xtvContent = null;
    target.ivConsultation = null;
    target.txvConsultation = null;
    target.txvBuy = null;
    target.bottomMenu = null;
    target.llDetails = null;
    target.rlRoot = null;
    target.toolbarTitle = null;
    target.ibReport = null;
    target.ibShare = null;
    target.ibDown = null;
    target.bottomLine = null;
    target.toolbar = null;
    target.ivCourseIndexBanner = null;
    target.ibPlay = null;
    target.ivMaskBg = null;
  }
}
