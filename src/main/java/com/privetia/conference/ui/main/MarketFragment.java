/*
 * Shows the market screen as four media list pages in a tabbed pager: recommended, by downloads,
 * by praise and by price. Tapping the tab that is already selected on one of the three sort pages
 * flips that page's sort between -1 and 1. It then swaps the tab icon and either loads the page
 * for the first time or refreshes it. The toolbar icons open the media editor in add mode or the
 * media search screen. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.privetia.conference.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.adapter.MarketTabAdapter;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.MediaModifyActivity;
import com.privetia.conference.ui.market.MediaFragment;
import com.privetia.conference.ui.market.MediaSearchActivity;
import com.privetia.conference.utils.EnumValues;

import java.util.ArrayList;

/**
 * 市场
 */
public class MarketFragment extends CourseMvpFragment implements ViewPager.OnPageChangeListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager_market)
    PagerSlidingTabStrip pagerMarket;
    @Bind(R.id.vp_market)
    XViewPager vpMarket;


    private MarketTabAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    private MediaFragment recommendFragment;
    private MediaFragment downloadFragment;
    private MediaFragment praiseFragment;
    private MediaFragment priceFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_market, container, false);
        // Binding happens before initUI, which uses vpMarket and pagerMarket at once.
        // onViewCreated later relies on toolbar already being bound to set its padding.
        ButterKnife.bind(this, rootView);
        initUI();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setPadding(0, (int) ((BaseActivity) getActivity()).getStatusBarHeight(), 0, 0);
    }

    public void initUI() {
        getFragments();
        pagerAdapter = new MarketTabAdapter(getChildFragmentManager(), mFragments, getActivity());
        // With four pages and an offscreen limit of 3, the pager keeps all four fragments alive,
        // so the sort pages held in fields stay attached.
        vpMarket.setOffscreenPageLimit(3);
        vpMarket.setAdapter(pagerAdapter);
        // Use the fragments the pager really holds; after a restore these are not the ones just built.
        pagerAdapter.startUpdate(vpMarket);
        downloadFragment = (MediaFragment) pagerAdapter.instantiateItem(vpMarket, 1);
        praiseFragment = (MediaFragment) pagerAdapter.instantiateItem(vpMarket, 2);
        priceFragment = (MediaFragment) pagerAdapter.instantiateItem(vpMarket, 3);
        pagerAdapter.finishUpdate(vpMarket);
        vpMarket.addOnPageChangeListener(this);
        // The listener fires only when the current tab is tapped again. Positions 1 to 3 each
        // toggle their page's sort: -1 becomes 1 with the setting_course icon, and anything else
        // becomes -1 with the setting_about icon. Position 0 is ignored.
        pagerMarket.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                if (position == 1) {
                    //下载量
                    if (downloadFragment.getmDownloadSort() == -1) {
                        downloadFragment.setmDownloadSort(1);
                        pagerAdapter.setPositionImg(position, R.drawable.setting_course);
                    } else {
                        downloadFragment.setmDownloadSort(-1);
                        pagerAdapter.setPositionImg(position, R.drawable.setting_about);
                    }
                    // notifyDataSetChanged makes the tab strip pick up the icon just set for this
                    // position.
                    pagerAdapter.notifyDataSetChanged();
                    // A page whose media adapter is still null has not loaded yet, so it gets a
                    // first load with the activity. A page that has loaded is refreshed with the
                    // new sort.
                    if (downloadFragment.getMediaAdapter() == null) {
                        downloadFragment.initDate(getActivity());
                    } else {
                        downloadFragment.onRefresh();
                    }
                } else if (position == 2) {
                    //赞
                    if (praiseFragment.getmPraiseSort() == -1) {
                        praiseFragment.setmPraiseSort(1);
                        pagerAdapter.setPositionImg(position, R.drawable.setting_course);
                    } else {
                        praiseFragment.setmPraiseSort(-1);
                        pagerAdapter.setPositionImg(position, R.drawable.setting_about);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    if (praiseFragment.getMediaAdapter() == null) {
                        praiseFragment.initDate(getActivity());
                    } else {
                        praiseFragment.onRefresh();
                    }

                } else if (position == 3) {
                    //价格
                    if (priceFragment.getmPriceSort() == -1) {
                        priceFragment.setmPriceSort(1);
                        pagerAdapter.setPositionImg(position, R.drawable.setting_course);
                    } else {
                        priceFragment.setmPriceSort(-1);
                        pagerAdapter.setPositionImg(position, R.drawable.setting_about);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    if (priceFragment.getMediaAdapter() == null) {
                        priceFragment.initDate(getActivity());
                    } else {
                        priceFragment.onRefresh();
                    }
                }

            }
        });
        pagerMarket.setViewPager(vpMarket);
    }

    /**
     * Creates the four pages in tab order, and each sort page starts with its sort argument at -1.
     * The recommended page gets only isRecommend, and the bundle keys must match the ones
     * MediaFragment reads.
     */
    private void getFragments() {
        Bundle bundle = new Bundle();
        mFragments = new ArrayList<>();
        recommendFragment = new MediaFragment();
        bundle.putBoolean("isRecommend", true);
        recommendFragment.setArguments(bundle);
        downloadFragment = new MediaFragment();
        Bundle bundleDownload = new Bundle();
        bundleDownload.putBoolean("isDownload", true);
        bundleDownload.putInt("downloadSort", -1);
        downloadFragment.setArguments(bundleDownload);
        praiseFragment = new MediaFragment();
        Bundle bundlePraise = new Bundle();
        bundlePraise.putBoolean("isPraise", true);
        bundlePraise.putInt("praiseSort", -1);
        praiseFragment.setArguments(bundlePraise);
        priceFragment = new MediaFragment();
        Bundle bundlePrice = new Bundle();
        bundlePrice.putBoolean("isPrice", true);
        bundlePrice.putInt("PriceSort", -1);
        priceFragment.setArguments(bundlePrice);
        mFragments.add(recommendFragment);
        mFragments.add(downloadFragment);
        mFragments.add(praiseFragment);
        mFragments.add(priceFragment);
    }

    /**
     * Unbinding after the view is destroyed drops the fragment's references to the old views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.iv_add, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Opens the media editor for a new item, with the market entrance type and empty
                // strings for the remaining arguments.
                MediaModifyActivity.navToMediaModify(getActivity(), EnumValues.EntranceType.市场.value, "", EnumValues.AttivityType.ADD.value, "");
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), MediaSearchActivity.class));
                break;
        }
    }

    /**
     * The fragment is registered as a page change listener, but all three callbacks do nothing.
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
