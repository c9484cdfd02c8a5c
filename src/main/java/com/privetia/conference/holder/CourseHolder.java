/*
 * Binds one course to a list row by filling the row's text views and loading its rounded cover
 * from the course's data. Each update call resets every view, so a recycled row never keeps a
 * value from the course it showed before.
 */
package com.privetia.conference.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.utils.GlideUtils;

/**
 * A course row (adapter_item_course) of a grouped list: title, description, university, view
 * count and cover, as CourseAdapter shows them.
 */
public class CourseHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView description;
    private final TextView university;
    private final TextView views;
    private final ImageView cover;

    public CourseHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.xtv_course_name);
        description = (TextView) itemView.findViewById(R.id.xtv_course_dec);
        university = (TextView) itemView.findViewById(R.id.xtv_university);
        // Despite the view id, this field shows the course's view count.
        views = (TextView) itemView.findViewById(R.id.xtv_teacher_name);
        cover = (ImageView) itemView.findViewById(R.id.iv_course_image);
    }

    public void update(CourseModel item) {
        name.setText(item.getTitle());
        description.setText(item.getDescription());
        university.setText(item.getUniversity());
        // Counts below 1000 are shown whole; larger ones are cut to whole thousands by integer
        // division, so 999 shows "999" and 1500 shows "1k+".
        views.setText(item.getCountView() < 1000 ? item.getCountView() + "" : String.format("%sk+", item.getCountView() / 1000));
        // A missing or empty cover filename falls back to the placeholder drawable, so a reused
        // row never shows the previous course's cover.
        if (!TextUtils.isEmpty(item.getCoverFilename())) {
            GlideUtils.setPicIntoViewRound(cover, item.getCoverFilename(), R.drawable.default_ware_bg);
        } else {
            GlideUtils.setPicIntoViewRound(cover, R.drawable.default_ware_bg, R.drawable.default_ware_bg);
        }
    }
}
