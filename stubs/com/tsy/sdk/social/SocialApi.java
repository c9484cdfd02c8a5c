// Stand-in for the tsy social SDK's SocialApi (no WeChat, QQ or Weibo app or cloud on this machine):
// a sign-in completes on the main thread with the keys the callers read, made from the platform and
// its app id (WeChat: code; QQ: openid, access_token; Weibo: uid, access_token); a share completes,
// or fails when the media holds nothing to share.
package com.tsy.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tsy.sdk.social.listener.AuthListener;
import com.tsy.sdk.social.listener.ShareListener;
import com.tsy.sdk.social.qq.QQHandler;
import com.tsy.sdk.social.share_media.IShareMedia;

import java.util.HashMap;
import java.util.Map;

public class SocialApi {
    private static SocialApi instance;
    private final QQHandler qqHandler = new QQHandler();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized SocialApi get(Context context) {
        if (instance == null) instance = new SocialApi();
        return instance;
    }

    public void doOauthVerify(Activity activity, final PlatformType type, final AuthListener listener) {
        final String appId = PlatformConfig.getAppId(type);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.onError(type, type + " app id not set");
                    return;
                }
                String user = type.name().toLowerCase() + "_" + appId;
                Map<String, String> map = new HashMap<>();
                if (type == PlatformType.QQ) {
                    map.put("openid", user);
                    map.put("access_token", "token_" + user);
                    qqHandler.setQQToken(new QQToken(user, "token_" + user));
                } else if (type == PlatformType.SINA_WB) {
                    map.put("uid", user);
                    map.put("access_token", "token_" + user);
                } else {
                    map.put("code", "code_" + user);
                }
                listener.onComplete(type, map);
            }
        });
    }

    public void doShare(Activity activity, final PlatformType type, final IShareMedia media, final ShareListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (media == null || media.isEmpty()) listener.onError(type, "nothing to share");
                else listener.onComplete(type);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public SSOHandler getSSOHandler(PlatformType type) {
        return type == PlatformType.QQ ? qqHandler : new SSOHandler(type);
    }
}
