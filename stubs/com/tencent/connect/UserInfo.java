// Stand-in for the QQ open SDK's UserInfo (no Tencent cloud here): the profile of a signed-in
// token is made from its open id, with the keys the callers read (nickname, gender, figureurl_qq_2).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.getOpenId() == null) {
                    listener.onError(new UiError(-1, "not signed in"));
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("ret", 0);
                    info.put("nickname", "QQ用户" + token.getOpenId().substring(Math.max(0, token.getOpenId().length() - 4)));
                    info.put("gender", "男");
                    info.put("figureurl_qq_2", "");
                } catch (JSONException ignored) {
                }
                listener.onComplete(info);
            }
        });
    }
}
