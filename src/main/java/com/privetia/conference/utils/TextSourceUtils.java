package com.privetia.conference.utils;

import com.privetia.conference.mvp.model.course.FileSourceModel;

import java.io.File;
import java.util.Locale;

/**
 * What is sent with an uploaded document or note: its size in bytes and as text. The audio,
 * video and image versions add to this.
 */
public class TextSourceUtils {

    public FileSourceModel getSource(String path) {
        long size = new File(path).length();
        FileSourceModel model = new FileSourceModel();
        model.setSourceFilesize(size);
        model.setFormatSize(formatSize(size));
        return model;
    }

    /** 512 gives "512B", 2048 gives "2.00KB", and so on up to GB. */
    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = { "KB", "MB", "GB" };
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
