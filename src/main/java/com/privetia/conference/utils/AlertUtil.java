package com.privetia.conference.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal wait message that neither back nor a touch outside closes (the splash screen shows it
 * while the SDKs start).
 */
public class AlertUtil {

    private final ProgressDialog dialog;

    public AlertUtil(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
