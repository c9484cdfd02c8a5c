/*
 * Describes one goods record read from JSON with Gson, where @SerializedName maps snake_case keys
 * onto camelCase fields and nests a UserModel, a CourseWareModel and a ChannelBean. Beyond getters
 * and setters, isBuy() and canRat() derive access flags by comparing the stored uid with the uid
 * from UserModel.fromPrefJson() and by checking the raw isBuy field. toString() serialises the
 * object back to JSON and logs it.
 */
package com.privetia.conference.mvp.model.goods;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.LoggerUtil;

public class GoodsModel {

    @SerializedName("goods_id")
    private int goodsId;
    /**
     * Unannotated fields such as goodskey, uid, mid and status use their own field name as the
     * JSON key.
     */
    private String goodskey;
    private int uid;
    @SerializedName("trade_area")
    private int tradeArea;
    private int mid;
    @SerializedName("pos_id")
    private int posId;
    private int status;
    private String title;
    @SerializedName("cover_filename")
    private String coverFilename;
    /**
     * A float compared exactly with 0 by isBuy() to mean free, while basePrice (base_price) is
     * held as a String and is not used in that check.
     */
    private float price;
    @SerializedName("cls_value")
    private int clsValue;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("count_views")
    private int countViews;
    @SerializedName("count_shares")
    private int countShares;
    @SerializedName("count_collections")
    private int countCollections;
    @SerializedName("count_pays")
    private int countPays;
    @SerializedName("count_comments")
    private int countComments;
    @SerializedName("sum_rating")
    private int sumRating;
    /**
     * A float, while sumRating and countRating are ints; nothing here recomputes the average from
     * them, so the three agree only as far as the JSON does.
     */
    @SerializedName("avg_rating")
    private float avgRating;
    @SerializedName("count_rating")
    private int countRating;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    private String details;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("base_price")
    private String basePrice;
    /**
     * Raw purchase flag: isBuy() treats every value except -1 as bought, while canRat() requires
     * exactly 1.
     */
    @SerializedName("is_buy")
    private int isBuy;
    /**
     * Integer rather than int, so a missing or null collection_id stays null instead of becoming
     * 0; callers that unbox it must check for null first.
     */
    @SerializedName("collection_id")
    private Integer collectionId;
    /**
     * Read from the top-level "chid" key; ChannelBean.chidX reads a key of the same name inside
     * the nested channel object.
     */
    private int chid;
    @SerializedName("is_rating")
    private int isRating;
    @SerializedName("trade_no")
    private String tradeNo;
    private String groupkey;
    private String shopkey;
    @SerializedName("host_name")
    private String hostName;    //发布者名称
    @SerializedName("start_time")
    private String startTime;   //训课开始时间
    @SerializedName("end_time")
    private String endTime;     //训课结束时间
    @SerializedName("AI_rating")
    private float aiRating;     //平台评分
    @SerializedName("media")
    private CourseWareModel media;
    private ChannelBean channel;
    @SerializedName("teacher_rating")
    private float teacherRating;    //老师评分


    /**
     * Filled from the nested "user" object; stays null when the JSON has none.
     */
    @SerializedName("user")
    private UserModel userModel;

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public CourseWareModel getMedia() {
        return media;
    }

    public void setMedia(CourseWareModel media) {
        this.media = media;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }


    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodskey() {
        return goodskey;
    }

    public void setGoodskey(String goodskey) {
        this.goodskey = goodskey;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTradeArea() {
        return tradeArea;
    }

    public void setTradeArea(int tradeArea) {
        this.tradeArea = tradeArea;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverFilename() {
        return coverFilename;
    }

    public void setCoverFilename(String coverFilename) {
        this.coverFilename = coverFilename;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getClsValue() {
        return clsValue;
    }

    public void setClsValue(int clsValue) {
        this.clsValue = clsValue;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCountViews() {
        return countViews;
    }

    public void setCountViews(int countViews) {
        this.countViews = countViews;
    }

    public int getCountShares() {
        return countShares;
    }

    public void setCountShares(int countShares) {
        this.countShares = countShares;
    }

    public int getCountCollections() {
        return countCollections;
    }

    public void setCountCollections(int countCollections) {
        this.countCollections = countCollections;
    }

    public int getCountPays() {
        return countPays;
    }

    public void setCountPays(int countPays) {
        this.countPays = countPays;
    }

    public int getCountComments() {
        return countComments;
    }

    public void setCountComments(int countComments) {
        this.countComments = countComments;
    }

    public int getSumRating() {
        return sumRating;
    }

    public void setSumRating(int sumRating) {
        this.sumRating = sumRating;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public int getCountRating() {
        return countRating;
    }

    public void setCountRating(int countRating) {
        this.countRating = countRating;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public int getIsRating() {
        return isRating;
    }

    public void setIsRating(int isRating) {
        this.isRating = isRating;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGroupkey() {
        return groupkey;
    }

    public void setGroupkey(String groupkey) {
        this.groupkey = groupkey;
    }

    public String getShopkey() {
        return shopkey;
    }

    public void setShopkey(String shopkey) {
        this.shopkey = shopkey;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Checks run in order: a price of exactly 0 returns true without looking up the current user;
     * then an owner match returns true; otherwise any isBuy value except -1 counts as bought.
     * Example: price 9.9, another user's uid, isBuy 0 gives true; the same with isBuy -1 gives
     * false.
     */
    public boolean isBuy() {
        if (getPrice() == 0) {
            return true;
        }
        if (UserModel.fromPrefJson().getUid() == getUid()) {
            return true;
        }
        return getIsBuy()!=-1;
    }

    public float getAiRating() {
        return aiRating;
    }

    public void setAiRating(float aiRating) {
        this.aiRating = aiRating;
    }

    public float getTeacherRating() {
        return teacherRating;
    }

    public void setTeacherRating(float teacherRating) {
        this.teacherRating = teacherRating;
    }

    /**
     * Stricter than isBuy(): price is ignored, and only the owner or an isBuy of exactly 1 passes.
     * Free goods with isBuy 0 return false here although isBuy() returns true.
     */
    public boolean canRat() {
        if (UserModel.fromPrefJson().getUid() == getUid()) {
            return true;
        }
        return getIsBuy()==1;
    }
    /**
     * Each call builds a new Gson, serialises all fields including the nested user, media and
     * channel, and writes that JSON to the info log, so any string concatenation of this object
     * also logs it.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        String res = gson.toJson(this);
        LoggerUtil.getLogger().i(getClass().getName() + "::" + res);
        return res;
    }

    /**
     * Maps the nested "channel" object; chidX takes the JSON key "chid", and is_published is
     * unannotated, so its own name is the key.
     */
    public static class ChannelBean {

        @SerializedName("chid")
        private int chidX;
        private int is_published;

        public int getChidX() {
            return chidX;
        }

        public void setChidX(int chidX) {
            this.chidX = chidX;
        }

        public int getIs_published() {
            return is_published;
        }

        public void setIs_published(int is_published) {
            this.is_published = is_published;
        }
    }
}
