/*
 * Runs one screen for three flows, chosen by the "type" extra that initView reads: registering,
 * resetting a forgotten password, and binding a phone number to a third-party account. The user
 * requests an SMS code, which starts a 60-second countdown on the send button, then enters the
 * code and a password twice and taps OK. The presenter answers through the Success and Fail
 * methods. Register and bind success store the token, refresh the service and fetch the profile.
 * Profile success stores the user and requests the IM account, and IM login finally closes the
 * screen. Reset success returns to the login screen instead.
 */
package com.privetia.conference.ui.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.OpenUserModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.pressenter.impl.AuthPresenterImpl;
import com.privetia.conference.utils.AppUtil;
import com.privetia.conference.utils.CheckUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.MD5UtilUtil;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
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

/**
 * 注册界面
 */
public class RegisterBindForgetActivity extends AuthMvpActivity {

    /**
     * Stays at this default until initView reads the "type" extra. It picks the title and button
     * text, decides which presenter call OK makes, and its value is sent with the SMS code
     * request.
     */
    private EnumValues.VerifyCodeType mCodeType = EnumValues.VerifyCodeType.无;
    /**
     * The four input fields are filled by checkInput (all four) or by the send-code click (phone
     * only), then passed to the presenter.
     */
    private String mPhoneNum;
    private String mVerCode;
    private String mPassword;
    private String mConfirmPassword;

    /**
     * These view fields are set by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.xet_phone_number)
    XEditText xetPhoneNumber;//手机号码
    @Bind(R.id.xet_vercode)
    XEditText xetVercode;//验证码
    @Bind(R.id.xtv_send_code)
    XTextView xtvSendCode;//发送验证码
    @Bind(R.id.xet_pwd)
    XEditText xetPwd;//密码
    @Bind(R.id.xet_comfirm_pwd)
    XEditText xetComfirmPwd;//二次密码
    @Bind(R.id.xb_ok)
    XButton xbOk;//注册
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.cb_agree)
    AppCompatCheckBox mCbAgree;


    //计时器
    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in milliseconds. With the 1000 ms interval in initTimer, the button counts
     * down from 60 seconds.
     */
    public static final long COUNT_DOWN_TIME = 60000;

    private boolean mIsSendVerCode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        StatusBarUtils.StatusBarLightMode(this);

        // Must follow setContentView so the views exist, and precede initView, which uses xbOk and
        // the input views.
        ButterKnife.bind(this);

        initView(getIntent().getExtras());

