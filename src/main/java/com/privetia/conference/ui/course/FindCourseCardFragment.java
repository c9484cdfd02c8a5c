/*
 * Shows a two-column grid of course cards under a banner, with pull-to-refresh and paging. The
 * "pageName" argument picks the list: a channel's courses via "shopkey", collected courses, or all
 * courses; only "find_course" also loads banner slides. Tapping a card stores it in checkModel and
 * opens its detail page, and on the next onResume that course is fetched again so its card can be
 * replaced while the list reloads. Each of the three list requests answers through parseSuccess or
 * parseFail, which share mCurrentPage and the adapter's data.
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
import com.privetia.conference.adapter.CourseCardAdapter;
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

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FindCourseCardFragment extends CourseMvpFragment implements
        SwipeRefreshLayout.OnRefreshListener, CourseCardAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.banner)
    Banner banner;
    private String pageName;
    private String shopkey;
    private CourseCardAdapter mAdapter;
    private int mCurrentPage = 1;
    /**
     * Course last opened from the list. It is used to find that card again when refreshing it or
     * removing it after a collection cancel.
     */
    private CourseModel checkModel;

    BannerModel mBanner;
    /**
     * Titles and image names are filled in the same loop, so index i in each list matches item i
     * of mBanner.
     */
    List<String> mBannerImages = new LinkedList<>();
    List<String> mBannerTitles = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_banner,container,false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so onResume fetches no course until a card is tapped in this view.
        checkModel = null;
        initDate();
    }
    private void initDate() {
        // The fragment must be created with arguments holding pageName, since equals is later
        // called on it; shopkey is only used by the "shop" list.
        pageName = getArguments().getString("pageName");
        shopkey = getArguments().getString("shopkey");
        mAdapter = new CourseCardAdapter(new LinkedList<CourseModel>(),this);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_data,null);
        mAdapter.setEmptyView(empty);
        // Two columns, so the cards sit side by side.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(),2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Only the spinner is started here. The first load comes from onResume, which runs after
        // onViewCreated and calls onRefresh.
        srlBase.setRefreshing(true);
        // Set up with the still-empty lists; slideListSuccess fills them and calls initBanner
        // again.
        initBanner();
        if(pageName.equals("find_course")){
            mvpPresenter.slideList(EnumValues.BannerStatus.发现课程banner.value);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //从课程详情页返回时，刷新当前课程信息
        if(checkModel != null){
            // introductionSuccess later swaps the returned course into the list in place of
            // checkModel.
            mvpPresenter.introduction(checkModel.getGroupKey());
        }
        // Every resume reloads from page 1, including the first one after the view is created.
        onRefresh();
    }
    private void loadDate() {
        // Any pageName other than these three sends no list request.
        if(pageName.equals("shop")){
            mvpPresenter.shopCourses(shopkey,mCurrentPage);
        }else if(pageName.equals("MyCollectionActivity")){
            mvpPresenter.collectionCourseList(mCurrentPage);
        }else if(pageName.equals("find_course")){
            // All seven filter arguments are passed as null; only the page number changes between
            // calls.
            mvpPresenter.courseList(null,null,null,null,null,null,null,mCurrentPage);
        }

    }

    @Override
    public void mediaViewSuccess(XBaseModel xBaseModel) {
        super.mediaViewSuccess(xBaseModel);
    }

    @Override
    public void mediaViewFail(String errorStr) {
        super.mediaViewFail(errorStr);
    }



    @Override
    public void onItemClick(CourseModel courseModel) {
        // Stored so that onResume can fetch this course again when the user returns.
        checkModel = courseModel;
        Intent intent = new Intent();
        intent.putExtra("groupKey",courseModel.getGroupKey());
        intent.setClass(getActivity(),CourseDetailIndexActivity.class);
        startActivity(intent);
    }


    @Override
    public void slideListSuccess(XBaseModel<BannerModel> xBaseModel) {
        super.slideListSuccess(xBaseModel);
        if(xBaseModel.getCode() == 1000){
            // Sizes and shows the banner before its slides are reloaded.
            showActivityDate(xBaseModel.getData());
            // Cleared first so that a repeated response replaces the slides instead of adding to
            // them.
            mBannerImages.clear();
            mBannerTitles.clear();
            mBanner = xBaseModel.getData();
            for(BannerItemModel bannerItem : mBanner.getItem()){
                mBannerImages.add(bannerItem.getPictureFilename());
                mBannerTitles.add(bannerItem.getTitle());
            }
            initBanner();
        }else{
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void slideListFail(String errorStr) {
        super.slideListFail(errorStr);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + errorStr);
    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        super.courseListSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }
    @Override
    public void courseListFail(String errorStr) {
        super.courseListFail(errorStr);
        parseFail(errorStr);
    }

    @Override
    public void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        super.shopCoursesSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }
    @Override
    public void shopCoursesFail(String errorStr) {
        super.shopCoursesFail(errorStr);
        parseFail(errorStr);
    }
    @Override
    public void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        super.collectionCourseListSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }
    @Override
    public void collectionCourseListFail(String errorStr) {
        super.collectionCourseListFail(errorStr);
        parseFail(errorStr);
    }
    private void parseSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        if(xBaseModel.getCode() == 1000){
            srlBase.setRefreshing(false);
            // Appends the page, so pages build on earlier ones until onRefresh clears the data.
            mAdapter.addData(xBaseModel.getData().getList());
            mAdapter.notifyDataSetChanged();

            // On the last page, further load-more requests stop. Otherwise the footer is reset for
            // the next page.
            if(xBaseModel.getData().getPagination().isLastPage()){
                mAdapter.loadMoreEnd();
            }else {
                mAdapter.loadMoreComplete();
            }
        }else {
            // A code other than 1000 is handled like a failed request, with the server's message
            // as the reason.
            parseFail(xBaseModel.getMessage());
        }
    }
    private void parseFail(String errorStr) {
        ToastUtil.show("获取失败！原因："+errorStr);
        // Undoes the load-more increment: a failed page 3 leaves mCurrentPage at 2, so the next
        // load-more asks for page 3 again.
        if(mCurrentPage > 1){
            mCurrentPage -= 1;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void collectionCancelSuccess(XBaseModel xBaseModel) {
        super.collectionCancelSuccess(xBaseModel);
        if(xBaseModel.getCode() == 1000){
            // Removes the card of the last opened course. remove matches by equals, so the list is
            // unchanged if no element matches checkModel.
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.show("取消收藏失败！原因：" + xBaseModel.getMessage());
        }
    }
    @Override
    public void collectionCancelFail(String errorStr) {
        super.collectionCancelFail(errorStr);
        ToastUtil.show("取消收藏失败！原因：" + errorStr);
    }
    @Override
    public void introductionSuccess(XBaseModel<CourseModel> xBaseModel) {
        super.introductionSuccess(xBaseModel);
        if(xBaseModel.getCode() == 1000){
            // replaceAll swaps every element equal to checkModel for the fresh copy; if none
            // matches, the list stays as it was.
            Collections.replaceAll(mAdapter.getData(), checkModel, xBaseModel.getData());
            mAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.show("列表信息刷新失败！原因：" + xBaseModel.getMessage());
        }
    }
    @Override
    public void introductionFail(String errorStr) {
        super.introductionFail(errorStr);
    }

    @Override
    public void onRefresh() {
        // The page goes back to 1 and the adapter gets a fresh empty list, so the reload replaces
        // the cards instead of appending to them.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<CourseModel>());
        loadDate();
    }
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; parseFail moves it back if that page fails.
        mCurrentPage += 1;
        loadDate();
    }

    private void showActivityDate(BannerModel bannerModel) {
        // Only a banner with enabled == 1 is sized and shown; otherwise its visibility stays as
        // the layout set it.
        if(bannerModel.getEnabled()==1){
            WindowManager wm = getActivity().getWindowManager();

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // Width is the screen width minus a 20dp margin converted to pixels.
            layoutParams.width=outMetrics.widthPixels-PixelUtils.dip2px(getActivity(),20);

            // Height keeps a 685:121 ratio to the width, and multiplying before dividing keeps
            // integer precision. Example: a 1080 px screen with a 60 px margin gives a width of
            // 1020 and a height of 1020*121/685 = 180.
            layoutParams.height=(outMetrics.widthPixels-PixelUtils.dip2px(getActivity(),20))*121/685;
            banner.setLayoutParams(layoutParams);
            banner.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner() {
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader2());
        banner.setImages(mBannerImages);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(mBannerTitles);
        banner.isAutoPlay(true);
        // Pages advance automatically every 5000 ms.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(7);
        // start comes after the loader, images and titles are set, so the pages use them.
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mBanner's items directly, which lines up because the image list
                // was built from those items in order. An empty URL makes the click do nothing.
                String url=mBanner.getItem().get(position).getUrl();
                if(!TextUtils.isEmpty(url)){
                    WebViewActivity.loadUrl(getContext(),url, mBanner.getItem().get(position).getTitle(),true);
                }

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }
}
