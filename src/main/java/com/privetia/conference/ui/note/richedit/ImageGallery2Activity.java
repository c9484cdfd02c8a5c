/*
 * Shows the images of a note in a swipeable pager and lets the user edit, add, delete, save or
 * convert them. onCreate runs parseExtra, then initToolBar, then initUI: parseExtra copies the
 * intent extras into fields, and initUI builds mImageUrls for the mode. In ADD mode initUI creates
 * and saves a new note; in EDIT and READONLY it parses the note JSON and reads the image sources
 * from the note's HTML file or its file path. The later actions all share mImageUrls, mPosition
 * (the visible page), mHTMLString and mNoteModel: whiteboard edits and camera shots change the
 * list through onActivityResult, and the delete, save-as and convert actions work on the current
 * page. Leaving through onBackPressed writes the HTML and the note back in ADD and EDIT modes.
 */
package com.privetia.conference.ui.note.richedit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ImageGalleryAdapter;
import com.privetia.conference.app.KeyConfig;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.note.WhiteboardActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.DownloadUtil;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own pager page listener, and as the adapter's CallBack, whose onItemClick toggles
 * the top bar and the menu.
 */
public class ImageGallery2Activity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ImageGalleryAdapter.CallBack {

    @Bind(R.id.viewPager)
    XViewPager mViewPager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /** 点击图片编辑 */
    @Bind(R.id.ll_gallery_edit)
    LinearLayout llGalleryEdit;

    /** 点击图片添加 */
    @Bind(R.id.ll_gallery_add)
    LinearLayout llGalleryAdd;

    /** 应用内添加笔记 */
    @Bind(R.id.ll_gallery_note)
    LinearLayout llGalleryNote;

    /** 图片菜单 */
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;

    /** 另存为 且仅当readonly是显示 */
    @Bind(R.id.ib_annot)
    ImageButton ibAnnot;

    @Bind(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Toolbar returned by initToolBarAsHome; initUI sets its overflow icon and menu listener, so
     * initToolBar has to run first.
     */
    Toolbar mTitleToolBar;

    /**
     * Created in initUI only when there is at least one image.
     */
    ImageGalleryAdapter mAdapter;

    /**
     * Comes from the superReadonly extra. When set, it skips the overflow icon and menu handler,
     * keeps image taps from toggling llMenu, and hides ibAnnot unless superReadonlyShowSave is
     * also set.
     */
    private boolean mSuperReadonly;

    /**
     * 跳转类型
     */
    private EnumValues.AttivityType mAttivityType = EnumValues.AttivityType.ADD;

    /**
     * 是否点击图片显示另存为按钮
     */
    private boolean superReadonlyShowSave;

    /**
     * 传入的当前图片路径
     */
    private String mCurrentImageUrl;

    /**
     * 新增时传入的图片路径
     */
    private String mImageUrl;

    /**
     * 传入的json
     */
    private String mJsonString;

    /**
     * 文件组KEY mediaKey
     */
    private String mGroupKey;
    /**
     * doSaveAs stores it on the note it builds, and saveAsNewNote looks up an existing note by it.
     */
    private String mMediaKey;
    /**
     * Copied only onto the note built by doSaveAs.
     */
    private String mShopKey;
    private String mLibraryKey;

    /**
     * Html文本
     */
    private String mHTMLString;

    /**
     * NoteModel
     */
    private NoteModel mNoteModel = new NoteModel();

    /**
     * 所有图片的路径
     */
    private List<String> mImageUrls = new LinkedList<>();

    /**
     * 当前位置
     */
    private int mPosition;

    /**
     * Title part of the heading "title(page/total)". It is set near the end of initUI and changed
     * by editTitle. Example: "Trip" on the second of three pages shows "Trip(2/3)".
     */
    private String mTtlte;

    /**
     * Request code for the whiteboard; onActivityResult puts its result in place of the current
     * image.
     */
    public static final int EWB_REQUEST_CODE = 101;
    /**
     * Serves both as the camera request code and as the permission request code handled in
     * onRequestPermissionsResult.
     */
    public static final int CAMERA_REQUEST_CODE = 102;
    /**
     * File the camera app is told to write; onActivityResult inserts it right after the current
     * page.
     */
    private String mImagePath;

    /**
     * Path the whiteboard was opened with, kept so that the returned image can replace it inside
     * mHTMLString.
     */
    private String mOldImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // Fills the @Bind view fields, which initUI uses, so it must come before parseExtra,
        // initToolBar and initUI.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        parseExtra();
        initToolBar();
        initUI();
    }

