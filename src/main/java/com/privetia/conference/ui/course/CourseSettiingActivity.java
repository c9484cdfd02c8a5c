/*
 * Shows one course's settings and lets the course owner change them. The course arrives either as
 * a JSON extra, which is then refreshed from the server by its group key, or as a bare group key
 * that is fetched directly. introductionSuccess stores the server copy in courseModel, fills the
 * texts and switches, then dataToUI loads members and shows owner-only controls when the signed-in
 * uid equals the course uid. Switch changes and values returned from ModifyActivity send settings
 * or notice requests, and their success or failure callbacks fetch the course again, so the screen
 * always redraws from server state. courseModel is the shared state every handler reads, and
 * onClick does nothing while it is null.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseMemberGridAdapter;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.goods.GoodsReviewActivity;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

/**
 * 课程设置
 */
public class CourseSettiingActivity extends CourseMvpActivity implements CourseMemberGridAdapter.CallBack, CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes given to startActivityForResult; onActivityResult switches on them to know
     * which editor returned.
     */
    private static final int NAME_REQUEST_CODE = 102;
    private static final int INTRODUCTION_REQUEST_CODE = 103;
    private static final int PERCENTAGE_REQUEST_CODE=104;//提成比例

    @Bind(R.id.rec_users)
    RecyclerView recUsers;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_notice)
    XTextView xtvNotice;
    @Bind(R.id.sw_is_invitation)
    Switch swIsInvitation;
    @Bind(R.id.sw_is_ask)
    Switch swIsAsk;
    @Bind(R.id.ll_ware)
    LinearLayout llWare;
    @Bind(R.id.ll_note)
    LinearLayout llNote;
    @Bind(R.id.sw_is_hidden)
    Switch swIsHidden;
    @Bind(R.id.xb_exit_course)
    XButton xbExitCourse;
    @Bind(R.id.ll_is_invitation)
    LinearLayout llIsInvitation;
    @Bind(R.id.ll_is_hidden)
    LinearLayout llIsHidden;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    @Bind(R.id.xtv_notice_edit)
    XTextView xtvNoticeEdit;
    @Bind(R.id.xb_end_course)
    XButton xbEndCourse;
    @Bind(R.id.xb_push_course)
    XButton xbPushCourse;
    @Bind(R.id.xtv_percentage)
    XTextView xtvPercentage;//提成比例
    @Bind(R.id.ll_percentage)
    LinearLayout llPercentage;
    @Bind(R.id.iv_question_mark)
    ImageView ivQuestionMark;//问号标志
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.ll_authorized)
    LinearLayout llAuthorized;
    @Bind(R.id.ll_review)
    LinearLayout llReview;//课程评论
    @Bind(R.id.ll_push_shop)
    LinearLayout llPushShop;//推广商品
    /**
     * Holds a copy of the first ten members; assigned only when the server returns more than ten.
     */
    List<CourseMemberModel> mMemberList;
    /**
     * Null until either the JSON extra is parsed or the first introductionSuccess arrives; every
     * request afterwards takes its group key from here.
     */
    private CourseModel courseModel;
    private CourseMemberGridAdapter mAdapter;
    private boolean IsPush = false;
    /**
     * Read once from preferences when the activity is constructed; it can be null, which dataToUI
     * checks before comparing uids.
     */
    private UserModel userModel = UserModel.fromPrefJson();
    private int percentage=0;//提成比例
    /**
     * Owner uid from the latest course detail, passed to the member adapter; stays -1 until the
     * first detail load.
     */
    private int uid=-1;
    /**
     * Records which switch changed last: 2 for invitation, 4 for ask, 3 for hidden.
     */
    private int settingType=0;//设置类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up the @Bind ids in
        // the inflated layout, and initUI must come after it since it reads those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_settiing);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    /*初始化布局*/
    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("课程设置");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The toolbar's up arrow behaves exactly like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Two entry paths: a full course as JSON under "courseModel", or only a group key under
        // "groupkey".
        String json = getIntent().getStringExtra("courseModel");
        if (!TextUtils.isEmpty(json)) {
            // The parsed model supplies the group key at once, but its fields are replaced by the
            // server copy when introductionSuccess arrives.
            courseModel = new Gson().fromJson(json, CourseModel.class);
            //根据groupKey加载课程信息
            loadIntroduction();
        } else {
            // On this path courseModel stays null until introductionSuccess, so onClick ignores
            // taps until then.
            IsPush = true;
            String groupKey = getIntent().getStringExtra("groupkey");
            mvpPresenter.introduction(groupKey);
        }
    }

    private void dataToUI() {
        // Members are requested before the null check, so the grid still fills when the user info
        // is missing and only the role-based controls are skipped.
        loadMembers();
        if(userModel==null){
            ToastUtil.show("用户信息丢失！");
            return;
        }
        // Owner check by uid: the owner gets the invitation and hidden switches, an editable
        // notice, the percentage row and the authorized, review and promote rows; members get the
        // exit button instead.
        if (userModel.getUid() == courseModel.getUid()) {
            xbExitCourse.setVisibility(View.GONE);
            llIsInvitation.setVisibility(View.VISIBLE);
            llIsHidden.setVisibility(View.VISIBLE);
            xtvNotice.setEnabled(true);
            xtvNoticeEdit.setVisibility(View.VISIBLE);
            xtvNoticeEdit.setEnabled(true);
            llNotice.setEnabled(true);
            llPercentage.setVisibility(View.VISIBLE);
            // A legal course shows the end button and an ended course shows the publish button;
            // any other status leaves both buttons in their previous visibility.
            if (courseModel.getStatus()==(EnumValues.CourseStatus.合法.value)) {
                xbPushCourse.setVisibility(View.GONE);//发布按钮
                xbEndCourse.setVisibility(View.VISIBLE);//终止课程按钮
            } else if (courseModel.getStatus()==(EnumValues.CourseStatus.已终止.value)) {
                xbPushCourse.setVisibility(View.VISIBLE);
                xbEndCourse.setVisibility(View.GONE);
            }
            llAuthorized.setVisibility(View.VISIBLE);
            llReview.setVisibility(View.VISIBLE);
            llPushShop.setVisibility(View.VISIBLE);
        } else {
            xbExitCourse.setVisibility(View.VISIBLE);//退出课程按钮
            llIsInvitation.setVisibility(View.GONE);//只有群主有邀请朋友
            llIsHidden.setVisibility(View.GONE);// 只有群主有隐藏课程
            xtvNotice.setEnabled(false);//公告 非群主使用textview
            xtvNoticeEdit.setVisibility(View.INVISIBLE);
            xtvNoticeEdit.setEnabled(false);//修改图标
            llNotice.setEnabled(false);//公告布局
            //发布按钮和终止按钮都隐藏
            xbPushCourse.setVisibility(View.GONE);
            xbEndCourse.setVisibility(View.GONE);

            llPercentage.setVisibility(View.GONE);
            llAuthorized.setVisibility(View.GONE);
            llReview.setVisibility(View.GONE);
            llPushShop.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onRestart() {
        // Runs on return from any opened screen, so edits made there, such as the name in
        // CourseMidifyActivity, appear after the reload.
        super.onRestart();
        //重新加载公告
        if (courseModel == null) {
            mvpPresenter.introduction(getIntent().getStringExtra("groupkey"));
            return;
        }
        loadIntroduction();
    }

    /**
     * Attached after the switches are first set, so showing the server state does not send a
     * settings request. showCourseInfo detaches them before each reload sets the switches.
     */
    private void initEvent() {
        swIsInvitation.setOnCheckedChangeListener(this);
        swIsAsk.setOnCheckedChangeListener(this);
        swIsHidden.setOnCheckedChangeListener(this);
    }


    /*课程详情信息*/
    private void showCourseInfo() {
        // The percentage is shown with a "%" suffix, for example 15 becomes "15%"; the percentage
        // click strips it again before editing.
        xtvPercentage.setText(courseModel.getPercentage()+"%");//提成比例
        xtvName.setText(courseModel.getTitle());
        xtvNotice.setText(courseModel.getNotice());
        // Listeners must be detached before setChecked: otherwise each reload would fire
        // onCheckedChanged, send courseSettings, whose callback fetches the course again and lands
        // back here, looping without end.
        swIsInvitation.setOnCheckedChangeListener(null);
        swIsAsk.setOnCheckedChangeListener(null);
        swIsHidden.setOnCheckedChangeListener(null);
        // Mapping to switch state: joinSwtich 1 and memberStatus 1 mean on, while hidden 0 means
        // on, so the hidden switch is on when the course is public; onCheckedChanged writes the
        // inverse values.
        swIsInvitation.setChecked(courseModel.getJoinSwtich() == 1);
        swIsAsk.setChecked(courseModel.getMemberStatus() == 1);
        swIsHidden.setChecked(courseModel.getHidden() == 0);
        initEvent();
    }

    /*加载课程成员信息*/
    private void loadMembers() {
        // Only page 1 is requested; the full list is reached through the look-all link.
        mvpPresenter.courseMembers(courseModel.getGroupKey(), 1);
    }

    /*课程详情信息*/
    private void loadIntroduction() {
        mvpPresenter.introduction(courseModel.getGroupKey());
    }

    /*初始化课程成员信息*/
    private void initMembers(List<CourseMemberModel> model,int uid) {
        // A new adapter replaces any earlier one on every members response, so repeated reloads do
        // not stack items.
        mAdapter = new CourseMemberGridAdapter(model, this,uid);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        // Five columns, so the ten-member cap fills at most two rows.
        recUsers.setLayoutManager(new GridLayoutManager(this, 5));
        recUsers.setItemAnimator(new DefaultItemAnimator());
        recUsers.setAdapter(mAdapter);
    }

    /*课程成员*/
    @Override
    public void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {
        super.courseMembersSuccess(model);
        // 1000 is the success code each callback in this class tests for; any other code shows the
        // server message.
        if (model.getCode() == 1000) {
            // Example: 23 members gives a list holding items 0 to 9; 7 members are passed through
            // unchanged.
            if(model.getData().getList().size()>10){//大于十条数据显示十个人
                mMemberList=new LinkedList<>();
                for(int i=0;i<10;i++){
                    mMemberList.add(model.getData().getList().get(i));
                }
                initMembers(mMemberList,uid);
            }else{
                initMembers(model.getData().getList(),uid);
            }
        } else {
            ToastUtil.show("成员列表获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void courseMembersFail(String msg) {
        super.courseMembersFail(msg);
        ToastUtil.show("成员列表获取失败！原因：" + msg);
    }

    /*课程详情信息*/
    @Override
    public void introductionSuccess(XBaseModel<CourseModel> model) {
        super.introductionSuccess(model);
        if (model.getCode() == 1000) {
            // The server copy replaces local edits made by the switch handlers, and uid is set
            // first because dataToUI starts the member load whose callback passes uid to the
            // adapter.
            courseModel = model.getData();
            uid=courseModel.getUid();
            // showCourseInfo runs before dataToUI so the switches are filled and listened to
            // before the role controls are shown.
            showCourseInfo();//加载页面
            dataToUI();//刷新页面ui
        } else {
            ToastUtil.show("课程详情获取失败！原因：" + model.getMessage());
        }

    }

    @Override
    public void introductionFail(String msg) {
        super.introductionFail(msg);
        ToastUtil.show("课程详情获取失败！原因：" + msg);
    }

    /*点击头像*/
    @Override
    public void onItemClick(CourseMemberModel model) {
        // Opens the tapped member's profile by uid.
        Intent intent = new Intent(this, PersonalInformation2Activity.class);
        intent.putExtra("uid", model.getUid());
        startActivity(intent);
    }

    @OnClick({R.id.xtv_qr_code, R.id.xtv_content,R.id.tv_look_all, R.id.xtv_name, R.id.xb_exit_course, R.id.xtv_ware, R.id.xtv_notice, R.id.xtv_note, R.id.xb_end_course, R.id.xb_push_course,R.id.xtv_percentage,R.id.iv_question_mark,R.id.ll_authorized,R.id.ll_review,R.id.ll_push_shop,R.id.ll_notice})
    public void onClick(View view) {
        // Taps before the first course detail arrives are dropped, since every case reads
        // courseModel.
        if (courseModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_look_all://查看全部成员
                Intent in = new Intent();
                in.putExtra("groupKey", courseModel.getGroupKey());
                in.putExtra("uid", courseModel.getUid());
                // The owner gets the editable member screen, everyone else the read-only list;
                // both receive the group key and the owner uid.
                if(userModel.getUid()==courseModel.getUid()){
                    in.setClass(this, CourseVIPActivity.class);
                    startActivity(in);
                }else{
                    in.setClass(this, CourseVIPAllActivity.class);
                    startActivity(in);
                }

                break;

            case R.id.iv_question_mark:
                // A notice-style dialog with only the confirm button, which just closes it.
                final CBDialogBuilder updateBuilder = getUpdateBuilder("提成比例");
                final Dialog dialog = updateBuilder.create();
                Button dialog_posi_btn = (Button) updateBuilder.getView(R.id.dialog_posi_btn);//确定
                Button dialog_neg_btn = (Button) updateBuilder.getView(R.id.dialog_neg_btn);//取消
                dialog_posi_btn.setText("确定");
                dialog_neg_btn.setVisibility(View.GONE);
                XTextView xtv_update_msg = (XTextView) updateBuilder.getView(R.id.xtv_update_msg);
                xtv_update_msg.setText("1、提成比例范围0%~100%；\n"+
                                        "2、创建者按比例自动提成，提成进入其个人账户；\n"+
                                        "3、该课程所有收费项目都统一使用该提成比例；\n"+
                                        "4、填写“0”表示所有收费项目不提成；\n"+
                                        "5、提成比例不影响免费项目的免费。");
                dialog_posi_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.xtv_name:
                // This local shadows the field and re-reads preferences, so a user signed in after
                // the activity started is seen here.
                UserModel userModel = UserModel.fromPrefJson();
                if (userModel == null) {
                    ToastUtil.show("用户信息丢失！");
                    return;
                }
                // The course editor opens read-only unless the signed-in user owns the course.
                EnumValues.AttivityType atd = EnumValues.AttivityType.READONLY;
                if (courseModel.getUid() == userModel.getUid()) {
                    atd = EnumValues.AttivityType.EDIT;
                }
                //跳转到课程修改页
                Intent toModify = new Intent();
                toModify.setClass(this, CourseMidifyActivity.class);
                toModify.putExtra("attivity_type", atd);
                // The course is passed as its toString() text; NAME_REQUEST_CODE has no case in
                // onActivityResult, so the changed name appears through the onRestart reload.
                toModify.putExtra("course_model", courseModel.toString());
                startActivityForResult(toModify, NAME_REQUEST_CODE);
                break;
            case R.id.ll_notice:
            case R.id.xtv_notice:
                // MULTI_TEXT_COUNT is static on ModifyActivity and the percentage case sets it to
                // 3, so it must be reset to 500 before every notice edit.
                ModifyActivity.MULTI_TEXT_COUNT = 500;
                Intent noticeIntent = new Intent();
                noticeIntent.setClass(this, ModifyActivity.class);
                noticeIntent.putExtra("FLAG_TITLE", "课程公告");
                noticeIntent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                // The editor starts with the notice as currently shown.
                noticeIntent.putExtra("FLAG_CONTENT", xtvNotice.getText());
                startActivityForResult(noticeIntent, INTRODUCTION_REQUEST_CODE);
                break;
            case R.id.xb_exit_course: //退出课程
                showAskDialog("您确认退出该课程吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        // which 0 is the confirm button; the exit request uses the uid re-read
                        // from preferences.
                        if (which == 0) {
                            mvpPresenter.courseDistach(courseModel.getGroupKey(), UserModel.fromPrefJson().getUid());
                        }
                    }
                });
                break;
            case R.id.ll_authorized:
                // Opens the authorized list for a course-type locate value with this group key and
                // an empty last argument.
                AuthorizedListActivity.navToAuthorizedList(this,EnumValues.LocateValueType.课程.value,courseModel.getGroupKey(),"");
                break;
            case R.id.ll_review://课程评论
                Intent intent=new Intent();
                intent.putExtra("groupkey",courseModel.getGroupKey());
                intent.putExtra("pageName","courseSetting");
                intent.setClass(this, GoodsReviewActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_push_shop://推广商品
                // hidden 1 means the course is not public; promoting it then needs confirmation,
                // since the dialog warns that publishing to the channel makes the course public.
                if(courseModel.getHidden()==1){
                    new CBDialogBuilder(this)
                            .setTouchOutSideCancelable(false)
                            .showCancelButton(true)
                            .showIcon(false)
                            .setTitle("温馨提示")
                            .setMessage("该课程处于未公开状态下，\n若发布至该频道，课程会自动设置为公开状态，确认发布吗？")
                            .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                                @Override
                                public void onDialogbtnClick(Context context, Dialog dialog, int isPositiveBtnClick) {
                                    if (isPositiveBtnClick == 0) {
                                        Intent intent=new Intent();

                                         // The confirmed path passes pageName "itemPush", while
                                         // the public path below passes "CourseSettiingActivity",
                                         // so ShopListActivity receives which entry was used.
                                         intent.putExtra("pageName","itemPush");
                                         intent.putExtra("groupkey",courseModel.getGroupKey());
                                         intent.setClass(CourseSettiingActivity.this, ShopListActivity.class);
                                         startActivity(intent);
                                    }
                                }
                            })
                            .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                            .create()
                            .show();
                }else{
                    Intent shopIntent=new Intent();
                    shopIntent.putExtra("pageName","CourseSettiingActivity");
                    shopIntent.putExtra("groupkey",courseModel.getGroupKey());
                    shopIntent.setClass(this, ShopListActivity.class);
                    startActivity(shopIntent);
                }
                break;
            case R.id.xtv_percentage://提成比例
                // Static limits for the number editor: at most three characters with a range of 0
                // to 100, so "100" is the longest value allowed.
                ModifyActivity.MULTI_TEXT_COUNT = 3;//可编辑三个字符
                ModifyActivity.MIN_NUMBER=0;//可设置的最小值
                ModifyActivity.MAX_NUMBER=100;//可设置最大值
                Intent percentageIntent = new Intent();
                percentageIntent.setClass(this, ModifyActivity.class);
                // getHintOrTitle gives the bare title for 1 and "请输入提成比例" as the hint for 2.
                percentageIntent.putExtra("FLAG_TITLE", getHintOrTitle("提成比例", 1));
                percentageIntent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_NUMBER);
                // Strips the suffix so "15%" is edited as "15".
                percentageIntent.putExtra("FLAG_CONTENT", xtvPercentage.getText().toString().replace("%",""));
                percentageIntent.putExtra("FLAG_HINT", getHintOrTitle("提成比例", 2));
                startActivityForResult(percentageIntent, PERCENTAGE_REQUEST_CODE);
                break;
            case R.id.xtv_content:
                Intent contentIntent =new Intent();
                contentIntent.setClass(this,ContentControllerActivity.class);
                contentIntent.putExtra("groupKey",courseModel.getGroupKey());
                startActivity(contentIntent);
                break;
            case R.id.xtv_qr_code: //点击二维码跳转
                Intent qr_intent = new Intent();
                qr_intent.setClass(this, CourseQRCodeActivity.class);
                qr_intent.putExtra("courseName",courseModel.getTitle());
                qr_intent.putExtra("groupKey",courseModel.getGroupKey());
                startActivity(qr_intent);
                break;
            case R.id.xtv_ware: //课件
                Intent warIntent = new Intent();
                warIntent.setClass(this,WareOrNoteManageActivity.class);
                warIntent.putExtra("groupKey",courseModel.getGroupKey());
                // The same management screen serves courseware (type 1) and notes (type 2), both
                // with the owner uid.
                warIntent.putExtra("type",1);
                warIntent.putExtra("courseUid",courseModel.getUid());
                startActivity(warIntent);
                break;
            case R.id.xtv_note: //笔记
                Intent noteIntent = new Intent();
                noteIntent.setClass(this,WareOrNoteManageActivity.class);
                noteIntent.putExtra("groupKey",courseModel.getGroupKey());
                noteIntent.putExtra("type",2);
                noteIntent.putExtra("courseUid",courseModel.getUid());
                startActivity(noteIntent);
                break;
            case R.id.xb_push_course: //发布
                showAskDialog("您确认发布该课程吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            // A successful republish toggles the buttons locally in
                            // courseRepublishSuccess without fetching the course again.
                            mvpPresenter.courseRepublish(courseModel.getGroupKey());
                        }
                    }
                });
                break;
            case R.id.xb_end_course: //终止课程
                showAskDialog("您确认终止该课程吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            mvpPresenter.courseTerminate(courseModel.getGroupKey());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Returns string unchanged for i 1 and the "请输入" prompt form for any other value.
     */
    private String getHintOrTitle(String string, int i) {
        switch (i) {
            case 1:
                return string;
            default:
                return String.format("请输入%s", string);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns without a result, so nothing is sent; when the result is OK,
        // data is read without a null check.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case INTRODUCTION_REQUEST_CODE: //修改课程公告
                String notice = data.getStringExtra("FLAG_CONTENT");
                // The new notice is only sent here; the text on screen changes after
                // courseNoticeSuccess reloads the course.
                mvpPresenter.courseNotice(courseModel.getGroupKey(), notice);
                break;
            case PERCENTAGE_REQUEST_CODE:
                String percentage = data.getStringExtra("FLAG_CONTENT");
                if (!TextUtils.isEmpty(percentage)) {
                    // Example: "15" parses to 15; an empty result goes to the failure toast, while
                    // a non-numeric string would throw NumberFormatException here.
                    this.percentage =Integer.valueOf(percentage);
                    courseModel.setPercentage(this.percentage);
                    // All four settings go with each request, taken from the current model, so
                    // only the percentage actually changes.
                    mvpPresenter.courseSettings(courseModel.getGroupKey(), courseModel.getMemberStatus(), courseModel.getJoinSwtich(), courseModel.getHidden(), this.percentage);
                }else{
                    ToastUtil.show("提成比例设置失败");
                }
                break;
        }

    }

    /*-----------------------------------------修改课程公告------------------------------------------*/
    @Override
    public void courseNoticeSuccess(XBaseModel model) {
        super.courseNoticeSuccess(model);
        if (model.getCode() == 1000) {
            // Reloading refreshes the notice text from the server instead of trusting the edited
            // value.
            loadIntroduction();
        } else {
            ToastUtil.show("课程公告更新失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void courseNoticeFail(String message) {
        super.courseNoticeFail(message);
        ToastUtil.show("更新失败！原因：" + message);
    }
    /*-----------------------------------------设置课程管理类型------------------------------------------*/
    @Override
    public void courseSettingsSuccess(XBaseModel model) {
        super.courseSettingsSuccess(model);
        if (model.getCode() == 1000) {
            // The course is fetched again on success and on rejection alike, so a refused change
            // makes the switches snap back to the server's values.
            mvpPresenter.introduction(courseModel.getGroupKey());
        } else {
            ToastUtil.show("设置失败！原因：" + model.getMessage());
            mvpPresenter.introduction(courseModel.getGroupKey());
        }
    }

    @Override
    public void courseSettingsFail(String message) {
        super.courseSettingsFail(message);
        // A failed request also reloads, undoing the local model change made in onCheckedChanged.
        mvpPresenter.introduction(courseModel.getGroupKey());
        ToastUtil.show("设置失败！原因：" + message);
    }
    /*-----------------------------------------成员离开课程------------------------------------------*/
    @Override
    public void courseDistachSuccess(XBaseModel model) {
        super.courseDistachSuccess(model);
        if (model.getCode() == 1000) {
            ToastUtil.show("退出课程成功");
            // The caller receives isOutCourse true with RESULT_OK before this screen closes.
            Intent intent=new Intent();
            intent.putExtra("isOutCourse",true);
            setResult(RESULT_OK,intent);
            finish();
        } else {
            ToastUtil.show("退出课程失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void courseDistachFail(String message) {
        super.courseDistachFail(message);
        ToastUtil.show("退出失败！原因：" + message);
    }
    /*-----------------------------------------群主终止课程------------------------------------------*/
    @Override
    public void courseTerminateSuccess(XBaseModel model) {
        super.courseTerminateSuccess(model);
        if (model.getCode() == 1000) {
            ToastUtil.show("终止课程成功");
            // Only the buttons are toggled; courseModel's status is not updated, so the next
            // reload shows whatever status the server reports.
            xbPushCourse.setVisibility(View.VISIBLE);
            xbEndCourse.setVisibility(View.GONE);
        } else {
            ToastUtil.show("终止课程失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void courseTerminateFail(String string) {
        super.courseTerminateFail(string);
        ToastUtil.show("终止课程失败！原因：" + string);
    }
    /*-----------------------------------------群主发布课程------------------------------------------*/
    @Override
    public void courseRepublishSuccess(XBaseModel model) {
        super.courseRepublishSuccess(model);
        if (model.getCode() == 1000) {
            ToastUtil.show("发布课程成功");
            xbPushCourse.setVisibility(View.GONE);
            xbEndCourse.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show("发布课程失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void courseRepublishFail(String string) {
        super.courseRepublishFail(string);
        ToastUtil.show("发布课程失败！原因：" + string);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_is_invitation:
                settingType=2;
                if (isChecked) {
                    courseModel.setJoinSwtich(1);
                } else {
                    courseModel.setJoinSwtich(-1);
                }
                mvpPresenter.courseSettings(courseModel.getGroupKey(), courseModel.getMemberStatus(), courseModel.getJoinSwtich(), courseModel.getHidden(), courseModel.getPercentage());
                break;
            case R.id.sw_is_ask:
                settingType=4;
                if (isChecked) {
                    courseModel.setMemberStatus(1);
                } else {
                    courseModel.setMemberStatus(-1);
                }
                mvpPresenter.courseSettings(courseModel.getGroupKey(), courseModel.getMemberStatus(), courseModel.getJoinSwtich(), courseModel.getHidden(), courseModel.getPercentage());
                break;
            case R.id.sw_is_hidden:
                settingType=3;
                if (isChecked) {
                    courseModel.setHidden(0);
                } else {
                    courseModel.setHidden(1);
                }
                mvpPresenter.courseSettings(courseModel.getGroupKey(), courseModel.getMemberStatus(), courseModel.getJoinSwtich(), courseModel.getHidden(), courseModel.getPercentage());
                break;
            default:
                break;
        }
    }
}
