/*
 * Shows a paged, pull-to-refresh list of course ware records fetched through the inherited
 * presenter's mediaList call. Bundle arguments fix one of four listing modes and their sort
 * values. A refresh resets to page 1 and empties the list, a load-more raises the page, and both
 * requests go through loadDate. Replies land in mediaListSuccess or mediaListFail, which either
 * append the page and set the adapter's load-more state, or roll the page back.
 */
package com.privetia.conference.ui.market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseDetailAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

//媒资
public class MediaFragment extends CourseMvpFragment implements
        CourseDetailAdapter.CallBack,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    CourseDetailAdapter mediaAdapter;
    List<CourseWareModel> mMediaLists;
    /**
     * The page sent with every request: it is 1 after each refresh, raised by load-more, and
     * lowered again when a later page fails.
     */
    private int mCurrentPage = 1;
    private boolean mIsRecommend;
    private boolean mIsDownload;
    private boolean mIsPraise;
    private boolean mIsPrice;
    /**
     * These -1 starting values are replaced in initDate, which falls back to 0 for absent keys.
     */
    private int mDownloadSort = -1;
    private int mPraiseSort = -1;
    private int mPriceSort = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_market_media, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the bound views already exist when initDate sets them
        // up and starts the first load.
        initDate(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The first true flag picks the request, checked in the order recommend, download, praise,
     * price. The chosen mode fills its own slot (1 for recommend, its sort value otherwise) and
     * the other three slots get 0; for example, isDownload with downloadSort 2 sends 0, 2, 0, 0
     * before the page. If no flag is set, no request is made.
     */
    private void loadDate(boolean mIsRecommend, boolean mIsDownload, boolean mIsPraise, boolean mIsPrice, int mDownloadSort, int mPraiseSort, int mPriceSort) {
        if (mIsRecommend) {
            mvpPresenter.mediaList(EnumValues.EntranceType.市场.value, "", 1, "0", 1, 0, 0, 0, mCurrentPage);
        } else if (mIsDownload) {
            mvpPresenter.mediaList(EnumValues.EntranceType.市场.value, "", 1, "0", 0, mDownloadSort, 0, 0, mCurrentPage);
        } else if (mIsPraise) {
            mvpPresenter.mediaList(EnumValues.EntranceType.市场.value, "", 1, "0", 0, 0, mPraiseSort, 0, mCurrentPage);
        } else if (mIsPrice) {
            mvpPresenter.mediaList(EnumValues.EntranceType.市场.value, "", 1, "0", 0, 0, 0, mPriceSort, mCurrentPage);
        }
    }

    //初始化数据
    public void initDate(Context context) {
        Bundle bundle = getArguments();
        // getArguments must return a bundle here; absent keys fall back to 0 or false.
        mDownloadSort = bundle.getInt("downloadSort", 0);
        mPraiseSort = bundle.getInt("praiseSort", 0);
        mPriceSort = bundle.getInt("PriceSort", 0);
        mIsRecommend = bundle.getBoolean("isRecommend", false);
        mIsDownload = bundle.getBoolean("isDownload", false);
        mIsPraise = bundle.getBoolean("isPraise", false);
        mIsPrice = bundle.getBoolean("isPrice", false);
        mMediaLists = new LinkedList<CourseWareModel>();

        mediaAdapter = new CourseDetailAdapter(mMediaLists, this,
                false, false, false);
        mediaAdapter.openLoadAnimation(1);
        mediaAdapter.setLoadMoreView(new XLoadMoreView());
        // Registering with rcvBase lets the adapter call onLoadMoreRequested when its load-more
        // footer comes into view.
        mediaAdapter.setOnLoadMoreListener(this, rcvBase);
        mediaAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.base_empty_data, null));

        // A span count of 1 makes the grid a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(context, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mediaAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Calling onRefresh directly does not show the spinner, so it is switched on by hand;
        // parseSuccess or parseFail turns it off.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    public void updateList(boolean mIsRecommend, boolean mIsDownload, boolean mIsPraise, boolean mIsPrice, int mDownloadSort, int mPraiseSort, int mPriceSort) {
        // The adapter is cleared before the first page arrives, so addData in parseSuccess starts
        // from an empty list and a refresh never mixes old and new rows. Later pages from
        // onLoadMoreRequested use the fields, not these arguments.
        mCurrentPage = 1;
        mediaAdapter.setNewData(new LinkedList<CourseWareModel>());
        loadDate(mIsRecommend, mIsDownload, mIsPraise, mIsPrice, mDownloadSort, mPraiseSort, mPriceSort);
    }

    @Override
    public void onDelClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onHeadImgClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onLayoutItemClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onUpdateClick(CourseWareModel courseWareModel) {

    }

    @Override
    public void onRefresh() {
        updateList(mIsRecommend, mIsDownload, mIsPraise, mIsPrice, mDownloadSort, mPraiseSort, mPriceSort);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and parseFail lowers it again on failure, so a
        // retry asks for the same page.
        mCurrentPage++;
        loadDate(mIsRecommend, mIsDownload, mIsPraise, mIsPrice, mDownloadSort, mPraiseSort, mPriceSort);
    }

    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> t) {
        super.mediaListSuccess(t);
        parseSuccess(t);
    }

    @Override
    public void mediaListFail(String msg) {
        super.mediaListFail(msg);
        parseFail(msg);
    }

    //请求成功
    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> t) {
        // Only code 1000 counts as success; any other code goes through parseFail with the
        // server's message.
        if (t.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Rows are appended, so the list grows page by page; updateList empties it first on
            // each refresh.
            mediaAdapter.addData(t.getData().getList());
            mediaAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more calls once the server reports the last page,
            // while loadMoreComplete lets the next one trigger.
            if (t.getData().getPagination().isLastPage()) {
                mediaAdapter.loadMoreEnd();
            } else {
                mediaAdapter.loadMoreComplete();
            }

        } else {
            parseFail(t.getMessage());
        }
    }

    //请求失败
    private void parseFail(String msg) {
        ToastUtil.show("获取失败！原因：" + msg);
        // Page 1 is never lowered. For example, a failure on page 3 sets the page back to 2, so
        // the next load-more asks for page 3 again.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mediaAdapter.notifyDataSetChanged();
        mediaAdapter.loadMoreFail();
    }

    public int getmDownloadSort() {
        return mDownloadSort;
    }

    /**
     * The sort setters only store the value, and nothing reloads until the next refresh or
     * load-more.
     */
    public void setmDownloadSort(int mDownloadSort) {
        this.mDownloadSort = mDownloadSort;
    }

    public int getmPraiseSort() {
        return mPraiseSort;
    }

    public void setmPraiseSort(int mPraiseSort) {
        this.mPraiseSort = mPraiseSort;
    }

    public int getmPriceSort() {
        return mPriceSort;
    }

    public void setmPriceSort(int mPriceSort) {
        this.mPriceSort = mPriceSort;
    }

    public CourseDetailAdapter getMediaAdapter() {
        return mediaAdapter;
    }
}
