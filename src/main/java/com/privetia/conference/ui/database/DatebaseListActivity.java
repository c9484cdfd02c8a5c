/*
 * Lists media records fetched page by page through mediaList, and lets the calling screen either
 * pick one, open it, rename it, delete it, publish it or add new items. The pageName extra from
 * the intent picks the adapter flags, the list query, whether the add button shows, and where item
 * taps and finished uploads lead. An upload runs from a picker result to an MD5 hash check. Unless
 * the hash reply reuses a server file, it then goes through an STS token, an OSS upload (after
 * background rewriting of note or PDF links) and a mediaCreate request. Opening a cached-type item
 * goes through the same token callback, with isDown choosing download over upload. Fields such as
 * checkModel, checkFilePath and mediaType carry state between these asynchronous steps, so each
 * step relies on the one before having set them.
 */
package com.privetia.conference.ui.database;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.DatebaseMediaAdapter;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.picker.FilePicker;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.course.FileSourceModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.pdf.PDFMediaModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.course.CheckNoteActivity;
import com.privetia.conference.ui.course.CourseActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
import com.privetia.conference.ui.myContent.VideoPlayerActivity;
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
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 我的文库
 */
public class DatebaseListActivity extends DatebaseMvpActivity implements DatebaseMediaAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request codes for results sent back to onActivityResult; CAMERA_REQUEST_CODE is also the
     * camera permission request, and VIDEO_REQUEST_CODE is also the storage permission request
     * made before a download, which onRequestPermissionsResult tells apart by isDown.
     */
    private static final int CAMERA_REQUEST_CODE=0x65;//相机
    private static final int VIDEO_REQUEST_CODE=0x66;//视频
    private static final int NOTE_REQUEST_CODE=0x67;

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.ib_add)
    ImageButton ibAdd;

    /**
     * Backing adapter; it holds every row loaded since the last refresh, in load order.
     */
    private DatebaseMediaAdapter mAdapter;

    /**
     * Page number of the latest list request; onRefresh resets it to 1, each load-more raises it
     * before the request, and a failed request lowers it again, never below 1.
     */
    private int mCurrentPage=1;

    /**
     * Add-content sheet, built once in initBottomDialog and opened by the add button.
     */
    private Dialog bottomDialog;

    /**
     * Intent extras that scope the list query and are passed on to MediaModify2Activity: shopKey
     * for shopSetting, groupKey for courseSetting and CourseDetailIndex.
     */
    private String shopKey,groupKey;

    /**
     * Calling screen named by the intent, compared by exact string throughout to choose layout,
     * query and navigation; callers must supply it, as it is dereferenced without a null check.
     */
    private String pageName;
    /**
     * Value of the clsValue extra, -1 when absent; it is forwarded to MediaModify2Activity only
     * for CourseDetailIndex.
     */
    private  int clsValue;

    /**
     * checkModel is the row the user last acted on (tap, delete, rename, publish) and is read
     * later by the dialogs, the server callbacks and the download path.
     */
    private CourseWareModel checkModel,uploadModel;

    /**
     * Publish sheet, built once and shown from onUploadClick.
     */
    private Dialog uploadDialog;

    /**
     * Title typed into the rename dialog, kept so mediaUpdateSuccess can write it into the
     * matching adapter row.
     */
    private String newTitle;

    /**
     * Media type of the file being uploaded; it is first set from the picker or the suffix, then
     * overwritten by mediaHashSuccess when the server returns an existing record, and both the
     * hash and token callbacks branch on it.
     */
    private int mediaType;

    /**
     * MD5 of checkFilePath, sent with the hash check and again with mediaCreate.
     */
    private String mediaHash;

    /**
     * OSS client rebuilt from each successful STS token reply; the upload, download and both
     * background tasks use the latest one.
     */
    private OSSUtils ossUtil;

    /**
     * Local path of the file being uploaded; the background tasks may repoint it at a rewritten
     * copy before uploadMediaToOSS reads it.
     */
    private String checkFilePath;

    /**
     * True only when the upload came from the local note option, so uploadMedia uses noteTitle
     * instead of a name taken from the file path.
     */
    private boolean isNote=false;

    /**
     * Name returned by the note screen, used as the title in uploadMedia while isNote is true.
     */
    private String noteTitle="";

    /**
     * Decides what tokenSuccess does with a new token: true after tapping an item that must be
     * downloaded, false after the add button, where an upload follows.
     */
    private boolean isDown=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before initUI because initUI and initDate branch on pageName
        // and start the first load; Global.Init runs before any PDF is opened in MyTaskForPDF.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datebase_list);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        pageName=getIntent().getStringExtra("pageName");
        shopKey=getIntent().getStringExtra("shopKey");
        groupKey=getIntent().getStringExtra("groupKey");
        clsValue=getIntent().getIntExtra("clsValue",-1);
        initUI();
        Global.Init(this);
    }
    /**
     * Sets up the toolbar with a back arrow that calls onBackPressed, then hides the add button
     * for the seven listed page names and shows it for all others before building the list.
     */
    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("我的文库");
        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayShowTitleEnabled(false);//隐藏Toolbar自带的标题
            mActionBar.setDisplayShowTitleEnabled(false);//隐藏Toolbar自带的标题
            mActionBar.setDisplayHomeAsUpEnabled(true);//左侧添加一个默认的返回图标
            mActionBar.setHomeAsUpIndicator(R.drawable.icon_back);//设置返回键图标
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (pageName.equals("shopSetting")||pageName.equals("findFragment_date")||pageName.equals("findFragment_course")||pageName.equals("findFragment_shop") ||
            pageName.equals("CourseDetailIndex")||pageName.equals("courseSetting")||pageName.equals("mediaModify2Activity")){
            ibAdd.setVisibility(View.GONE);
        }else {
            ibAdd.setVisibility(View.VISIBLE);
        }

        initDate();
    }
    /**
     * Chooses adapter flags by pageName: accountInfoFragment is the only page with the first flag
     * true, while mediaModify2Activity, homePageFragment and the setting and find pages share the
     * same four flags.
     */
    private void initDate(){
        if (pageName.equals("accountInfoFragment")){
            mAdapter=new DatebaseMediaAdapter(new LinkedList<CourseWareModel>(),this,true,true,true,true);
        }else if (pageName.equals("mediaModify2Activity")||pageName.equals("homePageFragment")){
            mAdapter=new DatebaseMediaAdapter(new LinkedList<CourseWareModel>(),this,false,true,true,true);
        }else if (pageName.equals("shopSetting")||pageName.equals("findFragment_date")||pageName.equals("findFragment_shop")||
                pageName.equals("findFragment_course")||pageName.equals("CourseDetailIndex")||pageName.equals("courseSetting")) {
            mAdapter = new DatebaseMediaAdapter(new LinkedList<CourseWareModel>(), this, false, true, true, true);
        }
        // Rows fade in with the ALPHAIN animation, and load-more is attached to rcvBase with
        // XLoadMoreView as its footer, which is what calls onLoadMoreRequested.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置item加载动画
        mAdapter.setLoadMoreView(new XLoadMoreView());//设置上拉加载更多自定义样式
        mAdapter.setOnLoadMoreListener(this,rcvBase);//打开加载更多功能
        // The empty view appears whenever the adapter holds no rows, including right after
        // onRefresh clears it.
        View mEmptyView= LayoutInflater.from(this).inflate(R.layout.base_empty_data, null);//设置一个空视图
        mAdapter.setEmptyView(mEmptyView);//空视图

        // A GridLayoutManager with a span of 1 lays the rows out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(this,1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        srlBase.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is switched on by hand because calling onRefresh directly does not start the
        // SwipeRefreshLayout animation; mediaListSuccess or mediaListFail switches it off.
        srlBase.setRefreshing(true);
        onRefresh();

        // Both sheets are built once here and are only shown or dismissed afterwards.
        initBottomDialog();
        initUploadDialog();
    }


    /**
     * Builds the add-content sheet: the content is widened to the screen width and the window is
     * pinned to the bottom with the sheet animation.
     */
    private void initBottomDialog() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_mycontent, null);
        bottomDialog.setContentView(contentView);
        // The layout params are read after setContentView, which is what attaches the inflated
        // root and gives it params to widen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initBottomDialogEvent(contentView);
    }

    /**
     * Wires the six sheet options; each one dismisses the sheet first, and the five upload options
     * set isNote, true only for the local note.
     */
    private void initBottomDialogEvent(View view){

        XTextView xtvAddImg=(XTextView) view.findViewById(R.id.xtv_add_img);
        xtvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                isNote=false;
                // On API 23 and above the picker opens only if checkPermission returns true for
                // CAMERA; otherwise onRequestPermissionsResult opens it once the grant arrives
                // under CAMERA_REQUEST_CODE.
                if (Build.VERSION.SDK_INT>=23){
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)){
                        pickerImage();
                    }
                }else {
                    pickerImage();
                }

            }
        });

        XTextView xtvAddVideo=(XTextView) view.findViewById(R.id.xtv_add_video);
        xtvAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                isNote=false;
                //打开选择,本地视频
                Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                // The chosen video comes back to onActivityResult under VIDEO_REQUEST_CODE, where
                // only .mp4 paths that exist on disk go on to the hash check.
                startActivityForResult(pickIntent, VIDEO_REQUEST_CODE);
            }
        });

        XTextView xtvAddLocalNote=(XTextView) view.findViewById(R.id.xtv_add_local_note);
        xtvAddLocalNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                isNote=true;
                Intent intent=new Intent();
                intent.setClass(DatebaseListActivity.this,CheckNoteActivity.class);
                // CheckNoteActivity returns notePath, noteType and noteName, which the
                // NOTE_REQUEST_CODE branch of onActivityResult reads.
                startActivityForResult(intent,NOTE_REQUEST_CODE);

            }
        });

        XTextView xtvAddLocalFile=(XTextView) view.findViewById(R.id.xtv_add_local_file);
        xtvAddLocalFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                isNote=false;
                // An empty parent path and false give a general file browse; the next two options
                // pass a fixed subfolder path and true.
                pickerFile("",false);
            }
        });

        XTextView xtvAddWxFile=(XTextView) view.findViewById(R.id.xtv_add_wx_file);
        xtvAddWxFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                isNote=false;
                pickerFile("tencent/MicroMsg/Download", true);
            }
        });

        XTextView xtvAddQqFile=(XTextView) view.findViewById(R.id.xtv_add_qq_file);
        xtvAddQqFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                isNote=false;
                pickerFile("tencent/QQfile_recv", true);
            }
        });

        XTextView xtvCancel=(XTextView) view.findViewById(R.id.xtv_cancel);
        xtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Builds the publish sheet the same way as the add-content sheet; its options act on
     * checkModel, which onUploadClick sets before showing it.
     */
    private void initUploadDialog() {
        uploadDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_way, null);
        uploadDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        uploadDialog.getWindow().setGravity(Gravity.BOTTOM);
        uploadDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initUploadDialogEvent(contentView);
    }
    private void initUploadDialogEvent(View view){

        XTextView xtvToCourse=(XTextView) view.findViewById(R.id.xtv_to_course);
        xtvToCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();


                // Asks for the course list for checkModel; publishAuthCoursesSuccess then opens
                // the editor or offers to create a course.
                mvpPresenter.publishAuthCourses(1,checkModel.getMediaKey(),1);

            }
        });

        XTextView xtvToDatebase=(XTextView) view.findViewById(R.id.xtv_to_datebase);
        xtvToDatebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();

                // Checks the channel status of checkModel first; checkChannelSuccess decides
                // whether the editor opens.
                mvpPresenter.checkChannel(checkModel.getMediaKey());

            }
        });

        XTextView xtvToShop=(XTextView) view.findViewById(R.id.xtv_to_shop);
        xtvToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();


                // Asks for the shop list for checkModel; publishAuthShopsSuccess then opens the
                // editor or shows a notice.
                mvpPresenter.publishAuthShops(1,0,checkModel.getMediaKey(),null,1);

            }
        });

        XTextView xtvCancel=(XTextView) view.findViewById(R.id.xtv_cancel);
        xtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();
            }
        });
    }

    @Override
    public void checkChannelSuccess(XBaseModel<CheckChannelModel> xBaseModel) {
        // Acts only on code 1000 with a valid value of 1, opening the editor in ADD mode with the
        // record. findFragment_date passes the title, -1 and 100 and closes this screen, while
        // other pages pass the media key and keep it open. Any other valid value or code only
        // shows a toast.
        super.checkChannelSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){
            if (xBaseModel.getData().getValid() == 1){
                if ("findFragment_date".equals(this.pageName)){
                    MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.发现.value
                            ,1,"","", EnumValues.AttivityType.ADD.value
                            ,"", "findFragment",this.checkModel.toString(),-1,this.checkModel.getTitle(),100);
                    this.finish();

                }else {
                    MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.发现.value
                            ,1,"","", EnumValues.AttivityType.ADD.value
                            , this.checkModel.getMediaKey(),"datebaseList",this.checkModel.toString());
                }

            }else {
                ToastUtil.show("已经发布至手谈，无需再次发布");
            }

        }else {
            ToastUtil.show("是否可发布至手谈信息获取失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void checkChannelFail(String rawMessage) {
        super.checkChannelFail(rawMessage);
        ToastUtil.show("是否可发布至手谈信息获取失败！原因："+rawMessage);
    }

    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
        // A code 1000 reply with at least one course opens the editor in ADD mode for the course
        // location, and an empty list asks whether to create a course instead. On
        // findFragment_course, finish() comes first but only schedules closing, so the navigation
        // call still runs.
        super.publishAuthCoursesSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){
            if (xBaseModel.getData().getList().size() > 0){
                if ("findFragment_course".equals(this.pageName)){
                    this.finish();
                    MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                            , -1, "", "", EnumValues.AttivityType.ADD.value
                            , this.checkModel.getMediaKey(),"findFragment", this.checkModel.toString(),-1,this.checkModel.getTitle(),100);

                }else {
                    MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                            , -1, "", "", EnumValues.AttivityType.ADD.value
                            , this.checkModel.getMediaKey(),"datebaseList", this.checkModel.toString());
                }


            }else {
                showCustomBtnAskDialog("当前无课程可以关联\r\n创建一个课程吧？",true,"去创建", new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        // Only button index 0 opens CourseActivity with the fixed category extras;
                        // other indices do nothing here.
                        if (which == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("category_id", -6);
                            intent.putExtra("category_name", "我的课程");
                            intent.setClass(DatebaseListActivity.this, CourseActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

        }else {
            ToastUtil.show("可发布的课程列表获取失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void publishAuthCoursesFail(String rawMessage) {
        super.publishAuthCoursesFail(rawMessage);
        ToastUtil.show("可发布的课程列表获取失败！原因："+rawMessage);
    }






    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> xBaseModel) {
        // Same shape as publishAuthCoursesSuccess but for shops; an empty list only shows a notice
        // whose button handler does nothing.
        super.publishAuthShopsSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){

            if (xBaseModel.getData().getList().size() > 0){

                if ("findFragment_shop".equals(this.pageName)){
                    this.finish();
                    MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.频道.value
                            , -1, "", "", EnumValues.AttivityType.ADD.value
                            ,this.checkModel.getMediaKey(),"findFragment", this.checkModel.toString(),-1,this.checkModel.getTitle(),100);

                }else {
                    MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.频道.value
                            , -1, "", "", EnumValues.AttivityType.ADD.value
                            ,this.checkModel.getMediaKey(),"datebaseList", this.checkModel.toString());
                }

            }else {
                showCustomBtnAskDialog("当前无频道可以关联", false, "确定", new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {

                    }
                });
            }

        }else {
            ToastUtil.show("可发布的频道列表获取失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void publishAuthShopsFail(String rawMessage) {
        super.publishAuthShopsFail(rawMessage);
        ToastUtil.show("可发布的频道列表获取失败！原因："+rawMessage);
    }

    /**
     * Opens the image picker for up to 9 images, 3 per row, with a camera tile; the selection
     * returns under CAMERA_REQUEST_CODE, where one image is uploaded as a picture and several as a
     * generated gallery file.
     */
    private void pickerImage(){
        SImagePicker
                .from(DatebaseListActivity.this)
                .maxCount(9)
                .rowCount(3) // 每行显示个数
                .showCamera(true)// 是否显示相机
                .pickMode(1) // 图片选择器
                .forResult(CAMERA_REQUEST_CODE); // 请求码

    }

    /**
     * The callback takes the text after the last dot as the suffix and matches it with exact
     * equals, so letter case matters. For example report.pdf gives pdf and is typed as a document,
     * while a path with no dot yields the whole path and is rejected.
     */
    private void pickerFile(String parentPath,boolean isChinese){

        PickerUtils.filePickerByPath(getApplicationContext(), DatebaseListActivity.this, parentPath, isChinese, new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String currentFilePath) {


                // The overlay shown here stays up through the hash, token, upload and create
                // steps, so every early exit below hides it.
                showCustomMsgLoading("正在上传,请稍后...");
                try {
                    String suffix = currentFilePath.substring(currentFilePath.lastIndexOf(".")+1);
                    //判断类型
                    if (EnumValues.ImgSuffix.JPG.value.equals(suffix) || EnumValues.ImgSuffix.PNG.value.equals(suffix)
                            || EnumValues.ImgSuffix.GIF.value.equals(suffix) || EnumValues.ImgSuffix.JPEG.value.equals(suffix)){
                        mediaType=EnumValues.MediaType.图片.value;
                    }else if (EnumValues.AudioSuffix.MP3.value.equals(suffix)){
                        mediaType=EnumValues.MediaType.音频.value;
                    }else if (EnumValues.VideoSuffix.MP4.value.equals(suffix)){
                        mediaType=EnumValues.MediaType.视频.value;
                    }else if (EnumValues.DOCSuffix.PDF.value.equals(suffix)){
                        mediaType=EnumValues.MediaType.文档.value;
                    }else {
                        hideLoading();
                        ToastUtil.show("文件格式暂不支持！");
                        return;
                    }

                    // Stored before hashing because the hash callbacks, uploadMediaToOSS and
                    // uploadMedia all read checkFilePath.
                    checkFilePath=currentFilePath;


                    try {
                        // The file's MD5 goes to the server; mediaHashSuccess then either reuses
                        // the server's source file or starts an OSS upload.
                        mediaHash=MD5UtilUtil.md5HashCode32(checkFilePath);

                        checkHash(mediaHash);

                    } catch (FileNotFoundException e) {
                        hideLoading();
                        e.printStackTrace();
                        ToastUtil.show("文件信息获取失败，请稍后再试！");
                    }



                }catch (Exception e){
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil.show("文件信息获取失败，请稍后再试！");
                }


            }

        });
    }

    private void checkHash(String hash){
        mvpPresenter.mediaHash(hash);
    }

    /**
     * Shows the rename dialog prefilled with checkModel's title. Only the empty string is
     * rejected, so a title of spaces passes, and the text is stored in newTitle before mediaUpdate
     * so the success callback can apply it locally.
     */
    private void editTitle(){
        final CBDialogBuilder cbDialogBuilder=getInputBuilder("重命名标题");
        cbDialogBuilder.setMessage(checkModel.getTitle());
        final Dialog dialog=cbDialogBuilder.create();
        Button posBtn=(Button) cbDialogBuilder.getView(R.id.dialog_posi_btn);
        Button negBtn=(Button) cbDialogBuilder.getView(R.id.dialog_neg_btn);
        final XEditText msg=(XEditText)cbDialogBuilder.getView(R.id.dialog_message);
        msg.setHint("请输入新的笔记标题");

        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(msg.getText().toString())){
                    dialog.dismiss();
                    newTitle=msg.getText().toString();

                    mvpPresenter.mediaUpdate(checkModel.getMediaKey(),newTitle);
                }else {
                    ToastUtil.show("标题不能为空");
                }
            }
        };
        final View.OnClickListener listener1=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        posBtn.setOnClickListener(listener);
        negBtn.setOnClickListener(listener1);
        dialog.show();
    }

    /**
     * Documents, pictures, galleries and notes open from a local cache file named
     * getDateBasePath() + media key + the source file name with ts inserted after its last dot, so
     * a.pdf becomes a.tspdf. A missing file starts a token request that tokenSuccess turns into a
     * download because isDown is set. Audio and video hand the source file name straight to their
     * players.
     */
    private void openMyMedia(CourseWareModel courseWareModel){
        if(courseWareModel.getMediaType()== EnumValues.MediaType.图片.value||courseWareModel.getMediaType()== EnumValues.MediaType.文档.value||
                courseWareModel.getMediaType()== EnumValues.MediaType.图集.value||courseWareModel.getMediaType()== EnumValues.MediaType.笔记.value){
            String fileName=OSSUtils.getFileName(courseWareModel.getSourceFilename());
            int pos=fileName.lastIndexOf(".");
            StringBuffer sb=new StringBuffer(fileName);
            // With no dot, pos is -1 and ts is inserted at index 0.
            sb.insert(pos+1,"ts");

            File file=new File(PathUtils.getDateBasePath() +courseWareModel.getMediaKey() + sb.toString());
            if (file.exists()){

                openFileByType(courseWareModel,PathUtils.getDateBasePath() +courseWareModel.getMediaKey() + sb.toString());
            }else {
                showLoading();
                // The token request uses the 笔记文件 action and the 文档 file type for every cached
                // type, not the row's own type.
                mvpPresenter.token(EnumValues.OSSActionType.笔记文件.value, EnumValues.OSSFileType.文档.value);
            }
        }else if(courseWareModel.getMediaType()== EnumValues.MediaType.音频.value){

            // Audio passes a NoteModel whose file path is the remote source file name, together
            // with the readonly and audition flags.
            NoteModel noteModel=new NoteModel();
            noteModel.setTitle(courseWareModel.getTitle());
            noteModel.setFilePath(courseWareModel.getSourceFilename());
            Intent intent=new Intent(this, WavePlayActivity2.class);
            intent.putExtra("media_key",courseWareModel.getMediaKey());
            intent.putExtra("readonly",true);
            intent.putExtra("audition",true);
            intent.putExtra("note_model",noteModel.toString());
            startActivity(intent);

        }else if(courseWareModel.getMediaType()== EnumValues.MediaType.视频.value){


            Intent intent=new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("title",courseWareModel.getTitle());
            intent.putExtra("cover","");
            intent.putExtra("videoUrl",courseWareModel.getSourceFilename());
            startActivity(intent);
        }
    }

    @Override
    public void onLayoutItemClick(CourseWareModel courseWareModel) {
        // Routes an item tap by pageName. Picker callers get the row back as RESULT_OK, setting
        // pages open the editor and close, and find pages first ask the server about the publish
        // target. Any other page opens the item itself. checkModel is set first because most
        // branches or their callbacks read it.
        this.checkModel=courseWareModel;
        if(pageName.equals("mediaModify2Activity")||(pageName.equals("homePageFragment"))){
            Intent intent=new Intent();
            intent.putExtra("media",courseWareModel.toString());
            setResult(Activity.RESULT_OK,intent);
            this.finish();
        }else if(pageName.equals("shopSetting")){
            MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.频道.value
                    , -1, "", this.shopKey, EnumValues.AttivityType.ADD.value
                    ,"", "shopSetting", this.checkModel.toString(),-1,this.checkModel.getTitle(),100);
            this.finish();
        }else if(pageName.equals("courseSetting")){
            MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                    , -1, groupKey, "" , EnumValues.AttivityType.ADD.value
                    ,"", "courseSetting", this.checkModel.toString(),-1,this.checkModel.getTitle(),100);
            this.finish();
        }else if (pageName.equals("findFragment_date")) {
           mvpPresenter.checkChannel(this.checkModel.getMediaKey());



        }else if (pageName.equals("findFragment_course")){
            mvpPresenter.publishAuthCourses(1,this.checkModel.getMediaKey(),1);

        }else if (pageName.equals("findFragment_shop")){

            mvpPresenter.publishAuthShops(1,0,this.checkModel.getMediaKey(),null,1);


        }else if(pageName.equals("CourseDetailIndex")){
            MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                    , -1, groupKey, "" , EnumValues.AttivityType.ADD.value
                    ,"", "CourseDetailIndex", this.checkModel.toString(),clsValue,this.checkModel.getTitle(),100);
            this.finish();
        }else{
            //判断本地是否存在
            isDown=true;

            // isDown was just set so that, if the file is not cached, tokenSuccess downloads
            // instead of uploading.
            openMyMedia(courseWareModel);




        }
    }

    @Override
    public void onDelClick(CourseWareModel courseWareModel) {

        // Remembers the row and asks for confirmation; only button 0 sends mediaDelete, and
        // mediaDeleteSuccess then removes the row locally by media key.
        this.checkModel=courseWareModel;
        showAskDialog("您确认删除该资料吗？\r\n资料删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                if (whichBtn == 0){
                    mvpPresenter.mediaDelete(checkModel.getMediaKey());
                }
            }
        });
    }

    @Override
    public void onUpdateClick(CourseWareModel courseWareModel) {
        this.checkModel=courseWareModel;
        editTitle();
    }

    @Override
    public void onUploadClick(CourseWareModel courseWareModel) {
        // The publish sheet opens only when checkUserInfo returns true; checkModel is set just
        // before it so the sheet's options act on this row.
        if (this.checkUserInfo()){
            this.checkModel=courseWareModel;

            uploadDialog.show();
        }

    }


    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // The adapter is cleared before loading because mediaListSuccess appends with addData;
        // without the reset a refresh would repeat the rows already shown.
        mCurrentPage=1;
        mAdapter.setNewData(new LinkedList<CourseWareModel>());
        loadMedia();
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; a failed request steps it back.
        mCurrentPage++;
        loadMedia();
    }

    /**
     * Chooses list filters by pageName. findFragment_date passes 1 as the second argument, the
     * course pages pass groupKey, shopSetting passes shopKey, and any other page leaves all three
     * filters null. The current page number always goes last.
     */
    private void loadMedia(){
        if (pageName.equals("findFragment_date")){
            mvpPresenter.mediaList(null, 1,null,mCurrentPage);

        }else if (pageName.equals("CourseDetailIndex")||pageName.equals("courseSetting")){

            mvpPresenter.mediaList(groupKey, null,null,mCurrentPage);
        }else if(pageName.equals("shopSetting")){
            mvpPresenter.mediaList(null, null,shopKey,mCurrentPage);
        }else {
            mvpPresenter.mediaList(null, null,null,mCurrentPage);
        }
    }

    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
        // On code 1000 the page is appended, and load-more is ended on the last page or re-armed
        // otherwise. Any other code rolls mCurrentPage back, never below 1, and marks the
        // load-more as failed. For example, a failed request for page 3 leaves mCurrentPage at 2,
        // so the next load-more asks for 3 again.
        super.mediaListSuccess(xBaseModel);
        if(xBaseModel.getCode()==1000){
            srlBase.setRefreshing(false);
            mAdapter.addData(xBaseModel.getData().getList());
            mAdapter.notifyDataSetChanged();
            if(xBaseModel.getData().getPagination().isLastPage()){
                //最后页了
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }
        }else{
            if (mCurrentPage>1){
                mCurrentPage--;
            }
            srlBase.setRefreshing(false);
            mAdapter.loadMoreFail();
            ToastUtil.show("获取失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void mediaListFail(String rawMessage) {
        // A transport failure rolls the page back and stops both spinners the same way as a reply
        // with a code other than 1000.
        super.mediaListFail(rawMessage);
        if (mCurrentPage>1){
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
        ToastUtil.show("获取失败！原因："+rawMessage);
    }

    @Override
    public void mediaUpdateSuccess(XBaseModel xBaseModel) {
        // Patches the title of the first row whose media key matches checkModel with newTitle and
        // redraws, instead of reloading the list.
        super.mediaUpdateSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){
            for (CourseWareModel courseWareModel:mAdapter.getData()){
                if (courseWareModel.getMediaKey().equals(checkModel.getMediaKey())){
                    courseWareModel.setTitle(newTitle);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            ToastUtil.show("标题编辑成功！");
        }else {
            ToastUtil.show("标题编辑失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void mediaUpdateFail(String rawMessage) {
        super.mediaUpdateFail(rawMessage);
        ToastUtil.show("标题编辑失败！原因："+rawMessage);
    }

    @Override
    public void mediaDeleteSuccess(XBaseModel xBaseModel) {
        // Removes the first row whose key matches checkModel; the loop stops right after remove,
        // so the for-each iterator never advances over the changed list.
        super.mediaDeleteSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){
            List<CourseWareModel> list=mAdapter.getData();
            for (CourseWareModel model:list){
                if (model.getMediaKey().equals(checkModel.getMediaKey())){
                    list.remove(model);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();

            ToastUtil.show("文件删除成功！");
        }else {
            ToastUtil.show("删除失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void mediaDeleteFail(String rawMessage) {
        super.mediaDeleteFail(rawMessage);
        ToastUtil.show("删除失败！原因："+rawMessage);
    }

    @Override
    public void mediaHashSuccess(XBaseModel<CourseWareModel> xBaseModel) {
        // Code 1000 with data reuses the server's existing record: its media type replaces the
        // local one, and its source filename goes straight to mediaCreate, skipping OSS. Code 4000
        // asks for an STS token whose file type follows mediaType, with notes and galleries using
        // the document type. Any other code ends the upload.
        super.mediaHashSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){
            if (xBaseModel.getData()!=null){

                mediaType=xBaseModel.getData().getMediaType();
                uploadMedia(xBaseModel.getData().getSourceFilename());
            }else {
                hideLoading();
                ToastUtil.show("上传失败！原因：上传文件数据获取失败");
            }

        }else if (xBaseModel.getCode() == 4000){
            if (mediaType== EnumValues.MediaType.图片.value){
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.图片.value);

            }else if (mediaType== EnumValues.MediaType.音频.value){
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.音频.value);

            }else if (mediaType== EnumValues.MediaType.视频.value){
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.视频.value);

            }else if (mediaType== EnumValues.MediaType.文档.value){
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);

            }else if (mediaType== EnumValues.MediaType.笔记.value){
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);

            }else if (mediaType== EnumValues.MediaType.图集.value){
                mvpPresenter.token(EnumValues.OSSActionType.其他文件.value, EnumValues.OSSFileType.文档.value);
            }




        }else {
            hideLoading();
            ToastUtil.show("上传失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void mediaHashFail(String rawMessage) {
        super.mediaHashFail(rawMessage);
        hideLoading();
        ToastUtil.show("上传失败！原因："+rawMessage);
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> xBaseModel) {
        // Stores a new OSSUtils built from the token, then uploads or downloads according to
        // isDown. Pictures, audio and video upload as they are, while documents first run
        // MyTaskForPDF and notes or galleries MyTask, and both tasks call uploadMediaToOSS when
        // they succeed. Downloads on API 23 and above first check write access under
        // VIDEO_REQUEST_CODE.
        super.tokenSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){

            ossUtil = new OSSUtils(xBaseModel.getData());


            if (!isDown){

                if (mediaType== EnumValues.MediaType.图片.value||mediaType== EnumValues.MediaType.音频.value||
                        mediaType== EnumValues.MediaType.视频.value){

                    uploadMediaToOSS();




                }else if (mediaType== EnumValues.MediaType.文档.value) {
                    new MyTaskForPDF().execute();


                }else if (mediaType== EnumValues.MediaType.笔记.value||mediaType== EnumValues.MediaType.图集.value){


                    //替换html中的地址
                    new MyTask().execute();

                }
            }else {
                //下载文件
                if (Build.VERSION.SDK_INT>=23){
                    if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, VIDEO_REQUEST_CODE)){
                        downloadFile();
                    }
                }else {
                    downloadFile();
                }


            }

        }else {
            hideLoading();
            ToastUtil.show("OSS Token获取失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void tokenFail(String rawMessage) {
        super.tokenFail(rawMessage);
        hideLoading();
        ToastUtil.show("OSS Token获取失败！原因："+rawMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // VIDEO_REQUEST_CODE is shared with the video picker, so the download resumes only while
        // isDown is true, and a denial just clears the overlay; a grant under CAMERA_REQUEST_CODE
        // reopens the image picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VIDEO_REQUEST_CODE && isDown){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                downloadFile();
            }else {
                hideLoading();
            }
        }
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            pickerImage();
        }
    }


    /**
     * Inserts ts after the last dot, so dir/a.pdf becomes dir/a.tspdf, which matches the cache
     * names built in openMyMedia.
     */
    private String getDownPath(String sourcePath){
        int pos=sourcePath.lastIndexOf(".");
        StringBuffer stringBuffer=new StringBuffer(sourcePath);
        stringBuffer.insert(pos+1,"ts");
        return stringBuffer.toString();
    }
    private void downloadFile(){
        //添加缓存文件


        Log.e("whl","mediaUrl=="+getDownPath(checkModel.getSourceFilename()));

        // Downloads checkModel's source file from OSS into the cache path and then opens it; the
        // progress callback is left empty.
        ossUtil.downloadFile(checkModel.getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {

                try {
                    //读写操作
                    InputStream inputStream=result.getObjectContent();
                    // Copies the object stream in 2048-byte chunks; the nested finally blocks
                    // close the output file and then the input stream even when a read or write
                    // throws.
                    byte[] data=new byte[2048];
                    int len=0;
                    // openFileByType below receives a name built the way openMyMedia builds it, so
                    // the two constructions must agree for the file that opens to be the one
                    // written here.
                    File file = new File(PathUtils.getDateBasePath() +  checkModel.getMediaKey() + OSSUtils.getFileName(getDownPath(checkModel.getSourceFilename())));
                    // createNewFile runs only when the file is absent; an existing cache file is
                    // truncated by the FileOutputStream that follows.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Log.e("whl","path=="+PathUtils.getDateBasePath());
                    try {
                        FileOutputStream fos=new FileOutputStream(file);
                        try {
                            while ((len=inputStream.read(data))!=-1){
                                fos.write(data,0,len);
                            }
                        } finally {
                            fos.close();
                        }
                    } finally {
                        inputStream.close();
                    }

                    // Hiding the overlay and starting the viewer are posted with runOnUiThread
                    // because they touch views and start an activity.
                    DatebaseListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();


                            String fileName=OSSUtils.getFileName(checkModel.getSourceFilename());
                            int pos=fileName.lastIndexOf(".");
                            StringBuffer sb=new StringBuffer(fileName);
                            sb.insert(pos+1,"ts");

                            openFileByType(checkModel,PathUtils.getDateBasePath() +checkModel.getMediaKey() + sb.toString());
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    hideLoading();
                    ToastUtil.show("文件下载失败");
                }

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception, or both, can be non-null, so each is checked on its own; the
                // overlay is hidden first in every case.
                hideLoading();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    ToastUtil.show("网络异常 请稍后再试");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    ToastUtil.show("文件下载失败");
                }
            }
        });

    }
    private void openFileByType(CourseWareModel courseWareModel,String cachePath){
        // Picks a viewer by media type: documents go to PDFViewActivity with the cache path, notes
        // to RichEdit2Activity in read-only mode, pictures and galleries to ImageGalleryActivity,
        // and anything else to a system ACTION_VIEW intent.
        if(courseWareModel.getMediaType() == EnumValues.MediaType.文档.value){
            Intent intent = new Intent(DatebaseListActivity.this, PDFViewActivity.class);
            intent.putExtra("media_key", courseWareModel.getMediaKey());
            intent.putExtra("pdf_name", String.format("《%s》 %s", AppConfig.GROUP_NAME,courseWareModel.getTitle()));
            intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ);
            intent.putExtra("pdf_pswd", "");
            intent.putExtra("pdf_path", cachePath);
            intent.putExtra("mediaType", courseWareModel.getMediaType());
            intent.putExtra("courseware_model", courseWareModel.toString());
            // view_type was already put above; Intent extras hold one value per key, so
            // VIEW_READONLY is the value sent.
            intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            startActivity(intent);
        }else if(courseWareModel.getMediaType() == EnumValues.MediaType.笔记.value){
            Intent i = new Intent(DatebaseListActivity.this, RichEdit2Activity.class);
            // A fresh NoteModel is built from the row and the cache path, and its string form is
            // passed under note_model.
            NoteModel noteModel=new NoteModel();
            noteModel.setFileType(courseWareModel.getMediaType());
            noteModel.setExtension(courseWareModel.getFileExtension());
            noteModel.setFilePath(cachePath);
            noteModel.setTitle(courseWareModel.getTitle());
            i.putExtra("readonly",true);
            i.putExtra("superReadonly",true);
            i.putExtra("media_key",courseWareModel.getMediaKey());
            i.putExtra("note_model",noteModel.toString());
            i.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            startActivityForResult(i,NOTE_REQUEST_CODE);

        }else if(courseWareModel.getMediaType() == EnumValues.MediaType.图集.value||courseWareModel.getMediaType() == EnumValues.MediaType.图片.value){

            Intent i = new Intent(DatebaseListActivity.this, ImageGalleryActivity.class);
            NoteModel noteModel=new NoteModel();
            noteModel.setFileType(courseWareModel.getMediaType());
            noteModel.setExtension(courseWareModel.getFileExtension());
            noteModel.setFilePath(cachePath);
            noteModel.setTitle(courseWareModel.getTitle());
            i.putExtra("media_key",courseWareModel.getMediaKey());
            i.putExtra("note_model", noteModel.toString());
            i.putExtra("superReadonly",true);
            i.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            startActivityForResult(i,NOTE_REQUEST_CODE);

        }else{
            //交给系统应用打开
            File file=new File(cachePath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri data = FileProvider.getUriForFile(this, "com.privetia.conference.provider", file);
                intent.setDataAndType(data, MIMEUtils.getMIMEType(cachePath));
            } else {
                intent.setDataAndType(Uri.fromFile(file), MIMEUtils.getMIMEType(cachePath));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }



    /**
     * 提交文件数据
     * @param xBaseModel
     */
    @Override
    public void mediaCreateSuccess(XBaseModel<CourseWareModel> xBaseModel) {
        // After the server creates the record, setting and find pages open the editor with the new
        // record and close, and mediaModify2Activity returns it as RESULT_OK. Any other page shows
        // a toast and reloads the list, which is the only branch that hides the overlay itself.
        super.mediaCreateSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000){

            if(pageName.equals("shopSetting")){
                MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.频道.value
                        , -1, "", this.shopKey, EnumValues.AttivityType.ADD.value
                        ,"", "shopSetting",xBaseModel.getData().toString(),-1, xBaseModel.getData().getTitle(),100);

                this.finish();
            }else if(pageName.equals("courseSetting")){
                MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                        , -1, groupKey, "" , EnumValues.AttivityType.ADD.value
                        ,"", "courseSetting", xBaseModel.getData().toString(),-1, xBaseModel.getData().getTitle(),100);

                this.finish();
            }else if (pageName.equals("findFragment_date")) {
                MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.发现.value
                        ,1,"","", EnumValues.AttivityType.ADD.value
                        , "", "findFragment", xBaseModel.getData().toString(),-1, xBaseModel.getData().getTitle(),100);
                this.finish();

            }else if (pageName.equals("findFragment_course")){
                MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                        , -1, "", "", EnumValues.AttivityType.ADD.value
                        , "","findFragment", xBaseModel.getData().toString() ,-1, xBaseModel.getData().getTitle(),100);
                this.finish();

            }else if (pageName.equals("findFragment_shop")){
                MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.频道.value
                        , -1, "", "", EnumValues.AttivityType.ADD.value
                        ,"","findFragment", xBaseModel.getData().toString(), -1,xBaseModel.getData().getTitle(),100);
                this.finish();


            }else if(pageName.equals("CourseDetailIndex")){
                MediaModify2Activity.navToMediaModify2(this, EnumValues.LocateValueType.课程.value
                        , -1, groupKey, "" , EnumValues.AttivityType.ADD.value
                        ,"", "CourseDetailIndex", xBaseModel.getData().toString(),clsValue, xBaseModel.getData().getTitle(),100);
                this.finish();
            }else if(pageName.equals("mediaModify2Activity")){
                Intent intent=new Intent();
                intent.putExtra("media",xBaseModel.getData().toString());
                setResult(Activity.RESULT_OK,intent);
                this.finish();
            }else {

                hideLoading();
                ToastUtil.show("上传成功！");
                onRefresh();
            }
        }else {
            hideLoading();
            ToastUtil.show("上传失败！原因："+xBaseModel.getMessage());
        }
    }

    @Override
    public void mediaCreateFail(String rawMessage) {
        super.mediaCreateFail(rawMessage);
        hideLoading();
        ToastUtil.show("上传失败！原因："+rawMessage);
    }
    /**
     * Chooses the metadata extractor by the path's ending: mp3 for audio, mp4 for video, and
     * anything else, such as a .txt note or a .pdf, as text; the result's string form becomes the
     * source argument of mediaCreate.
     */
    private FileSourceModel getSourceModel(String filePath){
        if (filePath.endsWith("mp3")){
            //音频
            return new AudioUtils().getSource(filePath);
        }else if (filePath.endsWith("mp4")){
            //视频
            return new VideoUtils().getSource(filePath);
        }else {
            return new TextSourceUtils().getSource(filePath);
        }
    }
    /**
     * 上传文件到服务器
     */
    private void uploadMediaToOSS(){
        // Uploads checkFilePath under a new name made of the current time in milliseconds plus the
        // real extension, with cached ts extensions mapped back first: x.tspdf gives pdf and
        // x.tsimage gives jpg, so the name looks like <millis>.pdf. On success the token's dir
        // plus that name goes to uploadMedia on the UI thread.
        Log.e("whl","课件开始上传"+checkFilePath);


        String newPath=checkFilePath;

        if (checkFilePath.endsWith(".tstxt")){
            newPath=checkFilePath.replace(".tstxt",".txt");
        }else if (checkFilePath.endsWith(".tspdf")){
            newPath=checkFilePath.replace(".tspdf",".pdf");
        }else if (checkFilePath.endsWith(".tsimage")){
            newPath=checkFilePath.replace(".tsimage",".jpg");
        }else if (checkFilePath.endsWith(".tsmp3")){
            newPath=checkFilePath.replace(".tsmp3",".mp3");
        }else if (checkFilePath.endsWith(".tsvideo")){
            newPath=checkFilePath.replace(".tsvideo",".mp4");
        }

        final String uploadName=Calendar.getInstance().getTimeInMillis()+"."+newPath.substring(newPath.lastIndexOf(".")+1);
        ossUtil.uploadFileRename(checkFilePath, uploadName, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s",checkFilePath,currentSize,totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("whl","课件上传成功");
                final String sourcePath=ossUtil.getStsToken().getDir()+uploadName;
                Log.e("whl",sourcePath);
                DatebaseListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadMedia(sourcePath);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The overlay is hidden only on failure; on success it stays up until mediaCreate
                // finishes.
                hideLoading();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LoggerUtil.getLogger().e(clientExcepion.toString());
                    ToastUtil.show("上传失败:"+clientExcepion.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",serviceException.getErrorCode(),serviceException.getRequestId(),serviceException.getHostId(),serviceException.getRawMessage()));
                    ToastUtil.show("上传失败:"+String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",serviceException.getErrorCode(),serviceException.getRequestId(),serviceException.getHostId(),serviceException.getRawMessage()));
                }
            }
        });


    }
    //课件
    private void uploadMedia(String sourcePath){
        // Sends mediaCreate with the title, mediaType, source path, extracted metadata and
        // mediaHash. The title is noteTitle for local notes; otherwise it is the file name of
        // checkFilePath with its last extension cut, so /sdcard/a/report.pdf is passed to
        // getFileName as /sdcard/a/report.
        mvpPresenter.mediaCreate(isNote?noteTitle:OSSUtils.getFileName(checkFilePath.substring(0,checkFilePath.lastIndexOf("."))),mediaType,sourcePath,getSourceModel(checkFilePath).toString(),mediaHash);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK shows the upload overlay first, so every early return below hides it
        // again. Pictures are checked by suffix, videos must resolve to an existing .mp4 path, and
        // notes use the path, type and name returned by the note screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            showCustomMsgLoading("正在上传,请稍后...");
            if (requestCode == CAMERA_REQUEST_CODE) {

                List<String> selectPaths = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

                // A RESULT_OK with no selection list, or with an empty one, stops here.
                if (selectPaths == null ||selectPaths.isEmpty()){
                    hideLoading();
                    ToastUtil.show("上传失败！原因：没有找到文件");
                    //退出去
                    return;
                }else {
                    try {
                        // A single picture is uploaded as it is. Two or more are combined into one
                        // gallery file under the note path, named with a random UUID and the
                        // .tstxt extension, which uploadMediaToOSS later uploads as .txt.
                        if (selectPaths.size() == 1){
                            mediaType= EnumValues.MediaType.图片.value;
                            // Accepted suffixes are lowercase jpg, png, gif and jpeg; the empty
                            // if-branch means the test can only reject.
                            checkFilePath=selectPaths.get(0);
                            //验证

                            String suffix = checkFilePath.substring(checkFilePath.lastIndexOf(".")+1);
                            //判断类型
                            if ("jpg".equals(suffix) || "png".equals(suffix)
                                    || "gif".equals(suffix) || "jpeg".equals(suffix)){

                            }else {
                                hideLoading();
                                ToastUtil.show("文件类型暂不支持！");
                                return;
                            }



                        }else {
                            mediaType= EnumValues.MediaType.图集.value;
                            checkFilePath= PathUtils.getNotePath()+ UUID.randomUUID()+".tstxt";

                            newHtmlFile(checkFilePath,selectPaths);

                        }
                        // Both branches hash the file that will actually be uploaded: the picture
                        // itself, or the generated gallery file.
                        mediaHash=MD5UtilUtil.md5HashCode32(checkFilePath);
                        checkHash(mediaHash);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        hideLoading();
                        ToastUtil.show("上传失败！原因：没有找到文件");
                        return;
                    }
                }
            }else if (requestCode == VIDEO_REQUEST_CODE){
                mediaType= EnumValues.MediaType.视频.value;

                Uri uri = data.getData();
                try {
                    // UriUtils.getPath turns the picked Uri into a file path, which must end in
                    // mp4 and exist before it is hashed.
                    checkFilePath= UriUtils.getPath(this,uri);

                    String suffix = checkFilePath.substring(checkFilePath.lastIndexOf(".")+1);
                    //判断类型
                    if ("mp4".equals(suffix)){

                    }else {
                        hideLoading();
                        ToastUtil.show("文件类型暂不支持！");
                        return;
                    }
                    if (new File(checkFilePath).exists()){

                    }else {
                        hideLoading();
                        ToastUtil.show("文件不存在！");
                        return;
                    }
                    mediaHash=MD5UtilUtil.md5HashCode32(checkFilePath);

                    checkHash(MD5UtilUtil.md5HashCode32(checkFilePath));


                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    hideLoading();
                    ToastUtil.show("上传失败！原因：没有找到文件");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    hideLoading();
                    ToastUtil.show("上传失败！原因：没有找到文件");
                }




            }else if (requestCode == NOTE_REQUEST_CODE){
                checkFilePath=data.getStringExtra("notePath");
                // noteType falls back to 0 when the extra is missing.
                mediaType=data.getIntExtra("noteType",0);
                noteTitle=data.getStringExtra("noteName");
                // For a 图片 note the returned file is HTML, and the first img src in it becomes the
                // file to upload, so such a note needs at least one image.
                if (mediaType==EnumValues.MediaType.图片.value){
                    String html= HTMLUtils.readFile(checkFilePath);

                    List<String> imgUrls=HTMLUtils.getImgSrcList(html);
                    checkFilePath=imgUrls.get(0);
                }
                try {

                    mediaHash=MD5UtilUtil.md5HashCode32(checkFilePath);
                    checkHash(MD5UtilUtil.md5HashCode32(checkFilePath));


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    hideLoading();
                    ToastUtil.show("上传失败！原因：没有找到文件");
                }
            }
        }
    }
    private void newHtmlFile(String cachePath,List<String> imgsSrc){
        // Writes one fragment per selected image: the src inside an img tag between double br
        // breaks, with an empty alt and an onclick that passes src and alt to
        // window.android.jsInvokeJava. Two paths give two such blocks, in selection order.
        StringBuilder sb=new StringBuilder();
        for (String src:imgsSrc){
            sb.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>",src,""));

        }
        Util.writeFile(cachePath,sb.toString());
    }




    @OnClick(R.id.ib_add)
    public void onClick(View view) {
        // Only the add button reaches this; isDown is cleared so the next token reply uploads
        // instead of downloading.
        if (view.getId() == R.id.ib_add){
            isDown=false;
            bottomDialog.show();
        }
    }

    /**
     * 合并上传任务
     */
    class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs off the UI thread and uploads each local image of the note synchronously. The
         * result list keeps one entry per source, in source order: empty entries and URLs already
         * on the token's base URL are kept, and the others are uploaded and replaced. Returns ok,
         * bad or bad2, and only ok leads on to uploading the note.
         */
        @Override
        protected String doInBackground(String... params) {
            String sourceHtml=HTMLUtils.readFile(checkFilePath);
            List<String> imgUrl= HTMLUtils.removeBadSrc(HTMLUtils.getImgSrcList(sourceHtml));

            Log.e("whl","localUrls"+imgUrl.size());
            List<String> ossUrls=new ArrayList<String>();
            for (int i=0;i<imgUrl.size();i++){
                String url=imgUrl.get(i);
                if (TextUtils.isEmpty(url)){
                    ossUrls.add(url);
                }else {
                    if (url.startsWith(ossUtil.getStsToken().getBaseUrl())){
                        ossUrls.add(url);
                    }else {

                        try {
                            ossUtil.uploadFile(url);


                            // Each uploaded image gets the URL base URL + dir + its file name, so
                            // a local a.jpg becomes base + dir + a.jpg.
                            ossUrls.add(ossUtil.getStsToken().getBaseUrl() + ossUtil.getStsToken().getDir() + OSSUtils.getFileName(url));


                        }
                        catch (ClientException e) {
                            // The task stops at the first image that fails: images already
                            // uploaded stay on OSS, and the note is not rewritten.
                            hideLoading();
                            ossUrls=new ArrayList<String>();
                            ToastUtil.show("上传失败，请检查你的网络环境");
                            // 本地异常如网络异常等
                            e.printStackTrace();
                            return "bad";
                        }
                        catch (ServiceException e) {
                            hideLoading();
                            ossUrls=new ArrayList<String>();
                            ToastUtil.show("上传失败，oss服务器异常");
                            // 服务异常
                            e.printStackTrace();
                            Log.e("RequestId", e.getRequestId());
                            Log.e("ErrorCode", e.getErrorCode());
                            Log.e("HostId", e.getHostId());
                            Log.e("RawMessage", e.getRawMessage());
                            return "bad2";
                        }

                    }
                }
            }
            Log.e("whl","ossUrls"+ossUrls.size());
            // 修改imgUrl

            if (!ossUrls.isEmpty()){

                String newContent=HTMLUtils.changeUrl(sourceHtml,ossUrls);
                // The rewritten HTML goes to a new file under the new-note path, named by the
                // current time, and checkFilePath now points to it so uploadMediaToOSS uploads
                // this copy; an empty result list leaves the original path in place.
                checkFilePath=PathUtils.getNewNotePath()+Calendar.getInstance().getTimeInMillis()+".txt";
                if ("".equals(newContent)){
                    ToastUtil.show("上传失败，文件异常");
                    return "bad";
                }else {
                    Util.writeFile(checkFilePath,newContent);
                }
            }


            return "ok";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread, so the OSS upload and the overlay change start
            // from there.
            if ("ok".equals(s)){
                uploadMediaToOSS();
            }else {
                hideLoading();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
    /**
     * 合并上传任务
     */
    class MyTaskForPDF extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Reads the PDF in two passes. The first collects a PDFMediaModel from the name of every
         * type-13 annotation that parses, then uploads each file path not already on the token's
         * base URL and rewrites it to base URL + dir + file name. The second writes the models
         * back as annotation names and saves the document in place, so uploadMediaToOSS uploads
         * the edited file.
         */
        @Override
        protected String doInBackground(String... params) {
            List<PDFMediaModel> pdfMediaModels=new ArrayList<PDFMediaModel>();

            //获取批注模型
            Document doc = new Document();
            // The PDF is opened with an empty password; a non-zero return skips the collection
            // and, through the ret check below, the write-back, so the file uploads unchanged.
            int ret = doc.Open(checkFilePath, "");
            if (ret != 0) {

            } else{
                for (int i = 0; i < doc.GetPageCount(); i++){
                    Page page = doc.GetPage(i);
                    // ObjsStart is called on each page before its annotations are read, and each
                    // page is closed after its scan.
                    page.ObjsStart();
                    for (int a=0;a<page.GetAnnotCount();a++){
                        Page.Annotation annotation=page.GetAnnot(a);
                        if (annotation.GetType()== 13){
                            LoggerUtil.getLogger().i(annotation.GetName());
                            PDFMediaModel model = PDFMediaModel.getModel(annotation.GetName());
                            if(model != null){
                                pdfMediaModels.add(model);
                            }
                        }
                    }
                    page.Close();
                }
                doc.Close();
            }



            for (int i=0;i<pdfMediaModels.size();i++){
                PDFMediaModel url=pdfMediaModels.get(i);
                if (TextUtils.isEmpty(url.getFilePath())){

                }else {
                    if (url.getFilePath().startsWith(ossUtil.getStsToken().getBaseUrl())){

                    }else {

                        try {
                            ossUtil.uploadFile(url.getFilePath());
                            url.setFilePath(ossUtil.getStsToken().getBaseUrl()+ossUtil.getStsToken().getDir()+OSSUtils.getFileName(url.getFilePath()));



                        }
                        catch (ClientException e) {
                            // As in MyTask, the first failed upload ends the task, so the PDF is
                            // neither rewritten nor uploaded.
                            hideLoading();
                            pdfMediaModels=new ArrayList<PDFMediaModel>();
                            ToastUtil.show("上传失败，请检查你的网络环境");
                            // 本地异常如网络异常等
                            e.printStackTrace();
                            return "bad";
                        }
                        catch (ServiceException e) {
                            hideLoading();
                            pdfMediaModels=new ArrayList<PDFMediaModel>();
                            ToastUtil.show("上传失败，oss服务器异常");
                            // 服务异常
                            e.printStackTrace();
                            Log.e("RequestId", e.getRequestId());
                            Log.e("ErrorCode", e.getErrorCode());
                            Log.e("HostId", e.getHostId());
                            Log.e("RawMessage", e.getRawMessage());
                            return "bad";
                        }

                    }
                }
            }


            // 写回批注中的文件地址
            if (!pdfMediaModels.isEmpty() && ret == 0){
                // The document is opened again for the write-back because the first pass closed
                // it.
                doc.Open(checkFilePath, "");
                // j walks the collected models in the first pass's page and annotation order,
                // pairing each type-13 annotation that yields a model with a model by position.
                int j=0;
                for (int i = 0; i < doc.GetPageCount(); i++){
                    Page page = doc.GetPage(i);
                    page.ObjsStart();
                    for (int a=0;a<page.GetAnnotCount();a++){
                        Page.Annotation annotation=page.GetAnnot(a);
                        if (annotation.GetType()== 13 && PDFMediaModel.getModel(annotation.GetName()) != null){

                            // SetName replaces the annotation's name with the model's string form,
                            // which now carries the rewritten file path.
                            annotation.SetName(pdfMediaModels.get(j).toString());
                            j++;
                            LoggerUtil.getLogger().i(annotation.GetName());

                        }
                    }
                    page.Close();
                }
                // Save writes the renamed annotations back into checkFilePath itself before the
                // document is closed.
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
            // Same ending as MyTask: only ok goes on to the OSS upload, and any other result just
            // hides the overlay.
            if ("ok".equals(s)){
                uploadMediaToOSS();
            }else {
                hideLoading();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

}
