/*
 * Lets the user choose something to publish: images, a video, a note, a document file, a library
 * item or a live placeholder. Each choice is then run through a hash check, an optional cloud
 * upload and media creation. Every picker ends by setting checkFilePath, mediaType and mediaHash,
 * and then checkHash asks the presenter about the hash. On code 4000, tokenSuccess builds ossUtil
 * and uploads either directly or after an AsyncTask has moved embedded files to OSS and rewritten
 * the content. uploadMedia then creates the media record, and mediaCreateSuccess decides where to
 * go by pageName.
 */
package com.privetia.conference.ui.push;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.picker.FilePicker;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.course.FileSourceModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.pdf.PDFMediaModel;
import com.privetia.conference.ui.course.CheckNoteActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
import com.privetia.conference.ui.database.DatebaseListActivity;
import com.privetia.conference.ui.database.DatebaseMvpActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.AudioUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.MD5UtilUtil;
import com.privetia.conference.utils.MIMEUtils;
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
import com.radaee.reader.PDFViewController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class PushListActivity extends DatebaseMvpActivity {

    /**
     * Request codes for the image picker, the system video chooser and the note screens, which
     * onActivityResult switches on. The library list uses the separate literal 108.
     */
    private final static int CAMERA_REQUEST_CODE = 101;
    private final static int VIDEO_REQUEST_CODE = 102;
    private final static int NOTE_REQUEST_CODE = 103;

    /**
     * 校验后文件本地路径
     */
    private String checkFilePath;
    /**
     * 校验后文件类型
     */
    private int mediaType;
    /**
     * 校验后文件Hash
     */
    private String mediaHash;

    /**
     * 发布到的页面名称，用于判定跳转页面
     */
    private String pageName;
    /**
     * 发布到的频道key，跳转时传递
     */
    private String shopKey;
    /**
     * 发布到的课程key，跳转时传递
     */
    private String groupKey;
    /**
     * 发布到的分类值，跳转时传递
     */
    private int clsValue;

    /**
     * 上传功能
     */
    private OSSUtils ossUtil;

    /**
     * 标识是否是笔记原生上传
     */
    private boolean isNote = false;

    /**
     * 笔记上传名称
     */
    private String noteTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must come after setContentView so the option views exist when ButterKnife looks
        // them up.
        setContentView(R.layout.activity_push_list);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);

        // These extras choose the destination after a successful create. clsValue falls back to -1
        // when absent. mediaCreateSuccess calls equals on pageName, so that path needs the
        // pageName extra to be present.
        pageName = getIntent().getStringExtra("pageName");
        shopKey = getIntent().getStringExtra("shopKey");
        groupKey = getIntent().getStringExtra("groupKey");
        clsValue = getIntent().getIntExtra("clsValue", -1);
        // Initialises the PDF library before MyTaskForPDF opens any Document.
        Global.Init(this);
        initUI();
    }

    /**
     * Last step of the chain, reached from the mediaCreate call in uploadMedia. On code 1000, each
     * known pageName opens the edit screen with the created item serialised through toString plus
     * its title, and then closes this screen. An unrecognised pageName only hides the loader and
     * shows a toast, which leaves the screen open for another pick.
     */
    @Override
    public void mediaCreateSuccess(XBaseModel<CourseWareModel> mediaModelXBaseModel) {
        super.mediaCreateSuccess(mediaModelXBaseModel);
        if (mediaModelXBaseModel.getCode() == 1000) {
            if (pageName.equals("shopSetting")) {
                MediaModify2Activity.navToMediaModify2(this,
                        EnumValues.LocateValueType.频道.value,
                        -1,
                        "",
                        shopKey,
                        EnumValues.AttivityType.ADD.value, "",
                        "shopSetting",
                        mediaModelXBaseModel.getData().toString(), -1,
                        mediaModelXBaseModel.getData().getTitle(),
                        100);
                finish();
            } else if (pageName.equals("courseSetting")) {
                MediaModify2Activity.navToMediaModify2(this,
                        EnumValues.LocateValueType.课程.value,
                        -1,
                        groupKey,
                        "",
                        EnumValues.AttivityType.ADD.value, "",
                        "courseSetting",
                        mediaModelXBaseModel.getData().toString(), -1,
                        mediaModelXBaseModel.getData().getTitle(),
                        100);
                finish();
            } else if (pageName.equals("findFragment_date")) {
                MediaModify2Activity.navToMediaModify2(this,
                        EnumValues.LocateValueType.发现.value,
                        1,
                        "",
                        "",
                        EnumValues.AttivityType.ADD.value, "", "findFragment",
                        mediaModelXBaseModel.getData().toString(), -1, mediaModelXBaseModel.getData().getTitle(),
                        100);
                finish();
            } else if (pageName.equals("findFragment_course")) {
                MediaModify2Activity.navToMediaModify2(this,
                        EnumValues.LocateValueType.课程.value,
                        -1,
                        "",
                        "",
                        EnumValues.AttivityType.ADD.value, "", "findFragment",
                        mediaModelXBaseModel.getData().toString(), -1, mediaModelXBaseModel.getData().getTitle(),
                        100);
                finish();
            } else if (pageName.equals("findFragment_shop")) {
                MediaModify2Activity.navToMediaModify2(this,
                        EnumValues.LocateValueType.频道.value,
                        -1,
                        "",
                        "",
                        EnumValues.AttivityType.ADD.value, "", "findFragment",
                        mediaModelXBaseModel.getData().toString(), -1, mediaModelXBaseModel.getData().getTitle(),
                        100);
                finish();
            } else if (pageName.equals("CourseDetailIndex")) {
                MediaModify2Activity.navToMediaModify2(this,
                        EnumValues.LocateValueType.课程.value,
                        -1,
                        groupKey,
                        "",
                        EnumValues.AttivityType.ADD.value, "",
                        "CourseDetailIndex",
                        mediaModelXBaseModel.getData().toString(), clsValue,
                        mediaModelXBaseModel.getData().getTitle(), 100);
                finish();
            } else if (pageName.equals("mediaModify2Activity")) {
                // Hands the created item back to the caller instead of opening an editor, using
                // the same 'media' extra that the 108 branch of onActivityResult returns.
                Intent intent = new Intent();
                intent.putExtra("media", mediaModelXBaseModel.getData().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // No destination is matched, so publishing ends here with a confirmation toast.
                hideLoading();
                ToastUtil.show("发布成功！");
            }
        } else {
            hideLoading();
            ToastUtil.show("发布失败！原因：" + mediaModelXBaseModel.getMessage());
        }
    }

    @Override
    public void mediaCreateFail(String s) {
        // Presenter-level failure. Hiding the loader makes the screen usable again for another
        // attempt.
        super.mediaCreateFail(s);
        hideLoading();
        ToastUtil.show("发布失败！原因：" + s);
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> stsTokenModelXBaseModel) {
        // Reached only after mediaHashSuccess has requested a token. ossUtil is created here,
        // before any upload path runs, and uploadMediaToOSS and both tasks read it.
        super.tokenSuccess(stsTokenModelXBaseModel);
        if (stsTokenModelXBaseModel.getCode() == 1000) {
            //先获取token，然后上传具体文件
            this.ossUtil = new OSSUtils(stsTokenModelXBaseModel.getData());
            // 图片, 音频, 视频 and 直播 upload checkFilePath as it is. 文档 goes through MyTaskForPDF first,
            // and 笔记 and 图集 go through MyTask. Both tasks end in uploadMediaToOSS when they
            // succeed.
            if (mediaType == EnumValues.MediaType.图片.value ||
                    mediaType == EnumValues.MediaType.音频.value ||
                    mediaType == EnumValues.MediaType.视频.value ||
                    mediaType == EnumValues.MediaType.直播.value) {
                //直接通过Oss上传,不用改变地址
                uploadMediaToOSS();
            } else if (mediaType == EnumValues.MediaType.文档.value) {
                //如果是文档类型，则将里面的附件提取并放到OSS中
                new MyTaskForPDF().execute();
            } else if (mediaType == EnumValues.MediaType.笔记.value || mediaType == EnumValues.MediaType.图集.value) {
                //如果是笔记类型，则将里面的文件提取并放到OSS中
                new MyTask().execute();
            }
        } else {
            // A non-1000 token reply ends the flow, and ossUtil keeps whatever it held before.
            hideLoading();
            ToastUtil.show("OSS Token获取失败！原因：" + stsTokenModelXBaseModel.getMessage());
        }
    }

    @Override
    public void tokenFail(String s) {
        super.tokenFail(s);
        hideLoading();
        ToastUtil.show("OSS Token获取失败！原因：" + s);
    }

    /**
     * Reply to checkHash. Code 1000 with data skips uploading: mediaType is taken from the server
     * record and its source file name goes straight to uploadMedia. Code 4000 requests an upload
     * token whose file type follows the locally set mediaType, and 笔记, 图集 and 直播 all request the
     * 文档 file type. Any other code ends the flow with a toast.
     */
    @Override
    public void mediaHashSuccess(XBaseModel<CourseWareModel> coursewareModelXBaseModel) {
        super.mediaHashSuccess(coursewareModelXBaseModel);
        if (coursewareModelXBaseModel.getCode() == 1000) {
            if (coursewareModelXBaseModel.getData() != null) {
                mediaType = coursewareModelXBaseModel.getData().getMediaType();
                uploadMedia(coursewareModelXBaseModel.getData().getSourceFilename());
            } else {
                // A code of 1000 with null data counts as a failure, not as a request to upload.
                hideLoading();
                ToastUtil.show("发布失败！原因：发布文件数据获取失败");
            }
        } else if (coursewareModelXBaseModel.getCode() == 4000) {
            //根据文件类型，向后台获取token
            if (mediaType == EnumValues.MediaType.图片.value) {
                //图片上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.图片.value);
            } else if (mediaType == EnumValues.MediaType.音频.value) {
                //音频上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.音频.value);
            } else if (mediaType == EnumValues.MediaType.视频.value) {
                //视频上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.视频.value);
            } else if (mediaType == EnumValues.MediaType.文档.value) {
                //文档上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);
            } else if (mediaType == EnumValues.MediaType.笔记.value) {
                //笔记上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);
            } else if (mediaType == EnumValues.MediaType.图集.value) {
                //图集上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);
            } else if (mediaType == EnumValues.MediaType.直播.value) {
                //直播上传属性
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);
            }
        } else {
            hideLoading();
            ToastUtil.show("发布失败！原因：" + coursewareModelXBaseModel.getMessage());
        }
    }

    @Override
    public void mediaHashFail(String s) {
        // The hash request itself failed, so no token is fetched and the picked file stays
        // unpublished.
        super.mediaHashFail(s);
        hideLoading();
        ToastUtil.show("发布失败！原因：" + s);
    }


    /**
     * Shows the toolbar as home with a back arrow. Its navigation click goes to onBackPressed, so
     * leaving this way sets no result for a caller waiting on one.
     */
    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("选择发布内容");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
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
    }

    /**
     * Opens the image picker for up to 9 images in a 3-column grid, with a camera tile. The
     * selection comes back to onActivityResult under CAMERA_REQUEST_CODE.
     */
    private void pickerImage() {
        SImagePicker
                .from(this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(1)
                .forResult(CAMERA_REQUEST_CODE);
    }

    /**
     * Opens the file browser with the filePath and isCallback that fileClick passes, and handles
     * the chosen file when it is picked. The type is decided by suffix alone, through an exact,
     * case-sensitive match against the EnumValues suffix values.
     */
    private void pickerFile(String filePath, boolean isCallback) {
        PickerUtils.filePickerByPath(getApplicationContext(), this, filePath, isCallback, new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String currentFilePath) {
                showCustomMsgLoading("正在上传,请稍后...");
                try {
                    //判定其类型
                    String suffix = currentFilePath.substring(currentFilePath.lastIndexOf(".") + 1);
                    if (EnumValues.ImgSuffix.JPG.value.equals(suffix) ||
                            EnumValues.ImgSuffix.PNG.value.equals(suffix) ||
                            EnumValues.ImgSuffix.GIF.value.equals(suffix) ||
                            EnumValues.ImgSuffix.JPEG.value.equals(suffix)) {
                        mediaType = EnumValues.MediaType.图片.value;
                    } else if (EnumValues.AudioSuffix.MP3.value.equals(suffix)) {
                        mediaType = EnumValues.MediaType.音频.value;
                    } else if (EnumValues.VideoSuffix.MP4.value.equals(suffix)) {
                        mediaType = EnumValues.MediaType.视频.value;
                    } else if (EnumValues.DOCSuffix.PDF.value.equals(suffix)) {
                        mediaType = EnumValues.MediaType.文档.value;
                    } else {
                        // An unsupported type stops before any server call, so the loader shown
                        // above has to be hidden here.
                        hideLoading();
                        ToastUtil.show("文件格式暂不支持！");
                        return;
                    }
                    // Set only after the type check passes, so a rejected pick leaves the previous
                    // path in the field.
                    checkFilePath = currentFilePath;
                    try {
                        // The hash is stored in the field because uploadMedia later sends
                        // mediaHash with the created media.
                        mediaHash = MD5UtilUtil.md5HashCode32(checkFilePath);
                        checkHash(mediaHash);
                    } catch (FileNotFoundException e) {
                        hideLoading();
                        e.printStackTrace();
                        ToastUtil.show("文件信息获取失败，请稍后再试！");
                    }
                } catch (Exception e) {
                    // Catches any other exception from the steps above, so the loader is not left
                    // showing.
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil.show("文件信息获取失败，请稍后再试！");
                }
            }
        });
    }

    /**
     * Only sends the hash. The answer arrives later in mediaHashSuccess or mediaHashFail.
     */
    private void checkHash(String mediaHash) {
        mvpPresenter.mediaHash(mediaHash);
    }

    /**
     * Builds the create request. fileName is either the server's source name from a known hash, or
     * the OSS dir plus the upload name. Notes use noteTitle, and everything else uses getFileName
     * of the path without its last extension: '/x/talk.v2.pdf' passes '/x/talk.v2'. checkFilePath
     * must contain a '.', because substring(0, -1) would throw. The source model is read from
     * checkFilePath as it stands at this moment, which after MyTask is the rewritten file.
     */
    private void uploadMedia(String fileName) {
        String title;
        if (isNote) {
            title = noteTitle;
        } else {
            title = OSSUtils.getFileName(checkFilePath.substring(0, checkFilePath.lastIndexOf(".")));
        }
        mvpPresenter.mediaCreate(title,
                mediaType,
                fileName,
                getSourceModel(checkFilePath).toString(),
                mediaHash);
    }

    /**
     * 根据课件类型打开对应的查看页面
     */
    private void openFileByType(CourseWareModel model, String filePath) {
        // Chooses a viewer by mediaType. Documents open read-only in PDFViewActivity. Notes open
        // in RichEdit2Activity and images or image sets in ImageGalleryActivity, both read-only
        // and with NOTE_REQUEST_CODE, so a RESULT_OK from either one lands in the note branch of
        // onActivityResult. Every other type goes to an outside app through ACTION_VIEW.
        if (model.getMediaType() == EnumValues.MediaType.文档.value) {
            //打开pdf文档
            Intent intent = new Intent(PushListActivity.this, PDFViewActivity.class);
            intent.putExtra("media_key", model.getMediaKey());
            intent.putExtra("pdf_name", String.format("《%s》 %s", AppConfig.GROUP_NAME, model.getTitle()));
            intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ);
            intent.putExtra("pdf_pswd", "");
            intent.putExtra("pdf_path", filePath);
            intent.putExtra("mediaType", model.getMediaType());
            intent.putExtra("courseware_model", model.toString());
            intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            startActivity(intent);
        } else if (model.getMediaType() == EnumValues.MediaType.笔记.value) {
            //打开笔记，先转化成相关信息
            Intent intent = new Intent(PushListActivity.this, RichEdit2Activity.class);
            NoteModel noteModel = new NoteModel();
            noteModel.setFileType(model.getMediaType());
            noteModel.setExtension(model.getFileExtension());
            noteModel.setFilePath(filePath);
            noteModel.setTitle(model.getTitle());
            intent.putExtra("readonly", true);
            intent.putExtra("superReadonly", true);//超级管理员权限
            intent.putExtra("media_key", model.getMediaKey());
            intent.putExtra("note_model", noteModel.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            startActivityForResult(intent, NOTE_REQUEST_CODE);
        } else if (model.getMediaType() == EnumValues.MediaType.图集.value || model.getMediaType() == EnumValues.MediaType.图片.value) {
            //打开图集,单张图集也通过这个模式打开
            Intent intent = new Intent(PushListActivity.this, ImageGalleryActivity.class);
            NoteModel noteModel = new NoteModel();
            noteModel.setFileType(model.getMediaType());
            noteModel.setExtension(model.getFileExtension());
            noteModel.setFilePath(filePath);
            noteModel.setTitle(model.getTitle());
            intent.putExtra("media_key", model.getMediaKey());
            intent.putExtra("note_model", noteModel.toString());
            intent.putExtra("superReadonly", true);
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            startActivityForResult(intent, NOTE_REQUEST_CODE);
        } else {
            File file = new File(filePath);
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.privetia.conference.provider", file), MIMEUtils.getMIMEType(filePath));
            } else {
                // Older versions take a plain file URI, and NEW_TASK lets the outside viewer start
                // in its own task.
                intent.setDataAndType(Uri.fromFile(file), MIMEUtils.getMIMEType(filePath));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }

    /**
     * Inserts 'ts' right after the last dot: '/n/a.txt' becomes '/n/a.tstxt', which is the form
     * that uploadMediaToOSS maps back. With no dot, endPost is -1 and 'ts' goes at the very front.
     */
    private String getDownPath(String filePath) {
        int endPost = filePath.lastIndexOf(".");
        StringBuffer buffer = new StringBuffer(filePath);
        buffer.insert(endPost + 1, "ts");
        return buffer.toString();
    }

    /**
     * Uploads checkFilePath under a new remote name and, on success, hands the remote key to
     * uploadMedia. Only the remote extension is normalised. For example, '/n/abc.tstxt' is still
     * read from that local file but is stored as '<millis>.txt', and the millisecond prefix keeps
     * separate uploads apart.
     */
    private void uploadMediaToOSS() {
        Log.e("PushList", "课件开始上传" + checkFilePath);
        String filePath = checkFilePath;
        // Maps each 'ts'-prefixed extension to its plain one for the remote name only. Any other
        // extension is kept as it is.
        if (checkFilePath.endsWith(".tstxt")) {
            filePath = checkFilePath.replace(".tstxt", ".txt");
        } else if (checkFilePath.endsWith(".tspdf")) {
            filePath = checkFilePath.replace(".tspdf", ".pdf");
        } else if (checkFilePath.endsWith(".tsimage")) {
            filePath = checkFilePath.replace(".tsimage", ".jpg");
        } else if (checkFilePath.endsWith(".tsmp3")) {
            filePath = checkFilePath.replace(".tsmp3", ".mp3");
        } else if (checkFilePath.endsWith(".tsvideo")) {
            filePath = checkFilePath.replace(".tsvideo", ".mp4");
        }
        //将文件名称修改为毫秒数加原格式，防止重复
        final String uploadName = Calendar.getInstance().getTimeInMillis() + "." +
                filePath.substring(filePath.lastIndexOf(".") + 1);
        //直接上传
        ossUtil.uploadFileRename(checkFilePath, uploadName, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                // Progress is only logged, and nothing on screen changes.
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", checkFilePath, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                //上传成功
                Log.e("PushList", "课件上传成功");
                // The key is the token's dir plus uploadName, and it becomes the fileName sent to
                // mediaCreate. The call is posted to the UI thread before it reaches the
                // presenter.
                final String fileName = ossUtil.getStsToken().getDir() + uploadName;
                Log.e("PushList", fileName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadMedia(fileName);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                // The client error and the service error may each be set. Each one present is
                // logged and shown in its own toast.
                hideLoading();
                // 请求异常
                if (e != null) {
                    // 本地异常如网络异常等
                    LoggerUtil.getLogger().e(e.toString());
                    ToastUtil.show("发布失败:"+ e.toString());
                }
                if (e1 != null) {
                    // 服务异常
                    LoggerUtil.getLogger().e(String.format("%s%s,%s%s,%s%s,%s%s", "ErrorCode：", e1.getErrorCode(), "RequestId：", e1.getRequestId(), "HostId：", e1.getHostId(), "RawMessage：", e1.getRawMessage()));
                    ToastUtil.show("发布失败:"+String.format("%s%s,%s%s,%s%s,%s%s", "ErrorCode：", e1.getErrorCode(), "RequestId：", e1.getRequestId(), "HostId：", e1.getHostId(), "RawMessage：", e1.getRawMessage()));
                }
            }
        });
    }

    /**
     * 获取对应文件的FileSourceModel
     */
    private FileSourceModel getSourceModel(String localPath) {
        // Chooses the metadata reader by the path's ending alone, without a dot. 'mp3' goes to
        // AudioUtils and 'mp4' to VideoUtils. Everything else, including pdf, the '.tstxt' image
        // set file and 'live.live', goes to TextSourceUtils.
        if (localPath.endsWith("mp3")) {
            return new AudioUtils().getSource(localPath);
        } else if (localPath.endsWith("mp4")) {
            return new VideoUtils().getSource(localPath);
        } else {
            return new TextSourceUtils().getSource(localPath);
        }
    }

    /**
     * 图集的模式，收到集合后将其转化成HTML文件并生成
     */
    private void newHtmlFile(String file, List<String> list) {
        // Writes one img tag per selected path, in selection order, each surrounded by line breaks
        // and given an onclick that calls window.android.jsInvokeJava. MyTask later finds these
        // src values, uploads them and rewrites them. The same list in the same order always
        // produces the same content.
        StringBuilder contentBuilder = new StringBuilder();
        for (String item : list) {
            contentBuilder.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>", item, ""));
        }
        Util.writeFile(file, contentBuilder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the screen as it was. The loader
        // is shown for every OK result, including 108, which then finishes at once.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showCustomMsgLoading("正在上传,请稍后...");
            if (requestCode == CAMERA_REQUEST_CODE) {
                //相机或者单选或者多选
                final ArrayList<String> imageResultList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                // A null or empty selection ends here, before any type is set.
                if (imageResultList == null || imageResultList.isEmpty()) {
                    hideLoading();
                    ToastUtil.show("发布失败！原因：没有找到文件");
                    return;
                }
                try {
                    // A single image is published as 图片 from its own path. Two or more images
                    // become 图集: they are written into a new HTML file with a random UUID name
                    // under the note path, and that file is hashed and uploaded instead.
                    if (imageResultList.size() == 1) {
                        //只有一张图片时是图片，否则是图集
                        mediaType = EnumValues.MediaType.图片.value;
                        //判定其类型
                        checkFilePath = imageResultList.get(0);
                        String suffix = checkFilePath.substring(checkFilePath.lastIndexOf(".") + 1);
                        // Only lowercase literals are accepted here, so 'IMG_1.JPG' is rejected.
                        if ("jpg".equals(suffix) || "png".equals(suffix) || "gif".equals(suffix) || "jpeg".equals(suffix)) {
                            //可以继续
                        } else {
                            hideLoading();
                            ToastUtil.show("文件类型暂不支持！");
                            return;
                        }
                    } else {
                        mediaType = EnumValues.MediaType.图集.value;
                        //修改地址和MediaType
                        checkFilePath = PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt";
                        //将文件制作成网页
                        newHtmlFile(checkFilePath, imageResultList);
                    }
                    // For 图集 this hashes the generated file. Its content depends only on the path
                    // list, so the same images in the same order give the same hash.
                    mediaHash = MD5UtilUtil.md5HashCode32(checkFilePath);
                    checkHash(mediaHash);
                } catch (FileNotFoundException e) {
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil.show("发布失败！原因：没有找到文件");
                }
            } else if (requestCode == VIDEO_REQUEST_CODE) {
                // mediaType is set before the path is checked, and a rejected video returns
                // without any server call.
                mediaType = EnumValues.MediaType.视频.value;
                Uri videoUri = data.getData();
                try {
                    // UriUtils turns the chosen content URI into a file path. Only a '.mp4' path
                    // passes, and the file must also exist.
                    checkFilePath = UriUtils.getPath(PushListActivity.this, videoUri);
                    String suffix = checkFilePath.substring(checkFilePath.lastIndexOf(".") + 1);
                    if ("mp4".equals(suffix)) {
                        //可以继续
                        if (new File(checkFilePath).exists()) {
                            mediaHash = MD5UtilUtil.md5HashCode32(checkFilePath);
                            checkHash(MD5UtilUtil.md5HashCode32(checkFilePath));
                        } else {
                            hideLoading();
                            ToastUtil.show("文件不存在！");
                        }
                    } else {
                        hideLoading();
                        ToastUtil.show("文件类型暂不支持！");
                        return;
                    }
                } catch (URISyntaxException e) {
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil.show("发布失败！原因：没有找到文件");
                } catch (FileNotFoundException e) {
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil.show("发布失败！原因：没有找到文件");
                }
            } else if (requestCode == NOTE_REQUEST_CODE) {
                //返回笔记值
                checkFilePath = data.getStringExtra("notePath");
                mediaType = data.getIntExtra("noteType", 0);
                noteTitle = data.getStringExtra("noteName");
                // A note of type 图片 keeps its image inside an HTML file. The first img src becomes
                // the file to publish, so that list must not be empty.
                if (mediaType == EnumValues.MediaType.图片.value) {
                    String content = HTMLUtils.readFile(checkFilePath);
                    List<String> imgList = HTMLUtils.getImgSrcList(content);
                    checkFilePath = imgList.get(0);
                }
                try {
                    mediaHash = MD5UtilUtil.md5HashCode32(checkFilePath);
                    checkHash(MD5UtilUtil.md5HashCode32(checkFilePath));
                } catch (FileNotFoundException e) {
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil.show("发布失败！原因：没有找到文件");
                }
            } else if (requestCode == 108) {
                Intent intent = new Intent();
                intent.putExtra("media", data.getStringExtra("media"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Single entry point for all eight options, called by the view binder's listeners.
     */
    @OnClick({R.id.xtv_datebase, R.id.xtv_image, R.id.xtv_video, R.id.xtv_note, R.id.xtv_file, R.id.xtv_qq_file, R.id.xtv_wx_file, R.id.xtv_live})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xtv_datebase:
                datebaseClick();
                break;
            case R.id.xtv_image:
                imageClick();
                break;
            case R.id.xtv_video:
                videoClick();
                break;
            case R.id.xtv_note:
                noteClick();
                break;
            case R.id.xtv_live:
                liveClick();
                break;
            case R.id.xtv_file:
                // The plain file option passes an empty path and false. The two shortcut options
                // below each pass a fixed folder path and true.
                fileClick("", false);
                break;
            case R.id.xtv_qq_file:
                fileClick("tencent/QQfile_recv", true);
                //开放QQ的地址
                break;
            case R.id.xtv_wx_file:
                //开放微信的地址
                fileClick("tencent/MicroMsg/Download", true);
                break;
        }
    }

    /**
     * Resets isNote so that uploadMedia takes the title from the file name. On M and later the
     * camera permission is checked first, and if checkPermission returns false the picker is not
     * opened from here.
     */
    private void imageClick() {
        isNote = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                //启动相册或者相机
                pickerImage();
            }
        } else {
            //启动相册或者相机
            pickerImage();
        }
    }

    private void videoClick() {
        // Opens the system video chooser on external storage. The picked URI is resolved under
        // VIDEO_REQUEST_CODE.
        isNote = false;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), VIDEO_REQUEST_CODE);
    }

    /**
     * Live has no content, so one empty placeholder 'live.live' under the live path is created
     * once and then reused, and its hash is the same on every call. No loader is shown on this
     * path, and an IOException is only logged.
     */
    private void liveClick() {
        isNote = false;
        //直播没有实际文件，因此新建一个空文件用于校验与上传
        File liveFile = new File(PathUtils.getLivePath() + "live.live");
        try {
            if (!liveFile.exists()) {
                liveFile.createNewFile();
            }
            mediaType = EnumValues.MediaType.直播.value;
            checkFilePath = PathUtils.getLivePath() + "live.live";
            mediaHash = MD5UtilUtil.md5HashCode32(checkFilePath);
            checkHash(mediaHash);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("PushList", "fileException:" + e.getMessage());
        }


    }


    /**
     * Opens the library list and forwards the extras each destination needs. Course pages get
     * groupKey, CourseDetailIndex also gets clsValue, and shop pages get shopKey. Only
     * homePageFragment and mediaModify2Activity wait for a result, with code 108. A null pageName
     * falls to the last branch, because each comparison starts from the constant.
     */
    private void datebaseClick() {
        Intent intent = new Intent(PushListActivity.this, DatebaseListActivity.class);
        if ("CourseDetailIndex".equals(pageName)) {
            intent.putExtra("pageName", pageName);
            intent.putExtra("groupKey", groupKey);
            intent.putExtra("clsValue", clsValue);
            startActivity(intent);
        } else if ("courseSetting".equals(pageName)) {
            intent.putExtra("pageName", "courseSetting");
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else if ("shopSetting".equals(pageName)) {
            intent.putExtra("pageName", "shopSetting");
            intent.putExtra("shopKey", shopKey);
            startActivity(intent);
        } else if ("homePageFragment".equals(pageName) || "mediaModify2Activity".equals(pageName)) {
            intent.putExtra("pageName", pageName);
            startActivityForResult(intent, 108);
        } else {
            intent.putExtra("pageName", pageName);
            startActivity(intent);
        }
    }

    private void noteClick() {
        // Marks the flow as a note, so uploadMedia uses the title that CheckNoteActivity returns.
        isNote = true;
        Intent intent = new Intent();
        intent.setClass(this, CheckNoteActivity.class);
        startActivityForResult(intent, NOTE_REQUEST_CODE);
    }

    private void fileClick(String filePath, boolean isCallback) {
        // Any earlier note flag is cleared before the file browser opens.
        isNote = false;
        pickerFile(filePath, isCallback);
    }


    /**
     * Background step for 笔记 and 图集. It reads checkFilePath as HTML and uploads every img src that
     * is non-empty and does not already start with the token's base URL. It keeps a final URL for
     * every src, in the same order as the src list. The rewritten content goes to a new '.txt'
     * file under the new-note path, and checkFilePath then points there, so both uploadMediaToOSS
     * and uploadMedia use the rewritten file.
     */
    class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            String content = HTMLUtils.readFile(checkFilePath);
            List<String> newStringList = new ArrayList<>();
            List<String> list = HTMLUtils.getImgSrcList(content);
            list = HTMLUtils.removeBadSrc(list);
            Log.e("PushList", "localUrls" + list.size());
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                //判定地址为本地地址，或者我们OSS上的地址
                if (!TextUtils.isEmpty(item) && !item.startsWith(ossUtil.getStsToken().getBaseUrl())) {
                    try {
                        // The first upload that throws ends the whole task with a result other
                        // than 'ok', so no partial rewrite is written.
                        ossUtil.uploadFile(item);
                        newStringList.add(ossUtil.getStsToken().getBaseUrl() + ossUtil.getStsToken().getDir() + OSSUtils.getFileName(item));
                    } catch (ClientException e) {
                        hideLoading();
                        List<String> uploadFiles = new ArrayList<>();
                        ToastUtil.show("发布失败，请检查你的网络环境");
                        e.printStackTrace();
                        return "bad";
                    } catch (ServiceException e) {
                        hideLoading();
                        List<String> uploadFiles = new ArrayList<>();
                        ToastUtil.show("发布失败，oss服务器异常");
                        e.printStackTrace();
                        Log.e("RequestId", e.getRequestId());
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", e.getHostId());
                        Log.e("RawMessage", e.getRawMessage());
                        return "bad2";
                    }
                } else {
                    newStringList.add(item);
                }
            }
            Log.e("PushList", "ossUrls" + newStringList.size());
            //生成了新的List
            if (!newStringList.isEmpty()) {
                String newContent = HTMLUtils.changeUrl(content, newStringList);
                //路径重新生成，并写入文件
                checkFilePath = PathUtils.getNewNotePath() + Calendar.getInstance().getTimeInMillis() + ".txt";
                if ("".equals(newContent)) {
                    ToastUtil.show("发布失败，文件异常");
                    return "bad";
                } else {
                    Util.writeFile(checkFilePath, newContent);
                }
            }
            return "ok";
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * 这里的Integer参数对应AsyncTask中的第二个参数
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread. Only 'ok' goes on to the upload, and every
            // other result just hides the loader.
            if ("ok".equals(s)) {
                //内部文件处理完成后，上传文件本身
                uploadMediaToOSS();
            } else {
                hideLoading();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Background step for 文档. It opens checkFilePath and collects each type-13 annotation whose
     * name parses into a PDFMediaModel. Each collected model's local file is uploaded to OSS and
     * its path rewritten to the OSS URL. The updated models are then written back into the
     * annotation names, and the PDF is saved in place. If the document does not open, nothing is
     * collected and the original file is uploaded as it is.
     */
    class MyTaskForPDF extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            List<PDFMediaModel> sourceList = new ArrayList<>();
            List<PDFMediaModel> newList = new ArrayList<>();
            Document pdfDocument = new com.radaee.pdf.Document();
            // Only a result of 0 enters the scan, and the same check guards the rewrite pass
            // further down.
            int res = pdfDocument.Open(checkFilePath, "");
            if (res == 0) {
                Page pdfPage;
                for (int i = 0; i < pdfDocument.GetPageCount(); i++) {
                    pdfPage = pdfDocument.GetPage(i);
                    pdfPage.ObjsStart();
                    for (int j = 0; j < pdfPage.GetAnnotCount(); j++) {
                        Page.Annotation annot = pdfPage.GetAnnot(j);
                        if (annot.GetType() == 13) {
                            LoggerUtil.getLogger().i(annot.GetName());
                            PDFMediaModel pdfMediaModel = PDFMediaModel.getModel(annot.GetName());
                            if (pdfMediaModel != null) {
                                sourceList.add(pdfMediaModel);
                            }
                        }
                    }
                    // Each page is closed before the next one is fetched, and the document is
                    // closed after the scan. The rewrite pass opens it again.
                    pdfPage.Close();
                }
                pdfDocument.Close();
            }
            for (int i = 0; i < sourceList.size(); i++) {
                PDFMediaModel item = sourceList.get(i);
                //判定地址为本地地址，或者我们OSS上的地址
                if (!TextUtils.isEmpty(item.getFilePath()) && !item.getFilePath().startsWith(ossUtil.getStsToken().getBaseUrl())) {
                    try {
                        ossUtil.uploadFile(item.getFilePath());
                        // getFileName reads the path before setFilePath replaces it, so '/s/v.mp4'
                        // becomes B + D + getFileName('/s/v.mp4').
                        item.setFilePath(ossUtil.getStsToken().getBaseUrl() + ossUtil.getStsToken().getDir() + OSSUtils.getFileName(item.getFilePath()));
                        newList.add(item);
                    } catch (ClientException e) {
                        hideLoading();
                        List<String> uploadFiles = new ArrayList<>();
                        ToastUtil.show("发布失败，请检查你的网络环境");
                        e.printStackTrace();
                        return "bad";
                    } catch (ServiceException e) {
                        hideLoading();
                        List<String> uploadFiles = new ArrayList<>();
                        ToastUtil.show("发布失败，oss服务器异常");
                        e.printStackTrace();
                        Log.e("RequestId", e.getRequestId());
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", e.getHostId());
                        Log.e("RawMessage", e.getRawMessage());
                        return "bad";
                    }
                } else {
                    newList.add(item);
                }
            }
            //生成了新的List
            if (!newList.isEmpty() && res == 0) {
                pdfDocument.Open(checkFilePath, "");
                Page pdfPage;
                //将结果放入原始文件中，并完全替换原始文件内容
                int j = 0;
                for (int i = 0; i < pdfDocument.GetPageCount(); i++) {
                    pdfPage = pdfDocument.GetPage(i);
                    pdfPage.ObjsStart();
                    for (int ii = 0; ii < pdfPage.GetAnnotCount(); ii++) {
                        // The second pass matches annotations to newList by position: the j-th
                        // annotation of type 13 whose name parses as a PDFMediaModel, counted
                        // across all pages in order, gets newList[j]. These are the same
                        // annotations the first pass collected, in the same order.
                        Page.Annotation annot = pdfPage.GetAnnot(ii);
                        if (annot.GetType() == 13 && PDFMediaModel.getModel(annot.GetName()) != null) {
                            annot.SetName(newList.get(j).toString());
                            j++;
                            LoggerUtil.getLogger().i(annot.GetName());
                        }
                    }
                    pdfPage.Close();
                }
                // Saving writes the renamed annotations into checkFilePath itself.
                // uploadMediaToOSS then sends the modified PDF, while mediaHash still holds the
                // hash of the file as it was picked.
                pdfDocument.Save();
                pdfDocument.Close();
            }
            return "ok";
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * 这里的Integer参数对应AsyncTask中的第二个参数
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // Same contract as MyTask: only 'ok' leads on to uploadMediaToOSS.
            if ("ok".equals(s)) {
                //文档内附件处理完成后，上传文档本身
                uploadMediaToOSS();
            } else {
                hideLoading();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
