/*
 * Turns incoming push events into system notifications, with one public show method per kind of
 * event. Each show method gets a builder from getBuilder carrying the shared icon, title, text,
 * timestamp and default sound, vibration and lights. It then derives an ID from the current clock
 * and attaches a PendingIntent from the matching private factory, which opens one screen with any
 * key extras. Finally it hands both to notify, which marks the notification auto-cancel, creates
 * the high-importance channel on Android O and later, and only then posts it. The only shared
 * state is the constant channel ID and name.
 */
package com.privetia.conference.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.privetia.conference.R;
import com.privetia.conference.im.ui.ChatListActivity;
import com.privetia.conference.ui.auth.LoginActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseSettiingActivity;
import com.privetia.conference.ui.course.CourseVIPActivity;
import com.privetia.conference.ui.setting.NoticeActivity;
import com.privetia.conference.ui.wallet.DetailActivity;

/**
 * @describe 通知栏帮助类
 * 处理特定约定接收到的push消息通知
 */

public class NotificationHelper {
    /**设置通知栏id和渠道*/
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";

    /**
     * Channel name shown in the system notification settings on Android O and later; notify pairs
     * it with PUSH_CHANNEL_ID when it creates the channel.
     */
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    private static final int PUSH_NOTIFICATION_ID = 1;

