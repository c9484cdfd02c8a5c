/*
 * Payment center menu. After inflating and binding, it sets up a toolbar whose navigation icon
 * acts as back. Its two entries open the wallet detail list or the payment management screen. No
 * data is loaded here.
 */
package com.privetia.conference.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.utils.StatusBarUtils;

/**
 * 支付中心
 */
public class PaymentCenterActivity extends WalletActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_center);
        StatusBarUtils.StatusBarLightMode(this);
        // Must follow setContentView, because the binder looks up the two clickable ids in the
        // inflated layout.
        ButterKnife.bind(this);
        initUI();

    }

    private void initUI() {

        Toolbar toolbar = initToolBarAsHome("支付中心");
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

    }


    @OnClick({R.id.xtv_wallet_detail, R.id.xtv_payment_management})
    public void onClick(View view) {
        // Only the two ids wired by the binder reach this method; any other id would fall through
        // the switch without action.
        switch (view.getId()) {
            case R.id.xtv_wallet_detail:
                startActivity(new Intent(this, DetailActivity.class));
                break;
            case R.id.xtv_payment_management:
                startActivity(new Intent(this, PaymentManagementActivity.class));
                break;
        }
    }
}
