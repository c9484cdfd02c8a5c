/*
 * Shows one university's content in three tabs, "手谈", "课程" and "频道", backed by UnivMediaFragment,
 * UnivCourseFragment and UnivShopFragment. onCreate reads the university id and name from the
 * launching Intent. initUI then titles the toolbar with the name, hides the search button, and
 * builds the pager. Each fragment gets the id as its "univId" argument, and the tab strip follows
 * the pager.
 */
package com.privetia.conference.ui.university;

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
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 描述：院校展示类
 */
public class UnivCotentActivity extends BaseActivity implements ViewPager.OnPageChangeListener{


    @Bind(R.id.pager_detail)
    PagerSlidingTabStrip pagerDetail;
    @Bind(R.id.vp_detail)
    XViewPager vpDetail;

    private ArrayList<Fragment> mFragments;

    /**
     * Tab fragments, kept in the order they are added to mFragments.
     */
    private UnivMediaFragment mediaFragment ; //手谈
    private UnivCourseFragment courseFragment; //课程
    private UnivShopFragment shopFragment; //频道
    private MyPagerAdapter pagerAdapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_search)
    ImageButton ivSearch; //搜索

    /**
     * University id and name from the launching Intent; the fragments and the toolbar title use
     * them.
     */
    private int univId;
    private String univName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_search);
        // Views are bound before the extras are read and initUI runs, because initUI uses every
        // bound field.
        ButterKnife.bind(this);

        // Falls back to 1 when the Intent has no "univId" extra. univName is null when "univName"
        // is absent.
        univId = getIntent().getIntExtra("univId",1);
        univName = getIntent().getStringExtra("univName");

        initUI();

        //设置头部的
        StatusBarUtils.StatusBarLightMode(this);
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);

    }

    private void initUI() {

        // The toolbar is titled with univName, so the extras must be read before initUI.
        final Toolbar toolbar = initToolBarAsHome(univName);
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

        //去除搜索
        ivSearch.setVisibility(View.GONE);

        //设置Fragment
        getFragments();
        // getFragments has just filled mFragments, which the adapter serves in tab order.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);
        // The tab strip takes its titles and count from the adapter set two lines above.
        pagerDetail.setViewPager(vpDetail);

    }

    /**
     * All three fragments receive the same Bundle instance. The repeated putInt calls write the
     * same "univId" key with the same value, so each fragment sees the university id read in
     * onCreate.
     */
    private void getFragments() {

        mFragments = new ArrayList<>();

        Bundle bundle = new Bundle();   //手谈
        bundle.putInt("univId",univId);
        mediaFragment = new UnivMediaFragment();
        mediaFragment.setArguments(bundle);

        bundle.putInt("univId",univId); //课程
        courseFragment = new UnivCourseFragment();
        courseFragment.setArguments(bundle);

        bundle.putInt("univId",univId); //频道
        shopFragment = new UnivShopFragment();
        shopFragment.setArguments(bundle);

        mFragments.add(mediaFragment);
        mFragments.add(courseFragment);
        mFragments.add(shopFragment);

    }

    /**
     * Serves the three fragments by position and titles them from TITLES. A list longer than three
     * would throw on the title lookup.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"手谈", "课程","频道"};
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
     * The search button is hidden in initUI. A click on it matches the first case and does
     * nothing.
     */
    @OnClick({R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search: //搜索
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after destruction.
        ButterKnife.unbind(this);
    }

    /**
     * The listener is registered in initUI, but these callbacks take no action.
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
