/*
 * Shows a paged, pull-to-refresh list of universities and returns the one the user picks to the
 * caller. onRefresh resets to page 1 and empties the adapter, and onLoadMoreRequested advances the
 * page; both fetch through the presenter. The success callback appends the rows and the failure
 * paths roll the page number back. mCurrentPage is the state shared between the requests and their
 * callbacks. Tapping a row, or an OK answer from the search screen, sets a result holding a name
 * and an id and then finishes.
 */
package com.privetia.conference.ui.auth;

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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.UniversityAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.ui.university.UnivMvpActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 *学校选择
 * 可搜索的学校列表
 */
public class University2Activity extends UnivMvpActivity implements UniversityAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    List<UniversityModel> mLists;
    /**
     * Number of the page last requested. It starts at 1, rises with each load-more and steps back
     * on failure.
     */
    private int mCurrentPage = 1;
    private UniversityAdapter mAdapter;
    /**
     * Read from the pageName extra and only passed on to the search screen.
     */
    private String pageName;//页面身份

    /**
     * Lets onActivityResult recognise the answer from the search screen.
     */
    private static final int UNIVERSITY_REQUEST_CODE = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_white_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);

        pageName = getIntent().getStringExtra("pageName");

        initUI();
    }

    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("选择学校");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initMember();
    }

    private void initMember() {
        mLists = new LinkedList<>();
        mAdapter = new UniversityAdapter(mLists, this, true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        // A one-column grid, which lays out like a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rcvBase.setLayoutManager(gridLayoutManager);
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Shows the spinner and loads page 1 at once, so the list fills without the user having to
        // pull.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(UniversityModel universityModel) {
        Intent intent = new Intent();
        intent.putExtra(UniversitySearchActivity.UN_NAME, universityModel.getUnivName());
        intent.putExtra(UniversitySearchActivity.UN_ID, universityModel.getUnivId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Fetches the page held in mCurrentPage; the first argument is always null in this class.
     */
    private void loadDate() {
        mvpPresenter.universityList(null, mCurrentPage);
    }

    @Override
    public void universityListSuccess(XBaseModel<XListModel<UniversityModel>> model) {
        super.universityListSuccess(model);
        // Code 1000 counts as success. Rows are appended rather than replaced, because onRefresh
        // has already emptied the adapter before page 1. The footer ends for good when the
        // pagination marks the last page; otherwise it waits for the next scroll.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            ToastUtil.show("学校列表获取失败！原因：" + model.getMessage());
            srlBase.setRefreshing(false);
            // Steps back so the next load-more asks again for the failed page. For example, a
            // failure on page 3 leaves 2, and the retry increments it back to 3. Page 1 is never
            // decremented.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void universityListFail(String s) {
        super.universityListFail(s);
        ToastUtil.show("学校列表获取失败！原因：" + s);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Puts the load-more footer into its failed state. mCurrentPage steps back so a retry
        // requests the same page.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<UniversityModel>());
        srlBase.setRefreshing(true);
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadDate();
    }

    @OnClick(R.id.iv_search)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search) {
            Intent intent = new Intent(this, UniversitySearchActivity.class);
            intent.putExtra("pageName",pageName);
            startActivityForResult(intent,UNIVERSITY_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the search screen's pick to this screen's caller under the same keys, with 0 when
        // no id is present. Any other result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == UNIVERSITY_REQUEST_CODE) {
            Intent intent = new Intent();
            intent.putExtra(UniversitySearchActivity.UN_NAME, data.getStringExtra(UniversitySearchActivity.UN_NAME));
            intent.putExtra(UniversitySearchActivity.UN_ID, data.getIntExtra(UniversitySearchActivity.UN_ID, 0));
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
