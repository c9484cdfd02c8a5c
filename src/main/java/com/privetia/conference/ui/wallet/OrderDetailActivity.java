/*
 * Shows one wallet bill. onCreate inflates the layout, binds the views and calls initUI, which
 * reads the "orderID" intent extra and asks the inherited mvpPresenter for billInfo. The presenter
 * answers through getBillInfoSuccess or getBillInfoFail: success fills the bound text views, and
 * failure shows a toast. Binding must come before initUI, because the callbacks write to fields
 * that only ButterKnife.bind sets.
 */
package com.privetia.conference.ui.wallet;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

public class OrderDetailActivity extends WalletActivity {

    @Bind(R.id.xtv_user_name)
    XTextView xtvUserName;
    @Bind(R.id.xtv_price)
    XTextView xtvPrice;
    @Bind(R.id.xtv_status)
    XTextView xtvStatus;
    @Bind(R.id.xtv_explain)
    XTextView xtvExplain;
    @Bind(R.id.xtv_num)
    XTextView xtvNum;
    @Bind(R.id.xtv_data)
    XTextView xtvData;
    /**
     * Read from the launching intent in initUI; it is null if the extra was not supplied, and it
     * is passed to the presenter unchanged.
     */
    private String orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtils.StatusBarLightMode(this);
        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("订单详情");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // Clicking the toolbar navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        orderID = getIntent().getStringExtra("orderID");

        mvpPresenter.billInfo(orderID);
    }


    @Override
    public void getBillInfoSuccess(XBaseModel<DetailModel> model) {
        // Only code 1000 counts as success; any other code shows the server message in a toast and
        // leaves every view unchanged.
        if (model.getCode() == 1000) {
            DetailModel data = model.getData();
            xtvUserName.setText(data.getCounterParty());
            // Status 1 maps to the completed text; every other value, including 0 or an unknown
            // code, maps to the not-completed text.
            if (data.getStatus() == 1) {
                xtvStatus.setText("已完成");
            } else {
                xtvStatus.setText("未完成");
            }
            xtvExplain.setText(data.getBody());
            xtvNum.setText(data.getTradeNo());
            xtvData.setText(data.getCreatedAt());

            String price = "";

            // The listed BillType values get a plus sign and every other type gets a minus, so a
            // type equal to the 退款 value with getNum returning 50 shows "+￥50", while an unlisted
            // type with the same amount shows "-￥50".
            if (data.getType() == EnumValues.BillType.充值.value ||
                    data.getType() == EnumValues.BillType.课件收入.value
                    || data.getType() == EnumValues.BillType.笔记收入.value
                    || data.getType() == EnumValues.BillType.课程收入.value
                    || data.getType() == EnumValues.BillType.课件提成.value
                    || data.getType() == EnumValues.BillType.笔记提成.value
                    || data.getType() == EnumValues.BillType.课程提成.value
                    || data.getType() == EnumValues.BillType.退款.value
                    || data.getType() == EnumValues.BillType.资料收入.value
                    || data.getType() == EnumValues.BillType.资料提成.value
                    ) {
                price = "+￥" + data.getNum();
            } else {
                price = "-￥" + data.getNum();
            }

            xtvPrice.setText(price);
        } else {
            ToastUtil.show("订单详情获取失败！原因：" + model.getMessage());
        }
    }


    /**
     * Transport-level failure; the message comes straight from the presenter and is shown in the
     * same toast format as a non-1000 code.
     */
    @Override
    public void getBillInfoFail(String msg) {
        ToastUtil.show("订单详情获取失败！原因：" + msg);
    }

    /**
     * Overridden with an empty body, so a detail-list result or failure delivered to this screen
     * is ignored.
     */
    @Override
    public void getDetailFail(String msg) {

    }

    @Override
    public void getDetailSuccess(XBaseModel<XListModel<DetailModel>> model) {

    }
}
