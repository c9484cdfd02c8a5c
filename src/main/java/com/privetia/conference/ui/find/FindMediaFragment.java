/*
 * Shows a paged, pull-to-refresh list of course-ware items for one of three kinds chosen by the
 * "pageName" argument: created, purchased or collected. onViewCreated builds the adapter with
 * flags for that kind, wires the refresh and load-more listeners, and starts a refresh at once.
 * Each refresh or load-more sets mCurrentPage and asks the presenter for that page. Every success
 * callback ends in parseSuccess, which appends rows, and every fail callback ends in parseFail,
 * which steps the page back. A delete click on a collected item stores its id in delCollectionId
 * so the cancel reply can find the row to remove.
 */
package com.privetia.conference.ui.find;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.MediaAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.ui.account.PersonalInformationActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is the adapter's item callback, the refresh listener and the load-more listener, so
 * all three kinds of list events arrive here.
 */
public class FindMediaFragment extends CourseMvpFragment implements MediaAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * 当前页数
     */
    private int mCurrentPage = 1;


    /**
     * Created in initDate around mMediaLists, but each onRefresh swaps in a fresh empty list
     * through setNewData.
     */
    MediaAdapter mAdapter;
    List<CourseWareModel> mMediaLists;
    /**
     * Set in initDate; loadCourseCategory, onDelClick and onHeadImgClick all branch on it, so they
     * must run after initDate.
     */
    private String pageName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Fills rcvBase and srlBase through the generated binder; initDate runs later in
        // onViewCreated, when both views exist.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Requests page mCurrentPage for the current kind; the reply comes back through the matching
     * Success or Fail callback below. A pageName that matches none of the three kinds sends no
     * request.
     */
    private void loadCourseCategory() {
        if (pageName.equals("content_upload")) {
            mvpPresenter.createdList(mCurrentPage);
        } else if (pageName.equals("content_download")) {
            mvpPresenter.purchasedList(mCurrentPage);
        } else if (pageName.equals("my_collection_media")) {
            mvpPresenter.collectionMedialist(mCurrentPage);
        }

    }

    private void initDate() {
        // The fragment must be created with a "pageName" string in its arguments.
        pageName = getArguments().getString("pageName");
        Log.e("whl", "pageName==" + pageName);
        mMediaLists = new LinkedList<>();
        if (pageName.equals("content_upload")) {
            mAdapter = new MediaAdapter(mMediaLists, this, true, true, true);
        } else if (pageName.equals("content_download")) {
            //买来的,不可以删除,不可以修改
            mAdapter = new MediaAdapter(mMediaLists, this, false, false, false);
        } else if (pageName.equals("my_collection_media")) {
            //删除显示
            mAdapter = new MediaAdapter(mMediaLists, this, true, true, false);
        }

        // 配置adapter
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Passing rcvBase lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // 配置recycleView
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        // The layout manager set just above is a grid with span count 1, so items show as a single
        // column.
        rcvBase.setAdapter(mAdapter);
        // 配置SwipeRefreshLayout
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Calling onRefresh directly, unlike a user swipe, does not show the spinner, so it is
        // turned on here for the first load.
        srlBase.setRefreshing(true);
        // 加载列表
        onRefresh();
    }

    @Override
    public void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> model) {
        // The base fragment's handling runs first; this fragment then adds its list update.
        super.purchasedListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void purchasedListFail(String message) {
        super.purchasedListFail(message);
        parseFail(message);
    }

    @Override
    public void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> model) {
        super.createdListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void createdListFail(String message) {
        super.createdListFail(message);
        parseFail(message);
    }

    @Override
    public void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> model) {
        super.collectionMedialistSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void collectionMedialistFail(String message) {
        super.collectionMedialistFail(message);
        parseFail(message);
    }

    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> model) {
        // Only code 1000 is handled as data; any other code goes to parseFail with the server's
        // message.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // addData appends, so pages build up: a first page of 10 and a second of 10 give 20
            // rows. onRefresh clears the list before page 1.
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests after the last page; loadMoreComplete
            // lets the footer ask for the next page.
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    private void parseFail(String message) {
        // 请求失败,回退页数,重试时重新请求同一页
        if (mCurrentPage > 1) mCurrentPage--;
        ToastUtil.show("获取失败！原因：" + message);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Leaves the load-more footer in its failed state, so the user can trigger the same page
        // again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void collectionCancelSuccess(XBaseModel model) {
        super.collectionCancelSuccess(model);
        if (model.getCode() == 1000) {
            // Removes straight from the adapter's list, then redraws the whole list with
            // notifyDataSetChanged.
            List<CourseWareModel> mData = mAdapter.getData();
            for (int i = 0; i < mData.size(); i++) {
                // Only the first row whose collection id equals delCollectionId is removed; if
                // none matches, the list is redrawn unchanged.
                if (mData.get(i).getCollectionId().intValue() == delCollectionId) {
                    mData.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.show("取消收藏失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String message) {
        super.collectionCancelFail(message);
        ToastUtil.show("取消收藏失败！原因：" + message);
    }

    /**
     * 刷新列表,从第一页重新加载.
     */
    @Override
    public void onRefresh() {
        // 标记当前请求页为第一页
        mCurrentPage = 1;
        // 清空现有列表
        mAdapter.setNewData(new LinkedList<CourseWareModel>());
        // 请求数据
        loadCourseCategory();
    }

    /**
     * Increments before the request so loadCourseCategory asks for the next page; parseFail
     * reverses this on failure.
     */
    @Override
    public void onLoadMoreRequested() {
        // 标记当前请求页为下一页
        mCurrentPage++;
        // 加载更多
        loadCourseCategory();
    }


    @Override
    public void onLayoutItemClick(CourseWareModel mCourseWareModel) {

    }

    /**
     * Holds the collection id from the last delete click so collectionCancelSuccess knows which
     * row to drop; -1 before any click.
     */
    private int delCollectionId = -1;

    @Override
    public void onDelClick(CourseWareModel mCourseWareModel) {
        if (pageName.equals("content_upload")) {

        } else if (pageName.equals("content_download")) {

        } else if (pageName.equals("my_collection_media")) {
            // Only the collection kind sends a request here; its result arrives in
            // collectionCancelSuccess or collectionCancelFail.
            delCollectionId = mCourseWareModel.getCollectionId().intValue();
            mvpPresenter.collectionCancel(delCollectionId);
        }
    }

    @Override
    public void onHeadImgClick(CourseWareModel mCourseWareModel) {
        if (pageName.equals("content_upload")) {

        } else if (pageName.equals("content_download") || pageName.equals("my_collection_media")) {
            // Opens PersonalInformationActivity with the item's uid as the "uid" extra. This
            // happens for the purchased and collected kinds only.
            Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
            intent.putExtra("uid", mCourseWareModel.getUid());
            startActivity(intent);
        }
    }

    @Override
    public void onUpdateClick(CourseWareModel mCourseWareModel) {

    }
}
