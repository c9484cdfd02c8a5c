/*
 * Searches courses by name with paging, pull-to-refresh and a per-user search history. A search
 * from the button, the keyboard search action or a history chip stores the keyword, shows the list
 * and calls onRefresh, which resets to page 1 and asks the presenter for courses matching the text
 * field; reaching the end of the list advances the page and asks again. Replies arrive through
 * courseListSuccess or courseListFail, which append the page or roll the page number back. History
 * is kept in preferences as a JSON string list keyed by user id and is shown as chips whenever the
 * search text is emptied.
 */
package com.privetia.conference.ui.course;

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
import com.privetia.conference.adapter.CourseAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CourseSearchActivity extends CourseMvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, CourseAdapter.CallBack,
        BaseQuickAdapter.RequestLoadMoreListener {

    List<CourseModel> mCourseLists;
    CourseAdapter mCourseAdapter;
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
    /**
     * Search keywords, oldest first; each new one is appended at the end and shown first.
     */
    List<String> history;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;

    /**
     * Page of the last request, starting at 1; onRefresh resets it, onLoadMoreRequested advances
     * it and a failed load steps it back.
     */
    private int mCurrentPage = 1;//分页索引


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        xetSearch.setHint("请输入课程名称");

        // initSearchView must run before the history reads below, because it is where history is
        // loaded from preferences.
        initSearchView();

        initCourse();

        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);

        // At start the stored history is drawn as chips, and the bar becomes visible only when
        // there is at least one entry.
        setHistoryView(history.toArray(new String[history.size()]));

        if (history.size() > 0) {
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
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The keyboard's search action reuses the search button's click path, so both apply the
        // same empty-text check; returning false leaves the event to default handling.
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //执行搜索
                        ibSearch.performClick();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds every chip from arr, walking backwards so the last entry, the newest search, comes
     * first: history [a, b, c] shows c, b, a. Each chip captures its index and searches for its
     * own text.
     */
    private void setHistoryView(final String[] arr) {
        flowlayout.removeAllViews();
        for (int i = arr.length - 1; i>=0; i--) {
            CheckBox checkBox = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            checkBox.setText(arr[i]);
            final int index = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckBox(arr[index]);
                }
            });
            flowlayout.addView(checkBox);
        }

    }

    /**
     * Looks through the chips for one whose text matches s, then puts s in the search field and
     * triggers the search button.
     */
    private void refreshCheckBox(String s) {
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flowlayout.getChildAt(i) ;
            if (s.equals(checkBox.getText())) {
                xetSearch.setText(s);
                ibSearch.performClick();
            }
        }
    }

    /*
    绑定课程适配器
     */
    private void initCourse() {
        mCourseLists = new LinkedList<>();
        mCourseAdapter = new CourseAdapter(mCourseLists, this, false, false, false, false);
        mCourseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is attached to rcvBase, so reaching the end of the list calls
        // onLoadMoreRequested.
        mCourseAdapter.setOnLoadMoreListener(this, rcvBase);
        mCourseAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        // A one-column grid lays the items out as a single vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mCourseAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(false);
    }

    private void initSearchView() {
        history = getHistory();
        // Top padding equal to the status bar height pushes the toolbar's content down by that
        // amount.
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
                // Emptying the field, by typing or through the clear button, hides the results
                // and, when history exists, redraws the chips so the latest search appears first.
                if (!TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
                    ibClear.setVisibility(View.GONE);
                    //当编辑框数据清除时，清除列表
                    srlBase.setVisibility(View.GONE);
                    if (history.size() > 0) {
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }
                }
            }
        });
    }

    /**
     * 按搜索关键字加载课程列表
     */
    private void loadCourseCategory() {
        // Only the keyword and page are passed; the other filters are null. The keyword is read
        // from the field at request time, so a load-more uses whatever text is there then.
        mvpPresenter.courseList(null, null, null, xetSearch.getText().toString(),
                null, null, null, mCurrentPage);
    }


    private List<String> getHistory() {
        // History is keyed by the current user's id, so each account keeps its own list; a missing
        // or empty entry gives a new empty list.
        String search_history = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "COURSE_SEARCH", "");
        if (TextUtils.isEmpty(search_history)) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(search_history, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    private void setHistory(List<String> list) {
        String json = new Gson().toJson(list);
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "COURSE_SEARCH", json);
    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> data) {
        super.courseListSuccess(data);
        parseSuccess(data);
    }

    @Override
    public void courseListFail(String msg) {
        super.courseListFail(msg);
        parseFail(msg);
    }

    private void parseSuccess(XBaseModel<XListModel<CourseModel>> data) {
        // Only a code of 1000 counts as success; any other code goes to parseFail with the
        // returned message.
        if (data.getCode() == 1000) {

            srlBase.setRefreshing(false);
            // The adapter is given the current search text as its key before the page is appended.
            mCourseAdapter.setKey(xetSearch.getText().toString());
            // addData appends, so pages pile up until onRefresh clears the list.
            mCourseAdapter.addData(data.getData().getList());
            mCourseAdapter.notifyDataSetChanged();
            // loadMoreEnd stops further load-more requests once the last page is reported;
            // otherwise loadMoreComplete allows the next one.
            if (data.getData().getPagination().isLastPage()) {
                mCourseAdapter.loadMoreEnd();
            } else {
                mCourseAdapter.loadMoreComplete();
            }
        } else {
            parseFail(data.getMessage());
        }
    }

    private void parseFail(String msg) {
        // A failed load-more hands its page back so the next request asks for it again.
        if (mCurrentPage > 1) {
            // For example, a load-more from page 1 sets 2, and if it fails the page returns to 1;
            // a failed first page stays at 1.
            mCurrentPage--;
        }
        ToastUtil.show("获取失败！原因：" + msg);
        srlBase.setRefreshing(false);
        mCourseAdapter.notifyDataSetChanged();
        // loadMoreFail puts the load-more footer in its failed state, and it runs after refresh
        // failures too.
        mCourseAdapter.loadMoreFail();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onLayoutItemClick(CourseModel course) {
        Intent mIntent = new Intent();
        // The detail screen is opened with the course's groupKey as its only extra.
        mIntent.putExtra("groupKey", course.getGroupKey());
        mIntent.setClass(this, CourseDetailIndexActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onUploadClick(CourseModel course) {

    }

    @Override
    public void onUpdateClick(CourseModel course) {

    }

    @Override
    public void onDelClick(CourseModel course) {

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing the adapter before the request makes the reply start a
        // fresh list.
        mCurrentPage = 1;
        mCourseAdapter.setNewData(new LinkedList<CourseModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; parseFail undoes this if the request fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    /**
     * Moves search to the end of list, removing an earlier copy: [a, b] with a gives [b, a], and
     * with c gives [a, b, c]. The passed list itself is changed and returned.
     */
    private List<String> addListRemoveSame(String search, List<String> list) {
        if (list.contains(search)) {
            for (int i = 0; i < list.size(); i++) {
                if (search.equals(list.get(i))) {
                    list.remove(i);
                }
            }
        }
        list.add(search);
        return list;
    }

    @OnClick({R.id.ib_search, R.id.ib_clear, R.id.ib_back, R.id.xtv_clear_all })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_search:
                // Empty text does nothing: no history entry and no request.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    history = addListRemoveSame(xetSearch.getText().toString(), history);
                    setHistory(history);
                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.ib_clear:
                // Clearing the text fires the watcher in initSearchView, which hides the results
                // and shows history.
                xetSearch.setText("");
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // Stores an empty list and reads it back, leaving history an empty list rather
                // than null.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;

        }
    }
}
