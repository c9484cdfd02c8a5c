/*
 * Builds the rows of the pay-method and recharge-method lists, one PayAndRechargeModel per
 * EnumValues constant. Each row holds the constant's int value as type, a selection flag and a
 * balance. getPayList puts the given balance only on the entry for EnumValues.PayType.余额, while
 * getRechargeList leaves every balance at zero. toString returns the Gson JSON and logs it.
 */
package com.privetia.conference.mvp.model.wallet;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoggerUtil;

import java.util.LinkedList;
import java.util.List;

public class PayAndRechargeModel extends BaseModel {
    private int type;
    private int isSelect;
    private float balance;


    /**
     * New entries start with isSelect 0 and balance 0, so a list from either factory has nothing
     * selected.
     */
    public PayAndRechargeModel(int type) {
        this.type = type;
        this.isSelect = 0;
        this.balance = 0;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public static List<PayAndRechargeModel> getPayList(float balance) {
        List<PayAndRechargeModel> list = new LinkedList<>();
        for (EnumValues.PayType payType : EnumValues.PayType.values()) {
            // Matches by int value rather than by constant identity, so any PayType sharing 余额's
            // value also gets the balance; list order follows values().
            if (payType.value == EnumValues.PayType.余额.value) {
                PayAndRechargeModel payAndRechargeModel = new PayAndRechargeModel(payType.value);
                payAndRechargeModel.setBalance(balance);
                list.add(payAndRechargeModel);
            } else {
                list.add(new PayAndRechargeModel(payType.value));
            }
        }
        return list;
    }

    public static List<PayAndRechargeModel> getRechargeList() {
        List<PayAndRechargeModel> list = new LinkedList<>();
        for (EnumValues.RechargeType rechargeType : EnumValues.RechargeType.values()) {
            // Recharge entries never get a balance; it stays at the 0 set by the constructor.
            list.add(new PayAndRechargeModel(rechargeType.value));
        }
        return list;
    }


    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        LoggerUtil.getLogger().i(this.getClass().getName() + "::" + json);
        return json;
    }
}
