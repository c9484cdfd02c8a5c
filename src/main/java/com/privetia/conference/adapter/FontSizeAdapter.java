/*
 * Lists font sizes as numbers, drawing the selected size in fake bold. Taps are forwarded to the
 * CallBack with the tapped item.
 */
package com.privetia.conference.adapter;

import android.text.TextPaint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.note.FontSizeModel;

import java.util.List;

public class FontSizeAdapter extends BaseQuickAdapter<FontSizeModel, BaseViewHolder> {
    CallBack callBack;
    public FontSizeAdapter(List<FontSizeModel> data,CallBack callBack) {
        super(R.layout.adapter_item_font_size, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FontSizeModel item) {
        // Prepending an empty string turns the numeric size into text; setText with a bare int
        // would instead be read as a string resource id.
        helper.setText(R.id.tv_font_size,"" + item.getSize());
        XTextView tv_font_size = helper.getView(R.id.tv_font_size);
        TextPaint pain = tv_font_size.getPaint();
        // Both branches are needed because the paint belongs to a recycled view, and a bold flag
        // left from a selected item would otherwise stay on.
        if (item.getIsSelect() == 1) {
            pain.setFakeBoldText(true);
        }else {
            pain.setFakeBoldText(false);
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
        void onItemClick(FontSizeModel item);
    }
}
