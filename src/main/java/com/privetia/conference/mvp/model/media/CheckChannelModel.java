package com.privetia.conference.mvp.model.media;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * Whether the caller may publish into a channel: valid 1 = yes.
 */
public class CheckChannelModel extends BaseModel {

    private int valid;

    public int getValid() {
        return valid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
