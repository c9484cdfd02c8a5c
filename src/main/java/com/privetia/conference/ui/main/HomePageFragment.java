/*
 * Builds the app's home screen: a top image carousel, a second carousel for activities, a grid of
 * course categories and a tabbed pager of content pages, all under a toolbar that fades in as the
 * page scrolls. After the view is created, initUI wires up the widgets and asks the presenter for
 * categories and both carousels. The presenter answers through the Success/Fail callbacks, which
 * refill the shared image, title and category lists and restart the widgets. Clicks on the toolbar
 * buttons, the pop-up menu and list items either open other screens or trigger presenter calls.
 * Results from those calls, such as a course introduction or the user profile, then pick which
 * screen to open. parseQrcode handles a scan result delivered from outside this class.
 */
package com.privetia.conference.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.adapter.CourseCategoryAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.libs.zxing.activity.CaptureActivity;
import com.privetia.conference.mvp.model.Banner.BannerItemModel;
import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.activity.ActivityModel;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CategoryAllActivity;
import com.privetia.conference.ui.course.CourseActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMidifyActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.CourseSearchActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.ui.shop.ShopDetailIndexActivity;
import com.privetia.conference.ui.shop.ShopModifyActivity;
import com.privetia.conference.ui.university.UnivActivity;
import com.privetia.conference.utils.BannerImageLoader;
import com.privetia.conference.utils.BannerImageLoader2;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PixelUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */

