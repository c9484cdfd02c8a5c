/*
 * Binds friend entries into grid cells that show the avatar, the nickname with a gender icon, and
 * a fan count. An optional search key, set through setKey, makes the nickname render with the key
 * highlighted through FontUtils; a null key keeps plain text. Each bind also resets the name color
 * and the cell background. Taps on a cell pass its FriendsModel to the CallBack.
 */
package com.privetia.conference.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

/**
 * @function 课程成员（网格）
 */

public class PersonGridFansCountAdapter extends BaseQuickAdapter<FriendsModel, BaseViewHolder> {


    CallBack callBack;

    /**
     * Search term for highlighting; null means none, and a change only shows on cells bound after
     * it is set.
     */
    private String key;

    public PersonGridFansCountAdapter(List<FriendsModel> data, CallBack callBack) {
        super(R.layout.adapter_item_course_member_grid, data);
        this.callBack = callBack;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendsModel item) {

        helper.getView(R.id.xtv_fans_count).setVisibility(View.VISIBLE);

        helper.setTextColor(R.id.xtv_name, Color.BLACK);
        helper.setText(R.id.xtv_name, item.getNickName());
        GlideUtils.setPicIntoViewCircularStroke(helper.<ImageView>getView(R.id.iv_head), item.getAvatarFilename());

        // A null gender clears the left drawable, so a reused cell does not keep an icon from an
        // earlier friend.
        if (item.getGender() != null) {
            int sex = R.drawable.sex_w;

            // Gender is trimmed and matched against four spellings; any other non-null value,
            // including an empty string, gets the sex_w drawable.
            if (item.getGender().trim().equals("男") || item.getGender().trim().equals("0")
                    || item.getGender().trim().equals("male") || item.getGender().trim().equals("m")) {
                sex = R.drawable.sex_m;
            }

            ((XTextView) helper.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(MainApplication.getContext(), sex), null, null, null);
        } else {
            ((XTextView) helper.getView(R.id.xtv_name)).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null);
        }


        // When a key is set, this replaces the plain nickname set above with the highlighted
        // version.
        if (key == null) {
            helper.setText(R.id.xtv_name, item.getNickName());
        } else {
            helper.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getNickName(), key));
        }

        // Totals under 1000 are shown in full after the prefix; larger totals are divided by 1000,
        // so an integer total of 2500 shows as 2k+.
        if( item.getBeFollowedTotal() < 1000){
            helper.setText(R.id.xtv_fans_count,"粉丝"+item.getBeFollowedTotal());
        }else if( item.getBeFollowedTotal() >= 1000){
            helper.setText(R.id.xtv_fans_count,"粉丝"+String.format("%sk+", item.getBeFollowedTotal() / 1000));
        }


        // Reset on every bind so the cell never keeps a background from an earlier use.
        helper.itemView.setBackgroundColor(Color.TRANSPARENT);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });

    }

    public interface CallBack {
        void onItemClick(FriendsModel friend);
    }
}