        // The timer is only created here. startCountDown starts it, and onDestroy cancels it.
        initTimer();

    }


    private void initView(Bundle data) {

        // Expects the starting intent to carry a VerifyCodeType under "type".
        mCodeType = (EnumValues.VerifyCodeType) data.get("type");

        Toolbar initToolbar = null;

        if (mCodeType == EnumValues.VerifyCodeType.注册) {
            initToolbar = initToolBarAsHome("注册账号");
            xbOk.setText("注册并登录");
        } else if (mCodeType == EnumValues.VerifyCodeType.忘记密码) {
            initToolbar = initToolBarAsHome("忘记密码");
            xbOk.setText("重设密码");
        } else if (mCodeType == EnumValues.VerifyCodeType.绑定第三方账户) {
            initToolbar = initToolBarAsHome("绑定手机");
            // In bind mode this parcel replaces the default empty instance. It supplies the
            // openid, type, name, sex and avatar that socialBind sends.
            mUserModel = data.getParcelable("user_model");

            if (mUserModel == null) {
                ToastUtil.show("信息丢失！");
                finish();
            }

            xbOk.setText("立即绑定");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //去掉原来的标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            //返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        // The toolbar arrow behaves like the back key, so it also opens the login screen.
        initToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        xetPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }

                // The send button is enabled only at exactly 11 characters: 10 or 12 characters
                // leave it disabled.
                xtvSendCode.setEnabled(s.toString().length() == 11);
            }
        });
    }

    /**
     * Holds the third-party account data for bind mode, read by the OK handler.
     */
    OpenUserModel mUserModel = new OpenUserModel();

    private void initTimer() {
        // onTick receives the remaining milliseconds, which updateTimeOnButton turns into whole
        // seconds. onFinish restores the button label and makes it clickable again.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeOnButton(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                xtvSendCode.setEnabled(true);
                xtvSendCode.setText("获取验证码");
            }
        };
    }

    /**
     * A single handler serves all six clickable views and branches on the view id.
     */
    @OnClick({R.id.xb_ok, R.id.xtv_send_code, R.id.iv_clear, R.id.xtv_provision, R.id.xtv_provision2, R.id.cb_agree})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_clear://清空手机号码
                xetPhoneNumber.setText("");
                break;

            case R.id.xb_ok:
                // All three modes run the same checks in the same order: input validation first,
                // then the agreement checkbox. The first check that fails returns without sending
                // any request.
                if (mCodeType == EnumValues.VerifyCodeType.注册) {

                    if (!checkInput()) {
                        return;
                    }

                    // Once the checkbox is ticked, register sends the four inputs plus an MD5 hash
                    // of AppUtil.getUUID().
                    if (!mCbAgree.isChecked()) {
                        ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                        return;
                    }

                    //注册
                    mvpPresenter.register(mPhoneNum, mVerCode, mPassword, mConfirmPassword, MD5UtilUtil.encodeByMD5(AppUtil.getUUID()));
                } else if (mCodeType == EnumValues.VerifyCodeType.忘记密码) {
                    if (!checkInput()) {
                        return;
                    }

                    if (!mCbAgree.isChecked()) {
                        ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                        return;
                    }

                    //忘记密码
                    mvpPresenter.reset(mPhoneNum, mVerCode, mPassword, mConfirmPassword);
                } else if (mCodeType == EnumValues.VerifyCodeType.绑定第三方账户) {  //第三方账户绑定手机
                    if (!checkInput()) {
                        return;
                    }

                    if (!mCbAgree.isChecked()) {
                        ToastUtils.showToast("请先同意天书笔记用户协议和隐私政策");
                        return;
                    }

                    // Bind sends the same four inputs together with the third-party fields taken
                    // from mUserModel.
                    mvpPresenter.socialBind(mPhoneNum, mVerCode, mPassword, mConfirmPassword, mUserModel.getOpenid(), mUserModel.getType(), mUserModel.getName(), mUserModel.getSex(), mUserModel.getAvatar());
                }
                break;
            case R.id.xtv_send_code://发送验证码
                // checkInput is not used for this button, so only the phone number is read and
                // checked by CheckUtils.checkPhoneNum.
                mPhoneNum = xetPhoneNumber.getText().toString();

                if (!CheckUtils.checkPhoneNum(mPhoneNum)) {
                    return;
                }

                // The countdown starts before the request, so the button is disabled at once. If
                // sending fails, mobileCodeSuccess or mobileCodeFail calls cancelCountDown to
                // re-enable it. The code type is sent as a string.
                startCountDown();
                //获取短信验证码
                mvpPresenter.mobileCode(mPhoneNum, "" + mCodeType.value);

                break;
            case R.id.xtv_provision://天书笔记用户协议
                // Both provision entries open a page in WebViewActivity, with the given text as
                // its title.
                WebViewActivity.loadUrl(this, "https://docs.example/provision/091014541588.html", "天书笔记用户协议", true);
                break;
            case R.id.xtv_provision2://天书笔记隐私政策
                WebViewActivity.loadUrl(this, "https://docs.example/provision/091014550213.html", "天书笔记隐私政策", true);
                break;
        }
    }


    /**
     * Copies all four inputs into the fields before checking anything. Checks run in order: the
     * phone via CheckUtils, then a code of exactly 6 characters (a 5-character code shows a toast
     * and fails), then both passwords via CheckUtils.checkPassword. Returns true only when every
     * check passes.
     */
    private boolean checkInput() {
        mPhoneNum = xetPhoneNumber.getText().toString();
        mVerCode = xetVercode.getText().toString();
        mPassword = xetPwd.getText().toString();
        mConfirmPassword = xetComfirmPwd.getText().toString();


        if (!CheckUtils.checkPhoneNum(mPhoneNum)) {//检查输入的手机号
            return false;
        }


        // Only the length is tested, so 6 characters of any kind pass.
        if (TextUtils.isEmpty(mVerCode) || mVerCode.length() != 6) {

            ToastUtil.show("请输入6位短信验证码");
            return false;
        }

        if (!CheckUtils.checkPassword(mPassword, mConfirmPassword)) {
            return false;
        }


        return true;
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        xtvSendCode.setEnabled(false);
        // Shows the full 60 seconds at once, before the timer's own ticks update the label.
        updateTimeOnButton(COUNT_DOWN_TIME);
        mCountDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // Used when sending the code fails. It stops the timer and restores the button, so the
        // user can request a new code immediately.
        mIsSendVerCode = false;
        mCountDownTimer.cancel();
        xtvSendCode.setEnabled(true);
        xtvSendCode.setText("获取验证码");
    }

    private void updateTimeOnButton(long millisUntilFinished) {
        // Integer division drops the remainder: 59999 ms shows as 59 and 999 ms shows as 0.
        xtvSendCode.setText(millisUntilFinished / 1000 + "秒后重试");
    }


    @Override
    public void registerSuccess(XBaseModel<LoginModel> data) {
        super.registerSuccess(data);
        // Code 1000 is the only value treated as success; any other code shows the server message.
        // On success the token is stored, then the presenter refreshes its service and requests
        // the profile, and profileSuccess continues the chain.
        if (data.getCode() == 1000) {

            //保存token
            PrefUtils.putString("TOKEN", data.getData().getToken());
            //刷新网络请求
            mvpPresenter.refreshService();
            //获取用户信息
            mvpPresenter.profile();
        } else {
            ToastUtil.show("注册失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void registerFail(String data) {
        super.registerFail(data);
        ToastUtil.show("注册失败！原因：" + data);
    }

    @Override
    public void resetSuccess(XBaseModel data) {
        super.resetSuccess(data);

        // The reset path ends here. It shows success, opens the login screen and closes this one,
        // without any IM login.
        if (data.getCode() == 1000) {
            ToastUtil.show("重设成功！");
            toLogin();
            finish();
        } else {
            ToastUtil.show("重设失败！原因：" + data.getMessage());
        }


    }

    @Override
    public void resetFail(String data) {
        super.resetFail(data);

        ToastUtil.show("重设失败！原因：" + data);
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> data) {
        super.profileSuccess(data);

        // Reached after register or bind succeeds. It stores the user as JSON and shows register
        // success only in register mode, bind success otherwise. It then calls
        // LoginUtil.onLoginSucess with two empty strings and requests the IM account.
        if (data.getCode() == 1000) {
            UserModel.toPrefJson(data.getData());
            ToastUtil.show(mCodeType == EnumValues.VerifyCodeType.注册 ? "注册成功！" : "绑定成功！");
            LoginUtil.onLoginSucess("", "");

            mvpPresenter.imAccount();
        } else {
            ToastUtil.show("用户信息获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void profileFail(String data) {
        super.profileFail(data);

        ToastUtil.show("用户信息获取失败！原因：" + data);
    }

    @Override
    public void imAccountSuccess(XBaseModel<IMAccountModel> data) {
        super.imAccountSuccess(data);
        // On any failure in this step the loading indicator is hidden and the screen stays open.
        if (data.getCode() == 1000) {
            initIM(data.getData().getIdentifier(), data.getData().getUsersig());
            // finish() runs from the IM login callbacks, once IM login has completed.
        } else {
            hideLoading();
            ToastUtil.show("im登录失败失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void imAccountFail(String data) {
        super.imAccountFail(data);
        hideLoading();
        ToastUtil.show("im登录失败失败！原因：" + data);
    }

    @Override
    public void socialBindSuccess(XBaseModel<LoginModel> data) {
        super.socialBindSuccess(data);
        // Same chain as registerSuccess: the token is stored, the service refreshed and the
        // profile requested, only the failure text differs.
        if (data.getCode() == 1000) {
            //保存token
            PrefUtils.putString("TOKEN", data.getData().getToken());


            //刷新网络请求
            mvpPresenter.refreshService();

            //获取用户信息
            mvpPresenter.profile();
        } else {
            ToastUtil.show("绑定失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void socialBindFail(String data) {
        super.socialBindFail(data);
        ToastUtil.show("绑定失败！原因：" + data);
    }

    @Override
    public void mobileCodeSuccess(XBaseModel data) {
        super.mobileCodeSuccess(data);

        // The countdown keeps running only on a 1000 response. Any other code, or a request
        // failure, stops it and re-enables the button.
        if (data.getCode() == 1000) {
            mIsSendVerCode = true;
            ToastUtil.show("验证码发送成功！");
        } else {
            cancelCountDown();
            ToastUtil.show("验证码发送失败！原因：" + data.getMessage());
        }

    }

    @Override
    public void mobileCodeFail(String data) {
        super.mobileCodeFail(data);
        cancelCountDown();

        ToastUtil.show("验证码发送失败！");
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer change the button after the activity is
        // destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /*
     * 自定义返回键
     */
    @Override
    public void onBackPressed() {
        // The back key and the toolbar arrow both open the login screen before this one closes,
        // whatever the mode.
        toLogin();
        super.onBackPressed();
    }

    /**
     * Starts LoginActivity with an explicit intent and no extras. Callers close this activity
     * themselves afterwards.
     */
    private void toLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }


    private static final String IMTAG = "IMLogin";

    //初始化im
    private void initIM(String id, String sign) {
        // The SDK is started and the user config registered before loginIm is called.
        InitBusiness.start(getApplicationContext());

        initIMConfig();

        LoginBusiness.loginIm(id, sign, new TIMCallBack() {

                    @Override
                    public void onError(int code, String desc) {

                        // Any error other than 6208 hides loading, logs the code, shows a toast
                        // and closes the screen. For 6208 a dialog says the user is logged in on
                        // another device, and only its button opens the login screen and closes
                        // this one.
                        if (code != 6208) {
                            hideLoading();
                            //错误码code和错误描述desc，可用于定位请求失败原因

                            Log.e("whl", "错误码" + code);
                            ToastUtil.show("im登录失败");
                            finish();
                        } else {
                            hideLoading();
                            new NotifyDialog().show("用户在其他设备登录", getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }


                    }

                    @Override
                    public void onSuccess() {
                        // On success the screen just closes; LoginUtil.onLoginSucess has already
                        // run in profileSuccess.
                        hideLoading();
                        finish();
                    }
                }
        );
    }

    /**
     * Builds a user config with status and connection listeners, passes it through RefreshEvent,
     * FriendshipEvent and GroupEvent, and hands the result to TIMManager.
     */
    private void initIMConfig() {
        // 基本用户配置
        TIMUserConfig userConfig = new TIMUserConfig()
                //设置用户状态变化的监听器
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {

                        Log.d(IMTAG, "receive force offline message");
                        hideLoading();
                    }

                    @Override
                    public void onUserSigExpired() {
                        //票据过期
                        hideLoading();
                    }
                })
                //设置连接状态事件监听器
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i(IMTAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i(IMTAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(IMTAG, "onWifiNeedAuth");
                    }
                });


        RefreshEvent.getInstance().init(userConfig);
        // 初始化关系链配置
        userConfig = FriendshipEvent.getInstance().init(userConfig);

        userConfig = GroupEvent.getInstance().init(userConfig);


        //将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);

    }
}
