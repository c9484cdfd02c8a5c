/*
 * Holds a user profile parsed by Gson and also keeps the logged-in user between launches.
 * toPrefJson stores the model as JSON under one preference key, and fromPrefJson reads it back.
 * Login state depends on two stored values, the token under TOKEN and the cached user's uid. A
 * login must therefore store both, and isLogin turns true only when both are present. Most profile
 * fields have setters, so edits made on the device can be written into the cached copy and saved
 * again with toPrefJson.
 */
package com.privetia.conference.mvp.model.loginregister;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.utils.PrefUtils;

/**
 * The user profile (user/profile); the logged-in user is cached in the preferences as JSON.
 */
public class UserModel extends BaseModel {

    private int uid;
    private String nickname;
    @SerializedName("avatar_filename")
    private String avatarFilename;
    private String gender;
    private String about;
    private String realname;
    private String birthday;
    /**
     * class is a Java keyword, so the field is classX and the annotation maps it to the JSON key
     * class.
     */
    @SerializedName("class")
    private String classX;
    @SerializedName("univ_name")
    private String univName;
    /**
     * Has no getter; it is only set here and leaves the object through Gson under the key
     * university.
     */
    private String university;
    @SerializedName("univ_id")
    private Integer univId;
    private String mobile;
    private String shopkey;
    private float credits;
    private int tranpass;
    @SerializedName("is_bind_wechat")
    private int isBindWechat;
    @SerializedName("wechat_open_name")
    private String wechatOpenName;
    @SerializedName("follow_status")
    private int followStatus;
    @SerializedName("be_followed_total")
    private int beFollowedTotal;
    @SerializedName("followed_total")
    private int followedTotal;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarFilename() {
        return avatarFilename;
    }

    public void setAvatarFilename(String avatarFilename) {
        this.avatarFilename = avatarFilename;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public Integer getUnivId() {
        return univId;
    }

    public void setUnivId(Integer univId) {
        this.univId = univId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShopkey() {
        return shopkey;
    }

    public float getCredits() {
        return credits;
    }

    public void setCredits(float credits) {
        this.credits = credits;
    }

    public int getTranpass() {
        return tranpass;
    }

    public void setTranpass(int tranpass) {
        this.tranpass = tranpass;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public String getWechatOpenName() {
        return wechatOpenName;
    }

    public void setWechatOpenName(String wechatOpenName) {
        this.wechatOpenName = wechatOpenName;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getBeFollowedTotal() {
        return beFollowedTotal;
    }

    public int getFollowedTotal() {
        return followedTotal;
    }

    /**
     * All reads and writes of the cached user go through this one key; changing it leaves the
     * stored user unread, and isLogin turns false until the next save.
     */
    private static final String KEY_USER = "USER_JSON";

    /**
     * The cached user; an empty one with uid 0 when nobody is logged in.
     */
    public static UserModel fromPrefJson() {
        // If the lookup yields the empty default, Gson returns null for it, and the next line
        // turns that into an empty model.
        UserModel user = new Gson().fromJson(PrefUtils.getString(KEY_USER, ""), UserModel.class);
        return user == null ? new UserModel() : user;
    }

    /**
     * Overwrites the whole cached user; Gson omits null fields, so those come back as null or zero
     * on the next read.
     */
    public static void toPrefJson(UserModel user) {
        PrefUtils.putString(KEY_USER, new Gson().toJson(user));
    }

    public static String getToken() {
        return PrefUtils.getString("TOKEN", "");
    }

    /**
     * Example: a token of abc with no cached user reads uid 0 and gives false; a stored uid 42
     * with an empty or null token also gives false. Each call parses the cached JSON again.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && fromPrefJson().getUid() != 0;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
