/*
 * Shows one category of the user's purchased goods as a paged, pull-to-refresh list, chosen by the
 * "pageName" argument. Loading starts in onViewCreated; results arrive in presenter callbacks that
 * append to the adapter, and mCurrentPage is raised for load-more and undone on failure. Tapping
 * an image or image-set item asks for fresh goods details, reuses a cached file if one exists, and
 * otherwise gets an OSS token, downloads the file and opens it. Deleting asks for confirmation,
 * and the confirmed item is removed when the server reports success. checkModel and isOpen are
 * shared by the click, detail, download and resume paths.
 */
package com.privetia.conference.ui.myOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.privetia.conference.adapter.MediaCoverAdapter;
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
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class OrderFragment extends CourseMvpFragment
        implements MediaCoverAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int UPDATE_REQUEST_CODE = 100;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    MediaCoverAdapter mAdapter;
    List<GoodsModel> mMediaLists;
    /**
     * Page number of the most recent request; pages start at 1.
     */
    private int mCurrentPage = 1;
    //这里判断是什么界面
    private String pageName;
    /**
     * Last item clicked or confirmed for deletion. It is the item that the detail check, download
     * and onResume refresh act on.
     */
    private GoodsModel checkModel;
    /**
     * Item of the last confirmed delete. Delete success removes this item.
     */
    private GoodsModel delModel;
    private int delCollectionId = -1;
    private OSSUtils mOSSUtils;
    /**
     * Set true only by an item click; it tells goodsDetailSuccess that the reply should open a
     * file. Replies that come while it is false, such as those from onResume, change no state here
     * except resetting it.
     */
    private boolean isOpen = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Binds srlBase and rcvBase to the inflated view; initDate runs later in onViewCreated and
        // needs them bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Maps pageName to a category value and requests the current page. An unknown pageName sends
     * no request.
     */
    private void loadCourseCategory() {
        if (pageName.equals("datebase")) {
            //发现
            mvpPresenter.usergoodsPurchased(EnumValues.LocateValueType.发现.value, mCurrentPage);
        } else if (pageName.equals("course")) {
            //课程
            mvpPresenter.usergoodsPurchased(EnumValues.LocateValueType.课程.value, mCurrentPage);
        } else if (pageName.equals("shop")) {
            //频道
            mvpPresenter.usergoodsPurchased(EnumValues.LocateValueType.频道.value, mCurrentPage);
        }
    }

    /**
     * pageName must be non-null, because equals is called on it here and in loadCourseCategory.
     */
    private void initDate() {

        pageName = getArguments().getString("pageName");

        Log.e("whl", "pageName==" + pageName);
        mMediaLists = new LinkedList<>();
        // The three known pages use the same adapter flags and differ only in setLocateShow; any
        // other name gets all-false flags.
        if (pageName.equals("datebase")) {
            mAdapter = new MediaCoverAdapter(mMediaLists, this, true, true, false, false);
            mAdapter.setLocateShow(false);
        } else if (pageName.equals("course")) {
            mAdapter = new MediaCoverAdapter(mMediaLists, this, true, true, false, false);
            mAdapter.setLocateShow(true);
        } else if (pageName.equals("shop")) {
            mAdapter = new MediaCoverAdapter(mMediaLists, this, true, true, false, false);
            mAdapter.setLocateShow(true);
        } else {
            mAdapter = new MediaCoverAdapter(mMediaLists, this, false, false, false, false);
            mAdapter.setLocateShow(true);
        }
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());

        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        // A one-column grid gives a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Shows the spinner at once, because calling onRefresh directly does not trigger the
        // layout's own indicator.
        srlBase.setRefreshing(true);
        // Starts the first load of page 1.
        onRefresh();
    }

    @Override
    public void usergoodsPurchasedSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.usergoodsPurchasedSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void usergoodsPurchasedFail(String message) {
        super.usergoodsPurchasedFail(message);

        parseFail(message);
    }

    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> model) {

        // Code 1000 is treated as success; any other code goes to parseFail with the server
        // message.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Appends the page, so pages build up until onRefresh clears them.
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            //表示最后一页了！
            if (model.getData().getPagination().isLastPage()) {
                // loadMoreEnd stops further load-more requests; loadMoreComplete allows the next
                // one.
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    private void parseFail(String message) {

        ToastUtil.show("获取失败！原因：" + message);
        // Undoes the increment from onLoadMoreRequested. Example: a request for page 3 fails, the
        // page falls back to 2, and the next load-more asks for 3 again. A failed page 1 stays at
        // 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();

    }

    @Override
    public void usergoodsDeleteOrderSuccess(XBaseModel model) {
        super.usergoodsDeleteOrderSuccess(model);
        if (model.getCode() == 1000) {
            // Removes delModel, stored when the delete was confirmed. Removal uses equals, so if
            // nothing matches, the list is unchanged.
            mAdapter.getData().remove(delModel);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void usergoodsDeleteOrderFail(String message) {
        super.usergoodsDeleteOrderFail(message);
        ToastUtil.show("删除失败！原因：" + message);
    }

    @Override
    public void onRefresh() {
        // Clears the list before requesting, so the first page is not appended after old rows.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request and lowered again in parseFail if it fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    public void onUpdateClick(GoodsModel model) {

    }

    @Override
    public void onDownClick(GoodsModel model) {

    }

    @Override
    public void onDelClick(final GoodsModel model) {
        showAskDialog("你确定删除此订单吗？",true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                // Only the button with index 0 sends the delete, identified by the item's trade
                // number.
                if (which == 0) {
                    checkModel = model;
                    delModel = model;
                    mvpPresenter.usergoodsDeleteOrder(model.getTradeNo());
                }
            }
        });
    }

    @Override
    public void onHeadImgClick(GoodsModel model) {

    }

    @Override
    public void onLayoutItemClick(GoodsModel model) {
        // Kept so a detail reply can be matched to this item and so onResume can refresh it.
        checkModel = model;
        if (model.getMedia().getMediaType() == EnumValues.MediaType.图片.value || model.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
            //图集类 调用商品详情接口 重新获取oss路径
            isOpen = true;
            mvpPresenter.goodsDetail(model.getGoodskey());

        } else {
            // Other media types open the detail screen directly, with no download.
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), model.getTradeArea(), model.getShopkey(), model.getGroupkey(), model.getMedia().getMediaKey(), model.getGoodskey());
        }

    }

    @Override
    public void onLiveClick(GoodsModel model) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {
        super.goodsDetailSuccess(model);
        // While an open is pending, a reply for a different goods key is dropped and isOpen stays
        // set, so the reply for the clicked item can still open it. String.valueOf lets null keys
        // compare as text.
        if (isOpen && model.getData() != null
                && !String.valueOf(model.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (model.getCode() == 1000) {

            if (isOpen) {
                // Uses the fresh details, so a later download takes the current source filename.
                checkModel = model.getData();
                String StringName = OSSUtils.getFileName(model.getData().getMedia().getSourceFilename());
                //拿到文件名
                int dotIndex = StringName.lastIndexOf(".");
                StringBuffer sb = new StringBuffer(StringName);
                // Inserts "ts" right after the last dot. Example: "a.mp4" gives "a.tsmp4"; a name
                // without a dot gets "ts" at the start, since lastIndexOf returns -1.
                sb.insert(dotIndex + 1, "ts");
                //第一步判断文件夹是否存在 ,存在直接调用，不存在去下载
                File xfile = new File(PathUtils.getCourseMediaPath() + model.getData().getMedia().getMediaKey() + sb.toString());

                if (!xfile.exists()) {
                    // With no cached file, the token reply goes on to downloadFile.
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(getActivity(), model.getData(), PathUtils.getCourseMediaPath() + model.getData().getMedia().getMediaKey() + sb.toString());
                }
            }
        } else {
            if (isOpen) {
                ToastUtil.show("媒体详情获取失败！原因：" + model.getMessage());
            }
        }

        // Cleared on every reply, except one dropped by the guard above.
        isOpen = false;
    }

    @Override
    public void goodsDetailFail(String message) {
        super.goodsDetailFail(message);
        if (isOpen) {
            ToastUtil.show("媒体详情获取失败！原因：" + message);
        }
        isOpen = false;

    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> model) {
        super.downloadTokenSuccess(model);
        if (model.getCode() == 1000) {
            // The token reply creates the OSS client used by downloadFile.
            mOSSUtils = new OSSUtils(model.getData());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M, storage permission is checked at run time. The download starts
                // here only if permission is already granted; 102 is the request code passed with
                // it.
                if (checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 102)) {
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
    public void downloadTokenFail(String message) {
        super.downloadTokenFail(message);
        ToastUtil.show("OSS Token获取失败！原因：" + message);

    }

    /**
     * Fetches checkModel's source file from OSS, writes it to local storage and then opens it. The
     * loading indicator is shown until it succeeds or fails.
     */
    private void downloadFile() {
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(),
                new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    }
                },
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        // 请求成功
                        InputStream inputStream = result.getObjectContent();
                        byte[] buffer = new byte[2048];
                        int len;
                        FileOutputStream fos = null;
                        try {
                            // The saved file name comes from FileDownUtil.getDownPath and then
                            // OSSUtils.getFileName applied to the source filename.
                            File xfile = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                            if (!xfile.exists()) {
                                xfile.createNewFile();
                            }
                            Log.e("whl", "path==" + PathUtils.getCourseMediaPath());
                            fos = new FileOutputStream(xfile);
                            // Copies the stream in 2048-byte chunks until read returns -1.
                            while ((len = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            inputStream.close();
                            fos.close();
                            final Activity activity = getActivity();
                            // A detached fragment has no activity, so the file is not opened.
                            if (activity == null) return;
                            // Hiding the loader and opening the file are posted to the main thread
                            // through runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    String StringName = OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                                    //拿到文件名
                                    int dotIndex = StringName.lastIndexOf(".");
                                    StringBuffer sb = new StringBuffer(StringName);
                                    // Rebuilds the same "ts" path form that goodsDetailSuccess
                                    // checks, so the next click for this item can find the cached
                                    // file.
                                    sb.insert(dotIndex + 1, "ts");
                                    FileDownUtil.openFileByType(getActivity(), checkModel, PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + sb.toString());
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            closeQuietly(fos);
                            closeQuietly(inputStream);
                            hideLoading();
                            ToastUtil.show("文件下载失败");
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        hideLoading();
                        ToastUtil.show("文件下载失败");
                        // Either exception may be null; each is logged only when present.
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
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

    /**
     * Closes c while ignoring a null value and any IOException from close, so clean-up after a
     * failed copy does not throw.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests checkModel's details again when the screen returns. Because isOpen is false
        // here, the reply opens nothing.
        if (checkModel != null) {
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }

    }
}
