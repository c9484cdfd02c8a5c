/*
 * Screen for requesting a withdrawal from the user's wallet balance. On creation and on each
 * restart, initUI asks the presenter for the balance, rebuilds the withdrawal-type list with its
 * first entry selected, and prompts for WeChat binding when the stored user has none. The amount
 * is set either by copying the withdrawable balance or through ModifyActivity, whose result
 * onActivityResult clamps. The submit button validates the amount with check, then opens
 * PayFragment for a password; onInputFinish sends the request, and the withdraw callbacks report
 * the result and reload the screen. The "¥"-prefixed text of xtvCanPutward is shared state read by
 * the clamp, the check and the edit prompt.
 */
package com.privetia.conference.ui.wallet;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.adapter.PutForwardAdapter;
import com.privetia.conference.libs.PayUI.PayFragment;
import com.privetia.conference.libs.PayUI.PayPwdView;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.mvp.model.wallet.PutForWardTypeModel;
import com.privetia.conference.ui.account.AccountBingActivity;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.List;

import org.xutils.common.util.MD5;

public class PutForwardActivity extends WalletActivity implements PutForwardAdapter.CallBack, PayPwdView.InputCallBack{

    /**
     * Request code used by startActivityForResult in the xtv_put_num branch and matched again in
     * onActivityResult.
     */
    private static final int PRICE_REQUEST_CODE = 100;
    @Bind(R.id.xtv_can_putward)
    XTextView xtvCanPutward;
    @Bind(R.id.xtv_putforward_all)
    XTextView xtvPutforwardAll;
    @Bind(R.id.xtv_put_num)
    XTextView xtvPutNum;
    @Bind(R.id.rec_put_forward_type)
    RecyclerView recPutForwardType;
    @Bind(R.id.xb_putforward_btn)
    XButton xbPutforwardBtn;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.xtv_putforward_detail)
    XTextView xtvPutforwardDetail;


    private PutForwardAdapter putForwardAdapter;
    private List<PutForWardTypeModel> typeList;
    private PutForWardTypeModel selectTyleModel;
    /**
     * Kept so the withdraw callbacks can dismiss it or show it again for another attempt. It is
     * null until the submit button first passes check.
     */
    private PayFragment payFragment;

    /**
     * Passed to PutForwardDetailActivity. It stays -1 until getBalanceSuccess receives a response
     * with code 1000.
     */
    private float putForWardSuc = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        StatusBarUtils.StatusBarLightMode(this);
        // Views must be bound before initUI runs, because initUI uses recPutForwardType.
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rerunning initUI fetches the balance again and rebuilds the type list, so returning from
        // AccountBingActivity or SetPayPwdActivity shows fresh data. withdraw also calls this
        // method directly after a successful request.
        initUI();
    }

    private void initUI() {
        //initToolBar
        Toolbar toolbar = initToolBarAsHome("提现");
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
        // The result arrives through getBalanceSuccess or getBalanceFail, which either fill
        // xtvCanPutward or show a toast.
        mvpPresenter.balance();
        initPutForWardType();

        // A value of -1 on the stored user is treated as having no WeChat binding. In the dialog,
        // button 0 opens AccountBingActivity and button 1 closes this screen. Because initUI
        // reruns on restart, the prompt reappears until the stored flag changes.
        if (UserModel.fromPrefJson().getIsBindWechat() == -1) {
            showAskDialogNotCanceled("请先绑定提现微信号", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    switch (which){
                        case 0:
                            Intent intent = new Intent(PutForwardActivity.this, AccountBingActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            finish();
                            break;
                    }
                }
            });
        }
    }

    private void initPutForWardType() {
        typeList = PutForWardTypeModel.getPutForWardList();
        putForwardAdapter = new PutForwardAdapter(typeList, this);
        // With an empty list, selectTyleModel is not assigned and keeps its previous value, which
        // is null on first creation.
        if (putForwardAdapter.getData().size() > 0) {
            putForwardAdapter.getData().get(0).setIsSelect(1);
            selectTyleModel = putForwardAdapter.getData().get(0);
        }
        // A one-column grid lays the types out as a vertical list.
        recPutForwardType.setLayoutManager(new GridLayoutManager(this, 1));
        recPutForwardType.setItemAnimator(new DefaultItemAnimator());
        recPutForwardType.setAdapter(putForwardAdapter);
    }

    @Override
    public void onItemClick(PutForWardTypeModel modelTag) {
        // Takes a new list from getPutForWardList instead of editing the adapter's current data.
        // It marks the first entry whose type equals the clicked one and gives that list to the
        // adapter. The other entries keep whatever selection getPutForWardList gives them.
        List<PutForWardTypeModel> putForWardTypeModels = PutForWardTypeModel.getPutForWardList();
        for (int i = 0; i < putForWardTypeModels.size(); i++) {
            if (putForWardTypeModels.get(i).getType() == modelTag.getType()) {
                putForWardTypeModels.get(i).setIsSelect(1);
                break;
            }
        }
        putForwardAdapter.setNewData(putForWardTypeModels);
        putForwardAdapter.notifyDataSetChanged();
        selectTyleModel = modelTag;
    }

    /**
     * The change action opens AccountBingActivity no matter which type was tapped.
     */
    @Override
    public void onChangeClick(PutForWardTypeModel modelTag) {
        Intent intent = new Intent(PutForwardActivity.this, AccountBingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves xtvPutNum unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PRICE_REQUEST_CODE:
                    String xtv_desc = data.getStringExtra("FLAG_CONTENT");
                    if (!TextUtils.isEmpty(xtv_desc)) {
                        // The clamp runs in this order: a value above the withdrawable balance
                        // becomes the balance, otherwise a value above 20000 becomes 20000,
                        // otherwise the typed value is used. With a balance of ¥500 and input 800,
                        // the result is ¥500.0. With a balance of ¥30000 and input 25000, it is
                        // ¥20000.0. Input 12.5 gives ¥12.5. Float.valueOf throws if either text is
                        // not a number.
                        if (Float.valueOf(xtv_desc) > Float.valueOf(xtvCanPutward.getText().toString().replace("¥", ""))) {
                            xtvPutNum.setText("¥" + Float.valueOf(xtvCanPutward.getText().toString().replace("¥", "")));
                        }else if (Float.valueOf(xtv_desc) > 20000f){
                            xtvPutNum.setText("¥" + String.valueOf(20000f));
                        } else {
                            xtvPutNum.setText("¥" + Float.valueOf(xtv_desc));
                        }
                    } else {
                        // An empty result clears the amount, so check later reports it as missing.
                        xtvPutNum.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * Returns the literal "true" when the amount passes; otherwise it returns the message to show,
     * and callers compare against that literal. The checks run in order: empty, not positive, then
     * above the withdrawable balance, and the first failure is returned. For example, "¥0" fails
     * the second check, and "¥600" against "¥500" fails the third.
     */
    private String check() {
        if (TextUtils.isEmpty(xtvPutNum.getText().toString())) {
            return "请输入提现金额";
        } else if (Float.valueOf(xtvPutNum.getText().toString().replace("¥", "")) <= 0) {
            return "提现金额必须大于0";
        } else if (Float.valueOf(xtvPutNum.getText().toString().replace("¥", ""))
                > Float.valueOf(xtvCanPutward.getText().toString().replace("¥", ""))) {
            return "提现金额超出可提现金额范围";
        }

        return "true";
    }

    @OnClick({R.id.xb_putforward_btn, R.id.xtv_put_num, R.id.xtv_putforward_all, R.id.xtv_putforward_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xb_putforward_btn:
                // A value of -1 on the stored user means no payment password is set, so the user
                // is offered SetPayPwdActivity instead of the password pad.
                if (UserModel.fromPrefJson().getTranpass() != -1) {
                    String check = check();
                    if ("true".equals(check)) {
                        Bundle bundle = new Bundle();
                        // PayFragment gets the amount text as its caption. This activity is passed
                        // as its callback and implements PayPwdView.InputCallBack, whose
                        // onInputFinish submits the request.
                        bundle.putString("extra_content", "提现："+xtvPutNum.getText().toString());
                        payFragment = new PayFragment();
                        payFragment.setArguments(bundle);
                        payFragment.setPaySuccessCallBack(this);
                        payFragment.show(getSupportFragmentManager(), "Pay");
                    } else {
                        ToastUtil.show(check);
                    }
                } else {
                    showAskDialog("请先设置支付密码", true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                            switch (which) {
                                case 0:
                                    Intent intent = new Intent(PutForwardActivity.this, SetPayPwdActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.xtv_put_num:
                // This is a static on the ModifyActivity class rather than an intent extra, so it
                // is set before launching.
                ModifyActivity.MULTI_TEXT_COUNT = 10;
                Intent intent = new Intent();
                intent.setClass(this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", getHintOrTitle("提现金额", 1));
                intent.putExtra("FLAG_CODE", 10005);
                // The withdrawable balance and current amount are sent without "¥". The edited
                // value comes back under FLAG_CONTENT in onActivityResult.
                intent.putExtra("FLAG_MAX_PUTFORWARD", xtvCanPutward.getText().toString().replace("¥", ""));
                intent.putExtra("FLAG_CONTENT", xtvPutNum.getText().toString().replace("¥", ""));
                intent.putExtra("FLAG_HINT", getHintOrTitle("提现金额(可提现金额：" + xtvCanPutward.getText().toString() + ")", 2));
                startActivityForResult(intent, PRICE_REQUEST_CODE);
                break;
            case R.id.xtv_putforward_all:
                // Copies the balance text including "¥"; check and the later submit strip it
                // before parsing. This path does not apply the 20000 clamp that onActivityResult
                // applies.
                xtvPutNum.setText(xtvCanPutward.getText().toString());
                break;
            case R.id.xtv_putforward_detail:
                Intent intent1 = new Intent(this,PutForwardDetailActivity.class);
                // Passes -1 if no balance response has succeeded yet.
                intent1.putExtra("putForWardSuc",putForWardSuc);
                startActivity(intent1);
                break;
        }
    }

    /**
     * A flag of 1 returns the title unchanged. Any other flag wraps the title in the input-prompt
     * format.
     */
    private String getHintOrTitle(String title, int flag) {
        if (flag == 1) {
            return title;
        } else {
            return String.format("请输入%s", title);
        }
    }

    @Override
    public void getBalanceSuccess(XBaseModel<CreditModel> xBaseModel) {
        super.getBalanceSuccess(xBaseModel);
        // Only code 1000 updates the balance text and stored credits. Other codes keep the
        // previous balance text and show the server message.
        if (xBaseModel.getCode() == 1000) {
            putForWardSuc = xBaseModel.getData().getWithdrawSuccess();
            xtvCanPutward.setText("¥" + xBaseModel.getData().getCanWithdrawCredits());
            UserModel userModel = UserModel.fromPrefJson();
            userModel.setCredits(xBaseModel.getData().getCredits());
            // Writes the refreshed credits back to preferences so later fromPrefJson calls see
            // them.
            UserModel.toPrefJson(userModel);
        } else {
            ToastUtil.show("余额信息获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void getBalanceFail(String message) {
        super.getBalanceFail(message);
        ToastUtil.show("余额信息获取失败！原因：" + message);
    }

    @Override
    public void onInputFinish(String password) {
        // Sends the amount without "¥" and the MD5 hash of the password rather than the plain
        // text. The result arrives in one of the withdraw overloads.
        mvpPresenter.withdraw(xtvPutNum.getText().toString().replace("¥", ""), MD5.md5(password));
    }

    @Override
    public void withdraw(XBaseModel xBaseModel) {
        super.withdraw(xBaseModel);
        // Both code branches first test for the wrong-password message by exact text, so it is
        // handled the same whichever code carries it. The pad is dismissed, and the dialog either
        // reopens the same PayFragment (button 0) or opens SetPayPwdActivity (button 1).
        if (xBaseModel.getCode() == 1000) {
            if (xBaseModel.getMessage().equals("支付密码错误")) {
                payFragment.dismiss();
                showAskDialogNotCanceledCustomButtonText("重新输入", "忘记密码", "支付密码错误，请重试", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            case 0:
                                payFragment.show(getSupportFragmentManager(), "Pay");
                                break;
                            case 1:
                                Intent intent = new Intent(PutForwardActivity.this, SetPayPwdActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            } else {
                ToastUtil.show("提现申请成功，请等待审核");
                payFragment.dismiss();
                UserModel userModel = UserModel.fromPrefJson();
                // Deducts the submitted amount from the stored credits. The onRestart call below
                // then fetches the balance again, and on success getBalanceSuccess overwrites
                // credits with the server value.
                userModel.setCredits(userModel.getCredits() - Float.valueOf(xtvPutNum.getText().toString().replace("¥", "")));
                UserModel.toPrefJson(userModel);
                //释放界面，重新加载数据
                onRestart();
            }
        }else {
            if (xBaseModel.getMessage().equals("支付密码错误")) {
                payFragment.dismiss();
                showAskDialogNotCanceledCustomButtonText("重试", "忘记密码", "支付密码错误，请重试", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            case 0:
                                payFragment.show(getSupportFragmentManager(), "Pay");
                                break;
                            case 1:
                                Intent intent = new Intent(PutForwardActivity.this, SetPayPwdActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            } else {
                // Any other failure only shows the message and leaves the password pad open.
                ToastUtil.show("提现申请失败！原因：" + xBaseModel.getMessage());
            }
        }
    }

    /**
     * Overload for failures that carry only a message and no response model. It does not touch
     * payFragment.
     */
    @Override
    public void withdraw(String message) {
        super.withdraw(message);
        ToastUtil.show("提现申请失败！原因：" + message);
    }
}
