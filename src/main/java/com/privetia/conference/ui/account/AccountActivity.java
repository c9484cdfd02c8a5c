/*
 * Shows and edits the signed-in user's profile and uploads a new avatar. On create it asks the
 * presenter for the profile and for an OSS STS token; their success callbacks fill mUserModel and
 * mOSSUtils, and every edit path depends on these. Tapping a row opens an editor screen, the
 * gender picker or the image picker, and each result comes back through onActivityResult. There
 * the change is written into mUserModel and the whole profile is resent, and a success callback
 * re-renders the rows. An avatar is cropped to a fresh file, uploaded with OSSUtils, and then
 * reported to the server by its directory plus file name.
 */
package com.privetia.conference.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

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
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.im.model.FriendshipInfo;
import com.privetia.conference.im.model.GroupInfo;
import com.privetia.conference.im.model.UserInfo;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.auth.AuthMvpActivity;
import com.privetia.conference.ui.auth.University2Activity;
import com.privetia.conference.ui.auth.UniversitySearchActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.PickerUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * The base AuthMvpActivity supplies mvpPresenter, checkPermission, checkUserInfoEmpty and the
 * result callbacks; each override here calls super first and then adds its own handling.
 */
public class AccountActivity extends AuthMvpActivity {
    //region 数据初始化
    private static final int CAMERA_REQUEST_CODE = 101;
    /**
     * Each request code routes one result in onActivityResult, so the values must stay distinct;
     * CAMERA_REQUEST_CODE is used both for the permission request and for the image picker result.
     */
    private static final int NAME_REQUEST_CODE = 102;//昵称
    private static final int PROFILE_REQUEST_CODE = 103;//个人简介
    private static final int REAL_NAME_REQUEST_CODE = 104;//真实姓名
    private static final int UNIVERSITY_REQUEST_CODE = 105;//大学
    private static final int CLASS_NAME_REQUEST_CODE = 106;//班级

    /**
     * Stays null until profileSuccess gets code 1000; the click branches check it, and every edit
     * writes into this same object before it is sent.
     */
    private UserModel mUserModel;
    /**
     * Set by pickerImage before the picker opens, then read by onActivityResult and uploadAvatar
     * to find the cropped file.
     */
    private String imgPath;
    private Integer unID;
    /**
     * Stays null until tokenSuccess gets code 1000; both the avatar click and the picker result
     * refuse to continue without it.
     */
    private OSSUtils mOSSUtils;

    /**
     * Picker labels; their order gives the indexes that onOptionPicker searches, so "男" is index 0
     * and "女" is index 1.
     */
    private List<String> mSex = new LinkedList<>();
    //endregion

