package com.privetia.conference.utils;

import com.privetia.conference.mvp.model.course.FileSourceModel;

/**
 * What is sent with an uploaded video: size and duration in milliseconds.
 */
public class VideoUtils {

    public FileSourceModel getSource(String path) {
        FileSourceModel model = new TextSourceUtils().getSource(path);
        model.setSourceDuration(AudioUtils.duration(path));
        return model;
    }
}
