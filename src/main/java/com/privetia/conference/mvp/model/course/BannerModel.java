package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A banner of banner/list; no member is read.
 */
public class BannerModel extends BaseModel {


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
