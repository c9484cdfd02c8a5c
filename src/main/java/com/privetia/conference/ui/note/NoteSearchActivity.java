/*
 * Searches the user's notes by title keyword and keeps a per-user search history as a JSON string
 * list in preferences. onCreate binds the views, then initUI loads the history, shows it as
 * tappable chips and sets up the result list. A search starts from the search button, the
 * keyboard's search key or a chip tap; it moves the keyword to the end of the history, saves it,
 * hides the history bar, shows the list and reruns the query. Emptying the search box hides the
 * list and brings the history back. Tapping a result opens a viewer or editor chosen by note type,
 * and a RESULT_OK reply reruns the query.
 */
package com.privetia.conference.ui.note;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetia.conference.R;
import com.privetia.conference.adapter.NoteAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.libs.view.FlowLayout;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.radaee.reader.PDFViewController;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NoteSearchActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, NoteAdapter.CallBack {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;//内容列表
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;//刷新控件

    NoteAdapter mNoteAdapter;//适配器
    /**
     * Replaced by the result of each title query in loadData.
     */
    List<NoteModel> mNoteLists;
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
     * ButterKnife.bind has to come before initUI, because initUI reads the bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_search);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        initUI();
    }

    /**
     * Shared history list: filled by getHistory, changed in place and saved on each search, and
     * reloaded after clear-all.
     */
    List<String> history;

    private void initUI() {
        // Must run first: initSearchView fills history, and the next lines read it.
        initSearchView();
        initCourse();
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        // Builds the chips from the stored history; the bar stays hidden when the history is
        // empty.
        setHistoryView(history.toArray(new String[history.size()]));
        if (history.size() > 0)
            llHistoryBar.setVisibility(View.VISIBLE);
        // Both this watcher and the one from initSearchView run on every edit; this one only shows
        // or hides the clear button.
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
                // The keyboard's search key takes the same path as the search button. Returning
                // false leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ibSearch.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Walks the array from the end, so the most recent keyword comes first. For example,
     * ["a","b","c"] gives chips c, b, a. Each chip's listener keeps its own index into arr.
     */
    private void setHistoryView(final String[] arr) {
        flowlayout.removeAllViews();
        for (int i = arr.length-1; i >=0; i--) {
            final CheckBox checkBox = (CheckBox) View.inflate(this, R.layout.item_flowlayout, null);
            checkBox.setText(arr[i]);
            final int finalI = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshCheckBox(arr[finalI]);
                }
            });
            flowlayout.addView(checkBox);
        }
    }

    /**
     * Finds the chip whose text equals the tapped keyword, puts that keyword in the search box and
     * runs the search.
     */
    private void refreshCheckBox(String check) {
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            CheckBox checkBox=(CheckBox) flowlayout.getChildAt(i);
            if (check.equals(checkBox.getText())){
                xetSearch.setText(check);
                ibSearch.performClick();
            }
        }
    }

    /**
     * The adapter starts on an empty list and shows the empty-data layout while there are no
     * matches. A one-span grid gives a single column.
     */
    private void initCourse() {
        mNoteLists = new LinkedList<>();
        mNoteAdapter = new NoteAdapter(mNoteLists, this, true);
        mNoteAdapter.openLoadAnimation(1);
        mNoteAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        rcvBase.setLayoutManager(new GridLayoutManager(this, 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mNoteAdapter);
        // 设置下拉刷新的按钮的颜色
        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Makes sure no refresh spinner shows before the first search.
        srlBase.setRefreshing(false);
    }

    private void initSearchView() {
        // The history must be loaded here, before initUI builds the chips from it.
        history = getHistory();
        // Pushes the toolbar's content down by the status bar height.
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
                // An empty box hides the result list and shows the history again, but only if it
                // has entries.
                if (TextUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.GONE);
                    srlBase.setVisibility(View.GONE);
                    if (history.size() > 0){
                        llHistoryBar.setVisibility(View.VISIBLE);
                        setHistoryView(history.toArray(new String[history.size()]));
                    }

                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadData() {
        // Runs the query with the current text and replaces the list the adapter was built on.
        mNoteLists = NoteModel.queryByTitleKeyword(xetSearch.getText().toString());
        // Hands the same keyword to the adapter alongside the new results.
        mNoteAdapter.setKeyWord(xetSearch.getText().toString());
        mNoteAdapter.setNewData(mNoteLists);
        mNoteAdapter.notifyDataSetChanged();
    }

    /**
     * 读取搜索记录
     *
     * @return
     */
    private List<String> getHistory() {
        // The key joins the current user's uid with a fixed suffix, so each user keeps a separate
        // history. A missing or empty value gives a new empty list; anything else is parsed as a
        // JSON array of strings.
        String his = PrefUtils.getString(UserModel.fromPrefJson().getUid() + "NOTE_SEARCH", "");
        if (TextUtils.isEmpty(his)) {
            return new ArrayList<>();
        } else
            return new Gson().fromJson(his, new TypeToken<List<String>>() {
            }.getType());
    }

    /**
     * 保存搜索记录
     *
     * @param history
     */
    private void setHistory(List<String> history) {
        // Writes the whole list as JSON under the same per-user key, replacing the previous value.
        PrefUtils.putString(UserModel.fromPrefJson().getUid() + "NOTE_SEARCH", new Gson().toJson(history));
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the activity that started this screen before closing it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onLayoutItemClick(NoteModel mNoteModel) {
        // Each note type opens its own screen with NOTE_REQUEST_CODE, so onActivityResult can
        // refresh the results afterwards. A file type that matches none of these branches does
        // nothing.
        if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {//文本笔记
            Intent intent = new Intent(this, RichEdit2Activity.class);
            intent.putExtra("readonly", false);
            intent.putExtra("note_model", mNoteModel.toString());
            startActivityForResult(intent, NOTE_REQUEST_CODE);
        } else if (mNoteModel.getFileType() == EnumValues.MediaType.图集.value) {//图集笔记
            Intent intent = new Intent(this, ImageGalleryActivity.class);
            intent.putExtra("note_model", mNoteModel.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.EDIT);
            startActivityForResult(intent, NOTE_REQUEST_CODE);
        } else if (mNoteModel.getFileType() == EnumValues.MediaType.音频.value) {//音频笔记
            Intent intent = new Intent(this, WavePlayActivity2.class);
            intent.putExtra("readonly", false);
            intent.putExtra("note_model", mNoteModel.toString());
            startActivityForResult(intent, NOTE_REQUEST_CODE);
        } else if (mNoteModel.getFileType() == EnumValues.MediaType.文档.value) {//文档笔记
            Intent intent = new Intent(this, PDFViewActivity.class);
            intent.putExtra("media_key", mNoteModel.getMediaKey());
            intent.putExtra("pdf_name", mNoteModel.getTitle());
            // One fixed note id opens read-only; every other document opens read-write.
            if(mNoteModel.getId().equals("com.tianshunote.welcome")){
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            }else {
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ_WRITE);
            }

            intent.putExtra("pdf_pswd", "");
            intent.putExtra("pdf_path", mNoteModel.getFilePath());
            startActivityForResult(intent, NOTE_REQUEST_CODE);
        }
    }

    @Override
    public void onDelClick(final NoteModel model) {
        // Only button 0 deletes: the stored note first, then its entry in the adapter's data, then
        // a redraw.
        showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                if (whichBtn == 0) {
                    model.delete();
                    mNoteAdapter.getData().remove(model);
                    mNoteAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void onRenameClick(NoteModel mNoteModel) {
        // A null note shows a toast instead of opening the dialog.
        if (mNoteModel != null) {
            editTitle(mNoteModel);
        } else ToastUtil.show("笔记信息获取失败");
    }

    /**
     * Prefills the dialog with the current title. Confirm rejects an empty title and keeps the
     * dialog open; otherwise it saves the new title, redraws the list and closes the dialog.
     */
    private void editTitle(final NoteModel mNoteModel) {
        CBDialogBuilder builder = getInputBuilder("重命名标题");
        builder.setMessage(mNoteModel.getTitle());
        final Dialog dialog = builder.create();
        final Button confirm = (Button) builder.getView(R.id.dialog_posi_btn);
        Button cancle = (Button) builder.getView(R.id.dialog_neg_btn);
        confirm.setText("提交");
        final XEditText msg = (XEditText) builder.getView(R.id.dialog_message);
        msg.setHint("请输入新的笔记标题");
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(msg.getText().toString())) {
                    mNoteModel.setTitle(msg.getText().toString());
                    mNoteModel.save();
                    mNoteAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    ToastUtil.show("标题不能为空");
                }
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        confirm.setOnClickListener(confirmListener);
        cancle.setOnClickListener(cancelListener);
        dialog.show();
    }

    /**
     * The request code shared by every screen opened from a result, checked in onActivityResult.
     */
    private static final int NOTE_REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or cancelled ones, leave the list as it is.
        if (requestCode == NOTE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        }
    }

    /**
     * Also called by the pull-to-refresh gesture. Clearing the adapter first means no old results
     * stay visible. loadData finishes inside this call, so the spinner can be stopped straight
     * away.
     */
    @Override
    public void onRefresh() {
        mNoteAdapter.setNewData(new LinkedList<NoteModel>());
        loadData();
        srlBase.setRefreshing(false);
    }

    /**
     * 添加搜索记录并去重
     *
     * @param str
     * @param list
     * @return
     */
    private List<String> addListRemoveSame(String str, List<String> list) {
        // Removes any earlier copy of the keyword, then appends it at the end, changing and
        // returning the same list. For example, ["a","b"] with "a" becomes ["b","a"], so a
        // repeated keyword moves to the newest position.
        if (list.contains(str)) {
            for (int i = 0; i < list.size(); i++) {
                if (str.equals(list.get(i))) {
                    list.remove(i);
                }
            }
        }
        list.add(str);
        return list;
    }

    @OnClick({R.id.ib_back, R.id.ib_clear, R.id.ib_search, R.id.xtv_clear_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_clear:
                // Emptying the box fires the text watchers, which hide the results and show the
                // history.
                xetSearch.setText("");
                break;
            case R.id.ib_search:
                // An empty box does nothing. Otherwise the keyword is saved to the history before
                // the query runs.
                if (!TextUtils.isEmpty(xetSearch.getText().toString())) {
                    llHistoryBar.setVisibility(View.GONE);
                    setHistory(addListRemoveSame(xetSearch.getText().toString(), history));
                    srlBase.setVisibility(View.VISIBLE);
                    onRefresh();
                }
                break;
            case R.id.xtv_clear_all:
                llHistoryBar.setVisibility(View.GONE);
                // Saves an empty history, then reloads it so the in-memory list matches what is
                // stored.
                setHistory(new ArrayList<String>());
                history=getHistory();
                break;
        }
    }

}
