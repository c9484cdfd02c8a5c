/*
 * Shows a paged, pull-to-refresh list of goods in a RecyclerView below an optional banner, and
 * picks which list request to send from the "pageName" argument. Requests go out through
 * mvpPresenter, and the matching Success and Fail callbacks append each page to mAdapter and drive
 * its load-more state through mCurrentPage. Tapping an image or album item sets isOpen and fetches
 * its detail. goodsDetailSuccess then opens a cached local file or fetches an OSS token, after
 * which downloadFile streams the object to disk and opens it. checkModel carries the tapped item
 * across these asynchronous steps, so each step acts on whichever item was tapped last.
 */
package com.privetia.conference.ui.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.MediaCoverAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.Banner.BannerItemModel;
import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.LiveDetailActivity;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.utils.BannerImageLoader2;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FileDownUtil;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PixelUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class GoodsBaseFragment extends CourseMvpFragment implements MediaCoverAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.banner)
    Banner banner;


    /**
     * Read from the "to_uid" argument, with -1 when it is absent; only the "personalInfo" request
     * passes it.
     */
    private int toUid;//个人信息用到
    private String pageName;//区分界面
    private String groupkey;//课程key
    private String shopkey;//频道key

    private OSSUtils mOSSUtils;
    /**
     * 1-based page of the current list request. Load-more raises it, refresh resets it to 1, and a
     * failed page above 1 steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * Item most recently tapped or deleted. The detail, token, download and collection-cancel
     * callbacks all act on it rather than on their own response, except goodsDetailSuccess, which
     * replaces it with the fetched detail.
     */
    private GoodsModel checkModel;
    /**
     * Banner data from the last successful slideList response; null until one arrives.
     */
    BannerModel mBanner;
    MediaCoverAdapter mAdapter;
    List<GoodsModel> mMediaLists;

    /**
     * onActivityResult reloads the list only for this request code together with RESULT_OK.
     */
    private static final int UPDATE_REQUEST_CODE = 100;
    CourseDetailIndexActivity indexActivity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Binding here makes rcvBase, srlBase and banner usable from onViewCreated on; onDestroyView
     * clears them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.fragment_rec_banner, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDate uses the bound views, so it has to run after ButterKnife.bind.
        initDate();
    }

    /**
     * Runs on every return to the screen and also after onViewCreated on first show, so it is what
     * sends the first page request. When no open is pending, goodsDetailSuccess opens nothing for
     * the re-fetched detail.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (checkModel != null) {
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so no view outlives the destroyed layout.
        ButterKnife.unbind(this);

    }

    /**
     * Re-reads the arguments on each call and sends one list request for mCurrentPage. "pageName"
     * must be present, because equals is called on it. The four course pages filter by groupkey
     * and a content class, "shop" filters by shopkey, "personalInfo" by toUid, and
     * "MyCollectionActivity" uses the collection endpoint instead. Any other name sends no
     * request.
     */
    private void loadCourseCategory() {
        Bundle bundle = getArguments();
        pageName = bundle.getString("pageName");
        groupkey = bundle.getString("groupkey");
        shopkey = bundle.getString("shopkey");
        toUid = bundle.getInt("to_uid", -1);
        if (pageName.equals("datebase")) {
            //资料库分类
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, null,
                    EnumValues.ClsValueType.所有.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
        } else if (pageName.equals("course_ware")) {
            //课程-课件
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.课程.value, groupkey, 1, null,
                    EnumValues.ClsValueType.课件.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
        } else if (pageName.equals("course_note")) {
            //课程-笔记
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.课程.value, groupkey, 1, null,
                    EnumValues.ClsValueType.笔记.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
        } else if (pageName.equals("course_test")) {
            //课程-试题
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.课程.value, groupkey, 1, null,
                    EnumValues.ClsValueType.试题.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
        } else if (pageName.equals("course_other")) {
            //课程-其它
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.课程.value, groupkey, 1, null,
                    EnumValues.ClsValueType.其它.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
        } else if (pageName.equals("shop")) {
            //频道
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.频道.value, null, 1, shopkey,
                    EnumValues.ClsValueType.所有.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
        } else if (pageName.equals("MyCollectionActivity")) {
            //我的收藏
            mvpPresenter.collectionGoodsList(mCurrentPage);
        } else if (pageName.equals("personalInfo")) {
            //个人信息
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, shopkey,
                    EnumValues.ClsValueType.所有.value, 0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, toUid, 0, mCurrentPage);
        }
    }

    /**
     * Builds the adapter over mMediaLists, wires load-more and the empty view to rcvBase, and
     * shows the refresh spinner until the first response arrives. The collection page gets an
     * adapter built with different flags.
     */
    private void initDate() {
        pageName = getArguments().getString("pageName");
        mMediaLists = new LinkedList<>();
        if (pageName.equals("MyCollectionActivity")) {//我的收藏
            mAdapter = new MediaCoverAdapter(mMediaLists, this, true, true, false, false);
            mAdapter.setLocateShow(false);
        } else {
            mAdapter = new MediaCoverAdapter(mMediaLists, this, false, false, false, false);
            mAdapter.setMainShow(false);
        }
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        // A grid manager with span 1 lays the items out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);

        // Starts the banner with still-empty lists; slideListSuccess calls initBanner again once
        // data arrives. Only "datebase" asks for banner data.
        initBanner();
        if (pageName.equals("datebase")) {
            mvpPresenter.slideList(EnumValues.BannerStatus.发现市场banner.value);
        }
    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.goodsListSuccess(model);
        parseSuccess(model);
    }

    /**
     * Steps the page back so the next load-more retries the same page. If page 3 fails,
     * mCurrentPage goes from 3 to 2, and the next load-more requests page 3 again. Page 1 is never
     * lowered to 0.
     */
    @Override
    public void goodsListFail(String msg) {
        super.goodsListFail(msg);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        parseFail(msg);
    }


    @Override
    public void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.collectionGoodsListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void collectionGoodsListFail(String msg) {
        super.collectionGoodsListFail(msg);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        parseFail(msg);
    }

    /**
     * Code 1000 is treated as success everywhere in this class. Each page is appended to what the
     * adapter already holds, and onRefresh empties the adapter first, so page 1 starts a fresh
     * list. Any other code is handled like a failed request, including the page step-back.
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests. loadMoreComplete lets the next scroll
            // to the end call onLoadMoreRequested.
            if (model.getData().getPagination().isLastPage()) {//加载完了
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            parseFail(model.getMessage());
        }
    }

    /**
     * Shared by every failure path: it shows the reason, stops the spinner and marks the load-more
     * row as failed.
     */
    private void parseFail(String msg) {
        ToastUtil.show("获取失败！原因：" + msg);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    /**
     * Removes the item that onDelClick recorded from the adapter data. List.remove(Object) matches
     * by equals and changes nothing if no element matches.
     */
    @Override
    public void collectionCancelSuccess(XBaseModel model) {
        super.collectionCancelSuccess(model);
        if (model.getCode() == 1000) {
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
        } else {
            parseFail(model.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String msg) {
        super.collectionCancelFail(msg);
    }


    /**
     * Refills the image and title lists from the items in order. Index i of both lists and of
     * mBanner.getItem() then refer to the same slide, which the click listener in initBanner
     * relies on.
     */
    @Override
    public void slideListSuccess(XBaseModel<BannerModel> model) {
        super.slideListSuccess(model);
        if (model.getCode() == 1000) {
            showActivityDate(model.getData());
            mBannerImages.clear();
            mBannerTitles.clear();
            mBanner = model.getData();
            for (BannerItemModel model1 : mBanner.getItem()) {
                mBannerImages.add(model1.getPictureFilename());
                mBannerTitles.add(model1.getTitle());
            }
            initBanner();
        } else {
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void slideListFail(String msg) {
        super.slideListFail(msg);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + msg);
    }


    /**
     * Also called from onResume and onActivityResult. Resetting to page 1 and clearing the adapter
     * before loading keeps the append in parseSuccess from duplicating rows.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadCourseCategory();
    }

    /**
     * Advances the page before requesting; the failure paths undo the step.
     */
    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    public void onDownClick(GoodsModel checkModel) {

    }

    @Override
    public void onHeadImgClick(GoodsModel checkModel) {

    }

    @Override
    public void onUpdateClick(GoodsModel checkModel) {

    }

    /**
     * On the four course pages, the static CourseDetailIndexActivity.clickStatus flag must be set
     * before any item opens; other pages skip that check and dispatch the same way. Images and
     * albums open through the detail and download chain with isOpen set. Live items go to
     * LiveDetailActivity, and every other media type goes to WareAndNoteDetailActivity.
     */
    @Override
    public void onLayoutItemClick(GoodsModel checkModel) {
        if (pageName.equals("course_ware") || pageName.equals("course_note") || pageName.equals("course_test") || pageName.equals("course_other")) {
            if (!CourseDetailIndexActivity.clickStatus) {
                ToastUtil.show("请先加入课程！");
                return;
            }
            // Stored before the request so goodsDetailSuccess can match the response against it.
            this.checkModel = checkModel;
            if (checkModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value || checkModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
                isOpen = true;
                mvpPresenter.goodsDetail(checkModel.getGoodskey());
            } else if (checkModel.getMedia().getMediaType() == EnumValues.MediaType.直播.value) {
                LiveDetailActivity.navToLiveDetailActivity(getActivity(), checkModel.getTradeArea(), checkModel.getShopkey(), null, checkModel.getMedia().getMediaKey(), checkModel.getGoodskey());
            } else {
                WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), checkModel.getTradeArea(), checkModel.getShopkey(), groupkey, checkModel.getMedia().getMediaKey(), checkModel.getGoodskey());
            }
        } else {
            this.checkModel = checkModel;
            if (checkModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value || checkModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
                isOpen = true;
                mvpPresenter.goodsDetail(checkModel.getGoodskey());
            } else if (checkModel.getMedia().getMediaType() == EnumValues.MediaType.直播.value) {
                LiveDetailActivity.navToLiveDetailActivity(getActivity(), checkModel.getTradeArea(), checkModel.getShopkey(), null, checkModel.getMedia().getMediaKey(), checkModel.getGoodskey());
            } else {
                WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), checkModel.getTradeArea(), checkModel.getShopkey(), groupkey, checkModel.getMedia().getMediaKey(), checkModel.getGoodskey());
            }
        }
    }

    /**
     * Only the collection page acts on delete. The item is kept in checkModel so
     * collectionCancelSuccess knows which row to drop.
     */
    @Override
    public void onDelClick(GoodsModel checkModel) {
        if (pageName.equals("MyCollectionActivity")) {//我的收藏
            this.checkModel = checkModel;
            mvpPresenter.collectionCancel(checkModel.getCollectionId());
        }
    }

    @Override
    public void onLiveClick(GoodsModel checkModel) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry other request codes, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UPDATE_REQUEST_CODE:
                    onRefresh();
                    break;
            }
        }
    }

    /**
     * Parallel lists handed to the banner. initBanner passes these same instances, and
     * slideListSuccess clears and refills them.
     */
    List<String> mBannerImages = new LinkedList<>();
    List<String> mBannerTitles = new LinkedList<>();

    /**
     * Called twice: once with empty lists and again after slide data arrives. Each call reapplies
     * the settings, restarts playback with the current lists and replaces the click listener;
     * slides auto-advance every 5000 ms.
     */
    private void initBanner() {
        banner.setBannerStyle(1);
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
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mBanner's items, which line up with the displayed images
                // because both come from the same loop. Items without a URL do nothing on click.
                String url = mBanner.getItem().get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.loadUrl(getContext(), url, mBanner.getItem().get(position).getTitle(), true);
                }
            }
        });
    }

    /**
     * Shows the banner only when the enabled flag is 1. Its width is the screen width minus 20 dp,
     * and its height follows a 685:121 width-to-height ratio using integer division. For a 1080 px
     * screen where dip2px returns 60, the width is 1020 and the height is 1020 * 121 / 685 = 180.
     * Otherwise visibility is left unchanged.
     */
    private void showActivityDate(BannerModel data) {
        if (data.getEnabled() == 1) {
            WindowManager wm = getActivity().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = dm.widthPixels - PixelUtils.dip2px(getActivity(), 20);
            layoutParams.height = (dm.widthPixels - PixelUtils.dip2px(getActivity(), 20)) * 121 / 685;
            banner.setLayoutParams(layoutParams);
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set only by onLayoutItemClick for image and album items. It marks that the matching detail
     * response should open a file, and is cleared once a response is handled.
     */
    private boolean isOpen = false;//是否打开文件

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {
        super.goodsDetailSuccess(model);
        // While an open is pending, a detail response for other goods, such as the re-fetch sent
        // by onResume, returns without clearing isOpen, so the matching response can still open
        // the file. Keys are compared via String.valueOf, so a null key compares as "null".
        if (isOpen && model.getData() != null
                && !String.valueOf(model.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (model.getCode() == 1000) {
            if (isOpen) {
                checkModel = model.getData();
                // The local name is the OSS file name with "ts" inserted right after its last dot.
                // "abc.pdf" has its dot at index 3 and becomes "abc.tspdf"; with no dot,
                // lastIndexOf gives -1 and "abc" becomes "tsabc". The full path is the course
                // media folder, then the media key, then this name.
                String udFile=OSSUtils.getFileName(model.getData().getMedia().getSourceFilename());
                int position = udFile.lastIndexOf(".");
                final StringBuffer sb = new StringBuffer(udFile);
                sb.insert(position + 1, "ts");
                File file = new File(PathUtils.getCourseMediaPath() + model.getData().getMedia().getMediaKey()+sb.toString());
                // A missing file starts the token and download chain; an existing file is opened
                // directly without contacting OSS.
                if (!file.exists()) {
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(getActivity(), model.getData(),PathUtils.getCourseMediaPath() + model.getData().getMedia().getMediaKey()+sb.toString());
                }
            }
        } else {
            if (isOpen) {
                ToastUtil.show("媒体详情获取失败！原因：" + model.getMessage());
            }
        }
        // Cleared for every response that passes the guard, whatever its code, so one tap opens at
        // most once.
        isOpen = false;
    }

    @Override
    public void goodsDetailFail(String msg) {
        super.goodsDetailFail(msg);
        if (isOpen) {
            ToastUtil.show("媒体详情获取失败！原因：" + msg);
        }
        isOpen = false;
    }


    /**
     * Builds an OSS client from the STS token. On API 23 and up, the download starts here only
     * when checkPermission, called with request code 102, returns true; otherwise this method does
     * not download. Below 23, storage permission is granted at install, so the download starts
     * directly.
     */
    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> model) {
        super.downloadTokenSuccess(model);
        if (model.getCode() == 1000) {
            mOSSUtils = new OSSUtils(model.getData());
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void downloadTokenFail(String msg) {
        super.downloadTokenFail(msg);
        ToastUtil.show("OSS Token获取失败！原因：" + msg);
    }

    /**
     * Shows the loading indicator, then starts an OSS get of checkModel's source file. The success
     * runnable, the IOException handler and onFailure each hide the indicator again.
     */
    private void downloadFile() {
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {

            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream is = result.getObjectContent();
                byte b[] = new byte[2048];
                int j = 0;
                File file = null;
                FileOutputStream fos = null;
                try {
                    // The name written here comes from FileDownUtil.getDownPath. A
                    // FileOutputStream truncates an existing file, so a partial earlier download
                    // is overwritten rather than extended.
                    file = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey()+OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Log.e("dbg","path=="+PathUtils.getCourseMediaPath());
                    fos = new FileOutputStream(file);
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    while ((j = is.read(b)) != -1) {
                        fos.write(b, 0, j);
                    }
                    is.close();
                    fos.close();
                    final Activity activity = getActivity();
                    // If the fragment is no longer attached, the written file stays on disk and
                    // nothing is opened.
                    if (activity == null) return;
                    // Hiding the loading view and opening the file touch the UI, so they are
                    // posted to the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            String udFile=OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int position = udFile.lastIndexOf(".");
                            final StringBuffer sb = new StringBuffer(udFile);
                            sb.insert(position + 1, "ts");
                            FileDownUtil.openFileByType(getActivity(), checkModel, PathUtils.getCourseMediaPath() +checkModel.getMedia().getMediaKey()+ sb.toString());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    hideLoading();
                    ToastUtil.show("文件下载失败");
                } finally {
                    // Closes the streams when an exception skipped the explicit closes above. On
                    // the success path they may already be closed.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoading();
                ToastUtil.show("文件下载失败");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Either exception may be null, so each is checked before its details are logged.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
