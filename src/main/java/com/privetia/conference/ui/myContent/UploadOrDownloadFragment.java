/*
 * Shows one of three paged lists of course-ware rows, chosen by the pageName argument: uploaded
 * items, downloaded items or collected media. initDate builds the adapter and the list, then a
 * refresh asks the presenter for page 1, and each later scroll to the end asks for the next page.
 * The presenter answers through the success and fail callbacks. These all go through parseSuccess
 * or parseFail, which append rows, stop the spinner and set the load-more footer state.
 * mCurrentPage is shared by refresh, load-more and the failure path. delCollectionId carries the
 * row being un-collected from the click to the cancel response.
 */
package com.privetia.conference.ui.myContent;

import android.content.Intent;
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

public class UploadOrDownloadFragment extends CourseMvpFragment implements MediaAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    MediaAdapter mAdapter;
    /**
     * One-based number of the page last requested. Refresh resets it to 1, and load-more raises it
     * before the request is sent.
     */
    private int mCurrentPage = 1;
    /**
     * Collection id of the row whose un-collect request was last sent, kept so the success
     * callback knows which row to remove. It is -1 until the first delete click.
     */
    private int delCollectionId = -1;
    List<CourseWareModel> mMediaLists;
    private String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Views must be bound here, before onViewCreated runs initDate, because initDate uses
        // rcvBase and srlBase straight away.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view hierarchy goes away.
        ButterKnife.unbind(this);
    }

    /**
     * 请求列表数据
     */
    private void loadCourseCategory() {
        // Sends the request that matches the page kind. A pageName other than these three values
        // sends nothing.
        if (pageName.equals("content_upload")) {
            mvpPresenter.createdList(mCurrentPage);
        } else if (pageName.equals("content_download")) {
            mvpPresenter.purchasedList(mCurrentPage);
        } else if (pageName.equals("my_collection_media")) {
            mvpPresenter.collectionMedialist(mCurrentPage);
        }

    }

    private void initDate() {
        // pageName comes from the fragment arguments. It decides both the adapter flags below and
        // which presenter request loadCourseCategory sends.
        pageName = getArguments().getString("pageName");
        Log.e("whl", "pageName==" + pageName);
        mMediaLists = new LinkedList<>();
        if (pageName.equals("content_upload")) {
            // Each page kind passes its own three boolean flags to MediaAdapter: upload sets all
            // three, collection the first two and download none.
            mAdapter = new MediaAdapter(mMediaLists, this, true, true, true);
        } else if (pageName.equals("content_download")) {
            mAdapter = new MediaAdapter(mMediaLists, this, false, false, false);
        } else if (pageName.equals("my_collection_media")) {
            mAdapter = new MediaAdapter(mMediaLists, this, true, true, false);
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Passing rcvBase lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // A one-column grid, so the rows lay out as a single vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        rcvBase.setLayoutManager(mLayoutManager);
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Shows the spinner by hand, then calls onRefresh directly so page 1 loads as soon as the
        // view appears.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
        super.purchasedListSuccess(xBaseModel);
        // Each success callback first lets the base class handle the response, then hands it to
        // parseSuccess. The fail callbacks do the same with parseFail.
        parseSuccess(xBaseModel);
    }

    @Override
    public void purchasedListFail(String failReason) {
        super.purchasedListFail(failReason);
        parseFail(failReason);
    }

    @Override
    public void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
        super.createdListSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }

    @Override
    public void createdListFail(String failReason) {
        super.createdListFail(failReason);
        parseFail(failReason);
    }

    @Override
    public void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
        super.collectionMedialistSuccess(xBaseModel);
        parseSuccess(xBaseModel);
    }

    @Override
    public void collectionMedialistFail(String failReason) {
        super.collectionMedialistFail(failReason);
        parseFail(failReason);
    }

    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
        // Only code 1000 appends rows and updates the load-more state. Any other code is handled
        // like a failed request.
        if (xBaseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Rows are appended to those already shown, so page 2 follows page 1. A refresh
            // empties the list before requesting page 1.
            mAdapter.addData(xBaseModel.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page, loadMoreEnd stops further load-more requests. Otherwise
            // loadMoreComplete lets the next scroll to the end ask for another page.
            if (xBaseModel.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(xBaseModel.getMessage());
        }
    }

    private void parseFail(String failReason) {
        ToastUtil.show("获取失败！原因：" + failReason);
        // Undoes the page increment of a failed load-more so the next attempt asks for the same
        // page. For example, if page 3 fails, mCurrentPage drops back to 2 and the next load-more
        // asks for 3 again. Page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Marks the load-more footer as failed.
        mAdapter.loadMoreFail();
    }

    @Override
    public void collectionCancelSuccess(XBaseModel xBaseModel) {
        super.collectionCancelSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            // Removes the first row whose collection id equals the one saved in onDelClick. The
            // break stops after that single removal, so the index loop never keeps running over a
            // list it has just shrunk.
            List<CourseWareModel> models = mAdapter.getData();
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).getCollectionId().intValue() == delCollectionId) {
                    models.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("取消收藏失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String failReason) {
        super.collectionCancelFail(failReason);
        ToastUtil.show("取消收藏失败！原因：" + failReason);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Replaces the adapter's rows with an empty list before page 1 is requested, so the fresh
        // page is not appended after the old rows.
        mAdapter.setNewData(new LinkedList<CourseWareModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent. parseFail lowers it again if this page cannot be
        // loaded.
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    public void onLayoutItemClick(CourseWareModel model) {

    }

    @Override
    public void onDelClick(CourseWareModel model) {
        // Only the collection page acts on a delete. It saves the row's collection id for
        // collectionCancelSuccess, then asks the presenter to cancel that collection. The upload
        // and download branches do nothing.
        if (pageName.equals("content_upload")) {

        } else if (pageName.equals("content_download")) {

        } else if (pageName.equals("my_collection_media")) {
            delCollectionId = model.getCollectionId();
            mvpPresenter.collectionCancel(delCollectionId);
        }
    }

    @Override
    public void onUpdateClick(CourseWareModel model) {

    }

    @Override
    public void onHeadImgClick(CourseWareModel model) {
        // On the download and collection pages, a tap on the head image opens
        // PersonalInformationActivity with the row's uid under the key "uid". On the upload page
        // the tap does nothing.
        if (pageName.equals("content_upload")) {

        } else if (pageName.equals("content_download") || pageName.equals("my_collection_media")) {
            Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
            intent.putExtra("uid", model.getUid());
            startActivity(intent);
        }
    }


}
