/*
 * Shows the settings screen for one channel, identified by the "shopkey" extra. It asks the
 * presenter for the channel detail, then fills in the name and the status button from the reply.
 * Clicks open management screens or send publish, terminate and submit-audit requests. Replies
 * come back through the overridden Success and Fail callbacks: code 1000 counts as success, while
 * any other code or failure shows a toast with the message. shopModel is set only by a successful
 * detail reply, and the status-gated clicks rely on it. The detail is requested again on every
 * onRestart.
 */
package com.privetia.conference.ui.shop;

import android.app.Dialog;
import android.content.Context;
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
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.impl.ShopPresenterImpl;
import com.privetia.conference.ui.course.AuthorizedListActivity;
import com.privetia.conference.ui.course.CourseActivity;
import com.privetia.conference.ui.goods.GoodsReviewActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

/**
 * 功  能：频道设置 类
 *
 */
public class ShopSettiingActivity extends ShopMvpActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set to null again in
     * onDestroy.
     */
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_qr_code)
    XTextView xtvQrCode;
    @Bind(R.id.ll_authorized)
    LinearLayout llAuthorized;//授权人员管理
    @Bind(R.id.ll_review)
    LinearLayout llReview;//评价信息
    @Bind(R.id.xb_end_shop)
    XButton xbEndShop;//终止频道
    @Bind(R.id.xb_push_shop)
    XButton xbPushShop;//发布频道
    @Bind(R.id.ll_examine)
    LinearLayout llExamine;// 审核管理
    @Bind(R.id.xb_audit_shop)
    XButton xbAuditShop;//审核频道
    @Bind(R.id.ll_course_manager)
    LinearLayout llCourseManager;//课程管理
    /**
     * This button has no click case; it is only made visible while the status is ShopStatus.已提交审核.
     */
    @Bind(R.id.xb_to_audit_shop)
    XButton xbToAuditShop;//待审核

    //数据
    private  boolean isLoading = true;
    /**
     * Stays null until a detail reply with code 1000 arrives; checkAudit returns false while it is
     * null, so the gated rows show a toast instead of reading it.
     */
    private ShopModel shopModel;
    /**
     * Read once in onCreate and reused for each detail request, including the ones sent on
     * restart.
     */
    private String shopkey;//频道key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // id in it.
        setContentView(R.layout.activity_shop_settiing);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);//改变状态栏颜色及样式

        // This has to be read before initUI, which sends the first detail request with this key.
        shopkey = getIntent().getStringExtra("shopkey");

        initUI();
    }

    private void initUI(){
        // The returned Toolbar is kept so its navigation click can be wired below; the support
        // action bar is then set up separately.
        Toolbar toolbar = initToolBarAsHome("频道设置");
        ActionBar toolBar = getSupportActionBar();
        if(toolBar != null) {
            toolBar.setDisplayShowTitleEnabled(false);
            //设置toolbar标题
            toolBar.setDisplayShowTitleEnabled(false);
            //设置是否有返回箭头
            toolBar.setDisplayHomeAsUpEnabled(true);
            //设置toolBar图标
            toolBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The back arrow goes through onBackPressed, so it behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // First detail request; its result comes back in shopDetailSuccess or shopDetailFail.
        mvpPresenter.shopDetail(shopkey);
    }

    /**转型 界面渲染*/
    private void dataToUI(){
        // If no user model can be read, the screen shows a toast and closes before any view is
        // filled.
        UserModel userModel = UserModel.fromPrefJson();
        if(userModel == null){
            ToastUtil.show("用户信息丢失！");
            finish();
            return;
        }

        //频道名称
        xtvName.setText(shopModel.getName());

        //控制UI
        showBtnByStatus(shopModel.getStatus());

        // Both rows are shown after every load. The five entries are made clickable only for
        // ShopStatus.已发布, and for other statuses their clickability is left as it was. Even when
        // clickable, onClick still checks checkAudit.
        llAuthorized.setVisibility(View.VISIBLE);
        llReview.setVisibility(View.VISIBLE);
        if(shopModel.getStatus() == EnumValues.ShopStatus.已发布.value){
            xtvName.setClickable(true);
            llAuthorized.setClickable(true);
            llReview.setClickable(true);
            llCourseManager.setClickable(true);
            llExamine.setClickable(true);
        }
    }

    /**设置频道状态 Btn状态*/
    private void showBtnByStatus(int status){
        if (status == EnumValues.ShopStatus.已发布.value){
            xbEndShop.setVisibility(View.VISIBLE);//显示终止频道按钮
            xbPushShop.setVisibility(View.GONE);
            xbAuditShop.setVisibility(View.GONE);
            xbToAuditShop.setVisibility(View.GONE);
        }else if(status == EnumValues.ShopStatus.未发布.value){
            xbPushShop.setVisibility(View.VISIBLE);//显示发布频道按钮
            xbEndShop.setVisibility(View.GONE);
            xbAuditShop.setVisibility(View.GONE);
            xbToAuditShop.setVisibility(View.GONE);
        }else if(status == EnumValues.ShopStatus.已提交审核.value){
            xbPushShop.setVisibility(View.GONE);//显示待审核
            xbEndShop.setVisibility(View.GONE);
            xbAuditShop.setVisibility(View.GONE);
            xbToAuditShop.setVisibility(View.VISIBLE);
        }else if(status == EnumValues.ShopStatus.未通过审核.value){
            xbAuditShop.setVisibility(View.VISIBLE);//显示频道审核
            xbPushShop.setVisibility(View.GONE);
            xbEndShop.setVisibility(View.GONE);
            xbToAuditShop.setVisibility(View.GONE);
        }
    }

    @Override
    public void shopDetailSuccess(XBaseModel<ShopModel> shopModelRes) {
        super.shopDetailSuccess(shopModelRes);
        // isLoading is true on the first load and is set again in onRestart before showLoading.
        if(isLoading){
            hideLoading();
        }
        // Only code 1000 stores the model and renders it; any other code shows its message and
        // closes the screen.
        if(shopModelRes.getCode() == 1000) {
            shopModel = shopModelRes.getData();
            dataToUI();
        }else{
            ToastUtil.show("频道信息获取失败！原因："+shopModelRes.getMessage());
            finish();
        }
    }

    @Override
    public void shopDetailFail(String message) {
        // Without a detail reply there is no shopModel to show, so a failure closes the screen.
        super.shopDetailFail(message);
        ToastUtil.show("频道信息获取失败！原因："+message);
        finish();
    }

    @Override
    public void usershopSubmitAuditSuccess(XBaseModel baseRes) {
        super.usershopSubmitAuditSuccess(baseRes);
        if(baseRes.getCode() == 1000) {
            ToastUtil.show("申请审核成功");
            // Only the buttons switch to the submitted state; shopModel keeps its earlier status
            // until the next detail reply, so checkAudit still judges by that status.
            showBtnByStatus(EnumValues.ShopStatus.已提交审核.value);
        }else{
            ToastUtil.show("申请审核失败！"+"原因："+baseRes.getMessage());
        }
    }

    @Override
    public void usershopSubmitAuditFail(String message) {
        super.usershopSubmitAuditFail(message);
        // A failed submit only shows a toast; the buttons keep their current state.
        ToastUtil.show("申请审核失败！"+"原因："+message);
    }

    @Override
    public void usershopPublishSuccess(XBaseModel baseRes) {
        super.usershopPublishSuccess(baseRes);
        if(baseRes.getCode() == 1000) {
            ToastUtil.show("发布频道成功");
            // Publishing swaps the buttons so that only terminate is shown; as with the other
            // actions, shopModel is not updated here.
            showBtnByStatus(EnumValues.ShopStatus.已发布.value);
        }else{
            ToastUtil.show("发布频道失败！"+"原因："+baseRes.getMessage());
        }
    }

    @Override
    public void usershopPublishFail(String message) {
        super.usershopPublishFail(message);
        ToastUtil.show("频道发布失败！原因："+message);
    }

    @Override
    public void usershopTerminateSuccess(XBaseModel baseRes) {
        super.usershopTerminateSuccess(baseRes);
        if(baseRes.getCode() == 1000) {
            ToastUtil.show("频道终止成功");
            // After termination the buttons match ShopStatus.未发布, which shows only the publish
            // button.
            showBtnByStatus(EnumValues.ShopStatus.未发布.value);
        }else{
            ToastUtil.show("频道终止失败！"+"原因："+baseRes.getMessage());
        }
    }

    @Override
    public void usershopTerminateFail(String message) {
        super.usershopTerminateFail(message);
        ToastUtil.show("频道终止失败！原因："+message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back after being stopped, for example on return
        // from a screen opened here. The detail is requested again so the name and status are read
        // fresh.
        isLoading = true;
        showLoading();
        mvpPresenter.shopDetail(shopkey);
    }

    /**
     * ！待审核或者未通过审核的状态下，部分按钮点不了
     */
    private boolean checkAudit(){
        // True only for ShopStatus.已发布 or ShopStatus.未发布. It is false when shopModel is null or
        // for any other status, such as ShopStatus.已提交审核.
        return shopModel != null && (shopModel.getStatus() == EnumValues.ShopStatus.已发布.value ||
                shopModel.getStatus() == EnumValues.ShopStatus.未发布.value);

    }

    /**
     * These eight ids match the views that get click listeners in the binder; xtv_qr_code and
     * xb_to_audit_shop have no case here.
     */
    @OnClick({R.id.ll_authorized, R.id.xb_audit_shop, R.id.xb_end_shop, R.id.ll_examine, R.id.xtv_name, R.id.ll_course_manager, R.id.ll_review, R.id.xb_push_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_authorized://授权人员管理
                if(checkAudit()) {
                    //进入人员授权界面
                    AuthorizedListActivity.navToAuthorizedList(this, EnumValues.LocateValueType.频道.value, "", shopModel.getShopkey());
                }else{
                    ToastUtil.show("当前频道审核中");
                }
                break;
            case R.id.ll_review://评价信息
                if(checkAudit()) {
                    Intent comtIntent = new Intent();
                    comtIntent.putExtra("shopkey", shopModel.getShopkey());
                    comtIntent.putExtra("pageName", "shopSetting");
                    comtIntent.setClass(this, GoodsReviewActivity.class);
                    startActivity(comtIntent);
                }else{
                    ToastUtil.show("当前频道审核中");
                }
                break;
            case R.id.ll_examine://审核管理
                if(checkAudit()) {
                    Intent intent = new Intent();
                    intent.putExtra("shopkey", shopModel.getShopkey());
                    intent.setClass(this, AuditManagementActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtil.show("当前频道审核中");
                }
                break;
            case  R.id.ll_course_manager://课程管理
                if(checkAudit()) {
                    Intent course_Intent = new Intent();
                    course_Intent.putExtra("category_id", -5);//特殊分类：课程管理
                    course_Intent.putExtra("category_name", "课程管理");
                    course_Intent.putExtra("shopkey", shopModel.getShopkey());
                    course_Intent.setClass(this, CourseActivity.class);
                    startActivity(course_Intent);
                }else{
                    ToastUtil.show("当前频道审核中");
                }
                break;
            case R.id.xtv_name:
                if(checkAudit()) {
                    Intent intent = new Intent();
                    intent.putExtra("activityType", EnumValues.AttivityType.EDIT.value);
                    // The model travels as the string returned by its toString(), so that output
                    // is what the edit screen receives.
                    intent.putExtra("shopModel", shopModel.toString());
                    intent.setClass(this, ShopModifyActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtil.show("当前频道审核中");
                }
                break;

            // Submitting for audit is not gated by checkAudit and passes no shop key here; the
            // button is only visible under ShopStatus.未通过审核.
            case R.id.xb_audit_shop:
                //审核频道
                mvpPresenter.usershopSubmitAudit();
                break;

            case R.id.xb_end_shop://终止频道
                // The request is sent only when which is 0; any other button index sends nothing.
                showAskDialog("您确认终止该频道吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {//显示确认对话框
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if(which == 0){//点击确定按钮

                            mvpPresenter.usershopTerminate();
                        }
                    }
                });
                break;

            case R.id.xb_push_shop://发布频道
                // Same confirm pattern as terminate: nothing is sent unless which is 0.
                showAskDialog("您确认发布该频道吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {//显示确认对话框
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if(which == 0){//点击确定按钮
                            //发布频道
                            mvpPresenter.usershopPublish();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, which sets all ten view fields back to null.
        ButterKnife.unbind(this);
    }
}
