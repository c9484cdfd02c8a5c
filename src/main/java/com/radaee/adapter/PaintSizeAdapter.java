/*
 * Binds the pen widths to dark grey dots whose size grows with the width, with a larger ring
 * behind each dot that shows only for the item marked selected (isSelect 1). A tap on a row hands
 * its item to the callback. Dot and ring sizes are set again on every bind, because rows are
 * reused.
 */
package com.radaee.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.radaee.viewlib.R;
import com.radaee.bean.PaintSizeBean;
import com.radaee.util.AppContextUtil;
import com.radaee.util.WhiteBoardVariable;

import java.util.List;

public class PaintSizeAdapter extends BaseQuickAdapter<PaintSizeBean, BaseViewHolder> {
    CallBack callBack;

    public PaintSizeAdapter(List<PaintSizeBean> data, CallBack callBack) {
        super(R.layout.adapter_item_paint_size, data);
        this.callBack=callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, PaintSizeBean item) {
        GradientDrawable myGrad = (GradientDrawable) holder.getView(R.id.tv_font_color).getBackground();
        myGrad.setColor(Color.parseColor("#222222"));
        ViewGroup.LayoutParams para =  holder.getView(R.id.tv_font_color).getLayoutParams();
        ViewGroup.LayoutParams para1 =  holder.getView(R.id.tv_font_color_select).getLayoutParams();
        // The size is truncated to int before the comparison, so a fractional width matches only
        // when its whole part equals MINI or MIDDLE, and any other value falls to the largest
        // pair. Each step adds 5dp to both: dots of 10, 15 and 20dp sit inside rings of 20, 25 and
        // 30dp, leaving a 5dp band on each side.
        if((int)item.getSize()== WhiteBoardVariable.PenSize.MINI){
            para.height = AppContextUtil.dip2px(10);
            para.width = AppContextUtil.dip2px(10);
            para1.height = AppContextUtil.dip2px(20);
            para1.width = AppContextUtil.dip2px(20);
        }else if((int)item.getSize()==WhiteBoardVariable.PenSize.MIDDLE){
            para.height = AppContextUtil.dip2px(15);
            para.width = AppContextUtil.dip2px(15);
            para1.height = AppContextUtil.dip2px(25);
            para1.width = AppContextUtil.dip2px(25);
        }else{
            para.height = AppContextUtil.dip2px(20);
            para.width = AppContextUtil.dip2px(20);
            para1.height = AppContextUtil.dip2px(30);
            para1.width = AppContextUtil.dip2px(30);
        }
        holder.getView(R.id.tv_font_color).setLayoutParams(para);
        holder.getView(R.id.tv_font_color_select).setLayoutParams(para1);
        // Both branches set visibility, so a recycled row that showed a ring for an earlier
        // selected item hides it again.
        if(item.getIsSelect()==1){
            holder.getView(R.id.tv_font_color_select).setVisibility(View.VISIBLE);
            GradientDrawable myGrad1 = (GradientDrawable) holder.getView(R.id.tv_font_color_select).getBackground();
            myGrad1.setStroke(5, Color.parseColor("#222222"));
        }else{
            holder.getView(R.id.tv_font_color_select).setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){
                    callBack.onItemClick(item);
                }
            }
        });
    }

    public interface CallBack {
        void onItemClick(PaintSizeBean info);
    }
}
