package com.privetia.conference.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * The file system path behind a picked file's Uri (file:, media store and document Uris).
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        String path = uri == null ? null : resolve(context, uri);
        if (path == null) {
            throw new URISyntaxException(String.valueOf(uri), "no file path for this uri");
        }
        return path;
    }

    private static String resolve(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                return Environment.getExternalStorageDirectory() + "/" + (parts.length > 1 ? parts[1] : "");
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if ("raw".equals(parts[0])) {
                    return parts[1];
                }
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(parts[parts.length - 1]));
                return query(context, uri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                Uri base = "image".equals(parts[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return query(context, base, "_id=?", new String[] { parts[1] });
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return query(context, uri, null, null);
        }
        return null;
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
