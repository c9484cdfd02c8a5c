package com.privetia.conference.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date-time text: the server and the notes store "yyyy-MM-dd HH:mm:ss"; screens show it shorter or
 * as time elapsed.
 */
public class DateTimeUtils {

    public enum DateTimeType {
        ALL("yyyy-MM-dd HH:mm:ss"),
        YEAR_MONTH_DAY_HOURS_MINS("yyyy-MM-dd HH:mm");

        final String pattern;

        DateTimeType(String pattern) {
            this.pattern = pattern;
        }

        String format(Date date) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        }
    }

    /** The current time. */
    public static class Now {
        public static String toString(DateTimeType type) {
            return type.format(new Date());
        }
    }

    /** Parses a full or minute-precision date-time, or a date alone; null when it is none. */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** The date-time re-written in the given form; the text unchanged when it is no date. */
    public static String getFormatString(String dateTime, DateTimeType type) {
        Date date = parse(dateTime);
        return date == null ? (dateTime == null ? "" : dateTime) : type.format(date);
    }

    /** A picked "yyyy-M-d H:m" time; the epoch when the text is no date. */
    public static Date getDateYYYYMMddHHmm(String dateTime) {
        Date date = parse(dateTime);
        return date == null ? new Date(0) : date;
    }

    /** Time since then: 刚刚, n分钟前, n小时前, n天前 (under 30 days), else the date and time. */
    public static String getTimeRange(String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return dateTime == null ? "" : dateTime;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return DateTimeType.YEAR_MONTH_DAY_HOURS_MINS.format(date);
    }

    /** "h:m:s" or "m:s" (the parts split by separator) in milliseconds; 0 when it is no time. */
    public static int getHMSToInt(String time, String separator) {
        int seconds = 0;
        try {
            for (String part : time.trim().split(java.util.regex.Pattern.quote(separator))) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return seconds * 1000;
    }
}
