/*
 * Gson bean for a course category. Fields filled from the server are set by Gson, and the setters
 * let the device fill or change the rest. toString gives its JSON.
 */
package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A course category (category/list); imageIds and sortLetters are set on the device.
 */
public class CourseCategoryModel extends BaseModel {

    private int cid;
    private String name;
    /**
     * Named as the JSON key, so it needs no annotation.
     */
    private String picture_filename;
    /**
     * Maps image_ids.
     */
    @SerializedName("image_ids")
    private int imageIds;
    /**
     * Maps sort_letters. The setter lets it be set on the device.
     */
    @SerializedName("sort_letters")
    private String sortLetters;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture_filename() {
        return picture_filename;
    }

    public int getImageIds() {
        return imageIds;
    }

    public void setImageIds(int imageIds) {
        this.imageIds = imageIds;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
