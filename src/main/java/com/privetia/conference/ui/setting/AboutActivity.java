/*
 * Shows the about screen: the app version, links to the help, user agreement and privacy policy
 * pages, and a manual version check that can offer an in-app update. Tapping the version label or
 * row asks the presenter for version info. On success, the static VersionInfo.isNeedUpdate flag is
 * set from MainActivity.checkVersion. If that flag is true, a dialog opens whose confirm button
 * starts UpdateService with the version's url.
 */
package com.privetia.conference.ui.setting;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.updateApp.UpdateService;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.VersionUtil;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

public class AboutActivity extends AuthMvpActivity {
    @Bind(R.id.rl_version)
    RelativeLayout rlVersion;
    @Bind(R.id.xtv_provision2)
    XTextView xtvProvision2;

    private String versionName = "";
    @Bind(R.id.xtv_version)
    XTextView xtvVersion;
    @Bind(R.id.xtv_website)
    XTextView xtvWebsite;
    @Bind(R.id.xtv_provision)
    XTextView xtvProvision;
    @Bind(R.id.xtv_is_read)
    XTextView xtvIsRead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtils.StatusBarLightMode(this);
        // Must follow setContentView, since binding looks views up in the inflated layout. It must
        // also come before initUI, which writes to those views.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("关于我们");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The toolbar's back arrow acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // If NameNotFoundException is thrown, versionName keeps its initial value and the
            // label shows that. The error is toasted and logged.
            versionName = VersionUtil.getLocalVersionName(this);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.show("版本号获取失败：" + e.getMessage());
            Log.e(this.toString(), e.getMessage());
        }
        xtvVersion.setText(versionName);

        // The marker shows the shared flag as it stood when the screen was built. Only this method
        // sets its visibility, so a later change to the flag shows on the next creation.
        if (VersionInfo.isNeedUpdate) {
            xtvIsRead.setVisibility(View.VISIBLE);
        } else {
            xtvIsRead.setVisibility(View.GONE);
        }
    }

    /**
     * Each id has a matching listener in the view binder. Ids without a case fall through the
     * switch and do nothing.
     */
    @OnClick({R.id.xtv_helper, R.id.xtv_provision, R.id.xtv_version, R.id.rl_version, R.id.xtv_provision2, R.id.xtv_website})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_helper:
                WebViewActivity.loadUrl(this, "https://mp.weixin.qq.com/s/adJQPkaqYK4yLbDZjkx7vQ"
                        , "天书笔记", true);
                break;
            case R.id.xtv_provision:
                WebViewActivity.loadUrl(this, "https://docs.example/provision/091014541588.html"
                        , "天书笔记用户协议", true);
                break;
            // Label and row share one action: both fall through to the same version request.
            case R.id.xtv_version:
            case R.id.rl_version:
                mvpPresenter.versionInfo(2);
                break;
            case R.id.xtv_provision2:
                WebViewActivity.loadUrl(this, "https://docs.example/provision/091014550213.html"
                        , "天书笔记隐私政策", true);
                break;

        }
    }

    @Override
    public void versionInfoSuccess(XBaseModel<VersionInfo> data) {
        super.versionInfoSuccess(data);
        // Overwrites the shared static flag, so other readers of VersionInfo.isNeedUpdate see this
        // result too. The dialog opens only when the check returns true.
        VersionInfo.isNeedUpdate = MainActivity.checkVersion(data.getData(), this);
        if (VersionInfo.isNeedUpdate) {
            initUpdateDialog(data.getData());
        }
    }

    @Override
    public void versionInfoFail(String failMsg) {
        super.versionInfoFail(failMsg);
        // The presenter's message goes to the base class, but the toast shows fixed text.
        ToastUtil.show("版本信息获取失败");
    }

    /**
     * Creates the dialog first, then gets its buttons and message view from the builder. dailog is
     * final so both listeners can dismiss it.
     */
    private void initUpdateDialog(final VersionInfo info) {
        CBDialogBuilder builderLinkDialog = getUpdateBuilder("更新说明");
        final Dialog dailog = builderLinkDialog.create();
        Button dialog_posi_btn = (Button) builderLinkDialog.getView(R.id.dialog_posi_btn);
        Button dialog_neg_btn = (Button) builderLinkDialog.getView(R.id.dialog_neg_btn);
        dialog_posi_btn.setText("立即更新");
        dialog_neg_btn.setText("下次再说");
        XTextView xtx_update_msg = (XTextView) builderLinkDialog.getView(R.id.xtv_update_msg);
        xtx_update_msg.setText(info.getDescription());

        View.OnClickListener positiveClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.dismiss();
                // Closes the dialog, shows a loading message, then builds UpdateService from the
                // version's url with this activity as context.
                showCustomMsgLoading("正在更新,请稍后");
                UpdateService.Builder.create(info.getUrl()).build(AboutActivity.this);
            }
        };

        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only closes the dialog. The shared flag stays true, so the marker
                // still shows the next time this screen is created.
                dailog.dismiss();
            }
        };
        dialog_posi_btn.setOnClickListener(positiveClick);
        dialog_neg_btn.setOnClickListener(cancelClick);
        dailog.show();
    }


}
