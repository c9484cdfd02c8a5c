/*
 * Lets the user add a new resource or edit an existing one: a cover image, a local file, a title,
 * price, category, subject and introduction. It checks these values, uploads the files to OSS and
 * submits the record through the presenter. A save runs as a chain of callbacks: btnSave asks for
 * a token, tokenSuccess uses tokenType to choose the file or cover upload, and a background task
 * may re-host a note's images or a PDF's attachment files before the file goes up. The cover goes
 * up next, and uploadMedia then creates or updates the record. locPath, mediaName, sourceFilename
 * and thumbnailFilename carry state between these steps.
 */
package com.privetia.conference.ui.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import com.privetia.conference.mvp.model.pdf.PDFMediaModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.utils.AudioUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.HTMLUtils;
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
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描    述:资源添加和编辑
 */
public class MediaModifyActivity extends CourseMvpActivity {
    /**
     * Filled by ButterKnife.bind in onCreate. Every binding is required, so a layout missing any
     * of these ids fails as soon as the activity is created.
     */
    @Bind(R.id.iv_course_logo)
    ImageView ivCourseLogo;
    @Bind(R.id.iv_add_course_logo)
    ImageView ivAddCourseLogo;
    @Bind(R.id.xtv_add_course_logo)
    XTextView xtvAddCourseLogo;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.iv_type_image)
    ImageView ivTypeImage;
    @Bind(R.id.xtv_name_show)
    XTextView xtvNameShow;
    @Bind(R.id.xtv_file_size)
    XTextView xtvFileSize;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.layout_change_file)
    RelativeLayout layoutChangeFile;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_price)
    XTextView xtvPrice;
    @Bind(R.id.xtv_classify)
    XTextView xtvClassify;
    @Bind(R.id.xtv_subject)
    XTextView xtvSubject;
    @Bind(R.id.xtv_introduce)
    XTextView xtvIntroduce;
    @Bind(R.id.xb_save)
    XButton xbSave;

    /**
     * Distinct codes that route each returned result in onActivityResult. CAMERA_REQUEST_CODE also
     * tags the camera permission request, so onRequestPermissionsResult can resume the picker.
     */
    private final static int CAMERA_REQUEST_CODE = 0x65;
    private final static int NAME_REQUEST_CODE = 0x66;
    private final static int INTRODUCTION_REQUEST_CODE = 0x67;
    private final static int PRICE_REQUEST_CODE = 0x68;
    private final static int GATE_REQUEST_CODE = 0x69;
    private final static int NOTE_REQUEST_CODE = 0x6A;

    /**
     * Read from the intent extras, and -1 when an extra is absent. activityType selects ADD or
     * EDIT behaviour throughout. entrance decides whether the 其它 category is offered, and it is
     * sent as text with a new item.
     */
    private int entrance;
    private int activityType;
    /**
     * groupKey is used only when creating an item; mediaKey only when updating one.
     */
    private String groupKey;
    private String mediaKey;
    private Dialog bottomDialog;
    private String coverPath;//图片本地路径
    private int clsValue;//类型值
    private String coverName;//图片名称
    private int mediaType;//资源类型
    /**
     * Set only when the price editor returns a non-empty value. Both mediaUpdate and uploadMedia
     * send it.
     */
    private int price;//价格
    /**
     * For audio, document and note this is a timestamped copy of the picked file; for video it is
     * the picked file itself. MyTask may later point it at a rewritten note copy.
     */
    private String locPath;//文件路径
    private String mediaTitle;//标题
    /**
     * Object name for the file upload. It is taken from the timestamped path even for video, whose
     * locPath is then replaced by the original path.
     */
    private String mediaName;//文件名称
    private String mediaDescription;//描述
    /**
     * Passed unchanged as the second argument of every new-item upload.
     */
    private int chid = 1;
    /**
     * Subject id returned by CategoryAllActivity. It is -1 if that extra is missing and 0 until a
     * subject is chosen.
     */
    private int categoryId;
    /**
     * Rebuilt on every successful token response, so the file upload and the cover upload each use
     * the token that was requested for them.
     */
    private OSSUtils ossUtil;
    /**
     * Each is the token directory plus the uploaded name, set in an upload success callback.
     * thumbnailFilename stays null when no cover was uploaded.
     */
    private String sourceFilename, thumbnailFilename;//附件路径,封面路径
    private int tokenType = 1;//oss token 类型，1上传文件，2上传封面
    /**
     * Built by getSourceModel when a file is chosen. Its formatted size is shown, and its toString
     * is sent with a new item.
     */
    private FileSourceModel sourceModel;//文件属性
    private String fileExtension;//文件扩展名
    /**
     * Computed in uploadMedia from whatever locPath holds at that moment.
     */
    private String mediaHash;//文件hash

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Binding must come before initUI and getIntentDate, which use bound views.
        // getIntentDate must come before initDialog, which reads entrance. Global.Init prepares
        // the PDF library before MyTaskForPDF can open a document.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_modify);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);
        initToolBar();
        initUI();
        getIntentDate();
        initDialog();
        Global.Init(this);
    }

    /**
     * @param context      上下文
     * @param entrance     入口
     * @param activityType 页面类型
     * @param groupkey     群容器key
     * @param mediaKey     资源key
     */
    public static void navToMediaModify(Context context, int entrance, String groupkey, int activityType, String mediaKey) {
        // The extra keys must match those read in getIntentDate. groupkey comes before
        // activityType in the parameter list, while mediaKey comes last.
        Intent intent = new Intent(context, MediaModifyActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("groupKey", groupkey);
        intent.putExtra("mediaKey", mediaKey);
        intent.putExtra("activityType", activityType);
        context.startActivity(intent);
    }

    public void initToolBar() {
        Toolbar toolbar = initToolBarAsHome("");
        // Top padding of one status-bar height keeps the toolbar's buttons below the transparent
        // status bar set in onCreate. mutate() lets the zero alpha apply to this toolbar's
        // background alone, not to a drawable shared with other views.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        Drawable background = toolbar.getBackground();
        background.mutate().setAlpha(0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_translucent);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sizes the cover to the full screen width at a fixed 1125:645 ratio. For example, 1080 px
     * wide gives 1080 * 645 / 1125 = 619 px high with integer division.
     */
    private void initUI() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = ivCourseLogo.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = dm.widthPixels * 645 / 1125;
        ivCourseLogo.setLayoutParams(params);
    }

    /**
     * Hiding layoutChangeFile here needs the views bound already; in an edit the file row can
     * never be shown.
     */
    private void getIntentDate() {
        Intent intent = getIntent();
        entrance = intent.getIntExtra("entrance", -1);
        activityType = intent.getIntExtra("activityType", -1);
        groupKey = intent.getStringExtra("groupKey");
        mediaKey = intent.getStringExtra("mediaKey");
        // An edit updates the item under mediaKey and cannot replace its file, so the file row
        // is hidden.
        if (activityType == EnumValues.AttivityType.EDIT.value) {
            layoutChangeFile.setVisibility(View.GONE);
        }
    }

    private void initDialog() {
        // A bottom sheet for picking the category. It is built once and then shown again each time
        // xtv_classify is tapped.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_media_type, null);
        if (entrance == EnumValues.EntranceType.市场.value) {
            contentView.findViewById(R.id.xtv_other).setVisibility(View.VISIBLE);
        }
        bottomDialog.setContentView(contentView);
        // The layout params are read after setContentView, which attaches the view to the dialog
        // and gives it params. Stretching the width to the screen makes the sheet span edge to
        // edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initDialogEvent(contentView);
    }

    /**
     * Each category option stores its value through setClsValue and then closes the sheet. Cancel
     * only closes, so the previous category stays.
     */
    private void initDialogEvent(View contentView) {
        XTextView xtvWare = (XTextView) contentView.findViewById(R.id.xtv_ware);
        xtvWare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.课件.value);
                bottomDialog.dismiss();
            }
        });
        XTextView xtvNote = (XTextView) contentView.findViewById(R.id.xtv_note);
        xtvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.笔记.value);
                bottomDialog.dismiss();
            }
        });
        XTextView xtvTest = (XTextView) contentView.findViewById(R.id.xtv_test);
        xtvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.试题.value);
                bottomDialog.dismiss();
            }
        });
        XTextView xtvOther = (XTextView) contentView.findViewById(R.id.xtv_other);
        xtvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.其它.value);
                bottomDialog.dismiss();
            }
        });
        XTextView xtvCancel = (XTextView) contentView.findViewById(R.id.xtv_cancel);
        xtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Updates clsValue and its label together. A value outside the four known ones changes
     * clsValue but leaves the label as it was. checkSave judges the category only by the label
     * text.
     */
    private void setClsValue(int value) {
        clsValue = value;
        if (clsValue == EnumValues.ClsValueType.笔记.value) {
            xtvClassify.setText("笔记");
        } else if (clsValue == EnumValues.ClsValueType.课件.value) {
            xtvClassify.setText("课件");
        } else if (clsValue == EnumValues.ClsValueType.试题.value) {
            xtvClassify.setText("试题");
        } else if (clsValue == EnumValues.ClsValueType.其它.value) {
            xtvClassify.setText("其它");
        }
    }

    /**
     * A new timestamped name per call means repeated picks do not overwrite one another's crop
     * output.
     */
    private void pickerImage() {
        // Temporary crop target; onActivityResult sets coverPath to the path of the copied
        // file.
        String cropPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File temp = new File(cropPath);
        if (temp.exists()) {
            temp.delete();
        }
        SImagePicker
                .from(this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(3)
                .cropFilePath(cropPath)
                .forResult(CAMERA_REQUEST_CODE);
    }


    /**
     * Returns "success" or the first error message found. In ADD mode the file row must show a
     * real file name, not empty text or one of the three fixed prompt or failure texts. A price
     * with a non-integer label returns at once, but a negative price only sets rs, so a missing
     * category or subject is reported before it.
     */
    private String checkSave() {
        String rs = "success";
        if (activityType == EnumValues.AttivityType.ADD.value && (TextUtils.isEmpty(xtvNameShow.getText().toString())
                || "点击选择本地笔记".equals(xtvNameShow.getText().toString())
                || "点击上传文件".equals(xtvNameShow.getText().toString())
                || "文件获取失败".equals(xtvNameShow.getText().toString()))) {
            return "上传文件不能为空";
        }
        if (TextUtils.isEmpty(xtvName.getText().toString())) {
            return "名称不能为空";
        }
        if (TextUtils.isEmpty(xtvPrice.getText().toString())) {

            return "价格不能为空，如免费的话需设置为0";
        } else {
            try {
                // The label carries a 元 suffix, which is removed before parsing: "25元" gives 25
                // and "0元" gives 0.
                int price = Integer.parseInt(xtvPrice.getText().toString().replace("元", ""));
                if (price < 0) {
                    rs = "价格不能为负数";
                }
            } catch (NumberFormatException e) {
                return "价格必须为整数";
            }
        }

        if (TextUtils.isEmpty(xtvClassify.getText().toString())) {
            return "分类不能为空";
        }
        if (TextUtils.isEmpty(xtvSubject.getText().toString())) {
            return "科目不能为空";
        }
        return rs;
    }

    /**
     * 保存
     */
    public void save() {
        // Only "success" continues. A positive price first shows a notice dialog, and only its
        // button 0 starts the upload; a price of 0 starts it at once. The loading indicator is
        // shown before btnSave, because every end of the upload chain hides it.
        String s = checkSave();
        if (s.equals("success")) {
            if (Integer.parseInt(xtvPrice.getText().toString().replace("元", "")) > 0) {
                new CBDialogBuilder(this).setTouchOutSideCancelable(false).showCancelButton(false).showIcon(false).setTitle("提成说明").setMessage("你上传商品的实际价格会高于你设定的价格，高于部分将作为平台、频道的使用佣金收取").setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            showCustomMsgLoading("正在上传,请稍后...");
                            if (activityType == EnumValues.AttivityType.ADD.value) {
                                btnSave();
                            } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                                btnSave();
                            }
                        }

                    }
                }).setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP).create().show();
            } else {
                showCustomMsgLoading("正在上传,请稍后...");
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    btnSave();
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    btnSave();
                }
            }

        } else {
            ToastUtil.show(s);
        }

    }

    /**
     * Starts a save by requesting the upload token for the chosen category and file type. An
     * edit sends no file: it uploads a new cover first, if one was picked, then updates the item.
     */
    public void btnSave() {//判断类型
        // An edit without a newly picked cover needs no OSS token and goes straight to
        // uploadMedia, which sends mediaUpdate.
        if (activityType == EnumValues.AttivityType.EDIT.value) {
            if (coverPath == null || coverPath.equals("")) {
                uploadMedia();
            } else {
                // The cover action comes from the category. oss stays 0 if clsValue matches none
                // of the four, for example when no category was chosen.
                int oss = 0;
                if (clsValue == EnumValues.ClsValueType.笔记.value) {
                    oss = EnumValues.OSSActionType.笔记封面.value;
                } else if (clsValue == EnumValues.ClsValueType.课件.value) {
                    oss = EnumValues.OSSActionType.课件封面.value;
                } else if (clsValue == EnumValues.ClsValueType.试题.value) {
                    oss = EnumValues.OSSActionType.试题封面.value;
                } else if (clsValue == EnumValues.ClsValueType.其它.value) {
                    oss = EnumValues.OSSActionType.其他封面.value;
                }
                mvpPresenter.token(oss, EnumValues.OSSFileType.图片.value);
                // tokenSuccess reads tokenType to tell whether the returned token is for the file
                // (1) or the cover (2).
                tokenType = 2;
            }
            return;
        }
        // New item: the file is uploaded first, with the action from the category and the OSS file
        // type from the media type.
        int oss = 0;
        int fileType = 0;
        if (clsValue == EnumValues.ClsValueType.笔记.value) {
            oss = EnumValues.OSSActionType.笔记文件.value;
            fileType = getFileType();
        } else if (clsValue == EnumValues.ClsValueType.课件.value) {
            oss = EnumValues.OSSActionType.课件文件.value;
            fileType = getFileType();
        } else if (clsValue == EnumValues.ClsValueType.试题.value) {
            oss = EnumValues.OSSActionType.试题文件.value;
            fileType = getFileType();
        } else if (clsValue == EnumValues.ClsValueType.其它.value) {
            oss = EnumValues.OSSActionType.其他文件.value;
            fileType = getFileType();
        }
        mvpPresenter.token(oss, fileType);
        tokenType = 1;
    }

    /**
     * Maps the chosen file's media type to the OSS file type. Document and note both map to the
     * document type; any other value gives 0.
     */
    private int getFileType() {
        if (mediaType == EnumValues.MediaType.音频.value) {
            return EnumValues.OSSFileType.音频.value;
        } else if (mediaType == EnumValues.MediaType.视频.value) {
            return EnumValues.OSSFileType.视频.value;
        } else if (mediaType == EnumValues.MediaType.文档.value || mediaType == EnumValues.MediaType.笔记.value) {
            return EnumValues.OSSFileType.文档.value;
        }
        return 0;
    }

    /**
     * 获取title或者hint
     *
     * @param title
     * @param flag  1返回title 2返回hint
     * @return
     */
    private String getHintOrTitle(String title, int flag) {
        // For example, title "名称" with flag 1 gives "名称"; any other flag gives "请输入名称".
        if (flag == 1) {
            return title;
        }
        return String.format("请输入%s", title);
    }

    /**
     * Called from the tasks' background threads, so hiding the loader and showing the toast are
     * posted to the UI thread.
     */
    private void showUploadError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The suffix is tested without a dot. "x.mp3" is read as audio and "x.mp4" as video; .pdf,
     * .txt or anything else goes to TextSourceUtils.
     */
    private FileSourceModel getSourceModel(String localPath) {
        if (localPath.endsWith("mp3")) {
            return new AudioUtils().getSource(localPath);
        } else if (localPath.endsWith("mp4")) {
            return new VideoUtils().getSource(localPath);
        } else {
            return new TextSourceUtils().getSource(localPath);
        }
    }

    /**
     * Only code 1000 counts as success; any other code ends the save with the server's message.
     * For a file token, audio and video upload directly, while a document or note first runs its
     * background task, which uploads the file itself when it finishes.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> data) {
        super.tokenSuccess(data);
        if (data.getCode() == 1000) {
            ossUtil = new OSSUtils(data.getData());
            if (tokenType == 1) {
                if (mediaType == EnumValues.MediaType.音频.value) {
                    uploadMediaToOSS();
                } else if (mediaType == EnumValues.MediaType.视频.value) {
                    uploadMediaToOSS();
                } else if (mediaType == EnumValues.MediaType.文档.value) {
                    new MyTaskForPDF().execute();
                } else if (mediaType == EnumValues.MediaType.笔记.value) {
                    new MyTask().execute();
                }
            } else {
                uploadCoverToOSS();
            }
        } else {
            hideLoading();
            ToastUtil.show("OSS Token获取失败！原因：" + data.getMessage());
        }
    }

    /**
     * Ends the save chain: the loader is hidden and the reason is shown.
     */
    @Override
    public void tokenFail(String msg) {
        super.tokenFail(msg);
        hideLoading();
        ToastUtil.show("OSS Token获取失败！原因：" + msg);
    }

    /**
     * The last step for a new item. The loader is hidden in every outcome, but the screen closes
     * only on code 1000; otherwise it stays open so the user can save again.
     */
    @Override
    public void uploadMediaSuccess(XBaseModel data) {
        super.uploadMediaSuccess(data);
        hideLoading();
        if (data.getCode() == 1000) {
            finish();
        } else {
            ToastUtil.show("文件上次失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void uploadMediaFail(String msg) {
        super.uploadMediaFail(msg);
        hideLoading();
        ToastUtil.show("文件上次失败！原因：" + msg);
    }

    /**
     * The last step of an edit. It mirrors uploadMediaSuccess: the screen closes only on code
     * 1000.
     */
    @Override
    public void mediaUpdateSuccess(XBaseModel data) {
        super.mediaUpdateSuccess(data);
        hideLoading();
        if (data.getCode() == 1000) {
            finish();
        } else {
            ToastUtil.show("编辑失败！原因：" + data.getMessage());
        }
    }

    @Override
    public void mediaUpdateFail(String msg) {
        super.mediaUpdateFail(msg);
        hideLoading();
        ToastUtil.show("编辑失败！原因：" + msg);
    }


    /**
     * Uploads locPath under mediaName with the current ossUtil. On success it either requests a
     * cover token or, with no cover, submits the record at once.
     */
    private void uploadMediaToOSS() {
        Log.e("whl", "课件开始上传" + locPath);
        ossUtil.uploadFileRename(locPath, mediaName, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", locPath, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("whl", "课件上传成功");
                // The object's stored path is the token directory followed by the name it was
                // uploaded under.
                sourceFilename = ossUtil.getStsToken().getDir() + mediaName;
                Log.e("whl", sourceFilename);
                // The completion callbacks are handed back to the UI thread before touching views
                // or the presenter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (coverPath == null || coverPath.equals("")) {
                            uploadMedia();
                        } else {
                            int oss = 0;
                            int fileType = EnumValues.OSSFileType.图片.value;
                            if (clsValue == EnumValues.ClsValueType.笔记.value) {
                                oss = EnumValues.OSSActionType.笔记封面.value;
                            } else if (clsValue == EnumValues.ClsValueType.课件.value) {
                                oss = EnumValues.OSSActionType.课件封面.value;
                            } else if (clsValue == EnumValues.ClsValueType.试题.value) {
                                oss = EnumValues.OSSActionType.试题封面.value;
                            } else if (clsValue == EnumValues.ClsValueType.其它.value) {
                                oss = EnumValues.OSSActionType.其他封面.value;
                            }
                            mvpPresenter.token(oss, fileType);
                            tokenType = 2;
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (clientExcepion != null) {
                            LoggerUtil.getLogger().e(clientExcepion.toString());
                            ToastUtil.show("上传失败:" + clientExcepion.toString());
                        }
                        if (serviceException != null) {
                            LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId(), serviceException.getRawMessage()));
                            ToastUtil.show("上传失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId(), serviceException.getRawMessage()));
                        }
                    }
                });

            }
        });
    }

    /**
     * Always the final upload, in both modes. Its success sets thumbnailFilename and then submits
     * the record through uploadMedia.
     */
    private void uploadCoverToOSS() {
        Log.e("whl", "课件开始上传" + coverPath);
        ossUtil.uploadFileRename(coverPath, coverName, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", coverPath, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("whl", "课件上传成功");
                thumbnailFilename = ossUtil.getStsToken().getDir() + coverName;
                Log.e("whl", thumbnailFilename);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadMedia();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (clientExcepion != null) {
                            LoggerUtil.getLogger().e(clientExcepion.toString());
                            ToastUtil.show("上传失败:" + clientExcepion.toString());
                        }
                        if (serviceException != null) {
                            LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId(), serviceException.getRawMessage()));
                            ToastUtil.show("上传失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId(), serviceException.getRawMessage()));
                        }
                    }
                });

            }
        });
    }

    /**
     * Submits the record after the uploads: an edit updates the item under mediaKey, otherwise a
     * new item is created. A missing local file for the hash ends the flow with a message.
     */
    private void uploadMedia() {
        if (activityType == EnumValues.AttivityType.EDIT.value) {
            mvpPresenter.mediaUpdate(mediaKey, mediaTitle, mediaDescription, price, thumbnailFilename);
            return;
        }
        try {
            // Takes the text after the last dot, so "dir/123.pdf" gives "pdf". A name with no dot
            // gives lastIndexOf -1, plus 1 is 0, which returns the whole string.
            fileExtension = sourceFilename.substring(sourceFilename.lastIndexOf(".") + 1);
            // The hash reads locPath. For a note whose images were re-hosted, that is the
            // rewritten copy MyTask wrote, not the original.
            mediaHash = MD5UtilUtil.md5HashCode32(locPath);
            // clsValue, mediaType and entrance are sent as text.
            mvpPresenter.uploadMedia(groupKey, chid, mediaTitle, mediaDescription, clsValue + "", mediaType + "", categoryId, sourceFilename, fileExtension, price, entrance + "", mediaHash, sourceModel.toString(), thumbnailFilename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hideLoading();
            ToastUtil.show("上传失败:找不到文件");
        }
    }

    /**
     * Returns true only when all seven inputs are empty. onBackPressed then lets the user leave
     * without asking.
     */
    private boolean checkEmpty() {
        if (!TextUtils.isEmpty(coverPath)) {
            return false;
        }

        if (!TextUtils.isEmpty(locPath)) {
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

        if (!TextUtils.isEmpty(xtvClassify.getText().toString())) {
            return false;
        }

        if (!TextUtils.isEmpty(xtvSubject.getText().toString())) {
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the cover pick once the camera permission is granted.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickerImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // 如果返回数据
            if (requestCode == NAME_REQUEST_CODE) { // 对应相应的返回请求码
                // Each editor returns its text under "FLAG_CONTENT".
                mediaTitle = data.getStringExtra("FLAG_CONTENT");
                xtvName.setText(mediaTitle);
            } else if (requestCode == PRICE_REQUEST_CODE) { // 对应相应的返回请求码
                // An empty result clears the label but leaves this.price at its earlier value.
                String price = data.getStringExtra("FLAG_CONTENT");
                if (!TextUtils.isEmpty(price)) {
                    this.price = Integer.valueOf(price);
                    xtvPrice.setText(Integer.valueOf(price) + "元");
                } else {
                    xtvPrice.setText("");
                }

            } else if (requestCode == INTRODUCTION_REQUEST_CODE) { // 对应相应的返回请求码
                mediaDescription = data.getStringExtra("FLAG_CONTENT");
                xtvIntroduce.setText(mediaDescription);
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                // Only the first selected image is used. The copy keeps that image's extension:
                // "a.png" becomes the cover directory plus the current millis plus ".png".
                ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                coverPath = PathUtils.getMediaCoverPath() + Calendar.getInstance().getTimeInMillis() + "." + images.get(0).substring(images.get(0).lastIndexOf(".") + 1);
                // coverName is derived from the copied path, and uploadCoverToOSS uses it as the
                // object name.
                coverName = OSSUtils.getFileName(coverPath);
                //复制出图片后面使用
                File temp = new File(coverPath);
                if (temp.exists()) {
                    temp.delete();
                }
                Util.copyFile(images.get(0), coverPath);
                // INVISIBLE hides the add prompt but keeps its space in the layout.
                llAdd.setVisibility(View.INVISIBLE);
                // The preview loads the picked image directly, not the copy.
                GlideUtils.setPicIntoView(ivCourseLogo, images.get(0), R.drawable.default_ware_bg);
            } else if (requestCode == GATE_REQUEST_CODE) {
                String GateName = data.getStringExtra(CategoryAllActivity.GATE_NAME);
                xtvSubject.setText(GateName);
                // -1 if the result carries no id.
                categoryId = data.getIntExtra(CategoryAllActivity.GATE_ID, -1);
            } else if (requestCode == NOTE_REQUEST_CODE) {
                // The extension of the new local path follows the returned note type: mp3, pdf or
                // mp4, and txt for any other type. getSourceModel and the upload rely on that
                // suffix.
                String oldLocPath = data.getStringExtra("notePath");
                mediaType = data.getIntExtra("noteType", 0);
                if (mediaType == EnumValues.MediaType.音频.value) {
                    locPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".mp3";
                    ivTypeImage.setImageResource(R.drawable.iv_media_mp3);
                } else if (mediaType == EnumValues.MediaType.文档.value) {
                    locPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".pdf";
                    ivTypeImage.setImageResource(R.drawable.iv_media_pdf);
                } else if (mediaType == EnumValues.MediaType.视频.value) {
                    locPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".mp4";
                    ivTypeImage.setImageResource(R.drawable.iv_media_vido);
                } else {
                    locPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".txt";
                    ivTypeImage.setImageResource(R.drawable.iv_media_note);
                }
                mediaName = OSSUtils.getFileName(locPath);
                // Video is not copied: locPath switches back to the picked file, while mediaName
                // stays the timestamped name.
                if (!locPath.endsWith(".mp4")) {
                    File temp = new File(locPath);
                    if (temp.exists()) {
                        temp.delete();
                    }
                    Util.copyFile(oldLocPath, locPath);
                    sourceModel = getSourceModel(locPath);
                } else {
                    locPath = oldLocPath;
                    sourceModel = getSourceModel(oldLocPath);
                }
                // The file row and the title both take the note's name; mediaTitle is set too, so
                // a save without editing the name still sends it.
                xtvNameShow.setText(data.getStringExtra("noteName"));
                xtvFileSize.setText(sourceModel.getFormatSize());
                xtvName.setText(data.getStringExtra("noteName"));
                mediaTitle = data.getStringExtra("noteName");
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // Cancelling the picker keeps coverPath, so a cover picked earlier is still uploaded.
        }

    }

    @Override
    public void onBackPressed() {
        // In ADD mode with any input, a dialog asks first: button 0 saves and button 1 leaves.
        // EDIT leaves at once. Any other activityType, such as the -1 default, does nothing on
        // back.
        if (activityType == EnumValues.AttivityType.ADD.value) {
            if (!checkEmpty()) {
                showAskDialog("上传信息还未保存，是否保存后退出？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            case 0:
                                save();
                                break;
                            case 1:
                                MediaModifyActivity.super.onBackPressed();
                                break;
                        }
                    }
                });
            } else {
                super.onBackPressed();
            }
        } else if (activityType == EnumValues.AttivityType.EDIT.value) {
            super.onBackPressed();
        }

    }

    /**
     * One handler for every bound clickable view, dispatched by id.
     */
    @OnClick({R.id.iv_add_course_logo, R.id.layout_change_file, R.id.xb_save, R.id.xtv_classify, R.id.xtv_introduce, R.id.xtv_name, R.id.xtv_add_course_logo, R.id.iv_course_logo, R.id.xtv_price, R.id.xtv_subject})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_course_logo:
            case R.id.iv_course_logo:
            case R.id.xtv_add_course_logo:
                // From Android 6.0 the picker opens at once only when checkPermission returns
                // true; otherwise onRequestPermissionsResult opens it after a grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0 才用动态权限
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        pickerImage();
                    }
                } else {
                    pickerImage();
                }

                break;
            case R.id.layout_change_file:
                Intent intent = new Intent();
                intent.setClass(this, CheckNoteActivity.class);
                startActivityForResult(intent, NOTE_REQUEST_CODE);
                break;
            case R.id.xb_save:
                save();
                break;
            case R.id.xtv_classify://分类
                bottomDialog.show();
                break;
            case R.id.xtv_introduce://介绍
                // ModifyActivity reads its limits from static fields, so each launch sets them
                // again first; the introduction allows 8000 characters and the name 40.
                ModifyActivity.MULTI_TEXT_COUNT = 8000;
                Intent modifyIntent1 = new Intent();
                modifyIntent1.setClass(this, ModifyActivity.class);
                modifyIntent1.putExtra("FLAG_TITLE", getHintOrTitle("介绍", 1));
                modifyIntent1.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                modifyIntent1.putExtra("FLAG_CONTENT", xtvIntroduce.getText());
                modifyIntent1.putExtra("FLAG_HINT", getHintOrTitle("介绍", 2));
                startActivityForResult(modifyIntent1, INTRODUCTION_REQUEST_CODE);
                break;
            case R.id.xtv_name://名称
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                Intent modifyIntent2 = new Intent();
                modifyIntent2.setClass(this, ModifyActivity.class);
                modifyIntent2.putExtra("FLAG_TITLE", getHintOrTitle("名称", 1));
                modifyIntent2.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                modifyIntent2.putExtra("FLAG_CONTENT", xtvName.getText());
                modifyIntent2.putExtra("FLAG_HINT", getHintOrTitle("名称", 2));
                startActivityForResult(modifyIntent2, NAME_REQUEST_CODE);
                break;
            case R.id.xtv_price://价格
                // Price input is numeric: at most 4 digits and between 0 and 9999. The 元 suffix is
                // removed before the current value is passed in.
                ModifyActivity.MULTI_TEXT_COUNT = 4;
                ModifyActivity.MIN_NUMBER = 0;
                ModifyActivity.MAX_NUMBER = 9999;
                Intent modifyIntent3 = new Intent();
                modifyIntent3.setClass(this, ModifyActivity.class);
                modifyIntent3.putExtra("FLAG_TITLE", getHintOrTitle("价格", 1));
                modifyIntent3.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_NUMBER);
                modifyIntent3.putExtra("FLAG_CONTENT", xtvPrice.getText().toString().replace("元", ""));
                modifyIntent3.putExtra("FLAG_HINT", getHintOrTitle("价格", 2));
                startActivityForResult(modifyIntent3, PRICE_REQUEST_CODE);
                break;
            case R.id.xtv_subject://科目
                Intent intent1 = new Intent();
                intent1.putExtra("page_type", 2);
                intent1.setClass(this, CategoryAllActivity.class);
                startActivityForResult(intent1, GATE_REQUEST_CODE);
                break;
        }
    }

    /**
     * Before a PDF is uploaded, this task uploads each file named by its attachment annotations
     * and writes the OSS address back into those annotations, then uploads the saved PDF. It runs
     * off the UI thread, so errors are reported through showUploadError.
     */
    class MyTaskForPDF extends AsyncTask<String, Integer, String> {

        //第一个执行方法
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            List<PDFMediaModel> objs = new ArrayList<>();
            List<PDFMediaModel> newObjs = new ArrayList<>();
            Document newDoc = new Document();
            // Only a result of 0 lets the scan run. Otherwise objs stays empty, the rewrite is
            // skipped, and the task still returns "ok", so the file is uploaded unchanged.
            int newPdf = newDoc.Open(locPath, "");
            if (newPdf == 0) {
                int n = newDoc.GetPageCount();
                for (int i = 0; i < n; i++) {
                    Page page = newDoc.GetPage(i);
                    page.ObjsStart();
                    // GetAnnotCount is called on every pass, so the bound tracks the page's
                    // current count.
                    for (int j = 0; j < page.GetAnnotCount(); j++) {
                        Page.Annotation annot = page.GetAnnot(j);
                        // 13: 附件类型的注释
                        if (annot.GetType() == 13) {
                            LoggerUtil.getLogger().i(annot.GetName());
                            PDFMediaModel pdfMediaModel = PDFMediaModel.getModel(annot.GetName());
                            if (pdfMediaModel != null) {
                                objs.add(pdfMediaModel);
                            }
                        }
                    }
                    page.Close();
                }
                newDoc.Close();
            }
            for (int i = 0; i < objs.size(); i++) {
                PDFMediaModel pdfMediaModel = objs.get(i);
                // Paths that are empty or already under the token's base URL are kept as they are,
                // so re-saving an annotated PDF does not upload them again.
                if (!TextUtils.isEmpty(pdfMediaModel.getFilePath()) && !pdfMediaModel.getFilePath().startsWith(ossUtil.getStsToken().getBaseUrl())) {
                    try {
                        ossUtil.uploadFile(pdfMediaModel.getFilePath());
                        // The new address is the base URL plus the token directory plus the file
                        // name, matching where uploadFile placed the file.
                        pdfMediaModel.setFilePath(String.format("%s%s%s", ossUtil.getStsToken().getBaseUrl(), ossUtil.getStsToken().getDir(), OSSUtils.getFileName(pdfMediaModel.getFilePath())));
                        newObjs.add(pdfMediaModel);
                    } catch (ClientException e) {
                        // One failed upload stops the whole task, and the PDF is left unmodified.
                        newObjs = new ArrayList<>();
                        showUploadError("上传失败，请检查你的网络环境");
                        e.printStackTrace();
                        return "bad";
                    } catch (ServiceException e) {
                        newObjs = new ArrayList<>();
                        showUploadError("上传失败，oss服务器异常");
                        e.printStackTrace();
                        Log.e("RequestId", e.getRequestId());
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", e.getHostId());
                        Log.e("RawMessage", e.getRawMessage());
                        return "bad";
                    }
                } else {
                    newObjs.add(pdfMediaModel);
                }
            }
            // The rewrite runs only when some entry exists and the first open worked.
            if (!newObjs.isEmpty() && newPdf == 0) {
                int j = 0;
                newDoc.Open(locPath, "");
                int n = newDoc.GetPageCount();
                for (int i = 0; i < n; i++) {
                    Page page = newDoc.GetPage(i);
                    page.ObjsStart();
                    for (int m = 0; m < page.GetAnnotCount(); m++) {
                        Page.Annotation annot = page.GetAnnot(m);
                        if (annot.GetType() == 13 && PDFMediaModel.getModel(annot.GetName()) != null) {
                            // Each type-13 annotation whose name parses takes the next entry of
                            // newObjs in page order, so this pass must meet those annotations in
                            // the same order as the first scan did.
                            annot.SetName(newObjs.get(j).toString());
                            j++;
                            LoggerUtil.getLogger().i(annot.GetName());
                        }
                    }
                    page.Close();
                }
                // The rewrite is saved into locPath itself, so uploadMediaToOSS sends the updated
                // document.
                newDoc.Save();
                newDoc.Close();
            }
            return "ok";
        }

        //这个函数在doInBackground调用publishProgress时触发，虽然调用时只有一个参数
        //但是这里取到的是一个数组,所以要用progesss[0]来取值
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
        }

        //doInBackground返回时触发，换句话说，就是doInBackground执行完后触发
        //这里是最后一个被执行的方法
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. Any result other than "ok" just hides the loader, because
            // showUploadError has already shown the reason.
            if ("ok".equals(result)) {
                uploadMediaToOSS();
            } else {
                hideLoading();
            }
        }

        //没用到
        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Before a note is uploaded, this task uploads the images its HTML refers to and writes a copy
     * whose image addresses point to OSS. That copy becomes locPath.
     */
    class MyTask extends AsyncTask<String, Integer, String> {

        //第一个执行方法
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // The list of sources passes through HTMLUtils.removeBadSrc before any upload.
            String newStr = HTMLUtils.readFile(locPath);
            List<String> localUrls = HTMLUtils.getImgSrcList(newStr);
            List<String> ossUrls = new ArrayList<>();
            localUrls = HTMLUtils.removeBadSrc(localUrls);
            Log.e("whl", "localUrls" + localUrls.size());
            String ossUrl = null;
            for (int i = 0; i < localUrls.size(); i++) {
                String url = localUrls.get(i);
                // The same rule as for PDFs: sources that are empty or already on OSS are kept
                // without another upload.
                if (!TextUtils.isEmpty(url) && !url.startsWith(ossUtil.getStsToken().getBaseUrl())) {
                    try {
                        ossUtil.uploadFile(url);
                        // ossUrls is built in the same order as localUrls, and changeUrl receives
                        // it in that order.
                        ossUrl = ossUtil.getStsToken().getBaseUrl() + ossUtil.getStsToken().getDir() + OSSUtils.getFileName(url);
                        ossUrls.add(ossUrl);
                    } catch (ClientException e) {
                        ossUrls = new ArrayList<>();
                        showUploadError("上传失败，请检查你的网络环境");
                        e.printStackTrace();
                        return "bad";
                    } catch (ServiceException e) {
                        ossUrls = new ArrayList<>();
                        showUploadError("上传失败，oss服务器异常");
                        e.printStackTrace();
                        Log.e("RequestId", e.getRequestId());
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", e.getHostId());
                        Log.e("RawMessage", e.getRawMessage());
                        // "bad2" also counts as failure, because onPostExecute accepts only "ok".
                        return "bad2";
                    }
                } else {
                    ossUrls.add(url);
                }
            }
            Log.e("whl", "ossUrls" + ossUrls.size());
            // With no image sources, locPath still names the original note copy.
            if (!ossUrls.isEmpty()) {
                newStr = HTMLUtils.changeUrl(newStr, ossUrls);
                // The rewritten note is saved under a new path. mediaName is unchanged, so the OSS
                // object keeps the name chosen in onActivityResult.
                locPath = PathUtils.getNewNotePath() + Calendar.getInstance().getTimeInMillis() + ".txt";
                // An empty rewrite result is treated as a failure, and no file is written.
                if ("".equals(newStr)) {
                    showUploadError("上传失败，文件异常");
                    return "bad";

                } else {
                    Util.writeFile(locPath, newStr);
                }
            }
            return "ok";
        }

        //这个函数在doInBackground调用publishProgress时触发，虽然调用时只有一个参数
        //但是这里取到的是一个数组,所以要用progesss[0]来取值
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
        }

        //doInBackground返回时触发，换句话说，就是doInBackground执行完后触发
        //这里是最后一个被执行的方法
        @Override
        protected void onPostExecute(String result) {
            // Same handling as the PDF task: "ok" goes on to the file upload, and any other result
            // only hides the loader.
            if ("ok".equals(result)) {
                uploadMediaToOSS();
            } else {
                hideLoading();
            }
        }

        //没用到
        @Override
        protected void onCancelled() {

        }
    }
}
