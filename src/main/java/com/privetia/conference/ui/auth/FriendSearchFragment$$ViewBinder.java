/*
 * Wires the fragment's list view and pull-to-refresh layout from the inflated layout into its
 * fields, and clears both fields again when unbinding.
 */
package com.privetia.conference.ui.auth;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;

public class FriendSearchFragment$$ViewBinder<T extends FriendSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails on a missing id instead of returning null, and the quoted field
        // name is used in that failure message.
        target.rcvBase = finder.castView((View) finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'");
        target.srlBase = finder.castView((View) finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'");
    }

    @Override
    public void unbind(T target) {
        target.rcvBase = null;
        target.srlBase = null;
    }
}
