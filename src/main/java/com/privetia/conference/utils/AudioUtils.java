package com.privetia.conference.utils;

import android.media.MediaMetadataRetriever;

import com.privetia.conference.mvp.model.course.FileSourceModel;

/**
 * What is sent with an uploaded recording: size and duration in milliseconds.
 */
public class AudioUtils {

    public FileSourceModel getSource(String path) {
        FileSourceModel model = new TextSourceUtils().getSource(path);
        model.setSourceDuration(duration(path));
        return model;
    }

    /** Duration in milliseconds read from the media file; 0 when it cannot be read. */
    static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
