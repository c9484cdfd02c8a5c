package com.privetia.conference.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;

/**
 * Search results: the searched keyword shown in the accent colour wherever it occurs.
 */
public class FontUtils {

    public static CharSequence setKeyWordColor(String text, String key) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(key)) {
            return span;
        }
        int color = MainApplication.getContext().getResources().getColor(R.color.colorAccent);
        String lower = text.toLowerCase();
        String k = key.toLowerCase();
        for (int i = lower.indexOf(k); i >= 0; i = lower.indexOf(k, i + k.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + k.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
