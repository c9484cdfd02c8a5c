/*
 * Shows the account page. onCreateView inflates the layout, binds views and registers with
 * EventBus, and onViewCreated sets up the fading toolbar. onResume refreshes the unread-message
 * badge, the update marker and the user details read from preferences. A single onClick switch
 * routes each tappable view to another screen, most of them behind LoginUtil.checkLogin. Chat and
 * system message events each add their own count to the other's count kept in AppConfig, so one
 * total badge is shown. Feedback goes to the presenter, whose answer returns through
 * feedbackSuccess or feedbackFail. onDestroyView unbinds views and then unregisters from EventBus.
 */
package com.privetia.conference.ui.main;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.app.KeyConfig;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.player.PlayerActivity;
import com.privetia.conference.libs.recordwave.WavePlayActivity;
import com.privetia.conference.libs.recordwave.WaveRecordActivity2;
import com.privetia.conference.libs.view.XScrollView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.mvp.model.event.ChatMsgEvent;
import com.privetia.conference.mvp.model.event.SysMsgEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.AccountActivity;
import com.privetia.conference.ui.account.AccountBingActivity;
import com.privetia.conference.ui.account.FriendsActivity;
import com.privetia.conference.ui.account.MessageActivity;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.ui.auth.LoginActivity;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CourseActivity;
import com.privetia.conference.ui.course.MyMediaActivity;
import com.privetia.conference.ui.database.DatebaseListActivity;
import com.privetia.conference.ui.myAudit.MyAuditActivity;
import com.privetia.conference.ui.myCollection.MyCollectionActivity;
import com.privetia.conference.ui.myContent.ContentActivity;
import com.privetia.conference.ui.myOrder.MyOrderctivity;
import com.privetia.conference.ui.myPush.MyPushActivity;
import com.privetia.conference.ui.setting.AboutActivity;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.ui.wallet.WalletIndexActivity;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.MsgNumUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.radaee.pdf.Document;
import com.radaee.pdf.Page;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * mvpPresenter, mActivity and the feedback callbacks overridden below come from
 * MainSettingMvpFragment or its ancestors.
 */
public class AccountInfoFragment extends MainSettingMvpFragment {

