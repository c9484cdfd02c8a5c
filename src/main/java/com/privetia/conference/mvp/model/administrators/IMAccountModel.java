/*
 * Gson bean holding one chat account id. toString gives its JSON.
 */
package com.privetia.conference.mvp.model.administrators;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * The chat account of the customer service (user/service_account).
 */
public class IMAccountModel extends BaseModel {

    /**
     * Maps the JSON key im_account.
     */
    @SerializedName("im_account")
    private String imAccount;

    public String getImAccount() {
        return imAccount;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