    /**
     * Missing string extras become null and missing boolean extras become false.
     */
    private void parseExtra() {
        mGroupKey = getIntent().getStringExtra("group_key");
        mMediaKey = getIntent().getStringExtra("media_key");
        mShopKey = getIntent().getStringExtra("shop_key");
        mLibraryKey = getIntent().getStringExtra("library_key");
        mAttivityType = (EnumValues.AttivityType) getIntent().getSerializableExtra("attivity_type");
        mCurrentImageUrl = getIntent().getStringExtra("current_image_url");
        mImageUrl = getIntent().getStringExtra("image_url");
        mJsonString = getIntent().getStringExtra("note_model");
        mSuperReadonly = getIntent().getBooleanExtra("superReadonly",false);
        superReadonlyShowSave = getIntent().getBooleanExtra("superReadonly_show_saveNote",false);
    }

    /**
     * Builds the image list and the pager for the current mode, then sets which buttons show, sets
     * the toolbar menu handler and sets the heading. doSaveAs runs it again after switching to
     * EDIT, so it empties the list first.
     */
    private void initUI() {
        mImageUrls.clear();
        // ADD starts from the single image passed in and creates and saves a fresh note with a
        // random id, named by the current time in milliseconds.
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            // 图片
            mImageUrls.add(mImageUrl);
            // 笔记
            mNoteModel.setId(UUID.randomUUID().toString());
            mNoteModel.setTitle("速照" + Calendar.getInstance().getTimeInMillis());
            // The note body goes to a new randomly named .tstxt file in the note directory; it is
            // written later by save.
            mNoteModel.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
            mNoteModel.setFileType(EnumValues.MediaType.笔记.value);
            mNoteModel.setExtension("txt");
            mNoteModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
            mNoteModel.save();
        } else if (mAttivityType == EnumValues.AttivityType.EDIT || mAttivityType == EnumValues.AttivityType.READONLY) {
            // Gson returns null for a null or empty JSON string, which leads into the error branch
            // below.
            mNoteModel = new Gson().fromJson(mJsonString, NoteModel.class);
            if (mNoteModel == null) {
                ToastUtil.show("数据解析错误！");
                // mNoteModel is null here, so onBackPressed skips saving and just closes; the
                // return keeps the rest of initUI from using the null note.
                onBackPressed();
                return;
            }
            // An image-type note whose file ends in txt is a note body that holds its images as
            // img tags; any other path is the image itself.
            if (mNoteModel.getFileType() == EnumValues.MediaType.图片.value) {
                if (mNoteModel.getFilePath().endsWith("tstxt") || mNoteModel.getFilePath().endsWith("txt")) { // 从笔记文件中读取图片
                    mHTMLString = HTMLUtils.readFile(mNoteModel.getFilePath());
                    mImageUrls = HTMLUtils.getImgSrcList(mHTMLString);
                    mImageUrls = HTMLUtils.removeBadSrc(mImageUrls);
                } else {
                    mImageUrls.add(mNoteModel.getFilePath());
                }
            } else {
                // Any other note type is read as HTML, and its images are the img src values.
                mHTMLString = HTMLUtils.readFile(mNoteModel.getFilePath());
                mImageUrls = HTMLUtils.getImgSrcList(mHTMLString);
                mImageUrls = HTMLUtils.removeBadSrc(mImageUrls);
            }
        }

