/*
 * Shows the settings screen. Each row opens another screen, and texts entered on the feedback and
 * report screens come back as results and are sent to the server. The exit button logs out in two
 * stages: LoginBusiness ends the IM session first, and only when that succeeds does mvpPresenter
 * log out on the server, whose reply reaches logoutSuccess or logoutFail. From onCreate to
 * onDestroy the activity listens on EventBus for login and logout events, including the
 * LogoutEvent it posts itself, to show or hide the exit button and refresh the presenter's
 * service.
 */
package com.privetia.conference.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.im.model.FriendshipInfo;
import com.privetia.conference.im.model.GroupInfo;
import com.privetia.conference.im.model.UserInfo;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.event.LogoutEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.pressenter.MainSettingPresenter;
import com.privetia.conference.mvp.pressenter.impl.MainSettingPresenterImpl;
import com.privetia.conference.ui.account.AccountBingActivity;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.ui.account.TousuActivity;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.ui.setting.AboutActivity;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.zhl.cbdialog.CBDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends AuthMvpActivity implements MainSettingPresenter.IView {
    @Bind(R.id.xtv_is_read)
    XTextView xtvIsRead;
    @Bind(R.id.xb_exit)
    XButton xbExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.StatusBarLightMode(this);
        // This registration pairs with the unregister in onDestroy, and the bus holds a reference
        // to this activity until then.
        EventBus.getDefault().register(this);
        // Binding must come before initUI, which reads xtvIsRead and xbExit.
        ButterKnife.bind(this);
        initUI();
    }

    //初始化UI
    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("设置");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The static flag is read only here, so the marker does not follow later changes to it
        // while the screen stays open.
        if (VersionInfo.isNeedUpdate) {
            xtvIsRead.setVisibility(View.VISIBLE);
        } else {
            xtvIsRead.setVisibility(View.GONE);
        }

        // The exit button is only made visible here, and only when logged in; otherwise its state
        // comes from the layout or the LogoutEvent handler.
        if (UserModel.isLogin()) {
            xbExit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_bing, R.id.xtv_bing, R.id.iv_jubao, R.id.xtv_jubao, R.id.iv_feedback, R.id.xtv_feedback, R.id.iv_about, R.id.xtv_about, R.id.xb_exit})
    public void onClick(View view) {
        // The icon id and text id of a row fall through to the same case, so tapping either one
        // triggers that row's action.
        switch (view.getId()) {
            case R.id.iv_bing:
            case R.id.xtv_bing:
                // The account, report and feedback rows proceed only when checkLogin returns true;
                // the about row opens without that check.
                if (LoginUtil.checkLogin(SettingActivity.this))
                    startActivity(new Intent(SettingActivity.this, AccountBingActivity.class));
                break;
            case R.id.iv_jubao:
            case R.id.xtv_jubao:
                if (LoginUtil.checkLogin(SettingActivity.this)) {
                    // The limit is a static field, so this value is shared by every use of the
                    // class, and it is set again before each launch.
                    TousuActivity.MULTI_TEXT_COUNT = 2000;
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, TousuActivity.class);
                    intent.putExtra("FLAG_TITLE", "举报反馈");
                    intent.putExtra("FLAG_SAVE_REQUIRED", true);
                    intent.putExtra("FLAG_CODE", TousuActivity.FLAG_CODE_MULTI_TEXT);
                    // FLAG_CONTENT starts out empty, and onActivityResult reads the entered text
                    // back under the same key.
                    intent.putExtra("FLAG_CONTENT", "");
                    intent.putExtra("FLAG_MENU_TEXT", "提交");
                    intent.putExtra("FLAG_HINT", "请输入举报内容");
                    startActivityForResult(intent, 107);
                }
                break;
            case R.id.iv_feedback:
            case R.id.xtv_feedback:
                if (LoginUtil.checkLogin(SettingActivity.this)) {
                    ModifyActivity.MULTI_TEXT_COUNT = 2000;
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, ModifyActivity.class);
                    intent.putExtra("FLAG_TITLE", "意见反馈");
                    intent.putExtra("FLAG_SAVE_REQUIRED", true);
                    intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                    intent.putExtra("FLAG_CONTENT", "");
                    intent.putExtra("FLAG_MENU_TEXT", "提交");
                    intent.putExtra("FLAG_HINT", "请输入反馈内容");
                    startActivityForResult(intent, 106);
                }
                break;
            case R.id.iv_about:
            case R.id.xtv_about:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.xb_exit:
                SettingActivity.this.showAskDialog("您确定退出登录吗？", true,
                        new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int clickResId) {
                                // Only clickResId 0 starts the logout; any other value does
                                // nothing here.
                                switch (clickResId) {
                                    case 0:
                                        // If the IM logout fails, only a toast is shown and no
                                        // server logout is requested.
                                        LoginBusiness.logout(new TIMCallBack() {
                                            @Override
                                            public void onError(int code, String desc) {
                                                ToastUtil.show("登出失败！原因：im登出失败");
                                            }

                                            @Override
                                            public void onSuccess() {
                                                mvpPresenter.logout();
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Feedback (106) and report (107) texts both go to the server's feedback.
        if ((requestCode == 106 || requestCode == 107) && resultCode == RESULT_OK && data != null) {
            // A new presenter is created for each submission instead of using mvpPresenter, with
            // this activity as its view, so its result comes back through feedbackSuccess or
            // feedbackFail.
            new MainSettingPresenterImpl(this).feedback(data.getStringExtra("FLAG_CONTENT"));
        }
    }

    @Override
    public void feedbackSuccess(XBaseModel xBaseModel) {
        // A reply counts as success only with code 1000; any other code shows the server's
        // message.
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("反馈成功");
        } else {
            ToastUtil.show("反馈失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void feedbackFail(String message) {
        ToastUtil.show("反馈失败！原因：" + message);
    }

    @Override
    public void logoutSuccess(XBaseModel t) {
        super.logoutSuccess(t);
        // On code 1000 the local session is torn down: the cached user id and the message,
        // friendship and group data are cleared, the application logs out, and LogoutEvent is
        // posted before the screen closes.
        if (t.getCode() == 1000) {
            UserInfo.getInstance().setId(null);
            MessageEvent.getInstance().clear();
            FriendshipInfo.getInstance().clear();
            GroupInfo.getInstance().clear();
            MainApplication.logout();
            // This activity is still registered, and its subscriber uses EventBus's default
            // posting mode, so its own LogoutEvent handler runs right here and hides the exit
            // button before finish.
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        } else {
            ToastUtil.show("登出失败！原因：" + t.getMessage());
        }
    }

    @Override
    public void logoutFail(String msg) {
        super.logoutFail(msg);
        ToastUtil.show("登出失败！原因：" + msg);
    }

    //接收登陆信息
    @Subscribe
    public void getEventBus(LoginEvent mainLoginEvent) {
        // Any non-null login event, whatever it contains, refreshes the presenter's service and
        // shows the exit button.
        if (mainLoginEvent != null) {
            mvpPresenter.refreshService();
            xbExit.setVisibility(View.VISIBLE);
        }
    }

    //登出
    @Subscribe
    public void getEventBus(LogoutEvent logoutEvent) {
        // Mirrors the login handler: it refreshes the service and hides the exit button.
        if (logoutEvent != null) {
            mvpPresenter.refreshService();
            xbExit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
