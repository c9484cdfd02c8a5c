/*
 * Lists every member of one course in a paged, pull-to-refresh list. onCreate reads groupKey and
 * uid from the intent, and initMember wires the adapter and starts the first refresh. Each refresh
 * or load-more asks the presenter for page mCurrentPage. The result arrives in
 * courseMembersSuccess or courseMembersFail, which append rows, tell the adapter whether more
 * pages exist, and roll the page number back when a load fails. Tapping a member opens that
 * member's profile.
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
import com.privetia.conference.adapter.CourseMemberAllAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class CourseVIPAllActivity extends CourseMvpActivity implements CourseMemberAllAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    /**
     * The page the next request asks for. onRefresh resets it to 1, onLoadMoreRequested adds one,
     * and a failed load subtracts one again but never below 1. Example: with pages 1 and 2 loaded,
     * page 3 fails, so the counter drops back to 2 and the next load-more asks for 3 again.
     */
    private int mCurrentPage = 1;
    private String groupKey;
    private int uid;

    private CourseMemberAllAdapter mAdapter;
    List<CourseMemberModel> mMemberLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_vipall);
        // Binding comes before initUI, which needs rcvBase, srlBase and the toolbar views.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        groupKey = getIntent().getStringExtra("groupKey");
        uid = getIntent().getIntExtra("uid", -1);

        initUI();
    }

    /**
     * 描述：初始化界面
     *
     *
     */
    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("全部成员");
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            //给左上角图标的左边加上一个返回的图标
            mActionBar.setDisplayHomeAsUpEnabled(true);
            //设置返回图标
            mActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        //点击导航按钮时返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initMember();
    }

    /**
     * 描述：课程成员列表初始化
     *
     *
     */
    private void initMember() {
        mMemberLists = new LinkedList<>();
        // 初始化adapter
        mAdapter = new CourseMemberAllAdapter(mMemberLists, this, false, uid);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is tied to rcvBase, and onLoadMoreRequested is called when the list needs the
        // next page.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        // 设置空界面
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        // A one-column grid lays the members out as a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        srlBase.setRefreshing(true);
        // Triggers the first load directly, since setting the refreshing state in code does not
        // call the listener.
        onRefresh();
    }

    @Override
    public void onLayoutItemClick(CourseMemberModel courseMemberModel) {
        Intent mIntent = new Intent(this, PersonalInformation2Activity.class);
        mIntent.putExtra("uid", courseMemberModel.getUid());
        startActivity(mIntent);
    }

    @Override
    public void onDelClick(CourseMemberModel model) {

    }

    private void loadMembers(){
        mvpPresenter.courseMembers(groupKey, mCurrentPage);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clears the list before reloading page 1, so courseMembersSuccess can always append with
        // addData.
        mAdapter.setNewData(new LinkedList<CourseMemberModel>());
        srlBase.setRefreshing(true);
        loadMembers();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadMembers();
    }

    @Override
    public void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> object) {
        super.courseMembersSuccess(object);
        // Only code 1000 counts as success; any other code is handled like a failed load, and the
        // server's message is shown.
        if(object.getCode() == 1000){
            srlBase.setRefreshing(false);

            mAdapter.addData(object.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page load-more is ended so the list stops requesting more; otherwise
            // load-more is reset so it can fire for the next page.
            if(object.getData().getPagination().isLastPage()){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }
        }else{
            ToastUtil.show("全部成员获取失败！原因：" + object.getMessage());
            srlBase.setRefreshing(false);
            // Undoes the increment made by onLoadMoreRequested so a retry fetches the same page; a
            // failed first page stays at 1.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void courseMembersFail(String result) {
        super.courseMembersFail(result);
        ToastUtil.show("全部成员获取失败！原因：" + result);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        mAdapter.loadMoreFail();
    }
}
