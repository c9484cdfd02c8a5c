/*
 * Shows a paged, two-column grid of goods fetched through the presenter, with the query chosen by
 * the "pageName" argument. Pull-to-refresh resets mCurrentPage to 1 and load-more increments it;
 * both send their request through loadCourseCategory, and both the list and collection-list
 * callbacks go through parseSuccess or parseFail. Tapping an image or image-set item sets isOpen
 * and requests the goods detail. A detail response for that item either opens a cached local file
 * or requests an OSS download token. When the token arrives and the storage permission check
 * passes, the object is streamed to disk and then opened on the UI thread. checkModel carries the
 * tapped item through these asynchronous steps.
 */
package com.privetia.conference.ui.main;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FileDownUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class GoodsCardFragment extends CourseMvpFragment implements MediaCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Backing list given to the adapter at creation; onRefresh later hands the adapter a fresh
     * empty list through setNewData.
     */
    List<GoodsModel> mMediaLists;
    MediaCardAdapter mAdapter;

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    /**
     * One-based page number sent as the last argument of goodsList: onLoadMoreRequested raises it,
     * onRefresh resets it to 1 and parseFail rolls it back.
     */
    private int mCurrentPage = 1;

    private String pageName;

    /**
     * True from a tap on an image item until a detail response is handled; only while it is set
     * does a detail response open or download a file or show an error toast.
     */
    private boolean isOpen = false;
    private OSSUtils mOSSUtils;

    /**
     * The tapped item, replaced by the fetched detail data and read later by downloadFile and its
     * callbacks; because it is reset in onViewCreated, onResume requests no detail until an item
     * is tapped.
     */
    private GoodsModel checkModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_base, container, false);
        // Binding happens here because onViewCreated, which runs afterwards, calls initDate, and
        // initDate uses rcvBase and srlBase straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkModel = null;
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder once the view hierarchy is
        // gone.
        ButterKnife.unbind(this);
    }

    /**
     * The four tab pages send the same query and differ only in the content-type value. The search
     * page also passes the keyword held in MainSearchActivity.KEY_WORD, the "all" type and 0 in
     * place of 1 as the seventh argument. Any other pageName sends no request.
     */
    private void loadCourseCategory() {
        pageName = getArguments().getString("pageName");
        if (pageName.equals("tab_note") ) {
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.笔记.value, 1,
                    EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null,1, mCurrentPage);
        } else if (pageName.equals("tab_test") ) {
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.试题.value, 1,
                    EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null,1, mCurrentPage);
        } else if (pageName.equals("tab_ware") ) {
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.课件.value, 1,
                    EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null,1, mCurrentPage);
        } else if (pageName.equals("tab_other") ) {
            mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.其它.value, 1,
                    EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null,1, mCurrentPage);
        } else if (pageName.equals("main_search")) {
            mvpPresenter.goodsList(MainSearchActivity.KEY_WORD, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.所有.value, 0,
                    EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 1, mCurrentPage);
        }
    }

    private void initDate() {

        pageName = getArguments().getString("pageName");


        // The adapter gets this fragment as its CallBack, which is how taps reach onItemClick.
        mMediaLists = new LinkedList<>();
        mAdapter = new MediaCardAdapter(mMediaLists, this);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Registering against rcvBase makes the adapter call onLoadMoreRequested when the grid is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcvBase.setLayoutManager(gridLayoutManager);
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // Every page except main_search loads its first page at once with the refresh indicator
        // showing; the search page starts idle with the indicator off.
        if (!pageName.equals("main_search")) {
            srlBase.setRefreshing(true);
            onRefresh();

        }else {
            srlBase.setRefreshing(false);
        }
    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> baseModel) {
        super.goodsListSuccess(baseModel);
        parseSuccess(baseModel);
    }

    @Override
    public void goodsListFail(String msg) {
        super.goodsListFail(msg);
        parseFail(msg);
    }

    @Override
    public void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> baseModel) {
        super.collectionGoodsListSuccess(baseModel);
        parseSuccess(baseModel);
    }

    @Override
    public void collectionGoodsListFail(String msg) {
        super.collectionGoodsListFail(msg);
        parseFail(msg);
    }

    /**
     * Only code 1000 is handled as success: the page's items are appended and load-more is marked
     * as ended on the last page, or as complete otherwise. Any other code goes to parseFail, so
     * the page rollback applies to it as well.
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> baseModel) {
        if (baseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            if (pageName.equals("main_search")) {
                mAdapter.setKey(MainSearchActivity.KEY_WORD);
            }
            // addData appends to the list, so page 1 lands in the empty list set by onRefresh and
            // later pages follow it.
            mAdapter.addData(baseModel.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (baseModel.getData().getPagination().isLastPage())
                mAdapter.loadMoreEnd();
            else
                mAdapter.loadMoreComplete();
        } else {
            parseFail(baseModel.getMessage());
        }
    }

    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        // Undoes the increment from onLoadMoreRequested so the next load-more retries the same
        // page; for example, a failed page 3 leaves 2, so the retry asks for 3 again, while page 1
        // is never lowered.
        if (mCurrentPage > 1) mCurrentPage--;
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // The list is cleared before the request, so page 1 replaces the old items rather than
        // being appended to them.
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        // 分类就是tab 名
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent; if the request fails, parseFail lowers it
        // again.
        mCurrentPage++;
        // 分类就是tab 名
        loadCourseCategory();
    }

    @Override
    public void onItemClick(GoodsModel goodsModel) {
        checkModel = goodsModel;
        // Image and image-set items are opened here through a detail request and a local file;
        // every other media type goes straight to WareAndNoteDetailActivity.
        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value || goodsModel.getMedia().getMediaType()
                == EnumValues.MediaType.图集.value) {
            isOpen = true;
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
        }else {
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(),goodsModel.getTradeArea(),goodsModel.getShopkey(),null,goodsModel.getMedia().getMediaKey(),goodsModel.getGoodskey());
        }

    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> goodsModelXBaseModel) {
        super.goodsDetailSuccess(goodsModelXBaseModel);
        // While a tap is pending, a response whose goods key differs from checkModel's is dropped
        // before isOpen is reset, so only the tapped item's detail can open a file. String.valueOf
        // lets keys of any type, including null, be compared as text.
        if (isOpen && goodsModelXBaseModel.getData() != null
                && !String.valueOf(goodsModelXBaseModel.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (goodsModelXBaseModel.getCode() == 1000) {
            if (isOpen) {
                // The fetched detail replaces the tapped item, so downloadFile and the open step
                // use its media data.
                checkModel = goodsModelXBaseModel.getData();

                String downPath = OSSUtils.getFileName(goodsModelXBaseModel.getData().getMedia().getSourceFilename());
                // The local name is the file name with "ts" inserted after its last dot: "a.mp4"
                // has its dot at index 1, so the result is "a.tsmp4"; a name with no dot gives
                // index -1, so the result is "tsa".
                int index = downPath.lastIndexOf(".");
                StringBuffer buffer = new StringBuffer(downPath);
                buffer.insert(index+1, "ts");
                File file = new File(PathUtils.getCourseMediaPath() + goodsModelXBaseModel.getData().getMedia().getMediaKey() + buffer.toString());
                // A missing file starts the token request, and downloadTokenSuccess continues the
                // download; an existing file is opened directly.
                if (!file.exists()) {
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(getActivity(), goodsModelXBaseModel.getData(), PathUtils.getCourseMediaPath() + goodsModelXBaseModel.getData().getMedia().getMediaKey() + buffer.toString());
                }
            }
        }else {
            if (isOpen) ToastUtil.show("媒体详情获取失败！原因：" + goodsModelXBaseModel.getMessage());
        }
        // Cleared after every response that reaches this point, so later detail responses, such as
        // those sent from onResume, open nothing.
        isOpen = false;
    }

    @Override
    public void goodsDetailFail(String msg) {
        super.goodsDetailFail(msg);
        if (isOpen) ToastUtil.show("媒体详情获取失败！原因：" + msg);
        isOpen = false;
    }


    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> downloadTokenModelXBaseModel) {
        super.downloadTokenSuccess(downloadTokenModelXBaseModel);
        if (downloadTokenModelXBaseModel.getCode() == 1000) {
            // downloadFile depends on this client built from the STS token, so it must be created
            // before downloadFile runs.
            mOSSUtils = new OSSUtils(downloadTokenModelXBaseModel.getData());

            // On API 23 and above, the download starts only when checkPermission returns true for
            // the storage write permission; below 23 it starts at once.
            if (Build.VERSION.SDK_INT >= 23) {
                int REQUEST_CODE_CONTACT = 102;
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (checkPermission(permissions[0], REQUEST_CODE_CONTACT)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + downloadTokenModelXBaseModel.getMessage());
        }
    }

    @Override
    public void downloadTokenFail(String msg) {
        super.downloadTokenFail(msg);
        ToastUtil.show("OSS Token获取失败！原因：" + msg);
    }

    /**
     * Shows the loading indicator and fetches checkModel's source file through mOSSUtils; progress
     * reports are ignored.
     */
    private void downloadFile() {
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(),
                new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                     public void onProgress(GetObjectRequest getObjectRequest, long bytesDownload, long totalSize) {
                        // 下载进度
                    }
                },
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest getObjectRequest, GetObjectResult getObjectResult) {
                        //下载成功后，可通过getObjectContent()接口获得Object的内容。
                        //下载的内容就在getObjectResult中。
                        InputStream inputStream = getObjectResult.getObjectContent();
                        byte[] buffer = new byte[2048];
                        int len;
                        try {
                            // The file is saved under the course media path, followed by the media
                            // key, followed by the name that FileDownUtil.getDownPath derives from
                            // the source file name; an empty file is created if none exists.
                            File mFile = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia()
                                    .getSourceFilename())));
                            if (!mFile.exists())
                                mFile.createNewFile();

                            Log.e("whl", "path==" + PathUtils.getCourseMediaPath());
                            FileOutputStream fos = new FileOutputStream(
                                    mFile);
                            // The nested finally blocks close both streams even when a read, a
                            // write or the input close throws.
                            try {
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                try {
                                    inputStream.close();
                                } finally {
                                    fos.close();
                                }
                            }
                            // Opening the file is posted with runOnUiThread; if the fragment is no
                            // longer attached, the method returns without hiding the loading
                            // indicator or opening anything.
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // The path is rebuilt with the same "ts" insertion that
                                    // goodsDetailSuccess uses.
                                    String downPath = OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                                    int index = downPath.lastIndexOf(".");
                                    StringBuffer buffer = new StringBuffer(downPath);
                                    buffer.insert(index+1, "ts");
                                    FileDownUtil.openFileByType(getActivity(), checkModel, PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + buffer.toString());
                                }
                            });
                        } catch (IOException e) {
                            // Any IOException while creating or writing the file closes the input,
                            // hides the loading indicator and shows a failure toast.
                            e.printStackTrace();
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                            hideLoading();
                            ToastUtil.show("文件下载失败");
                        }

                    }

                    @Override
                    public void onFailure(GetObjectRequest getObjectRequest, ClientException clientException, ServiceException serviceException) {
                        // 请求异常。
                        hideLoading();
                        ToastUtil.show("文件下载失败");
                        // Either exception may be null; each one that is present is logged, the
                        // service error field by field.
                        if (clientException != null) {
                            // 客户端异常，如网络异常等。
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务端异常。

                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the detail of the last tapped item again; with isOpen false, goodsDetailSuccess
        // does nothing beyond the superclass call and resetting the flag.
        if(checkModel != null) {
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }
    }
}
