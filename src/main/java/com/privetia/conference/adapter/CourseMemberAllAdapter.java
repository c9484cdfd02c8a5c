/*
 * Binds each CourseMemberModel into a swipeable member row. The row shows the nickname
 * (highlighted when key is set), the avatar, a gender icon beside the name, a mine marker,
 * university and class. Taps on the delete control and on the row are forwarded to the CallBack
 * with the bound member.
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
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * @describe 课程成员详情adapater
 */


public class CourseMemberAllAdapter extends BaseQuickAdapter<CourseMemberModel, BaseViewHolder> {

    CallBack callBack;
    boolean isSlide;
    /**
     * The uid compared with each member's uid to show xtv_mine; the adapter takes it from the
     * caller and does not read the logged-in user itself.
     */
    int uid;

    public interface CallBack {
        void onLayoutItemClick(CourseMemberModel data);

        void onDelClick(CourseMemberModel data);
    }

    public CourseMemberAllAdapter(List<CourseMemberModel> data, CallBack callBack, boolean isSlide, int uid) {
        super(R.layout.adapter_item_course_member_all, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.uid = uid;
    }

    /**
     * Null shows plain nicknames; otherwise the keyword in the nickname is coloured through
     * FontUtils.setKeyWordColor.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseMemberModel item) {
        ((SwipeMenuLayout) holder.itemView).setSwipeEnable(isSlide);
        if (key == null) {
            holder.setText(R.id.xtv_name, item.getNickName());
        } else {
            holder.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getNickName(), key));
        }
        GlideUtils.setPicIntoViewCircularStroke(((ImageView) holder.getView(R.id.iv_head)), item.getAvatarFilename());
        // The trimmed gender "男", "0", "male" or "m" gets sex_m. Any other non-null value,
        // including an empty one, gets sex_w, and a null gender clears the drawable. The match is
        // case-sensitive, so "Male" gets sex_w.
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
        // The mine marker appears only on the member whose uid equals the constructor's uid.
        if (item.getUid() == uid) {
            holder.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.xtv_mine).setVisibility(View.GONE);
        }
        holder.setText(R.id.xtv_university, item.getUniversity());
        holder.setText(R.id.xtv_class, item.getClassX());
        // Listeners are rebound each time so recycled rows pass their current member; a null
        // callBack makes the taps do nothing.
        holder.getView(R.id.ic_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onDelClick(item);
            }
        });
        holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onLayoutItemClick(item);
            }
        });
    }
}