    /**
     * Opens CourseSettiingActivity with the given key as an extra. Every show method below repeats
     * the same steps (build, intent, post) and differs only in the target screen and extras.
     */
    public static void showCourseNoticeNotification(Context context, String title, String content, String currentNoticekey){//课程主课解散通知,展示通知栏消息
        Notification.Builder builder = getBuilder(context, title, content);
        // The clock value also serves as the PendingIntent request code, so each notification
        // keeps its own intent. The cast keeps only the low 32 bits, so the ID can be negative.
        // Two posts within the same millisecond share an ID, and the second replaces the first.
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getNoticeIntent(context, currentNoticekey,notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    /**
     * Opens CourseVIPActivity with the key and an isApproved flag of true.
     */
    public static void showCourseMemberNotification(Context context, String title, String content, String currentMemberkey){//下课通知，展示通知栏消息
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getMemberIntent(context, currentMemberkey,notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    /**
     * Opens CourseDetailIndexActivity for the given key.
     */
    public static void showCourseApprovedNotification(Context context, String title, String content, String groupKey){ //主课冻结、审核、下课 审核成功通知，展示通知栏消息
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getCourseDetailIntent(context, groupKey,notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    /**
     * Opens LoginActivity with no extras and without the single-top flag that most other factories
     * set.
     */
    public static void showTwoLoginNotification(Context context, String title, String content){ //其他设备登录通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID  = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getTwoLoginIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    /**
     * Opens DetailActivity carrying both the group key and the media key.
     */
    public static void showMediaPayNotification(Context context, String title, String content, String groupKey, String mediaKey){ //导播下载己方直播流购买通知/导播下载己方录播流购买通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getMediaDetailIntent(context, groupKey, mediaKey, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);

    }

    /**
     * Opens NoticeActivity with no extras, as the follow, removal and audit notifications further
     * down also do.
     */
    public static void showMediaRemoveNotification(Context context, String title, String content){ //直播、录播源下载后下架 自己发布的录播下架通知/己方直播下架通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notificationId = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getMediaRemoveIntent(context, notificationId);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notificationId);
    }

    /**
     * Opens DetailActivity with single-top set but, unlike the media purchase notification,
     * without any key extras.
     */
    public static void showGoodsPayNotification(Context context, String title, String content){ //购买商品通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getGoodsPayIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    /**
     * Routes to NoticeActivity with no extras, so the follow, unfollow and leave notifications
     * open identical screens and differ only in title and text.
     */
    public static void showPublishAuthAddNotification(Context context, String title, String content){ //有人向本人发送关注通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getPublishAuthAddIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    public static void showPublishAuthCancelNotification(Context context, String title, String content){ //有人向本人取消关注通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getPublishAuthCancelIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    public static void showPublishAuthLeaveNotification(Context context, String title, String content){ //有人向本人发送离开通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notificationId = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getPublishAuthLeaveIntent(context, notificationId);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notificationId);
    }

    /**
     * This notification and the three after it also open NoticeActivity with no extras, so the
     * content text is the only thing that tells them apart.
     */
    public static void showGoodsDownshelfToPublisherNotification(Context context, String title, String content){ //商品下架 通知商品发布者
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getGoodsDownshelfToPublisherIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    public static void showCourseUmountToPublisherNotification(Context context, String title, String content){ //课程卸载后发件给课程主课发起者
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getCourseUmountToPublisherIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }


    public static void showPlantAuditShopNotification(Context context, String title, String content){ //开店申请  房主同意 平台审核
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getPlantAuditShopIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }

    public static void showHostAuditGoodsNotification(Context context, String title, String content){ //商品审核  房主审核
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getHostAuditGoodsIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }


    /**
     * Opens ChatListActivity with no extras.
     */
    public static void showIMMsgNotification(Context context, String title, String content){ //IM消息通知
        Notification.Builder builder = getBuilder(context, title, content);
        int notifyID = (int) System.currentTimeMillis();//不同通知的ID不同
        PendingIntent pendingIntent = getIMMsgIntent(context, notifyID);
        builder.setContentIntent(pendingIntent);
        notify(context, builder, notifyID);
    }



    /**
     * Returns a builder that still lacks a content intent; callers set one before notify builds
     * the notification. On Android O and later the builder is bound to PUSH_CHANNEL_ID, which must
     * match the channel that notify creates, or the notification is not shown. Older versions have
     * no channels and use the single-argument constructor.
     */
    @NonNull
    private static Notification.Builder getBuilder(Context context, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            builder = new Notification.Builder(context,PUSH_CHANNEL_ID);
        }else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_tianshu_note);//设置小图标
        builder.setTicker(title);//显示下拉通知栏消息
        builder.setWhen(System.currentTimeMillis());//发送时间
        builder.setContentTitle(title);//标题
        builder.setContentText(content);
        // DEFAULT_ALL asks for the default sound, vibration and lights; on Android O and later the
        // channel's settings govern these instead.
        builder.setDefaults(Notification.DEFAULT_ALL);//设置默认的声音、闪光等效果
        return builder;
    }

    /**
     * Posts the built notification under notifyID, replacing any notification already shown with
     * the same ID.
     */
    private static void notify(Context context, Notification.Builder builder, int notifyID) {
        Notification notify = builder.build();
        // Setting the flag on the built object works like setAutoCancel on the builder: the
        // notification is removed when the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动取消通知
        NotificationManager notificationmanager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists does not add a duplicate, so running this
        // before every post just guarantees that the builder's channel exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (notificationmanager != null) {
                notificationmanager.createNotificationChannel(channel);
            }
        }
        notificationmanager.notify(notifyID, notify);//开始通知
    }

    private static PendingIntent getNoticeIntent(Context context, String currentNoticekey, int notifyID){
        Intent intent = new Intent(context, CourseSettiingActivity.class);
        intent.putExtra("groupkey",currentNoticekey);
        // 只有不存在intent才会静态回创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the notification ID. FLAG_UPDATE_CURRENT replaces extras only on an
        // existing PendingIntent with the same code and an equal intent, so distinct codes keep
        // each notification's key intact.
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getMemberIntent(Context context, String currentMemberkey, int notifyID){
        Intent intent = new Intent(context, CourseVIPActivity.class);
        intent.putExtra("groupKey", currentMemberkey);
        intent.putExtra("isApproved", true);
        // 只有不存在intent才会静态回创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getCourseDetailIntent(Context context, String courseKey, int notifyID){
        Intent intent = new Intent(context, CourseDetailIndexActivity.class);
        intent.putExtra("groupKey", courseKey);
        // 只有不存在intent才会静态回创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getTwoLoginIntent(Context context, int notifyID){
        Intent intent = new Intent(context, LoginActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getMediaDetailIntent(Context context, String groupKey, String mediaKey, int notifyID){ //导播下载媒体流通知/直播房间解散通知
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("groupKey", groupKey);
        intent.putExtra("mediaKey", mediaKey);
        // 只有不存在intent才会静态回创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * With single-top, if ChatListActivity is already at the top of the task, that instance
     * receives the intent through onNewIntent and no new instance is created.
     */
    private static PendingIntent getIMMsgIntent(Context context,int notifyID){
        Intent intent = new Intent(context,ChatListActivity.class);
        // 只有不存在intent才会静态回创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getMediaRemoveIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getGoodsPayIntent(Context context, int notifyID){
        Intent intent = new Intent(context, DetailActivity.class);
        // 只有不存在intent才会静态回创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPublishAuthAddIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPublishAuthCancelIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPublishAuthLeaveIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getGoodsDownshelfToPublisherIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getCourseUmountToPublisherIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private static PendingIntent getPlantAuditShopIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private static PendingIntent getHostAuditGoodsIntent(Context context, int notifyID){
        Intent intent = new Intent(context, NoticeActivity.class);
        return PendingIntent.getActivity(context, notifyID, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
