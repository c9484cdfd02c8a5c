package com.privetia.o2ewblibs.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Packs a saved page's shape data into Base64 for the caller, and back.
 */
public class ShapeParseUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String toBase64String(String data) {
        return Base64.encodeToString(data.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String fromBase64String(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), UTF8);
    }
}
