/*
 * Shows a two-column, pull-to-refresh, paged grid of goods and opens a tapped item's media. List
 * pages come from mvpPresenter.goodsList, keyed by mCurrentPage, and are handled by parseSuccess
 * or parseFail. Tapping an image or gallery item sets checkModel and isOpen and asks for goods
 * detail. goodsDetailSuccess then either opens a cached local file or asks for an OSS download
 * token. downloadTokenSuccess, after a storage permission check on API 23 and up, runs
 * downloadFile, which saves the object and opens it. When isOpen is false, a detail reply instead
 * replaces checkModel in the list, which is how onRestart refreshes the last tapped row.
 */
package com.privetia.conference.ui.goods;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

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
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FileDownUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GoodsCardActivity extends CourseMvpActivity implements MediaCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.xtv_menu)
    XTextView xtvMenu;
    /**
     * 1-based page sent as the last argument of goodsList. It is reset to 1 by onRefresh, raised
     * by onLoadMoreRequested and lowered again by parseFail.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("精选手谈");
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
        // The menu view is bound but not used on this screen, so it is hidden.
        xtvMenu.setVisibility(View.GONE);
        initDate();
    }


    private void loadDate() {
        // Every filter is fixed except the page, so a refresh and a load-more differ only in
        // mCurrentPage. The reply arrives in goodsListSuccess or goodsListFail.
        mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null,
                1, null, EnumValues.ClsValueType.所有.value, 1, EnumValues.SortStatus.默认.value,
                EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value,
                EnumValues.GoodsStatus.已上架.value, EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);
    }

    private void initDate() {
        mLists = new LinkedList<>();
        //条目点击事件
        mAdapter = new MediaCardAdapter(mLists, this);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Passing rcvBase lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        // The adapter shows this view whenever its data is empty, including right after onRefresh
        // clears it.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(this, 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly to fetch page 1.
        srlBase.setRefreshing(true);

        onRefresh();
    }

    MediaCardAdapter mAdapter;
    List<GoodsModel> mLists;

    /**
     * Goods last tapped. It serves as the key for detail requests, the target of replaceAll and
     * the source of the media file name in downloadFile.
     */
    private GoodsModel checkModel;

    @Override
    public void onItemClick(GoodsModel model) {
        checkModel = model;
        // Image and gallery media are opened on this screen, so their detail is fetched with
        // isOpen set. The reply then leads to opening or downloading the file.
        if (checkModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value ||checkModel.getMedia().getMediaType() ==  EnumValues.MediaType.图集.value) {
            isOpen = true;
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        } else {
            // Other media types go to WareAndNoteDetailActivity with the trade area, shop key,
            // media key and goods key; no detail request is made here.
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(this,checkModel.getTradeArea(), checkModel.getShopkey(), null, checkModel.getMedia().getMediaKey(), checkModel.getGoodskey());
        }

    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> data) {
        super.goodsListSuccess(data);
        parseSuccess(data);
    }

    @Override
    public void goodsListFail(String message) {
        super.goodsListFail(message);
        parseFail(message);

    }

    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> data) {
        // 1000 is the only code treated as success. Any other code goes through parseFail, which
        // also steps the page back.
        if (data.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // addData appends, so pages accumulate until onRefresh clears the adapter.
            mAdapter.addData(data.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests. loadMoreComplete lets the next scroll
            // to the end ask for mCurrentPage + 1.
            if (data.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(data.getMessage());
        }
    }

    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        // The page advanced by onLoadMoreRequested is stepped back so a retry asks for it again.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Clearing the adapter before loading keeps page 1 from being appended after the older
        // rows.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that the request asks for the next page; parseFail undoes
        // this on failure.
        mCurrentPage++;
        loadDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another screen, the last tapped item is fetched again so its row is
        // updated in place; if nothing was tapped, the whole list is reloaded.
        if (checkModel != null) {
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        } else {
            onRefresh();
        }
    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> data) {
        super.goodsDetailSuccess(data);
        // While opening media, a detail reply for different goods is dropped. The keys are
        // compared as strings, and the early return leaves isOpen set.
        if (isOpen && data.getData() != null
                && !String.valueOf(data.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (data.getCode() == 1000) {
            if (isOpen == false) {
                // Every list element equal to checkModel is replaced with the fresh copy.
                Collections.replaceAll(mAdapter.getData(), checkModel, data.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                // checkModel now holds the detail copy, whose media fields downloadFile reads.
                checkModel = data.getData();
                String sourceName = OSSUtils.getFileName(data.getData().getMedia().getSourceFilename());
                int pos = sourceName.lastIndexOf(".");
                StringBuffer name = new StringBuffer(sourceName);
                // "ts" is inserted right after the last dot. For "a.mp4", pos is 1 and the name
                // becomes "a.tsmp4". With no dot, pos is -1 and "ts" goes to the front.
                name.insert(pos + 1, "ts");
                File file = new File(PathUtils.getCourseMediaPath() + data.getData().getMedia().getMediaKey() + name.toString());
                // A missing cached file starts the download chain with a token request; an
                // existing one is opened at once.
                if (!file.exists()) {
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(this, data.getData(), PathUtils.getCourseMediaPath() + data.getData().getMedia().getMediaKey() + name.toString());
                }
            }
        } else {
            // isOpen decides whether the failure is reported as a list refresh or as a media
            // detail fetch.
            if (!isOpen) {
                ToastUtil.show("列表信息刷新失败！原因：" + data.getMessage());
            } else {
                ToastUtil.show("媒体详情获取失败！原因：" + data.getMessage());
            }
        }
        // Reset so that later detail replies, such as the one from onRestart, update the list
        // instead of opening media.
        isOpen = false;
    }


    /**
     * 媒体详情获取失败时
     */
    @Override
    public void goodsDetailFail(String errorMessage) {
        super.goodsDetailFail(errorMessage);
        if (isOpen == false) {
            ToastUtil.show("列表信息刷新失败！原因：" + errorMessage);
        } else {
            ToastUtil.show("媒体详情获取失败！原因：" + errorMessage);
        }
        isOpen = false;
    }


    private OSSUtils mOSSUtils;
    /**
     * True only between a tap on an image or gallery item and the matching detail reply. It
     * chooses between opening media and refreshing a row.
     */
    private boolean isOpen = false;

    /**
     * 获取下载Token成功时
     */
    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> data) {
        super.downloadTokenSuccess(data);
        if (data.getCode() == 1000) {
            // Kept in a field because downloadFile may run later, from onRequestPermissionsResult.
            mOSSUtils = new OSSUtils(data.getData());
            if (Build.VERSION.SDK_INT >= 23) {
                // If checkPermission returns false, the download waits for
                // onRequestPermissionsResult with the same code, 102.
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single storage permission asked for
        // under code 102.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        }
    }

    /**
     * 获取下载Token失败时
     */
    @Override
    public void downloadTokenFail(String errorMessage) {
        super.downloadTokenFail(errorMessage);
        ToastUtil.show("OSS Token获取失败！原因：" + errorMessage);
    }

    private void downloadFile() {
        // The loading view stays up until the file is written and opened, or the download fails.
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, final long currentSize, final long totalSize) {

            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                // Copies the object body to disk in 2048-byte chunks; read returns -1 at the end
                // of the stream.
                byte[] buffer = new byte[2048];
                FileOutputStream fileOutputStream = null;

                int len = 0;
                try {
                    File file = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Log.e("whl", "path==" + PathUtils.getCourseMediaPath());
                    // FileOutputStream truncates an existing file, so an earlier partial copy is
                    // overwritten.
                    fileOutputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                    // The completion callback may run off the main thread, so the UI work is
                    // posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            String sourceName = OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int pos = sourceName.lastIndexOf(".");
                            StringBuffer name = new StringBuffer(sourceName);
                            name.insert(pos + 1, "ts");
                            FileDownUtil.openFileByType(GoodsCardActivity.this, checkModel, PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + name.toString());
                        }
                    });
                } catch (IOException e) {
                    // On a read or write error, both streams are closed without throwing again.
                    e.printStackTrace();
                    closeQuietly(fileOutputStream);
                    closeQuietly(inputStream);
                    hideLoading();
                    ToastUtil.show("文件下载失败");
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, depending on whether the failure happened on the
                // client or was reported by the service.
                hideLoading();
                ToastUtil.show("文件下载失败");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        // Null-safe close that swallows IOException, so cleanup in a catch block cannot throw.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}
