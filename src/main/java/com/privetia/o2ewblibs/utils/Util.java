package com.privetia.o2ewblibs.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the whiteboard: where it saves, picture paths, copies and bitmap files.
 */
public class Util {

    /** The whiteboard's default save folder on external storage, created if missing. */
    public static String getCachePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "o2ewb/cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file path behind a picked image's Uri: a file Uri's own path, or MediaStore's data column. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Copies oldPath to newPath, making the target's folder; false when it fails. */
    public static boolean copyFile(String oldPath, String newPath) {
        File target = new File(newPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(oldPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the bitmap, in the given config, to path; the file, or null when it fails. */
    public static File saveBitmapToFile(Bitmap bitmap, String path, Bitmap.Config config, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap out = bitmap.getConfig() == config ? bitmap : bitmap.copy(config, false);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(format, 100, fos);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != bitmap) {
                out.recycle();
            }
        }
    }

    /** Deletes everything inside the folder, keeping the folder itself. */
    public static void deleteDirectoryWithoutSelf(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteDirectoryWithoutSelf(f.getAbsolutePath());
            }
            f.delete();
        }
    }
}
