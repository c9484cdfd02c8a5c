/*
 * Lets the user type or pick a top-up amount and choose a payment method. After the user confirms
 * in a dialog, it requests an order through the presenter and hands the returned order to the
 * WeChat SDK for payment. The amount grid and the payment list are each rebuilt from fresh model
 * lists whenever the selection changes, with the chosen item marked. rechargeModel holds the
 * chosen method and orderModel the last successful order. onClick checks the amount and method,
 * showDialog places the order, and orderSuccess stores the order before toWXPay reads it.
 */
package com.privetia.conference.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.adapter.PayAndRechargeAdapter;
import com.privetia.conference.adapter.RechargeNumAdapter;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.wallet.OrderModel;
import com.privetia.conference.mvp.model.wallet.PayAndRechargeModel;
import com.privetia.conference.mvp.model.wallet.RechargeNumModel;
import com.privetia.conference.mvp.pressenter.impl.WalletPresenterImpl;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.List;

/**
 * 描述：充值
 */
public class RechargeActivity extends WalletActivity implements RechargeNumAdapter.CallBack, PayAndRechargeAdapter.CallBack {

    @Bind(R.id.rec_recharge_num)
    RecyclerView recNum;
    @Bind(R.id.recharge_btn)
    XButton rechargeBtn;
    @Bind(R.id.recharge_num)
    XEditText rechargeNum;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rec_pay_type)
    RecyclerView recPayType;
    private List<RechargeNumModel> mNumList;
    private List<PayAndRechargeModel> payList;
    private RechargeNumAdapter rechargeNumAdapter;
    private PayAndRechargeAdapter payAndRechargeAdapter;
    //当前选择的支付方式
    private PayAndRechargeModel rechargeModel = new PayAndRechargeModel(0);
    /**
     * Set by orderSuccess just before toWXPay, which reads every payment field from it.
     */
    XBaseModel<OrderModel> orderModel;
    //微信支付
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initUI();
        initNum();
        initPayType();
        // The SDK handle is created and registered with the app id during onCreate, before the
        // user can place an order, so toWXPay finds it ready.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(AppConfig.WX_APPID);
    }

    private void toWXPay() {
        // Builds the payment request from the stored order and sends it on a new thread. The
        // timestamp is joined with an empty string because the request field holds text.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayReq req = new PayReq();
                req.appId = AppConfig.WX_APPID;
                req.partnerId = orderModel.getData().getPartnerid();
                req.prepayId = orderModel.getData().getPrepayid();
                req.packageValue = orderModel.getData().getPackageX();
                req.nonceStr = orderModel.getData().getNoncestr();
                req.timeStamp = orderModel.getData().getTimestamp() + "";
                req.sign = orderModel.getData().getSign();
                iwxapi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("账号充值");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//去除标题栏显示
            actionBar.setDisplayShowTitleEnabled(false);
            //设置返回键可用
            actionBar.setDisplayHomeAsUpEnabled(true);
            //设置返回键图标
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Any edit to the amount swaps in a fresh preset list, so a typed amount does not keep a
        // preset highlighted. The watcher uses rechargeNumAdapter, which initNum creates right
        // after this method.
        rechargeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                List<RechargeNumModel> numModels = RechargeNumModel.getNewList();
                rechargeNumAdapter.setNewData(numModels);
                rechargeNumAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initNum() {
        mNumList = RechargeNumModel.getNewList();
        rechargeNumAdapter = new RechargeNumAdapter(mNumList, this);
        // Presets are laid out three per row.
        recNum.setLayoutManager(new GridLayoutManager(this, 3));
        recNum.setItemAnimator(new DefaultItemAnimator());
        recNum.setAdapter(rechargeNumAdapter);
    }

    private void initPayType() {
        payList = PayAndRechargeModel.getRechargeList();
        // If the list is non-empty, the first method is marked and stored as the current choice,
        // so the user need not pick one. With an empty list, rechargeModel keeps type 0.
        payAndRechargeAdapter = new PayAndRechargeAdapter(payList, this, EnumValues.ConsumeType.充值.value, 0);
        if (payAndRechargeAdapter.getData().size() > 0) {
            payAndRechargeAdapter.getData().get(0).setIsSelect(1);
            rechargeModel = payAndRechargeAdapter.getData().get(0);
        }
        recPayType.setLayoutManager(new GridLayoutManager(this, 1));
        recPayType.setItemAnimator(new DefaultItemAnimator());
        recPayType.setAdapter(payAndRechargeAdapter);
    }

    @Override
    public void onItemClick(RechargeNumModel rechargeNumModel) {
        // setText fires the text watcher, which resets the preset list. The highlight built below
        // runs after that reset, so it is the state left on screen.
        rechargeNum.setText(rechargeNumModel.getNum());
        Editable etexts = rechargeNum.getText();
        int index = etexts.length();
        // Moves the cursor to the end of the new text; for example, after 100 is set the cursor
        // sits at index 3.
        rechargeNum.setSelection(index);
        //设置推荐充值值的不同的背景色
        List<RechargeNumModel> numModels = RechargeNumModel.getNewList();
        for (int i = 0; i < numModels.size(); i++) {
            // Presets are matched by their amount text, and only the first match is marked.
            if (numModels.get(i).getNum().equals((rechargeNumModel.getNum()))) {
                numModels.get(i).setIsSelect(1);
                break;
            }
        }
        rechargeNumAdapter.setNewData(numModels);
        rechargeNumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(PayAndRechargeModel rechargeModel) {
        List<PayAndRechargeModel> payModels = PayAndRechargeModel.getRechargeList();
        for (int i = 0; i < payModels.size(); i++) {
            // Matching is by type rather than by object, because the clicked model comes from the
            // list the adapter held before, not from payModels.
            if (payModels.get(i).getType() == rechargeModel.getType()) {
                payModels.get(i).setIsSelect(1);
                break;
            }
        }
        payAndRechargeAdapter.setNewData(payModels);
        payAndRechargeAdapter.notifyDataSetChanged();
        // Stores the clicked model itself, so onClick checks its type when deciding whether a
        // method is chosen.
        this.rechargeModel = rechargeModel;
    }

    @Override
    public void onRechargeClick(PayAndRechargeModel rechargeModel) {

    }

    /**
     * 获取订单
     *
     * @param model
     */
    @Override
    public void orderSuccess(XBaseModel<OrderModel> model) {
        // Code 1000 marks success. The order must be stored before toWXPay, because the payment
        // thread reads orderModel.
        if (model.getCode() == 1000) {
            orderModel = model;
            toWXPay();
        } else {
            ToastUtil.show("支付订单获取失败：" + model.getMessage());

        }
    }

    @Override
    public void orderFail(String msg) {
        ToastUtil.show("支付订单获取失败！原因：" + msg);
    }

    private void showDialog() {
        showAskDialog("是否确认充值" + rechargeNum.getText().toString() + "元？", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                // Only button 0 places the order, passing the amount text as it stands in the
                // field.
                if (which == 0) {
                    ((WalletPresenterImpl) mvpPresenter).order(rechargeNum.getText().toString(), "1");
                }
            }
        });
    }

    @OnClick(R.id.recharge_btn)
    public void onClick(View view) {
        // An empty amount is rejected first, then a missing payment method. Only when both are
        // present does the confirm dialog open.
        if (view.getId() == R.id.recharge_btn) {
            //充值
            if (!rechargeNum.getText().toString().equals("")) {
                if (rechargeModel.getType() == 0) {
                    ToastUtil.show("请选择充值方式");
                } else {
                    showDialog();
                }
            } else {
                ToastUtil.show("请输入充值金额");
            }
        }
    }
}
