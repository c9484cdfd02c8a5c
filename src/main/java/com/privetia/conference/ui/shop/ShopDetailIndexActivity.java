/*
 * Shows one shop's page: a banner sized to the screen, a transparent toolbar and three tabs in a
 * pager, each tab given the same shopkey. onCreate resolves the shopkey from the launching intent,
 * asks the presenter for shop detail and then builds the UI. The presenter answers through
 * shopDetailSuccess or shopDetailFail, which fill the banner, show the settings button only to the
 * shop's owner, or close the screen. The detail request is repeated in onRestart and after a
 * LoginEvent from EventBus, so the owner check follows the current login.
 */
package com.privetia.conference.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.course.CourseFragment;
import com.privetia.conference.ui.goods.GoodsBaseFragment;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the pager's page-change listener, though all three callbacks are empty.
 */
public class ShopDetailIndexActivity extends ShopMvpActivity  implements ViewPager.OnPageChangeListener {


    @Bind(R.id.iv_shop_index_banner)
    ImageView ivShopIndexBanner;
    @Bind(R.id.pager_shop_detail)
    PagerSlidingTabStrip pagerShopDetail;
    @Bind(R.id.vp_detail_shop)
    XViewPager vpDetailShop;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tab fragments in pager order, built once by getFragments and handed to MyPagerAdapter, which
     * keeps this same list.
     */
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter pagerAdapter;

    /**
     * Shop identifier used for every detail request and copied into each fragment's arguments; it
     * is null if neither the intent extra nor the URI supplies one.
     */
    private String shopkey;
    /**
     * Last successful detail response; onClick reads the shopkey it passes to the settings screen
     * from here.
     */
    private ShopModel shopModel;

