/*
 * Gives fragments shared helpers: view binding, an Rx subscription holder released in onDestroy,
 * one reusable progress dialog, toasts, theme colour lookup and prebuilt confirmation and input
 * dialogs. mActivity is set only in onViewCreated, so toastShow and showProgressDialog need that
 * step to have run first. Subscriptions passed to addSubscription go into one
 * CompositeSubscription, created on first use. onUnsubscribe disposes it and drops it, so a later
 * add starts a fresh one.
 */
package com.privetia.conference.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.zhl.cbdialog.CBDialogBuilder;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    /**
     * Null until the first addSubscription and again after onUnsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Null before onViewCreated, so helpers that use it must not be called earlier.
     */
    public Activity mActivity;
    /**
     * One instance reused by every showProgressDialog call; a second call only changes the
     * message.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mActivity = getActivity();
    }

    @TargetApi(23)
    protected boolean checkPermission(String permission, int requestCode) {

        // Returns false right after asking. The grant arrives later through the activity's
        // permission callback, not as this method's result, so the caller has to retry from there.
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[] { permission }, requestCode);
            return false;
        }

        return true;
    }

    public Toolbar initToolBar(View view,String title){
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Both views must exist in the given layout; a missing toolbar or toolbar_title gives a
        // NullPointerException here.
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
        return toolbar;
    }


    public void toastShow(int stringId) {
        Toast.makeText(mActivity, stringId, Toast.LENGTH_SHORT).show();
    }
    public void toastShow(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops further Rx emissions from reaching a fragment that is being
        // destroyed.
        onUnsubscribe();
        dismissProgressDialog();
    }


    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves attribute references, so data holds the final colour int rather
        // than a reference.
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    public int getDarkColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }


    public void onUnsubscribe() {
        if (null != mCompositeSubscription) {
            mCompositeSubscription.unsubscribe();
            // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so it
            // is dropped and addSubscription builds a new one.
            mCompositeSubscription = null;
        }
    }

    public void addSubscription(Subscription s) {
        if (null == mCompositeSubscription) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    public ProgressDialog showProgressDialog(){
        return showProgressDialog("加载中");

    }

    public ProgressDialog showProgressDialog(CharSequence message) {

        // Created lazily with mActivity, which must already be set by onViewCreated.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;


    }
    public void dismissProgressDialog() {
        // The isShowing check makes this a no-op when the dialog was never created or is already
        // hidden.
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }

    /**
     * The listener gets a clickResult code for the button pressed; callers in this code treat 0 as
     * the confirm button. cancel controls whether the cancel button is shown.
     */
    public void showAskDialog(String msg,boolean cancel,CBDialogBuilder.onDialogbtnClickListener listener){
        new CBDialogBuilder(getContext())
                .setTouchOutSideCancelable(true)
                .showCancelButton(cancel)
                .showIcon(false)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setConfirmButtonText("确定")
                .setCancelButtonText("取消")
                .setButtonClickListener(true,listener)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                .create().show();
    }

    /**
     * Same dialog as showAskDialog, but the caller supplies the confirm button text.
     */
    public void showCustomBtnAskDialog(String msg,boolean cancel,String btnText,CBDialogBuilder.onDialogbtnClickListener listener){
        new CBDialogBuilder(getContext())
                .setTouchOutSideCancelable(true)
                .showCancelButton(cancel)
                .showIcon(false)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setConfirmButtonText(btnText)
                .setCancelButtonText("取消")
                .setButtonClickListener(true,listener)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                .create().show();
    }


    /**
     * Returns the builder without create() or show(), so the caller can add buttons and listeners
     * to the custom layout first.
     */
    public CBDialogBuilder getInputBuilder(String title){
    return new CBDialogBuilder(getContext(),R.layout.layout_custom_dialog_layout,0.8f)
            .setTouchOutSideCancelable(true)
            .showCancelButton(true)
            .setTitle(title)
            .setMessage("")
            .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
            .setDialoglocation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP);
    }
}
