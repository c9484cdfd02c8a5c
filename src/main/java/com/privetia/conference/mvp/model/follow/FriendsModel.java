/*
 * Holds another user as Gson parses it, together with how that user relates to the caller: follow
 * status, whether it is the caller, and follower and following counts. Only followStatus and
 * beFollowedTotal have setters. After a follow action, those two can be changed in place to keep a
 * list row current without reloading.
 */
package com.privetia.conference.mvp.model.follow;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * Another user as seen by the caller (portrait, search, fans lists); followStatus 0 none, 1 caller follows, 2 followed by, 3 mutual.
 */
public class FriendsModel extends BaseModel {

    private int uid;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar_filename")
    private String avatarFilename;
    private String gender;
    @SerializedName("univ_name")
    private String univName;
    /**
     * class is a Java keyword, so the field is named classX and the annotation maps it to the JSON
     * key class.
     */
    @SerializedName("class")
    private String classX;
    private String about;
    @SerializedName("follow_status")
    private int followStatus;
    @SerializedName("me_to_fan_status")
    private int meToFanStatus;
    /**
     * An int flag from the server rather than a boolean; Gson leaves it 0 when the key is absent.
     */
    @SerializedName("is_self")
    private int isSelf;
    @SerializedName("be_followed_total")
    private int beFollowedTotal;
    @SerializedName("followed_total")
    private int followedTotal;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarFilename() {
        return avatarFilename;
    }

    public String getGender() {
        return gender;
    }

    public String getUnivName() {
        return univName;
    }

    public String getClassX() {
        return classX;
    }

    public String getAbout() {
        return about;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getMeToFanStatus() {
        return meToFanStatus;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public int getBeFollowedTotal() {
        return beFollowedTotal;
    }

    /**
     * Not recomputed from followStatus; a caller that changes one must change the other itself for
     * the two to agree.
     */
    public void setBeFollowedTotal(int beFollowedTotal) {
        this.beFollowedTotal = beFollowedTotal;
    }

    public int getFollowedTotal() {
        return followedTotal;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