    private ShopDetailFragment detailFragment;
    private GoodsBaseFragment goodsFragment;
    private CourseFragment courseFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_index);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        shopkey = getIntent().getStringExtra("shopkey");

        // A URI on the intent takes priority over the extra: when one is present, its shopkey
        // query parameter replaces the extra, even if that parameter is missing and yields null.
        Uri uri = getIntent().getData();
        if(uri != null){
           shopkey = uri.getQueryParameter("shopkey");
        }

        // shopkey must be resolved before initUI, because getFragments copies it into each
        // fragment's arguments.
        mvpPresenter.shopDetail(shopkey);
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initUI(){
        // The toolbar is pushed below the status bar that transparencyBar lets the layout draw
        // under; mutate gives this toolbar its own drawable state, so alpha 0 does not change
        // other views sharing that background.
        toolbar.setPadding(0,(int) getStatusBarHeight(),0,0);
        toolbar.getBackground().mutate().setAlpha(0);
        Toolbar toolBar =  initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar !=null){
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_gray);
        }
        // The navigation arrow acts like the back key.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //获取屏幕分辨率 以适配首页广告位图大小
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = ivShopIndexBanner.getLayoutParams();
        params.width = displayMetrics.widthPixels;
        // The height keeps a 645:1125 ratio to the screen width using integer division, e.g. a
        // width of 1080 gives 1080*645/1125 = 619 pixels.
        params.height = (displayMetrics.widthPixels *  645) / 1125;

        ivShopIndexBanner.setLayoutParams(params);

        initTabView();
        ibSetting.setClickable(true);
    }


    //初始化标签页
    private void initTabView(){

        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),mFragments);
        // The tab strip is attached after the adapter is set, because it takes its titles and tab
        // count from the pager's adapter.
        vpDetailShop.setAdapter(pagerAdapter);
        vpDetailShop.addOnPageChangeListener(this);

        pagerShopDetail.setViewPager(vpDetailShop);

    }

    /**
     * Each fragment gets its own Bundle carrying the shopkey, and the goods and course fragments
     * also get pageName "shop". The list order detail, goods, course sets the tab order and must
     * line up with TITLES.
     */
    private void getFragments(){

                Bundle bundle = new Bundle();
                mFragments = new ArrayList<>();

                detailFragment = new ShopDetailFragment();
                bundle.putString("shopkey",shopkey);
                detailFragment.setArguments(bundle);


                courseFragment = new CourseFragment();
                Bundle courseBundle = new Bundle();
                courseBundle.putString("pageName","shop");
                courseBundle.putString("shopkey",shopkey);
                courseFragment.setArguments(courseBundle);

                //商品
                goodsFragment = new GoodsBaseFragment();
                Bundle goodsBundle = new Bundle();
                goodsBundle.putString("pageName","shop");
                goodsBundle.putString("shopkey",shopkey);
                goodsFragment.setArguments(goodsBundle);


                mFragments.add(detailFragment);
                mFragments.add(goodsFragment);
                mFragments.add(courseFragment);



    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are looked up by position, so this array needs at least as many entries as
         * fragmentlist holds, three here.
         */
        private final String[] TITLES = { "介绍", "手谈", "课程"};
        private ArrayList<Fragment> fragmentlist ;

        public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragmentlist) {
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


    //填充数据
    private void dataToUI(ShopModel shopModel){

        // Hands the banner file name and default_ware_bg to GlideUtils for the banner view.
        GlideUtils.setPicIntoView(ivShopIndexBanner,shopModel.getBannerFilename(),R.drawable.default_ware_bg);

        // Settings are visible only when the shop's uid equals the uid of the user stored in
        // preferences.
        if(shopModel.getUid()== UserModel.fromPrefJson().getUid()){
            ibSetting.setVisibility(View.VISIBLE);
        }else{
            ibSetting.setVisibility(View.GONE);
        }



    }


    @Override
    public void shopDetailSuccess(XBaseModel<ShopModel> shopModelXBaseModel) {
        super.shopDetailSuccess(shopModelXBaseModel);
        // Only code 1000 counts as success; any other code shows the returned message and closes
        // the screen.
        if(shopModelXBaseModel.getCode()== 1000){
            shopModel = shopModelXBaseModel.getData();
            // Stores the shop name in the global AppConfig.SHOP_NAME, where other code can read
            // it.
            AppConfig.SHOP_NAME = shopModel.getName();
            dataToUI(shopModel);
            ibSetting.setClickable(true);


            //如果看见已经下架
            if(shopModel.getStatus() == EnumValues.ShopStatus.未发布.value && shopModel.getUid() != UserModel.fromPrefJson().getUid()){
                showAskDialogNotCanceled("频道已下架", false, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        if (whichBtn == 0) {
                            finish();
                        }
                    }
                });
            }

        }else{
            ToastUtil.show("获取失败！原因："+shopModelXBaseModel.getMessage());
            finish();
        }

    }

    @Override
    public void shopDetailFail(String msg) {
        super.shopDetailFail(msg);
        ToastUtil.show("获取失败！原因："+msg);
        finish();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads detail each time the activity returns from being stopped, so the page reflects
        // the shop's current state, for example after coming back from the settings screen.
        mvpPresenter.shopDetail(shopkey);
    }


    @OnClick(R.id.ib_setting)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_setting:
                // LoginUtil.checkLogin gates the settings screen, and the shopkey sent comes from
                // the loaded shopModel rather than from the intent.
                if(LoginUtil.checkLogin(this)){
                    Intent intent = new Intent(this,ShopSettiingActivity.class);
                    intent.putExtra("shopkey",shopModel.getShopkey());
                    startActivity(intent);
                }
                break;
        }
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

    @Subscribe
    public void getEventBus(LoginEvent loginEvent){
        if(loginEvent != null){
            mvpPresenter.refreshService();
            if(shopkey != null && !"".equals(shopkey)){
                mvpPresenter.shopDetail(shopkey);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, and unregistering stops login events from reaching a
        // destroyed activity.
        ButterKnife.unbind(this);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }


    }


}