        if (mImageUrls != null && mImageUrls.size() > 0) {
            mViewPager.setOnTouch(true);
            mAdapter = new ImageGalleryAdapter(mImageUrls, this);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
            // doSaveAs removes this listener before it calls initUI again, so the listener is
            // never registered twice.
            mViewPager.addOnPageChangeListener(this);
            // mCurrentImageUrl picks the opening page. Example: with [a, b, c] and current b the
            // pager opens at index 1; a URL not in the list opens index 0.
            mPosition = mImageUrls.indexOf(mCurrentImageUrl);
            if (mPosition == -1) { // 当前图片不在列表中时显示第一张
                mPosition = 0;
            }
            mViewPager.setCurrentItem(mPosition);
        }
        // ibAnnot starts hidden. It shows only in READONLY for 图片 or 图集 notes, and then only when
        // not super readonly or when superReadonlyShowSave is set.
        ibAnnot.setVisibility(View.GONE);
        if (mAttivityType == EnumValues.AttivityType.READONLY){
            llMenu.setVisibility(View.GONE);
            if (mNoteModel.getFileType() == EnumValues.MediaType.图片.value || mNoteModel.getFileType() == EnumValues.MediaType.图集.value){ // 显示另存为按钮
                if (!mSuperReadonly){
                    ibAnnot.setVisibility(View.VISIBLE);
                }
                if (superReadonlyShowSave){
                    ibAnnot.setVisibility(View.VISIBLE);
                }
            }
        }else {
            llMenu.setVisibility(View.VISIBLE);
            // Only a non-null isCammera extra shows the add-photo and convert-to-note buttons.
            if (getIntent().getStringExtra("isCammera") != null){
                llGalleryAdd.setVisibility(View.VISIBLE);
                llGalleryNote.setVisibility(View.VISIBLE);
            }else {
                llGalleryAdd.setVisibility(View.GONE);
                llGalleryNote.setVisibility(View.GONE);
            }
        }
        if (!mSuperReadonly){
            mTitleToolBar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
            mTitleToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_note_change:
                            // getCopyNote opens the rich editor and finishes this activity.
                            getCopyNote();
                            ToastUtil.show("转出成功");
                            break;
                        case R.id.action_gallery_image_save:
                            if (mImageUrls.size() > 0) {
                                // From Android 6.0 the storage permissions are asked for at run
                                // time, and saveToAlbum runs only if all of them are granted.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    XXPermissions.with(mActivity)
                                            .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        saveToAlbum();
                                                    } else {
                                                        ToastUtils.showToast("权限未正常授予");
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    if (never) {
                                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                                    } else {
                                                        ToastUtils.showToast("获取权限失败");
                                                    }
                                                }
                                            });
                                } else {
                                    saveToAlbum();
                                }
                            }
                            break;
                        case R.id.action_gallery_image_delete:
                            if (mImageUrls.size() > 0) {
                                // Removes the current image and steps back one page, or stays at 0
                                // when the first page was removed and images remain. Example:
                                // deleting index 2 of 4 leaves 3 images and shows index 1 as
                                // "(2/3)". Removing the only image leaves position -1 and a
                                // "(0/0)" heading.
                                mImageUrls.remove(mPosition);
                                int newPosition = mPosition - 1;
                                if (newPosition == -1 && mImageUrls.size() > 0) {
                                    newPosition = 0;
                                }
                                mAdapter.notifyDataSetChanged();
                                mPosition = newPosition;
                                setTitle(String.format("%s(%s/%s)", mTtlte, mPosition + 1, mImageUrls.size()));
                                mViewPager.setCurrentItem(mPosition);
                            }
                            break;
                    }
                    // Returning false reports the item as not consumed by this listener.
                    return false;
                }
            });
        }

        // 笔记则显示图片
        if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
            mTtlte = "图片";
        } else {
            mTtlte = mNoteModel.getTitle();
        }
        // The heading is 1-based: position 0 of 5 images shows "title(1/5)".
        setTitle(String.format("%s(%s/%s)", mTtlte, mPosition + 1, mImageUrls.size()));
    }

    /**
     * Makes the toolbar the action bar with a custom back icon and hides the default title,
     * because the heading is set by setTitle elsewhere.
     */
    private void initToolBar() {
        mTitleToolBar = initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //去除默认Title显示
            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setDisplayShowTitleEnabled(false);
            //用户自己去修改返回键的icon
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation icon goes through onBackPressed, so leaving by the toolbar saves the same
        // way as the back key.
        mTitleToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Saves the current image as a new randomly named .jpg in the image cache directory. An image
     * under the cloud storage prefix is downloaded there behind a progress dialog; a local path is
     * copied. Either way sendBroadcast then checks the file.
     */
    private void saveToAlbum() {
        String path = PathUtils.getImageCachePath() + UUID.randomUUID().toString() + ".jpg";
        String mImageUrl = mImageUrls.get(mPosition);
        if (mImageUrl.startsWith("https://cloud-storage.example/")) { // 云文件
            showProgressDialog();
            DownloadUtil.get().download(mImageUrl, path, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();
                    // Runs only from the success callback, after the download has written the
                    // file.
                    sendBroadcast(path);
                }
                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("保存失败，请重试");
                }
            });
        } else {
            Util.copyFile(mImageUrl, path);
            sendBroadcast(path);
        }
    }

    /**
     * Checks that the file exists before asking the media scanner to index it, so a failed copy or
     * download shows the failure toast rather than the success one.
     */
    private void sendBroadcast(String path) {
        if (Util.fileIsExists(path)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            sendBroadcast(intent); //发送广播
            ToastUtil.show("已保存到相册");
        } else ToastUtil.show("保存失败，请重试");
    }

    /**
     * Turns the current note into a 笔记 type with a new .tstxt file, writes the images into it and
     * opens RichEdit2Activity on it, then closes this screen. noteModel is the same object as
     * mNoteModel, so the activity's own note changes too.
     */
    private void getCopyNote() {
        String timestamp = Calendar.getInstance().getTimeInMillis() + "";
        NoteModel noteModel = mNoteModel;
        // 图片改为笔记后保存为普通笔记
        noteModel.setFileType(EnumValues.MediaType.笔记.value);
        noteModel.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
        List<String> images = new LinkedList<>();
        // READONLY reuses the image list as it is. Otherwise each local image is copied into the
        // note image directory, and each cloud image is kept by its URL.
        if (mAttivityType == EnumValues.AttivityType.READONLY) { // 查看笔记
            images = mImageUrls;
        } else {
            // 复制图片
            for (int i = 0; i < mImageUrls.size(); i++) {
                String mImageUrl = mImageUrls.get(i);
                if (mImageUrl.startsWith("https://cloud-storage.example/")) { // 云文件
                    images.add(mImageUrl);
                } else {
                    // Copies share one timestamp and take a 1-based index, e.g. the second image
                    // becomes "<timestamp>_2.tsimage".
                    String path = String.format("%s%s_%s%s", PathUtils.getNoteImagePath(), timestamp, i + 1, ".tsimage");
                    File file = new File(path);
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Util.copyFile(mImageUrl, path);
                    images.add(path);
                }
            }
        }
        // save resets the type to 图片 or 图集 whenever the list has images, so the 笔记 type is set
        // again after it.
        save(noteModel, images);
        noteModel.setFileType(EnumValues.MediaType.笔记.value);
        noteModel.save();
        // The converted note is passed under note_model as its toString text, and the editor opens
        // in editable mode.
        Intent intent = new Intent(this, RichEdit2Activity.class);
        intent.putExtra("readonly", false);
        intent.putExtra("note_model", noteModel.toString());
        startActivityForResult(intent, 103);
        finish();
    }

    /**
     * Needs a login. If a note already exists for mMediaKey, the user must confirm the overwrite,
     * which deletes that note before doSaveAs builds a new one.
     */
    private void saveAsNewNote() {
        if (!LoginUtil.checkLogin(this)) return;
        NoteModel model = NoteModel.queryByMediaKey(mMediaKey);
        if (model == null) {
            doSaveAs();
        } else {
            showAskDialog("您已经编辑过该内容，确定覆盖吗？\r\n注意：笔记覆盖后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context mContext, Dialog mDialog, int btnType) {
                    // btnType 0 is taken as confirm; any other button leaves the old note in
                    // place.
                    if (btnType == 0) {
                        model.delete();
                        doSaveAs();
                    }
                }
            });
        }
    }

    /**
     * Builds and saves a new note that carries the media, group, shop and library keys, typed 图片
     * for one image and 图集 for more. It writes the note's content file, then reloads the screen in
     * EDIT mode on the new note and opens the current image in the whiteboard.
     */
    private void doSaveAs() {
        String filePath = PathUtils.getNewNotePath() + UUID.randomUUID() + ".tstxt";
        NoteModel model = new NoteModel();
        model.setId(UUID.randomUUID().toString());
        model.setTitle(mNoteModel.getTitle());
        model.setMediaKey(mMediaKey);
        model.setFilePath(filePath);
        // With an empty list neither branch sets a type here.
        if (mImageUrls.size() == 1) {
            model.setFileType(EnumValues.MediaType.图片.value);
        } else if (mImageUrls.size() > 1) {
            model.setFileType(EnumValues.MediaType.图集.value);
        }
        model.setExtension("txt");
        model.setGroupKey(mGroupKey);
        model.setShopKey(mShopKey);
        model.setLibraryKey(mLibraryKey);
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        model.save();
        // Content is written only when no file is at the new path yet. A 图片 source gets one img
        // tag for the current image, with a local image first copied into the note image
        // directory; any other source has its note file copied.
        if (!Util.fileIsExists(model.getFilePath())) {
            if (mNoteModel.getFileType() == EnumValues.MediaType.图片.value) {
                StringBuilder html = new StringBuilder();
                String imagePath;
                if (mImageUrls.get(mPosition).startsWith("https://cloud-storage.example/")) { // 云文件
                    imagePath = mImageUrls.get(mPosition);
                } else {
                    imagePath = PathUtils.getNoteImagePath() + UUID.randomUUID() + ".tsimage";
                    Util.copyFile(mImageUrls.get(mPosition), imagePath);
                }
                mHTMLString = html.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>", imagePath, "")).toString();
                Util.writeFile(model.getFilePath(), mHTMLString);
            } else {
                Util.copyFile(mNoteModel.getFilePath(), model.getFilePath());
            }
        }
        mPosition = 0;
        // initUI adds the page listener again, so it is removed first to avoid a second
        // registration.
        mViewPager.removeOnPageChangeListener(this);
        mAttivityType = EnumValues.AttivityType.EDIT;
        // initUI in EDIT mode parses mJsonString, so the new note's text is placed there for it to
        // load.
        mJsonString = model.toString();
        initUI();
        // Rebuilds the options menu so that onPrepareOptionsMenu applies the EDIT rules.
        invalidateOptionsMenu();
        // Opens the whiteboard on the page that initUI picked for the reloaded list.
        editImage();
    }

    /**
     * Asks the camera app to write a photo to a new timestamped .jpg in the note image directory,
     * and deletes any file already at that path.
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // action is capture
        mImagePath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File file = new File(mImagePath);
        if (file.exists()) {
            file.delete();
        }

        if (Build.VERSION.SDK_INT >= 24) { // 当Android版本大于等于 7.0 时
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.privetia.conference.provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)); // 设置照片输出的URI
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE); // 开启相机
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_gallery, menu);
        return true;
    }

    /**
     * Save shows in every mode and convert-to-note never. Delete shows only outside READONLY and
     * outside an EDIT of a 笔记 note.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mAttivityType == EnumValues.AttivityType.READONLY) { // 查看笔记和图片只能保存图片
            if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
                menu.findItem(R.id.action_gallery_image_save).setVisible(true);
                menu.findItem(R.id.action_note_change).setVisible(false);
                menu.findItem(R.id.action_gallery_image_delete).setVisible(false);
            }else {
                menu.findItem(R.id.action_gallery_image_save).setVisible(true);
                menu.findItem(R.id.action_note_change).setVisible(false);
                menu.findItem(R.id.action_gallery_image_delete).setVisible(false);
            }
        } else if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value && mAttivityType == EnumValues.AttivityType.EDIT) {
            menu.findItem(R.id.action_gallery_image_save).setVisible(true);
            menu.findItem(R.id.action_note_change).setVisible(false);
            menu.findItem(R.id.action_gallery_image_delete).setVisible(false);
        } else { // 其他情况可保存和删除图片
            menu.findItem(R.id.action_gallery_image_save).setVisible(true);
            menu.findItem(R.id.action_note_change).setVisible(false);
            menu.findItem(R.id.action_gallery_image_delete).setVisible(true);
        }
        // superReadonlyShowSave overrides the mode rules above and hides all three actions.
        if(superReadonlyShowSave){
            menu.findItem(R.id.action_gallery_image_save).setVisible(false);
            menu.findItem(R.id.action_note_change).setVisible(false);
            menu.findItem(R.id.action_gallery_image_delete).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps mPosition, used by delete, edit, save, save-as and camera insertion, in step with the
     * visible page.
     */
    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        setTitle(String.format("%s(%s/%s)", mTtlte, mPosition + 1, mImageUrls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A tap on any image toggles the bars. If the top bar is visible it slides up and out and the
     * menu slides down and out; otherwise both slide back in. In super readonly mode only the top
     * bar moves.
     */
    @Override
    public void onItemClick(int position) {
        if (llTop.getVisibility() == View.VISIBLE) {
            viewHide(llTop, true);
            if(!mSuperReadonly) {
                viewHide(llMenu, false);
            }
        }else {
            viewShow(llTop, true);
            if(!mSuperReadonly) {
                viewShow(llMenu, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The camera is started once the permission is granted.
            case CAMERA_REQUEST_CODE:
                // Only the first result is checked; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startCamera();
                break;
        }
    }

    /**
     * 处理白板编辑和拍照的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EWB_REQUEST_CODE && resultCode == RESULT_OK) {
            // 获取图片路径，显示图片
            String flag = data.getStringExtra("flag");
            ArrayList<EwbResultBean> resultBeans = data.getParcelableArrayListExtra("result_beans");
            if (resultBeans == null || data == null || TextUtils.isEmpty(flag)) return;
            // Only the first returned bean is used. Its URL replaces the image on the current
            // page, which is the one the whiteboard was opened with.
            mImageUrls.set(mPosition, resultBeans.get(0).getUrl());
            mAdapter.setImageUrls(mImageUrls);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPosition);

            if (mAttivityType == EnumValues.AttivityType.EDIT && mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
                // For an EDIT of a 笔记 note the old path is swapped in the HTML too, because
                // onBackPressed writes mHTMLString back as it is for that case. Other types
                // rebuild the HTML from mImageUrls on exit.
                mHTMLString = mHTMLString.replace(mOldImagePath, mImageUrls.get(mPosition));
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The new photo goes right after the current page. Example: on index 1 of 3 images it
            // is inserted at index 2 and shown as "(3/4)"; on the last page it is appended.
            mPosition++;
            if (mPosition == mImageUrls.size()) { // 最后一张
                mImageUrls.add(mImagePath);
            } else {
                mImageUrls.add(mPosition, mImagePath);
            }
            mAdapter.notifyDataSetChanged();
            setTitle(String.format("%s(%s/%s)", mTtlte, mPosition + 1, mImageUrls.size()));
            mViewPager.setCurrentItem(mPosition);
        }
    }

    /**
     * Only ADD and EDIT write back to the note file and database and report RESULT_OK.
     * READONLY leaves the note untouched.
     */
    @Override
    public void onBackPressed() {
        if (mNoteModel != null && (mAttivityType == EnumValues.AttivityType.ADD || mAttivityType == EnumValues.AttivityType.EDIT)) {
            // An EDIT of a 笔记 note keeps its own HTML, patched during whiteboard edits, and writes
            // that back. Every other ADD or EDIT regenerates the HTML from the current list
            // through save.
            if (mAttivityType == EnumValues.AttivityType.EDIT && mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
                Util.writeFile(mNoteModel.getFilePath(), mHTMLString);
                mNoteModel.save();
            } else {
                save(mNoteModel, mImageUrls);
            }
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the note HTML as one img tag per image. Each tag is wrapped in two line breaks on
     * each side and calls window.android.jsInvokeJava with its src and alt on click. The result is
     * kept in mHTMLString, written to the note's file, and the note is saved. The list parameter
     * hides the field of the same name, so getCopyNote can pass its own copied paths.
     */
    private void save(NoteModel noteModel, List<String> mImageUrls) {
        StringBuilder html = new StringBuilder();
        for (String imageUrl : mImageUrls) {
            html.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>",
                    imageUrl, ""));
        }
        mHTMLString = html.toString();
        // One image makes the note 图片 and several make it 图集. An empty list writes an empty body
        // and keeps the previous type.
        if (mImageUrls.size() == 1) {
            noteModel.setFileType(EnumValues.MediaType.图片.value);
        } else if (mImageUrls.size() > 1) {
            noteModel.setFileType(EnumValues.MediaType.图集.value);
        }
        Util.writeFile(noteModel.getFilePath(), mHTMLString);
        noteModel.save();
    }

    /**
     * Single handler for the five clickable views wired by the ViewBinder.
     */
    @OnClick({R.id.iv_gallery_add, R.id.iv_gallery_edit, R.id.iv_gallery_note, R.id.toolbar_title, R.id.ib_annot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_annot: // 另存为
                saveAsNewNote();
                break;

            case R.id.toolbar_title:
                // The title can be edited only outside READONLY and only for notes that are not
                // 笔记.
                if (mAttivityType != EnumValues.AttivityType.READONLY && mNoteModel.getFileType() != EnumValues.MediaType.笔记.value) { // 编辑标题
                    editTitle();
                }
                break;

            case R.id.iv_gallery_add: // 添加图片按钮
                // From Android 6.0 the camera permissions are asked for at run time, and
                // startCamera runs only if all of them are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    XXPermissions.with(mActivity)
                            .permission(KeyConfig.PIC_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        startCamera();
                                    } else {
                                        ToastUtils.showToast("权限未正常授予");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    } else {
                                        ToastUtils.showToast("获取权限失败");
                                    }
                                }
                            });
                } else {
                    startCamera();
                }
                break;
            case R.id.iv_gallery_edit: // 编辑图片按钮
                // Storage permissions are needed because editImage may download into, and the
                // whiteboard reads from, local storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    XXPermissions.with(mActivity)
                            .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        editImage();
                                    } else {
                                        ToastUtils.showToast("权限未正常授予");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    } else {
                                        ToastUtils.showToast("获取权限失败");
                                    }
                                }
                            });
                } else {
                    editImage();
                }
                break;
            case R.id.iv_gallery_note: // 转为笔记
                getCopyNote();
                break;
        }
    }

    /**
     * Opens the current image in the whiteboard and does nothing on an empty list. A cloud image
     * is first downloaded to a new .tsimage file in the note image directory. That local path then
     * replaces the URL in both mHTMLString and the list, so the whiteboard result later replaces a
     * local path.
     */
    private void editImage() {
        if (mImageUrls.size() == 0) return;
        String mImageUrl = mImageUrls.get(mPosition);
        String path = PathUtils.getNoteImagePath() + UUID.randomUUID().toString() + ".tsimage";
        if (mImageUrl.startsWith("https://cloud-storage.example/")) { // 云文件
            showProgressDialog();
            DownloadUtil.get().download(mImageUrl, path, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();
                    // The HTML is patched before the list entry changes, because the old URL is
                    // read from the list.
                    if (mHTMLString != null) mHTMLString = mHTMLString.replace(mImageUrls.get(mPosition), path);
                    mImageUrls.set(mPosition, path);
                    toEditImage();
                }
                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("打开失败，请重试");
                }
            });
        } else toEditImage();
    }

    /**
     * Remembers the path being edited so that onActivityResult can swap it in the HTML, then
     * starts the whiteboard in modify mode with that image as its background.
     */
    private void toEditImage() {
        mOldImagePath = mImageUrls.get(mPosition);
        Intent intent = new Intent(this, WhiteboardActivity.class);
        intent.putExtra("flag", "modify");
        intent.putExtra("background_bitmap_url", mOldImagePath);
        startActivityForResult(intent, EWB_REQUEST_CODE);
    }

    /**
     * Shows an input dialog prefilled with the note title. Confirming with non-empty text updates
     * the note title and the heading without saving the note; saving is left to onBackPressed.
     */
    private void editTitle() {
        final CBDialogBuilder inputbuilder = getInputBuilder("修改标题");
        inputbuilder.setMessage(mNoteModel.getTitle());
        final Dialog mInputDialog = inputbuilder.create();
        Button dialog_posi_btn = (Button) inputbuilder.getView(R.id.dialog_posi_btn);
        Button dialog_neg_btn = (Button) inputbuilder.getView(R.id.dialog_neg_btn);
        final XEditText dialog_message = (XEditText) inputbuilder.getView(R.id.dialog_message);

        View.OnClickListener click1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and keeps the dialog open.
                if (!"".equals(dialog_message.getText().toString())) {
                    mNoteModel.setTitle(dialog_message.getText().toString());
                    mTtlte = mNoteModel.getTitle();
                    setTitle(String.format("%s(%s/%s)", mTtlte, mPosition + 1, mImageUrls.size()));
                    mInputDialog.dismiss();
                } else ToastUtil.show("标题不能为空");
            }
        };
        View.OnClickListener click2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        };

        dialog_posi_btn.setOnClickListener(click1);
        dialog_neg_btn.setOnClickListener(click2);
        mInputDialog.show();
    }

    /**
     * isTop true slides the view in from above (top bar), false from below (menu), over 200 ms. It
     * becomes visible when the animation starts.
     */
    private void viewShow(final View view, boolean isTop) {
        // Clearing first stops a half-done slide, so a quick second tap starts from a clean state.
        view.clearAnimation();
        TranslateAnimation animation;
        if (isTop) {
            animation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        } else {
            animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        }
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Mirror of viewShow: it slides the view away by its own height, up when isTop and down
     * otherwise, over 200 ms. The view is set GONE only when the animation ends, so it stays
     * visible while it moves.
     */
    private void viewHide(final View view, boolean isTop) {
        view.clearAnimation();
        TranslateAnimation animation;
        if (isTop) {
            animation = new TranslateAnimation(0, 0, 0, view.getHeight() * -1);
        } else {
            animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        }
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }
}
