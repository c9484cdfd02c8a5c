/*
 * Searches users by nickname, shows results in a paged list with pull-to-refresh and load-more,
 * and keeps each user's past search terms in preferences. A search starts from the search button
 * or the keyboard's search action: the term moves to the end of the stored history, onRefresh
 * resets to page 1 and empties the list, and the presenter's success or failure callback then
 * appends the page or rolls mCurrentPage back. Past terms show as chips, newest first, and tapping
 * one reruns it. Follow taps go through the presenter, whose success callbacks use checkModel to
 * update matching rows.
 */
package com.privetia.conference.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetia.conference.R;
import com.privetia.conference.adapter.FriendsFansCountAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the swipe-refresh listener, the adapter's row callback and the load-more listener at
 * once; the presenter result methods below override those of CourseMvpActivity and call super
 * first.
 */
public class HotSearchActivity extends CourseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, FriendsFansCountAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.xet_search)
    XEditText xetSearch;
    @Bind(R.id.ib_clear)
    ImageButton ibClear;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.xtv_clear_all)
    XTextView xtvClearAll;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;
    FriendsFansCountAdapter mAdapter;
    List<FriendsModel> mLists;
    /**
     * One-based page requested next: onRefresh sets it to 1, load-more adds 1, and a failure takes
     * 1 back but never below 1.
     */
    private int mCurrentPage = 1;
    /**
     * Search terms oldest first with the newest last, which is why the chips are built in reverse.
     */
    List<String> history;
    /**
     * Row whose follow button was tapped last; the follow success callbacks match rows by its uid.
     */
    private FriendsModel checkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    private void initUI() {
        xetSearch.setHint("请输入用户昵称");
        // Must come before the chips are built below, because it is what loads history.
        initSearchView();
        initCourse();
        //搜索历史
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        // The history bar is only made visible here when at least one stored term exists.
        setHistoryView(history.toArray(new String[history.size()]));
        if (history.size() > 0) {
            llHistoryBar.setVisibility(View.VISIBLE);
        }
        // This watcher and the one added in initSearchView both run on every edit; this one only
        // toggles the clear button with the presence of text.
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // performClick sends the keyboard's search action down the same path as
                    // tapping the search button; returning false leaves the event unconsumed.
                    ibSearch.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the chips from scratch, walking the array backward so the newest term comes first:
     * for [a, b, c] the chips read c, b, a.
     */
    private void setHistoryView(String[] arr) {

        flowlayout.removeAllViews();
        for (int i = arr.length - 1; i >= 0; i--) {
            CheckBox main = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            main.setText(arr[i]);
            final int finalI = i;
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshCheckBox(arr[finalI]);
                }
            });
            flowlayout.addView(main);
        }
    }


    /**
     * Finds the chip whose text equals name, copies the term into the search box and fires the
     * search button, so a chip tap behaves like typing the term and searching.
     */
    private void refreshCheckBox(String name) {
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            CheckBox check = (CheckBox) flowlayout.getChildAt(i);
            if (name.equals(check.getText())) {
                xetSearch.setText(name);
                ibSearch.performClick();
            }
        }
    }


    private void initCourse() {
        mLists = new LinkedList<>();
        mAdapter = new FriendsFansCountAdapter(mLists, this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        // A grid with one span lays the rows out as a single vertical column.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(false);

    }

    private void initSearchView() {
        history = getHistory();
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the box hides the results and, if any terms are stored, shows the
                    // history bar with freshly built chips.
                    ibClear.setVisibility(View.GONE);
                    srlBase.setVisibility(View.GONE);
                    if (history.size() > 0) {
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }
                }
            }
        });
    }

    private void loadCourseCategory() {
        // Sends the current search text, a fixed 1 and mCurrentPage; the answer arrives in
        // followFansRankSuccess or followFansRankFail.
        mvpPresenter.followFansRank(xetSearch.getText().toString(), 1, mCurrentPage);
    }

    private List<String> getHistory() {
        // The key is the logged-in user's uid followed by HOT_SEARCH, so each account has its own
        // history; a missing or empty value gives a new empty list, otherwise the stored JSON
        // array of strings is parsed.
        String json = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "HOT_SEARCH", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());

    }

    private void setHistory(List<String> list) {
        // Overwrites the whole stored list under the same per-user key that getHistory reads.
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "HOT_SEARCH", new Gson().toJson(list));
    }

    @Override
    public void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> data) {
        super.followFansRankSuccess(data);
        parseSuccess(data);
    }

    @Override
    public void followFansRankFail(String msg) {
        super.followFansRankFail(msg);
        parseFail(msg);
    }

    private void parseSuccess(XBaseModel<XListModel<FriendsModel>> data) {
        // Only code 1000 counts as success; any other code is handled as a failure with the
        // server's message.
        if (data.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.setKey(xetSearch.getText().toString());
            // addData appends, so pages accumulate until onRefresh replaces the data; the
            // last-page flag then either ends load-more or re-arms it.
            mAdapter.addData(data.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (data.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

        } else {
            parseFail(data.getMessage());
        }

    }

    private void parseFail(String msg) {
        ToastUtil.show("获取失败！原因：" + msg);
        // The failed page was not loaded, so the next load-more asks for it again.
        if (mCurrentPage > 1) {
            // Example: a load-more from page 2 raises mCurrentPage to 3; if that fails it drops
            // back to 2 and the next load-more requests 3 again, while a failure on page 1 leaves
            // it at 1.
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the four views that the binder wires with click listeners, dispatching on the view
     * id.
     */
    @OnClick({R.id.ib_back, R.id.ib_clear, R.id.ib_search, R.id.xtv_clear_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_clear:
                xetSearch.setText("");
                break;
            case R.id.ib_search:
                // An empty box does nothing; otherwise the history bar is hidden, the term is
                // saved at the end of the history, the results are shown and a page-1 search
                // starts.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    // addListRemoveSame changes history in place and returns it, so the in-memory
                    // list and the saved one stay the same.
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));
                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // An empty list is saved and then read back, so history becomes a fresh empty list
                // that matches storage.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void getEventBus(LoginEvent event) {
    }


    @Override
    public void onItemClick(FriendsModel item) {
        Intent intent;
        intent = new Intent(this, PersonalInformation2Activity.class);
        intent.putExtra("uid", item.getUid());
        startActivity(intent);
    }

    @Override
    public void onIsFollowClick(final FriendsModel item) {
        //登录验证
        if (LoginUtil.checkLogin(this)) {
            // Nothing happens unless the login check passes; the row is remembered so the success
            // callbacks can find it by uid.
            checkModel = item;
            // Status 1 or 3 asks for confirmation and cancels the follow only when button 0 is
            // pressed; any other status follows at once without a dialog.
            if (item.getFollowStatus() == 1 || item.getFollowStatus() == 3) {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int buttonId) {
                        // 0 是确认按钮
                        if (buttonId == 0) {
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
    public void followAddSuccess(XBaseModel data) {
        super.followAddSuccess(data);
        if (data.getCode() == 1000) {
            // Every row with the same uid as checkModel gets status 1, then the whole list is
            // redrawn.
            for (FriendsModel item : mAdapter.getData()
                    ) {
                if (item.getUid() == checkModel.getUid()) {
                    item.setFollowStatus(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("操作失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void followAddFail(String msg) {
        super.followAddFail(msg);
        ToastUtil.show("操作失败！原因：" + msg);
    }

    @Override
    public void followCancelSuccess(XBaseModel data) {
        super.followCancelSuccess(data);

        if (data.getCode() == 1000) {
            for (FriendsModel item : mAdapter.getData()
                    ) {
                // Same uid matching as followAddSuccess, but the status becomes 0.
                if (item.getUid() == checkModel.getUid()) {
                    item.setFollowStatus(0);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("操作失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void followCancelFail(String msg) {
        super.followCancelFail(msg);
        ToastUtil.show("操作失败！原因：" + msg);
    }

    @Override
    public void onRefresh() {
        // Shared start of every fresh search (swipe, search button, onRestart): page 1, a new
        // empty list in the adapter, then the request.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<FriendsModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; parseFail lowers it again if this page fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    /**
     * 去重后把元素加到list末尾
     */
    private List<String> addListRemoveSame(String string, List<String> list) {
        // Example: adding a to [a, b] removes index 0, leaving [b], then appends, giving [b, a].
        if (list.contains(string)) {  //如果遍历的元素在list中存在
            for (int i = 0; i < list.size(); i++) {  // 遍历list，找到相同的，移除
                if (string.equals(list.get(i))) {    // 比较
                    list.remove(i);  //移除
                }
            }
        }
        list.add(string);
        // 返回结果
        return list;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the screen the presenter's refreshService runs and the current search
        // reloads from page 1, so the follow states shown are fetched again.
        mvpPresenter.refreshService();
        onRefresh();
    }
}
