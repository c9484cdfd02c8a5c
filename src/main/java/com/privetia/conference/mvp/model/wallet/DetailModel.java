/*
 * Holds one wallet bill as Gson parses it; it has no setters, so it stays as parsed, and toString
 * prints it back as JSON.
 */
package com.privetia.conference.mvp.model.wallet;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * One bill of the wallet; type is EnumValues.BillType, status 1 = done.
 */
public class DetailModel extends BaseModel {

    private int id;
    /**
     * Kept as text, so a long trade number keeps every digit and any leading zeros.
     */
    @SerializedName("trade_no")
    private String tradeNo;
    private int type;
    private float num;
    private String body;
    private int status;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The other side of the bill as text; null when the key is absent.
     */
    @SerializedName("counter_party")
    private String counterParty;

    public int getId() {
        return id;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getType() {
        return type;
    }

    public float getNum() {
        return num;
    }

    public String getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCounterParty() {
        return counterParty;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
