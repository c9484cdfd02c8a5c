/*
 * Shows shop cards in a two-column grid with pull-to-refresh and paged load-more, hosted in a
 * fragment whose behaviour depends on the pageName argument. When pageName is main_search, the
 * list starts empty, requests search for MainSearchActivity.KEY_WORD, and the adapter is given
 * that keyword on each successful page. Views are bound in onCreateView and set up in
 * onViewCreated, so initDate runs only once the view exists. Refresh, load-more and the two
 * response callbacks keep mCurrentPage in step with the pages shown.
 */
package com.privetia.conference.ui.shop;

import android.content.Intent;
import android.os.Bundle;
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
import com.privetia.conference.ui.main.MainSearchActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class ShopCardFragment extends ShopMvpFragment implements ShopCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    ShopCardAdapter mAdapter;
    List<ShopModel> mLists;
    /**
     * This is read from the fragment arguments in initDate and again before each request; the
     * value main_search turns on keyword search.
     */
    private String pageName;
    /**
     * Holds the 1-based page for the next request. It is reset to 1 on refresh, raised before
     * load-more and lowered on failure, but never below 1.
     */
    private int mCurrentPage = 1;


    public ShopCardFragment() {
        // Required empty public constructor


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rec_base, container, false);
        // Binding to the inflated view here sets rcvBase and srlBase before onViewCreated calls
        // initDate.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null until a new view is bound and initDate runs
        // again.
        ButterKnife.unbind(this);

    }

    private void loadCourseCategory() {
        pageName = getArguments().getString("pageName");
        // Only the main_search page sends a request here; it filters by the current search
        // keyword, leaves the other filters null and passes mCurrentPage.
        if (pageName.equals("main_search")){
            mvpPresenter.shopList(null, null, MainSearchActivity.KEY_WORD, null, null, null, mCurrentPage);
        }

    }

    private void initDate() {
        pageName = getArguments().getString("pageName");
        mLists = new LinkedList<>();
        mAdapter = new ShopCardAdapter(mLists, this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // The adapter calls onLoadMoreRequested when the grid reaches its end, until loadMoreEnd
        // is called.
        mAdapter.setOnLoadMoreListener(this, rcvBase);

        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Non-search pages show the spinner and refresh at once. The search page starts with the
        // spinner off and an empty list until a refresh or load-more is triggered.
        if (!pageName.equals("main_search")) {
            srlBase.setRefreshing(true);
            onRefresh();
        }else
            srlBase.setRefreshing(false);


    }


    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> responseModelXBaseModel) {
        super.shopListSuccess(responseModelXBaseModel);
        parseSuccess(responseModelXBaseModel);
    }

    @Override
    public void shopListFail(String error) {
        super.shopListFail(error);
        parseFail(error);
    }

    private void parseSuccess(XBaseModel<XListModel<ShopModel>> courseVideoModelBaseModel) {
        if (courseVideoModelBaseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            if (pageName.equals("main_search")){
                // The adapter gets the current keyword before the new items are added and redrawn.
                mAdapter.setKey(MainSearchActivity.KEY_WORD);
            }
            // addData appends to the list that onRefresh cleared, so successive pages accumulate.
            mAdapter.addData(courseVideoModelBaseModel.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page, loadMoreEnd stops further requests. Otherwise loadMoreComplete
            // allows the next scroll to the end to ask for another page.
            if (courseVideoModelBaseModel.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(courseVideoModelBaseModel.getMessage());

        }
    }

    /**
     * This handles both failed requests and non-1000 codes. For example, a failed page 2 sets
     * mCurrentPage back to 1, so the next load-more asks for page 2 again.
     */
    private void parseFail(String error) {
        ToastUtil.show("获取失败！原因：" + error);
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // The adapter is emptied before the request so that the first page replaces the old items
        // instead of being appended to them.
        mAdapter.setNewData(new LinkedList<ShopModel>());
        loadCourseCategory();

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and parseFail lowers it again if the request
        // fails.
        mCurrentPage += 1;
        loadCourseCategory();
    }


    @Override
    public void onItemClick(ShopModel shopModel) {
        Intent intent = new Intent(getActivity(), ShopDetailIndexActivity.class);
        // The detail screen receives only the shop's key, under the extra name shopkey.
        intent.putExtra("shopkey", shopModel.getShopkey());
        startActivity(intent);
    }
}