    //region 控件初始化
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_sex)
    XTextView xtvSex;
    @Bind(R.id.xtv_profile)
    XTextView xtvProfile;
    @Bind(R.id.xtv_real_name)
    XTextView xtvRealName;
    @Bind(R.id.xtv_university)
    XTextView xtvUniversity;
    @Bind(R.id.xtv_class_name)
    XTextView xtvClassName;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.xb_perfect_info)
    XButton xbErfectInfo;
    @Bind(R.id.xtv_exit)
    XTextView xtvExit;
    /**
     * Read from the "perfect_info" intent extra; when it is false, initUI hides the perfect-info
     * button and the exit row.
     */
    private boolean mIsPerfectInfo = false;

    //endregion
    //region 生命周期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
        //透明状态栏,并设置toolbar的背景为透明，再设置toolbar的top方向的padding为状态栏高度
        StatusBarUtils.transparencyBar(this);
        // With the status bar made transparent, this top padding of the status bar height keeps
        // the toolbar content below the status bar.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        // mutate() gives this toolbar its own copy of the background drawable, so setting alpha 0
        // does not change other views that share it.
        toolbar.getBackground().mutate().setAlpha(0);
        mIsPerfectInfo = getIntent().getBooleanExtra("perfect_info", false);

        initUI();
    }
    //endregion

    //region UI更新
    private void initUI() {
        // Clearing first keeps the list at exactly two entries if initUI runs more than once.
        mSex.clear();
        mSex.add("男");
        mSex.add("女");

        // The local toolbar returned by the base class shadows the bound field; the navigation
        // listener below is set on this returned one.
        Toolbar toolbar = initToolBarAsHome("");
        //去掉标题，显示返回箭头
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white);
        }

        // The back arrow routes through onBackPressed, so it behaves the same as the system back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭本页
                onBackPressed();
            }
        });
        if (!mIsPerfectInfo) {
            xbErfectInfo.setVisibility(View.GONE);
            xtvExit.setVisibility(View.GONE);
        }
        //获取用户信息
        mvpPresenter.profile();
        //获取OSS的STS Token
        mvpPresenter.token(EnumValues.OSSActionType.头像.value, EnumValues.OSSFileType.图片.value);
    }
    //endregion

    //region 返回键
    @Override
    public void onBackPressed() {
        // Plain delegation; the exit row and the toolbar arrow both end up here.
        super.onBackPressed();
    }
    //endregion

    //region AccountActivity.退出登录

    @Override
    public void logoutSuccess(XBaseModel model) {
        super.logoutSuccess(model);
        // On code 1000 the stored user id and the cached messages, friendships and groups are
        // cleared before MainApplication.logout runs; any other code only shows the server
        // message.
        if (model.getCode() == 1000) {
            if (model.getCode() == 1000) {
                //清除Preference中的Id数据
                UserInfo.getInstance().setId(null);
                //清除存储的聊天相关的内容
                MessageEvent.getInstance().clear();
                FriendshipInfo.getInstance().clear();
                GroupInfo.getInstance().clear();
                MainApplication.logout();
            } else {
                ToastUtil.show("登出失败！原因：" + model.getMessage());
            }
        } else {
            ToastUtil.show("退出失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void logoutFail(String fail) {
        super.logoutFail(fail);
        // A failed logout leaves all local state untouched and only reports the reason.
        ToastUtil.show("退出失败！原因：" + fail);
    }

    //endregion

    //region AccountActivity.获取用户信息

    private void showUserInfo() {
        // Does nothing until a profile has loaded; otherwise it fills every row from mUserModel
        // and persists it with UserModel.toPrefJson.
        if (mUserModel != null) {
            GlideUtils.setPicIntoViewCircularStroke(ivHead, mUserModel.getAvatarFilename());
            xtvName.setText(mUserModel.getNickname());
            if (mUserModel.getGender() != null) {
                // After trimming, "男", "0", "male" or "m" shows 男 and any other non-null value
                // shows 女, e.g. "male " gives 男 and "1" gives 女; a null gender leaves the row text
                // as it was.
                if (mUserModel.getGender().trim().equals("男")
                        || mUserModel.getGender().trim().equals("0")
                        || mUserModel.getGender().trim().equals("male")
                        || mUserModel.getGender().trim().equals("m")) {
                    xtvSex.setText("男");
                } else {
                    xtvSex.setText("女");
                }
            }
            xtvRealName.setText(mUserModel.getRealname());
            xtvUniversity.setText(mUserModel.getUnivName());
            xtvClassName.setText(mUserModel.getClassX());
            xtvProfile.setText(mUserModel.getAbout());

            //保存用户信息
            UserModel.toPrefJson(mUserModel);
        }
    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> userModelXBaseModel) {
        super.profileSuccess(userModelXBaseModel);
        // Only code 1000 replaces mUserModel, so a failed refresh keeps the previous model and the
        // screen as they were.
        if (userModelXBaseModel.getCode() == 1000) {
            mUserModel = userModelXBaseModel.getData();
            //显示用户信息
            showUserInfo();
        } else {
            ToastUtil.show("用户信息获取失败！原因：" + userModelXBaseModel.getMessage());
        }
    }

    @Override
    public void profileFail(String fail) {
        super.profileFail(fail);
        // A transport failure leaves mUserModel null if no profile had loaded yet, and the null
        // checks in onClick then block editing.
        ToastUtil.show("用户信息获取失败！原因：" + fail);
    }
    //endregion

    //region AccountActivity.点击事件
    @OnClick({R.id.iv_head,
            R.id.xtv_name,
            R.id.xtv_sex,
            R.id.xtv_profile,
            R.id.xtv_real_name,
            R.id.xtv_university,
            R.id.xtv_class_name,
            R.id.xb_perfect_info,
            R.id.xtv_exit})
    public void onClick(View view) {
        Intent intent;
        // Each editor branch sets the shared static MULTI_TEXT_COUNT before starting
        // ModifyActivity, because the value from the last launch otherwise carries over: 10 for
        // nickname and real name, 100 for profile, 30 for class.
        switch (view.getId()) {
            // The avatar needs an upload token first; without one the tap only shows a toast.
            case R.id.iv_head:
                //验证OSSToken
                if (mOSSUtils == null) {
                    ToastUtil.show("OSS Token获取失败！");
                    return;
                }
                //高版本需要动态获取权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //SDK23
                    //检查权限
                    if (checkPermission(android.Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                        // When checkPermission returns false, the picker opens later only if
                        // onRequestPermissionsResult gets a grant for CAMERA_REQUEST_CODE.
                        pickerImage();
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the picker opens at
                    // once.
                    pickerImage();
                }
                break;
            case R.id.xtv_name:
                //昵称
                if (mUserModel == null) break;
                ModifyActivity.MULTI_TEXT_COUNT = 10;
                intent = new Intent();
                intent.setClass(AccountActivity.this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", "昵称");
                // FLAG_REQUIRED is passed for nickname, real name and class but not for the
                // profile text.
                intent.putExtra("FLAG_REQUIRED", true);
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent.putExtra("FLAG_CONTENT", mUserModel.getNickname());
                intent.putExtra("FLAG_HINT", "请输入昵称");
                startActivityForResult(intent, NAME_REQUEST_CODE);
                break;
            case R.id.xtv_sex:
                //性别
                if (mUserModel == null) break;
                // The picker writes its choice straight into mUserModel and then resends the
                // profile, so there is no activity result for gender.
                onOptionPicker(mSex);
                break;
            case R.id.xtv_profile:
                //个人简介
                if (mUserModel == null) break;
                ModifyActivity.MULTI_TEXT_COUNT = 100;
                intent = new Intent();
                intent.setClass(AccountActivity.this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", "个人简介");
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent.putExtra("FLAG_CONTENT", mUserModel.getAbout());
                intent.putExtra("FLAG_HINT", "请输入个人简介");
                startActivityForResult(intent, PROFILE_REQUEST_CODE);
                break;
            case R.id.xtv_real_name:
                //真实姓名
                if (mUserModel == null) break;
                ModifyActivity.MULTI_TEXT_COUNT = 10;
                intent = new Intent();
                intent.setClass(AccountActivity.this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", "真实姓名");
                intent.putExtra("FLAG_REQUIRED", true);
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent.putExtra("FLAG_CONTENT", mUserModel.getRealname());
                intent.putExtra("FLAG_HINT", "请输入真实姓名");
                startActivityForResult(intent, REAL_NAME_REQUEST_CODE);
                break;
            case R.id.xtv_university:
                //大学
                intent = new Intent(this, University2Activity.class);
                intent.putExtra("pageName", "AccountActivity");
                startActivityForResult(intent, UNIVERSITY_REQUEST_CODE);
                break;
            case R.id.xtv_class_name:
                //班级
                if (mUserModel == null) break;
                ModifyActivity.MULTI_TEXT_COUNT = 30;
                intent = new Intent();
                intent.setClass(AccountActivity.this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", "班级");
                intent.putExtra("FLAG_REQUIRED", true);
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent.putExtra("FLAG_CONTENT", mUserModel.getClassX());
                intent.putExtra("FLAG_HINT", "请输入班级名称");
                startActivityForResult(intent, CLASS_NAME_REQUEST_CODE);
                break;
            case R.id.xb_perfect_info:
                // An empty message from checkUserInfoEmpty means the required fields are filled;
                // any other message is shown and the page stays open.
                String msg = checkUserInfoEmpty();
                if (!"".equals(msg)) {
                    ToastUtil.show(msg);
                    return;
                }
                //关闭本页
                super.onBackPressed();
                // Calls the base back handling directly and skips this class's onBackPressed
                // override.
                break;
            case R.id.xtv_exit:
                //关闭本页
                onBackPressed();
                break;
        }
    }
    //endregion

    //region AccountActivity.拍照
    private void pickerImage() {
        //创建头像压缩文件保存路径
        imgPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        // The file name is the current time in milliseconds plus ".jpg" under the user path, e.g.
        // <millis>.jpg, so each pick gets a new file.
        File imgFile = new File(imgPath);
        // A file left at the same path is removed so the cropper writes a fresh image.
        if (imgFile.exists()) imgFile.delete();

        // The crop is written to imgPath, and the result arrives in onActivityResult under
        // CAMERA_REQUEST_CODE.
        SImagePicker.from(AccountActivity.this)
                .maxCount(9)
                .rowCount(3).showCamera(true)
                .pickMode(2)
                .cropFilePath(imgPath)
                .forResult(CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before index 0; a denial does nothing.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickerImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled editor or picker, are ignored, and the
        // profile is not resent.
        if (resultCode == Activity.RESULT_OK) {
            //拍照返回
            if (requestCode == CAMERA_REQUEST_CODE) {
                // Both the token and the crop path must exist before the upload starts; otherwise
                // the user is asked to pick again.
                if (mOSSUtils == null || imgPath == null) {
                    ToastUtil.show("头像上传失败，请重新选择！");
                    return;
                }
                uploadAvatar();
            } else if (requestCode == UNIVERSITY_REQUEST_CODE) {
                String univ = data.getStringExtra(UniversitySearchActivity.UN_NAME);
                // A missing UN_ID extra gives 0, which is stored as the university id and sent
                // with the profile.
                unID = data.getIntExtra(UniversitySearchActivity.UN_ID, 0);
                // The same name goes into both univName and university, and the id goes into
                // univId, before the full profile is resent.
                mUserModel.setUnivName(univ);
                mUserModel.setUniversity(univ);
                mUserModel.setUnivId(unID);
                //更新用户信息
                updateProfile();
            } else {
                // Editors return their text under FLAG_CONTENT, and the switch maps the request
                // code to the field to change; a code outside these cases still reaches
                // updateProfile with the model unchanged.
                String content = data.getStringExtra("FLAG_CONTENT");
                switch (requestCode) {
                    case NAME_REQUEST_CODE:
                        mUserModel.setNickname(content);
                        break;
                    case PROFILE_REQUEST_CODE:
                        mUserModel.setAbout(content);
                        break;
                    case REAL_NAME_REQUEST_CODE:
                        mUserModel.setRealname(content);
                        break;
                    case CLASS_NAME_REQUEST_CODE:
                        mUserModel.setClassX(content);
                        break;
                    case UNIVERSITY_REQUEST_CODE:
                        mUserModel.setUnivName(content);
                        mUserModel.setUniversity(content);
                        break;
                }
                //更新用户信息
                updateProfile();
            }
        }
    }

    /**
     * Every profile field is sent on each update, so one edit resends all the others; mUserModel
     * already holds the edit, and only a code-1000 reply re-renders the rows.
     */
    private void updateProfile() {
        //更新用户信息
        mvpPresenter.updateProfile(mUserModel.getNickname(),
                mUserModel.getGender(),
                mUserModel.getAbout(),
                mUserModel.getRealname(),
                mUserModel.getUnivName(),
                mUserModel.getUnivId(),
                mUserModel.getBirthday(),
                mUserModel.getClassX());
    }

    /**
     * The index defaults to 0 and becomes the position of an exact, untrimmed match of the stored
     * gender, e.g. "女" gives 1 while "0" or "male" matches nothing and leaves 0, so "男".
     */
    private void onOptionPicker(final List<String> data) {
        int select = 0;
        //从用户信息查找
        for (String d : data) {
            if (d.equals(mUserModel.getGender())) {
                select = data.indexOf(d);
            }
        }
        PickerUtils.optionPicker(AccountActivity.this, data.toArray(new String[data.size()]), select, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label itself, "男" or "女", is stored as the gender and sent to the server.
                mUserModel.setGender(item);
                updateProfile();
            }
        });
    }

    @Override
    public void updateProfileSuccess(XBaseModel baseModel) {
        super.updateProfileSuccess(baseModel);
        // On success the rows are redrawn from mUserModel, which already holds the edit; on
        // failure the edit stays in the model but is not shown.
        if (baseModel.getCode() == 1000) {
            //显示用户信息
            showUserInfo();
        } else {
            ToastUtil.show("用户信息更新失败！原因：" + baseModel.getMessage());
        }
    }

    @Override
    public void updateProfileFail(String fail) {
        super.updateProfileFail(fail);
        ToastUtil.show("用户信息更新失败！原因：" + fail);
    }

    @Override
    public void updateAvatarSuccess(XBaseModel baseModel) {
        super.updateAvatarSuccess(baseModel);
        // mUserModel already holds the new avatar path from the upload callback, so redrawing
        // shows the new head image.
        if (baseModel.getCode() == 1000) {
            //显示用户信息
            showUserInfo();
        } else {
            ToastUtil.show("用户信息更新失败！原因：" + baseModel.getMessage());
        }
    }

    @Override
    public void updateAvatarFail(String fail) {
        super.updateAvatarFail(fail);
        ToastUtil.show("用户信息更新失败！原因：" + fail);
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> stsTokenModelXBaseModel) {
        super.tokenSuccess(stsTokenModelXBaseModel);
        // Only code 1000 creates mOSSUtils; until then avatar taps show a toast.
        if (stsTokenModelXBaseModel.getCode() == 1000) {
            //初始化上传工具类
            mOSSUtils = new OSSUtils(stsTokenModelXBaseModel.getData());
        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + stsTokenModelXBaseModel.getMessage());
        }
    }

    @Override
    public void tokenFail(String fail) {
        super.tokenFail(fail);
        // After a token failure mOSSUtils stays null, so avatar uploads stay blocked for the rest
        // of this screen's life.
        ToastUtil.show("OSS Token获取失败！原因：" + fail);
    }

    //上传头像
    private void uploadAvatar() {
        // Progress is only logged, e.g. 512 of 2048 bytes; the screen shows no progress.
        OSSProgressCallback<PutObjectRequest> progressCallback = (request, currentSize, totalSize) -> LoggerUtil.getLogger().i(String.format("上传头像：%s\r\n；进度：%s/%s", imgPath, currentSize, totalSize));
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The local model keeps the getFileDir value for display, while the server is sent
                // the STS directory plus the bare file name.
                String avatarUrl = mOSSUtils.getFileDir(imgPath);
                mUserModel.setAvatarFilename(avatarUrl);
                //更新用户头像地址
                LoggerUtil.getLogger().i(String.format("头像上传成功：%s\r\navatarUrl：%s\nETag：%s\r\nRequestId：%s", imgPath,
                        avatarUrl,
                        result.getETag(),
                        result.getRequestId()));
                // Only after the server confirms the path does updateAvatarSuccess redraw the head
                // image.
                mvpPresenter.updateAvatar(mOSSUtils.getStsToken().getDir() + OSSUtils.getFileName(imgPath));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    LoggerUtil.getLogger().e(clientException.toString());
                }
                // Client and service errors are only logged, so a failed upload changes nothing on
                // screen and the user gets no message.
                if (serviceException != null) {
                    // 服务异常
                    LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s", serviceException.getErrorCode(),
                            serviceException.getRequestId(),
                            serviceException.getHostId(),
                            serviceException.getRawMessage()));
                }
            }
        };
        //上传头像
        mOSSUtils.uploadFile(imgPath, progressCallback, completedCallback);
    }
    //endregion
}
