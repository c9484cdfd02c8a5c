/*
 * Lets the user create a channel or edit an existing one, covering its name, introduction and
 * banner image, and submits it through the inherited presenter. The activityType extra picks the
 * mode, and in edit mode a ShopModel arrives as JSON and fills the views. The name and
 * introduction are edited in ModifyActivity and the banner comes from the image picker, and each
 * result returns through onActivityResult into shopModel. Saving runs save, then checkSave, then
 * btnSave, and a new picture first fetches an OSS STS token and uploads before create or update
 * runs. The presenter callbacks then hide the loading dialog and report the outcome.
 */
package com.privetia.conference.ui.shop;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 创建和编辑频道
 */
public class ShopModifyActivity extends ShopMvpActivity {

    /**
     * Request codes for the picker and the two text editors, which onActivityResult tells apart by
     * value, so they must stay distinct. CAMERA_REQUEST_CODE serves both the camera permission
     * request and the picker result.
     */
    private final static int CAMERA_REQUEST_CODE = 0x00000065;
    private final static int NAME_REQUEST_CODE = 0x00000066;
    private final static int INTRODUCTION_REQUEST_CODE = 0x00000067;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.iv_add_logo)
    ImageView ivAddLogo;
    @Bind(R.id.xtv_add_logo)
    XTextView xtvAddLogo;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.xtv_name)
    XTextView xtvName;
    @Bind(R.id.xtv_introduce)
    XTextView xtvIntroduce;
    @Bind(R.id.xb_save)
    XButton xbSave;

    /**
     * Holds the values sent on save: it starts empty in create mode and is replaced by the parsed
     * intent JSON in edit mode.
     */
    private ShopModel shopModel = new ShopModel();
    /**
     * Local copy of a newly picked banner, where the empty string means no new image and makes
     * btnSave skip the token fetch and upload.
     */
    private String coverPath = "";
    /**
     * Name the banner is uploaded under, derived from coverPath when an image is picked.
     */
    private String coverName;

    /**
     * Created only in tokenSuccess, so uploadCoverToOSS can run only after a token response with
     * code 1000.
     */
    private OSSUtils ossUtil;
    /**
     * Compared with EnumValues.AttivityType ADD and EDIT; a missing extra gives 0.
     */
    private int activityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_modify);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);

        activityType = getIntent().getIntExtra("activityType", 0);

        initToolBar();
        initUI();
    }


    /**
     * 初始化ToolBar
     */
    public void initToolBar() {
        Toolbar toolbar = initToolBarAsHome("");
        // Padding by the status bar height and clearing the background alpha let the toolbar sit
        // over the transparent status bar set in onCreate. mutate() keeps the alpha change from
        // reaching other users of the same drawable.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        toolbar.getBackground().mutate().setAlpha(0);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_translucent);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopModifyActivity.this.onBackPressed();
            }
        });
    }

    private void initUI() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Sizes the banner to the full screen width at a 1125:645 ratio, so a 1080 px wide screen
        // gives 1080*645/1125 = 619 after integer division.
        ViewGroup.LayoutParams params1 = ivLogo.getLayoutParams();
        params1.width = outMetrics.widthPixels;
        params1.height = (outMetrics.widthPixels * 645) / 1125;
        ivLogo.setLayoutParams(params1);

        // Edit mode disables the name view so it no longer opens the name editor, then fills the
        // views from the "shopModel" extra. The add-logo overlay is hidden only when a banner
        // filename already exists.
        if (activityType == EnumValues.AttivityType.EDIT.value) {
            xtvName.setEnabled(false);
            Gson gson = new Gson();
            shopModel = gson.fromJson(getIntent().getStringExtra("shopModel"), ShopModel.class);


            GlideUtils.setPicIntoView(ivLogo, shopModel.getBannerFilename(), R.drawable.default_ware_bg);
            xtvName.setText(shopModel.getName());
            xtvIntroduce.setText(shopModel.getIntro());

            if (!TextUtils.isEmpty(shopModel.getBannerFilename())) {
                llAdd.setVisibility(View.INVISIBLE);
            }
            xbSave.setText("保存");
        }
    }

    /**
     * Type 1 gives the plain name, used as the editor title, and any other type gives a hint, so
     * ("频道介绍", 2) gives "请输入频道介绍".
     */
    private String getHintOrTitle(String name, int type) {
        if (type == 1) {
            return name;
        }
        return String.format("请输入%s", name);
    }

    /**
     * 选择图片
     */
    private void pickerImage() {
        // Uses a separate crop path, so a cancelled pick leaves coverPath as it was.
        String cropPath = PathUtils.getUserPath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        // Deletes any stale file at the crop path so the picker writes a fresh one, and the name
        // uses the current time in milliseconds.
        File file = new File(cropPath);
        if (file.exists()) {
            file.delete();
        }
        // The result comes back to onActivityResult under CAMERA_REQUEST_CODE, with the selection
        // in EXTRA_RESULT_SELECTION, and only the first path is used there.
        SImagePicker.from(ShopModifyActivity.this)
                .maxCount(9)
                .rowCount(3)
                .showCamera(true)
                .pickMode(3)
                .cropFilePath(cropPath)
                .forResult(CAMERA_REQUEST_CODE);
    }

    /**
     * 上传文件
     */
    private void uploadCoverToOSS() {
        // Uploads the local coverPath under coverName through ossUtil, and progress is only
        // logged.
        Log.e("whl", "课件开始上传" + coverPath);
        ossUtil.uploadFileRename(coverPath, coverName,
                new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        LoggerUtil.getLogger().i(String.format("上传课程封面：%s\r\n；进度：%s/%s", coverPath, currentSize, totalSize));
                    }
                },
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.e("whl", "课件上传成功");
                        // The banner field switches from the local path to the token directory
                        // plus coverName. Create or update then runs on the UI thread through
                        // runOnUiThread, and any mode other than ADD counts as update, as in
                        // btnSave.
                        shopModel.setBannerFilename(ossUtil.getStsToken().getDir() + coverName);

                        if (activityType == EnumValues.AttivityType.ADD.value) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadShop();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateShop();
                                }
                            });
                        }

                        Log.e("whl", ossUtil.getStsToken().getDir() + coverName);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed upload ends the flow: the loading dialog is hidden and each
                        // non-null exception is logged and shown, so two toasts appear when both
                        // are set.
                        hideLoading();
                        if (clientExcepion != null) {
                            LoggerUtil.getLogger().e(clientExcepion.toString());
                            ToastUtil.show("上传失败:" + clientExcepion.toString());
                        }
                        if (serviceException != null) {
                            LoggerUtil.getLogger().e(String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                                    serviceException.getErrorCode(),
                                    serviceException.getRequestId(),
                                    serviceException.getHostId(),
                                    serviceException.getRawMessage()));
                            ToastUtil.show("上传失败:" + String.format("ErrorCode：%s,RequestId：%s,HostId：%s,RawMessage：%s",
                                    serviceException.getErrorCode(),
                                    serviceException.getRequestId(),
                                    serviceException.getHostId(),
                                    serviceException.getRawMessage()));
                        }
                    }
                });
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> entity) {
        super.tokenSuccess(entity);
        // Code 1000 counts as success here and in the create and update callbacks. Any other code
        // hides the loading dialog and shows the server message.
        if (entity.getCode() == 1000) {
            ossUtil = new OSSUtils(entity.getData());
            uploadCoverToOSS();
        } else {
            hideLoading();
            ToastUtil.show("OSS Token获取失败！原因：" + entity.getMessage());
        }
    }

    @Override
    public void tokenFail(String err) {
        super.tokenFail(err);
        hideLoading();
        ToastUtil.show("OSS Token获取失败！原因：" + err);
    }

    @Override
    public void usershopCreateSuccess(XBaseModel xBaseModel) {
        super.usershopCreateSuccess(xBaseModel);
        hideLoading();
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("频道创建成功！");
            // Create returns RESULT_OK to the caller before finishing, while update finishes
            // without setting a result.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtil.show("频道创建失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void usershopCreateFail(String err) {
        super.usershopCreateFail(err);
        hideLoading();
        ToastUtil.show("频道创建失败！原因：" + err);
    }

    @Override
    public void usershopUpdateSuccess(XBaseModel xBaseModel) {
        super.usershopUpdateSuccess(xBaseModel);
        hideLoading();
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("频道保存成功！");
            finish();
        } else {
            ToastUtil.show("频道保存失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void usershopUpdateFail(String err) {
        super.usershopUpdateFail(err);
        hideLoading();
        ToastUtil.show("频道保存失败！原因：" + err);
    }

    /**
     * 保存时检查用户是否填写必填字段
     *
     * @return
     */
    private String checkSave() {
        // The name is the only required field, so the introduction and banner may be empty. save
        // checks for the "success" sentinel and shows any other string as the error.
        if (TextUtils.isEmpty(xtvName.getText().toString())) {
            return "名称不能为空";
        }
        return "success";
    }

    public void btnSave() {
        // With no new image the model's current banner filename is sent as is, which in edit mode
        // is the one from the intent. Otherwise mvpPresenter.token starts the chain through
        // tokenSuccess, uploadCoverToOSS and onSuccess, which ends in the same create or update
        // call.
        if ("".equals(coverPath)) {
            if (activityType == EnumValues.AttivityType.ADD.value)
                uploadShop();
            else
                updateShop();
        } else {
            mvpPresenter.token(0, 0);
        }
    }

    /**
     * 创建频道
     */
    private void uploadShop() {
        // Sends the fields held in shopModel, not the view texts, and those fields are filled by
        // onActivityResult or the edit-mode JSON.
        mvpPresenter.usershopCreate(shopModel.getName(), shopModel.getIntro(), shopModel.getBannerFilename());
    }

    /**
     * 更新
     */
    private void updateShop() {
        mvpPresenter.usershopUpdate(shopModel.getName(), shopModel.getIntro(), shopModel.getBannerFilename());
    }


    private boolean checkChange() {
        return true;
    }

    /**
     * 检查填入的信息是否为空
     *
     * @return
     */
    private boolean checkEmpty() {
        // Returns false as soon as either a picked cover or a name is present.
        if (!TextUtils.isEmpty(coverPath)) {
            return false;
        }
        if (!TextUtils.isEmpty(xtvName.getText().toString())) {
            return false;
        }

        return true;
    }

    /**
     * 点击保存
     */
    public void save() {

        String rs = checkSave();
        // Only create mode asks for confirmation, and the dialog can't be dismissed by touching
        // outside it. Button index 0 counts as confirm and shows the loading dialog before
        // btnSave, while edit mode shows loading and saves at once.
        if (rs.equals("success")) {
            if (activityType == EnumValues.AttivityType.ADD.value) {
                new CBDialogBuilder(this)
                        .setTouchOutSideCancelable(false)
                        .setConfirmButtonText("知道了")
                        .showCancelButton(true)
                        .showIcon(false)
                        .setTitle("温馨提示")
                        .setMessage("您确定提交审核吗？\n注意：每个用户只能创建一个频道，提交审核后，名称不允许更改！")
                        .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                if (whichBtn == 0) {
                                    showCustomMsgLoading("正在创建,请稍后...");
                                    btnSave();
                                }
                            }
                        })
                        .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP).create().show();
            } else {
                showCustomMsgLoading("正在更新,请稍后...");
                btnSave();
            }
        } else {
            ToastUtil.show(rs);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since this code is requested for the camera
        // permission alone.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Opens the picker once the camera permission is granted.
            pickerImage();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == NAME_REQUEST_CODE) {
                // The name result updates both the view and shopModel, and both mode branches set
                // the name the same way.
                String content = data.getStringExtra("FLAG_CONTENT");
                xtvName.setText(content);

                if (activityType == EnumValues.AttivityType.ADD.value) {
                    shopModel.setName(content);
                } else if (activityType == EnumValues.AttivityType.EDIT.value) {
                    shopModel.setName(content);
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                ArrayList<String> paths = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

                // The pick is copied to a new name in the media cover directory, keeping the text
                // after the last dot, so ".../photo.png" becomes "<cover dir><millis>.png". With
                // no dot, lastIndexOf gives -1 and the whole path becomes the suffix.
                coverPath = PathUtils.getMediaCoverPath() +
                        Calendar.getInstance().getTimeInMillis() +
                        "." + paths.get(0).substring(paths.get(0).lastIndexOf(".") + 1);
                coverName = OSSUtils.getFileName(coverPath);
                // Any file already at that name is deleted before the copy.
                File file = new File(coverPath);
                if (file.exists()) {
                    file.delete();
                }
                Util.copyFile(paths.get(0), coverPath);

                llAdd.setVisibility(View.INVISIBLE);
                GlideUtils.setPicIntoView(ivLogo, coverPath, R.drawable.default_ware_bg);
                // bannerFilename holds this local path until a successful upload replaces it with
                // the remote name.
                shopModel.setBannerFilename(coverPath);
            } else if (requestCode == INTRODUCTION_REQUEST_CODE) {
                // The introduction result mirrors the name result but updates shopModel in every
                // mode.
                String content = data.getStringExtra("FLAG_CONTENT");
                xtvIntroduce.setText(content);
                shopModel.setIntro(content);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled pick keeps coverPath and the banner from before the picker opened.
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_logo, R.id.xb_save, R.id.xtv_add_logo, R.id.xtv_name, R.id.xtv_introduce, R.id.iv_add_logo})
    public void onClick(View view) {
        // The three banner views open the picker. From API 23 the picker opens at once when
        // checkPermission returns true, and otherwise onRequestPermissionsResult opens it once
        // permission is granted. Older versions have no runtime permissions, so the picker opens
        // directly.
        switch (view.getId()) {
            case R.id.iv_logo:
            case R.id.xtv_add_logo:
            case R.id.iv_add_logo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission("android.permission.CAMERA", CAMERA_REQUEST_CODE)) {
                        pickerImage();
                    }
                } else {
                    pickerImage();
                }
                break;
            case R.id.xtv_introduce:
                // MULTI_TEXT_COUNT is static on ModifyActivity, so it is set before each launch:
                // 8000 for the introduction and 40 for the name. The current text goes in
                // FLAG_CONTENT so the editor starts from it, and the edit returns under the
                // matching request code.
                ModifyActivity.MULTI_TEXT_COUNT = 8000;
                Intent intent1 = new Intent();
                intent1.setClass(this, ModifyActivity.class);
                intent1.putExtra("FLAG_TITLE", getHintOrTitle("频道介绍", 1));
                intent1.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent1.putExtra("FLAG_CONTENT", xtvIntroduce.getText());
                intent1.putExtra("FLAG_HINT", getHintOrTitle("频道介绍", 2));
                startActivityForResult(intent1, INTRODUCTION_REQUEST_CODE);
                break;
            case R.id.xtv_name:
                ModifyActivity.MULTI_TEXT_COUNT = 40;
                Intent intent = new Intent();
                intent.setClass(this, ModifyActivity.class);
                intent.putExtra("FLAG_TITLE", getHintOrTitle("频道名称", 1));
                intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
                intent.putExtra("FLAG_CONTENT", xtvName.getText());
                intent.putExtra("FLAG_HINT", getHintOrTitle("频道名称", 2));
                startActivityForResult(intent, NAME_REQUEST_CODE);
                break;
            case R.id.xb_save:
                save();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs the generated binder's unbind, which clears the bound view fields.
        ButterKnife.unbind(this);
    }
}
