/*
 * Binds members into grid cells that show the nickname, the avatar, and a mine marker when the
 * member's uid equals the uid given to the constructor. A tap anywhere on the cell is forwarded to
 * onItemClick with that member. There is no swipe and no keyword highlighting.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

/**
 * @describe 课程成员列表adapater
 */


public class CourseMemberGridAdapter extends BaseQuickAdapter<CourseMemberModel, BaseViewHolder> {

    CallBack callBack;
    int uid;

    public interface CallBack {
        void onItemClick(CourseMemberModel data);
    }

    public CourseMemberGridAdapter(List<CourseMemberModel> data, CallBack callBack, int uid) {
        super(R.layout.adapter_item_course_member_grid, data);
        this.callBack = callBack;
        this.uid = uid;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseMemberModel item) {
        holder.setText(R.id.xtv_name, item.getNickName());
        GlideUtils.setPicIntoViewCircularStroke(((ImageView) holder.getView(R.id.iv_head)), item.getAvatarFilename());
        // Only the cell whose uid matches shows xtv_mine; all others hide it with GONE.
        if (item.getUid() == uid) {
            holder.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.xtv_mine).setVisibility(View.GONE);
        }
        // Set again on each bind so that a reused cell reports its current member.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onItemClick(item);
            }
        });
    }
}
