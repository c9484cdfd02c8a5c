/*
 * Read-only Gson bean for one user row. Each getter returns a field filled from the JSON, and
 * toString serialises it back.
 */
package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A member of a course, or a user that may publish (authId).
 */
public class CourseMemberModel extends BaseModel {

    private int uid;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar_filename")
    private String avatarFilename;
    private String gender;
    private String university;
    /**
     * class is a Java keyword, so the field carries another name and is mapped to the key.
     */
    @SerializedName("class")
    private String classX;
    /**
     * Maps auth_id.
     */
    @SerializedName("auth_id")
    private int authId;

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

    public String getUniversity() {
        return university;
    }

    public String getClassX() {
        return classX;
    }

    public int getAuthId() {
        return authId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
