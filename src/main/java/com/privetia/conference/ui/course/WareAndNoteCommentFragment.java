/*
 * Shows the paged comment list for one goods item, whose key comes from the fragment arguments,
 * and lets the user post, delete, report and follow from it. UI events call mvpPresenter methods,
 * and the presenter's results come back through the matching Success and Fail callbacks, which
 * update mAdapter and the view state. The fields shared across these calls decide how results are
 * handled: checkModel is the comment last acted on, reloadFlag picks between a paged list load and
 * a single-comment refresh, mCurrentPage tracks paging, and listLoading marks a pending list load.
 * onCreateView binds the views and registers for EventBus, initUI then needs those bound views,
 * and onResume refreshes the checked comment.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.WareAndNoteCommentAdapter;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.course.GoodsReplyChildModel;
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.ViewUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as pull-to-refresh listener, adapter row callback and load-more listener for its own
 * list.
 */
public class WareAndNoteCommentFragment extends CourseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, WareAndNoteCommentAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.xet_reply)
    XEditText xetReply;
    @Bind(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;


    //列表适配器
    private WareAndNoteCommentAdapter mAdapter;
    private Dialog bottomDialog;//更多操作对话框
    /**
     * Set by the more menu, follow and child-comment actions, then read by delete, by the follow
     * results and by the resume refresh. It is cleared after a single-comment refresh finishes or
     * fails.
     */
    private WareOrNoteReplyModel checkModel;
    /**
     * Stays null until a goods detail result carries data; the more menu, the child-comment screen
     * and reporting check it first.
     */
    private GoodsModel goodsModel;
    private String goodskey;
    /**
     * True routes goodsComments results to the paged list. Only onResume sets it false, so that
     * its single-comment result is merged in place.
     */
    private boolean reloadFlag=true;
    /**
     * Stays true until the first goods detail result or failure arrives, which keeps onResume from
     * refreshing a comment before any detail is loaded.
     */
    private boolean fristFlag = true;
    /**
     * True from loadComments until a paged result returns. onResume checks it so that it does not
     * flip reloadFlag while a list page is still pending.
     */
    private boolean listLoading = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ware_note_reply, container, false);
        ButterKnife.bind(this, view);
        // The check is needed because onCreateView can run again on the same instance while it is
        // still registered, since unregistering waits for onDestroy, and EventBus throws on a
        // second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

    }

    public void initUI(){
        // Every detail and comment request is keyed by this "goodskey" argument.
        goodskey= getArguments().getString("goodskey");
        mvpPresenter.goodsDetail(goodskey);
        initDialog();
        // Scrolls the root layout so the reply bar stays above the soft keyboard.
        addLayoutListener(llRoot, bottomMenu);

        //下拉刷新
        srlBase.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        //列表初始化
        mAdapter = new WareAndNoteCommentAdapter(new LinkedList<WareOrNoteReplyModel>(),this,getActivity(),true);
        mAdapter.openLoadAnimation(1);
        // Load more fires when rcvBase scrolls to the end of the adapter's rows.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data,null));
        // A one-column grid behaves as a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(),1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        // Calling onRefresh directly does not show the spinner, so it is turned on by hand first.
        srlBase.setRefreshing(true);
        onRefresh();//加载数据
    }


    //课件详情
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> rlt) {
        super.goodsDetailSuccess(rlt);
        // Cleared on every outcome so that later resumes may refresh the checked comment.
        fristFlag = false;
        if (rlt.getCode() == 1000) {
            goodsModel = rlt.getData();
            if (goodsModel == null) {
                ToastUtil.show("课件信息错误！");
                // A success code with no data closes the host activity.
                getActivity().finish();
            }else{
                // The reply bar appears only when the detail reports isBuy.
                bottomMenu.setVisibility(goodsModel.isBuy()?View.VISIBLE:View.GONE);
            }
        }else{
            ToastUtil.show("课件信息错误！");
        }
    }

    @Override
    public void goodsDetailFail(String rlt) {
        super.goodsDetailFail(rlt);
        fristFlag = false;
        ToastUtil.show("课件信息错误！");
    }

    //初始化对话框
    private void initDialog() {
        // 自定义dialog
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        // The params are read only after setContentView has attached the view. The width is then
        // widened to the full screen width in pixels.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment_more, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //绑定事件
        initDialogEvent(contentView);
    }

    private void initDialogEvent(View contentView) {


        // Reporting needs the service account first; the confirmation and chat follow in
        // serviceAccountSuccess.
        XTextView xtv_report = (XTextView) contentView.findViewById(R.id.xtv_report);
        xtv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (LoginUtil.checkLogin(getActivity())) {
                    mvpPresenter.serviceAccount();
                }
            }
        });

        // Deletes the comment stored in checkModel by moreClick; the list is updated in
        // goodscommentDeleteSuccess.
        XTextView xtv_del = (XTextView) contentView.findViewById(R.id.xtv_del);
        xtv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (LoginUtil.checkLogin(getActivity())) {
                    mvpPresenter.goodscommentDelete(checkModel.getGcid());
                }
            }
        });

        XTextView xtv_cancel = (XTextView) contentView.findViewById(R.id.xtv_cancel);
        xtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    //键盘监听
    boolean mIsShowKeyboard = false;
    private void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        // Example: a 1920-pixel root with a visible frame ending at 1100 hides 820
                        // pixels, which exceeds 200 and is treated as the keyboard being shown.
                        int mainInvisibleHeight = main.getRootView().getHeight()
                                - rect.bottom;
                        if (mainInvisibleHeight > 200) {
                            if (!mIsShowKeyboard) {
                                int location[] = new int[2];
                                scroll.getLocationInWindow(location);
                                // Example: a menu at y 1800 that is 120 tall ends at 1920; 1920 -
                                // 1100 = 820, so the root scrolls up 820 pixels to bring the menu
                                // bottom to the visible edge.
                                int srollHeight = (location[1] + scroll.getHeight())
                                        - rect.bottom;
                                main.scrollTo(0, srollHeight);
                                mIsShowKeyboard = true;
                            }
                        } else {
                            if (mIsShowKeyboard) {
                                main.scrollTo(0, 0);
                                mIsShowKeyboard = false;
                            }

                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the EventBus registration stays until onDestroy.
        ButterKnife.unbind(this);
    }



    //变量
    private int mCurrentPage = 1;

    //下拉刷新
    @Override
    public void onRefresh() {
        reloadFlag = true;
        ViewUtils.hideKeyboard(getContext(),llRoot);
        mCurrentPage = 1;
        // The list is emptied first because paged results are appended with addData, so page 1
        // then replaces the old rows.
        mAdapter.setNewData(new LinkedList<WareOrNoteReplyModel>());
        loadComments();
    }


    @Override
    public void onLoadMoreRequested() {
        reloadFlag = true;
        // The page is raised before the request; both failure paths lower it again.
        mCurrentPage++;
        loadComments();

    }


    @Override
    public void onItemClick(WareOrNoteReplyModel item) {
    }

    @Override
    public void onHeadImgClick(WareOrNoteReplyModel item) {
        Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
        intent.putExtra("uid",item.getUid());
        startActivity(intent);
    }

    @Override
    public void onMoreClick(WareOrNoteReplyModel item) {
        moreClick(item);
    }

    private void moreClick(WareOrNoteReplyModel item){
        checkModel = item;

        UserModel userModel = UserModel.fromPrefJson();
        if(goodsModel!=null){
            // Delete shows for the owner of the goods or the author of the comment. When
            // goodsModel has not loaded, the item keeps the visibility the previous call gave it.
            if(goodsModel.getUid() == userModel.getUid() || checkModel.getUid() == userModel.getUid()) {//展示删除
                bottomDialog.findViewById(R.id.xtv_del).setVisibility(View.VISIBLE);
            }else{
                bottomDialog.findViewById(R.id.xtv_del).setVisibility(View.GONE);
            }
        }


        // Users cannot report their own comment.
        if(checkModel.getUid() == userModel.getUid()){
            bottomDialog.findViewById(R.id.xtv_report).setVisibility(View.GONE);
        }else{
            bottomDialog.findViewById(R.id.xtv_report).setVisibility(View.VISIBLE);
        }

        bottomDialog.show();
    }


    @Override
    public void onFollwClick(final WareOrNoteReplyModel item) {
        if(LoginUtil.checkLogin(getActivity())){
            checkModel = item;
            // Follow statuses 1 and 3 take the unfollow path, which needs confirmation; any other
            // status follows at once. Only button index 0 proceeds.
            if ((item.getUser().getFollowStatus() == 1 || item.getUser().getFollowStatus() == 3)) {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            mvpPresenter.followCancel(item.getUid());
                        }
                    }
                });

            } else {
                mvpPresenter.followAdd(item.getUid());
            }
        }
    }

    @Override
    public void onMsgAllClick(WareOrNoteReplyModel item) {
        if(goodsModel!=null) {
            // Setting checkModel makes onResume refresh this comment's thread when the child
            // screen closes.
            checkModel = item;
            Intent intent = new Intent(getActivity(), CommentChildActivity.class);
            intent.putExtra("comment",item.toString());
            intent.putExtra("mediaModel", goodsModel.toString());
            startActivity(intent);
        }
    }




    //关注完成
    @Override
    public void followAddSuccess(XBaseModel result) {
        super.followAddSuccess(result);
        if (result.getCode() == 1000) {
            List<WareOrNoteReplyModel> models = mAdapter.getData();
            for (WareOrNoteReplyModel wareOrNoteReplyModel : models) {
                // Following is per user, so every row by the same author gets status 1, not only
                // the tapped one.
                if(wareOrNoteReplyModel.getUid() == checkModel.getUid()){
                    wareOrNoteReplyModel.getUser().setFollowStatus(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("关注失败！原因："+result.getMessage());
        }
    }

    @Override
    public void followAddFail(String rlt) {
        super.followAddFail(rlt);
        ToastUtil.show("关注失败！原因："+rlt);
    }


    @Override
    public void followCancelSuccess(XBaseModel result) {
        super.followCancelSuccess(result);
        if (result.getCode() == 1000) {
            List<WareOrNoteReplyModel> models = mAdapter.getData();
            for (WareOrNoteReplyModel wareOrNoteReplyModel : models) {
                if(wareOrNoteReplyModel.getUid() == checkModel.getUid()){
                    // Sets status 0 on every row by the same author.
                    wareOrNoteReplyModel.getUser().setFollowStatus(0);
                }
            }
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("取消关注失败！原因："+result.getMessage());
        }
    }

    @Override
    public void followCancelFail(String rlt) {
        super.followCancelFail(rlt);
        ToastUtil.show("取消关注失败！原因："+rlt);
    }



    //---------------------------评论------------------------------
    @Override
    public void commentsSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> rlt) {
        super.commentsSuccess(rlt);
        if(rlt.getCode() == 1000){
           srlBase.setRefreshing(false);
           // Replaces the whole list with the returned rows, unlike the paged path, which appends.
           mAdapter.setNewData(rlt.getData().getList());
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("评论获取失败！原因："+rlt.getMessage());
        }
    }

    @Override
    public void commentsFail(String rlt) {
        super.commentsFail(rlt);
        ToastUtil.show("评论获取失败！原因："+rlt);
    }

    //评论列表
    @Override
    public void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> rlt) {
        super.goodsCommentsSuccess(rlt);
        // Only a paged load clears the pending-load marker; a single-comment result leaves it as
        // it is.
        if (reloadFlag) listLoading = false;
        if(rlt.getCode() == 1000){
            if(reloadFlag){
                srlBase.setRefreshing(false);
                // Appends the page. After onRefresh the list was emptied, so page 1 becomes the
                // whole list.
                mAdapter.addData(rlt.getData().getList());
                mAdapter.notifyDataSetChanged();
                // loadMoreEnd stops further load-more requests once the last page arrives.
                if (rlt.getData().getPagination().isLastPage()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }else{
                // Single-comment path: the result carries the target comment and its reply list,
                // which are merged into the rows already shown.
                WareOrNoteReplyModel targetCmt = rlt.getData().getTargetCmt();

                List<WareOrNoteReplyModel> models = mAdapter.getData();
                if(targetCmt!=null) {
                    // For each row, the author's follow status is taken from targetCmt when the
                    // row matches checkModel's uid, then from the first reply by the same uid. The
                    // row with targetCmt's gcid gets at most three replies (5 returned keeps the
                    // first 3) plus the pagination.
                    for (WareOrNoteReplyModel wareOrNoteReplyModel : models) {
                        if (wareOrNoteReplyModel.getUid() == checkModel.getUid()) {
                            wareOrNoteReplyModel.getUser().setFollowStatus(targetCmt.getUser().getFollowStatus());
                        }
                        for (int i = 0; i < rlt.getData().getList().size(); i++) {
                            if(rlt.getData().getList().get(i).getUid() == wareOrNoteReplyModel.getUid()){
                                wareOrNoteReplyModel.getUser().setFollowStatus(rlt.getData().getList().get(i).getUser().getFollowStatus());
                                break;
                            }
                        }
                        if (targetCmt.getGcid() == wareOrNoteReplyModel.getGcid()) {
                            wareOrNoteReplyModel.getChildModel().setList(rlt.getData().getList().size()>3 ? rlt.getData().getList().subList(0,3):rlt.getData().getList());
                            wareOrNoteReplyModel.getChildModel().setPagination(rlt.getData().getPagination());
                        }
                    }
                }else{
                    // With no target comment returned, the checked row is dropped from the list.
                    models.remove(checkModel);
                }






                mAdapter.notifyDataSetChanged();

                // Cleared so the next resume does not refresh again unless another comment is
                // picked.
                checkModel = null;
            }

        }else{
            if (reloadFlag){
                ToastUtil.show("评论获取失败！原因："+rlt.getMessage());
                // Undoes the page increment so the next load more retries the same page; page 1
                // never goes lower.
                if (mCurrentPage > 1) mCurrentPage--;
                srlBase.setRefreshing(false);
                mAdapter.loadMoreFail();}
            else{
                checkModel = null;
            }

        }
    }

    @Override
    public void goodsCommentsFail(String rlt) {
        super.goodsCommentsFail(rlt);
        if(reloadFlag){
            listLoading = false;
            // The same page rollback applies when the request itself fails.
            if (mCurrentPage > 1) mCurrentPage--;
            ToastUtil.show("获取失败！原因："+rlt);
            srlBase.setRefreshing(false);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreFail();
        }else{
            checkModel = null;
        }

    }


    //评论完成
    @Override
    public void commentSuccess(XBaseModel result) {
        super.commentSuccess(result);
        ViewUtils.hideKeyboard(getContext(),llRoot);
        if (result.getCode() == 1000) {
            // A successful post refetches the whole list, and commentsSuccess replaces the rows
            // with it.
            mvpPresenter.comments(goodsModel.getGoodskey());
            xetReply.setText("");
        }else{
            ToastUtil.show("评论发送失败！原因："+result.getMessage());
        }
    }

    @Override
    public void commentFail(String rlt) {
        super.commentFail(rlt);
        ViewUtils.hideKeyboard(getContext(),llRoot);
        ToastUtil.show("评论失败！原因："+rlt);
    }

    //请求评论
    private void loadComments(){
        listLoading = true;
        // Requests page mCurrentPage with 0 as the second argument, whereas onResume passes a
        // comment's gcid there to fetch that comment's thread.
        mvpPresenter.goodsComments(goodskey,0,2,mCurrentPage);
    }

    //单项评论完成
    @Override
    public void goodsCommentSuccess(XBaseModel result) {
        super.goodsCommentSuccess(result);
        ViewUtils.hideKeyboard(getContext(),llRoot);
        if (result.getCode() == 1000) {
            // A successful post reloads from page 1 through onRefresh.
            onRefresh();
            xetReply.setText("");
        }else{
            ToastUtil.show("评论发送失败！原因："+result.getMessage());
        }
    }

    @Override
    public void goodsCommentFail(String rlt) {
        super.goodsCommentFail(rlt);
        ViewUtils.hideKeyboard(getContext(),llRoot);
        ToastUtil.show("评论失败！原因："+rlt);
    }

    //删除评论
    @Override
    public void goodscommentDeleteSuccess(XBaseModel result) {
        super.goodscommentDeleteSuccess(result);
        if (result.getCode() == 1000) {
            List<WareOrNoteReplyModel> wareOrNoteReplyModels = mAdapter.getData();
            for (WareOrNoteReplyModel wareOrNoteReplyModel : wareOrNoteReplyModels) {
                if(wareOrNoteReplyModel.getGcid() == checkModel.getGcid()){
                    // The break is required because removing during a for-each would make the next
                    // iteration throw ConcurrentModificationException; only the first row with a
                    // matching gcid is removed.
                    wareOrNoteReplyModels.remove(wareOrNoteReplyModel);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }else{
            ToastUtil.show("删除评论失败！原因："+result.getMessage());
        }
    }

    @Override
    public void goodscommentDeleteFail(String rlt) {
        super.goodscommentDeleteFail(rlt);
        ToastUtil.show("删除评论失败！原因："+rlt);
    }

    //系统管理员信息
    @Override
    public void serviceAccountSuccess(final XBaseModel<IMAccountModel> rlt) {
        super.serviceAccountSuccess(rlt);
        if (rlt.getCode() == 1000) {
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    if (which == 0) {
                        if (goodsModel != null) {
                            // Opens a one-to-one chat with the service account, prefilled with the
                            // goods title and a newline.
                            String account = rlt.getData().getImAccount() + "";
                            String msg = goodsModel.getTitle() + ":" + "\n";
                            ChatActivity.navToChat(getActivity(), account, TIMConversationType.C2C,msg,false);
                        }
                    }
                }
            });

        } else {
            ToastUtil.show("系统管理员信息获取失败！原因：" + rlt.getMessage());
        }
    }

    @Override
    public void serviceAccountFail(String rlt) {
        super.serviceAccountFail(rlt);
        ToastUtil.show("系统管理员信息获取失败！原因：" + rlt);
    }


    //--------------------事件传递-----------------------------

    //用户登录成功事件，刷新客服信息
    @Subscribe
    public void getEventBus(LoginEvent loginEvent) {
        if (loginEvent!=null){
            // After a login, the service account info is refreshed so reporting uses the current
            // session.
            mvpPresenter.refreshService();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.comment_btn)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.comment_btn:
                if(LoginUtil.checkLogin(getActivity())){
                    // Only an exactly empty string is rejected; text made of spaces is sent as
                    // typed.
                    if (!"".equals(xetReply.getText().toString())) {
                        mvpPresenter.goodsComment(goodskey,0,xetReply.getText().toString());
                    }else{
                        ToastUtil.show("评论内容不能为空");
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until the first detail result. The partial refresh needs a checked comment and
        // no pending list load, and the detail is refetched on every resume, which updates the
        // reply bar's visibility.
        if(!fristFlag){
            if(checkModel!=null && !listLoading){
                // Stays false until onRefresh or onLoadMoreRequested sets it back to true.
                reloadFlag = false;
                mvpPresenter.goodsComments(goodskey,checkModel.getGcid(),2,1);
            }
        }
        mvpPresenter.goodsDetail(goodskey);

    }
}
