/*
 * Connects the views of the goods audit layout to the fields of a GoodsAuditActivity and routes
 * its clicks to that activity's onClick. bind walks the layout once, stores 23 views into fields
 * and attaches a debounced click listener to seven views. unbind clears those same 23 fields. bind
 * must run after the content view is set, because every lookup here is required.
 */
package com.privetia.conference.ui.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;

/**
 * Generic over T so that any subclass of GoodsAuditActivity gets the same bindings; the target's
 * bound fields must not be private, because this class writes them directly.
 */
public class GoodsAuditActivity$$ViewBinder<T extends GoodsAuditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself when
   * ButterKnife.bind(this) is called. Every lookup uses findRequiredView, so a layout missing any
   * listed ID makes bind fail rather than leave a null field. The description string names the
   * field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up by ID, then castView checks it against the field's declared
    // type, so changing a widget's type in the layout without changing the field raises an error
    // that names the field.
    view = finder.findRequiredView(source, R.id.ib_down, "field 'ibDown'");
    target.ibDown = finder.castView(view, R.id.ib_down, "field 'ibDown'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so no cast is needed and any widget type under this ID
    // is accepted.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    target.ivCourseIndexBanner = finder.castView(view, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    view = finder.findRequiredView(source, R.id.layout_player, "field 'layoutPlayer'");
    target.layoutPlayer = finder.castView(view, R.id.layout_player, "field 'layoutPlayer'");
    // The description names both the field and onClick because this ID feeds a field and a
    // listener; the listener goes onto the same view object that was cast into ibPlay.
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onClick'");
    target.ibPlay = finder.castView(view, R.id.ib_play, "field 'ibPlay'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // Every listener forwards to the single target.onClick, which switches on the clicked
        // view's ID, so a new clickable ID also needs a case there.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_player, "field 'detailPlayer'");
    target.detailPlayer = finder.castView(view, R.id.detail_player, "field 'detailPlayer'");
    view = finder.findRequiredView(source, R.id.iv_creator_head, "field 'ivCreatorHead' and method 'onClick'");
    target.ivCreatorHead = finder.castView(view, R.id.iv_creator_head, "field 'ivCreatorHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_creator_name, "field 'xtvCreatorName' and method 'onClick'");
    target.xtvCreatorName = finder.castView(view, R.id.xtv_creator_name, "field 'xtvCreatorName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount'");
    target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
    view = finder.findRequiredView(source, R.id.txv_course_name, "field 'txvCourseName' and method 'onClick'");
    target.txvCourseName = finder.castView(view, R.id.txv_course_name, "field 'txvCourseName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
    target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
    view = finder.findRequiredView(source, R.id.xtv_iv_rating, "field 'xtvIvRating'");
    target.xtvIvRating = finder.castView(view, R.id.xtv_iv_rating, "field 'xtvIvRating'");
    view = finder.findRequiredView(source, R.id.ll_rat, "field 'llRat'");
    target.llRat = finder.castView(view, R.id.ll_rat, "field 'llRat'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.xtv_share_count, "field 'xtvShareCount'");
    target.xtvShareCount = finder.castView(view, R.id.xtv_share_count, "field 'xtvShareCount'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    target.xtvCollectionCount = finder.castView(view, R.id.xtv_collection_count, "field 'xtvCollectionCount'");
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    view = finder.findRequiredView(source, R.id.ll_ware_info, "field 'llWareInfo'");
    target.llWareInfo = finder.castView(view, R.id.ll_ware_info, "field 'llWareInfo'");
    view = finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'");
    target.xtvContent = finder.castView(view, R.id.xtv_content, "field 'xtvContent'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine, like viewLine, is a plain View and is stored without a cast.
    target.bottomLine = view;
    // ib_report, txv_ok and txv_fail get a listener but no field, so the activity holds no
    // reference to these views and only sees them as the argument of onClick.
    view = finder.findRequiredView(source, R.id.ib_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txv_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txv_fail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are set back to null; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.ibDown = null;
    target.toolbar = null;
    target.viewLine = null;
    target.ivCourseIndexBanner = null;
    target.layoutPlayer = null;
    target.ibPlay = null;
    target.detailPlayer = null;
    target.ivCreatorHead = null;
    target.xtvCreatorName = null;
    target.xtvFansCount = null;
    target.txvCourseName = null;
    target.xtvTime = null;
    target.ivRating = null;
    target.xtvIvRating = null;
    target.llRat = null;
    target.ivShare = null;
    target.xtvShareCount = null;
    target.ivCollection = null;
    target.xtvCollectionCount = null;
    target.ivReport = null;
    target.llWareInfo = null;
    target.xtvContent = null;
    target.bottomLine = null;
  }
}
