/*
 * Hosts the note editor. It loads a note from JSON passed in the intent, or creates a blank one,
 * and shows the note file's HTML in a RichEditor web view. On finish or back it writes the HTML
 * and title back to that file and to the note's database record. onCreate reads the read-only
 * flags and keys from the intent, then runs its setup steps in a fixed order. Formatting buttons
 * send commands to the editor. The style state reported by the page comes back as a quoted,
 * comma-joined string that callbacks split by position into selection flags for the four picker
 * adapters. A bottom panel, sized to the measured keyboard height, switches between the image,
 * font and title pickers.
 */
package com.privetia.conference.ui.note.richedit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.adapter.FontColorAdapter;
import com.privetia.conference.adapter.FontSizeAdapter;
import com.privetia.conference.adapter.FontStyleAdapter;
import com.privetia.conference.adapter.TitleStyleAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.note.FontColorModel;
import com.privetia.conference.mvp.model.note.FontSizeModel;
import com.privetia.conference.mvp.model.note.FontStyleModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.note.TitleStyleModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.note.WhiteboardActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.ViewUtils;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.richeditor.RichEditor;

public class RichEdit2Activity extends BaseActivity implements View.OnFocusChangeListener, RichEditor.ImageClickListener, ViewTreeObserver.OnGlobalLayoutListener, TitleStyleAdapter.CallBack, FontSizeAdapter.CallBack, FontStyleAdapter.CallBack, FontColorAdapter.CallBack, RichEditor.OnDecorationStateListener {

    /**
     * When true, the editor takes no input and the title is disabled. The menu then offers copy
     * instead of delete, and back leaves without saving.
     */
    private boolean mReadonly;
    /**
     * When true, onPrepareOptionsMenu returns false so no options menu shows, and
     * mSuperReadonlyButShowMore alone decides whether the annotate button is visible.
     */
    private boolean mSuperReadonly;
    private boolean mSuperReadonlyButShowMore;

    /**
     * Set by dataToUI and not null afterwards. save writes into its record, and its file path is
     * the file that the editor loads and rewrites.
     */
    private NoteModel mNoteModel;
    /**
     * Request codes for the whiteboard, image picker and image gallery screens. onActivityResult
     * branches on these. The camera permission request uses the separate literal 105.
     */
    public static final int EWB_REQUEST_CODE = 101;
    public static final int IMAGE_REQUEST_CODE = 102;
    public static final int IMAGE_GALLERY_REQUEST_CODE = 103;
    /**
     * The serialised note passed in as note_model. dataToUI parses it, and doSaveAs overwrites it
     * with the new note's toString before calling dataToUI again.
     */
    private String mJsonString;

    /**
     * Refers to the same view as the bound editor field. initRichedit looks it up again by id.
     */
    private RichEditor mEditor;
    /**
     * Holds the same media_key extra as mediaKey below. This copy is used to find an existing note
     * before save-as; the other is stored on the new note.
     */
    private String mMediaKey;
    private String groupKey;
    private String imgPath;
    private String mediaKey;
    /**
     * The file save writes to. dataToUI refreshes it from mNoteModel, so after save-as it points
     * at the new note's file.
     */
    private String filePath;
    private String shopKey;
    private String libraryKey;


