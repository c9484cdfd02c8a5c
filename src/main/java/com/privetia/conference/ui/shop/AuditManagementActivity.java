/*
 * Hosts a two-tab screen in which each tab is an ExamineFragment. Both fragments get the same
 * shopkey from the launching intent, plus a pageName of "shopWait" or "shopOk". onCreate binds the
 * views, registers on the default EventBus, reads the key and then builds the pager, attaching the
 * tab strip only after the pager has its adapter. When a ShopGoodsAuditOkEvent arrives, the
 * activity refreshes whichever fragment instance the adapter last reported at position 1.
 * onDestroy unbinds the views and unregisters from the bus.
 */
package com.privetia.conference.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.event.ShopGoodsAuditOkEvent;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.myPush.MyPushLowerShelfActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuditManagementActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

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
    private ExamineFragment shopWaitFragment;
    private ExamineFragment shopOkFragment;
    private String shopkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_whitetab_menu);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; while registered, any ShopGoodsAuditOkEvent
        // posted to the default bus reaches getEventBus.
        EventBus.getDefault().register(this);
        // Read before initUI because getFragments copies this value into both fragments'
        // arguments; it is null if the intent carries no such extra.
        shopkey = getIntent().getStringExtra("shopkey");
        initUI();
        StatusBarUtils.StatusBarLightMode(this);//白色状态栏模式
        // Pushes the toolbar content below the status bar, whose height is cast to int for the
        // padding.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);//增加上边距
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("审核管理");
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
        // The menu view starts hidden, so its click handler cannot be reached from the screen
        // while it stays GONE.
        xtvMenu.setVisibility(View.GONE);


        // Must run before the adapter is built, since it fills mFragments and both fragment
        // fields.
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);//这个一定要写在前面
        vpDetail.addOnPageChangeListener(this);
        // The tab strip reads the pager's adapter to build its tabs, which is why the adapter has
        // to be set first.
        pagerDetail.setViewPager(vpDetail);//一定要写在后面
    }
    private void getFragments() {
        mFragments = new ArrayList<>();
        /**
         * @desc   待审核
         */
        Bundle shopWaitArgs = new Bundle();
        shopWaitArgs.putString("pageName","shopWait");
        shopWaitArgs.putString("shopkey",shopkey);
        shopWaitFragment = new ExamineFragment();
        shopWaitFragment.setArguments(shopWaitArgs);

        /**
         * @desc   已通过
         */
        Bundle shopOkArgs = new Bundle();
        shopOkArgs.putString("pageName","shopOk");
        shopOkArgs.putString("shopkey",shopkey);
        shopOkFragment = new ExamineFragment();
        shopOkFragment.setArguments(shopOkArgs);

        // The add order fixes the tab order: index 0 is shopWait and index 1 is shopOk, matching
        // TITLES and the position check in instantiateItem.
        mFragments.add(shopWaitFragment);
        mFragments.add(shopOkFragment);
    }


    /**
     * Fired when a fragment posts ShopGoodsAuditOkEvent after an audit result; onRefresh restarts
     * the shopOk list from page one.
     */
    @Subscribe
    public void getEventBus(ShopGoodsAuditOkEvent event ){
        if(event!=null){
            shopOkFragment.onRefresh();//刷新已通过列表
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

    /**
     * Serves fragments from the shared list and titles from a fixed two-entry array, so
     * getPageTitle only has titles for positions 0 and 1.
     */
    class MyPagerAdapter extends FragmentPagerAdapter{
        private final String[] TITLES = {"待审核","已通过"};
        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return an existing fragment, such as one restored after
            // recreation, instead of the one from getItem. Reassigning the field to the instance
            // actually placed at position 1 keeps the event refresh pointed at the displayed list.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                shopOkFragment = (ExamineFragment) item;
            }
            return item;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops further events from calling getEventBus on the destroyed activity.
        EventBus.getDefault().unregister(this);//注销
    }

    /**
     * Reached through the debounced listener that the view binder attaches; the switch only
     * handles the menu id, which opens MyPushLowerShelfActivity.
     */
    @OnClick(R.id.xtv_menu)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_menu:
                //我的-发布-下架
                startActivity(new Intent(AuditManagementActivity.this, MyPushLowerShelfActivity.class));
                break;
        }
    }
}
