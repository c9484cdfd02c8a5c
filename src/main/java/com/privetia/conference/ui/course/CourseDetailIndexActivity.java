/*
 * Shows one course's detail screen: a banner, five pager tabs (introduction, notes, courseware,
 * tests, other) and buttons for settings, adding content and sharing. The course key comes from
 * the launch intent or a deep-link URI, and without it the screen closes at once. The presenter's
 * introduction call loads the course, and introductionSuccess stores it in courseModel, which then
 * drives the banner image, button visibility, the clickStatus flag and the share content. That
 * load runs again on restart, after a JoinCourseEvent and after a LoginEvent. Sharing goes through
 * a bottom dialog, either to SocialApi platforms through AsyncTasks or to QQ through the Tencent
 * SDK.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.event.JoinCourseEvent;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.goods.GoodsBaseFragment;
import com.privetia.conference.ui.push.PushListActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.StatusBarUtils;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailIndexActivity extends CourseMvpActivity implements ViewPager.OnPageChangeListener {

    private static final int PUSH_REQUEST_CODE = 100;
    /**
     * Request code for the course settings screen; onActivityResult checks it to decide whether
     * this screen should close.
     */
    private static final int OUT_COURSE_REQUEST_CODE = 101;

    @Bind(R.id.iv_course_index_banner)
    ImageView ivCourseIndexBanner;
    @Bind(R.id.pager_course_detail)
    PagerSlidingTabStrip pagerCourseDetail;
    @Bind(R.id.vp_detail_course)
    XViewPager vpDetailCourse;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_add)
    ImageButton ibAdd;
    /**
     * Null until the first successful introduction load. While it is null, onPageSelected leaves
     * the add button as it is and every share path shows a toast instead of sharing.
     */
    private CourseModel courseModel;
    private GoodsBaseFragment wareFragment;
    private GoodsBaseFragment testFragment;
    private GoodsBaseFragment noteFragment;
    private GoodsBaseFragment otherFragment;
    private CourseIntroductionFragment introductionFragment;
    private CourseNoteFragment courseNoteFragment;
    /**
     * Holds the pager pages in tab order; MyPagerAdapter titles them by index, so the order must
     * match TITLES.
     */
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter pagerAdapter;
    /**
     * Course key from the intent extra or the URI query; passed to the presenter, to each tab
     * fragment and into every share link.
     */
    private String groupKey;
    //当前用户是否为课程创建者或已通过审核的成员
    public static boolean clickStatus = false;
    //分享弹窗
    private Dialog shareDialog;
    /**
     * Kept after create() because initDialog fetches the share row views from it.
     */
    private CBDialogBuilder cbDialogBuilder;
    //各个分享平台
    private LinearLayout llWx;
    private LinearLayout llFriend;
    private LinearLayout llQQ;
    private LinearLayout llWb;

    /**
     * Handles the WEIXIN, WEIXIN_CIRCLE and SINA_WB shares started by the three AsyncTasks.
     */
    private SocialApi mSocialApi;

    /**
     * Handles QQ sharing separately from SocialApi and reports through myIUiListener.
     */
    private Tencent mTencent;
    private MyIUiListener myIUiListener;

    private Bundle params;

    /**
     * Read from the launch intent and false when the extra is absent.
     */
    private boolean isCreate = false;

    /**
     * Tab index stored by the add button, 1 to 4; it is not reset when tab 0 is active.
     */
    private int postion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_index);
        // Binding has to come before initUI, which touches the bound views.
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //分享初始化
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        // mSocialApi serves the three AsyncTask shares; mTencent and myIUiListener serve
        // shareToQQ.
        mSocialApi = SocialApi.get(this);
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID, this);
        myIUiListener = new MyIUiListener();

        // initUI can call finish() and return early when the course key is missing; initDialog
        // still runs after it.
        initUI();
        initDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Paired with the guarded registration in onCreate, so events stop reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Every back exit, including the toolbar arrow that routes here, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void initUI() {
        // The intent extra gives the key first. A data URI, when present, overrides it with its
        // 'groupkey' query parameter, which is null when that parameter is absent.
        groupKey = getIntent().getStringExtra("groupKey");
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        Uri uri = getIntent().getData();
        if (uri != null) {
            groupKey = uri.getQueryParameter("groupkey");
        }

        // Settings stay unclickable until introductionSuccess enables them, so courseModel is
        // already set when the settings click reads it.
        ibSetting.setClickable(false);

        // The status bar was made transparent in onCreate, so the toolbar is pushed down by its
        // height. mutate() gives this background its own state before the alpha drops to 0, so
        // other users of the same drawable keep their opacity.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        toolbar.getBackground().mutate().setAlpha(0);
        Toolbar toolbar = initToolBarAsHome("");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_gray);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With a key, the add button starts hidden because the pager opens on tab 0, the course
        // load starts and the tabs are built. Without one the screen shows a toast and finishes,
        // and the banner sizing below is skipped.
        if (!TextUtils.isEmpty(groupKey)) {
            ibAdd.setVisibility(View.GONE);
            mvpPresenter.introduction(groupKey);
            initTabView();
        } else {
            ToastUtil.show("课程信息丢失！");
            finish();
            return;
        }
        //初始化课程banner的长和宽
        WindowManager manager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams bannerParams = ivCourseIndexBanner.getLayoutParams();
        bannerParams.width = dm.widthPixels;
        // Height keeps a 645:1125 ratio to the screen width; for example, 1080 px wide gives
        // 1080*645/1125 = 619 px after integer division.
        bannerParams.height = dm.widthPixels * 645 / 1125;
        ivCourseIndexBanner.setLayoutParams(bannerParams);


    }

    /**
     * getFragments has to fill mFragments before the adapter is built. The pager reports tab
     * changes to onPageSelected, and the tab strip takes its titles from the adapter.
     */
    private void initTabView() {
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetailCourse.setAdapter(pagerAdapter);
        vpDetailCourse.addOnPageChangeListener(this);
        pagerCourseDetail.setViewPager(vpDetailCourse);
    }

    /**
     * Builds the share dialog once per activity. Each platform row dismisses it first and then
     * starts its own share path.
     */
    private void initDialog() {
        cbDialogBuilder = new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 1f)
                .showIcon(false)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false)
                .showConfirmButton(false)
                .setDialoglocation(11)
                .setView(R.layout.dialog_share_menu)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM)
                .setTitle("分享");
        shareDialog = cbDialogBuilder.create();

        // The four rows are in dialog_share_menu, so they are looked up through the builder and
        // not the activity.
        llWx = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wx);
        llFriend = (LinearLayout) cbDialogBuilder.getView(R.id.ll_friend);
        llQQ = (LinearLayout) cbDialogBuilder.getView(R.id.ll_qq);
        llWb = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wb);
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WxTask().execute();
            }
        });
        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WxFriendTask().execute();
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToQQ();
            }
        });
        llWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WbTask().execute();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the course each time the activity comes back from the stopped state, so
        // courseModel, the buttons and clickStatus are refreshed.
        mvpPresenter.introduction(groupKey);
    }

    /**
     * Delivered on the main thread; reloads the course so membership-dependent buttons and
     * clickStatus update after a join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinCourse(JoinCourseEvent joinCourseEvent) {
        mvpPresenter.introduction(groupKey);
    }

    /**
     * Creates the tab fragments with their arguments and adds five of them to mFragments in tab
     * order: introduction, notes, courseware, tests, other. GoodsBaseFragment pages get the key
     * under 'groupkey' together with a pageName. CourseIntroductionFragment gets it under
     * 'groupKey'.
     */
    private void getFragments() {
        Bundle bundle;

        mFragments = new ArrayList<>();
        wareFragment = new GoodsBaseFragment();
        bundle = new Bundle();
        bundle.putString("pageName", "course_ware");
        bundle.putString("groupkey", groupKey);
        wareFragment.setArguments(bundle);
        testFragment = new GoodsBaseFragment();
        bundle = new Bundle();
        bundle.putString("pageName", "course_test");
        bundle.putString("groupkey", groupKey);
        testFragment.setArguments(bundle);
        noteFragment = new GoodsBaseFragment();
        bundle = new Bundle();
        bundle.putString("pageName", "course_note");
        bundle.putString("groupkey", groupKey);
        noteFragment.setArguments(bundle);
        introductionFragment = new CourseIntroductionFragment();
        bundle = new Bundle();
        bundle.putString("groupKey", groupKey);
        introductionFragment.setArguments(bundle);
        courseNoteFragment = new CourseNoteFragment();
        bundle = new Bundle();
        bundle.putString("groupKey", groupKey);
        courseNoteFragment.setArguments(bundle);
        otherFragment = new GoodsBaseFragment();
        bundle = new Bundle();
        bundle.putString("pageName", "course_other");
        bundle.putString("groupkey", groupKey);
        otherFragment.setArguments(bundle);

        mFragments.add(introductionFragment);
        mFragments.add(noteFragment);
        mFragments.add(wareFragment);
        mFragments.add(testFragment);
        mFragments.add(otherFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab 0 never shows the add button. Other tabs show it only when the loaded course has
        // canPublishGoods equal to 1, and before the course loads the button keeps its current
        // visibility.
        if (position == 0) {
            ibAdd.setVisibility(View.GONE);
        } else {
            if (courseModel != null) {
                if (courseModel.getCanPublishGoods() == 1) {
                    ibAdd.setVisibility(View.VISIBLE);
                } else {
                    ibAdd.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> data) {
        // Only response code 1000 counts as success; any other code shows the returned message and
        // leaves courseModel and the buttons unchanged.
        if (data.getCode() == 1000) {
            courseModel = data.getData();
            dataToUI();
            // courseModel is set by this point, so the settings click can pass it on.
            ibSetting.setClickable(true);
            //判断clickStatus的状态，false不可点击
            if (data.getData().getUid() != UserModel.fromPrefJson().getUid()
                    && data.getData().getIsMember() != EnumValues.CourseMemberType.已加入_通过审核.value) {
                //无权限
                clickStatus = false;
            } else {
                // Reached when the current user's uid equals the course uid or the membership
                // value is the approved one; every other user gets false above. clickStatus is
                // static, so it carries the result of the latest load.
                clickStatus = true;
            }
            // A course in the terminated status blocks everyone except its creator. The screen
            // finishes when the dialog callback reports which equal to 0.
            if (courseModel.getStatus() == EnumValues.CourseStatus.已终止.value
                    && courseModel.getUid() != UserModel.fromPrefJson().getUid()) {
                showAskDialogNotCanceled("课程已下架", false, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            finish();
                        }
                    }
                });
            }
        } else {
            ToastUtil.show("获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void introductionFail(String info) {
        ToastUtil.show("获取失败！原因：" + info);
    }

    private void dataToUI() {
        // Loads the cover into the banner, with default_ware_bg as the fallback. The settings
        // button appears only for approved members, because creator status is not checked here.
        GlideUtils.setPicIntoView(ivCourseIndexBanner, courseModel.getCoverFilename(), R.drawable.default_ware_bg);
        if (courseModel.getIsMember() == EnumValues.CourseMemberType.已加入_通过审核.value) {
            ibSetting.setVisibility(View.VISIBLE);
        } else {
            ibSetting.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ib_setting, R.id.ib_add, R.id.ib_share})
    public void onClick(View view) {
        // type stays -1 unless the current tab maps to a content type, so a press on tab 0
        // launches nothing.
        int type = -1;
        switch (view.getId()) {
            case R.id.ib_setting:
                // Opens settings only after LoginUtil.checkLogin passes. The course is sent as its
                // toString() text, and the result comes back under OUT_COURSE_REQUEST_CODE.
                if (LoginUtil.checkLogin(this)) {
                    Intent outIntent = new Intent();
                    outIntent.setClass(this, CourseSettiingActivity.class);
                    outIntent.putExtra("courseModel", courseModel.toString());
                    startActivityForResult(outIntent, OUT_COURSE_REQUEST_CODE);
                }
                break;
            case R.id.ib_add:

                // Tab index maps to ClsValueType in the same order as TITLES: 1 notes, 2
                // courseware, 3 tests, 4 other.
                if (vpDetailCourse.getCurrentItem() == 1) {
                    type = EnumValues.ClsValueType.笔记.value;
                    postion = 1;
                } else if (vpDetailCourse.getCurrentItem() == 2) {
                    type = EnumValues.ClsValueType.课件.value;
                    postion = 2;
                } else if (vpDetailCourse.getCurrentItem() == 3) {
                    type = EnumValues.ClsValueType.试题.value;
                    postion = 3;
                } else if (vpDetailCourse.getCurrentItem() == 4) {
                    type = EnumValues.ClsValueType.其它.value;
                    postion = 4;
                }

                if (type != -1) {
                    Intent intent = new Intent(this, PushListActivity.class);
                    intent.putExtra("pageName", "CourseDetailIndex");
                    intent.putExtra("groupKey", groupKey);
                    intent.putExtra("clsValue", type);
                    startActivity(intent);
                }

                break;
            case R.id.ib_share:
                // The dialog rows start the actual share; this only opens the menu.
                shareDialog.show();
                break;

        }

    }

    /**
     * Shares a link card to QQ with the title, the description, a share page URL built from
     * groupKey and the cover URL. No bitmap is fetched, so it runs directly on the main thread,
     * and the results arrive in myIUiListener.
     */
    private void shareToQQ() {
        if (courseModel == null) {
            ToastUtil.show("分享信息获取失败");
            return;
        }
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", courseModel.getTitle());
        params.putString("summary", courseModel.getDescription());
        params.putString("targetUrl", "http://share.example/share/index.html?groupkey=" + groupKey);
        params.putString("imageUrl", courseModel.getCoverFilename());
        params.putString("cflag", "其它附加功能");
        mTencent.shareToQQ(mActivity, params, myIUiListener);
    }

    /**
     * Builds a WEIXIN web-page share. doInBackground runs on a worker thread and fills shareMedia
     * with a 100x100 cover thumbnail, the title, a shortened description and the share URL.
     * onPostExecute then hands the media to SocialApi on the main thread. When no course is
     * loaded, shareMedia stays an empty ShareWebMedia.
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
                // Descriptions of up to 32 characters pass whole, and longer ones keep their first
                // 30; for example, 40 characters become 30.
                if (courseModel.getDescription().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl("http://share.example/share/index.html?groupkey=" + groupKey);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Completion is silent; an error shows errMsg in a toast, and a cancel shows a toast.
            mSocialApi.doShare(CourseDetailIndexActivity.this, PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String errMsg) {
                    ToastUtil.show("分享失败：" + errMsg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Follows the same steps as WxTask, but shares to WEIXIN_CIRCLE and fetches a 50x50 thumbnail.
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
                if (courseModel.getDescription().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(courseModel.getDescription().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl("http://share.example/share/index.html?groupkey=" + groupKey);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            mSocialApi.doShare(CourseDetailIndexActivity.this, PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String errMsg) {
                    ToastUtil.show("分享失败：" + errMsg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Builds a SINA_WB text-and-image share in the background. The text is the share URL and the
     * image is the cover fetched at 400x300. onPostExecute posts it through SocialApi with the
     * same toast handling as the other tasks.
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
                ((ShareTextImageMedia) shareMedia).setText("http://share.example/share/index.html?groupkey=" + groupKey);
                ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(courseModel.getCoverFilename(), 400, 300));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            mSocialApi.doShare(CourseDetailIndexActivity.this, PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String errMsg) {
                    ToastUtil.show("分享失败：" + errMsg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }


    /**
     * Receives QQ share results from mTencent. Completion is silent, an error shows
     * uiError.errorMessage, and a cancel shows a toast.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show("分享失败：" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消分享");
        }
    }


    /**
     * Has no threadMode, so it runs on the thread that posted the LoginEvent. It refreshes the
     * presenter's service first and then reloads the course for the logged-in user.
     */
    @Subscribe
    public void getEventBus(LoginEvent loginEvent) {
        if (loginEvent != null) {
            mvpPresenter.refreshService();
            mvpPresenter.introduction(groupKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the settings screen returns RESULT_OK with isOutCourse true; other
        // results and request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == OUT_COURSE_REQUEST_CODE) {
                boolean bol = data.getBooleanExtra("isOutCourse", false);
                if (bol) {
                    finish();
                }
            }
        }

    }

    /**
     * Serves the pages in list order. FragmentPagerAdapter keeps the fragments it creates in the
     * FragmentManager, so getItem is called only for a page the manager does not already hold.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"介绍", "笔记", "课件", "试题", "其它"};
        private ArrayList<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by position, so the list must not hold more pages than TITLES
            // has entries, which is five.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The tab count follows the list size, which is five after getFragments.
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }


    }
}
