/*
 * Shows two paged lists for one user, the accounts that user follows and their fans, each in a
 * FriendsFragment under a tab strip. initUI reads the target uid, an optional sex and an isFans
 * flag from the launching intent, then builds both fragments. It picks first-person or
 * third-person titles by comparing the uid with the stored user, and opens on the fans page when
 * asked. Both lists refresh on onRestart. AddFollow and CancelFollow events refresh the fans list,
 * and their Fans variants refresh the follow list.
 */
package com.privetia.conference.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.event.AddFollowEvent;
import com.privetia.conference.mvp.model.event.AddFollowFansEvent;
import com.privetia.conference.mvp.model.event.CancelFollowEvent;
import com.privetia.conference.mvp.model.event.CancelFollowFansEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.vp_vip)
    XViewPager vpVip;
    @Bind(R.id.pager_course_vip)
    PagerSlidingTabStrip pagerCourseVip;

    private Intent intent;

    private MyPagerAdapter pagerAdapter;
    /**
     * Left at -1, the default passed to getIntExtra, when the intent carries no uid; initUI then
     * shows a toast and finishes.
     */
    private int uid;
    /**
     * 是否是粉丝列表
     */
    private boolean isFans;
    private UserModel userModel;
    private String sex;
    private FriendsFragment followFragment;
    private FriendsFragment fansFragment;
    /**
     * Holds the follow fragment at index 0 and the fans fragment at index 1; the titles arrays and
     * setCurrentItem(1) rely on this order.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        //初始化eventbus事件监听
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        intent = getIntent();
        isFans = intent.getBooleanExtra("isFans", false);
        uid = intent.getIntExtra("uid", -1);
        sex = intent.getStringExtra("sex");
        userModel = UserModel.fromPrefJson();
        // Must come after uid is read, because each fragment's arguments copy uid when the
        // fragment is built.
        getFragments();
        if (uid == -1) {
            ToastUtil.show("用户信息获取失败");
            finish();
        }
        String title;
        // Viewing one's own lists uses first-person titles; otherwise the pronoun comes from sex.
        if (userModel.getUid() == uid) {
            title = "我的好友";
            String[] titles = new String[]{"我的关注", "我的粉丝"};
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, titles);
        } else {
            if (sex != null) {
                // After trimming, "男", "0", "male" or "m" choose the male pronoun, so " m "
                // matches but "M" or "f" fall to the female one; a missing sex also uses the male
                // pronoun.
                if (sex.trim().equals("男") || sex.trim().equals("0") || sex.trim().equals("male") || sex.trim().equals("m")) {
                    title = "他的好友";
                    String[] titles = new String[]{"他的关注", "他的粉丝"};
                    pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, titles);
                } else {
                    title = "她的好友";
                    String[] titles = new String[]{"她的关注", "她的粉丝"};
                    pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, titles);
                }
            } else {
                title = "他的好友";
                String[] titles = new String[]{"他的关注", "他的粉丝"};
                pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, titles);
            }
        }

        Toolbar toolBar = initToolBarAsHome(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter is set before the tab strip is given the pager, since the tab strip reads
        // its tabs from the pager's adapter.
        vpVip.setAdapter(pagerAdapter);
        vpVip.addOnPageChangeListener(this);
        pagerCourseVip.setViewPager(vpVip);
        // Index 1 is the fans fragment, so isFans opens on the fans tab.
        if (isFans) {
            vpVip.setCurrentItem(1);
        }
        vpVip.addOnPageChangeListener(this);
    }

    /**
     * Both fragments get the same uid and differ only in the follow flag: true for the follow
     * list, false for fans.
     */
    private void getFragments() {
        Bundle followBundle = new Bundle();
        followBundle.putBoolean("follow", true);
        followBundle.putInt("uid", uid);
        mFragments = new ArrayList<Fragment>();
        followFragment = new FriendsFragment();
        followFragment.setArguments(followBundle);
        Bundle fansBundle = new Bundle();
        fansBundle.putBoolean("follow", false);
        fansBundle.putInt("uid", uid);
        fansFragment = new FriendsFragment();
        fansFragment.setArguments(fansBundle);
        mFragments.add(followFragment);
        mFragments.add(fansFragment);
    }

    /**
     * Unregistering here releases the reference EventBus has held since onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Refreshes both lists each time the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        fansFragment.onRefresh();
        followFragment.onRefresh();
    }

    /**
     * Only null is checked; the event's contents are never read, so any such event just reloads
     * the fans list.
     */
    @Subscribe
    public void getEventBus(AddFollowEvent addFollowEvent) {
        if (addFollowEvent != null) {
            fansFragment.onRefresh();
        }
    }

    @Subscribe
    public void getEventBus(CancelFollowEvent cancelFollowEvent) {
        if (cancelFollowEvent != null) {
            fansFragment.onRefresh();
        }
    }

    @Subscribe
    public void getEventBus(AddFollowFansEvent addFollowFansEvent) {

        if (addFollowFansEvent != null) {
            followFragment.onRefresh();
        }
    }

    @Subscribe
    public void getEventBus(CancelFollowFansEvent cancelFollowFansEvent) {
        if (cancelFollowFansEvent != null) {
            followFragment.onRefresh();
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentlist;
        /**
         * The constructor always replaces these defaults, and getPageTitle indexes the array by
         * page position, so it needs an entry for every fragment.
         */
        private String[] TITLES = {
                "关注",
                "粉丝",
        };

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, String[] titles) {
            super(fm);
            fragmentlist = mFragments;
            TITLES = titles;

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
     * The three page listener callbacks do nothing on scroll, selection or state change.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
