/*
 * Receives payment results from the WeChat open SDK and turns them into user feedback. onCreate
 * builds the IWXAPI with the app id and passes it the launching intent, and onNewIntent does the
 * same for intents that arrive while the activity is alive; the SDK then calls onResp. A
 * successful payment asks the presenter to reload the profile and leaves the activity open, and
 * profileSuccess or profileFail later report the outcome and close it. Cancelled or failed
 * payments close at once.
 */
package com.privetia.conference.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.privetia.conference.app.AppConfig;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AuthMvpActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APPID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the
        // launching intent.
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                //回调成功 应当刷新一下用户信息余额
                mvpPresenter.profile();
                ToastUtil.show("支付成功");
            } else if (resp.errCode == -2) {
                ToastUtil.show("支付已取消");
                finish();
            } else {
                ToastUtil.show("支付失败");
                finish();
            }
        }
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> model) {
        super.profileSuccess(model);
        if (model.getCode() == 1000) {
            UserModel.toPrefJson(model.getData());
        } else {
            ToastUtil.show("余额信息更新失败：" + model.getMessage()+"请重新登录获取余额信息");
        }
        finish();
    }

    @Override
    public void profileFail(String message) {
        super.profileFail(message);
        ToastUtil.show("余额信息更新失败：" + message+"请重新登录获取余额信息");
        finish();
    }
}
