/*
 * Binds shops into a media-card layout showing the banner, view count, name and owner nickname.
 * The card's two count sections are hidden on every bind, so shop cards never show them. setKey
 * enables highlighting of both the name and the owner nickname, and card taps go to the CallBack.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class ShopCardAdapter extends BaseQuickAdapter<ShopModel, BaseViewHolder> {

    CallBack callBack;

    private String key;

    public ShopCardAdapter(List<ShopModel> data, CallBack callBack) {
        super(R.layout.adapter_item_media_card, data);
        this.callBack = callBack;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopModel item) {
        GlideUtils.setPicIntoView(helper.<ImageView>getView(R.id.iv_head), item.getBannerFilename(), R.drawable.default_ware_bg);

        // Counts under 1000 are shown in full; above that, integer counts are divided by 1000, so
        // 4200 shows as 4k+.
        if( item.getCountViews() < 1000){
            helper.setText(R.id.xtv_look_num, "" + item.getCountViews());
        }else if( item.getCountViews() >= 1000){
            helper.setText(R.id.xtv_look_num, String.format("%sk+", item.getCountViews() / 1000));
        }

        // Hidden on every bind, since no data for these sections is bound here.
        helper.setVisible(R.id.ll_good_num, false);

        helper.setVisible(R.id.ll_down_num, false);

        // The key applies to the name and the owner nickname together; getUser() must be non-null
        // for every item.
        if (key == null) {
            helper.setText(R.id.xtv_name, item.getName());
            helper.setText(R.id.xtv_user_name, item.getUser().getNickname());
        } else {
            helper.setText(R.id.xtv_name,FontUtils.setKeyWordColor(item.getName(), key));
            helper.setText(R.id.xtv_user_name, FontUtils.setKeyWordColor(item.getUser().getNickname(), key));
        }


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
        void onItemClick(ShopModel shop);
    }
}
