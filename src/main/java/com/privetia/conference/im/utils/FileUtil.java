package com.privetia.conference.im.utils;

import com.privetia.conference.app.MainApplication;

import java.io.File;

/**
 * Files of the IM screens.
 */
public class FileUtil {

    /** Where a downloaded IM file (an image, for example) of this name is cached. */
    public static String getCacheFilePath(String fileName) {
        return new File(MainApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }
}
