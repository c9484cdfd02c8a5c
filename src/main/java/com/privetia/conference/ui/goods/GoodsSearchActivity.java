/*
 * Searches goods by name, keeps a per-user search history, and lists the results in a
 * pull-to-refresh list that loads page by page. A search can start from the search button, the
 * keyboard search action or a history tag; it saves the text to history and restarts paging at
 * page 1, and the presenter's goodsList callbacks append each page and set the load-more state.
 * Tapping an item either opens a detail screen or, for image media, requests the goods detail.
 * That detail then opens a local copy, or fetches an OSS token, checks storage permission and
 * downloads the file. checkModel and isOpen carry the tapped item and the pending-open flag across
 * these asynchronous callbacks.
 */
package com.privetia.conference.ui.goods;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetia.conference.R;
import com.privetia.conference.adapter.MediaCoverAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FileDownUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsSearchActivity extends CourseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, MediaCoverAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the last tapped item, later replaced by the fetched detail; downloadFile, the
     * open-file path and onResume all read it.
     */
    private GoodsModel checkModel;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.xet_search)
    XEditText xetSearch;
    @Bind(R.id.ib_clear)
    ImageButton ibClear;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.xtv_clear_all)
    XTextView xtvClearAll;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * In-memory copy of the persisted history, oldest first. addListRemoveSame changes it in place
     * before it is saved, so memory and preferences stay in step.
     */
    List<String> history;
    MediaCoverAdapter mGoodsAdapter;
    List<GoodsModel> mGoodsLists;
    /**
     * Page number of the current goodsList request: onRefresh resets it to 1, load-more raises it,
     * and a failure lowers it again.
     */
    private int mCurrentPage = 1;
    private OSSUtils mOSSUtils;
    /**
     * True only while an item click is waiting for its goodsDetail response, so detail responses
     * from other callers such as onResume do not open a file.
     */
    private boolean isOpen=false;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        // Must run before initUI, which reads the bound fields.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();


    }

    private void initUI() {
        xetSearch.setHint("请输入手谈名称");
        // initSearchView loads history, so it has to run before the history list is read below.
        initSearchView();
        initShop();
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);//获取布局中的view
        // The history bar is switched on here only when at least one saved search exists.
        setHistoryView(history.toArray(new String[history.size()]));
        if (history.size() > 0) {
            llHistoryBar.setVisibility(View.VISIBLE);
        }
        // Runs alongside the watcher added in initSearchView; both react to every text change.
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sends the keyboard search action through the search button, so both paths share the
        // history and refresh logic in onClick; returning false also leaves the event to the
        // default handling.
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();//模拟搜索点击
                }
                return false;
            }
        });

    }

    /**
     * 设置历史搜索记录
     */
    private void setHistoryView(final String[] arr) {
        // The tags are rebuilt from scratch each time, so repeated calls do not duplicate them.
        flowlayout.removeAllViews();
        // Walks the array backwards so the newest search comes first: history [a, b, c] shows the
        // tags c, b, a.
        for (int i = arr.length - 1; i >= 0; i--) {
            CheckBox tv = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            tv.setText(arr[i]);
            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop index.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckBox(arr[position]);
                }
            });//点击标签会执行相应的语句

            flowlayout.addView(tv);

        }
    }

    /**
     * Finds the tag whose text equals str, puts that text in the search box and clicks search;
     * each matching tag triggers its own search.
     */
    private void refreshCheckBox(String str) {
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flowlayout.getChildAt(i);
            if (str.equals(checkBox.getText())) {
                xetSearch.setText(str);
                ibSearch.performClick();
            }
        }
    }

    /**
     * 商品
     */
    private void initShop() {
        mGoodsLists = new LinkedList<>();
        mGoodsAdapter = new MediaCoverAdapter(mGoodsLists, this, false, false, false, false);
        mGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置列表中Item加载动画
        mGoodsAdapter.setLoadMoreView(new XLoadMoreView());
        // Registers this activity as the load-more listener for rcvBase, which leads to
        // onLoadMoreRequested.
        mGoodsAdapter.setOnLoadMoreListener(this, rcvBase);
        mGoodsAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));//无数据显示页
        // A one-column grid, so the items lay out as a single vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mGoodsAdapter);
        //设置下拉刷新进度条颜色
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(false);
    }

    /**
     * 搜索栏
     */
    private void initSearchView() {
        history = getHistory();
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the results and, when history exists, shows the history
                // bar again with freshly built tags. Non-empty text only reveals the clear button,
                // so the old results stay until the next search.
                if (!TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
                    ibClear.setVisibility(View.GONE);
                    srlBase.setVisibility(View.GONE);
                    if (history.size() > 0) {
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }

                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadDate() {
        // Requests page mCurrentPage for the current search text with fixed filters:
        // LocateValueType 发现, ClsValueType 所有, GoodsStatus 已上架 and GoodsShopAuditStatus ALL. The
        // result arrives in goodsListSuccess or goodsListFail.
        mvpPresenter.goodsList(xetSearch.getText().toString(), EnumValues.LocateValueType.发现.value, null, 1, null, EnumValues.ClsValueType.所有.value, 0, 0, 0, 0, EnumValues.GoodsStatus.已上架.value, EnumValues.GoodsShopAuditStatus.ALL.value, null, null, 0, mCurrentPage);

    }

    //获取本地保存数据
    private List<String> getHistory() {
        // Stored as a JSON string array under the user's uid followed by GOODS_SEARCH, so each
        // user has a separate history; an absent or empty value gives an empty list.
        String json = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "GOODS_SEARCH", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    private void setHistory(List<String> strings) {
        String json = new Gson().toJson(strings);
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "GOODS_SEARCH", json);
    }


    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> dataModelXBaseModel) {
        super.goodsListSuccess(dataModelXBaseModel);
        parseSuccess(dataModelXBaseModel);
    }

    @Override
    public void goodsListFail(String error) {
        super.goodsListFail(error);
        parseFail(error);
    }

    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> dataModelXBaseModel) {
        // Only code 1000 takes the success path; any other code is handled like a request failure,
        // using the server message. On success the page is appended rather than replacing the
        // list, because onRefresh already emptied it for page 1.
        if (dataModelXBaseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mGoodsAdapter.setKey(xetSearch.getText().toString());
            mGoodsAdapter.addData(dataModelXBaseModel.getData().getList());
            mGoodsAdapter.notifyDataSetChanged();
            // The last page ends load-more so no further pages are requested; otherwise the
            // adapter is told this page finished and may ask for the next.
            if (dataModelXBaseModel.getData().getPagination().isLastPage()) {
                mGoodsAdapter.loadMoreEnd();
            } else {
                mGoodsAdapter.loadMoreComplete();
            }
        } else {
            parseFail(dataModelXBaseModel.getMessage());
        }
    }

    private void parseFail(String error) {
        ToastUtil.show("获取失败！原因：" + error);
        srlBase.setRefreshing(false);
        mGoodsAdapter.notifyDataSetChanged();
        // Undoes the increment from onLoadMoreRequested, so the same page is asked for next time:
        // a failed page 3 leaves mCurrentPage at 2, and the retry requests 3 again. Page 1 is
        // never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // Marks the load-more state as failed; this runs after a failed refresh too.
        mGoodsAdapter.loadMoreFail();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onLayoutItemClick(GoodsModel item) {
        checkModel = item;
        // Media types other than 图片 and 图集 open the detail screen at once. Those two go through
        // goodsDetail, which then opens or downloads the file, and isOpen is set just before the
        // request so the response is recognised as this click's.
        if (item.getMedia().getMediaType() != EnumValues.MediaType.图片.value && item.getMedia().getMediaType() != EnumValues.MediaType.图集.value) {
            WareAndNoteDetailActivity.navToWareAndNoteDetailActivity(this, item.getTradeArea(), item.getShopkey(), item.getGroupkey(), item.getMedia().getMediaKey(), item.getGoodskey());
        } else {
            isOpen = true;
            mvpPresenter.goodsDetail(item.getGoodskey());
        }
    }

    @Override
    public void onHeadImgClick(GoodsModel item) {

    }

    @Override
    public void onDownClick(GoodsModel item) {

    }

    @Override
    public void onDelClick(GoodsModel deleteModel) {

    }

    @Override
    public void onUpdateClick(GoodsModel editModel) {

    }

    @Override
    public void onLiveClick(GoodsModel liveGroup) {

    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1 with an empty list, so the append in parseSuccess shows only
        // the fresh results.
        mCurrentPage = 1;
        mGoodsAdapter.setNewData(new LinkedList<GoodsModel>());
        loadDate();

    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request; parseFail steps it back if this page fails.
        mCurrentPage++;
        loadDate();
    }

    /*
   * 添加list同时去掉列表中相同元素
   */
    private List<String> addListRemoveSame(String mete, List<String> list) {
        // Moves an existing entry to the end instead of duplicating it: adding a to [a, b] gives
        // [b, a], which is saved and then shown with a first.
        if (list.contains(mete)) {
            for (int i = 0; i < list.size(); i++) {
                if (mete.equals(list.get(i))) {
                    list.remove(i);
                }
            }
        }
        // Appends at the end, the newest position, and returns the same list object it was given.
        list.add(mete);
        return list;
    }

    @OnClick({R.id.ib_back, R.id.ib_clear, R.id.ib_search, R.id.xtv_clear_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_clear:
                // Emptying the text triggers the watchers, which hide the results and show the
                // history.
                xetSearch.setText("");
                break;
            case R.id.ib_search:
                // Blank text is ignored. Otherwise the term is moved to the end of history and
                // saved, the results are shown, and paging restarts at page 1.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));
                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // Saves an empty list, then reloads it so the in-memory history matches storage.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;
        }
    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> dataModelXBaseModel) {
        super.goodsDetailSuccess(dataModelXBaseModel);
        // While a click is pending, a response whose goodskey differs from the tapped item's is
        // dropped and isOpen stays set, so only the awaited response opens a file. The keys are
        // compared by their string forms.
        if (isOpen && dataModelXBaseModel.getData() != null
                && !String.valueOf(dataModelXBaseModel.getData().getGoodskey()).equals(String.valueOf(checkModel.getGoodskey()))) return;
        if (dataModelXBaseModel.getCode() == 1000) {
            if (isOpen) {
                checkModel = dataModelXBaseModel.getData();
                // The local copy's name has ts inserted after the last dot: lecture.mp4 becomes
                // lecture.tsmp4, and a name with no dot gets ts at the front. The full path is the
                // course media folder, then the media key, then that name.
                String name= OSSUtils.getFileName(dataModelXBaseModel.getData().getMedia().getSourceFilename());
                int dotid=name.lastIndexOf(".");
                StringBuffer destbuf=new StringBuffer(name);
                destbuf.insert(dotid+1,"ts");
                File file = new File(PathUtils.getCourseMediaPath()+dataModelXBaseModel.getData().getMedia().getMediaKey()+destbuf.toString());
                // A missing local copy means a download, which starts by fetching an OSS token;
                // downloadTokenSuccess continues from there using checkModel.
                if (!file.exists()) {
                    mvpPresenter.downloadToken();
                } else {
                    FileDownUtil.openFileByType(this, dataModelXBaseModel.getData(),PathUtils.getCourseMediaPath()+dataModelXBaseModel.getData().getMedia().getMediaKey()+destbuf.toString());
                }
            }
        } else {
            if (isOpen) {
                ToastUtil.show("媒体详情获取失败！原因：" + dataModelXBaseModel.getMessage());
            }

        }
        // Every response that passes the guard ends the pending click, whatever the outcome.
        isOpen = false;

    }

    @Override
    public void goodsDetailFail(String error) {
        super.goodsDetailFail(error);
        // The error toast is shown only when a click is waiting, not for the onResume refresh.
        if (isOpen) {
            ToastUtil.show("媒体详情获取失败！原因：" + error);
        }
        isOpen = false;
    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> dataModelXBaseModel) {
        super.downloadTokenSuccess(dataModelXBaseModel);
        if (dataModelXBaseModel.getCode() == 1000) {
            // Kept in a field because downloadFile may run later, from onRequestPermissionsResult.
            mOSSUtils = new OSSUtils(dataModelXBaseModel.getData());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the write-storage permission is checked with request code 102; when
                // checkPermission returns false, the download waits for onRequestPermissionsResult
                // with that code.
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }


        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + dataModelXBaseModel.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues the download only when request 102 returns with the first permission granted;
        // a denial leaves the download unstarted and shows no message.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        }
    }

    @Override
    public void downloadTokenFail(String error) {
        super.downloadTokenFail(error);
        ToastUtil.show("OSS Token获取失败！原因：" + error);
    }

    private void downloadFile() {
        // The success, IO-error and failure paths below each hide this loading view again.
        showLoading();
        mOSSUtils.downloadFile(checkModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {

            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // Streams the object to disk here and touches views only through runOnUiThread.
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream fos = null;

                try {
                    File file = new File(PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + OSSUtils.getFileName(FileDownUtil.getDownPath(checkModel.getMedia().getSourceFilename())));
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Log.e("GoodsSearch","path=="+ PathUtils.getCourseMediaPath());
                    fos = new FileOutputStream(file);
                    // Copies the object into the course media folder under its media key, 2048
                    // bytes at a time.
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    // Closed here before the file is opened. The finally block closes them again,
                    // which covers the IOException path where these lines are skipped.
                    inputStream.close();
                    fos.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            String name=OSSUtils.getFileName(checkModel.getMedia().getSourceFilename());
                            int dotid=name.lastIndexOf(".");
                            StringBuffer destbuf=new StringBuffer(name);
                            // Builds the same ts-inserted name as goodsDetailSuccess, so the path
                            // opened here is the one that method checks next time.
                            destbuf.insert(dotid+1,"ts");
                            FileDownUtil.openFileByType(GoodsSearchActivity.this, checkModel, PathUtils.getCourseMediaPath() + checkModel.getMedia().getMediaKey() + destbuf.toString());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ToastUtil.show("文件下载失败");
                        }
                    });
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(fos);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure hides the loading view and shows a toast on the UI thread; the local
                // and service errors are only logged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show("文件下载失败");
                    }
                });
                // 请求异常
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
     * Closes a stream that may be null or already closed and ignores the IOException, so the
     * cleanup in finally cannot throw.
     */
    private static void closeQuietly(Closeable c) {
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
        // Re-requests the last tapped item's detail on each return to this screen. With no click
        // pending, isOpen is false, so goodsDetailSuccess does not open the file.
        if (checkModel != null) {
            mvpPresenter.goodsDetail(checkModel.getGoodskey());
        }
    }
}
