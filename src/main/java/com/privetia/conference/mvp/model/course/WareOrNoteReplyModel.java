/*
 * Holds one comment parsed by Gson, with its author in the nested UserBean and its first replies
 * in childModel. childModel is a GoodsReplyChildModel whose items and targetCmt are again
 * WareOrNoteReplyModel. Replies therefore nest as a tree that Gson builds to whatever depth the
 * JSON has.
 */
package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A comment: its author, text, floor and the first replies under it (child).
 */
public class WareOrNoteReplyModel extends BaseModel {

    private int gcid;
    private int uid;
    private String text;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Read as an int; 0 when the key is absent.
     */
    private int floor;
    private UserBean user;
    /**
     * Null when the response has no child object for this comment.
     */
    @SerializedName("child")
    private GoodsReplyChildModel childModel;

    public int getGcid() {
        return gcid;
    }

    public int getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getFloor() {
        return floor;
    }

    public UserBean getUser() {
        return user;
    }

    public GoodsReplyChildModel getChildModel() {
        return childModel;
    }

    public static class UserBean {
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("avatar_filename")
        private String avatarFilename;
        @SerializedName("follow_status")
        private int followStatus;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarFilename() {
            return avatarFilename;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        /**
         * The only setter, so a follow or unfollow can update the author shown on this comment
         * without reparsing it.
         */
        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
