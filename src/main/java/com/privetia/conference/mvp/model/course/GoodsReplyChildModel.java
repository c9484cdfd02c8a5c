package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.model.XListModel;

/**
 * Replies to a comment, one page at a time, with the comment replied to (targetCmt).
 */
public class GoodsReplyChildModel extends XListModel<WareOrNoteReplyModel> {

    @SerializedName("target_cmt")
    private WareOrNoteReplyModel targetCmt;

    public WareOrNoteReplyModel getTargetCmt() {
        return targetCmt;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
