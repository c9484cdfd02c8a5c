/*
 * Shows a full-screen, three-page guide banner that is paged by hand, with a skip button that is
 * hidden at first. In normal mode the button appears only on the last page; when the activity is
 * started with the "helper" extra set to true, it stays hidden on every page. Tapping it sets the
 * KEY_GUIDE_PAGE preference flag, starts MainActivity and finishes the guide.
 */
package com.privetia.conference.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.GuideImageLoader;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.LinkedList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.banner_guild)
    Banner bannerGuild;//轮播图
    @Bind(R.id.tv_jump)
    XTextView tvJump;//跳过按钮
    /**
     * Read once in onCreate from the "helper" intent extra, with false when the extra is absent.
     */
    boolean mIsHelper = false;//是否为帮助页进入
    /**
     * Drawable resource ids, one for each guide page in display order; the last index decides when
     * the skip button appears.
     */
    List<Integer> mImages = new LinkedList<>();

    List<String> mTitles = new LinkedList<>();
    /**
     * Target of gotoNextActivity, set only by onClick just before that call.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);
        mIsHelper = getIntent().getBooleanExtra("helper", false);
        // Hidden until onPageSelected reaches the last page in normal mode.
        tvJump.setVisibility(View.GONE);
        initBanner();
    }

    private void initBanner() {
        mImages.add(R.drawable.guide_page_1);
        mImages.add(R.drawable.guide_page_2);
        mImages.add(R.drawable.guide_page_3);

        // One empty title per image, so the title list matches the three images.
        mTitles.add("");
        mTitles.add("");
        mTitles.add("");

        //设置banner样式
        bannerGuild.setBannerStyle(0);
        //设置图片加载器
        bannerGuild.setImageLoader(new GuideImageLoader());
        //设置图片集合
        bannerGuild.setImages(mImages);
        //设置banner动画效果
        bannerGuild.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        bannerGuild.setBannerTitles(mTitles);
        //设置自动轮播，默认为true
        bannerGuild.isAutoPlay(false);
        //设置轮播时间
        bannerGuild.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        bannerGuild.setIndicatorGravity(6);
        //设置页面滑动监听器
        bannerGuild.setOnPageChangeListener(this);
        //banner设置方法全部调用完毕时最后调用'
        bannerGuild.start();
        bannerGuild.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!mIsHelper) {
                    mImages.size();
                }
            }
        });
    }

    /**
     * Relies on intent already being assigned, as onClick does. The flag is written before the
     * activity switch, and finish removes the guide from the back stack.
     */
    private void gotoNextActivity() {
        //写入标志， 跳转到主页面
        PrefUtils.putBoolean("KEY_GUIDE_PAGE", true);
        //跳转页面
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (!mIsHelper) {
            // With three images, only position 2 shows the skip button; positions 0 and 1 hide it
            // again when the user pages back.
            if (position == mImages.size()-1) {
                tvJump.setVisibility(View.VISIBLE);
            }else {
                tvJump.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.tv_jump)
    public void onClick() {
        // The intent is created here so gotoNextActivity always starts MainActivity.
        intent = new Intent(this, MainActivity.class);
        gotoNextActivity();
    }
}
