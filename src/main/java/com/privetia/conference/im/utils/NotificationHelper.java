/*
 * Posts system notifications that open a course, membership, media or login screen when tapped.
 * Each public show method builds the same base notification through getBuilder and makes a
 * PendingIntent for its target activity. It hands both to notify, which adds auto-cancel, creates
 * the channel on Android O and later, and posts the notification. The current time, cast to an
 * int, serves as both the notification id and the PendingIntent request code, so separate
 * notifications stay separate and keep their own extras.
 */
package com.privetia.conference.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.privetia.conference.R;
import com.privetia.conference.ui.auth.LoginActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseSettiingActivity;
import com.privetia.conference.ui.course.CourseVIPActivity;
import com.privetia.conference.ui.wallet.DetailActivity;

public class NotificationHelper {
    /**
     * All notifications share this one channel; on Android O and later the id given to the builder
     * must match the channel created in notify.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final int PUSH_NOTIFICATION_ID = 1;

    public static void showCourseNoticeNotification(Context context, String title, String content, String groupKey) {
        Notification.Builder builder = getBuilder(context, title, content);
        // The cast keeps only the low 32 bits, e.g. 4,294,967,396 ms becomes 100, and the result
        // may be negative; two calls in the same millisecond get the same id, so the later
        // notification replaces the earlier one.
        int notifyId = (int) System.currentTimeMillis();
        builder.setContentIntent(getNoticeIntent(context, groupKey, notifyId));
        notify(context, builder, notifyId);
    }

    public static void showCourseMemberNotification(Context context, String title, String content, String groupKey) {
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyId = (int) System.currentTimeMillis();
        builder.setContentIntent(getMemberIntent(context, groupKey, notifyId));
        notify(context, builder, notifyId);
    }

    public static void showCourseApprovedNotification(Context context, String title, String content, String groupKey) {
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyId = (int) System.currentTimeMillis();
        builder.setContentIntent(getCourseDetailIntent(context, groupKey, notifyId));
        notify(context, builder, notifyId);
    }

    public static void showTwoLoginNotification(Context context, String title, String content) {
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyId = (int) System.currentTimeMillis();
        builder.setContentIntent(getTwoLoginIntent(context, notifyId));
        notify(context, builder, notifyId);
    }

    public static void showMediaPayNotification(Context context, String title, String content, String groupKey, String mediaKey) {
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyId = (int) System.currentTimeMillis();
        builder.setContentIntent(getMediaDetailIntent(context, groupKey, mediaKey, notifyId));
        notify(context, builder, notifyId);
    }

    @NonNull
    private static Notification.Builder getBuilder(Context context, String title, String content) {
        Notification.Builder builder;
        // Below Android O there are no channels, so the one-argument constructor is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, PUSH_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_tianshu_note);
        builder.setTicker(title);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        // DEFAULT_ALL asks for the default sound, vibration and lights; on O and later the
        // channel's settings govern these instead.
        builder.setDefaults(Notification.DEFAULT_ALL);
        return builder;
    }

    private static void notify(Context context, Notification.Builder builder, int notifyId) {
        Notification notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |=  Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the channel must exist before posting, or the notification is not
        // shown; creating an existing channel again keeps its first importance, so repeating this
        // on each post changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID,
                    PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        notificationManager.notify(notifyId, notification);
    }

    private static PendingIntent getNoticeIntent(Context context, String groupKey, int requestCode) {
        Intent intent = new Intent(context, CourseSettiingActivity.class);
        // The target activity has to read this extra under the lowercase key "groupkey".
        intent.putExtra("groupkey", groupKey);
        // SINGLE_TOP reuses the activity if it is already on top of its task, delivering the
        // intent to onNewIntent rather than creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT only replaces the extras of an existing PendingIntent with the same
        // request code and an equal intent, so a distinct code per notification keeps earlier
        // notifications pointing at their own group.
        return PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getMemberIntent(Context context, String groupKey, int requestCode) {
        Intent intent = new Intent(context, CourseVIPActivity.class);
        intent.putExtra("groupKey", groupKey);
        // isApproved is always set to true on this path.
        intent.putExtra("isApproved", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getCourseDetailIntent(Context context, String groupKey, int requestCode) {
        Intent intent = new Intent(context, CourseDetailIndexActivity.class);
        intent.putExtra("groupKey", groupKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the login screen with no extras and no launch flags, unlike the course and media
     * targets.
     */
    private static PendingIntent getTwoLoginIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        return PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getMediaDetailIntent(Context context, String groupKey, String mediaKey, int requestCode) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("groupKey", groupKey);
        // The activity receives both keys as extras, under "groupKey" and "mediaKey".
        intent.putExtra("mediaKey", mediaKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
