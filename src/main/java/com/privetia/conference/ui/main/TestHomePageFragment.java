/*
 * Builds the home page: a toolbar that fades in as the header collapses, two image carousels, a
 * five-column category grid and a five-tab pager of content lists. `onViewCreated` configures the
 * views and fires presenter requests for categories and both carousels. The matching
 * `*Success`/`*Fail` callbacks refill the shared lists and redraw. Carousel clicks index into the
 * stored `BannerModel` objects, so a carousel's image list and its model must stay in the same
 * order. Clicks on the toolbar and menu views all go through `onClick`. A scanned QR code comes
 * back through `parseQrcode`, which may start an `introduction` request answered in
 * `introductionSuccess`.
 */
package com.privetia.conference.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.adapter.CourseCategoryAdapter;
import com.privetia.conference.app.KeyConfig;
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
import com.privetia.conference.ui.course.CourseCardActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMidifyActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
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
import com.privetia.conference.utils.ToastUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the adapter callbacks for category taps and course-row actions. It also inherits the
 * presenter and request callbacks from `CourseMvpFragment`.
 */
public class TestHomePageFragment extends CourseMvpFragment implements CourseCategoryAdapter.CallBack, CourseAdapter.CallBack {

    @Bind(R.id.rcv_course_type)
    RecyclerView rcvCourseType;
    @Bind(R.id.iv_qrcode)
    ImageButton ivQrcode;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.banner)
    Banner banner;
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
    @Bind(R.id.m_appbar)
    AppBarLayout mAppbar;

    private String mediaKey;

    /**
     * Starts as an empty list handed to the category adapter. `categorySuccess` then replaces the
     * reference with the server's list and pushes it into the adapter with `setNewData`.
     */
    List<CourseCategoryModel> mTypeLists;

    CourseCategoryAdapter mTypeAdapter;
    CourseAdapter mCourseAdapter;//编辑推荐
    CourseAdapter mCourseNewAdapter;//最新推荐
    CourseAdapter mCourseHotAdapter;//最热课程

    /**
     * These lists are passed by reference into the main carousel by `initBanner`.
     * `slideListSuccess` clears and refills the same objects, then reruns `initBanner` so the
     * carousel restarts with the new entries.
     */
    List<String> mBannerImages = new LinkedList<>();
    List<String> mBannerTitles = new LinkedList<>();

    /**
     * These are the same kind of shared lists as the main-carousel pair, but they feed the
     * activity carousel through `initActivity`.
     */
    List<String> mActivityImages = new LinkedList<>();
    List<String> mActivityTitles = new LinkedList<>();

    /**
     * Both models are kept after loading so a carousel click position can be mapped back to its
     * item's url and title. This works because the image lists are built from `getItem()` in the
     * same order.
     */
    BannerModel mBanner;
    BannerModel mActivity;
    private ActivityModel activityModel;
    private SelectedFragment selectedFragment;
    private GoodsCardFragment noteFragment;
    private GoodsCardFragment testFragment;
    private GoodsCardFragment wareFragment;
    private GoodsCardFragment otherFragment;


    private ArrayList<Fragment> mFragments;

    private MyPagerAdapter pagerAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_page_test, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * 初始化相关数据
     */
    private void initUI() {

        // The top padding pushes the toolbar contents below the status bar. The cast requires the
        // host activity to be a `BaseActivity`.
        toolbar.setPadding(0, (int) ((BaseActivity) this.getActivity()).getStatusBarHeight(), 0, 0);

        // `mutate()` gives this toolbar its own drawable state, so changing alpha does not alter
        // other views sharing the same background. The toolbar starts fully transparent over the
        // carousel.
        toolbar.getBackground().mutate().setAlpha(0);
        toolbar.bringToFront();
        ivQrcode.bringToFront();
        initBanner();
        initActivity();
        initCourseType();

        //监听AppBarLayout滑动变化
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // `verticalOffset` is 0 when the header is fully expanded and grows negative as it
                // collapses. Example: banner height 600, toolbar height 150, offset -225 gives
                // ratio 225/450 = 0.5 and alpha 127. From a collapse of 450 upward, the `else`
                // branch pins both background and title to fully opaque.
                int minCollasingY = Math.abs(verticalOffset);
                // 最大折叠高度(App_bar高度-toolbar高度)
                int maxCollasingHeight = appBarLayout.getTotalScrollRange();
                //toolbar高度
                int toolbarHeight = toolbar.getMeasuredHeight();
                //banner高度
                int bannerHeight = banner.getMeasuredHeight();
                //透明度比例
                double ratio = Math.abs(minCollasingY * 1.0) / ((bannerHeight - toolbarHeight) * 1.0);
                //透明度
                int alpha = (int) (255.0 * ratio);
                // Inside the fade range the background and title follow the ratio; beyond it the
                // background and title are held fully opaque.
                if (minCollasingY < bannerHeight-toolbarHeight) {
                    toolbar.getBackground().mutate().setAlpha(alpha);
                    toolbarTitle.setAlpha((float) ratio);
                } else {
                    toolbar.getBackground().mutate().setAlpha(255);
                    toolbarTitle.setAlpha(1.0f);
                }
            }
        });


        //获取推荐分类
        mvpPresenter.category(9,1);
        //获取banner图
        mvpPresenter.slideList(EnumValues.BannerStatus.首页banner.value);
        // Both carousels come from the same request with different category values. Both answers
        // arrive in `slideListSuccess`, which tells them apart by the category in the returned
        // data.
        mvpPresenter.slideList(EnumValues.BannerStatus.首页活动.value);

        //获取屏幕宽度
        WindowManager wm1 = this.getActivity().getWindowManager();
        // The screen width in pixels is measured here and used to size the tab strip and the two
        // side buttons.
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        LinearLayout.LayoutParams viewPageParam = (LinearLayout.LayoutParams) pagerTab.getLayoutParams();
        // The division happens before the multiplication, so the remainder is dropped first. A
        // width of 1080 gives 1080/11 = 98, and 98*10 = 980 pixels for the tab strip.
        viewPageParam.width = width/11*10;
        pagerTab.setLayoutParams(viewPageParam);

        LinearLayout.LayoutParams unvParam = (LinearLayout.LayoutParams) xtvUnv.getLayoutParams();
        // For the same 1080 width, this is 98*2 = 196 pixels. The cast assumes the view sits
        // inside a `LinearLayout`.
        unvParam.width = width/11*2;
        xtvUnv.setLayoutParams(unvParam);

        LinearLayout.LayoutParams hotParam = (LinearLayout.LayoutParams) xtvHot.getLayoutParams();
        // This button copies the other button's computed width, so the two always match.
        hotParam.width = unvParam.width;
        xtvHot.setLayoutParams(hotParam);
        //viewPage 集合
        getFragments();
        // `getFragments` must run first so that `mFragments` is filled. A child fragment manager
        // is used because the pages live inside this fragment, not the activity.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(),mFragments);
        vpTab.setAdapter(pagerAdapter);
        // The strip reads its tabs from the pager's adapter, so it is attached only after
        // `setAdapter`.
        pagerTab.setViewPager(vpTab);

    }

    /**
     * 首页banner
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        BannerImageLoader loader = new BannerImageLoader();

        // The carousel receives the shared list objects, so later refills are visible to it once
        // `start()` is called again.
        banner.setImageLoader(loader);
        banner.setImages(mBannerImages);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(mBannerTitles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // `position` indexes `mBanner`'s items. That holds because `mBannerImages` was
                // filled from those items in order. `mBanner` is set only in `slideListSuccess`.
                String url = mBanner.getItem().get(position).getUrl();
                // An item with an empty or null url is ignored. Otherwise the url opens in the
                // in-app web view with the item's title.
                if(!TextUtils.isEmpty(url)){
                    WebViewActivity.loadUrl(getContext(),url,mBanner.getItem().get(position).getTitle(),true);
                }
            }
        });
    }

    /**
     * 首页活动banner
     */
    private void initActivity() {

        //设置banner样式
        bActivityy.setBannerStyle(1);
        //设置图片加载器
        BannerImageLoader2 loader = new BannerImageLoader2();

        // This setup mirrors `initBanner` but uses its own image loader and the activity lists. It
        // is likewise rerun after each successful activity response.
        bActivityy.setImageLoader(loader);
        bActivityy.setImages(mActivityImages);
        bActivityy.setBannerAnimation(Transformer.Default);
        bActivityy.setBannerTitles(mActivityTitles);
        //设置自动轮播
        bActivityy.isAutoPlay(true);
        //设置轮播时间
        bActivityy.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        bActivityy.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        bActivityy.start();

        bActivityy.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position maps into `mActivity`'s items by the same ordering rule as
                // the main carousel.
                String url = mActivity.getItem().get(position).getUrl();
                if(!TextUtils.isEmpty(url)){
                    WebViewActivity.loadUrl(getContext(),url,mActivity.getItem().get(position).getTitle(),true);
                }
            }
        });
    }

    /**
     * Builds the five pages in the order the adapter's `TITLES` array expects: featured first,
     * then four `GoodsCardFragment` instances.
     */
    private void getFragments() {
        mFragments = new ArrayList<>();
        //精选
        selectedFragment = new SelectedFragment();
        //笔记
        noteFragment = new GoodsCardFragment();
        Bundle note = new Bundle();
        // The four `GoodsCardFragment` pages share one class and are told apart only by this
        // `pageName` argument.
        note.putString("pageName","tab_note");
        noteFragment.setArguments(note);
        //试题
        testFragment = new GoodsCardFragment();
        Bundle test = new Bundle();
        test.putString("pageName","tab_test");
        testFragment.setArguments(test);
        //课件
        wareFragment = new GoodsCardFragment();
        Bundle ware = new Bundle();
        ware.putString("pageName","tab_ware");
        wareFragment.setArguments(ware);
        //其他
        otherFragment = new GoodsCardFragment();
        Bundle other = new Bundle();
        other.putString("pageName","tab_other");
        otherFragment.setArguments(other);
        //填充集合
        mFragments.add(selectedFragment);
        mFragments.add(noteFragment);
        mFragments.add(testFragment);
        mFragments.add(wareFragment);
        mFragments.add(otherFragment);

    }

    /**
     * 根据滑动改变透明度
     */
    private void changeAphla(int oldH, int currentH) {
        //toolbar高度
        int toolbarHeight = toolbar.getMeasuredHeight();
        //banner高度
        int bannerHeight = banner.getMeasuredHeight();

        // `getLocationInWindow` fills the array with x then y. Only the banner's top edge in
        // window coordinates, `location[1]`, is used.
        int[] location = new int[2];
        // 获取banner在窗口的位置
        banner.getLocationInWindow(location);
        int y = location[1];

        // Zero or a positive `y` means the banner's top is still on screen, so the toolbar is
        // reset to fully transparent. The fade range below can then override this when `y` is
        // between 0 and the toolbar height.
        if (y >= 0) {
            //完全显示banner图的时候
            toolbar.getBackground().mutate().setAlpha(0);
            toolbarTitle.setAlpha(0.0f);
        }

        // This is the fade range. Example: banner 600 and toolbar 150 give a range of -450 up to,
        // but not including, 150. At `y` = -225 the ratio is 225/450 = 0.5 and the alpha is 127.
        if (y < toolbarHeight && y >= -(bannerHeight - toolbarHeight)) {
            int minCollasingY = Math.abs(y);
            // 最大折叠高度(banner高度-toolbar高度)
            int maxCollasingHeight = bannerHeight - toolbarHeight;

            //透明度比例
            double ratio = Math.abs(minCollasingY * 1.0) / ((maxCollasingHeight) * 1.0);
            int alpha = (int) (255.0 * ratio);


            // Both branches apply the same values. If `currentH` equals `oldH`, neither branch
            // runs, and the previous alpha stays while the icons still switch.
            if (currentH > oldH) {
                toolbar.getBackground().mutate().setAlpha(alpha);
                toolbarTitle.setAlpha((float) ratio);
            } else if (currentH < oldH) {
                toolbar.getBackground().mutate().setAlpha(alpha);
                toolbarTitle.setAlpha((float) ratio);
            }
            //将图标变为透明
            ivQrcode.setImageResource(R.drawable.ic_qrcore_translucent);
            ibSearch.setImageResource(R.drawable.ic_search_translucent);
            ibMore.setImageResource(R.drawable.ic_add_translucent);
        }


        // Past the fade range the toolbar is fully opaque, and the icons switch to their solid
        // drawables.
        if (y < -(bannerHeight - toolbarHeight)) {
            //完全显示toolbar的时候
            toolbarTitle.setAlpha(1.0f);
            toolbar.getBackground().mutate().setAlpha(255);
            //将图标变为不透明

            ivQrcode.setImageResource(R.drawable.ic_qrcore);
            ibSearch.setImageResource(R.drawable.ic_search);
            ibMore.setImageResource(R.drawable.ic_add);
        }

    }

    /**
     * A five-column grid is created here. The adapter starts on an empty list until
     * `categorySuccess` supplies data.
     */
    private void initCourseType() {
        mTypeLists = new LinkedList<CourseCategoryModel>();
        mTypeAdapter = new CourseCategoryAdapter(mTypeLists, this);
        rcvCourseType.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rcvCourseType.setItemAnimator(new DefaultItemAnimator());
        rcvCourseType.setAdapter(mTypeAdapter);
    }

    /**
     * 扫一扫功能
     */
    public void startCamera() {

        // From API 23, permissions must be granted at runtime before the scanner opens. On older
        // versions the scanner starts at once. In both paths the request code is 104, and the
        // result goes to the host activity because the activity starts the scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions.with(getActivity())
                    // 申请多个权限
                    .permission(KeyConfig.PIC_PERMISSIONS)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // `all` is false when only some of the requested permissions were
                            // granted. The scanner then stays closed and a toast is shown.
                            if (all) {
                                //开始扫一扫功能
                                Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivityForResult(openCameraIntent, 104);
                            } else {
                                ToastUtils.showToast("权限未正常授予");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // `never` separates a permanent denial, which the user must undo in
                            // settings, from an ordinary refusal.
                            if (never) {
                                ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                            } else {
                                ToastUtils.showToast("获取权限失败");
                            }
                        }
                    });
        } else {
            //开始扫一扫功能
            Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
            getActivity().startActivityForResult(openCameraIntent, 104);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The nine ids listed here match the nine listeners the view binder attaches. All of them
     * share this switch.
     */
    @OnClick({R.id.add_course, R.id.ib_search, R.id.iv_qrcode, R.id.add_shop, R.id.ib_more, R.id.push_datebase,
            R.id.ll_search, R.id.xtv_hot, R.id.xtv_unv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_shop://添加自己的店铺
                llSelectMenu.setVisibility(View.GONE);
                mvpPresenter.profile();
                break;
            case R.id.ib_more:
                // This toggles the drop-down menu. Its three entries, and category or course taps,
                // hide it again.
                if (llSelectMenu.getVisibility() == View.GONE) {
                    //显示
                    llSelectMenu.setVisibility(View.VISIBLE);
                } else {
                    llSelectMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.add_course://添加新课程
                llSelectMenu.setVisibility(View.GONE);
                Intent intent1 = new Intent(getActivity(), CourseMidifyActivity.class);
                intent1.putExtra("attivity_type", EnumValues.AttivityType.ADD);
                startActivity(intent1);
                break;
            case R.id.ib_search://搜索
            // Both the search icon and the search bar fall through to the same search screen.
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), MainSearchActivity.class));
                break;
            case R.id.iv_qrcode://扫一扫
                startCamera();
                break;
            case R.id.push_datebase://添加资源素材到资源库
                llSelectMenu.setVisibility(View.GONE);
                Intent media_Intent = new Intent(getActivity(), MediaModify2Activity.class);
                media_Intent.putExtra("fromPageName", "homePageFragment");
                // The media editor opens in add mode with a blank model and empty keys. The trade
                // area and channel 1 are fixed values.
                media_Intent.putExtra("mediaModelStr", new CourseWareModel().toString());
                media_Intent.putExtra("tradeArea", EnumValues.LocateValueType.发现.value);
                media_Intent.putExtra("chid", 1);
                media_Intent.putExtra("mediaKey", "");
                media_Intent.putExtra("groupkey", "");
                media_Intent.putExtra("shopkey", "");
                media_Intent.putExtra("activityType", EnumValues.AttivityType.ADD.value);
                startActivity(media_Intent);

                break;
            case R.id.xtv_hot://进入热门课程
                startActivity(new Intent(getActivity(), HotActivity.class));
                break;
            case R.id.xtv_unv://进入名校
                startActivity(new Intent(getActivity(), UnivActivity.class));
                break;

        }
    }

    /**
     * 解析二维码
     */
    public void parseQrcode(Intent data) {
        // A `null` intent, as when the scan is cancelled, does nothing. Otherwise the `result`
        // extra must start with the fixed share prefix, or a toast reports an invalid code.
        if (data != null) {
            String qrcode = data.getExtras().getString("result");
            LoggerUtil.getLogger().i("qrcode_result::" + qrcode);
            //对扫描出来的的内容做合法性校验
            if (qrcode.startsWith("http://share-host.example/share/")) {
                // The key checks run in order, and the first match wins. Removing the matching
                // page prefix with `replace` leaves only the key: a text ending
                // `index.html?groupkey=abc` yields `abc`. A valid prefix with none of the three
                // keys does nothing.
                if (qrcode.contains("groupkey=")) {
                    //课程
                    isMedia = false;
                    String groupkey = qrcode.replace("http://share-host.example/share/index.html?groupkey=", "");
                    mvpPresenter.introduction(groupkey);
                } else if (qrcode.contains("goodskey=")) {
                    //课件、笔记、试题
                    String goodskey = qrcode.replace("http://share-host.example/share/goods.html?goodskey=", "");
                    Intent intent_wareDetail = new Intent(getActivity(), WareAndNoteDetailActivity.class);
                    intent_wareDetail.putExtra("goodskey", goodskey);
                    startActivity(intent_wareDetail);
                } else if (qrcode.contains("shopkey=")) {
                    //店铺
                    String shopkey = qrcode.replace("http://share-host.example/share/shop.html?shopkey=", "");
                    Intent mIntent = new Intent(getActivity(), ShopDetailIndexActivity.class);
                    mIntent.putExtra("shopkey", shopkey);
                    startActivity(mIntent);
                }


            } else {
                ToastUtil.show("不是合法的二维码");
            }
        }
    }

    /**
     * This flag selects which branch `introductionSuccess` takes for a course scanned from a QR
     * code.
     */
    private boolean isMedia = false;

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> courseModelXBaseModel) {
        super.introductionSuccess(courseModelXBaseModel);
        // Code 1000 is the success code used by every response check in this class. Any other code
        // shows the server message.
        if (courseModelXBaseModel.getCode() == 1000) {

            if (!isMedia) {
                Intent intent_courseDetail = new Intent(getActivity(), CourseDetailIndexActivity.class);
                intent_courseDetail.putExtra("groupKey", courseModelXBaseModel.getData().getGroupKey());
                startActivity(intent_courseDetail);
            } else {
                // In this branch, course detail opens only when the membership state differs from
                // joined-and-approved.
                if (courseModelXBaseModel.getData().getIsMember() != EnumValues.CourseMemberType.已加入_通过审核.value) {
                    Intent intent_courseDetail = new Intent(getActivity(), CourseDetailIndexActivity.class);
                    intent_courseDetail.putExtra("groupKey", courseModelXBaseModel.getData().getGroupKey());
                    startActivity(intent_courseDetail);
                }
            }
        } else {
            ToastUtil.show("进入课程失败：" + courseModelXBaseModel.getMessage());
        }
    }

    @Override
    public void introductionFail(String error) {
        super.introductionFail(error);
        ToastUtil.show("二维码合法性校验失败：" + error);
    }


    @Override
    public void profileSuccess(XBaseModel<UserModel> userModel) {
        super.profileSuccess(userModel);
        if (userModel.getCode() == 1000) {

            Intent intent = new Intent();

            // A user with a non-empty shop key goes to that shop's detail page. A null or empty
            // key opens the shop editor in add mode.
            if (userModel.getData().getShopkey() != null && !"".equals(userModel.getData().getShopkey())) {
                //有店铺信息的，跳转店铺详情页面
                intent.setClass(getActivity(), ShopDetailIndexActivity.class);
                intent.putExtra("shopkey", userModel.getData().getShopkey());
                startActivity(intent);
            } else {
                //无店铺信息的，跳转店铺编辑页面
                intent.putExtra("activityType", EnumValues.AttivityType.ADD.value);
                intent.setClass(getActivity(), ShopModifyActivity.class);
                startActivity(intent);
            }

        } else {
            ToastUtil.show("店铺信息获取失败！原因：" + userModel.getMessage());

        }
    }


    @Override
    public void profileFail(String error) {
        super.profileFail(error);
        ToastUtil.show("店铺信息获取失败！原因：" + error);
    }

    /**
     * 课程分类选项卡点击
     */
    @Override
    public void onItemClick(CourseCategoryModel item) {
        llSelectMenu.setVisibility(View.GONE);
        courseList(item);
    }

    /**
     * 进入分类课程页面，或全部分类页面
     */
    private void courseList(CourseCategoryModel item) {

        Intent intent = new Intent();
        // The cid -100 marks the extra "more" entry that `categorySuccess` appends. It opens the
        // all-categories page instead of a single category.
        if (item.getCid() != -100) {
            intent.putExtra("category_id", item.getCid());
            intent.putExtra("category_name", item.getName());
            intent.setClass(getContext(), CourseCardActivity.class);
        } else {
            intent.putExtra("page_type", 1);//显示所有课程
            intent.setClass(getContext(), CategoryAllActivity.class);

        }
        startActivity(intent);
    }

    /**
     * 布局item点击,跳转到课程详情页面
     */
    @Override
    public void onLayoutItemClick(CourseModel item) {
        // Hiding the menu first keeps the drop-down from staying open when the user navigates
        // away.
        llSelectMenu.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.putExtra("groupKey", item.getGroupKey());
        intent.setClass(getContext(), CourseDetailIndexActivity.class);
        startActivity(intent);
    }

    /**
     * view课程
     */
    @Override
    public void courseViewSuccess(XBaseModel courseViewModel) {
        super.courseViewSuccess(courseViewModel);
    }

    @Override
    public void courseViewFail(String msg) {
        super.courseViewFail(msg);
    }

    /**
     * 列表删除回调
     */
    @Override
    public void onDelClick(CourseModel item) {

    }

    /**
     * 列表更新回调
     */
    @Override
    public void onUpdateClick(CourseModel item) {

    }

    /**
     * 列表上传回调
     */
    @Override
    public void onUploadClick(CourseModel item) {

    }

    /**
     * Banner订阅
     */
    @Override
    public void slideListSuccess(XBaseModel<BannerModel> bannerModelXBaseModel) {
        super.slideListSuccess(bannerModelXBaseModel);
        // Non-success codes are only logged, so the carousels keep whatever entries they already
        // showed.
        if (bannerModelXBaseModel.getCode() == 1000) {
            // The returned category decides which carousel is updated. A category matching neither
            // value is ignored.
            if (bannerModelXBaseModel.getData().getCategory() == EnumValues.BannerStatus.首页banner.value) {
                mBannerImages.clear();
                mBannerTitles.clear();
                mBanner = bannerModelXBaseModel.getData();
                for (BannerItemModel model : mBanner.getItem()) {
                    mBannerImages.add(model.getPictureFilename());
                    mBannerTitles.add(model.getTitle());
                }
                // Rerunning the full setup restarts the carousel on the refilled lists. The model,
                // the images and the titles all come from the same loop, so click positions stay
                // aligned.
                initBanner();
            } else if (bannerModelXBaseModel.getData().getCategory() == EnumValues.BannerStatus.首页活动.value) {

                // Visibility and size are settled before the images are refilled. When the data is
                // not enabled, the carousel keeps its layout visibility.
                showActivityDate(bannerModelXBaseModel.getData());
                mActivityImages.clear();
                mActivityTitles.clear();
                mActivity = bannerModelXBaseModel.getData();
                for (BannerItemModel model : mActivity.getItem()) {
                    mActivityImages.add(model.getPictureFilename());
                    mActivityTitles.add(model.getTitle());
                }

                initActivity();
            }

        } else {
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + bannerModelXBaseModel.getMessage());

        }

    }

    @Override
    public void slideListFail(String msg) {
        super.slideListFail(msg);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + msg);
    }


    /**
     * 分类订阅
     */
    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> categoryModel) {
        super.categorySuccess(categoryModel);
        if (categoryModel.getCode() == 1000) {

            //课程推荐分类
            mTypeLists = categoryModel.getData().getList();
            // A synthetic entry is appended after the server's categories. Its cid of -100 is what
            // `courseList` checks for.
            CourseCategoryModel newModel = new CourseCategoryModel();
            newModel.setCid(-100);
            newModel.setName("更多");
            newModel.setImageIds(R.drawable.cc_other);
            mTypeLists.add(newModel);
            // The adapter receives the replaced list reference and then redraws the grid.
            mTypeAdapter.setNewData(mTypeLists);
            mTypeAdapter.notifyDataSetChanged();

        } else {
            LoggerUtil.getLogger().e("获取课程分类失败！原因：" + categoryModel.getMessage());
        }
    }

    @Override
    public void categoryFail(String msg) {
        super.categoryFail(msg);
        LoggerUtil.getLogger().e("获取课程分类失败！原因：" + msg);
    }


    /**
     * 编辑推荐订阅
     */
    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> courseModelXListModel) {
        super.coursesRecommendSuccess(courseModelXListModel);
        if (courseModelXListModel.getCode() == 1000) {
            //获得课程信息刷新界面
            mCourseAdapter.setNewData(courseModelXListModel.getData().getList());
            mCourseAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.show("编辑推荐课程获取失败！原因：" + courseModelXListModel.getMessage());

        }
    }

    @Override
    public void coursesRecommendFail(String msg) {
        super.coursesRecommendFail(msg);
        ToastUtil.show("编辑推荐课程获取失败！原因：" + msg);
    }

    /**
     * 最新推荐课程
     */
    @Override
    public void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> courseModelXListModel) {
        super.newCoursesSuccess(courseModelXListModel);
        if (courseModelXListModel.getCode() == 1000) {
            //获得课程信息刷新界面

            mCourseNewAdapter.setNewData(courseModelXListModel.getData().getList());
            mCourseNewAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.show("最新课程获取失败！原因：" + courseModelXListModel.getMessage());

        }
    }

    @Override
    public void newCoursesFail(String msg) {
        super.newCoursesFail(msg);
        ToastUtil.show("最新课程获取失败！原因：" + msg);
    }

    /**
     * 最热推荐课程
     */
    @Override
    public void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> courseModelXListModel) {
        super.hotCoursesSuccess(courseModelXListModel);
        if (courseModelXListModel.getCode() == 1000) {
            //获得课程信息刷新界面

            mCourseHotAdapter.setNewData(courseModelXListModel.getData().getList());
            mCourseHotAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.show("最热课程获取失败！原因：" + courseModelXListModel.getMessage());

        }
    }

    @Override
    public void hotCoursesFail(String msg) {
        super.hotCoursesFail(msg);
        ToastUtil.show("最热课程获取失败！原因：" + msg);
    }

    /**
     * 首页活动订阅
     */
    @Override
    public void activityListSuccess(XBaseModel<ActivityModel> bannerModelXBaseModel) {
        super.activityListSuccess(bannerModelXBaseModel);
        if (bannerModelXBaseModel.getCode() == 1000) {

            // Only the model is stored. This callback does not change the UI.
            activityModel = bannerModelXBaseModel.getData();

        } else {
            ToastUtil.show("活动信息获取失败！原因：" + bannerModelXBaseModel.getMessage());

        }
    }

    /**
     * 启用时显示活动banner
     */
    private void showActivityDate(BannerModel mData) {
        // Only an enabled flag of 1 changes the layout. Any other value leaves the carousel's
        // visibility as the layout set it.
        if (mData.getEnabled() == 1) {

            LinearLayout.LayoutParams hsvTabParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, so the spacing varies with screen density.
            hsvTabParam.setMargins(0,20,0,10);
            hsvTab.setLayoutParams(hsvTabParam);
            WindowManager wm1 = getActivity().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = bActivityy.getLayoutParams();
            params.width=dm.widthPixels-PixelUtils.dip2px(getActivity(),20.0F);
            // The carousel keeps a 685:121 aspect ratio at the screen width minus 20dp. Example:
            // 1080 px wide with 20dp = 60 px gives a width of 1020 and a height of 1020*121/685 =
            // 180.
            params.height=((dm.widthPixels-PixelUtils.dip2px(getActivity(),20.0F))*121)/685;
            bActivityy.setLayoutParams(params);

            //显示
            bActivityy.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void activityListFail(String msg) {
        super.activityListFail(msg);
        ToastUtil.show("活动信息获取失败！原因：" + msg);
    }


    /**
     * Backs the tab pager with the fixed fragment list from `getFragments`. Page titles come from
     * a parallel array in the same order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = { "精选", "笔记", "试题","课件", "其它" };
        private ArrayList<Fragment> fragmentlist;
        public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are fixed at five while `getCount` follows the list. The list must hold
            // at most five fragments, or this lookup goes out of bounds.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            // `FragmentPagerAdapter` calls this only when a page's fragment is not already in the
            // manager. Pages therefore keep the instances created in `getFragments`.
            return fragmentlist.get(position);
        }
    }
}
