/*
 * Lists the user's items that have the off-shelf push status, with pull-to-refresh, page-by-page
 * loading and delete after confirmation. Requests go through the presenter inherited from
 * CourseMvpActivity, and results come back in the overridden usergoodsCreated and usergoodsDelete
 * callbacks. mCurrentPage is the shared paging state: onRefresh resets it to 1 and clears the
 * list, onLoadMoreRequested increments it, and parseFail steps it back so a failed page is asked
 * for again. checkModel holds the item waiting for a delete reply.
 */
package com.privetia.conference.ui.myPush;

import android.app.Dialog;
import android.content.Context;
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
import com.privetia.conference.adapter.MediaCoverAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class MyPushLowerShelfActivity extends CourseMvpActivity implements
        MediaCoverAdapter.CallBack
        , SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener
{
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;


    /**
     * One-based page number sent with each list request; it never drops below 1, because parseFail
     * decrements it only when it is above 1.
     */
    private int mCurrentPage = 1;
    List<GoodsModel> mLists;
    MediaCoverAdapter mAdapter;
    /**
     * Set when the user confirms a delete and read when the delete succeeds, to know which row to
     * remove.
     */
    private GoodsModel checkModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {

        Toolbar mToolbar = initToolBarAsHome("下架手谈");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initCourse();
    }

    /**
     * 加载已下架列表
     */
    private void loadDate() {
        // Only the push-status argument narrows the list to off-shelf items; the locate type and
        // audit status use their all values, the three middle filters are null, and mCurrentPage
        // is the only argument that changes between calls.
        mvpPresenter.usergoodsCreated(
                EnumValues.LocateValueType.全部.value,
                null,
                null,
                null,
                EnumValues.PushStatus.已下架.value,
                EnumValues.GoodsMyAuditStatus.ALL.value,
                mCurrentPage
        );
    }

    /**
     * 初始化列表
     */
    private void initCourse() {

        mLists = new LinkedList<>();
        // The adapter starts out holding mLists, but onRefresh swaps in a fresh list through
        // setNewData.
        mAdapter = new MediaCoverAdapter(mLists, this, true, true, false, false);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is tied to rcvBase, so scrolling near the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        // The empty view shows whenever the adapter has no data, for example after a refresh that
        // returns no items.
        View empty = LayoutInflater.from(this).inflate(R.layout.base_empty_data, null);
        mAdapter.setEmptyView(empty);

        // A grid with one column lays the items out as a single vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // Shows the spinner and starts the first load directly, since setRefreshing on its own
        // does not call the refresh listener.
        srlBase.setRefreshing(true);
        onRefresh();

    }


    @Override
    public void onDelClick(final GoodsModel model) {
        showAskDialog("确定删除此资料？", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {

                // button 0 confirms the deletion
                if (whichBtn == 0) {
                    // The model is stored before the request, so usergoodsDeleteSuccess can remove
                    // it from the adapter.
                    checkModel = model;
                    mvpPresenter.usergoodsDelete(model.getGoodskey());
                }
            }
        });
    }

    /**
     * These MediaCoverAdapter callbacks take no action on this screen.
     */
    @Override
    public void onLiveClick(GoodsModel model) {

    }

    @Override
    public void onUpdateClick(GoodsModel model) {

    }

    @Override
    public void onDownClick(GoodsModel model) {

    }

    @Override
    public void onHeadImgClick(GoodsModel model) {

    }

    @Override
    public void onLayoutItemClick(GoodsModel model) {

    }

    @Override
    public void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> result) {
        super.usergoodsCreatedSuccess(result);
        parseSuccess(result);
    }

    @Override
    public void usergoodsCreatedFail(String error) {
        super.usergoodsCreatedFail(error);
        parseFail(error);
    }

    @Override
    public void usergoodsDeleteSuccess(XBaseModel result) {
        super.usergoodsDeleteSuccess(result);
        // Code 1000 counts as success; any other code is reported with the server message and
        // leaves the list unchanged.
        if (result.getCode() == 1000) {
            // Removing from getData changes the adapter's backing list directly, so
            // notifyDataSetChanged is needed to redraw the rows.
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
            ToastUtil.show("删除成功！");
        } else {
            ToastUtil.show("删除失败！原因：" + result.getMessage());
        }
    }

    @Override
    public void usergoodsDeleteFail(String error) {
        super.usergoodsDeleteFail(error);
        ToastUtil.show("删除失败！");
    }

    /**
     * 成功
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> result) {
        // On code 1000 the page is appended, not substituted. Refresh has already emptied the
        // list, so page 1 starts clean; a later page 2 is then added after page 1's rows.
        if (result.getCode() == 1000) {

            srlBase.setRefreshing(false);
            //设置数据
            mAdapter.addData(result.getData().getList());
            mAdapter.notifyDataSetChanged();
            // Pagination picks the footer state: loadMoreEnd stops further load-more calls on the
            // last page, while loadMoreComplete allows the next one.
            if (result.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // A non-success code takes the same path as a request failure, using the server
            // message as the reason.
            parseFail(result.getMessage());
        }
    }

    /**
     * 失败
     */
    private void parseFail(String error) {
        ToastUtil.show("获取失败！原因：" + error);
        // Undoes the increment from onLoadMoreRequested, so the next attempt fetches the same
        // page. Failing on page 3 sets it back to 2, and the next load-more asks for 3 again; on
        // page 1 it stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreFail();
    }



    @Override
    public void onRefresh() {
        mCurrentPage = 1;

        // The list is cleared before the request, so the page-1 rows appended in parseSuccess do
        // not repeat earlier rows.
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; parseFail reverses this if the page cannot be loaded.
        mCurrentPage++;
        loadDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
