/*
 * Runs a paged media search with a saved search history. Submitting non-empty text stores the term
 * in a per-user history list in preferences and hides the history chips. It then resets to page 1
 * and asks the presenter for results. The presenter's success and failure callbacks append results
 * to the adapter or roll back the page counter. Scrolling to the end requests the next page.
 * Emptying the text hides the results and rebuilds the history chips from the in-memory `history`
 * list, which every history action shares and which is written back to preferences.
 */
package com.privetia.conference.ui.market;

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
import com.privetia.conference.adapter.CourseDetailAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MediaSearchActivity extends CourseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CourseDetailAdapter.CallBack {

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

    @Bind(R.id.xtv_clear_all)
    XTextView xtvClearAll;
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    /**
     * Created in initMedia(). Refreshes replace its data, and each successful page is appended to
     * it.
     */
    CourseDetailAdapter mediaAdapter;
    List<CourseWareModel> mWareLists;
    /**
     * The page number sent with the next request. It starts at 1, is reset to 1 on refresh, and is
     * incremented before each load-more.
     */
    private int mCurrentPage = 1;

    /**
     * The in-memory history, with the oldest term first and the newest last. It must be loaded by
     * initSearchView() before initUI() reads its size.
     */
    List<String> history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    /**
     * initSearchView() runs first because it fills `history`, and the history chips built below
     * read it.
     */
    private void initUI() {
        initSearchView();
        initMedia();

        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);

        // Builds the history chips once at startup. The bar that holds them is only made visible
        // when at least one term was saved.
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

        // When the editor action id is 3, the search button's click is simulated, so the keyboard
        // action and the button share one code path. Returning false leaves the event to the
        // default handling.
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (3 == actionId) {
                    ibSearch.performClick();
                }
                return false;
            }
        });
    }

    /***
     * 媒体
     */
    private void initMedia() {
        mWareLists = new LinkedList<>();

        mediaAdapter = new CourseDetailAdapter(mWareLists, this, false, false, false);
        mediaAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mediaAdapter.setLoadMoreView(new XLoadMoreView());
        // Load-more is tied to rcvBase and calls onLoadMoreRequested() in this activity.
        mediaAdapter.setOnLoadMoreListener(this, rcvBase);

        mediaAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mediaAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(false);
    }

    /**
     * The search term is read from the field on every request, so a page load uses the text
     * current at the time of the call.
     */
    private void loadMedia() {
        mvpPresenter.marketMediaSearch(1, xetSearch.getText().toString(), mCurrentPage);
    }

    @Override
    public void marketMediaSearchSuccess(XBaseModel<XListModel<CourseWareModel>> model) {
        super.marketMediaSearchSuccess(model);

        parseSuccess(model);
    }

    @Override
    public void marketMediaSearchFail(String reason) {
        super.marketMediaSearchFail(reason);

        parseFail(reason);
    }

    /**
     * Only code 1000 is handled as success. Any other code passes the server message to parseFail,
     * which also rolls back the page counter.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> model) {
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);

            mediaAdapter.setKey(xetSearch.getText().toString());
            // addData appends, so page results accumulate until onRefresh() replaces the data with
            // an empty list.
            mediaAdapter.addData(model.getData().getList());
            mediaAdapter.notifyDataSetChanged();

            // A last-page flag from the pagination turns load-more off. Otherwise the adapter is
            // told it may request again.
            if (model.getData().getPagination().isLastPage()) {
                mediaAdapter.loadMoreEnd();
            } else {
                mediaAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    /**
     * Shared by both network failures and non-1000 responses.
     */
    private void parseFail(String reason) {
        ToastUtil.show("获取失败！原因：" + reason);
        srlBase.setRefreshing(false);
        // Undoes the increment from onLoadMoreRequested(), so a retry asks for the same page. For
        // example, if loading page 3 fails, the counter drops back to 2 and the next load-more
        // asks for 3 again. Page 1 is never decremented.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }


        mediaAdapter.notifyDataSetChanged();
        mediaAdapter.loadMoreFail();
    }

    /**
     * 设置历史搜索内容
     */
    private void setHistoryView(final String[] arr) {
        flowlayout.removeAllViews();
        // Every call clears the layout first and rebuilds it, so repeated calls never stack
        // duplicate chips.
        for (int i = arr.length - 1; i >= 0; i--) {
            final CheckBox cb = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            cb.setText(arr[i]);
            final int finalI = i;
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckBox(arr[finalI]);
                }
            });
            flowlayout.addView(cb);
        }
    }

    /**
     * 根据点击的CheckBox内容，重新搜索
     */
    private void refreshCheckBox(String arrContent) {
        for (int j = 0; j < flowlayout.getChildCount(); j++) {
            CheckBox checkBox = (CheckBox) flowlayout.getChildAt(j);
            CharSequence cbContent = checkBox.getText();
            if (arrContent.equals(cbContent)) {
                xetSearch.setText(arrContent);
                ibSearch.performClick();
            }
        }
    }

    /**
     * 初始化搜索控制器
     */
    private void initSearchView() {
        history = getHistory();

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
                    // When the field becomes empty, the results list is hidden. The history bar
                    // and chips are rebuilt only if there is saved history.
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

    /***
     * 读取搜索历史
     */
    private List<String> getHistory() {
        String historyJsonList = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "MARKET_MEDIA_SEARCH", "");

        if (TextUtils.isEmpty(historyJsonList)) {
            return new ArrayList<>();
        }

        // The TypeToken keeps the generic element type so Gson builds a List<String> from the JSON
        // array.
        return new Gson().fromJson(historyJsonList, new TypeToken<List<String>>() {
        }.getType());
    }

    private void setHistory(List<String> list) {
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "MARKET_MEDIA_SEARCH", new Gson().toJson(list));
    }

    /**
     * Moves a term to the end of the list, adding it if absent. For example, ["a","b"] with "a"
     * becomes ["b","a"]. The list passed in is changed in place and returned.
     */
    private List<String> addListRemoveSame(String newStr, List<String> list) {
        if (list.contains(newStr)) {
            for (int i = 0; i < list.size(); i++) {
                if (newStr.equals(list.get(i))) {
                    list.remove(i);
                }
            }
        }

        list.add(newStr);
        return list;
    }

    @Override
    public void onRefresh() {
        // The page resets before the adapter data is replaced, so the request made next is for
        // page 1 over an empty list.
        mCurrentPage = 1;
        mediaAdapter.setNewData(new LinkedList<CourseWareModel>());

        loadMedia();
    }

    @Override
    public void onLoadMoreRequested() {
        mCurrentPage++;
        loadMedia();
    }

    @Override
    public void onHeadImgClick(CourseWareModel courseWarePosition) {

    }

    @Override
    public void onDelClick(CourseWareModel courseWare) {

    }

    @Override
    public void onUpdateClick(CourseWareModel courseWare) {

    }

    @Override
    public void onLayoutItemClick(CourseWareModel courseWarePosition) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
                // A blank term does nothing, so empty strings are never saved to history or
                // searched.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);

                    // Updates `history` in place and persists it before starting the search.
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));

                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);

                // Saves an empty list, then reloads it so that `history` holds the stored value.
                // The chips themselves are only hidden with the bar.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;
        }
    }
}
