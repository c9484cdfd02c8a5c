/*
 * Binds GoodsModel items into cards showing a cover image with a placeholder, a mask overlay,
 * download and view counts, a rating percentage, the title and author nickname, and a media-type
 * icon. A non-null key set through setKey makes the title and nickname render with keyword
 * highlighting on the next bind. A tap anywhere on the card is passed to CallBack.onItemClick with
 * the bound item.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.utils.EnumValues.MediaType;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class MediaCardAdapter extends BaseQuickAdapter<GoodsModel, BaseViewHolder> {
    CallBack callBack;

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public MediaCardAdapter(List<GoodsModel> data,CallBack callBack) {
        super(R.layout.adapter_item_media_card, data);
        this.callBack = callBack;
    }


    @Override
    protected void convert(BaseViewHolder helper, final GoodsModel item) {
        // The cover loads from the item's filename, with default_ware_bg as the fallback image.
        GlideUtils.setPicIntoView((ImageView) helper.getView(R.id.iv_head),item.getCoverFilename(),R.drawable.default_ware_bg);
        GlideUtils.setPicIntoView((ImageView) helper.getView(R.id.iv_mask_bg),R.drawable.ic_mask_bg,R.drawable.ic_mask_bg);


        // Download counts below 1000 show as-is; larger values show whole thousands, e.g. 1500
        // shows "1k+".
        if (item.getCountPays() < 1000) {
            helper.setText(R.id.xtv_down_num, item.getCountPays()+ "");
        } else if (item.getCountPays()>= 1000) {
            helper.setText(R.id.xtv_down_num, (item.getCountPays() / 1000) + "k+");
        }

        if (item.getCountViews() < 1000) {
            helper.setText(R.id.xtv_look_num, item.getCountViews() + "");
        } else if (item.getCountViews()>= 1000) {
            helper.setText(R.id.xtv_look_num, (item.getCountViews() / 1000) + "k+");
        }

        // The average rating times ten becomes a percentage, with a trailing ".0" removed, e.g.
        // 4.5 gives "45.0", which shows as "45%".
        String good = item.getAvgRating()*10+ "";
        helper.setText(R.id.xtv_good_num, (good.endsWith(".0") ? good.replace(".0", "") : good) +"%");


        // Both branches read getUserModel().getNickname(), so every item needs a user model.
        if(key==null){
            helper.setText(R.id.xtv_name,item.getTitle());
            helper.setText(R.id.xtv_user_name,item.getUserModel().getNickname());
        }else {
            helper.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getTitle(),key));
            helper.setText(R.id.xtv_user_name, FontUtils.setKeyWordColor(item.getUserModel().getNickname(),key));
        }


        // The icon is made visible at 80% opacity on every bind; a media type that matches none of
        // the values keeps the previous image.
        helper.getView(R.id.iv_media_type).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_media_type).setAlpha(0.8f);
        if(item.getMedia().getMediaType()==MediaType.视频.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_video);

        }else if(item.getMedia().getMediaType()==MediaType.图片.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_image);

        }else if(item.getMedia().getMediaType()==MediaType.音频.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_audio);

        }else if(item.getMedia().getMediaType()==MediaType.文档.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_pdf);

        }else if(item.getMedia().getMediaType()==MediaType.笔记.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_note);

        }else if(item.getMedia().getMediaType()==MediaType.图集.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_images);

        }else if(item.getMedia().getMediaType()==MediaType.直播.value){
            helper.setImageResource(R.id.iv_media_type,R.drawable.ic_media_type_live);

        }


        // The listener sits on the whole card view and captures the item bound at this time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.onItemClick(item);
                }
            }
        });

    }


    public interface CallBack {
        void onItemClick(GoodsModel item);

    }

}
