/*
 * Shows the user's courses as a paged list with pull-to-refresh. Once the view exists, initCourse
 * sets up the adapter and calls onRefresh, which resets to page 1 and asks the presenter for it.
 * Each load-more request advances mCurrentPage and asks for the next page. Results come back
 * through presenter callbacks. The user-course, category and recommendation callbacks all feed
 * parseSuccess and parseFail, which append rows, end or re-arm paging, and roll the page number
 * back on failure. Tapping a row opens its detail screen, and the add button opens the course
 * editor.
 */
package com.privetia.conference.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMidifyActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 课程主界面
 */

public class CourseFragment extends CourseMvpFragment implements CourseAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * 1-based page number sent to the presenter. It moves ahead before each load-more request and
     * back after a failed one.
     */
    private int mCurrentPage = 1;

    CourseAdapter mCourseAdapter;
    List<CourseModel> mCourseLists;

    public CourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equals the status bar height, so the toolbar content sits below the status
        // bar.
        toolbar.setPadding(0, (int) (((BaseActivity) getActivity()).getStatusBarHeight()), 0, 0);
        initCourse();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; they stay null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * This class requests only the user's own courses, so only the user-course callbacks answer
     * its own requests.
     */
    private void loadCourseCategory() {
        mvpPresenter.userCourses(mCurrentPage);
    }

    private void initCourse() {
        mCourseLists = new LinkedList<>();
        mCourseAdapter = new CourseAdapter(mCourseLists, this, false, false, false, false);
        mCourseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseAdapter.setLoadMoreView(new XLoadMoreView());
        // Scrolling near the end of rcvBase triggers onLoadMoreRequested.
        mCourseAdapter.setOnLoadMoreListener(this, rcvBase);

        mCourseAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        // A one-column grid lays the rows out like a vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mCourseAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is turned on by hand because calling onRefresh directly does not show it;
        // parseSuccess or parseFail turns it off.
        srlBase.setRefreshing(true);
        //开始请求
        onRefresh();
    }

    @Override
    public void onLayoutItemClick(CourseModel model) {
        Intent intent = new Intent();
        // The detail screen identifies the course only by its group key.
        intent.putExtra("groupKey", model.getGroupKey());
        intent.setClass(getContext(), CourseDetailIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDelClick(CourseModel model) {

    }

    @Override
    public void onUploadClick(CourseModel model) {

    }

    @Override
    public void onUpdateClick(CourseModel model) {

    }

    @Override
    public void courseViewSuccess(XBaseModel model) {
        super.courseViewSuccess(model);
    }

    @Override
    public void courseViewFail(String errorMsg) {
        super.courseViewFail(errorMsg);
    }

    @Override
    public void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.coursesCategorySuccess(model);
        parseSuccess(model);
    }

    @Override
    public void coursesCategoryFail(String errorMsg) {
        super.coursesCategoryFail(errorMsg);
        parseFail(errorMsg);
    }

    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.coursesRecommendSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void coursesRecommendFail(String errorMsg) {
        super.coursesRecommendFail(errorMsg);
        parseFail(errorMsg);
    }

    @Override
    public void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.userCoursesSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void userCoursesFail(String errorMsg) {
        super.userCoursesFail(errorMsg);
        parseFail(errorMsg);
    }

    /**
     * 解析成功数据
     *
     * @param model
     */
    private void parseSuccess(XBaseModel<XListModel<CourseModel>> model) {
        // Only code 1000 counts as success. Any other code is handled as a failure with the server message.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Rows are appended. A refresh empties the adapter first, so page 1 fills it from
            // scratch.
            mCourseAdapter.addData(model.getData().getList());
            mCourseAdapter.notifyDataSetChanged();
            // On the last page, loadMoreEnd stops further load-more requests; otherwise
            // loadMoreComplete lets scrolling ask for the next page.
            if (model.getData().getPagination().isLastPage()) {
                mCourseAdapter.loadMoreEnd();
            } else
                mCourseAdapter.loadMoreComplete();
        } else {
            parseFail(model.getMessage());
        }
    }

    /**
     * 解析失败数据
     *
     * @param errorMsg 错误信息
     */
    private void parseFail(String errorMsg) {
        ToastUtil.show("获取失败！原因：" + errorMsg);
        srlBase.setRefreshing(false);
        mCourseAdapter.notifyDataSetChanged();
        // Marks the load-more footer as failed.
        mCourseAdapter.loadMoreFail();
        // Undoes the step taken in onLoadMoreRequested. If loading page 3 fails, the page goes
        // back to 2, and the next load-more asks for 3 again. Page 1 never drops lower.
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Empties the adapter before page 1 is requested, so new results are not appended to old
        // rows.
        mCourseAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage += 1;
        loadCourseCategory();
    }

    @OnClick(R.id.iv_add)
    public void onClick(View v) {
        // Only the add button is bound to this handler, yet the id is still checked.
        if (v.getId() == R.id.iv_add) {
            Intent intent = new Intent(getActivity(), CourseMidifyActivity.class);
            intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
            startActivity(intent);
        }
    }
}
