/*
 * Shows selectable recharge amounts as tiles. The tile whose isSelect is 1 gets the selected
 * background and white text; every other tile gets the unselected background and black text. The
 * adapter keeps no selection state of its own: the CallBack receives taps, and the caller must
 * update the flags and refresh for the look to change.
 */
package com.privetia.conference.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.wallet.RechargeNumModel;

import java.util.List;

/**
 * @function 充值数量
 */
public class RechargeNumAdapter extends BaseQuickAdapter<RechargeNumModel, BaseViewHolder> {

    CallBack callBack;

    public RechargeNumAdapter(List<RechargeNumModel> data, CallBack callBack) {
        super(R.layout.adapter_item_recharge_num, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RechargeNumModel item) {

        // The amount is followed by the yuan unit, so a num of 30 shows as 30元.
        helper.setText(R.id.ts_num, item.getNum() + "元");

        Drawable drawable;
        // mContext is the context held by BaseQuickAdapter.
        Resources resources = mContext.getResources();

        // Both branches set the background and both text colors, so a reused tile never keeps the
        // other state's look.
        if (item.getIsSelect() == 1) {
            drawable = resources.getDrawable(R.drawable.selector_recharge_num_selected);
            helper.setTextColor(R.id.recharge_num, Color.WHITE);
            helper.setTextColor(R.id.ts_num, Color.WHITE);
        } else {
            drawable = resources.getDrawable(R.drawable.selector_recharge_num_unselected);
            helper.setTextColor(R.id.recharge_num, Color.BLACK);
            helper.setTextColor(R.id.ts_num, Color.BLACK);
        }

        helper.itemView.setBackground(drawable);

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
        void onItemClick(RechargeNumModel mediaModel);
    }
}
