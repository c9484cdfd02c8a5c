/*
 * Shows a withdrawal amount passed in through the intent, and a paged list of detail records
 * loaded through the presenter inherited from WalletActivity. Pull-to-refresh resets to page 1 and
 * clears the list, and scrolling to the end raises the page number; both then call loadDetails.
 * Results come back through getDetailSuccess, which appends rows and tells the adapter whether
 * more pages exist. A failure steps the page number back so the same page is asked for again.
 * mCurrentPage is the state shared by all of these calls.
 */
package com.privetia.conference.ui.wallet;

import android.os.Bundle;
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
import com.privetia.conference.adapter.PutForwardDeatilAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：提现明细
 */

public class PutForwardDetailActivity extends WalletActivity implements PutForwardDeatilAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.xtv_price)
    XTextView xtvPrice;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * Backs the adapter at first, but onRefresh hands the adapter a new list, so after the first
     * refresh this field no longer holds the rows on screen.
     */
    List<DetailModel> mDetailLists;
    private PutForwardDeatilAdapter putForwardDeatilAdapter;
    /**
     * Page of the last request, starting at 1. Only load-more raises it, and only a failed load
     * past page 1 lowers it again.
     */
    private int mCurrentPage = 1;// 当前数据列表的页码
    private float putForWardSuc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward_detail);
        // Binding must come before initUI, which uses xtvPrice, rcvBase and srlBase; until then
        // they are null.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("提现记录");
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
        // A missing extra yields the default -1, used here as the sign that no amount was passed.
        // Otherwise the float is printed as Java formats it, e.g. 100f shows as ¥100.0 and 12.5f
        // as ¥12.5.
        putForWardSuc = getIntent().getFloatExtra("putForWardSuc", -1);
        if (putForWardSuc == -1) {
            xtvPrice.setText("提现金额获取失败");
        } else {
            xtvPrice.setText("¥"+putForWardSuc);
        }
        initDetails();
    }

    private void initDetails() {
        mDetailLists = new LinkedList<>();
        putForwardDeatilAdapter = new PutForwardDeatilAdapter(mDetailLists, this);
        putForwardDeatilAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        putForwardDeatilAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is attached to rcvBase, so the adapter calls onLoadMoreRequested when the list
        // is scrolled to its end.
        putForwardDeatilAdapter.setOnLoadMoreListener(this, rcvBase);
        putForwardDeatilAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(putForwardDeatilAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);
        // Starts the first load at once, so the list fills without the user pulling down.
        onRefresh();
    }

    /**
     * 获取钱包明细
     */
    private void loadDetails() {
        // Only mCurrentPage varies between calls; the other two arguments are the same on every
        // request.
        mvpPresenter.getDetail(20, "4", mCurrentPage);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clearing before the request means a refresh that fails leaves an empty list showing the
        // empty view, rather than stale rows.
        putForwardDeatilAdapter.setNewData(new LinkedList<DetailModel>());
        srlBase.setRefreshing(true);
        loadDetails();
    }

    @Override
    public void onItemClick(DetailModel detailModel) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and the failure paths lower it again. For
        // example, page 3 failing returns the count to 2, so the next load-more asks for 3 again.
        mCurrentPage++;
        loadDetails();
    }

    @Override
    public void getDetailSuccess(XBaseModel<XListModel<DetailModel>> model) {
        // Only code 1000 counts as success. Any other code shows the server message, leaves the
        // list as it was and marks the load as failed so that it can be retried.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Rows are appended, not replaced. This works for a refresh too, because onRefresh
            // already emptied the list before page 1 was requested.
            putForwardDeatilAdapter.addData(model.getData().getList());
            putForwardDeatilAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests after the last page; loadMoreComplete
            // lets the next scroll to the end ask for another page.
            if (model.getData().getPagination().isLastPage()) {
                putForwardDeatilAdapter.loadMoreEnd();
            } else {
                putForwardDeatilAdapter.loadMoreComplete();
            }
        } else {
            ToastUtil.show("数据加载失败！原因：" + model.getMessage());
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            srlBase.setRefreshing(false);
            putForwardDeatilAdapter.loadMoreFail();
        }
    }

    @Override
    public void getDetailFail(String msg) {
        ToastUtil.show("数据加载失败：" + msg);
        // Page 1 is never stepped below, so a failed first load or refresh retries page 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        putForwardDeatilAdapter.notifyDataSetChanged();
        putForwardDeatilAdapter.loadMoreFail();
    }
}
