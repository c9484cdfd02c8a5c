/*
 * Looks up each required view of a WareAndNoteDetailActivity by resource id, casts it to the
 * field's declared type and stores it on the target. It then attaches debounced click listeners
 * that forward ib_play, ib_report and ib_share taps to the activity's onClick. bind must run after
 * the activity's content view is set, because findRequiredView searches the given source. unbind
 * clears the same eleven fields so the activity no longer holds the views.
 */
package com.privetia.conference.ui.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;
import com.privetia.conference.libs.view.XViewPager;

public class WareAndNoteDetailActivity$$ViewBinder<T extends WareAndNoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field, or the method, in the error raised when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.pager_note_detail, "field 'pagerNoteDetail'");
    target.pagerNoteDetail = finder.castView(view, R.id.pager_note_detail, "field 'pagerNoteDetail'");
    view = finder.findRequiredView(source, R.id.view_line_underbanner, "field 'viewLineUnderbanner'");
    // view_line_underbanner and view_line are stored as plain View fields, so no cast step is
    // needed for them.
    target.viewLineUnderbanner = view;
    view = finder.findRequiredView(source, R.id.vp_detail_note, "field 'vpDetailNote'");
    target.vpDetailNote = finder.castView(view, R.id.vp_detail_note, "field 'vpDetailNote'");
    view = finder.findRequiredView(source, R.id.ib_down, "field 'ibDown'");
    target.ibDown = finder.castView(view, R.id.ib_down, "field 'ibDown'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    target.ivCourseIndexBanner = finder.castView(view, R.id.iv_course_index_banner, "field 'ivCourseIndexBanner'");
    view = finder.findRequiredView(source, R.id.layout_player, "field 'layoutPlayer'");
    target.layoutPlayer = finder.castView(view, R.id.layout_player, "field 'layoutPlayer'");
    // ib_play is both a field and a click target, so the same view is stored and then given a
    // listener; the description names both uses.
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onClick'");
    target.ibPlay = finder.castView(view, R.id.ib_play, "field 'ibPlay'");
    // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_player, "field 'detailPlayer'");
    target.detailPlayer = finder.castView(view, R.id.detail_player, "field 'detailPlayer'");
    view = finder.findRequiredView(source, R.id.iv_mask_bg, "field 'ivMaskBg'");
    target.ivMaskBg = finder.castView(view, R.id.iv_mask_bg, "field 'ivMaskBg'");
    // ib_report and ib_share are bound only for clicks; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.ib_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared here; the listeners set in bind stay attached to their
    // views.
    target.pagerNoteDetail = null;
    target.viewLineUnderbanner = null;
    target.vpDetailNote = null;
    target.ibDown = null;
    target.toolbar = null;
    target.viewLine = null;
    target.ivCourseIndexBanner = null;
    target.layoutPlayer = null;
    target.ibPlay = null;
    target.detailPlayer = null;
    target.ivMaskBg = null;
  }
}
