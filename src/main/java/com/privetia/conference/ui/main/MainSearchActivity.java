/*
 * Runs a keyword search screen with a saved search history for the current user and five result
 * pages in a tabbed pager. onCreate binds the views, then initUI loads the history from
 * preferences and shows it as tappable chips. It also wires the text box and builds the pager's
 * fragments. A search, started from the search button, the keyboard's search action or a history
 * chip, runs the ib_search branch of onClick. That branch moves the keyword to the end of the
 * history, saves it, stores it in KEY_WORD and refreshes all five pages. Emptying the text box
 * hides the results and shows the history again.
 */
package com.privetia.conference.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.auth.FriendSearchFragment;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CourseCardFragment;
import com.privetia.conference.ui.shop.ShopCardFragment;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MainSearchActivity extends BaseActivity {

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
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_history_bar)
    LinearLayout llHistoryBar;
    @Bind(R.id.pager_tab)
    PagerSlidingTabStrip pagerTab;
    @Bind(R.id.vp_tab)
    XViewPager vpTab;
    @Bind(R.id.ll_search_content)
    LinearLayout llSearchContent;


    /**
     * In-memory copy of the saved history, oldest first. It is loaded in initSearchView and must
     * be set before any code reads it.
     */
    List<String> history;
    /**
     * Static, so the last searched keyword is shared at class level. It is assigned in onClick
     * before the five pages are asked to refresh.
     */
    public static String KEY_WORD = "";
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    private SearchAllFragment searchAllFragment;
    private FriendSearchFragment searchFragment;
    private GoodsCardFragment goodsCardFragment;
    private CourseCardFragment courseCardFragment;
    private ShopCardFragment shopCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);

        // Binding has to come before initUI, because initUI uses the bound views right away.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    /**
     * The results area starts out hidden, so the screen opens on the history. initSearchView must
     * run before setHistoryView, because it is what loads history; with the order swapped,
     * history.size() would hit a null list.
     */
    private void initUI() {
        llSearchContent.setVisibility(View.INVISIBLE);
        xetSearch.setHint("请输入关键字");
        initSearchView();
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        //设置历史搜索记录
        setHistoryView(history.toArray(new String[history.size()]));
        // The history bar is only made visible here. With an empty history it keeps whatever
        // visibility the layout gives it.
        if (history.size() > 0) {
            llHistoryBar.setVisibility(View.VISIBLE);
        }
        // Shows the clear button only while the box has text. The watcher added in initSearchView
        // also runs on every change and handles the empty case.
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
        // Treats the keyboard's search key as a tap on the search button. Returning false leaves
        // the event to the default editor handling as well.
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();
                }
                return false;
            }
        });
        // The fragments must exist before the adapter is built from mFragments. With five pages
        // and an offscreen limit of 4, the pager keeps every page's fragment alive whichever tab
        // is shown.
        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpTab.setAdapter(pagerAdapter);
        vpTab.setOffscreenPageLimit(4);
        pagerTab.setViewPager(vpTab);
    }

    /**
     * Builds the five result pages in tab order: all, friend, goods card, course card, shop card.
     * Each page gets the argument pageName set to main_search. The order must match
     * MyPagerAdapter's TITLES and the position switch in instantiateItem.
     */
    private void getFragments() {
        mFragments = new ArrayList<>();
        searchAllFragment = new SearchAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageName", "main_search");
        searchAllFragment.setArguments(bundle);

        searchFragment = new FriendSearchFragment();
        Bundle bundleFriend = new Bundle();
        bundleFriend.putString("pageName", "main_search");
        searchFragment.setArguments(bundleFriend);

        goodsCardFragment = new GoodsCardFragment();
        Bundle bundlegoodsCard = new Bundle();
        bundlegoodsCard.putString("pageName", "main_search");
        goodsCardFragment.setArguments(bundlegoodsCard);

        courseCardFragment = new CourseCardFragment();
        Bundle bundleCourseCard = new Bundle();
        bundleCourseCard.putString("pageName", "main_search");
        courseCardFragment.setArguments(bundleCourseCard);

        shopCardFragment = new ShopCardFragment();
        Bundle bundleshopCard = new Bundle();
        bundleshopCard.putString("pageName", "main_search");
        shopCardFragment.setArguments(bundleshopCard);


        mFragments.add(searchAllFragment);
        mFragments.add(searchFragment);
        mFragments.add(goodsCardFragment);
        mFragments.add(courseCardFragment);
        mFragments.add(shopCardFragment);
    }

    /**
     * Serves the pages from the list it is given, and titles them from a fixed five-entry array. A
     * page added to mFragments without a matching title would make getPageTitle index past the end
     * of TITLES.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentlist;
        private final String[] TITLES = {"全部", "作者", "手谈", "课程", "频道"};

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may hand back a restored fragment instead of calling getItem, so keep the
            // activity's references pointing at the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The list entry is overwritten too, so getItem and the activity fields agree on the
            // instance at each position.
            fragmentlist.set(position, fragment);
            switch (position) {
                case 0:
                    searchAllFragment = (SearchAllFragment) fragment;
                    break;
                case 1:
                    searchFragment = (FriendSearchFragment) fragment;
                    break;
                case 2:
                    goodsCardFragment = (GoodsCardFragment) fragment;
                    break;
                case 3:
                    courseCardFragment = (CourseCardFragment) fragment;
                    break;
                case 4:
                    shopCardFragment = (ShopCardFragment) fragment;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Rebuilds the chips from scratch, walking the array backwards so the newest search comes
     * first. For example, history [a, b, c] shows chips c, b, a. Each chip captures its own index,
     * and a tap searches that chip's text through refreshCheckBox.
     */
    private void setHistoryView(final String[] history) {
        flowlayout.removeAllViews();
        for (int i = history.length - 1; i >= 0; i--) {
            final int index = i;
            CheckBox cb = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            cb.setText(history[i]);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //刷新校验框列表
                    refreshCheckBox(history[index]);
                }
            });
            flowlayout.addView(cb);
        }
    }

    /**
     * Finds the chip whose text equals key, copies the key into the search box and fires the
     * search button. The search then runs through onClick as if it had been typed.
     */
    private void refreshCheckBox(String key) {
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            CheckBox cb = (CheckBox) flowlayout.getChildAt(i);
            if (key.equals(cb.getText())) {
                xetSearch.setText(key);
                ibSearch.performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the history, then pads the toolbar down by the status bar height so it sits below the
     * status bar.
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
                // With text present this only shows the clear button. Emptying the box, whether by
                // the clear button or by deleting, hides the results and, if there is any history,
                // shows the bar again and redraws the chips so recent searches appear.
                if (!TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
                    ibClear.setVisibility(View.GONE);
                    llSearchContent.setVisibility(View.GONE);
                    if (history.size() > 0) {
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }
                }
            }
        });
    }

    /**
     * 获取历史搜索
     */
    private List<String> getHistory() {
        // The history is stored as a JSON array of strings under a key made of the current user's
        // uid followed by MAIN_SEARCH, so each user has a separate history. A missing or empty
        // value gives a new empty list.
        String history = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "MAIN_SEARCH", "");
        if (TextUtils.isEmpty(history)) {
            return new ArrayList<>();
        } else {
            List<String> strHistory = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            return strHistory;
        }
    }

    /**
     * 存储历史搜索
     *
     */
    private void setHistory(List<String> historyList) {
        // Overwrites the whole stored list for this user with its JSON form. An empty list is
        // stored as an empty JSON array, not as an empty string.
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "MAIN_SEARCH", new Gson().toJson(historyList));
    }

    /**
     * 判断list中是否包含该字段如果包含则先移除然后再重新添加
     *
     * @param key  需要添加的key
     * @param list 需要添加的list
     */
    private List<String> addListRemoveSame(String key, List<String> list) {
        // Removes an earlier copy of key and appends it, so a repeated search moves to the end,
        // the newest position. For example, [a, b] with key a becomes [b, a]. The list passed in
        // is changed in place and returned, so the history field itself is updated.
        if (list.contains(key)) {
            for (int i = 0; i < list.size(); i++) {
                if (key.equals(list.get(i))) {
                    //如果添加的字段已经存在list中，那么则将当前加进来的元素替换掉重复的数据
                    list.remove(i);
                }
            }
        }
        list.add(key);
        return list;
    }

    /**
     * Handles the back, clear, search and clear-all controls.
     */
    @OnClick({R.id.ib_back, R.id.ib_clear, R.id.ib_search, R.id.xtv_clear_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_clear:
                // Clearing the text triggers the empty-text branch of the initSearchView watcher,
                // which hides the results and shows the history.
                xetSearch.setText("");
                break;
            case R.id.ib_search:
                // An empty box does nothing. Otherwise the history bar is hidden and the keyword
                // is recorded and saved before the results are shown.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));
                    llSearchContent.setVisibility(View.VISIBLE);
                    KEY_WORD = xetSearch.getText().toString();
                    // The all page is restarted through onReStart, while the other four pages are
                    // refreshed through onRefresh. These fields point at the instances the pager
                    // actually holds, because instantiateItem keeps them updated.
                    searchAllFragment.onReStart();
                    searchFragment.onRefresh();
                    goodsCardFragment.onRefresh();
                    courseCardFragment.onRefresh();
                    shopCardFragment.onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                //清除历史搜索
                llHistoryBar.setVisibility(View.GONE);
                // Saves an empty list and reloads it, so history becomes a fresh empty list. The
                // chips stay in the flow layout, but the bar holding them is hidden.
                setHistory(new ArrayList<String>());
                history = getHistory();
                break;
        }
    }
}
