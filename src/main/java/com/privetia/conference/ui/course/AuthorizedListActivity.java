/*
 * Shows a paged, refreshable list of authorised users for the tradeArea, groupkey and shopkey
 * passed in through the intent. Users can cancel an authorisation after a confirmation dialog, or
 * open a search screen to add one. onCreate reads the extras and sets up the adapter, then starts
 * onRefresh. That leads to loadDate, which asks the presenter for one page. Results come back in
 * publishAuthUsersSuccess/Fail, which append rows and set the load-more state. mCurrentPage is
 * shared by refresh, load-more and the rollback after a failed load.
 */
package com.privetia.conference.ui.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.privetia.conference.adapter.CourseMemberAllAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class AuthorizedListActivity extends CourseMvpActivity implements CourseMemberAllAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * Starts at 1. It is increased before each load-more request and decreased again when that
     * request fails.
     */
    private int mCurrentPage = 1;
    private CourseMemberAllAdapter mAdapter;

    private int tradeArea;
    private String groupkey;
    private String shopkey;
    private static final int USER_SEARCH_REQUEST_CODE = 100;
    /**
     * The row whose cancel request is in flight, set only when the user confirms.
     * publishAuthCancelSuccess matches on its uid.
     */
    private CourseMemberModel checkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datebase_list);
        // Must follow setContentView because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        getIntentDate();
        initUI();
    }

    public static void navToAuthorizedList(Context context, int tradeArea, String groupkey, String shopkey ) {
        Intent intent = new Intent(context, AuthorizedListActivity.class);
        intent.putExtra("tradeArea", tradeArea);
        intent.putExtra("groupkey", groupkey);
        intent.putExtra("shopkey", shopkey);
        context.startActivity(intent);
    }

    private void getIntentDate() {
        Intent intent = getIntent();
        // tradeArea defaults to 0 when absent; the two keys become null.
        tradeArea = intent.getIntExtra("tradeArea", 0);
        groupkey = intent.getStringExtra("groupkey");
        shopkey = intent.getStringExtra("shopkey");
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("授权管理");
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


    private void initDate() {
        // Starts empty. The current user's uid comes from stored preferences, and the one-column
        // grid below behaves as a plain vertical list.
        mAdapter = new CourseMemberAllAdapter(new LinkedList<CourseMemberModel>(), AuthorizedListActivity.this, true, UserModel.fromPrefJson().getUid());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Scrolling rcvBase to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // setRefreshing does not call the refresh listener, so onRefresh is invoked directly for
        // the first load.
        srlBase.setRefreshing(true);
        onRefresh();

    }

    private void loadDate() {
        mvpPresenter.publishAuthUsers(tradeArea, groupkey, shopkey, mCurrentPage);
    }


    @Override
    public void onDelClick(final CourseMemberModel model) {
        showAskDialog("您确定取消此用户授权吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int clickResult) {
                // 0 is the confirm button
                if (clickResult == 0) {
                    // Stored before the request so the success callback knows which row to remove.
                    checkModel = model;
                    mvpPresenter.publishAuthCancel(model.getAuthId());
                }
            }
        });


    }

    @Override
    public void onLayoutItemClick(CourseMemberModel model) {


    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clearing the data first makes page 1 replace the list instead of being appended to it.
        mAdapter.setNewData(new LinkedList<CourseMemberModel>());

        loadDate();
    }


    @Override
    public void onLoadMoreRequested() {
        // For example, if page 2 is showing, this requests page 3. If that fails, the page goes
        // back to 2, so the next scroll asks for 3 again.
        mCurrentPage++;
        loadDate();
    }

    @Override
    public void publishAuthCancelSuccess(XBaseModel model) {
        super.publishAuthCancelSuccess(model);
        // Code 1000 is treated as success here and in publishAuthUsersSuccess.
        if (model.getCode() == 1000) {
            List<CourseMemberModel> models = mAdapter.getData();
            for (CourseMemberModel model1 : models) {
                if (model1.getUid() == checkModel.getUid()) {
                    // Removes only the first row with a matching uid. The break also stops the
                    // for-each loop before it would move on over a list that has just been
                    // changed.
                    models.remove(model1);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();

            ToastUtil.show("取消授权成功！");
        } else {
            ToastUtil.show("取消授权失败！原因：" + model.getMessage());

        }
    }

    @Override
    public void publishAuthCancelFail(String msg) {
        super.publishAuthCancelFail(msg);
        ToastUtil.show("取消授权失败！原因：" + msg);
    }

    @Override
    public void publishAuthUsersSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {
        super.publishAuthUsersSuccess(model);
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Appends the page. After a refresh the list was emptied, so page 1 becomes the whole
            // list.
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests; loadMoreComplete lets the next scroll
            // ask for another page.
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            srlBase.setRefreshing(false);
            // On page 1 the counter stays at 1, so a refresh or retry asks for page 1 again.
            if (mCurrentPage > 1) mCurrentPage--;
            mAdapter.loadMoreFail();
            ToastUtil.show("获取失败！原因：" + model.getMessage());

        }
    }

    @Override
    public void publishAuthUsersFail(String msg) {
        super.publishAuthUsersFail(msg);
        if (mCurrentPage > 1) mCurrentPage--;
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
        ToastUtil.show("获取失败！原因：" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen reloads the list, starting again from page 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case USER_SEARCH_REQUEST_CODE:

                    onRefresh();
                    break;
            }

        }

    }

    @OnClick(R.id.ib_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_add:
                Intent intent = new Intent(this, UserToAuthSearchActivity.class);
                // The search screen gets the same three scope values, and its result comes back
                // through onActivityResult with USER_SEARCH_REQUEST_CODE.
                intent.putExtra("tradeArea", tradeArea);
                intent.putExtra("groupkey", groupkey);
                intent.putExtra("shopkey", shopkey);
                startActivityForResult(intent,USER_SEARCH_REQUEST_CODE);
                break;
            default:
                break;
        }
    }
}
