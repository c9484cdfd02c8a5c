/*
 * Edits or displays one note as HTML in a RichEditor and persists it as a body file plus a
 * NoteModel record. onCreate reads the readonly flag first, because the toolbar, menu and editor
 * setup all branch on it. initRichedit then loads an existing note from the note_model JSON extra
 * or creates a new model with a fresh file path. Buttons and adapter callbacks apply formatting
 * directly to the editor. Panel buttons hide the keyboard and let onGlobalLayout show the chosen
 * panel in a container sized to the last measured keyboard height. Back and the navigation icon
 * save only when editable, the finish label saves in either mode, and deleting skips the save.
 */
package com.privetia.conference.ui.note.richedit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.ViewUtils;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.imnjh.imagepicker.SImagePicker;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Acts as its own listener for focus changes, image taps inside the editor, layout passes on
 * rlRoot and all four style adapters, so every UI event lands on this one instance.
 */
public class RichEditActivity extends BaseActivity implements View.OnFocusChangeListener, RichEditor.ImageClickListener, ViewTreeObserver.OnGlobalLayoutListener, TitleStyleAdapter.CallBack, FontSizeAdapter.CallBack, FontStyleAdapter.CallBack, FontColorAdapter.CallBack {
    @Bind(R.id.xtv_finish)
    XTextView xtvFinish;
    @Bind(R.id.xet_title)
    XEditText xetTitle;
    @Bind(R.id.ll_richedit_menu)
    LinearLayout llRicheditMenu;
    @Bind(R.id.ll_richedit_top_menu)
    LinearLayout llRicheditTopMenu;
    @Bind(R.id.action_insert_image)
    ImageButton actionInsertImage;
    @Bind(R.id.action_handwriting)
    ImageButton actionHandwriting;
    @Bind(R.id.editor)
    RichEditor editor;
    @Bind(R.id.preview)
    TextView preview;
    @Bind(R.id.action_bold)
    ImageButton actionBold;
    @Bind(R.id.action_align_left)
    ImageButton actionAlignLeft;
    @Bind(R.id.hsv_richedit_menu)
    HorizontalScrollView hsvRicheditMenu;
    @Bind(R.id.action_italic)
    ImageButton actionItalic;
    @Bind(R.id.action_underline)
    ImageButton actionUnderline;
    @Bind(R.id.action_strikethrough)
    ImageButton actionStrikethrough;
    @Bind(R.id.action_subscript)
    ImageButton actionSubscript;
    @Bind(R.id.action_superscript)
    ImageButton actionSuperscript;
    @Bind(R.id.action_heading1)
    ImageButton actionHeading1;
    @Bind(R.id.action_heading2)
    ImageButton actionHeading2;
    @Bind(R.id.action_heading3)
    ImageButton actionHeading3;
    @Bind(R.id.action_heading4)
    ImageButton actionHeading4;
    @Bind(R.id.action_heading5)
    ImageButton actionHeading5;
    @Bind(R.id.action_heading6)
    ImageButton actionHeading6;
    @Bind(R.id.action_txt_color)
    ImageButton actionTxtColor;
    @Bind(R.id.action_bg_color)
    ImageButton actionBgColor;
    @Bind(R.id.action_indent)
    ImageButton actionIndent;
    @Bind(R.id.action_outdent)
    ImageButton actionOutdent;
    @Bind(R.id.action_align_center)
    ImageButton actionAlignCenter;
    @Bind(R.id.action_align_right)
    ImageButton actionAlignRight;
    @Bind(R.id.action_insert_bullets)
    ImageButton actionInsertBullets;
    @Bind(R.id.action_insert_numbers)
    ImageButton actionInsertNumbers;
    @Bind(R.id.action_blockquote)
    ImageButton actionBlockquote;
    @Bind(R.id.action_insert_link)
    ImageButton actionInsertLink;
    @Bind(R.id.action_insert_checkbox)
    ImageButton actionInsertCheckbox;
    @Bind(R.id.action_undo)
    ImageButton actionUndo;
    @Bind(R.id.action_redo)
    ImageButton actionRedo;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.iv_album)
    ImageView ivAlbum;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.ll_image_select)
    LinearLayout llImageSelect;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.ll_select_view)
    LinearLayout llSelectView;
    @Bind(R.id.action_insert_image2)
    ImageButton actionInsertImage2;
    @Bind(R.id.action_insert_image3)
    ImageButton actionInsertImage3;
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
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_from_camera)
    LinearLayout llFromCamera;
    @Bind(R.id.ll_from_write)
    LinearLayout llFromWrite;
    /**
     * Looked up again by the same id in initRichedit, so it refers to the same view as editor;
     * most editing calls go through this field.
     */
    private RichEditor mEditor;
    private TextView mPreview;
    /**
     * Background-color toggle: false means the next press applies yellow, true means it applies
     * transparent.
     */
    private boolean isChangedTBC;
    /**
     * Text-color toggle: false means the next press applies red, true means it applies black.
     */
    private boolean isChangedTC;

    /**
     * Application context, used only to resolve the status bar dimension in onGlobalLayout.
     */
    Context context;
    /**
     * Decor view whose root height is taken as the screen height when measuring the keyboard.
     */
    View myLayout;
    /**
     * Keyboard height from the latest layout pass after the status bar is subtracted; zero or less
     * means no keyboard. It stays 0 until onGlobalLayout first runs, which is why showKeyboard in
     * onCreate always asks for the keyboard.
     */
    int realKeyboardHeight = 0;
    /**
     * Last positive keyboard height. It is kept after the keyboard closes so that a panel can take
     * exactly the keyboard's place.
     */
    int keyboardHeight = 0;
    private int statusBarHeight;

    /**
     * Request codes matched in onActivityResult: one for whiteboard drawings, the next for picked
     * images.
     */
    public static final int EWB_REQUEST_CODE = 101;
    public static final int IMAGE_REQUEST_CODE = 102;
    /**
     * Path of the note's body file; set once in initRichedit and written by save.
     */
    private String filePath;
    private String imgPath;
    private NoteModel mNoteModel;
    /**
     * Panel waiting to be shown once the keyboard is gone. The insert-image buttons set it, and
     * onGlobalLayout clears it when it detects an open keyboard.
     */
    private LinearLayout viewLayout;

    /*样式控件初始化*/
    private TitleStyleAdapter titleStyleAdapter;
    private FontStyleAdapter fontStyleAdapter;
    private FontSizeAdapter fontSizeAdapter;
    private FontColorAdapter fontColorAdapter;
    private List<TitleStyleModel> tsList;
    private List<FontSizeModel> iList;
    private List<FontStyleModel> fsList;
    private List<FontColorModel> fcList;
    /**
     * When true, the editor takes no input, the title is disabled, the focus listeners and
     * overflow menu are skipped, and back does not save.
     */
    private boolean mReadonly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richedit);
        StatusBarUtils.StatusBarLightMode(this);
        // Must come before every init method, since they all use bound views.
        ButterKnife.bind(this);
        showKeyboard();
        context = getApplicationContext();
        myLayout = getWindow().getDecorView();
        // Starts keyboard measurement; onGlobalLayout removes this listener as soon as it sees an
        // open keyboard.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Read before initToolBar and initRichedit, which both branch on it.
        mReadonly = getIntent().getBooleanExtra("readonly", false);

        initToolBar();
        initRichedit();
        initTitleStyle();
        initFontSize();
        initFontStyle();
        initFontColor();
        // Both formatting bars stay hidden until the editor gains focus in onFocusChange.
        llRicheditMenu.setVisibility(View.GONE);
        llRicheditTopMenu.setVisibility(View.GONE);
        /*传入图片路径时直接显示该图片*/
        imgPath = getIntent().getStringExtra("image_path");
        // Runs after initRichedit, so an image_path extra replaces any HTML loaded from a
        // note_model with just this image between blank lines. The tag already ends in the
        // self-closing form that save and initRichedit normalize stored HTML to.
        if (!TextUtils.isEmpty(imgPath)) {
            String text = "<br><br><img src=\"" + imgPath + "\" alt=\"\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>";
            mEditor.setHtml(text);
        }
    }

    /**
     * Measures the soft keyboard as the part of the root view that the visible window frame does
     * not cover, minus the status bar. Example: a root height of 1920 and a frame from 63 to 1000
     * give 1920 - 937 = 983, and subtracting a 63 px status bar leaves 920. With the keyboard
     * closed the frame runs from 63 to 1920, the gap is 63 and the result is 0.
     */
    @Override
    public void onGlobalLayout() {

        Rect rect = new Rect();
        rlRoot.getWindowVisibleDisplayFrame(rect);
        int screenHeight = myLayout.getRootView().getHeight();
        int tempKeyboardHeight = screenHeight - (rect.bottom - rect.top);
        // Zeroes the status bar height when the gap exceeds 100 px. A successful reflection lookup
        // below overwrites it, so this value only survives when that lookup throws.
        if (tempKeyboardHeight > 100) {
            statusBarHeight = 0;
        }
        // 通过反射读取系统状态栏高度
        try {
            // Reads the framework's internal status_bar_height resource id by reflection. Any
            // failure is only printed and leaves statusBarHeight at its previous value.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        realKeyboardHeight = tempKeyboardHeight - statusBarHeight;
        Log.e("whl", realKeyboardHeight + "");
        // Keyboard open: remember its height, collapse any panel and drop the pending one. The
        // listener is then removed, so keyboard changes are seen again only after a panel button
        // registers it anew.
        if (realKeyboardHeight > 0) {
            keyboardHeight = realKeyboardHeight;
            hideAllStyleView();

            viewLayout = null;
            rlRoot.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        } else {
            // Keyboard closed with a panel pending: show that panel at the remembered height. The
            // listener stays registered, so later layout passes repeat this until an open keyboard
            // is seen.
            if (viewLayout != null) {
                showSelectedView(viewLayout);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true in both modes, but in read-only mode nothing is inflated, so the menu has
        // no items.
        if (!mReadonly) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_richedit, menu);
        }
        return true;
    }

    /**
     * The navigation icon is routed through onBackPressed, so it saves exactly as the back key
     * does.
     */
    private void initToolBar() {
        Toolbar toolbar = initToolBarAsHome("");
        /*将toolbar作为ActionBar*/
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);// 设置返回键可用
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The overflow icon and delete handling exist only in edit mode, matching
        // onCreateOptionsMenu.
        if (!mReadonly) {
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    final int id = item.getItemId();
                    if (id == R.id.action_richedit_delete) {
                        deleteNote();
                    }
                    // Returns false even after handling delete, so the click is reported as not
                    // consumed.
                    return false;
                }
            });
        }

    }

    /**
     * Sets up the editor according to mReadonly, then decides which note to edit. A note_model
     * JSON extra is parsed into mNoteModel; otherwise a new model is built with random ids and a
     * new file path. In both cases the body file is created if it does not exist yet, so save has
     * a file to write to.
     */
    private void initRichedit() {
        mEditor = (RichEditor) findViewById(R.id.editor);
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.GRAY);
        mEditor.setVerticalScrollBarEnabled(true);
        mEditor.setScrollBarSize(1);
        mEditor.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("在此处输入内容...");
        mEditor.setInputEnabled(!mReadonly);

        // Focus listeners are attached only in edit mode, so in read-only mode the formatting bars
        // never appear.
        if (!mReadonly) {
            mEditor.setOnFocusChangeListener(this);
            xetTitle.setOnFocusChangeListener(this);
        }

        mEditor.setOnImageClickListener(this);
        mPreview = (TextView) findViewById(R.id.preview);
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });

        xetTitle.setEnabled(!mReadonly);
        String modelGson = getIntent().getStringExtra("note_model");
        if (!TextUtils.isEmpty(modelGson)) {
            mNoteModel = new Gson().fromJson(modelGson, NoteModel.class);
        }
        if (mNoteModel != null) {
            // A stored placeholder title is shown as an empty field, and save writes the same
            // placeholder back when the field is empty, so an untitled note stays untitled.
            // getTitle must not return null here, or equals throws.
            xetTitle.setText(mNoteModel.getTitle().equals("无标题笔记") ? "" : mNoteModel.getTitle());
            // The replace turns an img tag that ends in this.alt)"> into the self-closing form.
            // save applies the same rewrite, so stored files keep one form.
            mEditor.setHtml(HTMLUtils.readFile(mNoteModel.getFilePath()).replace("this.alt)\">", "this.alt)\"/>"));
            filePath = mNoteModel.getFilePath();
        } else {
            // New notes get a random .tstxt file under the note directory and a second, separate
            // random id, so the file name and the model id differ.
            filePath = PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt";
            mNoteModel = new NoteModel();
            mNoteModel.setId(UUID.randomUUID().toString());
            mNoteModel.setFilePath(filePath);
            mNoteModel.setFileType(EnumValues.MediaType.笔记.value);
            mNoteModel.setExtension("txt");
            mNoteModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        }
        // A failing createNewFile is only printed; editing goes on even if the file could not be
        // created.
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void imageClick(String imgSrc, String fileName) {
        LoggerUtil.getLogger().i("url:" + imgSrc + "\r\nalt:" + fileName);
        if (!TextUtils.isEmpty(imgSrc)) {
            imgSrc = imgSrc.replace("file://", "");
            Intent intent = new Intent(this, ImageGalleryActivity.class);
            intent.putExtra("readonly", mReadonly);
            intent.putExtra("current_image_url", imgSrc);
            intent.putExtra("html_text", mEditor.getHtml());
            startActivity(intent);
        }
    }

    /**
     * Does nothing, not even a title update, when the editor HTML is empty. Otherwise it writes
     * the normalized HTML to filePath and stores the title, or the placeholder when the field is
     * empty. It then puts the current time into createTime on every save and persists the model.
     */
    private void save() {
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            return;
        }
        String text = mEditor.getHtml().replace("this.alt)\">", "this.alt)\"/>");

        Util.writeFile(filePath, text);
        mNoteModel.setTitle(TextUtils.isEmpty(xetTitle.getText().toString()) ? "无标题笔记" : xetTitle.getText().toString());
        mNoteModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        mNoteModel.save();
    }


    private void deleteNote() {
        // Button 0 of the confirmation dialog deletes the model record and closes with RESULT_OK;
        // the other buttons do nothing in this callback.
        showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                switch (whichBtn) {
                    case 0:
                        mNoteModel.delete();
                        setResult(RESULT_OK);
                        // Calls the superclass directly, because this class's onBackPressed would
                        // save the note again right after it was deleted.
                        RichEditActivity.super.onBackPressed();
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whiteboard results: each bean's url is inserted as an image with its value as alt text,
        // in list order.
        if (requestCode == EWB_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ArrayList<EwbResultBean> resultBeans = data.getParcelableArrayListExtra("result_beans");
                if (resultBeans != null) {
                    for (int i = 0; i < resultBeans.size(); i++) {
                        mEditor.insertImage(resultBeans.get(i).getUrl(), resultBeans.get(i).getValue());
                    }
                }
            }
        } else if (requestCode == IMAGE_REQUEST_CODE) {
            // resultCode is checked first, so a cancelled pick, whose data may be null, is
            // skipped.
            if (resultCode == RESULT_OK) {
                ArrayList<String> path = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                if (path != null) {
                    // All images from one pick share a new folder named after the current time in
                    // milliseconds, created once before the loop.
                    long savedDateTime = Calendar.getInstance().getTimeInMillis();
                    String fileName = savedDateTime + "";
                    String imagePath = PathUtils.getNotePath() + fileName + File.separator;
                    File fileDir = new File(imagePath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    for (int i = 0; i < path.size(); i++) {
                        // Each copy gets a random name ending in .tsimage, so picking the same
                        // picture twice gives two files, and the editor points at the copy, not
                        // the original.
                        String to = imagePath + String.format("%s%s", UUID.randomUUID().toString(), ".tsimage");
                        Util.copyFile(path.get(i), to);
                        mEditor.insertImage(to, "");
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Read-only sessions skip saving and leave the result unset.
        if (!mReadonly) {
            //如果不是只读模式，则保存笔记文件
            save();
            setResult(RESULT_OK);
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Title focus hides both bars and editor focus shows both. When the editor loses focus only
     * the top bar is hidden, so the bottom bar stays until the title gains focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (view.getId() == R.id.xet_title) {
                llRicheditMenu.setVisibility(View.GONE);
                llRicheditTopMenu.setVisibility(View.GONE);

            } else if (view.getId() == R.id.editor) {
                llRicheditMenu.setVisibility(View.VISIBLE);
                llRicheditTopMenu.setVisibility(View.VISIBLE);
            }

        } else {
            if (view.getId() == R.id.editor) {
                llRicheditTopMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler for every bound click. Ids without a case, such as xet_title and ll_from_write,
     * leave the switch with no effect.
     */
    @OnClick({R.id.xtv_finish, R.id.xet_title, R.id.ll_from_camera, R.id.ll_from_write, R.id.editor, R.id.action_insert_image,
            R.id.action_insert_image2, R.id.action_insert_image3, R.id.action_handwriting,
            R.id.action_bold, R.id.action_italic, R.id.action_underline, R.id.action_strikethrough,
            R.id.action_subscript, R.id.action_superscript, R.id.action_heading1,
            R.id.action_heading2, R.id.action_heading3, R.id.action_heading4, R.id.action_heading5,
            R.id.action_heading6, R.id.action_indent, R.id.action_outdent, R.id.action_align_left,
            R.id.action_align_center, R.id.action_align_right, R.id.action_insert_bullets,
            R.id.action_insert_numbers, R.id.action_blockquote, R.id.action_insert_link,
            R.id.action_insert_checkbox, R.id.action_txt_color,
            R.id.action_bg_color, R.id.action_undo, R.id.action_redo,})
    public void onClick(View view) {
        switch (view.getId()) {
            // Saves and then calls super.onBackPressed directly, which skips this class's override
            // that would save a second time. Unlike the back key, this path does not check
            // mReadonly.
            case R.id.xtv_finish:
                save();
                setResult(RESULT_OK);
                super.onBackPressed();
                break;
            case R.id.editor:
                hideAllStyleView();
                break;
            case R.id.ll_from_camera:
                // Allows up to 9 images, three per row, with a camera tile; the paths come back
                // under EXTRA_RESULT_SELECTION in onActivityResult.
                SImagePicker.from(this)
                        .maxCount(9)
                        .rowCount(3)
                        .showCamera(true)
                        .pickMode(1)
                        .forResult(IMAGE_REQUEST_CODE);
                break;
            case R.id.action_heading1:
                mEditor.setHeading(1);
                break;
            case R.id.action_heading2:
                mEditor.setHeading(2);
                break;
            case R.id.action_undo:
                mEditor.undo();
                break;
            case R.id.action_redo:
                mEditor.redo();
                break;
            case R.id.action_bold:
                // Moves focus from the image button to the editor before setBold. In edit mode,
                // the editor's focus gain also shows both formatting bars through onFocusChange.
                actionInsertImage.clearFocus();
                editor.requestFocus();
                mEditor.setBold();
                break;
            case R.id.action_italic:
                mEditor.setItalic();
                break;
            case R.id.action_subscript:
                mEditor.setSubscript();
                break;
            case R.id.action_superscript:
                mEditor.setSuperscript();
                break;
            case R.id.action_strikethrough:
                mEditor.setStrikeThrough();
                break;
            case R.id.action_underline:
                mEditor.setUnderline();
                break;
            case R.id.action_heading3:
                mEditor.setHeading(3);
                break;
            case R.id.action_heading4:
                mEditor.setHeading(4);
                break;
            case R.id.action_heading5:
                mEditor.setHeading(5);
                break;
            case R.id.action_heading6:
                mEditor.setHeading(6);
                break;
            case R.id.action_txt_color:
                // Alternates on each press: red while isChangedTC is false, then black, then red
                // again.
                mEditor.setTextColor(isChangedTC ? Color.BLACK : Color.RED);
                isChangedTC = !isChangedTC;
                break;
            case R.id.action_bg_color:
                // Alternates yellow and transparent in the same way, driven by isChangedTBC.
                mEditor.setTextBackgroundColor(isChangedTBC ? Color.TRANSPARENT : Color.YELLOW);
                isChangedTBC = !isChangedTBC;
                break;
            case R.id.action_indent:
                mEditor.setIndent();
                break;
            case R.id.action_outdent:
                mEditor.setOutdent();
                break;
            case R.id.action_align_left:
                mEditor.setAlignLeft();
                break;
            case R.id.action_align_center:
                mEditor.setAlignCenter();
                break;
            case R.id.action_align_right:
                mEditor.setAlignRight();
                break;
            case R.id.action_blockquote:
                mEditor.setBlockquote();
                break;
            case R.id.action_insert_bullets:
                mEditor.setBullets();
                break;
            case R.id.action_insert_numbers:
                mEditor.setNumbers();
                break;
            case R.id.action_insert_image:
                // Records the panel, closes the keyboard if one was measured, and registers the
                // layout listener again. The next layout pass that finds no keyboard calls
                // showSelectedView with this panel.
                viewLayout = llImageSelect;
                hideKeyboard();
                rlRoot.getViewTreeObserver()
                        .addOnGlobalLayoutListener(this);
                break;
            case R.id.action_insert_image2:
                viewLayout = llFontStyle;
                hideKeyboard();
                rlRoot.getViewTreeObserver()
                        .addOnGlobalLayoutListener(this);
                break;
            case R.id.action_insert_image3:
                viewLayout = llTitleStyle;
                hideKeyboard();
                rlRoot.getViewTreeObserver()
                        .addOnGlobalLayoutListener(this);
                break;
            case R.id.action_handwriting:
                startActivityForResult(new Intent(this, WhiteboardActivity.class), EWB_REQUEST_CODE);
                break;
            case R.id.action_insert_link:
                // The link URL and label are fixed; nothing asks the user for them.
                mEditor.insertLink("https://sample.example", "sample");
                break;
            case R.id.action_insert_checkbox:
                mEditor.insertTodo();
                break;
        }
    }


    /**
     * Sizes llSelectView to keyboardHeight so the panel takes the space the keyboard left; after
     * the earlier measurement that would be 920 px. It then makes exactly one of the three panels
     * visible, and any other id only gets the resize. If no keyboard has been measured yet,
     * keyboardHeight is 0 and the panel stays collapsed.
     */
    private void showSelectedView(LinearLayout viewLayout) {
        ViewGroup.LayoutParams params = llSelectView.getLayoutParams();
        params.height = keyboardHeight;
        llSelectView.setLayoutParams(params);

        switch (viewLayout.getId()) {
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

    private void initTitleStyle() {
        tsList = TitleStyleModel.initDate();
        titleStyleAdapter = new TitleStyleAdapter(tsList, this);
        // A one-column grid, so title styles are listed vertically.
        rcvTitleStyle.setLayoutManager(new GridLayoutManager(this, 1));
        rcvTitleStyle.setItemAnimator(new DefaultItemAnimator());
        rcvTitleStyle.setAdapter(titleStyleAdapter);
    }
    private void initFontSize() {
        iList = FontSizeModel.initDate();
        fontSizeAdapter = new FontSizeAdapter(iList, this);
        // The column count equals the item count, so all sizes sit in one row. An empty list would
        // give a span count of 0, which GridLayoutManager rejects.
        rcvFontSize.setLayoutManager(new GridLayoutManager(this, iList.size()));
        rcvFontSize.setItemAnimator(new DefaultItemAnimator());
        rcvFontSize.setAdapter(fontSizeAdapter);
    }
    private void initFontStyle() {
        fsList = FontStyleModel.initDate();
        fontStyleAdapter = new FontStyleAdapter(fsList, this);
        // Same one-row layout, with one column per font style.
        rcvFontStyle.setLayoutManager(new GridLayoutManager(this, fsList.size()));
        rcvFontStyle.setItemAnimator(new DefaultItemAnimator());
        rcvFontStyle.setAdapter(fontStyleAdapter);
    }
    private void initFontColor() {
        fcList = FontColorModel.initDate();
        fontColorAdapter = new FontColorAdapter(fcList, this);
        // Same one-row layout, with one column per color.
        rcvFontColor.setLayoutManager(new GridLayoutManager(this, fcList.size()));
        rcvFontColor.setItemAnimator(new DefaultItemAnimator());
        rcvFontColor.setAdapter(fontColorAdapter);
    }


    @Override
    public void onItemClick(FontSizeModel info) {
        // Rebuilds the list from initDate instead of editing the adapter's current one, so any
        // previous selection disappears and only the first entry with the same size is marked. The
        // label shows the size followed by pt, so a size of 18 reads 18pt, and the same value goes
        // to the editor.
        List<FontSizeModel> infoList = FontSizeModel.initDate();
        for(int i=0;i<infoList.size();i++){
            if(infoList.get(i).getSize()==info.getSize()){
                infoList.get(i).setIsSelect(1);
                break;
            }
        }
        fontSizeAdapter.setNewData(infoList);
        fontSizeAdapter.notifyDataSetChanged();

        xtvSizeText.setText(info.getSize()+"pt");

        mEditor.setFontSize(info.getSize());
    }

    @Override
    public void onItemClick(TitleStyleModel info) {

    }

    @Override
    public void onItemClick(FontStyleModel info) {
        // Type 1 applies bold and type 2 italic; any other type is ignored.
        if(info.getType() == 1){
            mEditor.setBold();
        }else if(info.getType() == 2){
            mEditor.setItalic();
        }
    }

    @Override
    public void onItemClick(FontColorModel info) {
        // Uses the same reselect pattern as the size handler, matched on the color value. The
        // swatch's background must be a GradientDrawable or the cast throws; it is recolored in
        // place, and the same color goes to the editor's text.
        List<FontColorModel> infoList = FontColorModel.initDate();
        for(int i=0;i<infoList.size();i++){
            if(infoList.get(i).getColor()==info.getColor()){
                infoList.get(i).setIsSelect(1);
                break;
            }
        }
        fontColorAdapter.setNewData(infoList);
        fontColorAdapter.notifyDataSetChanged();

        GradientDrawable drawabl =  (GradientDrawable) xtvColorText.getBackground();
        drawabl.setColor(info.getColor());

        mEditor.setTextColor(info.getColor());
    }


    /**
     * 隐藏底部选择布局
     */
    private void hideAllStyleView() {
        // Setting the container's height to 0 hides whichever panel is showing without changing
        // the panels' own visibility, so showSelectedView only needs to resize the container and
        // pick one panel.
        ViewGroup.LayoutParams params = llSelectView.getLayoutParams();
        params.height = 0;
        llSelectView.setLayoutParams(params);
    }

    private void hideKeyboard() {
        // Acts only when the last measurement saw an open keyboard.
        if (realKeyboardHeight > 0) {
            ViewUtils.hideKeyboard(this, rlRoot);
        }
    }

    private void showKeyboard() {
        //如果键盘高度==0，显示键盘。
        if (realKeyboardHeight == 0) {
            // A negative measurement does not count as zero, so in that case no request is made.
            ViewUtils.showKeyboard(this, rlRoot);
        }
    }


}
