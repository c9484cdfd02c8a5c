// Stand-in for the tsy social SDK's PlatformConfig: keeps each platform's app id.
package com.tsy.sdk.social;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<PlatformType, String> APP_IDS = new EnumMap<>(PlatformType.class);

    public static void setWeixin(String appId) {
        APP_IDS.put(PlatformType.WEIXIN, appId);
        APP_IDS.put(PlatformType.WEIXIN_CIRCLE, appId);
    }

    public static void setQQ(String appId) {
        APP_IDS.put(PlatformType.QQ, appId);
    }

    public static void setSinaWB(String appId) {
        APP_IDS.put(PlatformType.SINA_WB, appId);
    }

    static String getAppId(PlatformType type) {
        return APP_IDS.get(type);
    }
}
