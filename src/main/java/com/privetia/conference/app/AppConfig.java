package com.privetia.conference.app;

import com.privetia.conference.retrofit.Service.MainService;

import java.net.URI;

/**
 * App-wide settings and the values screens share while the app runs.
 */
public class AppConfig {

    /**
     * Base URL of the REST API: the system property api.host when set, else MainService.API_HOST.
     */
    public static String getApiHost() {
        return System.getProperty("api.host", MainService.API_HOST);
    }

    /** Login form prefill; left empty, so nothing is filled in. */
    public static String ACCOUNT = "";
    public static String PASSWORD = "";

    /** Ids of the WeChat, QQ and Weibo apps, handed to the sign-in and sharing SDKs. */
    public static String WX_APPID = "";
    public static String WX_APPSECRET = "";
    public static String QQ_APPID = "";
    public static String WB_APPID = "";

    /** Host of the live streams (rtmp://host/live/goodskey): the API host. */
    public static String LIVE_PLAY_URL = URI.create(getApiHost()).getHost();

    /** Category id of "其它", the default of new courses and media (EnumValues.CourseCategory.其它). */
    public static int GATE_OTHER = 10;

    /** Unread chat and system message counts. */
    public static int CHAT_MSG_NUM = 0;
    public static int SYS_MSG_NUM = 0;

    /** Names and avatar carried from one screen to the next. */
    public static String GROUP_NAME;
    public static String SHOP_NAME;
    public static String fAvatar;
}
