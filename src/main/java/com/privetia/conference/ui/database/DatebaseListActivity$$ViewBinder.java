/*
 * Binds the activity's list, refresh layout and add button by view id, failing if a required view
 * is missing, and sends taps on the add button to the activity's onClick; unbind clears the three
 * fields again.
 */
package com.privetia.conference.ui.database;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class DatebaseListActivity$$ViewBinder<T extends DatebaseListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
        target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
        view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
        target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
        view = finder.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onClick'");
        target.ibAdd = finder.castView(view, R.id.ib_add, "field 'ibAdd'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single call to the
        // target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views that are no longer bound.
        target.rcvBase = null;
        target.srlBase = null;
        target.ibAdd = null;
    }
}
