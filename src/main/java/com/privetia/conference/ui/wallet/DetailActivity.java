/*
 * Shows the wallet's transaction records as three swipeable tabs. Each tab is a DetailFragment
 * whose "tag" argument picks which records it keeps: all, incoming ("come") or outgoing ("pay").
 * onCreate sets the layout and binds the views. initUI then builds the fragments, puts them in a
 * FragmentPagerAdapter on the XViewPager and links the tab strip to the pager. The fragment list
 * and the adapter's title array line up by index, so position 0 is the unfiltered tab.
 */
package com.privetia.conference.ui.wallet;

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
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.pager_detail)
    PagerSlidingTabStrip pagerDetail;
    @Bind(R.id.vp_detail)
    XViewPager vpDetail;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private MyPagerAdapter pagerAdapter;
    private DetailFragment allFragment,payFragment,comeFragment;
    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        initUI();

        StatusBarUtils.StatusBarLightMode(this);
        StatusBarUtils.transparencyBar(this);
        // With the status bar made transparent, the toolbar would sit under it, so its top padding
        // is set to the status bar height.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("交易明细");
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white);
        }
        // The navigation arrow goes through onBackPressed, so it leaves the screen the same way as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // mFragments must be filled before the adapter is built, since the adapter keeps this list
        // and counts its pages from it.
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),mFragments);
        // The adapter is set before the tab strip is linked below, because the strip takes its tab
        // titles from this adapter.
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);
        //绑定到viewpage
        pagerDetail.setViewPager(vpDetail);
    }


    /**
     * Creates one DetailFragment per tab, each with its own Bundle whose "tag" picks the filter in
     * DetailFragment.checkList. The add order all, come, pay fixes each tab's position.
     */
    private void getFragments() {

        Bundle bd;
        mFragments = new ArrayList<>();

        allFragment = new DetailFragment();
        bd = new Bundle();
        bd.putString("tag", "all");
        allFragment.setArguments(bd);

        comeFragment = new DetailFragment();
        bd = new Bundle();
        bd.putString("tag", "come");
        comeFragment.setArguments(bd);

        payFragment = new DetailFragment();
        bd = new Bundle();
        bd.putString("tag", "pay");
        payFragment.setArguments(bd);

        mFragments.add(allFragment);
        mFragments.add(comeFragment);
        mFragments.add(payFragment);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Serves the prebuilt fragments by position and names each tab from TITLES, whose three
     * entries follow the all, come, pay order of the list. For example, position 2 returns
     * payFragment with the third title.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] TITLES = {"全部","收入","支出"};
        private ArrayList<Fragment> fragmentlist;
        public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
            super(fm);
            this.fragmentlist = list;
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
}
