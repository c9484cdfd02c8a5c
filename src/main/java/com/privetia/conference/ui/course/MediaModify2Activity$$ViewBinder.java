/*
 * Connects MediaModify2Activity's view fields to the views in its inflated layout and routes their
 * clicks back to the activity. bind looks up each id in source through the ButterKnife Finder and
 * casts the view into the matching field. For the ids listed in the activity's @OnClick, it also
 * attaches a debouncing listener that forwards to target.onClick. unbind clears the same fields,
 * so bind must run before any field is read, and unbind only once the views are no longer used.
 */
package com.privetia.conference.ui.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

/**
 * ButterKnife finds this binder by the activity's class name plus the $$ViewBinder suffix.
 * ButterKnife.bind(this) in onCreate passes the activity as both target and source.
 */
public class MediaModify2Activity$$ViewBinder<T extends MediaModify2Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, which throws with the given description when an id is
     * absent from the layout. A layout missing any of these ids therefore fails the whole bind
     * instead of leaving a null field. The local view is reused for each id in turn, and each
     * listener goes on the view found just before it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and onClick; it is used only in the exception
        // message if the lookup or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.iv_course_logo, "field 'ivCourseLogo' and method 'onClick'");
        target.ivCourseLogo = (ImageView) finder.castView(view, R.id.iv_course_logo, "field 'ivCourseLogo'");
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap calls target.onClick once. Every listener here forwards to that same
        // method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_add_course_logo, "field 'ivAddCourseLogo' and method 'onClick'");
        target.ivAddCourseLogo = (ImageView) finder.castView(view, R.id.iv_add_course_logo, "field 'ivAddCourseLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo' and method 'onClick'");
        target.xtvAddCourseLogo = (XTextView) finder.castView(view, R.id.xtv_add_course_logo, "field 'xtvAddCourseLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that have no @OnClick entry are only looked up and cast; no listener is set on
        // them.
        view = (View) finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
        target.llAdd = (LinearLayout) finder.castView(view, R.id.ll_add, "field 'llAdd'");
        view = (View) finder.findRequiredView(source, R.id.iv_type_image, "field 'ivTypeImage'");
        target.ivTypeImage = (ImageView) finder.castView(view, R.id.iv_type_image, "field 'ivTypeImage'");
        view = (View) finder.findRequiredView(source, R.id.xtv_name_show, "field 'xtvNameShow'");
        target.xtvNameShow = (XTextView) finder.castView(view, R.id.xtv_name_show, "field 'xtvNameShow'");
        view = (View) finder.findRequiredView(source, R.id.xtv_file_size, "field 'xtvFileSize'");
        target.xtvFileSize = (XTextView) finder.castView(view, R.id.xtv_file_size, "field 'xtvFileSize'");
        view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = (View) finder.findRequiredView(source, R.id.layout_change_file, "field 'layoutChangeFile' and method 'onClick'");
        target.layoutChangeFile = (RelativeLayout) finder.castView(view, R.id.layout_change_file, "field 'layoutChangeFile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
        target.xtvName = (XTextView) finder.castView(view, R.id.xtv_name, "field 'xtvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_classify, "field 'xtvClassify' and method 'onClick'");
        target.xtvClassify = (XTextView) finder.castView(view, R.id.xtv_classify, "field 'xtvClassify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_subject, "field 'xtvSubject' and method 'onClick'");
        target.xtvSubject = (XTextView) finder.castView(view, R.id.xtv_subject, "field 'xtvSubject'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_introduce, "field 'xtvIntroduce' and method 'onClick'");
        target.xtvIntroduce = (XTextView) finder.castView(view, R.id.xtv_introduce, "field 'xtvIntroduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The save button's click reaches save() through onClick; debouncing keeps a double tap
        // from starting two save flows.
        view = (View) finder.findRequiredView(source, R.id.xb_save, "field 'xbSave' and method 'onClick'");
        target.xbSave = (XButton) finder.castView(view, R.id.xb_save, "field 'xbSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_to_where, "field 'xtvToWhere'");
        target.xtvToWhere = (XTextView) finder.castView(view, R.id.xtv_to_where, "field 'xtvToWhere'");
        view = (View) finder.findRequiredView(source, R.id.xtv_to_where_click, "field 'xtvToWhereClick'");
        target.xtvToWhereClick = (XTextView) finder.castView(view, R.id.xtv_to_where_click, "field 'xtvToWhereClick'");
        // Bound as a plain View, so no cast is needed; the activity only changes its visibility.
        view = (View) finder.findRequiredView(source, R.id.view_to_where, "field 'viewToWhere'");
        target.viewToWhere = view;
        // The whole destination row gets the listener, not just the text inside it.
        view = (View) finder.findRequiredView(source, R.id.ll_to_where, "field 'llToWhere' and method 'onClick'");
        target.llToWhere = (LinearLayout) finder.castView(view, R.id.ll_to_where, "field 'llToWhere'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id reads as a text view but the field is an XEditText; castView throws if the
        // view at this id is not one.
        view = (View) finder.findRequiredView(source, R.id.xtv_price, "field 'xetPrice'");
        target.xetPrice = (XEditText) finder.castView(view, R.id.xtv_price, "field 'xetPrice'");
        view = (View) finder.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime'");
        target.llStartTime = (LinearLayout) finder.castView(view, R.id.ll_start_time, "field 'llStartTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'");
        target.llEndTime = (LinearLayout) finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = (XTextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The start and end time text views get listeners, but their LinearLayout containers do
        // not, so only taps on the text open the picker.
        view = (View) finder.findRequiredView(source, R.id.xtv_start_time, "field 'xtvStartTime' and method 'onClick'");
        target.xtvStartTime = (XTextView) finder.castView(view, R.id.xtv_start_time, "field 'xtvStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xtv_end_time, "field 'xtvEndTime' and method 'onClick'");
        target.xtvEndTime = (XTextView) finder.castView(view, R.id.xtv_end_time, "field 'xtvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the same 26 fields that bind assigned; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivCourseLogo = null;
        target.ivAddCourseLogo = null;
        target.xtvAddCourseLogo = null;
        target.llAdd = null;
        target.ivTypeImage = null;
        target.xtvNameShow = null;
        target.xtvFileSize = null;
        target.layoutContent = null;
        target.ivRight = null;
        target.layoutChangeFile = null;
        target.xtvName = null;
        target.xtvClassify = null;
        target.xtvSubject = null;
        target.xtvIntroduce = null;
        target.xbSave = null;
        target.xtvToWhere = null;
        target.xtvToWhereClick = null;
        target.viewToWhere = null;
        target.llToWhere = null;
        target.xetPrice = null;
        target.llStartTime = null;
        target.llEndTime = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.xtvStartTime = null;
        target.xtvEndTime = null;
    }
}
