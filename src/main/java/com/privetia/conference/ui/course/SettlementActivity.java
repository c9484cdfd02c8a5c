/*
 * Runs the checkout for one course item. It reads the item as JSON from the intent, requests the
 * user's profile to learn the balance, lists the payment types in a single column and enables
 * paying only when the balance covers the price. Paying is a chain of presenter callbacks: the pay
 * button opens a password fragment, the finished input is verified, a verified password triggers
 * goodsPay with the item key, and a successful purchase returns RESULT_OK and closes the screen.
 * payModel carries the chosen payment type through this chain, and initBlance keeps the balance so
 * the list can be rebuilt on each selection.
 */
package com.privetia.conference.ui.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.adapter.PayAndRechargeAdapter;
import com.privetia.conference.libs.PayUI.PayFragment;
import com.privetia.conference.libs.PayUI.PayPwdView;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.wallet.PayAndRechargeModel;
import com.privetia.conference.ui.wallet.RechargeActivity;
import com.privetia.conference.ui.wallet.SetPayPwdActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.List;

/**
 * @desc 结算台
 */
public class SettlementActivity extends CourseMvpActivity implements PayAndRechargeAdapter.CallBack, PayPwdView.InputCallBack {

    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.xtv_title)
    XTextView xtvTitle;
    @Bind(R.id.xtv_price)
    XTextView xtvPrice;
    @Bind(R.id.rec_pay_type)
    RecyclerView recPayType;
    @Bind(R.id.txv_pay)
    XTextView txvPay;
    @Bind(R.id.xtv_user_name)
    XTextView xtvUserName;

    private PayAndRechargeAdapter payAndRechargeAdapter;
    /**
     * Request code for screens started through gotoNextActivity, which is currently only the
     * recharge screen.
     */
    private int SETTLEMENT_REQUEST_CODE = 1000;
    private PayFragment payFragment;
    /**
     * Type 0 means no payment type is chosen, and onClick refuses to pay in that state.
     * initPayType replaces it with the balance type once the profile arrives.
     */
    private PayAndRechargeModel payModel = new PayAndRechargeModel(0);
    private List<PayAndRechargeModel> payList;
    private GoodsModel goodsModel;//购买的课程
    private int mediaType;
    /**
     * Balance from the last successful profile reply, reused by onItemClick so that the rebuilt
     * list shows the same amounts.
     */
    private float initBlance;//初始的用户余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns to a stopped screen, for example from the recharge screen, initUI
        // runs again. The profile, and with it the balance and the pay button state, is then
        // fetched fresh.
        initUI();
    }

    private void initUI() {
        mediaType = getIntent().getIntExtra("mediaType", 0);
        // The profile request goes out before goods_model is parsed. Its reply arrives later in
        // profileSuccess, which reads goodsModel's price.
        mvpPresenter.profile();
        Toolbar toolbar = initToolBarAsHome("结算台");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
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
        String json=getIntent().getStringExtra("goods_model");
        // If the extra is missing or empty, the method stops here with a toast, goodsModel is not
        // assigned and the item views stay empty.
        if (TextUtils.isEmpty(json)){
            ToastUtil.show("商品信息错误！");
            return;
        }
        goodsModel=new Gson().fromJson(json,GoodsModel.class);
        GlideUtils.setPicIntoViewCircularStroke(ivHead,goodsModel.getUserModel().getAvatarFilename());
        xtvTitle.setText(goodsModel.getTitle());
        xtvPrice.setText(String.valueOf(goodsModel.getPrice())+" ");
        xtvUserName.setText(goodsModel.getUserModel().getNickname());
    }

    private void initPayType(final float blance) {
        payModel.setType(EnumValues.PayType.余额.value);
        payList = PayAndRechargeModel.getPayList(blance);
        // Marking index 0 matches the list's highlighted entry to the balance type set on payModel
        // two lines above.
        payList.get(0).setIsSelect(1);//默认选择余额支付
        payAndRechargeAdapter = new PayAndRechargeAdapter(payList, this, EnumValues.ConsumeType.支出.value,goodsModel.getPrice());
        // A GridLayoutManager with a span count of 1 lays the payment types out as one column.
        recPayType.setLayoutManager(new GridLayoutManager(this, 1));
        recPayType.setItemAnimator(new DefaultItemAnimator());
        recPayType.setAdapter(payAndRechargeAdapter);
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> model) {
        super.profileSuccess(model);
        // Code 1000 is treated as success here and in the other presenter callbacks of this
        // screen.
        if (model.getCode()==1000){
           initBlance=model.getData().getCredits();
            initPayType(initBlance);
           // Pay stays enabled only when the balance covers the price, whatever payment type is
           // chosen. For example, a balance of 5.0 against a price of 9.9 disables it, while 9.9
           // against 9.9 enables it.
           if (initBlance<goodsModel.getPrice()){
               txvPay.setBackgroundResource(R.drawable.selector_btn_gey);
               txvPay.setEnabled(false);
           }else {
               txvPay.setBackgroundResource(R.drawable.selector_btn_blue);
               txvPay.setEnabled(true);
           }
        }else {
            ToastUtil.show("拉取用户信息失败："+model.getMessage());
        }
    }

    @Override
    public void profileFail(String error) {
        super.profileFail(error);
        ToastUtil.show("拉取用户信息失败："+error);
    }

    @Override
    public void onItemClick(PayAndRechargeModel model) {
        // The clicked type is marked on a fresh list built from initBlance, not on the list
        // already shown. The loop marks only the first entry whose type matches.
        List<PayAndRechargeModel> newPayList = PayAndRechargeModel.getPayList(initBlance);
        for (int i = 0; i < newPayList.size(); i++) {
            if (model.getType() == newPayList.get(i).getType()) {
                newPayList.get(i).setIsSelect(1);
                break;
            }
        }
        payAndRechargeAdapter.setNewData(newPayList);
        payAndRechargeAdapter.notifyDataSetChanged();
        // payModel becomes the clicked object itself, not the marked copy in the new list. onClick
        // reads only its type.
        payModel = model;
    }

    @Override
    public void onRechargeClick(PayAndRechargeModel model) {
        Intent intent = new Intent(this, RechargeActivity.class);
        gotoNextActivity(intent);
    }

    private void gotoNextActivity(Intent intent) {
        // Started for a result with SETTLEMENT_REQUEST_CODE. The balance is refreshed on return
        // through onRestart.
        startActivityForResult(intent, SETTLEMENT_REQUEST_CODE);
    }

    @OnClick(R.id.txv_pay)
    public void onClick(View view) {
        if (view.getId()==R.id.txv_pay){
            // A tranpass of -1 on the stored user is taken to mean that no payment password is
            // set. That case sends the user to the set-password dialog instead of the password
            // fragment.
            if (UserModel.fromPrefJson().getTranpass()!=-1){
                if (payModel.getType()==0){
                    ToastUtil.show("请选择支付方式");
                }else {
                    Bundle bundle = new Bundle();
                    // The fragment gets its display text through the extra_content argument, which
                    // is built from the item price.
                    bundle.putString("extra_content", String.format("%s购买: ¥%s", "内容", goodsModel.getPrice()));
                    payFragment = new PayFragment();
                    payFragment.setArguments(bundle);
                    // onInputFinish is this activity's InputCallBack method, and it starts
                    // password verification.
                    payFragment.setPaySuccessCallBack(this);
                    payFragment.show(getSupportFragmentManager(), "Pay");
                }
            }else {
                showAskDialog("请先设置支付密码", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            // Button 0 opens the password setup screen. Any other index does
                            // nothing here.
                            case 0:
                                Intent intent = new Intent(SettlementActivity.this, SetPayPwdActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void goodsPaySuccess(XBaseModel model) {
        super.goodsPaySuccess(model);
        if (model.getCode()==1000){
            ToastUtil.show("购买成功");
            // RESULT_OK tells the screen that started this one that the purchase went through.
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            ToastUtil.show("购买失败："+ model.getMessage());
        }
    }

    @Override
    public void goodsPayFail(String error) {
        super.goodsPayFail(error);
        ToastUtil.show("购买失败："+error);
    }

    @Override
    public void onInputFinish(String password) {
        // Verification is the first server step. The purchase itself is requested only from
        // verifyTranpassSuccess.
        mvpPresenter.verifyTranpass(password);
    }

    @Override
    public void verifyTranpassSuccess(XBaseModel model) {
        super.verifyTranpassSuccess(model);
        if (model.getCode()==1000){
            // Only a verified password leads to goodsPay with the item key. goodsPaySuccess then
            // finishes the screen.
            mvpPresenter.goodsPay(goodsModel.getGoodskey());
        }else {
            // The reply message is compared as exact text. Only this message offers a retry, and
            // any other failure message is shown as a toast.
            if (model.getMessage().equals("支付密码错误")){
                // The fragment is dismissed first. Choice 0 later shows the same payFragment
                // instance again, and choice 1 opens the password setup screen.
                payFragment.dismiss();
                showAskDialogNotCanceledCustomButtonText("重新输入","忘记密码","支付密码错误，请重试", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            case 0:
                                payFragment.show(getSupportFragmentManager(), "Pay");
                                break;
                            case 1:
                                Intent intent = new Intent(SettlementActivity.this, SetPayPwdActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }else {
                ToastUtil.show("支付密码验证失败！原因："+model.getMessage());
            }
        }
    }

    @Override
    public void verifyTranpassFail(String error) {
        super.verifyTranpassFail(error);
        // A request failure here only shows a toast, leaving the password fragment as it is.
        ToastUtil.show("支付密码验证失败！原因："+error);
    }
}
