/*
 * Lets the user pick one locally stored note and hands its path, type and title back to the
 * activity that started this one. The list is filled synchronously from NoteModel.queryAll when
 * the screen opens and on every pull-to-refresh, leaving out one note with a fixed id. Choosing a
 * row sets the result and finishes the screen.
 */
package com.privetia.conference.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.adapter.NoteAdapter;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * @des 选择笔记
 */
public class CheckNoteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NoteAdapter.CallBack {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    private NoteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_note);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("选择笔记");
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
        srlBase.setColorSchemeColors(getColorPrimary());
        //加载数据
        srlBase.setOnRefreshListener(this);

        mAdapter = new NoteAdapter(new LinkedList<NoteModel>(), this, false);
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        // The spinner is switched on here, but onRefresh clears it straight away because its load
        // runs synchronously.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    /**
     * These adapter callbacks have no effect on this screen.
     */
    @Override
    public void onDelClick(NoteModel item) {

    }

    @Override
    public void onRenameClick(NoteModel item) {

    }

    /**
     * Returns the chosen note's file path, file type and title under notePath, noteType and
     * noteName with RESULT_OK, then closes.
     */
    @Override
    public void onLayoutItemClick(final NoteModel item) {
        Intent intent = new Intent();
        intent.putExtra("notePath", item.getFilePath());
        intent.putExtra("noteType", item.getFileType());
        intent.putExtra("noteName", item.getTitle());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        loadData();
        // loadData has already finished by this point, so the spinner can be stopped at once.
        srlBase.setRefreshing(false);
    }

    private void loadData() {
        // Any exception from the query or the filter is caught and ignored, which skips setNewData
        // and leaves the adapter's previous data in place.
        try {
            // queryAll reads the stored notes, and the note with the fixed id is removed before
            // the list reaches the adapter.
            List<NoteModel> list = NoteModel.queryAll();
            for (NoteModel model : list) {
                if (model.getId().equals("com.tianshunote.welcome")) {
                    // Breaking right after remove ends the for-each loop before its iterator
                    // advances again, which could otherwise throw ConcurrentModificationException.
                    list.remove(model);
                    break;
                }
            }
            mAdapter.setNewData(list);
        } catch (Exception e) {
        }
    }
}
