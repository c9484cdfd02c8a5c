package com.privetia.conference.mvp.model.course;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * What a file holds: size in bytes, duration in milliseconds and the size as text. Sent as JSON with the media.
 */
public class FileSourceModel extends BaseModel {

    @SerializedName("source_filesize")
    private long sourceFilesize;
    @SerializedName("source_duration")
    private long sourceDuration;
    @SerializedName("format_size")
    private String formatSize;

    public long getSourceFilesize() {
        return sourceFilesize;
    }

    public void setSourceFilesize(long sourceFilesize) {
        this.sourceFilesize = sourceFilesize;
    }

    public long getSourceDuration() {
        return sourceDuration;
    }

    public void setSourceDuration(long sourceDuration) {
        this.sourceDuration = sourceDuration;
    }

    public String getFormatSize() {
        return formatSize;
    }

    public void setFormatSize(String formatSize) {
        this.formatSize = formatSize;
    }

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String getTimeFormat(long duration) {
        long s = duration / 1000;
        if (s >= 3600) {
            return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format("%d:%02d", s / 60, s % 60);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
