/*
 * Opens preconfigured picker dialogs on the given activity and reports the user's choice through
 * the supplied listener. Each method creates a fresh picker, applies the app's blue line and
 * divider colours and subtitle label colour where it sets them, then shows it. Nothing is kept
 * between calls.
 */
package com.privetia.conference.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.privetia.conference.R;
import com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.picker.FilePicker;
import com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.util.StorageUtils;

import java.util.Calendar;

public class PickerUtils {


    /**
     * Allows dates from January 1 two years before the current year to December 31 two years after
     * it, and preselects the present moment.
     */
    public static void dateTimePicker(Activity context, DateTimePicker.OnYearMonthDayTimePickListener listener) {
        DateTimePicker picker = new DateTimePicker(context, 3);
        int yearTemp = Calendar.getInstance().get(Calendar.YEAR);
        picker.setDateRangeStart(yearTemp-2, 1, 1);
        picker.setDateRangeEnd(yearTemp+2, 12, 31);
        picker.setTimeRangeStart(0, 0);// 00:00
        picker.setTimeRangeEnd(23, 59);// 23:59
        picker.setTopLineColor(ContextCompat.getColor(context,R.color.colorPrimaryBlue));// 顶部线颜色
        picker.setLabelTextColor(ContextCompat.getColor(context, R.color.colorSubtitle));// 标签字段颜色
        picker.setDividerColor(ContextCompat.getColor(context, R.color.colorPrimaryBlue));//分割线颜色
        int year = Calendar.getInstance().get(Calendar.YEAR);// 选中的日期（月、日、时、分必须同时写）
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months used in the
        // range calls above.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        picker.setSelectedItem(year, month, day, hour, minute);
        picker.setOnDateTimePickListener(listener);
        picker.show();
    }

    public static void optionPicker(Activity context, String[] options, int seletedIndex, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(context, options);
        // Touching outside the dialog does not dismiss it, so only the dialog's own controls close
        // it.
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0f);
        picker.setShadowColor(ContextCompat.getColor(context,R.color.colorPrimaryBlue), 40);
        picker.setTopLineColor(ContextCompat.getColor(context,R.color.colorPrimaryBlue));// 顶部线颜色
        picker.setLabelTextColor(ContextCompat.getColor(context, R.color.colorSubtitle));// 标签字段颜色
        picker.setDividerColor(ContextCompat.getColor(context, R.color.colorPrimaryBlue));//分割线颜色
        picker.setSelectedIndex(seletedIndex);
        picker.setCycleDisable(true);//禁用循环
        picker.setTextSize(14);
        picker.setOnOptionPickListener(listener);
        picker.show();

    }

    /**
     * ctx supplies the icon drawables while the activity hosts the dialog; browsing starts at the
     * external storage root.
     */
    public static void filePicker(Context ctx,Activity context, FilePicker.OnFilePickListener listener) {
        FilePicker picker = new FilePicker(context, 1);// 选择文件模式
        picker.setShowHideDir(false);
        picker.setRootPath(StorageUtils.getExternalRootPath());//设置根目录
        //将自定义图标给picker
        picker.setFileIcon(ctx.getResources().getDrawable(android.R.drawable.ic_menu_agenda));
        picker.setFolderIcon(ctx.getResources().getDrawable(android.R.drawable.ic_menu_upload_you_tube));
        picker.setOnFilePickListener(listener);
        picker.show();
    }

    public static void filePickerByPath(Context ctx,Activity context,String path, boolean sortByTime,FilePicker.OnFilePickListener listener) {
        FilePicker picker = new FilePicker(context, 1);// 选择文件模式
        picker.setShowHideDir(false);
        // path is appended directly to the external root with no separator added, so the caller
        // must supply one where the root does not end with one.
        picker.setRootPath(StorageUtils.getExternalRootPath()+path);//设置根目录
        //将自定义图标给picker
        picker.setFileIcon(ctx.getResources().getDrawable(android.R.drawable.ic_menu_agenda));
        picker.setFolderIcon(ctx.getResources().getDrawable(android.R.drawable.ic_menu_upload_you_tube));
        picker.setOnFilePickListener(listener);
        // When sortByTime is true the listing is sorted by time.
        picker.setSortByTime(sortByTime);//按时间排序
        picker.show();
    }
}
