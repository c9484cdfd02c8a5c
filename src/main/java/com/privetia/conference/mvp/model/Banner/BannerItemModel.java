/*
 * Gson bean for one banner slide. toString returns the bean as JSON through a new Gson.
 */
package com.privetia.conference.mvp.model.Banner;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * One slide: title, picture and the page a click opens.
 */
public class BannerItemModel extends BaseModel {

    private String title;
    /**
     * Maps the JSON key picture_filename.
     */
    @SerializedName("picture_filename")
    private String pictureFilename;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPictureFilename() {
        return pictureFilename;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
