/*
 * Decides where the app goes after launch and, on the way, logs the signed-in user into the chat
 * SDK. On a first start, shown by a stored flag that defaults to true, a consent dialog with two
 * clickable titles appears. Agreeing clears the flag, initializes the SDK and, after 2.5 s, runs
 * the same routing that a normal start runs after 1 s. With no token, routing opens the guide or
 * main screen. With a token but no connection, it opens the main screen. Otherwise it refreshes
 * the service, logs into the chat SDK if needed, sets up push and fetches the profile, whose
 * callbacks store the target in intent and call gotoNextActivity.
 */
package com.privetia.conference.ui.main;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.im.model.FriendshipInfo;
import com.privetia.conference.im.model.GroupInfo;
import com.privetia.conference.im.model.UserInfo;
import com.privetia.conference.im.utils.PushUtil;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.ui.auth.LoginActivity;
import com.privetia.conference.utils.AlertUtil;
import com.privetia.conference.utils.NetworkUtils;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.huawei.android.pushagent.api.PushManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.ui.NotifyDialog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.List;

/**
 * Presenter results arrive through the overridden success and failure callbacks. Each branch that
 * ends the splash assigns intent before calling gotoNextActivity.
 */
public class SplashActivity extends AuthMvpActivity {

    /**
     * Log tag for the chat connection and user status listeners; the login error log uses its own
     * tag.
     */
    private static final String TAG = "IMLogin";

    //请求读取手机状态权限请求码
    private static final int READ_PHONE_STATE_REQUEST_CODE = 101;

