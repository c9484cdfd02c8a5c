/*
 * Previews each title style by applying that style's text, color, bold flag and size in sp to the
 * row's text view. The style whose isSelect is 1 gets a light gray background; every other style
 * gets white. Taps pass the style to the CallBack, which is expected to change the flags and
 * refresh.
 */
package com.privetia.conference.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.note.TitleStyleModel;

import java.util.List;

/**
 * @function 标题
 */
public class TitleStyleAdapter extends BaseQuickAdapter<TitleStyleModel, BaseViewHolder> {

    CallBack callBack;

    public TitleStyleAdapter(List<TitleStyleModel> data, CallBack callBack) {
        super(R.layout.adapter_item_title_style, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TitleStyleModel item) {

        helper.setText(R.id.tv_title_style, item.getText());

        // gettColor must give a color value, not a resource id, because the value is applied as
        // the text color directly.
        helper.setTextColor(R.id.tv_title_style, item.gettColor());

        ((XTextView) helper.getView(R.id.tv_title_style)).getPaint().setFakeBoldText(item.isBold());

        ((XTextView) helper.getView(R.id.tv_title_style)).setTextSize(TypedValue.COMPLEX_UNIT_SP, item.gettSize());

        // Both branches set the background, so a reused row does not keep the highlight.
        if (item.getIsSelect() == 1) {
            helper.setBackgroundColor(R.id.tv_title_style, Color.parseColor("#DCDCDC"));
        } else {
            helper.setBackgroundColor(R.id.tv_title_style, Color.WHITE);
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
        void onItemClick(TitleStyleModel titleStyleModel);
    }
}
