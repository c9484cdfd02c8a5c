/*
 * Holds a shop parsed by Gson, with its owner nested as a full UserModel under the key user. Only
 * name, intro, banner and collectionId have setters, so those can be changed in place while the
 * rest stays as parsed. toString prints the shop back as JSON.
 */
package com.privetia.conference.mvp.model.shop;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;

/**
 * A shop (channel); collectionId is relative to the caller, authId comes with publish_auth/shops only.
 */
public class ShopModel extends BaseModel {

    private String shopkey;
    private String name;
    private String intro;
    @SerializedName("banner_filename")
    private String bannerFilename;
    private int uid;
    /**
     * Parsed with the same field mapping as the profile, so keys missing from the shop response
     * leave those UserModel fields null or zero.
     */
    private UserModel user;
    /**
     * Read as a bare int; no values are defined in this class.
     */
    private int status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("count_views")
    private int countViews;
    @SerializedName("count_collections")
    private int countCollection;
    @SerializedName("count_shares")
    private int countShares;
    /**
     * Integer so an absent key means null rather than 0; setCollectionId(null) writes that state
     * back.
     */
    @SerializedName("collection_id")
    private Integer collectionId;
    /**
     * Integer, so it stays null for responses that do not carry auth_id.
     */
    @SerializedName("auth_id")
    private Integer authId;

    public String getShopkey() {
        return shopkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBannerFilename() {
        return bannerFilename;
    }

    public void setBannerFilename(String bannerFilename) {
        this.bannerFilename = bannerFilename;
    }

    public int getUid() {
        return uid;
    }

    public UserModel getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCountViews() {
        return countViews;
    }

    public int getCountCollection() {
        return countCollection;
    }

    public int getCountShares() {
        return countShares;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    public Integer getAuthId() {
        return authId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
