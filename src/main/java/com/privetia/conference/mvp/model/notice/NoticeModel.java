/*
 * Maps one row of the local ts_notice table through xUtils annotations and handles its own
 * persistence: static queries read a user's notices or count those with isRead set to -1, while
 * save and delete act on the instance. All database access goes through
 * DBAccessManager.getDbManagerLocal(). Every failure is caught and printed rather than thrown, so
 * callers only ever see an empty list, null or zero. getNoticeCount ties the count to the user
 * restored by UserModel.fromPrefJson().
 */
package com.privetia.conference.mvp.model.notice;

import com.google.gson.Gson;
import com.privetia.conference.dbmanager.DBAccessManager;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.LoggerUtil;

import java.util.LinkedList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

@Table(name = "ts_notice")
public class NoticeModel extends BaseModel {
    /**
     * id is a String primary key, so saveOrUpdate in save() uses this value to decide between
     * insert and update.
     */
    @Column(name = "id", isId = true, property = "NOT NULL")
    private String id;
    @Column(name = "title", property = "NOT NULL")
    private String title;
    @Column(name = "content", property = "NOT NULL")
    private String content;
    @Column(name = "userID", property = "NOT NULL")
    private int userID;
    @Column(name = "createTime", property = "NOT NULL")
    private String createTime;
    @Column(name = "groupKey")
    private String groupKey;
    @Column(name = "mediaKey")
    private String mediaKey;
    @Column(name = "shopKey")
    private String shopKey;
    /**
     * queryAllCountByUser counts only rows holding -1 here, so the default 0 of a new instance is
     * not counted.
     */
    @Column(name = "isRead")
    private int isRead;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        // Every toString call also writes the JSON to the log, so string concatenation or logging
        // an instance produces a log line as a side effect.
        String json = new Gson().toJson(this);
        LoggerUtil.getLogger().i(getClass().getName() + "::" + json);
        return json;
    }


    public static List<NoticeModel> queryAllByUser(int userId) {

        try {
            // The true flag asks xUtils for descending createTime order, so the newest rows come
            // first; because createTime is a String, the ordering is textual.
            List<NoticeModel> noticeModelList = DBAccessManager.getDbManagerLocal()
                    .selector(NoticeModel.class).where("userID", "=", userId)
                    .orderBy("createTime", true)
                    .findAll();
            // findAll can yield null when nothing matches, so it is replaced by an empty list; a
            // null return therefore means only that a DbException was caught.
            if (noticeModelList == null) {
                noticeModelList = new LinkedList<NoticeModel>();
            }
            return noticeModelList;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long queryAllCountByUser(int userId) {
        long count = 0;
        try {
            // Matches rows on both userID and isRead = -1. Any exception leaves count at 0, so a
            // result of 0 can mean either no matches or a failed query.
            count = DBAccessManager.getDbManagerLocal()
                    .selector(NoticeModel.class).where(WhereBuilder.b("userID", "=", userId).and("isRead", "=", -1))
                    .orderBy("createTime", true).count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public void save() {
        try {
            // saveOrUpdate inserts the row or replaces the one with the same id; failures are only
            // printed, so the caller cannot tell whether the row was stored.
            DBAccessManager.getDbManagerLocal().saveOrUpdate(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        try {
            DBAccessManager.getDbManagerLocal().delete(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static long getNoticeCount() {
        // Reads the uid from the user stored in preferences on each call, then counts that user's
        // rows with isRead = -1.
        return queryAllCountByUser(UserModel.fromPrefJson().getUid());
    }
}
