/*
 * Lists the course members that courseAuditMembers returns for one group key, and lets the user
 * accept or reject each one. onViewCreated wires the adapter and calls onRefresh, which resets to
 * page 1, clears the list and asks the presenter for members; onLoadMoreRequested moves to the
 * next page. The presenter answers through the courseAuditMembers, memberConfirm and memberReject
 * success and fail overrides, where code 1000 counts as success. A successful accept or reject
 * reloads from page 1, and a failed page load steps mCurrentPage back so the next load-more asks
 * for that page again.
 */
package com.privetia.conference.ui.course;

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
import com.privetia.conference.adapter.CourseMemberUnconfirmedAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;

public class CourseMemberUnconfirmedFragment extends CourseMvpFragment implements
        SwipeRefreshLayout.OnRefreshListener, CourseMemberUnconfirmedAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key the creator must set; onCreateView reads it from getArguments(), so the
     * fragment cannot start without an arguments Bundle.
     */
    private static final String GROUP_KEY = "groupKey";
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;

    private CourseMemberUnconfirmedAdapter mAdapter;
    /**
     * One-based number of the page last requested: onRefresh resets it to 1, load-more raises it,
     * and a failed load lowers it again.
     */
    private int mCurrentPage = 1;

    /**
     * Sent with every list, accept and reject request this fragment makes.
     */
    private String groupKey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Binding here, before onViewCreated runs, is what makes srlBase and rcvBase non-null for
        // the setup there.
        ButterKnife.bind(this, view);
        // getArguments() returns null when no Bundle was set, and this call then throws.
        groupKey = getArguments().getString(GROUP_KEY);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // Starts empty and is filled only by courseAuditMembersSuccess; passing this fragment as
        // the CallBack routes accept, reject and item clicks to the overrides below.
        mAdapter = new CourseMemberUnconfirmedAdapter(new LinkedList<>(), this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Scrolling near the end of rcvBase now calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        // The adapter shows this view while the list has no items, for example right after
        // onRefresh clears it.
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_data, null));
        // A one-column grid lays the items out as a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        // Must run last: onRefresh uses mAdapter and srlBase, which are only ready at this point.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment holds no references into the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    private void loadMembers() {
        // Requests whatever page mCurrentPage holds, so callers must set the page before calling
        // this.
        mvpPresenter.courseAuditMembers(groupKey, mCurrentPage);
    }

    @Override
    public void onAcceptClick(CourseMemberModel model) {
        // Only sends the request; the list changes later, when memberConfirmSuccess sees code
        // 1000.
        mvpPresenter.memberConfirm(groupKey, model.getUid());
    }

    @Override
    public void onRejectClick(CourseMemberModel model) {
        mvpPresenter.memberReject(groupKey, model.getUid());
    }

    /**
     * Tapping a row has no effect; only the accept and reject buttons act.
     */
    @Override
    public void onItemClick(CourseMemberModel model) {
    }

    @Override
    public void memberConfirmSuccess(XBaseModel model) {
        super.memberConfirmSuccess(model);
        // Code 1000 is the only success, and it reloads from page 1 so the list shows the server's
        // current state; any other code shows the server message.
        if (model.getCode() == 1000) {
            onRefresh();
        } else {
            ToastUtil.show("操作失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void memberConfirmFail(String msg) {
        super.memberConfirmFail(msg);
        ToastUtil.show("操作失败！原因：" + msg);
    }

    @Override
    public void memberRejectSuccess(XBaseModel model) {
        super.memberRejectSuccess(model);
        // Same rule as memberConfirmSuccess: 1000 reloads, anything else shows the server message.
        if (model.getCode() == 1000) {
            onRefresh();
        } else {
            ToastUtil.show("操作失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void memberRejectFail(String msg) {
        super.memberRejectFail(msg);
        ToastUtil.show("操作失败！原因：" + msg);
    }

    @Override
    public void courseAuditMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {
        super.courseAuditMembersSuccess(model);
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Appends to the current list. onRefresh has cleared it first, so a refresh shows page
            // 1 alone while load-more grows the list.
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            // On the last page the adapter stops asking for more; otherwise it is ready to request
            // the next page.
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            ToastUtil.show("未添加成员获取失败！原因：" + model.getMessage());
            srlBase.setRefreshing(false);
            mAdapter.loadMoreFail();
            // Undoes the increment from onLoadMoreRequested: after a failed page 3, mCurrentPage
            // goes back to 2, so the next load-more asks for 3 again. Page 1 is never lowered to
            // 0.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
        }
    }

    @Override
    public void courseAuditMembersFail(String msg) {
        super.courseAuditMembersFail(msg);
        ToastUtil.show("未添加成员获取失败！原因：" + msg);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
        // the failed page was not loaded, so a retry must request it again
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onRefresh() {
        // The page and the list are reset before the request, so the response that
        // courseAuditMembersSuccess appends starts a fresh list.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<>());
        srlBase.setRefreshing(true);
        loadMembers();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments first: once page 1 is loaded, the first load-more requests page 2.
        mCurrentPage++;
        loadMembers();
    }
}
