/*
 * Shows a paged, pull-to-refresh list of courses whose source depends on the category_id extra:
 * each negative code picks a fixed mode (recommended, personal, new, hot or a shop's courses) and
 * any other value loads that category. initUI maps the code to activityType. That value then picks
 * the adapter flags in initCourse and the presenter request in loadCourseCategory. Every list
 * reply goes through parseSuccess or parseFail, which share mCurrentPage with onRefresh and
 * onLoadMoreRequested. Row actions set clickType and checkModel before calling introduction, so
 * its success and fail callbacks know which action a reply belongs to.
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
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 分类课程列表
 */
public class CourseActivity extends CourseMvpActivity implements CourseAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.ib_add)
    ImageButton ibAdd;

    CourseAdapter mCourseAdapter;
    /**
     * Backing list given to the adapter. onRefresh swaps the adapter's data for a new LinkedList,
     * so after the first refresh the adapter no longer uses this object.
     */
    List<CourseModel> mCourseLists;
    private String categoryName;
    private int categoryId;
    /**
     * Set from category_id in initUI: 0 means a real category, and -6 is folded into -2.
     */
    private int activityType = 0;
    /**
     * One-based number of the last requested page; parseFail steps it back so that a failed page
     * is requested again.
     */
    private int mCurrentPage = 1;

    private static final int UPDATE_COURSE_REQUEST_CODE = 100;
    private static final int COURSE_DETAIL_REQUEST_CODE = 101;
    private static final int COURSE_ADD_REQUEST_CODE = 102;
    /**
     * Tags the pending introduction request: 1 comes from the upload button, 2 from the edit
     * button, 3 from a return from the detail screen and 4 from a return from the edit screen.
     */
    private int clickType;
    /**
     * The course that a dialog or pending request acts on; the delete dialog, the activity results
     * and the publish steps all read it later.
     */
    private CourseModel checkModel;
    private String shopkey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        //设置状态栏文字颜色及图标为深色
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        // A missing extra gives -1, which selects the recommended-courses mode.
        categoryId = getIntent().getIntExtra("category_id", -1);
        //所有课程页面，-1为专辑化的推荐课程,-2为个人课程列表，-3为新课推荐，-4为热门推荐，-5为店铺课程列表，-6为立即新增
        // 0+为每个分类
        if (categoryId == -1) {
            activityType = -1;
        } else if (categoryId == -2) {
            activityType = -2;
            ibAdd.setVisibility(View.VISIBLE);
        } else if (categoryId == -3) {
            activityType = -3;
        } else if (categoryId == -4) {
            activityType = -4;
        } else if (categoryId == -5) {
            activityType = -5;
            shopkey = getIntent().getStringExtra("shopkey");
            ibAdd.setVisibility(View.VISIBLE);
        }else if (categoryId == -6) {
            activityType = -2;
            ibAdd.setVisibility(View.VISIBLE);
            ibAdd.performClick();
        }

        categoryName = getIntent().getStringExtra("category_name");
        Toolbar toolbar = initToolBarAsHome(categoryName);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//设置actionBar不显示的去
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initCourse starts the first load, so it must run after activityType and shopkey are set.
        initCourse();
    }

    /**
     * 请求课程数据将各类型的数据拉取都转到这边处理
     */
    private void loadCourseCategory() {
        // Each mode calls a different presenter request with mCurrentPage; the recommended, new
        // and hot requests also pass 20.
        if(activityType == -1){
            mvpPresenter.coursesRecommend(20,mCurrentPage);//专辑下的推荐课程
        }else if(activityType == 0){
            mvpPresenter.coursesCategory(categoryId,mCurrentPage);//分类，每个课程的分类数据拉取
        }else if(activityType == -2){
            mvpPresenter.userCourses(mCurrentPage);//个人课程列表
        }else if(activityType == -3){
            mvpPresenter.newCoursesRecommend(20,mCurrentPage);//新课推荐
        }else if(activityType == -4){
            mvpPresenter.hotCoursesRecommend(20,mCurrentPage);//热门推荐
        }else if(activityType == -5){
            mvpPresenter.shopCourses(shopkey,mCurrentPage);//店铺课程列表
        }
    }

    private void initCourse() {
        mCourseLists = new LinkedList<>();
        // Shop mode and personal mode each get their own adapter flags and extra setting; every
        // other mode uses all-false flags with setMainShow(false).
        if(activityType == -5){
         mCourseAdapter = new CourseAdapter(mCourseLists, this,true,true,true,false);//店铺列表是最特殊的
            mCourseAdapter.setMineShowUpdate(true);
        }else if(activityType == -2){
            mCourseAdapter = new CourseAdapter(mCourseLists, this,true,false,true,true);
            mCourseAdapter.setPageName("myCourse");
        }else {
            mCourseAdapter = new CourseAdapter(mCourseLists, this,false,false,false,false);
            mCourseAdapter.setMainShow(false);
        }

        mCourseAdapter.openLoadAnimation(1);
        mCourseAdapter.setLoadMoreView(new XLoadMoreView());
        // Registers this activity for load-more on rcvBase, so reaching the list's end calls
        // onLoadMoreRequested.
        mCourseAdapter.setOnLoadMoreListener(this, rcvBase);
        View inflate = LayoutInflater.from(this).inflate(R.layout.base_empty_data, null);
        mCourseAdapter.setEmptyView(inflate);
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mCourseAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(CourseActivity.this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not fire the listener, so onRefresh
        // is called directly to load page 1.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    /**
     * 回调处理点击
     * @param courseModel
     */
    @Override
    public void onLayoutItemClick(CourseModel courseModel) {
        // Rows in shop mode open nothing. Other modes store the row and set clickType 3, so a
        // RESULT_OK from the detail screen reloads that one course and replaces its row.
        if (activityType != -5) {
            clickType = 3;
            checkModel = courseModel;
            Intent intent = new Intent();
            intent.putExtra("groupKey",courseModel.getGroupKey());
            intent.setClass(this, CourseDetailIndexActivity.class);
            startActivityForResult(intent, COURSE_DETAIL_REQUEST_CODE);
        }
    }

    /**
     * 删除按钮
     * @param courseModel
     */
    @Override
    public void onDelClick(CourseModel courseModel) {
        if (activityType == -5) {
            checkModel = courseModel;
            // The confirm button (branch 0) sends the unmount request for checkModel's group key;
            // any other button value does nothing here.
            showAskDialog("你确定删除此课程吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int isPositiveBtnClick) {
                    switch (isPositiveBtnClick) {
                        case 0: //confirm button click
                            mvpPresenter.usershopUmount(checkModel.getGroupKey());
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onUpdateClick(CourseModel courseModel) {
        if (activityType == -2 || activityType == -5) {
            clickType = 2;
            checkModel = courseModel;
            // Loads the full course first; introductionSuccess with clickType 2 then opens the
            // edit screen from that reply.
            mvpPresenter.introduction(courseModel.getGroupKey());//1.获取个人课程简介
        }
    }

    /**
     * 上架按钮
     *
     * @param courseModel
     */
    @Override
    public void onUploadClick(CourseModel courseModel) {
        // Personal mode only. Unlike the edit path, checkModel is taken later from the reply, not
        // from the tapped row.
        if (activityType == -2) {
            showLoading();
            clickType = 1;
            mvpPresenter.introduction(courseModel.getGroupKey());//1.获取个人课程简介
        }
    }

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> model) {
        super.introductionSuccess(model);
        hideLoading();
        // Only code 1000 counts as success; any other code shows a toast chosen by clickType.
        if (model.getCode() == 1000) {
            if (clickType == 2) {//编辑
                UserModel userModel = UserModel.fromPrefJson();
                if(userModel == null){
                    ToastUtil.show("用户信息丢失！");
                    return;
                }
                EnumValues.AttivityType attivityType = EnumValues.AttivityType.READONLY;
                // The edit screen opens in EDIT mode only when the course's uid equals the stored
                // user's uid; otherwise it opens READONLY.
                if (model.getData().getUid() == userModel.getUid()) {//判断是个人课程才是可编辑的
                    attivityType = EnumValues.AttivityType.EDIT;
                }
                Intent intent = new Intent();
                intent.setClass(this, CourseMidifyActivity.class);
                intent.putExtra("attivity_type", attivityType);
                intent.putExtra("course_model", model.getData().toString());
                startActivityForResult(intent, UPDATE_COURSE_REQUEST_CODE);//更新完之后就刷新下列表

            } else if (clickType == 1) {//上架
                checkModel = model.getData();
                // A course with hidden set to 1 first asks for confirmation in a dialog; any other
                // value opens the shop list at once. Both paths send pageName itemPush and a
                // lowercase groupkey extra.
                if (checkModel.getHidden() == 1) {//隐藏
                    Dialog myDialog = new CBDialogBuilder(this)
                            .setTouchOutSideCancelable(false)
                            .showCancelButton(true)
                            .showIcon(false)
                            .setTitle("温馨提示")
                            .setMessage("该课程处于未公开状态下，\n" +
                                    "若发布至频道，课程会自动设置为公开状态，确认发布吗？")
                            .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                                @Override
                                public void onDialogbtnClick(Context context, Dialog dialog, int isPositiveBtnClick) {
                                    switch (isPositiveBtnClick) {
                                        case 0: //confirm button click
                                        {
                                            Intent intent = new Intent();
                                            intent.putExtra("pageName", "itemPush");
                                            intent.putExtra("groupkey", checkModel.getGroupKey());
                                            intent.setClass(CourseActivity.this, ShopListActivity.class);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            })
                            .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                            .create();
                    myDialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pageName", "itemPush");
                    intent.putExtra("groupkey", checkModel.getGroupKey());
                    intent.setClass(CourseActivity.this, ShopListActivity.class);
                    startActivity(intent);
                }
            }else if(clickType == 3 || clickType == 4){
                // replaceAll finds the old row by equals against checkModel and puts in the fresh
                // copy; if no element matches, the list stays unchanged.
                Collections.replaceAll(mCourseAdapter.getData(), checkModel, model.getData());
                mCourseAdapter.notifyDataSetChanged();
            }
        } else {
            if (clickType == 2||clickType == 3||clickType == 4) {
                ToastUtil.show("列表数据刷新失败");
            } else if (clickType == 1) {
                ToastUtil.show("课程信息获取失败");
            }
        }
    }

    //公开课程
    @Override
    public void courseSettingsSuccess(XBaseModel model){
        super.courseSettingsSuccess(model);
        // On code 1000 this opens the shop list for checkModel, as the publish step does; any
        // other code only shows a toast.
        if(model.getCode() == 1000){
            hideLoading();
            Intent intent = new Intent();
            intent.putExtra("pageName", "itemPush");
            intent.putExtra("groupkey", checkModel.getGroupKey());
            intent.setClass(CourseActivity.this, ShopListActivity.class);
            startActivity(intent);
        }else{
            hideLoading();
            ToastUtil.show("公开课程失败！");
        }

    }
    @Override
    public void courseSettingsFail(String errorEvent){
        super.courseSettingsFail(errorEvent);
        hideLoading();
        ToastUtil.show("公开课程失败！");
    }

    @Override
    public void introductionFail(String errorEvent) {
        super.introductionFail(errorEvent);
        hideLoading();
        // Failures from a detail return (3) or an upload (1) show a toast; other clickType values
        // only hide the loading view.
        if (clickType == 2 || clickType == 3) {
            ToastUtil.show("列表数据刷新失败");
        } else if (clickType == 1) {
            ToastUtil.show("课程信息获取失败");
        }
    }

    @Override
    public void courseViewSuccess(XBaseModel model) {//课程浏览
        super.courseViewSuccess(model);

    }

    @Override
    public void courseViewFail(String errorEvent) {
        super.courseViewFail(errorEvent);
    }

    /**
     * Each of the six list success and six fail callbacks calls the superclass handler and then
     * parseSuccess or parseFail, so every mode shares one paging path.
     */
    @Override
    public void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.coursesCategorySuccess(model);
        parseSuccess(model);
    }

    @Override
    public void coursesCategoryFail(String errorEvent) {
        super.coursesCategoryFail(errorEvent);
        parseFail(errorEvent);
    }

    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.coursesRecommendSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void coursesRecommendFail(String errorEvent) {
        super.coursesRecommendFail(errorEvent);
        parseFail(errorEvent);
    }

    @Override
    public void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.newCoursesSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void newCoursesFail(String errorEvent) {
        super.newCoursesFail(errorEvent);
        parseFail(errorEvent);
    }

    @Override
    public void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.hotCoursesSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void hotCoursesFail(String errorEvent) {
        super.hotCoursesFail(errorEvent);
        parseFail(errorEvent);
    }

    @Override
    public void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.userCoursesSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void userCoursesFail(String errorEvent) {
        super.userCoursesFail(errorEvent);
        parseFail(errorEvent);
    }

    @Override
    public void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.shopCoursesSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void shopCoursesFail(String errorEvent) {
        super.shopCoursesFail(errorEvent);
        parseFail(errorEvent);
    }

    @Override
    public void usershopUmountSuccess(XBaseModel model) {
        super.usershopUmountSuccess(model);
        if (model.getCode() == 1000) {
            ToastUtil.show("删除成功！");
            List<CourseModel> data = mCourseAdapter.getData();
            // Removes the first row with the same group key. The break right after remove stops
            // the for-each from going on over the changed list, which would throw
            // ConcurrentModificationException.
            for (CourseModel model1 : data) {
                if (model1.getGroupKey().equals(checkModel.getGroupKey())) {
                    data.remove(model1);
                    break;
                }
            }
            mCourseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void usershopUmountFail(String errorEvent) {
        super.usershopUmountFail(errorEvent);
        ToastUtil.show("删除失败！原因：" + errorEvent);
    }

    /**
     * Appends the page to what is already shown. isLastPage makes loadMoreEnd stop further
     * load-more requests, while loadMoreComplete lets the next one fire. A non-1000 code is
     * handled like a failed request.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseModel>> model) {
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Rows are added, not replaced. onRefresh empties the list first, so page 1 lands on
            // an empty list and page 2 is appended after it.
            mCourseAdapter.addData(model.getData().getList());
            mCourseAdapter.notifyDataSetChanged();
            if (model.getData().getPagination().isLastPage()) {
                mCourseAdapter.loadMoreEnd();
            } else {
                mCourseAdapter.loadMoreComplete();
            }

        } else {
            parseFail(model.getMessage());
        }
    }

    private void parseFail(String errorEvent) {
        ToastUtil.show("获取失败！原因：" + errorEvent);
        // For example, if a load-more for page 3 fails, mCurrentPage goes back to 2 and the next
        // load-more asks for page 3 again; a failed page 1 stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage = mCurrentPage - 1;
        }
        srlBase.setRefreshing(false);
        mCourseAdapter.notifyDataSetChanged();
        // Puts the load-more footer into its failed state, so loading can be tried again.
        mCourseAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the adapter before requesting, so a refresh never appends
        // to old rows.
        mCurrentPage = 1;
        mCourseAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request; parseFail undoes the increment if the page fails.
        mCurrentPage = mCurrentPage + 1;
        loadCourseCategory();
    }

    @OnClick(R.id.ib_add)
    public void onClick(View view) {
        // In personal mode the add screen starts without asking for a result. In shop mode
        // CreatedCoursesActivity is started for a result, and a RESULT_OK refreshes the list.
        if (view.getId() == R.id.ib_add) {
            //新增
            if (activityType == -2) {
                Intent intent = new Intent(this, CourseMidifyActivity.class);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
            } else if (activityType == -5) {
                Intent intent = new Intent(this, CreatedCoursesActivity.class);
                intent.putExtra("shopkey",shopkey);
                startActivityForResult(intent, COURSE_ADD_REQUEST_CODE);//更新完之后就刷新下列表
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts. A detail return reloads checkModel with clickType still 3, an
        // update return first sets clickType to 4, and an add return reloads the whole list.
        if (resultCode == RESULT_OK) {
            if (requestCode == COURSE_DETAIL_REQUEST_CODE) {
                showLoading();
                mvpPresenter.introduction(checkModel.getGroupKey());
            } else if (requestCode == UPDATE_COURSE_REQUEST_CODE) {
                showLoading();
                clickType = 4;
                mvpPresenter.introduction(checkModel.getGroupKey());
            } else if (requestCode == COURSE_ADD_REQUEST_CODE) {
                onRefresh();//刷新
            }
        }
    }
}
