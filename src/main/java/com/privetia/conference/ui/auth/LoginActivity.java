/*
 * Runs the login screen, where a password login or a WeChat or QQ authorization each leads to a
 * server login through mvpPresenter, whose results come back to the callbacks here. The steps form
 * a chain. A successful login stores the token, refreshes the service and requests an IM account;
 * the IM account logs into the Tencent IM SDK; IM success requests the profile; and the saved
 * profile finishes the activity. Each failing step hides the loading indicator and shows a toast.
 * Third-party data builds up in the shared mUserModel, which is passed to the binding screen when
 * the server rejects a social login.
 */
package com.privetia.conference.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.OpenUserModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.AppUtil;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.MD5UtilUtil;
import com.privetia.conference.utils.NotificationHelper;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.ui.NotifyDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tsy.sdk.social.PlatformConfig;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.SocialApi;
import com.tsy.sdk.social.api.WBApi;
import com.tsy.sdk.social.api.WXApi;
import com.tsy.sdk.social.listener.AuthListener;
import com.tsy.sdk.social.qq.QQHandler;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AuthMvpActivity {
    @Bind(R.id.login_btn)
    XButton loginBtn;
    @Bind(R.id.login_register)
    XTextView loginRegister;
    @Bind(R.id.login_user_text)
    XEditText userText;
    @Bind(R.id.login_pwd_text)
    XEditText pwdText;
    @Bind(R.id.login_forgot_pwd)
    XTextView forgotPwd;
    @Bind(R.id.wx_ico)
    ImageView wxLogin;
    @Bind(R.id.qq_ico)
    ImageView qqLogin;
    @Bind(R.id.wb_ico)
    ImageView wbLogin;
    @Bind(R.id.iv_show_password)
    ImageView ivShowPassword;

    /**
     * Filled by initFrom from the two inputs and sent with the password login request.
     */
    private String userName, passWord;
    /**
     * Social SDK entry point; onActivityResult forwards to it so authorization results reach the
     * pending listener.
     */
    private SocialApi mSocialApi;
    /**
     * Request code passed with every screen started by gotoNextActivity.
     */
    private static final int LOGIN_REQUEST_CODE = 101;
    private static final String IMTAG = "IMLogin";
    @Bind(R.id.cb_agree)
    AppCompatCheckBox mCbAgree;

    /**
     * Gathers openid and type first, then name, sex and avatar across the asynchronous third-party
     * callbacks; the same instance is reused between attempts, so values from an earlier attempt
     * stay until overwritten.
     */
    OpenUserModel mUserModel = new OpenUserModel();
    /**
     * True while pwdText shows plain text; flipped each time the eye icon is tapped.
     */
    private boolean showPassword;

    /**
     * Only ordinal() is sent to the server, so the codes are NONE 0, WEIXIN 1, WEIBO 2 and QQ 3;
     * reordering the constants changes what is sent.
     */
    enum OpenType {
        NONE,
        WEIXIN,
        WEIBO,
        QQ
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView because the binder finds views in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // The three platform app ids are registered here so they are set before any authorization
        // click.
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        mSocialApi = SocialApi.get(getApplicationContext());
        // Prefill order matters: the saved mobile goes in first, a configured account then
        // overrides it, and an isDouble launch overrides both with its mobile extra.
        UserModel userModel = UserModel.fromPrefJson();
        if (userModel != null) {
            userText.setText(userModel.getMobile());

        }
        if (!TextUtils.isEmpty(AppConfig.ACCOUNT) && !TextUtils.isEmpty(AppConfig.PASSWORD)) {//配置了账号和密码时自动填入
            userText.setText(AppConfig.ACCOUNT);
            pwdText.setText(AppConfig.PASSWORD);
        }
        // When launched with isDouble equal to "double", shows a system notification and a dialog
        // built from the title and message extras; the dialog's click handler is empty.
        if ("double".equals(getIntent().getStringExtra("isDouble"))) { //有另一个设备登录
            String message = getIntent().getStringExtra("message");
            String title = getIntent().getStringExtra("title");
            String mobile = getIntent().getStringExtra("mobile");
            userText.setText(mobile);
            NotificationHelper helper = new NotificationHelper();
            helper.showTwoLoginNotification(LoginActivity.this, title, message);//发送异地登录通知
            showAskDialog(message, false, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the social SDK finish the authorization it started and call MyAuthListener.
        mSocialApi.onActivityResult(requestCode, resultCode, data);
    }

    //验证数据是否为空
    private boolean initFrom() {
        userName = userText.getText().toString();
        passWord = pwdText.getText().toString();
        if (userName.length() == 0) {
            ToastUtil.show("请输入账号");
            return false;
        } else if (passWord.length() == 0) {
            ToastUtil.show("请输入密码");
            return false;
        }
        return true;
    }

    //登录成功
    @Override
    public void loginSuccess(XBaseModel<LoginModel> entity) {
        // 1000 is the only success code; the loading indicator stays up because the IM and profile
        // steps still follow.
        if (entity.getCode() == 1000) {
            PrefUtils.putString("TOKEN", entity.getData().getToken());

            mvpPresenter.refreshService();//刷新服务
            mvpPresenter.imAccount();//im账号
        } else {
            hideLoading();
            ToastUtil.show("登录失败！原因：" + entity.getMessage());
        }
    }

    @Override
    public void loginFail(String msg) {
        hideLoading();
        ToastUtil.show("登录失败！原因：" + msg);
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> entity) {
        super.profileSuccess(entity);
        // Final step of the chain: the profile is saved to preferences before onLoginSucess closes
        // the screen.
        if (entity.getCode() == 1000) {
            UserModel.toPrefJson(entity.getData());
            onLoginSucess();

        } else {
            hideLoading();
            ToastUtil.show("用户信息获取失败！原因：" + entity.getMessage());
        }
    }

    @Override
    public void imAccountSuccess(XBaseModel<IMAccountModel> entity) {
        super.imAccountSuccess(entity);
        if (entity.getCode() == 1000) {
            // The identifier and user signature from the server are what initIM logs into the IM
            // SDK with.
            initIM(entity.getData().getIdentifier(), entity.getData().getUsersig());
        } else {
            hideLoading();
            ToastUtil.show("im登录失败失败！原因：" + entity.getMessage());
        }
    }

    @Override
    public void imAccountFail(String msg) {
        super.imAccountFail(msg);
        hideLoading();
        ToastUtil.show("im登录失败失败！原因：" + msg);
    }

    private void onLoginSucess() {

        // Reads the inputs again instead of userName and passWord, so after a social login it
        // passes whatever the fields hold.
        LoginUtil.onLoginSucess(userText.getText().toString(),pwdText.getText().toString());
        hideLoading();
        finish();
    }

    @Override
    public void profileFail(String msg) {
        super.profileFail(msg);
        hideLoading();
        ToastUtil.show("用户信息获取失败！原因：" + msg);
    }

    //跳转下一个页面
    private void gotoNextActivity(Intent intent) {
        // finish runs right after the launch, so the next screen replaces the login screen in the
        // back stack.
        startActivityForResult(intent, LOGIN_REQUEST_CODE);
        finish();
    }

    @OnClick({R.id.img_back, R.id.login_btn, R.id.login_register, R.id.login_forgot_pwd, R.id.wx_ico, R.id.qq_ico, R.id.wb_ico, R.id.iv_show_password, R.id.cb_agree,
            R.id.tv_serve, R.id.tv_privacy})
    public void onClick(View view) {
        // One handler serves every bound view and dispatches on the view id.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.login_btn: //登录按钮

                // The agreement is checked only after both fields pass, so empty input gets the
                // field toast first.
                if (initFrom()) {
                    if (!mCbAgree.isChecked()) {
                        ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                        return;
                    }
                    showLoading();
                    // The device id is the MD5 of the app UUID, the same value socialLogin sends.
                    mvpPresenter.loginUser(userName, passWord, MD5UtilUtil.encodeByMD5(AppUtil.getUUID()));
                }
                break;
            case R.id.login_register: //注册
                Intent intent1 = new Intent(this, RegisterBindForgetActivity.class);
                // Register and forgot-password open the same screen and are told apart only by the
                // type extra.
                intent1.putExtra("type", EnumValues.VerifyCodeType.注册); //类型-注册
                gotoNextActivity(intent1);
                break;
            case R.id.login_forgot_pwd: //忘记密码
                Intent intent2 = new Intent(this, RegisterBindForgetActivity.class);
                intent2.putExtra("type", EnumValues.VerifyCodeType.忘记密码); //类型-忘记密码
                gotoNextActivity(intent2);
                break;
            case R.id.wx_ico: //微信第三方登录
                if (!mCbAgree.isChecked()) {
                    ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                    return;
                }
                // The result arrives in MyAuthListener.onComplete, which picks a parser by
                // platform.
                mSocialApi.doOauthVerify(this, PlatformType.WEIXIN, new MyAuthListener());
                break;
            case R.id.qq_ico: //qq第三方登录
                if (!mCbAgree.isChecked()) {
                    ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                    return;
                }
                mSocialApi.doOauthVerify(this, PlatformType.QQ, new MyAuthListener());
                break;
            case R.id.wb_ico: //微博第三方登录
                if (!mCbAgree.isChecked()) {
                    ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                    return;
                }
                break;
            case R.id.iv_show_password:
                // Toggles between masked and plain text; setSelection puts the cursor after the
                // last character once the display changes.
                if (showPassword) {
                    pwdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdText.setSelection(pwdText.getText().toString().length());
                    ivShowPassword.setImageResource(R.drawable.login_show_password);
                    showPassword = !showPassword;
                } else {
                    pwdText.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdText.setSelection(pwdText.getText().toString().length());
                    ivShowPassword.setImageResource(R.drawable.login_hide_password);
                    showPassword = !showPassword;
                }
                break;
            case R.id.tv_privacy:
                // Opens the privacy policy in the in-app web view; the tv_serve branch below opens
                // the user agreement the same way.
                WebViewActivity.loadUrl(this, "https://docs.example/provision/091014550213.html",
                        "天书笔记隐私政策", true);
                break;
            case R.id.tv_serve:
                WebViewActivity.loadUrl(this, "https://docs.example/provision/091014541588.html",
                        "天书笔记用户协议", true);
                break;
        }
    }

    /**
     * Handles the social SDK result; onComplete passes the info map to the parser for its platform
     * and ignores any other platform.
     */
    public class MyAuthListener implements AuthListener {
        @Override
        public void onComplete(PlatformType platform_type, Map<String, String> info) {
            LoggerUtil.getLogger().i(info.keySet().toString());
            if (platform_type.equals(PlatformType.WEIXIN)) {
                parseWeixin(info);
            } else if (platform_type.equals(PlatformType.QQ)) {
                parseQQ(info);
            } else if (platform_type.equals(PlatformType.SINA_WB)) {
                parseWeibo(info);
            }
        }

        @Override
        public void onError(PlatformType platform_type, String err) {
            LoggerUtil.getLogger().e(err);
            // Error and cancel only show a toast, because no loading indicator is shown before
            // authorization and none needs hiding.
            ToastUtil.show("授权失败！原因：" + err);
        }

        @Override
        public void onCancel(PlatformType platform_type) {
            ToastUtil.show("取消授权登录");
        }
    }

    /**
     * Takes uid and token from the auth map, then fetches the profile; gender "m" becomes male and
     * any other value female. socialLogin runs only after a successful profile fetch; an error is
     * only logged.
     */
    private void parseWeibo(Map<String, String> info) {
        String uid = info.get("uid");
        String accessToken = info.get("access_token");
        mUserModel.setType(OpenType.WEIBO.ordinal());
        mUserModel.setOpenid(uid);
        WBApi.getUserInfo(uid, accessToken, new WBApi.Callback() {
            @Override
            public void onComplete(Map<String, String> info) {
                LoggerUtil.getLogger().i(info.toString());
                mUserModel.setName(info.get("name"));
                mUserModel.setSex(info.get("gender").equals("m") ? "男" : "女");
                mUserModel.setAvatar(info.get("avatar_large"));
                socialLogin();
            }

            @Override
            public void onError(String err) {
                LoggerUtil.getLogger().e(err.toString());
            }
        });
    }

    private void parseQQ(Map<String, String> info) {
        // The QQ token is read from the SDK's QQ handler after authorization, and the profile
        // request below uses it.
        QQToken token = ((QQHandler) mSocialApi.getSSOHandler(PlatformType.QQ)).getQQToken();
        UserInfo qqUserInfo = new UserInfo(LoginActivity.this, token);
        mUserModel.setOpenid(info.get("openid"));
        mUserModel.setType(OpenType.QQ.ordinal());
        qqUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                LoggerUtil.getLogger().i("onComplete:" + o.toString());
                JSONObject obj = (JSONObject) o;
                try {
                    mUserModel.setName(obj.getString("nickname"));
                    // The QQ gender string is stored as returned, unlike the mapped WeChat and
                    // Weibo values.
                    mUserModel.setSex(obj.getString("gender"));
                    mUserModel.setAvatar(obj.getString("figureurl_qq_2"));
                    socialLogin();
                } catch (JSONException e) {
                    // A missing key skips socialLogin, so the login stops with only a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                LoggerUtil.getLogger().e("onError:" + uiError.toString());

            }

            @Override
            public void onCancel() {
                LoggerUtil.getLogger().i("onCancel");

            }
        });
    }

    /**
     * Makes two requests in sequence: it swaps the code for a token and openid, then fetches the
     * profile with that token; sex "1" becomes male and other values female. Only the inner
     * success reaches socialLogin, and errors at either step are only logged.
     */
    private void parseWeixin(Map<String, String> info1) {
        String code = info1.get("code");
        WXApi.getAccessToken(AppConfig.WX_APPID, AppConfig.WX_APPSECRET, code, new WXApi.Callback() {
            @Override
            public void onComplete(Map<String, String> info) {
                LoggerUtil.getLogger().i(info.keySet().toString());
                String token = info.get("access_token");
                mUserModel.setOpenid(info.get("openid"));
                mUserModel.setType(OpenType.WEIXIN.ordinal());
                WXApi.getUserInfo(AppConfig.WX_APPID, token, new WXApi.Callback() {
                    @Override
                    public void onComplete(Map<String, String> info) {
                        LoggerUtil.getLogger().i(info.toString());
                        mUserModel.setName(info.get("nickname"));
                        mUserModel.setSex(info.get("sex").equals("1") ? "男" : "女");
                        mUserModel.setAvatar(info.get("headimgurl"));
                        socialLogin();
                    }

                    @Override
                    public void onError(String err) {
                        LoggerUtil.getLogger().e(err.toString());
                    }
                });
            }

            @Override
            public void onError(String err) {
                LoggerUtil.getLogger().e(err.toString());
            }
        });
    }

    /**
     * Sends the openid and platform code; the server answers through socialLoginSuccess or
     * socialLoginFail.
     */
    private void socialLogin() {
        showLoading();
        mvpPresenter.socialLogin(mUserModel.getOpenid(), mUserModel.getType(), MD5UtilUtil.encodeByMD5(AppUtil.getUUID()));
    }

    /**
     * Opens the bind-third-party screen and carries the collected mUserModel, so that screen
     * receives the openid, type and profile.
     */
    private void binding() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterBindForgetActivity.class);
        intent.putExtra("type", EnumValues.VerifyCodeType.绑定第三方账户);
        intent.putExtra("user_model", mUserModel);
        gotoNextActivity(intent);
    }

    @Override
    public void socialLoginSuccess(XBaseModel<LoginModel> entity) {
        super.socialLoginSuccess(entity);
        // Success follows the same chain as password login; any other code is treated as an
        // unbound account and leads to binding.
        if (entity.getCode() == 1000) {
            PrefUtils.putString("TOKEN", entity.getData().getToken());
            mvpPresenter.refreshService();
            mvpPresenter.imAccount();
        } else {
            hideLoading();
            binding();
        }
    }

    @Override
    public void socialLoginFail(String msg) {
        super.socialLoginFail(msg);
        hideLoading();
        ToastUtil.show("登录失败！\r\n原因：" + msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //初始化im
    private void initIM(String identifier, String usersig) {
        // The SDK is started and configured before loginIm so its listeners exist when the session
        // opens. On success the chain moves on to profile. Error 6208 shows a dialog saying the
        // user logged in on another device, and its button opens a new login screen; any other
        // code shows a toast.
        InitBusiness.start(getApplicationContext());
        initIMConfig();
        LoginBusiness.loginIm(identifier, usersig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (6208 != i) {
                    hideLoading();
                    Log.e("whl", "错误码" + i);
                    ToastUtil.show("im登录失败");


                } else {
                    hideLoading();
                    new NotifyDialog().show("用户在其他设备登录", getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {//登录成功，获取用户信息

                mvpPresenter.profile();

            }
        });
    }

    //初始化IMSDK配置
    private void initIMConfig() {
        // Builds the user config with status and connection listeners, lets each event helper add
        // its hooks, and hands the result to TIMManager. initIM calls this before loginIm so the
        // config is in place at login.
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {//用户被踢下线
                        Log.d(IMTAG, "receive force offline message");
                        hideLoading();

                    }

                    @Override
                    public void onUserSigExpired() {//票据过期；登录页已关闭时直接打开登录页
                        hideLoading();
                        // Once this activity is finishing, the login screen is started from the
                        // app context, which needs FLAG_ACTIVITY_NEW_TASK; otherwise the user is
                        // asked in a dialog first.
                        if (isFinishing()) {
                            getApplicationContext().startActivity(new Intent(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            reLoginDialog();
                        }
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {//连接成功
                        Log.i(IMTAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {//连接断开
                        Log.i(IMTAG, "onDisconnected");

                    }

                    @Override
                    public void onWifiNeedAuth(String name) {//wifi需要验证；
                        Log.i(IMTAG, "onWifiNeedAuth");
                    }
                });
        RefreshEvent.getInstance().init(userConfig);
        // The Friendship and Group helpers return the config that the next step builds on.
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    //票据过期，重新登录
    private void reLoginDialog() {
        showAskDialogNotCanceledCustomButtonText("确定", "", "IM账号过期，请重新登录", false, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {

                // Only button index 0 starts a new login screen.
                if (which == 0) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
}
