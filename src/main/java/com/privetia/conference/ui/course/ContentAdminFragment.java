/*
 * Shows the courseware of one group, chosen by the groupKey and type arguments, as a paged list
 * with pull-to-refresh, load-more and deletion. Refresh resets mCurrentPage to 1 and clears the
 * list, load-more advances it, and both request that page through loadDate. Replies arrive in
 * mediaListSuccess and mediaListFail. These hand off to parseSuccess, which appends the page, or
 * to parseFail, which shows a toast and steps the page back. Deleting asks for confirmation and
 * remembers the row's index in delIndex. That row is removed only when removeMediaSuccess reports
 * code 1000.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;

/**
 * @des 课件详情Fragment
 */
public class ContentAdminFragment extends CourseMvpFragment implements SwipeRefreshLayout.OnRefreshListener,
        CourseDetailAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the loaded pages in order. parseSuccess appends to it, and removeMediaSuccess removes
     * from it by index.
     */
    private CourseDetailAdapter mAdapter;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    //课件类型
    private int type;

    //分组Key
    private String groupKey;
    //当前加载的页码
    private int mCurrentPage = 1;
    //删除的item位置
    private int delIndex = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, contentView);
        // The fragment needs arguments carrying groupKey and type. They are read here, before
        // onViewCreated uses them for the first requests.
        groupKey = getArguments().getString("groupKey");
        type = getArguments().getInt("type");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    private void initDate() {
        // Requests the group introduction for groupKey before the list is set up.
        loadIntroduction();
        mAdapter = new CourseDetailAdapter(new LinkedList<CourseWareModel>(), this, true, false, true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is attached to rcvBase, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimaryBlue));
        //加载数据
        srlBase.setOnRefreshListener(this);
        // Starts the first load as a pull-to-refresh would, fetching page 1 with the spinner
        // showing until parseSuccess or parseFail clears it.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadIntroduction() {
        mvpPresenter.introduction(groupKey);
    }

    private void loadDate() {
        // Requests the page held in mCurrentPage for this group, with type sent as a string. The
        // reply goes to mediaListSuccess or mediaListFail.
        mvpPresenter.mediaList(1, groupKey, 1, "" + type, 0, 0, 0, 0, mCurrentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onUpdateClick(CourseWareModel item) {

    }

    @Override
    public void onDelClick(final CourseWareModel item) {
        showAskDialog("您确认删除该课件/笔记吗？\r\n删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int btnType) {
                // 0 为确认按钮
                if (btnType == 0) {
                    // Finds the row by matching mid and stores its index in delIndex before the
                    // remove request is sent, because the success callback only receives the
                    // server response. If no row matches, delIndex keeps its current value.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        CourseWareModel courseWareModel = mAdapter.getData().get(i);
                        if (item.getMid() == courseWareModel.getMid()) {
                            delIndex = i;
                            break;
                        }
                    }
                    mvpPresenter.removeMedia(groupKey, item.getMediaKey());
                }
            }
        });
    }

    @Override
    public void onLayoutItemClick(CourseWareModel item) {

    }

    @Override
    public void onHeadImgClick(CourseWareModel item) {

    }

    /**
     * Appends the page to the current data, which onRefresh has already cleared for page 1. The
     * last page ends load-more so no further requests fire. A code other than 1000 is handled
     * as a failure.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> responseObject) {

        if (responseObject.getCode() == 1000) {//结果返回1000成功
            srlBase.setRefreshing(false);
            mAdapter.addData(responseObject.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (responseObject.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                // loadMoreComplete re-arms the footer, so reaching the end of the list again
                // requests the next page.
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(responseObject.getMessage());
        }

    }

    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        // Rolls back the step that a failed load-more made. For example, a failed request for page
        // 3 leaves mCurrentPage at 2, so the retry asks for page 3 again. Page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> responseObject) {
        super.mediaListSuccess(responseObject);
        parseSuccess(responseObject);
    }

    @Override
    public void mediaListFail(String message) {
        super.mediaListFail(message);
        parseFail(message);
    }

    @Override
    public void removeMediaSuccess(XBaseModel responseObject) {
        super.removeMediaSuccess(responseObject);
        if (responseObject.getCode() == 1000) {
            //删除成功
            if (delIndex >= 0) {
                mAdapter.getData().remove(delIndex);
                mAdapter.notifyItemRemoved(delIndex);
                // Resetting to -1 stops a later response from removing another row at the old
                // index.
                delIndex = -1;
            } else {
                ToastUtil.show("删除失败！原因：" + responseObject.getMessage());
            }
        } else {
            ToastUtil.show("删除失败！原因：" + responseObject.getMessage());
        }
    }

    @Override
    public void removeMediaFail(String message) {
        super.removeMediaFail(message);
        ToastUtil.show("删除失败！原因：" + message);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 with a fresh empty list, so the appended results replace the
        // old rows instead of following them.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<CourseWareModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting it. parseFail undoes the step if the request fails.
        mCurrentPage += 1;
        loadDate();
    }
}
