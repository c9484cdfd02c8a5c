package com.privetia.conference.utils;

import com.privetia.conference.mvp.model.course.FileSourceModel;

/**
 * What is sent with an uploaded image: its size.
 */
public class ImageSourceUtils {

    public FileSourceModel getSource(String path) {
        return new TextSourceUtils().getSource(path);
    }
}
