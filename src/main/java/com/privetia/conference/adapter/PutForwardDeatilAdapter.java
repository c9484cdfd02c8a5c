/*
 * Binds withdrawal history rows showing the amount after a yuan sign, the description and the
 * creation time, and passes row taps to the CallBack.
 */
package com.privetia.conference.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.wallet.DetailModel;

import java.util.List;

/**
 * @function 提现明细
 */

public class PutForwardDeatilAdapter extends BaseQuickAdapter<DetailModel, BaseViewHolder> {

    CallBack callBack;

    public PutForwardDeatilAdapter(List<DetailModel> data, CallBack callBack) {
        super(R.layout.adapter_item_put_forward_detail, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailModel item) {

          // The three values are shown as the model gives them, with no number or date formatting
          // here; a num of 12.5 would appear as ¥12.5.
          helper.setText(R.id.xtv_price, "¥" + item.getNum());
          helper.setText(R.id.xtv_msg, item.getBody());
          helper.setText(R.id.xtv_date, item.getCreatedAt());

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
        void onItemClick(DetailModel mediaModel);
    }
}
