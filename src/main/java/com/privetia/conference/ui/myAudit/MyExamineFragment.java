/*
 * Shows a paged list of the user's own goods, filtered by an audit status chosen from the
 * "pageName" argument. After the view is created, initDate builds the adapter and starts a
 * refresh. Refresh and load-more send the current page to the presenter, whose callbacks append
 * rows or roll the page back. Row callbacks open, delete or edit an item; opening an image item
 * fetches its details, then either opens a cached local file or gets an OSS token, downloads the
 * file and opens it. checkModel, delModel and isOpen link each request to its callback, so every
 * callback acts on the item touched last.
 */
package com.privetia.conference.ui.myAudit;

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
import com.privetia.conference.ui.course.MediaModify2Activity;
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

public class MyExamineFragment extends CourseMvpFragment implements MediaCoverAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    private String shopkey;
    /**
     * 当前页
     */
    private int mCurrentPage = 1;
    /**
     * Set only when the user taps an image item. The detail callbacks act only while it is true
     * and then clear it, so the detail request sent from onResume never opens a file by itself.
     */
    private boolean isOpen = false;
    /**
     * Read in initDate; loadCourseCategory compares it with "auditing", "auditOk" and "auditFail".
     */
    private String pageName;
    /**
     * 列表适配器
     */
    MediaCoverAdapter mAdapter;
    /**
     * 商品列表
     */
    List<GoodsModel> mMediaLists;
    /**
     * Last item tapped, deleted or opened. The download uses it.
     */
    private GoodsModel checkModel;
    /**
     * Item of the last delete request. Delete success removes this item.
     */
    private GoodsModel delModel;
    /**
     * Rebuilt from each new STS token in downloadTokenSuccess and used by downloadFile.
     */
    private OSSUtils mOSSUtils;
    //定义常量，作为requestCode参数值，表明你的请求是哪一个
    private static final int UPDATE_REQUEST_CODE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Binds the two fields to this inflated view; onDestroyView releases them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initDate runs here, not in onCreate, because it needs the bound views.
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The three requests differ only in the goods status argument. pageName must be set before
     * this runs, since a null value fails at equals, and an unmatched value sends no request at
     * all.
     */
    private void loadCourseCategory() {
        if (pageName.equals("auditing")) {
            mvpPresenter.usergoodsCreated(EnumValues.LocateValueType.频道.value, null, null, null,
                    EnumValues.GoodsStatus.待审核.value, EnumValues.GoodsMyAuditStatus.DELETE.value, mCurrentPage);
        } else if (pageName.equals("auditOk")) {
            mvpPresenter.usergoodsCreated(EnumValues.LocateValueType.频道.value, null, null, null,
                    EnumValues.GoodsStatus.已上架.value, EnumValues.GoodsMyAuditStatus.DELETE.value, mCurrentPage);
        } else if (pageName.equals("auditFail")) {
            mvpPresenter.usergoodsCreated(EnumValues.LocateValueType.频道.value, null, null, null,
                    EnumValues.GoodsStatus.未通过.value, EnumValues.GoodsMyAuditStatus.DELETE.value, mCurrentPage);
        }
    }

    private void initDate() {
        // The fragment must be created with an arguments Bundle, as MyAuditActivity does, or
        // getArguments returns null here.
        pageName = getArguments().getString("pageName");
        Log.e("devlog", "pageName==" + pageName);
        /**
         * 初始时，第一次刷新
         *
         */
        mMediaLists = new LinkedList<>();

        mAdapter = new MediaCoverAdapter(mMediaLists, this, true, true, true, false);
        mAdapter.setLocateShow(true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Ties load-more to rcvBase, so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        // The empty view shows whenever the adapter has no rows, including between clearing and
        // the first reply.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        // A grid with a span count of 1 lays out items as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // Calling setRefreshing from code does not fire the refresh listener, so onRefresh is
        // called directly to load the first page while the spinner shows.
        srlBase.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> result) {
        super.usergoodsCreatedSuccess(result);
        // Both success and failure replies for the list go through parseSuccess and parseFail,
        // which handle refresh and load-more alike.
        parseSuccess(result);
    }

    @Override
    public void usergoodsCreatedFail(String errorMsg) {
        super.usergoodsCreatedFail(errorMsg);
        parseFail(errorMsg);
    }

    @Override
    public void usergoodsDeleteAuditRecordSuccess(XBaseModel result) {
        super.usergoodsDeleteAuditRecordSuccess(result);
        // 1000 is the success code. The removal uses the item of the last delete request.
        if (result.getCode() == 1000) {
            mAdapter.getData().remove(delModel);
            // A full notify is used because the removed item's position is not tracked.
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除失败！原因：" + result.getMessage());
        }
    }

    @Override
    public void usergoodsDeleteAuditRecordFail(String errorMsg) {
        super.usergoodsDeleteAuditRecordFail(errorMsg);
        ToastUtil.show("删除失败！原因：" + errorMsg);
    }

    /**
     * On code 1000 it stops the spinner, appends the page's rows and sets the load-more footer
     * state; any other code goes to parseFail with the server message. For example, after a
     * refresh, page 1 arrives with isLastPage false, so loadMoreComplete lets the next scroll to
     * the end request page 2.
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> result) {
        if (result.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // addData appends, which is why onRefresh clears the data before asking for page 1.
            mAdapter.addData(result.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page loadMoreEnd stops further load-more calls; otherwise
            // loadMoreComplete re-arms them.
            if (result.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(result.getMessage());
        }
    }

    /**
     * Undoes the page step made by onLoadMoreRequested. For example, a load-more raises the page
     * from 2 to 3; on failure it goes back to 2, so the retry asks for page 3 again. A refresh
     * failure leaves the page at 1, since it never drops below 1.
     */
    private void parseFail(String errorMsg) {
        ToastUtil.show("获取失败！原因：" + errorMsg);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Resets the page and swaps in an empty list before requesting, so the page 1 reply
        // rebuilds the list from scratch.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; parseFail lowers it again if the request fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    /**
     * Image and album items fetch details first and are opened from goodsDetailSuccess; every
     * other type goes straight to the detail screen with the item's keys.
     */
    @Override
    public void onLayoutItemClick(GoodsModel model) {
        checkModel = model;
        if (model.getMedia().getMediaType() == EnumValues.MediaType.图片.value || model.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {//图片类型
            isOpen = true;
            mvpPresenter.goodsDetail(model.getGoodskey());
        } else {
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), model.getTradeArea(),
                    model.getShopkey(), model.getGroupkey(), model.getMedia().getMediaKey(), model.getGoodskey());
        }
    }

    @Override
    public void onHeadImgClick(GoodsModel model) {

    }

    @Override
    public void onDownClick(GoodsModel model) {

    }

    @Override
    public void onLiveClick(GoodsModel model) {

    }

    /**
     * Only the last tapped item is kept in delModel, so each delete reply removes whichever item
     * was tapped most recently.
     */
    @Override
    public void onDelClick(GoodsModel model) {
        checkModel = model;
        delModel = model;
        mvpPresenter.usergoodsDeleteAuditRecord(model.getGoodskey());
    }

    /**
     * Passes the item as its toString form, with fixed trade area and empty keys, and waits for a
     * result under UPDATE_REQUEST_CODE.
     */
    @Override
    public void onUpdateClick(GoodsModel model) {
        Intent intent = new Intent(getActivity(), MediaModify2Activity.class);
        intent.putExtra("fromPageName", "findFragment");
        intent.putExtra("mediaModelStr", model.toString());
        intent.putExtra("tradeArea", EnumValues.LocateValueType.频道.value);
        intent.putExtra("chid", 0);
        intent.putExtra("mediaKey", "");
        intent.putExtra("groupkey", "");
        intent.putExtra("shopkey", "");
        intent.putExtra("activityType", EnumValues.AttivityType.EDIT.value);
        //注意这里用startActivityForResult方法
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
    }

    /**
     * 修改页面返回成功后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the edit screen reloads the list from page 1; other codes
        // and results are ignored.
        switch (requestCode) {
            case UPDATE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {
        super.goodsDetailSuccess(model);
        // While an open is pending, a reply for a different goodskey is skipped without clearing
        // isOpen, so the matching reply can still open the file. Keys are compared through
        // String.valueOf, so two null keys count as equal.
        if (isOpen && model.getData() != null
                && !String.valueOf(model.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;

        if (model.getCode() == 1000) {// 成功
            if (isOpen) {
                // The fresh detail replaces the tapped row's model, and the download and open
                // steps use it.
                checkModel = model.getData();
                String fileName = OSSUtils.getFileName(model.getData().getMedia().getSourceFilename());
                int point = fileName.lastIndexOf(".");
                StringBuffer stringBuffer = new StringBuffer(fileName);
                // The cached name gets "ts" inserted right after the last dot. For "a.mp4", point
                // is 1, so the result is "a.tsmp4"; with no dot, point is -1 and "ts" goes at the
                // front.
                stringBuffer.insert(point + 1, "ts");
                // The cache path is the course media directory plus the media key plus that
                // altered name. If the file is missing, a token is requested to download it; if it
                // exists, it opens at once.
                if (!new File(PathUtils.getCourseMediaPath()
                        + model.getData().getMedia().getMediaKey()
                        + stringBuffer.toString()).exists()) {
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(getActivity(), model.getData(), PathUtils.getCourseMediaPath()
                            + model.getData().getMedia().getMediaKey()
                            + stringBuffer.toString());

                }
            }
        } else {
            if (isOpen) {
                ToastUtil.show("媒体详情获取失败！原因：" + model.getMessage());
            }
        }
        // Cleared after any reply that got past the guard, so later detail replies open nothing
        // until the next tap.
        isOpen = false;
    }

    @Override
    public void goodsDetailFail(String error) {
        super.goodsDetailFail(error);
        // The error toast only shows for a detail request started by a tap.
        if (isOpen) {
            ToastUtil.show("媒体详情获取失败！原因：" + error);
        }
        isOpen = false;
    }

    /**
     * Builds a new OSS client from each token. On API 23 and above the download starts only if
     * checkPermission for write storage returns true, with request code 102; on older versions it
     * starts at once.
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
    public void downloadTokenFail(String error) {
        super.downloadTokenFail(error);
        ToastUtil.show("OSS Token获取失败！原因：" + error);
    }

    /**
     * Shows the loading indicator, then downloads the source file of checkModel. Progress updates
     * are ignored, and the success callback streams the object to local storage before opening it
     * on the UI thread.
     */
    private void downloadFile() {
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest requset, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len = 0;
                FileOutputStream outputStream = null;
                try {
                    // The saved name here is built through getDownPath, while the open step and
                    // goodsDetailSuccess rebuild the name with the "ts" rule; both must point to
                    // the same file for the cache check and the open to find it.
                    File file = new File(PathUtils.getCourseMediaPath()
                            + checkModel.getMedia().getMediaKey()
                            + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Log.e("devlog", "path==" + PathUtils.getCourseMediaPath());
                    outputStream = new FileOutputStream(file);
                    // read returns -1 at end of stream, and only len bytes of each chunk are
                    // written, so a short last chunk is not padded out from the 2048-byte buffer.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                    final Activity activity = getActivity();
                    // If the fragment is no longer attached, getActivity is null and the open step
                    // is skipped.
                    if (activity == null) return;
                    // The open step, with hideLoading, is posted through runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            String fileName = OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int point = fileName.lastIndexOf(".");
                            StringBuffer stringBuffer = new StringBuffer(fileName);
                            stringBuffer.insert(point + 1, "ts");
                            FileDownUtil.openFileByType(getActivity(), checkModel, PathUtils.getCourseMediaPath()
                                    + checkModel.getMedia().getMediaKey()
                                    + stringBuffer.toString());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O error while creating or writing the file hides the loading indicator
                    // and shows a failure toast.
                    hideLoading();
                    ToastUtil.show("文件下载失败");
                } finally {
                    // The streams are closed here whatever happened; outputStream may still be
                    // null if the error came before it was created.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null. The client exception covers local errors such as
                // network problems; the service exception carries the server's error code and
                // request ids, which are logged.
                hideLoading();
                ToastUtil.show("文件下载失败");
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

    @Override
    public void onResume() {
        super.onResume();
        // Asks again for the details of the last touched item. With isOpen false, the reply does
        // nothing in this class beyond the superclass handling.
        if (checkModel != null) {
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }
    }
}
