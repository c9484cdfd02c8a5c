/*
 * Shop channel search screen: the user types a keyword or taps a history chip, the search button
 * saves the keyword into a per-user history in preferences and starts a paged shopList request,
 * and results are appended into a single-column RecyclerView. Refresh resets to page 1 and clears
 * the list; load-more raises mCurrentPage, and a failure steps it back so that page is retried.
 * History lives in memory in history, is persisted as a Gson JSON list, and is drawn newest first
 * as CheckBox chips whenever the search box is emptied.
 */
package com.privetia.conference.ui.shop;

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
import com.privetia.conference.adapter.ShopAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopSearchActivity extends ShopMvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, ShopAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page number sent with each shopList call, starting at 1; onRefresh resets it,
     * onLoadMoreRequested raises it and parseFail lowers it.
     */
    private int mCurrentPage = 1;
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

    List<ShopModel> mShopLists;
    ShopAdapter mShopAdapter;
    /**
     * Search history, oldest first; addListRemoveSame edits this same list, so it stays in step
     * with what setHistory writes.
     */
    List<String> history;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        // Binding must come before initUI, which reads the bound views at once.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        xetSearch.setHint("请输入频道名称");
        // initSearchView loads history, so it has to run before the history.size() calls below.
        initSearchView();
        initShop();

        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        // Chips are built once at startup from the saved history; the history bar stays hidden
        // unless there is at least one entry.
        setHistoryView(history.toArray(new String[history.size()]));

        if (history.size() > 0) {
            llHistoryBar.setVisibility(View.VISIBLE);
        }

        /**
         * 监听edittext语句的输入
         */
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
        /**
         * 监听软键盘搜索键
         */
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key reuses the search button's path; returning false also
                // leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();
                }
                return false;
            }
        });
    }

    /**
     * 动态初始化flowlayout
     *
     * @param arr 各个checkbox的tag信息
     */
    private void setHistoryView(final String[] arr) {

        // Rebuilt from scratch on every call, so repeated calls never duplicate chips.
        flowlayout.removeAllViews();
        // Iterates backwards so the newest entry, which addListRemoveSame appends last, comes
        // first: ["a","b","c"] gives chips c, b, a.
        for (int i = arr.length - 1; i >= 0; i--) {
            CheckBox cb = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            cb.setText(arr[i]);
            final int finalX = i;
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckBox(arr[finalX]);
                }
            });
            flowlayout.addView(cb);
        }
    }

    /**
     * For each chip whose label equals keyword, fills the search box and triggers the search
     * button, which records the keyword and reloads page 1.
     */
    private void refreshCheckBox(String keyword){
            for (int i = 0; i < flowlayout.getChildCount(); i++) {
            if (keyword.equals(((CheckBox) flowlayout.getChildAt(i)).getText())) {
                xetSearch.setText(keyword);
                ibSearch.performClick();
            }
        }
    }

    /**
     * 频道列表
     */
    private void initShop() {
        //频道列表初始化
        mShopLists = new LinkedList<>();
        mShopAdapter = new ShopAdapter(mShopLists, this,false, false, false);
        mShopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mShopAdapter.setLoadMoreView(new XLoadMoreView());
        // The adapter calls onLoadMoreRequested when rcvBase reaches the end of the list.
        mShopAdapter.setOnLoadMoreListener(this, rcvBase);
        // Shown by the adapter while the list has no rows, including after onRefresh empties it.
        mShopAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));

        //Recycler view
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));//设置Recycler View的布局
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mShopAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(false);
    }

    private void initSearchView() {
        history=getHistory();

        // Pushes toolbar content down by the height returned from getStatusBarHeight.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);

        /**
         * 监听edittext语句的输入
         */
        xetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box hides the results and, if history has entries, shows the bar
                // with chips rebuilt from the current list, so keywords searched since startup
                // appear.
                if (TextUtils.isEmpty(editable.toString())) {
                    ibClear.setVisibility(View.GONE);
                    srlBase.setVisibility(View.GONE);
                    if (history.size() > 0) {
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadCourseCategory() {
        // Sends the current box text as the keyword with page mCurrentPage; the other filters are
        // passed as null.
        mvpPresenter.shopList(null, null, xetSearch.getText().toString(), null, null,null, mCurrentPage);
    }

    private List<String> getHistory() {
        // History is stored per user: a user whose uid is 42 uses the key 42SHOP_SEARCH. An absent
        // or empty value yields a new empty list.
        String ls = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "SHOP_SEARCH", "");

        if (TextUtils.isEmpty(ls)) {
            return new ArrayList<>();

        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();

            return new Gson().fromJson(ls, type);
        }
    }

    private void setHistory(List<String> ls) {
        Gson gson = new Gson();
        String jsonls = gson.toJson(ls);
        // Writes under the same per-user key getHistory reads; an empty list is stored as []
        // rather than an empty string.
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "SHOP_SEARCH", jsonls);
    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {
        super.shopListSuccess(model);
        parseSuccess(model);

    }

    @Override
    public void shopListFail(String error) {
        super.shopListFail(error);
        parseFail(error);
    }

    private void parseSuccess(XBaseModel<XListModel<ShopModel>> model) {
        // Only code 1000 counts as success; any other code goes to parseFail with the server's
        // message.
        if (model.getCode() == 1000) {
            //Recycler View
            srlBase.setRefreshing(false);
            mShopAdapter.setKey(xetSearch.getText().toString());
            // Rows are appended, not replaced; onRefresh empties the adapter first, so page 1
            // starts from a blank list.
            mShopAdapter.addData(model.getData().getList());
            mShopAdapter.notifyDataSetChanged();
            //加载完毕
            if (model.getData().getPagination().isLastPage()) {
                mShopAdapter.loadMoreEnd();
            } else {
                mShopAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    private void parseFail(String error) {
        ToastUtil.show("获取失败！原因：" + error);
        // Steps the page back so the next load-more asks for the failed page again: if page 3
        // fails, mCurrentPage returns to 2 and the next request is for 3 again. Page 1 is never
        // lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mShopAdapter.notifyDataSetChanged();
        mShopAdapter.loadMoreFail();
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
                // An empty box does nothing. Otherwise the keyword moves to the end of history
                // without duplicates and is persisted, the history bar is hidden, and onRefresh
                // loads page 1.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));
                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // Persists an empty list and reads it back, so history becomes empty; the existing
                // chips are hidden with the bar rather than removed.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 频道item点击事件
     *
     * @param shop
     */
    @Override
    public void onLayoutItemClick(ShopModel shop) {
        Intent intent = new Intent(this, ShopDetailIndexActivity.class);
        // The detail screen receives only the shop's key, under the extra name shopkey.
        intent.putExtra("shopkey", shop.getShopkey());
        startActivity(intent);
    }

    @Override
    public void onUpdateClick(ShopModel shop) {

    }

    @Override
    public void onDelClick(ShopModel shop) {

    }

    @Override
    public void onRefresh() {
        // Resetting the page and emptying the adapter before the request lets parseSuccess append
        // onto a clean list.
        mCurrentPage = 1;
        mShopAdapter.setNewData(new LinkedList<ShopModel>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments first, so the request is for the next page; parseFail undoes the increment if
        // it fails.
        mCurrentPage++;
        loadCourseCategory();
    }

    /**
     * Removes copies of str already present and appends it, changing and returning ls itself:
     * ["a","b"] with "a" becomes ["b","a"].
     */
    private List<String> addListRemoveSame(String str, List<String> ls) {
        if (ls.contains(str)) {
            for (int i = 0; i < ls.size(); i++) {
                if (str.equals(ls.get(i))) {
                    ls.remove(i);
                }
            }
        }
        ls.add(str);
        return ls;
    }
}
