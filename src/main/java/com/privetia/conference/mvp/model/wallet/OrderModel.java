/*
 * Holds the signed fields the server returns for a payment order, parsed by Gson. It has no
 * setters, so the fields reach the payment request exactly as received.
 */
package com.privetia.conference.mvp.model.wallet;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A recharge order: the fields of a WeChat Pay request.
 */
public class OrderModel extends BaseModel {

    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field is packageX and the annotation maps it to the JSON
     * key package.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
