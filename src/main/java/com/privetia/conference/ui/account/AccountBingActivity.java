/*
 * Shows the stored user's phone number and WeChat binding, and lets the user bind or unbind
 * WeChat. Tapping the WeChat row either starts WeChat OAuth or, after confirmation, asks the
 * presenter to remove the binding. A successful OAuth runs bingWeixin, which trades the code for a
 * token, fetches the profile and sends it to the presenter. The success callbacks then save the
 * new state to preferences and redraw through initUI.
 */
package com.privetia.conference.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.OpenUserModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.utils.CheckUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tsy.sdk.social.PlatformConfig;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.SocialApi;
import com.tsy.sdk.social.api.WXApi;
import com.tsy.sdk.social.listener.AuthListener;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.Map;

public class AccountBingActivity extends AuthMvpActivity {
    @Bind(R.id.xtv_phone_num)
    XTextView xtvPhoneNum;
    @Bind(R.id.xtv_phone_num_change)
    XTextView xtvPhoneNumChange;
    @Bind(R.id.xtv_wx_name)
    XTextView xtvWxName;
    @Bind(R.id.xtv_wx_change)
    XTextView xtvWxChange;
    @Bind(R.id.ll_wx_change)
    LinearLayout llWxChange;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Reloaded from preferences on each initUI run; onClick and the success callbacks read and
     * update this copy.
     */
    private UserModel userModel;
    private SocialApi mSocialApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bing);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        // The app id is set on PlatformConfig before SocialApi is obtained and then used for the
        // WEIXIN OAuth in onClick.
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        mSocialApi = SocialApi.get(getApplicationContext());
        initUI();
    }


    /**
     * Rerunning initUI redraws the screen from preferences; the success callbacks call this method
     * directly after saving.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initUI();
    }

    /**
     * Each run sets up the toolbar again and reloads userModel before filling the labels.
     */
    private void initUI() {
        Toolbar toolBar = initToolBarAsHome("账号绑定");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Any value except -1 counts as bound: removeBingSuccess stores -1, accountBingSuccess
        // stores 1, and onClick branches on the same test.
        userModel = UserModel.fromPrefJson();
        //绑定微信没
        if (userModel.getIsBindWechat() == -1) {
            xtvWxChange.setText("去绑定");
            xtvWxName.setText("");
        } else {
            xtvWxChange.setText("解除绑定");
            xtvWxName.setText(userModel.getWechatOpenName());
        }
        // The number goes through CheckUtils.encryptPhoneNum before display.
        xtvPhoneNum.setText(CheckUtils.encryptPhoneNum(userModel.getMobile()));
    }


    @OnClick({R.id.ll_wx_change})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_wx_change) {
            if (userModel.getIsBindWechat() == -1) {
                // The outcome arrives later on MyAuthListener.
                mSocialApi.doOauthVerify(this, PlatformType.WEIXIN, new MyAuthListener());

            } else {
                showAskDialog("是否确认取消绑定",true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        // Only button index 0 sends removeBing(1); other indexes leave the binding
                        // as it is.
                        if (which == 0){
                            mvpPresenter.removeBing(1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Errors and cancellation only log and show a toast, leaving the stored binding untouched.
     */
    public class MyAuthListener implements AuthListener {

        @Override
        public void onComplete(PlatformType platform_name, Map<String, String> data) {
            LoggerUtil.getLogger().i(data.keySet().toString());
            if (platform_name.equals(PlatformType.WEIXIN)) {
                bingWeixin(data);
            }
        }

        @Override
        public void onError(PlatformType platform_name, String msg) {
            LoggerUtil.getLogger().e(msg);
            ToastUtil.show("授权失败！原因：" + msg);

        }

        @Override
        public void onCancel(PlatformType platform_name) {
            ToastUtil.show("取消授权");
        }
    }

    enum OpenType {
        NONE, WEIXIN, WEIBO, QQ
    }

    /**
     * Filled across the two WXApi callbacks, then read again by accountBingSuccess for the saved
     * WeChat name.
     */
    OpenUserModel mUserModel = new OpenUserModel();


    /**
     * Exchanges the OAuth code for an access token and openid, then uses the token to fetch the
     * profile. accountBing is called only when both calls succeed, and a failure at either step
     * shows the same toast.
     */
    private void bingWeixin(Map<String, String> data) {
        WXApi.getAccessToken(AppConfig.WX_APPID, AppConfig.WX_APPSECRET, data.get("code"), new WXApi.Callback() {
            @Override
            public void onComplete(Map<String, String> map) {
                LoggerUtil.getLogger().i(map.keySet().toString());
                String access_token = map.get("access_token");
                mUserModel.setOpenid(map.get("openid"));
                // WEIXIN is the second constant after NONE, so its ordinal is 1.
                mUserModel.setType(OpenType.WEIXIN.ordinal());

                WXApi.getUserInfo(AppConfig.WX_APPID, access_token, new WXApi.Callback() {
                    @Override
                    public void onComplete(Map<String, String> map) {
                        LoggerUtil.getLogger().i(map.toString());
                        mUserModel.setName(map.get("nickname"));
                        // A sex of "1" becomes "男"; any other value, such as "2", becomes "女".
                        mUserModel.setSex(map.get("sex").equals("1") ? "男" : "女");
                        mUserModel.setAvatar(map.get("headimgurl"));
                        // The presenter answers through accountBingSuccess or accountBingFail.
                        mvpPresenter.accountBing(mUserModel.getOpenid(), 1, mUserModel.getName(), mUserModel.getAvatar());
                    }

                    @Override
                    public void onError(String s) {
                        LoggerUtil.getLogger().e(s.toString());
                        ToastUtil.show("获取用户信息失败");
                    }
                });
            }

            @Override
            public void onError(String s) {
                LoggerUtil.getLogger().e(s.toString());
                ToastUtil.show("获取用户信息失败");
            }
        });
    }


    @Override
    public void accountBingSuccess(XBaseModel baseModel) {
        super.accountBingSuccess(baseModel);
        // Only code 1000 saves the bind flag 1 and the name from mUserModel, then redraws; any
        // other code shows baseModel's message.
        if (baseModel.getCode() == 1000) {
            userModel.setIsBindWechat(1);
            userModel.setWechatOpenName(mUserModel.getName());
            UserModel.toPrefJson(userModel);
            onRestart();
        } else {
            ToastUtil.show("绑定失败！原因：" + baseModel.getMessage());
        }
    }

    @Override
    public void accountBingFail(String error) {
        super.accountBingFail(error);
        ToastUtil.show("绑定失败！原因：" + error);
    }


    @Override
    public void removeBingSuccess(XBaseModel baseModel) {
        super.removeBingSuccess(baseModel);
        // On code 1000 the flag returns to -1 and the name is cleared, so the redraw shows the
        // bind prompt again.
        if (baseModel.getCode() == 1000) {
            userModel.setIsBindWechat(-1);
            userModel.setWechatOpenName("");
            UserModel.toPrefJson(userModel);
            onRestart();
        } else {
            ToastUtil.show("解除绑定失败！原因：" + baseModel.getMessage());
        }
    }

    /**
     * Presenter failures only show a toast; stored state stays as it was.
     */
    @Override
    public void removeBingFail(String error) {
        super.removeBingFail(error);
        ToastUtil.show("解除绑定失败！原因：" + error);
    }
}
