/*
 * Lists a group's courseware when type is 1, or its notes for any other type, in a paged list with
 * pull-to-refresh, load-more, delete, edit and add actions. The launching intent supplies type,
 * groupKey and courseUid. initDate builds the adapter and starts the first refresh, and loadDate
 * asks mvpPresenter for page mCurrentPage. The four presenter callbacks feed parseSuccess or
 * parseFail. mLoadingMore and mRefreshPending hold back a refresh that arrives during a load-more
 * until that page's response comes in, then reload from page 1. Deletion records the row index
 * before calling removeMedia and drops that row on a success code.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseDetailAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformationActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class WareOrNoteManageActivity extends CourseMvpActivity implements CourseDetailAdapter.CallBack,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.iv_add)
    ImageButton ivAdd;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    private CourseDetailAdapter mAdapter;
    /**
     * The page is 1-based, is raised before each load-more request and is lowered again when that
     * request fails.
     */
    private int mCurrentPage = 1;
    private static final int IMAGE_REQUEST_CODE = 101;
    /**
     * This is only the adapter's initial list, because onRefresh hands the adapter a new list, so
     * rows are always read through mAdapter.getData().
     */
    List<CourseWareModel> mDateLists;
    private String groupKey;
    /**
     * A value of 1 selects the courseware endpoint and title, and any other value, including the
     * default 0, selects notes.
     */
    private int type = 0;
    private int courseUid;
    /**
     * The value -1 means no row is waiting for deletion.
     */
    private int delIndex = -1;//要删除的条目
    /**
     * This is true from onLoadMoreRequested until that page's response has been parsed.
     */
    private boolean mLoadingMore = false;
    /**
     * This is set when onRefresh is called during a load-more, so the refresh runs only after the
     * in-flight page returns.
     */
    private boolean mRefreshPending = false;

    private UserModel userModel = UserModel.fromPrefJson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_or_note_manage);
        // Binding has to happen before initUI, because initDate uses rcvBase and srlBase.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // The extras are read before initUI because the title and the first request depend on type
        // and groupKey.
        type = getIntent().getIntExtra("type", 0);
        groupKey = getIntent().getStringExtra("groupKey");
        courseUid = getIntent().getIntExtra("courseUid", -1);
        initUI();
    }

    @Override
    protected void onRestart() {
        // Each return to this screen, for example from the add or edit screens, reloads from page
        // 1 so their changes show. The reload is deferred if a load-more is in flight.
        super.onRestart();
        //强制刷新
        onRefresh();
    }

    private void initUI() {

        // The toolbar title depends on type.
        Toolbar mToolbar = (type == 1) ? initToolBarAsHome("课件管理") : initToolBarAsHome("课程笔记管理");
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initDate();

    }

    private void loadDate() {
        if (type == 1) {
            mvpPresenter.coursesWares(groupKey, mCurrentPage);
        } else {
            mvpPresenter.coursesNotes(groupKey, mCurrentPage);
        }
    }


    /**
     * 设置数据
     */
    private void initDate() {


        // Builds the adapter and list, then starts the first load.
        mDateLists = new LinkedList<>();
        mAdapter = new CourseDetailAdapter(mDateLists, this, true, false, courseUid);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is tied to rcvBase, so scrolling to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase); // 上拉加载
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        // A grid with a span count of 1 lays the rows out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);//下拉刷新
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called explicitly to send the first request.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> response) {
        // Each callback runs the base class handling first, then the shared parser. Wares and
        // notes responses have the same shape.
        super.courseWaresSuccess(response);
        parseSuccess(response);
    }

    @Override
    public void courseWaresFail(String response) {
        super.courseWaresFail(response);
        parseFail(response);
    }

    @Override
    public void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> response) {
        super.courseNotesSuccess(response);
        parseSuccess(response);
    }

    @Override
    public void courseNotesFail(String response) {
        super.courseNotesFail(response);
        parseFail(response);
    }


    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> response) {
        // While a refresh is pending, this response belongs to a superseded load-more, so it is
        // thrown away and the list restarts from page 1.
        if (mRefreshPending) {
            runPendingRefresh();
            return;
        }
        // Only code 1000 counts as success. Any other code goes to parseFail with mLoadingMore
        // still set, so a failed load-more page is rolled back there.
        if (response.getCode() == 1000) {
            mLoadingMore = false;
            srlBase.setRefreshing(false);
            // addData appends, so after onRefresh cleared the rows, page 1 fills an empty list and
            // later pages extend it.
            mAdapter.addData(response.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page, loadMoreEnd stops further requests, and otherwise loadMoreComplete
            // re-arms load-more.
            if (response.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(response.getMessage());
        }
    }

    /**
     * Both flags are cleared before onRefresh, because onRefresh would defer again if mLoadingMore
     * were still true.
     */
    private void runPendingRefresh() {
        mLoadingMore = false;
        mRefreshPending = false;
        onRefresh();
    }

    //成功失败解析
    private void parseFail(String response) {
        // A failed load-more undoes its increment. For example, if page 3 fails, mCurrentPage goes
        // back to 2 and the next load-more asks for 3 again. A failed refresh leaves the page at
        // 1.
        if (mLoadingMore) {
            mCurrentPage = mCurrentPage - 1;
        }
        mLoadingMore = false;
        // When a refresh is waiting, the failure is not reported and the reload from page 1 starts
        // instead.
        if (mRefreshPending) {
            runPendingRefresh();
            return;
        }
        ToastUtil.show("获取失败！原因：" + response);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // loadMoreFail marks the footer as failed so the user can trigger the load again.
        mAdapter.loadMoreFail();
    }


    @Override
    public void onLayoutItemClick(CourseWareModel model) {
    }


    @Override
    public void onRefresh() {
        // Deferring here keeps a late load-more page from being appended to the freshly cleared
        // list.
        if (mLoadingMore) {
            mRefreshPending = true;
            return;
        }
        mCurrentPage = 1;
        // The rows are replaced by an empty list before the request, so the screen shows the empty
        // view until page 1 arrives.
        mAdapter.setNewData(new LinkedList<CourseWareModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request. For example, after page 1 has loaded, this asks
        // for page 2.
        mCurrentPage = mCurrentPage + 1;
        mLoadingMore = true;
        loadDate();

    }

    @Override
    public void removeMediaSuccess(XBaseModel response) {
        super.removeMediaSuccess(response);
        // The row removed is the one whose index onDelClick recorded. delIndex is reset to -1
        // afterwards so a later response cannot remove another row.
        if (response.getCode() == 1000) {
            if (delIndex >= 0) {
                mAdapter.getData().remove(delIndex);
                mAdapter.notifyItemRemoved(delIndex);
                delIndex = -1;
            } else {
                ToastUtil.show("删除失败！原因：" + response.getMessage());
            }
        } else {
            ToastUtil.show("删除失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void removeMediaFail(String response) {
        super.removeMediaFail(response);
        ToastUtil.show("删除失败！原因：" + response);
    }


    @Override
    public void onHeadImgClick(CourseWareModel model) {
        // Opens the profile of the item's author, using the item's uid.
        Intent intent = new Intent(this, PersonalInformationActivity.class);
        intent.putExtra("uid", model.getUid());
        startActivity(intent);
    }


    @Override
    public void onDelClick(final CourseWareModel model) {
        showAskDialog("您确认删除该课件/笔记吗？\r\n删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                // Work happens only when the dialog reports button index 0, and any other button
                // does nothing.
                if (which == 0) {
                    // Rows are matched by mid rather than by object identity, and the first match
                    // wins. The index is recorded before the request so removeMediaSuccess knows
                    // which row to drop.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        CourseWareModel coureseWareMode = mAdapter.getData().get(i);
                        if (model.getMid() == coureseWareMode.getMid()) {
                            delIndex = i;
                            break;
                        }
                    }
                    // The delete request is sent even when no row matched, and in that case
                    // delIndex stays at its previous value.
                    mvpPresenter.removeMedia(groupKey, model.getMediaKey());
                }
            }
        });


    }


    /**
     * 修改
     */
    @Override
    public void onUpdateClick(CourseWareModel model) {
        // Opens WareOrNoteAddActivity in EDIT mode. The item is identified by mediaKey, and the
        // same type and groupKey extras as the add paths are passed.
        Intent intent = new Intent();
        intent.setClass(this, WareOrNoteAddActivity.class);
        intent.putExtra("groupKey", groupKey);
        intent.putExtra("mediaKey", model.getMediaKey());
        intent.putExtra("type", type);
        intent.putExtra("attivity_type", EnumValues.AttivityType.EDIT);
        startActivity(intent);
    }


    private void showDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        // The view is inflated with no parent, so it has layout params only after setContentView.
        // That is why the width is read and set afterwards.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The content view is stretched to the full screen width and shown at the bottom with its
        // own window animation.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initDialogEvent(contentView);
        bottomDialog.show();

    }

    private void initDialogEvent(View view) {
        // All five options open WareOrNoteAdd2Activity in ADD mode with the same groupKey and
        // type, and they differ only in the fileType extra.
        XTextView xtvAddImg = (XTextView) view.findViewById(R.id.xtv_add_img);
        xtvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAdd2Activity.class);
                intent.putExtra("groupKey", groupKey);
                intent.putExtra("type", type);
                intent.putExtra("fileType", EnumValues.MediaType.图片.value);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);


            }
        });
        XTextView xtvAddAudio = (XTextView) view.findViewById(R.id.xtv_add_audio);
        xtvAddAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAdd2Activity.class);
                intent.putExtra("groupKey", groupKey);
                intent.putExtra("type", type);
                intent.putExtra("fileType", EnumValues.MediaType.音频.value);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
            }
        });
        XTextView xtvAddVideo = (XTextView) view.findViewById(R.id.xtv_add_video);
        xtvAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAdd2Activity.class);
                intent.putExtra("groupKey", groupKey);
                intent.putExtra("type", type);
                intent.putExtra("fileType", EnumValues.MediaType.视频.value);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
            }
        });
        XTextView xtvAddNote = (XTextView) view.findViewById(R.id.xtv_add_note);
        xtvAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAdd2Activity.class);
                intent.putExtra("groupKey", groupKey);
                intent.putExtra("type", type);
                intent.putExtra("fileType", EnumValues.MediaType.笔记.value);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
            }
        });
        XTextView xtvAddFile = (XTextView) view.findViewById(R.id.xtv_add_file);
        xtvAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAdd2Activity.class);
                intent.putExtra("groupKey", groupKey);
                intent.putExtra("type", type);
                intent.putExtra("fileType", EnumValues.MediaType.文档.value);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_add)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Both branches open WareOrNoteAddActivity in ADD mode. The notes branch also
                // passes the note fileType, while the courseware branch sends no fileType.
                if (type == 1) {

                    Intent intent = new Intent();
                    intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAddActivity.class);
                    intent.putExtra("groupKey", groupKey);
                    intent.putExtra("type", type);
                    intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WareOrNoteManageActivity.this, WareOrNoteAddActivity.class);
                    intent.putExtra("groupKey", groupKey);
                    intent.putExtra("type", type);
                    intent.putExtra("fileType", EnumValues.MediaType.笔记.value);
                    intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                    startActivity(intent);
                }
                break;
        }
    }
}
