/*
 * Lets the user search universities by name, page through the results and keep a per-user search
 * history. The pageName extra picks the mode: from UnivActivity the results come from
 * universityGoodsStat and a tap opens the university's content screen; from AccountActivity they
 * come from universityList and a tap returns the chosen id and name to the caller. A search saves
 * the query to history, resets to page one and asks the presenter for data. The presenter's
 * success and failure callbacks feed parseSuccess and parseFail, which append pages to the adapter
 * and drive its load-more state.
 */
package com.privetia.conference.ui.auth;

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
import com.privetia.conference.adapter.UniversityAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.university.UnivCotentActivity;
import com.privetia.conference.ui.university.UnivMvpActivity;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UniversitySearchActivity extends UnivMvpActivity implements SwipeRefreshLayout.OnRefreshListener,
        UniversityAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {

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
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.xtv_clear_all)
    XTextView xtvClearAll;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Backing list handed to the adapter when it is created; results are added through the
     * adapter, not through this field.
     */
    List<UniversityModel> mLists;

    /**
     * One-based page number sent with each request; onRefresh resets it, onLoadMoreRequested
     * raises it and parseFail rolls it back.
     */
    private int mCurrentPage = 1;
    UniversityAdapter mAdapter;

    /**
     * Intent extra keys under which the chosen university's id and name are returned in
     * AccountActivity mode.
     */
    public static String UN_ID = "GATE_ID";
    public static String UN_NAME = "GATE_NAME";
    private UniversityModel checkModel;
    /**
     * In-memory copy of the saved queries, oldest first and newest last; it is written back to
     * preferences after each search.
     */
    List<String> history;
    /**
     * Suffix appended to the user id to form the preference key, so each mode keeps its own
     * history.
     */
    private String cacheSearch;
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // cacheSearch must be set before initUI, because initSearchView reads the history with it.
        pageName = getIntent().getStringExtra("pageName");
        if ("UnivActivity".equals(pageName)) {
            cacheSearch = "UNIV_SEARCH_MAIN";
        } else if ("AccountActivity".equals(pageName)) {
            cacheSearch = "UNIV_SEARCH";
        }

        initUI();


    }

    private void initUI() {
        xetSearch.setHint("请输入院校名称");
        // initSearchView must run first: it loads history, which the lines below read.
        initSearchView();
        initCourse();

        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        // History chips are drawn at startup, but the bar that holds them is shown only when there
        // is at least one entry.
        setHistoryView(history.toArray(new String[history.size()]));

        if (history.size() > 0) {
            llHistoryBar.setVisibility(View.VISIBLE);
        }


        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });

        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search action is routed through the search button, so both paths
                // apply the same empty-text check and history update; returning false lets the
                // editor keep its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();
                }
                return false;
            }
        });
    }


    private void setHistoryView(final String[] arr) {
        flowlayout.removeAllViews();
        // Walks the array backwards so the newest query, which is stored last, appears first; for
        // history [a, b, c] the chips read c, b, a.
        for (int i = arr.length - 1; i >= 0; i--) {
            final int finalX = i;
            CheckBox cb = (CheckBox) View.inflate(UniversitySearchActivity.this, R.layout.item_flowlayout, null);
            cb.setText(arr[i]);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures the array and its own index, so a tap searches the
                    // text the chip was built from.
                    refreshCheckBox(arr[finalX]);
                }
            });
            flowlayout.addView(cb);
        }
    }

    /**
     * 当checkbox被点击时．．．
     *
     * @param s
     */
    private void refreshCheckBox(String s) {
        // Finds the chip whose label matches the tapped text, puts that text in the search box and
        // fires the search button, which saves the query and reloads from page one.
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            CheckBox cb = (CheckBox) flowlayout.getChildAt(i);
            if (s.equals(cb.getText())) {//比较被点击的和遍历的
                xetSearch.setText(s);
                ibSearch.performClick();
            }
        }
    }



    private void initCourse() {
        mLists = new LinkedList<>();
        // The boolean passed to the adapter differs by mode: false for UnivActivity, true for
        // AccountActivity.
        if ("UnivActivity".equals(pageName)) {
            mAdapter = new UniversityAdapter(mLists, this, false);
        } else if ("AccountActivity".equals(pageName)) {
            mAdapter = new UniversityAdapter(mLists, this, true);
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner starts off; the list stays empty until a search or onRestart triggers a
        // load.
        srlBase.setRefreshing(false);

    }

    private void initSearchView() {
        history = getHistory();
        //添加高度的适配
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        // Clearing the box hides the result list and shows the history again, rebuilt from the
        // current in-memory list so searches made on this screen appear at once.
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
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
        // Sends the current box text and page number; the result comes back through one of the
        // success or fail callbacks below.
        if ("UnivActivity".equals(pageName)) {
            mvpPresenter.universityGoodsStat(0, xetSearch.getText().toString(), mCurrentPage);
        } else if ("AccountActivity".equals(pageName)) {
            mvpPresenter.universityList(xetSearch.getText().toString(), mCurrentPage);
        }
    }


    private List<String> getHistory() {
        // The key is the user id plus the mode suffix. An empty stored value gives a new empty
        // list; otherwise Gson rebuilds the list of strings from the saved JSON.
        String json = PrefUtils.getString(UserModel.fromPrefJson().getUid() + cacheSearch, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            return list;

        }
    }

    private void setHistory(List<String> list) {
        // Overwrites the stored history with the whole list serialised as a JSON array.
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + cacheSearch, new Gson().toJson(list));
    }


    @Override
    public void universityGoodsStatSuccess(XBaseModel<XListModel<UniversityModel>> xBaseModelXListModel) {
        super.universityGoodsStatSuccess(xBaseModelXListModel);
        parseSuccess(xBaseModelXListModel);
    }

    @Override
    public void universityGoodsStatFail(String msg) {
        super.universityGoodsStatFail(msg);
        parseFail(msg);
    }

    @Override
    public void universityListSuccess(XBaseModel<XListModel<UniversityModel>> xBaseModelXListModel) {
        super.universityListSuccess(xBaseModelXListModel);
        parseSuccess(xBaseModelXListModel);
    }

    @Override
    public void universityListFail(String msg) {
        super.universityListFail(msg);
        parseFail(msg);
    }

    /**
     * Both request types end here, so both modes share the same paging and load-more handling.
     */
    private void parseSuccess(XBaseModel<XListModel<UniversityModel>> xBaseModelXListModel) {
        XBaseModel<XListModel<UniversityModel>> baseModel = xBaseModelXListModel;
        // Only code 1000 is handled as data; any other code goes to parseFail with the server's
        // message.
        if (baseModel.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // The adapter receives the query that was current when the response arrived.
            mAdapter.setKey(xetSearch.getText().toString());
            // Each page is appended; onRefresh clears the data first, so page one replaces the old
            // results.
            mAdapter.addData(baseModel.getData().getList());
            mAdapter.notifyDataSetChanged();
            // A last-page flag ends load-more; otherwise loadMoreComplete re-arms it for the next
            // page.
            if (baseModel.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(baseModel.getMessage());
        }
    }

    private void parseFail(String msg) {
        ToastUtil.show("获取失败！原因：" + msg);
        // Rolls the page back so the next load-more asks for the same page again: a failure on
        // page 3 leaves 2, and the next request increments it back to 3. Page 1 is never lowered
        // below 1.
        if (mCurrentPage > 1) {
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


    @Override
    public void onItemClick(UniversityModel model) {
        // Only the two known modes react to a tap.
        if ("UnivActivity".equals(pageName)) {
            Intent intent = new Intent(this, UnivCotentActivity.class);
            intent.putExtra("univId", model.getUnivId());
            intent.putExtra("univName", model.getUnivName());
            startActivity(intent);
        } else if ("AccountActivity".equals(pageName)) {
            Intent intent = new Intent();
            intent.putExtra(UN_NAME, model.getUnivName());
            intent.putExtra(UN_ID, model.getUnivId());
            // Returns the selection to whichever activity started this one for a result, then
            // closes the screen.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // The adapter's data is replaced with an empty list before page one is requested, so
        // results from an earlier query do not stay on screen.
        mAdapter.setNewData(new LinkedList<UniversityModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadCourseCategory();
    }

    private List<String> addListRemoveSame(String key, List<String> list) {
        // Any existing copies of the query are dropped and the query is appended at the end, so
        // the most recent search sits last: [a, b, c] with key b becomes [a, c, b]. The same list
        // is mutated and returned.
        if (list.contains(key)) {
            for (int i = 0; i < list.size(); i++) {
                if (key.equals(list.get(i))) {
                    list.remove(i);
                }
            }
        }
        list.add(key);
        return list;
    }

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
                // An empty query does nothing: no history entry, no request.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    // Updates the in-memory history and persists it before the request is sent.
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));
                    srlBase.setVisibility(View.VISIBLE);
                    // Each new search restarts from page one with the current text.
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // Saves an empty list, then reloads it so the in-memory history matches what is
                // stored.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads the current query from page one.
        onRefresh();
    }

}
