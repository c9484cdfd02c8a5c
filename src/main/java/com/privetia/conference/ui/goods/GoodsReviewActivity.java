/*
 * Shows a paged, pull-to-refresh list of goods for either a course group or a shop, chosen by the
 * pageName, groupkey and shopkey intent extras, and lets the user take items off the shelf or open
 * them for editing. onCreate binds the views and reads the extras, initUI sets up the toolbar and
 * add button, and initDate builds the adapter and starts the first refresh. Refresh and load-more
 * both go through loadDate with mCurrentPage, and the presenter's results return through
 * goodsListSuccess and goodsListFail into parseSuccess and parseFail. checkModel carries the
 * chosen item from the shelf dialog to the shelf-removal result.
 */
package com.privetia.conference.ui.goods;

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
import com.privetia.conference.adapter.MediaCoverAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
import com.privetia.conference.ui.push.PushListActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class GoodsReviewActivity extends CourseMvpActivity implements MediaCoverAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.xtv_menu)
    XTextView xtvMenu;
    @Bind(R.id.ib_add)
    ImageButton ibAdd;

    /**
     * 1-based page sent with each list request: onRefresh resets it to 1, onLoadMoreRequested
     * increments it, and parseFail undoes an increment.
     */
    private int mCurrentPage = 1;

    MediaCoverAdapter mAdapter;
    /**
     * onRefresh gives the adapter a new list, so after the first refresh the shown items live in
     * mAdapter.getData(), not in this field.
     */
    List<GoodsModel> mLists;

    private String pageName;
    private String groupkey;
    private String shopkey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        // The bound fields are used by initUI below, so binding must come first.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        pageName = getIntent().getStringExtra("pageName");
        groupkey = getIntent().getStringExtra("groupkey");
        shopkey = getIntent().getStringExtra("shopkey");
        initUI();
    }

    private void initUI() {
        xtvMenu.setVisibility(View.GONE);
        Toolbar toolbar = initToolBarAsHome("手谈管理");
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
        // Only the two setting pages show the add button; pageName is dereferenced here, so the
        // activity expects that extra.
        if (pageName.equals("shopSetting") || pageName.equals("courseSetting")) {
            ibAdd.setVisibility(View.VISIBLE);
        } else {
            ibAdd.setVisibility(View.GONE);
        }
        initDate();
    }

    /**
     * Requests page mCurrentPage of goods for the current pageName. courseSetting filters by
     * groupkey with LocateValueType.课程, and shopSetting filters by shopkey with
     * LocateValueType.频道; the other arguments are identical in both calls. Any other pageName
     * sends no request.
     */
    private void loadDate() {
        if (pageName.equals("courseSetting")) {
            mvpPresenter.goodsList(null,
                    EnumValues.LocateValueType.课程.value,
                    groupkey,
                    1, null,
                    EnumValues.ClsValueType.所有.value,
                    0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value,
                    null, null,
                    0,
                    mCurrentPage
            );
        } else if (pageName.equals("shopSetting")) {
            mvpPresenter.goodsList(null,
                    EnumValues.LocateValueType.频道.value,
                    null,
                    1, shopkey,
                    EnumValues.ClsValueType.所有.value,
                    0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value,
                    null, null,
                    0,
                    mCurrentPage
            );
        }
    }

    /**
     * Needs the bound views: it attaches load-more to rcvBase, lays items out in a one-column
     * grid, then turns the spinner on and starts the first load through onRefresh.
     */
    private void initDate() {
        mLists = new LinkedList<>();
        mAdapter = new MediaCoverAdapter(mLists, this, true, false, true, true);
        mAdapter.setMineShowUpdate(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is set by hand because onRefresh is called directly, not through a swipe;
        // parseSuccess and parseFail turn it off.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 whenever the activity comes back from being stopped, for example
        // after returning from MediaModify2Activity.
        onRefresh();
    }

    @Override
    public void onLayoutItemClick(GoodsModel model) {

    }

    @Override
    public void onLiveClick(GoodsModel model) {

    }

    @Override
    public void onDelClick(GoodsModel model) {

    }

    @Override
    public void onDownClick(final GoodsModel model) {
        showAskDialog("确定下架此资料？", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int position) {
                // Only dialog button position 0 sends the request; the model is kept in checkModel
                // so the success callback knows which row to drop.
                if (position == 0) {
                    checkModel = model;
                    mvpPresenter.usergoodsDownShelf(model.getGoodskey());
                }
            }
        });
    }

    @Override
    public void onUpdateClick(GoodsModel model) {
        Intent intent = new Intent(this, MediaModify2Activity.class);
        intent.putExtra("fromPageName", "findFragment");
        // The edit screen receives the goods as model.toString(), plus a tradeArea matching
        // pageName; for any other pageName, tradeArea is not put.
        intent.putExtra("mediaModelStr", model.toString());
        if (pageName.equals("courseSetting")) {
            intent.putExtra("tradeArea", EnumValues.LocateValueType.课程.value);
        } else if (pageName.equals("shopSetting")) {
            intent.putExtra("tradeArea", EnumValues.LocateValueType.频道.value);
        }
        intent.putExtra("chid", 0);
        intent.putExtra("mediaKey", "");
        intent.putExtra("groupkey", "");
        intent.putExtra("shopkey", "");
        intent.putExtra("mediaType", model.getMedia().getMediaType());
        intent.putExtra("activityType", EnumValues.AttivityType.EDIT.value);
        startActivity(intent);
    }

    @Override
    public void onHeadImgClick(GoodsModel model) {

    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.goodsListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void goodsListFail(String message) {
        super.goodsListFail(message);
        parseFail(message);
    }

    /**
     * Holds only the most recently confirmed item; it is set in onDownClick and read in
     * usergoodsDownShelfSuccess.
     */
    private GoodsModel checkModel;

    @Override
    public void usergoodsDownShelfSuccess(XBaseModel model) {
        super.usergoodsDownShelfSuccess(model);
        // A code of 1000 is handled as success: checkModel is removed from the adapter's list by
        // equals, and the list is redrawn.
        if (model.getCode() == 1000) {
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
            ToastUtil.show("下架成功！");
        } else {
            ToastUtil.show("下架失败！原因：" + model.getMessage());
        }

    }

    @Override
    public void usergoodsDownShelfFail(String message) {
        super.usergoodsDownShelfFail(message);
        ToastUtil.show("下架失败！原因：" + message);
    }

    /**
     * On code 1000, appends the page to the adapter and stops the spinner. On the last page,
     * loadMoreEnd stops further load-more requests; otherwise loadMoreComplete re-arms them. Any
     * other code goes through parseFail.
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> model) {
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
            parseFail(model.getMessage());
        }
    }

    /**
     * Rolls back a failed load-more so that a retry asks for the same page. If page 2 fails,
     * mCurrentPage drops back to 1, and the next onLoadMoreRequested asks for 2 again. A failed
     * refresh stays at 1.
     */
    private void parseFail(String message) {
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        ToastUtil.show("获取失败！原因：" + message);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clears the shown items first, because parseSuccess always appends, so page 1 would
        // otherwise follow the old rows.
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this near the end of the list; the page is bumped before the request,
        // and parseFail reverts it on failure.
        mCurrentPage++;
        loadDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ib_add})
    public void onClick(View view) {
        // PushListActivity receives the same pageName and the matching key under the extra name
        // groupKey or shopKey.
        if (view.getId() == R.id.ib_add) {
            Intent intent = new Intent(GoodsReviewActivity.this, PushListActivity.class);
            if ("courseSetting".equals(pageName)) {
                intent.putExtra("pageName", "courseSetting");
                intent.putExtra("groupKey", groupkey);
            } else if ("shopSetting".equals(pageName)) {
                intent.putExtra("pageName", "shopSetting");
                intent.putExtra("shopKey", shopkey);
            }
            startActivity(intent);
        }
    }
}
