package com.privetia.conference.app;

import android.app.Application;

import com.privetia.conference.utils.PrefUtils;

/**
 * The application: holds the context the whole tree reads through {@link #getContext()}.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getContext() {
        return instance;
    }

    /** Starts the SDKs the app uses; SplashActivity calls it once the user agrees to the terms. */
    public void initSDK() {
    }

    /** Ends the session: forgets the token and the cached user. */
    public static void logout() {
        PrefUtils.putString("TOKEN", "");
    }
}