    /**
     * Shared target of the next navigation, read only in gotoNextActivity. Local variables named
     * intent at several places shadow this field and do not change it.
     */
    private Intent intent;
    /**
     * Created only on the first-start path, which is why every use is null-checked.
     */
    protected AlertUtil alertUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh install with nothing saved reads the default true and takes the consent branch
        // below.
        if (!checkFristStart()) {
            //隐藏虚拟按键
            hideNavigationBar();
            /* 设置该窗口全屏显示 */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);
            StatusBarUtils.transparencyBar(this);
            // On a normal start, routing begins after the delay set in init.
            init();

        } else {
            /* 设置该窗口全屏显示 */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);
            // Created before the dialog so that the agree handler can show the loading text.
            alertUtil = new AlertUtil(this);
            startDialog();
        }
    }

    /**
     * 功能描述: 初始化
     *
     * @params []
     * @return void
     */
    private void init() {
        // The handler is created on the main thread, so the runnable runs there once, 1000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转
                if (!TextUtils.isEmpty(UserModel.getToken())) {
                    // With a token but no connection, all network calls are skipped and the user
                    // lands on MainActivity after a toast.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络连接失败，请检查您的网络情况");
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        gotoNextActivity();
                    } else {
                        // refreshService is not awaited. Navigation depends only on the profile
                        // and account callbacks.
                        mvpPresenter.refreshService();
                       // A non-empty login user means the chat session already exists, so only the
                       // profile is fetched. Otherwise imAccount leads to imAccountSuccess, then
                       // initIM, then profile.
                       if(!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())){
                           mvpPresenter.profile();

                       }else{
                           mvpPresenter.imAccount();
                       }

                    }
                } else {
                    // With no token, the guide flag (default false) chooses MainActivity once the
                    // guide has been seen and GuideActivity before that.
                    if (PrefUtils.getBoolean("KEY_GUIDE_PAGE",false)) {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                    }else  {
                        intent = new Intent(SplashActivity.this, GuideActivity.class);
                    }
                    gotoNextActivity();
                }
            }
        }, 1000L);
    }



    @Override
    public void profileSuccess(XBaseModel<UserModel> response) {
        super.profileSuccess(response);
        // Only code 1000 consults the guide flag. Any other code still goes straight to
        // MainActivity.
        if (response.getCode() == 1000) {
            //成功
            if (PrefUtils.getBoolean("KEY_GUIDE_PAGE",false)) {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            }else  {
                intent = new Intent(SplashActivity.this, GuideActivity.class);
            }
            gotoNextActivity();
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
            gotoNextActivity();
        }
    }
    /**
     * A failed profile request still lets the user in, landing on MainActivity.
     */
    @Override
    public void profileFail(String msg) {
        super.profileFail(msg);
        intent = new Intent(SplashActivity.this, MainActivity.class);
        gotoNextActivity();

    }
    /**
     * Finishing right after the start removes the splash from the back stack, so Back does not
     * return to it.
     */
    private void gotoNextActivity() {
        startActivity(intent);
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this request code with a non-empty result array is handled, and only the first
        // entry is checked. Granted continues to the stored intent; denied closes the splash. An
        // empty array leaves the screen as it is.
        if (requestCode == READ_PHONE_STATE_REQUEST_CODE && grantResults.length>0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限已授予
                gotoNextActivity();
            }else{
                //权限被用户拒绝了
                finish();
            }
        }
    }


    @Override
    public void imAccountSuccess(XBaseModel<IMAccountModel> response) {
        super.imAccountSuccess(response);
        if (response.getCode() == 1000) {
            // The returned identifier and user signature are the credentials for the chat login.
            initIM(response.getData().getIdentifier(),response.getData().getUsersig());
        }else{
            ToastUtil.show("im登录失败失败！原因："+response.getMessage());
            intent = new Intent(SplashActivity.this, MainActivity.class);
            gotoNextActivity();
        }

    }

    @Override
    public void imAccountFail(String msg) {
        super.imAccountFail(msg);
        intent = new Intent(SplashActivity.this, MainActivity.class);
        gotoNextActivity();
        // Navigation starts first, and the toast still shows the failure reason afterwards.
        ToastUtil.show("im登录失败失败！原因："+msg);

    }
    /**
     * The order matters: the SDK is started, then the user config and its listeners are set, then
     * login runs. On success, push is configured and the profile fetched, and the profile callback
     * performs the navigation.
     */
    private void initIM(String identifier,String usersig) {

        InitBusiness.start(getApplicationContext());
        initIMConfig();
        LoginBusiness.loginIm(identifier,usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见错误码表
                if(code==6208){
                    // For this one code the splash is neither navigated nor finished. The dialog's
                    // button opens LoginActivity on top of it.
                    new NotifyDialog().show("用户在其他设备登录", getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    // Every other error code is logged and the user still continues to
                    // MainActivity.
                    Log.e("whl","错误码"+code);
                    ToastUtil.show("im登录失败");
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    gotoNextActivity();

                }



            }

            @Override
            public void onSuccess() {
                //登录IM成功初始化
                initPush();
                // No intent is set here because profileSuccess or profileFail picks the
                // destination.
                mvpPresenter.profile();
            }
        });

    }

    /**
     * 初始化IM配置
     */
    private void initIMConfig() {
        // The config passes through RefreshEvent, FriendshipEvent and GroupEvent before TIMManager
        // receives it. The last two return a config, which is reassigned before it is set.
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.d(TAG, "receive force offline message");
                // On a forced offline, the cached user id and the message, friendship and group
                // state are cleared before MainApplication.logout runs.
                UserInfo.getInstance().setId(null);
                MessageEvent.getInstance().clear();
                FriendshipInfo.getInstance().clear();
                GroupInfo.getInstance().clear();
                MainApplication.logout();
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期，提示重新登录；启动页已关闭时直接打开登录页
                if (isFinishing()) {
                    // Once the splash is finishing, its dialog cannot be used. The application
                    // context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to
                    // start LoginActivity from it.
                    getApplicationContext().startActivity(new Intent(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    reLoginDialog();
                }
            }
        })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        // The connection callbacks only log, so connection changes do not affect
                        // navigation.
                        Log.i(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(TAG, "onWifiNeedAuth");
                    }
                });
        RefreshEvent.getInstance().init(userConfig);


        //设置刷新监听
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);
    }
    /**
     * 提示用户在其他设备登录
     */
    private  void reLoginDialog(){
        // Shows a single confirm button with an empty second label, and the dialog cannot be
        // dismissed by cancelling.
        showAskDialogNotCanceledCustomButtonText("确定", "", "用户在其他设备登录", false, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichbtn) {
                // Only button index 1 opens LoginActivity; the splash itself is not finished.
                if (whichbtn==1){
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    private void initPush() {
        // The returned instances are discarded here.
        PushUtil.getInstance();
        MessageEvent.getInstance();
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer strings are compared exactly and case-sensitively. The first
        // registration also requires shouldMiInit to confirm the main process. Other manufacturers
        // register with neither push client.
        if ("Xiaomi".equals(manufacturer)&&shouldMiInit()) {
            // 初始化小米推送
            MiPushClient.registerPush(getApplicationContext(), "MIPUSH_APP_ID", "MIPUSH_APP_KEY");

        } else if ("HUAWEI".equals(manufacturer)) {
            //华为离线推送
            PushManager.requestToken(this);
        }

        //清除小米推送通知
        MiPushClient.clearNotification(getApplicationContext());
        // Offline push is enabled on every device, whichever branch ran above. The one-to-one
        // message reminder sound is set to null.
        TIMOfflinePushSettings mIMOfflinePushSettings = new TIMOfflinePushSettings();
        mIMOfflinePushSettings.setEnabled(true);
        mIMOfflinePushSettings.setC2cMsgRemindSound(null);//设置推送提示音
        TIMManager.getInstance().setOfflinePushSettings(mIMOfflinePushSettings);
    }

    /**
     * 判断当前是否运行在应用主进程中
     */

    private boolean shouldMiInit() {
        // Returns true only when a running process entry has this pid and a name equal to the
        // package name, which is the default main process name. If no entry matches, it returns
        // false.
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能描述: 首次打开应用弹窗
     *
     * @params []
     * @return void
     */
    private void startDialog() {
        // show() is called before the window content is replaced, so the custom layout set
        // afterwards is not overwritten when the dialog builds its own content.
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        alertDialog.show();
        // Back and outside touches cannot close the dialog, so the user must choose cancel or
        // agree.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.drawable.shape_corners_15);
            TextView tv_content = (TextView)window.findViewById(R.id.tv_content);
            TextView tv_cancle = (TextView)window.findViewById(R.id.tv_cancel);
            TextView tv_agree = (TextView)window.findViewById(R.id.tv_agree);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("欢迎您使用示例应用！\n1.请充分阅读《服务协议》和《隐私政策》，点击“同意并继续”按钮代表您已同意前述协议及下列约定。\n" +
                    "2.为了进行日志缓存，或为您提供语音、图片、视频等下载，我们需要获取本机取存储权限。\n" +
                    "3.在您使用聊天功能时，我们可能会收集您的设备信息（包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件版本号等）、日志信息等。\n" +
                    "4.根据您在使用示例应用过程中的不同服务或场景，可能需要您开通一些设备权限，包括位置权限、通知、相册、相机、手机通讯录、麦克风权限等；上述权限均不会默认或强制开启，您有权拒绝且您的拒绝不会影响示例应用提供的基本功能服务。\n" +
                    "5.未经您同意，我们不会从第三方处获取或向其提供您的信息。\n");
            //用户协议
            String userAgreementTitle = builder.toString();
            // Worked example: the first bracket starts 《服务协议》, which is six characters including
            // both brackets, so start + 6 is the exclusive end that covers the whole title.
            // Editing the text must keep this title six characters long.
            int agreementTitleStartIndex = userAgreementTitle.indexOf("《");
            int agreementTitleEndIndex = agreementTitleStartIndex + 6;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    showServe();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link color comes from a resource, and the default underline is removed after
                    // the superclass styling is applied.
                    ds.setColor(getResources().getColor(R.color.actionsheet_blue));
                    ds.setUnderlineText(false);
                }
            }, agreementTitleStartIndex, agreementTitleEndIndex, 0);
            //隐私政策
            int agreementTitleStartIndex2 = userAgreementTitle.lastIndexOf("《");
            // lastIndexOf finds 《隐私政策》, which is also six characters, so the same + 6 rule covers
            // it only while this title stays last and six long.
            int agreementTitleEndIndex2 = agreementTitleStartIndex2 + 6;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    showPrivacy();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.actionsheet_blue));
                    ds.setUnderlineText(false);
                }
            }, agreementTitleStartIndex2, agreementTitleEndIndex2, 0);
            // Without LinkMovementMethod, taps never reach the spans' onClick, and the titles
            // would only be colored.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(builder, TextView.BufferType.SPANNABLE);

            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining leaves the stored flag true, so the dialog appears again on the
                    // next launch.
                    alertDialog.cancel();
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved before SDK initialization, so the next launch takes the
                    // normal branch even if this one is interrupted.
                    SPUtils.put(SplashActivity.this, "IS_FRIST_START", false);
                    alertDialog.cancel();
                    StatusBarUtils.transparencyBar(SplashActivity.this);
                    if (alertUtil !=null){
                        alertUtil.show("正在初始化应用");
                    }
                    //初始化SDK
                    MainApplication.getContext().initSDK();
                    // After 2500 ms the loading text is dismissed and the same routing as init
                    // runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (alertUtil !=null){
                                alertUtil.dismiss();
                            }
                            //跳转
                            if (!TextUtils.isEmpty(UserModel.getToken())) {
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtil.show("网络连接失败，请检查您的网络情况");
                                    intent = new Intent(SplashActivity.this, MainActivity.class);
                                    gotoNextActivity();
                                } else {
                                    mvpPresenter.refreshService();
                                    if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                                        mvpPresenter.profile();

                                    } else {
                                        mvpPresenter.imAccount();
                                    }

                                }
                            } else {
                                if (PrefUtils.getBoolean("KEY_GUIDE_PAGE", false)) {
                                    intent = new Intent(SplashActivity.this, MainActivity.class);
                                } else {
                                    intent = new Intent(SplashActivity.this, GuideActivity.class);
                                }
                                gotoNextActivity();
                            }
                        }
                    }, 2500L);
                }
            });
        }
    }
    /**
     * Hands the privacy page to any activity that handles ACTION_VIEW for the parsed URI.
     */
    private void showPrivacy() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://provision.example/privacy.html");
        intent.setData(content_url);
        startActivity(intent);

    }

    /**
     * Same as showPrivacy but for the service agreement page, opened by the first clickable title.
     */
    private void showServe() {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://provision.example/service.html");
        intent.setData(content_url);
        startActivity(intent);

    }
    /**
     * 功能描述: 判断是否是第一次开启应用
     *
     * @params []
     * @return boolean true 第一次开启， false 不是第一次开启
     */
    private boolean checkFristStart() {
        // SPUtils.get returns an Object, and the cast unboxes it. A missing key yields the default
        // true.
        return (boolean) SPUtils.get(this, "IS_FRIST_START", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed only if it is still showing, and only in that case is
        // the reference cleared.
        if (alertUtil != null && alertUtil.isShowing()) {
            if (alertUtil != null) {
                alertUtil.dismiss();
            }
            alertUtil = null;
        }
    }
}
