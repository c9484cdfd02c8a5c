/*
 * Holds temporary storage credentials parsed by Gson. It has no setters, so each instance stays as
 * the server sent it, and toString prints it back as JSON.
 */
package com.privetia.conference.mvp.model.oss;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * Storage access for one upload or download: objects live at baseUrl + dir + file name; the endpoint, bucket and credentials are for the storage client.
 */
public class StsTokenModel extends BaseModel {

    @SerializedName("base_url")
    private String baseUrl;
    private String dir;
    private String bucket;
    private String endpoint;
    @SerializedName("access_key_id")
    private String accessKeyId;
    @SerializedName("access_key_secret")
    private String accessKeySecret;
    @SerializedName("security_token")
    private String securityToken;
    /**
     * Kept as the server's text; nothing in this class compares it with the clock or refuses an
     * expired token.
     */
    private String expiration;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDir() {
        return dir;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
