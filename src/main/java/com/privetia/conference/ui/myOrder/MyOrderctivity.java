/*
 * Hosts a screen with three order tabs. onCreate sets the layout and binds views, and only then
 * calls initUI, because initUI uses the bound fields. initUI sets up the toolbar, builds one
 * OrderFragment per tab and links them through a FragmentPagerAdapter to the view pager and tab
 * strip. Each fragment gets a "pageName" argument, which it reads to choose which purchased
 * category it loads. Views are unbound in onDestroy.
 */
package com.privetia.conference.ui.myOrder;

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
import com.privetia.conference.ui.myPush.MyPushLowerShelfActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

public class MyOrderctivity extends BaseActivity implements ViewPager.OnPageChangeListener {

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
    /**
     * The adapter reads mFragments by reference, so the list must be filled before the adapter is
     * built.
     */
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    /**
     * One fragment per tab, in the same order as the adapter's titles.
     */
    private OrderFragment datebaseFragment, courseFragment, shopFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_menu);
        // Binding must happen before initUI, which touches pagerDetail, vpDetail and xtvMenu.
        ButterKnife.bind(this);
        initUI();
        StatusBarUtils.StatusBarLightMode(this);
        // The top padding equals the status bar height, so toolbar content sits below the status
        // bar, which the toolbar is drawn behind.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);

    }

    private void initUI() {

        // Toolbar returned by the base class; the back handler below is attached to this instance.
        Toolbar toolbar = initToolBarAsHome("我的订单");
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false); //设置不显示标题
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderctivity.this.onBackPressed();
            }
        });
        // The menu text is hidden on this screen, even though a click handler is bound to it.
        xtvMenu.setVisibility(View.GONE);
        // Fills mFragments; it must run before the adapter is created on the next line.
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);
        // The tab strip takes its tab count and labels from the pager's adapter, so it must be
        // attached after setAdapter.
        pagerDetail.setViewPager(vpDetail);

    }

    /**
     * Builds three OrderFragment instances that differ only in their "pageName" argument:
     * "datebase", "course" and "shop".
     */
    private void getFragments() {

        mFragments = new ArrayList<>();
        Bundle datebaseArgs = new Bundle();
        datebaseArgs.putString("pageName", "datebase");
        datebaseFragment = new OrderFragment();
        datebaseFragment.setArguments(datebaseArgs);

        Bundle courseArgs = new Bundle();
        courseArgs.putString("pageName", "course");
        courseFragment = new OrderFragment();
        courseFragment.setArguments(courseArgs);

        Bundle shopArgs = new Bundle();
        shopArgs.putString("pageName", "shop");
        shopFragment = new OrderFragment();
        shopFragment.setArguments(shopArgs);

        // The order of adding sets the tab order and must match TITLES in MyPagerAdapter.
        mFragments.add(datebaseFragment);
        mFragments.add(courseFragment);
        mFragments.add(shopFragment);

    }

    /**
     * Called through the debouncing listener set by the view binder; the xtv_menu id opens
     * MyPushLowerShelfActivity.
     */
    @OnClick({R.id.xtv_menu})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.xtv_menu:
                startActivity(new Intent(MyOrderctivity.this, MyPushLowerShelfActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields.
        ButterKnife.unbind(this);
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
     * Serves the fragments from a list it is given, with fixed tab titles; the count comes from
     * the list size.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by position, so it needs at least as many entries as the fragment list has; a
         * fourth fragment would make getPageTitle throw.
         */
        private final String[] TITLES = {"手谈", "课程", "频道"};
        private ArrayList<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Example: position 1 gives the second title, which is the tab of courseFragment.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentlist.get(i);
        }

    }

}
