// Stand-in for AndroidPicker's DateTimePicker, written from this app's callers: a bottom dialog of
// year, month, day, hour and minute wheels inside the given ranges (months and days follow the
// chosen year and month); confirm reports the pick as zero-padded strings ("2024", "03", "07",
// "09", "05").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Builds five number wheels in makeCenterView and seeds them from the stored ranges and selection.
 * It re-runs limit whenever year or month changes, so the month and day bounds follow the
 * calendar, and onSubmit passes the values to the listener. The mode argument is ignored. Hour and
 * minute wheels take only the time range, and the minute bounds narrow only when the start and end
 * hour are equal.
 */
public class DateTimePicker extends WheelDialog {

    private int[] start = {1970, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] timeStart = {0, 0};
    private int[] timeEnd = {23, 59};
    private int[] selected;
    private NumberPicker year, month, day, hour, minute;
    private OnYearMonthDayTimePickListener listener;

    /** mode: the app passes 3, year to minute, the only mode here. */
    public DateTimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setDateRangeStart(int y, int m, int d) {
        start = new int[]{y, m, d};
    }

    public void setDateRangeEnd(int y, int m, int d) {
        end = new int[]{y, m, d};
    }

    public void setTimeRangeStart(int h, int min) {
        timeStart = new int[]{h, min};
    }

    public void setTimeRangeEnd(int h, int min) {
        timeEnd = new int[]{h, min};
    }

    public void setSelectedItem(int y, int m, int d, int h, int min) {
        selected = new int[]{y, m, d, h, min};
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        year = wheel(row, start[0], end[0], "年");
        month = wheel(row, 1, 12, "月");
        day = wheel(row, 1, 31, "日");
        hour = wheel(row, timeStart[0], timeEnd[0], "时");
        minute = wheel(row, timeStart[0] == timeEnd[0] ? timeStart[1] : 0, timeStart[0] == timeEnd[0] ? timeEnd[1] : 59, "分");
        if (selected != null) {
            year.setValue(selected[0]);
            month.setValue(selected[1]);
            hour.setValue(selected[3]);
            minute.setValue(selected[4]);
        }
        limit();
        if (selected != null) day.setValue(selected[2]);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit();
            }
        };
        year.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        return row;
    }

    /** Keeps month and day inside the range and the month's length. */
    private void limit() {
        int y = year.getValue();
        month.setMinValue(y == start[0] ? start[1] : 1);
        month.setMaxValue(y == end[0] ? end[1] : 12);
        int m = month.getValue();
        int days = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(y == start[0] && m == start[1] ? start[2] : 1);
        day.setMaxValue(y == end[0] && m == end[1] ? Math.min(end[2], days) : days);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDateTimePicked(String.valueOf(year.getValue()), two(month), two(day), two(hour), two(minute));
        }
    }

    private static String two(NumberPicker wheel) {
        return String.format(Locale.US, "%02d", wheel.getValue());
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
