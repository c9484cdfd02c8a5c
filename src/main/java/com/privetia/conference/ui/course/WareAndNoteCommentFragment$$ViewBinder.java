/*
 * Connects the comment fragment's five view fields to the inflated layout and wires the comment
 * button's clicks. It looks up each view by id through the ButterKnife finder, casts it, and
 * stores it on the target, then routes clicks to target.onClick through a debouncing listener.
 * unbind clears the same five fields.
 */
package com.privetia.conference.ui.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;

public class WareAndNoteCommentFragment$$ViewBinder<T extends WareAndNoteCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is missing, so the layout
    // must contain every one of these views.
    target.rcvBase = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'");
    target.srlBase = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'");
    target.xetReply = (XEditText) finder.castView((View) finder.findRequiredView(source, R.id.xet_reply, "field 'xetReply'"), R.id.xet_reply, "field 'xetReply'");
    target.bottomMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'"), R.id.bottom_menu, "field 'bottomMenu'");
    target.llRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
    View view;
    view = finder.findRequiredView(source, R.id.comment_btn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listener is not removed here; only the field references are cleared.
    target.rcvBase = null;
    target.srlBase = null;
    target.xetReply = null;
    target.bottomMenu = null;
    target.llRoot = null;
  }
}
