/*
 * Looks up the three views a ShopCardActivity needs by their ids in the given source and stores
 * them in its fields, then sets those fields back to null on unbind. bind has to run before the
 * activity uses the fields.
 */
package com.privetia.conference.ui.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class ShopCardActivity$$ViewBinder<T extends ShopCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an error naming the quoted field if the id is missing, and
        // castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
        target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
        view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
        target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
        view = finder.findRequiredView(source, R.id.xtv_menu, "field 'xtvMenu'");
        target.xtvMenu = finder.castView(view, R.id.xtv_menu, "field 'xtvMenu'");
    }

    @Override
    public void unbind(T target) {
        // These lines drop the activity's references to the bound views, and the activity calls
        // this from onDestroy.
        target.rcvBase = null;
        target.srlBase = null;
        target.xtvMenu = null;
    }
}
