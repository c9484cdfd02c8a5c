/*
 * Shows the user's own published items in three swipeable tabs, each a PushFragment that its
 * "pageName" argument tells which list to show, plus a menu text that opens
 * MyPushLowerShelfActivity. onCreate inflates the layout and binds the views, then initUI builds
 * the fragments, hands them to a pager adapter and links the tab strip to the pager. The tab strip
 * is linked only after the adapter is set, because it reads the page count and titles from that
 * adapter. Views are unbound in onDestroy.
 */
package com.privetia.conference.ui.myPush;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

public class MyPushActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pager_detail)
    PagerSlidingTabStrip pagerDetail;
    @Bind(R.id.vp_detail)
    XViewPager vpDetail;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_add)
    ImageButton ivAdd;
    @Bind(R.id.xtv_menu)
    XTextView xtvMenu;


    private PushFragment datebaseFragment;
    private PushFragment courseFragment;
    private PushFragment shopFragment;

    private ArrayList<Fragment> mFragments;

    private MyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_menu);
        ButterKnife.bind(this);
        initUI();
        StatusBarUtils.StatusBarLightMode(this);
        // Pads the toolbar down by the status bar height, so its content sits below the status bar
        // area; the height comes from the base class and is cast to int.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);


    }

    private void initUI() {

        // The toolbar returned by the base-class helper gets a navigation listener below, which
        // sends the back arrow to onBackPressed.
        Toolbar mToolbar = initToolBarAsHome("我的发布");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Gives the menu text its label and makes it visible; its clicks reach onClick through the
        // binder.
        xtvMenu.setText("已下架");
        xtvMenu.setVisibility(View.VISIBLE);

        // getFragments has to run before the adapter is built, because it creates mFragments and
        // the adapter keeps that list.
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);

        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);

        // Linking after setAdapter lets the tab strip read the three titles from getPageTitle.
        pagerDetail.setViewPager(vpDetail);

    }

    /**
     * 获取 fragment
     */
    private void getFragments() {
        // The three fragments differ only in their pageName argument, and the order they are added
        // in below is the tab order, which must line up with TITLES in MyPagerAdapter.
        mFragments = new ArrayList<>();

        Bundle dbBundle = new Bundle();
        dbBundle.putString("pageName", "datebase");
        datebaseFragment = new PushFragment();
        datebaseFragment.setArguments(dbBundle);

        Bundle ryBundle = new Bundle();
        ryBundle.putString("pageName", "course");
        courseFragment = new PushFragment();
        courseFragment.setArguments(ryBundle);

        Bundle dyBundle = new Bundle();
        dyBundle.putString("pageName", "shop");
        shopFragment = new PushFragment();
        shopFragment.setArguments(dyBundle);

        mFragments.add(datebaseFragment);
        mFragments.add(courseFragment);
        mFragments.add(shopFragment);

    }

    /**
     * The three page-change callbacks are registered in initUI and take no action.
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

    @OnClick(R.id.xtv_menu)
    public void onClick(View view) {
        // Only the menu text is bound to this handler, so the id check passes for every click it
        // gets from the binder.
        if (view.getId() == R.id.xtv_menu) {
            Intent mIntent = new Intent(this, MyPushLowerShelfActivity.class);
            startActivity(mIntent);

        }
    }


    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are looked up by position, so there must be one entry per fragment: position 2
         * gives the third title. A fourth fragment without a fourth title would throw
         * ArrayIndexOutOfBoundsException.
         */
        private final String[] TITLES = {"手谈", "课程", "频道"};

        private ArrayList<Fragment> fragmentlist;

        /**
         * The list is stored by reference rather than copied, so the page count and items follow
         * what getFragments put into it.
         */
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
            // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
            // that position yet, so handing back the prebuilt instances covers the first display.
            return fragmentlist.get(position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the five view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