public class HomePageFragment extends CourseMvpFragment implements CourseCategoryAdapter.CallBack, CourseAdapter.CallBack {

    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in
     * onCreateView, and cleared in onDestroyView. They are only valid between those two points.
     */
    @Bind(R.id.rcv_course_type)
    RecyclerView rcvCourseType;
    @Bind(R.id.iv_qrcode)
    ImageButton ivQrcode;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.xsv_main)
    NestedScrollView xsvMain;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.activityy)
    Banner bActivityy;
    @Bind(R.id.ib_more)
    ImageButton ibMore;
    @Bind(R.id.ll_select_menu)
    LinearLayout llSelectMenu;
    @Bind(R.id.add_course)
    XTextView addCourse;
    @Bind(R.id.push_datebase)
    XTextView pushDatebase;
    @Bind(R.id.add_shop)
    XTextView addShop;
    @Bind(R.id.hsv_tab)
    HorizontalScrollView hsvTab;
    @Bind(R.id.pager_tab)
    PagerSlidingTabStrip pagerTab;
    @Bind(R.id.xtv_hot)
    XTextView xtvHot;
    @Bind(R.id.xtv_unv)
    XTextView xtvUnv;
    @Bind(R.id.vp_tab)
    XViewPager vpTab;

    /**
     * Starts as an empty list handed to the grid adapter, and is later replaced by the server's
     * list plus a trailing "more" entry.
     */
    List<CourseCategoryModel> mTypeLists;
    CourseCategoryAdapter mTypeAdapter;
    CourseAdapter mCourseAdapter;
    CourseAdapter mCourseNewAdapter;
    CourseAdapter mCourseHotAdapter;
    private SelectedFragment selectedFragment;
    private GoodsCardFragment noteFragment, testFragment, wareFragment, otherFragment;
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter pagerAdapter;
    private ActivityModel activityModel;

    /**
     * Hold the last successful carousel responses. Click handlers index into their item lists, so
     * a click position maps to an item only after the matching slideListSuccess has run.
     */
    BannerModel mBanner;
    BannerModel mActivity;

    /**
     * These lists are passed by reference to the carousels. slideListSuccess clears and refills
     * them in item order, so image i, title i and item i always describe the same slide.
     */
    List<String> mBannerImages = new LinkedList<>();
    List<String> mBannerTitles = new LinkedList<>();
    List<String> mActivityImages = new LinkedList<>();
    List<String> mActivityTitles = new LinkedList<>();

    private String mediaKey;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, because the fragment manager
        // adds it itself. Binding right after inflation makes the annotated fields usable in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * Runs once per view creation. The carousels and grid are set up with empty data first, so the
     * asynchronous presenter callbacks find the adapters and lists in place when they arrive.
     */
    private void initUI() {

        // The cast requires the host activity to be a BaseActivity. The padding pushes the
        // toolbar's contents down by the status bar height. mutate() stops the alpha change from
        // leaking to other users of the same background drawable, and the toolbar starts fully
        // transparent.
        toolbar.setPadding(0, (int) ((BaseActivity) getActivity()).getStatusBarHeight(), 0, 0);
        toolbar.getBackground().mutate().setAlpha(0);
        initBanner();
        initActivity();
        initCourseType();

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the toolbar
        // keeps whatever alpha it last had and never fades.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            xsvMain.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    changeAphla(oldScrollY, scrollY);
                }
            });
        }

        //课程分类加载
        mvpPresenter.category(9, 1);
        // The two carousels come from the same presenter call with different category values.
        // slideListSuccess tells the responses apart by the category carried in the returned data.
        mvpPresenter.slideList(EnumValues.BannerStatus.首页banner.value);
        mvpPresenter.slideList(EnumValues.BannerStatus.首页活动.value);

        //设置固定滚动的商品导航栏的宽
        //获取屏幕的宽度,然后获取pagerTab被平均分成多少份
        WindowManager wm = this.getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        LinearLayout.LayoutParams tabLp = (LinearLayout.LayoutParams) pagerTab.getLayoutParams();
        // The screen width is split into eleven equal units: the tab strip gets ten and each of
        // the two text views gets two. For example, with a 1080-pixel-wide screen, size is 98, the
        // strip is 980 and each text view is 196. Integer division drops the remainder.
        int size = width / 11;
        tabLp.width = 10 * size;
        pagerTab.setLayoutParams(tabLp);
        LinearLayout.LayoutParams hotLp = (LinearLayout.LayoutParams) xtvUnv.getLayoutParams();
        int w = size * 2;
        hotLp.width = w;
        xtvUnv.setLayoutParams(hotLp);
        LinearLayout.LayoutParams unvLp = (LinearLayout.LayoutParams) xtvHot.getLayoutParams();
        unvLp.width = w;
        xtvHot.setLayoutParams(unvLp);

        //fragment
        getFragments();
        // The child fragment manager keeps the pages tied to this fragment's lifecycle. The tab
        // strip must be given the pager after the adapter is set, because it reads page count and
        // titles from it.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        vpTab.setAdapter(pagerAdapter);
        pagerTab.setViewPager(vpTab);
    }

    private void initBanner() {
        // Called again after every banner reload, so it reapplies the whole configuration and
        // restarts the carousel with the refilled lists. The style, indicator gravity and 5000 ms
        // delay are passed straight to the carousel widget.
        banner.setBannerStyle(0);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(mBannerImages);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(mBannerTitles);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the slide's URL in the in-app web view with the slide title. Slides with
                // an empty or null URL ignore the click.
                String url = mBanner.getItem().get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.loadUrl(getContext(), url, mBanner.getItem().get(position).getTitle(), true);
                }
            }
        });
    }

    /**
     * Sets up the activity carousel the same way as the top banner, but with a different style,
     * image loader and indicator gravity. It starts hidden until showActivityDate makes it
     * visible.
     */
    private void initActivity() {
        bActivityy.setBannerStyle(1);
        bActivityy.setImageLoader(new BannerImageLoader2());
        bActivityy.setImages(mActivityImages);
        bActivityy.setBannerAnimation(Transformer.Default);
        bActivityy.setBannerTitles(mActivityTitles);
        bActivityy.isAutoPlay(true);
        bActivityy.setDelayTime(5000);
        bActivityy.setIndicatorGravity(7);
        bActivityy.start();
        bActivityy.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = mActivity.getItem().get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.loadUrl(getContext(), url, mActivity.getItem().get(position).getTitle(), true);
                }
            }
        });
    }

    /**
     * Creates a fresh set of pages on each view creation. The four card pages share one class and
     * are told apart only by the "pageName" argument they receive.
     */
    private void getFragments() {
        mFragments = new ArrayList<Fragment>();
        //传递笔记goodscardfragment的值
        selectedFragment = new SelectedFragment();
        noteFragment = new GoodsCardFragment();
        Bundle noteBundle = new Bundle();
        noteBundle.putString("pageName", "tab_note");
        noteFragment.setArguments(noteBundle);
        //传递试题goodscardfragment的值
        testFragment = new GoodsCardFragment();
        Bundle testBundle = new Bundle();
        testBundle.putString("pageName", "tab_test");
        testFragment.setArguments(testBundle);
        //传递课件goodscardfragment的值
        wareFragment = new GoodsCardFragment();
        Bundle wareBundle = new Bundle();
        wareBundle.putString("pageName", "tab_ware");
        wareFragment.setArguments(wareBundle);
        //传递其他goodscardfragment的值
        otherFragment = new GoodsCardFragment();
        Bundle otherBundle = new Bundle();
        otherBundle.putString("pageName", "tab_other");
        otherFragment.setArguments(otherBundle);

        // The insertion order sets each page's position and must match the order of TITLES in
        // MyPagerAdapter, which labels tab i with title i.
        mFragments.add(selectedFragment);
        mFragments.add(noteFragment);
        mFragments.add(testFragment);
        mFragments.add(wareFragment);
        mFragments.add(otherFragment);
    }

    //滑动监听
    private void changeAphla(int oldScrollY, int scrollY) {
        // y is the banner's top edge in window coordinates. It falls as the page scrolls up, and
        // the fade runs while that edge moves from the toolbar's bottom to the point where the
        // banner's bottom meets the toolbar's bottom.
        int toolbarHeight = toolbar.getMeasuredHeight();
        int bannerHeight = banner.getMeasuredHeight();
        int[] location = new int[2];
        banner.getLocationInWindow(location);
        int y = location[1];
        // With the banner at or below the window top the toolbar is reset to transparent. The next
        // block can still override this when 0 <= y < toolbarHeight.
        if (y >= 0) {
            toolbar.getBackground().mutate().setAlpha(0);
            toolbarTitle.setAlpha(0f);
        }
        // The offset is the banner height minus the toolbar height. For example, with a 100 px
        // toolbar and a 500 px banner, offset is 400. At y = -200 the interval is 0.5 and the
        // alpha is 127. At y = 50 the absolute value gives 0.125 and an alpha of 31. Alpha is
        // applied only when the scroll actually moved; the translucent icons are set either way.
        if (y < toolbarHeight && y >= -(bannerHeight - toolbarHeight)) {
            int offset = bannerHeight - toolbarHeight;
            double interval = 1.0 * Math.abs(y) / (1.0 * offset);
            int alpha = (int) (255 * interval);
            if (scrollY > oldScrollY) {
                toolbar.getBackground().mutate().setAlpha(alpha);
                toolbarTitle.setAlpha((float) interval);
            } else if (scrollY < oldScrollY) {
                toolbar.getBackground().mutate().setAlpha(alpha);
                toolbarTitle.setAlpha((float) interval);
            }
            ivQrcode.setImageResource(R.drawable.ic_qrcore_translucent);
            ibSearch.setImageResource(R.drawable.ic_search_translucent);
            ibMore.setImageResource(R.drawable.ic_add_translucent);
        }
        // Once the banner's bottom has scrolled above the toolbar's bottom, the toolbar and title
        // become fully opaque and the icons switch to their solid versions.
        if (y < -(bannerHeight - toolbarHeight)) {
            toolbarTitle.setAlpha(1f);
            toolbar.getBackground().mutate().setAlpha(255);
            ivQrcode.setImageResource(R.drawable.ic_qrcore);
            ibSearch.setImageResource(R.drawable.ic_search);
            ibMore.setImageResource(R.drawable.ic_add);
        }
    }

    private void initCourseType() {
        mTypeLists = new LinkedList<>();
        mTypeAdapter = new CourseCategoryAdapter(mTypeLists, this);
        // Five columns, so with nine server categories plus the appended "more" entry the grid
        // fills two full rows.
        rcvCourseType.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
        rcvCourseType.setItemAnimator(new DefaultItemAnimator());
        rcvCourseType.setAdapter(mTypeAdapter);
    }

    public void startCamera() {
        //检测运行时的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, the method stops if checkPermission reports the camera permission
            // as not yet granted. Request code 104 matches the one used for the scanner result.
            if (!checkPermission("android.permission.CAMERA", 104)) {
                return;
            }
        }
        //新建一个线程
        new Thread() {
            @Override public void run() {
                //启动扫描条形码的Activity
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The scan is started through the host activity with code 104, so the result goes
                // to the activity's onActivityResult, not to this fragment. The activity then
                // hands the data to parseQrcode.
                getActivity().startActivityForResult(intent, 104);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass teardown clears all view fields, so any late presenter
        // callback that touches a view will find it null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.add_course, R.id.push_datebase, R.id.add_shop, R.id.iv_qrcode, R.id.ib_search, R.id.ib_more, R.id.xtv_hot, R.id.xtv_unv})
    public void onClick(View view) {
        // The more button toggles the pop-up menu. Each menu item and the scan and search buttons
        // hide it before acting. The university text view opens its screen without touching the
        // menu.
        switch (view.getId()) {
            case R.id.ib_more:
                if (llSelectMenu.getVisibility() == View.GONE) {
                    llSelectMenu.setVisibility(View.VISIBLE);
                } else {
                    llSelectMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.add_course:
                llSelectMenu.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CourseMidifyActivity.class);
                intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent);
                break;
            case R.id.push_datebase:
                llSelectMenu.setVisibility(View.GONE);
                //添加课件
                Intent intent1 = new Intent(getActivity(), MediaModify2Activity.class);
                intent1.putExtra("fromPageName", "homePageFragment");
                // A new, empty courseware model is sent as a string along with empty keys and the
                // ADD type, so the edit screen opens in create mode.
                intent1.putExtra("mediaModelStr", new CourseWareModel().toString());
                intent1.putExtra("tradeArea", EnumValues.LocateValueType.发现.value);
                intent1.putExtra("chid", 1);
                intent1.putExtra("mediaKey", "");
                intent1.putExtra("groupkey", "");
                intent1.putExtra("shopkey", "");
                intent1.putExtra("activityType", EnumValues.AttivityType.ADD.value);
                startActivity(intent1);
                break;
            case R.id.add_shop:
                //第一步：获取店铺信息
                llSelectMenu.setVisibility(View.GONE);
                // Opening the shop is a two-step flow: this only requests the profile, and
                // profileSuccess decides between creating a shop and showing an existing one.
                mvpPresenter.profile();
                break;
            case R.id.iv_qrcode:
                llSelectMenu.setVisibility(View.GONE);
                startCamera();
                break;
            case R.id.ib_search:
                llSelectMenu.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), CourseSearchActivity.class));
                break;
            case R.id.xtv_unv:
                startActivity(new Intent(getActivity(), UnivActivity.class));
                break;
        }
    }

    //返回扫码结果
    public void parseQrcode(Intent data) {
        // A null intent, such as a cancelled scan, is ignored. The scanner's text is expected
        // under the "result" extra.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            LoggerUtil.getLogger().i("qrcode_result::" + result);
            // Only results starting with the share-page prefix are accepted. The key type is
            // picked by the first query name found, in this order: groupkey, goodskey, shopkey. A
            // prefixed result with none of these does nothing.
            if (result.startsWith("http://t.share-host.example/share/")) {
                if (result.contains("groupkey=")) {
                    isMedia = false;
                    // replace removes the whole page path plus the query name, leaving the value
                    // as the key. For example, the index page followed by groupkey=abc leaves abc.
                    // The course screen is opened later by introductionSuccess, not here.
                    String groupKey = result.replace("http://t.share-host.example/share/index.html?groupkey=", "");
                    mvpPresenter.introduction(groupKey);
                } else if (result.contains("goodskey=")) {
                    String goodskey = result.replace("http://t.share-host.example/share/goods.html?goodskey=", "");
                    Intent intent = new Intent(getActivity(), WareAndNoteDetailActivity.class);
                    intent.putExtra("goodskey", goodskey);
                    startActivity(intent);
                } else if (result.contains("shopkey=")) {
                    String shopKey = result.replace("http://t.share-host.example/share/shop.html?shopkey=", "");
                    //店铺信息
                    Intent intent = new Intent(getActivity(), ShopDetailIndexActivity.class);
                    intent.putExtra("shopkey", shopKey);
                    startActivity(intent);
                }
            } else {
                ToastUtil.show("不是合法的二维码");
            }
        }
    }

    /**
     * Selects the branch taken in introductionSuccess. parseQrcode clears it before requesting an
     * introduction, so a scanned course goes straight to its detail screen.
     */
    private boolean isMedia = false;

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> data) {
        super.introductionSuccess(data);
        // 1000 is the only response code treated as success here. Any other code shows the server
        // message in a toast.
        if (data.getCode() == 1000) {
            if (!isMedia) {
                Intent intent = new Intent(getActivity(), CourseDetailIndexActivity.class);
                intent.putExtra("groupKey", data.getData().getGroupKey());
                startActivity(intent);
            } else {
                if (data.getData().getIsMember() == EnumValues.CourseMemberType.已加入_通过审核.value) {
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailIndexActivity.class);
                    intent.putExtra("groupKey", data.getData().getGroupKey());
                    startActivity(intent);
                }
            }
        } else {
            ToastUtil.show("进入课程失败：" + data.getMessage());
        }
    }

    @Override
    public void introductionFail(String data) {
        super.introductionFail(data);
        ToastUtil.show("二维码合法性校验失败：" + data);
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> data) {
        super.profileSuccess(data);
        if (data.getCode() == 1000) {
            Intent intent = new Intent();
            // A null or empty shop key means the user has no shop yet, so the shop edit screen
            // opens in ADD mode. Otherwise the existing shop's detail screen opens with that key.
            if (data.getData().getShopkey() == null || "".equals(data.getData().getShopkey())) {
                intent.putExtra("activityType", EnumValues.AttivityType.ADD.value);
                intent.setClass(getActivity(), ShopModifyActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(getActivity(), ShopDetailIndexActivity.class);
                intent.putExtra("shopkey", data.getData().getShopkey());
                startActivity(intent);
            }
        } else {
            ToastUtil.show("店铺信息获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void profileFail(String data) {
        super.profileFail(data);
        ToastUtil.show("店铺信息获取失败！原因：" + data);
    }

    @Override
    public void onDelClick(CourseModel item) {

    }

    @Override
    public void onUpdateClick(CourseModel item) {

    }

    @Override
    public void onUploadClick(CourseModel item) {

    }

    @Override
    public void onItemClick(CourseCategoryModel item) {
        llSelectMenu.setVisibility(View.GONE);
        courseList(item);
    }

    private void courseList(CourseCategoryModel item) {
        Intent intent = new Intent();
        // -100 marks the synthetic "more" entry appended in categorySuccess. It opens the full
        // category list, while a real category opens its course list with its id and name.
        if (item.getCid() != -100) {
            intent.putExtra("category_id", item.getCid());
            intent.putExtra("category_name", item.getName());
            intent.setClass(getContext(), CourseActivity.class);
        } else {
            intent.putExtra("page_type", 1);
            intent.setClass(getContext(), CategoryAllActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onLayoutItemClick(CourseModel item) {
        llSelectMenu.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("groupKey", item.getGroupKey());
        intent.setClass(getContext(), CourseDetailIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void courseViewSuccess(XBaseModel data) {
        super.courseViewSuccess(data);
    }

    @Override
    public void courseViewFail(String data) {
        super.courseViewFail(data);
    }

    @Override
    public void slideListSuccess(XBaseModel<BannerModel> data) {
        super.slideListSuccess(data);
        if (data.getCode() == 1000) {
            // Both carousel requests arrive here. The category in the returned data chooses which
            // lists to refill and which carousel to restart. A response with any other category is
            // ignored.
            if (data.getData().getCategory() == EnumValues.BannerStatus.首页banner.value) {
                mBannerImages.clear();
                mBannerTitles.clear();
                mBanner = data.getData();
                for (BannerItemModel item : mBanner.getItem()) {
                    mBannerImages.add(item.getPictureFilename());
                    mBannerTitles.add(item.getTitle());
                }
                initBanner();
            } else if (data.getData().getCategory() == EnumValues.BannerStatus.首页活动.value) {
                //获取活动是否隐藏
                showActivityDate(data.getData());
                mActivityImages.clear();
                mActivityTitles.clear();
                mActivity = data.getData();
                for (BannerItemModel item : mActivity.getItem()) {
                    mActivityImages.add(item.getPictureFilename());
                    mActivityTitles.add(item.getTitle());
                }
                initActivity();
            }
        } else {
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void slideListFail(String data) {
        super.slideListFail(data);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + data);
    }

    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> data) {
        super.categorySuccess(data);
        if (data.getCode() == 1000) {
            // The adapter's list is replaced by the server's list, and one "more" entry with cid
            // -100 and a local drawable is appended at the end, so it always shows as the last
            // grid cell.
            mTypeLists = data.getData().getList();
            CourseCategoryModel newModel = new CourseCategoryModel();
            newModel.setCid(-100);
            newModel.setName("更多");
            newModel.setImageIds(R.drawable.cc_other);
            mTypeLists.add(newModel);
            mTypeAdapter.setNewData(mTypeLists);
            mTypeAdapter.notifyDataSetChanged();
        } else {
            LoggerUtil.getLogger().e("获取课程分类失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void categoryFail(String data) {
        super.categoryFail(data);
        LoggerUtil.getLogger().e("获取课程分类失败！原因：" + data);
    }

    //编辑推荐加载成功
    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> data) {
        super.coursesRecommendSuccess(data);
        if (data.getCode() == 1000) {
            // The content of the returned list replaces the adapter's data, and the notify call
            // redraws the list.
            mCourseAdapter.setNewData(data.getData().getList());
            mCourseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("编辑推荐课程获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void coursesRecommendFail(String data) {
        super.coursesRecommendFail(data);
        ToastUtil.show("编辑推荐课程获取失败！原因：" + data);
    }

    //最新课程加载成功
    @Override
    public void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> data) {
        super.newCoursesSuccess(data);
        if (data.getCode() == 1000) {
            mCourseNewAdapter.setNewData(data.getData().getList());
            mCourseNewAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("最新课程获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void newCoursesFail(String data) {
        super.newCoursesFail(data);
        ToastUtil.show("最新课程获取失败！原因：" + data);
    }

    //最热课程加载成功
    @Override
    public void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> data) {
        super.hotCoursesSuccess(data);
        if (data.getCode() == 1000) {
            mCourseHotAdapter.setNewData(data.getData().getList());
            mCourseHotAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("最热课程获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void hotCoursesFail(String data) {
        super.hotCoursesFail(data);
        ToastUtil.show("最热课程获取失败！原因：" + data);
    }

    //活动加载成功
    @Override
    public void activityListSuccess(XBaseModel<ActivityModel> data) {
        super.activityListSuccess(data);
        if (data.getCode() == 1000) {
            // The model is stored; no view is updated from it here.
            activityModel = data.getData();
        } else {
            ToastUtil.show("活动信息获取失败！原因：" + data.getMessage());
        }
    }

    private void showActivityDate(BannerModel data) {
        // Only an enabled value of 1 shows the carousel. Any other value leaves its visibility
        // unchanged.
        if (data.getEnabled() == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 0, 10);
            hsvTab.setLayoutParams(layoutParams);

            WindowManager wm = this.getActivity().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            ViewGroup.LayoutParams lp = bActivityy.getLayoutParams();
            lp.width = dm.widthPixels - PixelUtils.dip2px(getActivity(), 20.0f);
            // The width is the screen width minus 20 dp, and the height keeps a 685:121
            // width-to-height ratio. For example, with a 1080 px screen where 20 dp converts to 60
            // px, width is 1020 and height is 1020 * 121 / 685 = 180 after integer division.
            lp.height = (dm.widthPixels - PixelUtils.dip2px(getActivity(), 20.0f)) * 121 / 685;
            bActivityy.setLayoutParams(lp);

            bActivityy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void activityListFail(String data) {
        super.activityListFail(data);
        ToastUtil.show("活动信息获取失败！原因：" + data);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are looked up by position, so the page list must not hold more than these five
         * entries.
         */
        private final String TITLES[] = {"精选", "笔记", "试题", "课件", "其它"};
        private ArrayList<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> lists) {
            super(fm);
            this.fragmentlist = lists;
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

}
