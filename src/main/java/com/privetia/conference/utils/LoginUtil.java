package com.privetia.conference.utils;

import android.content.Context;
import android.content.Intent;

import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.auth.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The session gate: actions that need a user ask checkLogin first.
 */
public class LoginUtil {

    /** True when a user is logged in. */
    public static boolean checkLogin() {
        return UserModel.isLogin();
    }

    /** True when a user is logged in; otherwise opens the login screen and returns false. */
    public static boolean checkLogin(Context context) {
        if (checkLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * Called once the login chain has stored the token and the user: tells the screens that
     * listen for LoginEvent to reload for the new user.
     */
    public static void onLoginSucess(String account, String password) {
        EventBus.getDefault().post(new LoginEvent());
    }
}
