package com.privetia.conference.utils;

import android.widget.Toast;

import com.privetia.conference.app.MainApplication;

/**
 * Short toasts through the application context, so they can be shown from any screen.
 */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
