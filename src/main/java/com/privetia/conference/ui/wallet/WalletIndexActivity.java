/*
 * Wallet home screen. It shows the total and withdrawable balance and opens the recharge, withdraw
 * and payment-centre screens. initUI sets up the toolbar and asks the presenter for the balance.
 * It runs from onCreate and again from onRestart, so coming back from another screen refreshes the
 * figures. The reply arrives in getBalanceSuccess or getBalanceFail, which fill the labels or show
 * a toast.
 */
package com.privetia.conference.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

public class WalletIndexActivity extends WalletActivity {
    @Bind(R.id.xtv_payment_center)
    ImageView xtvPaymentCenter;
    @Bind(R.id.wallet_balance)
    XTextView walletBalance;
    @Bind(R.id.wallet_recharge_btn)
    XButton walletRechargeBtn;
    @Bind(R.id.wallet_putforward_btn)
    XButton walletPutforwardBtn;
    @Bind(R.id.xtv_putforward)
    XTextView xtvPutforward;
    @Bind(R.id.ll_putforward)
    LinearLayout llPutforward;


    /**
     * One request code is used for every screen opened from onClick.
     */
    private static final int WalletIndex_REQUEST_CODE=101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * Calling initUI again fetches the balance anew; it also repeats the toolbar setup and
     * replaces the navigation listener.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("我的钱包");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//设置activity标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置toolbar显示返回键
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);//设置返回按钮样式
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The result comes back through getBalanceSuccess or getBalanceFail.
        mvpPresenter.balance();

    }


    private void gotoNextActivity(Intent intent) {
        startActivityForResult(intent, WalletIndex_REQUEST_CODE);
    }



    @OnClick({R.id.wallet_recharge_btn, R.id.wallet_putforward_btn, R.id.xtv_payment_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_recharge_btn:
                // Each screen is opened for a result under the shared request code.
                gotoNextActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.wallet_putforward_btn:
                gotoNextActivity(new Intent(this, PutForwardActivity.class));
                break;
            case R.id.xtv_payment_center:
                gotoNextActivity(new Intent(this, PaymentCenterActivity.class));
                break;
        }
    }


    @Override
    public void getBalanceSuccess(XBaseModel<CreditModel> balance) {
        super.getBalanceSuccess(balance);

        // Code 1000 counts as success. Any other code still arrives through this success callback
        // and is shown as a failure with the response's message.
        if(balance.getCode()==1000){
            // Amounts are shown with two decimals in the default locale; for example, 12.5 becomes
            // ¥12.50 and 3.456 becomes ¥3.46.
            walletBalance.setText(String.format("¥%.2f",balance.getData().getCredits()));
            xtvPutforward.setText(String.format("¥%.2f",balance.getData().getCanWithdrawCredits()));
            // These views are shown when withdrawEnabled == 1 and hidden otherwise, so each
            // refresh reflects the current setting.
            if(balance.getData().getWithdrawEnabled()==1){
                llPutforward.setVisibility(View.VISIBLE);
                walletPutforwardBtn.setVisibility(View.VISIBLE);
            }else{
                llPutforward.setVisibility(View.GONE);
                walletPutforwardBtn.setVisibility(View.GONE);
            }
        }else{
            ToastUtil.show("余额信息获取失败！原因："+balance.getMessage());
        }
  }


    @Override
    public void getBalanceFail(String message) {
        // Only a message comes in here, and the balance already on screen is left unchanged.
        super.getBalanceFail(message);
        ToastUtil.show("余额信息获取失败！原因："+message);
    }
}
