/*
 * Shows a paged, pull-to-refresh ranked list of users fetched through the presenter's
 * followFansRank, and lets the user follow or unfollow each one. onCreate binds views, registers
 * with EventBus and builds the adapter, then starts the first load. onRefresh and
 * onLoadMoreRequested set mCurrentPage and call loadDate, and the presenter answers through
 * followFansRankSuccess or followFansRankFail, which append rows or roll the page back. Follow
 * toggles also go through the presenter, with checkModel recording which user a pending result
 * belongs to.
 */
package com.privetia.conference.ui.main;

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
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.FriendsFansCountAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function: 热门页面（人气排行）
 */
public class HotActivity extends CourseMvpActivity implements FriendsFansCountAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    //列表适配器
    FriendsFansCountAdapter mAdapter;
    //列表数据源
    List<FriendsModel> mLists;
    /**
     * Page sent with each rank request: onRefresh resets it to 1, load-more raises it, and
     * parseFail lowers it again but never below 1.
     */
    private int mCurrentPage = 1;

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.iv_search)
    ImageButton ivSearch;

    /**
     * Set in onIsFollowClick before a follow or unfollow request. The success callbacks match rows
     * by its uid, so it must hold the user of the latest request.
     */
    private  FriendsModel checkModel ;//当前操作对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //切换Content
        setContentView(R.layout.activity_base_white_search);
        //初始化控件
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // The isRegistered guard avoids EventBus's exception on registering the same subscriber
        // twice. onDestroy unregisters under the same guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Must run after ButterKnife.bind because initDate uses rcvBase and srlBase.
        initUI();
    }

    /**
     * Function: 初始化UI
     */
    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("人气");
        //主题栏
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
        initDate();
    }

    private void loadDate() {
        // Only the page argument varies; onRefresh and onLoadMoreRequested set mCurrentPage before
        // calling this.
        mvpPresenter.followFansRank("",1,mCurrentPage);
    }

    private void initDate() {
        //列表
        mLists = new LinkedList<>();
        mAdapter = new FriendsFansCountAdapter(mLists,this);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // BaseQuickAdapter calls onLoadMoreRequested when the list scrolls to its last row, until
        // loadMoreEnd is called.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        View viewEmpty = LayoutInflater.from(this).inflate(R.layout.base_empty_data,null);
        // Shown while the adapter holds no rows, for example after a refresh clears the list and
        // the first page comes back empty.
        mAdapter.setEmptyView(viewEmpty);
        // A one-span grid lays the rows out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this,R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not fire the OnRefreshListener, so
        // onRefresh is called directly to fetch page 1.
        srlBase.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onItemClick(FriendsModel model) {
        Intent intent = new Intent(this, PersonalInformation2Activity.class);
        intent.putExtra("uid", model.getUid());
        startActivity(intent);
    }

    @Override
    public void onIsFollowClick( final FriendsModel model) {
        // When checkLogin returns false, no request is sent and checkModel keeps its old value.
        if(LoginUtil.checkLogin(this)){
            checkModel = model;
            // Status 1, the value followAddSuccess sets, or status 3 leads to an unfollow after
            // confirmation. Any other value sends followAdd without asking.
            if (model.getFollowStatus() == 1 || model.getFollowStatus() == 3) {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        // Only button index 0 sends followCancel; any other button sends nothing.
                        if (which == 0) {
                            mvpPresenter.followCancel(model.getUid());
                        }
                    }
                });
            } else {
                //网路请求添加关注
                mvpPresenter.followAdd(model.getUid());
            }
        }
    }



    @Override
    public void followAddSuccess (XBaseModel objResult)  {
        super.followAddSuccess(objResult);
        // A code of 1000 is treated as success. Every row whose uid equals checkModel's is set to
        // status 1, and then the whole list is redrawn.
        if (objResult.getCode() == 1000) {
            for (FriendsModel friend : mAdapter.getData()) {
                if (friend.getUid() == checkModel.getUid()) friend.setFollowStatus(1);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show( "操作失败！原因：" + objResult.getMessage());
        }
    }

    @Override
    public void followAddFail(String desc) {
        super.followAddFail(desc);
        ToastUtil.show( "操作失败！原因：" + desc);
    }

    @Override
    public void followCancelSuccess(XBaseModel objResult) {
        super.followCancelSuccess(objResult);
        // Mirrors followAddSuccess but resets matching rows to status 0.
        if (objResult.getCode() == 1000) {
            for (FriendsModel friend : mAdapter.getData()) {
                if (friend.getUid() == checkModel.getUid()) friend.setFollowStatus(0);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show( "操作失败！原因：" + objResult.getMessage());
        }
    }

    @Override
    public void followCancelFail(String desc) {
        super.followCancelFail(desc);
        ToastUtil.show( "操作失败！原因：" + desc);
    }

    @Override
    public void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> objResult) {
        super.followFansRankSuccess(objResult);
        parseSuccess(objResult);
    }

    @Override
    public void followFansRankFail(String desc) {
        super.followFansRankFail(desc);
        parseFail(desc);
    }

    private void parseSuccess(XBaseModel<XListModel<FriendsModel>> objResult ) {
        // Rows are appended, not replaced. onRefresh already emptied the adapter before page 1, so
        // each later page lands after the earlier rows.
        if (objResult.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(objResult.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further onLoadMoreRequested calls. loadMoreComplete re-arms
            // load-more for the next page.
            if (objResult.getData().getPagination().isLastPage()) {
                //加载完毕
                mAdapter.loadMoreEnd();
            } else {
                //正常加载完成
                mAdapter.loadMoreComplete();
            }
        } else {
            // A non-1000 code takes the same path as a network failure, using the server's
            // message.
            parseFail(objResult.getMessage());
        }
    }

    private void parseFail(String desc) {
        ToastUtil.show( "获取失败！原因：" + desc);
        srlBase.setRefreshing(false);
        // Undoes the increment from onLoadMoreRequested so that a retry asks for the same page. If
        // page 3 fails, mCurrentPage drops to 2 and the next load-more requests 3 again. A failed
        // refresh leaves it at 1.
        if (mCurrentPage > 1) mCurrentPage--;
        mAdapter.notifyDataSetChanged();
        // Puts the adapter's load-more footer into its failed state.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        mCurrentPage = 1;
        // Clearing the rows before the request stops parseSuccess's append from keeping the old
        // pages alongside the new page 1.
        mAdapter.setNewData(new LinkedList<FriendsModel>());
        loadDate();
    }

    /**
     * The page is raised before the request is sent; parseFail lowers it again if the request
     * fails.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多时上拉
        mCurrentPage++;
        loadDate();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this activity from the background refreshes the presenter's service and
        // reloads the list from page 1, dropping any pages loaded so far.
        mvpPresenter.refreshService();
        onRefresh();
    }

   @OnClick({R.id.iv_search
    })
    public void onClick(View view) {
        // The only bound id is iv_search, which opens HotSearchActivity.
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(this, HotSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields set by the binder.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);

        }
    }

    @Subscribe
    public void getEventBus(LoginEvent event) {

    }
}
