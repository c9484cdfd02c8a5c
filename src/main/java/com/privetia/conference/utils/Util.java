package com.privetia.conference.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for notes and media: copy, write, delete, test, and save a bitmap.
 */
public class Util {

    /** Copies the file, making the target's folders; false when it fails. */
    public static boolean copyFile(String from, String to) {
        try {
            copyFileByThrows(from, to);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFileByThrows(String from, String to) throws IOException {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /** Writes the text as UTF-8, replacing the file and making its folders; false when it fails. */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Saves the bitmap, in the given pixel format, to the path; null when it fails. */
    public static File saveBitmapToFile(Bitmap bitmap, String path, Bitmap.Config config, Bitmap.CompressFormat format) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap out = bitmap.getConfig() == config ? bitmap : bitmap.copy(config, false);
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(format, 100, os);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
