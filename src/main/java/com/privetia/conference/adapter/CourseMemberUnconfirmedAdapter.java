/*
 * Binds members who are not yet confirmed into rows with the nickname, avatar, gender icon,
 * university and class. Each row has three tap targets, the whole row and the accept and reject
 * buttons, and each forwards the bound member to the CallBack. There is no mine marker, keyword
 * highlighting or swipe here.
 */
package com.privetia.conference.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

/**
 * @describe 课程成员未确认列表adapater
 */


public class CourseMemberUnconfirmedAdapter extends BaseQuickAdapter<CourseMemberModel, BaseViewHolder> {
    /**
     * May be null; every listener checks it first, so taps then do nothing.
     */
    CallBack callBack;

    public interface CallBack {
        void onItemClick(CourseMemberModel data);

        void onAcceptClick(CourseMemberModel data);

        void onRejectClick(CourseMemberModel data);
    }

    public CourseMemberUnconfirmedAdapter(List<CourseMemberModel> data, CallBack callBack) {
        super(R.layout.adapter_item_course_member_unconfirmed, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseMemberModel item) {
        holder.setText(R.id.xtv_name, item.getNickName());
        GlideUtils.setPicIntoViewCircularStroke(((ImageView) holder.getView(R.id.iv_head)), item.getAvatarFilename());
        // Same gender rule as the full member list: the trimmed, case-sensitive values "男", "0",
        // "male" and "m" get sex_m, any other non-null value gets sex_w, and null clears the icon.
        if (item.getGender() != null) {
            Drawable drawable = null;
            if (item.getGender().trim().equals("男") || item.getGender().trim().equals("0") || item.getGender().trim().equals("male") || item.getGender().trim().equals("m")) {
                drawable = ContextCompat.getDrawable(MainApplication.getContext(), R.drawable.sex_m);
            } else {
                drawable = ContextCompat.getDrawable(MainApplication.getContext(), R.drawable.sex_w);
            }
            ((XTextView) holder.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            ((XTextView) holder.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.setText(R.id.xtv_university, item.getUniversity());
        holder.setText(R.id.xtv_class, item.getClassX());

        // Listeners are rebound per bind because rows are recycled; otherwise accepting or
        // rejecting would act on a member bound earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onItemClick(item);
            }
        });

        // Accept and reject call separate callback methods, so the caller decides what each one
        // does with the member.
        holder.getView(R.id.xb_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onAcceptClick(item);
            }
        });
        holder.getView(R.id.xb_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onRejectClick(item);
            }
        });
    }
}
