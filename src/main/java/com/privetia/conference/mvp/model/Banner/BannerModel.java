/*
 * Gson bean for one banner category and its slides. toString serialises it with a new Gson.
 */
package com.privetia.conference.mvp.model.Banner;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;

import java.util.List;

/**
 * The slides of one banner category (slide/list); enabled 1 shows the activity strip.
 */
public class BannerModel extends BaseModel {

    private int category;
    private int enabled;
    /**
     * Gson leaves this null when the key is absent.
     */
    private List<BannerItemModel> item;

    public int getCategory() {
        return category;
    }

    public int getEnabled() {
        return enabled;
    }

    public List<BannerItemModel> getItem() {
        return item;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
