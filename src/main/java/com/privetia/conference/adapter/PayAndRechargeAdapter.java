/*
 * Renders one row per payment or recharge option, with a round check icon that turns green for the
 * selected item. The constructor's type picks the mode. In recharge mode only the WeChat Pay entry
 * gets its logo and label. In payment mode the balance entry shows the balance; when price exceeds
 * it, the row hides the check icon and shows a recharge button. Row taps and recharge-button taps
 * go to the CallBack. The adapter only reads each item's select flag when the row is bound again.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.wallet.PayAndRechargeModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

/**
 * @function 支付或充值
 */
public class PayAndRechargeAdapter extends BaseQuickAdapter<PayAndRechargeModel, BaseViewHolder> {

    CallBack callBack;

    /**
     * Compared against the recharge value of EnumValues.ConsumeType; any other value is treated as
     * payment mode.
     */
    int type;

    /**
     * Amount due, compared with each balance item's balance; a balance equal to price counts as
     * enough.
     */
    float price;

    public PayAndRechargeAdapter(List<PayAndRechargeModel> data, CallBack callBack, int type, float price) {
        super(R.layout.adapter_item_pay_type, data);
        this.callBack = callBack;
        this.type = type;
        this.price = price;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PayAndRechargeModel item) {

        int drawableId = R.drawable.right_gray1;

        // Only the value 1 means selected; any other value keeps the gray icon.
        if (item.getIsSelect() == 1) {
            drawableId = R.drawable.right_green1;
        }

        GlideUtils.setPicIntoViewCircularStroke(helper.<ImageView>getView(R.id.wx_pay_right), drawableId);

        if (type == EnumValues.ConsumeType.充值.value) {
            if (item.getType() == EnumValues.RechargeType.微信支付.value) {
                helper.setImageResource(R.id.ic_pay_logo, R.drawable.wx_pay_logo);

                helper.setText(R.id.xtv_pay_type, "微信支付");
            }

        } else {
            if (item.getType() == EnumValues.PayType.余额.value) {
                helper.setImageResource(R.id.ic_pay_logo, R.drawable.ic_ts_coin);
                helper.setText(R.id.xtv_pay_type, "余额");
                helper.setText(R.id.xtv_balance, "¥" + item.getBalance());

                // Example: with price 50 and balance 30 the shortfall message and recharge button
                // appear and the check icon is hidden; with balance 50 the message is cleared and
                // the check icon shows instead.
                if (price > item.getBalance()) {
                    helper.setText(R.id.xtv_msg, "不足支付");
                    helper.getView(R.id.xb_recharge).setVisibility(View.VISIBLE);
                    helper.getView(R.id.wx_pay_right).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.xtv_msg, "");
                    helper.getView(R.id.xb_recharge).setVisibility(View.GONE);
                    helper.getView(R.id.wx_pay_right).setVisibility(View.VISIBLE);
                }

            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });

        // A listener is attached on every bind, but this method makes the button visible only when
        // a balance falls short of price.
        helper.getView(R.id.xb_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onRechargeClick(item);
                }
            }
        });

    }

    public interface CallBack {
        void onItemClick(PayAndRechargeModel mediaModel);

        void onRechargeClick(PayAndRechargeModel mediaModel);
    }
}
