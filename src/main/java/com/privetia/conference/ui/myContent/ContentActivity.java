/*
 * Lets the user manage their own content: three tabs (a NoteFragment and two
 * UploadOrDownloadFragment lists) plus an add button that opens a bottom sheet for importing
 * images, videos or files as notes. The multi-image picker and the system video chooser both
 * return in onActivityResult, while the file picker calls back directly into the listener in
 * pickerFile. Each route copies or references the file, builds a NoteModel with getModel and saves
 * it; image notes are first written as an HTML file by saveImgNote. After file picks, the note tab
 * is refreshed through mNoteFragment.
 */
package com.privetia.conference.ui.myContent;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.picker.FilePicker;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.main.NoteFragment;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PickerUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.UriUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.pager_detail)
    PagerSlidingTabStrip pagerDetail;
    @Bind(R.id.vp_detail)
    XViewPager vpDetail;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_add)
    ImageButton ivAdd;
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    private UploadOrDownloadFragment uploadFragment;
    private UploadOrDownloadFragment downloadFragment;
    private NoteFragment mNoteFragment;

    /**
     * Created once in initUI and reused; onClick shows it, and every option in it dismisses it
     * first.
     */
    private Dialog bottomDialog;

    /**
     * Last copy destinations, overwritten on every pick; the multi-image loop also reuses imgPath.
     */
    private String imgPath;
    private String audioPath;
    private String docPath;
    /**
     * Used both as the permission request code and as the image picker's result code, so
     * onRequestPermissionsResult and onActivityResult both key on it.
     */
    private static final int CAMERA_REQUEST_CODE = 101;
    private static final int VIDEO_REQUEST_CODE = 102;
    private static final int FOLDER_REQUEST_CODE = 103;
    /**
     * Paths of the copied images for the note being built; cleared before each fill and read by
     * saveImgNote.
     */
    private List<String> mImageUrls = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);//view绑定
        initUI();
        StatusBarUtils.StatusBarLightMode(this);
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
    }

    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("我的内容");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white);
        }
        //toolbar点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // ivAdd is shown only after binding; its taps reach onClick through the view binder.
        ivAdd.setVisibility(View.VISIBLE);

        // The dialog is built before any tap can reach onClick, which calls bottomDialog.show()
        // and would fail on null.
        initDialog();

        getFragments();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.addOnPageChangeListener(this);
        pagerDetail.setViewPager(vpDetail);
    }

    private void initDialog() {
        // 底部弹出框
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_mycontent, null);
        bottomDialog.setContentView(contentView);
        // Layout params exist only after the dialog's setContentView has attached the view;
        // widening them to the screen width makes the sheet span edge to edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchoring the window at the bottom and applying the BottomDialog animation style
        // together make the dialog behave as a bottom sheet.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initDialogEvent(contentView);
    }

    private void initDialogEvent(View contentView) {
        XTextView xTxvAddImg = (XTextView) contentView.findViewById(R.id.xtv_add_img);
        xTxvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // From API 23 the camera permission is checked at run time. If checkPermission
                // returns false, nothing opens here; onRequestPermissionsResult opens the picker
                // when a result for CAMERA_REQUEST_CODE comes back granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE))
                        pickerImage();
                } else {
                    pickerImage();
                }
            }
        });
        XTextView xTxvAddVideo = (XTextView) contentView.findViewById(R.id.xtv_add_video);
        xTxvAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // ACTION_PICK on external video content returns a content Uri, which
                // onActivityResult resolves to a file path under VIDEO_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
            }
        });
        XTextView xTxvAddLocalFile = (XTextView) contentView.findViewById(R.id.xtv_add_local_file);
        xTxvAddLocalFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                //打开本地文件
                pickerFile("", false);
            }
        });
        XTextView xTxvAddQQFile = (XTextView) contentView.findViewById(R.id.xtv_add_qq_file);
        xTxvAddQQFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Opens the picker at the given folder with hidden files included.
                pickerFile("tencent/MicroMsg/Download", true);
            }
        });
        XTextView xTxvAddWxFile = (XTextView) contentView.findViewById(R.id.xtv_add_wx_file);
        xTxvAddWxFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                pickerFile("tencent/QQfile_recv", true);
            }
        });

        XTextView xTxvAddCancel = (XTextView) contentView.findViewById(R.id.xtv_cancel);
        xTxvAddCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /***
     * 获取要显示的标签页
     ***/
    private void getFragments() {
        // NoteFragment is passed isShowToolBar as false. The two UploadOrDownloadFragment
        // instances differ only in their pageName argument. The order is note, then
        // uploadFragment, then downloadFragment, which matches TITLES 0 to 2 and the position-0
        // check in instantiateItem.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowToolBar", false);
        mFragments = new ArrayList<>();
        mNoteFragment = new NoteFragment();
        mNoteFragment.setArguments(bundle);
        uploadFragment = new UploadOrDownloadFragment();
        Bundle uBundle = new Bundle();
        uBundle.putString("pageName", "content_download");
        uploadFragment.setArguments(uBundle);
        downloadFragment = new UploadOrDownloadFragment();
        Bundle dBundle = new Bundle();
        dBundle.putString("pageName", "content_upload");
        downloadFragment.setArguments(dBundle);

        mFragments.add(mNoteFragment);
        mFragments.add(uploadFragment);
        mFragments.add(downloadFragment);
    }

    private void pickerImage() {
        // Opens the picker for up to 9 images in a 3-column grid with a camera entry; the
        // selection comes back to onActivityResult under CAMERA_REQUEST_CODE.
        SImagePicker.from(ContentActivity.this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(1)
                .forResult(CAMERA_REQUEST_CODE);
    }

    // 选择本地文件
    private void pickerFile(String rootPath, boolean isContainHidden) {
        PickerUtils.filePickerByPath(getApplicationContext(), this, rootPath, isContainHidden, new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String filePath) {
                try {// 根据文件类型进行相应逻辑处理，拷贝文件到笔记的文件夹下，并且根据本地对应文件的问题将数据存入数据库，
                    // The type is decided by the text after the last dot, compared exactly against
                    // the EnumValues suffixes. For example, /sdcard/a/report.pdf gives the suffix
                    // pdf. A path with no dot gives lastIndexOf -1, so the whole path becomes the
                    // suffix and lands in the unsupported branch.
                    String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
                    if (EnumValues.ImgSuffix.JPG.value.equals(suffix) ||
                            EnumValues.ImgSuffix.PNG.value.equals(suffix) ||
                            EnumValues.ImgSuffix.GIF.value.equals(suffix) ||
                            EnumValues.ImgSuffix.JPEG.value.equals(suffix)) {
                        // Images are copied into the note image folder under a millisecond
                        // timestamp name; any existing file with that name is deleted first, so
                        // the copy starts fresh.
                        imgPath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + ".tsimage";
                        File file = new File(imgPath);
                        if (file.exists()) file.delete();
                        Util.copyFile(filePath, imgPath);
                        //生成一个带图片的笔记对象
                        mImageUrls.clear();
                        mImageUrls.add(imgPath);
                        // The image note itself is a text file with a random UUID name.
                        // saveImgNote writes the img markup into it and saves the row, and after
                        // that the note tab reloads.
                        NoteModel model = getModel("速照" + Calendar.getInstance().getTimeInMillis(), PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt", EnumValues.MediaType.笔记.value, "txt");
                        saveImgNote(model, mImageUrls);
                        mNoteFragment.onRefresh();
                    } else if (EnumValues.AudioSuffix.MP3.value.equals(suffix)) {
                        //生成音频笔记对象
                        audioPath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + ".tsmp3";
                        File file = new File(audioPath);
                        if (file.exists()) file.delete();
                        Util.copyFile(filePath, audioPath);
                        // The title is the file name without folder or extension; for example,
                        // /sdcard/Music/song.mp3 gives song. The row points at the copied .tsmp3
                        // file.
                        NoteModel newModel = getModel(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")), audioPath, EnumValues.MediaType.音频.value, "mp3");
                        newModel.save();
                        mNoteFragment.onRefresh();
                    } else if (EnumValues.VideoSuffix.MP4.value.equals(suffix)) {
                        // Videos are not copied; the model stores the original path, so the note
                        // refers to the picked file where it is.
                        File file = new File(filePath);
                        if (file.exists()) {
                            NoteModel videoModel = getModel(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")), filePath, EnumValues.MediaType.视频.value, "mp4");
                            videoModel.save();
                            mNoteFragment.onRefresh();
                        } else {
                            ToastUtil.show("文件不存在！");
                        }
                    } else if (EnumValues.DOCSuffix.PDF.value.equals(suffix)) {
                        //生成文档笔记对象
                        docPath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + ".tspdf";
                        File file = new File(docPath);
                        if (file.exists()) file.delete();
                        Util.copyFile(filePath, docPath);

                        NoteModel newModel = getModel(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")), docPath, EnumValues.MediaType.文档.value, "pdf");
                        newModel.save();
                        mNoteFragment.onRefresh();
                    } else {
                        // 暂不提供对其他类型文件的支持
                        ToastUtil.show("文件格式暂不支持！");
                    }
                } catch (Exception e) {
                    // Any failure in copying, substring or saving lands here; the rest of that
                    // branch is skipped and the user sees a generic failure toast.
                    e.printStackTrace();
                    ToastUtil.show("文件信息获取失败，请稍后再试！");
                }

            }
        });
    }


    @OnClick({R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:// 打开添加我的内容底部选择框
                bottomDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return a non-OK result and are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                mImageUrls.clear();
                // The image picker returns the chosen source paths under this extra.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                for (int i = 0; i < imagePaths.size(); i++) {
                    // Each copy name adds the loop index after the timestamp, so images copied
                    // within the same millisecond still get distinct names, for example T_0 and
                    // T_1.
                    imgPath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + "_" + i + "..tsimage";
                    File file = new File(imgPath);
                    if (file.exists()) file.delete();
                    Util.copyFile(imagePaths.get(i), imgPath);
                    mImageUrls.add(imgPath);
                }
                NoteModel model = getModel("速照" + Calendar.getInstance().getTimeInMillis(), PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt", EnumValues.MediaType.笔记.value, "txt");
                saveImgNote(model, mImageUrls);
            } else if (requestCode == VIDEO_REQUEST_CODE) {
                Uri dataUri = data.getData();
                try {
                    // UriUtils resolves the content Uri to a file path; a URISyntaxException is
                    // only printed.
                    String videoPath = UriUtils.getPath(this, dataUri);
                    File file = new File(videoPath);
                    if (file.exists()) {
                        NoteModel model = getModel(videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf(".")), videoPath, EnumValues.MediaType.视频.value, "mp4");
                        model.save();
                    } else {
                        ToastUtil.show("文件不存在！");
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every model gets a new random UUID id and the current time as its creation time; the type
     * and extension come from the caller.
     */
    private NoteModel getModel(String title, String path, int type, String suffix) {
        NoteModel newModel = new NoteModel();
        newModel.setId(UUID.randomUUID().toString());
        newModel.setTitle(title);
        newModel.setFilePath(path);
        newModel.setFileType(type);
        newModel.setExtension(suffix);
        newModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        return newModel;
    }

    private void saveImgNote(NoteModel model, List<String> url) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String path : url) {
            // Each image becomes an img tag padded by blank lines. Its onclick calls
            // window.android.jsInvokeJava with the image src and an empty alt, so a click does
            // something only where the page is shown with an object named android exposed to
            // JavaScript.
            stringBuilder.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>", path, ""));
        }
        String content = stringBuilder.toString();
        // For example, two images give two img tags in one file and one saved row.
        Util.writeFile(model.getFilePath(), content);
        model.save();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens the image picker once the runtime prompt for this request code returns granted.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickerImage();
        }
    }


    /***
     * viewpage适配器
     ***/
    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles by position; they must stay aligned with the fragment order set in getFragments.
         */
        private final String[] TITLES = {"本地", "下载", "上传"};
        private ArrayList<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            fragmentlist = fragments;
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
            // activity's reference pointing at the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the instance back keeps getItem and the activity's list consistent with the
            // live fragment.
            fragmentlist.set(position, fragment);
            if (position == 0) {
                // Position 0 holds the NoteFragment because getFragments adds it first; the cast
                // would fail if that order changed.
                mNoteFragment = (NoteFragment) fragment;
            }
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the view binder's unbind once the activity is
        // finished.
        ButterKnife.unbind(this);
    }
}
