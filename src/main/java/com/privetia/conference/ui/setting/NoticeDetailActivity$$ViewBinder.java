/*
 * Binds NoticeDetailActivity's title, time and description views by id. Each lookup is required,
 * so a missing view makes bind fail with a message naming the field. unbind nulls the three
 * fields, and after that the activity must not use them.
 */
package com.privetia.conference.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.xtvNoticeTitle = finder.castView(finder.findRequiredView(source, R.id.xtv_notice_title, "field 'xtvNoticeTitle'"), R.id.xtv_notice_title, "field 'xtvNoticeTitle'");
    target.xtvNoticeTime = finder.castView(finder.findRequiredView(source, R.id.xtv_notice_time, "field 'xtvNoticeTime'"), R.id.xtv_notice_time, "field 'xtvNoticeTime'");
    target.xtvNoticeDec = finder.castView(finder.findRequiredView(source, R.id.xtv_notice_dec, "field 'xtvNoticeDec'"), R.id.xtv_notice_dec, "field 'xtvNoticeDec'");
  }

  @Override
  public void unbind(T target) {
    target.xtvNoticeTitle = null;
    target.xtvNoticeTime = null;
    target.xtvNoticeDec = null;
  }
}
