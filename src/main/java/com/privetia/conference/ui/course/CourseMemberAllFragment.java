/*
 * Lists the members of one course, identified by the "groupKey" argument, in a paged,
 * pull-to-refresh list, and lets a member other than the current user be removed after a
 * confirmation dialog. onViewCreated builds the adapter and calls onRefresh, which resets to page
 * 1, clears the list and loads through loadMembers. onLoadMoreRequested advances the page.
 * courseMembersSuccess appends a page or rolls the page back. Deleting stores the member in
 * delModel, calls courseDistach, and removes that member when the presenter reports success.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.privetia.conference.adapter.CourseMemberAllAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.pressenter.impl.CoursePresenterImpl;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;

public class CourseMemberAllFragment extends CourseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, CourseMemberAllAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * 1-based number of the page last requested. Load-more raises it first, and a failure lowers
     * it again.
     */
    private int mCurrentPage = 1;
    private CourseMemberAllAdapter mAdapter;
    //课程标识
    private String groupKey;
    //用户id
    private int uid;
    private CourseMemberModel delModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        ButterKnife.bind(this, view);
        // Both arguments are read before onViewCreated builds the adapter that uses them. uid is
        // -1 when absent.
        this.groupKey = getArguments().getString("groupKey");
        this.uid = getArguments().getInt("uid", -1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // The uid argument is handed to the adapter along with the true flag.
        mAdapter = new CourseMemberAllAdapter(new LinkedList<CourseMemberModel>(), this, true, uid);

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        // Performs the first load of page 1 as soon as the list is wired.
        onRefresh();
    }

    private void loadMembers() {
        mvpPresenter.courseMembers(this.groupKey, mCurrentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDelClick(final CourseMemberModel courseMemberModel) {
        // Compares the uid from UserModel.fromPrefJson() with the member's uid. If they match,
        // only a toast is shown and no request is sent.
        if (UserModel.fromPrefJson().getUid() != courseMemberModel.getUid()) {
            showAskDialog("您确认删除该学员吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    // Only which == 0 sends the removal request. Any other button just closes the
                    // dialog.
                    if (which == 0) {
                        // The member is stored only after confirmation, so courseDistachSuccess
                        // removes that same item.
                        delModel = courseMemberModel;
                        mvpPresenter.courseDistach(groupKey, courseMemberModel.getUid());
                    }
                }
            });
        } else {
            ToastUtil.show("删除失败：创建者不允许删除自己");
        }
    }

    @Override
    public void onLayoutItemClick(CourseMemberModel courseMemberModel) {
        Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
        intent.putExtra("uid", courseMemberModel.getUid());
        startActivity(intent);
    }

    @Override
    public void courseDistachSuccess(XBaseModel success) {
        super.courseDistachSuccess(success);
        if (success.getCode() == 1000) {
            mAdapter.getData().remove(delModel);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除失败：" + success.getMessage());
        }
    }

    @Override
    public void courseDistachFail(String err) {
        super.courseDistachFail(err);
        ToastUtil.show("删除失败：" + err);
    }

    /**
     * Adds nothing and returns whatever the parent presenter factory builds.
     */
    @Override
    protected CoursePresenterImpl createPresenter() {
        return super.createPresenter();

    }


    @Override
    public void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> courseMemModel) {
        super.courseMembersSuccess(courseMemModel);
        // Code 1000 means success. On success it appends the page, then calls loadMoreEnd on the
        // last page to stop further requests, or loadMoreComplete otherwise.
        if (courseMemModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(courseMemModel.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (courseMemModel.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            ToastUtil.show("全部成员获取失败！原因：" + courseMemModel.getMessage());
            // Undoes the increment from onLoadMoreRequested so a retry requests the same page. For
            // example, page 2 failing goes back to 1, and a failed page 1 stays at 1.
            if (mCurrentPage > 1) mCurrentPage -= 1;
            srlBase.setRefreshing(false);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void courseMembersFail(String err) {
        super.courseMembersFail(err);
        ToastUtil.show("全部成员获取失败！原因：" + err);
        if (mCurrentPage > 1) mCurrentPage -= 1;
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<CourseMemberModel>());
        // The spinner is turned on here, and it is turned off in courseMembersSuccess or
        // courseMembersFail.
        srlBase.setRefreshing(true);
        loadMembers();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent. Both failure paths lower it again.
        mCurrentPage += 1;
        loadMembers();
    }
}
