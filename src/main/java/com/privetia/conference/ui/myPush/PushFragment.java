/*
 * Shows a paged, pull-to-refresh list of the user's listed goods for one area, chosen by the
 * "pageName" argument, and handles the actions on each item: opening details, starting a live
 * stream, editing and taking an item down. Requests go out through mvpPresenter and come back
 * through the overridden success and fail callbacks, which update the adapter and show toasts. The
 * field checkModel links these flows: item actions set it, and the detail, push-URL, token and
 * download callbacks read it. Opening an image or a gallery runs goodsDetail, then downloadToken
 * if no local copy exists, then an OSS download, and finally opens the saved file.
 */
package com.privetia.conference.ui.myPush;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.privetia.conference.ui.course.LiveDetailActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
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

/**
 * 我的发布：已上架的内容列表
 */

public class PushFragment extends CourseMvpFragment implements MediaCoverAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Filled by the ButterKnife binder during onCreateView and set to null again in onDestroyView,
     * so it can only be used between those two calls.
     */
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    /**
     * Has the same binding lifetime as rcvBase; initDate connects its pull gesture to onRefresh.
     */
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * One-based page number sent with every list request; onRefresh resets it to 1,
     * onLoadMoreRequested raises it, and a failed load lowers it again when it is above 1.
     */
    private int mCurrentPage=1;
    MediaCoverAdapter mAdapter;
    List<GoodsModel> mMediaLists;
    private GoodsModel checkModel;//当前选中的实体
    /**
     * Item of the last confirmed take-down. Take-down success removes this item.
     */
    private GoodsModel downModel;
    private OSSUtils mOSSUtils;
    /**
     * Request code passed to startActivityForResult in onUpdateClick and matched in
     * onActivityResult to reload the list.
     */
    private static final int UPDATE_REQUEST_CODE=100;
    private int delCollectionId=-1;
    /**
     * Set only by an image or gallery click and cleared by the goodsDetail callbacks, so a detail
     * reply that arrives while it is false, such as one started from onResume, opens nothing.
     */
    private boolean isOpen=false;
    /**
     * Read from the fragment arguments in initDate; the values "datebase", "course" and "shop"
     * choose the area sent with list requests and the adapter setup.
     */
    private String pageName;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout base_srl_rcv supplies the rcv_base and srl_base views that the binder looks
        // up.
        View view= inflater.inflate(R.layout.base_srl_rcv,  container, false);
        // Must run before onViewCreated, because initDate uses rcvBase and srlBase right away.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkModel comes from an earlier item action; its detail is fetched again on return to
        // this screen, and goodsDetailSuccess acts on the reply only if isOpen is set.
        if(checkModel!=null){
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Requests page mCurrentPage of listed goods, with any audit status, for the area that
     * pageName maps to; only "datebase" also passes 1 as the third argument, and any other
     * pageName sends no request at all.
     */
    private void loadCourseCategory() {
        if(pageName.equals("datebase")){
            mvpPresenter.usergoodsCreated(EnumValues.LocateValueType.发现.value, null, 1,null, EnumValues.PushStatus.已上架.value, EnumValues.GoodsMyAuditStatus.ALL.value,mCurrentPage);
        }else if(pageName.equals("course")){
            mvpPresenter.usergoodsCreated(EnumValues.LocateValueType.课程.value, null, null,null, EnumValues.PushStatus.已上架.value, EnumValues.GoodsMyAuditStatus.ALL.value,mCurrentPage);
        }else if(pageName.equals("shop")){
            mvpPresenter.usergoodsCreated(EnumValues.LocateValueType.频道.value, null, null,null, EnumValues.PushStatus.已上架.value, EnumValues.GoodsMyAuditStatus.ALL.value,mCurrentPage);
        }

    }

    /**
     * 初始化UI和数据
     */
    private void initDate() {
        // The arguments must carry a "pageName" string, because the comparisons below call equals
        // on it.
        pageName=getArguments().getString("pageName");
        mMediaLists = new LinkedList<>();
        // The three named pages share the same four adapter flags and differ only in
        // setLocateShow, which is off for "datebase"; any other value gets all four flags set to
        // false.
        if(pageName.equals("datebase")){
            mAdapter = new MediaCoverAdapter(mMediaLists,this,true,false,true,true);
            mAdapter.setLocateShow(false);
        }else if(pageName.equals("course")){
            mAdapter = new MediaCoverAdapter(mMediaLists,this,true,false,true,true);
            mAdapter.setLocateShow(true);
        }else if(pageName.equals("shop")){
            mAdapter = new MediaCoverAdapter(mMediaLists,this,true,false,true,true);
            mAdapter.setLocateShow(true);
        }else{
            mAdapter = new MediaCoverAdapter(mMediaLists,this,false,false,false,false);
            mAdapter.setLocateShow(true);
        }
        mAdapter.setMainShow(false);
        mAdapter.setIsShowGetLiveUrl(true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more requests from the adapter call onLoadMoreRequested on this fragment.
        mAdapter.setOnLoadMoreListener(this,rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data,null));
        // A span count of 1 makes the grid a single-column list.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(),1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is shown here and onRefresh is called directly, because setRefreshing(true)
        // does not call the refresh listener.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    /**
     * 获取已上架内容成功
     * @param result
     */
    @Override
    public void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> result) {
        super.usergoodsCreatedSuccess(result);
        parseSuccess(result);
    }

    /**
     * 获取已上架内容失败
     * @param error
     */
    @Override
    public void usergoodsCreatedFail(String error) {
        super.usergoodsCreatedFail(error);
        parseFail(error);
    }

    /**
     * 成功后处理结果
     */
    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> result) {
        // Code 1000 counts as success here and in every other server callback of this class.
        if (result.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // addData appends, so pages build up after onRefresh has emptied the list.
            mAdapter.addData(result.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page, loadMoreEnd stops further load-more calls; otherwise
            // loadMoreComplete lets the next scroll ask for page mCurrentPage + 1.
            if(result.getData().getPagination().isLastPage()){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }

        } else {
            ToastUtil.show("获取失败！原因：" + result.getMessage());
            // Rolling the page back makes the next attempt retry the same page: a failed request
            // for page 3 leaves mCurrentPage at 2, and the next load-more raises it to 3 again;
            // page 1 is never lowered.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            srlBase.setRefreshing(false);
            mAdapter.loadMoreFail();
        }
    }
    /**
     * Handles a failed request the same way as a reply whose code is not 1000, including the same
     * page rollback.
     */
    private void parseFail(String error) {
        ToastUtil.show("获取失败！原因：" + error);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    /**
     * 下架成功
     * @param result
     */
    @Override
    public void usergoodsDownShelfSuccess(XBaseModel result) {
        super.usergoodsDownShelfSuccess(result);
        if (result.getCode() == 1000) {
            // Removes the item by equality with downModel, which onDownClick sets only after the
            // user confirms.
            mAdapter.getData().remove(downModel);
            mAdapter.notifyDataSetChanged();
            ToastUtil.show("下架成功！");
        } else {
            // The item stays in the list when the server rejects the take-down.
            ToastUtil.show("下架失败！原因：" + result.getMessage());
        }
    }
    /**
     * 下架失败
     * @param error
     */
    @Override
    public void usergoodsDownShelfFail(String error) {
        super.usergoodsDownShelfFail(error);
        ToastUtil.show("下架失败！原因："+error);

    }


    /**
     * 获取推流地址成功，弹窗显示并可复制
     * @param result
     */
    @Override
    public void getPushUrlSuccess(final XBaseModel<GoodsModel> result) {
        super.getPushUrlSuccess(result);
        // The push address shown in the dialog and copied to the clipboard is the media's source
        // filename from the reply.
        if (result.getCode() == 1000) {
            new CBDialogBuilder(getActivity())
                    .setTouchOutSideCancelable(false)
                    .showCancelButton(true)
                    .showIcon(false)
                    .setTitle("直播推流地址")
                    .setTitleTextSize(20)
                    .setMessage(result.getData().getMedia().getSourceFilename())
                    .setMessageTextSize(11)
                    .setConfirmButtonText("复制")
                    .setCancelButtonText("取消")
                    .setCancelButtonTextColor(R.color.black)
                    .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                            // Only button index 0, the one labelled for copying, does anything
                            // here; other indices are ignored.
                            switch (which) {
                                case 0:
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("Label",result.getData().getMedia().getSourceFilename()));
                                    break;

                            }
                        }
                    })
                    .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                    .create().show();
        } else {
            ToastUtil.show("获取推流地址失败！原因："+result.getMessage());
        }

    }

    /**
     * 获取推流地址失败
     * @param error
     */
    @Override
    public void getPushUrlFail(String error) {
        super.getPushUrlFail(error);
        ToastUtil.show("获取推流地址失败！原因："+error);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Starts over at page 1 and gives the adapter an empty list before requesting, so
        // parseSuccess rebuilds the list from nothing.
        mCurrentPage=1;
        mAdapter.setNewData(new LinkedList<GoodsModel>());
        loadCourseCategory();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent; parseSuccess and parseFail lower it again if that
        // page fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    /**
     * 基本信息的点击事件：图片、图集获取详情后打开，直播及其他跳转对应详情页
     * @param model
     */
    @Override
    public void onLayoutItemClick(GoodsModel model) {
        // Stored so that the detail, token and download callbacks know which item to open.
        checkModel=model;
        // Images and galleries are opened from a local file, so they first need fresh detail; live
        // items go to the live screen and every other media type goes to the ware-and-note screen.
        if(checkModel.getMedia().getMediaType()==EnumValues.MediaType.图片.value
                ||checkModel.getMedia().getMediaType()==EnumValues.MediaType.图集.value){
            // Marks this detail request as one whose reply should open the file.
            isOpen=true;
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }else{
            if(checkModel.getMedia().getMediaType()==EnumValues.MediaType.直播.value){
                LiveDetailActivity.navToLiveDetailActivity(getActivity(), checkModel.getTradeArea(), checkModel.getShopkey(), null, checkModel.getMedia().getMediaKey(),checkModel.getGoodskey());
            }else{
                WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), checkModel.getTradeArea(), checkModel.getShopkey(), checkModel.getGroupkey(), checkModel.getMedia().getMediaKey(), checkModel.getGoodskey());
            }
        }

    }

    /**
     * 直播点击
     */
    @Override
    public void onLiveClick(final GoodsModel model) {
        // Only button index 0 stores the item and asks for its push address; getPushUrlSuccess
        // then shows that address in a dialog.
        showAskDialog("您确认现在开始直播吗？\n", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                switch (which) {
                    case 0:
                        checkModel=model;
                        mvpPresenter.getPushUrl(checkModel.getGoodskey());

                        break;

                }
            }

        });
    }

    /**
     * 修改点击
     * @param model
     */
    @Override
    public void onUpdateClick(GoodsModel model) {
        Intent intent = new Intent(getActivity(), MediaModify2Activity.class);
        intent.putExtra("fromPageName", "findFragment");
        // The item reaches the edit screen as its toString text under the "mediaModelStr" extra.
        intent.putExtra("mediaModelStr", model.toString());
        // tradeArea follows the same pageName mapping as loadCourseCategory; for any other
        // pageName no tradeArea extra is added.
        if(pageName.equals("datebase")){
            intent.putExtra("tradeArea", EnumValues.LocateValueType.发现.value);
        }else if(pageName.equals("course")){
            intent.putExtra("tradeArea", EnumValues.LocateValueType.课程.value);
        }else if(pageName.equals("shop")){
            intent.putExtra("tradeArea", EnumValues.LocateValueType.频道.value);
        }
        intent.putExtra("chid", 0);
        intent.putExtra("mediaKey", "");
        intent.putExtra("groupkey", "");//集合的groupkey
        intent.putExtra("shopkey", "");//频道的shopkey
        intent.putExtra("mediaType", model.getMedia().getMediaType());
        intent.putExtra("activityType", EnumValues.AttivityType.EDIT.value);
        // A RESULT_OK reply under UPDATE_REQUEST_CODE reloads the list from page 1 in
        // onActivityResult.
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
    }

    /**
     * 下架点击
     * @param model
     */
    @Override
    public void onDownClick(final GoodsModel model) {
        // Nothing changes until the user picks button index 0; only then are checkModel and
        // downModel set and the take-down request sent.
        showAskDialog("您确认下架该内容吗？\n注意：下架后暂时无法恢复上架！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                switch (which) {
                    case 0:
                        checkModel=model;
                        downModel=model;
                        mvpPresenter.usergoodsDownShelf(model.getGoodskey());
                        break;

                }
            }

        });


    }

    /**
     * 头像点击事件
     * @param model
     */
    @Override
    public void onHeadImgClick(GoodsModel model) {

    }

    /**
     * 删除点击事件
     * @param model
     */
    @Override
    public void onDelClick(GoodsModel model) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UPDATE_REQUEST_CODE:
                    onRefresh();
                    break;
            }
        }
    }


    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> result) {
        super.goodsDetailSuccess(result);
        // While opening, a detail reply for an item other than checkModel is skipped; the method
        // returns before isOpen is reset, so the flag stays set for the matching reply.
        if (isOpen && result.getData() != null
                && !String.valueOf(result.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (result.getCode() == 1000) {
            if(isOpen){
                // The fetched model replaces checkModel, so downloadFile and the file opener use
                // the server's current source filename and media key.
                checkModel=result.getData();
                //在文件后缀名前插入ts
                String fileName=OSSUtils.getFileName(result.getData().getMedia().getSourceFilename());
                // Worked example: "clip.mp4" gives point 4 and becomes "clip.tsmp4", so "ts" lands
                // right after the dot; a name with no dot gives point -1 and becomes "tsclip".
                int point=fileName.lastIndexOf(".");
                StringBuffer bufferr=new StringBuffer(fileName);
                bufferr.insert(point+1,"ts");
                // The local path is the course media path, then the media key, then the adjusted
                // name; if that file exists it is opened at once, otherwise a download token is
                // requested, which leads to downloadTokenSuccess and downloadFile.
                if(!new File(PathUtils.getCourseMediaPath()+result.getData().getMedia().getMediaKey()+bufferr.toString()).exists()){
                    mvpPresenter.downloadToken();
                }else{
                    FileDownUtil.openFileByType(getActivity(),result.getData(), PathUtils.getCourseMediaPath()+result.getData().getMedia().getMediaKey()+bufferr.toString());
                }
            }
        } else {
            if(isOpen){
                ToastUtil.show("媒体详情获取失败！原因："+result.getMessage());
            }
        }
        // Cleared after any reply for the matching item, whether it succeeded or not, so later
        // detail replies open nothing.
        isOpen=false;

    }

    @Override
    public void goodsDetailFail(String error) {
        super.goodsDetailFail(error);
        if(isOpen){
            ToastUtil.show("媒体详情获取失败！原因："+error);
        }
        // Also cleared on failure, so opening the item again needs a new click.
        isOpen=false;
    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> result) {
        super.downloadTokenSuccess(result);
        if (result.getCode() == 1000) {
            // A new OSSUtils is built from each token reply and used by the following downloadFile
            // call.
            mOSSUtils=new OSSUtils(result.getData());
            // From Android 6.0 (M) onward, the download starts here only when checkPermission,
            // called with WRITE_EXTERNAL_STORAGE and 102, returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }

        } else {
            ToastUtil.show("OSS Token获取失败！原因："+result.getMessage());
        }
    }

    @Override
    public void downloadTokenFail(String error) {
        super.downloadTokenFail(error);
        ToastUtil.show("OSS Token获取失败！原因："+error);
    }
    /**
     * Fetches the object named by checkModel's source filename through mOSSUtils, so a token reply
     * must have set mOSSUtils first; the loading indicator stays up until the success or failure
     * path hides it.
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
                // The object stream is copied to disk in 2048-byte chunks until read returns -1.
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    // The file name comes from FileDownUtil.getDownPath and OSSUtils.getFileName
                    // applied to the source filename, placed after the media key under the course
                    // media path.
                    File f = new File(PathUtils.getCourseMediaPath()+checkModel.getMedia().getMediaKey()+OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if (!f.exists()) {
                        // An existing file is kept and then truncated and overwritten by the
                        // FileOutputStream below.
                        f.createNewFile();
                    }
                    Log.e("whl","path=="+PathUtils.getCourseMediaPath());
                    fos = new FileOutputStream(f);
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    inputStream.close();
                    fos.close();
                    final Activity activity = getActivity();
                    // If the fragment has no activity by the time the write finishes, nothing is
                    // opened and hideLoading is not called from this path.
                    if (activity == null) {
                        return;
                    }
                    // The UI work is posted to the main thread, while the file itself is written
                    // on whatever thread the OSS client uses to run this callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();

                            //在文件后缀名前插入ts
                            String fileName=OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int point=fileName.lastIndexOf(".");
                            StringBuffer bufferr=new StringBuffer(fileName);
                            bufferr.insert(point+1,"ts");

                            FileDownUtil.openFileByType(activity,checkModel, PathUtils.getCourseMediaPath()+checkModel.getMedia().getMediaKey()+bufferr.toString());
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // Both streams are closed after a failed write, and any error raised while
                    // closing them is ignored.
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    hideLoading();
                    ToastUtil.show("文件下载失败");
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; each one is logged only when present, the service
                // one with its error code, request id, host id and raw message.
                hideLoading();
                ToastUtil.show("文件下载失败");
                if (clientException != null) {
                    clientException.printStackTrace();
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




}
