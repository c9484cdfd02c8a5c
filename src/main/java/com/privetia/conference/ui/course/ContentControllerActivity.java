/*
 * Shows three tabbed content pages for one course group key read from the launching intent.
 * onCreate sets the layout and binds the views. initUI then sets up the back-arrow toolbar, builds
 * the fragment list and gives it to a FragmentPagerAdapter on the view pager, and the tab strip
 * takes its tabs from that pager. Each page is a ContentAdminFragment with the same group key and
 * its own type number, and the adapter's title array is indexed in step with the fragment list.
 */
package com.privetia.conference.ui.course;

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
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 课件、试题、笔记管理
 */
public class ContentControllerActivity extends CourseMvpActivity implements ViewPager.OnPageChangeListener {

    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs, so they are null
     * before that call and after unbind.
     */
    @Bind(R.id.pager_content)
    PagerSlidingTabStrip pagerContent;
    @Bind(R.id.vp_content)
    XViewPager vpContent;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private ArrayList<Fragment> mFragments;
    private ContentAdminFragment coursesFragment;
    private ContentAdminFragment testFragment;
    private ContentAdminFragment notesFragment;
    private MyPagerAdapter pagerAdapter;
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_controller);
        ButterKnife.bind(this);
        // Read after binding and before initUI, because getFragments copies it into each page's
        // arguments; a missing extra gives null.
        groupKey =getIntent().getStringExtra("groupKey");
        initUI();
        //设置状态栏文字颜色及图标为深色
        StatusBarUtils.StatusBarLightMode(this);
        StatusBarUtils.transparencyBar(this);
        // The toolbar's top padding is set to the value of getStatusBarHeight, truncated to int,
        // and its other sides are set to zero.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("交易明细");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//设置actionBar不显示的去
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white);
        }
        // The navigation arrow calls onBackPressed, so tapping it acts like the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // mFragments must exist before the adapter is created, since the adapter keeps this list
        // and takes its count and items from it.
        getFragments();
        pagerAdapter = new ContentControllerActivity.MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpContent.setAdapter(pagerAdapter);
        vpContent.addOnPageChangeListener(this);
        // Attached last because the tab strip needs the pager's adapter to be set already, and it
        // reads the tab count and titles from it.
        pagerContent.setViewPager(vpContent);
    }

    private void getFragments() {
        // Each page gets its own Bundle. All carry the same groupKey and differ only in the type
        // int, which is 2, 3 and 1 for the first, second and third pages.
        Bundle bundle = new Bundle();
        mFragments = new ArrayList<>();

        coursesFragment = new ContentAdminFragment();
        bundle.putString("groupKey",groupKey);
        bundle.putInt("type",2);
        coursesFragment.setArguments(bundle);

        testFragment = new ContentAdminFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("groupKey",groupKey);
        bundle1.putInt("type",3);
        testFragment.setArguments(bundle1);

        notesFragment = new ContentAdminFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("groupKey",groupKey);
        bundle2.putInt("type",1);
        notesFragment.setArguments(bundle2);

        // The order these are added sets the tab order and must match TITLES: index 0 is 课件, 1 is
        // 试题 and 2 is 笔记.
        mFragments.add(coursesFragment);
        mFragments.add(testFragment);
        mFragments.add(notesFragment);
    }

    /**
     * The activity registers itself as a page change listener, but all three callbacks are empty.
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

    /**
     * 分页Adpater
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by position in getPageTitle, so adding a fourth fragment without a fourth title
         * would make getPageTitle(3) throw ArrayIndexOutOfBoundsException.
         */
        private final String[] TITLES = {"课件", "试题", "笔记"};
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
            // The page count comes from the fragment list, not from TITLES, so the two must stay
            // the same length.
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // and it gets the instance already built in getFragments.
            return fragmentlist.get(position);
        }

    }
}
