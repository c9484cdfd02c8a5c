/*
 * Shows each font style as an icon, with a separate icon for the selected state, and passes taps
 * to the CallBack.
 */
package com.privetia.conference.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.note.FontStyleModel;

import java.util.List;

public class FontStyleAdapter extends BaseQuickAdapter<FontStyleModel, BaseViewHolder> {
    CallBack callBack;
    public FontStyleAdapter(List<FontStyleModel> data,CallBack callBack) {
        super(R.layout.adapter_item_font_style, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FontStyleModel item) {
        // Selection is the flag value 1; any other value shows the normal icon.
        helper.setImageResource(R.id.ib_font_style,item.getIsSelect() == 1 ? item.getSelectResource() : item.getResource());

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
        void onItemClick(FontStyleModel item);
    }
}
