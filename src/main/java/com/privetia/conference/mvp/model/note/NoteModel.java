/*
 * Maps a note to the xUtils table ts_note in the local database from DBAccessManager, with the
 * note's content kept in a file at filePath rather than in the row. Static queries read rows by
 * group, title keyword, media key or id, with lists newest-updated first. save() stamps updateTime
 * and upserts; delete() removes the files and then the row; copy() builds an unsaved duplicate
 * sharing the same file.
 */
package com.privetia.conference.mvp.model.note;

import com.google.gson.Gson;
import com.privetia.conference.dbmanager.DBAccessManager;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

/**
 * The String id is the primary key and must be set by the caller before save(); copy() fills it
 * with a random UUID.
 */
@Table(name = "ts_note")
public class NoteModel extends BaseModel {

    /**
     * id : UUID
     * title : 笔记标题
     * mediaKey:笔记所属媒体  id
     * groupkey:笔记所属小组 id
     * shopkey: 笔记所属商品 id
     * libraryKey：笔记所属文章 id
     * createTime:  createTime
     * updateTime: 修改时间
     */
    @Column(name = "id", isId = true, property = "NOT NULL")
    private String id;

    @Column(name = "title", property = "NOT NULL")
    private String title;

    @Column(name = "mediaKey")
    private String mediaKey;


    @Column(name = "libraryKey")
    private String libraryKey;

    /**
     * fileType, extension, filePath and createTime are NOT NULL columns, so a row missing one is
     * rejected by the database and save() only prints the resulting DbException.
     */
    @Column(name = "fileType", property = "NOT NULL")
    private int fileType;   //笔记类型
    @Column(name = "extension", property = "NOT NULL")
    private String extension;

    @Column(name = "filePath", property = "NOT NULL")
    private String filePath;
    @Column(name = "createTime", property = "NOT NULL")
    private String createTime;

    @Column(name = "updateTime")
    private String updateTime;

    @Column(name = "groupKey")
    private String groupKey;

    @Column(name= "shopKey")
    private String shopKey;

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

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }


    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public String getLibraryKey() {
        return libraryKey;
    }

    public void setLibraryKey(String libraryKey) {
        this.libraryKey = libraryKey;
    }
    @Override
    public String toString() {
        Gson gson = new Gson();
        String res = gson.toJson(this);
        LoggerUtil.getLogger().i(getClass().getName() + "::" + res);
        return res;
    }

    /**
     * The copy keeps group, media key, file type and file path, forces extension to "txt" whatever
     * the source has, and leaves updateTime, shopKey and libraryKey null. Nothing is stored until
     * save() is called on it.
     */
    public NoteModel copy() {
        NoteModel other = new NoteModel();
        other.setId(UUID.randomUUID().toString());
        other.setTitle("复制 " + getTitle());
        other.setGroupKey(getGroupKey());
        other.setMediaKey(getMediaKey());
        other.setFileType(getFileType());
        // The copy points at the same file; delete() keeps the file while another note still
        // references it.
        other.setFilePath(getFilePath());
        other.setExtension("txt");
        other.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        return other;
    }

    /**
     * The true flag in orderBy sorts descending, newest first. An empty result becomes an empty
     * list, but a DbException returns null, so callers must handle both.
     */
    public static List<NoteModel> queryAll() {
        try {
            List<NoteModel> models = DBAccessManager.getDbManagerLocal().selector(NoteModel.class)
                    .orderBy("updateTime", true).findAll();
            if (models == null) {
                models = new LinkedList<>();
            }
            return models;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<NoteModel> queryByGroupKey(String groupKey) {
        try {
            List<NoteModel> models = DBAccessManager.getDbManagerLocal().selector(NoteModel.class)
                    .where("groupKey", "=", groupKey)
                    .orderBy("updateTime", true).findAll();
            if (models == null) {
                models = new LinkedList<>();
            }
            return models;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The keyword is wrapped in % for a substring match, so any % or _ inside it also acts as a
     * wildcard.
     */
    public static List<NoteModel> queryByTitleKeyword(String keyword) {
        try {
            List<NoteModel> models = DBAccessManager.getDbManagerLocal().selector(NoteModel.class)
                    .where("title", "LIKE", "%" + keyword + "%")
                    .orderBy("updateTime", true).findAll();
            if (models == null) {
                models = new LinkedList<>();
            }
            return models;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the first match even when several notes share a mediaKey; null means either no
     * match or a database error.
     */
    public static NoteModel queryByMediaKey(String mediaKey) {
        try {
            return DBAccessManager.getDbManagerLocal().selector(NoteModel.class)
                    .where("mediaKey", "=", mediaKey)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NoteModel queryById(String id) {
        try {
            return DBAccessManager.getDbManagerLocal().selector(NoteModel.class)
                    .where("id", "=", id)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getId() must not be null, or a NullPointerException is thrown before anything is stored.
     * saveOrUpdate inserts a new row or replaces the one with the same id.
     */
    public void save() {
        try {
            // The welcome note keeps its original update time
            if (!getId().equals("com.tianshunote.welcome")) {
                setUpdateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
            }
            DBAccessManager.getDbManagerLocal().saveOrUpdate(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unless another note shares the file, image files named in the note's HTML are deleted, then
     * the note file. The row is deleted last. If the
     * row delete fails, the row remains but its files are already gone.
     */
    public void delete() {
        // If the count query fails, shared stays false and the files are deleted even though
        // another note may still reference them.
        boolean shared = false;
        try {
            shared = DBAccessManager.getDbManagerLocal().selector(NoteModel.class)
                    .where("filePath", "=", getFilePath())
                    .and("id", "!=", getId())
                    .count() > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!shared) {
            // Each img src found in the note's HTML is treated as a local file path and deleted.
            List<String> imgList = HTMLUtils.getImgSrcList(HTMLUtils.readFile(getFilePath()));
            for (String item : imgList) {
                Util.deleteFile(item);
            }
            Util.deleteFile(getFilePath());
        }
        try {
            DBAccessManager.getDbManagerLocal().delete(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
