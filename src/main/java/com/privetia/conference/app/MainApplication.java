package com.privetia.conference.app;

import android.app.Application;

import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.GlideImageLoader;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;
import com.privetia.o2ewblibs.utils.AppContextUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tsy.sdk.social.PlatformConfig;

import org.xutils.x;

/**
 * The application: holds the context the whole tree reads through {@link #getContext()}.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The whiteboard library's context, which its ToastUtil (used app-wide) and sizes read.
        AppContextUtil.init(this);
        // Until the user agrees to the terms on the splash screen, no SDK starts; after that it
        // starts with every launch.
        if (!(boolean) SPUtils.get(this, "IS_FRIST_START", true)) {
            initSDK();
        }
    }

    public static MainApplication getContext() {
        return instance;
    }

    /** Starts the SDKs the app uses; SplashActivity calls it once the user agrees to the terms. */
    public void initSDK() {
        // The xUtils database behind notes and notices.
        x.Ext.init(this);
        // The IM stand-in; the login screens start it again before an IM login.
        InitBusiness.start(this);
        // WeChat (login, share, pay) and the social SDK's app ids.
        WXAPIFactory.createWXAPI(this, AppConfig.WX_APPID, true).registerApp(AppConfig.WX_APPID);
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        // The image picker's pictures load through Glide.
        SImagePicker.init(new PickerConfig.Builder().setImageLoader(new GlideImageLoader()).build());
    }

    /** Ends the session: forgets the token and the cached user. */
    public static void logout() {
        PrefUtils.putString("TOKEN", "");
        UserModel.toPrefJson(new UserModel());
    }
}
