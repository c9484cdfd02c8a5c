/*
 * Carries a user's credit figures as floats, which Gson reads and writes under the snake_case keys
 * given in the annotations. toString returns that JSON and logs it each time it is called.
 */
package com.privetia.conference.mvp.model.wallet;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.utils.LoggerUtil;

public class CreditModel extends BaseModel {

    /**
     * With no SerializedName, Gson maps this field to its own name, credits.
     */
    private float credits;
    @SerializedName("can_withdraw_credits")
    private float canWithdrawCredits;
    /**
     * Read from withdraw_enabled as a float like the other figures, so a missing key leaves it at
     * 0.
     */
    @SerializedName("withdraw_enabled")
    private float withdrawEnabled;
    @SerializedName("withdraw_success")
    private float withdrawSuccess;

    public float getWithdrawEnabled() {
        return withdrawEnabled;
    }

    public void setWithdrawEnabled(float withdrawEnabled) {
        this.withdrawEnabled = withdrawEnabled;
    }

    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        LoggerUtil.getLogger().i(this.getClass().getName() + "::" + json);
        return json;
    }

    public float getCredits() {
        return credits;
    }

    public void setCredits(float credits) {
        this.credits = credits;
    }

    public float getCanWithdrawCredits() {
        return canWithdrawCredits;
    }

    public void setCanWithdrawCredits(float canWithdrawCredits) {
        this.canWithdrawCredits = canWithdrawCredits;
    }

    public float getWithdrawSuccess() {
        return withdrawSuccess;
    }

    public void setWithdrawSuccess(float withdrawSuccess) {
        this.withdrawSuccess = withdrawSuccess;
    }
}