    @Bind(R.id.xsv_main)
    XScrollView xsvMain;
    @Bind(R.id.xtv_about)
    XTextView xtvAbout;
    @Bind(R.id.xtv_courseware)
    XTextView xtvCourseware;
    @Bind(R.id.xtv_wallet)
    XTextView xtvWallet;
    @Bind(R.id.xtv_feedback)
    XTextView xtvFeedback;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.xb_video_test)
    XButton xbVideoTest;
    @Bind(R.id.xb_record_test)
    XButton xbRecordTest;
    @Bind(R.id.xb_paly_test)
    XButton xbPalyTest;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.iv_course)
    ImageView ivCourse;
    @Bind(R.id.txv_course)
    XTextView txvCourse;
    @Bind(R.id.iv_courseware)
    ImageView ivCourseware;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.xb_pdf_test)
    XButton xbPdfTest;
    @Bind(R.id.iv_wallet)
    ImageView ivWallet;
    @Bind(R.id.iv_note)
    ImageView ivNote;
    @Bind(R.id.xtv_note)
    XTextView xtvNote;
    @Bind(R.id.iv_about)
    ImageView ivAbout;
    @Bind(R.id.iv_feedback)
    ImageView ivFeedback;
    @Bind(R.id.xtv_profile)
    XTextView xtvProfile;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.ll_test)
    LinearLayout llTest;
    @Bind(R.id.setting_is_read)
    XTextView settingIsRead;
    @Bind(R.id.xtv_is_read)
    XTextView xtvIsRead;
    @Bind(R.id.message_num)
    TextView messageNum;
    //QBadge View
    QBadgeView badgeView;
    @Bind(R.id.xtv_follow_count)
    XTextView xtvFollowCount;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    /**
     * Set only in the signed-in branch of showUserInfo. The fans and follow click cases read uid
     * and gender from it.
     */
    UserModel mUserModel;

    //已登录信息
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    //未登录信息
    @Bind(R.id.ll_login)
    LinearLayout llLogin;


    /**
     * Binding here, before onViewCreated, guarantees initUI finds every field set. The EventBus
     * register here is paired with unregister in onDestroyView. EventBus throws if the same
     * subscriber registers twice, so the two calls must stay balanced when the view is recreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ButterKnife.bind(this, view);
        //EventBus 订阅
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so every view referenced in initUI is already present.
        initUI();
    }

    /**
     * Puts the page into its starting state: test panel hidden, toolbar padded and transparent,
     * scroll fading wired, badge created, user details shown.
     */
    private void initUI() {
        // Hides the test panel.
        llTest.setVisibility(View.GONE);
        //修改状态栏高度
        toolbar.setPadding(0, (int) ((BaseActivity) getActivity()).getStatusBarHeight(), 0, 0);
        //标题栏初始透明
        toolbar.getBackground().mutate().setAlpha(0);
        // The title starts invisible as well, and only changeAphla raises it to full opacity.
        toolbarTitle.setAlpha(0f);
        // View.setOnScrollChangeListener exists only from API 23. On older devices changeAphla
        // never runs, and the toolbar stays transparent with a hidden title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //滚动监听
            xsvMain.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The previous Y comes first to match changeAphla's parameter order.
                    changeAphla(oldScrollY, scrollY);
                }
            });
        }
        //消息Bage
        badgeView = new QBadgeView(getContext());
        badgeView.setBadgePadding(5,true);
        // Fills user details once here. onResume repeats this on every return to the page.
        showUserInfo();
    }

    /**
     * 根据头部位置改变标题栏透明度
     *
     * @param oldScrollY
     * @param scrollY
     */
    private void changeAphla(int oldScrollY, int scrollY) {
        // Both heights come from the last layout pass. Before the first measure they are 0, and
        // then the fading range below is empty.
        int toolbarHeight = toolbar.getMeasuredHeight();
        int headerHeight = llHead.getMeasuredHeight();
        int location[] = new int[2];
        //llHead 位置
        llHead.getLocationInWindow(location);
        // Y of the header's top edge in window coordinates. It falls below zero as the header
        // scrolls up past the window top.
        int mLocationY = location[1];
        // While the header top is at or below the window top, both background and title are reset
        // to transparent. The next block may still override the background alpha.
        if (mLocationY >= 0) {
            //透明度
            toolbar.getBackground().mutate().setAlpha(0);
            toolbarTitle.setAlpha(0f);
        }
        // The fading range runs from toolbarHeight down to -(headerHeight - toolbarHeight). With
        // toolbarHeight 100 and headerHeight 500, any Y from 99 down to -400 falls in it.
        if (mLocationY < toolbarHeight && mLocationY >= -headerHeight + toolbarHeight) {
            // Alpha grows linearly with distance. With the numbers above, Y -200 gives 200 / 400 *
            // 255 = 127, and Y 50 gives 50 / 400 * 255 = 31 after truncation.
            int alpha = (int) (Math.abs(mLocationY) * 1.0 / ((double) (headerHeight - toolbarHeight) * 1.0) * 255);
            // Both scroll directions apply the same alpha. An event with no vertical change leaves
            // the background untouched.
            if (scrollY > oldScrollY) {
                toolbar.getBackground().mutate().setAlpha(alpha);
            } else if (scrollY < oldScrollY) {
                toolbar.getBackground().mutate().setAlpha(alpha);
            }
        }
        // Just below the bottom of the fading range, for example Y -401 with the numbers above,
        // the toolbar becomes fully opaque and the title fully visible.
        if (mLocationY < -(headerHeight - toolbarHeight)) {
            toolbarTitle.setAlpha(1f);
            toolbar.getBackground().mutate().setAlpha(255);
        }
    }

    /**
     * 设置用户信息
     */
    public void showUserInfo() {
        // A uid of 0 in the user stored in preferences is taken as signed out. This branch clears
        // the avatar, name, profile and gender icon, but leaves mUserModel as it was.
        if (UserModel.fromPrefJson().getUid() == 0) {//未登录
            llLogin.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);
            // The avatar field is null-checked before loading.
            if(ivHead != null){
                GlideUtils.setPicIntoViewCircularStroke(ivHead,null);
            }
            xtvProfile.setText("");
            xtvName.setText("");
            xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null
            );
        } else {//已经登录
            // Signed-in branch: the login panel is hidden and the user panel shown before the
            // model is re-read and checked.
            llLogin.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
            mUserModel = UserModel.fromPrefJson();
            // If the stored model is missing, a toast is shown and the method returns. The panels
            // were already switched above.
            if(mUserModel == null){
                ToastUtil.show("用户信息丢失！");
                return;
            }
            if(ivHead != null){
                GlideUtils.setPicIntoViewCircularStroke(ivHead, mUserModel.getAvatarFilename());
            }
            xtvName.setText(mUserModel.getNickname());
            if(mUserModel.getGender() != null){

                int drawableGenderId;
                if(mUserModel.getGender() != null){
                    // Any of the four trimmed values compared here selects sex_m_white. Every
                    // other non-null value, the empty string included, selects sex_w_white.
                    if(mUserModel.getGender().trim().equals("男") || mUserModel.getGender().trim().equals("0") || mUserModel.getGender().trim().equals("male") || mUserModel.getGender().trim().equals("m")){
                        drawableGenderId = R.drawable.sex_m_white;
                    }else {
                        drawableGenderId = R.drawable.sex_w_white;
                    }
                    // The drawable is loaded through the application context rather than the
                    // fragment's context.
                    Drawable drawableGender = ContextCompat.getDrawable(MainApplication.getContext(), drawableGenderId);
                    xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableGender, null);
                }else {
                    xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }


            }
            // Both the profile text and the follow counts are taken from the freshly loaded model.
            xtvProfile.setText(mUserModel.getAbout());
            showViewByFollowStatus(mUserModel);
        }

    }

    /**
     * 关注人、粉丝数量展示
     *
     * @param userModel
     */
    private void showViewByFollowStatus(UserModel userModel) {
        // Totals under 1000 are shown as is. Larger totals are divided by 1000 and suffixed with
        // k+. With an integer total, 999 shows as 999, 1000 as 1k+ and 12345 as 12k+.
        if (userModel.getFollowedTotal() < 1000) {
            xtvFollowCount.setText(userModel.getFollowedTotal() + "");
        } else if (userModel.getFollowedTotal() >= 1000) {
            xtvFollowCount.setText(String.format("%sk+", userModel.getFollowedTotal()/1000));
        }
        // Fan totals use the same thresholds and format as follow totals.
        if (userModel.getBeFollowedTotal() < 1000) {
            xtvFansCount.setText(userModel.getBeFollowedTotal() + "");
        } else if (userModel.getBeFollowedTotal() >= 1000) {
            xtvFansCount.setText(String.format("%sk+",userModel.getBeFollowedTotal()/1000));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields become null here. EventBus is unregistered right after, so no subscriber of this
        // fragment is invoked after this method returns.
        ButterKnife.unbind(this);
        // EventBus 注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到聊天消息事件，更新消息数量
     *
     * @param chatMsgEvent
     */
    @Subscribe
    public void getEventBus(ChatMsgEvent chatMsgEvent) {
        // Adds the chat count from the event to the last system count in AppConfig.SYS_MSG_NUM.
        // For example, 3 chat plus 2 system shows 5, and 0 plus 0 hides the badge. Without a
        // thread mode on @Subscribe, EventBus delivers on the posting thread, so these view
        // updates rely on events being posted from the main thread.
        if (chatMsgEvent != null) {
            if (chatMsgEvent.getMsgNum() + AppConfig.SYS_MSG_NUM > 0) {
                messageNum.setVisibility(View.VISIBLE);
                messageNum.setText(MsgNumUtils.showNum(chatMsgEvent.getMsgNum() + AppConfig.SYS_MSG_NUM));
            } else {
                messageNum.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void getEventBus(SysMsgEvent sysMsgEvent) {
        // Mirror of the chat handler: the system count comes from the event and the chat count
        // from AppConfig.CHAT_MSG_NUM.
        if (sysMsgEvent != null) {
            if (sysMsgEvent.getMsgNum() + AppConfig.CHAT_MSG_NUM > 0) {
                messageNum.setVisibility(View.VISIBLE);
                // The cast applies to the event's count alone, before AppConfig.CHAT_MSG_NUM is
                // added.
                messageNum.setText(MsgNumUtils.showNum((int) sysMsgEvent.getMsgNum() + AppConfig.CHAT_MSG_NUM));
            } else {
                messageNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取IM的消息
        MsgNumUtils.getImUnReadMsgNum();
        //获取系统的消息
        MsgNumUtils.getSysMsgNum();
        // The badge is drawn from the counts currently held in AppConfig. The two fetches above
        // may change them later, and the event handlers then redraw the badge.
        if (AppConfig.CHAT_MSG_NUM + AppConfig.SYS_MSG_NUM > 0) {
            messageNum.setVisibility(View.VISIBLE);
            messageNum.setText(MsgNumUtils.showNum(AppConfig.CHAT_MSG_NUM + AppConfig.SYS_MSG_NUM));
        } else {
            messageNum.setVisibility(View.GONE);
        }
        // VersionInfo.isNeedUpdate is a static flag, so its value comes from wherever the version
        // check last set it.
        if (VersionInfo.isNeedUpdate) {
            settingIsRead.setVisibility(View.VISIBLE);
        } else {
            settingIsRead.setVisibility(View.GONE);
        }
        // Re-reads the user from preferences, so changes stored while another screen was open
        // appear on return.
        showUserInfo();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_head, R.id.xtv_name, R.id.iv_course, R.id.txv_course, R.id.iv_courseware, R.id.xtv_courseware,
            R.id.ib_setting, R.id.xb_video_test, R.id.xb_record_test, R.id.xb_paly_test, R.id.xb_pdf_test,
            R.id.iv_note, R.id.xtv_note, R.id.iv_about, R.id.xtv_about, R.id.xb_register_login,
            R.id.xtv_clear_cache, R.id.iv_clear_cache, R.id.iv_feedback, R.id.xtv_feedback, R.id.xtv_wallet,
            R.id.iv_wallet, R.id.ll_msg, R.id.iv_bing, R.id.xtv_bing, R.id.xb_webview,
            R.id.xtv_shop_title, R.id.iv_shop_title, R.id.iv_collection, R.id.txv_collection,
            R.id.txv_content, R.id.iv_content, R.id.txv_push, R.id.iv_push, R.id.txv_order,
            R.id.iv_order, R.id.iv_friend, R.id.xtv_friend, R.id.xtv_follow_count, R.id.xtv_follow,
            R.id.xtv_fans, R.id.xtv_fans_count, R.id.iv_datebase_title, R.id.xtv_datebase_title,
            R.id.iv_course_title , R.id.xtv_course_title
            , R.id.iv_audit , R.id.txv_audit
    })
    public void onClick(View view) {

        // Views that share a case are an icon and its label for the same action. In cases guarded
        // by LoginUtil.checkLogin, nothing starts here when the check returns false.
        switch (view.getId()) {
            //登录注册
            case R.id.xb_register_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            //录制音频测试
            case R.id.xb_record_test:
                //6.0动态获取录音权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and up, recording only starts from onGranted, and only when all
                    // requested permissions were granted. Partial grants and denials only show a
                    // toast.
                    XXPermissions.with(getActivity())
                            .permission(KeyConfig.RECORD_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is false when only some of the requested permissions
                                    // were granted.
                                    if (all) {
                                        Intent recordIntent = new Intent(getActivity(), WaveRecordActivity2.class);
                                        recordIntent.putExtra("title_name", "测试录制音频");
                                        startActivity(recordIntent);
                                    } else {
                                        ToastUtils.showToast("权限未正常授予");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never is true when the user chose not to be asked again, so
                                    // the toast points to manual granting instead.
                                    if (never) {
                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    } else {
                                        ToastUtils.showToast("获取权限失败");
                                    }
                                }
                            });

                } else {
                    // Below API 23 permissions are granted at install time, so the screen starts
                    // at once.
                    Intent recordIntent = new Intent(getActivity(), WaveRecordActivity2.class);
                    recordIntent.putExtra("title_name", "测试录制音频");
                    startActivity(recordIntent);
                }

                break;
            //播放语音测试
            case R.id.xb_paly_test:
                // Starts WavePlayActivity with a fixed title and a fixed sample audio URL.
                Intent playIntent = new Intent(getActivity(), WavePlayActivity.class);
                playIntent.putExtra("title_name", "测试播放音频");
                playIntent.putExtra("record_url", "http://media.example/upload/sample_audio.mp3");
                startActivity(playIntent);
                break;
            //播放视频测试
            case R.id.xb_video_test:
                Intent videoActivity = new Intent(getActivity(), PlayerActivity.class);
                videoActivity.putExtra("title_name", "测试视频");
                videoActivity.putExtra("video_url", "https://media.example/course/courseware/files/73/1537177671786.mp4");
                startActivity(videoActivity);
                break;
            //PDF测试
            case R.id.xb_pdf_test:
                testOpenPDF();
                break;

            //点击我的下载
            case R.id.iv_note:
            case R.id.xtv_note:
                // Notes and courseware both open MyMediaActivity. Only the classification extra
                // differs: 1 here, 2 for courseware.
                if(LoginUtil.checkLogin(getActivity())){
                    Intent noteIntent = new Intent(getActivity(), MyMediaActivity.class);
                    noteIntent.putExtra("classification", 1);
                    startActivity(noteIntent);
                }
                break;

            //点击我的课件
            case R.id.iv_courseware:
            case R.id.xtv_courseware:

                if(LoginUtil.checkLogin(getActivity())){
                    Intent coursewareIntent = new Intent(getActivity(), MyMediaActivity.class);
                    coursewareIntent.putExtra("classification", 2);
                    startActivity(coursewareIntent);
                }
                break;

            //数据库
            case R.id.iv_datebase_title:
            case R.id.xtv_datebase_title:
                if(LoginUtil.checkLogin(getActivity())){
                    //6.0动态获取权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // This request uses the inherited mActivity, while the record request uses
                        // getActivity().
                        XXPermissions.with(mActivity)
                                .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            Intent intent = new Intent(getActivity(), DatebaseListActivity.class);
                                            // pageName tells DatebaseListActivity which page
                                            // opened it. The shop case passes the same value.
                                            intent.putExtra("pageName","accountInfoFragment");
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showToast("权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                        } else {
                                            ToastUtils.showToast("获取权限失败");
                                        }
                                    }
                                });

                    } else {
                        Intent intent = new Intent(getActivity(), DatebaseListActivity.class);
                        intent.putExtra("pageName","accountInfoFragment");
                        startActivity(intent);
                    }
                }
                break;
            //我的课程
            case R.id.iv_course:
            case R.id.txv_course:
            case R.id.xtv_course_title:
            case R.id.iv_course_title:
                if(LoginUtil.checkLogin(getActivity())){
                    // category_id -2 is passed together with a fixed category name, and the target
                    // class is set after the extras.
                    Intent intent = new Intent();
                    intent.putExtra("category_id",-2);
                    intent.putExtra("category_name","我的课程");
                    intent.setClass(getContext(), CourseActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.xtv_shop_title:
            case R.id.iv_shop_title:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent intent = new Intent(getActivity(), ShopListActivity.class);
                    intent.putExtra("pageName","accountInfoFragment");
                    startActivity(intent);
                }
                break;
            //点击测试Webview
            case R.id.xb_webview:
                // Opens a fixed survey page in WebViewActivity, with no login check.
                WebViewActivity.loadUrl(getActivity(), "https://tp.wjx.top/jq/32849085.aspx", "", true, "activity");
                break;
            //清理缓存
            case R.id.iv_clear_cache:
            case R.id.xtv_clear_cache:
                // Clears Glide's disk cache through GlideUtils. The completion toast is shown
                // right after the call returns.
                GlideUtils.clearCacheDiskSelf();

                ToastUtil.show("清理完成");
                break;
            case R.id.iv_about:
            case R.id.xtv_about:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(aboutIntent);
                }


                break;
            //点击意见反馈
            case R.id.iv_feedback:
            case R.id.xtv_feedback:
                if(LoginUtil.checkLogin(getActivity())){
                    // MULTI_TEXT_COUNT is static on ModifyActivity, so the 2000 limit set here
                    // stays in force for later ModifyActivity launches until something else
                    // assigns it.
                    ModifyActivity.MULTI_TEXT_COUNT = 2000;
                    Intent intentFeedback = new Intent();
                    intentFeedback.setClass(getContext(), ModifyActivity.class);
                    intentFeedback.putExtra("FLAG_TITLE", "意见反馈");
                    intentFeedback.putExtra("FLAG_SAVE_REQUIRED", true);
                    intentFeedback.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                    intentFeedback.putExtra("FLAG_CONTENT", "");
                    intentFeedback.putExtra("FLAG_MENU_TEXT", "提交");
                    intentFeedback.putExtra("FLAG_HINT", "请输入反馈内容");
                    // Started through the host activity rather than the fragment, so the result
                    // with request code 106 arrives in the activity's onActivityResult, not in
                    // this fragment.
                    getActivity().startActivityForResult(intentFeedback, 106);
                }

                break;
            case R.id.ib_setting:
                // Settings opens without a login check.
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;


            //我的钱包
            case R.id.iv_wallet:
            case R.id.xtv_wallet:
                if(LoginUtil.checkLogin(getActivity())){
                    startActivity(new Intent(getActivity(), WalletIndexActivity.class));
                }
                break;
            //点击消息
            case R.id.ll_msg:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(messageIntent);
                }
                break;
            //点击绑定
            case R.id.iv_bing:
            case R.id.xtv_bing:
                // Account binding opens without a login check.
                Intent bingIntent = new Intent(getActivity(), AccountBingActivity.class);
                startActivity(bingIntent);
                break;

            //我的收藏
            case R.id.iv_collection:
            case R.id.txv_collection:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent myCollectionActivity = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(myCollectionActivity);
                }
                break;

            //我的内容
            case R.id.txv_content:
            case R.id.iv_content:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent myContentActivity = new Intent(getActivity(), ContentActivity.class);
                    startActivity(myContentActivity);
                }
                break;

            //个人资料
            case R.id.iv_head:
            case R.id.xtv_name:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent myCourseIntent = new Intent(getActivity(), AccountActivity.class);
                    startActivity(myCourseIntent);
                }
                break;

            //我的推送
            case R.id.txv_push:
            case R.id.iv_push:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent myPushActivity = new Intent(getActivity(), MyPushActivity.class);
                    startActivity(myPushActivity);
                }
                break;
            //我的订单
            case R.id.txv_order:
            case R.id.iv_order:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent myOrderActivity = new Intent(getActivity(), MyOrderctivity.class);
                    startActivity(myOrderActivity);
                }
                break;

            //我的审核
            case R.id.iv_audit:
            case R.id.txv_audit:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent intent = new Intent(getActivity(), MyAuditActivity.class);
                    startActivity(intent);
                }
                break;

            //我的好友
            case R.id.iv_friend:
            case R.id.xtv_friend:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent intentFriends = new Intent(getActivity(), FriendsActivity.class);
                    intentFriends.putExtra("isFans", false);
                    // This case reads uid and gender from preferences, while the fans and follow
                    // cases below use mUserModel.
                    intentFriends.putExtra("uid", UserModel.fromPrefJson().getUid());
                    intentFriends.putExtra("sex", UserModel.fromPrefJson().getGender());
                    startActivity(intentFriends);
                }
                break;
            //粉丝
            case R.id.xtv_fans:
            case R.id.xtv_fans_count:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent intent = new Intent(getActivity(), FriendsActivity.class);
                    intent.putExtra("isFans", true);
                    // mUserModel was set by showUserInfo during onResume, and LoginUtil.checkLogin
                    // has passed by this point.
                    intent.putExtra("uid", mUserModel.getUid());
                    intent.putExtra("sex", mUserModel.getGender());
                    startActivity(intent);
                }
                break;

            //关注
            case R.id.xtv_follow:
            case R.id.xtv_follow_count:
                if(LoginUtil.checkLogin(getActivity())){
                    Intent intent = new Intent(getActivity(), FriendsActivity.class);
                    // Follow and fans open the same FriendsActivity. Only isFans tells it which
                    // list to show.
                    intent.putExtra("isFans", false);
                    intent.putExtra("uid", mUserModel.getUid());
                    intent.putExtra("sex", mUserModel.getGender());
                    startActivity(intent);
                }
                break;



        }

    }

    /**
     * 意见反馈回调
     *
     * @param content
     */
    public void onFeedback(final String content) {
        // Passes the text to the presenter. The outcome comes back through feedbackSuccess or
        // feedbackFail below.
        mvpPresenter.feedback(content);

    }





    /**
     * 复制asset目录中的文件到指定路径
     *
     * @param destFilePath
     */
    private void createTempFile(String destFilePath) {

        // Copies the asset pdf/001.pdf to destFilePath in 1024-byte chunks and prints the running
        // total after each write. A 2500-byte asset is written as 1024, 1024 and 452 bytes,
        // printing 1024, 2048 and 2500. IOException is only printed, and the streams are closed
        // only on the normal path.
        AssetManager assetManager = getActivity().getAssets();

        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            inputStream = assetManager.open("pdf/001.pdf");
            //创建文件
            out = new FileOutputStream(destFilePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            int temp = 0;
            //分段读取，累计已写入的字节数并输出，再通过FileOutputStream的write()方法写入
            while ((len = inputStream.read(buffer)) != -1) {
                temp = temp + len;
                System.out.println(temp);
                out.write(buffer, 0, len);
            }
            inputStream.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void feedbackSuccess(XBaseModel xBaseModel) {
        super.feedbackSuccess(xBaseModel);
        // Result code 1000 is treated as success. Any other code shows the server message in the
        // failure toast.
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("反馈成功");
        } else {
            ToastUtil.show("反馈失败！原因：" + xBaseModel.getMessage());
        }

    }

    @Override
    public void feedbackFail(String message) {
        super.feedbackFail(message);
        // Failures before a server answer carry only a message, which is shown after the base
        // class handling.
        ToastUtil.show("反馈失败！原因：" + message);
    }

    public void testOpenPDF() {
        // Opens a fixed document path with an empty password. Open returns 0 on success, and any
        // other value skips the whole loop. For each page, ObjsStart runs before the annotations
        // are read. The name of every annotation whose GetType returns 13 is logged, and each page
        // is closed before the document.
        Document doc = new com.radaee.pdf.Document();
        String path = "/storage/emulated/0/tsnote//users/79//note//pdf/e9abc238-6e3d-4ded-880d-4b0c8338d93e.tspdf";

        int ret=doc.Open(path, "");
        if (ret == 0) {
            for (int i = 0; i < doc.GetPageCount(); i++){
                Page page = doc.GetPage(i);
                page.ObjsStart();
                for (int j = 0; j < page.GetAnnotCount(); j++) {
                    Page.Annotation annotation = page.GetAnnot(j);
                    if(annotation.GetType()==13){
                        String annotName = annotation.GetName();
                        LoggerUtil.getLogger().i(annotName);
                    }
                }
                page.Close();
            }
            doc.Close();

        }
    }

}
