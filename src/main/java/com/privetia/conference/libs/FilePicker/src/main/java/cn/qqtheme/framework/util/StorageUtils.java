package com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.util;

import android.os.Environment;

/**
 * Storage locations for the file picker.
 */
public class StorageUtils {

    /** The root of the external storage, without a trailing separator. */
    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
