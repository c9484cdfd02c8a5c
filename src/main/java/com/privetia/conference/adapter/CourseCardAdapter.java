/*
 * Binds courses as cards with a cover image, title, university and view count, and sends a tapped
 * course to the CallBack. A search key set through setKey highlights matches in title and
 * university from the next bind on. The card's like and download counters stay hidden, because
 * this adapter never fills them.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class CourseCardAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    CallBack callBack;

    /**
     * Null means plain text; any non-null value goes to FontUtils.setKeyWordColor for both title
     * and university.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CourseCardAdapter(List<CourseModel> data, CallBack callBack) {
        super(R.layout.adapter_item_media_card, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseModel item) {
        // The cover name goes to GlideUtils unchecked, with the default drawable as the fallback
        // image.
        GlideUtils.setPicIntoView((ImageView) helper.getView(R.id.iv_head), item.getCoverFilename(), R.drawable.default_ware_bg);
        // Same format as CourseAdapter: below 1000 the exact count, otherwise thousands by integer
        // division, so 1500 shows "1k+".
        if (item.getCountView() < 1000) {
            helper.setText(R.id.xtv_look_num, item.getCountView() + "");
        } else if (item.getCountView() >= 1000) {
            helper.setText(R.id.xtv_look_num, String.format("%sk+", (item.getCountView() / 1000)));
        }
        // Both counters are hidden on every bind, since no data for them is set here.
        helper.setVisible(R.id.ll_good_num, false);
        helper.setVisible(R.id.ll_down_num, false);
        if (key == null) {

            helper.setText(R.id.xtv_name, item.getTitle());
            helper.setText(R.id.xtv_user_name, item.getUniversity());
        } else {

            helper.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getTitle(), key));
            helper.setText(R.id.xtv_user_name, FontUtils.setKeyWordColor(item.getUniversity(), key));
        }
        // Set again on each bind so a recycled card reports the course it now shows; a null
        // callBack makes the tap do nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });
    }


    public interface CallBack {
        void onItemClick(CourseModel data);
    }


}
