/*
 * Shows shop cards in a two-column grid with pull-to-refresh and paged load-more. onCreate binds
 * the views, and initUI sets up the toolbar and then initDate, which wires the adapter and starts
 * the first refresh. onRefresh and onLoadMoreRequested change mCurrentPage and then call loadDate,
 * which asks the presenter for that page. Responses arrive through shopListSuccess and
 * shopListFail. These append the page and set the footer state, or step the page back. The list is
 * also reloaded from page 1 each time the activity restarts.
 */
package com.privetia.conference.ui.shop;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ShopCardAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class ShopCardActivity extends ShopMvpActivity implements ShopCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;

    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    ShopCardAdapter mShopAdapter;
    @Bind(R.id.xtv_menu)
    XTextView xtvMenu;
    /**
     * Holds the 1-based page sent with each request. It is reset to 1 on refresh, raised before a
     * load-more and lowered on failure, but only while above 1, so it never drops below 1.
     */
    private int mCurrentPage = 1;
    /**
     * This is the list handed to the adapter when it is created. Later pages are added through the
     * adapter.
     */
    List<ShopModel> mShopLists;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        // Binding has to come before initUI, because initUI and initDate read xtvMenu, rcvBase and
        // srlBase.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {

        Toolbar mToolbar = initToolBarAsHome("精选频道");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The toolbar's back arrow behaves like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        xtvMenu.setVisibility(View.GONE);

        initDate();
    }


    private void loadDate() {

        // The first argument is fixed at 1 and the next five filters are null, so only the page
        // number changes between calls.
        mvpPresenter.shopList(1, null, null, null, null, null, mCurrentPage);

    }


    private void initDate() {
        mShopLists = new LinkedList<>();
        mShopAdapter = new ShopCardAdapter(mShopLists, this);
        mShopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mShopAdapter.setLoadMoreView(new XLoadMoreView());
        // The adapter calls onLoadMoreRequested when the grid is scrolled to its end, unless
        // loadMoreEnd has been called.
        mShopAdapter.setOnLoadMoreListener(this, rcvBase);

        // This view replaces the grid while the adapter holds no items, for example between a
        // refresh clearing the list and the first page arriving.
        mShopAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(this, 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mShopAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is switched on by hand because calling onRefresh directly does not show it.
        // That call then requests page 1 at once.
        srlBase.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onItemClick(ShopModel shopModel) {
        Intent intent = new Intent(this, ShopDetailIndexActivity.class);
        // The detail screen receives only the shop's key, under the extra name shopkey.
        intent.putExtra("shopkey", shopModel.getShopkey());
        startActivity(intent);
    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> shopModelXBaseModel) {
        super.shopListSuccess(shopModelXBaseModel);
        parseSuccess(shopModelXBaseModel);
    }

    @Override
    public void shopListFail(String error) {
        super.shopListFail(error);
        parseFail(error);
    }

    private void parseSuccess(XBaseModel<XListModel<ShopModel>> courseVideoModelBaseModel) {
        // Only code 1000 counts as success; any other code is handled as a failure with the
        // server message.
        if (courseVideoModelBaseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // addData appends. After a refresh has cleared the list, page 1 becomes the whole
            // list, and each later page extends it.
            mShopAdapter.addData(courseVideoModelBaseModel.getData().getList());
            mShopAdapter.notifyDataSetChanged();
            // On the last page, loadMoreEnd stops further load-more requests. Otherwise
            // loadMoreComplete lets the next scroll to the end ask for mCurrentPage + 1.
            if (courseVideoModelBaseModel.getData().getPagination().isLastPage()) {
                mShopAdapter.loadMoreEnd();
            } else {
                mShopAdapter.loadMoreComplete();
            }
        } else {
            parseFail(courseVideoModelBaseModel.getMessage());
        }
    }

    private void parseFail(String error) {
        // This handles both failed requests and responses whose code is not 1000, so error is
        // either the failure text or the server message.
        ToastUtil.show("获取失败！原因：" + error);
        srlBase.setRefreshing(false);
        mShopAdapter.notifyDataSetChanged();
        // The footer shows a failed load-more; mCurrentPage steps back so a retry asks for the
        // same page again.
        if (mCurrentPage > 1) {
            // For example, a failed load of page 3 leaves mCurrentPage at 2, while a failed first
            // page stays at 1.
            mCurrentPage -= 1;
        }
        mShopAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // The page resets to 1 and the adapter gets an empty list before the request, so the new
        // first page replaces the old items instead of following them.
        mCurrentPage = 1;
        mShopAdapter.setNewData(new LinkedList<ShopModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that loadDate asks for the next page; parseFail
        // undoes this if the request fails.
        mCurrentPage += 1;
        loadDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen from another activity reloads from page 1 and drops the pages
        // already shown.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null through the binder's unbind.
        ButterKnife.unbind(this);
    }


}
