/*
 * Shows a course's introduction for the groupKey taken from the fragment arguments and handles the
 * actions offered on that page. The presenter's introduction call returns through
 * introductionSuccess, which stores courseModel and fills the views through dataToUI and
 * dataToCreator. Join, collect, follow and share actions go back through the presenter. Their
 * success callbacks either request the introduction again or adjust the shown state locally.
 * Sharing opens a bottom dialog with four entries: the WeChat, Moments and Weibo entries build
 * share media on a worker thread in an AsyncTask and then call SocialApi.doShare, while the QQ
 * entry goes through the Tencent SDK, whose result arrives through onActivityResult. The fragment
 * also listens on EventBus for LoginEvent so that it reloads after a new login.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CreaterModel;
import com.privetia.conference.mvp.model.event.JoinCourseEvent;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tsy.sdk.social.PlatformConfig;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.SocialApi;
import com.tsy.sdk.social.listener.ShareListener;
import com.tsy.sdk.social.share_media.IShareMedia;
import com.tsy.sdk.social.share_media.ShareTextImageMedia;
import com.tsy.sdk.social.share_media.ShareWebMedia;
import com.zhl.cbdialog.CBDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseIntroductionFragment extends CourseMvpFragment {

    /**
     * These views are filled in by the generated ViewBinder during onCreateView and set back to
     * null in onDestroyView.
     */
    @Bind(R.id.txv_course_name)
    XTextView txvCourseName;
    @Bind(R.id.xtv_university)
    XTextView xtvUniversity;
    @Bind(R.id.xtv_look_num)
    XTextView xtvLookNum;
    @Bind(R.id.xtv_teacher)
    XTextView xtvTeacher;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;
    @Bind(R.id.txv_join_course)
    XTextView txvJoinCourse;
    @Bind(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_creator_head)
    ImageView ivCreatorHead;
    @Bind(R.id.xtv_creator_name)
    XTextView xtvCreatorName;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    @Bind(R.id.xb_is_follow)
    XTextView xbIsFollow;
    @Bind(R.id.xtv_share_count)
    XTextView xtvShareCount;
    @Bind(R.id.xtv_collection_count)
    XTextView xtvCollectionCount;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;

    /**
     * Holds the data from the last successful introduction response. It is null until the first
     * success, so the click handlers and share paths check it before use.
     */
    private CourseModel courseModel;
    /**
     * Local copy of the collection count. dataToUI seeds it from the loaded course, and the
     * collection callbacks move it up or down by one so the label changes without another fetch.
     */
    private int collectionCount;
    /**
     * Read from the arguments in onCreateView. It keys the introduction, join and share-record
     * requests and the share page URL.
     */
    private String groupKey;
    /**
     * Set by casting the host activity, so the fragment must be hosted by a
     * CourseDetailIndexActivity or onCreateView throws ClassCastException.
     */
    CourseDetailIndexActivity indexActivity;

    //share
    private Dialog shareDialog;
    /**
     * Kept after create() because the share entries are looked up through its getView.
     */
    private CBDialogBuilder cbDialogBuilder;
    private LinearLayout llWx, llFriend, llQQ, llWb;
    /**
     * The SDK instance and the listener are shared by shareToQQ and onActivityResult, so the share
     * result reaches the same listener that started the share.
     */
    private Tencent mTencent;
    private MyIUiListener myIUiListener;
    /**
     * Rebuilt on every QQ share and kept in this field afterwards.
     */
    private Bundle params;

    public CourseIntroductionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_course_introduction, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must not be null here. If the "groupKey" entry is missing, groupKey is
        // null and the introduction request gets null as its key.
        groupKey = getArguments().getString("groupKey");
        indexActivity = (CourseDetailIndexActivity) getActivity();
        // onCreateView runs again when the view is recreated while the fragment instance lives on,
        // and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //微信、qq、微博分享
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        // mSocialApi is used later by the WeChat, Moments and Weibo tasks in their onPostExecute.
        mSocialApi = SocialApi.get(getActivity());
        //qq
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID, getActivity());
        myIUiListener = new MyIUiListener();
        // The share dialog is built once for each view creation and needs getActivity() to be
        // non-null.
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load of the introduction. onResume skips its own fetch on the first resume so this
        // request is not doubled.
        mvpPresenter.introduction(groupKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView the bound view fields are null.
        ButterKnife.unbind(this);
    }

    /**
     * Lives on the fragment instance and is not reset in onDestroyView. After the view is
     * recreated, onResume therefore fetches as well as onViewCreated.
     */
    private boolean IsInitUI = false;


    @Override
    public void onResume() {
        super.onResume();
        // First resume: only the flag is set, because onViewCreated has just asked for the data.
        // Every later resume, such as returning from the creator's profile, requests the
        // introduction again.
        if (!IsInitUI) {
            IsInitUI = true;
        } else {
            mvpPresenter.introduction(groupKey);
        }
    }

    /**
     * 创建者信息
     */
    private void dataToCreator(CourseModel courseModel) {


        // Every line below reads getCreaterModel(), so the response must carry a non-null creator.
        GlideUtils.setPicIntoViewCircularStroke(ivCreatorHead, courseModel.getCreaterModel().getAvatarFilename());
        xtvCreatorName.setText(courseModel.getCreaterModel().getNickName());

        // Counts under 1000 are shown in full and larger ones are cut to whole thousands with a
        // "k+" suffix, both followed by the fans suffix. For example, 999 shows as "999" plus the
        // suffix, and 2500 becomes 2500 / 1000 = 2, shown as "2k+" plus the suffix.
        if (courseModel.getCreaterModel().getBeFollowedTotal() < 1000) {
            xtvFansCount.setText(courseModel.getCreaterModel().getBeFollowedTotal() + "粉丝");
        } else if (courseModel.getCreaterModel().getBeFollowedTotal() >= 1000) {
            xtvFansCount.setText(String.format("%sk+", (courseModel.getCreaterModel().getBeFollowedTotal() / 1000)) + "粉丝");
        }
        // The follow button is hidden when the logged-in user stored in preferences is the course
        // owner, so users cannot follow themselves.
        if (UserModel.fromPrefJson().getUid() == courseModel.getUid()) {
            xbIsFollow.setVisibility(View.GONE);
        } else {
            xbIsFollow.setVisibility(View.VISIBLE);
        }

        // Status 1 and statuses 0 and 2 each get their own label, and any other value, such as 3,
        // gets the mutual label. follow() treats 1 and 3 as already followed.
        if (courseModel.getCreaterModel().getFollowStatus() == 1) {
            xbIsFollow.setText("已关注");
        } else if (courseModel.getCreaterModel().getFollowStatus() == 2) {
            xbIsFollow.setText("关注");
        } else if (courseModel.getCreaterModel().getFollowStatus() == 0) {
            xbIsFollow.setText("关注");
        } else {
            xbIsFollow.setText("互相关注");
        }
        // When the gender is null, the compound drawables of the name view are left as they were.
        if (courseModel.getCreaterModel().getGender() != null) {
            if (courseModel.getCreaterModel().getGender() != null) {
                int sex;
                // The value is trimmed and then compared with four spellings. Only those four
                // select the male icon, and every other value, including an empty string, gets the
                // female icon.
                if (courseModel.getCreaterModel().getGender().trim().equals("男") || courseModel.getCreaterModel().getGender().trim().equals("0") || courseModel.getCreaterModel().getGender().trim().equals("male") || courseModel.getCreaterModel().getGender().trim().equals("m")) {
                    sex = R.drawable.sex_m_white;//男
                } else {
                    sex = R.drawable.sex_w_white;//女
                }
                Drawable drawableSex = ContextCompat.getDrawable(getActivity(), sex);
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSex, null);
            } else {
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }
        }
    }

    private void dataToUI() {
        // Writes the title into a static field on AppConfig so that other screens can read the
        // current group's name.
        AppConfig.GROUP_NAME = courseModel.getTitle();
        txvCourseName.setText(courseModel.getTitle());
        // Both a null and an empty university show the placeholder text. The equals call is made
        // on the literal, so a null value does not throw before the null check.
        xtvUniversity.setText(("".equals(courseModel.getUniversity()) || courseModel.getUniversity() == null) ? "暂无学校信息" : courseModel.getUniversity());

        formatNum(courseModel.getCountView(), xtvLookNum);

        xtvTeacher.setText(("".equals(courseModel.getTeacherName()) || courseModel.getTeacherName() == null) ? "暂无教师信息" : courseModel.getTeacherName());

        xtvTime.setText(DateTimeUtils.getFormatString(courseModel.getStartAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));

        xtvContent.setText(courseModel.getDescription());

        // Reseeds the local counter from the server each time the introduction loads, which
        // replaces any earlier local adjustments.
        collectionCount = courseModel.getCountCollection();
        formatNum(collectionCount, xtvCollectionCount);
        formatNum(courseModel.getCountShares(), xtvShareCount);
        // A collection id of null or 0 means the course is not collected. collection() uses the
        // same test to choose between add and cancel.
        if (courseModel.getCollectionId() == null || courseModel.getCollectionId() == 0) {
            ivCollection.setImageResource(R.drawable.collection_off);
        } else {
            ivCollection.setImageResource(R.drawable.collection_on);
        }
        // Approved members get no bottom bar. For everyone else the bar is shown, and for the
        // 已加入_审核未通过 value it is greyed out and the join button is disabled.
        if (courseModel.getIsMember() == EnumValues.CourseMemberType.已加入_通过审核.value) {
            bottomMenu.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            if (courseModel.getIsMember() == EnumValues.CourseMemberType.已加入_审核未通过.value) {
                bottomMenu.setBackgroundColor(Color.parseColor("#C0C0C0"));
                // Turning off clickability stops the join request from being sent again while this
                // state is shown.
                txvJoinCourse.setClickable(false);
                txvJoinCourse.setText("审核中...");
                txvJoinCourse.setBackgroundColor(Color.parseColor("#C0C0C0"));
            }
        }
    }


    private void initDialog() {
        // Built with neither confirm nor cancel button, so the dialog closes by a touch outside it
        // or by the dismiss in each entry's handler.
        cbDialogBuilder = new CBDialogBuilder(getActivity(), CBDialogBuilder.DIALOG_STYLE_NORMAL, 1)
                .showIcon(false)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false)
                .showConfirmButton(false)
                .setDialoglocation(11)
                .setView(R.layout.dialog_share_menu)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM).setTitle("分享");
        shareDialog = cbDialogBuilder.create();
        // The entries are found through the builder's view after create(), and all four must exist
        // in dialog_share_menu.
        llWx = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wx);
        llFriend = (LinearLayout) cbDialogBuilder.getView(R.id.ll_friend);
        llQQ = (LinearLayout) cbDialogBuilder.getView(R.id.ll_qq);
        llWb = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wb);
        // Each entry dismisses the dialog, starts its share, and records the share way on the
        // server straight away, whatever the outcome of the share itself.
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WxTask().execute();
                shareRecord(EnumValues.ShareWayType.微信.value);
            }
        });
        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WxFriendTask().execute();
                shareRecord(EnumValues.ShareWayType.朋友圈.value);
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToQQ();
                shareRecord(EnumValues.ShareWayType.QQ.value);
            }
        });
        llWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WbTask().execute();
                shareRecord(EnumValues.ShareWayType.微博.value);
            }
        });
    }


    /**
     * 记录课程的分享方式
     *
     * @param shareWayType 分享方式
     */
    private void shareRecord(int shareWayType) {
        // The success callback requests the introduction again, so the share count shown comes
        // from the server after each share.
        mvpPresenter.shareRecord(EnumValues.CollectionValueType.课程.value, groupKey, shareWayType);
    }


    @Override
    public void introductionSuccess(XBaseModel<CourseModel> courseModel) {
        // Only a code of 1000 stores and shows the data. Any other code shows a toast with the
        // server message and leaves the earlier courseModel in place.
        if (courseModel.getCode() == 1000) {
            this.courseModel = courseModel.getData();
            dataToUI();
            dataToCreator(this.courseModel);
        } else {
            ToastUtil.show("获取失败！原因：" + courseModel.getMessage());
        }
    }

    @Override
    public void introductionFail(String string) {
        ToastUtil.show("获取失败！原因：" + string);
    }

    @Override
    public void memberJoinSuccess(XBaseModel xBaseModel) {
        // On success the introduction is requested again so the bottom bar shows the new
        // membership state, and a JoinCourseEvent is posted for other EventBus subscribers.
        super.memberJoinSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            mvpPresenter.introduction(groupKey);
            EventBus.getDefault().post(new JoinCourseEvent());
        } else {
            ToastUtil.show("申请失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void memberJoinFail(String s) {
        super.memberJoinFail(s);
        ToastUtil.show("申请失败！原因：" + s);
    }

    @Override
    public void shareRecordSuccess(XBaseModel xBaseModel) {
        super.shareRecordSuccess(xBaseModel);
        // The introduction is requested again after any response, whatever its code.
        mvpPresenter.introduction(groupKey);
    }

    @Override
    public void shareRecordFail(String s) {
        super.shareRecordFail(s);

    }

    @OnClick({R.id.ll_share, R.id.ll_collection, R.id.txv_join_course, R.id.iv_creator_head, R.id.xb_is_follow, R.id.xtv_creator_name})
    public void onClick(View view) {
        // Share, collection, join and follow clicks require a login check to pass first. Opening
        // the creator's profile does not.
        switch (view.getId()) {
            case R.id.ll_share:
                if (LoginUtil.checkLogin(getActivity())) {
                    shareDialog.show();
                }
                break;
            case R.id.ll_collection:
                if (LoginUtil.checkLogin(getActivity())) {
                    collection();
                }
                break;
            case R.id.txv_join_course:
                if (LoginUtil.checkLogin(getActivity())) {
                    mvpPresenter.memberJoin(groupKey);
                }
                break;
            // Does nothing until courseModel has loaded. The course's uid is passed as the
            // profile's "uid".
            case R.id.iv_creator_head:
            case R.id.xtv_creator_name:
                if (courseModel != null) {
                    Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
                    intent.putExtra("uid", courseModel.getUid());
                    startActivity(intent);
                }
                break;
            case R.id.xb_is_follow:
                if (com.privetia.conference.utils.LoginUtil.checkLogin(getActivity())) {
                    follow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the collection: with no collection id it adds one for this course's groupKey, and
     * otherwise it cancels by the stored id. A click made before the first load does nothing.
     */
    private void collection() {
        if (courseModel != null) {
            if (courseModel.getCollectionId() == null || courseModel.getCollectionId() == 0) {
                mvpPresenter.collectionAdd(EnumValues.CollectionValueType.课程.value, courseModel.getGroupKey());
            } else {
                mvpPresenter.collectionCancel(courseModel.getCollectionId());
            }
        }
    }

    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> xBaseModel) {
        super.collectionAddSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            // The count is updated locally from the last loaded count rather than refetched.
            courseModel.setCollectionId(xBaseModel.getData().getCollectionId());
            // Pre-increment, so the new count is both stored and shown. For example, 999 becomes
            // 1000 and is shown as "1k+".
            formatNum(++collectionCount, xtvCollectionCount);
            ivCollection.setImageResource(R.drawable.collection_on);
            ToastUtil.show("收藏成功！");
        } else {
            ToastUtil.show("收藏失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void collectionAddFail(String s) {
        super.collectionAddFail(s);
        ToastUtil.show("收藏失败！原因：" + s);
    }

    @Override
    public void collectionCancelSuccess(XBaseModel xBaseModel) {
        super.collectionCancelSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            // Setting the id to 0 makes the next collection tap take the add path. The count is
            // pre-decremented, so 1000 becomes 999 and is shown in full.
            courseModel.setCollectionId(0);
            formatNum(--collectionCount, xtvCollectionCount);
            ivCollection.setImageResource(R.drawable.collection_off);
            ToastUtil.show("取消收藏成功！");
        } else {
            ToastUtil.show("取消收藏失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String s) {
        super.collectionCancelFail(s);
        ToastUtil.show("取消收藏失败！原因：" + s);
    }

    @Override
    public void followAddSuccess(XBaseModel xBaseModel) {
        super.followAddSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            // Follow changes are not applied locally. The introduction is requested again so the
            // label and fan count come from the server.
            mvpPresenter.introduction(courseModel.getGroupKey());
        } else {
            ToastUtil.show("关注失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void followAddFail(String s) {
        super.followAddFail(s);
        ToastUtil.show("关注失败！原因：" + s);
    }

    @Override
    public void followCancelSuccess(XBaseModel xBaseModel) {
        super.followCancelSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            mvpPresenter.introduction(courseModel.getGroupKey());
        } else {
            ToastUtil.show("取消关注失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void followCancelFail(String s) {
        super.followCancelFail(s);
        ToastUtil.show("取消关注失败！原因：" + s);
    }

    private void follow() {
        if (courseModel != null) {
            // Statuses 1 and 3 ask for confirmation first and cancel the follow only when button 0
            // is pressed. Any other status follows straight away without a dialog.
            if (courseModel.getCreaterModel().getFollowStatus() == 1 || courseModel.getCreaterModel().getFollowStatus() == 3) {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        // Button index 0 confirms.
                        if (whichBtn == 0) {
                            mvpPresenter.followCancel(courseModel.getUid());
                        }
                    }
                });
            } else {
                mvpPresenter.followAdd(courseModel.getUid());
            }
        }
    }

    /**
     * Applies the same label mapping as dataToCreator, but here the fan count is shown without the
     * fans suffix. For example, 1500 shows as "1k+".
     */
    private void showViewByFollowStatus(CreaterModel createrModel) {
        if (createrModel.getBeFollowedTotal() < 1000) {
            xtvFansCount.setText("" + createrModel.getBeFollowedTotal());
        } else if (createrModel.getBeFollowedTotal() >= 1000) {
            xtvFansCount.setText(String.format("%sk+", (createrModel.getBeFollowedTotal() / 1000)));
        }
        if (createrModel.getFollowStatus() == 1) {
            xbIsFollow.setText("已关注");
        } else if (createrModel.getFollowStatus() == 2) {
            xbIsFollow.setText("关注");
        } else if (createrModel.getFollowStatus() == 0) {
            xbIsFollow.setText("关注");
        } else {
            xbIsFollow.setText("互相关注");
        }
    }


    //分享到QQ
    private void shareToQQ() {
        // Without loaded data there is no title, summary or cover to share, so the method stops
        // after a toast.
        if (courseModel == null) {
            ToastUtil.show("分享信息获取失败");
            return;
        }
        // The bundle keys are the ones read by the Tencent SDK's shareToQQ. The target URL is the
        // same share page, keyed by groupKey, that the other share paths use.
        params = new Bundle();
        params.putInt("req_type", 1);// 设置分享的类型
        params.putString("title", courseModel.getTitle());// 标题
        params.putString("summary", courseModel.getDescription());
        String temp = "http://share-host.example/share/index.html?groupkey=" + groupKey;
        params.putString("targetUrl", temp);// 内容地址
        params.putString("imageUrl", courseModel.getCoverFilename());// 网络图标地址
        params.putString("cflag", "其它附加功能");
        // mActivity is inherited from the base fragment. The result of the share reaches
        // myIUiListener through onActivityResult.
        mTencent.shareToQQ(mActivity, params, myIUiListener);
    }

    /**
     * inum must not be null because it is unboxed for the comparison. Integer division drops the
     * remainder, so 23456 shows as "23k+" and 1000 shows as "1k+".
     */
    private void formatNum(Integer inum, XTextView xTextView) {
        if (inum < 1000) {
            xTextView.setText(inum + "");
        } else if (inum >= 1000) {
            xTextView.setText(String.format("%sk+", (inum / 1000)));
        }
    }

    /**
     * 重新登录后刷新界面
     */
    @Subscribe
    public void getEventBus(LoginEvent loginEvent) {
        // After a new login the presenter's service is refreshed before the reload, and the reload
        // runs only when groupKey is neither null nor empty.
        if (loginEvent != null) {
            mvpPresenter.refreshService();
            if (groupKey != null && !"".equals(groupKey)) {
                mvpPresenter.introduction(groupKey);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the Tencent SDK so that a QQ share started here can
        // report to myIUiListener. The listed request and result codes are also passed to
        // handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, myIUiListener);
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, myIUiListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration made in onCreateView lasts until here, so a LoginEvent can still arrive
        // between onDestroyView and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //qq分享回调 接口监听器
    class MyIUiListener implements IUiListener {
        /**
         * A completed QQ share is silent, while an error or a cancel is shown as a toast.
         */
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.show("分享失败：" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消分享");
        }
    }


    /**
     * Builds the Moments web share on a worker thread because the thumbnail bitmap is fetched from
     * the cover URL, then shares it on the main thread in onPostExecute. The media object travels
     * between the two steps in the shareMedia field, not in the task result.
     */
    class WxFriendTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareWebMedia();
            if (courseModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(courseModel.getCoverFilename(), 50, 50));
                ((ShareWebMedia) shareMedia).setTitle(courseModel.getTitle());
                // Descriptions of up to 32 characters are kept whole, and longer ones are cut to
                // their first 30 characters. For example, a 40-character description is shared as
                // 30 characters, while one of 31 or 32 characters is kept whole.
                if (courseModel.getDescription().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl("http://share-host.example/share/index.html?groupkey=" + groupKey);
            }
            // The return value is not used, because onPostExecute reads shareMedia instead.
            return null;

        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread after doInBackground and shares to the WEIXIN_CIRCLE platform. A
         * completed share is silent.
         */
        @Override
        protected void onPostExecute(String replyList) {
            mSocialApi.doShare(getActivity(), PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {

                @Override
                public void onError(PlatformType platformType, String errorMsg) {
                    ToastUtil.show("分享失败：" + errorMsg);
                }

                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }
    }

    /**
     * The same flow as WxFriendTask, but it shares to the WEIXIN platform and fetches a 100×100
     * thumbnail instead of 50×50. It uses the same description rule, so a 33-character description
     * is cut to its first 30 characters.
     */
    class WxTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareWebMedia();
            if (courseModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(courseModel.getCoverFilename(), 100, 100));
                ((ShareWebMedia) shareMedia).setTitle(courseModel.getTitle());
                if (courseModel.getDescription().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl("http://share-host.example/share/index.html?groupkey=" + groupKey);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String replyList) {
            mSocialApi.doShare(getActivity(), PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String errorMsg) {
                    ToastUtil.show("分享失败：" + errorMsg);
                }

                @Override
                public void onComplete(PlatformType platformType) {

                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }
    }

    /**
     * Shares to Weibo as text-image media: the text is the share page URL for groupKey, and the
     * image is the course cover fetched at 400×300 on the worker thread. onPostExecute then calls
     * doShare with SINA_WB.
     */
    class WbTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareTextImageMedia();
            if (courseModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                shareMedia = new ShareTextImageMedia();
                ((ShareTextImageMedia) shareMedia).setText("http://share-host.example/share/index.html?groupkey=" + groupKey);
                ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(courseModel.getCoverFilename(), 400, 300));
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String replyList) {
            mSocialApi.doShare(getActivity(), PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String errorMsg) {
                    ToastUtil.show("分享失败：" + errorMsg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }
    }

    /**
     * Set in onCreateView and used by each share task's onPostExecute.
     */
    private SocialApi mSocialApi;
}
