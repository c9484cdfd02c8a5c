/*
 * Shows a paged, pull-to-refresh list of users from a keyword search and lets the user follow or
 * unfollow each one. Views are bound in onCreateView and set up in initDate. Refresh and load-more
 * both go through loadCourseCategory, whose presenter request answers in miscSearchSuccess or
 * miscSearchFail; these append the page or roll back the page counter. A follow tap stores the
 * tapped model in checkModel, so the later follow result can update every listed entry with the
 * same uid.
 */
package com.privetia.conference.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.privetia.conference.adapter.FriendsAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.main.MainSearchActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：加关注
 */
public class FriendSearchFragment extends AuthMvpFragment implements FriendsAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the fragment arguments. Only the value main_search makes loadCourseCategory issue
     * a search and makes parseSuccess pass the search keyword to the adapter through setKey.
     */
    private String pageName;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    FriendsAdapter mAdapter;
    /**
     * One-based page index sent with each search. Refresh resets it to 1, load-more increments it,
     * and a failed page after the first steps it back.
     */
    private int mCurrentPage = 1;
    List<FriendsModel> mLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_base, container, false);
        // Binding here fills rcvBase and srlBase before onViewCreated runs initDate, which uses
        // both.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder once the view hierarchy is
        // gone.
        ButterKnife.unbind(this);
    }

    /**
     * Re-reads pageName and, on the main search page, requests page mCurrentPage of user-range
     * results for MainSearchActivity.KEY_WORD. For any other pageName no request is made.
     */
    private void loadCourseCategory() {
        pageName =getArguments().getString("pageName");
        if(pageName.equals("main_search")){
            mvpPresenter.miscSearch(MainSearchActivity.KEY_WORD, EnumValues.MainSearchRange.用户.value,mCurrentPage);
        }
    }

    private void initDate() {
        pageName =getArguments().getString("pageName");
        mLists = new LinkedList<>();
        mAdapter = new FriendsAdapter(mLists, this);
        mAdapter.setSearch(true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Tying load-more to rcvBase makes scrolling to the end of the list call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // A grid with one span lays the users out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Outside the main search page the spinner is shown and onRefresh runs at once. On the
        // main search page nothing is requested here.
        if(!pageName.equals("main_search")){
            srlBase.setRefreshing(true);
            onRefresh();
        }else{
            srlBase.setRefreshing(false);
        }
    }

    @Override
    public void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> data) {
        super.miscSearchSuccess(data);
        parseSuccess(data);
    }

    @Override
    public void miscSearchFail(String msg) {
        super.miscSearchFail(msg);
        parseFail(msg);
    }

    private void parseSuccess(XBaseModel<XListModel<FriendsModel>> data){
        // Only code 1000 counts as success; any other code is handled as a failure with the
        // server's message.
        if (data.getCode()==1000){
            srlBase.setRefreshing(false);
            if(pageName.equals("main_search")){
                mAdapter.setKey(MainSearchActivity.KEY_WORD);
            }
            // Appends to what is already shown. After onRefresh the list is empty, so page 1
            // becomes the whole list, while later pages extend it.
            mAdapter.addData(data.getData().getList());
            mAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests after the last page. loadMoreComplete
            // lets the next scroll request page mCurrentPage + 1.
            if (data.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }else{
            parseFail(data.getMessage());
        }

    }
    private void parseFail(String msg){
        // Rolls back the increment from onLoadMoreRequested so a retry asks for the same page. For
        // example, a failed page 3 leaves mCurrentPage at 2, so the next load-more asks for 3
        // again; page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        ToastUtil.show("获取失败！原因：" + msg);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clearing the adapter before the request means the append in parseSuccess leaves only the
        // fresh first page.
        mAdapter.setNewData(new LinkedList<FriendsModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }

    @Override
    public void followAddSuccess(XBaseModel data) {
        super.followAddSuccess(data);
        if(data.getCode()==1000){
            // Every entry whose uid matches checkModel, the user last tapped in onIsFollowClick,
            // is marked followed with status 1.
            for(FriendsModel model:mAdapter.getData()){
                if(model.getUid()==checkModel.getUid()){
                    model.setFollowStatus(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("操作失败！原因："+data.getMessage());
        }
    }

    @Override
    public void followAddFail(String msg) {
        super.followAddFail(msg);
        ToastUtil.show("操作失败！原因："+msg);
    }

    @Override
    public void followCancelSuccess(XBaseModel data) {
        super.followCancelSuccess(data);
        if(data.getCode()==1000){
            // Uses the same uid match as followAddSuccess but sets status 0 for not followed.
            for(FriendsModel model:mAdapter.getData()){
                if(model.getUid()==checkModel.getUid()){
                    model.setFollowStatus(0);
                }
            }
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("操作失败！原因："+data.getMessage());
        }
    }

    @Override
    public void followCancelFail(String msg) {
        super.followCancelFail(msg);
        ToastUtil.show("操作失败！原因："+msg);
    }

    /**
     * Set by onIsFollowClick and read by the follow result callbacks; it is null until the first
     * follow tap.
     */
    private FriendsModel checkModel;

    @Override
    public void onItemClick(FriendsModel model) {
        Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
        // The profile screen receives the user's uid under the key uid.
        intent.putExtra("uid",model.getUid());
        startActivity(intent);
    }

    @Override
    public void onIsFollowClick(final FriendsModel model) {
        checkModel = model;
        // Statuses 1 and 3 count as already followed and need confirmation before cancelling. Any
        // other status sends a follow request at once, without a dialog.
        if(model.getFollowStatus()==1||model.getFollowStatus()==3){
            showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    // Only button index 0 confirms; the other buttons make no request.
                    if (which == 0) {
                        mvpPresenter.followCancel(model.getUid());
                    }
                }
            });
        }else{
            mvpPresenter.followAdd(model.getUid());
        }
    }
}
