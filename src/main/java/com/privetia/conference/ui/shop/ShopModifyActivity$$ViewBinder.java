/*
 * Generated ButterKnife binder for ShopModifyActivity. It is driven by ButterKnife.bind in the
 * activity's onCreate and by ButterKnife.unbind in its onDestroy. bind finds each required view in
 * the source, casts it and stores it in the matching activity field. It gives six of the views a
 * debouncing click listener that forwards to target.onClick, while llAdd is only stored. unbind
 * clears all seven fields so the activity stops holding its views.
 */
package com.privetia.conference.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;

public class ShopModifyActivity$$ViewBinder<T extends ShopModifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method, and ButterKnife puts it in the error
        // when a required view is missing. DebouncingOnClickListener drops a click that comes too
        // soon after another, so a quick double tap calls onClick once.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_logo, "field 'ivAddLogo' and method 'onClick'");
        target.ivAddLogo = finder.castView(view, R.id.iv_add_logo, "field 'ivAddLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.xtv_add_logo, "field 'xtvAddLogo' and method 'onClick'");
        target.xtvAddLogo = finder.castView(view, R.id.xtv_add_logo, "field 'xtvAddLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // llAdd only has its visibility changed by the activity, so it is looked up and cast
        // without a listener.
        target.llAdd = finder.castView(finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'"), R.id.ll_add, "field 'llAdd'");
        view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
        target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.xtv_introduce, "field 'xtvIntroduce' and method 'onClick'");
        target.xtvIntroduce = finder.castView(view, R.id.xtv_introduce, "field 'xtvIntroduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.xb_save, "field 'xbSave' and method 'onClick'");
        target.xbSave = finder.castView(view, R.id.xb_save, "field 'xbSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields must match the ones assigned in bind, or a view would stay referenced after
        // unbinding.
        target.ivLogo = null;
        target.ivAddLogo = null;
        target.xtvAddLogo = null;
        target.llAdd = null;
        target.xtvName = null;
        target.xtvIntroduce = null;
        target.xbSave = null;
    }
}
