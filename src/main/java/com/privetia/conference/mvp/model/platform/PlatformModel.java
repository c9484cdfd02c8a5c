/*
 * Holds a single percentage as a boxed Float, so it can stay null when absent, and serializes
 * itself to JSON with Gson in toString, logging that JSON on every call.
 */
package com.privetia.conference.mvp.model.platform;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.utils.LoggerUtil;

public class PlatformModel extends BaseModel{

    private Float percentage;

    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        LoggerUtil.getLogger().i(this.getClass().getName() + "::" + json);
        return json;
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }
}
