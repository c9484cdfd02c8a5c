package com.privetia.conference.mvp.model.activity;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * An activity of activity/list; no member is read.
 */
public class ActivityModel extends BaseModel {


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
