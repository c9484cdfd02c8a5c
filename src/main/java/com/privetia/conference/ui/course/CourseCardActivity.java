/*
 * Shows a paged two-column grid of courses with pull-to-refresh. The grid holds one category taken
 * from the launching intent, or the list without a category when no id was passed. initUI reads
 * the extras and sets up the toolbar, and then initCourse builds the adapter and starts the first
 * refresh. Refresh and load more both go through loadCourseCategory to the presenter, and every
 * list callback ends in parseSuccess or parseFail. Tapping a card opens the detail screen for a
 * result. On return, the presenter's introduction call fetches that one course again, and the new
 * copy replaces the old one in the list.
 */
package com.privetia.conference.ui.course;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CourseCardActivity extends CourseMvpActivity implements CourseCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.ib_add)
    ImageButton ibAdd;

    /**
     * Read from the "category_id" extra. The value -1 means the extra was absent.
     */
    private int categoryId;
    private String categoryName;

    CourseCardAdapter mCourseAdapter;
    List<CourseModel> mCourseLists;

    /**
     * Page number of the latest list request, starting at 1. Load more raises it before the
     * request, and parseFail lowers it again when the request fails.
     */
    private int mCurrentPage = 1;
    /**
     * 0 requests the category given by categoryId. -1 is set when no category id arrived, and it
     * requests the list without a category.
     */
    private int activityType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        categoryId = getIntent().getIntExtra("category_id", -1);
        if (categoryId == -1) {
            activityType = -1;
        }
        categoryName = getIntent().getStringExtra("category_name");
        // getStringExtra returns null when "category_name" is absent, and that value is passed on
        // unchanged.
        Toolbar toolbar = initToolBarAsHome(categoryName);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//隐藏标题栏的标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation arrow acts like the back key, so tapping it leaves this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initCourse();
    }

    private void loadCourseCategory() {
        // Any other activityType sends no request. Both branches pass mCurrentPage, so refresh and
        // load more share this path.
        if (activityType == -1){
            mvpPresenter.courseList(1, null, null, null, null, null, null, mCurrentPage);
        } else if (activityType == 0){
            mvpPresenter.courseList(0, categoryId, null, null, null, null, null, mCurrentPage);
        }
    }

    private void initCourse() {
        // onRefresh gives the adapter a new list through setNewData. For that reason,
        // introductionSuccess works on getData(), the list the adapter currently holds.
        mCourseLists = new LinkedList<>();
        mCourseAdapter = new CourseCardAdapter(mCourseLists, this);
        mCourseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseAdapter.setLoadMoreView(new XLoadMoreView());
        // When the user scrolls to the end of rcvBase, the adapter calls onLoadMoreRequested.
        mCourseAdapter.setOnLoadMoreListener(this, rcvBase);
        mCourseAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(CourseCardActivity.this, 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mCourseAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(CourseCardActivity.this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is turned on here because onRefresh is called directly and not through a
        // swipe.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    private static final int COURSE_DETAIL_REQUEST_CODE = 0x065;

    private CourseModel checkModel;

    @Override
    public void onItemClick(CourseModel model) {
        // Kept so that onActivityResult can fetch this course again and introductionSuccess can
        // find it in the list.
        checkModel = model;
        Intent intent = new Intent();
        intent.putExtra("groupKey", model.getGroupKey());
        intent.setClass(CourseCardActivity.this,CourseDetailIndexActivity.class);
        startActivityForResult(intent,COURSE_DETAIL_REQUEST_CODE);
    }

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> result) {
        super.introductionSuccess(result);
        hideLoading();
        if (result.getCode() == 1000) {
            // replaceAll swaps each element that equals checkModel for the new copy. For example,
            // with cards A, B, C and B tapped, the list becomes A, B', C. If nothing matches, the
            // list stays as it was.
            Collections.replaceAll(mCourseAdapter.getData(), checkModel, result.getData());
            mCourseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("列表数据刷新失败");
        }
    }

    @Override
    public void introductionFail(String message) {
        super.introductionFail(message);
        hideLoading();
        ToastUtil.show("课程信息获取失败");
    }

    @Override
    public void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> result) {
        super.coursesCategorySuccess(result);
        parseSuccess(result);
    }

    @Override
    public void coursesCategoryFail(String message) {
        super.coursesCategoryFail(message);
        parseFail(message);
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

    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> result) {
        super.coursesRecommendSuccess(result);
        parseSuccess(result);
    }

    @Override
    public void coursesRecommendFail(String message) {
        super.coursesRecommendFail(message);
        parseFail(message);
    }

    /**
     * Handles a page from any of the three list requests. Code 1000 appends the rows to what is
     * shown, and the pagination flag then keeps load more available (loadMoreComplete) or stops it
     * (loadMoreEnd). Any other code goes to parseFail with the server's message.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseModel>> result) {
        if (result.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mCourseAdapter.addData(result.getData().getList());
            mCourseAdapter.notifyDataSetChanged();
            if (result.getData().getPagination().isLastPage()) {
                mCourseAdapter.loadMoreEnd();
            } else {
                mCourseAdapter.loadMoreComplete();
            }
        } else {
            parseFail(result.getMessage());
        }
    }

    /**
     * Steps the page back so that the next load more asks for the same page again. For example, a
     * failed page 3 takes mCurrentPage from 3 to 2, and the retry raises it to 3. Page 1 stays at
     * 1.
     */
    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mCourseAdapter.notifyDataSetChanged();
        mCourseAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 with an empty grid means the append in parseSuccess shows only
        // the new first page.
        mCurrentPage = 1;
        mCourseAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request. parseFail undoes this if the request fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//从课程详情返回后刷新所点课程的信息
            // checkModel stays null until a card has been tapped, and without it there is no
            // course to fetch.
            if (requestCode == COURSE_DETAIL_REQUEST_CODE && checkModel != null) {
                // introductionSuccess and introductionFail both call hideLoading, so the dialog
                // closes either way.
                showLoading();
                mvpPresenter.introduction(checkModel.getGroupKey());
            }

        }
    }
}
