/*
 * Shows a paged two-column grid of courses inside a fragment. The "pageName" argument controls
 * loading: only "main_search" sends a request, and that request uses the keyword held in
 * MainSearchActivity.KEY_WORD. For that page, initDate starts no request of its own. Responses are
 * appended by parseSuccess, which also gives the keyword to the adapter, and failures go through
 * parseFail. Views are bound in onCreateView, set up in onViewCreated and unbound in
 * onDestroyView.
 */
package com.privetia.conference.ui.course;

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
import com.privetia.conference.adapter.CourseCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.ui.main.MainSearchActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class CourseCardFragment extends CourseMvpFragment implements CourseCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    CourseCardAdapter mAdapter;
    List<CourseModel> mLists;

    /**
     * Page of the latest request. It is raised before load more and stepped back by parseFail when
     * a request fails.
     */
    private int mCurrentPage = 1;
    private String pageName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_base, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private void loadCourseCategory() {
        // The fragment must be created with a "pageName" argument, because a missing one makes the
        // equals call below throw.
        pageName = getArguments().getString("pageName");
       // Any other page name sends no request.
       if (pageName.equals("main_search")) {
            mvpPresenter.courseList(null, null, null, MainSearchActivity.KEY_WORD, null, null, null, mCurrentPage);
        }

    }

    private void initDate() {
        pageName = getArguments().getString("pageName");
        mLists = new LinkedList<>();
        mAdapter = new CourseCardAdapter(mLists, this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // When the user scrolls to the end of rcvBase, the adapter calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Other page names show the spinner and call onRefresh at once. For "main_search" the
        // spinner is turned off and no request is made here.
        if (!pageName.equals("main_search")) {
            srlBase.setRefreshing(true);
            onRefresh();
        } else {
            srlBase.setRefreshing(false);
        }
    }


    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> result) {
        super.courseListSuccess(result);
        parseSuccess(result);
    }

    @Override
    public void courseListFail(String message) {
        super.courseListFail(message);
        parseFail(message);
    }


    private void parseSuccess(XBaseModel<XListModel<CourseModel>> result) {
        if (result.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // For search pages, MainSearchActivity.KEY_WORD is also passed to the adapter before
            // the rows are added.
            if (pageName.equals("main_search")) {
                mAdapter.setKey(MainSearchActivity.KEY_WORD);
            }

            mAdapter.addData(result.getData().getList());
            mAdapter.notifyDataSetChanged();
            // The last page ends load more. Otherwise the footer resets so that the next page can
            // be requested.
            if (result.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
           parseFail(result.getMessage());
        }
    }

    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        // Only pages above 1 are stepped back, so a retried load more asks for the failed page
        // again. For example, page 2 fails and the retry asks for page 2.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Clears the grid and starts again at page 1 so that appended results begin from an empty
        // list.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    public void onItemClick(CourseModel model) {
        // This uses startActivity, not startActivityForResult, so the card is not updated when the
        // user returns.
        Intent intent = new Intent();
        intent.putExtra("groupKey", model.getGroupKey());
        intent.setClass(getActivity(),CourseDetailIndexActivity.class);
        startActivity(intent);
    }
}