    @Bind(R.id.xtv_finish) XTextView xtvFinish;
    //笔记标题
    @Bind(R.id.xet_title)
    XEditText xetTitle;
    //功能菜单编辑区域
    @Bind(R.id.ll_richedit_menu)
    LinearLayout llRicheditMenu;
    @Bind(R.id.ll_richedit_top_menu)
    LinearLayout llRicheditTopMenu;
    @Bind(R.id.action_insert_image)
    ImageButton actionInsertImage;
    @Bind(R.id.action_indent)
    ImageButton actionIndent;
    @Bind(R.id.action_outdent)
    ImageButton actionOutdent;
    @Bind(R.id.action_align_left)
    ImageButton actionAlignLeft;
    @Bind(R.id.action_align_center)
    ImageButton actionAlignCenter;
    @Bind(R.id.action_align_right)
    ImageButton actionAlignRight;
    @Bind(R.id.action_insert_bullets)
    ImageButton actionInsertBullets;
    @Bind(R.id.action_insert_numbers)
    ImageButton actionInsertNumbers;
    @Bind(R.id.action_insert_link)
    ImageButton actionInsertLink;
    @Bind(R.id.action_undo)
    ImageButton actionUndo;
    @Bind(R.id.action_redo)
    ImageButton actionRedo;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.editor)
    RichEditor editor;
    @Bind(R.id.preview)
    TextView preview;
    @Bind(R.id.hsv_richedit_menu)
    HorizontalScrollView hsvRicheditMenu;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.iv_album)
    ImageView ivAlbum;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.ll_image_select)
    LinearLayout llImageSelect;
    @Bind(R.id.rl_root)
    LinearLayout rlRoot;

    @Bind(R.id.ll_select_view)
    LinearLayout llSelectView;

    @Bind(R.id.action_insert_image2)
    ImageButton actionInsertImage2;
    @Bind(R.id.action_insert_image3)
    ImageButton actionInsertImage3;
    @Bind(R.id.action_annot)
    ImageButton actionAnnot;


    //字体风格
    @Bind(R.id.ll_font_style)
    LinearLayout llFontStyle;

    @Bind(R.id.ll_title_style)
    LinearLayout llTitleStyle;
    @Bind(R.id.rcv_title_style)
    RecyclerView rcvTitleStyle;
    @Bind(R.id.rcv_font_style)
    RecyclerView rcvFontStyle;
    @Bind(R.id.xtv_size_text)
    XTextView xtvSizeText;

    @Bind(R.id.rcv_font_size)
    RecyclerView rcvFontSize;
    @Bind(R.id.xtv_color_text)
    XTextView xtvColorText;
    @Bind(R.id.rcv_font_color)
    RecyclerView rcvFontColor;
    Context context;
    private FontSizeAdapter fontSizeAdapter;
    private List<FontSizeModel> iList;
    private TitleStyleAdapter titleStyleAdapter;
    private List<TitleStyleModel> tsList;
    private FontStyleAdapter fontStyleAdapter;
    /**
     * fsList is the one style list that is kept and changed in place. Style toggles and the state
     * callbacks flip its flags and hand the same list back to the adapter. The size, color and
     * title handlers instead build a fresh list from initDate each time.
     */
    private List<FontStyleModel> fsList;
    private List<FontColorModel> fcList;
    private FontColorAdapter fontColorAdapter;
    private TextView mPreview;
    /**
     * Set by any focus change on the title or editor. save does nothing until this is true, so
     * opening a note and leaving without focusing a field does not rewrite it.
     */
    private boolean mIsEdit;
    @Bind(R.id.ll_from_camera)
    LinearLayout llFromCamera;
    @Bind(R.id.ll_from_write)
    LinearLayout llFromWrite;
    @Bind(R.id.ll_editor)
    LinearLayout llEditor;

    /**
     * The window's decor view. Its root view's height is the full height against which the visible
     * frame is measured in onGlobalLayout.
     */
    View myLayout;
    /**
     * realKeyboardHeight is the latest gap measured below the visible frame. keyboardHeight keeps
     * the first gap over 100 and sizes the picker panel. It stays 0 until a keyboard has been
     * seen, and a panel opened before that gets zero height.
     */
    int realKeyboardHeight = 0;
    int keyboardHeight = 0;
    /**
     * While the title panel stays open, each pick after the first undoes the previous setHeading.
     */
    private boolean isClickTitle = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder looks up every
        // required id in it.
        setContentView(R.layout.activity_richedit2);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        context = getApplicationContext();
        myLayout = getWindow().getDecorView();
        // Starts measuring the keyboard height. onGlobalLayout removes this listener once it sees
        // a keyboard-sized gap.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
        //获取权限模式
        mSuperReadonly = this.getIntent().getBooleanExtra("superReadonly", false);
        mSuperReadonlyButShowMore = this.getIntent().getBooleanExtra("superReadonlyButShowMore", false);
        mReadonly = this.getIntent().getBooleanExtra("readonly", false);
        mMediaKey = this.getIntent().getStringExtra("media_key");

        // Keys handed in by the caller. doSaveAs copies the group, media, library and shop keys
        // onto a saved-as note.
        mJsonString = getIntent().getStringExtra("note_model");
        groupKey = getIntent().getStringExtra("group_key");
        mediaKey = getIntent().getStringExtra("media_key");
        shopKey = getIntent().getStringExtra("shop_key");
        libraryKey = getIntent().getStringExtra("library_key");
        // The order matters. initRichedit assigns mEditor and loads mNoteModel, and setReadonly
        // uses mEditor and the bound menu views afterwards.
        initToolBar();
        initRichedit();
        initTitleStyle();
        initFontSize();
        initFontStyle();
        initFontColor();
        setReadonly();

    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rlRoot.getWindowVisibleDisplayFrame(r);
        // Worked example: with a root height of 2000, a visible bottom of 1200 and a status bar of
        // 60, the gap is 2000 - 1200 - 60 = 740, which passes the check. With no keyboard and a
        // visible bottom of 1870, the gap is 70 and is ignored.
        realKeyboardHeight = myLayout.getRootView().getHeight() - r.bottom - (int) getStatusBarHeight();
        if (realKeyboardHeight > 100) {
            //大于一般键盘高度 就认为是正常要显示的键盘高度，否则是虚拟键高度
            keyboardHeight = realKeyboardHeight;
            //获取到键盘高度就停止监听getViewTreeObserver
            rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        }
    }

    /**
     * 初始化menu
     */


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_richedit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //阅读者模式 显示转存按钮
        //编辑者模式 隐藏转存此按钮
        if (!mReadonly) {//显示删除
            // Exactly one of delete and copy is visible, picked by mReadonly. doSaveAs calls
            // invalidateOptionsMenu so that this runs again after the mode changes.
            menu.findItem(R.id.action_richedit_delete).setVisible(true);
            menu.findItem(R.id.action_richedit_change).setVisible(false);
        } else {//显示转存
            menu.findItem(R.id.action_richedit_delete).setVisible(false);
            menu.findItem(R.id.action_richedit_change).setVisible(true);
        }
        // Returning false suppresses the whole menu. The item visibility set above still applies
        // if the menu is later prepared outside super-readonly mode.
        if (mSuperReadonly) {//超级者模式 显示空白
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = initToolBarAsHome("");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);//隐藏ToolBar自带的标题栏
            ab.setDisplayShowTitleEnabled(false);//隐藏ToolBar自带的标题栏
            ab.setDisplayHomeAsUpEnabled(true);//显示返回箭头
            ab.setHomeAsUpIndicator(R.drawable.icon_back);//设置返回箭头的图片
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through this class's onBackPressed, so it saves in edit mode
                // just like the system back button.
                onBackPressed();
            }
        });
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_richedit_delete:
                        deleteNote();
                        break;
                    case R.id.action_richedit_change:
                        copyNote();
                        break;
                }
                // Delete and copy both run from here, and the event is reported as not consumed.
                return false;
            }
        });
    }

    /**
     * 初始化富文本组件
     */
    private void initRichedit() {
        mEditor = (RichEditor) findViewById(R.id.editor);
        // These calls set the page's height, font size, font color and padding inside the web
        // editor, plus the view's scroll bar and background color.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.parseColor("#FF151515"));
        mEditor.setVerticalScrollBarEnabled(true);
        mEditor.setScrollBarSize(1);
        mEditor.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mEditor.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("在此处输入内容...");
        // Image taps arrive in imageClick, and decoration changes arrive in onStateChangeListener
        // on this activity.
        mEditor.setOnImageClickListener(this);
        mEditor.setOnDecorationChangeListener(this);

        mPreview = (TextView) findViewById(R.id.preview);
        // Every change the editor reports is copied as text into the preview view.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });
        //初始化数据界面
        dataToUI();
    }

    /**
     * Picks the note to show. If mJsonString has content it is parsed; otherwise any current
     * mNoteModel is kept; otherwise a blank note is created. It then fills the title and editor
     * and makes sure the note's file exists.
     */
    private void dataToUI() {
        if (!TextUtils.isEmpty(mJsonString)) {
            mNoteModel = new Gson().fromJson(mJsonString, NoteModel.class);
        }
        if (mNoteModel == null) {
            mNoteModel = new NoteModel();
            mNoteModel.setId(UUID.randomUUID().toString());
            mNoteModel.setTitle("");
            // Each new note gets its own .tstxt file under the note directory. The note id and the
            // file name are two separate random UUIDs.
            mNoteModel.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
            mNoteModel.setFileType(EnumValues.MediaType.笔记.value);
            mNoteModel.setExtension("txt");
            mNoteModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        }
        // save stores a fixed default title when the field is empty. That default is shown here as
        // an empty field rather than as text.
        xetTitle.setText(mNoteModel.getTitle().equals("无标题笔记") ? "" : mNoteModel.getTitle());
        // Rewrites the image tag ending this.alt)"> to the self-closed form this.alt)"/>. save
        // applies the same rewrite before writing, so loaded and stored HTML keep one form.
        mEditor.setHtml(HTMLUtils.readFile(mNoteModel.getFilePath()).replace("this.alt)\">", "this.alt)\"/>"));
        filePath = mNoteModel.getFilePath();
        File file = new File(filePath);
        // An empty file is created when the path does not exist yet, so later writes and copies
        // have a file to work on. A failure is only printed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据配置设定编辑器的可编辑状态
     */
    private void setReadonly() {
        // Both formatting menus start hidden in every mode. onFocusChange shows them when the
        // editor gains focus.
        llRicheditMenu.setVisibility(View.GONE);
        llRicheditTopMenu.setVisibility(View.GONE);
        mEditor.setInputEnabled(!mReadonly);
        if (!mReadonly) {
            // Focus listeners are attached only in edit mode. In read-only mode mIsEdit therefore
            // never becomes true and the menus never appear.
            mEditor.setOnFocusChangeListener(this);
            xetTitle.setOnFocusChangeListener(this);
        }
        xetTitle.setEnabled(!mReadonly);
        // Outside super-readonly, the annotate button shows only for readers. Inside
        // super-readonly, mSuperReadonlyButShowMore decides on its own.
        if (!mSuperReadonly) {
            actionAnnot.setVisibility(mReadonly ? View.VISIBLE : View.GONE);
        } else {
            actionAnnot.setVisibility(mSuperReadonlyButShowMore ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 转存笔记
     */
    private void copyNote() {
        String filePath = PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt";
        //创建存储文件
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Util.copyFile(mNoteModel.getFilePath(), filePath);
        NoteModel model = new NoteModel();
        model.setId(UUID.randomUUID().toString());
        model.setFilePath(filePath);
        model.setFileType(EnumValues.MediaType.笔记.value);
        model.setExtension("txt");
        model.setTitle("复制 " + mNoteModel.getTitle());
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        model.save();
        ToastUtil.show("转存成功");
    }

    /**
     * 另存为笔记
     */
    private void saveAsNewNote() {
        // Save-as is skipped without a logged-in user, as judged by LoginUtil.checkLogin.
        if (!LoginUtil.checkLogin(this)) {
            return;
        }

        // Looks for a note already saved for this media key. If one exists, the user is asked
        // first; button 0 deletes the old record and continues with the save.
        final NoteModel model = NoteModel.queryByMediaKey(mMediaKey);
        if (model == null) {
            doSaveAs();
        } else {
            showAskDialog("您已经编辑过该内容，确定覆盖吗？\r\n注意：笔记覆盖后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    if (which == 0) {
                        model.delete();
                        doSaveAs();
                    }
                }
            });
        }
    }

    /**
     * Creates a new note under the new-note directory with the caller's keys. It copies the
     * current file into the new path only when nothing is there yet, then switches the screen to
     * full edit mode on that note.
     */
    private void doSaveAs() {
        String filePath = PathUtils.getNewNotePath() + UUID.randomUUID() + ".tstxt";
        NoteModel model = new NoteModel();
        model.setId(UUID.randomUUID().toString());
        model.setTitle(mNoteModel.getTitle());
        model.setFilePath(filePath);
        model.setFileType(EnumValues.MediaType.笔记.value);
        model.setExtension("txt");
        model.setGroupKey(groupKey);
        model.setMediaKey(mediaKey);
        model.setLibraryKey(libraryKey);
        model.setShopKey(shopKey);
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        model.save();
        if (!Util.fileIsExists(model.getFilePath())) {
            Util.copyFile(mNoteModel.getFilePath(), model.getFilePath());
        }
        // Clearing both read-only flags before setReadonly turns on input and the focus listeners.
        // dataToUI then loads the new note, and invalidateOptionsMenu brings the menu back with
        // delete in place of copy.
        mJsonString = model.toString();
        mReadonly = false;
        mSuperReadonly = false;
        setReadonly();
        dataToUI();
        invalidateOptionsMenu();
    }

    @Override
    public void imageClick(String url, String alt) {
        LoggerUtil.getLogger().i("url:" + url + "\r\nalt:" + alt);
        if (!TextUtils.isEmpty(url)) {
            // In edit mode the current HTML is saved first, so the gallery sees the latest file.
            // The gallery's RESULT_OK makes onActivityResult reload the HTML from that file.
            if (!mReadonly) {
                save();
            }
            String img = url.replace("file://", "");
            Intent intent = new Intent(RichEdit2Activity.this, ImageGalleryActivity.class);
            intent.putExtra("note_model", mNoteModel.toString());
            intent.putExtra("attivity_type", mReadonly ? EnumValues.AttivityType.READONLY : EnumValues.AttivityType.EDIT);
            intent.putExtra("current_image_url", img);
            startActivityForResult(intent, IMAGE_GALLERY_REQUEST_CODE);
        }
    }

    /**
     * 保存笔记信息
     */
    private void save() {
        if (mIsEdit && !TextUtils.isEmpty(mEditor.getHtml())) {
            String text = mEditor.getHtml().replace("this.alt)\">", "this.alt)\"/>");
            //更新文件
            Util.writeFile(filePath, text);
            mNoteModel.setTitle(TextUtils.isEmpty(xetTitle.getText().toString()) ? "无标题笔记" : xetTitle.getText().toString());
            //更新数据库
            mNoteModel.save();
        }
    }

    /**
     * 删除笔记信息
     */
    private void deleteNote() {
        // On confirmation, button 0 deletes the record and reports RESULT_OK. It then calls the
        // superclass back handler directly, skipping this class's onBackPressed so the deleted
        // note is not saved again.
        showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                if (which == 0) {
                    mNoteModel.delete();
                    setResult(RESULT_OK);
                    RichEdit2Activity.super.onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EWB_REQUEST_CODE && resultCode == RESULT_OK) {
            // Inserts each whiteboard result URL into the editor in list order, with an empty alt.
            // This assumes data is present whenever the result is RESULT_OK.
            ArrayList<EwbResultBean> ewbList = data.getParcelableArrayListExtra("result_beans");
            if (ewbList != null) {
                for (int i = 0; i < ewbList.size(); i++) {
                     mEditor.insertImage(ewbList.get(i).getUrl(), "");
                }
            }
        } else if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (result != null) {
                String timeStr = Calendar.getInstance().getTimeInMillis() + "";//当前时间用来存储当前相片
                // All images from one pick go into a single new folder named by the current time
                // in milliseconds. For example, a time T gives the folder notePath/T/.
                String path = PathUtils.getNotePath() + timeStr + File.separator;//笔记建立的文件夹
                File file = new File(path);
                //创建放笔记的文件夹
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (int i = 0; i < result.size(); i++) {
                    //生成新File的ID
                    String imgName = String.format("%s%s", UUID.randomUUID().toString(), ".tsimage");
                    String url = path + imgName;
                    Util.copyFile(result.get(i), url);
                    mEditor.insertImage(url, "");
                }
            }
        } else if (requestCode == IMAGE_GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The gallery may have changed the note's file, so the HTML is reloaded from disk with
            // the same tag rewrite that dataToUI uses.
            mEditor.setHtml(HTMLUtils.readFile(mNoteModel.getFilePath()).replace("this.alt)\">", "this.alt)\"/>"));
        }
    }

    @Override
    public void onBackPressed() {
        // Readers leave without saving or setting a result. In edit mode the note is saved
        // (subject to mIsEdit) and RESULT_OK is reported.
        if (!mReadonly) {
            save();
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            if (v.getId() == R.id.xet_title) {
                llRicheditMenu.setVisibility(View.GONE);
                llRicheditTopMenu.setVisibility(View.GONE);
            } else if (v.getId() == R.id.editor) {
                llRicheditMenu.setVisibility(View.VISIBLE);
                llRicheditTopMenu.setVisibility(View.VISIBLE);
                showKeyboard();
            }
        } else {
            if (v.getId() == R.id.editor) {
                llRicheditTopMenu.setVisibility(View.GONE);
            }
        }
        mIsEdit = true;
    }

    /**
     * Highlights the chosen one of the three panel tabs in blue and resets the other two to their
     * plain icons.
     */
    private void getMenuStyle(int id) {
        switch (id) {
            case R.id.action_insert_image:
                actionInsertImage.setImageResource(R.drawable.ic_note_image_blue);
                actionInsertImage2.setImageResource(R.drawable.ic_note_font);
                actionInsertImage3.setImageResource(R.drawable.ic_note_title);
                break;
            case R.id.action_insert_image2:
                actionInsertImage.setImageResource(R.drawable.ic_note_image);
                actionInsertImage2.setImageResource(R.drawable.ic_note_font_blue);
                actionInsertImage3.setImageResource(R.drawable.ic_note_title);
                break;
            case R.id.action_insert_image3:
                actionInsertImage.setImageResource(R.drawable.ic_note_image);
                actionInsertImage2.setImageResource(R.drawable.ic_note_font);
                actionInsertImage3.setImageResource(R.drawable.ic_note_title_blue);
                break;
        }
    }

    /**
     * Opens the picker for up to 9 images in a 3-column grid with a camera tile. Its selections
     * come back to onActivityResult under IMAGE_REQUEST_CODE.
     */
    private void getImagePicker() {
        SImagePicker
                .from(this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(1)
                .forResult(IMAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 105 matches the code passed to checkPermission on a camera tap. The picker opens
        // once the permission is granted.
        if (requestCode == 105 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getImagePicker();
        }
    }

    /**
     * One handler serves every bound tap and dispatches on the view id. Bound ids without a case
     * below, such as the title and editor, pass through the switch with no action.
     */
    @OnClick({R.id.xtv_finish, R.id.xet_title, R.id.editor, R.id.action_insert_image, R.id.action_insert_image3, R.id.ll_from_camera, R.id.ll_from_write, R.id.ll_editor, R.id.action_insert_image2, R.id.action_align_right, R.id.action_annot,
            R.id.action_indent, R.id.action_align_center, R.id.action_align_left, R.id.action_outdent, R.id.action_insert_link, R.id.action_insert_numbers, R.id.action_insert_bullets, R.id.action_undo, R.id.action_redo,R.id.action_hide_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_finish:
                // Saves and reports RESULT_OK, then calls the superclass back handler directly.
                // This skips this class's onBackPressed, which would otherwise run save a second
                // time.
                save();
                setResult(RESULT_OK);
                super.onBackPressed();
                break;
            case R.id.action_insert_image:
                getMenuStyle(R.id.action_insert_image);
                // Opening any panel shows the llEditor overlay and hides the keyboard. Tapping the
                // overlay (ll_editor) closes the panel and brings the keyboard back.
                llEditor.setVisibility(View.VISIBLE);
                hideKeyboard();
                showSelectedView(llImageSelect);
                break;
            case R.id.ll_from_camera:
                //请求权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // On platform level 23 and above, the picker opens at once only when
                    // checkPermission returns true. Otherwise onRequestPermissionsResult opens it
                    // when the request with code 105 is granted.
                    if (checkPermission("android.permission.CAMERA", 105))
                        getImagePicker();
                } else {
                    getImagePicker();
                }
                break;
            case R.id.ll_from_write:
                // The whiteboard's chosen images come back under EWB_REQUEST_CODE as a parcelable
                // list named result_beans.
                Intent intent = new Intent(RichEdit2Activity.this, WhiteboardActivity.class);
                intent.putExtra("isShowTop", "showTop");
                startActivityForResult(intent, EWB_REQUEST_CODE);
                break;
            case R.id.action_indent:
                mEditor.setIndent();
                break;
            case R.id.action_outdent:
                mEditor.setOutdent();
                break;
            case R.id.action_align_left:
                getAlignStyle(R.id.action_align_left);
                mEditor.setAlignLeft();
                break;
            case R.id.action_align_center:
                getAlignStyle(R.id.action_align_center);
                mEditor.setAlignCenter();
                break;
            case R.id.action_align_right:
                getAlignStyle(R.id.action_align_right);
                mEditor.setAlignRight();
                break;
            case R.id.action_insert_bullets:
                // List commands pass allStyle, so the page's full style state comes back
                // afterwards and refreshes every picker and toolbar icon.
                mEditor.setBullets2(allStyle);
                break;
            case R.id.action_insert_numbers:
                mEditor.setNumbers2(allStyle);
                break;
            case R.id.action_insert_link:
                Dialog dialog = null;
                String dialogText = "插入链接";

                final CBDialogBuilder builder = getInputBuilder(dialogText);
                dialog = builder.create();
                final Button dialogPositiBtn = (Button) builder.getView(R.id.dialog_posi_btn);
                final Button dialogNegBtn = (Button) builder.getView(R.id.dialog_neg_btn);
                final XEditText messageView = (XEditText) builder.getView(R.id.dialog_message);
                // The anonymous listeners below can only capture effectively final locals. dialog
                // is assigned after its declaration, so a final copy is taken.
                final Dialog finalDialog = dialog;
                Button.OnClickListener posiLiListener;
                Button.OnClickListener negLiListener;
                posiLiListener = new Button.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!"".equals(messageView.getText().toString())) {
                            mEditor.insertLink("https://" + messageView.getText().toString(), "https://" + messageView.getText().toString());
                        }
                        finalDialog.dismiss();
                    }
                };
                negLiListener = new Button.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finalDialog.dismiss();
                    }
                };
                dialogPositiBtn.setOnClickListener(posiLiListener);
                dialogNegBtn.setOnClickListener(negLiListener);
                dialog.show();
                break;
            case R.id.action_undo:
                // Undo and redo pass the no-op nullStyle, so these commands do not refresh the
                // picker state.
                mEditor.undo2(nullStyle);
                break;
            case R.id.action_redo:
                mEditor.redo2(nullStyle);
                break;
            case R.id.ll_editor:
                // Collapses the panel container to zero height, reopens the keyboard and resets
                // all three tab icons to plain.
                llEditor.setVisibility(View.GONE);
                hideAllStyleView();
                showKeyboard();
                actionInsertImage.setImageResource(R.drawable.ic_note_image);
                actionInsertImage2.setImageResource(R.drawable.ic_note_font);
                actionInsertImage3.setImageResource(R.drawable.ic_note_title);
                break;
            case R.id.action_insert_image2:
                getMenuStyle(R.id.action_insert_image2);
                llEditor.setVisibility(View.VISIBLE);
                hideKeyboard();
                // The font tab reads the current selection's style from the page before showing
                // its panel, so the pickers open already marked with that state.
                mEditor.getFontStyle(new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The value is a bracketed list of quoted items. Removing the brackets and
                        // splitting on a quote followed by a comma leaves each item with only its
                        // opening quote, and the last item also keeps its closing quote. For
                        // example, ["1","0"] gives "1 and "0". Hence the quote stripping and the
                        // leading-quote comparisons below.
                        String[] split = value.replace("[", "").replace("]", "").split("\",");
                        //0粗体 1斜体 2下划线 3删除线 4字号 5背景色 6字体颜色
                        fsList.get(0).setIsSelect(Integer.valueOf(split[0].replace("\"", "")));
                        fsList.get(1).setIsSelect(Integer.valueOf(split[1].replace("\"", "")));
                        fsList.get(2).setIsSelect(Integer.valueOf(split[2].replace("\"", "")));
                        fsList.get(3).setIsSelect(Integer.valueOf(split[3].replace("\"", "")));

                        // The highlight item counts as off when the background is transparent
                        // black or white. Any other background marks it on.
                        if (split[5].equals("\"rgba(0, 0, 0, 0)") || split[5].equals("\"rgb(255, 255, 255)")){
                            fsList.get(4).setIsSelect(0);
                        }else {
                            fsList.get(4).setIsSelect(1);
                        }
                        fontStyleAdapter.setNewData(fsList);
                        fontStyleAdapter.notifyDataSetChanged();
                        // The panel is shown after the style flags are set, before the size and
                        // color parsing below.
                        showSelectedView(llFontStyle);//状态>回传>显示

                        // The size falls back to 3 when the text does not parse. An empty size
                        // text skips the whole size and color block, leaving those pickers as they
                        // were. For example, "4 becomes 4, marks the size-4 item and sets the
                        // label to 4pt.
                        int size = 3;
                        String sizeText = split[4].replace("\"", "");
                        if (!TextUtils.isEmpty(sizeText)) {
                            try {
                                size = Integer.valueOf(sizeText);
                            } catch (Exception e) {
                            }
                            List<FontSizeModel> list = FontSizeModel.initDate();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSize() == size) {
                                    list.get(i).setIsSelect(1);
                                    break;
                                }
                            }
                            fontSizeAdapter.setNewData(list);
                            fontSizeAdapter.notifyDataSetChanged();
                            xtvSizeText.setText(size + "pt");
                            //颜色
                            String colorText = split[6];
                            // For rgba text, the alpha is a fraction scaled to 0–255. For example,
                            // rgba(255, 0, 0, 0.5) gives round(127.5) = 128, so the color compared
                            // and shown is argb(128, 255, 0, 0).
                            if (colorText.contains("rgba")) {
                                String[] cArr = colorText.replace("rgba(", "").replace(")", "").replaceAll("\"", "").replaceAll(" ", "").split(",");
                                List<FontColorModel> fcList = FontColorModel.initDate();
                                for (int i = 0; i < fcList.size(); i++) {
                                    if (fcList.get(i).getColor() == Color.argb(Math.round(Float.valueOf(cArr[3]) * 255), Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2]))) {
                                        fcList.get(i).setIsSelect(1);
                                        break;
                                    }
                                }
                                fontColorAdapter.setNewData(fcList);
                                fontColorAdapter.notifyDataSetChanged();
                                // The color label's background must be a GradientDrawable for this
                                // cast to succeed. Its fill shows the parsed text color.
                                GradientDrawable gradientDrawable = (GradientDrawable) xtvColorText.getBackground();
                                gradientDrawable.setColor(Color.argb(Math.round(Float.valueOf(cArr[3]) * 255), Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2])));
                            } else {
                                String[] cArr = colorText.replace("rgb(", "").replace(")", "").replaceAll("\"", "").replaceAll(" ", "").split(",");
                                List<FontColorModel> fcList = FontColorModel.initDate();
                                for (int i = 0; i < fcList.size(); i++) {
                                    if (fcList.get(i).getColor() == Color.rgb(Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2]))) {
                                        fcList.get(i).setIsSelect(1);
                                        break;
                                    }
                                }
                                fontColorAdapter.setNewData(fcList);
                                fontColorAdapter.notifyDataSetChanged();

                                GradientDrawable gradientDrawable = (GradientDrawable) xtvColorText.getBackground();
                                gradientDrawable.setColor(Color.rgb(Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2])));
                            }
                        }

                    }
                });
                break;
            case R.id.action_insert_image3:
                getMenuStyle(R.id.action_insert_image3);
                llEditor.setVisibility(View.VISIBLE);
                hideKeyboard();
                // Resetting the flag means the first heading picked in this panel session is
                // applied without an undo before it.
                isClickTitle = false;
                mEditor.getTitleStyle(new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        List<TitleStyleModel> tsList = TitleStyleModel.initDate();
                        // A heading arrives as "h2" with its quotes. substring(2) gives 2", and
                        // the first character, 2, is the level. Only single-digit levels are read,
                        // and item 0 is unmarked before the matching item is marked.
                        if (value != null && value.startsWith("\"h")) {
                            String headingText = value.substring(2);
                            String headingLevel = headingText.substring(0, 1);
                            tsList.get(0).setIsSelect(0);
                            for (int i = 0; i < tsList.size(); i++) {
                                if (tsList.get(i).geteSize() == Integer.valueOf(headingLevel)) {
                                    tsList.get(i).setIsSelect(1);
                                    break;
                                }
                            }
                        }
                        titleStyleAdapter.setNewData(tsList);
                        titleStyleAdapter.notifyDataSetChanged();
                        showSelectedView(llTitleStyle);
                    }
                });
                break;
            case R.id.action_annot:
                // Saves the open note as a new note tied to this screen's keys.
                saveAsNewNote();
                break;
            case R.id.action_hide_menu:
                // Closes the keyboard and collapses the picker container without touching the
                // overlay or tab icons.
                hideKeyboard();
                hideAllStyleView();
                break;
        }

    }


    private void hideAllStyleView() {
        // Height 0 hides the whole panel area. The visibility of its children is left as it was,
        // so the next showSelectedView call only needs to set the height and pick a child.
        ViewGroup.LayoutParams layoutParams = llSelectView.getLayoutParams();
        layoutParams.height = 0;
        llSelectView.setLayoutParams(layoutParams);
    }

    private void showSelectedView(LinearLayout layout) {
        // The panel takes the keyboard's place at the measured keyboardHeight. setLayoutParams is
        // needed so that the height change triggers a new layout.
        ViewGroup.LayoutParams layoutParams = llSelectView.getLayoutParams();
        layoutParams.height = keyboardHeight;
        llSelectView.setLayoutParams(layoutParams);
        switch (layout.getId()) {
            case R.id.ll_image_select:
                llImageSelect.setVisibility(View.VISIBLE);
                llFontStyle.setVisibility(View.GONE);
                llTitleStyle.setVisibility(View.GONE);
                break;
            case R.id.ll_font_style:
                llImageSelect.setVisibility(View.GONE);
                llFontStyle.setVisibility(View.VISIBLE);
                llTitleStyle.setVisibility(View.GONE);
                break;
            case R.id.ll_title_style:
                llImageSelect.setVisibility(View.GONE);
                llFontStyle.setVisibility(View.GONE);
                llTitleStyle.setVisibility(View.VISIBLE);
                break;
        }
    }

    //标题样式
    private void initTitleStyle() {
        tsList = TitleStyleModel.initDate();
        titleStyleAdapter = new TitleStyleAdapter(tsList, this);
        // Title styles are laid out in a single column.
        rcvTitleStyle.setLayoutManager(new GridLayoutManager(this, 1));
        rcvTitleStyle.setItemAnimator(new DefaultItemAnimator());
        rcvTitleStyle.setAdapter(titleStyleAdapter);
    }

    //字体大小
    private void initFontSize() {
        iList = FontSizeModel.initDate();
        fontSizeAdapter = new FontSizeAdapter(iList, this);
        // Font sizes are laid out in one row, with one column per entry from initDate.
        rcvFontSize.setLayoutManager(new GridLayoutManager(this, iList.size()));
        rcvFontSize.setItemAnimator(new DefaultItemAnimator());
        rcvFontSize.setAdapter(fontSizeAdapter);
    }

    //字体风格
    private void initFontStyle() {
        fsList = FontStyleModel.initDate();
        fontStyleAdapter = new FontStyleAdapter(fsList, this);
        // Font styles are laid out in one row. The item order must match the indices 0–4 used by
        // the style toggles and the state parsing.
        rcvFontStyle.setLayoutManager(new GridLayoutManager(this, fsList.size()));
        rcvFontStyle.setItemAnimator(new DefaultItemAnimator());
        rcvFontStyle.setAdapter(fontStyleAdapter);
    }


    //字体颜色
    private void initFontColor() {
        fcList = FontColorModel.initDate();
        fontColorAdapter = new FontColorAdapter(fcList, this);
        // Font colors are laid out in one row, one column per color.
        rcvFontColor.setLayoutManager(new GridLayoutManager(this, fcList.size()));
        rcvFontColor.setItemAnimator(new DefaultItemAnimator());
        rcvFontColor.setAdapter(fontColorAdapter);
    }

    //标题大小点击事件
    @Override
    public void onItemClick(TitleStyleModel eSizeModel) {
        // Picking 1 and then 2 in one panel session: the first pick applies heading 1 and sets the
        // flag; the second undoes heading 1, then applies heading 2.
        if (isClickTitle) {
            mEditor.undo();
        }
        List<TitleStyleModel> tsList = TitleStyleModel.initDate();
        tsList.get(0).setIsSelect(0);
        for (int i = 0; i < tsList.size(); i++) {
            if (tsList.get(i).geteSize() == eSizeModel.geteSize()) {
                tsList.get(i).setIsSelect(1);
                break;
            }
        }
        titleStyleAdapter.setNewData(tsList);
        titleStyleAdapter.notifyDataSetChanged();
        mEditor.setHeading(eSizeModel.geteSize());
        isClickTitle = true;
    }

    //字体大小点击事件
    @Override
    public void onItemClick(FontSizeModel fontSizeModel) {
        // Builds a fresh list that marks only the picked size, updates the label to the size
        // followed by pt, and applies the size to the selection.
        List<FontSizeModel> iList = FontSizeModel.initDate();
        for (int i = 0; i < iList.size(); i++) {
            if (iList.get(i).getSize() == fontSizeModel.getSize()) {
                iList.get(i).setIsSelect(1);
                break;
            }
        }
        fontSizeAdapter.setNewData(iList);
        fontSizeAdapter.notifyDataSetChanged();
        xtvSizeText.setText(fontSizeModel.getSize() + "pt");
        mEditor.setFontSize(fontSizeModel.getSize());
    }

    //字体风格点击事件
    @Override
    public void onItemClick(FontStyleModel fontStyleModel) {
        // Types 1 to 4 call the editor's toggle command and flip the matching flag at index type −
        // 1, so the marks follow the toggles. This assumes the page started in the state the flag
        // shows.
        if (fontStyleModel.getType() == 1) {//加
            mEditor.setBold();
            if (fsList.get(0).getIsSelect() == 0) {
                fsList.get(0).setIsSelect(1);
            } else {
                fsList.get(0).setIsSelect(0);
            }
        } else if (fontStyleModel.getType() == 2) {//斜
            mEditor.setItalic();
            if (fsList.get(1).getIsSelect() == 0) {
                fsList.get(1).setIsSelect(1);
            } else {
                fsList.get(1).setIsSelect(0);
            }
        } else if (fontStyleModel.getType() == 3) {//下
            mEditor.setUnderline();
            if (fsList.get(2).getIsSelect() == 0) {
                fsList.get(2).setIsSelect(1);
            } else {
                fsList.get(2).setIsSelect(0);
            }
        } else if (fontStyleModel.getType() == 4) {//中
            mEditor.setStrikeThrough();
            if (fsList.get(3).getIsSelect() == 0) {
                fsList.get(3).setIsSelect(1);
            } else {
                fsList.get(3).setIsSelect(0);
            }
        } else if (fontStyleModel.getType() == 5) {//彩
            // Highlighting sets a yellow background and clearing sets white. White is one of the
            // two backgrounds the state parser treats as off, so a later state read agrees with
            // this flag.
            if (fsList.get(4).getIsSelect() == 0) {
                fsList.get(4).setIsSelect(1);
                mEditor.setTextBackgroundColor(Color.YELLOW);
            } else {
                fsList.get(4).setIsSelect(0);
                mEditor.setTextBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
        }
        fontStyleAdapter.setNewData(fsList);
        fontStyleAdapter.notifyDataSetChanged();
    }


    //字体颜色点击事件
    @Override
    public void onItemClick(FontColorModel fontColorModel) {
        // Marks only the picked color in a fresh list, fills the color label with it and applies
        // it to the editor's text.
        List<FontColorModel> fcList = FontColorModel.initDate();
        for (int i = 0; i < fcList.size(); i++) {
            if (fcList.get(i).getColor() == fontColorModel.getColor()) {
                fcList.get(i).setIsSelect(1);
                break;
            }
        }
        fontColorAdapter.setNewData(fcList);
        fontColorAdapter.notifyDataSetChanged();

        GradientDrawable gradientDrawable = (GradientDrawable) xtvColorText.getBackground();
        gradientDrawable.setColor(fontColorModel.getColor());
        mEditor.setTextColor(fontColorModel.getColor());
    }


    private void hideKeyboard() {
        // The keyboard is hidden using the root view and shown on the editor, so it opens for
        // typing into the note.
        ViewUtils.hideKeyboard(this, rlRoot);
    }

    private void showKeyboard() {
        ViewUtils.showKeyboard(this, mEditor);
    }

    @Override
    public void onStateChangeListener(String text, List<RichEditor.Type> types) {
        // ORDEREDLIST also occurs inside the string UNORDEREDLIST, so the numbers icon is
        // highlighted only when UNORDEREDLIST is absent. Without that check, bullet lists would
        // also light the numbers button.
        if (text.contains(RichEditor.Type.ORDEREDLIST.toString()) && !text.contains(RichEditor.Type.UNORDEREDLIST.toString())) {
            actionInsertNumbers.setImageResource(R.drawable.ic_note_num_blue);
        } else {
            actionInsertNumbers.setImageResource(R.drawable.ic_note_num);
        }
        if (text.contains(RichEditor.Type.UNORDEREDLIST.toString())) {
            actionInsertBullets.setImageResource(R.drawable.ic_note_spot_blue);
        } else {
            actionInsertBullets.setImageResource(R.drawable.ic_note_spot);
        }
        if (text.contains(RichEditor.Type.JUSTIFYLEFT.toString())) {
            actionAlignLeft.setImageResource(R.drawable.ic_note_left_blue);
        } else {
            actionAlignLeft.setImageResource(R.drawable.ic_note_left);
        }
        if (text.contains(RichEditor.Type.JUSTIFYCENTER.toString())) {
            actionAlignCenter.setImageResource(R.drawable.ic_note_center_blue);
        } else {
            actionAlignCenter.setImageResource(R.drawable.ic_note_center);
        }
        if (text.contains(RichEditor.Type.JUSTIFYRIGHT.toString())) {
            actionAlignRight.setImageResource(R.drawable.ic_note_right_blue);
        } else {
            actionAlignRight.setImageResource(R.drawable.ic_note_right);
        }

    }

    /**
     * Highlights the tapped alignment at once, before the page reports its state through
     * onStateChangeListener.
     */
    private void getAlignStyle(int id) {
        switch (id) {
            case R.id.action_align_left:
                actionAlignLeft.setImageResource(R.drawable.ic_note_left_blue);
                actionAlignCenter.setImageResource(R.drawable.ic_note_center);
                actionAlignRight.setImageResource(R.drawable.ic_note_right);
                break;
            case R.id.action_align_center:
                actionAlignLeft.setImageResource(R.drawable.ic_note_left);
                actionAlignCenter.setImageResource(R.drawable.ic_note_center_blue);
                actionAlignRight.setImageResource(R.drawable.ic_note_right);
                break;
            case R.id.action_align_right:
                actionAlignLeft.setImageResource(R.drawable.ic_note_left);
                actionAlignCenter.setImageResource(R.drawable.ic_note_center);
                actionAlignRight.setImageResource(R.drawable.ic_note_right_blue);
                break;

        }
    }

    private void getAlignAndListStyle() {
        mEditor.getAlignAndListStyle(new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                // The flags are read in this order: numbers, bullets, center, left, right. Each is
                // split the same way as in the other state callbacks.
                String[] split = value.replace("[", "").replace("]", "").split("\",");
                if (split[0].equals("1")) {
                    actionInsertNumbers.setImageResource(R.drawable.ic_note_num_blue);
                } else {
                    actionInsertNumbers.setImageResource(R.drawable.ic_note_num);
                }
                if (split[1].equals("1")) {
                    actionInsertBullets.setImageResource(R.drawable.ic_note_spot_blue);
                } else {
                    actionInsertBullets.setImageResource(R.drawable.ic_note_spot);
                }
                if (split[2].equals("1")) {
                    actionAlignCenter.setImageResource(R.drawable.ic_note_center_blue);
                } else {
                    actionAlignCenter.setImageResource(R.drawable.ic_note_center);
                }
                if (split[3].equals("1")) {
                    actionAlignLeft.setImageResource(R.drawable.ic_note_left_blue);
                } else {
                    actionAlignLeft.setImageResource(R.drawable.ic_note_left);
                }
                if (split[4].equals("1")) {
                    actionAlignRight.setImageResource(R.drawable.ic_note_right_blue);
                } else {
                    actionAlignRight.setImageResource(R.drawable.ic_note_right);
                }
            }
        });
    }


    /**
     * Refreshes every picker and the list and alignment icons from one state string, using the
     * positions given in the index comment below. It is the callback passed with the list
     * commands.
     */
    ValueCallback<String> allStyle = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            String[] split = value.replace("[", "").replace("]", "").split("\",");
            //0粗体 1斜体 2下划线 3删除线 4字号 5背景色 6字体颜色 7标题 8数字列表 9项目列表 10居中 11居左 12居右
            fsList.get(0).setIsSelect(Integer.valueOf(split[0].replace("\"", "")));
            fsList.get(1).setIsSelect(Integer.valueOf(split[1].replace("\"", "")));
            fsList.get(2).setIsSelect(Integer.valueOf(split[2].replace("\"", "")));
            fsList.get(3).setIsSelect(Integer.valueOf(split[3].replace("\"", "")));
            if (split[5].equals("\"rgba(0, 0, 0, 0)") || split[5].equals("\"rgb(255, 255, 255)")){
                fsList.get(4).setIsSelect(0);
            }else {
                fsList.get(4).setIsSelect(1);
            }

            fontStyleAdapter.setNewData(fsList);
            fontStyleAdapter.notifyDataSetChanged();

            // As in the font panel, the size falls back to 3 when the value does not parse.
            int size = 3;
            try {
                size = Integer.valueOf(split[4].replace("\"", ""));
            } catch (Exception e) {
            }
            List<FontSizeModel> iList = FontSizeModel.initDate();
            for (int i = 0; i < iList.size(); i++) {
                if (iList.get(i).getSize() == size) {
                    iList.get(i).setIsSelect(1);
                    break;
                }
            }
            fontSizeAdapter.setNewData(iList);
            fontSizeAdapter.notifyDataSetChanged();
            xtvSizeText.setText(size + "pt");

            String colorText = split[6];//颜色
            if (colorText.contains("rgba")) {
                String[] cArr = colorText.replace("rgba(", "").replace(")", "").replaceAll("\"", "").replaceAll(" ", "").split(",");
                List<FontColorModel> fcList = FontColorModel.initDate();
                for (int i = 0; i < fcList.size(); i++) {
                    if (fcList.get(i).getColor() == Color.argb(Math.round(Float.valueOf(cArr[3]) * 255), Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2]))) {
                        fcList.get(i).setIsSelect(1);
                        break;
                    }
                }
                fontColorAdapter.setNewData(fcList);
                fontColorAdapter.notifyDataSetChanged();
                GradientDrawable gradientDrawable = (GradientDrawable) xtvColorText.getBackground();
                gradientDrawable.setColor(Color.argb(Math.round(Float.valueOf(cArr[3]) * 255), Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2])));
            } else {
                String[] cArr = colorText.replace("rgb(", "").replace(")", "").replaceAll("\"", "").replaceAll(" ", "").split(",");
                List<FontColorModel> fcList = FontColorModel.initDate();
                // In the rgb branch, item 0 is unmarked before searching. A color not in the list
                // therefore leaves nothing marked beyond initDate's other defaults.
                fcList.get(0).setIsSelect(0);
                for (int i = 0; i < fcList.size(); i++) {
                    if (fcList.get(i).getColor() == Color.rgb(Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2]))) {
                        fcList.get(i).setIsSelect(1);
                        break;
                    }
                }
                fontColorAdapter.setNewData(fcList);
                fontColorAdapter.notifyDataSetChanged();

                GradientDrawable gradientDrawable = (GradientDrawable) xtvColorText.getBackground();
                gradientDrawable.setColor(Color.rgb(Integer.valueOf(cArr[0]), Integer.valueOf(cArr[1]), Integer.valueOf(cArr[2])));
            }

            List<TitleStyleModel> tsList = TitleStyleModel.initDate();
            // Reads the heading level from position 7 in the same way as the title panel. A
            // non-heading value leaves the title list at its initDate defaults.
            if (split[7] != null && split[7].startsWith("\"h")) {
                String headingText = split[7].substring(2);
                String headingLevel = headingText.substring(0, 1);
                tsList.get(0).setIsSelect(0);
                for (int i = 0; i < tsList.size(); i++) {
                    if (tsList.get(i).geteSize() == Integer.valueOf(headingLevel)) {
                        tsList.get(i).setIsSelect(1);
                        break;
                    }
                }
            }
            titleStyleAdapter.setNewData(tsList);
            titleStyleAdapter.notifyDataSetChanged();

            // The list and alignment flags have their quotes stripped before the comparison with
            // 1, because every item keeps its opening quote after the split.
            if (split[8].replace("\"", "").equals("1")) {
                actionInsertNumbers.setImageResource(R.drawable.ic_note_num_blue);
            } else {
                actionInsertNumbers.setImageResource(R.drawable.ic_note_num);
            }
            if (split[9].replace("\"", "").equals("1")) {
                actionInsertBullets.setImageResource(R.drawable.ic_note_spot_blue);
            } else {
                actionInsertBullets.setImageResource(R.drawable.ic_note_spot);
            }
            if (split[10].replace("\"", "").equals("1")) {
                actionAlignCenter.setImageResource(R.drawable.ic_note_center_blue);
            } else {
                actionAlignCenter.setImageResource(R.drawable.ic_note_center);
            }
            if (split[11].replace("\"", "").equals("1")) {
                actionAlignLeft.setImageResource(R.drawable.ic_note_left_blue);
            } else {
                actionAlignLeft.setImageResource(R.drawable.ic_note_left);
            }
            if (split[12].replace("\"", "").equals("1")) {
                actionAlignRight.setImageResource(R.drawable.ic_note_right_blue);
            } else {
                actionAlignRight.setImageResource(R.drawable.ic_note_right);
            }
        }
    };
    /**
     * An empty callback for commands whose reply should be ignored. Undo and redo pass it, so they
     * do not change any picker state.
     */
    ValueCallback<String> nullStyle = new ValueCallback<String>() {

        @Override
        public void onReceiveValue(String value) {

        }
    };

}
