/*
 * Shows universities in two tabs, "热门" and "全部", each a UnivFragment that is told which list to
 * show by a "pageName" argument of "hot" or "all". onCreate sets the layout and binds the views,
 * then initUI sets up the toolbar, builds the fragments, and attaches the pager and its tab strip.
 * The search button opens UniversitySearchActivity.
 */
package com.privetia.conference.ui.university;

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
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.auth.UniversitySearchActivity;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 描述：院校展示类
 */
public class UnivActivity extends BaseActivity implements ViewPager.OnPageChangeListener{


    @Bind(R.id.pager_detail)
    PagerSlidingTabStrip pagerDetail;
    @Bind(R.id.vp_detail)
    XViewPager vpDetail;

    /**
     * Fragments in tab order. MyPagerAdapter reads this list by position, so the order must match
     * its TITLES array.
     */
    private ArrayList<Fragment> mFragments;

    private UnivFragment hotFragment, //热门院校
                allFragment; //全部院校
    private MyPagerAdapter pagerAdapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_search)
    ImageButton ivSearch;//搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_search);
        // Binding must follow setContentView and come before initUI, which uses vpDetail and
        // pagerDetail.
        ButterKnife.bind(this);

        initUI();

        //设置头部的
        StatusBarUtils.StatusBarLightMode(this);
        // Pushes the toolbar's content down by the status bar height so it is not drawn under the
        // status bar.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);

    }

    private void initUI() {

        // This local toolbar hides the bound field inside initUI; its navigation arrow calls
        // onBackPressed.
        final Toolbar toolbar = initToolBarAsHome("院校");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //设置Fragment
        getFragments();
        // getFragments must run first so that mFragments is filled before the adapter takes it.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);
        // The tab strip reads the titles and count from the pager's adapter, so the adapter is set
        // before this call.
        pagerDetail.setViewPager(vpDetail);

    }

    /**
     * Builds two UnivFragments that differ only in their "pageName" argument: "hot" for the first
     * tab and "all" for the second.
     */
    private void getFragments() {

        mFragments = new ArrayList<>();

        Bundle hotBundle = new Bundle();   //热门
        hotBundle.putString("pageName","hot");
        hotFragment = new UnivFragment();
        hotFragment.setArguments(hotBundle);

        Bundle allBundle = new Bundle();  //全部
        allBundle.putString("pageName","all");
        allFragment = new UnivFragment();
        allFragment.setArguments(allBundle);

        mFragments.add(hotFragment);
        mFragments.add(allFragment);

    }

    /**
     * Serves fragments from the given list. getPageTitle indexes TITLES by the same position, so
     * the list must hold at most two fragments, or the title lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"热门", "全部"};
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
     * Reached through the binder's debounced listener. It passes "UnivActivity" as the "pageName"
     * extra to the search screen.
     */
    @OnClick({R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search: //搜索
                Intent intent = new Intent(this, UniversitySearchActivity.class);
                intent.putExtra("pageName","UnivActivity");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * The page-change callbacks are registered in initUI but do nothing.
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
