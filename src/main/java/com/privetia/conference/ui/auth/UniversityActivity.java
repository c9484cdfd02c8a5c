/*
 * Shows all universities in one list sorted by the pinyin of their names, with hovering letter
 * headers and a side letter bar for jumping, and returns the tapped one to the caller. The list is
 * fetched once at start. On success, filledData gives each row a sort letter and sorts the rows,
 * and initUn rebuilds the adapter from the result. The index bar and the headers both read the
 * sort letters in mUnLists, so they match the shown order only after that sort.
 */
package com.privetia.conference.ui.auth;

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
import com.privetia.conference.adapter.UniversityAdapter;
import com.privetia.conference.libs.indexView.HoverItemDecoration;
import com.privetia.conference.libs.indexView.IndexView;
import com.privetia.conference.libs.indexView.PinyinComparatorForUniversity;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.utils.CharacterParser;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择院校
 */
public class UniversityActivity extends AuthMvpActivity implements UniversityAdapter.CallBack {

    /**
     * Extra keys under which onItemClick returns the chosen name and id.
     */
    public static String UN_NAME = "GATE_NAME";
    public static String UN_ID = "GATE_ID";

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.show_text_dialog)
    TextView showTextDialog;
    @Bind(R.id.index_view)
    IndexView indexView;

    UniversityAdapter mAdapter;

    /**
     * Current rows, shared by the adapter, the header decoration and getPositionForSection; initUn
     * replaces it.
     */
    List<UniversityModel> mUnLists;
    private CharacterParser characterParser;
    private PinyinComparatorForUniversity pinyinComparator;
    /**
     * Kept as a field so the index bar scrolls the same manager the list uses.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);

        initUI();
    }

    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("院校");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorForUniversity();
        layoutManager = new LinearLayoutManager(this);


        // Starts with an empty adapter, so the list and its empty view are set up before the
        // request answers.
        initUn(new LinkedList<UniversityModel>());
        mvpPresenter.universityList(null, 10000);

        initIndexView();
    }

    private void initIndexView() {
        indexView.setShowTextDialog(showTextDialog);
        indexView.setOnTouchingLetterChangedListener(new IndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Puts the first row of the touched letter at the top; a letter with no rows gives
                // -1 and is ignored.
                int position = getPositionForSection(s);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    layoutManager.setStackFromEnd(false);
                }
            }
        });
    }

    /**
     * Scans for the first row whose sort letter equals the touched letter, which after sorting is
     * the head of that section. For example, letters A, A, B give 2 for B. Returns -1 when no row
     * matches, including while the list is still empty.
     */
    public int getPositionForSection(String sectionIndex) {
        for (int i = 0; i < mUnLists.size(); i++) {
            String sortStr = mUnLists.get(i).getSortLetters();
            if (sortStr.equals(sectionIndex)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a new adapter over the given list on every call.
     */
    private void initUn(List<UniversityModel> pUnLists) {
        mUnLists = pUnLists;
        mAdapter = new UniversityAdapter(mUnLists, this, true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(layoutManager);
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        // The hovering header is added only when there are rows, so the first call with the empty
        // list adds none.
        if (mUnLists != null && !mUnLists.isEmpty()) {
            rcvBase.addItemDecoration(new HoverItemDecoration(this, new HoverItemDecoration.BindItemTextCallback() {
                @Override
                public String getItemText(int position) {
                    return mUnLists.get(position).getSortLetters();
                }
            }));
        }
        rcvBase.setAdapter(mAdapter);
    }

    private List<UniversityModel> filledData(List<UniversityModel> data) {
        for (int i = 0; i < data.size(); i++) {
            // An empty name goes to the '#' group; otherwise the upper-cased first pinyin
            // character is the letter. For example, pinyin starting with b sorts under B, and
            // pinyin starting with a digit sorts under #.
            if ("".equals(data.get(i).getUnivName())) {
                data.get(i).setSortLetters("#");
            } else {
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(data.get(i).getUnivName());
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    data.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    data.get(i).setSortLetters("#");
                }
            }
        }
        // Sorts in place and returns the same list, so the headers and index lookups see the
        // sorted order.
        Collections.sort(data, pinyinComparator);
        return data;
    }

    @Override
    public void universityListSuccess(XBaseModel<XListModel<UniversityModel>> pXBaseModel) {
        super.universityListSuccess(pXBaseModel);
        // Only code 1000 replaces the list; any other code, or a failure, keeps the current rows
        // and shows a toast.
        if (pXBaseModel.getCode() == 1000) {
            initUn(filledData(pXBaseModel.getData().getList()));
        } else {
            ToastUtil.show("院校失败！原因：" + pXBaseModel.getMessage());
        }
    }

    @Override
    public void universityListFail(String error) {
        super.universityListFail(error);
        ToastUtil.show("院校失败！原因：" + error);
    }


    @Override
    public void onItemClick(UniversityModel universityModel) {
        Intent intent = new Intent();
        intent.putExtra(UN_NAME, universityModel.getUnivName());
        intent.putExtra(UN_ID, universityModel.getUnivId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
