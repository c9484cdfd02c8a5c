/*
 * Lets the user publish a chosen media item as a new priced item, or edit an existing one.
 * onCreate reads the launch extras and sets up the toolbar. dateToUI then parses the media JSON
 * into mediaModel and shows or hides rows by source page, trade area and live type; in edit mode
 * it also loads goodsModel through goodsDetail. Field editors, pickers and the category dialog
 * write into mediaModel when adding and into goodsModel when editing. Saving runs validation,
 * commission lookups, an optional cover upload to OSS, then mediaPublish or goodsUpdate.
 */
package com.privetia.conference.ui.course;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.platform.PlatformModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.ui.push.PushListActivity;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PickerUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/*****************新发布 编辑**********************/

public class MediaModify2Activity extends CourseMvpActivity {
    /**
     * Request codes 0x65 to 0x6C (101 to 108) route results in onActivityResult.
     * CAMERA_REQUEST_CODE also tags the camera permission request and the image picker result.
     */
    private static final int CAMERA_REQUEST_CODE = 0X65;
    private static final int NAME_REQUEST_CODE = 0X66;
    private static final int INTRODUCTION_REQUEST_CODE = 0X67;
    private static final int PRICE_REQUEST_CODE = 0X68;
    private static final int GATE_REQUEST_CODE = 0X69;
    private static final int COURSE_REQUEST_CODE = 0X6A;
    private static final int SHOP_REQUEST_CODE = 0X6B;
    /**
     * Used when PushListActivity is launched to pick a replacement file; its result carries the
     * media JSON under "media".
     */
    public static final int DATEBASE_REQUEST_CODE = 0X6C;
    @Bind(R.id.iv_add_course_logo)
    ImageView ivAddCourseLogo;
    @Bind(R.id.xtv_add_course_logo)
    XTextView xtvAddCourseLogo;
    @Bind(R.id.iv_course_logo)
    ImageView ivCourseLogo;
    @Bind(R.id.xtv_name_show)
    XTextView xtvNameShow;
    @Bind(R.id.xtv_file_size)
    XTextView xtvFileSize;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.layout_change_file)
    RelativeLayout layoutChangeFile;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_classify)
    XTextView xtvClassify;
    @Bind(R.id.xtv_subject)
    XTextView xtvSubject;
    @Bind(R.id.xtv_introduce)
    XTextView xtvIntroduce;
    @Bind(R.id.xb_save)
    XButton xbSave;
    @Bind(R.id.xtv_price)
    XEditText xetPrice;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.xtv_to_where)
    XTextView xtvToWhere;
    @Bind(R.id.xtv_to_where_click)
    XTextView xtvToWhereClick;
    @Bind(R.id.view_to_where)
    View viewToWhere;
    @Bind(R.id.ll_to_where)
    LinearLayout llToWhere;
    @Bind(R.id.iv_type_image)
    ImageView ivTypeImage;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.xtv_start_time)
    XTextView xtvStartTime;
    @Bind(R.id.ll_start_time)
    LinearLayout llStartTime;
    @Bind(R.id.xtv_end_time)
    XTextView xtvEndTime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    /**
     * These keys come from launch extras in getIntentDate. shopkey is also replaced by the shop
     * chooser's result and sent by uploadMedia.
     */
    private String groupkey;
    private String shopkey;
    private String mediakey;
    /**
     * Local path of the picked cover, or "" when none is picked; btnSave requests an upload token
     * only when it is not "". lastCoverPath keeps the previous value so that a cancelled pick can
     * restore it.
     */
    private String coverPath;
    /**
     * The file name part of coverPath; after upload it is appended to the token's dir to form the
     * stored cover file name.
     */
    private String coverName;
    private String lastCoverPath = "";
    private OSSUtils ossUtil;
    private Dialog bottomDialog;
    private int chid;
    private int price;
    /**
     * Compared with LocateValueType values to decide which destination label to show and which
     * chooser the destination row opens; it is -1 when the extra is missing.
     */
    private int tradeArea;
    /**
     * AttivityType.ADD sends edits into mediaModel and publishes; EDIT sends them into goodsModel
     * and updates; any other value updates neither model.
     */
    private int activityType;
    private int clsValue;//分类
    /**
     * The item being added, parsed from mediaModelStr. In edit mode it is still read for the media
     * type, the class value in btnSave and the goods key.
     */
    private CourseWareModel mediaModel;
    /**
     * Set only when goodsDetail succeeds in edit mode; edit-mode handlers such as setClsValue and
     * updateMedia expect it to be loaded already.
     */
    private GoodsModel goodsModel;
    private String fromPageName;
    private String mediaModelStr;
    private String title;
    /**
     * Taken from the "mediaType" extra, 0 when absent. Either this value or mediaModel's type
     * equal to 直播 switches the screen to live mode.
     */
    private int mediaType;
    /**
     * Set by introductionSuccess and read by configPlatPercentageSuccess to pick the wording of
     * the commission notice.
     */
    private boolean isHaveCoursePercentage = false;

    /**
     * getIntentDate must run first because dateToUI reads the extras. coverPath is set to ""
     * before initUI so that btnSave skips the upload unless a cover is picked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_modify);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);

        getIntentDate();
        initToolBar();
        coverPath = "";
        initUI();
    }

    /**
     * Starts the screen without expecting a result. The clsValue and title extras are not put
     * here, so getIntentDate reads -1 and null for them.
     */
    public static void navToMediaModify2(Context context, int tradeArea, int chid, String groupkey, String shopkey, int activityType, String mediakey, String fromPageName, String mediaModelStr) {
        Intent intent = new Intent(context, MediaModify2Activity.class);
        intent.putExtra("fromPageName", fromPageName);
        intent.putExtra("mediaModelStr", mediaModelStr);
        intent.putExtra("tradeArea", tradeArea);
        intent.putExtra("chid", chid);
        intent.putExtra("mediakey", mediakey);
        intent.putExtra("groupkey", groupkey);
        intent.putExtra("shopkey", shopkey);
        intent.putExtra("activityType", activityType);
        context.startActivity(intent);

    }

    /**
     * Started for a result; a successful publish or update sets RESULT_OK. The clsValue and title
     * extras feed the CourseDetailIndex and settings branches of dateToUI.
     */
    public static void navToMediaModify2(Activity context, int tradeArea, int chid, String groupkey, String shopkey, int activityType, String mediakey, String fromPageName, String mediaModelStr, int clsValue, String title, int requestCode) {
        Intent intent = new Intent(context, MediaModify2Activity.class);
        intent.putExtra("fromPageName", fromPageName);
        intent.putExtra("mediaModelStr", mediaModelStr);
        intent.putExtra("tradeArea", tradeArea);
        intent.putExtra("chid", chid);
        intent.putExtra("mediakey", mediakey);
        intent.putExtra("groupkey", groupkey);
        intent.putExtra("shopkey", shopkey);
        intent.putExtra("activityType", activityType);
        intent.putExtra("clsValue", clsValue);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Missing int extras become -1 (mediaType becomes 0), and missing strings become null.
     */
    private void getIntentDate() {
        Intent intent = getIntent();
        tradeArea = intent.getIntExtra("tradeArea", -1);
        activityType = intent.getIntExtra("activityType", -1);
        chid = intent.getIntExtra("chid", -1);
        mediakey = intent.getStringExtra("mediakey");
        groupkey = intent.getStringExtra("groupkey");
        shopkey = intent.getStringExtra("shopkey");
        fromPageName = intent.getStringExtra("fromPageName");
        mediaModelStr = intent.getStringExtra("mediaModelStr");
        clsValue = intent.getIntExtra("clsValue", -1);
        title = intent.getStringExtra("title");
        mediaType = intent.getIntExtra("mediaType", 0);
    }

    public void initToolBar() {
        Toolbar toolbar = initToolBarAsHome("");
        // Top padding equal to the status bar height keeps the toolbar content below the
        // transparent status bar set in onCreate.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        // mutate() gives this toolbar its own drawable state, so setting alpha to 0 does not
        // change other views that share the same background drawable.
        toolbar.getBackground().mutate().setAlpha(0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_translucent);
        }
        // The navigation icon goes through onBackPressed, so the icon and the back key take the
        // same path.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initUI() {
        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The logo fills the screen width at a 1125:645 ratio. For example, a 1080 px width gives
        // 1080 * 645 / 1125 = 619 px height after integer division.
        ViewGroup.LayoutParams imgParams = ivCourseLogo.getLayoutParams();
        imgParams.width = dm.widthPixels;
        imgParams.height = dm.widthPixels * 645 / 1125;
        ivCourseLogo.setLayoutParams(imgParams);
        dateToUI();
        initDialog();
        // This runs after dateToUI, so the file-change row ends up non-clickable whichever branch
        // set it to true.
        layoutChangeFile.setClickable(false);
    }

    /**
     * Picks the setup by fromPageName, which must be non-null because equals is called on it. Most
     * branches parse mediaModelStr into a fresh mediaModel and default the category to GATE_OTHER
     * and the class to 其它. They also label the destination row for the 课程 or 频道 trade areas. Each
     * branch ends with ifLive.
     */
    private void dateToUI() {
        if (fromPageName.equals("datebaseList")) {//不能启动选择文件
            layoutChangeFile.setClickable(false);
            mediaModel = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
            // Only this branch and the settings branch attach the groupkey extra without a
            // caller-supplied class; trade areas other than 课程 and 频道 hide the destination row.
            mediaModel.setGroupKey(groupkey);
            mediaModel.setCategoryId(AppConfig.GATE_OTHER);
            mediaModel.setCls_value(EnumValues.ClsValueType.其它.value);
            mediaMsgShow(mediaModel);
            if (tradeArea == EnumValues.LocateValueType.课程.value) {
                xtvToWhere.setText("发布到课程");
                xtvToWhereClick.setHint("请选择课程");
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                xtvToWhere.setText("发布到频道");
                xtvToWhereClick.setHint("请选择频道");
            } else {
                viewToWhere.setVisibility(View.GONE);
                llToWhere.setVisibility(View.GONE);
            }
            ifLive(mediaModel);
        } else if (fromPageName.equals("findFragment")) {//可以启动选择文件
            mediaModel = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
            mediaModel.setCategoryId(AppConfig.GATE_OTHER);
            mediaModel.setCls_value(EnumValues.ClsValueType.其它.value);
            if (mediaModel != null) {
                mediaMsgShow(mediaModel);
            }

            layoutChangeFile.setClickable(true);
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                viewToWhere.setVisibility(View.GONE);
                llToWhere.setVisibility(View.GONE);
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                xtvToWhere.setText("发布到频道");
                xtvToWhereClick.setHint("请选择频道");
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                xtvToWhere.setText("发布到课程");
                xtvToWhereClick.setHint("请选择课程");
            }
            ifLive(mediaModel);
        } else if (fromPageName.equals("CourseDetailIndex")) {//可以启动选择文件
            mediaModel = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
            mediaModel.setCategoryId(AppConfig.GATE_OTHER);
            mediaModel.setCls_value(EnumValues.ClsValueType.其它.value);
            mediaMsgShow(mediaModel);
            layoutChangeFile.setClickable(true);
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                viewToWhere.setVisibility(View.GONE);
                llToWhere.setVisibility(View.GONE);
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                xtvToWhere.setText("发布到频道");
                xtvToWhereClick.setHint("请选择频道");
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                xtvToWhere.setText("发布到课程");
                xtvToWhereClick.setHint("请选择课程");
            }
            // The caller fixes the class here: classify is disabled, cls_value is overwritten with
            // the clsValue extra, and its enum name is shown. For example, clsValue equal to
            // 课件.value shows "课件". The destination row is hidden because title already names it.
            xtvClassify.setEnabled(false);
            xtvToWhereClick.setText(title);
            viewToWhere.setVisibility(View.GONE);
            llToWhere.setVisibility(View.GONE);
            mediaModel.setCls_value(clsValue);
            mediaModel.setGroupKey(groupkey);
            if (clsValue == EnumValues.ClsValueType.笔记.value) {
                xtvClassify.setText(EnumValues.ClsValueType.笔记.name());
            } else if (clsValue == EnumValues.ClsValueType.课件.value) {
                xtvClassify.setText(EnumValues.ClsValueType.课件.name());
            } else if (clsValue == EnumValues.ClsValueType.试题.value) {
                xtvClassify.setText(EnumValues.ClsValueType.试题.name());
            } else if (clsValue == EnumValues.ClsValueType.其它.value) {
                xtvClassify.setText(EnumValues.ClsValueType.其它.name());
            }
            ifLive(mediaModel);

        } else if (fromPageName.equals("shopSetting") || fromPageName.equals("courseSetting")) {
            mediaModel = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
            mediaModel.setGroupKey(groupkey);
            mediaModel.setCategoryId(AppConfig.GATE_OTHER);
            mediaModel.setCls_value(EnumValues.ClsValueType.其它.value);
            mediaMsgShow(mediaModel);

            layoutChangeFile.setClickable(true);
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                viewToWhere.setVisibility(View.GONE);
                llToWhere.setVisibility(View.GONE);
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                xtvToWhere.setText("发布到频道");
                xtvToWhereClick.setHint("请选择频道");
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                xtvToWhere.setText("发布到课程");
                xtvToWhereClick.setHint("请选择课程");
            }

            xtvToWhereClick.setText(title);
            viewToWhere.setVisibility(View.GONE);
            llToWhere.setVisibility(View.GONE);
            ifLive(mediaModel);
        } else if (fromPageName.equals("homePageFragment")) {
            mediaModel = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
            mediaModel.setCategoryId(AppConfig.GATE_OTHER);
            mediaModel.setCls_value(EnumValues.ClsValueType.其它.value);
            layoutChangeFile.setClickable(true);
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                viewToWhere.setVisibility(View.GONE);
                llToWhere.setVisibility(View.GONE);
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                xtvToWhere.setText("发布到频道");
                xtvToWhereClick.setHint("请选择频道");
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                xtvToWhere.setText("发布到课程");
                xtvToWhereClick.setHint("请选择课程");
            }
            ifLive(mediaModel);
        }

        // Runs after the page branch and replaces mediaModel with a freshly parsed copy, dropping
        // the defaults set above; the form is then filled in by goodsDetailSuccess. ifLive runs
        // after layoutChangeFile is hidden, so for a non-live item that row is shown again.
        if (activityType == EnumValues.AttivityType.EDIT.value) {//编辑
            mediaModel = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
            layoutChangeFile.setVisibility(View.GONE);
            llToWhere.setVisibility(View.GONE);
            ifLive(mediaModel);
            // The goods key comes from the parsed media JSON; if the detail lookup fails, the
            // activity finishes.
            mvpPresenter.goodsDetail(mediaModel.getGoodskey());
        }
    }

    /**
     * Live mode applies when either the model's type or the mediaType extra equals 直播. It hides
     * the file row and the destination divider and shows the start and end time rows; otherwise it
     * does the reverse. Callers run it last, so it has the final say over those rows.
     */
    private void ifLive(CourseWareModel model) {
        if (model.getMediaType() == EnumValues.MediaType.直播.value || mediaType == EnumValues.MediaType.直播.value) {
            layoutChangeFile.setVisibility(View.GONE);
            viewToWhere.setVisibility(View.GONE);
            llStartTime.setVisibility(View.VISIBLE);
            llEndTime.setVisibility(View.VISIBLE);
        } else {
            layoutChangeFile.setVisibility(View.VISIBLE);
            viewToWhere.setVisibility(View.VISIBLE);
            llStartTime.setVisibility(View.GONE);
            llEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the type icon by media type and falls back to the note icon for any other value. The
     * title goes into both the file row and the name field; the size text is cleared when
     * getFileSource is null.
     */
    private void mediaMsgShow(CourseWareModel model) {
        if (model.getMediaType() == EnumValues.MediaType.图片.value) {
            ivTypeImage.setImageResource(R.drawable.iv_media_photo);
        } else if (model.getMediaType() == EnumValues.MediaType.音频.value) {
            ivTypeImage.setImageResource(R.drawable.iv_media_mp3);
        } else if (model.getMediaType() == EnumValues.MediaType.文档.value) {
            ivTypeImage.setImageResource(R.drawable.iv_media_pdf);
        } else if (model.getMediaType() == EnumValues.MediaType.视频.value) {
            ivTypeImage.setImageResource(R.drawable.iv_media_vido);
        } else {
            ivTypeImage.setImageResource(R.drawable.iv_media_note);
        }

        xtvNameShow.setText(model.getTitle());
        if (model.getFileSource() != null) {
            xtvFileSize.setText(model.getFileSource().getFormatSize());
        } else {
            xtvFileSize.setText("");
        }
        xtvName.setText(model.getTitle());
    }

    /**
     * @param title
     * @return 根据传入的参数设置 对话框的文本显示
     */
    private String getHintOrTitle(String title, int type) {
        // Type 1 returns the title unchanged; any other type wraps it, so "名称" becomes "请输入名称" for
        // the hint.
        if (type == 1) {
            return title;
        } else {
            return String.format("请输入%s", title);
        }
    }

    /**
     * 初始化底部对话框
     */
    private void initDialog() {
        // The width is set only after setContentView because the view, inflated with a null
        // parent, has no LayoutParams until the dialog adds it. After that it is stretched to the
        // screen width and the window is anchored at the bottom.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_media_type, null);
        XTextView xtvOther = (XTextView) contentView.findViewById(R.id.xtv_other);
        xtvOther.setVisibility(View.VISIBLE);

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initDialogEvent(contentView);
    }

    /**
     * Each class option calls setClsValue with its enum value and then dismisses the dialog;
     * cancel only dismisses, leaving the class unchanged.
     */
    private void initDialogEvent(View contentView) {
        ((XTextView) contentView.findViewById(R.id.xtv_ware)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.课件.value);
                bottomDialog.dismiss();
            }
        });
        ((XTextView) contentView.findViewById(R.id.xtv_note)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.笔记.value);
                bottomDialog.dismiss();
            }
        });
        ((XTextView) contentView.findViewById(R.id.xtv_test)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.试题.value);
                bottomDialog.dismiss();
            }
        });
        ((XTextView) contentView.findViewById(R.id.xtv_other)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClsValue(EnumValues.ClsValueType.其它.value);
                bottomDialog.dismiss();
            }
        });

        ((XTextView) contentView.findViewById(R.id.xtv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Updates the label for the four known class values and leaves it as is for any other value.
     * In ADD mode the value goes into mediaModel, and in EDIT mode into goodsModel, which must
     * already be loaded.
     */
    private void setClsValue(int type) {
        if (type == EnumValues.ClsValueType.笔记.value) {
            xtvClassify.setText("笔记");
        } else if (type == EnumValues.ClsValueType.课件.value) {
            xtvClassify.setText("课件");
        } else if (type == EnumValues.ClsValueType.试题.value) {
            xtvClassify.setText("试题");
        } else if (type == EnumValues.ClsValueType.其它.value) {
            xtvClassify.setText("其它");
        }
        if (activityType == EnumValues.AttivityType.ADD.value) {
            mediaModel.setCls_value(type);
        } else if (activityType == EnumValues.AttivityType.EDIT.value) {
            goodsModel.setClsValue(type);
        }
    }

    /**
     * 调用系统或者第三方相册、相机
     */
    private void pickerImage() {
        // The current coverPath is saved before being overwritten, so a cancelled pick can restore
        // it. The new .jpg name uses the current millis, and any file already at that path is
        // deleted before the picker crops into it. The result comes back under
        // CAMERA_REQUEST_CODE.
        lastCoverPath = coverPath;
        coverPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File pathFile = new File(coverPath);
        if(pathFile.exists()){
            pathFile.delete();
        }
        SImagePicker
                .from(this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(3)
                .cropFilePath(coverPath)
                .forResult(CAMERA_REQUEST_CODE);
    }

    /**
     * Needs the ossUtil built by tokenSuccess; it uploads the file at coverPath under coverName.
     * On success, the model's cover name becomes the token's dir plus coverName, replacing the
     * local path set in onActivityResult. The publish or update call is then posted to the UI
     * thread because it reads view text.
     */
    private void uploadCoverToOSS() {
        Log.e("mediaModify", "课件开始上传" + coverPath);
        ossUtil.uploadFileRename(coverPath, coverName, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", coverPath, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                Log.e("mediaModify", "课件上传成功");
                // Any mode other than ADD writes into goodsModel and goes to updateMedia.
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    mediaModel.setCoverFilename(ossUtil.getStsToken().getDir() + coverName);
                    MediaModify2Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            uploadMedia();
                        }
                    });
                } else {
                    goodsModel.setCoverFilename(ossUtil.getStsToken().getDir() + coverName);
                    MediaModify2Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMedia();
                        }
                    });
                }
                Log.e("mediaModify", ossUtil.getStsToken().getDir() + coverName);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception or both may be set; each one present logs and shows its own
                // toast.
                hideLoading();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LoggerUtil.getLogger().e(clientExcepion.toString());
                    ToastUtil.show("发布失败:" + clientExcepion.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId(), serviceException.getRawMessage()));
                    ToastUtil.show("发布失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId(), serviceException.getRawMessage()));
                }
            }
        });
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> xBaseModel) {
        super.tokenSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            ossUtil = new OSSUtils(xBaseModel.getData());
            uploadCoverToOSS();
        } else {
            hideLoading();
            ToastUtil.show("OSS Token获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void tokenFail(String errorMsg) {
        super.tokenFail(errorMsg);
        hideLoading();
        ToastUtil.show("OSS Token获取失败！原因：" + errorMsg);
    }

    @Override
    public void mediaPublishSuccess(XBaseModel xBaseModel) {
        super.mediaPublishSuccess(xBaseModel);
        hideLoading();
        if (xBaseModel.getCode() == 1000) {
            hideLoading();
            ToastUtil.show("发布成功");
            // RESULT_OK lets a caller that used the startActivityForResult variant know the
            // publish went through.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            hideLoading();
            ToastUtil.show("发布失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void mediaPublishFail(String errorMsg) {
        super.mediaPublishFail(errorMsg);
        hideLoading();
        ToastUtil.show("发布失败！原因：" + errorMsg);
    }

    @Override
    public void goodsUpdateSuccess(XBaseModel xBaseModel) {
        super.goodsUpdateSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            hideLoading();
            ToastUtil.show("编辑成功");
            // Same result signal as publishing, for a successful edit.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            hideLoading();
            ToastUtil.show("编辑失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void goodsUpdateFail(String errorMsg) {
        super.goodsUpdateFail(errorMsg);
        hideLoading();
        ToastUtil.show("编辑失败！原因：" + errorMsg);
    }

    /**
     * Fills the form from the fetched goods. goodsModel is assigned before setClsValue runs
     * because that method writes into it. The add-cover prompt is hidden only when a cover file
     * name exists.
     */
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> xBaseModel) {
        super.goodsDetailSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            goodsModel = xBaseModel.getData();
            xtvName.setText(goodsModel.getTitle());
            xetPrice.setText(goodsModel.getBasePrice());
            xtvIntroduce.setText(goodsModel.getDetails());
            setClsValue(goodsModel.getClsValue());
            xtvSubject.setText(goodsModel.getCategoryName());
            xtvStartTime.setText(goodsModel.getStartTime());
            xtvEndTime.setText(goodsModel.getEndTime());
            GlideUtils.setPicIntoView(ivCourseLogo, goodsModel.getCoverFilename(), R.drawable.default_ware_bg);
            if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                llAdd.setVisibility(View.INVISIBLE);
            }
        } else {
            ToastUtil.show("商品信息获取失败！原因：");
            finish();
        }
    }

    @Override
    public void goodsDetailFail(String errorMsg) {
        super.goodsDetailFail(errorMsg);
        ToastUtil.show("商品信息获取失败！原因：");
        finish();
    }

    /**
     * Records whether the course takes a positive percentage, then always asks for the platform
     * percentage. The loading indicator is hidden only in the positive case, before the platform
     * lookup.
     */
    @Override
    public void introductionSuccess(XBaseModel<CourseModel> xBaseModel) {
        super.introductionSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            if (xBaseModel.getData().getPercentage() > 0) {
                hideLoading();
                isHaveCoursePercentage = true;
                mvpPresenter.configPlatPercentage();
            } else {
                isHaveCoursePercentage = false;
                mvpPresenter.configPlatPercentage();
            }
        } else {
            hideLoading();
            ToastUtil.show("课程提成信息获取失败！");
        }
    }

    @Override
    public void introductionFail(String errorMsg) {
        super.introductionFail(errorMsg);
        hideLoading();
        ToastUtil.show("课程提成信息获取失败！");
    }

    /**
     * If the platform percentage is positive, it shows a notice naming the platform, and also the
     * course when isHaveCoursePercentage is set. With no platform share but a course share, it
     * shows a course-only notice. With neither, it calls btnSave directly while the loading
     * indicator from save is still shown. The notices have no cancel button and ignore outside
     * taps.
     */
    @Override
    public void configPlatPercentageSuccess(XBaseModel<PlatformModel> xBaseModel) {
        super.configPlatPercentageSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            if (xBaseModel.getData().getPercentage() > 0) {
                hideLoading();
                String content = isHaveCoursePercentage ? "你上传商品的实际价格会高于你设定的价格，高于部分将作为平台/课程的使用佣金收取" : "你上传商品的实际价格会高于你设定的价格，高于部分将作为平台的使用佣金收取";
                new CBDialogBuilder(this)
                        .setTouchOutSideCancelable(false)
                        .showCancelButton(false).showIcon(false)
                        .setTitle("提成说明")
                        .setMessage(content)
                        .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                // Only button index 0 is handled; it shows the loading indicator
                                // again, because it was hidden before the dialog, and then saves.
                                switch (whichBtn) {
                                    case 0:
                                        showCustomMsgLoading("正在上传,请稍后...");
                                        btnSave();
                                        break;
                                }
                            }
                        }).setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                        .create()
                        .show();
            } else {
                if (isHaveCoursePercentage) {
                    new CBDialogBuilder(this)
                            .setTouchOutSideCancelable(false)
                            .showCancelButton(false).showIcon(false)
                            .setTitle("提成说明")
                            .setMessage("你上传商品的实际价格会高于你设定的价格，高于部分将作为课程的使用佣金收取")
                            .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                                @Override
                                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                    switch (whichBtn) {
                                        case 0:
                                            showCustomMsgLoading("正在上传,请稍后...");
                                            btnSave();
                                            break;
                                    }
                                }
                            }).setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                            .create()
                            .show();
                } else {
                    btnSave();
                }
            }
        } else {
            hideLoading();
            ToastUtil.show("平台提成信息获取失败！");
        }
    }

    @Override
    public void configPlatPercentageFail(String errorMsg) {
        super.configPlatPercentageFail(errorMsg);
        hideLoading();
        ToastUtil.show("平台提成信息获取失败！");
    }

    /**
     * 保存前的校验
     *
     * @return 校验通过返回 success，否则返回提示信息
     */
    private String checkSave() {
        String msg = "success";

        if (activityType == EnumValues.AttivityType.ADD.value) {
            //上传文件不能为空
            if (TextUtils.isEmpty(xtvNameShow.getText().toString()) || "点击选择本地笔记".equals(xtvNameShow.getText().toString()) || "点击上传文件".equals(xtvNameShow.getText().toString())||"文件获取失败".equals(xtvNameShow.getText().toString())) {
                return "上传文件不能为空";
            }
        }

        // A destination is required only when adding to the 课程 or 频道 area.
        if (activityType == EnumValues.AttivityType.ADD.value) {
            //发布到课程必填
            if (tradeArea == EnumValues.LocateValueType.课程.value) {
                if (TextUtils.isEmpty(xtvToWhereClick.getText().toString())) {
                    return "请选择课程";
                }
            }
            //发布到频道
            else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                if (TextUtils.isEmpty(xtvToWhereClick.getText().toString())) {
                    return "请选择频道";
                }
            }
        }


        //名称
        if (TextUtils.isEmpty(xtvName.getText().toString())) {
            return "名称不能为空";
        }

        //价格非空
        if (TextUtils.isEmpty(xetPrice.getText().toString())) {
            return "价格不能为空，如免费的话需设置为0";
        } else {
            try {
                if (Integer.parseInt(xetPrice.getText().toString()) < 0) {
                    msg = "价格不能为负数";
                }
            } catch (NumberFormatException e) {
                return "价格必须为整数";
            }

        }
        //分类 科目
        if (TextUtils.isEmpty(xtvClassify.getText().toString())) {
            return "分类不能为空";
        }
        if (TextUtils.isEmpty(xtvSubject.getText().toString())) {
            return "科目不能为空";
        }
        if (mediaModel == null) {
            return "未知错误，请稍后再试";
        }

        //直播时候开始的时间和结束时间
        if (mediaModel.getMediaType() == EnumValues.MediaType.直播.value || mediaType == EnumValues.MediaType.直播.value) {
            if (TextUtils.isEmpty(xtvStartTime.getText().toString())) {
                return "请选择开始时间";
            } else if (TextUtils.isEmpty(xtvEndTime.getText().toString())) {
                return "请选择结束时间";
            } else if ((xtvStartTime.getText().toString()).compareTo(xtvEndTime.getText().toString()) > 0) {
                return "开始时间不能晚于结束时间";
            } else if (DateTimeUtils.getDateYYYYMMddHHmm(xtvEndTime.getText().toString()).getTime()-DateTimeUtils.getDateYYYYMMddHHmm(xtvStartTime.getText().toString()).getTime()>2*60*60*1000) {
                return "直播时间目前最长为2小时";
            }
        }

        return msg;
    }

    /**
     * 根据当前文件类型，获取oss对应类型
     *
     * @return 文件在oss的类型
     */
    private int getFileType() {
        // 文档 and 笔记 both map to the OSS 文档 type; any other media type gives 0.
        if (mediaModel.getMediaType() == EnumValues.MediaType.图片.value) {
            return EnumValues.OSSFileType.图片.value;
        } else if (mediaModel.getMediaType() == EnumValues.MediaType.音频.value) {
            return EnumValues.OSSFileType.音频.value;
        } else if (mediaModel.getMediaType() == EnumValues.MediaType.视频.value) {
            return EnumValues.OSSFileType.视频.value;
        } else if (mediaModel.getMediaType() == EnumValues.MediaType.文档.value || mediaModel.getMediaType() == EnumValues.MediaType.笔记.value) {
            return EnumValues.OSSFileType.文档.value;
        }
        return 0;
    }

    /**
     * The OSS action type comes from mediaModel's cls_value in both modes; an unknown class leaves
     * both types at 0. With no picked cover, the request is sent at once. Otherwise the chain is
     * token, then tokenSuccess, then the upload, then publish or update.
     */
    public void btnSave() {
        int ossActionType = 0;
        int ossFileType = 0;
        if (mediaModel.getCls_value() == EnumValues.ClsValueType.笔记.value) {
            ossActionType = EnumValues.OSSActionType.笔记文件.value;
            ossFileType = getFileType();
        } else if (mediaModel.getCls_value() == EnumValues.ClsValueType.课件.value) {
            ossActionType = EnumValues.OSSActionType.课件文件.value;
            ossFileType = getFileType();
        } else if (mediaModel.getCls_value() == EnumValues.ClsValueType.试题.value) {
            ossActionType = EnumValues.OSSActionType.试题文件.value;
            ossFileType = getFileType();
        } else if (mediaModel.getCls_value() == EnumValues.ClsValueType.其它.value) {
            ossActionType = EnumValues.OSSActionType.其他文件.value;
            ossFileType = getFileType();
        }
        if ("".equals(coverPath)) {
            if (activityType == EnumValues.AttivityType.ADD.value) {
                uploadMedia();
            }else{
                updateMedia();
            }

        } else {
            mvpPresenter.token(ossActionType, ossFileType);
        }
    }

    /**
     * The price is parsed from the text again; checkSave has already confirmed it is an integer.
     * The time texts are sent as shown and are empty for non-live items.
     */
    private void uploadMedia() {
        mvpPresenter.mediaPublish(mediaModel.getMediaKey(),
                tradeArea,
                mediaModel.getGroupKey(),
                chid,
                shopkey,
                mediaModel.getTitle(),
                mediaModel.getContent(),
                Integer.valueOf(xetPrice.getText().toString()),
                mediaModel.getCategoryId(),
                mediaModel.getCls_value(),
                mediaModel.getCoverFilename(),
                xtvStartTime.getText().toString(),
                xtvEndTime.getText().toString());
    }

    /**
     * Title, details, category, class and cover come from goodsModel as changed by the editors,
     * while the price and times are read from the views.
     */
    private void updateMedia() {
        mvpPresenter.goodsUpdate(goodsModel.getGoodskey(),
                goodsModel.getTitle(),
                goodsModel.getDetails(),
                Integer.valueOf(xetPrice.getText().toString()),
                goodsModel.getCategoryId(),
                goodsModel.getClsValue(),
                goodsModel.getCoverFilename(),
                xtvStartTime.getText().toString(),
                xtvEndTime.getText().toString());
    }

    private boolean checkChange() {
        return true;
    }

    /**
     * Returns true only when no cover was picked and all six form fields are empty.
     */
    private boolean checkEmpty() {
        if (!TextUtils.isEmpty(coverPath)) {
            return false;
        } else if (!TextUtils.isEmpty(xtvName.getText().toString())) {
            return false;
        } else if (!TextUtils.isEmpty(xetPrice.getText().toString())) {
            return false;
        } else if (!TextUtils.isEmpty(xtvIntroduce.getText().toString())) {
            return false;
        } else if (!TextUtils.isEmpty(xtvClassify.getText().toString())) {
            return false;
        } else if (!TextUtils.isEmpty(xtvSubject.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * A price above 0 needs commission checks first: the 课程 area fetches the course percentage
     * through introduction, and other areas go straight to the platform percentage. A price of "0"
     * skips to btnSave. Each path shows the loading indicator, and the callbacks hide it.
     */
    public void save() {
        String msg = checkSave();
        if (msg.equals("success")) {
            if (Integer.parseInt(xetPrice.getText().toString()) > 0) {
                if (tradeArea == EnumValues.LocateValueType.课程.value) {
                    showCustomMsgLoading("正在上传,请稍后...");
                    mvpPresenter.introduction(mediaModel.getGroupKey());
                } else {
                    showCustomMsgLoading("正在上传,请稍后...");
                    mvpPresenter.configPlatPercentage();
                }
            } else {
                showCustomMsgLoading("正在上传,请稍后...");
                btnSave();
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted result for this request code opens the picker.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickerImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results update the form, and data is read without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == NAME_REQUEST_CODE) {
                String name = data.getStringExtra("FLAG_CONTENT");
                xtvName.setText(name);
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    mediaModel.setTitle(name);
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    goodsModel.setTitle(name);
                }


            } else if (requestCode == CAMERA_REQUEST_CODE) {
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                // The pick is copied into the media cover directory under the current millis plus
                // the extension of the first selected path. For example, ".../pic.png" becomes
                // ".../<millis>.png". This replaces the crop path that pickerImage set.
                coverPath = PathUtils.getMediaCoverPath() + Calendar.getInstance().getTimeInMillis() + "." + mSelectPath.get(0).substring(mSelectPath.get(0).lastIndexOf(".") + 1);
                coverName = OSSUtils.getFileName(coverPath);

                File pathFile = new File(coverPath);
                if(pathFile.exists()){
                    pathFile.delete();
                }
                Util.copyFile(mSelectPath.get(0), coverPath);
                llAdd.setVisibility(View.INVISIBLE);
                GlideUtils.setPicIntoView(ivCourseLogo, coverPath, R.drawable.default_ware_bg);
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    // The model holds the local path until the upload replaces it with the stored
                    // name.
                    mediaModel.setCoverFilename(coverPath);
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    goodsModel.setCoverFilename(coverPath);
                }
            } else if (requestCode == INTRODUCTION_REQUEST_CODE) {
                String introduction = data.getStringExtra("FLAG_CONTENT");
                xtvIntroduce.setText(introduction);
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    mediaModel.setContent(introduction);
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    goodsModel.setDetails(introduction);
                }

            } else if (requestCode == GATE_REQUEST_CODE) {
                // The category id is -1 if the chooser did not return one.
                xtvSubject.setText(data.getStringExtra(CategoryAllActivity.GATE_NAME));
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    mediaModel.setCategoryId(data.getIntExtra(CategoryAllActivity.GATE_ID, -1));
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    goodsModel.setCategoryId(data.getIntExtra(CategoryAllActivity.GATE_ID, -1));
                }
            } else if (requestCode == COURSE_REQUEST_CODE) {
                xtvToWhereClick.setText(data.getStringExtra("courseName"));
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    mediaModel.setGroupKey(data.getStringExtra("groupkey"));
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    // In edit mode the course key goes into goodsModel's nested media.
                    goodsModel.getMedia().setGroupKey(data.getStringExtra("groupkey"));
                }
            } else if (requestCode == SHOP_REQUEST_CODE) {
                xtvToWhereClick.setText(data.getStringExtra("shopName"));
                // shopkey is replaced in every mode, and uploadMedia sends it.
                shopkey = data.getStringExtra("shopkey");
            } else if (requestCode == DATEBASE_REQUEST_CODE) {
                // Only ADD mode applies this. mediaModel keeps its class, category and group but
                // takes the new type, source, title and key, and the file row is refreshed.
                String mediaModelStr = data.getStringExtra("media");
                if (activityType == EnumValues.AttivityType.ADD.value) {
                    CourseWareModel model = new Gson().fromJson(mediaModelStr, CourseWareModel.class);
                    mediaModel.setMediaType(model.getMediaType());
                    mediaModel.setFileSource(model.getFileSource());
                    mediaModel.setTitle(model.getTitle());
                    mediaModel.setMediaKey(model.getMediaKey());
                    mediaMsgShow(mediaModel);
                }
            }
        }else {
            // A cancelled pick restores the coverPath held before the picker opened, so btnSave
            // uploads only a cover that was actually picked. The model's cover name is kept.
            if (requestCode == CAMERA_REQUEST_CODE) {
                coverPath = lastCoverPath;
            }
        }
    }


    private void onTimePicker(final boolean isStart) {
        PickerUtils.dateTimePicker(this, new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Builds "year-month-day hour:minute" from the picker parts; checkSave later
                // parses it with getDateYYYYMMddHHmm.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                if (isStart) xtvStartTime.setText(time);
                else xtvEndTime.setText(time);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * All 12 bound ids reach this method through the binder's debouncing listeners.
     */
    @OnClick({R.id.iv_add_course_logo, R.id.xtv_add_course_logo, R.id.iv_course_logo, R.id.layout_change_file, R.id.xb_save, R.id.xtv_name, R.id.xtv_classify, R.id.xtv_subject, R.id.xtv_introduce, R.id.ll_to_where, R.id.xtv_start_time, R.id.xtv_end_time})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_add_course_logo:
            case R.id.xtv_add_course_logo:
            case R.id.iv_course_logo:
                // On API 23 and above, the picker opens at once only when checkPermission returns
                // true. CAMERA_REQUEST_CODE tags the request, so a grant reaching
                // onRequestPermissionsResult opens the picker. Below API 23, no runtime check is
                // made.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        pickerImage();
                    }
                } else {
                    pickerImage();
                }
                break;
            //文件修改
            case R.id.layout_change_file:
                // pageName tells PushListActivity where it was opened from; the chosen media
                // returns under DATEBASE_REQUEST_CODE.
                intent = new Intent(this, PushListActivity.class);
                intent.putExtra("pageName", "mediaModify2Activity");
                startActivityForResult(intent, DATEBASE_REQUEST_CODE);
                break;
            //名称
            case R.id.xtv_name:
                // MULTI_TEXT_COUNT is a static shared by both editors, so each case sets its own
                // limit, 40 for the name and 8000 for the introduction, right before launching.
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                intent = new Intent();
                intent.setClass(this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", getHintOrTitle("名称", 1));
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                // The current text is passed so that the editor opens prefilled.
                intent.putExtra("FLAG_CONTENT", xtvName.getText());
                intent.putExtra("FLAG_HINT", getHintOrTitle("名称", 2));

                startActivityForResult(intent, NAME_REQUEST_CODE);
                break;
            //分类
            case R.id.xtv_classify:
                bottomDialog.show();
                break;
            //科目
            case R.id.xtv_subject:
                intent = new Intent();
                intent.putExtra("page_type", 2);
                intent.setClass(this, CategoryAllActivity.class);
                startActivityForResult(intent, GATE_REQUEST_CODE);
                break;
            //介绍
            case R.id.xtv_introduce:
                ModifyActivity.MULTI_TEXT_COUNT = 8000;
                intent = new Intent();
                intent.setClass(this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", getHintOrTitle("介绍", 1));
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent.putExtra("FLAG_CONTENT", xtvIntroduce.getText());
                intent.putExtra("FLAG_HINT", getHintOrTitle("介绍", 2));
                startActivityForResult(intent, INTRODUCTION_REQUEST_CODE);
                break;
            //保存
            case R.id.xb_save:
                save();
                break;
            //开始时间
            case R.id.xtv_start_time:
                onTimePicker(true);
                break;
            //结束时间
            case R.id.xtv_end_time:
                onTimePicker(false);
                break;
            case R.id.ll_to_where:
                intent = new Intent();
                // The 课程 area opens the course chooser and the 频道 area opens the shop list, both
                // with the media key; any other area does nothing.
                if (tradeArea == EnumValues.LocateValueType.课程.value) {
                    intent.putExtra("mediaKey", mediakey);
                    intent.setClass(this, PublishCourseActivity.class);
                    startActivityForResult(intent, COURSE_REQUEST_CODE);
                } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                    intent.putExtra("mediaKey", mediakey);
                    intent.putExtra("pageName", "MediaModify2Activity");
                    intent.setClass(this, ShopListActivity.class);
                    startActivityForResult(intent, SHOP_REQUEST_CODE);
                }

                break;
            default:
                break;
        }
    }

}
