/*
 * Searches users by the typed text, pages the matches into a list and lets the user grant the
 * picked user an authorization for the trade area, group key and shop key passed in the launching
 * Intent. Past search terms are saved per user as a JSON list in preferences and shown as tappable
 * chips, and a chip fills the field and clicks the search button. A search runs from the ib_search
 * click through saving the term, onRefresh and loadDate to presenter.userSearch, whose callbacks
 * feed parseSuccess or parseFail, and load-more repeats the request with the next page. Confirming
 * the dialog on a row calls publishAuthAdd, and a reply with code 1000 returns RESULT_OK and
 * closes the screen.
 */
package com.privetia.conference.ui.course;

import android.app.Activity;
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
import com.privetia.conference.adapter.CourseMemberAllAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @describe 用户搜索
 */

public class UserToAuthSearchActivity extends CourseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, CourseMemberAllAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.xet_search)
    XEditText xetSearch;
    @Bind(R.id.ib_clear)
    ImageButton ibClear;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.xtv_clear_all)
    XTextView xtvClearAll;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;
/**
 *  历史
 */
    List<String> history;

    private String shopkey;
    private String groupkey;
    private int tradeArea;

    CourseMemberAllAdapter mAdapter;
    List<CourseMemberModel> mLists;
    /**
     * The 1-based page sent with userSearch. onRefresh resets it to 1, load-more adds one and a
     * failure takes one back.
     */
    private int mCurrentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        getIntentDate();
        initUI();
    }
    private void getIntentDate() {
        Intent intent = getIntent();
        tradeArea = intent.getIntExtra("tradeArea", 0);
        groupkey = intent.getStringExtra("groupkey");
        shopkey = intent.getStringExtra("shopkey");
    }
    private void initUI() {
        xetSearch.setHint("请输入用户昵称/手机号");
        // Must come first because it loads history, which the chip setup and size check just below
        // read.
        initSearchView();
        initCourse();
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        setHistoryView(history.toArray(new String[history.size()]));
        if(history.size()>0){
            llHistoryBar.setVisibility(View.VISIBLE);
        }
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (TextUtils.isEmpty(text.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The keyboard's search action is turned into a click on ibSearch, so the key and the
        // button share one path. Returning false also lets the editor do its own default handling.
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();
                }
                return false;
            }
        });
    }

    private void setHistoryView(final  String[] arr) {

        flowlayout.removeAllViews();
        // The loop walks the array from its end, so the newest term shows first. For example,
        // history [a, b, c] gives chips c, b, a.
        for (int i = arr.length - 1; i >= 0; i--) {
            CheckBox cb = (CheckBox)View.inflate(UserToAuthSearchActivity.this, R.layout.item_flowlayout, null);
            cb.setText(arr[i]);
            // The loop index is copied into a final local so the click listener can capture it.
            // The listener reads the term from arr, the array passed in for this rebuild.
            final int finalX = i;
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckBox( arr[finalX]);

                }
            });

            flowlayout.addView(cb);
        }
    }
    //点击历史记录
    private void refreshCheckBox(String s) {
        // Each chip whose text equals s puts s into the field and clicks the search button.
        int chikdCount = flowlayout.getChildCount();
        for (int i = 0; i < chikdCount; i++) {
            CheckBox cb = (CheckBox)flowlayout.getChildAt(i);
            String checkStr = s;
            CharSequence btnStr = cb.getText();
            if (checkStr.equals(btnStr)) {
                xetSearch.setText(s);
                ibSearch.performClick();
            }
        }
    }
    private void initCourse() {
        mLists = new LinkedList<>();
        mAdapter = new CourseMemberAllAdapter(mLists, this, false, UserModel.fromPrefJson().getUid());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Binds load-more to rcvBase, so scrolling to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        View empty = LayoutInflater.from(this).inflate(R.layout.base_empty_data, null);
        mAdapter.setEmptyView(empty);

        // A span count of 1 makes the grid a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(false);
    }

    private void initSearchView() {
        //获取所有历史
        history = getHistory();

        // Pads the top of the toolbar by the status bar height.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Emptying the field hides the result list and, if any history exists, shows the
                // history bar again with chips rebuilt from the current list, including terms
                // added during this visit.
                if (!TextUtils.isEmpty(text.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
                    ibClear.setVisibility(View.GONE);
                    srlBase.setVisibility(View.GONE);
                    if(history.size()>0){
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }
                }
            }
        });
    }

    private void loadDate() {
        // Asks for the field's current text, 20 items per page, on page mCurrentPage.
        mvpPresenter.userSearch(xetSearch.getText().toString(),20,mCurrentPage);

    }
    //获取历史
    private List<String> getHistory() {
        // The key is the user's uid followed by USER_AUTH_SEARCH, so each user keeps a separate
        // history. An empty or missing value gives a new empty list, and otherwise Gson parses the
        // stored JSON array of strings.
        String data = PrefUtils.getString(UserModel.fromPrefJson().getUid()+"USER_AUTH_SEARCH", "");

        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        } else {
            return  new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
        }
    }
    private void setHistory(List<String> data) {
        // Replaces the whole stored value with the list serialized as JSON.
        PrefUtils.putString(UserModel.fromPrefJson().getUid()+"USER_AUTH_SEARCH", new Gson().toJson(data));
    }
    @Override
    public void userSearchSuccess(XBaseModel<XListModel<CourseMemberModel>> courseModelXBaseModel) {
        super.userSearchSuccess(courseModelXBaseModel);
        parseSuccess(courseModelXBaseModel);
    }

    @Override
    public void userSearchFail(String errorMessage) {
        super.userSearchFail(errorMessage);
        parseFail(errorMessage);
    }
    private void parseSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {

        // Only code 1000 uses the data, and every other code goes to parseFail with the server
        // message. The page's items are appended to what is already shown, then loadMoreEnd stops
        // further loading on the last page, while loadMoreComplete allows the next request.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.setKey(xetSearch.getText().toString());
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }
    private void parseFail(String errorMessage) {
        ToastUtil.show("获取失败！原因：" + errorMessage);
        // Rolls the page back so the next load-more asks for the same page again. For example, if
        // page 3 fails the counter drops to 2, and the next load-more raises it to 3 again. Page 1
        // is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void publishAuthAddSuccess(XBaseModel xBaseModel) {
        super.publishAuthAddSuccess(xBaseModel);
        // On code 1000 the caller gets RESULT_OK with an empty Intent and the screen closes. Any
        // other code only shows the server message and the screen stays open.
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("授权成功!");
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtil.show("授权失败！原因：" + xBaseModel.getMessage());
        }
    }
    @Override
    public void publishAuthAddFail(String errorMessage) {
        super.publishAuthAddFail(errorMessage);
        ToastUtil.show("授权失败！原因：" + errorMessage);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLayoutItemClick(final CourseMemberModel courseMemberModel) {
        showAskDialog("是否确定给该用户授权？", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                // 0 is the confirm button
                switch (whichBtn) {
                    case 0:
                        // Sends the chosen user's uid together with the trade area, group key and
                        // shop key read from the launching Intent.
                        mvpPresenter.publishAuthAdd(courseMemberModel.getUid(),tradeArea,groupkey,shopkey);
                        break;
                }
            }

        });

    }

    @Override
    public void onDelClick(CourseMemberModel courseMemberModel) {

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the adapter before the request, so the new search's first
        // page does not append to older results.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<CourseMemberModel>());
        loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadDate();
    }
    /**
     * Drops any entry equal to item, then appends item at the end so it becomes the newest. The
     * list passed in is changed and returned, so passing history updates the in-memory list too.
     * For example, [a, b] with a becomes [b, a].
     */
    private List<String> addListRemoveSame(String  item,List<String> list){
            if(list.contains(item)){
                for (int i = 0; i < list.size(); i++) {
                    if(item.equals( list.get(i))){
                        list.remove(i);
                    }
                }
            }
            list.add(item);
            return list;
        }

    @OnClick({R.id.ib_clear, R.id.ib_search, R.id.ib_back, R.id.xtv_clear_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_clear:
                xetSearch.setText("");
                break;
            case R.id.ib_search:
                // Empty text is ignored. Otherwise the term is saved to history, the history bar
                // gives way to the result list, and onRefresh loads page 1.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    setHistory(addListRemoveSame( xetSearch.getText().toString(),history));
                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // Stores an empty list, then reloads it so the in-memory history is empty as well.
                setHistory(new ArrayList<String>());
                history=getHistory();
                break;
            default:
                break;
        }

    }
}
