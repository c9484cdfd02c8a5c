/*
 * Shows a user's profile page for the uid passed in the launching intent. onCreate reads that uid,
 * then initUI sets up the header fade and asks the presenter for the profile, while initTabView
 * fills a three-page pager. The presenter replies through the portrait and follow callbacks, and
 * the loaded FriendsModel is kept in friendsModel, which onClick and the follow callbacks both
 * read, so most taps do nothing until a profile has loaded. A LoginEvent from EventBus reloads the
 * profile, and onDestroy clears the view bindings and the EventBus registration.
 */
package com.privetia.conference.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.pressenter.impl.AuthPresenterImpl;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.ui.course.CourseFragment;
import com.privetia.conference.ui.goods.GoodsBaseFragment;
import com.privetia.conference.ui.shop.ShopBaseFragment;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息页面
 */
public class PersonalInformation2Activity extends AuthMvpActivity{
    @Bind(R.id.xb_chat)
    XTextView xbChat;
    @Bind(R.id.xb_is_follow)
    XTextView xbIsFollow;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.xtv_follow)
    XTextView xtvFollow;
    @Bind(R.id.xtv_follow_count)
    XTextView xtvFollowCount;
    @Bind(R.id.xtv_fans)
    XTextView xtvFans;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    @Bind(R.id.xtv_school)
    XTextView xtvSchool;
    @Bind(R.id.xtv_profile)
    XTextView xtvProfile;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.m_appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.pager_tab)
    PagerSlidingTabStrip pagerTab;
    @Bind(R.id.vp_tab)
    XViewPager vpTab;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.mCollapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Id of the profile being shown, taken from the "uid" extra. -1 means the extra was missing.
     */
    private int uid;
    /**
     * Stays null until portraitSuccess receives code 1000. onClick and the follow callbacks depend
     * on it being set.
     */
    private FriendsModel friendsModel;
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter pagerAdapter;

    /**
     * The steps must run in this order: setContentView, then ButterKnife.bind, then any use of
     * toolbar or other bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information2);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolbar.setPadding(0,(int) getStatusBarHeight(),0,0);
        // mutate() gives this toolbar its own copy of the background drawable, so making it
        // transparent does not change other views that share the same drawable resource.
        toolbar.getBackground().mutate().setAlpha(0);

        uid = getIntent().getIntExtra("uid", -1);
        // Without a valid uid nothing can be loaded. The early return skips initUI, so the
        // presenter is never called with -1.
        if (uid == -1) {
            ToastUtil.show("用户信息获取失败！");
            finish();
            return;
        }
        initUI();
        initTabView();
    }


    /**
     * Pushes the toolbar below the status bar, starts it transparent and above the header content,
     * and then requests the profile through mvpPresenter.portrait(uid).
     */
    private void initUI() {
        toolbar.setPadding(0,(int) getStatusBarHeight(),0,0);

        toolbar.getBackground().mutate().setAlpha(0);
        toolbar.bringToFront();
        // Fades the toolbar in as the app bar collapses. Let T be the banner height minus the
        // toolbar height, and let the fade band be the name height plus 10 px. Above T the toolbar
        // and title are invisible. Across the band the background becomes opaque and the title
        // alpha rises in a straight line. Past the band both are fully shown.
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing, so its absolute value gives
                // the distance scrolled.
                int offset = Math.abs(verticalOffset);
                int mScrollRange = appBarLayout.getTotalScrollRange();
                int toolbar_height=toolbar.getMeasuredHeight();
                int rl_banner_height=rlBanner.getMeasuredHeight();
                int xtv_name_height=xtvName.getMeasuredHeight()+10;

                // Example: banner 600, toolbar 150 and name 50 give T = 450 and a band of 60. At
                // offset 480, minusY is 30 and the title alpha is 30/60 = 0.5.
                double minusY= (offset-(rl_banner_height-toolbar_height))*1.0;
                double minusMax=xtv_name_height*1.0;
                if (offset<(rl_banner_height-toolbar_height)){
                    toolbarTitle.setAlpha(0);
                    toolbar.getBackground().mutate().setAlpha(0);
                }else if (offset>=(rl_banner_height-toolbar_height)&&offset<(rl_banner_height+xtv_name_height-toolbar_height)){
                    toolbar.getBackground().mutate().setAlpha(255);
                    toolbarTitle.setAlpha((float) (minusY/minusMax));
                }else {
                    toolbarTitle.setAlpha(1);
                    toolbar.getBackground().mutate().setAlpha(255);
                }
            }
        });
        // The result arrives later in portraitSuccess or portraitFail, not as a return value here.
        mvpPresenter.portrait(uid);
    }


    /**
     * 初始化tab
     */
    private void initTabView() {
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpTab.setAdapter(pagerAdapter);
        pagerTab.setViewPager(vpTab);
    }

    private GoodsBaseFragment goodsBaseFragment;
    private CourseFragment courseFragment;
    private ShopBaseFragment shopFragment;

    /**
     * Creates the goods, shop and course fragments. Each is given "pageName" "personalInfo" and
     * "to_uid" set to this profile's uid.
     */
    private void getFragments() {
        Bundle bundle = new Bundle();
        mFragments=new ArrayList<>();

        goodsBaseFragment = new GoodsBaseFragment();
        bundle.putString("pageName", "personalInfo");
        bundle.putInt("to_uid", uid);
        goodsBaseFragment.setArguments(bundle);

        shopFragment = new ShopBaseFragment();
        bundle.putString("pageName", "personalInfo");
        bundle.putInt("to_uid", uid);
        shopFragment.setArguments(bundle);

        courseFragment = new CourseFragment();
        bundle.putString("pageName", "personalInfo");
        bundle.putInt("to_uid", uid);
        courseFragment.setArguments(bundle);

        // The order here sets the tabs: position 0 goods, 1 course, 2 shop. It must match the
        // order of MyPagerAdapter.TITLES.
        mFragments.add(goodsBaseFragment);
        mFragments.add(courseFragment);
        mFragments.add(shopFragment);

    }

    /**
     * 获取用户信息成功后UI显示用户信息
     *
     * @param friendsModel
     */
    private void showUserInfo(FriendsModel friendsModel) {
        // The nickname is shown in two places: in the collapsed toolbar title and under the
        // avatar.
        toolbarTitle.setText(friendsModel.getNickName());
        GlideUtils.setPicIntoViewCircularStroke(ivHead, friendsModel.getAvatarFilename());
        xtvName.setText(friendsModel.getNickName());
        if (friendsModel.getGender() != null) {
            int res = R.drawable.sex_m_white;
            if (friendsModel.getGender() != null) {
                // The gender text is trimmed and checked against "男", "0", "male" and "m", which
                // pick the male icon. Any other non-null value picks the other icon. The icon is
                // drawn to the right of the name.
                if (friendsModel.getGender().trim().equals("男")
                        || friendsModel.getGender().trim().equals("0")
                        || friendsModel.getGender().trim().equals("male")
                        || friendsModel.getGender().trim().equals("m")) {
                    res = R.drawable.sex_m_white;
                } else {
                    res = R.drawable.sex_w_white;
                }
                Drawable drawable = ContextCompat.getDrawable(MainApplication.getContext(), res);
                xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                xtvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        xtvSchool.setText(friendsModel.getUnivName());
        xtvProfile.setText(friendsModel.getAbout());

        // Compares the shown uid with the uid of the user stored in preferences. On one's own
        // profile the follow and chat buttons are hidden and showViewByFollowStatus is skipped, so
        // the follow and fan counts are filled in only on another user's profile.
        if (UserModel.fromPrefJson().getUid() == uid) {
            xbIsFollow.setVisibility(View.GONE);
            xbChat.setVisibility(View.GONE);
        } else {
            xbIsFollow.setVisibility(View.VISIBLE);
            xbChat.setVisibility(View.VISIBLE);
            //设置关注的状态
            showViewByFollowStatus(friendsModel);
        }
    }


    /**
     * Redraws the follow count, the fan count and the follow button label from friendsModel. The
     * follow callbacks call it again after they change the status or the fan total.
     */
    private void showViewByFollowStatus(FriendsModel friendsModel) {
        // Totals below 1000 are shown as they are, so 999 shows "999". Larger totals are divided
        // by 1000 and given a "k+" suffix. For an integer total of 2500 this gives "2k+".
        if (friendsModel.getFollowedTotal() < 1000) {
            xtvFollowCount.setText(friendsModel.getFollowedTotal() + "");
        } else if (friendsModel.getFollowedTotal() >= 1000) {
            xtvFollowCount.setText(String.format("%sk+", friendsModel.getFollowedTotal() / 1000));
        }

        if (friendsModel.getBeFollowedTotal() < 1000) {
            xtvFansCount.setText(friendsModel.getBeFollowedTotal() + "");
        } else if (friendsModel.getBeFollowedTotal() >= 1000) {
            xtvFansCount.setText(String.format("%sk+", friendsModel.getBeFollowedTotal() / 1000));
        }
        // Status 1 and any status other than 0, 1 or 2 show followed labels. Status 0 and 2 show
        // the plain follow label.
        if (friendsModel.getFollowStatus() == 1) {
            //已关注
            xbIsFollow.setText("已关注");
        } else if (friendsModel.getFollowStatus() == 2 || friendsModel.getFollowStatus() == 0) {
            //关注
            xbIsFollow.setText("关注");
        } else {
            //互相关注
            xbIsFollow.setText("互相关注");
        }
    }


    /**
     * One handler serves all seven clickable views. The views are told apart by id.
     */
    @OnClick({R.id.iv_back, R.id.xtv_follow_count, R.id.xtv_follow, R.id.xtv_fans_count, R.id.xtv_fans, R.id.xb_is_follow, R.id.xb_chat})
    public void onClick(View view) {
        // Until a profile has loaded, every tap except back is ignored, because the branches below
        // dereference friendsModel.
        if (friendsModel == null && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.xb_chat:
                //点击聊天
                if (LoginUtil.checkLogin(this)) {
                    ChatActivity.navToChat(this, friendsModel.getUid() + "", friendsModel.getNickName(), TIMConversationType.C2C);
                }
                break;
            case R.id.xb_is_follow:
                //点击关注
                if (LoginUtil.checkLogin(this)) {
                    // Statuses 1 and 3 are the followed states. Tapping while followed asks for
                    // confirmation before unfollowing, and any other status follows at once.
                    if (friendsModel.getFollowStatus() == 1 || friendsModel.getFollowStatus() == 3) {
                        showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                                // Only dialog button index 0 confirms the unfollow. Other buttons
                                // close the dialog and do nothing.
                                if (which == 0) {
                                    mvpPresenter.followCancel(friendsModel.getUid());
                                }
                            }
                        });
                    } else {
                        mvpPresenter.followAdd(friendsModel.getUid());
                    }
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.xtv_fans_count:
            case R.id.xtv_fans:
                // Both fan views open FriendsActivity with isFans true. The follow views below
                // open it with isFans false. Both pass the profile's uid and gender.
                if (LoginUtil.checkLogin(this)) {
                    Intent intent = new Intent(PersonalInformation2Activity.this, FriendsActivity.class);
                    intent.putExtra("isFans", true);
                    intent.putExtra("uid", friendsModel.getUid());
                    intent.putExtra("sex", friendsModel.getGender());
                    startActivity(intent);
                }
                break;
            case R.id.xtv_follow:
            case R.id.xtv_follow_count:
                if (LoginUtil.checkLogin(this)) {
                    Intent intent = new Intent(PersonalInformation2Activity.this, FriendsActivity.class);
                    intent.putExtra("isFans", false);
                    intent.putExtra("uid", friendsModel.getUid());
                    intent.putExtra("sex", friendsModel.getGender());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Serves the fragment list given in the constructor. getCount takes the list size while
     * getPageTitle indexes the fixed three-entry title array, so the list must hold at most three
     * fragments.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"手谈", "课程", "频道"};
        private ArrayList<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }
    }


    /**
     * 关注用户成功 走这里
     *
     * @param object
     */
    @Override
    public void followAddSuccess(XBaseModel object) {
        super.followAddSuccess(object);
        // Code 1000 is the success code here, as in the other callbacks. The page is updated
        // locally: the status is set to 1 and the fan total goes up by one, with no fetch from the
        // server.
        if (object.getCode() == 1000) {
            friendsModel.setFollowStatus(1);
            friendsModel.setBeFollowedTotal(friendsModel.getBeFollowedTotal() + 1);
            showViewByFollowStatus(friendsModel);
        } else {
            ToastUtil.show("关注失败！原因：" + object.getMessage());
        }
    }

    /**
     * 关注用户失败 走这里
     *
     * @param message
     */
    @Override
    public void followAddFail(String message) {
        super.followAddFail(message);
        ToastUtil.show("关注失败！原因：" + message);
    }

    /**
     * 取消关注用户成功 走这里
     *
     * @param object
     */
    @Override
    public void followCancelSuccess(XBaseModel object) {
        super.followCancelSuccess(object);
        if (object.getCode() == 1000) {
            // After an unfollow the status becomes 2, which shows the plain follow label, and the
            // fan total goes down by one.
            friendsModel.setFollowStatus(2);
            friendsModel.setBeFollowedTotal(friendsModel.getBeFollowedTotal() - 1);
            showViewByFollowStatus(friendsModel);

        } else {
            ToastUtil.show("取消关注失败！原因：" + object.getMessage());
        }
    }

    /**
     * 取消关注用户失败 走这里
     *
     * @param message
     */
    @Override
    public void followCancelFail(String message) {
        super.followCancelFail(message);
        ToastUtil.show("取消关注失败！原因：" + message);

    }

    /**
     * 获取一个用户的数据成功
     *
     * @param object
     */
    @Override
    public void portraitSuccess(XBaseModel<FriendsModel> object) {
        super.portraitSuccess(object);
        if (object.getCode() == 1000) {
            // This is the only place that sets friendsModel. Once it is set, the taps that onClick
            // had been ignoring start to work.
            friendsModel = object.getData();
            // Stores the avatar in the shared static AppConfig.fAvatar, where code outside this
            // activity can read it.
            AppConfig.fAvatar=friendsModel.getAvatarFilename();
            showUserInfo(friendsModel);
        } else {
            ToastUtil.show("用户信息获取失败！原因：" + object.getMessage());
        }
    }

    /**
     * 获取一个用户的数据失败
     *
     * @param message
     */
    @Override
    public void portraitFail(String message) {
        super.portraitFail(message);
        ToastUtil.show("用户信息获取失败！原因：" + message);
    }


    /**
     * After a login event, the presenter refreshes the service and then fetches the same profile
     * again. The follow status is tied to the logged-in user.
     */
    @Subscribe
    public void getEventBus(LoginEvent event) {
        if (event != null) {
            mvpPresenter.refreshService();
            mvpPresenter.portrait(uid);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. Unregistering from EventBus stops LoginEvent delivery to a
        // destroyed activity.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
