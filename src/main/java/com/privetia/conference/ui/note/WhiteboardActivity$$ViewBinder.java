/*
 * Binds the whiteboard screen's views to the activity's fields after layout inflation, and clears
 * them again. bind finds each required view by id through the ButterKnife finder and casts it to
 * the field's type. For the finish button and the two page buttons it also attaches a listener
 * that forwards to the activity's onClick. unbind nulls the same five fields.
 */
package com.privetia.conference.ui.note;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.o2ewblibs.view.EWBControl;

public class WhiteboardActivity$$ViewBinder<T extends WhiteboardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, so a missing view fails
        // here at bind time rather than later as a null field.
        target.ewbControl = (EWBControl) finder.castView((View) finder.findRequiredView(source, R.id.view_ewb, "field 'ewbControl'"), R.id.view_ewb, "field 'ewbControl'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.xtv_finish, "field 'xtvFinish' and method 'onClick'");
        target.xtvFinish = (XTextView) finder.castView(view, R.id.xtv_finish, "field 'xtvFinish'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on finish does not run save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_page_down, "field 'tvPageDown' and method 'onClick'");
        target.tvPageDown = (XTextView) finder.castView(view, R.id.tv_page_down, "field 'tvPageDown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_page_up, "field 'tvPageUp' and method 'onClick'");
        target.tvPageUp = (XTextView) finder.castView(view, R.id.tv_page_up, "field 'tvPageUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbarTitle = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    }

    @Override
    public void unbind(T target) {
        target.ewbControl = null;
        target.xtvFinish = null;
        target.tvPageDown = null;
        target.tvPageUp = null;
        target.toolbarTitle = null;
    }
}
