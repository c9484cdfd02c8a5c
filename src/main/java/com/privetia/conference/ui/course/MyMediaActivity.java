/*
 * Shows a paged, pull-to-refresh list of CourseWareModel items, titled as online notes when the
 * "classification" extra is 1 and as online courseware otherwise. onCreate binds the views and
 * calls initUI, which sets up the toolbar and then calls initDate to build the adapter and start
 * the first load. Every request goes through loadMedia with mCurrentPage and classification, and
 * the presenter answers in userMediasSuccess or userMediasFail. Refresh resets the page to 1 and
 * empties the list before asking; load-more raises the page, and a failure lowers it again.
 */
package com.privetia.conference.ui.course;

import android.content.Intent;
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
import com.privetia.conference.adapter.CourseDetailAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.ui.account.PersonalInformationActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;

/**
 * 我的课件（线上笔记）
 */
public class MyMediaActivity extends CourseMvpActivity implements CourseDetailAdapter.CallBack,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    private CourseDetailAdapter mAdapter;

    /**
     * Page last requested, starting at 1. It is raised before each load-more request and lowered
     * after a failed one, so the next load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Replaced in initUI by the intent extra, which defaults to 1 when absent, and sent with every
     * page request.
     */
    private int classification = 1; //1表示线上笔记，其他表示线上课件

    private String mediaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_media);
        // Must follow setContentView, because the views are looked up in that layout and initUI
        // uses them at once.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    @Override
    public void userMediasSuccess(XBaseModel<XListModel<CourseWareModel>> baseData) {
        super.userMediasSuccess(baseData);
        // Only code 1000 counts as success. Any other code shows a toast, keeps the list, stops the
        // refresh spinner and puts the load-more footer in its failed state.
        if (baseData.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Pages are appended; onRefresh empties the list first, so page 1 starts the list
            // afresh.
            mAdapter.addData(baseData.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page loadMoreEnd stops further load-more calls; otherwise
            // loadMoreComplete lets the next scroll to the end request the next page.
            if (baseData.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            ToastUtil.show("获取失败！原因：" + baseData.getMessage());
            // Example: page 3 fails, the page drops back to 2, and the next load-more raises it to
            // 3 and retries. Page 1 is never lowered.
            if (mCurrentPage > 1) mCurrentPage--;
            srlBase.setRefreshing(false);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void userMediasFail(String errorMsg) {
        super.userMediasFail(errorMsg);
        ToastUtil.show("获取失败！原因：" + errorMsg);
        if (mCurrentPage > 1) mCurrentPage--;
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        classification = getIntent().getIntExtra("classification",1);

        if (classification == 1){
           mediaName = "线上笔记";
        }else {
            mediaName = "线上课件";
        }
        Toolbar toolbar = initToolBarAsHome(mediaName);
        ActionBar actionBar = getSupportActionBar();
        // The bar can be absent, so it is only adjusted when present: its own title is hidden and
        // an up arrow with the back icon is shown.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation icon acts like the Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initDate();
    }

    /**
     * 初始化SwipeRecyclerView
     */
    private void initDate() {

        mAdapter = new CourseDetailAdapter(new LinkedList<CourseWareModel>(), this, false, true, false);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Calls onLoadMoreRequested when the user scrolls to the end of rcvBase.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(this,1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly to fetch page 1.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    /**
     * 加载当前页数据
     */
    private void loadMedia() {
        // The result comes back later through userMediasSuccess or userMediasFail.
        mvpPresenter.userMedias(mCurrentPage,classification);
    }

    @Override
    public void onHeadImgClick(CourseWareModel courseWareModel) {
        Intent intent = new Intent(MyMediaActivity.this, PersonalInformationActivity.class);
        // The profile screen receives the item's uid under the key "uid".
        intent.putExtra("uid",courseWareModel.getUid());
        startActivity(intent);
    }

    @Override
    public void onDelClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onUpdateClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onLayoutItemClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Empties the list before asking for page 1 so old items are not kept alongside the new
        // ones.
        mAdapter.setNewData(new LinkedList<CourseWareModel>());
        loadMedia();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadMedia();
    }
}
