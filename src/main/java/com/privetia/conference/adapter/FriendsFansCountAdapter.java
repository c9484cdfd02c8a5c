/*
 * Binds user rows with the same layout as the friends list, but shows a fan count in the class
 * slot. The follow label always comes from followStatus. The current user is read once in the
 * constructor and used to hide the follow button on the user's own row. An optional key is passed
 * through FontUtils.setKeyWordColor for name and university only.
 */
package com.privetia.conference.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class FriendsFansCountAdapter extends BaseQuickAdapter<FriendsModel, BaseViewHolder> {
    CallBack callBack;
    /**
     * Snapshot taken at construction; a later change of the stored user is not seen by this
     * adapter.
     */
    private UserModel userModel;

    private String key;

    public FriendsFansCountAdapter(List<FriendsModel> list, CallBack callBack) {
        super(R.layout.adapter_item_friends, list);
        userModel = UserModel.fromPrefJson();
        this.callBack = callBack;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FriendsModel item) {

        holder.setText(R.id.xtv_name, item.getNickName());

        GlideUtils.setPicIntoViewCircularStroke((ImageView) holder.getView(R.id.iv_head), item.getAvatarFilename());
        if (item.getGender() != null) {
            int sexresource = R.drawable.sex_w;
            if (item.getGender().trim().equals("男") || item.getGender().trim().equals("0") || item.getGender().trim().equals("male") || item.getGender().trim().equals("m")) {
                sexresource = R.drawable.sex_m;
            }
            ((XTextView) holder.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(MainApplication.getContext(), sexresource), null);
        } else {
            ((XTextView) holder.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.setText(R.id.xtv_university, item.getUnivName());
        // Below 1000 the raw count is shown. At 1000 or more it is divided by 1000 and rounded
        // down by the integer division, so 2500 shows as "2k+" and 999 as plain 999.
        if (item.getBeFollowedTotal() < 1000) {
            holder.setText(R.id.xtv_class, "粉丝" + item.getBeFollowedTotal());
        } else if (item.getBeFollowedTotal() >= 1000) {
            holder.setText(R.id.xtv_class, "粉丝" + String.format("%sk+", (item.getBeFollowedTotal() / 1000)));
        }
        // The button is set visible here, not once for every row, because the own-user row hides
        // it and holders are recycled.
        if (userModel.getUid() != item.getUid()) {
            holder.getView(R.id.xb_is_follow).setVisibility(View.VISIBLE);
            if (item.getFollowStatus() == 1) {
                holder.setText(R.id.xb_is_follow, "已关注");
            } else if (item.getFollowStatus() == 3) {
                holder.setText(R.id.xb_is_follow, "互相关注");
            } else {
                holder.setText(R.id.xb_is_follow, "关注");
            }
        } else {
            holder.getView(R.id.xb_is_follow).setVisibility(View.GONE);
        }

        // These calls overwrite the name and university set earlier; the class slot keeps the fan
        // count in both branches.
        if (key == null) {
            holder.setText(R.id.xtv_name, item.getNickName());
            holder.setText(R.id.xtv_university, item.getUnivName());
        } else {
            holder.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getNickName(), key));
            holder.setText(R.id.xtv_university, FontUtils.setKeyWordColor(item.getUnivName(), key));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });

        holder.getView(R.id.xb_is_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onIsFollowClick(item);
                }
            }
        });

    }

    public interface CallBack {
        void onItemClick(FriendsModel item);

        void onIsFollowClick(FriendsModel item);
    }
}
