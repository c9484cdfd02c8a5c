/*
 * Binds a list of pen colours to round swatches. Each row's dot is filled with its item's colour,
 * and a ring stroked in the same colour appears only on the item marked selected (isSelect 1). A
 * tap on a row hands its item to the callback given at construction; with a null callback, taps do
 * nothing.
 */
package com.radaee.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.radaee.viewlib.R;
import com.radaee.bean.PaintColorBean;

import java.util.List;

public class PaintColorAdapter extends BaseQuickAdapter<PaintColorBean,BaseViewHolder> {
    CallBack callBack;
    public PaintColorAdapter(List<PaintColorBean> data,CallBack callBack) {
        super(R.layout.adapter_item_paint_color, data);
        this.callBack=callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, PaintColorBean item) {
        // mutate() gives this row its own copy of the background's state, so filling it does not
        // recolour other rows whose views share the same drawable resource. Color.parseColor
        // throws when the item's colour text is not a colour it understands.
        GradientDrawable myGrad = (GradientDrawable) holder.getView(R.id.tv_font_color).getBackground().mutate();
        myGrad.setColor(Color.parseColor(item.getColor().toString()));
        if(item.getIsSelect()==1){
            GradientDrawable myGrad1 = (GradientDrawable) holder.getView(R.id.tv_font_color_select).getBackground();
            myGrad1.setStroke(5, Color.parseColor(item.getColor().toString()));
            holder.getView(R.id.tv_font_color_select).setVisibility(View.VISIBLE);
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
        void onItemClick(PaintColorBean info);
    }
}
