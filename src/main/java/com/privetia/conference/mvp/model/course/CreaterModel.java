/*
 * Holds a course creator's public card as parsed by Gson: avatar, nickname, follower count, the
 * caller's follow status and gender. It has no setters, so each instance shows what the server
 * sent, and toString prints it back as JSON.
 */
package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * The creator card of a course.
 */
public class CreaterModel extends BaseModel {

    @SerializedName("avatar_filename")
    private String avatarFilename;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("be_followed_total")
    private int beFollowedTotal;
    @SerializedName("follow_status")
    private int followStatus;
    /**
     * Kept as the server's text, not mapped to a number or enum.
     */
    private String gender;

    public String getAvatarFilename() {
        return avatarFilename;
    }

    public String getNickName() {
        return nickName;
    }

    public int getBeFollowedTotal() {
        return beFollowedTotal;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getGender() {
        return gender;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
