/*
 * Shows the courses for the "my_collection_course" page as a paged, pull-to-refresh list and lets
 * an item's delete action cancel its collection. The view is bound in onCreateView, and initDate
 * then runs in onViewCreated to read pageName, build the adapter and start the first load.
 * Requests go through loadCourseCategory with mCurrentPage; the answers arrive in
 * collectionCourselistSuccess or collectionCourselistFail, which pass them to parseSuccess or
 * parseFail. A delete stores the item's collection id in delCollectionId, and
 * collectionCancelSuccess removes the matching row.
 */
package com.privetia.conference.ui.course;

import android.os.Bundle;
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
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/***
 * 我的收藏--课程table
 */
public class NoToolBarCourseFragment extends CourseMvpFragment implements
        CourseAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * Read from the fragment arguments in initDate; only "my_collection_course" creates the
     * adapter and sends requests.
     */
    private String pageName;
    CourseAdapter mAdapter;
    List<CourseModel> mCourseLists;

    private int mCurrentPage = 1;
    //删除选择课程的id
    private int delCollectionId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Binds against the inflated view, so the ids are looked up in this fragment's layout.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once the view exists, since initDate uses the bound list and refresh layout.
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 加载课程
     */
    private void loadCourseCategory() {
        // For any other pageName nothing is requested.
        if(pageName.equals("my_collection_course")){
            mvpPresenter.collectionCourselist(mCurrentPage);
        }
    }

    /**
     * 初始化SwipeRecyclerView
     */
    private void initDate() {

        pageName = getArguments().getString("pageName");
        Log.e("whl","pageName=="+pageName);
        mCourseLists = new LinkedList<>();

        if(pageName.equals("my_collection_course")){
            mAdapter = new CourseAdapter(mCourseLists, this, true, true, false, false);
        }

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(getContext(),1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);
        // setRefreshing(true) only shows the spinner, so onRefresh is called to clear the list and
        // request page 1.
        onRefresh();
    }

    /**
     * 收藏课程列表请求成功
     *
     * @param baseData
     */
    @Override
    public void collectionCourselistSuccess(XBaseModel<XListModel<CourseModel>> baseData) {
        super.collectionCourselistSuccess(baseData);
        parseSuccess(baseData);
    }

    @Override
    public void collectionCourselistFail(String errorMsg) {
        super.collectionCourselistFail(errorMsg);
        parseFail(errorMsg);
    }

    /**
     * 成功处理
     * @param baseData
     */
    private void parseSuccess( XBaseModel<XListModel<CourseModel>> baseData) {
        // Only code 1000 appends the page. Other codes are handled like a failed request.
        if (baseData.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Pages are appended to what is already shown; onRefresh emptied the list before page
            // 1.
            mAdapter.addData(baseData.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops load-more after the last page; loadMoreComplete lets the next
            // scroll to the end ask for the following page.
            if (baseData.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // The server message is shown, and the page is rolled back as for a failed request.
            parseFail(baseData.getMessage());
        }
    }

    /**
     * 失败处理
     * @param errorMsg
     */
    private void parseFail( String errorMsg) {
        ToastUtil.show("获取失败！原因：" + errorMsg);
        // Example: loading page 2 fails, the page returns to 1, and the next load-more asks for
        // page 2 again. Page 1 itself is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    /**
     * 收藏课程列表取消收藏成功
     * @param baseData
     */
    @Override
    public void collectionCancelSuccess(XBaseModel baseData) {
        super.collectionCancelSuccess(baseData);
        // Only a 1000 code removes a row; otherwise the list stays as it is.
        if (baseData.getCode() == 1000) {
            List<CourseModel> courseModels = mAdapter.getData();
            // Removes the first row whose collection id matches and then stops, so no index is
            // read after the removal. If no row matches, nothing is removed and the list is only
            // redrawn.
            for (int i=0;i<courseModels.size(); i++) {
                if (courseModels.get(i).getCollectionId() == delCollectionId) {
                    courseModels.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("取消收藏失败！原因：" + baseData.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String errorMsg) {
        super.collectionCancelFail(errorMsg);
        ToastUtil.show("取消收藏失败！原因：" + errorMsg);
    }

    @Override
    public void onLayoutItemClick(CourseModel courseModel) {
    }

    /**
     * 只有我的页面可以删除
     *
     * @param courseModel
     */
    @Override
    public void onDelClick(CourseModel courseModel) {
        // Only the collection page cancels. The id is stored before the request so the success
        // handler can find the row.
        if(pageName.equals("my_collection_course")){
            delCollectionId = courseModel.getCollectionId();
            mvpPresenter.collectionCancel(delCollectionId);
        }
    }

    @Override
    public void onUploadClick(CourseModel courseModel) {

    }

    @Override
    public void onUpdateClick(CourseModel courseModel) {

    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Empties the list so the page-1 response starts it afresh.
        mAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; parseFail lowers it again if the page cannot be loaded.
        mCurrentPage++;
        loadCourseCategory();
    }
}
