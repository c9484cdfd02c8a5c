/*
 * Shows a paged, pull-to-refresh list of channels fetched through the presenter's publishAuthShops
 * call, and its behaviour is chosen by the "pageName" intent extra. onCreate reads the extras,
 * initUI sets the toolbar and menu visibility, and initDate builds the adapter and starts the
 * first onRefresh. Refresh and load-more both adjust mCurrentPage and call loadDate, whose results
 * come back through publishAuthShopsSuccess or publishAuthShopsFail into parseSuccess or
 * parseFail. Tapping an item opens the channel, returns it to the caller or mounts a course,
 * depending on pageName. Server responses with code 1000 count as success, and every other outcome
 * shows a toast.
 */
package com.privetia.conference.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ShopAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class ShopListActivity extends ShopMvpActivity implements ShopAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;


    ShopAdapter mShopAdapter;
    List<ShopModel> mShopLists;
    @Bind(R.id.xtv_menu)
    XTextView xtvMenu;
    private String pageName;
    private String pageName2;
    private String groupkey;
    /**
     * One-based page index sent with each list request: onRefresh resets it to 1, load-more
     * increments it, and parseFail rolls it back while it is above 1.
     */
    private int mCurrentPage = 1;
    private String mediakey;
    /**
     * Model chosen in the leave dialog, kept so that publishAuthleaveSuccess can remove that same
     * instance from the adapter once the server confirms.
     */
    private ShopModel checkModel;

    private static final int CREATE_SHOP_REQUEST_CODE = 100;


    /**
     * Only the menu is handled here. It fetches the user profile, and profileSuccess then decides
     * whether a new channel may be created.
     */
    @OnClick({R.id.xtv_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_menu:     //我的频道----新建频道
                mvpPresenter.profile();
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // initDate and loadDate call equals directly on pageName, so callers are expected to
        // supply this extra.
        pageName = getIntent().getStringExtra("pageName");
        pageName2 = getIntent().getStringExtra("pageName2");
        mediakey = getIntent().getStringExtra("mediaKey");
        initUI();
    }

    private void initUI() {
        //由哪里进入？已加盟频道 已拥有频道 媒体发布频道？
        Toolbar toolbar = "itemPush".equals(pageName) ? initToolBarAsHome("选择频道") : initToolBarAsHome("我的频道");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//不显示标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        if ("accountInfoFragment".equals(pageName)) {   //“我的”

            xtvMenu.setVisibility(View.VISIBLE);
            // With pageName2 "datebaseList", the creation screen opens straight away in ADD mode
            // under CREATE_SHOP_REQUEST_CODE, on top of the list.
            if ("datebaseList".equals(pageName2)) {
                // 直接进入创建频道页面
                Intent intent = new Intent();
                intent.putExtra("activityType", EnumValues.AttivityType.ADD.value);
                intent.setClass(this, ShopModifyActivity.class);
                startActivityForResult(intent, CREATE_SHOP_REQUEST_CODE);
            }
        } else if ("MediaModify2Activity".equals(pageName)) {
            //“媒体编辑页面”
            xtvMenu.setVisibility(View.GONE);
        } else if ("CourseSettiingActivity".equals(pageName) || "itemPush".equals(pageName)) {
            //课程编辑页面
            xtvMenu.setVisibility(View.GONE);
            // groupkey is read only for the course and itemPush entries. On other pages it stays
            // null, and loadDate's last branch then sends null.
            groupkey = getIntent().getStringExtra("groupkey");
        }

        initDate();
    }

    /**
     * Maps pageName to the publishAuthShops arguments. The account page sends (0, 1, null, null),
     * the media edit page sends (1, 0, mediakey, null), and any other page sends (1, 0, null,
     * groupkey). Every call passes the current page.
     */
    private void loadDate() {
        if (pageName.equals("accountInfoFragment")) {
            mvpPresenter.publishAuthShops(0, 1, null, null, mCurrentPage);
        } else if (pageName.equals("MediaModify2Activity")) {
            mvpPresenter.publishAuthShops(1, 0, mediakey, null, mCurrentPage);
        } else {
            mvpPresenter.publishAuthShops(1, 0, null, groupkey, mCurrentPage);
        }
    }

    private void initDate() {
        mShopLists = new LinkedList<>();
        // Selection-only pages build the adapter with all three flags false, while other pages
        // enable the first two to allow editing and deleting.
        if (pageName.equals("MediaModify2Activity") || pageName.equals("CourseSettiingActivity") || pageName.equals("itemPush")) {
            //只用于选择频道，不支持更改和删除
            mShopAdapter = new ShopAdapter(mShopLists, this, false, false, false);
        } else {
            //支持更改频道信息  删除频道
            mShopAdapter = new ShopAdapter(mShopLists, this, true, true, false);
        }
        mShopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mShopAdapter.setLoadMoreView(new XLoadMoreView());
        // Passing rcvBase lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mShopAdapter.setOnLoadMoreListener(this, rcvBase);
        mShopAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mShopAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is switched on by hand because calling onRefresh directly does not show it.
        // parseSuccess and parseFail switch it off.
        srlBase.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onLayoutItemClick(ShopModel model) {
        if ("accountInfoFragment".equals(pageName)) {   //“我的”
            //频道首页
            Intent intent = new Intent(this, ShopDetailIndexActivity.class);
            intent.putExtra("shopkey", model.getShopkey());
            startActivity(intent);
        } else if ("MediaModify2Activity".equals(pageName)) {
            //“媒体编辑页面”
            //返回所选频道
            Intent intent = new Intent();
            intent.putExtra("shopkey", model.getShopkey());
            intent.putExtra("shopName", model.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else if ("CourseSettiingActivity".equals(pageName) || "itemPush".equals(pageName)) {
            //课程编辑页面"
            mvpPresenter.courseMount(groupkey, model.getShopkey());
        }

    }

    @Override
    public void onUpdateClick(ShopModel model) {
    }

    @Override
    public void onDelClick(final ShopModel model) {
        showAskDialog("确定退出频道加盟吗？",true
                , new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        // Only button index 0 stores the model and sends the leave request; any
                        // other index does nothing here.
                        switch (whichBtn) {
                            case 0:
                                checkModel=model;
                                mvpPresenter.publishAuthleave(model.getAuthId());
                                break;
                        }
                    }
                });
    }

    @Override
    public void publishAuthleaveSuccess(XBaseModel xBaseModel) {
        super.publishAuthleaveSuccess(xBaseModel);
        if(xBaseModel.getCode()==1000){
           // List.remove matches by equality, so the row disappears only if checkModel is still
           // present in the adapter's current data.
           mShopAdapter.getData().remove(checkModel);
           mShopAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("取消授权失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void publishAuthleaveFail(String msg) {
        super.publishAuthleaveFail(msg);
        ToastUtil.show("取消授权失败！原因："+msg);
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> xBaseModel) {
        super.profileSuccess(xBaseModel);
        if(xBaseModel.getCode()==1000){
            //已经创建的有频道   不再创建
            if(xBaseModel.getData().getShopkey()==null||"".equals(xBaseModel.getData().getShopkey())){
                Intent intent = new Intent();
                intent.putExtra("activityType", EnumValues.AttivityType.ADD.value);
                intent.setClass(this, ShopModifyActivity.class);
                startActivityForResult(intent, CREATE_SHOP_REQUEST_CODE);
            }else{
                ToastUtil.show("每个用户只能创建一个频道！");
            }
        }else{
            ToastUtil.show("用户信息获取失败！原因："+xBaseModel.getMessage());
            // If the profile cannot be loaded, the whole list screen closes, and profileFail does
            // the same.
            finish();
        }
    }

    @Override
    public void profileFail(String msg) {
        super.profileFail(msg);
        ToastUtil.show("用户信息获取失败！原因："+msg);
        finish();
    }

    @Override
    public void courseMountSuccess(XBaseModel xBaseModel) {
        super.courseMountSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("发布到频道成功！");
        } else {
            ToastUtil.show("发布到频道失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void courseMountFail(String msg) {
        super.courseMountFail(msg);
        ToastUtil.show("发布到频道失败！原因：" + msg);
    }

    @Override
    public void onRefresh() {
        // The adapter is given a fresh empty list before loading page 1, so that parseSuccess
        // appends the first page to an empty list instead of to stale rows.
        mCurrentPage = 1;
        mShopAdapter.setNewData(new LinkedList<ShopModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, and parseFail undoes it. For example, if
        // page 2 fails, the index goes back to 1, so the next scroll asks for page 2 again.
        mCurrentPage++;
        loadDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> xBaseModel) {
        super.publishAuthShopsSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }

    @Override
    public void publishAuthShopsFail(String msg) {
        super.publishAuthShopsFail(msg);
        parseFail(msg);
    }

    private void parseSuccess(XBaseModel<XListModel<ShopModel>> xBaseModel) {
        if (xBaseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);  //关闭刷新
            // The page's items are appended. When the page is the last one, loadMoreEnd stops
            // further load-more calls; otherwise loadMoreComplete allows the next one.
            mShopAdapter.addData(xBaseModel.getData().getList());
            mShopAdapter.notifyDataSetChanged();
            if (xBaseModel.getData().getPagination().isLastPage()) {
                mShopAdapter.loadMoreEnd();
            } else {
                mShopAdapter.loadMoreComplete();
            }
        } else {
            // A response that arrives but carries a code other than 1000 is handled like a network
            // failure, using the server's message.
            parseFail(xBaseModel.getMessage());
        }
    }

    private void parseFail(String msg) {
        ToastUtil.show("获取失败！原因：" + msg);
        // The index never drops below 1, so a failed first page leaves it at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);  //关闭刷新
        mShopAdapter.notifyDataSetChanged();
        // Marking load-more as failed leaves the footer in its failed state instead of loading, so
        // more rows can be requested again.
        mShopAdapter.loadMoreFail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity returns from the stopped state, for example after the creation
        // screen closes, the list reloads from page 1.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
