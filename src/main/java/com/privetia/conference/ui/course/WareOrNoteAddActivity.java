/*
 * Drives one Android screen that creates a courseware item or a note, or edits an existing one's
 * name, price, introduction and cover. Each kind of file needs its own OSS upload client. A client
 * is built from an STS token that the presenter fetches, and tokenSuccess then resumes the pick
 * that asked for it, keyed by tokenType. Saving runs in this order: validate the form, upload the
 * cover if there is one, upload the media file, then register the record through uploadWare,
 * uploadNote or mediaUpdate. HTML notes and PDFs first have their embedded local files uploaded
 * and their links rewritten by a background task. The fields tokenType, ossType, coverType,
 * mediaType and the path fields carry state between these asynchronous callbacks, so each must be
 * set before the step that reads it.
 */
package com.privetia.conference.ui.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.privetia.conference.R;
import com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.picker.FilePicker;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.course.FileSourceModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.pdf.PDFMediaModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.utils.AudioUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.ImageSourceUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.MD5UtilUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PickerUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.TextSourceUtils;
import com.privetia.conference.utils.UriUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.VideoUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 课件 OR 笔记 新增
 */
public class WareOrNoteAddActivity extends CourseMvpActivity {
    //    UPLOAD_TYPE	int	上传类型 1:课件封面;2:笔记封面;3:图片;4:音频;5:视频;6:笔记;7:文档 文档
    private static final int CAMERA_REQUEST_CODE = 101;//课件封面，课件文件，笔记封面
    /**
     * Each request code here selects one branch in onActivityResult. Results for name, price and
     * introduction come back from ModifyActivity in the FLAG_CONTENT extra.
     */
    private static final int NAME_REQUEST_CODE = 102;//名称
    private static final int INTRODUCTION_REQUEST_CODE = 103;//介绍
    private static final int PRICE_REQUEST_CODE = 104;//价格
    private static final int VIDEO_REQUEST_CODE = 105;//视频
    private static final int AUDIO_REQUEST_CODE = 106;//音频
    private static final int DOC_REQUEST_CODE = 107;//文档
    /**
     * Result from CheckNoteActivity. It carries the extras notePath, noteType and noteName, which
     * the NOTE branch of onActivityResult reads.
     */
    private static final int NOTE_REQUEST_CODE = 108;//笔记

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate and is null before that
     * call.
     */
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.iv_course_logo)
    ImageView ivCourseLogo;//课件封面
    @Bind(R.id.iv_add_course_logo)
    ImageView ivAddCourseLogo;
    @Bind(R.id.xtv_name)
    XTextView xtvName;//课件名称
    /**
     * The text of this view also serves as state. checkSave treats the two placeholder prompts and
     * the failure text as "no file chosen", so these strings must match the ones set in onCreate,
     * onOptionPicker and the pick handlers.
     */
    @Bind(R.id.xtv_name_show)
    XTextView xtvNameShow;//名称动态显示
    /**
     * Holds the price with the 元 suffix appended. Every reader strips the suffix with replace
     * before parsing, so the suffix must stay exactly this character.
     */
    @Bind(R.id.xtv_price)
    XTextView xtvPrice;//课件价格
    @Bind(R.id.xtv_file_size)
    XTextView xtvFileSize;//课件文件大小
    @Bind(R.id.xtv_introduce)
    XTextView xtvIntroduce;//课件简介
    @Bind(R.id.xb_save)
    XButton xbSave;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Tapping this opens the file-type option picker in add mode. mediaDetailSuccess hides it in
     * edit mode, and onClick refuses it there as well.
     */
    @Bind(R.id.layout_change_file)
    RelativeLayout layoutChangeFile;//更换上传文件
    @Bind(R.id.iv_type_image)
    ImageView ivTypeImage;//类型动态显示
    @Bind(R.id.xtv_add_course_logo)
    XTextView xtvAddCourseLogo;
    /**
     * Prompt overlay on the cover image. It is hidden once a cover is picked, or in edit mode when
     * the server record already has a thumbnail.
     */
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Tells the next tokenSuccess call, permission result and image-picker result what they belong
     * to. The values follow the UPLOAD_TYPE list above: 1 courseware cover, 2 note cover, 3 image,
     * 4 audio, 5 video, 6 note, 7 document or any file. getSourceModel also reads it to choose a
     * metadata extractor. It has to be assigned before token() or a picker is launched, because it
     * is only read when the asynchronous reply arrives.
     */
    private int tokenType;//OSS获取类型


    /**
     * Set to 1 or 2 together with tokenType when the cover is tapped. btnOK uses it to choose
     * coverWareOSS or coverNoteOSS, and uploadFileAddCover uses it to choose which token directory
     * forms coverUploadPath.
     */
    private int coverType;//封面用

    /**
     * Read from the type extra and defaults to 0 when the extra is absent. Most branches test type
     * == 1 for courseware and treat any other value as a note, while uploadRecord tests type == 2
     * for a note.
     */
    private int type;//1='课件',2='笔记'
    private String groupKey;

    /**
     * onCreate overwrites this default with the attivity_type extra. save, checkSave,
     * onBackPressed and onClick all branch on the value that extra provides.
     */
    private EnumValues.AttivityType mAttivityType = EnumValues.AttivityType.ADD;//编辑模式与新增模式 默认为新增

    /**
     * In add mode this is a local copy of the picked cover under PathUtils.getMediaCoverPath(). In
     * edit mode it starts as the server thumbnail value, so checkChange and btnOKForEdit detect a
     * new cover by inequality. An empty string means "no cover" in btnOK and checkEmpty.
     */
    private String coverPath = "";//封面的全路径
    /**
     * The local file that will be uploaded. Image and note picks point at a timestamped copy,
     * while audio, video and file picks point at the original path. MyTask repoints it to a
     * rewritten HTML file. Its extension decides which OSS client is used when ossType is 7.
     */
    private String mediaPath = "";//资源的全路径
    /**
     * Object name for the cover upload: the file-name part of coverPath, which is a timestamp
     * followed by the original extension.
     */
    private String coverName = "";//封面的名称，用户生成文件夹以及文件名称
    /**
     * Object name for the media upload: a millisecond timestamp plus the source extension. For
     * example, picking /sdcard/a/talk.mp3 at time 12345 gives "12345.mp3".
     */
    private String mediaName = "";//资源的名称，用户生成文件夹以及文件名称

    /**
     * Tells the upload steps which client and which branch to use: 3 image, 5 video, 6 note, 7 any
     * file. Only onOptionPicker assigns it, while tokenType is also set from the bottom dialog.
     */
    private int ossType;//创建不同的OSSUtils

    /**
     * OSS directory of the token plus the cover file name, filled after a successful cover upload.
     * It is sent with the record and stays empty when no cover was uploaded.
     */
    private String coverUploadPath = "";//封面上传后的path
    /**
     * OSS directory of the client used plus mediaName, filled after the media upload succeeds and
     * then passed to uploadRecord.
     */
    private String mediaUploadPath = "";//资源上传后的path
    /**
     * EnumValues.MediaType value sent with the record. For note picks it comes from the noteType
     * extra. For ossType 7 the upload success handler overwrites it from the file extension.
     */
    private int mediaType;//媒体类型

    /**
     * Each client stays null until tokenSuccess builds it from an STS token. A null client makes
     * the tap handlers request a token instead of opening a picker. Once built, a client is reused
     * for the rest of the screen's life.
     */
    private OSSUtils coverWareOSS;//封面的OSS
    private OSSUtils coverNoteOSS;//封面的OSS
    private OSSUtils imgOSS;//图片的OSS
    private OSSUtils audioOSS;//音频的OSS
    private OSSUtils videoOSS;//视频的OSS
    private OSSUtils docOSS;//文档的OSS
    private OSSUtils noteOSS;//笔记的OSS


    /**
     * Metadata of the chosen file, produced by one of the getSource utilities. Its formatted size
     * is shown, and its toString() is sent with the record in uploadRecord.
     */
    private FileSourceModel fileSourceModel;//资源的原始信息

    private Dialog bottomDialog;

    /**
     * Server record loaded in edit mode. It is null until mediaDetailSuccess runs, and checkChange
     * reports no change while it is null.
     */
    private CourseWareModel wareModel;
    private String mediaKey;
    /**
     * Client handed from uploadFileNoCover to MyTaskForPDF through this field, because the
     * background task takes no parameters.
     */
    private OSSUtils pdfOSS;

    /**
     * Crop output path for pickerImage2, renewed with a timestamp on every call.
     */
    private String imgPath;

    /**
     * Reads the launch extras first, because the labels, the edit-mode fetch and every later
     * branch depend on type, groupKey and the mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_or_note_add);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);
        type = getIntent().getIntExtra("type", 0);
        groupKey = getIntent().getStringExtra("groupKey");
        mAttivityType = (EnumValues.AttivityType) getIntent().getSerializableExtra("attivity_type");

        initToolBar();

        initDialog();

        // These prompt strings are compared literally in checkSave and re-applied in
        // onOptionPicker. Changing one means changing all of them.
        if (type == 1) {
            // 课件
            xtvAddCourseLogo.setText("点击添加课件封面");
            xtvNameShow.setText("点击上传文件");
        } else {
            // 笔记
            xtvAddCourseLogo.setText("点击添加笔记封面");
            xtvNameShow.setText("点击选择本地笔记");
        }


        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Sizes the cover to the full screen width at a 1125:645 aspect ratio. Multiplying before
        // the integer division keeps precision: a width of 1080 gives 1080*645/1125 = 619.2,
        // truncated to 619.
        ViewGroup.LayoutParams layoutParams = ivCourseLogo.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.widthPixels * 645 / 1125;
        ivCourseLogo.setLayoutParams(layoutParams);

        // Prepares the PDF library that MyTaskForPDF later uses to open documents. It runs on
        // every launch, whether or not a PDF is chosen.
        Global.Init(this);
        // In edit mode the existing record is fetched by mediaKey and groupKey. mediaDetailSuccess
        // or mediaDetailFail completes the form.
        if (mAttivityType == EnumValues.AttivityType.EDIT) {
            mediaKey = getIntent().getStringExtra("mediaKey");
            initEditDate(groupKey, mediaKey);

        }
    }

    /**
     * Forwards directly to the presenter. The reply arrives asynchronously in mediaDetailSuccess
     * or mediaDetailFail.
     */
    private void initEditDate(String groupKey, String mediaKey) {
        mvpPresenter.mediaDetail(mediaKey, groupKey);
    }


    @Override
    public void mediaDetailSuccess(XBaseModel<CourseWareModel> result) {
        super.mediaDetailSuccess(result);
        // 1000 is the success code that every presenter reply in this class is checked against.
        if (result.getCode() == 1000) {
            wareModel = result.getData();
            xtvName.setText(wareModel.getTitle());
            // The 元 suffix is added here, so the price must be stripped again before it is parsed
            // or compared.
            xtvPrice.setText(wareModel.getBasePrice() + "元");
            xtvIntroduce.setText(wareModel.getContent());

            GlideUtils.setPicIntoView(ivCourseLogo, wareModel.getThumbnailFilename(), R.drawable.default_ware_bg);
            // Storing the server thumbnail value as coverPath lets a later cover pick make the two
            // differ, which is how checkChange and btnOKForEdit decide whether to upload a cover.
            coverPath = wareModel.getThumbnailFilename();
            xtvNameShow.setText(wareModel.getTitle());
            // In edit mode the file cannot be swapped, so the change-file row is removed and the
            // type icon and size are hidden.
            layoutChangeFile.setVisibility(View.GONE);
            ivTypeImage.setVisibility(View.INVISIBLE);
            xtvFileSize.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(wareModel.getThumbnailFilename())) {
                llAdd.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a record there is nothing to edit, so any non-success code closes the screen
            // after a toast, as the failure callback below also does.
            ToastUtil.show("媒体信息获取失败！原因：" + result.getMessage());
            finish();
        }
    }

    @Override
    public void mediaDetailFail(String result) {
        super.mediaDetailFail(result);
        ToastUtil.show("媒体信息获取失败！原因：" + result);
        finish();
    }

    /**
     * Builds a transparent toolbar over the cover. It is padded by the status-bar height because
     * transparencyBar in onCreate lets content draw under the status bar.
     */
    public void initToolBar() {
        Toolbar toolbar = initToolBarAsHome("");
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);//设置沉浸式
        // mutate() gives this toolbar its own drawable state, so setting alpha to 0 does not fade
        // other views that share the same background drawable.
        toolbar.getBackground().mutate().setAlpha(0);//工具栏透明
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            //不显示标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_translucent);
        }
        //返回主页
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through onBackPressed, so the unsaved-changes prompt
                // applies to it as well as to the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Builds the bottom sheet once: full screen width, anchored at the bottom, with the slide
     * animation style. Its entries are wired in initDialogEvent.
     */
    private void initDialog() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initDialogEvent(contentView);
    }

    /**
     * Each media entry follows one pattern. It records tokenType and mediaType, then either
     * requests a token when the client is still null, or opens the picker at once. tokenSuccess
     * resumes the same picker after the token arrives.
     */
    private void initDialogEvent(View view) {
        XTextView xtvAddImg = (XTextView) view.findViewById(R.id.xtv_add_img);
        xtvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenType = 3;
                mediaType = EnumValues.MediaType.图片.value;
                if (imgOSS == null) {
                    mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.图片.value);
                } else {
                    // On API 23 and above the camera permission is checked first. When
                    // checkPermission does not return true, onRequestPermissionsResult opens the
                    // picker once the permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                            pickerImage();
                        }
                    } else {
                        pickerImage();
                    }
                }
            }
        });
        XTextView xtvAddAudio = (XTextView) view.findViewById(R.id.xtv_add_audio);
        xtvAddAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenType = 4;
                mediaType = EnumValues.MediaType.音频.value;
                if (audioOSS == null) {
                    mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.音频.value);
                } else {
                    // Audio is captured through the system sound-recorder intent. The returned URI
                    // is handled in the AUDIO_REQUEST_CODE branch of onActivityResult.
                    Intent localIntent = new Intent(
                            MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    startActivityForResult(localIntent, AUDIO_REQUEST_CODE);
                }
            }
        });
        XTextView xtvAddVideo = (XTextView) view.findViewById(R.id.xtv_add_video);
        xtvAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenType = 5;
                mediaType = EnumValues.MediaType.视频.value;
                if (videoOSS == null) {
                    mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.视频.value);
                } else {
                    // Picks a video from external media storage. UriUtils.getPath later turns the
                    // returned URI into a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, VIDEO_REQUEST_CODE);

                }
            }
        });
        XTextView xtvAddNote = (XTextView) view.findViewById(R.id.xtv_add_note);
        xtvAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.hide();
            }
        });
        XTextView xtvAddFile = (XTextView) view.findViewById(R.id.xtv_add_file);
        xtvAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tokenType is set here, with no token request. It opens a generic chooser
                // for any MIME type.
                tokenType = 7;
                //选择任意文件
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, DOC_REQUEST_CODE);
            }
        });

        XTextView xtvCancel = (XTextView) view.findViewById(R.id.xtv_cancel);
        xtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.hide();
            }
        });
    }

    /**
     * 弹出选择框
     *
     * @param strings
     */
    private void onOptionPicker(String[] strings) {
        // Every choice first clears the name, size, name prompt and type icon, so the previous
        // pick is not shown for a new one. The index i refers to the six-entry array built in
        // onClick: 0 image, 1 video, 2 note, 3 to 5 file pickers. Each branch sets tokenType for
        // the token and picker flow and ossType for the later upload.
        PickerUtils.optionPicker(this, strings, 0, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                if (type == 1) {
                    xtvNameShow.setText("点击上传文件");
                } else {
                    xtvNameShow.setText("点击选择本地笔记");
                }
                xtvFileSize.setText("0MB");
                xtvName.setText("");
                ivTypeImage.setImageResource(R.drawable.iv_media_note_default);
                // Image choice: uses the image token of the courseware-file action, then the
                // single-image picker, behind the camera permission check on API 23 and above.
                if (i == 0) {
                    tokenType = 3;
                    ossType = 3;
                    mediaType = EnumValues.MediaType.图片.value;
                    if (imgOSS == null) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.图片.value);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                                pickerImage();
                            }
                        } else {
                            pickerImage();
                        }
                    }

                } else if (i == 1) {
                    tokenType = 5;
                    ossType = 5;
                    mediaType = EnumValues.MediaType.视频.value;
                    if (videoOSS == null) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.视频.value);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, VIDEO_REQUEST_CODE);
                    }
                } else if (i == 2) {
                    // Note choice: asks for a token under the note-file action with the document
                    // file type, then lets CheckNoteActivity supply the note.
                    tokenType = 6;
                    ossType = 6;
                    mediaType = EnumValues.MediaType.笔记.value;
                    if (noteOSS == null) {
                        mvpPresenter.token(EnumValues.OSSActionType.笔记文件.value, EnumValues.OSSFileType.文档.value);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(WareOrNoteAddActivity.this, CheckNoteActivity.class);
                        startActivityForResult(intent, NOTE_REQUEST_CODE);
                    }
                } else if (i == 3) {
                    //手机文件
                    tokenType = 7;
                    // No token is requested yet for the file choices. The client depends on the
                    // extension of the picked file, so pickerFile requests it after the pick.
                    ossType = 7;
                    pickerFile("", false);
                } else if (i == 4) {
                    //微信文件
                    tokenType = 7;
                    ossType = 7;
                    // Options 4 and 5 open the file picker on fixed relative folders and pass
                    // isTime as true. Option 3 starts from an empty path with false.
                    pickerFile("tencent/MicroMsg/Download", true);
                } else if (i == 5) {
                    //QQ
                    tokenType = 7;
                    ossType = 7;
                    pickerFile("tencent/QQfile_recv", true);
                }
            }
        });
    }

    /**
     * Picker used for media images: one image, three per row, camera tile shown, mode 1, no crop
     * path.
     */
    private void pickerImage() {
        SImagePicker
                .from(this)
                .maxCount(1)
                .rowCount(3)
                .showCamera(true)//显示拍照
                .pickMode(1)
                .forResult(CAMERA_REQUEST_CODE);
    }

    /**
     * Picker used for covers. It writes its crop result to a fresh timestamped imgPath and deletes
     * any file already there, so the crop never lands on an older file.
     */
    private void pickerImage2() {
        imgPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }
        SImagePicker
                .from(this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)//显示拍照
                .pickMode(3)
                .cropFilePath(imgPath)
                .forResult(CAMERA_REQUEST_CODE);
    }


    /**
     * Handles files from the folder picker. mediaPath and mediaName are assigned before the
     * extension check, so they keep the picked path even when the format is then rejected with a
     * toast.
     */
    private void pickerFile(String path, boolean isTime) {
        PickerUtils.filePickerByPath(getApplicationContext(), this, path, isTime, new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String currentPath) {
                try {
                    int result = 0;
                    int youxiao = 0;
                    mediaPath = currentPath;
                    // The extension is taken after the last dot. For example, /x/report.pdf at
                    // time 12345 gives mediaName "12345.pdf".
                    mediaName = Calendar.getInstance().getTimeInMillis() + "." + currentPath.substring(currentPath.lastIndexOf(".") + 1);
                    // Extension tests use endsWith and are case-sensitive, so a name ending in JPG
                    // or PDF is treated as unsupported.
                    if (currentPath.endsWith("jpg") || currentPath.endsWith("png") || currentPath.endsWith("gif") || currentPath.endsWith("jpeg")) {
                        //图片
                        result = 1;
                        youxiao = 1;
                        // The token is requested only while the matching client is still null.
                        // tokenSuccess with tokenType 7 then reads the extension of mediaPath,
                        // already set above, to decide which client to store.
                        if (imgOSS == null) {
                            mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.图片.value);
                        }
                    } else if (currentPath.endsWith("mp3")) {
                        //音频
                        result = 2;
                        youxiao = 1;
                        if (audioOSS == null) {
                            mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.音频.value);
                        }
                    } else if (currentPath.endsWith("mp4")) {
                        //视频
                        result = 3;
                        youxiao = 1;
                        if (videoOSS == null) {
                            mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.视频.value);
                        }
                    } else if (currentPath.endsWith("pdf")) {
                        //文档
                        result = 4;
                        youxiao = 1;
                        if (docOSS == null) {
                            mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.文档.value);
                        }
                    } else {
                        youxiao = 0;
                        ToastUtil.show("文件格式暂不支持");
                    }

                    // youxiao marks a supported format, and result selects the icon below: 1
                    // image, 2 mp3, 3 mp4, 4 pdf.
                    if (youxiao != 0) {
                        getSourceModel(currentPath);
                        // The extension is stripped before OSSUtils.getFileName is applied. A path
                        // without a dot is passed unchanged.
                        xtvNameShow.setText(currentPath.contains(".") ? OSSUtils.getFileName(currentPath.substring(0, currentPath.lastIndexOf("."))) : OSSUtils.getFileName(currentPath));
                        xtvFileSize.setText(fileSourceModel.getFormatSize());
                        if (result == 1) {
                            //图片
                            ivTypeImage.setImageResource(R.drawable.iv_media_photo);
                        } else if (result == 2) {
                            //音频
                            ivTypeImage.setImageResource(R.drawable.iv_media_mp3);
                        } else if (result == 3) {
                            //视频
                            ivTypeImage.setImageResource(R.drawable.iv_media_vido);
                        } else if (result == 4) {
                            //文档
                            ivTypeImage.setImageResource(R.drawable.iv_media_pdf);
                        }

                        xtvName.setText(OSSUtils.getFileName(currentPath.contains(".") ? currentPath.substring(0, currentPath.lastIndexOf(".")) : currentPath));
                    }
                } catch (Exception e) {
                    // Any exception while reading the file clears mediaPath and shows the failure
                    // text. checkSave rejects that text as an empty upload.
                    mediaPath = "";
                    xtvNameShow.setText("文件获取失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses a metadata extractor by tokenType. For 7 it goes by extension, and for 6 by the
     * note's mediaType. When no branch matches, fileSourceModel keeps its previous value.
     */
    private void getSourceModel(String path) {
        if (tokenType == 1 || tokenType == 2 || tokenType == 3) {
            fileSourceModel = new ImageSourceUtils().getSource(path);
        } else if (tokenType == 4) {
            fileSourceModel = new AudioUtils().getSource(path);
        } else if (tokenType == 5) {
            fileSourceModel = new VideoUtils().getSource(path);
        } else if (tokenType == 7) {
            if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("gif") || path.endsWith("jpeg")) {
                fileSourceModel = new ImageSourceUtils().getSource(path);
            } else if (path.endsWith("mp3")) {
                fileSourceModel = new AudioUtils().getSource(path);
            } else if (path.endsWith("mp4")) {
                fileSourceModel = new VideoUtils().getSource(path);
            } else if (path.endsWith("pdf")) {
                fileSourceModel = new TextSourceUtils().getSource(path);
            }
        } else if (tokenType == 6) {
            // Notes of type 笔记, 图集 or 文档 are read as text. Any other note type, in practice the
            // audio note copied as .mp3, is read as audio.
            if (mediaType == EnumValues.MediaType.笔记.value || mediaType == EnumValues.MediaType.图集.value || mediaType == EnumValues.MediaType.文档.value) {
                fileSourceModel = new TextSourceUtils().getSource(path);
            } else {
                fileSourceModel = new AudioUtils().getSource(path);
            }
        }
    }

    /**
     * 校验
     */
    private String checkSave() {
        // Returns "success" or the first failing message, checked in this order: file chosen (add
        // mode only), name, price present, price is an integer, price not negative. For example,
        // "12元" strips to 12 and passes, "1.5元" fails as not an integer, and "-3元" fails as
        // negative.
        String result = "success";
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            if (TextUtils.isEmpty(xtvNameShow.getText().toString()) || "点击选择本地笔记".equals(xtvNameShow.getText().toString()) || "点击上传文件".equals(xtvNameShow.getText().toString()) || "文件获取失败".equals(xtvNameShow.getText().toString())) {
                result = "上传文件不能为空";
                return result;
            }
        }

        if (TextUtils.isEmpty(xtvName.getText().toString())) {
            result = "名称不能为空";
            return result;
        }

        if (TextUtils.isEmpty(xtvPrice.getText().toString())) {
            result = "价格不能为空，如免费的话需设置为0";
            return result;
        }

        try {
            int price = Integer.parseInt(xtvPrice.getText().toString().replace("元", ""));
            if (price < 0) {
                result = "价格不能为负数";
                return result;
            }
        } catch (NumberFormatException e) {
            result = "价格必须为整数";
            return result;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted camera request reopens a picker. Cover flows (tokenType 1 or 2) use the
        // cropping picker and all others use the plain one. A denial does nothing.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (tokenType == 1 || tokenType == 2) {
                pickerImage2();
            } else {
                pickerImage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous selection and fields stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // The image picker returns its choices under EXTRA_RESULT_SELECTION, and only the
                // first element is used.
                ArrayList<String> mSelected = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                if (tokenType == 1 || tokenType == 2) {
                    // The cover is copied into the cover folder under a timestamped name that
                    // keeps the source extension, for example IMG_1.png becomes <cover
                    // dir>12345.png. The preview is loaded from the original selection.
                    coverPath = PathUtils.getMediaCoverPath() + Calendar.getInstance().getTimeInMillis() + "." + mSelected.get(0).substring(mSelected.get(0).lastIndexOf(".") + 1);
                    coverName = OSSUtils.getFileName(coverPath);

                    // Deleting first guarantees that copyFile writes a fresh file instead of
                    // meeting an existing one at the same timestamped path.
                    File file = new File(coverPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    Util.copyFile(mSelected.get(0), coverPath);

                    llAdd.setVisibility(View.INVISIBLE);
                    GlideUtils.setPicIntoView(ivCourseLogo, mSelected.get(0), R.drawable.default_ware_bg);
                } else if (tokenType == 3) {
                    // Media images are copied to the user folder and that copy is uploaded. The
                    // metadata, the displayed name and the size are still read from the original
                    // selection.
                    mediaPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + "." + mSelected.get(0).substring(mSelected.get(0).lastIndexOf(".") + 1);
                    mediaName = OSSUtils.getFileName(mediaPath);

                    File file = new File(mediaPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    Util.copyFile(mSelected.get(0), mediaPath);

                    getSourceModel(mSelected.get(0));
                    String currentPath = mSelected.get(0);
                    xtvNameShow.setText(currentPath.contains(".") ? OSSUtils.getFileName(currentPath.substring(0, currentPath.lastIndexOf("."))) : OSSUtils.getFileName(currentPath));
                    xtvFileSize.setText(fileSourceModel.getFormatSize());
                    ivTypeImage.setImageResource(R.drawable.iv_media_photo);
                    xtvName.setText(OSSUtils.getFileName(currentPath.contains(".") ? currentPath.substring(0, currentPath.lastIndexOf(".")) : currentPath));
                }
            } else if (requestCode == AUDIO_REQUEST_CODE || requestCode == VIDEO_REQUEST_CODE) {
                // Audio and video are uploaded from their original location, not a copy. A
                // URISyntaxException from path resolution clears mediaPath and shows the failure
                // text.
                Uri uri = data.getData();
                try {

                    String currentPath = UriUtils.getPath(this, uri);
                    mediaPath = currentPath;
                    mediaName = Calendar.getInstance().getTimeInMillis() + "." + currentPath.substring(currentPath.lastIndexOf(".") + 1);
                    getSourceModel(currentPath);
                    xtvNameShow.setText(currentPath.contains(".") ? OSSUtils.getFileName(currentPath.substring(0, currentPath.lastIndexOf("."))) : OSSUtils.getFileName(currentPath));
                    xtvFileSize.setText(fileSourceModel.getFormatSize());
                    if (requestCode == VIDEO_REQUEST_CODE) {
                        ivTypeImage.setImageResource(R.drawable.iv_media_vido);
                    } else {
                        ivTypeImage.setImageResource(R.drawable.iv_media_mp3);
                    }
                    xtvName.setText(OSSUtils.getFileName(currentPath.contains(".") ? currentPath.substring(0, currentPath.lastIndexOf(".")) : currentPath));
                } catch (URISyntaxException e) {
                    mediaPath = "";
                    xtvNameShow.setText("文件获取失败");
                    e.printStackTrace();
                }
            } else if (requestCode == NAME_REQUEST_CODE) {
                // The name comes back from ModifyActivity as plain text, limited by the
                // MULTI_TEXT_COUNT of 40 set before launch.
                String data1 = data.getStringExtra("FLAG_CONTENT");
                xtvName.setText(data1);
            } else if (requestCode == PRICE_REQUEST_CODE) {
                String data1 = data.getStringExtra("FLAG_CONTENT");
                // Integer.valueOf normalises the number before the suffix is added: "007" is shown
                // as "7元". An empty reply clears the field, so checkSave will then demand a price.
                if (!TextUtils.isEmpty(data1)) {
                    xtvPrice.setText(Integer.valueOf(data1) + "元");
                } else {
                    xtvPrice.setText("");
                }
            } else if (requestCode == INTRODUCTION_REQUEST_CODE) {
                String data1 = data.getStringExtra("FLAG_CONTENT");
                xtvIntroduce.setText(data1);
            } else if (requestCode == DOC_REQUEST_CODE) {

            } else if (requestCode == NOTE_REQUEST_CODE) {
                //笔记
                String currentPath = data.getStringExtra("notePath");

                // noteType decides the extension of the local copy: audio becomes .mp3, document
                // becomes .pdf, and anything else becomes .txt. That extension later routes PDFs
                // to MyTaskForPDF, while btnOK sends notes that are neither audio nor document
                // through MyTask first.
                mediaType = data.getIntExtra("noteType", 0);
                if (mediaType == EnumValues.MediaType.音频.value) {
                    mediaPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".mp3";
                } else if (mediaType == EnumValues.MediaType.文档.value) {
                    mediaPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".pdf";
                } else {
                    mediaPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".txt";
                }
                mediaName = OSSUtils.getFileName(mediaPath);

                // The note is copied to the timestamped path after any existing file there is
                // deleted. Metadata and size are then read from the copy, not the source.
                File file = new File(mediaPath);
                if (file.exists()) {
                    file.delete();
                }
                Util.copyFile(currentPath, mediaPath);

                getSourceModel(mediaPath);
                xtvNameShow.setText(data.getStringExtra("noteName"));
                xtvFileSize.setText(fileSourceModel.getFormatSize());
                ivTypeImage.setImageResource(R.drawable.iv_media_note);
                xtvName.setText(data.getStringExtra("noteName"));

            }
        }
    }

    /**
     * Stores the client for the pending tokenType and resumes the action that asked for it: the
     * cover or image picker, the recorder, the video picker, or CheckNoteActivity. For tokenType 7
     * the file was already picked, so only the client is stored.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> result) {
        super.tokenSuccess(result);
        if (result.getCode() == 1000) {
            if (tokenType == 1) {
                coverWareOSS = new OSSUtils(result.getData());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        pickerImage2();
                    }
                } else {
                    pickerImage2();
                }
            } else if (tokenType == 2) {
                coverNoteOSS = new OSSUtils(result.getData());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        pickerImage2();
                    }
                } else {
                    pickerImage2();
                }
            } else if (tokenType == 3) {
                imgOSS = new OSSUtils(result.getData());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        pickerImage();
                    }
                } else {
                    pickerImage();
                }
            } else if (tokenType == 4) {
                audioOSS = new OSSUtils(result.getData());
                Intent localIntent = new Intent(
                        MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                startActivityForResult(localIntent, AUDIO_REQUEST_CODE);
            } else if (tokenType == 5) {
                videoOSS = new OSSUtils(result.getData());
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
            } else if (tokenType == 7) {
                // For tokenType 7 the client slot is chosen from the extension of mediaPath, which
                // pickerFile set before the token was requested. An extension outside the four
                // supported formats stores no client.
                String imgType = mediaPath.substring(mediaPath.lastIndexOf(".") + 1);
                if ("jpg".equals(imgType) || "png".equals(imgType) || "gif".equals(imgType) || "jpeg".equals(imgType)) {
                    imgOSS = new OSSUtils(result.getData());
                } else if ("mp3".equals(imgType)) {
                    audioOSS = new OSSUtils(result.getData());
                } else if ("mp4".equals(imgType)) {
                    videoOSS = new OSSUtils(result.getData());
                } else if ("pdf".equals(imgType)) {
                    docOSS = new OSSUtils(result.getData());
                }
            } else if (tokenType == 6) {
                noteOSS = new OSSUtils(result.getData());
                Intent intent = new Intent();
                intent.setClass(WareOrNoteAddActivity.this, CheckNoteActivity.class);
                startActivityForResult(intent, NOTE_REQUEST_CODE);

            }
        } else {
            // On failure no client is stored, so the next tap on the same option requests a token
            // again.
            ToastUtil.show("OSS Token获取失败！原因：" + result.getMessage());
        }
    }

    @Override
    public void tokenFail(String result) {
        super.tokenFail(result);
        ToastUtil.show("OSS Token获取失败！原因：" + result);
    }

    /**
     * A successful upload ends the screen. hideLoading closes the overlay that btnOK or
     * btnOKForEdit opened, whatever the outcome.
     */
    @Override
    public void uploadWareSuccess(XBaseModel result) {
        super.uploadWareSuccess(result);
        hideLoading();
        if (result.getCode() == 1000) {
            Log.e("dev", "finsh");
            finish();
        } else {
            ToastUtil.show("上传失败！原因：" + result.getMessage());
        }
    }

    @Override
    public void uploadWareFail(String result) {
        super.uploadWareFail(result);
        hideLoading();
        ToastUtil.show("上传失败！原因：" + result);
    }

    @Override
    public void uploadNoteSuccess(XBaseModel result) {
        super.uploadNoteSuccess(result);
        hideLoading();
        if (result.getCode() == 1000) {
            Log.e("dev", "finsh");
            finish();
        } else {
            ToastUtil.show("上传失败！原因：" + result.getMessage());
        }
    }

    @Override
    public void uploadNoteFail(String result) {
        super.uploadNoteFail(result);
        hideLoading();
        ToastUtil.show("上传失败！原因：" + result);
    }


    /**
     * First upload step when a cover exists. Notes chosen through the note option (ossType 6) take
     * the token directory from noteOSS, otherwise coverType picks the courseware or note cover
     * client. After success, add mode goes on to upload the media and edit mode goes straight to
     * updateRecord. The callbacks of this asynchronous upload run on an SDK worker thread.
     */
    private void uploadFileAddCover(OSSUtils ossUtils) {
        Log.e("dev", "封面开始上传");
        ossUtils.uploadFileRename(coverPath, coverName, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", coverPath, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("dev", "封面上传成功");
                if (coverType == 1) {
                    if (ossType == 6) {
                        coverUploadPath = noteOSS.getStsToken().getDir() + OSSUtils.getFileName(coverPath);
                    } else {
                        coverUploadPath = coverWareOSS.getStsToken().getDir() + OSSUtils.getFileName(coverPath);
                    }
                } else {
                    if (ossType == 6) {
                        coverUploadPath = noteOSS.getStsToken().getDir() + OSSUtils.getFileName(coverPath);
                    } else {
                        coverUploadPath = coverNoteOSS.getStsToken().getDir() + OSSUtils.getFileName(coverPath);
                    }
                }

                if (mAttivityType == EnumValues.AttivityType.ADD) {
                    // The media client defaults to imgOSS and is then replaced according to
                    // ossType. For ossType 7 it is replaced according to the extension of
                    // mediaPath.
                    OSSUtils ossUtils = imgOSS;
                    if (ossType == 3) {
                        ossUtils = imgOSS;
                    } else if (ossType == 4) {
                        ossUtils = audioOSS;
                    } else if (ossType == 5) {
                        ossUtils = videoOSS;
                    } else if (ossType == 7) {
                        String imgType = mediaPath.substring(mediaPath.lastIndexOf(".") + 1);
                        if ("jpg".equals(imgType) || "png".equals(imgType) || "gif".equals(imgType) || "jpeg".equals(imgType)) {
                            ossUtils = imgOSS;
                        } else if ("mp3".equals(imgType)) {
                            ossUtils = audioOSS;
                        } else if ("mp4".equals(imgType)) {
                            ossUtils = videoOSS;
                        } else if ("pdf".equals(imgType)) {
                            ossUtils = docOSS;
                        }
                    } else if (ossType == 6) {
                        ossUtils = noteOSS;
                    }
                    uploadFileNoCover(ossUtils);

                } else if (mAttivityType == EnumValues.AttivityType.EDIT) {

                    // updateRecord is posted to the UI thread because it reads view text and calls
                    // the presenter from inside the upload callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRecord();
                        }
                    });
                }


            }

            // On failure the loading overlay is closed and both the client-side and the
            // service-side error are logged and shown. No record is created.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                if (clientException != null) {
                    LoggerUtil.getLogger().e(clientException.toString());
                    ToastUtil.show("上传失败:" + clientException.toString());
                }

                if (serviceException != null) {
                    LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                            serviceException.getErrorCode(), serviceException.getRequestId(),
                            serviceException.getHostId(), serviceException.getRawMessage()));

                    ToastUtil.show("上传失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                            serviceException.getErrorCode(), serviceException.getRequestId(),
                            serviceException.getHostId(), serviceException.getRawMessage()));
                }
            }
        });
    }


    /**
     * Second upload step. PDFs go through MyTaskForPDF, which uploads the files referenced inside
     * the PDF and rewrites their links before uploading the PDF itself. Any other file is uploaded
     * directly under mediaName.
     */
    private void uploadFileNoCover(OSSUtils ossUtils) {
        Log.e("dev", "课件开始上传" + mediaPath);
        if (mediaPath.endsWith("pdf")) {
            pdfOSS = ossUtils;
            new MyTaskForPDF().execute();
        } else {
            ossUtils.uploadFileRename(mediaPath, mediaName, new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", mediaPath, currentSize, totalSize));
                }
            }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.e("dev", "课件上传成功");
                    // mediaUploadPath is built from the directory of the client that matches
                    // ossType. For ossType 7 the extension also fixes mediaType, so the record
                    // states the real kind of file.
                    if (ossType == 3) {
                        mediaUploadPath = imgOSS.getStsToken().getDir() + mediaName;
                    } else if (ossType == 4) {
                        mediaUploadPath = audioOSS.getStsToken().getDir() + mediaName;
                    } else if (ossType == 5) {
                        mediaUploadPath = videoOSS.getStsToken().getDir() + mediaName;
                    } else if (ossType == 7) {
                        if (mediaPath.endsWith("jpg") || mediaPath.endsWith("png") || mediaPath.endsWith("gif") || mediaPath.endsWith("jpeg")) {
                            mediaUploadPath = imgOSS.getStsToken().getDir() + mediaName;
                            mediaType = EnumValues.MediaType.图片.value;
                        } else if (mediaPath.endsWith("mp3")) {
                            mediaUploadPath = audioOSS.getStsToken().getDir() + mediaName;
                            mediaType = EnumValues.MediaType.音频.value;
                        } else if (mediaPath.endsWith("mp4")) {
                            mediaUploadPath = videoOSS.getStsToken().getDir() + mediaName;
                            mediaType = EnumValues.MediaType.视频.value;
                        } else if (mediaPath.endsWith("pdf")) {
                            mediaUploadPath = docOSS.getStsToken().getDir() + mediaName;
                            mediaType = EnumValues.MediaType.文档.value;
                        }
                    } else if (ossType == 6) {
                        mediaUploadPath = noteOSS.getStsToken().getDir() + mediaName;
                    }
                    Log.e("dev", mediaUploadPath);
                    // uploadRecord reads views and calls the presenter, so it is posted to the UI
                    // thread from this upload callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadRecord();
                        }
                    });

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    hideLoading();
                    if (clientException != null) {
                        LoggerUtil.getLogger().e(clientException.toString());
                        ToastUtil.show("上传失败:" + clientException.toString());
                    }

                    if (serviceException != null) {
                        LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                                serviceException.getErrorCode(), serviceException.getRequestId(),
                                serviceException.getHostId(), serviceException.getRawMessage()));

                        ToastUtil.show("上传失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                                serviceException.getErrorCode(), serviceException.getRequestId(),
                                serviceException.getHostId(), serviceException.getRawMessage()));
                    }
                }
            });
        }
    }

    /**
     * Edit-mode save. It sends name, introduction, price and coverUploadPath, which stays empty
     * when the cover did not change. checkSave has already made sure the stripped price parses as
     * an integer.
     */
    private void updateRecord() {
        String name = xtvName.getText().toString();
        String introduce = xtvIntroduce.getText().toString();
        if (TextUtils.isEmpty(introduce)) {
            introduce = "";
        }
        String price = xtvPrice.getText().toString().replace("元", "");
        mvpPresenter.mediaUpdate(mediaKey, name, introduce, Integer.valueOf(price), coverUploadPath);
    }

    @Override
    public void mediaUpdateSuccess(XBaseModel result) {
        super.mediaUpdateSuccess(result);
        hideLoading();
        if (result.getCode() == 1000) {
            finish();
        } else {
            ToastUtil.show("编辑失败！原因：" + result.getMessage());
        }
    }

    @Override
    public void mediaUpdateFail(String result) {
        super.mediaUpdateFail(result);
        hideLoading();
        ToastUtil.show("编辑失败！原因：" + result);
    }

    /**
     * Creates the record after the media upload. type == 2 registers a note and anything else
     * registers courseware. The MD5 is computed here from the local mediaPath, and a
     * FileNotFoundException from that step only shows a toast.
     */
    private void uploadRecord() {
        String name = xtvName.getText().toString();
        String introduce = xtvIntroduce.getText().toString();
        if (TextUtils.isEmpty(introduce)) {
            introduce = "";
        }
        String price = xtvPrice.getText().toString().replace("元", "");
        try {
            if (type == 2) {
                mvpPresenter.uploadNote(groupKey, name, introduce, Integer.valueOf(price), mediaType, mediaUploadPath, fileSourceModel.toString(), MD5UtilUtil.md5HashCode32(mediaPath), coverUploadPath);
            } else {
                mvpPresenter.uploadWare(groupKey, name, introduce, Integer.valueOf(price), mediaType, mediaUploadPath, fileSourceModel.toString(), MD5UtilUtil.md5HashCode32(mediaPath), coverUploadPath);
            }
        } catch (FileNotFoundException e) {
            ToastUtil.show("上传失败:文件MD5值获取失败");
        }
    }

    /**
     * Add mode asks before leaving only when checkEmpty finds something entered. Edit mode asks
     * only when checkChange finds a difference from the loaded record. In both dialogs button 0
     * saves and button 1 calls super.onBackPressed directly to leave without asking again.
     */
    @Override
    public void onBackPressed() {
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            if (!checkEmpty()) {
                if (type == 1) {
                    showAskDialog("课件还未保存，是否保存后退出？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                            switch (whichBtn) {
                                case 0:
                                    save();
                                    break;
                                case 1:
                                    WareOrNoteAddActivity.super.onBackPressed();
                                    break;
                            }
                        }
                    });
                } else {
                    showAskDialog("笔记还未保存，是否保存后退出？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                            switch (whichBtn) {
                                case 0:
                                    save();
                                    break;
                                case 1:
                                    WareOrNoteAddActivity.super.onBackPressed();
                                    break;
                            }
                        }
                    });
                }
            } else {
                super.onBackPressed();
            }
        } else if (mAttivityType == EnumValues.AttivityType.EDIT) {
            if (checkChange()) {
                showAskDialog("编辑内容还未保存，是否保存后退出", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        switch (whichBtn) {
                            case 0:
                                save();
                                break;
                            case 1:
                                WareOrNoteAddActivity.super.onBackPressed();
                                break;
                        }
                    }
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Compares name, introduction, cover and price with the server record. The price is compared
     * as text after stripping the suffix, so "12元" matches a basePrice whose String.valueOf is
     * "12".
     */
    private boolean checkChange() {
        if (wareModel == null) {
            return false;
        }
        if (!xtvName.getText().toString().equals(wareModel.getTitle())) {
            return true;
        } else if (!xtvIntroduce.getText().toString().equals(wareModel.getContent())) {
            return true;
        } else {
            if (wareModel.getThumbnailFilename() != null) {
                if (!coverPath.equals(wareModel.getThumbnailFilename())) {
                    return true;
                }
            } else {
                // When the server has no thumbnail, any coverPath counts as a change, including
                // the empty string left by an unpicked cover.
                if (coverPath != null) {
                    return true;
                }
            }

            if (!xtvPrice.getText().toString().replace("元", "").equals(String.valueOf(wareModel.getBasePrice()))) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns true only when all five values are empty. A single chosen cover, chosen file or
     * filled field counts as unsaved input.
     */
    private boolean checkEmpty() {
        if (!TextUtils.isEmpty(coverPath)) {
            return false;
        }
        if (!TextUtils.isEmpty(mediaPath)) {
            return false;
        }
        if (!TextUtils.isEmpty(xtvName.getText().toString())) {
            return false;
        }
        if (!TextUtils.isEmpty(xtvPrice.getText().toString())) {
            return false;
        }
        if (!TextUtils.isEmpty(xtvIntroduce.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * ButterKnife routes taps on these ids to onClick, so every id listed here must have a case
     * below.
     */
    @OnClick({R.id.xb_save,
            R.id.layout_change_file,
            R.id.xtv_name,
            R.id.xtv_price,
            R.id.xtv_introduce,
            R.id.xtv_add_course_logo, R.id.iv_course_logo, R.id.iv_add_course_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xb_save:
                //保存
                save();
                break;
            case R.id.xtv_introduce:
                //介绍
                ModifyActivity.MULTI_TEXT_COUNT = 8000;
                // ModifyActivity is configured through static fields that persist between
                // launches, so each branch sets its own limits first: introduction 8000
                // characters, name 40, price 4 characters within 0 to 9999.
                Intent intent4 = new Intent();
                intent4.setClass(this, ModifyActivity.class);
                intent4.putExtra("FLAG_TITLE", getHintOrTitle("介绍", 1));
                intent4.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent4.putExtra("FLAG_CONTENT", xtvIntroduce.getText());
                intent4.putExtra("FLAG_HINT", getHintOrTitle("介绍", 2));
                startActivityForResult(intent4, INTRODUCTION_REQUEST_CODE);
                break;
            case R.id.xtv_price:
                //价格
                ModifyActivity.MULTI_TEXT_COUNT = 4;
                ModifyActivity.MIN_NUMBER = 0;
                ModifyActivity.MAX_NUMBER = 9999;
                Intent intent3 = new Intent();
                intent3.setClass(this, ModifyActivity.class);
                intent3.putExtra("FLAG_TITLE", getHintOrTitle("价格", 1));
                intent3.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_NUMBER);
                // The current price is passed without the suffix, so the number editor receives
                // digits only.
                intent3.putExtra("FLAG_CONTENT", xtvPrice.getText().toString().replace("元", ""));
                intent3.putExtra("FLAG_HINT", getHintOrTitle("价格", 2));
                startActivityForResult(intent3, PRICE_REQUEST_CODE);
                break;
            case R.id.xtv_name:
                //名称
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                Intent intent2 = new Intent();
                intent2.setClass(this, ModifyActivity.class);
                intent2.putExtra("FLAG_TITLE", getHintOrTitle("名称", 1));
                intent2.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent2.putExtra("FLAG_CONTENT", xtvName.getText());
                intent2.putExtra("FLAG_HINT", getHintOrTitle("名称", 2));
                startActivityForResult(intent2, NAME_REQUEST_CODE);
                break;
            case R.id.layout_change_file:
                // Both types pass the same six labels. Their order must match the index checks in
                // onOptionPicker.
                if (mAttivityType == EnumValues.AttivityType.ADD) {
                    if (type == 1) {
                        onOptionPicker(new String[]{"图片", "视频", "笔记", "手机文件", "微信文件", "QQ文件"});
                    } else {
                        onOptionPicker(new String[]{"图片", "视频", "笔记", "手机文件", "微信文件", "QQ文件"});
                    }
                } else {
                    ToastUtil.show("不允许更换笔记/课件文件");
                }
                break;
            case R.id.iv_add_course_logo:
            case R.id.iv_course_logo:
            case R.id.xtv_add_course_logo:
                if (type == 1) {
                    // tokenType and coverType are set together. The courseware cover and the note
                    // cover request tokens under different OSS actions, and both use the cropping
                    // picker.
                    tokenType = 1;//课件封面
                    coverType = 1;
                    if (coverWareOSS == null) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件封面.value, EnumValues.OSSFileType.图片.value);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                                pickerImage2();
                            }
                        } else {
                            pickerImage2();
                        }
                    }
                } else {
                    tokenType = 2;//笔记封面
                    coverType = 2;
                    if (coverNoteOSS == null) {
                        mvpPresenter.token(EnumValues.OSSActionType.笔记封面.value, EnumValues.OSSFileType.图片.value);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                                pickerImage2();
                            }
                        } else {
                            pickerImage2();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Validates first. A positive price shows a commission notice whose button 0 continues, while
     * a price of 0 skips the notice. The add or edit path is then chosen from mAttivityType.
     */
    private void save() {
        String result = checkSave();
        if (result.equals("success")) {
            // This parse cannot fail here because checkSave already rejected any price that is not
            // an integer.
            int price = Integer.parseInt(xtvPrice.getText().toString().replace("元", ""));
            if (price > 0) {
                new CBDialogBuilder(this)
                        .setTouchOutSideCancelable(false)
                        .showCancelButton(false)
                        .showIcon(false)
                        .setTitle("提成说明")
                        .setMessage("你上传商品的实际价格会高于你设定的价格，高于部分将作为平台、频道的使用佣金收取")
                        .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                if (whichBtn == 0) {
                                    if (mAttivityType == EnumValues.AttivityType.ADD) {
                                        btnOK();
                                    } else if (mAttivityType == EnumValues.AttivityType.EDIT) {
                                        btnOKForEdit();
                                    }
                                }
                            }
                        })
                        .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                        .create().show();
            } else {
                if (mAttivityType == EnumValues.AttivityType.ADD) {
                    btnOK();
                } else if (mAttivityType == EnumValues.AttivityType.EDIT) {
                    btnOKForEdit();
                }
            }
        } else {
            ToastUtil.show(result);
        }
    }

    /**
     * In edit mode only the cover can change. It is uploaded with the cover client for the item's
     * type when coverPath differs from the server thumbnail, and otherwise the record is updated
     * directly.
     */
    private void btnOKForEdit() {
        OSSUtils ossUtils = null;
        if (type == 1) {
            //课件
            ossUtils = coverWareOSS;
        } else {
            //笔记
            ossUtils = coverNoteOSS;
        }

        showCustomMsgLoading("正在上传,请稍后");
        if (wareModel.getThumbnailFilename() != null) {
            if (!coverPath.equals(wareModel.getThumbnailFilename())) {
                uploadFileAddCover(ossUtils);
            } else {
                updateRecord();
            }
        } else {
            if (coverPath != null) {
                uploadFileAddCover(ossUtils);
            } else {
                updateRecord();
            }
        }
    }

    private void btnOK() {
        OSSUtils ossUtils = null;
        showCustomMsgLoading("正在上传,请稍后");
        // A non-empty coverPath means the cover is uploaded first and uploadFileAddCover then
        // continues to the media.
        if (!coverPath.equals("")) {
            //有封面
            if (ossType == 6) {
                //如果是笔记
                if (mediaType == EnumValues.MediaType.音频.value || mediaPath.endsWith("pdf")) {
                    // Audio notes and PDF notes need no rewriting and go straight to the cover
                    // upload with noteOSS. Text notes run MyTask first, which itself continues
                    // with the cover upload.
                    uploadFileAddCover(noteOSS);
                } else {
                    new MyTask().execute();
                }
            } else {
                if (coverType == 1) {
                    uploadFileAddCover(coverWareOSS);
                } else {
                    uploadFileAddCover(coverNoteOSS);
                }
            }
        } else {
            //无封面
            ossUtils = imgOSS;
            if (ossType == 3) {
                uploadFileNoCover(imgOSS);
            } else if (ossType == 4) {
                uploadFileNoCover(audioOSS);
            } else if (ossType == 5) {
                uploadFileNoCover(videoOSS);
            } else if (ossType == 7) {
                // Without a cover, a file picked through the file options has its client chosen by
                // its extension. A supported extension always has a client by this point, because
                // the token was requested right after the pick.
                String imgType = mediaPath.substring(mediaPath.lastIndexOf(".") + 1);
                if ("jpg".equals(imgType) || "png".equals(imgType) || "gif".equals(imgType) || "jpeg".equals(imgType)) {
                    ossUtils = imgOSS;
                } else if ("mp3".equals(imgType)) {
                    ossUtils = audioOSS;
                } else if ("mp4".equals(imgType)) {
                    ossUtils = videoOSS;
                } else if ("pdf".equals(imgType)) {
                    ossUtils = docOSS;
                }
                uploadFileNoCover(ossUtils);
            } else if (ossType == 6) {
                // Audio and document notes upload as they are. Text notes go through MyTask first
                // to upload their embedded images.
                if (mediaType == EnumValues.MediaType.音频.value) {
                    uploadFileNoCover(noteOSS);
                } else if (mediaType == EnumValues.MediaType.文档.value) {
                    uploadFileNoCover(noteOSS);
                } else {
                    new MyTask().execute();
                }
            }
        }
    }

    /**
     * Prefixes the label with the item kind. Flag 1 returns it as a title and any other flag wraps
     * it as an input hint. For example, type 1 with "价格" and flag 2 gives "请输入课件价格".
     */
    private String getHintOrTitle(String s, int flag) {
        s = type == 1 ? "课件" + s : "笔记" + s;

        if (flag == 1) {
            return s;
        } else {
            return String.format("请输入%s", s);
        }
    }

    /**
     * Prepares an HTML text note in the background. Each local image referenced in it is uploaded
     * synchronously through noteOSS, the src values are replaced with their OSS URLs, and
     * mediaPath is repointed to a newly written copy. onPostExecute then continues with the cover
     * or media upload.
     */
    class MyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String html = HTMLUtils.readFile(mediaPath);
            List<String> newList = new ArrayList<>();
            List<String> list = HTMLUtils.getImgSrcList(html);
            List<String> strings = HTMLUtils.removeBadSrc(list);
            Log.e("dev", "localUrls" + strings.size());
            for (int i = 0; i < strings.size(); i++) {
                String path = strings.get(i);
                // Empty entries and URLs already under the noteOSS base URL are kept as they are.
                // newList therefore stays in the same order and has the same length as the src
                // list that changeUrl replaces.
                if (!TextUtils.isEmpty(path) && !path.startsWith(noteOSS.getStsToken().getBaseUrl())) {
                    try {
                        //文件上传
                        noteOSS.uploadFile(path);
                        // The new URL is the base URL plus the token directory plus the local file
                        // name, matching where uploadFile stored the image.
                        newList.add(noteOSS.getStsToken().getBaseUrl() + noteOSS.getStsToken().getDir() + OSSUtils.getFileName(path));
                    } catch (ClientException e) {
                        newList = new ArrayList<>();
                        ToastUtil.show("上传失败，请检查你的网络环境");
                        e.printStackTrace();
                        return "bad";
                    } catch (ServiceException e) {
                        newList = new ArrayList<>();
                        ToastUtil.show("上传失败，oss服务器异常");
                        e.printStackTrace();
                        Log.e("RequestId", e.getRequestId());
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", e.getHostId());
                        Log.e("RawMessage", e.getRawMessage());
                        return "bad2";
                    }
                } else {
                    newList.add(path);
                }
            }
            Log.e("dev", "ossUrls" + newList.size());
            // When the note has no images, mediaPath is left unchanged and the task still reports
            // "ok".
            if (!newList.isEmpty()) {
                String newHtml = HTMLUtils.changeUrl(html, newList);
                // Only mediaPath is repointed. mediaName keeps the name from the original pick, so
                // the object name on OSS does not change.
                mediaPath = PathUtils.getNewNotePath() + Calendar.getInstance().getTimeInMillis() + ".txt";
                if ("".equals(newHtml)) {
                    ToastUtil.show("上传失败，文件异常");
                    return "bad";
                }
                Util.writeFile(mediaPath, newHtml);
            }
            return "ok";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // "ok" continues to the cover upload when a cover exists, or to the media upload
            // otherwise, both with noteOSS. Any other result closes the loading overlay, since the
            // error toast has already been shown.
            if ("ok".equals(s)) {
                if (!coverPath.equals("")) {
                    if (coverType == 1) {
                        uploadFileAddCover(noteOSS);
                    } else {
                        uploadFileAddCover(noteOSS);
                    }
                } else {
                    uploadFileNoCover(noteOSS);
                }
            } else {
                hideLoading();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Prepares a PDF in the background. The first pass collects media models from the PDF's
     * annotations and uploads each referenced local file, replacing its path with the OSS URL. The
     * second pass writes the models back and saves the PDF. onPostExecute then uploads the PDF
     * itself through pdfOSS.
     */
    class MyTaskForPDF extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            List<String> list = new ArrayList<>();
            List<PDFMediaModel> mediaModels = new ArrayList<>();
            List<PDFMediaModel> newMediaModels = new ArrayList<>();
            Document doc = new Document();
            // Only an open result of 0 proceeds. Any other result skips both passes and the task
            // still returns "ok".
            int r = doc.Open(mediaPath, "");
            if (r == 0) {
                for (int i = 0; i < doc.GetPageCount(); i++) {
                    Page page = doc.GetPage(i);
                    page.ObjsStart();
                    for (int j = 0; j < page.GetAnnotCount(); j++) {
                        Page.Annotation annotation = page.GetAnnot(j);
                        // Only annotations of type 13 whose name PDFMediaModel.getModel accepts
                        // are collected. The second pass applies exactly the same test.
                        if (annotation.GetType() == 13) {
                            LoggerUtil.getLogger().i(annotation.GetName());
                            PDFMediaModel pdfMediaModel = PDFMediaModel.getModel(annotation.GetName());
                            if (pdfMediaModel != null) {
                                mediaModels.add(pdfMediaModel);
                            }
                        }
                    }
                    page.Close();
                }
                doc.Close();
            }

            // Every collected model is appended to newMediaModels in order, whether or not it was
            // uploaded, so the second pass can match models to annotations by position.
            for (int p = 0; p < mediaModels.size(); p++) {
                PDFMediaModel mediaModel1 = mediaModels.get(p);
                //该资源没上传过
                if (!TextUtils.isEmpty(mediaModel1.getFilePath())) {
                    //判断是否是这个音频库
                    if (mediaModel1.getFilePath().startsWith(pdfOSS.getStsToken().getBaseUrl())) {

                    } else {
                        // Models with an empty path, or a path already under the pdfOSS base URL,
                        // are left as they are. Any other path is uploaded synchronously on this
                        // background thread.
                        try {
                            pdfOSS.uploadFile(mediaModel1.getFilePath());
                            mediaModel1.setFilePath(pdfOSS.getStsToken().getBaseUrl() + pdfOSS.getStsToken().getDir() + OSSUtils.getFileName(mediaModel1.getFilePath()));

                        } catch (ClientException e) {
                            list = new ArrayList<>();
                            ToastUtil.show("上传失败，请检查你的网络环境");
                            e.printStackTrace();
                            return "bad";
                        } catch (ServiceException e) {
                            list = new ArrayList<>();
                            ToastUtil.show("上传失败，oss服务器异常");
                            e.printStackTrace();
                            Log.e("RequestId", e.getRequestId());
                            Log.e("ErrorCode", e.getErrorCode());
                            Log.e("HostId", e.getHostId());
                            Log.e("RawMessage", e.getRawMessage());
                            return "bad";
                        }

                    }
                }
                newMediaModels.add(mediaModel1);
            }

            // The rewrite runs only when models were found and the first open succeeded. index
            // advances on each matching annotation, so the n-th match gets the n-th model,
            // provided the document did not change between the passes.
            if (!newMediaModels.isEmpty() && r == 0) {
                //修改完后重新编辑
                r = doc.Open(mediaPath, "");
                int index = 0;
                for (int i = 0; i < doc.GetPageCount(); i++) {
                    Page page = doc.GetPage(i);
                    page.ObjsStart();
                    for (int j = 0; j < page.GetAnnotCount(); j++) {
                        Page.Annotation annotation = page.GetAnnot(j);
                        if (annotation.GetType() == 13 && PDFMediaModel.getModel(annotation.GetName()) != null) {
                            // The annotation name is replaced with the updated model's toString(),
                            // which now carries the OSS URL instead of the local path.
                            annotation.SetName(newMediaModels.get(index).toString());
                            index++;
                            LoggerUtil.getLogger().i(annotation.GetName());
                        }
                    }
                    page.Close();
                }
                // Saving writes the rewritten links back into the file at mediaPath, so the PDF
                // uploaded next refers to hosted files.
                doc.Save();
                doc.Close();
            }
            return "ok";

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // Uploads the rewritten PDF under mediaName. On success mediaUploadPath is derived
            // exactly as in uploadFileNoCover, and the record is then created on the UI thread.
            if ("ok".equals(s)) {

                pdfOSS.uploadFileRename(mediaPath, mediaName, new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", mediaPath, currentSize, totalSize));
                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.e("dev", "课件上传成功");
                        if (ossType == 3) {
                            mediaUploadPath = imgOSS.getStsToken().getDir() + mediaName;
                        } else if (ossType == 4) {
                            mediaUploadPath = audioOSS.getStsToken().getDir() + mediaName;
                        } else if (ossType == 5) {
                            mediaUploadPath = videoOSS.getStsToken().getDir() + mediaName;
                        } else if (ossType == 7) {
                            if (mediaPath.endsWith("jpg") || mediaPath.endsWith("png") || mediaPath.endsWith("gif") || mediaPath.endsWith("jpeg")) {
                                mediaUploadPath = imgOSS.getStsToken().getDir() + mediaName;
                                mediaType = EnumValues.MediaType.图片.value;
                            } else if (mediaPath.endsWith("mp3")) {
                                mediaUploadPath = audioOSS.getStsToken().getDir() + mediaName;
                                mediaType = EnumValues.MediaType.音频.value;
                            } else if (mediaPath.endsWith("mp4")) {
                                mediaUploadPath = videoOSS.getStsToken().getDir() + mediaName;
                                mediaType = EnumValues.MediaType.视频.value;
                            } else if (mediaPath.endsWith("pdf")) {
                                mediaUploadPath = docOSS.getStsToken().getDir() + mediaName;
                                mediaType = EnumValues.MediaType.文档.value;
                            }
                        } else if (ossType == 6) {
                            mediaUploadPath = noteOSS.getStsToken().getDir() + mediaName;
                        }
                        Log.e("dev", mediaUploadPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadRecord();
                            }
                        });

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        //上传失败后的处理
                        hideLoading();
                        if (clientException != null) {
                            LoggerUtil.getLogger().e(clientException.toString());
                            ToastUtil.show("上传失败:" + clientException.toString());
                        }

                        if (serviceException != null) {
                            LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                                    serviceException.getErrorCode(), serviceException.getRequestId(),
                                    serviceException.getHostId(), serviceException.getRawMessage()));

                            ToastUtil.show("上传失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                                    serviceException.getErrorCode(), serviceException.getRequestId(),
                                    serviceException.getHostId(), serviceException.getRawMessage()));
                        }
                    }
                });
            } else {
                // A "bad" result closes the loading overlay. The task already showed its error
                // toast before returning.
                hideLoading();
            }

        }

        @Override
        protected void onCancelled() {

        }
    }


}
