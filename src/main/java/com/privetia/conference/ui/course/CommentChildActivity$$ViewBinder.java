/*
 * Connects a CommentChildActivity's layout to its fields and click handler. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. For the head image,
 * follow label, comment button and more icon it also installs a click listener that forwards to
 * target.onClick. unbind clears the fourteen view fields so the target stops holding its views
 * once its layout is gone.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

/**
 * The type bound T must be CommentChildActivity or a subclass, because every assignment writes
 * that class's package-visible view fields directly.
 */
public class CommentChildActivity$$ViewBinder<T extends com.privetia.conference.ui.course.CommentChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, so each listener is attached to the
    // view found just before it.
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // The debouncing listener drops a rapid repeat tap before it reaches target.onClick, which
    // then branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields get only a lookup and cast; no listener is attached.
    view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName'");
    target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
    view = finder.findRequiredView(source, R.id.xtv_is_follow, "field 'xtvIsFollow' and method 'onClick'");
    target.xtvIsFollow = finder.castView(view, R.id.xtv_is_follow, "field 'xtvIsFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_layer, "field 'xtvLayer'");
    target.xtvLayer = finder.castView(view, R.id.xtv_layer, "field 'xtvLayer'");
    view = finder.findRequiredView(source, R.id.xtv_time, "field 'xtvTime'");
    target.xtvTime = finder.castView(view, R.id.xtv_time, "field 'xtvTime'");
    view = finder.findRequiredView(source, R.id.xtv_content, "field 'xtvContent'");
    target.xtvContent = finder.castView(view, R.id.xtv_content, "field 'xtvContent'");
    view = finder.findRequiredView(source, R.id.ll_father_msg, "field 'llFatherMsg'");
    target.llFatherMsg = finder.castView(view, R.id.ll_father_msg, "field 'llFatherMsg'");
    view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
    target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
    view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
    target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    view = finder.findRequiredView(source, R.id.xtv_msg_count, "field 'xtvMsgCount'");
    target.xtvMsgCount = finder.castView(view, R.id.xtv_msg_count, "field 'xtvMsgCount'");
    view = finder.findRequiredView(source, R.id.xet_reply, "field 'xetReply'");
    target.xetReply = finder.castView(view, R.id.xet_reply, "field 'xetReply'");
    // The comment button is both stored as a field and routed to onClick, like the head image and
    // follow label.
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = finder.castView(view, R.id.comment_btn, "field 'commentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'");
    target.bottomMenu = finder.castView(view, R.id.bottom_menu, "field 'bottomMenu'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // The more icon has no field on the target, so there is no cast; it only gets the click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are nulled; the click listeners stay on the views.
    target.ivHead = null;
    target.xtvName = null;
    target.xtvIsFollow = null;
    target.xtvLayer = null;
    target.xtvTime = null;
    target.xtvContent = null;
    target.llFatherMsg = null;
    target.rcvBase = null;
    target.srlBase = null;
    target.xtvMsgCount = null;
    target.xetReply = null;
    target.commentBtn = null;
    target.bottomMenu = null;
    target.llRoot = null;
  }
}
