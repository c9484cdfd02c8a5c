/*
 * Shows another user's profile, identified by an integer uid taken from the launching intent. It
 * asks the presenter for that profile and fills the header, counts and follow label when
 * portraitSuccess returns code 1000. The loaded FriendsModel is kept as shared state. Click
 * handling does nothing until it exists, and the follow callbacks update it locally and redraw the
 * counts without refetching. Follow and unfollow requests go through mvpPresenter, and their
 * success or failure comes back through the overridden callbacks.
 */
package com.privetia.conference.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.zhl.cbdialog.CBDialogBuilder;

public class PersonalInformationActivity extends AuthMvpActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.iv_head)//头像
    ImageView ivHead;
    @Bind(R.id.xtv_name)//姓名
    XTextView xtvName;
    @Bind(R.id.xtv_follow)//关注
    XTextView xtvFollow;
    @Bind(R.id.xtv_follow_count)//关注数
    XTextView xtvFollowCount;
    @Bind(R.id.xtv_fans)//粉丝
    XTextView xtvFans;
    @Bind(R.id.xtv_fans_count)//粉丝数
    XTextView xtvFansCount;
    @Bind(R.id.xtv_profile)//个人简介
    XTextView xtvProfile;
    @Bind(R.id.xtv_university)//科研院所
    XTextView xtvUniversity;
    @Bind(R.id.xtv_class_name)//什么专业
    XTextView xtvClassName;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.xtv_exit)
    XTextView xtvExit;
    @Bind(R.id.ll_follow)//关注
    LinearLayout llFollow;
    @Bind(R.id.ll_chat)//聊天
    LinearLayout llChat;
    @Bind(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @Bind(R.id.xtv_follow_event)
    XTextView xtvFollowEvent;
    @Bind(R.id.xtv_chat)
    XTextView xtvChat;

    /**
     * Profile id from the intent. -1 means it was missing.
     */
    private int uid;
    /**
     * Stays null until a successful portrait response arrives. onClick relies on that null to
     * ignore taps made before loading finishes.
     */
    private FriendsModel friendsModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);
        // The status bar is made transparent, so the toolbar is padded down by the status bar
        // height to keep its contents below it.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        // mutate() gives this toolbar its own drawable state, so zero alpha does not also clear
        // the same background shared by other views.
        toolbar.getBackground().mutate().setAlpha(0);
        // A missing extra yields -1. The activity then shows an error toast and finishes, and the
        // return skips initUI, so no profile request is sent.
        uid = getIntent().getIntExtra("uid", -1);
        if (uid == -1) {
            ToastUtil.show("用户信息获取失败！");
            finish();
            return;
        }
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The local toolbar returned by initToolBarAsHome shadows the bound field. The navigation
        // listener is attached to this returned instance.
        Toolbar toolbar = initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Starts the asynchronous profile fetch. The result arrives later in portraitSuccess or
        // portraitFail.
        mvpPresenter.portrait(uid);

        // On one's own profile the bottom follow and chat menu is hidden, since following or
        // chatting with oneself is not offered.
        if (UserModel.fromPrefJson().getUid() == uid) {
            //是自己
            bottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 用户信息显示
     */
    private void showUserInfo(FriendsModel friendsModel) {
        //用户头像
        GlideUtils.setPicIntoViewCircularStroke(ivHead, friendsModel.getAvatarFilename());
        //用户昵称
        xtvName.setText(friendsModel.getNickName());
        if (friendsModel.getGender() != null) {

            if (friendsModel.getGender() != null) {
                int id;
                // The trimmed gender matches "男", "0", "male" or "m" for the male icon. Any other
                // non-null value, such as "f" or "1", gets the female icon at the end of the name.
                if (friendsModel.getGender().trim().equals("男")
                        || friendsModel.getGender().trim().equals("0")
                        || friendsModel.getGender().trim().equals("male")
                        || friendsModel.getGender().trim().equals("m")
                ) {
                    id = R.drawable.sex_m_white;
                } else {
                    id = R.drawable.sex_w_white;
                }
                Drawable rigthDrawable = ContextCompat.getDrawable(MainApplication.getContext(), id);
                xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, rigthDrawable, null);
            } else {
                xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        //大学
        xtvUniversity.setText(friendsModel.getUnivName());
        //专业
        xtvClassName.setText(friendsModel.getClassX());
        //个人简介
        xtvProfile.setText(friendsModel.getAbout());

        showViewByFollowStatus(friendsModel);
    }

    private void showViewByFollowStatus(FriendsModel friendsModel) {
        // Below 1000 the raw total is shown, e.g. 999 gives "999". From 1000 up, the total divided
        // by 1000 is printed with "k+", so with an integer total 2500 shows "2k+".
        if (friendsModel.getFollowedTotal() < 1000) {
            xtvFollowCount.setText("" + friendsModel.getFollowedTotal());
        } else if (friendsModel.getFollowedTotal() >= 1000) {
            xtvFollowCount.setText(String.format("%sk+", friendsModel.getFollowedTotal() / 1000));
        }
        if (friendsModel.getBeFollowedTotal() < 1000) {
            xtvFansCount.setText("" + friendsModel.getBeFollowedTotal());
        } else if (friendsModel.getBeFollowedTotal() >= 1000) {
            xtvFansCount.setText(String.format("%sk+", friendsModel.getBeFollowedTotal() / 1000));
        }
        // Status 1 shows as followed, 0 or 2 as not followed, and any other value, including 3, as
        // mutual follow.
        if (friendsModel.getFollowStatus() == 1) {
            xtvFollowEvent.setText("已关注");
        } else if (friendsModel.getFollowStatus() == 2 || friendsModel.getFollowStatus() == 0) {
            xtvFollowEvent.setText("关注");
        } else {
            //互相关注
            xtvFollowEvent.setText("互相关注");
        }
    }

    @OnClick({R.id.ll_follow, R.id.ll_chat, R.id.xtv_fans, R.id.xtv_fans_count, R.id.xtv_follow, R.id.xtv_follow_count})
    public void onClick(View view) {
        // Returns early before portraitSuccess has stored a model, so every branch below can read
        // friendsModel without a null check.
        if (friendsModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_follow:
                // For status 1 or 3 the tap means unfollow, behind a confirmation dialog.
                // Otherwise it sends a follow request straight away.
                if (friendsModel.getFollowStatus() == 1 || friendsModel.getFollowStatus() == 3) {
                    showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                            // Only button index 0 of the dialog sends the cancel request. Any
                            // other button just closes it.
                            if (which == 0) {
                                mvpPresenter.followCancel(friendsModel.getUid());
                            }
                        }
                    });
                } else {
                    mvpPresenter.followAdd(friendsModel.getUid());
                }
                break;
            case R.id.ll_chat:
                // The numeric uid is turned into a string to serve as the peer id of a one-to-one
                // (C2C) chat. The nickname is passed along for display.
                ChatActivity.navToChat(PersonalInformationActivity.this, friendsModel.getUid() + "", friendsModel.getNickName(), TIMConversationType.C2C);
                break;
            case R.id.xtv_fans:
            case R.id.xtv_fans_count:
                //粉丝查看
                Intent intent_2 = new Intent(PersonalInformationActivity.this, FriendsActivity.class);
                // isFans true opens the fans list for this uid, while the follow branch below
                // passes false for the followed list. Both also forward the gender under the key
                // "sex".
                intent_2.putExtra("isFans", true);
                intent_2.putExtra("uid", friendsModel.getUid());
                intent_2.putExtra("sex", friendsModel.getGender());
                startActivity(intent_2);
                break;
            case R.id.xtv_follow:
            case R.id.xtv_follow_count:
                //关注查看
                Intent intent_1 = new Intent(PersonalInformationActivity.this, FriendsActivity.class);
                intent_1.putExtra("isFans", false);
                intent_1.putExtra("uid", friendsModel.getUid());
                intent_1.putExtra("sex", friendsModel.getGender());
                startActivity(intent_1);
                break;
        }
    }

    @Override
    public void followAddSuccess(XBaseModel xBaseModel) {
        super.followAddSuccess(xBaseModel);
        // Code 1000 is the success code these callbacks accept. The model is then marked followed
        // and its fans count raised by one locally, e.g. 41 becomes 42, before the labels are
        // redrawn.
        if (xBaseModel.getCode() == 1000) {
            friendsModel.setFollowStatus(1);
            friendsModel.setBeFollowedTotal(friendsModel.getBeFollowedTotal() + 1);
            showViewByFollowStatus(friendsModel);
        } else {
            ToastUtil.show("关注失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void followAddFail(String msg) {
        super.followAddFail(msg);
        ToastUtil.show("关注失败！原因：" + msg);
    }

    @Override
    public void followCancelSuccess(XBaseModel xBaseModel) {
        super.followCancelSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            // After a confirmed cancel the status becomes 2, which shows as not followed, and the
            // fans count drops by one.
            friendsModel.setFollowStatus(2);
            friendsModel.setBeFollowedTotal(friendsModel.getBeFollowedTotal() - 1);
            showViewByFollowStatus(friendsModel);
        } else {
            ToastUtil.show("取消关注失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void followCancelFail(String msg) {
        super.followCancelFail(msg);
        ToastUtil.show("取消关注失败！原因：" + msg);
    }

    @Override
    public void portraitSuccess(XBaseModel<FriendsModel> xBaseModel) {
        super.portraitSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            // The fetched profile becomes the shared model that onClick and the follow callbacks
            // modify. Its avatar file name is also stored in the global AppConfig.fAvatar.
            friendsModel = xBaseModel.getData();
            AppConfig.fAvatar = friendsModel.getAvatarFilename();
            showUserInfo(friendsModel);

        } else {
            ToastUtil.show("用户信息获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void portraitFail(String msg) {
        super.portraitFail(msg);
        ToastUtil.show("用户信息获取失败！原因：" + msg);
    }
}
