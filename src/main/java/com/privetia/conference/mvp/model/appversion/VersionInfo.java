/*
 * Gson bean for the newest app version as the server reports it. toString gives its JSON.
 */
package com.privetia.conference.mvp.model.appversion;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * The newest app version (appversion/info); isNeedUpdate tells the settings screens to show the update mark.
 */
public class VersionInfo extends BaseModel {

    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    private String url;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Static, so it is shared by all instances and not part of the JSON Gson reads or writes.
     */
    public static boolean isNeedUpdate;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
