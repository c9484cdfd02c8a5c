/*
 * Shows a two-column, pull-to-refresh, paged grid of the goods belonging to one university,
 * identified by the "univId" argument. initDate builds the adapter and starts a refresh. onRefresh
 * and onLoadMoreRequested set mCurrentPage and call loadCourseCategory, which requests that page
 * through the presenter's goodsList. Results come back through goodsListSuccess or goodsListFail,
 * which append the page or roll the page number back, and then update the spinner and the
 * load-more footer. Tapping a card opens its detail screen.
 */
package com.privetia.conference.ui.university;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.MediaCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 大学里面的媒体列表
 * 必须拥有无参构造
 */
public class UnivMediaFragment extends UnivMvpFragment  implements MediaCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page last requested, starting at 1; it goes up before each load-more and comes back down
     * when that load fails.
     */
    private int mCurrentPage = 1;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    List<GoodsModel> mLists;
    MediaCardAdapter mAdapter;
    private String pageName;
    private int univId;//组织Id
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * univId falls back to 1 when the arguments lack "univId". It is read here, before
     * onViewCreated runs initDate and sends the first request that uses it.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        ButterKnife.bind(this, view);
        univId = getArguments().getInt("univId", 1);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * Only univId and mCurrentPage change between calls; every other argument is a fixed filter or
     * sort value taken from EnumValues or given as a literal.
     */
    private void loadCourseCategory() {
        mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value,
                null,
                1,
                null,
                EnumValues.ClsValueType.所有.value,
                0,
                EnumValues.SortStatus.默认.value,
                EnumValues.SortStatus.默认.value,
                EnumValues.SortStatus.默认.value,
                EnumValues.GoodsStatus.已上架.value,
                EnumValues.GoodsShopAuditStatus.ALL.value,
                univId,
                null,
                0,
                mCurrentPage);
    }
    /**
     * The spinner is set before onRefresh so that the first load shows the same progress as a
     * pull-to-refresh. The empty view appears while the cleared list has no items.
     */
    private void initDate() {
        mLists = new LinkedList<GoodsModel>();
        mAdapter = new MediaCardAdapter(mLists, this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.goodsListSuccess(model);
        parseSuccess(model);
    }

    @Override public void goodsListFail(String error) {
        super.goodsListFail(error);
        parseFail(error);
    }

    /**
     * Only code 1000 counts as success; any other code sends the server message to parseFail.
     * After appending, the last-page flag either ends load-more or re-enables it for the next
     * scroll.
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (model.getData().getPagination().isLastPage()){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }
    /**
     * Example: a failed load of page 4 resets mCurrentPage to 3, so the next load-more asks for 4
     * again. Page 1 is never lowered below 1.
     */
    private void parseFail(String error) {
        ToastUtil.show("获取失败！原因：" + error);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }
    /**
     * Resets to page 1 and clears the list before requesting, so appended results begin from the
     * top.
     */
    @Override public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadCourseCategory();
    }

    @Override public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }
    /**
     * Hands the goods' trade area, shop key, media key and goods key to the detail screen, with
     * null in the fourth position. getMedia must return a media object here.
     */
    @Override
    public void onItemClick(GoodsModel goodsModel) {
        WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), goodsModel.getTradeArea(),
                goodsModel.getShopkey(), null, goodsModel.getMedia().getMediaKey(), goodsModel.getGoodskey());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
