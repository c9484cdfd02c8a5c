/*
 * Shows the user's collections as three swipeable tabs under a toolbar with a back arrow. onCreate
 * inflates the layout and binds the views. initUI then sets up the toolbar and builds the tab
 * list, which MyPagerAdapter serves to the XViewPager, while PagerSlidingTabStrip draws the tab
 * titles from the same adapter. The order of fragments in mFragments must match the order of
 * TITLES in the adapter.
 */
package com.privetia.conference.ui.myCollection;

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

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CourseFragment;
import com.privetia.conference.ui.goods.GoodsBaseFragment;
import com.privetia.conference.ui.shop.ShopBaseFragment;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

/****
 * 功能描述：我的收藏
 ****/

public class MyCollectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pager_detail)
    PagerSlidingTabStrip pagerDetail;
    @Bind(R.id.vp_detail)
    XViewPager vpDetail;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_add)
    ImageButton ivAdd;
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    private ShopBaseFragment shopFragment;
    private GoodsBaseFragment goodsFragment;
    private CourseFragment courseFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_menu);
        // Binding has to happen before initUI, because initUI calls methods on vpDetail and
        // pagerDetail, which are null until then.
        ButterKnife.bind(this);//view绑定
        initUI();
        StatusBarUtils.StatusBarLightMode(this);
        // Top padding equal to the status bar height keeps the toolbar's contents from sitting
        // under the status bar.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
    }

    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("我的收藏");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        //toolbar点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The navigation arrow behaves like the system back key.
                onBackPressed();
            }
        });
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);
        // The tab strip is attached last, after the pager has its adapter, because it reads the
        // count and titles from that adapter; attaching it earlier would fail.
        pagerDetail.setViewPager(vpDetail);
    }

    /***
     * 获取要显示的标签页
     ***/
    private void getFragments() {
        // Builds a fresh list on each call: index 0 is goods, 1 is course and 2 is shop, matching
        // titles 0, 1 and 2 of TITLES. Each fragment gets a pageName argument, and the shop tab
        // receives a different value from the other two.
        mFragments = new ArrayList<>();
        Bundle shopbundle = new Bundle();
        shopFragment = new ShopBaseFragment();
        shopbundle.putString("pageName", "my_collection_shop");
        shopFragment.setArguments(shopbundle);
        courseFragment = new CourseFragment();
        Bundle keynoteBundle = new Bundle();
        keynoteBundle.putString("pageName", "MyCollectionActivity");
        courseFragment.setArguments(keynoteBundle);
        goodsFragment = new GoodsBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageName", "MyCollectionActivity");
        goodsFragment.setArguments(bundle);
        mFragments.add(goodsFragment);
        mFragments.add(courseFragment);
        mFragments.add(shopFragment);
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


    /***
     * viewpage适配器
     ***/
    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * One title per tab. getPageTitle indexes this array directly, so a fourth fragment
         * without a fourth title would throw ArrayIndexOutOfBoundsException.
         */
        private final String[] TITLES = {"手谈", "课程", "频道"};
        private ArrayList<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            // Keeps the activity's list itself rather than a copy, so the count and the items
            // follow that list.
            fragmentlist = fragments;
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
