/*
 * Holds one media item as Gson builds it from a server response and prints it back as JSON in
 * toString. Each field takes the JSON key named in its SerializedName, or its own name when it has
 * none. A key missing from the response leaves the field at 0, 0.0 or null. The item nests a
 * FileSourceModel for the file's size and duration and a UserBean for part of its author's data.
 * Setters exist only for the fields the app edits on the device, such as title, content, cover,
 * file source and category.
 */
package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A media item (courseware, note, file); isBuy and collectionId are relative to the caller.
 */
public class CourseWareModel extends BaseModel {

    @SerializedName("mediakey")
    private String mediaKey;
    private int mid;
    private String title;
    private String content;
    @SerializedName("mediatype")
    private int mediaType;
    @SerializedName("source_filename")
    private String sourceFilename;
    @SerializedName("file_extension")
    private String fileExtension;
    @SerializedName("thumbnail_filename")
    private String thumbnailFilename;
    @SerializedName("cover_filename")
    private String coverFilename;
    @SerializedName("file_source")
    private FileSourceModel fileSource;
    /**
     * No SerializedName here, so Gson reads and writes this field under the JSON key cls_value
     * exactly as spelled.
     */
    private int cls_value;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("groupkey")
    private String groupKey;
    @SerializedName("group_title")
    private String groupTitle;
    /**
     * The field name courseTitile is kept as is; only the SerializedName ties it to course_title,
     * so renaming the field leaves parsing unaffected while removing the annotation would not.
     */
    @SerializedName("course_title")
    private String courseTitile;
    private String goodskey;
    private int locate;
    private int uid;
    /**
     * Author data nested under the JSON key user; null when the response has no user object.
     */
    private UserBean user;
    @SerializedName("avatar_filename")
    private String avatarFilename;
    /**
     * price arrives as a number while basePrice below arrives as text, so the two are read and
     * shown differently.
     */
    private float price;
    @SerializedName("base_price")
    private String basePrice;
    @SerializedName("is_buy")
    private int isBuy;
    /**
     * Integer rather than int, so an absent or null collection_id stays null instead of turning
     * into 0; callers must check for null before unboxing.
     */
    @SerializedName("collection_id")
    private Integer collectionId;
    @SerializedName("count_comments")
    private int countComments;
    @SerializedName("count_pays")
    private int countPays;
    @SerializedName("count_views")
    private int countViews;
    @SerializedName("created_at")
    private String createdAt;

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public int getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getSourceFilename() {
        return sourceFilename;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getThumbnailFilename() {
        return thumbnailFilename;
    }

    public String getCoverFilename() {
        return coverFilename;
    }

    public void setCoverFilename(String coverFilename) {
        this.coverFilename = coverFilename;
    }

    public FileSourceModel getFileSource() {
        return fileSource;
    }

    public void setFileSource(FileSourceModel fileSource) {
        this.fileSource = fileSource;
    }

    public int getCls_value() {
        return cls_value;
    }

    public void setCls_value(int cls_value) {
        this.cls_value = cls_value;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getCourseTitile() {
        return courseTitile;
    }

    public String getGoodskey() {
        return goodskey;
    }

    public int getLocate() {
        return locate;
    }

    public int getUid() {
        return uid;
    }

    public UserBean getUser() {
        return user;
    }

    public String getAvatarFilename() {
        return avatarFilename;
    }

    public float getPrice() {
        return price;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public int getCountComments() {
        return countComments;
    }

    public int getCountPays() {
        return countPays;
    }

    public int getCountViews() {
        return countViews;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Only avatar_filename is read from the nested user object; Gson ignores any other keys inside
     * it.
     */
    public static class UserBean {
        /**
         * Named avatarFilenameX to stay apart from the outer avatarFilename, which Gson fills from
         * the item's own avatar_filename key.
         */
        @SerializedName("avatar_filename")
        private String avatarFilenameX;

        public String getAvatarFilenameX() {
            return avatarFilenameX;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
