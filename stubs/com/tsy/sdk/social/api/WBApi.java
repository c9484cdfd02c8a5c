// Stand-in for the tsy social SDK's Weibo web API helper (no Weibo cloud here): a uid and token give
// a profile (name, gender, avatar_large) made from the uid.
package com.tsy.sdk.social.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class WBApi {
    public interface Callback {
        void onComplete(Map<String, String> map);

        void onError(String msg);
    }

    public static void getUserInfo(String uid, String token, final Callback callback) {
        final Map<String, String> map = new HashMap<>();
        if (uid != null && token != null && token.equals("token_" + uid)) {
            map.put("name", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)));
            map.put("gender", "m");
            map.put("avatar_large", "");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map.isEmpty()) callback.onError("invalid uid or token");
                else callback.onComplete(map);
            }
        });
    }
}
