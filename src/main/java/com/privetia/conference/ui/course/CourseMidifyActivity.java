/*
 * Shows one course for creating, editing or read-only viewing, collects its fields through child
 * screens and pickers, uploads a cover image to Alibaba Cloud OSS and saves through the presenter.
 * onCreate binds the views, initUI picks the mode from the attivity_type extra and creates or
 * parses the CourseModel, then dataToUI copies the model into the views. Text fields are edited in
 * ModifyActivity and the category in CategoryAllActivity, and their results return through
 * onActivityResult keyed by the request-code constants. An OSS token is requested up front and
 * must have arrived (mOSSUtils set in tokenSuccess) before a cover can be picked. save validates
 * the views into mCourseModel, then calls createCourse or updateCourse, whose callbacks close the
 * screen on code 1000.
 */
package com.privetia.conference.ui.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PickerUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CourseMidifyActivity extends CourseMvpActivity {
    /**
     * Request codes link each startActivityForResult call to its branch in onActivityResult.
     * CAMERA_REQUEST_CODE serves both the camera permission request and the image picker result.
     */
    private static final int CAMERA_REQUEST_CODE = 101;
    private static final int NAME_REQUEST_CODE = 102;
    private static final int INTRODUCTION_REQUEST_CODE = 103;
    private static final int TAG_REQUEST_CODE = 104;
    private static final int UNIVERSITY_REQUEST_CODE = 105;
    private static final int TEACHER_NAME_REQUEST_CODE = 106;
    private static final int GATE_REQUEST_CODE = 107;

    /**
     * Stays null until tokenSuccess receives code 1000. The image-click branch and save check it
     * before use.
     */
    private OSSUtils mOSSUtils;

    @Bind(R.id.iv_course_logo)
    ImageView ivCourseLogo;
    @Bind(R.id.xtv_course_name)
    XTextView xtvCourseName;
    @Bind(R.id.xtv_beigin_time)
    XTextView xtvBeiginTime;
    @Bind(R.id.xtv_end_time)
    XTextView xtvEndTime;
    @Bind(R.id.xtv_mark)
    XTextView xtvMark;
    @Bind(R.id.xtv_category)
    XTextView xtvCategory;
    @Bind(R.id.xtv_introduction)
    XTextView xtvIntroduction;
    @Bind(R.id.iv_add_course_logo)
    ImageView ivAddCourseLogo;
    @Bind(R.id.xtv_university)
    XTextView xtvUniversity;
    @Bind(R.id.xtv_teacher)
    XTextView xtvTeacher;
    @Bind(R.id.xtv_add_course_logo)
    XTextView xtvAddCourseLogo;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.xb_save)
    XButton xbSave;
    @Bind(R.id.xtv_content_show)
    XTextView xtvContentShow;
    /**
     * Local path the picker writes the cropped image to. It is chosen in pickerImage and read
     * again in uploadCover.
     */
    private String imgPath;
    /**
     * Cover reference sent on save. dataToUI starts it from the model's cover filename, so saving
     * without a new upload keeps the old cover; a successful upload replaces it.
     */
    private String imgUrlUpload = "";
    private EnumValues.AttivityType mAttivityType = EnumValues.AttivityType.ADD;
    private CourseModel mCourseModel;
    /**
     * Selected category id. It starts from the model, is replaced by the category picker result
     * (-1 if the extra is missing) and is written back into the model by checkInput.
     */
    private int cid = -1;
    /**
     * Filled by categorySuccess together with mValues, in the same order.
     */
    List<CourseCategoryModel> mCategories;
    /**
     * Set by the date picker and by any successful child-screen result; onBackPressed reads it to
     * decide whether to ask before leaving.
     */
    private boolean mIsModify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_modify);
        //透明状态栏
        StatusBarUtils.transparencyBar(this);
        // Binding must come before initUI and dataToUI because both touch the bound view fields.
        ButterKnife.bind(this);
        initUI();
        // dataToUI runs after initUI because it reads the mCourseModel that initUI creates or
        // parses.
        dataToUI();
    }

    /**
     * 初始化视图并注册监听器
     */
    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("");
        //使Toolbar向下移动一个状态栏的距离
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        //透明背景，这样Toolbar会覆盖状态栏,
        toolbar.getBackground().mutate().setAlpha(0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_translucent);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //获取阿里云token
        mvpPresenter.token(EnumValues.OSSActionType.课件封面.value, EnumValues.OSSFileType.图片.value);
        // ADD starts a blank model whose category is preset to GATE_OTHER. Any other value,
        // including READONLY or a missing extra (null), takes the else branch and parses the
        // course_model JSON extra.
        mAttivityType = (EnumValues.AttivityType) getIntent().getSerializableExtra("attivity_type");
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            mCourseModel = new CourseModel();
            mCourseModel.setCategoryId(AppConfig.GATE_OTHER);
            llAdd.setVisibility(View.VISIBLE);
            ivCourseLogo.setVisibility(View.VISIBLE);
        } else {
            Gson gson = new Gson();
            mCourseModel = gson.fromJson(this.getIntent().getStringExtra("course_model"), CourseModel.class);
            llAdd.setVisibility(View.INVISIBLE);
            ivCourseLogo.setVisibility(View.VISIBLE);
        }
        //只读模式
        if (mAttivityType == EnumValues.AttivityType.READONLY) {
            // Read-only mode hides the save button, disables every editable view so onClick is
            // never reached for it, and clears the compound drawables on the text rows.
            xbSave.setVisibility(View.GONE);
            ivCourseLogo.setEnabled(false);
            xtvCourseName.setEnabled(false);
            xtvUniversity.setEnabled(false);
            xtvTeacher.setEnabled(false);
            xtvBeiginTime.setEnabled(false);
            xtvEndTime.setEnabled(false);
            xtvMark.setEnabled(false);
            xtvCategory.setEnabled(false);
            xtvIntroduction.setEnabled(false);
            xtvCourseName.setCompoundDrawables(null, null, null, null);
            xtvUniversity.setCompoundDrawables(null, null, null, null);
            xtvTeacher.setCompoundDrawables(null, null, null, null);
            xtvBeiginTime.setCompoundDrawables(null, null, null, null);
            xtvEndTime.setCompoundDrawables(null, null, null, null);
            xtvMark.setCompoundDrawables(null, null, null, null);
            xtvCategory.setCompoundDrawables(null, null, null, null);
            xtvIntroduction.setCompoundDrawables(null, null, null, null);

        } else {
            // Editable mode limits the name and introduction rows to one line; read-only mode
            // shows the full description in xtvContentShow instead.
            xtvCourseName.setLines(1);
            xtvIntroduction.setLines(1);
        }

        //设置图片尺寸
        WindowManager wm = getWindowManager();
        // The cover view takes the full screen width, and its height keeps a 1125:645 ratio; on a
        // 1080-pixel-wide screen the height is 1080 * 645 / 1125 = 619 after integer division.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        ViewGroup.LayoutParams linearParams = ivCourseLogo.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = outMetrics.widthPixels;// 控件的宽强制设成相应宽度
        linearParams.height = outMetrics.widthPixels * 645 / 1125;// 控件的高强制设成相应高度
        ivCourseLogo.setLayoutParams(linearParams);
    }

    private void dataToUI() {
        // Both imgUrlUpload and cid are seeded from the model here, so checkInput and save see the
        // stored values until the user changes them.
        imgUrlUpload = mCourseModel.getCoverFilename();
        cid = mCourseModel.getCategoryId();
        GlideUtils.setPicIntoView(ivCourseLogo, mCourseModel.getCoverFilename(), R.drawable.default_ware_bg);
        xtvCourseName.setText(mCourseModel.getTitle());
        xtvUniversity.setText(mCourseModel.getUniversity());
        xtvTeacher.setText(mCourseModel.getTeacherName());
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            // In ADD mode this label matches the GATE_OTHER id that initUI preset on the new
            // model.
            xtvCategory.setText("其它");
        } else {
            xtvCategory.setText(mCourseModel.getCategoryName());
        }
        xtvBeiginTime.setText(mCourseModel.getStartAt());
        xtvEndTime.setText(mCourseModel.getEndAt());
        xtvMark.setText(mCourseModel.getTagTitle());
        // The description goes to xtvContentShow in read-only mode and to the introduction row
        // otherwise, so only one of the two views ever holds it.
        if (mAttivityType == EnumValues.AttivityType.READONLY) {
            xtvContentShow.setVisibility(View.VISIBLE);
            xtvContentShow.setText(mCourseModel.getDescription());
        } else {
            xtvContentShow.setVisibility(View.GONE);
            xtvIntroduction.setText(mCourseModel.getDescription());
        }
    }

    @OnClick({R.id.iv_course_logo, R.id.xtv_course_name, R.id.xtv_beigin_time, R.id.xtv_end_time
            , R.id.xtv_mark, R.id.xtv_category, R.id.xtv_introduction
            , R.id.iv_add_course_logo, R.id.xtv_university, R.id.xtv_teacher, R.id.xtv_add_course_logo, R.id.xb_save
    })
    public void onClick(View view) {
        // The text-row branches open ModifyActivity with the current text in FLAG_CONTENT, and the
        // edited text comes back under the same key. MULTI_TEXT_COUNT is a static field on
        // ModifyActivity, so each branch sets it right before launching: 40 for name, school and
        // teacher, 8000 for the introduction and 20 for the tag.
        switch (view.getId()) {
            //界面跳转
            case R.id.xtv_course_name:
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                Intent intent1 = new Intent();
                intent1.setClass(this, ModifyActivity.class);
                intent1.putExtra("FLAG_TITLE", "课程名称");
                intent1.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent1.putExtra("FLAG_CONTENT", xtvCourseName.getText());
                intent1.putExtra("FLAG_HINT", "请输入课程名称");
                startActivityForResult(intent1, NAME_REQUEST_CODE);
                break;
            case R.id.xtv_introduction:
                ModifyActivity.MULTI_TEXT_COUNT = 8000;
                Intent intent2 = new Intent();
                intent2.setClass(this, ModifyActivity.class);
                intent2.putExtra("FLAG_TITLE", "课程介绍");
                intent2.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent2.putExtra("FLAG_CONTENT", xtvIntroduction.getText());
                intent2.putExtra("FLAG_HINT", "请输入课程介绍");
                startActivityForResult(intent2, INTRODUCTION_REQUEST_CODE);
                break;

            // The tag screen is opened without a FLAG_HINT extra, unlike the other text rows.
            case R.id.xtv_mark:
                ModifyActivity.MULTI_TEXT_COUNT = 20;
                Intent intent3 = new Intent();
                intent3.setClass(this, ModifyActivity.class);
                intent3.putExtra("FLAG_TITLE", "标签");
                intent3.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent3.putExtra("FLAG_CONTENT", xtvMark.getText());
                startActivityForResult(intent3, TAG_REQUEST_CODE);
                break;

            case R.id.xtv_university:
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                Intent intent4 = new Intent();
                intent4.setClass(this, ModifyActivity.class);
                intent4.putExtra("FLAG_TITLE", "学校");
                intent4.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent4.putExtra("FLAG_CONTENT", xtvUniversity.getText());
                intent4.putExtra("FLAG_HINT", "请输入学校名称");
                startActivityForResult(intent4, UNIVERSITY_REQUEST_CODE);
                break;

            case R.id.xtv_teacher:
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                Intent intent5 = new Intent();
                intent5.setClass(this, ModifyActivity.class);
                intent5.putExtra("FLAG_TITLE", "教授");
                intent5.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent5.putExtra("FLAG_CONTENT", xtvTeacher.getText());
                intent5.putExtra("FLAG_HINT", "请输入教授名称");
                startActivityForResult(intent5, TEACHER_NAME_REQUEST_CODE);
                break;

            case R.id.xtv_category:
                // The category screen returns its name and id under CategoryAllActivity.GATE_NAME
                // and GATE_ID, which onActivityResult reads.
                Intent intent6 = new Intent();
                intent6.putExtra("page_type", 2);
                intent6.setClass(this, CategoryAllActivity.class);
                startActivityForResult(intent6, GATE_REQUEST_CODE);
                break;
            //图片
            case R.id.iv_course_logo:
            case R.id.iv_add_course_logo:
            case R.id.xtv_add_course_logo:
                // Picking is blocked until the OSS token has arrived, because uploadCover uses
                // mOSSUtils as soon as the picker returns.
                if (mOSSUtils == null) {
                    ToastUtil.show("OSS Token获取失败！");
                    return;
                }
                // Android 6.0以上动态获取照相机权限
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
                   pickerImage();
                else
                if(this.checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE))
                    pickerImage();
                break;
            //逻辑
            case R.id.xtv_beigin_time:
                onTimePicker(true);
                break;
            case R.id.xtv_end_time:
                onTimePicker(false);
                break;
            case R.id.xb_save:
                save();
                break;
        }
    }

    /**
     * checkInput runs first; besides validating, it copies the view texts into mCourseModel, which
     * the presenter calls below read.
     */
    private void save() {
        if (!checkInput()) return;
        // The token is only needed when a cover reference exists, because its base URL is stripped
        // from that reference. Without a token the save is abandoned and a new token is requested,
        // so the user has to tap save again.
        if (imgUrlUpload != null && mOSSUtils == null) {
            ToastUtil.show("OSS Token获取失败！");
            mvpPresenter.token(EnumValues.OSSActionType.课件封面.value, EnumValues.OSSFileType.图片.value);
            return;
        }
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            // The base URL is removed so only the part after it is sent. For example, a value of
            // baseUrl + "dir/a.jpg" becomes "dir/a.jpg", and a value without the prefix passes
            // through unchanged. A null reference is sent as "".
            mvpPresenter.createCourse(mCourseModel.getTitle(), mCourseModel.getDescription(), "", mCourseModel.getCategoryId()
                    , imgUrlUpload==null?"":imgUrlUpload.replace(mOSSUtils.getStsToken().getBaseUrl(), "" )
                    , mCourseModel.getTagTitle(), mCourseModel.getStartAt(), mCourseModel.getEndAt()
                    , mCourseModel.getUniversity(), mCourseModel.getTeacherName());
        } else {
            // Editing sends the model's group key so the server updates the existing course; both
            // paths end in parseCourseSuccess.
            mvpPresenter.updateCourse(mCourseModel.getGroupKey(), mCourseModel.getTitle(), mCourseModel.getDescription(), ""
                    , mCourseModel.getCategoryId()
                    , imgUrlUpload==null?"":imgUrlUpload.replace(mOSSUtils.getStsToken().getBaseUrl(), "")
                    , mCourseModel.getTagTitle(), mCourseModel.getStartAt(), mCourseModel.getEndAt()
                    , mCourseModel.getUniversity(), mCourseModel.getTeacherName());
        }
    }

    /**
     * 验证输入内容
     */
    private boolean checkInput() {
        // The checks run in a fixed order and stop at the first empty required field, so only that
        // field's message is shown. The tag and introduction are optional.
        if (TextUtils.isEmpty(xtvCourseName.getText().toString())) {
            ToastUtil.show("请填写课程名称");
            return false;
        }
        if (TextUtils.isEmpty(xtvUniversity.getText().toString())) {
            ToastUtil.show("请填写学校信息");
            return false;
        }
        if (TextUtils.isEmpty(xtvTeacher.getText().toString())) {
            ToastUtil.show("请填写教授信息");
            return false;
        }
        if (TextUtils.isEmpty(xtvBeiginTime.getText().toString())) {
            ToastUtil.show("请填写开始时间");
            return false;
        }
        if (TextUtils.isEmpty(xtvEndTime.getText().toString())) {
            ToastUtil.show("请填写结束时间");
            return false;
        }
        if (TextUtils.isEmpty(xtvCategory.getText().toString())) {
            ToastUtil.show("请选择课程分类");
            return false;
        }
        // The times are compared as plain strings, character by character, so this ordering is
        // only right if both values share the picker's exact layout.
        if (!TextUtils.isEmpty(xtvBeiginTime.getText().toString())
                && !TextUtils.isEmpty(xtvEndTime.getText().toString())
                && xtvBeiginTime.getText().toString().compareTo(xtvEndTime.getText().toString()) > 0) {
            ToastUtil.show("开始时间不能晚于结束时间");
            return false;
        }
        //保存输入内容

        mCourseModel.setTitle(xtvCourseName.getText().toString());
        mCourseModel.setUniversity(xtvUniversity.getText().toString());
        mCourseModel.setTeacherName(xtvTeacher.getText().toString());
        mCourseModel.setStartAt(xtvBeiginTime.getText().toString());
        mCourseModel.setEndAt(xtvEndTime.getText().toString());
        mCourseModel.setCategoryId(cid);
        mCourseModel.setTagTitle(xtvMark.getText().toString());
        mCourseModel.setDescription(xtvIntroduction.getText().toString());

        return true;
    }

    /**
     * 是否有输入内容 没动过任何内容则返回true
     */
    private boolean checkEmpty() {
        // Only name, school, teacher and category are considered. In ADD mode dataToUI puts text
        // into the category row, so this returns false unless that text is later replaced by an
        // empty result.
        if (!TextUtils.isEmpty(xtvCourseName.getText().toString())) return false;
        if (!TextUtils.isEmpty(xtvUniversity.getText().toString())) return false;
        if (!TextUtils.isEmpty(xtvTeacher.getText().toString())) return false;
        if (!TextUtils.isEmpty(xtvCategory.getText().toString())) return false;
        return true;
    }

    private void pickerImage() {
        // A timestamp in milliseconds makes the crop file name unique per pick, and any leftover
        // file at that path is deleted first. The picker reports back under CAMERA_REQUEST_CODE,
        // which onActivityResult turns into uploadCover.
        imgPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File file = new File(imgPath);
        if (file.exists()) file.delete();
        SImagePicker.from(this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(3)
                .cropFilePath(imgPath)
                .forResult(CAMERA_REQUEST_CODE);
    }


    private void onTimePicker(final boolean isBegin) {
        PickerUtils.dateTimePicker(this, new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined as year-month-day hour:minute, the text that
                // checkInput later compares and saves.
                String tiem = year + "-" + month + "-" + day + " " + hour + ":" + minute;

                if (isBegin) xtvBeiginTime.setText(tiem);
                else xtvEndTime.setText(tiem);
                mIsModify = true;
            }
        });
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before index 0 is read.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    this.pickerImage();
                else
                    ToastUtil.show("未获得相机权限");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Every OK result, whatever its request code, marks
        // the screen as modified.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // The cropped image is already at imgPath, so the upload can start at once.
                uploadCover();
            }
            //设置课程名称
            else if (requestCode == NAME_REQUEST_CODE) {
                String msg = data.getStringExtra("FLAG_CONTENT");
                xtvCourseName.setText(msg);
            } else if (requestCode == INTRODUCTION_REQUEST_CODE) {
                String msg = data.getStringExtra("FLAG_CONTENT");
                xtvIntroduction.setText(msg);
            } else if (requestCode == UNIVERSITY_REQUEST_CODE) {
                String msg = data.getStringExtra("FLAG_CONTENT");
                xtvUniversity.setText(msg);
            } else if (requestCode == TEACHER_NAME_REQUEST_CODE) {
                String msg = data.getStringExtra("FLAG_CONTENT");
                xtvTeacher.setText(msg);
            } else if (requestCode == TAG_REQUEST_CODE) {
                String msg = data.getStringExtra("FLAG_CONTENT");
                xtvMark.setText(msg);
            } else if (requestCode == GATE_REQUEST_CODE) {
                // Both the shown name and cid change together, and cid is stored into the model on
                // the next save.
                xtvCategory.setText(data.getStringExtra(CategoryAllActivity.GATE_NAME));
                cid = data.getIntExtra(CategoryAllActivity.GATE_ID, -1);
            }
            mIsModify = true;
        }
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> model) {
        super.tokenSuccess(model);
        // Code 1000 is the success code checked in every presenter callback here.
        if (model.getCode() == 1000) {
            // Building OSSUtils from the token data is what unblocks cover picking and saving with
            // a cover.
            mOSSUtils = new OSSUtils(model.getData());
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void tokenFail(String errorMsg) {
        super.tokenFail(errorMsg);
        ToastUtil.show("OSS Token获取失败！原因：" + errorMsg);
    }

    @Override
    public void createCourseSuccess(XBaseModel xBaseModel) {
        super.createCourseSuccess(xBaseModel);
        // Create and update share one success handler, which branches on mAttivityType.
        parseCourseSuccess(xBaseModel);

    }

    @Override
    public void createCourseFail(String errorMsg) {
        super.createCourseFail(errorMsg);
        ToastUtil.show("保存失败！原因：" + errorMsg);
    }

    @Override
    public void updateCourseSuccess(XBaseModel xBaseModel) {
        super.updateCourseSuccess(xBaseModel);
        parseCourseSuccess(xBaseModel);
    }

    @Override
    public void updateCourseFail(String errorMsg) {
        super.updateCourseFail(errorMsg);
        ToastUtil.show("保存失败！原因：" + errorMsg);
    }

    /**
     * On success, ADD mode opens the course detail with the new group key and the isCreate flag,
     * then finishes. Edit mode returns RESULT_OK and calls super.onBackPressed to skip this
     * class's unsaved-changes prompt.
     */
    private void parseCourseSuccess(XBaseModel<CourseModel> xBaseModel) {
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("保存成功");
            if (mAttivityType == EnumValues.AttivityType.ADD) {
                //跳转到课程
                Intent intent = new Intent(this, CourseDetailIndexActivity.class);
                intent.putExtra("groupKey",xBaseModel.getData().getGroupKey());
                intent.putExtra("isCreate", true);
                startActivity(intent);
                finish();
            } else {
                setResult(RESULT_OK);
                super.onBackPressed();
            }

        } else {
            ToastUtil.show("保存失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> xBaseModel) {
        super.categorySuccess(xBaseModel);
        // The category names are collected in list order, so mValues[i] names mCategories.get(i).
        if (xBaseModel.getCode() == 1000) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < xBaseModel.getData().getList().size(); i++) {
                values.add(xBaseModel.getData().getList().get(i).getName());
            }
            mValues = values.toArray(new String[values.size()]);
            mCategories = xBaseModel.getData().getList();
        } else {
            ToastUtil.show("分类列表获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    /**
     * Names of the categories from categorySuccess, kept in the same order as mCategories.
     */
    private String[] mValues;


    @Override
    public void categoryFail(String errorMsg) {
        super.categoryFail(errorMsg);
        ToastUtil.show("分类列表获取失败！原因：" + errorMsg);
    }


    /**
     * Uploads the cropped file at imgPath. View changes are posted with runOnUiThread. On failure
     * the error is logged and shown, and imgUrlUpload keeps its previous value.
     */
    private void uploadCover() {
        // The upload runs inside OSSUtils and reports to the two callbacks below; progress is only
        // logged.
        mOSSUtils.uploadFile(imgPath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", imgPath, currentSize, totalSize));
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // imageUrl is used only to display the new cover. What is later saved is the value
                // assigned to imgUrlUpload below.
                final String imageUrl = mOSSUtils.getFileDir(imgPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llAdd.setVisibility(View.INVISIBLE);
                        ivCourseLogo.setVisibility(View.VISIBLE);
                        GlideUtils.setPicIntoView(ivCourseLogo, imageUrl, R.drawable.default_ware_bg);
                    }
                });
                LoggerUtil.getLogger().i(String.format("上传成功：%s\r\nimageUrl：%s\nETag：%s\r\nRequestId：%s", imgPath, imageUrl, result.getETag(), result.getRequestId()));
                // From here on, save sends the token's directory plus the uploaded file's name as
                // the cover.
                imgUrlUpload = mOSSUtils.getStsToken().getDir() + OSSUtils.getFileName(imgPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The two exception arguments are checked separately because either one can be
                // null.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    LoggerUtil.getLogger().e(clientException.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s"
                            , serviceException.getErrorCode(), serviceException.getRequestId(), serviceException.getHostId()
                            , serviceException.getRawMessage()));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("封面上传失败！");
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Read-only mode has nothing to save, so it leaves without asking.
        if(mAttivityType==EnumValues.AttivityType.READONLY)
        {
            super.onBackPressed();
            return;
        }
        // The prompt appears only after a change and only while checkEmpty finds some content.
        // Choice 0 saves, and the screen then closes from the success callback. Choice 1 leaves
        // through super.onBackPressed, because calling this override again would show the prompt
        // again.
        if (mIsModify && !checkEmpty()) {
            showAskDialog("课程还未保存，是否保存后退出？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    switch (which) {
                        case 0:
                            save();
                            break;
                        case 1:
                            CourseMidifyActivity.super.onBackPressed();
                            break;
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
