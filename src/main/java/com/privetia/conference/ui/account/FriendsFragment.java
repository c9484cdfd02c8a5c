/*
 * Loads one page at a time through the presenter's fansList and appends each page to the adapter.
 * onRefresh clears the rows and restarts at page 1, onLoadMoreRequested moves to the next page,
 * and a failed load steps the page back so the same page is asked for again. Following or
 * unfollowing a row goes through the presenter; on success it posts an EventBus event and reloads.
 * mAdapter is set to null in onDestroyView, and the callbacks check it, so results that arrive
 * after the view is gone change nothing but a toast.
 */
package com.privetia.conference.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.FriendsAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.event.AddFollowEvent;
import com.privetia.conference.mvp.model.event.AddFollowFansEvent;
import com.privetia.conference.mvp.model.event.CancelFollowEvent;
import com.privetia.conference.mvp.model.event.CancelFollowFansEvent;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.ui.auth.AuthMvpFragment;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * One list of FriendsActivity: whom user "uid" follows (argument "follow" true) or that user's
 * fans, with follow and unfollow on each row.
 */
public class FriendsFragment extends AuthMvpFragment implements FriendsAdapter.CallBack,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** follow/fans_list status: whom the user follows, and the user's fans. */
    private static final int STATUS_FOLLOW = 1;
    private static final int STATUS_FANS = 2;

    private SwipeRefreshLayout srlBase;
    private FriendsAdapter mAdapter;
    /**
     * Read from the "follow" argument, default true; it picks both the status sent to fansList and
     * which event a follow change posts.
     */
    private boolean follow;
    /**
     * Defaults to -1 when the argument is absent and is passed to fansList unchanged.
     */
    private int uid;
    /**
     * The 1-based page of the last request.
     */
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rec_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null for a fragment created without a Bundle, so these reads need one
        // to have been set.
        follow = getArguments().getBoolean("follow", true);
        uid = getArguments().getInt("uid", -1);
        RecyclerView rcvBase = (RecyclerView) view.findViewById(R.id.rcv_base);
        srlBase = (SwipeRefreshLayout) view.findViewById(R.id.srl_base);
        // Starts empty; rows arrive only through addData in fansListSuccess.
        mAdapter = new FriendsAdapter(new LinkedList<FriendsModel>(), this);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvBase.setAdapter(mAdapter);
        srlBase.setOnRefreshListener(this);
        // Setting the spinner from code does not call the refresh listener, so the first load is
        // started by hand on the next line.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null is the sign, checked by onRefresh and the presenter callbacks, that the view is
        // gone.
        mAdapter = null;
    }

    /** Reloads the list from page 1; FriendsActivity calls it when the other list changed. */
    @Override
    public void onRefresh() {
        // Drops calls that come before onViewCreated or after onDestroyView.
        if (mAdapter == null) {
            return;
        }
        mCurrentPage = 1;
        // Clearing first makes page 1 replace the old rows instead of being appended after them.
        mAdapter.setNewData(new LinkedList<FriendsModel>());
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; fansListFail lowers it again if the request fails.
        mCurrentPage++;
        load();
    }

    private void load() {
        // For example, the fans list on page 3 sends fansList(2, uid, 3).
        mvpPresenter.fansList(follow ? STATUS_FOLLOW : STATUS_FANS, uid, mCurrentPage);
    }

    @Override
    public void fansListSuccess(XBaseModel<XListModel<FriendsModel>> data) {
        if (mAdapter == null) {
            return;
        }
        // Every parsed body reaches here whatever its code, so any code other than 1000 is routed
        // to the failure path with the server's message.
        if (data.getCode() != 1000) {
            fansListFail(data.getMessage());
            return;
        }
        srlBase.setRefreshing(false);
        mAdapter.addData(data.getData().getList());
        // On the last page loadMoreEnd stops further load-more calls; otherwise loadMoreComplete
        // lets the next scroll ask for another page.
        if (data.getData().getPagination().isLastPage()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void fansListFail(String msg) {
        // The toast shows even when the view is already gone.
        ToastUtil.show("获取失败！原因：" + msg);
        if (mAdapter != null) {
            // If loading page 3 fails the counter returns to 2, so the next load-more asks for 3
            // again; a failed page 1 stays at 1.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            srlBase.setRefreshing(false);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(FriendsModel model) {
        Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
        intent.putExtra("uid", model.getUid());
        startActivity(intent);
    }

    /** Statuses 1 and 3 are followed already: unfollowing asks first, following does not. */
    @Override
    public void onIsFollowClick(final FriendsModel model) {
        // Which status is read depends on getIsSelf: 0 reads getMeToFanStatus, any other value
        // getFollowStatus.
        int status = model.getIsSelf() == 0 ? model.getMeToFanStatus() : model.getFollowStatus();
        if (status == 1 || status == 3) {
            showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    // Only button 0 sends the cancel; any other button just closes the dialog.
                    if (which == 0) {
                        mvpPresenter.followCancel(model.getUid());
                    }
                }
            });
        } else {
            mvpPresenter.followAdd(model.getUid());
        }
    }

    /** Reloads this list and has FriendsActivity reload the other one. */
    @Override
    public void followAddSuccess(XBaseModel data) {
        if (data.getCode() == 1000) {
            // The event depends on which list this is: the follow list posts AddFollowEvent, the
            // fans list AddFollowFansEvent.
            EventBus.getDefault().post(follow ? new AddFollowEvent() : new AddFollowFansEvent());
            onRefresh();
        } else {
            // A non-1000 code is shown through the same toast as a failed request.
            followAddFail(data.getMessage());
        }
    }

    @Override
    public void followAddFail(String msg) {
        ToastUtil.show("操作失败！原因：" + msg);
    }

    @Override
    public void followCancelSuccess(XBaseModel data) {
        if (data.getCode() == 1000) {
            // Same split as a follow: CancelFollowEvent from the follow list,
            // CancelFollowFansEvent from the fans list.
            EventBus.getDefault().post(follow ? new CancelFollowEvent() : new CancelFollowFansEvent());
            onRefresh();
        } else {
            followCancelFail(data.getMessage());
        }
    }

    @Override
    public void followCancelFail(String msg) {
        ToastUtil.show("操作失败！原因：" + msg);
    }
}
