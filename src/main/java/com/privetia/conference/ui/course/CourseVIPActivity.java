/*
 * Shows a course's members on two swipeable tabs. initUI reads groupKey, uid and isApproved from
 * the launching intent, then builds an all-members fragment and an unconfirmed-members fragment
 * that share the same arguments. MyPagerAdapter serves those fragments and their titles to the
 * pager, and the tab strip is attached to that pager. When isApproved is set, the second tab opens
 * first.
 */
package com.privetia.conference.ui.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

public class CourseVIPActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pager_course_vip)
    PagerSlidingTabStrip pagerCourseVip;
    @Bind(R.id.vp_vip)
    XViewPager vpVip;

    /**
     * Read once from the "isApproved" extra and false when the extra is absent, which leaves the
     * pager on the first tab.
     */
    private boolean isApproved;
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    private CourseMemberAllFragment allFragment;
    private CourseMemberUnconfirmedFragment unconfirmedFragment;
    private String groupKey;
    /**
     * Taken from the "uid" extra, or -1 when the intent lacks it, and handed on to both fragments
     * unchanged.
     */
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_vip);
        StatusBarUtils.StatusBarLightMode(this);
        // Must run before initUI, which uses vpVip and pagerCourseVip; until binding both fields
        // are null.
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * 描述：初始化界面
     *
     *
     */
    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("课程成员");
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            //给左上角图标的左边加上一个返回的图标
            mActionBar.setDisplayHomeAsUpEnabled(true);
            //设置返回图标
            mActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
        //点击导航按钮时返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        groupKey = getIntent().getStringExtra("groupKey");
        uid = getIntent().getIntExtra("uid", -1);
        isApproved = getIntent().getBooleanExtra("isApproved",false);

        // Runs after the extras are read because the argument bundle is filled from groupKey and
        // uid here; called earlier, the fragments would get null and 0.
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpVip.setAdapter(pagerAdapter);
        vpVip.addOnPageChangeListener(this);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set first.
        pagerCourseVip.setViewPager(vpVip);
        if(isApproved){
            // Index 1 is unconfirmedFragment, the second entry added in getFragments.
            vpVip.setCurrentItem(1);
        }
    }

    private void getFragments() {
        // One Bundle instance serves as the arguments of both fragments.
        Bundle mBundle = new Bundle();
        mBundle.putString("groupKey", groupKey);
        mBundle.putInt("uid", uid);
        mFragments = new ArrayList<>();

        allFragment = new CourseMemberAllFragment();
        allFragment.setArguments(mBundle);

        unconfirmedFragment = new CourseMemberUnconfirmedFragment();
        unconfirmedFragment.setArguments(mBundle);

        mFragments.add(allFragment);
        mFragments.add(unconfirmedFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 适配器
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles pair with mFragments by index, the first for allFragment and the second for
         * unconfirmedFragment, so getPageTitle works only while the list holds at most two
         * fragments.
         */
        private final String[] TITLES = {"学员", "新学员"};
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
            // The page count comes from the fragment list, not from TITLES.
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }
    }

}
