/*
 * Looks up the fragment's three required views by id and assigns them to its list, refresh-layout
 * and banner fields, then nulls those fields in unbind so the fragment keeps no reference to a
 * destroyed view tree.
 */
package com.privetia.conference.ui.goods;

import android.view.View;

import com.privetia.conference.R;

public class GoodsBaseFragment$$ViewBinder<T extends com.privetia.conference.ui.goods.GoodsBaseFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in the given description, if the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'");
        target.rcvBase = finder.castView(view, R.id.rcv_base, "field 'rcvBase'");
        view = finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'");
        target.srlBase = finder.castView(view, R.id.srl_base, "field 'srlBase'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    }

    @Override
    public void unbind(T target) {
        target.rcvBase = null;
        target.srlBase = null;
        target.banner = null;
    }
}
