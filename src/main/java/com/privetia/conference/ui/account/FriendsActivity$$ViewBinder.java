/*
 * Assigns FriendsActivity's vpVip pager and pagerCourseVip tab strip from the layout in bind,
 * failing if either id is absent, and nulls both fields in unbind.
 */
package com.privetia.conference.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;

public class FriendsActivity$$ViewBinder<T extends com.privetia.conference.ui.account.FriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_vip, "field 'vpVip'");
    target.vpVip = finder.castView(view, R.id.vp_vip, "field 'vpVip'");
    view = finder.findRequiredView(source, R.id.pager_course_vip, "field 'pagerCourseVip'");
    target.pagerCourseVip = finder.castView(view, R.id.pager_course_vip, "field 'pagerCourseVip'");
  }

  /**
   * No listeners are attached here, so unbind only clears the two fields.
   */
  @Override public void unbind(T target) {
    target.vpVip = null;
    target.pagerCourseVip = null;
  }
}
