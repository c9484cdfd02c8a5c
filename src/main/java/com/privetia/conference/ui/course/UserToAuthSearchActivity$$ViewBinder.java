/*
 * Connects the activity's view fields to their layout views by id and sends clicks on four of them
 * to the activity's onClick. bind fills the fields and attaches the listeners, and unbind clears
 * the same ten fields so the activity no longer holds the views.
 */
package com.privetia.conference.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class UserToAuthSearchActivity$$ViewBinder<T extends com.privetia.conference.ui.course.UserToAuthSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each looked-up view. findRequiredView fails if the id is missing
        // from source and puts the description string in its error, and castView converts the view
        // to the field's declared type before it is stored on target.
        View view;
        view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
        target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
        view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
        target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
        // The back, clear, search and clear-all views each get a ButterKnife
        // DebouncingOnClickListener, which ignores a rapid repeat click. doClick passes on the
        // clicked view itself, so target.onClick can switch on v.getId() to tell the four apart.
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        // The listener is attached to the local view, which at this point is ib_back, the view
        // just cast into ibBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.xet_search, "field 'xetSearch'");
        target.xetSearch = finder.castView(view, R.id.xet_search, "field 'xetSearch'");
        view = finder.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
        target.ibClear = finder.castView(view, R.id.ib_clear, "field 'ibClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
        target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
        view = finder.findRequiredView(source, R.id.xtv_clear_all, "field 'xtvClearAll' and method 'onClick'");
        target.xtvClearAll = finder.castView(view, R.id.xtv_clear_all, "field 'xtvClearAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_history_bar, "field 'llHistoryBar'");
        target.llHistoryBar = finder.castView(view, R.id.ll_history_bar, "field 'llHistoryBar'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is set back to null here, ten in all. The click listeners
        // stay attached to the views themselves.
        target.rcvBase = null;
        target.srlBase = null;
        target.ibBack = null;
        target.xetSearch = null;
        target.ibClear = null;
        target.ibSearch = null;
        target.flowlayout = null;
        target.xtvClearAll = null;
        target.llHistoryBar = null;
        target.toolbar = null;
    }
}
