/*
 * Binds user rows with avatar, name with a gender icon, university, class and a follow button
 * whose label reflects the follow relation. The label comes from one of two status fields, picked
 * by the item's self flag and the isSearch mode. When key is set, name, university and class are
 * passed through FontUtils.setKeyWordColor. Taps on the row and on the follow button reach
 * separate CallBack methods.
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

public class FriendsAdapter extends BaseQuickAdapter<FriendsModel, BaseViewHolder> {
    CallBack callBack;
    /**
     * Search keyword; null means plain text is shown.
     */
    private String key;
    /**
     * When true, the follow label always comes from followStatus instead of meToFanStatus.
     */
    private boolean isSearch = false;
    public FriendsAdapter(List<FriendsModel> list, CallBack callBack) {
        super(R.layout.adapter_item_friends, list);
        this.callBack = callBack;
    }

    public String getKey() {
        return key;
    }

    /**
     * Only stores the keyword; rows show it the next time they are bound.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FriendsModel item) {

        holder.setText(R.id.xtv_name, item.getNickName());

        GlideUtils.setPicIntoViewCircularStroke((ImageView) holder.getView(R.id.iv_head), item.getAvatarFilename());
        if (item.getGender() != null) {
            int sexresource = R.drawable.sex_w;
            // The value is trimmed before comparing, so " male " matches and gets the male icon.
            // Any other non-null value, such as "女" or "1", gets the female icon.
            if (item.getGender().trim().equals("男") || item.getGender().trim().equals("0") || item.getGender().trim().equals("male") || item.getGender().trim().equals("m")) {
                sexresource = R.drawable.sex_m;
            }
            ((XTextView) holder.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(MainApplication.getContext(), sexresource), null);
        } else {
            ((XTextView) holder.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        holder.setText(R.id.xtv_university, item.getUnivName());
        holder.setText(R.id.xtv_class, item.getClassX());

        // Made visible on every bind because a recycled row may have been hidden for the user's
        // own entry.
        holder.getView(R.id.xb_is_follow).setVisibility(View.VISIBLE);
        // With isSelf 0 and no search, the label uses meToFanStatus; otherwise followStatus is
        // used. In both cases 1 and 3 get their own labels and any other value shows the plain
        // follow label.
        if (item.getIsSelf() == 0 && !isSearch) {
            // The current user's uid comes from UserModel.fromPrefJson() on every bind; a row for
            // that same uid hides the button.
            if (UserModel.fromPrefJson().getUid() != item.getUid()) {
                if (item.getMeToFanStatus() == 1) {
                    holder.setText(R.id.xb_is_follow, "已关注");
                } else if (item.getMeToFanStatus() == 3) {
                    holder.setText(R.id.xb_is_follow, "互相关注");
                } else {
                    holder.setText(R.id.xb_is_follow, "关注");
                }
            } else {
                holder.getView(R.id.xb_is_follow).setVisibility(View.GONE);
            }
        } else {
            if (UserModel.fromPrefJson().getUid() != item.getUid()) {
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
        }

        // These calls overwrite the texts set at the top of convert, so this block decides what
        // name, university and class finally show.
        if (key == null) {
            holder.setText(R.id.xtv_name, item.getNickName());
            holder.setText(R.id.xtv_university, item.getUnivName());
            holder.setText(R.id.xtv_class, item.getClassX());
        } else {
            holder.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getNickName(), key));
            holder.setText(R.id.xtv_university, FontUtils.setKeyWordColor(item.getUnivName(), key));
            holder.setText(R.id.xtv_class, FontUtils.setKeyWordColor(item.getClassX(), key));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });

        // The follow button has its own listener, so a tap on it goes to onIsFollowClick and not
        // to the row's onItemClick.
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
