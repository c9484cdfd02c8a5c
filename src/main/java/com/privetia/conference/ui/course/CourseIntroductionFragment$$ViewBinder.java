/*
 * Binds the views of CourseIntroductionFragment's layout to the fragment's fields and wires its
 * clickable views to the fragment's single onClick handler. bind looks each view up by its R.id in
 * the given source, casts it to the field's type, and stores it on the target. Six views get a
 * debounced listener that forwards to target.onClick, which tells them apart by view id. unbind
 * clears the same fields so the fragment keeps no references to a destroyed view hierarchy.
 */
package com.privetia.conference.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class CourseIntroductionFragment$$ViewBinder<T extends CourseIntroductionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The target is captured as final because the anonymous listeners below call target.onClick long
   * after bind returns. Each description string, such as "field 'txvCourseName'", is used by
   * ButterKnife in the error it raises when the id is absent or the cast fails, so every binding
   * here is required.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView is given the same id and description again so a type mismatch reports which field
    // failed.
    target.txvCourseName = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.txv_course_name, "field 'txvCourseName'"), R.id.txv_course_name, "field 'txvCourseName'");
    target.xtvUniversity = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_university, "field 'xtvUniversity'"), R.id.xtv_university, "field 'xtvUniversity'");
    target.xtvLookNum = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_look_num, "field 'xtvLookNum'"), R.id.xtv_look_num, "field 'xtvLookNum'");
    target.xtvTeacher = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_teacher, "field 'xtvTeacher'"), R.id.xtv_teacher, "field 'xtvTeacher'");
    target.xtvTime = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'"), R.id.xtv_time, "field 'xtvTime'");
    target.xtvContent = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'"), R.id.xtv_content, "field 'xtvContent'");
    // The shared local view is reused wherever a binding also needs a click listener, so the
    // lookup happens only once for the field and the listener.
    view = (View) finder.findRequiredView(source, R.id.txv_join_course, "field 'txvJoinCourse' and method 'onClick'");
    target.txvJoinCourse = (XTextView) finder.castView(view, R.id.txv_join_course, "field 'txvJoinCourse'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, which keeps double
    // taps from sending two requests through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'"), R.id.bottom_menu, "field 'bottomMenu'");
    // bottomLine is declared as a plain View, so the found view is assigned without a castView
    // step.
    target.bottomLine = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.ivShare = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
    view = (View) finder.findRequiredView(source, R.id.iv_creator_head, "field 'ivCreatorHead' and method 'onClick'");
    target.ivCreatorHead = (ImageView) finder.castView(view, R.id.iv_creator_head, "field 'ivCreatorHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xtv_creator_name, "field 'xtvCreatorName' and method 'onClick'");
    target.xtvCreatorName = (XTextView) finder.castView(view, R.id.xtv_creator_name, "field 'xtvCreatorName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.xtvFansCount = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount'"), R.id.xtv_fans_count, "field 'xtvFansCount'");
    view = (View) finder.findRequiredView(source, R.id.xb_is_follow, "field 'xbIsFollow' and method 'onClick'");
    target.xbIsFollow = (XTextView) finder.castView(view, R.id.xb_is_follow, "field 'xbIsFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.xtvShareCount = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_share_count, "field 'xtvShareCount'"), R.id.xtv_share_count, "field 'xtvShareCount'");
    target.xtvCollectionCount = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_collection_count, "field 'xtvCollectionCount'"), R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    target.ivCollection = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'"), R.id.iv_collection, "field 'ivCollection'");
    // ll_share and ll_collection have no field on the fragment and are looked up only to attach
    // the click forwarder. Their clicks reach onClick just like those of the bound views.
    view = (View) finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the same 17 fields that bind sets. The click listeners stay attached to the views and
   * are released together with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.txvCourseName = null;
    target.xtvUniversity = null;
    target.xtvLookNum = null;
    target.xtvTeacher = null;
    target.xtvTime = null;
    target.xtvContent = null;
    target.txvJoinCourse = null;
    target.bottomMenu = null;
    target.bottomLine = null;
    target.ivShare = null;
    target.ivCreatorHead = null;
    target.xtvCreatorName = null;
    target.xtvFansCount = null;
    target.xbIsFollow = null;
    target.xtvShareCount = null;
    target.xtvCollectionCount = null;
    target.ivCollection = null;
  }
}
