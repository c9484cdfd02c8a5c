/*
 * Shows one parent comment on a goods item together with its paged list of child replies, and lets
 * the user reply, follow or unfollow authors, and delete or report a comment. The parent comment
 * and goods item arrive as JSON intent extras; onCreate parses them, initUI fills the header, and
 * initCourse sets up the list and triggers the first onRefresh. Requests go through mvpPresenter,
 * and their results come back in the matching Success and Fail callbacks. mCurrentPage is advanced
 * before a load-more request and rolled back when it fails. checkReplyModel and checkLandlord
 * record which comment a follow, delete or report action targets, so the result callbacks can
 * update the right row or close the screen.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.adapter.WareAndNoteCommentAdapter;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.course.GoodsReplyChildModel;
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.ViewUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 子评论页
 */
public class CommentChildActivity extends CourseMvpActivity implements WareAndNoteCommentAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These view fields are filled by the binder when ButterKnife.bind runs in onCreate; they must
     * not be used before that call.
     */
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_is_follow)
    XTextView xtvIsFollow;
    @Bind(R.id.xtv_layer)
    XTextView xtvLayer;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;
    @Bind(R.id.ll_father_msg)
    LinearLayout llFatherMsg;
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.xtv_msg_count)
    XTextView xtvMsgCount;
    @Bind(R.id.xet_reply)
    XEditText xetReply;
    @Bind(R.id.comment_btn)
    XTextView commentBtn;
    @Bind(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @Bind(R.id.ll_root)
    RelativeLayout llRoot;

    /**
     * This is only the adapter's starting list; onRefresh hands the adapter a new list, so rows
     * should be read through commentAdapter.getData().
     */
    private List<WareOrNoteReplyModel> mCommentLists;
    private WareAndNoteCommentAdapter commentAdapter;
    /**
     * Page numbers are 1-based; onRefresh resets this to 1 and onLoadMoreRequested raises it
     * before each request.
     */
    private int mCurrentPage = 1;
    /**
     * The parent comment shown in the header; its gcid is the parent id for loading and posting
     * replies.
     */
    private WareOrNoteReplyModel commentModel;
    private GoodsModel goodsModel;
    private Dialog bottomDialog;
    /**
     * The comment targeted by the last more-menu or follow action; it is null until one of those
     * runs, and the dialog and result callbacks read it.
     */
    private WareOrNoteReplyModel checkReplyModel;
    /**
     * True when the more menu was opened on the parent comment, so a successful delete closes the
     * screen instead of removing a row.
     */
    private boolean checkLandlord = false;//是否是楼主
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_chid);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String commentJson = getIntent().getStringExtra("comment");
        // goodsModel is parsed without a null check, and initUI reads isBuy from it.
        goodsModel = new Gson().fromJson(getIntent().getStringExtra("mediaModel"),GoodsModel.class);
        // A missing or empty comment extra shows a toast and finishes; the return keeps initUI
        // from running with a null commentModel.
        if (commentJson != null && !"".equals(commentJson)) {
            commentModel = new Gson().fromJson(commentJson, WareOrNoteReplyModel.class);
        } else {
            ToastUtil.show("评论详情获取失败");
            finish();
            return;
        }

        initUI();

    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("回复详情");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Watches the root layout so the reply bar can be scrolled above the soft keyboard.
        addLayoutListener(llRoot, bottomMenu);

        // The bottom dialog must exist before any more-menu click, because moreClick looks up its
        // views.
        initDialog();

        // The reply bar is shown only when the goods item reports isBuy.
        bottomMenu.setVisibility(goodsModel.isBuy() ? View.VISIBLE : View.GONE);

        GlideUtils.setPicIntoViewCircularStroke(ivHead, commentModel.getUser().getAvatarFilename());
        xtvTime.setText(DateTimeUtils.getTimeRange(commentModel.getCreatedAt()));
        xtvName.setText(commentModel.getUser().getNickName());
        xtvContent.setText(commentModel.getText());

        // The initial count comes from the pagination embedded in the parent comment; parseSuccess
        // overwrites it with the total from each fresh load.
        xtvMsgCount.setText("相关回复共" + commentModel.getChildModel().getPagination().getTotal()+"条");
        if (commentModel.getUid() == (UserModel.fromPrefJson().getUid())) {
            xtvIsFollow.setVisibility(View.GONE);
        } else {
            xtvIsFollow.setVisibility(View.VISIBLE);
        }
        // Hides the follow label whatever the ownership check above chose; its text is still set
        // below and updated by the follow callbacks.
        xtvIsFollow.setVisibility(View.GONE);
        // Status 1 shows the followed text, statuses 2 and 0 show the follow prompt in blue, and
        // any other value shows the mutual-follow text.
        if (commentModel.getUser().getFollowStatus() == 1) {
            xtvIsFollow.setText("已关注");
            xtvIsFollow.setTextColor(getResources().getColor(R.color.colorSubtitle));
        } else if (commentModel.getUser().getFollowStatus() == 2 || commentModel.getUser().getFollowStatus() == 0) {
            xtvIsFollow.setText("关注");
            xtvIsFollow.setTextColor(getResources().getColor(R.color.text_blue1));
        } else {
            xtvIsFollow.setText("互相关注");
            xtvIsFollow.setTextColor(getResources().getColor(R.color.colorSubtitle));
        }

        initCourse();
    }

    /**
     * 初始化评论列表
     */
    private void initCourse() {
        mCommentLists = new LinkedList<>();
        // The activity passes itself as the adapter's CallBack, so row taps arrive in
        // onHeadImgClick, onMoreClick, onFollwClick and the other callbacks.
        commentAdapter = new WareAndNoteCommentAdapter(mCommentLists, this, this, false);
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commentAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is tied to rcvBase: scrolling to the end calls onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, rcvBase);
        View empty = LayoutInflater.from(this).inflate(R.layout.base_empty_data, null);
        commentAdapter.setEmptyView(empty);
        // A one-column grid, which lays rows out as a vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(commentAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is not shown for the first load; onRefresh is called directly to fetch page
        // 1.
        srlBase.setRefreshing(false);
        onRefresh();
    }


    /**
     * 底部dialog初始化
     */
    private void initDialog() {
        // One dialog is built once and reused; moreClick only toggles its delete and report rows
        // before showing it.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_comment_more, null);
        bottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Stretches the dialog content to the full screen width, and the bottom gravity anchors it
        // to the screen edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //初始化事件
        initDialogEvent(inflate);
    }

    /**
     * 初始化dialog事件
     *
     * @param inflate
     */
    private void initDialogEvent(View inflate) {
        XTextView reportTv = (XTextView) inflate.findViewById(R.id.xtv_report);
        XTextView delTv = (XTextView) inflate.findViewById(R.id.xtv_del);
        XTextView canlcelTv = (XTextView) inflate.findViewById(R.id.xtv_cancel);

        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action closes the dialog first, so the dialog is gone even when the login
                // check fails.
                bottomDialog.dismiss();
                if (LoginUtil.checkLogin(CommentChildActivity.this)) {
                    // Reporting starts by fetching the service account; the confirmation dialog
                    // and chat come later in serviceAccountSuccess.
                    mvpPresenter.serviceAccount();
                }
            }
        });
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (LoginUtil.checkLogin(CommentChildActivity.this)) {
                    // Deletes the comment moreClick stored before showing the dialog, which is
                    // either a child row or the parent.
                    mvpPresenter.goodscommentDelete(checkReplyModel.getGcid());
                }
            }
        });
        canlcelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Records whether the keyboard-open scroll is in effect, so the root scrolls only when the
     * keyboard opens or closes, not on every layout pass.
     */
    boolean mIsShowKeyboard = false;

    /**
     * 关键盘弹起监听
     *
     * @param main
     * @param scroll
     */
    private void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                // The hidden height is the root height minus the bottom of the visible frame. For
                // example, with a root height of 1920 and rect.bottom at 1100, 820 is hidden,
                // which is over 200, so the keyboard is treated as open.
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;

                if (mainInvisibleHeight > 200) {
                    if (!mIsShowKeyboard) {
                        int[] location = new int[2];
                        scroll.getLocationInWindow(location);
                        // Scrolls by how far the bar's bottom sits below the visible area. For
                        // example, a bar at y 1750 with height 120 ends at 1870, and 1870 − 1100
                        // scrolls the root up 770.
                        int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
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

    /**
     * 加载评论
     */
    private void loadComments() {
        // Requests page mCurrentPage of the replies under the parent comment's gcid for this goods
        // key.
        mvpPresenter.goodsComments(goodsModel.getGoodskey(), commentModel.getGcid(), 2, mCurrentPage);
    }


    @Override
    public void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> commentsListModelXBaseModel) {
        super.goodsCommentsSuccess(commentsListModelXBaseModel);
        ViewUtils.hideKeyboard(this, llRoot);
        parseSuccess(commentsListModelXBaseModel);
    }

    @Override
    public void goodsCommentsFail(String msg) {
        super.goodsCommentsFail(msg);
        ViewUtils.hideKeyboard(this, llRoot);
        parseFail(msg);
    }

    private void parseSuccess(XBaseModel<GoodsReplyChildModel> commentsListModelXBaseModel) {
        // Only code 1000 takes the success path; any other code goes to parseFail with the server
        // message.
        if (commentsListModelXBaseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            xtvMsgCount.setText("相关回复共" + commentsListModelXBaseModel.getData().getPagination().getTotal()+"条");
            // addData appends. onRefresh empties the list first, so page 1 replaces the rows and
            // later pages extend them.
            commentAdapter.addData(commentsListModelXBaseModel.getData().getList());
            commentAdapter.notifyDataSetChanged();
            // On the last page loadMoreEnd stops further load-more calls; otherwise
            // loadMoreComplete lets the next scroll request another page.
            if (commentsListModelXBaseModel.getData().getPagination().isLastPage()) {
                //这里显示没有更多数据
                commentAdapter.loadMoreEnd();
            } else {
                commentAdapter.loadMoreComplete();
            }
        } else {
            parseFail(commentsListModelXBaseModel.getMessage());
        }
    }

    private void parseFail(String msg) {
        ToastUtil.show("获取失败！原因：" + msg);
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page; for
        // example, a failed page 3 sets this back to 2 and the next load-more asks for 3 again.
        // Page 1 never drops below 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        commentAdapter.notifyDataSetChanged();

        //这里显示加载出错
        commentAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        ViewUtils.hideKeyboard(this, llRoot);
        // The page is reset and the rows cleared before the request, so parseSuccess appends page
        // 1 to an empty list.
        mCurrentPage = 1;
        commentAdapter.setNewData(new LinkedList<WareOrNoteReplyModel>());
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request and lowered again in parseFail if the request
        // fails.
        mCurrentPage++;
        loadComments();
    }

    @Override
    public void onItemClick(WareOrNoteReplyModel model) {

    }

    @Override
    public void onMsgAllClick(WareOrNoteReplyModel model) {

    }

    @Override
    public void onHeadImgClick(WareOrNoteReplyModel model) {
        headImgClick(model.getUid());
    }

    private void headImgClick(int uid) {
        Intent intent = new Intent(this, PersonalInformation2Activity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(WareOrNoteReplyModel model) {
        // Opened from a child row, so deleting it removes that row instead of closing the screen.
        checkLandlord = false;
        moreClick(model);
    }

    private void moreClick(WareOrNoteReplyModel model) {
        checkReplyModel = model;
        UserModel userModel = UserModel.fromPrefJson();
        // Delete is offered when the current user owns the goods item or wrote the comment.
        if (goodsModel.getUid() == userModel.getUid() || checkReplyModel.getUid() == userModel.getUid()) {

            bottomDialog.findViewById(R.id.xtv_del).setVisibility(View.VISIBLE);
        } else {
            bottomDialog.findViewById(R.id.xtv_del).setVisibility(View.GONE);
        }
        // Report is hidden on the user's own comments and shown on everyone else's.
        if (checkReplyModel.getUid() == userModel.getUid()) {
            bottomDialog.findViewById(R.id.xtv_report).setVisibility(View.GONE);
        } else {
            bottomDialog.findViewById(R.id.xtv_report).setVisibility(View.VISIBLE);
        }
        bottomDialog.show();
    }


    @Override
    public void onFollwClick(WareOrNoteReplyModel model) {
        if (LoginUtil.checkLogin(this)) {
            followClick(model);
        }
    }

    private void followClick(final WareOrNoteReplyModel model) {
        checkReplyModel = model;
        // Statuses 1 and 3 ask for confirmation and then cancel the follow; every other status
        // follows at once.
        if (model.getUser().getFollowStatus() != 1 && model.getUser().getFollowStatus() != 3) {
            mvpPresenter.followAdd(model.getUid());
        } else {
            showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                    // Only button index 0 goes on to cancel the follow; any other button leaves
                    // the status unchanged.
                    if (whichBtn == 0) {
                        mvpPresenter.followCancel(model.getUid());
                    }
                }
            });
        }
    }

    @Override
    public void followAddSuccess(XBaseModel model) {
        super.followAddSuccess(model);
        // Any code other than 1000 is shown as a follow failure with the server message.
        if (model.getCode() == 1000) {
            //找出当前父评论uid是不是关注者的uid
            if (commentModel.getUid() == checkReplyModel.getUid()) {
                commentModel.getUser().setFollowStatus(1);
                xtvIsFollow.setText("已关注");
                xtvIsFollow.setTextColor(getResources().getColor(R.color.colorSubtitle));
            }
            List<WareOrNoteReplyModel> items = commentAdapter.getData();
            // One author can have several rows, so every row with the matching uid is set to
            // status 1, not just the tapped one.
            for (WareOrNoteReplyModel item : items) {
                if (item.getUid() == checkReplyModel.getUid()) {
                    item.getUser().setFollowStatus(1);
                }
            }
            commentAdapter.notifyDataSetChanged();
        } else
            ToastUtil.show("关注失败！原因：" + model.getMessage());
    }

    @Override
    public void followAddFail(String msg) {
        super.followAddFail(msg);
        ToastUtil.show("关注失败！原因：" + msg);
    }

    @Override
    public void followCancelSuccess(XBaseModel model) {
        super.followCancelSuccess(model);
        if (model.getCode() == 1000) {
            //找出当前父评论uid是不是关注者的uid
            if (commentModel.getUid() == checkReplyModel.getUid()) {
                // The header and every row by the matching uid are set to status 0, the state the
                // header shows as the follow prompt.
                commentModel.getUser().setFollowStatus(0);
                xtvIsFollow.setText("关注");
                xtvIsFollow.setTextColor(getResources().getColor(R.color.text_blue1));
            }
            List<WareOrNoteReplyModel> items = commentAdapter.getData();
            for (WareOrNoteReplyModel item : items) {
                if (item.getUid() == checkReplyModel.getUid()) {
                    item.getUser().setFollowStatus(0);
                }
            }
            commentAdapter.notifyDataSetChanged();
        } else
            ToastUtil.show("取消关注失败！原因：" + model.getMessage());
    }

    @Override
    public void followCancelFail(String msg) {
        super.followCancelFail(msg);
        ToastUtil.show("取消关注失败！原因：" + msg);
    }

    @Override
    public void goodsCommentSuccess(XBaseModel model) {
        super.goodsCommentSuccess(model);
        ViewUtils.hideKeyboard(this, llRoot);
        // A successful reply reloads from page 1 so the new reply appears, then clears the input;
        // on a failure code the typed text is kept.
        if (model.getCode() == 1000) {
            onRefresh();
            xetReply.setText("");
        } else
            ToastUtil.show("评论发送失败！原因：" + model.getMessage());
    }

    @Override
    public void goodsCommentFail(String msg) {
        super.goodsCommentFail(msg);
        ViewUtils.hideKeyboard(this, llRoot);
        ToastUtil.show("评论失败！原因：" + msg);
    }

    @Override
    public void goodscommentDeleteSuccess(XBaseModel model) {
        super.goodscommentDeleteSuccess(model);
        if (model.getCode() == 1000) {
            //是否是楼主
            if (checkLandlord) {//是楼主模式

                finish();
            } else {//子评论模式

                List<WareOrNoteReplyModel> items = commentAdapter.getData();
                Iterator<WareOrNoteReplyModel> iterator = items.iterator();
                while (iterator.hasNext()) {
                    // The comparison is by reference, so only the object handed to onMoreClick
                    // matches; break removes at most one row.
                    if (iterator.next() == checkReplyModel) {
                        iterator.remove();
                        break;
                    }
                }
                commentAdapter.notifyDataSetChanged();
                // The count is recovered by stripping the label's fixed text; for example,
                // "相关回复共12条" gives 12, which is lowered to 11 and written back.
                int msgCount=Integer.valueOf(xtvMsgCount.getText().toString().replace("相关回复共", "").replace("条", ""));
                --msgCount;
                xtvMsgCount.setText("相关回复共" +msgCount+"条");
            }
        } else
            ToastUtil.show("删除评论失败！原因：" + model.getMessage());
    }

    @Override
    public void goodscommentDeleteFail(String msg) {
        super.goodscommentDeleteFail(msg);
        ToastUtil.show("删除评论失败！原因：" + msg);
    }

    @Override
    public void serviceAccountSuccess(final XBaseModel<IMAccountModel> model) {
        super.serviceAccountSuccess(model);
        if (model.getCode() == 1000) {
            // After confirmation, opens a one-to-one chat with the returned IM account, passing
            // the goods title followed by a colon and a newline.
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                    // Only button index 0 opens the report chat.
                    if (whichBtn == 0) {
                        //举报操作
                        ChatActivity.navToChat(CommentChildActivity.this, model.getData().getImAccount() + "", TIMConversationType.C2C, goodsModel.getTitle() + ":\n", false);
                    }
                }
            });
        } else
            ToastUtil.show("系统管理员信息获取失败！原因：" + model.getMessage());
    }

    @Override
    public void serviceAccountFail(String msg) {
        super.serviceAccountFail(msg);
        ToastUtil.show("系统管理员信息获取失败！原因：" + msg);
    }

    /**
     * Tapping the header's more icon sets checkLandlord to true, so a delete from that menu closes
     * the screen.
     */
    @OnClick({R.id.iv_head, R.id.iv_more, R.id.xtv_is_follow, R.id.comment_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                headImgClick(commentModel.getUid());
                break;
            case R.id.iv_more:
                checkLandlord = true;
                moreClick(commentModel);
                break;
            case R.id.xtv_is_follow:
                if (LoginUtil.checkLogin(this)) {
                    followClick(commentModel);
                }
                break;
            case R.id.comment_btn:
                if (LoginUtil.checkLogin(this)) {
                    // Only a fully empty input is refused; text made only of whitespace is still
                    // sent.
                    if (!"".equals(xetReply.getText().toString())) {
                        mvpPresenter.goodsComment(goodsModel.getGoodskey(), commentModel.getGcid(), xetReply.getText().toString());
                    } else {
                        ToastUtil.show("评论内容不能为空");
                    }
                }
                break;
        }
    }


    /**
     * Any non-null LoginEvent makes the presenter call refreshService, so data tied to the login
     * can be reloaded.
     */
    @Subscribe
    public void getEventBus(LoginEvent loginEvent) {
        if (loginEvent != null) {
            mvpPresenter.refreshService();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; that registration happens before the early finish,
        // so the finish path is unregistered here too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
