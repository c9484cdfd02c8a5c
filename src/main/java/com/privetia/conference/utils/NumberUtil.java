/*
 * Writes a count to the text view as-is below 1000, otherwise as whole thousands plus k+, so 2500
 * shows 2k+.
 */
package com.privetia.conference.utils;

import com.privetia.conference.libs.baseview.XTextView;

public class NumberUtil {

    /**
     * 格式化form为“***k+”形式
     * */
    public static void formatNum(Integer num, XTextView tv) {
        if (num < 1000) {
            tv.setText(num+"");
        } else if (num >= 1000) {
            tv.setText(String.format("%sk+",num / 1000));
        }

    }
}
