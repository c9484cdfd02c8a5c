/*
 * Payment password management screen. initUI reads the stored user from preferences and shows the
 * set-password row when getTranpass is -1, or the forget-password row otherwise; the
 * change-password row is hidden in both cases. onRestart runs initUI again, so returning from
 * another screen re-reads the stored user and updates the rows. Each row click opens
 * SetPayPwdActivity with a "tranPassType" extra that selects its mode.
 */
package com.privetia.conference.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

/**
 * 支付管理
 */
public class PaymentManagementActivity extends WalletActivity {

    @Bind(R.id.ll_set_pwd)
    LinearLayout llSetPwd;
    @Bind(R.id.ll_change_pwd)
    LinearLayout llChangePwd;
    @Bind(R.id.ll_forget_pwd)
    LinearLayout llForgetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_management);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * Re-runs all of initUI, including the toolbar setup and its listener, each time the activity
     * returns from the stopped state, so row visibility follows any change to the stored user.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initUI();
    }

    private void initUI() {

        Toolbar toolbar = initToolBarAsHome("支付管理");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Loaded fresh on every call; a null result only shows a toast and leaves all three rows
        // at their layout-defined visibility.
        UserModel userModel = UserModel.fromPrefJson();
        if (userModel == null) {
            ToastUtil.show("用户信息获取失败");
        } else if (userModel.getTranpass() == -1) {
            llSetPwd.setVisibility(View.VISIBLE);
            llChangePwd.setVisibility(View.GONE);
            llForgetPwd.setVisibility(View.GONE);
        } else {
            llSetPwd.setVisibility(View.GONE);
            llChangePwd.setVisibility(View.GONE);
            llForgetPwd.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.xtv_set_pay_pwd, R.id.xtv_change_pay_pwd, R.id.xtv_forget_pay_pwd})
    public void onClick(View view) {
        // The intent variable declared in the first case is visible to the later cases, because a
        // switch body is a single scope; each case assigns it fresh before using it.
        switch (view.getId()) {
            case R.id.xtv_set_pay_pwd://设置密码
                // SetPayPwdActivity receives the same class for all three actions, and only the
                // tranPassType value tells it which mode to run.
                Intent intent = new Intent(this, SetPayPwdActivity.class);
                intent.putExtra("tranPassType", EnumValues.TranPassType.设置密码.value);
                startActivity(intent);
                break;
            case R.id.xtv_change_pay_pwd://修改密码
                intent = new Intent(this, SetPayPwdActivity.class);
                intent.putExtra("tranPassType", EnumValues.TranPassType.修改密码.value);
                startActivity(intent);
                break;
            case R.id.xtv_forget_pay_pwd://忘记密码
                intent = new Intent(this, SetPayPwdActivity.class);
                intent.putExtra("tranPassType", EnumValues.TranPassType.忘记密码.value);
                startActivity(intent);
                break;
        }
    }
}
