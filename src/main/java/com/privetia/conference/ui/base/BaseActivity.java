package com.privetia.conference.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.ui.account.AccountActivity;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.zhl.cbdialog.CBDialogBuilder;

/**
 * Base of the app's screens: status bar height, toolbar setup, one reusable progress dialog,
 * ask dialogs, permission checks and the check that the user's profile is complete.
 */
public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    /** This screen, under the name the fragments' base also gives its host. */
    public Activity mActivity = this;

    /** Height of the system status bar in pixels, 0 when the system gives none. */
    public float getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimension(id) : 0;
    }

    /** Hides the navigation bar until the user swipes it back in. */
    protected void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Makes the layout's toolbar (id toolbar, holding a toolbar_title text) the action bar and
     * shows the title in it.
     */
    public Toolbar initToolBarAsHome(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(title);
        }
        setSupportActionBar(toolbar);
        return toolbar;
    }

    /** A title set by the screen shows in its toolbar_title, where the action bar's own title is hidden. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /** Returns false right after asking; the result comes to onRequestPermissionsResult. */
    @TargetApi(23)
    protected boolean checkPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { permission }, requestCode);
            return false;
        }
        return true;
    }

    public ProgressDialog showProgressDialog() {
        return showProgressDialog("加载中");
    }

    /** One dialog instance is reused; a second call only replaces the message. */
    public ProgressDialog showProgressDialog(CharSequence message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /** Like showProgressDialog, but neither back nor a touch outside closes it. */
    public ProgressDialog showProgressDialogNotCanceled(CharSequence message) {
        showProgressDialog(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private CBDialogBuilder askBuilder(String msg, boolean cancel, boolean touchOutside, String confirmText,
                                       String cancelText, CBDialogBuilder.onDialogbtnClickListener listener) {
        return new CBDialogBuilder(this)
                .setTouchOutSideCancelable(touchOutside)
                .showCancelButton(cancel)
                .showIcon(false)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setConfirmButtonText(confirmText)
                .setCancelButtonText(cancelText)
                .setButtonClickListener(true, listener)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP);
    }

    /** Touching outside dismisses; cancel only controls whether the cancel button shows. */
    public void showAskDialog(String msg, boolean cancel, CBDialogBuilder.onDialogbtnClickListener listener) {
        askBuilder(msg, cancel, true, "确定", "取消", listener).create().show();
    }

    public void showCustomBtnAskDialog(String msg, boolean cancel, String btnText,
                                       CBDialogBuilder.onDialogbtnClickListener listener) {
        askBuilder(msg, cancel, true, btnText, "取消", listener).create().show();
    }

    /** Only a button closes it: neither back nor a touch outside does. */
    public void showAskDialogNotCanceled(String msg, boolean cancel, CBDialogBuilder.onDialogbtnClickListener listener) {
        showAskDialogNotCanceledCustomButtonText("确定", "取消", msg, cancel, listener);
    }

    public void showAskDialogNotCanceledCustomButtonText(String confirmText, String cancelText, String msg, boolean cancel,
                                                         CBDialogBuilder.onDialogbtnClickListener listener) {
        Dialog dialog = askBuilder(msg, cancel, false, confirmText, cancelText, listener).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Returns the builder without create(), so the caller can set up the edit box and buttons. */
    public CBDialogBuilder getInputBuilder(String title) {
        return new CBDialogBuilder(this, R.layout.layout_custom_dialog_layout, 0.8f)
                .setTouchOutSideCancelable(true)
                .showCancelButton(true)
                .setTitle(title)
                .setMessage("")
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                .setDialoglocation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP);
    }

    /** A titled dialog with a text block (xtv_update_msg) and two buttons the caller wires. */
    public CBDialogBuilder getUpdateBuilder(String title) {
        return new CBDialogBuilder(this, R.layout.layout_update_dialog_layout, 0.8f)
                .setTouchOutSideCancelable(true)
                .showCancelButton(true)
                .setTitle(title)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP);
    }

    /**
     * The message for the first profile field still empty that publishing needs (nickname,
     * real name, university, class), or "" when all are filled.
     */
    public String checkUserInfoEmpty() {
        UserModel user = UserModel.fromPrefJson();
        if (TextUtils.isEmpty(user.getNickname())) {
            return "请填写昵称";
        }
        if (TextUtils.isEmpty(user.getRealname())) {
            return "请填写真实姓名";
        }
        if (TextUtils.isEmpty(user.getUnivName())) {
            return "请选择学校";
        }
        if (TextUtils.isEmpty(user.getClassX())) {
            return "请填写班级";
        }
        return "";
    }

    /**
     * True when the profile is complete. Otherwise asks the user to complete it and opens the
     * account screen in its complete-info mode.
     */
    public boolean checkUserInfo() {
        String msg = checkUserInfoEmpty();
        if ("".equals(msg)) {
            return true;
        }
        showCustomBtnAskDialog("请先完善个人信息：" + msg, true, "去完善", new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                if (which == 0) {
                    startActivity(new Intent(BaseActivity.this, AccountActivity.class).putExtra("perfect_info", true));
                }
            }
        });
        return false;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
