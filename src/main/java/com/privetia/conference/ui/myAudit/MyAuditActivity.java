/*
 * Shows a screen with three tabs of the user's audited items: pending, approved and rejected.
 * onCreate inflates the layout and binds the views. initUI then sets up the toolbar with back
 * navigation and hides the menu text. It also builds three MyExamineFragment pages that differ
 * only by their "pageName" argument and hands them to a pager adapter that takes tab titles from a
 * fixed array. The tab strip follows the pager, the page-change callbacks do nothing, and
 * onDestroy releases the bound views.
 */
package com.privetia.conference.ui.myAudit;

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

public class MyAuditActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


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
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter pagerAdapter;
    private MyExamineFragment AuditingFragment, AuditOkFragment, AuditFailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_menu);
        // Binding must happen after setContentView and before initUI, because initUI and the
        // padding step read the bound fields and would hit null otherwise.
        ButterKnife.bind(this);
        initUI();
        // The light status bar mode is paired with the toolbar padding below, which pushes the
        // toolbar content out from under the status bar.
        StatusBarUtils.StatusBarLightMode(this);
        //直接给toolbar设置上距离
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
    }

    private void initUI() {
        // This local toolbar, returned by initToolBarAsHome, shadows the bound field; the
        // navigation listener below is attached to the returned one.
        Toolbar toolbar = initToolBarAsHome("我的审核");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        // The up arrow runs onBackPressed, so it behaves exactly like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The menu text view is hidden, so its onClick handler cannot be reached from the screen.
        xtvMenu.setVisibility(View.GONE);
        //fragment和Adapter分开写,直接继承FragmentPagerAdapter
        getFragments();
        // The adapter keeps this list, so the order of mFragments sets the tab order and must line
        // up with the adapter's TITLES array.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);

        // The activity registers itself as a listener, but all three page callbacks have empty
        // bodies.
        vpDetail.addOnPageChangeListener(this);
        // The tab strip reads page count and titles from the pager's adapter, so the adapter is
        // set first.
        pagerDetail.setViewPager(vpDetail);
    }

    /**
     * Builds each page with its own Bundle; MyExamineFragment reads "pageName" to choose which
     * audit status to request, so these strings must match the ones it compares against.
     */
    private void getFragments() {
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("pageName", "auditing");
        AuditingFragment = new MyExamineFragment();
        AuditingFragment.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("pageName", "auditOk");
        AuditOkFragment = new MyExamineFragment();
        AuditOkFragment.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("pageName", "auditFail");
        AuditFailFragment = new MyExamineFragment();
        AuditFailFragment.setArguments(bundle2);

        mFragments.add(AuditingFragment);
        mFragments.add(AuditOkFragment);
        mFragments.add(AuditFailFragment);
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
     * Page count comes from the list size, while titles come from a fixed three-entry array; the
     * list therefore must not hold more than three fragments, or getPageTitle(3) would index past
     * the array.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = new String[]{"审核中", "已通过", "未通过"};
        private ArrayList<Fragment> fragmentlist = null;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> listdata) {
            super(fm);
            fragmentlist = listdata;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0, 1 and 2 give the pending, approved and rejected titles, matching the
            // order in which getFragments adds the pages.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet,
            // so these same instances are handed out once and then kept by the fragment manager.
            return fragmentlist.get(position);
        }
    }


    /**
     * Reached through the binder's debouncing listener for the menu view.
     */
    @OnClick({R.id.xtv_menu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xtv_menu:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets the five bound view fields back to null.
        ButterKnife.unbind(this);
    }

}
