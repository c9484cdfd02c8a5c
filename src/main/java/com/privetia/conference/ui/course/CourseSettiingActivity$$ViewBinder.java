/*
 * Connects CourseSettiingActivity's view fields and click handling to its inflated layout. bind
 * looks up each id under source through the finder, casts the view to the field's declared type
 * and stores it on the target. Sixteen of the views also get a debouncing click listener that
 * forwards to the target's single onClick, which tells them apart by view id. unbind clears the
 * same field references, so bind must run after the layout is set and before any field is read.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * T is bounded by the activity class, so each target field assignment below is checked against the
 * field types that class declares.
 */
public class CourseSettiingActivity$$ViewBinder<T extends com.privetia.conference.ui.course.CourseSettiingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block reads it right after its own
    // findRequiredView, so a listener is always attached to the view just found.
    View view;
    // findRequiredView throws when the id is not present under source, and the quoted description
    // is used only to name the missing field or method in that error message.
    view = finder.findRequiredView(source, R.id.rec_users, "field 'recUsers'");
    // castView turns the plain View into the field's type, here a RecyclerView, so a layout
    // element of another class fails at bind time rather than at first use.
    target.recUsers = finder.castView(view, R.id.rec_users, "field 'recUsers'");
    view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    // Each click-bound view gets its own listener instance, yet all of them call the same
    // target.onClick; DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap
    // does not, for example, start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The notice text and its enclosing layout (ll_notice further down) are both clickable;
    // onClick handles the two ids in one shared case.
    view = finder.findRequiredView(source, R.id.xtv_notice, "field 'xtvNotice' and method 'onClick'");
    target.xtvNotice = finder.castView(view, R.id.xtv_notice, "field 'xtvNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three switches get no listener here; the activity attaches its own checked-change
    // listener only after filling them from server data.
    view = finder.findRequiredView(source, R.id.sw_is_invitation, "field 'swIsInvitation'");
    target.swIsInvitation = finder.castView(view, R.id.sw_is_invitation, "field 'swIsInvitation'");
    view = finder.findRequiredView(source, R.id.sw_is_ask, "field 'swIsAsk'");
    target.swIsAsk = finder.castView(view, R.id.sw_is_ask, "field 'swIsAsk'");
    view = finder.findRequiredView(source, R.id.ll_ware, "field 'llWare'");
    target.llWare = finder.castView(view, R.id.ll_ware, "field 'llWare'");
    view = finder.findRequiredView(source, R.id.ll_note, "field 'llNote'");
    target.llNote = finder.castView(view, R.id.ll_note, "field 'llNote'");
    view = finder.findRequiredView(source, R.id.sw_is_hidden, "field 'swIsHidden'");
    target.swIsHidden = finder.castView(view, R.id.sw_is_hidden, "field 'swIsHidden'");
    // The exit, end and publish buttons route through onClick too, where each first opens a
    // confirmation dialog before any request is sent.
    view = finder.findRequiredView(source, R.id.xb_exit_course, "field 'xbExitCourse' and method 'onClick'");
    target.xbExitCourse = finder.castView(view, R.id.xb_exit_course, "field 'xbExitCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_invitation, "field 'llIsInvitation'");
    target.llIsInvitation = finder.castView(view, R.id.ll_is_invitation, "field 'llIsInvitation'");
    view = finder.findRequiredView(source, R.id.ll_is_hidden, "field 'llIsHidden'");
    target.llIsHidden = finder.castView(view, R.id.ll_is_hidden, "field 'llIsHidden'");
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_notice_edit, "field 'xtvNoticeEdit'");
    target.xtvNoticeEdit = finder.castView(view, R.id.xtv_notice_edit, "field 'xtvNoticeEdit'");
    view = finder.findRequiredView(source, R.id.xb_end_course, "field 'xbEndCourse' and method 'onClick'");
    target.xbEndCourse = finder.castView(view, R.id.xb_end_course, "field 'xbEndCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xb_push_course, "field 'xbPushCourse' and method 'onClick'");
    target.xbPushCourse = finder.castView(view, R.id.xb_push_course, "field 'xbPushCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The percentage text is the click target that opens the number editor, while llPercentage
    // below is bound only so the activity can show or hide the whole row.
    view = finder.findRequiredView(source, R.id.xtv_percentage, "field 'xtvPercentage' and method 'onClick'");
    target.xtvPercentage = finder.castView(view, R.id.xtv_percentage, "field 'xtvPercentage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percentage, "field 'llPercentage'");
    target.llPercentage = finder.castView(view, R.id.ll_percentage, "field 'llPercentage'");
    // The question-mark icon is bound both as a field and as a click target; its click opens the
    // percentage explanation dialog.
    view = finder.findRequiredView(source, R.id.iv_question_mark, "field 'ivQuestionMark' and method 'onClick'");
    target.ivQuestionMark = finder.castView(view, R.id.iv_question_mark, "field 'ivQuestionMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_authorized, "field 'llAuthorized' and method 'onClick'");
    target.llAuthorized = finder.castView(view, R.id.ll_authorized, "field 'llAuthorized'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onClick'");
    target.llReview = finder.castView(view, R.id.ll_review, "field 'llReview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_push_shop, "field 'llPushShop' and method 'onClick'");
    target.llPushShop = finder.castView(view, R.id.ll_push_shop, "field 'llPushShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views have no field on the activity, so the lookup exists only to attach the
    // click listener; a missing id still throws, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_look_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_qr_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_ware, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_note, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_content, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the 22 fields assigned in bind so the activity no longer holds its views; the click
   * listeners stay on the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.recUsers = null;
    target.xtvName = null;
    target.xtvNotice = null;
    target.swIsInvitation = null;
    target.swIsAsk = null;
    target.llWare = null;
    target.llNote = null;
    target.swIsHidden = null;
    target.xbExitCourse = null;
    target.llIsInvitation = null;
    target.llIsHidden = null;
    target.llNotice = null;
    target.xtvNoticeEdit = null;
    target.xbEndCourse = null;
    target.xbPushCourse = null;
    target.xtvPercentage = null;
    target.llPercentage = null;
    target.ivQuestionMark = null;
    target.llContent = null;
    target.llAuthorized = null;
    target.llReview = null;
    target.llPushShop = null;
  }
}
