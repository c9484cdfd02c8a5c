/*
 * Shows the user's created courses in a paged, pull-to-refresh list and publishes a tapped course
 * to the channel named by the "shopkey" extra. Requests go out through mvpPresenter, and the
 * answers come back through the Success/Fail callbacks overridden here, where a code of 1000
 * counts as success. Paging state lives in mCurrentPage and the adapter's data: refresh resets
 * both, load-more moves the page forward, and a failed load moves it back. A successful publish
 * returns RESULT_OK and closes the screen, while the add button opens CourseMidifyActivity to
 * create a course.
 */
package com.privetia.conference.ui.course;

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
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class CreatedCoursesActivity extends CourseMvpActivity implements CourseAdapter.CallBack,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.ib_add)
    ImageButton ibAdd;
    private static final int COURSE_DETAIL_REQUEST_CODE = 101;
    private String shopkey;
    CourseAdapter mCourseAdapter;
    List<CourseModel> mCourseLists;
    /**
     * Page number of the latest list request, starting at 1. It goes up on load-more and back down
     * when that load fails, so it names the last page shown in the list.
     */
    private int mCurrentPage = 1;//初始为1


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Binding must happen before initUI, which uses rcvBase and srlBase.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // Key of the channel a tapped course is mounted onto; it is passed unchanged to every
        // courseMount call.
        shopkey = getIntent().getStringExtra("shopkey");
        initUI();
    }

    private void initUI() {
        Toolbar toolBar = initToolBarAsHome("选择课程");
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);

        }
        // The toolbar's navigation icon acts like the system back button.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initCourse();

    }
    private void loadCourseCategory() {
        // Asks for whatever page mCurrentPage holds, so callers set that field first.
        mvpPresenter.createdCourses(EnumValues.CourseStatus.合法.value,mCurrentPage);
    }

    private void initCourse() {
        mCourseLists = new LinkedList<>();
        mCourseAdapter = new CourseAdapter(mCourseLists,this,false,false,false,false);
        mCourseAdapter.setMainShow(false);
        mCourseAdapter.openLoadAnimation(1);
        mCourseAdapter.setLoadMoreView(new XLoadMoreView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mCourseAdapter.setOnLoadMoreListener(this, rcvBase);
        // Shown while the adapter holds no items, for example just after a refresh clears the list
        // or when there are no courses.
        View empty = LayoutInflater.from(this).inflate(R.layout.base_empty_data,null);
        mCourseAdapter.setEmptyView(empty);
        // A one-column grid, so the courses stack as a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this,1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mCourseAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this,R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is turned on and onRefresh is called directly, because setting the
        // refreshing state from code does not fire the refresh listener.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onDelClick(CourseModel courseModel) {

    }

    @Override
    public void onUpdateClick(CourseModel courseModel) {

    }

    @Override
    public void onUploadClick(CourseModel courseModel) {

    }

    private CourseModel checkModel;
    @Override
    public void onLayoutItemClick(final CourseModel courseModel) {
        // A course with hidden == 1 needs confirmation first, since mounting it makes it public.
        // Any other value mounts it at once.
        if (courseModel.getHidden()==1){
            CBDialogBuilder builder = new CBDialogBuilder(this);
            builder.setTouchOutSideCancelable(false)
                    .showCancelButton(true)
                    .showIcon(false)
                    .setTitle("温馨提示")
                    .setMessage("该课程处于未公开状态下，\n若发布至该频道，课程会自动设置为公开状态，确认发布吗？")
                    .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                            // Only button index 0 triggers the mount; any other button does
                            // nothing here.
                            if (whichBtn == 0) {
                                mvpPresenter.courseMount(courseModel.getGroupKey(),shopkey);
                            }
                        }
                    })
                    .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                    .create().show();
        }else {
            mvpPresenter.courseMount(courseModel.getGroupKey(),shopkey);
        }

    }
    @Override
    public void introductionSuccess(XBaseModel<CourseModel> xBaseModel) {
        super.introductionSuccess(xBaseModel);
        // checkModel must be stored before courseSettings is sent, because courseSettingsSuccess
        // reads its group key to open the next screen.
        if(xBaseModel.getCode() == 1000){
            this.checkModel = xBaseModel.getData();
            mvpPresenter.courseSettings(checkModel.getGroupKey(),checkModel.getMemberStatus(),checkModel.getJoinSwtich(),0,checkModel.getPercentage());
        }else {
            ToastUtil.show("课程详情获取失败！");

        }
    }
    @Override
    public void introductionFail(String errorStr) {
        super.introductionFail(errorStr);
        ToastUtil.show("课程详情获取失败！");
    }
    @Override
    public void courseSettingsSuccess(XBaseModel xBaseModel) {
        super.courseSettingsSuccess(xBaseModel);
        // hideLoading runs on both branches, so the loading state ends whatever the result.
        if(xBaseModel.getCode() == 1000){
            hideLoading();
            Intent intent = new Intent();
            // ShopListActivity receives pageName "itemPush" and the group key of the course stored
            // in checkModel.
            intent.putExtra("pageName","itemPush");
            intent.putExtra("groupkey",checkModel.getGroupKey());
            intent.setClass(this,ShopListActivity.class);
            startActivity(intent);
        }else {
            hideLoading();
            ToastUtil.show("公开课程失败！");
        }
    }
    @Override
    public void courseSettingsFail(String errorStr) {
        super.courseSettingsFail(errorStr);
        hideLoading();
        ToastUtil.show("公开课程失败！");
    }

    @Override
    public void createdCoursesSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        super.createdCoursesSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }
    @Override
    public void createdCoursesFail(String errorStr) {
        super.createdCoursesFail(errorStr);
        parseFail(errorStr);
    }
    @Override
    public void courseMountSuccess(XBaseModel xBaseModel) {
        super.courseMountSuccess(xBaseModel);
        if(xBaseModel.getCode()== 1000){
            ToastUtil.show("发布到频道成功！");
            // RESULT_OK tells the calling screen that a course was mounted before this one closes.
            setResult(RESULT_OK);
            finish();
        }else {
            ToastUtil.show("发布到频道失败！原因："+xBaseModel.getMessage());
        }
    }
    @Override
    public void courseMountFail(String errorStr) {
        super.courseMountFail(errorStr);
        ToastUtil.show("发布到频道失败！原因："+errorStr);
    }

    /**
     * Appends the page to the adapter instead of replacing its data, so pages add up until
     * onRefresh clears them. Example: a refresh loads page 1 with 10 items, then a load-more adds
     * page 2's items after those 10.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        if(xBaseModel.getCode() == 1000){
            srlBase.setRefreshing(false);

            mCourseAdapter.addData(xBaseModel.getData().getList());
            mCourseAdapter.notifyDataSetChanged();

            // On the last page, further load-more requests stop. Otherwise the footer is reset so
            // scrolling can ask for the next page.
            if(xBaseModel.getData().getPagination().isLastPage()){
                mCourseAdapter.loadMoreEnd();
            }else {
                mCourseAdapter.loadMoreComplete();
            }
        }else {
            ToastUtil.show("获取失败！原因："+xBaseModel.getMessage());
            srlBase.setRefreshing(false);
            // Undoes the increment from onLoadMoreRequested so a retry asks for the same page. A
            // failed page 3 leaves mCurrentPage at 2, and the next load-more asks for 3 again;
            // page 1 stays at 1.
            if (mCurrentPage > 1) {
                mCurrentPage -= 1;
            }
            mCourseAdapter.loadMoreFail();
        }
    }
    /**
     * Handles a request that failed outright, with the same page rollback and footer state as the
     * error branch of parseSuccess.
     */
    private void parseFail(String errorStr) {
        ToastUtil.show("获取失败！原因："+errorStr);
        srlBase.setRefreshing(false);
        mCourseAdapter.notifyDataSetChanged();
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        mCourseAdapter.loadMoreFail();
    }
    @Override
    public void onRefresh() {
        // The page goes back to 1 and the adapter gets a fresh empty list before loading, so a
        // refresh replaces the list instead of appending to it.
        mCurrentPage = 1;
        mCourseAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so that the next page is asked for; parseSuccess
        // or parseFail settle the number once the answer arrives.
        mCurrentPage += 1;
        loadCourseCategory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @OnClick({R.id.ib_add})
    public void onClick(View view) {
        // Only ib_add is handled: it opens CourseMidifyActivity with the "attivity_type" extra set
        // to ADD.
        switch (view.getId()) {
            case R.id.ib_add:
                Intent intent = new Intent(this, CourseMidifyActivity.class);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
                break;
        }
    }
}
