/*
 * Binds course categories as tiles with a name and an image, and forwards a tapped category to the
 * CallBack. The image source is chosen per item: a remote picture address when the picture name
 * fits one fixed prefix, otherwise the category's image ids.
 */
package com.privetia.conference.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class CourseCategoryAdapter extends BaseQuickAdapter<CourseCategoryModel, BaseViewHolder> {

    CallBack callBack;

    public CourseCategoryAdapter(List<CourseCategoryModel> data, CallBack callBack) {
        super(R.layout.adapter_item_course_type, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseCategoryModel item) {
        helper.setText(R.id.xtv_type_name, item.getName());
        // Only a non-empty picture name that starts with the fixed remote prefix is loaded as an
        // address; anything else, null included, falls back to getImageIds through a different
        // GlideUtils overload.
        if (!TextUtils.isEmpty(item.getPicture_filename()) && item.getPicture_filename().startsWith("https://media-bucket.example/")) {
            GlideUtils.setPicIntoView((ImageView) helper.getView(R.id.iv_type_image), item.getPicture_filename());

        } else {
            GlideUtils.setPicIntoView((ImageView) helper.getView(R.id.iv_type_image), item.getImageIds());

        }
        // Reset on every bind so a recycled tile reports its current category; taps are ignored
        // while callBack is null.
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
        void onItemClick(CourseCategoryModel data);
    }


}
