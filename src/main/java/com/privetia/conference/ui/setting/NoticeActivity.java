/*
 * Lists the current user's notices and keeps that list fresh. It reloads on pull-to-refresh, after
 * a deletion, and when the detail screen returns RESULT_OK. Every reload goes through onRefresh:
 * it clears the adapter, then loadNotice queries NoticeModel by the user's uid and stops the
 * spinner. Tapping a row opens NoticeDetailActivity for a result.
 */
package com.privetia.conference.ui.setting;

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
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.adapter.NoticeAdapter;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.notice.NoticeModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.LinkedList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements NoticeAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the detail screen. onActivityResult reloads only when this code matches and
     * the result is RESULT_OK.
     */
    public static final int DETAIL_REQUEST_CODE = 101;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;

    /**
     * Replaced, not filled, on each load; the adapter gets the new list through setNewData.
     */
    List<NoticeModel> mLists;
    NoticeAdapter mAdapter;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("系统通知");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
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
        initNotices();
    }

    private void initNotices() {
        mLists = new LinkedList<>();
        mAdapter = new NoticeAdapter(mLists, this);
        // A one-column grid lays the rows out as a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is switched on by hand because onRefresh is called directly here, not by a
        // pull. loadNotice switches it off.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    private void loadNotice() {
        // Reads the uid from UserModel.fromPrefJson on every load, so each query follows the
        // stored user. The query runs on the calling thread.
        mLists = NoticeModel.queryAllByUser(UserModel.fromPrefJson().getUid());
        mAdapter.setNewData(mLists);
        mAdapter.notifyDataSetChanged();
        srlBase.setRefreshing(false);
    }

    @Override
    public void onLayoutItemClick(NoticeModel model) {
        Intent intent = new Intent();
        // The model travels as its toString text under the key notice. NoticeDetailActivity parses
        // that extra with Gson, so both sides must agree on the format.
        intent.putExtra("notice", model.toString());
        intent.setClass(this, NoticeDetailActivity.class);
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            //刷新
            onRefresh();
        }
    }

    @Override
    public void onDelClick(NoticeModel model) {
        // Deletes the record from storage, then re-queries so the list is rebuilt without it.
        model.delete();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clears the adapter first, then loadNotice gives it the fresh query result.
        mAdapter.setNewData(new LinkedList<NoticeModel>());
        loadNotice();
    }
}
