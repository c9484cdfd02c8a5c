/*
 * Shows goods for the discovery location as a two-column card grid under an auto-playing banner,
 * with pull-to-refresh and page-by-page loading. List replies arrive in the goods or collection
 * callbacks, which either append the page or roll the page number back and report the error.
 * Tapping an 图片 or 图集 card sets isOpen and requests that goods' detail. The detail reply then
 * opens a file already on disk, or asks for a download token and streams the file from OSS before
 * opening it. checkModel, the last tapped goods, is shared by the click, detail, cancel and
 * download steps.
 */
package com.privetia.conference.ui.find;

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
import com.privetia.conference.adapter.MediaCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.Banner.BannerItemModel;
import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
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

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 发现模块-产品Card模式
 */
public class FindMediaCradFragment extends CourseMvpFragment implements MediaCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int UPDATE_REQUEST_CODE = 100;//更新界面请求Code

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * 1-based page sent with every list request: onRefresh resets it to 1, onLoadMoreRequested
     * raises it before asking, and each list failure path steps it back so a retry asks for the
     * same page.
     */
    private int mCurrentPage = 1;//当前页数

    /**
     * The list the adapter is built on; after onRefresh calls setNewData the adapter holds a
     * different list, so read items through mAdapter.getData() rather than this field.
     */
    List<GoodsModel> mMediaLists;//产品数据源
    MediaCardAdapter mAdapter;

    BannerModel mBanner;//banner控件数据对象
    /**
     * Parallel lists: index i of images and titles comes from the same banner item, in the order
     * of mBanner.getItem(), which OnBannerClick indexes by the clicked position.
     */
    List<String> mBannerImages = new LinkedList<>();//banner控件图片集合
    List<String> mBannerTitles = new LinkedList<>();//banner控件文字集合
    @Bind(R.id.banner)
    Banner banner;

    /**
     * Goods last tapped in onItemClick; it survives onResume so its details can be refreshed on
     * return, and the detail, cancel and download callbacks read it.
     */
    private GoodsModel checkModel;//点击行Model

    private OSSUtils mOSSUtils;//OSS上传和下载工具类
    /**
     * Set by a click on an 图片 or 图集 card and cleared by the matching detail reply; it tells
     * goodsDetailSuccess whether to open the media or only update the list item.
     */
    private boolean isOpen=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_banner,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before initDate so onResume does not request details for a goods tapped in an
        // earlier view of this fragment.
        checkModel=null;
        initDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from a detail screen, refresh the tapped goods so its card shows current data;
        // unless a click is still waiting, the reply replaces the item in the list.
        if(checkModel!=null){
            mvpPresenter.goodsDetail(checkModel.getGoodskey());//发现信息刷新
        }

        // Runs on every resume, the first included, so this is where page 1 is first requested;
        // initDate only starts the spinner.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取网络数据
     */
    private void loadCourseCategory() {
        // Fixed filters for the discovery location; only the page number varies. Replies arrive in
        // goodsListSuccess or goodsListFail.
        mvpPresenter.goodsList(
                null,
                EnumValues.LocateValueType.发现.value,
                null,
                1,
                null,
                EnumValues.ClsValueType.所有.value,
                0,
                EnumValues.SortStatus.默认.value,
                EnumValues.SortStatus.默认.value,
                EnumValues.SortStatus.默认.value,
                EnumValues.GoodsStatus.已上架.value,
                EnumValues.GoodsShopAuditStatus.ALL.value,
                null,
                null,
                0,
                mCurrentPage);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        mMediaLists = new LinkedList<>();
        mAdapter = new MediaCardAdapter(mMediaLists, this);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Scrolling rcvBase near its end makes the adapter call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));


        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner stays on until the first list reply, because the load started from onResume
        // never sets it.
        srlBase.setRefreshing(true);

        // The banner starts here with empty lists and is started again in slideListSuccess once
        // items arrive.
        initBanner();
        mvpPresenter.slideList(EnumValues.BannerStatus.发现市场banner.value);
    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> value) {
        super.goodsListSuccess(value);
        parseSuccess(value);
    }

    @Override
    public void goodsListFail(String errorMessage) {
        super.goodsListFail(errorMessage);
        // Undo the raise from onLoadMoreRequested: a failed request for page 3 leaves mCurrentPage
        // at 2, so the next load-more asks for 3 again; page 1 is never lowered.
        if (mCurrentPage > 1) mCurrentPage--;
        parseFail(errorMessage);
    }

    @Override
    public void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> value) {
        super.collectionGoodsListSuccess(value);
        parseSuccess(value);
    }

    @Override
    public void collectionGoodsListFail(String errorMessage) {
        super.collectionGoodsListFail(errorMessage);
        if (mCurrentPage > 1) mCurrentPage--;
        parseFail(errorMessage);
    }

    /**
     * 网络获取成功业务逻辑处理
     * @param value
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> value){
        // Only code 1000 counts as success; any other code takes the same path as a failed
        // request.
        if (value.getCode() == 1000) {//请求成功
            srlBase.setRefreshing(false);
            // Appends the page to the current data; onRefresh empties the adapter first, so page 1
            // replaces the old list instead of adding to it.
            mAdapter.addData(value.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests; loadMoreComplete re-arms them for the
            // next page.
            if (value.getData().getPagination().isLastPage()) {//判断是否到了最后一页
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

        } else {
            if (mCurrentPage > 1) mCurrentPage--;
            parseFail(value.getMessage());
        }
    }

    /**
     * 网络获取失败业务逻辑处理
     * @param errorMessage
     */
    private void parseFail(String errorMessage){
        // Shared by list failures and the cancel reply: shows the message, stops the spinner and
        // marks the load-more footer as failed.
        ToastUtil.show("获取失败！原因：" + errorMessage);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }


    @Override
    public void collectionCancelSuccess(XBaseModel response) {
        super.collectionCancelSuccess(response);
        if (response.getCode() == 1000) {
            // Removes the tapped goods by equals(); if checkModel is null or not in the list,
            // nothing changes.
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
        } else {
            parseFail(response.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String errorMessage) {
        super.collectionCancelFail(errorMessage);
    }

    @Override
    public void slideListSuccess(XBaseModel<BannerModel> response) {
        super.slideListSuccess(response);
        // On any code but 1000 the banner keeps its previous content.
        if (response.getCode() != 1000) {
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + response.getMessage());
            return;
        }
        // Sizes and shows the banner only when the model is enabled; otherwise its visibility is
        // left as it is.
        showActivityDate(response.getData());
        mBannerImages.clear();
        mBannerTitles.clear();
        mBanner = response.getData();
        for (BannerItemModel bannerItem : mBanner.getItem()) {
            mBannerImages.add(bannerItem.getPictureFilename());
            mBannerTitles.add(bannerItem.getTitle());
        }
        initBanner();
    }

    @Override
    public void slideListFail(String errorMessage) {
        super.slideListFail(errorMessage);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + errorMessage);
    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> value) {
        super.goodsDetailSuccess(value);
        // While a click is waiting, a reply for another goods, such as the refresh sent from
        // onResume, is ignored and leaves isOpen set, so only the clicked goods' reply opens
        // media; String.valueOf lets null keys compare as text.
        if (isOpen && value.getData() != null
                && !String.valueOf(value.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (value.getCode() == 1000) {
            if (!isOpen) {
                // Refresh path: every element equal to the old checkModel is swapped for the fresh
                // detail.
                Collections.replaceAll(mAdapter.getData(), checkModel,value.getData());
                mAdapter.notifyDataSetChanged();
            }else{
                checkModel=value.getData();
                //判断是否需要下载
                String fileStr=OSSUtils.getFileName(value.getData().getMedia().getSourceFilename());
                int index= fileStr.lastIndexOf(".");
                StringBuffer stringBuffer=new StringBuffer(fileStr);
                // The local name gets ts inserted right after the last dot: for a.mp4 the index is
                // 1 and the result is a.tsmp4; with no dot the index is -1 and ts is put in front.
                stringBuffer.insert(index+1, "ts");
                // Full path is the course media folder, then the media key, then that name.
                if(new File(PathUtils.getCourseMediaPath() + value.getData().getMedia().getMediaKey() + stringBuffer.toString()).exists()){//检测是否已经下载
                    FileDownUtil.openFileByType(getActivity(),value.getData(),PathUtils.getCourseMediaPath() + value.getData().getMedia().getMediaKey() + stringBuffer.toString());
                }else{
                    // Not on disk yet: the reply in downloadTokenSuccess goes on to downloadFile.
                    mvpPresenter.downloadToken();
                }
            }
        } else {
            if(!isOpen) {
                ToastUtil.show("列表信息刷新失败！原因：" + value.getMessage());
            }else{
                ToastUtil.show("媒体详情获取失败！原因：" + value.getMessage());
            }
        }
        // The flag is cleared after every reply for the clicked goods, success or error, so the
        // next detail reply is treated as a list refresh unless onItemClick sets the flag again.
        isOpen=false;
    }

    @Override
    public void goodsDetailFail(String errorMessage) {
        super.goodsDetailFail(errorMessage);
        if(!isOpen) {
            ToastUtil.show("列表信息刷新失败！原因：" + errorMessage);
        }else{
            ToastUtil.show("媒体详情获取失败！原因：" + errorMessage);
        }
        isOpen=false;
    }



    private static final int PERMISSON_REQUESTCODE = 102;
    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> response) {
        super.downloadTokenSuccess(response);
        if (response.getCode() == 1000) {
            // A new OSSUtils is built from each token reply, and downloadFile uses this instance.
            mOSSUtils = new OSSUtils(response.getData());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检测系统版本是否为6.0及以上
                // From Android 6.0 the storage write permission is checked at runtime; the
                // download starts here only when checkPermission returns true.
                if (checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSON_REQUESTCODE)) {//检测读写权限
                    downloadFile();
                }
            } else {
                downloadFile();
            }
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void downloadTokenFail(String errorMessage) {
        super.downloadTokenFail(errorMessage);
        ToastUtil.show("OSS Token获取失败！原因：" + errorMessage);
    }

    @Override
    public void onRefresh() {
        // Page 1 plus an empty list means the next success reply becomes the whole content.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    public void onItemClick(GoodsModel goods) {
        this.checkModel=goods;
        // Picture types need the latest download link, so they go through goodsDetail with isOpen
        // set; live and other types open their detail activity directly and leave isOpen alone.
        if(goods.getMedia().getMediaType()== EnumValues.MediaType.图片.value||goods.getMedia().getMediaType()== EnumValues.MediaType.图集.value){//图片和图集：下载后直接打开
            isOpen=true;
            mvpPresenter.goodsDetail(goods.getGoodskey());//刷新当前的信息，以获取最新下载或播放链接
        }else if(goods.getMedia().getMediaType()== EnumValues.MediaType.直播.value){
            LiveDetailActivity.navToLiveDetailActivity(getActivity(), goods.getTradeArea(),goods.getShopkey(), null,goods.getMedia().getMediaKey(), goods.getGoodskey());
        }else {
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), goods.getTradeArea(),goods.getShopkey(), null,goods.getMedia().getMediaKey(), goods.getGoodskey());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化BannerView
     */
    private void initBanner() {
        //设置指示器样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader2());
        //设置轮播要显示的图片
        banner.setImages(mBannerImages);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        //轮播图片的文字
        banner.setBannerTitles(mBannerTitles);
        //设置为自动轮播
        banner.isAutoPlay(true);
        //设置轮播图的组件间隔时间
        banner.setDelayTime(5000);
        //设置指示器的位置
        banner.setIndicatorGravity(7);
        //设置轮播图片自动开始
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int postion) {
                // mBanner is read at click time; an item with an empty url does nothing.
                String url = mBanner.getItem().get(postion).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.loadUrl(getContext(), url, mBanner.getItem().get(postion).getTitle(), true);
                }
            }
        });
    }


    /**
     * 根据banner数据对象显示控件内容
     *
     * @param bannerModel
     */
    private void showActivityDate(BannerModel bannerModel) {
        if (bannerModel.getEnabled() == 1) {
            WindowManager wm = getActivity().getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();// 取banner当前的布局参数
            layoutParams.width = metrics.widthPixels - PixelUtils.dip2px(getActivity(), 20);// 宽度为屏幕宽减去20dp
            // Height keeps a 685:121 ratio with integer division: on a 1080px screen where 20dp is
            // 60px, width is 1020 and height is 1020*121/685 = 180.
            layoutParams.height = (metrics.widthPixels - PixelUtils.dip2px(getActivity(), 20)) * 121 / 685;//宽高比为685*121
            banner.setLayoutParams(layoutParams);
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes a stream on the error path, skipping null and discarding any IOException from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 文件下载
     */
    private void downloadFile() {
        // The loading view is hidden on success, on IOException and on failure, but the success
        // path returns without hiding it if getActivity() is null after writing.
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {

            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream is = result.getObjectContent();
                // Copies the object content into the file in 2048-byte chunks until read returns
                // -1.
                byte[] buffer = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // The file sits in the course media folder under the media key plus the name
                    // from FileDownUtil.getDownPath; FileOutputStream overwrites any existing
                    // content.
                    File file=new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if(!file.exists()){
                        file.createNewFile();
                    }
                    Log.e("dev", "path==" + PathUtils.getCourseMediaPath());
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Hiding the loader and opening the file are posted to the UI thread through
                    // the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            String fileStr=OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int index= fileStr.lastIndexOf(".");
                            StringBuffer stringBuffer=new StringBuffer(fileStr);
                            stringBuffer.insert(index+1, "ts");
                            FileDownUtil.openFileByType(getActivity(),checkModel,PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + stringBuffer.toString());
                        }
                    });
                } catch (IOException e) {
                    // Both streams are closed quietly here because the close calls above may not
                    // have run.
                    e.printStackTrace();
                    closeQuietly(is);
                    closeQuietly(fos);
                    hideLoading();
                    ToastUtil.show("文件下载失败");
                }

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                hideLoading();
                ToastUtil.show("文件下载失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // Logged only when the service returned an error. Client-side errors are just
                    // printed.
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
