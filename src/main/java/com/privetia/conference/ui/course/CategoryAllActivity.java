/*
 * Lists every course category sorted by the first pinyin letter of its name, with a side letter
 * index that jumps to the start of each letter's group. Setup shows an empty list and asks the
 * presenter for categories. categorySuccess tags and sorts the returned items in filledData, then
 * rebuilds the adapter through initCategory. mCategoryLists is the list that the adapter, the
 * hover header and getPositionForSection all read, so they all see the same sorted order. Tapping
 * a category either opens the course card screen or returns the choice to the caller, depending on
 * pageType.
 */
package com.privetia.conference.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.adapter.CategoryAllAdapter;
import com.privetia.conference.libs.indexView.HoverItemDecoration;
import com.privetia.conference.libs.indexView.IndexView;
import com.privetia.conference.libs.indexView.PinyinComparator;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;
import com.privetia.conference.utils.CharacterParser;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CategoryAllActivity extends CourseMvpActivity implements CategoryAllAdapter.CallBack {
    /**
     * Extra keys under which the chosen category's name and id go back to the caller when pageType
     * is not 1.
     */
    public static String GATE_NAME = "GATE_NAME";
    public static String GATE_ID = "GATE_ID";
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    CategoryAllAdapter mCategoryAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    List<CourseCategoryModel> mCategoryLists;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    @Bind(R.id.show_text_dialog)
    TextView showTextDialog;

    @Bind(R.id.index_view)
    IndexView indexView;

    /**
     * Read from the page_type extra, defaulting to 0. A value of 1 makes an item click open the
     * course card screen; any other value returns the pick as a result.
     */
    private int pageType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_all);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        pageType = getIntent().getIntExtra("page_type", 0);
        initView();
    }

    private void initView() {
        Toolbar toolbar = initToolBarAsHome("更多科目");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//隐藏标题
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

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Kept in a field because the index listener scrolls through it, and each initCategory
        // call hands it to the RecyclerView.
        layoutManager = new LinearLayoutManager(this);
        List<CourseCategoryModel> list = new LinkedList<>();
        // Shows an empty list and the empty view until the presenter answers in categorySuccess or
        // categoryFail.
        initCategory(list);
        mvpPresenter.category(10000, 1);
        //分类索引
        initIndexView();
    }

    private void initIndexView() {
        indexView.setShowTextDialog(showTextDialog);
        indexView.setOnTouchingLetterChangedListener(new IndexView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s);
                // A result of -1 means no category carries the touched letter, so the list stays
                // where it is.
                if (position != -1) {
                    // An offset of 0 places the letter's first item at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    layoutManager.setStackFromEnd(false);
                }

            }
        });
    }

    /**
     * Linear scan that returns the first index whose sort letter equals s. Because filledData
     * sorts by letter, that index is the start of the letter's group.
     */
    public int getPositionForSection(String s) {
        for (int i = 0; i < mCategoryLists.size(); i++) {
            String sortStr = mCategoryLists.get(i).getSortLetters();
            if (sortStr.equals(s)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 为ListView填充数据
     */
    private List<CourseCategoryModel> filledData(List<CourseCategoryModel> date) {

        // Tags each item in place with an uppercase sort letter, then sorts that same list. For
        // example, a name whose pinyin begins with 's' gets "S", while an empty name, or one whose
        // first pinyin character is not A to Z, gets "#".
        for (int i = 0; i < date.size(); i++) {
            if ("".equals(date.get(i).getName())) {
                date.get(i).setSortLetters("#");
            } else {
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(date.get(i).getName());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    date.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    date.get(i).setSortLetters("#");
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(date, pinyinComparator);
        // Returns the list object that was passed in, now reordered.
        return date;
    }

    /**
     * 初始化列表
     */
    private void initCategory(List<CourseCategoryModel> categoryLists) {
        // Each call replaces the list and builds a new adapter, so the empty list from initView is
        // replaced once the loaded data arrives.
        mCategoryLists = categoryLists;
        mCategoryAdapter = new CategoryAllAdapter(mCategoryLists, this);
        mCategoryAdapter.openLoadAnimation(1);
        mCategoryAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(layoutManager);
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        // The hover letter header is added only for a non-empty list, so the initial empty call
        // adds none. Its callback reads the letter from mCategoryLists by adapter position.
        if (mCategoryLists != null && !mCategoryLists.isEmpty()) {
            rcvBase.addItemDecoration(new HoverItemDecoration(this, new HoverItemDecoration.BindItemTextCallback() {
                @Override
                public String getItemText(int adapterPosition) {
                    return mCategoryLists.get(adapterPosition).getSortLetters();
                }
            }));
        }
        rcvBase.setAdapter(mCategoryAdapter);
    }

    @Override
    public void onItemClick(CourseCategoryModel item) {
        if (pageType == 1) {
            Intent intent = new Intent();
            intent.putExtra("category_id", item.getCid());
            intent.putExtra("category_name", item.getName());
            intent.setClass(this, CourseCardActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra(GATE_NAME, item.getName());
            intent.putExtra(GATE_ID, item.getCid());
            // RESULT_OK, with the name and id under GATE_NAME and GATE_ID, goes back to the
            // activity that started this one.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> responseObject) {
        super.categorySuccess(responseObject);
        if (responseObject.getCode() == 1000) {//结果返回1000成功
            // Items are lettered and sorted before the list is rebuilt, so the index jump and the
            // hover headers work on the sorted order.
            initCategory(filledData(responseObject.getData().getList()));
        } else {
            // Any code other than 1000 is shown as a toast with the server message, and the list
            // is left as it was.
            ToastUtil.show("分类失败！原因：" + responseObject.getMessage());
        }
    }

    @Override
    public void categoryFail(String message) {
        super.categoryFail(message);
        ToastUtil.show("分类失败！原因：" + message);
    }

}
