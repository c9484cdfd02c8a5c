/*
 * Builds the app's storage directory paths under the external storage root and creates each
 * directory on request. Every getter nests on another, so asking for a deep path such as the note
 * image folder runs mkdirs on the cache, user, note and image levels in turn. Per-user folders
 * include the uid returned by UserModel.fromPrefJson().
 */
package com.privetia.conference.utils;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.privetia.conference.mvp.model.loginregister.UserModel;

import java.io.File;

public class PathUtils {

    /**
     * 获取SD卡根目录
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        // When storage is not mounted the root is the empty string, so every path below starts at
        // the filesystem root, e.g. /tsnote/.
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * SD卡主路径
     */
    public static String getCachePath() {
        return mkdirs(getSDPath() + "/tsnote/");
    }

    /**
     * 获取图片缓存目录
     */
    public static String getImageCachePath() {
        return mkdirs(getSDPath() + "/tsnote_image/");
    }

    /**
     * 日志路径
     */
    public static String getCrashPath() {
        return mkdirs(getCachePath() + "/crashLog/");
    }


    /**
     * 用户文件保存目录
     */
    public static String getUserPath() {
        // Pieces join with doubled separators. For example, root /sdcard and uid 7 give
        // /sdcard/tsnote//users/7/, and getNoteImagePath then gives
        // /sdcard/tsnote//users/7//note//image/. java.io.File collapses the repeats when resolving
        // the path.
        return mkdirs(getCachePath() + "/users/" + UserModel.fromPrefJson().getUid() + File.separator);
    }

    public static String getUserCachePath() {
        return mkdirs(getUserPath() + "/cache/");
    }

    /**
     * 课程文件夹
     */
    public static String getCoursePath() {
        return mkdirs(getUserPath() + "/course/");
    }

    /**
     * 课程二维码文件夹
     */
    public static String getCourseQrcodePath() {
        return mkdirs(getCoursePath() + "/qrcode/");
    }

    /**
     * 课程media文件夹
     */
    public static String getCourseMediaPath() {
        return mkdirs(getCoursePath() + "/media/");
    }

    /**
     * 封面文件夹
     */
    public static String getMediaCoverPath() {
        // Resolves to the same folder as getCourseMediaPath.
        return mkdirs(getCoursePath() + "/media/");
    }

    /**
     * 笔记目录
     */
    public static String getNewNotePath() {
        return mkdirs(getUserPath() + "/newnote/");
    }

    /**
     * 笔记目录
     */
    public static String getNotePath() {
        return mkdirs(getUserPath() + "/note/");
    }

    /**
     * 笔记录音目录
     */

    public static String getNoteRecordPath() {
        return mkdirs(getNotePath() + "/recoid/");
    }

    /**
     * 笔记图片目录
     */
    public static String getNoteImagePath() {
        return mkdirs(getNotePath() + "/image/");
    }


    public static String getNotePdfPath(){
        return mkdirs(getNotePath() + "/pdf/");
    }

    /**
     * 本地课程数据库
     */
    public static String getDateBasePath() {
        return mkdirs(getCoursePath() + "/datebase/");
    }


    /**
     * 直播回放文件路径
     */
    public static String getLivePath() {
        return mkdirs(getUserPath() + "/live/");
    }

    @NonNull
    private static String mkdirs(String rootPath) {
        File outputDir = new File(rootPath);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        return rootPath;
    }
}
