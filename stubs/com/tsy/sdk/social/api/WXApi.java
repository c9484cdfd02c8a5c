// Stand-in for the tsy social SDK's WeChat web API helper (no WeChat cloud here): a sign-in code
// gives an access token and open id made from it, a token gives a profile (nickname, sex, headimgurl).
package com.tsy.sdk.social.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class WXApi {
    public interface Callback {
        void onComplete(Map<String, String> map);

        void onError(String msg);
    }

    public static void getAccessToken(String appId, String secret, String code, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (code != null && code.startsWith("code_")) {
            String user = code.substring(5);
            map.put("access_token", "token_" + user);
            map.put("openid", user);
        }
        deliver(map, callback);
    }

    public static void getUserInfo(String appId, String token, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (token != null && token.startsWith("token_")) {
            String user = token.substring(6);
            map.put("openid", user);
            map.put("nickname", "微信用户" + user.substring(Math.max(0, user.length() - 4)));
            map.put("sex", "1");
            map.put("headimgurl", "");
        }
        deliver(map, callback);
    }

    static void deliver(final Map<String, String> map, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map.isEmpty()) callback.onError("invalid code or token");
                else callback.onComplete(map);
            }
        });
    }
}
