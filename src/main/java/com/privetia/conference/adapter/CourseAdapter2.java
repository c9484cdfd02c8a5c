/*
 * Shows courses grouped under headers: each XHeaderModel is one group drawn by a HeaderHolder, and
 * each CourseModel in its data list becomes a child row drawn by a CourseHolder using the same row
 * layout as CourseAdapter. GroupRecyclerAdapter calls the create and bind methods below, passing a
 * group position into the groups list and a child position into that group's data list.
 */
package com.privetia.conference.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.privetia.conference.R;
import com.privetia.conference.holder.CourseHolder;
import com.privetia.conference.holder.HeaderHolder;
import com.privetia.conference.mvp.model.XHeaderModel;
import com.privetia.conference.mvp.model.course.CourseModel;

import java.util.List;

public class CourseAdapter2 extends GroupRecyclerAdapter<XHeaderModel<CourseModel>, HeaderHolder<CourseModel>, CourseHolder> {


    public CourseAdapter2(List<XHeaderModel<CourseModel>> groups) {
        super(groups);

    }




    @Override
    protected HeaderHolder<CourseModel> onCreateGroupViewHolder(ViewGroup parent) {
        return new HeaderHolder<>(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_header, parent, false));
    }

    @Override
    protected CourseHolder onCreateChildViewHolder(ViewGroup parent) {
        return new CourseHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_course, parent, false));
    }

    @Override
    protected void onBindGroupViewHolder(HeaderHolder<CourseModel> holder, int position) {
        // The holder receives the whole group, header and list, not a single course.
        holder.update(getGroup(position));

    }

    @Override
    protected void onBindChildViewHolder(CourseHolder holder, int groupPosition, int childPosition) {


        // childPosition indexes the group's data list, so that list must still have the size
        // getChildCount reported.
        holder.update(getGroup(groupPosition).getData().get(childPosition));
    }

    @Override
    protected int getChildCount(XHeaderModel<CourseModel> group) {
        // The group's data list must be non-null; an empty list gives a header with no rows.
        return group.getData().size();
    }
}
