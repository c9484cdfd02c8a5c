/*
 * Shows a paged, pull-to-refresh list of courses plus a banner carousel, and the "pageName"
 * argument picks which presenter call fills the list. initDate builds the adapter for that page
 * and wires the list and refresh views. For "find_course" it also requests banner data. onRefresh,
 * which also runs on every onResume, resets to page 1, clears the list and loads through loadDate.
 * onLoadMoreRequested advances the page and loads the same way. Every presenter list callback ends
 * in parseSuccess or parseFail, which append a page or roll the page number back, so mCurrentPage
 * and mAdapter are the state these callbacks share.
 */
package com.privetia.conference.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.Banner.BannerItemModel;
import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.utils.BannerImageLoader2;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PixelUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.LinkedList;
import java.util.List;

public class CourseFragment extends CourseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, CourseAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * Read only when pageName is "shop", and passed to shopCourses.
     */
    private String shopkey;
    private String pageName;
    /**
     * 1-based number of the page last requested. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int mCurrentPage = 1;
    private CourseAdapter mAdapter;
    /**
     * Set only for "personalInfo". It is -1 when the "to_uid" argument is absent.
     */
    private int toUid;
    //课程模型
    private CourseModel checkModel;
    //轮播图
    BannerModel mBanner;
    @Bind(R.id.banner)
    Banner banner;
    /**
     * Filled in parallel from the same banner items, so index i of the images and of mBannerTitles
     * describe the same slide.
     */
    List<String> mBannerImages = new LinkedList<>();
    List<String> mBannerTitles = new LinkedList<>();


    /**
     * 创建视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_banner, container, false);
        // Binding here makes rcvBase, srlBase and banner non-null by the time onViewCreated runs
        // initDate.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    private void initDate() {
        //从传过来的数据，如果为shop 则为店铺课程
        pageName = getArguments().getString("pageName");
        // Each of the four page names sets the adapter flags. Only "MyCollectionActivity" passes
        // true for the first two flags, and it is the only one that skips setMainShow(false).
        if (pageName.equals("shop")) {
            shopkey = getArguments().getString("shopkey");
            mAdapter = new CourseAdapter(new LinkedList<CourseModel>(), this, false, false, false, false);
            mAdapter.setMainShow(false);
        } else if (pageName.equals("MyCollectionActivity")) {
            mAdapter = new CourseAdapter(new LinkedList<CourseModel>(), this, true, true, false, false);
        } else if (pageName.equals("find_course")) {
            mAdapter = new CourseAdapter(new LinkedList<CourseModel>(), this, false, false, false, false);
            mAdapter.setMainShow(false);
        } else if (pageName.equals("personalInfo")) {
            toUid = getArguments().getInt("to_uid", -1);
            mAdapter = new CourseAdapter(new LinkedList<CourseModel>(), this, false, false, false, false);
            mAdapter.setMainShow(false);
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        // The empty view is inflated with no parent and is shown while the adapter has no data.
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_data, null));
        // A grid with a span of 1 lays the items out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // The spinner is turned on here, and only parseSuccess or parseFail turn it off.
        srlBase.setRefreshing(true);
        // The first call shows the banner with empty lists. slideListSuccess calls initBanner
        // again once the data arrives.
        initBanner();
        //发现课程
        if (pageName.equals("find_course")) {
            // Only "find_course" requests banner data. On other pages the banner keeps its empty
            // lists.
            mvpPresenter.slideList(EnumValues.BannerStatus.发现课程banner.value);
        }
    }

    /**
     * 界面可见的时候更新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // This is also where the first course load happens, because initDate never calls loadDate.
        // The list is therefore reloaded from page 1 each time the fragment comes back to the
        // front.
        onRefresh();
    }

    /**
     * 据pageName的值 选择调用接口
     */
    private void loadDate() {
        // Every branch sends the current mCurrentPage. "find_course" passes null for all seven
        // filter arguments.
        if (pageName.equals("shop")) {
            mvpPresenter.shopCourses(shopkey, mCurrentPage);
        } else if (pageName.equals("MyCollectionActivity")) {
            mvpPresenter.collectionCourseList(mCurrentPage);
        } else if (pageName.equals("find_course")) {
            mvpPresenter.courseList(null, null, null, null, null,
                    null, null, mCurrentPage);
        } else if (pageName.equals("personalInfo")) {
            mvpPresenter.userPublicCourses(toUid, mCurrentPage);
        }
    }


    @Override
    public void mediaViewSuccess(XBaseModel model) {
        super.mediaViewSuccess(model);
    }

    @Override
    public void mediaViewFail(String err) {
        super.mediaViewFail(err);
    }


    @Override
    public void onLayoutItemClick(CourseModel courseModel) {
        // Matches the same four page names. It opens the course detail screen and passes the
        // item's groupKey.
        if (pageName.equals("shop") || pageName.equals("find_course") || pageName.equals("MyCollectionActivity") || pageName.equals("personalInfo")) {
            Intent intent = new Intent();
            intent.putExtra("groupKey", courseModel.getGroupKey());
            intent.setClass(getActivity(), CourseDetailIndexActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onUpdateClick(CourseModel courseModel) {

    }

    @Override
    public void onUploadClick(CourseModel courseModel) {

    }

    @Override
    public void onDelClick(CourseModel courseModel) {
        // Only the collection page acts on delete. The model is kept in checkModel so
        // collectionCancelSuccess can remove that same item.
        if (pageName.equals("MyCollectionActivity")) {
            this.checkModel = courseModel;
            mvpPresenter.collectionCancel(courseModel.getCollectionId());
        }
    }

    @Override
    public void slideListSuccess(XBaseModel<BannerModel> bannerModelXBaseModel) {
        super.slideListSuccess(bannerModelXBaseModel);
        //是否获取成功
        if (bannerModelXBaseModel.getCode() == 1000) {
            // The banner is sized and made visible before its images are reset below.
            showActivityDate(bannerModelXBaseModel.getData());
            // Clearing both lists before refilling keeps them the same length and stops a repeated
            // response from adding duplicate slides.
            mBannerImages.clear();
            mBannerTitles.clear();
            mBanner = bannerModelXBaseModel.getData();
            for (BannerItemModel item : mBanner.getItem()) {
                mBannerImages.add(item.getPictureFilename());
                mBannerTitles.add(item.getTitle());
            }
            initBanner();
        } else {
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + bannerModelXBaseModel.getMessage());
        }

    }

    @Override
    public void slideListFail(String err) {
        super.slideListFail(err);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + err);
    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> courseModel) {
        super.courseListSuccess(courseModel);
        parseSuccess(courseModel);
    }

    @Override
    public void courseListFail(String err) {
        super.courseListFail(err);
        parseFail(err);
    }

    @Override
    public void userPublicCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.userPublicCoursesSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void userPublicCoursesFail(String err) {
        super.userPublicCoursesFail(err);
        parseFail(err);
    }

    @Override
    public void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> shopCourseModel) {
        super.shopCoursesSuccess(shopCourseModel);
        parseSuccess(shopCourseModel);
    }

    @Override
    public void shopCoursesFail(String err) {
        super.shopCoursesFail(err);
        parseFail(err);
    }

    @Override
    public void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.collectionCourseListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void collectionCourseListFail(String err) {
        super.collectionCourseListFail(err);
        parseFail(err);
    }

    /**
     * With code 1000 it stops the spinner and appends the page to the adapter, which onRefresh has
     * already emptied when the page is 1. A last page calls loadMoreEnd so no more load-more
     * requests fire, and any other page calls loadMoreComplete to allow the next one. Any other
     * code is handled by parseFail with the server message.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseModel>> model) {
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    private void parseFail(String err) {
        ToastUtil.show("获取失败！原因：" + err);
        // Rolls back the increment from onLoadMoreRequested so the next attempt asks for the same
        // page. For example, if page 3 fails, the number returns to 2 and the next load-more asks
        // for 3 again. A failed page 1 stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void collectionCancelSuccess(XBaseModel success) {
        super.collectionCancelSuccess(success);
        if (success.getCode() == 1000) {
            // Removes the item kept by onDelClick, matched through the list's remove.
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("取消收藏失败！原因：" + success.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String err) {
        super.collectionCancelFail(err);
        ToastUtil.show("取消收藏失败！原因：" + err);
    }

    @Override
    public void onRefresh() {
        // The page is reset and the data cleared before loadDate, so the appended first page
        // replaces the old list instead of adding to it.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<CourseModel>());
        loadDate();
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent, and parseFail lowers it if the request
        // fails.
        mCurrentPage += 1;
        loadDate();
    }

    /**
     * 根据不同的活动判断
     *
     * @param data
     */
    private void showActivityDate(BannerModel data) {
        int enabled = data.getEnabled();
        // An enabled value of 1 resizes and shows the banner. A value of 0, or any other value,
        // leaves the banner as it is.
        switch (enabled) {
            case 1:
                WindowManager wm = getActivity().getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                ViewGroup.LayoutParams params = banner.getLayoutParams();
                // Width is the screen width minus PixelUtils.dip2px(20), and height keeps a
                // 685:121 ratio using integer division. For example, with a 1080 px screen and a
                // dip2px result of 60, the width is 1020 and the height is 1020*121/685 = 180.
                params.width = dm.widthPixels - PixelUtils.dip2px(getActivity(), 20);
                params.height = (dm.widthPixels - PixelUtils.dip2px(getActivity(), 20)) * 121 / 685;
                banner.setLayoutParams(params);
                banner.setVisibility(View.VISIBLE);
                break;
            case 0:
                break;
            default:
        }
    }

    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader2());
        //设置图片集合
        banner.setImages(mBannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(mBannerTitles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //开始轮播
        banner.start();
        //广告的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes mBanner's items, which line up with mBannerImages because
                // both were filled in the same loop. An empty or null url makes the click do
                // nothing.
                String url = mBanner.getItem().get(position).getUrl();
                if (!TextUtils.isEmpty(url))
                    WebViewActivity.loadUrl(getContext(), url, mBanner.getItem().get(position).getTitle(), true);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated unbind.
        ButterKnife.unbind(this);
    }
}
