/*
 * Finishes setting a payment password with an SMS code check. It takes the two password entries
 * from the launching Intent and shows the stored user's phone number through
 * CheckUtils.encryptPhoneNum. It sends a verification code and starts a 60-second resend lock,
 * then submits the phone, code and both passwords through the presenter's tranPass. Failed code
 * sends and rejected password requests reset the countdown. Success marks the stored user as
 * having a payment password and closes the screen. Backing out is confirmed by a dialog.
 */
package com.privetia.conference.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.CheckUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

public class ForgetPayPwdActivity extends WalletActivity {

    /**
     * Length of the resend lock in milliseconds: 60 × 1000 = 60000, counted down in one-second
     * steps.
     */
    public static final long COUNT_DOWN_TIME = 60 * 1000;

    @Bind(R.id.xtv_phone_number)
    XTextView xtvPhoneNumber;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.xtv_send_code)
    XTextView xtvSendCode;
    @Bind(R.id.xet_vercode)
    XEditText xetVercode;
    @Bind(R.id.xb_ok)
    XButton xbOk;

    //是否执行了验证码发送操作
    private boolean mIsSendVerCode = false;
    //需要验证的手机号
    private String mPhoneNum;
    //验证码输入计时器
    private CountDownTimer mCountDownTimer;
    private String mVerCode;
    /**
     * pwd1 and pwd2 come from the launching Intent and are passed to tranPass as they are. This
     * screen does not compare them.
     */
    private Intent intent;//用于接收支付密码
    private String pwd1;
    private String pwd2;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_pwd);
        ButterKnife.bind(this);

        //设置状态栏
        StatusBarUtils.StatusBarLightMode(this);

        ButterKnife.bind(this);
        initView();
        initTimer();
    }

    /**
     * Back, from the key or the toolbar arrow, first asks in a dialog. Only button 0 runs the
     * normal back and closes the screen, and any other choice stays here.
     */
    @Override
    public void onBackPressed() {
        //跳转选择对话框
        showAskDialogNotCanceled("是否取消设置支付密码", true,
                new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        if (whichBtn == 0) {
                            //选择取消设置支付密码
                            ForgetPayPwdActivity.super.onBackPressed();
                        }
                    }
                });
    }

    private void initView() {
        Toolbar toolbar = initToolBarAsHome("设置支付密码");
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //接收原先输入的两个相同的支付密码
        intent = getIntent();
        pwd1 = intent.getStringExtra("pwd1");
        pwd2 = intent.getStringExtra("pwd2");

        // The phone number is taken from the user saved in preferences rather than typed, so it
        // cannot be edited here.
        userModel = UserModel.fromPrefJson();
        mPhoneNum = userModel.getMobile();
        xtvPhoneNumber.setText(CheckUtils.encryptPhoneNum(mPhoneNum));
        xtvSendCode.setEnabled(true);
    }

    private void initTimer() {
        // Ticks every 1000 ms for COUNT_DOWN_TIME. On finish, the send button is enabled again
        // with its original label.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeOnButton(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                //倒计时计数结束后的处理
                xtvSendCode.setEnabled(true);
                xtvSendCode.setText("获取验证码");
            }
        };
    }

    /**
     * The countdown starts before the code request is sent, so the button locks at once. A failed
     * send later unlocks it through cancelCountDown.
     */
    @OnClick({R.id.xtv_send_code, R.id.xb_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_send_code:
                //判断是否输入了合法电话号
                if (!CheckUtils.checkPhoneNum(mPhoneNum)) {
                    return;
                }
                //开启倒计时
                startCountDown();
                //发送验证码
                mvpPresenter.mobileCode(mPhoneNum, EnumValues.VerifyCodeType.支付密码.value+"");
                return;
            // checkInput also stores the typed code in mVerCode, which this request then uses.
            case R.id.xb_ok:
                //检测输入是否有效
                if (!checkInput()) {
                    return;
                }
                //发送重设密码请求
                mvpPresenter.tranPass(mPhoneNum, mVerCode, pwd1, pwd2);
                return;
        }
    }

    //检测输入的有效性，是否满足设置支付密码的条件
    private boolean checkInput() {
        // The code must be exactly 6 characters, so "12345" or "1234567" fails with a prompt. Its
        // characters are not checked here.
        mVerCode = xetVercode.getText().toString();
        //判断是否输入了合法电话号
        if (!CheckUtils.checkPhoneNum(mPhoneNum)) {
            return false;
        }
        //判断验证码输入是否有效
        if (TextUtils.isEmpty(mVerCode) || mVerCode.length() != 6) {
            ToastUtil.show("请输入6位短信验证码");
            return false;
        }
        return true;
    }

    /**
     * Calling updateTimeOnButton(COUNT_DOWN_TIME) shows 60 on the button right away.
     */
    private void startCountDown() {
        xtvSendCode.setEnabled(false);
        updateTimeOnButton(COUNT_DOWN_TIME);
        mCountDownTimer.start();
    }

    /**
     * Shared reset for a failed code send or a rejected password request, so the user can ask for
     * a new code at once.
     */
    private void cancelCountDown() {
        //停止计数，恢复初始状态
        mIsSendVerCode = false;
        mCountDownTimer.cancel();
        xtvSendCode.setEnabled(true);
        xtvSendCode.setText("获取验证码");
    }

    /**
     * Shows whole seconds by integer division: 59999 ms shows 59, and 999 ms shows 0.
     */
    private void updateTimeOnButton(long millisUntilFinished) {
        xtvSendCode.setText((millisUntilFinished / 1000) + "秒后重试");
    }

    @Override
    public void mobileCodeSuccess(XBaseModel response) {
        super.mobileCodeSuccess(response);
        // Only code 1000 counts as a successful send. Any other code is reported with the response
        // message and unlocks the button.
        if (response.getCode() == 1000) {
            //发送短信验证码成功
            mIsSendVerCode = true;
            ToastUtil.show("验证码发送成功！");
        } else {
            //停止计数，恢复初始状态
            cancelCountDown();
            ToastUtil.show("验证码发送失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void mobileCodeFail(String result) {
        super.mobileCodeFail(result);
        //停止计数，恢复初始状态
        cancelCountDown();
        ToastUtil.show("验证码发送失败！");
    }


    /**
     * 设置支付密码
     * @param response
     */
    @Override
    public void getTranPassSuccess(XBaseModel response) {
       super.getTranPassSuccess(response);
        if (response.getCode() == 1000) {
            ToastUtil.show("支付密码设置成功！");

            //将设置支付密码标志更新SP中的用户信息
            UserModel userModel = UserModel.fromPrefJson();
            // Setting tranpass to 1 and writing the model back makes later reads of the saved user
            // see that a payment password exists.
            userModel.setTranpass(1);
            UserModel.toPrefJson(userModel);
            finish();
        } else {
            //停止计数，恢复初始状态
            cancelCountDown();
            ToastUtil.show(response.getMessage());
        }
    }

    @Override
    public void getTranPassFail(String result) {
        super.getTranPassFail(result);
        ToastUtil.show(result);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a running timer from calling onTick or onFinish, which touch the
        // button, after the screen is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }
}
