/*
 * Screen for adding or editing a courseware item (type 1) or a note (any other type): the user
 * picks a cover image and one content file, uploads both to OSS storage, fills in name, price and
 * introduction, then publishes. Each upload starts in onClick or onActivityResult by setting
 * uploadType and asking mvpPresenter for an STS token. tokenSuccess then builds a fresh OSSUtils
 * and, keyed on uploadType, opens the right picker or uploads. Picker results return through
 * onActivityResult, which stores the local path in pathTemp and calls uploadFile, whose success
 * callback fills imgUrlUpload, fileUrlUpload, fileHash and fileSourceModel. Rich-text notes take
 * an extra round: their local images are uploaded first, the rewritten HTML is saved to a new
 * file, and that file is uploaded as uploadType 4.
 */
package com.privetia.conference.ui.course;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.course.FileSourceModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.utils.AudioUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.ImageSourceUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.MD5UtilUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.TextSourceUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.VideoUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WareOrNoteAdd2Activity extends CourseMvpActivity {


    /**
     * Shared by the runtime camera-permission request and the SImagePicker result, so both
     * onRequestPermissionsResult and onActivityResult react to this code.
     */
    private static final int CAMERA_REQUEST_CODE = 101;//拍照

    /**
     * Codes for the three ModifyActivity edits; onActivityResult copies the returned FLAG_CONTENT
     * into the matching text view.
     */
    private static final int NAME_REQUEST_CODE = 102;//课程名称
    private static final int INTRODUCTION_REQUEST_CODE = 103;//课程介绍
    private static final int PRICE_REQUEST_CODE = 104;//价格


    /**
     * Codes for the content pickers started from tokenSuccess; each result handler resolves a
     * local path and checks it before uploading.
     */
    private static final int VIDEO_REQUEST_CODE = 105;//视频
    private static final int AUDIO_REQUEST_CODE = 106;//录音
    private static final int DOC_REQUEST_CODE = 107;//文档
    private static final int NOTE_REQUEST_CODE = 108;//富文本笔记


    /**
     * 头部工具条标题
     */
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.iv_type_image)
    ImageView ivTypeImage;//资源类型图标
    @Bind(R.id.xtv_name_show)
    XTextView xtvNameShow;//资源展示
    @Bind(R.id.xtv_file_size)
    XTextView xtvFileSize;//资源大小显示
    @Bind(R.id.layout_change_file)
    RelativeLayout layoutChangeFile;//更换文件父布局
    @Bind(R.id.xtv_name)
    XTextView xtvName;//课件名称
    @Bind(R.id.xtv_price)
    XTextView xtvPrice;//收费价格
    @Bind(R.id.xtv_introduce)
    XTextView xtvIntroduce;//课件介绍
    @Bind(R.id.xb_save)
    XButton xbSave;//提交
    @Bind(R.id.iv_add_course_logo)
    ImageView ivAddCourseLogo;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iv_course_logo)
    ImageView ivCourseLogo;
    @Bind(R.id.xtv_add_course_logo)
    XTextView xtvAddCourseLogo;


    //path参数

    private int type;
    /**
     * Passed unchanged from the launching intent to uploadWare or uploadNote.
     */
    private String groupKey;//资源所属课程参数
    /**
     * Starts as the intent extra (0 when absent) and is replaced by the noteType from the note
     * picker. It selects the picker in tokenSuccess, the token's file type in onClick and the
     * metadata reader in setSourceModel.
     */
    private int fileType;//文件类型

    /**
     * Set by pickerImage only for cover picks; onActivityResult copies the chosen picture to this
     * path.
     */
    private String imgPath;//图片路径
    private String filePath;//文件路径
    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is missing. Null
     * is not ADD, so the toolbar then shows the edit titles.
     */
    private EnumValues.AttivityType mAttivityType = EnumValues.AttivityType.ADD;

    /**
     * 参数内容
     */

    private FileSourceModel fileSourceModel;//文件资源参数
    private String fileUrlUpload;//文件原始链接 不包含endpoint
    private String imgUrlUpload;//图片原始链接 不包含endpoint
    /**
     * MD5 of the local content file; empty when the file cannot be opened.
     */
    private String fileHash;//文件 hash值

    //云管相关
    private String pathTemp;
    /**
     * Rebuilt on every successful token, so each upload uses the credentials of the token
     * requested just before it.
     */
    private OSSUtils mOSSUtils;
    /**
     * Final URLs of a note's img sources, in the same order as the src list; set to null when an
     * image upload fails.
     */
    private List<String> ossUrls;
    /**
     * Step marker shared by the whole upload flow: 1 cover, 2 content file from a chooser, 3
     * rich-text note whose images still need uploading, 4 the rewritten note file. tokenSuccess
     * and the upload success callback both branch on it, so it must be set before the token is
     * requested.
     */
    private int uploadType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_or_note_add);
        // Binding must follow setContentView so the fields exist, and the intent must be read
        // before initToolBar, which needs type and mAttivityType.
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // Missing extras fall back to 0, which sends type into the note branches everywhere.
        type = getIntent().getIntExtra("type", 0);
        groupKey = getIntent().getStringExtra("groupKey");
        fileType = getIntent().getIntExtra("fileType", 0);
        mAttivityType = (EnumValues.AttivityType) getIntent().getSerializableExtra("attivity_type");
        initToolBar();

    }

    /**
     * Second half of every upload step: runs when mvpPresenter.token answers, and only code 1000
     * counts as success. The token is kept in a new OSSUtils and the step chosen by uploadType
     * continues; the final else covers uploadType 4 and any other value by uploading pathTemp
     * directly.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> ossTokenModelModel) {
        super.tokenSuccess(ossTokenModelModel);
        if (ossTokenModelModel.getCode() == 1000) {
            mOSSUtils = new OSSUtils(ossTokenModelModel.getData());
            if (uploadType == 1) {

                // From Android 6.0 the camera permission is checked at run time; when
                // checkPermission returns false no picker opens in this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        pickerImage();
                    }
                } else {
                    pickerImage();
                }

            } else if (uploadType == 2) {
                if (fileType == EnumValues.MediaType.图片.value) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                            pickerImage();
                        }
                    } else {
                        pickerImage();
                    }
                } else if (fileType == EnumValues.MediaType.视频.value) {
                    // Opens the system video gallery; the chosen item returns as a URI under
                    // VIDEO_REQUEST_CODE.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, VIDEO_REQUEST_CODE);
                } else if (fileType == EnumValues.MediaType.音频.value) {
                    // Asks an installed sound recorder for a recording; its URI returns under
                    // AUDIO_REQUEST_CODE.
                    Intent intent = new Intent("android.provider.MediaStore.RECORD_SOUND");

                    startActivityForResult(intent, AUDIO_REQUEST_CODE);
                } else if (fileType == EnumValues.MediaType.文档.value) {

                    // Any MIME type is offered here; onActivityResult narrows the choice by file
                    // suffix.
                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(intent, DOC_REQUEST_CODE);
                } else if (fileType == EnumValues.MediaType.笔记.value) {

                    // The note picker returns a note path and a note type rather than a URI.
                    Intent intent = new Intent();
                    intent.setClass(WareOrNoteAdd2Activity.this, CheckNoteActivity.class);
                    startActivityForResult(intent, NOTE_REQUEST_CODE);
                }

            } else if (uploadType == 3) {
                //如果为富文本，先上传其中的本地图片
                String content = HTMLUtils.readFile(pathTemp);
                // Rebuilt for each note so its entries line up one-to-one with urls.
                ossUrls = new ArrayList<>();

                // urls holds the img src values found in the note content, after removeBadSrc
                // filtering.
                List<String> urls = HTMLUtils.removeBadSrc(HTMLUtils.getImgSrcList(content));
                for (int i = 0; i < urls.size(); i++) {
                    // pathTemp is reused as the loop variable, so after the loop it no longer
                    // holds the note path; the content already read is what gets rewritten.
                    pathTemp = urls.get(i);
                    // Empty sources and those already starting with the storage base URL are kept
                    // as they are; others are uploaded in loop order. Example: ['/sdcard/a.png',
                    // base + 'b.png'] becomes [base + dir + 'a.png', base + 'b.png'].
                    if (!TextUtils.isEmpty(pathTemp) && !pathTemp.startsWith(mOSSUtils.getStsToken().getBaseUrl())) {
                        Log.e("whl", "else");
                        try {
                            mOSSUtils.uploadFile(pathTemp);
                            ossUrls.add(mOSSUtils.getStsToken().getBaseUrl() + mOSSUtils.getStsToken().getDir() + OSSUtils.getFileName(pathTemp));
                        } catch (ClientException e) {
                            //本地异常 如网络异常 网络超时等
                            ossUrls = null;
                            // ossUrls was just dropped, so the null check below stops the flow
                            // and no partly rewritten note is published.
                            ToastUtil.show("发布失败，请检查你的网络环境");
                            e.printStackTrace();

                            break;
                        } catch (ServiceException e) {
                            //服务异常
                            ossUrls = null;
                            ToastUtil.show("发布失败，oss服务器异常");
                            e.printStackTrace();
                            // The service error details go only to the log; the user sees the
                            // generic toast above.
                            Log.e("RequestId", e.getRequestId());
                            Log.e("ErrorCode", e.getErrorCode());
                            Log.e("HostId", e.getHostId());
                            Log.e("RawMessage", e.getRawMessage());

                            break;
                        }
                    } else {
                        ossUrls.add(pathTemp);
                    }

                }
                // After any failed image nothing else happens; a note without images goes on too.
                if (ossUrls != null) {
                    // changeUrl receives the original HTML and the replacement list in src order.
                    String fileUrlContentUsed = HTMLUtils.changeUrl(content, ossUrls);

                    // The rewritten note gets a new file name from the current time in
                    // milliseconds, so the note file read above is not written to.
                    pathTemp = PathUtils.getNewNotePath()  + Calendar.getInstance().getTimeInMillis() + ".txt";
                    if (!"".equals(fileUrlContentUsed)) {
                        Util.writeFile(pathTemp, fileUrlContentUsed);
                    } else {
                        ToastUtil.show("发布失败，文件异常");
                    }
                    // The file's presence gates the next step: uploadType 4 and a second token
                    // request, whose tokenSuccess reaches the final else and uploads this new
                    // file.
                    if (new File(pathTemp).exists()) {
                        uploadType = 4;
                        //获取token
                        mvpPresenter.token(EnumValues.OSSActionType.笔记文件.value, fileType);

                    } else {
                        ToastUtil.show("发布失败，文件异常");
                    }

                }

            } else {
                uploadFile();
            }

        } else {
            // A code other than 1000 leaves uploadType and all stored results unchanged, so the
            // user can simply tap again.
            ToastUtil.show("OSS Token获取失败！原因：" + ossTokenModelModel.getMessage());
        }
    }

    @Override
    public void tokenFail(String error) {
        super.tokenFail(error);
        ToastUtil.show("OSS Token获取失败！原因：" + error);
    }

    /**
     * 为标题设置Toolbar，并打开导航按钮
     * 在Activity的OnCreate方法中调用
     */
    public void initToolBar() {
        Toolbar mToolbar;

        // Four titles: type 1 picks the courseware pair and any other type the note pair, while
        // ADD versus anything else picks upload versus edit.
        if (type == 1) {
            mToolbar = mAttivityType == EnumValues.AttivityType.ADD ? initToolBarAsHome("上传课件") : initToolBarAsHome("编辑课件");
        } else {
            mToolbar = mAttivityType == EnumValues.AttivityType.ADD ? initToolBarAsHome("上传笔记") : initToolBarAsHome("编辑笔记");

        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // 不显示Activity标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation icon behaves like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.iv_course_logo, R.id.iv_add_course_logo, R.id.layout_change_file, R.id.xb_save, R.id.xtv_price, R.id.xtv_introduce, R.id.xtv_name, R.id.xtv_add_course_logo})
    public void onClick(View view) {
        // Cover views and the content-file row only request a token here; the picker opens later
        // from tokenSuccess, once OSS credentials are ready.
        switch (view.getId()) {
            case R.id.iv_course_logo:
            case R.id.xtv_add_course_logo:
            case R.id.iv_add_course_logo:
                // Covers always use the image file type; only the OSS action differs between
                // courseware and note.
                uploadType = 1;

                if (type == 1) {
                    mvpPresenter.token(EnumValues.OSSActionType.课件封面.value, EnumValues.OSSFileType.图片.value);

                } else {
                    mvpPresenter.token(EnumValues.OSSActionType.笔记封面.value, EnumValues.OSSFileType.图片.value);

                }
                break;
            case R.id.layout_change_file:
                uploadType = 2;

                // For courseware the token's file type follows fileType, with notes sent as
                // documents. A fileType matching none of these branches requests no token, so the
                // tap has no effect.
                if (type == 1) {//课件
                    if (fileType == EnumValues.MediaType.图片.value) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.图片.value);
                    } else if (fileType == EnumValues.MediaType.视频.value) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.视频.value);
                    } else if (fileType == EnumValues.MediaType.文档.value) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.文档.value);
                    } else if (fileType == EnumValues.MediaType.笔记.value) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.文档.value);
                    } else if (fileType == EnumValues.MediaType.音频.value) {
                        mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.音频.value);
                    }
                } else {//笔记
                    mvpPresenter.token(EnumValues.OSSActionType.笔记文件.value, EnumValues.OSSFileType.文档.value);

                }


                break;
            case R.id.xtv_name://课件名称
                // MULTI_TEXT_COUNT is a static on ModifyActivity, so each branch sets it just
                // before launching: 40 for the name, 4 for the price, 8000 for the introduction.
                ModifyActivity.MULTI_TEXT_COUNT = 40;

                Intent intentN = new Intent();
                intentN.setClass(this, ModifyActivity.class);
                intentN.putExtra("FLAG_TITLE", "名称");
                intentN.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                // The current text is passed in so the editor starts from it.
                intentN.putExtra("FLAG_CONTENT", xtvName.getText());

                startActivityForResult(intentN, NAME_REQUEST_CODE);
                break;
            case R.id.xtv_price:
                ModifyActivity.MULTI_TEXT_COUNT = 4;

                Intent intentP = new Intent();
                intentP.setClass(this, ModifyActivity.class);
                intentP.putExtra("FLAG_TITLE", "价格");
                intentP.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_NUMBER);
                intentP.putExtra("FLAG_CONTENT", xtvPrice.getText());

                startActivityForResult(intentP, PRICE_REQUEST_CODE);
                break;
            case R.id.xtv_introduce:
                ModifyActivity.MULTI_TEXT_COUNT = 8000;

                Intent intentI = new Intent();
                intentI.setClass(this, ModifyActivity.class);
                intentI.putExtra("FLAG_TITLE", "介绍");
                intentI.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intentI.putExtra("FLAG_CONTENT", xtvIntroduce.getText());
                startActivityForResult(intentI, INTRODUCTION_REQUEST_CODE);
                break;

            case R.id.xb_save:
                // fileSourceModel is set only after a content file upload succeeds, so saving
                // needs that upload first; a cover alone is not enough.
                if (fileSourceModel == null) {
                    ToastUtil.show("上传文件不能为空");
                    break;
                }
                if (type == 1) {//课件
                    try {
                        // The price must parse as an int: '12' gives 12, while '', '12.5' or ' 12'
                        // throw NumberFormatException, end in the integer toast, and nothing is
                        // sent.
                        int price = Integer.parseInt(xtvPrice.getText().toString());
                        // fileUrlUpload and imgUrlUpload are paths without the base URL;
                        // imgUrlUpload is still null when no cover was uploaded. The metadata goes
                        // as fileSourceModel's toString text.
                        mvpPresenter.uploadWare(groupKey, TextUtils.isEmpty(xtvName.getText().toString()) ? "" : xtvName.getText().toString(),
                                TextUtils.isEmpty(xtvIntroduce.getText().toString()) ? "" : xtvIntroduce.getText().toString(),
                                price,
                                fileType,
                                fileUrlUpload,
                                fileSourceModel.toString(),
                                fileHash,
                                imgUrlUpload);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                        ToastUtil.show("价格必须是整数");
                    }

                } else {//笔记
                    try {
                        int price = Integer.parseInt(xtvPrice.getText().toString());
                        // Same fields as the courseware call, sent to the note endpoint instead.
                        mvpPresenter.uploadNote(groupKey, TextUtils.isEmpty(xtvName.getText().toString()) ? "" : xtvName.getText().toString(),
                                TextUtils.isEmpty(xtvIntroduce.getText().toString()) ? "" : xtvIntroduce.getText().toString(),
                                price, fileType,
                                fileUrlUpload, fileSourceModel.toString(), fileHash, imgUrlUpload);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtil.show("价格必须是整数");
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The picker opens here for the camera request once the permission is granted.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickerImage();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving uploadType as it was set before the chooser
        // opened.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == CAMERA_REQUEST_CODE) {
                // The picker is limited to one item, so only index 0 is read.
                ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                //照片 && 添加课程封面  进行拷贝
                if (uploadType == 1) {
                    // A cover is also copied to the imgPath prepared in pickerImage, while the
                    // upload itself uses the picked file's own path.
                    Util.copyFile(pathList.get(0), imgPath);
                }
                pathTemp = pathList.get(0);
                uploadFile();
            } else if (requestCode == PRICE_REQUEST_CODE) {
                // Edited text is shown as returned; the price is only checked when saving.
                String contentV = data.getStringExtra("FLAG_CONTENT");
                xtvPrice.setText(contentV);

            } else if (requestCode == NAME_REQUEST_CODE) {//课件名称
                String contentV = data.getStringExtra("FLAG_CONTENT");
                xtvName.setText(contentV);

            } else if (requestCode == INTRODUCTION_REQUEST_CODE) {//课件简介
                String contentV = data.getStringExtra("FLAG_CONTENT");
                xtvIntroduce.setText(contentV);

            } else if (requestCode == VIDEO_REQUEST_CODE) {
                Uri selectedImage = data.getData();
                try {
                    // getPath returns null when the URI cannot be resolved. TextUtils.isEmpty
                    // treats that null and the empty string set in the catch alike: both end in
                    // the no-path toast.
                    pathTemp = getPath(this, selectedImage);
                } catch (URISyntaxException e) {
                    pathTemp = "";
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(pathTemp)) {
                    // checkVideo looks only at the suffix and is case sensitive, so 'clip.mp4'
                    // passes and 'clip.MP4' is refused.
                    if (checkVideo(pathTemp)) {
                        uploadFile();
                    } else {
                        ToastUtil.show("发布失败，媒体格式暂不支持");
                    }
                } else {
                    ToastUtil.show("发布失败,未获取到文件路径");
                }

            } else if (requestCode == AUDIO_REQUEST_CODE) {
                Uri selectedAudio = data.getData();
                try {
                    pathTemp = getPath(this, selectedAudio);
                } catch (URISyntaxException e) {
                    pathTemp = "";
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(pathTemp)) {
                    if (checkAudio(pathTemp)) {
                        uploadFile();
                    } else {
                        ToastUtil.show("发布失败，媒体格式暂不支持");
                    }
                } else {
                    ToastUtil.show("发布失败,未获取到文件路径");
                }

            } else if (requestCode == NOTE_REQUEST_CODE) {
                // The returned note type replaces fileType, and uploadType 3 makes the next
                // tokenSuccess upload the note's embedded images before the note itself.
                pathTemp = data.getStringExtra("notePath");
                fileType = data.getIntExtra("noteType", 0);

                uploadType = 3;
                if (type == 1) {//课件
                    mvpPresenter.token(EnumValues.OSSActionType.课件文件.value, EnumValues.OSSFileType.文档.value);
                } else {//笔记
                    mvpPresenter.token(EnumValues.OSSActionType.笔记文件.value, EnumValues.OSSFileType.文档.value);
                }

            } else if (requestCode == DOC_REQUEST_CODE) {
                Uri selectedDoc = data.getData();
                try {
                    pathTemp = getPath(this, selectedDoc);
                } catch (URISyntaxException e) {
                    pathTemp = "";
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(pathTemp)) {
                    // Only these four suffixes pass, case sensitively: 'slides.pdf' uploads,
                    // 'slides.docx' is refused.
                    if (pathTemp.endsWith("mp3") || pathTemp.endsWith("mp4") || pathTemp.endsWith("png") || pathTemp.endsWith("pdf")) {
                        uploadFile();
                    } else {
                        ToastUtil.show("发布失败，媒体格式暂不支持");
                    }
                } else {
                    ToastUtil.show("发布失败,未获取到文件路径");
                }

            }
        }
    }


    /**
     * Resolves a picked URI to a local file path. A content URI is queried for the MediaStore DATA
     * column and the first row's value is returned, and a file URI yields its path part. Any other
     * scheme, an empty cursor or an exception during the query gives null.
     */
    public String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


    /**
     * Builds the metadata sent on save from the local file. fileType picks the reader, and every
     * value other than video, image and audio, notes included, goes to TextSourceUtils.
     */
    private void setSourceModel(String path) {
        //判断多媒体数据
        if (fileType == EnumValues.MediaType.视频.value) {//视频
            fileSourceModel = new VideoUtils().getSource(path);

        } else if (fileType == EnumValues.MediaType.图片.value) {//图片
            fileSourceModel = new ImageSourceUtils().getSource(path);

        } else if (fileType == EnumValues.MediaType.音频.value) {//音频
            fileSourceModel = new AudioUtils().getSource(path);

        } else {//文档 笔记
            fileSourceModel = (new TextSourceUtils()).getSource(path);

        }
    }

    /**
     * 选择图片
     */
    private void pickerImage() {
        // For covers a fresh target path is built from the user directory and the current time in
        // milliseconds, and any file already there is deleted before onActivityResult copies into
        // it.
        if (uploadType == 1) {
            imgPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
            File file = new File(imgPath);
            if (file.exists()) {
                file.delete();
            }
        }

        // One picture, three per row, with the camera tile shown; the selection returns under
        // CAMERA_REQUEST_CODE.
        SImagePicker
                .from(WareOrNoteAdd2Activity.this)
                .maxCount(1)
                .rowCount(3)
                .showCamera(true)
                .pickMode(1)
                .forResult(CAMERA_REQUEST_CODE);
    }

    /**
     * Uploads pathTemp with the current mOSSUtils, so a token must have arrived first. The
     * callbacks read pathTemp and uploadType when they run, not when the upload starts.
     */
    private void uploadFile() {
        Log.e("whl", "pathTemp");
        mOSSUtils.uploadFile(pathTemp, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", pathTemp, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Captured as final so the Runnable can use it for the cover preview.
                final String imageUrl = mOSSUtils.getFileDir(pathTemp);
                // View and field updates are posted to the UI thread, since the completion
                // callback need not run on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only a content file sets fileSourceModel, which the size text below
                        // reads; a cover leaves it as it was.
                        if (uploadType != 1) {
                            setSourceModel(pathTemp);
                        }
                        Log.e("whl", "====loadStart====");

                        if (uploadType == 1) {//封面
                            Log.e("whl", "====uploadType = 1 ====");

                            // INVISIBLE keeps the add prompt's space in the layout while the
                            // uploaded cover is shown in its place.
                            llAdd.setVisibility(View.INVISIBLE);
                            ivCourseLogo.setVisibility(View.VISIBLE);
                            GlideUtils.setPicIntoView(ivCourseLogo, imageUrl);

                            // Stored without the base URL, in the same form as fileUrlUpload.
                            imgUrlUpload = mOSSUtils.getStsToken().getDir() + OSSUtils.getFileName(pathTemp);

                        } else if (uploadType == 2 || uploadType == 4) {//多媒体文件
                            Log.e("whl", "====uploadType = 2 or 4 ====");

                            xtvNameShow.setText(OSSUtils.getFileName(pathTemp));
                            // Bytes are shown in megabytes with two decimals: 1,572,864 bytes /
                            // 1024 / 1024 gives '1.50M'.
                            xtvFileSize.setText(String.format("%.2f", (double) fileSourceModel.getSourceFilesize() / 1024 / 1024) + "M");
                            //文件链接
                            fileUrlUpload = mOSSUtils.getStsToken().getDir() + OSSUtils.getFileName(pathTemp);
                            try {
                                // The hash covers the local file; an unreadable file leaves an
                                // empty hash, which is still sent on save.
                                fileHash = MD5UtilUtil.md5HashCode32(pathTemp);
                            } catch (FileNotFoundException e) {
                                fileHash = "";
                                e.printStackTrace();
                            }
                        }
                    }
                });

                LoggerUtil.getLogger().i(String.format("上传成功：%s\r\nimageUrl：%s\nETag：%s\r\nRequestId：%s", pathTemp, imageUrl, result.getETag(), result.getRequestId()));
            }

            // Failures are only logged: no toast appears, and uploadType, pathTemp and earlier
            // results stay as they were.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    LoggerUtil.getLogger().e(clientException.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(),
                            serviceException.getRequestId(),
                            serviceException.getHostId(),
                            serviceException.getRawMessage()));
                }

            }
        });

    }

    /**
     * 验证视频文件
     */
    private boolean checkVideo(String path) {
        // Ten video suffixes, matched without a dot and case sensitively; the same list as the
        // video branch of getFileType.
        return path.endsWith("mov") || path.endsWith("mp4") || path.endsWith("wmv") || path.endsWith("mkv") || path.endsWith("asf")
                || path.endsWith("mpg") || path.endsWith("3gp") || path.endsWith("flv") || path.endsWith("avi") || path.endsWith("swf");
    }

    /**
     * 验证音频文件
     */
    private boolean checkAudio(String path) {
        // Seven audio suffixes, matched like checkVideo; the same list as the audio branch of
        // getFileType.
        return path.endsWith("aac") || path.endsWith("mp3") || path.endsWith("amr") || path.endsWith("ima4") || path.endsWith("wav")
                || path.endsWith("ogg") || path.endsWith("wma");
    }

    /**
     * Classifies a path by suffix in a fixed order: image, video, audio, then 'txt' as a note, and
     * everything else as a document. Example: 'a.webp' is an image, 'a.txt' a note and 'a.docx' a
     * document.
     */
    private int getFileType(String path) {
        if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("jpg") || path.endsWith("gif") || path.endsWith("tiff") ||
                path.endsWith("jpeg") || path.endsWith("bmp") || path.endsWith("webp")) {
            return EnumValues.MediaType.图片.value;
        } else if (path.endsWith("mov") || path.endsWith("mp4") || path.endsWith("wmv") || path.endsWith("mkv") || path.endsWith("asf")
                || path.endsWith("mpg") || path.endsWith("3gp") || path.endsWith("flv") || path.endsWith("avi") || path.endsWith("swf")) {
            return EnumValues.MediaType.视频.value;
        } else if (path.endsWith("aac") || path.endsWith("mp3") || path.endsWith("amr") || path.endsWith("ima4") || path.endsWith("wav")
                || path.endsWith("ogg") || path.endsWith("wma")) {
            return EnumValues.MediaType.音频.value;
        } else if (path.endsWith("txt")) {
            return EnumValues.MediaType.笔记.value;
        } else {
            return EnumValues.MediaType.文档.value;
        }

    }

    @Override
    public void uploadWareSuccess(XBaseModel xBaseModel) {
        super.uploadWareSuccess(xBaseModel);
        // Code 1000 means published; any other code shows the server's message. A request that
        // does not complete arrives through uploadWareFail instead.
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("发布成功");
        } else {
            ToastUtil.show("发布失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void uploadWareFail(String error) {
        super.uploadWareFail(error);
        ToastUtil.show("发布失败！原因：" + error);

    }


    @Override
    public void uploadNoteSuccess(XBaseModel xBaseModel) {
        // Same code check as uploadWareSuccess, except that the toast appears before the base
        // class handler runs.
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("发布成功");
        } else {
            ToastUtil.show("发布失败！原因：" + xBaseModel.getMessage());
        }
        super.uploadNoteSuccess(xBaseModel);
    }

    @Override
    public void uploadNoteFail(String error) {
        super.uploadNoteFail(error);
        ToastUtil.show("发布失败！原因：" + error);

    }
}
