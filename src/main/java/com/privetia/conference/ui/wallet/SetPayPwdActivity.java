/*
 * Collects a payment password twice and, once both entries match, lets the user confirm and hands
 * both entries to ForgetPayPwdActivity. onCreate binds the views, and initUI connects the custom
 * keypad to the password view and registers this activity as its InputCallBack. The heading text
 * is chosen from the tranPassType extra. Each finished entry arrives in onInputFinish, which uses
 * count to tell a first entry from a confirming one and keeps them in pwd1 and pwd2. onClick shows
 * the keypad when the field is tapped, and for the OK button starts the next screen and finishes
 * this one.
 */
package com.privetia.conference.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.PayUI.PayPwdView;
import com.privetia.conference.libs.PayUI.PwdInputMethodView;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

public class SetPayPwdActivity extends WalletActivity implements PayPwdView.InputCallBack {
    @Bind(R.id.payPwdView)
    PayPwdView payPwdView;
    @Bind(R.id.inputMethodView)
    PwdInputMethodView inputMethodView;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.xb_ok)
    XButton xbOk;
    @Bind(R.id.xtv_title)
    XTextView xtvTitle;
    @Bind(R.id.xtv_msg)
    XTextView xtvMsg;

    /**
     * Looked up inside inputMethodView rather than bound by id, because it belongs to the keypad's
     * own layout; tapping it hides the keypad.
     */
    RelativeLayout layoutHide;

    /**
     * Number of entries finished in the current attempt: 0 before the first entry, and set back to
     * 0 after a mismatch.
     */
    private int count = 0;

    private String pwd1;
    private String pwd2;
    private int tranPassType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        StatusBarUtils.StatusBarLightMode(this);
        // bind must come after setContentView, because the views are looked up in that layout, and
        // before initUI, which uses them.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        // The toolbar title is left empty; the visible heading is xtvTitle, which is set below.
        Toolbar toolbar = initToolBarAsHome("");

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
        layoutHide = (RelativeLayout) inputMethodView.findViewById(R.id.layout_hide);
        layoutHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodView.setVisibility(View.GONE);
            }
        });

        // Connects the keypad to the password view and registers this activity to receive each
        // finished entry in onInputFinish.
        payPwdView.setInputMethodView(inputMethodView);
        payPwdView.setInputCallBack(this);

        // When the extra is absent, the default 0 is compared like any other value; any value
        // matching neither constant gets the third heading.
        tranPassType=getIntent().getIntExtra("tranPassType",0);
        if(tranPassType== EnumValues.TranPassType.设置密码.value){
            xtvTitle.setText("设置支付密码");
        }else if(tranPassType== EnumValues.TranPassType.修改密码.value) {
            xtvTitle.setText("修改支付密码");
        }else{
            xtvTitle.setText("忘记支付密码");
        }

    }

    // The first entry is stored; the next one must match it before confirming.
    @Override
    public void onInputFinish(String result) {
        // count 0 marks the first entry. It is stored and the field is cleared, so the same view
        // then takes the confirming entry.
        if (count == 0) {
            pwd1 = result;
            payPwdView.clearResult();
            ToastUtil.show("请再次填写以确认");
            xbOk.setVisibility(View.VISIBLE);
            xtvMsg.setText("请再次填写以确认");
        } else {
            pwd2 = result;
            // A mismatch restores the first-entry state, and the return skips the increment. For
            // example, 123456 then 654321 leaves count at 0, so the next entry becomes a new pwd1.
            if (!pwd1.equals(pwd2)) {
                ToastUtil.show("设置失败，两次密码不一致");
                payPwdView.clearResult();
                count = 0;
                xbOk.setVisibility(View.GONE);
                xbOk.setBackgroundResource(R.drawable.selector_btn_gey);
                xbOk.setEnabled(false);
                xtvMsg.setText("请设置天书支付密码，用于支付验证");
                return;
            }
            // Only a matching pair reaches this point and enables the OK button.
            xbOk.setBackgroundResource(R.drawable.selector_btn_blue);
            xbOk.setEnabled(true);
        }
        // Trace: the first entry takes count 0 to 1, and a matching second entry takes it 1 to 2.
        // A further entry then takes the else branch again, is compared with pwd1 and replaces
        // pwd2.
        count++;
    }

    @OnClick({R.id.payPwdView, R.id.xb_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payPwdView:
                // Brings the keypad back after layoutHide has hidden it.
                inputMethodView.setVisibility(View.VISIBLE);
                break;
            case R.id.xb_ok:
                // Both entries go to the next screen as extras. finish() removes this screen, so
                // pressing back there does not return here.
                Intent intent = new Intent(this, ForgetPayPwdActivity.class);
                intent.putExtra("pwd1", pwd1);
                intent.putExtra("pwd2", pwd2);
                startActivity(intent);
                finish();
                break;
        }
    }
}
