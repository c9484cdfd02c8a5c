/*
 * Shows a palette of font colours as swatches, filling each swatch with the item's colour. A ring
 * around the swatch appears only for the item marked selected. Taps are forwarded to the CallBack
 * with the tapped item.
 */
package com.privetia.conference.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.note.FontColorModel;

import java.util.List;

public class FontColorAdapter extends BaseQuickAdapter<FontColorModel, BaseViewHolder> {
    CallBack callBack;
    public FontColorAdapter(List<FontColorModel> data,CallBack callBack) {
        super(R.layout.adapter_item_font_color, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FontColorModel item) {
        // mutate() gives this view its own drawable state, so setting the fill colour does not
        // also recolour other swatches that share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) helper.getView(R.id.tv_font_color).getBackground().mutate();
        gradientDrawable.setColor(item.getColor());
        if (item.getIsSelect() == 1) {

            GradientDrawable shape = (GradientDrawable) helper.getView(R.id.tv_font_color_select).getBackground();
            // Draws a ring 5 pixels wide in the item's own colour around the selected swatch.
            shape.setStroke(5, item.getColor());
            helper.setVisible(R.id.tv_font_color_select,true);
        }else {
            // Recycled rows may still show a ring from a selected item, so the ring must be hidden
            // explicitly for unselected ones.
            helper.setVisible(R.id.tv_font_color_select,false);
        }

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
        void onItemClick(FontColorModel item);
    }
}
