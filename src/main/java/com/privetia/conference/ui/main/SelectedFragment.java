/*
 * Shows the featured page of the home screen: three two-column grids of shop, goods (media) and
 * course cards, each filled with at most four items that the presenter fetches when the view is
 * created. Presenter results arrive in the Success and Fail callbacks, which either load the
 * matching adapter or toast the server's message. Tapping a header opens the full list screen and
 * tapping a card opens its detail screen. Image and image-set goods instead run a chain:
 * goodsDetail, a local file check, downloadToken, a storage permission check, then an OSS download
 * that writes the file and opens it. checkModel and isOpen carry the tapped item and the pending
 * open across those asynchronous steps.
 */
package com.privetia.conference.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseCardAdapter;
import com.privetia.conference.adapter.MediaCardAdapter;
import com.privetia.conference.adapter.ShopCardAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.course.CourseCardActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.ui.goods.GoodsCardActivity;
import com.privetia.conference.ui.shop.ShopCardActivity;
import com.privetia.conference.ui.shop.ShopDetailIndexActivity;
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

/**
 * @name：O2EWB-MOBILE-ANDROID<br>
 * @desc：首页->精选<br>
 * @Class: SelectedFragment<br>
 */
public class SelectedFragment extends CourseMvpFragment implements MediaCardAdapter.CallBack,
        CourseCardAdapter.CallBack, ShopCardAdapter.CallBack {
    // 直播
    @Bind(R.id.xtv_all_shop)
    XTextView xtvAllShop;  //全部直播

    @Bind(R.id.iv_all_in_shop)
    ImageView ivAllInShop;  //进入全部直播

    @Bind(R.id.rcv_shop)
    RecyclerView rcvShop; //直播数据列表

    //媒体
    @Bind(R.id.xtv_all_media)
    XTextView xtvAllMedia; //全部商品

    @Bind(R.id.iv_all_in_media_hot)
    ImageView ivAllInMediaHot;  //进入全部商品

    @Bind(R.id.rcv_media)
    RecyclerView rcvMedia;

    //课程
    @Bind(R.id.xtv_all_course)
    XTextView xtvAllCourse;//全部精选课程

    @Bind(R.id.iv_all_in_course)
    ImageView ivAllInCourse; //进入全部精选课程

    @Bind(R.id.rcv_course)
    RecyclerView rcvCourse; //精选课程数据列表

    private ShopCardAdapter shopCardAdapter;  //直播 卡片 布局适配器
    private MediaCardAdapter mediaCardAdapter; //媒体
    private CourseCardAdapter courseCardAdapter; //精选课程 卡片 布局适配器

    /**
     * Created anew on each successful token response and used only by downloadFile, so
     * downloadFile must not run before downloadTokenSuccess has set it.
     */
    private OSSUtils mOSSUtils;

    //下载到手机的商品
    private GoodsModel checkModel;

    //是否打开商品文件
    private boolean isOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected, container, false);
        // Binding must happen here, before onViewCreated runs initDate, because initDate uses
        // rcvShop, rcvMedia and rcvCourse.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared for each new view so onResume does not refetch an item tapped in an earlier
        // view.
        checkModel = null;
        initDate();
    }

    private void initDate() {
        //直播数据列表
        shopCardAdapter = new ShopCardAdapter(new LinkedList<>(), this);
        // Each adapter starts with an empty list and an empty-data view, which shows until the
        // matching presenter callback supplies items; the view is inflated without a parent
        // container.
        shopCardAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // Two columns, so the four-item cap in the success callbacks fills at most two rows.
        rcvShop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcvShop.setItemAnimator(new DefaultItemAnimator());
        rcvShop.setAdapter(shopCardAdapter);

        //媒体数据列表
        mediaCardAdapter = new MediaCardAdapter(new LinkedList<>(), this);
        mediaCardAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvMedia.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcvMedia.setItemAnimator(new DefaultItemAnimator());
        rcvMedia.setAdapter(mediaCardAdapter);

        //精选课程数据列表
        courseCardAdapter = new CourseCardAdapter(new LinkedList<>(), this);
        courseCardAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvCourse.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcvCourse.setItemAnimator(new DefaultItemAnimator());
        rcvCourse.setAdapter(courseCardAdapter);


        //精选商品列表
        mvpPresenter.goodsList(null, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.所有.value, 1,
                EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value,
                EnumValues.GoodsStatus.已上架.value, EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, 1);

        //精选课程列表
        mvpPresenter.courseList(1, null, null, null, null, null, null, 1);

        //直播列表
        mvpPresenter.shopList(1, null, null, null, null, null, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and nulls the nine view fields through the view
        // binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> goodsListModel) {
        super.goodsListSuccess(goodsListModel);
        // Only code 1000 counts as success; any other code toasts the server message and leaves
        // the adapter's current data in place.
        if (goodsListModel.getCode() == 1000) {
            // A list shorter than four is shown whole; a longer one is cut to its first four
            // entries, so ten goods show indices 0 to 3.
            if (goodsListModel.getData().getList().size() < 4)
            {
                mediaCardAdapter.setNewData(goodsListModel.getData().getList());
                mediaCardAdapter.notifyDataSetChanged();
            }
            else
            {
                // subList returns a view backed by the response list rather than a copy.
                mediaCardAdapter.setNewData(goodsListModel.getData().getList().subList(0, 4));
                mediaCardAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show("精选内容获取失败！原因：" + goodsListModel.getMessage());
        }
    }

    @Override
    public void goodsListFail(String msg) {
        super.goodsListFail(msg);
        // A transport failure only toasts, so the grid keeps its empty view or its earlier data.
        ToastUtil.show("精选内容取失败！原因：" + msg);
    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> shopListModelXBaseModel) {
        super.shopListSuccess(shopListModelXBaseModel);
        // Same rule as the goods list: code 1000 loads at most four shops into shopCardAdapter,
        // and anything else toasts the message.
        if (shopListModelXBaseModel.getCode() == 1000) {
            if (shopListModelXBaseModel.getData().getList().size() < 4)
            {
                shopCardAdapter.setNewData(shopListModelXBaseModel.getData().getList());
                shopCardAdapter.notifyDataSetChanged();
            }
            else
            {
                shopCardAdapter.setNewData(shopListModelXBaseModel.getData().getList().subList(0, 4));
                shopCardAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show("精选频道获取失败！原因：" + shopListModelXBaseModel.getMessage());
        }
    }

    @Override
    public void shopListFail(String msg) {
        super.shopListFail(msg);
        ToastUtil.show("精选频道取失败！原因：" + msg);
    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> listXBaseModel) {
        super.courseListSuccess(listXBaseModel);
        // Same rule again: code 1000 loads at most four courses into courseCardAdapter, and
        // anything else toasts.
        if (listXBaseModel.getCode() == 1000) {
            if (listXBaseModel.getData().getList().size() < 4)
            {
                courseCardAdapter.setNewData(listXBaseModel.getData().getList());
                courseCardAdapter.notifyDataSetChanged();
            }
            else
            {
                courseCardAdapter.setNewData(listXBaseModel.getData().getList().subList(0, 4));
                courseCardAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show("精选课程获取失败！原因：" + listXBaseModel.getMessage());
        }
    }

    @Override
    public void courseListFail(String msg) {
        super.courseListFail(msg);
        ToastUtil.show("精选课程取失败！原因：" + msg);
    }

    @OnClick({R.id.xtv_all_shop, R.id.iv_all_in_shop, R.id.xtv_all_media, R.id.iv_all_in_media_hot, R.id.xtv_all_course,
            R.id.iv_all_in_course})
    public void onClick(View view) {
        // Each header-text case has no break and falls through to its icon's case, so the text and
        // the icon open the same list screen.
        switch (view.getId()) {
            case R.id.xtv_all_shop:
                //直播列表
            case R.id.iv_all_in_shop:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopCardActivity.class);
                startActivity(intent);
                break;
            case R.id.xtv_all_media:
                //精选内容列表
            case R.id.iv_all_in_media_hot:
                Intent intentMedia = new Intent();
                intentMedia.setClass(getActivity(), GoodsCardActivity.class);
                startActivity(intentMedia);
                break;
            case R.id.xtv_all_course:
                //精选课程列表
            case R.id.iv_all_in_course:
                Intent intentCourse = new Intent();
                // CourseCardActivity receives category_id -1 together with the title 精选课程.
                intentCourse.putExtra("category_id", -1);
                intentCourse.putExtra("category_name", "精选课程");
                intentCourse.setClass(getActivity(), CourseCardActivity.class);
                startActivity(intentCourse);
                break;
        }

    }

    @Override
    public void onItemClick(CourseModel courseModel) {
        //课程数据点击
        Intent intent = new Intent();
        // The course detail screen is opened with only the groupKey extra.
        intent.putExtra("groupKey", courseModel.getGroupKey());
        intent.setClass(getActivity(), CourseDetailIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(ShopModel shopModel) {
        //直播数据点击
        Intent intent = new Intent(getActivity(), ShopDetailIndexActivity.class);
        // The extra key is the lower-case shopkey, which the detail screen must read under that
        // exact name.
        intent.putExtra("shopkey", shopModel.getShopkey());
        startActivity(intent);
    }

    @Override
    public void onItemClick(GoodsModel studyMediaModel) {
        // Stored before branching so that goodsDetailSuccess, downloadFile and onResume all act on
        // this item.
        checkModel = studyMediaModel;
        // Only image and image-set media take the local-file path. isOpen marks that the next
        // goodsDetail response should open a file, which separates it from the plain refresh that
        // onResume requests.
        if (studyMediaModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value
                || studyMediaModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
            isOpen = true;
            // Details are fetched fresh instead of using the card's model, and the response
            // replaces checkModel.
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        } else {
            //不是图片 图集 进入详情
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), studyMediaModel.getTradeArea(),
                    studyMediaModel.getShopkey(), null, studyMediaModel.getMedia().getMediaKey(), studyMediaModel.getGoodskey());
        }
    }

    //媒体详情回调
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> studyMediaModelXBaseModel) {
        super.goodsDetailSuccess(studyMediaModelXBaseModel);
        // While an open is pending, a response whose goodskey differs from the tapped item is
        // dropped and isOpen stays set, so the matching response can still act. The keys are
        // compared through String.valueOf on both sides.
        if (isOpen && studyMediaModelXBaseModel.getData() != null
                && !String.valueOf(studyMediaModelXBaseModel.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        // With isOpen false, as after onResume, a successful response does nothing beyond the
        // super call.
        if (studyMediaModelXBaseModel.getCode() == 1000) {
            //获取详情信息成功 图片 图集 打开
            if (isOpen) {
                // Later steps use the server's media fields: the source filename and the media
                // key.
                checkModel = studyMediaModelXBaseModel.getData();
                String keyName = OSSUtils.getFileName(studyMediaModelXBaseModel.getData().getMedia().getSourceFilename());
                // The local name gets ts inserted right after the last dot: photo.jpg has its dot
                // at 5, so ts goes in at 6, giving photo.tsjpg. With no dot the index is -1, so ts
                // is prepended, giving tsphoto.
                int index = keyName.lastIndexOf(".");
                StringBuffer keyBuilder = new StringBuffer(keyName);
                keyBuilder.insert(index + 1, "ts");
                // The path is the course media directory, then the media key, then that name, with
                // no separator added here.
                File file = new File(PathUtils.getCourseMediaPath() + studyMediaModelXBaseModel.getData().getMedia().getMediaKey() + keyBuilder.toString());

                //首先在本地查找文件，如果存在，直接打开，否则在服务器进行查找
                if (!file.exists()) {
                    // A missing file starts the token request, and downloadTokenSuccess carries
                    // the download on from there.
                    mvpPresenter.downloadToken();
                } else {
                    //存在 打开进入详情
                    FileDownUtil.openFileByType(getActivity(), studyMediaModelXBaseModel.getData(), PathUtils.getCourseMediaPath() + studyMediaModelXBaseModel.getData().getMedia().getMediaKey() + keyBuilder.toString());
                }
            }
        } else {
            if (isOpen) {
                ToastUtil.show("媒体详情获取失败！原因：" + studyMediaModelXBaseModel.getMessage());
            }
        }
        // Reset after every response that passes the key check, so a later refresh never reopens
        // the file.
        isOpen = false;
    }

    @Override
    public void goodsDetailFail(String msg) {
        super.goodsDetailFail(msg);
        if (isOpen) {
            ToastUtil.show("媒体详情获取失败！原因：" + msg);
        }
        // A failed detail request also ends the pending open, and it toasts only if an open was
        // pending.
        isOpen = false;
    }

    //StsToken 回调
    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> stsTokenModelXBaseModel) {
        super.downloadTokenSuccess(stsTokenModelXBaseModel);
        // A new OSSUtils is built from each token's data, so every download uses the latest
        // credentials.
        if (stsTokenModelXBaseModel.getCode() == 1000) {
            mOSSUtils = new OSSUtils(stsTokenModelXBaseModel.getData());
            // From API 23, storage is a runtime permission. If checkPermission returns false, the
            // download does not start here; 102 is the request code passed with the check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 102))
                    downloadFile();
            } else {
                downloadFile();
            }
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + stsTokenModelXBaseModel.getMessage());
        }
    }

    @Override
    public void downloadTokenFail(String msg) {
        super.downloadTokenFail(msg);
        ToastUtil.show("OSS Token获取失败！原因：" + msg);
    }

    //只能下载 图片/图集
    private void downloadFile() {
        // The loading view shown here is hidden after a successful write, on an IOException and on
        // failure.
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(),
                new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {

                    }
                }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        //拿到数据写入到本地文件
                        InputStream inputStream = result.getObjectContent();
                        // The object stream is copied to disk in 2048-byte chunks until read
                        // returns -1.
                        byte[] buffer = new byte[2048];
                        int len;
                        FileOutputStream outputStream = null;
                        try {
                            // The target name comes from FileDownUtil.getDownPath applied to the
                            // source filename, placed under the media directory and media key.
                            File file = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                            if (!file.exists()) {
                                // The file is created only when absent; FileOutputStream then
                                // truncates any existing content before writing.
                                file.createNewFile();
                            }
                            Log.e("whl", "path==" + PathUtils.getCourseMediaPath());
                            outputStream = new FileOutputStream(file);
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            // The streams are closed here only on the normal path; the catch block
                            // closes them through closeQuietly instead.
                            inputStream.close();
                            outputStream.close();
                            //下载完成后读取文件

                            Activity activity = getActivity();
                            // Without an attached activity there is nothing to post to, so the
                            // file stays written and nothing is opened.
                            if (activity == null) {
                                return;
                            }
                            // hideLoading and openFileByType touch the UI, so they are posted to
                            // the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //隐藏进度条
                                    hideLoading();
                                    // The same ts-inserted name as in goodsDetailSuccess is
                                    // rebuilt from checkModel to locate the file to open.
                                    String keyName = OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                                    int index = keyName.lastIndexOf(".");
                                    StringBuffer keyBuilder = new StringBuffer(keyName);
                                    keyBuilder.insert(index + 1, "ts");
                                    FileDownUtil.openFileByType(getActivity(), checkModel, PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + keyBuilder.toString());
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Either stream may be null or already closed at this point;
                            // closeQuietly skips null and swallows close errors.
                            closeQuietly(inputStream);
                            closeQuietly(outputStream);
                            hideLoading();
                            ToastUtil.show("文件下载失败");
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        hideLoading();
                        ToastUtil.show("文件下载失败");
                        // Either exception may be null; each one is logged only when present.
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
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
     * Closes without throwing: null is ignored and an IOException is only printed, so cleanup
     * inside a catch block cannot raise a second error.
     */
    private void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每次pause回来刷新当前下载过的文件
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-requests details for the last tapped item on every resume. Because isOpen is false,
        // goodsDetailSuccess opens nothing, and the response only reaches the super callback.
        if (checkModel != null)
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
    }
}
