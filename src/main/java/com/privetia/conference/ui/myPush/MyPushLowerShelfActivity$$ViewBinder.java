/*
 * Finds the RecyclerView and SwipeRefreshLayout of MyPushLowerShelfActivity by id and assigns them
 * to its fields, throwing if either id is missing from the layout; unbind sets both fields back to
 * null.
 */
package com.privetia.conference.ui.myPush;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class MyPushLowerShelfActivity$$ViewBinder<T extends MyPushLowerShelfActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookups run in order, so the first view that is missing stops the binding.
        view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
        target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
        view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
        target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
    }

    @Override
    public void unbind(T target) {
        target.rcvBase = null;
        target.srlBase = null;
    }
}
