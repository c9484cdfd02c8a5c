/*
 * Shows each reason's label in a row with a selected or unselected check icon based on its select
 * flag. No click handling is set up here.
 */
package com.privetia.conference.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.DictBean;

import java.util.List;

public class JubaoReasonDialogAdapter extends BaseQuickAdapter<DictBean,BaseViewHolder> {

    public JubaoReasonDialogAdapter(@Nullable List<DictBean> lists){
        super(R.layout.item_tousu_reason,lists);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, DictBean model) {
        TextView tvContent = (TextView) holder.getView(R.id.content);
        tvContent.setText(model.getLabel());
        ImageView imageView = (ImageView) holder.getView(R.id.check_status);
        // Both branches load an image, so a recycled row never keeps the icon of a previous item.
        if (model.isSelect()){
            Glide.with(tvContent.getContext()).load(R.drawable.selected).into(imageView);
        }else {
            Glide.with(tvContent.getContext()).load(R.drawable.unselected).into(imageView);
        }
    }
}
