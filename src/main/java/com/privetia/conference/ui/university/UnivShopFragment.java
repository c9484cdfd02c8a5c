/*
 * Shows a two-column, pull-to-refresh, paged grid of the shops belonging to one university, given
 * by the "univId" argument. initDate sets up the adapter and triggers a refresh. onRefresh and
 * onLoadMoreRequested set mCurrentPage and call loadCourseCategory, which asks the presenter's
 * shopList for that page. The answer arrives through shopListSuccess or shopListFail, which append
 * the shops or undo the page step, and then settle the spinner and the load-more footer. Tapping a
 * card opens that shop's detail screen.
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
import com.privetia.conference.adapter.ShopCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.shop.ShopDetailIndexActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 大学里面的店铺列表
 * 必须拥有无参构造
 */
public class UnivShopFragment extends UnivMvpFragment  implements ShopCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page last requested, starting at 1; it is incremented before a load-more and decremented if
     * that load fails.
     */
    private int mCurrentPage = 1;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    List<ShopModel> mLists;
    ShopCardAdapter mAdapter;
    private String pageName;
    private int univId;//组织Id
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * univId defaults to 1 when the arguments lack "univId". It is read before onViewCreated runs
     * initDate, whose first request depends on it.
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
     * univId and mCurrentPage are the only non-null arguments, so the request is narrowed by
     * university and page alone.
     */
    private void loadCourseCategory() {
        mvpPresenter.shopList(null,
                univId,
                null,
                null,
                null,
                null,
                mCurrentPage);
    }

    /**
     * Turning the spinner on before onRefresh makes the first load show the same progress as a
     * pull-to-refresh.
     */
    private void initDate() {
        mLists = new LinkedList<ShopModel>();
        mAdapter = new ShopCardAdapter(mLists, this);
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

    @Override public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {
        super.shopListSuccess(model);
        parseSuccess(model);
    }

    @Override public void shopListFail(String error) {
        super.shopListFail(error);
        parseFail(error);
    }

    /**
     * Only code 1000 is success; any other code passes the server message to parseFail. After
     * appending, the pagination's last-page flag decides between ending load-more and allowing
     * another page.
     */
    private void parseSuccess(XBaseModel<XListModel<ShopModel>> model) {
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
     * A failed call ends both the refresh spinner and the load-more footer, and a failed
     * load-more steps the page back so a retry asks for the same page.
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
     * Returns to page 1 and swaps in an empty list, so the next results start a fresh list.
     */
    @Override public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<ShopModel>());
        loadCourseCategory();
    }

    /**
     * Example: after pages 1 and 2 have loaded, this requests page 3. If page 3 fails, parseFail
     * brings the counter back to 2.
     */
    @Override public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }

    /**
     * Opens ShopDetailIndexActivity for the tapped shop, passing its key as "shopkey".
     */
    @Override
    public void onItemClick(ShopModel shop) {
        Intent intent = new Intent(getActivity(), ShopDetailIndexActivity.class);
        intent.putExtra("shopkey",shop.getShopkey());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
