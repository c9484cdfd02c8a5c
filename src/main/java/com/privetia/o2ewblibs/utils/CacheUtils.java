/*
 * Persists a list of strings in one shared DiskLruCache and reads entries back. saveRecord wipes
 * and reopens the cache on a background thread, then writes each list element under a key built
 * from a fixed prefix and its index. getRecordFromCache looks an entry up by the MD5 of a given
 * string and splits it back into a list. Every access to the cache handle locks on the CacheUtils
 * class, through static synchronized methods or an explicit block, so the writer thread and
 * readers do not use it at once.
 */
package com.privetia.o2ewblibs.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {

    /**
     * Null until getCacheHelper opens it successfully; reset to null by destory and before
     * saveRecord reopens it.
     */
    private static DiskLruCache mCacheHelper;

    /**
     * Opens the cache once, with app version 1, one value per entry and a 1 MiB size cap; while it
     * is open, later calls ignore their path. On IOException the handle stays null, which the read
     * and save paths check for.
     */
    public static synchronized void getCacheHelper(String path) {
        if (mCacheHelper == null) {
            try {
                mCacheHelper = DiskLruCache.open(new File(path), 1, 1, 1024 * 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }//1M

    /**
     * Writes the string in the platform default charset and returns false on IOException, so the
     * caller can abort the edit instead of committing partial data.
     */
    private static boolean StringToStream(String str, OutputStream os) {
        try {
            os.write(str.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 创建一个缓存目录
     *
     * @param uniqueName 缓存目录名
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Uses the external cache dir when external storage is mounted or not removable, otherwise
        // the internal one; the returned directory is not created here.
        String cachePath;
        //判断外部存储是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 计算字符串的MD5值
     *
     * @param key 要计算的字符串
     */
    public static String MD5(String key) {
        String cacheKey;
        try {
            //生成一个指定摘要算法的MessageDigest对象
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            //用来更新摘要
            messageDigest.update(key.getBytes());
            // Each digest becomes 32 lowercase hex characters, which is usable as a DiskLruCache
            // key.
            cacheKey = bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            //如果没有指定的算法，会抛出NoSuchAlgorithmException异常
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();

        // For bytes {0x0A, -1} the loop yields "0a" then "ff", giving "0aff".
        for (int i = 0; i < bytes.length; i++) {

            //跟0xFF相与，避免负数字节得到负值的十六进制串
            String temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() == 1) {
                //只有一位时补一个'0'，保证每个字节占两位
                stringBuilder.append('0');
            }

            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }

    /**
     * Deletes the entry keyed by the MD5 of url; an IOException is logged and ignored.
     */
    public static synchronized void remove(String url) {
        try {
            String key = MD5(url);
            mCacheHelper.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an empty list when the cache is not open, the key has no entry, or reading fails.
     * Otherwise it decodes value 0 with the platform charset and splits it with StringTolist.
     */
    public static synchronized List<String> getRecordFromCache(String url) {
        List<String> list = new ArrayList<>();
        try {
            String key = MD5(url);
            if (mCacheHelper == null) {
                return list;
            }
            DiskLruCache.Snapshot snapShot = mCacheHelper.get(key);
            if (snapShot != null) {
                try {
                    InputStream is = snapShot.getInputStream(0);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int i;
                    while ((i = is.read()) != -1) {
                        baos.write(i);
                    }
                    baos.flush();
                    return StringTolist(baos.toString());
                } finally {
                    // Closing in finally releases the snapshot's stream even if reading throws.
                    snapShot.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns at once while the list is read later on the worker thread, so the caller must not
     * change the list afterwards.
     */
    public static void saveRecord(final List<String> list, final String driPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheUtils.class) {
                if (null != mCacheHelper) {
                    try {
                        // delete closes the cache and removes every file in its directory, so
                        // records from earlier saves are gone before the new ones are written.
                        mCacheHelper.delete();
                        mCacheHelper = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reopens at driPath. getCacheHelper locks the same class monitor, which this
                // thread already holds, so the reentrant call does not block.
                getCacheHelper(driPath);
                if (mCacheHelper == null) {
                    return;
                }
                try {
                    for (int i = 0; i < list.size(); i++) {
                        // Keys depend only on the index: element 0 goes under MD5(PreFix + "0"),
                        // element 1 under MD5(PreFix + "1"), and so on.
                        String key = MD5(CommonUtil.PreFix + i);
                        DiskLruCache.Editor editor = mCacheHelper.edit(key);
                        // edit returns null while that entry is already being edited, and the
                        // element is then skipped.
                        if (editor != null) {
                            OutputStream outputStream = editor.newOutputStream(0);
                            boolean written = StringToStream(list.get(i), outputStream);
                            // The stream is closed before commit or abort so the written bytes
                            // reach the entry's file.
                            outputStream.close();
                            if (written) {
                                editor.commit();
                            } else {
                                editor.abort();
                            }
                        }
                        // Flushing after each element writes the journal every time, so entries
                        // committed so far survive if a later one fails.
                        mCacheHelper.flush();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                }
            }
        }).start();
    }

    /**
     * Null or empty input gives an empty list. split treats the separator as a regex and drops
     * trailing empty pieces: "a✡b✡" gives [a, b].
     */
    public static List<String> StringTolist(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] sts = str.split(CommonUtil.COMMAND_SEPARATOR);
            for (int i = 0; i < sts.length; i++) {
                list.add(sts[i]);
            }
        }
        return list;
    }


    /**
     * Joins the elements with "ж" between them; an empty list gives an empty string.
     */
    public static String listToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                builder.append(list.get(i));
            } else {
                builder.append("ж").append(list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Clears the handle even when close fails, so the next getCacheHelper call opens the cache
     * again.
     */
    public static synchronized void destory() {
        if (null != mCacheHelper) {
            try {
                mCacheHelper.close();
                mCacheHelper = null;
            } catch (IOException e) {
                mCacheHelper = null;
                e.printStackTrace();
            }
        }
    }
}
