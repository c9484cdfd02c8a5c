/*
 * Shows a one-column, pull-to-refresh, paged list of universities, either the hot ones or all of
 * them, chosen by the "pageName" argument. Once the view exists, initDate builds the adapter and
 * starts a refresh. onRefresh and onLoadMoreRequested set mCurrentPage and call
 * loadCourseCategory, which asks the presenter for that page. The presenter answers through
 * universityGoodsStatSuccess or universityGoodsStatFail, which append the page or roll the page
 * number back, and then settle the spinner and the load-more footer.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.UniversityAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 大学列表（热门 / 全部）
 * 必须拥有无参构造
 */
public class UnivFragment extends UnivMvpFragment  implements UniversityAdapter.CallBack,SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page last requested, starting at 1; it is raised before each load-more and lowered again if
     * that load fails.
     */
    private int mCurrentPage = 1;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    List<UniversityModel> mLists;
    UniversityAdapter mAdapter;
    private String pageName;
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The views are bound here, so rcvBase and srlBase are usable from onViewCreated until
     * onDestroyView unbinds them.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        ButterKnife.bind(this, view);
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
     * Maps pageName to the presenter's first argument: "hot" sends 1 and "all" sends 0. Any other
     * value sends no request, so no callback follows.
     */
    private void loadCourseCategory() {
        if (pageName.equals("hot")) {
            mvpPresenter.universityGoodsStat(1,"",mCurrentPage);
        }else if(pageName.equals("all")){
            mvpPresenter.universityGoodsStat(0,"",mCurrentPage);
        }


    }

    /**
     * Needs an arguments Bundle holding "pageName". Setting the spinner before calling onRefresh
     * makes the first load look and behave like a pull-to-refresh.
     */
    private void initDate() {
        pageName = getArguments().getString("pageName");
        Log.e("UnivFragment","pageName=="+pageName);
        mLists = new LinkedList<UniversityModel>();
        mAdapter = new UniversityAdapter(mLists, this, false);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override public void universityGoodsStatSuccess(XBaseModel<XListModel<UniversityModel>> model) {
        super.universityGoodsStatSuccess(model);
        parseSuccess(model);
    }

    @Override public void universityGoodsStatFail(String error) {
        super.universityGoodsStatFail(error);
        parseFail(error);
    }

    /**
     * Code 1000 is the only value treated as success; any other code routes the server message
     * through parseFail. On success the page is appended, and the pagination's last-page flag
     * decides whether the footer shows the end or stays ready for another load.
     */
    private void parseSuccess(XBaseModel<XListModel<UniversityModel>> model) {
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
     * Example: a load-more that raised the page from 2 to 3 and then fails puts it back to 2, so
     * the next scroll asks for page 3 again. A failed page 1 stays at 1.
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
     * Page 1 and an empty list replace whatever was shown, so the results appended afterwards
     * start from the top.
     */
    @Override public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<UniversityModel>());
        loadCourseCategory();
    }

    @Override public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }
    /**
     * Opens UnivCotentActivity for the tapped university, passing its id and name as "univId" and
     * "univName".
     */
    @Override
    public void onItemClick(UniversityModel univModel) {
        Intent intent = new Intent(getActivity(), UnivCotentActivity.class);
        intent.putExtra("univId",univModel.getUnivId());
        intent.putExtra("univName",univModel.getUnivName());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
