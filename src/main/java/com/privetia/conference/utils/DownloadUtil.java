/*
 * Downloads a URL to a local file through one shared OkHttpClient and reports the outcome to a
 * caller-supplied listener. get() lazily creates the single instance, and download() enqueues an
 * asynchronous request. The OkHttp callback then streams the response body to filePath in
 * 2048-byte chunks, reports percentage progress, and ends with a success or failure call. Listener
 * methods run on OkHttp's background callback thread, not the Android main thread, so any UI work
 * in them must be posted back.
 */
package com.privetia.conference.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class DownloadUtil {

    /**
     * Created on the first get() call and reused afterwards, so every download shares one client
     * and its connection pool.
     */
    private static DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }


    /**
     * @param url 下载连接
     * @param filePath 下载的文件储存路径
     * @param listener 下载监听
     */
    public void download(final String url, final String filePath, @NonNull final OnDownloadListener listener) {

        Request request = new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onDownloadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // HTTP statuses outside 200–299 end here, and the response is closed because
                    // its body is never read.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed();
                        return;
                    }

                    File file = new File(filePath);

                    if(!file.exists()){
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        is = response.body().byteStream();
                        // contentLength() is -1 when the server sends no length, and the total > 0
                        // check below then skips progress reports.
                        long total = response.body().contentLength();
                        // Opening the stream truncates any existing file at filePath, so a
                        // repeated download overwrites the file instead of appending to it.
                        fos = new FileOutputStream(filePath);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Percentage of bytes written so far, truncated to int: 512 of
                                // 2048 bytes gives 0.25 * 100 = 25.
                                int progress = (int) (sum * 1.0f / total * 100);
                                listener.onDownloading(progress);
                            }
                        }
                        fos.flush();
                        // 下载完成
                        listener.onDownloadSuccess();

                    } catch (Exception e) {
                        // Read or write errors land here after some chunks may already be written,
                        // and those partial bytes stay in the file.
                        listener.onDownloadFailed();
                    } finally {

                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other close.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }

                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }

                    }


                }
            });
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
