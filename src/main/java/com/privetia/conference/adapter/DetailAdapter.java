/*
 * Binds wallet bill records into list rows showing order number, signed amount, a type label plus
 * the record body, a completion status and a creation time. convert() sorts the record's type into
 * either an income group, shown with a plus sign, or everything else, shown with a minus sign. A
 * tap on a row is passed to the CallBack given to the constructor.
 */
package com.privetia.conference.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.utils.EnumValues;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<DetailModel, BaseViewHolder> {
    /**
     * Receiver for row taps; it may be null, in which case taps do nothing.
     */
    CallBack callBack;

    public DetailAdapter(List<DetailModel> list, CallBack callBack) {
        super(R.layout.adapter_item_detail, list);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DetailModel item) {
        // The trade number is shown after a fixed order-number prefix.
        holder.setText(R.id.tv_order_num, "订单号" + item.getTradeNo());

        String cash = "";
        String content = "";
        // Ten types count as income here: each gets its own label in the chain below and a
        // plus-signed amount. Any other type, including one that is in neither list, takes the
        // else branch and shows as a minus amount.
        if (item.getType() == EnumValues.BillType.充值.value || item.getType() == EnumValues.BillType.课件收入.value|| item.getType() == EnumValues.BillType.笔记收入.value|| item.getType() == EnumValues.BillType.课程收入.value|| item.getType() == EnumValues.BillType.课件提成.value|| item.getType() == EnumValues.BillType.笔记提成.value|| item.getType() == EnumValues.BillType.课程提成.value || item.getType() == EnumValues.BillType.退款.value || item.getType() == EnumValues.BillType.资料提成.value || item.getType() == EnumValues.BillType.资料收入.value) {
            if (item.getType() == EnumValues.BillType.充值.value) {
                content = "充值：";
            } else if (item.getType() == EnumValues.BillType.课件收入.value) {
                content = "课件收入：";
            } else if (item.getType() == EnumValues.BillType.课件提成.value) {
                content = "课件提成：";
            }else if (item.getType() == EnumValues.BillType.笔记收入.value) {
                content = "笔记收入：";
            }else if (item.getType() == EnumValues.BillType.笔记提成.value) {
                content = "笔记提成：";
            }else if (item.getType() == EnumValues.BillType.课程收入.value) {
                content = "课程收入：";
            }else if (item.getType() == EnumValues.BillType.课程提成.value) {
                content = "课程提成：";
            }else if (item.getType() == EnumValues.BillType.退款.value) {
                content = "退款：";
            }else if (item.getType() == EnumValues.BillType.资料提成.value) {
                content = "资料提成：";
            }else if (item.getType() == EnumValues.BillType.资料收入.value) {
                content = "资料收入：";
            }
            // Formats to two decimals; for example a num of 12.5 becomes "+¥12.50".
            cash = String.format("+¥%.2f", item.getNum());
        } else {
            // A type matched by none of these tests leaves content empty, so tv_content shows only
            // the body with no label prefix.
            if (item.getType() == EnumValues.BillType.信用提现.value) {
                content = "信用提现：";
            } else if (item.getType() == EnumValues.BillType.课件购买.value) {
                content = "课件购买：";
            }else if (item.getType() == EnumValues.BillType.笔记购买.value) {
                content = "笔记购买：";
            }else if (item.getType() == EnumValues.BillType.课程购买.value) {
                content = "课程购买：";
            }else if (item.getType() == EnumValues.BillType.存储购买.value) {
                content = "存储购买：";
            }else if (item.getType() == EnumValues.BillType.会员购买.value) {
                content = "会员购买：";
            }else if (item.getType() == EnumValues.BillType.资料购买.value) {
                content = "资料购买：";
            }
            // Same format with a minus sign; for example 3 becomes "-¥3.00".
            cash = String.format("-¥%.2f", item.getNum());
        }


        holder.setText(R.id.tv_order_monery, cash);
        holder.setText(R.id.tv_content, content + item.getBody());

        // Only status 1 shows as completed; every other value, including 0 or an unknown code,
        // shows as not completed.
        if (item.getStatus() == 1) {
            holder.setText(R.id.tv_status, "已完成");
        } else {
            holder.setText(R.id.tv_status, "未完成");
        }
        holder.setText(R.id.tv_time, item.getCreatedAt());

        // The listener is set again on every bind because holders are recycled. The final item
        // captured here makes the tap report the record bound at that moment, not whichever record
        // first used this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });
    }

    public interface CallBack {
        void onItemClick(DetailModel item);
    }
}
