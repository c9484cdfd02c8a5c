/*
 * Shows a combined search page for the keyword in MainSearchActivity.KEY_WORD, with sections for
 * users, goods, courses and shops. onReStart sends one presenter query per section, and each
 * Success callback fills its grid with at most four items, or hides the grid and its header when
 * the list is empty or the call fails. Header clicks switch the host activity's XViewPager to a
 * matching tab, and item clicks open detail screens. Clicking picture or album goods chains goods
 * details, an OSS token and a media download before the file is opened. checkModel carries the
 * clicked goods through that chain.
 */
package com.privetia.conference.ui.main;

import android.Manifest;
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
import android.widget.LinearLayout;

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
import com.privetia.conference.adapter.PersonGridFansCountAdapter;
import com.privetia.conference.adapter.ShopCardAdapter;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.ui.shop.ShopDetailIndexActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FileDownUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 主搜索页面全部搜索Fragment类
 */
public class SearchAllFragment extends CourseMvpFragment implements MediaCardAdapter.CallBack,
        CourseCardAdapter.CallBack, ShopCardAdapter.CallBack, PersonGridFansCountAdapter.CallBack {

    /**
     * The bound views are set by ButterKnife.bind in onCreateView and nulled in onDestroyView, so
     * they are usable only between those two calls.
     */
    @Bind(R.id.rcv_person)
    RecyclerView rcvPerson;
    @Bind(R.id.rcv_content)
    RecyclerView rcvContent;
    @Bind(R.id.rcv_shop)
    RecyclerView rcvShop;
    @Bind(R.id.rcv_course)
    RecyclerView rcvCourse;

    /**
     * Set only by a picture or album click and cleared by the detail reply for the clicked goods,
     * so only that click's reply leads to a download.
     */
    private boolean isOpen = false;//判断点击商品item是否获取下载url并下载使用

    private PersonGridFansCountAdapter countAdapter;
    private MediaCardAdapter mediaCardAdapter;
    private ShopCardAdapter shopCardAdapter;
    private CourseCardAdapter courseCardAdapter;

    /**
     * Holds the last clicked goods and is replaced by the fresher detail data; downloadFile and
     * onResume read it, so it must be set before either runs.
     */
    private GoodsModel checkModel;
    /**
     * Created on each successful token reply; downloadFile uses it, so a download can only start
     * after downloadTokenSuccess.
     */
    private OSSUtils mOSSUtils;

    @Bind(R.id.ll_person)
    LinearLayout llPerson;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_course)
    LinearLayout llCourse;

    public SearchAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_all, container, false);
        // Binding has to happen here, because onViewCreated then calls initDate, which reads the
        // bound grids.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters are created here with empty lists, so the search callbacks, which call
        // setNewData on them, rely on this having run first.
        initDate();
    }

    private void initDate() {
        //人
        countAdapter = new PersonGridFansCountAdapter(new LinkedList<FriendsModel>(), this);
        // Each adapter gets its own freshly inflated empty view, inflated with no parent.
        countAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // The user grid has three columns; the goods, shop and course grids use two.
        rcvPerson.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rcvPerson.setItemAnimator(new DefaultItemAnimator());
        rcvPerson.setAdapter(countAdapter);
        //精选内容
        mediaCardAdapter = new MediaCardAdapter(new LinkedList<GoodsModel>(), this);
        mediaCardAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcvContent.setItemAnimator(new DefaultItemAnimator());
        rcvContent.setAdapter(mediaCardAdapter);
        //频道
        shopCardAdapter = new ShopCardAdapter(new LinkedList<ShopModel>(), this);
        shopCardAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvShop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcvShop.setItemAnimator(new DefaultItemAnimator());
        rcvShop.setAdapter(shopCardAdapter);
        //课程
        courseCardAdapter = new CourseCardAdapter(new LinkedList<CourseModel>(), this);
        courseCardAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvCourse.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcvCourse.setItemAnimator(new DefaultItemAnimator());
        rcvCourse.setAdapter(courseCardAdapter);

    }

    /**
     * Not a lifecycle override; it requests page 1 of all four searches at once, and each answer
     * reaches its own Success or Fail callback and changes only its own section.
     */
    public void onReStart() {
        mvpPresenter.miscSearch(MainSearchActivity.KEY_WORD, EnumValues.MainSearchRange.用户.value, 1);
        mvpPresenter.goodsList(MainSearchActivity.KEY_WORD, EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.所有.value, 0, EnumValues.SortStatus.默认.value,
                EnumValues.SortStatus.默认.value, EnumValues.SortStatus.默认.value, EnumValues.GoodsStatus.已上架.value, EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 1, 1);
        mvpPresenter.courseList(null, null, null, MainSearchActivity.KEY_WORD, null, null, null, 1);
        mvpPresenter.shopList(null, null, MainSearchActivity.KEY_WORD, null, null, null, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> model) {
        super.miscSearchSuccess(model);
        // Code 1000 counts as success. With 2 users the whole list is shown, with 0 the section is
        // hidden, and with 4 or more the final branch runs.
        if (model.getCode() == 1000) {
            if (model.getData().getList().size() > 0 && model.getData().getList().size() < 4) {
                isVisibility(rcvPerson, llPerson, true);
                countAdapter.setKey(MainSearchActivity.KEY_WORD);
                countAdapter.setNewData(model.getData().getList());
                countAdapter.notifyDataSetChanged();
            } else if (model.getData().getList().size() == 0) {
                isVisibility(rcvPerson, llPerson, false);
            } else {
                isVisibility(rcvPerson, llPerson, true);
                countAdapter.setKey(MainSearchActivity.KEY_WORD);
                // subList(0, 4) keeps the first four entries: 7 users show 4, and exactly 4 show
                // all of them.
                countAdapter.setNewData(model.getData().getList().subList(0, 4));
                countAdapter.notifyDataSetChanged();
            }
        } else {
            isVisibility(rcvPerson, llPerson, false);
            // Any code other than 1000 hides the section and toasts the server's message.
            ToastUtil.show("作者获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void miscSearchFail(String error) {
        super.miscSearchFail(error);
        // A failed request hides the section as well, so a result from an earlier search is not
        // left on screen.
        isVisibility(rcvPerson, llPerson, false);
        ToastUtil.show("作者获取失败！原因：" + error);
    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.goodsListSuccess(model);
        // Goods results follow the same rules as users: show all when there are 1 to 3, hide on 0
        // or failure, and show the first four otherwise.
        if (model.getCode() == 1000) {
            if (model.getData().getList().size() > 0 && model.getData().getList().size() < 4) {
                isVisibility(rcvContent, llContent, true);
                mediaCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                mediaCardAdapter.setNewData(model.getData().getList());
                mediaCardAdapter.notifyDataSetChanged();
            } else if (model.getData().getList().size() == 0) {
                isVisibility(rcvContent, llContent, false);
            } else {
                isVisibility(rcvContent, llContent, true);
                mediaCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                mediaCardAdapter.setNewData(model.getData().getList().subList(0, 4));
                mediaCardAdapter.notifyDataSetChanged();
            }
        } else {
            isVisibility(rcvContent, llContent, false);
            ToastUtil.show("精选内容获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void goodsListFail(String error) {
        super.goodsListFail(error);
        isVisibility(rcvContent, llContent, false);
        ToastUtil.show("精选内容获取失败！原因：" + error);
    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {
        super.shopListSuccess(model);
        // Shop results follow the same size rules, and the keyword is set on the adapter before
        // the new data is given to it.
        if (model.getCode() == 1000) {
            if (model.getData().getList().size() > 0 && model.getData().getList().size() < 4) {
                isVisibility(rcvShop, llShop, true);
                shopCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                shopCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                shopCardAdapter.setNewData(model.getData().getList());
                shopCardAdapter.notifyDataSetChanged();
            } else if (model.getData().getList().size() == 0) {
                isVisibility(rcvShop, llShop, false);
            } else {
                isVisibility(rcvShop, llShop, true);
                shopCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                shopCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                shopCardAdapter.setNewData(model.getData().getList().subList(0, 4));
                shopCardAdapter.notifyDataSetChanged();
            }
        } else {
            isVisibility(rcvShop, llShop, false);
            ToastUtil.show("精选频道获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void shopListFail(String error) {
        super.shopListFail(error);
        isVisibility(rcvShop, llShop, false);
        ToastUtil.show("精选频道获取失败！原因：" + error);
    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.courseListSuccess(model);
        // Course results follow the same size rules as the other three sections.
        if (model.getCode() == 1000) {
            if (model.getData().getList().size() > 0 && model.getData().getList().size() < 4) {
                isVisibility(rcvCourse, llCourse, true);
                courseCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                courseCardAdapter.setNewData(model.getData().getList());
                courseCardAdapter.notifyDataSetChanged();
            } else if (model.getData().getList().size() == 0) {
                isVisibility(rcvCourse, llCourse, false);
            } else {
                isVisibility(rcvCourse, llCourse, true);
                courseCardAdapter.setKey(MainSearchActivity.KEY_WORD);
                courseCardAdapter.setNewData(model.getData().getList().subList(0, 4));
                courseCardAdapter.notifyDataSetChanged();
            }
        } else {
            isVisibility(rcvCourse, llCourse, false);
            ToastUtil.show("精选课程获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void courseListFail(String error) {
        super.courseListFail(error);
        isVisibility(rcvCourse, llCourse, false);
        ToastUtil.show("精选课程获取失败！原因：" + error);
    }

    /**
     * 控制列表及其标题是否显示
     *
     * @param visible 是否显示
     */
    private void isVisibility(RecyclerView listView, LinearLayout headerView, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden section takes no space and the sections below
        // move up.
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(CourseModel item) {
        Intent intent = new Intent();
        // The course detail screen receives the course's groupKey under the extra name "groupKey".
        intent.putExtra("groupKey", item.getGroupKey());
        intent.setClass(getActivity(), CourseDetailIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(GoodsModel item) {
        // Stored before branching, so goodsDetailSuccess can compare the reply's goodskey with
        // this item and downloadFile knows which media to fetch.
        checkModel = item;
        if (item.getMedia().getMediaType() == EnumValues.MediaType.图片.value || item.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
            isOpen = true;//用户点击图片或者图集，应该重新获取最新的商品信息，查看
            mvpPresenter.goodsDetail(item.getGoodskey());
        } else {
            // Any other media type skips the download chain and opens the detail screen straight
            // away with the item's trade area, shop key, media key and goods key.
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(getActivity(), item.getTradeArea(),
                    item.getShopkey(), null,
                    item.getMedia().getMediaKey(),
                    item.getGoodskey());
        }
    }

    @Override
    public void onItemClick(ShopModel item) {
        //进入频道详情页面
        Intent intent = new Intent(getActivity(), ShopDetailIndexActivity.class);
        // The shop detail screen receives the key under the extra name "shopkey".
        intent.putExtra("shopkey", item.getShopkey());
        startActivity(intent);
    }

    @Override
    public void onItemClick(FriendsModel item) {
        //点击进入个人详情页面
        Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
        // The personal page receives the user's uid under the extra name "uid".
        intent.putExtra("uid", item.getUid());
        startActivity(intent);
    }

    @OnClick({R.id.ll_person, R.id.ll_content, R.id.ll_shop, R.id.ll_course})
    public void onClick(View v) {
        // Header ids map to pager pages: users to 1, goods to 2, courses to 3 and shops to 4, all
        // on the activity's vp_tab pager.
        switch (v.getId()) {
            case R.id.ll_person://点击人视图-切到人搜索tab
                XViewPager viewPager = (XViewPager) getActivity().findViewById(R.id.vp_tab);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_content://点击媒体视图-切到精选内容tab
                XViewPager viewPager2 = (XViewPager) getActivity().findViewById(R.id.vp_tab);
                viewPager2.setCurrentItem(2);
                break;
            case R.id.ll_shop:
                XViewPager viewPager3 = (XViewPager) getActivity().findViewById(R.id.vp_tab);
                viewPager3.setCurrentItem(4);
                break;
            case R.id.ll_course:
                XViewPager viewPager4 = (XViewPager) getActivity().findViewById(R.id.vp_tab);
                viewPager4.setCurrentItem(3);
                break;

        }
    }


    /**
     * 商品详情页面成功的回调方法--下载图片
     */
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {
        super.goodsDetailSuccess(model);
        // While a click is pending, a reply for some other goods returns here without clearing
        // isOpen, so the clicked goods' own reply still counts. String.valueOf makes two null keys
        // compare equal as "null".
        if (isOpen && model.getData() != null
                && !String.valueOf(model.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (model.getCode() == 1000) {
            if (isOpen) {
                // Switching to the fresh detail data means the name check and a later download use
                // the current source file name.
                checkModel = model.getData();
                String filename = OSSUtils.getFileName(model.getData().getMedia().getSourceFilename());
                // Inserts "ts" right after the last dot: "clip.mp4" gives i = 4 and becomes
                // "clip.tsmp4"; a name with no dot gives i = -1 and becomes "ts" plus the name.
                int i = filename.lastIndexOf(".");
                StringBuffer downFileName = new StringBuffer(filename);
                downFileName.insert(i + 1, "ts");

                // The local copy lives at the course media path followed by the media key and the
                // changed name; opening the file and downloading it both depend on this path.
                File saveFile = new File(PathUtils.getCourseMediaPath() + model.getData().getMedia().getMediaKey() + downFileName.toString());
                if (!saveFile.exists()) {//如果文件不存在，下载，否则直接打开本地文件
                    // Without a local copy the chain goes on in downloadTokenSuccess, which starts
                    // the download.
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(getActivity(), model.getData(),
                            PathUtils.getCourseMediaPath() + model.getData().getMedia().getMediaKey() + downFileName.toString());
                }
            }
        } else {
            // The toast appears only for the reply to a click's own request; replies to onResume's
            // refresh stay silent.
            if (isOpen)
                ToastUtil.show("媒体详情获取失败！原因：" + model.getMessage());
        }
        // Cleared on every reply for the clicked goods, success or not, so only the detail request started by the click
        // can trigger a download.
        isOpen = false;
    }

    @Override
    public void goodsDetailFail(String error) {
        super.goodsDetailFail(error);
        // As in the success path, only a failure of the click's own request is shown, and the flag
        // is cleared either way.
        if (isOpen) ToastUtil.show("媒体详情获取失败！原因：" + error);
        isOpen = false;
    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> model) {
        super.downloadTokenSuccess(model);
        if (model.getCode() == 1000) {
            // Each successful token reply creates a new OSSUtils from that token.
            mOSSUtils = new OSSUtils(model.getData());
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and later, a write permission check runs with request code 102; if it
                // returns false, no download is started from here.
                boolean isaccess = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
                if (isaccess) {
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

    private void downloadFile() {
        // The loading indicator shown here is hidden only from the UI-thread steps in the
        // callbacks below.
        showLoading();
        // The object is fetched by the media's source file name; the progress callback does
        // nothing.
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The copy loop reads up to 2048 bytes at a time and writes only the len bytes
                // read, stopping when read returns -1.
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len = 0;
                FileOutputStream outputStream = null;
                try {
                    // The save name here comes from FileDownUtil.getDownPath, while the open step
                    // below builds its name with the "ts" insertion; the two must give the same
                    // path for the written file to be the one opened.
                    File saveFile = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                    }
                    Log.e("whl", "path==" + PathUtils.getCourseMediaPath());
                    outputStream = new FileOutputStream(saveFile);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                    // getActivity returns null once the fragment is detached, and then the UI step
                    // is skipped.
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    // Hiding the loader and opening the file are posted to the UI thread, because
                    // this callback code touches views and starts an activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            String filename = OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int i = filename.lastIndexOf(".");
                            StringBuffer downFileName = new StringBuffer(filename);
                            downFileName.insert(i + 1, "ts");
                            FileDownUtil.openFileByType(activity, checkModel, PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + downFileName.toString());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Either stream may be null or half open at this point, so both are closed
                    // quietly before the failure is reported.
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                    showDownloadFailed();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                showDownloadFailed();
                if (clientExcepion != null) {
                    // 客户端异常，如网络异常等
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

    private void showDownloadFailed() {
        Activity activity = getActivity();
        // If the fragment is detached, neither the loader is hidden nor the toast shown.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.show("文件下载失败");
            }
        });
    }

    /**
     * Accepts null and ignores errors on close, so cleaning up after a failure cannot throw a
     * second exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes after a goods click, details for that goods are requested
        // again. Unless a click's request is still pending, isOpen is false, so this reply does
        // not start a download.
        if (checkModel != null) mvpPresenter.goodsDetail(checkModel.getGoodskey());
    }
}
