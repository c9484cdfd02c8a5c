/*
 * Lets the user pick a course. It lists, page by page with pull-to-refresh, the courses that
 * publishAuthCourses returns for the mediaKey extra, and a tap returns that course's group key and
 * title to the caller. onCreate binds the views, reads mediaKey and calls initUI, which sets up
 * the toolbar and then calls initCourse to build the adapter and start the first load. Answers
 * arrive in publishAuthCoursesSuccess or publishAuthCoursesFail and are passed to parseSuccess or
 * parseFail. Refresh resets to page 1, and load-more advances the page.
 */
package com.privetia.conference.ui.course;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 课程类页面
 */
public class PublishCourseActivity extends CourseMvpActivity implements
        CourseAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    CourseAdapter mCourseAdapter;
    List<CourseModel> mCourseLists;
    /**
     * Taken from the "mediaKey" intent extra in onCreate and sent unchanged with every page
     * request.
     */
    private String mediaKey;

    /**
     * 1-based page last requested. onRefresh resets it, onLoadMoreRequested raises it, and
     * parseFail lowers it after a failed page.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Must follow setContentView so the views exist to be bound.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // Read before initUI, because initUI ends by starting the first request, which uses it.
        mediaKey = getIntent().getStringExtra("mediaKey");
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("课程列表");
        ActionBar actionBar = getSupportActionBar();
        // Only touched when present: hides the bar's own title and shows an up arrow with the back
        // icon.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation icon acts like the Back key and leaves without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initCourse();
    }

    /**
     * 加载当前页数据
     */
    private void loadCourseCategory() {

        // Sends the fixed first argument 1, mediaKey and the current page; the answer comes back
        // in publishAuthCoursesSuccess or publishAuthCoursesFail.
        mvpPresenter.publishAuthCourses(1, mediaKey, mCurrentPage);
    }


    /**
     * 初始化课程
     */
    private void initCourse() {

        mCourseLists = new LinkedList<>();
        mCourseAdapter = new CourseAdapter(mCourseLists, this, false, false, false,false);

        mCourseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseAdapter.setLoadMoreView(new XLoadMoreView());
        mCourseAdapter.setOnLoadMoreListener(this, rcvBase);
        mCourseAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(this,1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mCourseAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);
        // setRefreshing(true) only shows the spinner, so onRefresh is called directly to request
        // page 1.
        onRefresh();
    }

    @Override
    public void onDelClick(CourseModel courseModel) {

    }

    /**
     * 返回所选课程的groupkey和名称
     * @param courseModel
     */
    @Override
    public void onLayoutItemClick(CourseModel courseModel) {

        // The caller receives the course's group key as "groupkey" and its title as "courseName",
        // with RESULT_OK, and this screen closes.
        Intent intent = new Intent();
        intent.putExtra("groupkey",courseModel.getGroupKey());
        intent.putExtra("courseName",courseModel.getTitle());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUpdateClick(CourseModel courseModel) {

    }

    @Override
    public void onUploadClick(CourseModel courseModel) {

    }

    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> baseData) {
        super.publishAuthCoursesSuccess(baseData);
        parseSuccess(baseData);
    }

    @Override
    public void publishAuthCoursesFail(String errorMsg) {
        super.publishAuthCoursesFail(errorMsg);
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
            // Appends the page; onRefresh emptied the list first, so page 1 starts it afresh.
            mCourseAdapter.addData(baseData.getData().getList());
            mCourseAdapter.notifyDataSetChanged();
            // After the last page loadMoreEnd stops load-more; otherwise loadMoreComplete allows
            // the next page to be requested.
            if (baseData.getData().getPagination().isLastPage()) {
                mCourseAdapter.loadMoreEnd();
            } else {
                mCourseAdapter.loadMoreComplete();
            }
        } else {
            parseFail(baseData.getMessage());
        }
    }

    /**
     * 失败处理
     * @param errorMsg
     */
    private void parseFail( String errorMsg) {
        ToastUtil.show("获取失败！原因：" + errorMsg);
        // Example: page 4 fails, the page drops to 3, and the next load-more asks for 4 again. A
        // failed page 1 stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mCourseAdapter.notifyDataSetChanged();
        mCourseAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clears old items so the page-1 response does not land next to them.
        mCourseAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request and lowered by parseFail if the request fails.
        mCurrentPage++;
        loadCourseCategory();
    }
}
