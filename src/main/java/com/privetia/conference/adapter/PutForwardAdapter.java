/*
 * Lists withdrawal destinations. Each row shows an account type label and an optional nickname in
 * parentheses. A bind or change-binding action is chosen from the WeChat binding flag of the user
 * read from preferences. The selected row shows a black dot inside a black-stroked ring, and
 * selection is read from each item's isSelect. Taps on the row and on the binding action go to
 * separate CallBack methods.
 */
package com.privetia.conference.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.wallet.PutForWardTypeModel;
import com.privetia.conference.utils.EnumValues;

import java.util.List;

/**
 * @function 提现
 */

public class PutForwardAdapter extends BaseQuickAdapter<PutForWardTypeModel, BaseViewHolder> {

    CallBack callBack;

    public PutForwardAdapter(List<PutForWardTypeModel> data, CallBack callBack) {
        super(R.layout.adapter_item_put_forward_type, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PutForWardTypeModel item) {


        // Only the WeChat type sets a label; other types leave the view text as it already is.
        if (item.getType() == EnumValues.RechargeType.微信支付.value) {
            helper.setText(R.id.xtv_type, "微信账号");
        }

        // A null or empty nickname clears the text, so no empty parentheses appear.
        if (TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.xtv_nickname, "");
        } else {

            helper.setText(R.id.xtv_nickname, "(" + item.getNickname() + ")");
        }

        // The stored user is read on every bind; -1 means not bound and shows the bind prompt, and
        // any other value shows the change-binding label.
        if (UserModel.fromPrefJson().getIsBindWechat() == -1) {
            helper.setText(R.id.xtv_change_account, "去绑定");
        } else {
            helper.setText(R.id.xtv_change_account, "更改绑定");
        }


        ((GradientDrawable) helper.getView(R.id.tv_circle).getBackground()).setColor(Color.BLACK);

        ((GradientDrawable) helper.getView(R.id.tv_type_select).getBackground()).setStroke(5, Color.BLACK);

        // Only isSelect 1 shows the dot; the ring drawn by the other view stays in either case.
        if (item.getIsSelect() == 1) {
            helper.setVisible(R.id.tv_circle, true);
        } else {
            helper.setVisible(R.id.tv_circle, false);
        }


        helper.getView(R.id.wx_put_forward_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });


        // Separate from the row listener above, so tapping the binding action calls onChangeClick
        // rather than onItemClick.
        helper.getView(R.id.xtv_change_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (callBack != null) {
                    callBack.onChangeClick(item);
                }

            }
        });

    }

    public interface CallBack {
        void onItemClick(PutForWardTypeModel mediaModel);

        void onChangeClick(PutForWardTypeModel mediaModel);
    }
}
