/*
 * Holds a login response's id, token and two expiry values, mapping the snake_case JSON keys with
 * @SerializedName, and renders itself as JSON.
 */
package com.privetia.conference.mvp.model.loginregister;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

public class LoginModel extends BaseModel {


    private String id;
    private String token;
    /**
     * Both expiry keys map to int fields; a key absent from the JSON leaves its field at 0, which
     * callers cannot tell apart from a real zero.
     */
    @SerializedName("expired_at")
    private int expiredAt;
    @SerializedName("refresh_expired_at")
    private int refreshExpiredAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(int expiredAt) {
        this.expiredAt = expiredAt;
    }

    public int getRefreshExpiredAt() {
        return refreshExpiredAt;
    }

    public void setRefreshExpiredAt(int refreshExpiredAt) {
        this.refreshExpiredAt = refreshExpiredAt;
    }
    @Override
    public String toString() {
        // The JSON holds the session token, so it is not written to the log
        return new Gson().toJson(this);
    }
}
