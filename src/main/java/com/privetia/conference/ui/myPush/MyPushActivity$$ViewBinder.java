/*
 * Connects MyPushActivity's annotated fields to the views in its layout, and routes taps on the
 * menu text to the activity's onClick; unbind clears those fields again. bind must run after the
 * layout is set, because each lookup is required and throws if its id is not found. unbind nulls
 * the same five fields, so the activity stops holding its views.
 */
package com.privetia.conference.ui.myPush;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;

public class MyPushActivity$$ViewBinder<T extends MyPushActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager_detail, "field 'pagerDetail'");
        target.pagerDetail = finder.castView(view, R.id.pager_detail, "field 'pagerDetail'");
        view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
        target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        // The xtv_menu view both fills the xtvMenu field and receives the click handler, so its
        // description names both uses for the error message if the view is missing.
        view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu' and method 'onClick'");
        target.xtvMenu = finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
        // DebouncingOnClickListener ignores repeat taps that arrive before the previous one has
        // been handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listener stays attached to the view
        // itself.
        target.pagerDetail = null;
        target.vpDetail = null;
        target.toolbar = null;
        target.ivAdd = null;
        target.xtvMenu = null;
    }
}
