/*
 * A started service: Builder.create(url).build(context) starts it with the url as an extra, and
 * each start downloads on its own thread. The download streams into an app-specific file while
 * updating one notification's progress. On failure it deletes the partial file and turns that
 * notification into an error. On success it becomes a finished notice, which opens the installer
 * when the app's file provider exists. Each thread stops the service with its own start id when
 * done.
 */
package com.privetia.conference.libs.updateApp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update file in the background, shows its progress in a notification and, when it
 * is done, a notification that installs it.
 */
public class UpdateService extends Service {

    private static final String CHANNEL_ID = "UPDATE_APP";
    /**
     * One id serves the progress, error and done notices, so each replaces the one before.
     */
    private static final int NOTIFY_ID = 0x55A1;

    public static class Builder {
        private final String url;

        /**
         * Private, so instances come only from create().
         */
        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        /** Starts the download of the url. */
        public Builder build(Context context) {
            context.startService(new Intent(context, UpdateService.class).putExtra("url", url));
            return this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is handled like a missing url.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("更新地址为空");
            // stopSelf(startId) stops the service only if no later start has arrived since.
            stopSelf(startId);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                    // Runs after download returns, whether it succeeded or failed.
                    stopSelf(startId);
                }
            }).start();
        }
        // If the system kills the service, it is not restarted, so an interrupted download is not
        // resumed.
        return START_NOT_STICKY;
    }

    private void download(String url) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels are needed from Android O on; earlier versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        // The bar starts indeterminate and stays so until a size is known.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载更新")
                .setOngoing(true)
                .setProgress(100, 0, true);
        manager.notify(NOTIFY_ID, builder.build());
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = Uri.parse(url).getLastPathSegment();
        // The file name is the url's last path segment, so ".../files/app.apk" gives "app.apk", or
        // "update.apk" when there is none. It goes in the external Downloads dir when available,
        // else in internal files, and a file of the same name is overwritten.
        File file = new File(dir != null ? dir : getFilesDir(), TextUtils.isEmpty(name) ? "update.apk" : name);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = null;
            OutputStream out = null;
            try {
                // Any status other than 200 becomes an IOException, so it takes the same failure
                // path as a network error.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // getContentLength gives -1 when the size is unknown; percent then stays 0 and the
                // bar stays indeterminate.
                long total = conn.getContentLength();
                in = conn.getInputStream();
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                int shown = -1;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing; 30,000 of 2,000,000 bytes
                    // gives 1.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Notifies only when the whole percent changes, so there are at most about 101
                    // updates, whatever the file size.
                    if (total > 0 && percent != shown) {
                        shown = percent;
                        manager.notify(NOTIFY_ID, builder.setProgress(100, percent, false)
                                .setContentText(percent + "%").build());
                    }
                }
            } finally {
                // Closing in finally releases the file and the connection even when a read fails.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                conn.disconnect();
            }
        } catch (IOException e) {
            // Removes the partial file so a broken download is not left behind.
            file.delete();
            // No longer ongoing and set to auto-cancel, so the user can dismiss the error notice.
            builder.setOngoing(false).setProgress(0, 0, false).setAutoCancel(true);
            manager.notify(NOTIFY_ID, builder.setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentTitle("更新下载失败").setContentText(e.getMessage()).build());
            ToastUtil.show("更新下载失败：" + e.getMessage());
            return;
        }
        builder.setOngoing(false).setProgress(0, 0, false).setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle("更新下载完成")
                .setContentText(file.getPath());
        // Must match the authority the app's FileProvider declares.
        String authority = getPackageName() + ".provider";
        // Without the app's file provider the notice names the file instead.
        if (getPackageManager().resolveContentProvider(authority, 0) != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // Uses a FileProvider content URI rather than a file path, since newer Android refuses
            // to hand file URIs to another app.
            install.setDataAndType(FileProvider.getUriForFile(this, authority, file), "application/vnd.android.package-archive");
            // The read grant lets the installer open the URI; NEW_TASK is required to start an
            // activity from outside an activity.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentText("点击安装").setContentIntent(
                    PendingIntent.getActivity(this, NOTIFY_ID, install, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(NOTIFY_ID, builder.build());
        ToastUtil.show("更新下载完成");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service supports only starting, not binding.
        return null;
    }
}
