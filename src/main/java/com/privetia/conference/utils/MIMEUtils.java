package com.privetia.conference.utils;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a file, from its extension, for intents that open it in another app.
 */
public class MIMEUtils {

    public static String getMIMEType(String filePath) {
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
