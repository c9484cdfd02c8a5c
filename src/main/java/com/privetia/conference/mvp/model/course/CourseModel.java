/*
 * Gson bean for one course. Many fields are mapped from snake_case keys. Several integer fields
 * are flags whose values the code here does not interpret. The setters let screens change a copy
 * held on the device, and toString gives its JSON.
 */
package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A course (course/detail and every course list); isMember, collectionId and canPublishGoods are relative to the caller.
 */
public class CourseModel extends BaseModel {

    /**
     * Maps the key groupkey.
     */
    @SerializedName("groupkey")
    private String groupKey;
    private String title;
    private String description;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("cover_filename")
    private String coverFilename;
    @SerializedName("tag_title")
    private String tagTitle;
    @SerializedName("start_at")
    private String startAt;
    @SerializedName("end_at")
    private String endAt;
    private String university;
    @SerializedName("teacher_name")
    private String teacherName;
    private int uid;
    /**
     * Maps the key creater to a nested CreaterModel object.
     */
    @SerializedName("creater")
    private CreaterModel createrModel;
    private int status;
    /**
     * An int as sent by the server, not a boolean.
     */
    @SerializedName("is_member")
    private int isMember;
    @SerializedName("can_publish_goods")
    private int canPublishGoods;
    private int hidden;
    /**
     * Maps the key join_swtich, spelled as in the JSON.
     */
    @SerializedName("join_swtich")
    private int joinSwtich;
    @SerializedName("member_status")
    private int memberStatus;
    private int percentage;
    private String notice;
    /**
     * Integer, so a missing or null key stays null instead of becoming 0.
     */
    @SerializedName("collection_id")
    private Integer collectionId;
    /**
     * Maps count_views.
     */
    @SerializedName("count_views")
    private int countView;
    /**
     * Maps count_collections.
     */
    @SerializedName("count_collections")
    private int countCollection;
    /**
     * Maps count_shares.
     */
    @SerializedName("count_shares")
    private int countShares;

    public String getGroupKey() {
        return groupKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverFilename() {
        return coverFilename;
    }

    public void setCoverFilename(String coverFilename) {
        this.coverFilename = coverFilename;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getUid() {
        return uid;
    }

    public CreaterModel getCreaterModel() {
        return createrModel;
    }

    public int getStatus() {
        return status;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getCanPublishGoods() {
        return canPublishGoods;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getJoinSwtich() {
        return joinSwtich;
    }

    public void setJoinSwtich(int joinSwtich) {
        this.joinSwtich = joinSwtich;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getNotice() {
        return notice;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    public int getCountView() {
        return countView;
    }

    public int getCountCollection() {
        return countCollection;
    }

    public int getCountShares() {
        return countShares;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
