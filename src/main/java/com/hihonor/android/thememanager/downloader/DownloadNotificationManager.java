/*
 * Posts and clears download notifications, grouping each download's notification under one shared
 * summary notification. sendRunningNotification adds the download's serviceId to a shared set and
 * stamps the group start time once. It posts the summary when no tracked download already shows a
 * notification in the group, or on a first start. It then posts the per-download notification
 * through sendNotification and setNotSummuryBuilder. The clear methods remove ids from the same
 * set, and once it is empty they cancel the summary and reset the start time; one lazily created
 * instance holds this state.
 */
package com.hihonor.android.thememanager.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.BooleanLogUtil;
import unnamed.LogHelper;
import unnamed.LogUtil;

public class DownloadNotificationManager {
    private static final String LOG_TAG = "a";
    private static final String TAG = "DownloadNotification";
    private static final String DOWNLOAD_ACTION = "downloadAction";
    private static final String DOWNLOAD_CLASS_NAME = "com.hihonor.android.thememanager.downloader.DownloadService";
    private static final String EXTRA_KEY_ACTION_TYPE = "actionType";
    /**
     * ID of the group summary notification. It is posted and cancelled next to the per-download
     * notifications, which use the download's serviceId as their ID.
     */
    private static final int NOTIFICATION_ID_COMMON = -1;
    private static final String NOTIFICATION_CHANNEL_ID = "Notification_Channel_Id";
    private static final int NOTIFICATION_PROGRESS_MAX = 100;
    private static final String NOTIFICATION_GROUP_NAME = "HwThemeManager";
    private static final int NOTIFICATION_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;
    private static DownloadNotificationManager instance;
    private NotificationManager notificationManager;
    /**
     * IDs of downloads that currently have a notification. A copy-on-write set lets isGroupSummary
     * iterate a snapshot while other calls add or remove IDs.
     */
    protected CopyOnWriteArraySet<Integer> serviceIds = new CopyOnWriteArraySet<Integer>();
    /**
     * Zero means no download group is active. It is set by the first running notification, reset
     * when serviceIds empties, and used as the summary's timestamp.
     */
    private long notificationStartTime = 0L;
    /**
     * Maps the content type from DownloadInfo.getTypeInt to the activity opened on tap.
     * getClickIntent falls back to HwThemeManagerActivity for any type missing here.
     */
    private static SparseArray<String> activityClassNames;

    static {
        activityClassNames = new SparseArray<>();
        activityClassNames.put(1, "com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity");
        activityClassNames.put(3,
                "com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity");
        activityClassNames.put(4, "com.hihonor.android.thememanager.font.OnlineFontPreviewActivity");
        activityClassNames
                .put(2,
                        "com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity");
        activityClassNames.put(5,
                "com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity");
        activityClassNames.put(90, "com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity");
        activityClassNames.put(91, "com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity");
        activityClassNames.put(201, "com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity");
        activityClassNames.put(203, "com.hihonor.android.thememanager.aimagic.activity.AiMagicThemeDetailActivity");
        activityClassNames.put(204, "com.hihonor.android.thememanager.aimagic.activity.AiWallpaperDetailActivity");
        activityClassNames.put(94, "com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity");
    }

    private DownloadNotificationManager() {

    }

    /**
     * Builds the shared channel with lights and vibration off, secret lockscreen visibility and
     * do-not-disturb bypass. It registers the channel only when the system service is available.
     */
    private void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                ThemeManagerApp.getApp().getString(R.string.notification_name),
                NOTIFICATION_CHANNEL_IMPORTANCE);
        notificationChannel.canBypassDnd();
        notificationChannel.enableLights(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.canShowBadge();
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.getAudioAttributes();
        notificationChannel.getGroup();
        notificationChannel.setBypassDnd(true);
        notificationChannel.shouldShowLights();
        if (getNotificationManager() != null) {
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Targets DownloadService, with the request code set to serviceId. The action string is set to
     * actionType so the retry (1), delete (2) and cancel-labelled (3) intents of one download stay
     * distinct. Without it they would match each other, and FLAG_UPDATE_CURRENT would make them
     * share one set of extras.
     */
    private PendingIntent getActionIntent(Context context, int serviceId, int actionType) {
        Intent intent = new Intent();
        intent.setClassName(context, DOWNLOAD_CLASS_NAME);
        intent.setAction(String.valueOf(actionType));
        intent.putExtra("service_id", serviceId);
        intent.putExtra(DOWNLOAD_ACTION, actionType);
        intent.putExtra(EXTRA_KEY_ACTION_TYPE, DOWNLOAD_ACTION);
        return PendingIntent.getService(context, serviceId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Picks the activity opened from a notification. Type 1 with a positive spriteId goes to
     * MagicBabyPreviewActivity, and spriteId overrides service_id there. Any other type is looked
     * up in activityClassNames; for example, type 4 opens OnlineFontPreviewActivity and an
     * unmapped type 7 opens HwThemeManagerActivity.
     */
    private Intent getClickIntent(DownloadInfo info) {
        Intent intent = new Intent();

        int type = info.getTypeInt();
        
        // 类型为1且存在spriteId时，使用spriteId作为service_id跳转
        if (type == 1 && info.spriteId > 0) {
            LogUtil.info(LOG_TAG, "getClickIntent: spriteId>0, use spriteId as hitopId");
            intent.setClassName(ThemeManagerApp.getApp(), "com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity");
            intent.putExtras(info.getNotificationBundle());
            intent.putExtra("service_id", info.spriteId);

            LogHelper.appendAndLog(new StringBuilder("getClickIntent: override hitopId="), LOG_TAG, info.spriteId);
        } else {
            String activityClassName = activityClassNames.get(type);
            if (activityClassName == null) {
                LogUtil.warn(LOG_TAG, "getClickIntent: className not found for type=" + type + ", using default HwThemeManagerActivity");
                activityClassName = "com.hihonor.android.thememanager.HwThemeManagerActivity";
            } else {
                LogUtil.info(LOG_TAG, "getClickIntent: className=" + activityClassName);
            }
            
            intent.setClassName(ThemeManagerApp.getApp(), activityClassName);
            Bundle notiBundle = info.getNotificationBundle();
            intent.putExtras(notiBundle);
        }
        // NEW_TASK is needed because the activity is started from a notification rather than from
        // an activity. CLEAR_TOP brings back an existing instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Same target as the in-progress tap intent, plus complete_jump_id. Because it uses the same
     * request code and component, FLAG_UPDATE_CURRENT replaces the earlier extras.
     */
    private PendingIntent getCompleteClickIntent(Context context, int serviceId, DownloadInfo info) {
        Intent newIntent = getClickIntent(info);
        newIntent.putExtra("complete_jump_id", info.serviceId);
        return PendingIntent.getActivity(context, serviceId, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Fires when the user dismisses the notification. FLAG_CANCEL_CURRENT discards any earlier
     * PendingIntent with this request code, so the receiver always gets the current notif_id.
     */
    private PendingIntent getDeleteIntent(Context context, int id) {
        Intent deleteIntent = new Intent(context, NotificationBroadcastReceiver.class);
        deleteIntent.setAction("hihonor.intent.action.NOTIFICATION_DELETED");
        deleteIntent.putExtra("notif_id", id);
        return PendingIntent.getBroadcast(context, id, deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Synchronized lazy singleton, so concurrent first calls create only one instance.
     */
    public synchronized static DownloadNotificationManager getInstance() {
        if (instance == null) {
            instance = new DownloadNotificationManager();
        }
        return instance;
    }

    /**
     * Caches the system NotificationManager on first successful lookup. It returns null while the
     * service is not a NotificationManager.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null && ThemeManagerApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE) instanceof NotificationManager) {
            notificationManager = (NotificationManager) ThemeManagerApp.getApp()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Returns true, meaning the summary should be posted, when the manager is unavailable, no IDs
     * are tracked, no active notifications are reported, or the lookup throws. Otherwise it defers
     * to isGroupSummary.
     */
    private boolean isSetGroupSummary(CopyOnWriteArraySet<Integer> tempServiceIds) {
        try {
            if (getNotificationManager() == null) {
                return true;
            }
            StatusBarNotification[] notifications = getNotificationManager()
                    .getActiveNotifications();
            if (tempServiceIds == null || tempServiceIds.isEmpty() || notifications == null) {
                return true;
            }
            return isGroupSummary(tempServiceIds, notifications);
        } catch (Exception ex) {
            LogUtil.error(TAG, "isSetGroupSummary error", ex);
            return true;
        }
    }

    /**
     * Returns false as soon as any tracked ID matches an active notification already in the
     * HwThemeManager group. For example, with IDs {12, 15} and notification 15 showing in that
     * group, it returns false and the summary is not re-posted.
     */
    private boolean isGroupSummary(CopyOnWriteArraySet<Integer> tempServiceIds, StatusBarNotification[] notifications) {
        boolean setGroupSummary = true;
        CopyOnWriteArraySet<Integer> cpServiceId = new CopyOnWriteArraySet(tempServiceIds);
        for (int item : cpServiceId) {
            for (StatusBarNotification notification : notifications) {
                Notification currentNotification = notification.getNotification();
                if (currentNotification != null && item == notification.getId()) {
                    if (NOTIFICATION_GROUP_NAME.equals(currentNotification.getGroup())) {
                        setGroupSummary = false;
                        break;
                    }
                }
            }
            if (!setGroupSummary) {
                break;
            }
        }
        return setGroupSummary;
    }

    /**
     * Returns early when there is no app context or no info, so nothing is posted. Otherwise it
     * re-registers the channel with sound disabled before every post. It then builds an ongoing,
     * non-auto-cancel notification in the given group and shows it under the given ID.
     */
    private void sendNotification(int id, String groupKey, boolean isGroupSummary, DownloadInfo info) {
        Context context = ThemeManagerApp.getApp();
        if (context == null || info == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.notification_name),
            NOTIFICATION_CHANNEL_IMPORTANCE);
        channel.setSound(null, null);
        getNotificationManager().createNotificationChannel(channel);
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        // 15版本及以上设置一年的超时时间
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            builder.setTimeoutAfter(Duration.ofDays(365).toMillis());
        }
        builder.setSmallIcon(R.drawable.stat_sys_download);
        builder.setShowWhen(true);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setGroup(groupKey);
        builder.setGroupSummary(isGroupSummary);
        // This is the timestamp the summary keeps. setNotSummuryBuilder overrides it for a
        // per-download notification with the bundle's startTime.
        builder.setWhen(notificationStartTime);
        if (!isGroupSummary) {
            setNotSummuryBuilder(id, info, builder, context);
        } else {
            // The summary has an empty title; the visible content comes from its child
            // notifications.
            builder.setContentTitle("");
        }
        Notification notification = builder.build();
        getNotificationManager().notify(id, notification);
        LogUtil.info(LOG_TAG, "DownloadNotificationManager:sendNotification");

    }

    /**
     * Fills a per-download notification from DownloadInfo's notification bundle. SUCCESS gets a
     * custom expanded view and a dismissible notification. Every other status gets progress, sizes
     * and action buttons. Missing bundle keys fall back to defaults, such as progress 0 and status
     * -1.
     */
    private void setNotSummuryBuilder(int id, DownloadInfo info, Notification.Builder builder,
        Context context) {
        Bundle noti = info.getNotificationBundle();
        builder.setWhen(noti.getLong("startTime", System.currentTimeMillis()));
        String localeTitle = noti.getString("localeTitle", context.getString(R.string.notification_name));
        String content;
        String subText;
        int progress = noti.getInt("progress", 0);
        BigDecimal progressBig = new BigDecimal(progress);
        // Scales progress to a fraction with 2 decimals, rounding mode 1 (down), then formats it
        // as a locale percent. For example, progress 57 becomes 0.57 and shows as "57%".
        subText = NumberFormat.getPercentInstance().format(
            progressBig.divide(BigDecimal.valueOf(100L), 2, 1).doubleValue());
        int status = noti.getInt("status", -1);
        // The retry_count key is read as a flag. Together with FAILURE, it replaces the retry
        // button with the retry-exhausted subtext.
        boolean isRetryTimes = noti.getBoolean("retry_count", false);
        // Completed downloads show a full progress bar. Taps on the icons and the body open the
        // complete intent, and the notification stops being ongoing so the user can swipe it away.
        if (status == DownloadHandler.State.SUCCESS.stateValue()) {
            String text = context.getString(R.string.notification_download_success);
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_download_notification);
            remoteView.setTextViewText(R.id.tv_product_name, localeTitle);
            remoteView.setTextViewText(R.id.tv_title, text);
            PendingIntent contentIntent = getCompleteClickIntent(context, id, info);
            remoteView.setOnClickPendingIntent(R.id.iv_product_icon, contentIntent);
            remoteView.setOnClickPendingIntent(R.id.iv_complete_icon, contentIntent);
            builder.setContentText(text);
            int totalProgress = 100;
            builder.setProgress(totalProgress, totalProgress, false);
            builder.setCustomBigContentView(remoteView);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(false);
            builder.setOngoing(false);
            builder.setShowWhen(true);
            builder.setOnlyAlertOnce(true);
        } else {
            // 处理未完成的状态
            if (status == DownloadHandler.State.CANCELLED.stateValue()) {
                // 已取消状态，添加对应的操作按钮
                builder.addAction(
                    -1,
                    context.getString(R.string.notification_cancel),
                    getActionIntent(context, id, 3));
            } else if (status == DownloadHandler.State.FAILURE.stateValue() && isRetryTimes) {
                // 重试次数耗尽，不添加重试按钮
                subText = context.getString(R.string.notification_reinstall_retry);
            } else {
                // 其他状态，添加重试按钮
                builder.addAction(
                    -1,
                    context.getString(R.string.onlineui_retry),
                    getActionIntent(context, id, 1));
            }
            // A delete button is added in every non-success state, next to the cancel or retry
            // button when either is present.
            builder.addAction(
                -1,
                context.getString(R.string.onlineui_common_delete),
                getActionIntent(context, id, 2));
            long writeSize = noti.getLong("current_size", 0L);
            long totalSize = noti.getLong("total_size", 0L);
            // A negative or missing total is treated as 0. Combined with the cap below, written
            // bytes can never exceed the total.
            if (totalSize <= 0) {
                totalSize = 0L;
            }
            if (writeSize >= totalSize) {
                // 确保进度不会超过总大小
                writeSize = totalSize;
            }
            // When nothing is written, both sizes show as zero even if the total is known. For
            // example, 0 written of 10 MB displays "0 B" for both values.
            if (writeSize > 0) {
                content = context.getString(R.string.notification_progress_date,
                    Formatter.formatFileSize(context, writeSize),
                    Formatter.formatFileSize(context, totalSize));
            } else {
                content = context.getString(R.string.notification_progress_date,
                    Formatter.formatFileSize(context, 0L),
                    Formatter.formatFileSize(context, 0L));
            }

            // The bar uses the bundle's progress value directly, not the ratio of the size fields,
            // so the two can disagree.
            builder.setProgress(NOTIFICATION_PROGRESS_MAX, progress, false);
            builder.setContentText(content);
            builder.setSubText(subText);
            builder.setOnlyAlertOnce(true);
            Intent clickIntent = getClickIntent(info);
            builder.setContentIntent(
                PendingIntent.getActivity(context, id, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setContentTitle(localeTitle);
        // Every per-download notification, finished or not, reports its dismissal through the
        // delete broadcast.
        builder.setDeleteIntent(getDeleteIntent(context, id));
    }

    /**
     * Cancels every notification this app has posted. It leaves serviceIds and
     * notificationStartTime unchanged.
     */
    public void clearAllNotifications() {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Accepts any ID, including the summary's. The summary is cancelled whenever the last tracked
     * download is removed.
     */
    public void clearNotifcation(int id) {
        getNotificationManager().cancel(id);
        serviceIds.remove(id);
        // 没有正在下载的资源，清除汇总通知，重置开始时间
        if (serviceIds.size() <= 0) {
            getNotificationManager().cancel(NOTIFICATION_ID_COMMON);
            notificationStartTime = 0L;
        }
    }

    /**
     * Does nothing unless serviceId is positive. Otherwise it acts like clearNotifcation but
     * removes the ID before cancelling.
     */
    public void clearNotificationByServiceId(int serviceId) {
        if (serviceId > 0) {
            serviceIds.remove(serviceId);
            getNotificationManager().cancel(serviceId);
            if (serviceIds.isEmpty()) {
                getNotificationManager().cancel(NOTIFICATION_ID_COMMON);
                notificationStartTime = 0L;
            }
        }
    }

    /**
     * The summary must be posted before the child so the group exists when the child arrives.
     * isFirstStart forces a summary re-post even if one is already showing. The child is always
     * posted last under its own serviceId.
     */
    public void sendRunningNotification(DownloadInfo info, boolean isFirstStart) {
        Context context = ThemeManagerApp.getApp();
        if (context == null || info == null) {
            return;
        }
        int serviceId = info.serviceId;
        serviceIds.add(serviceId);
        if (serviceIds.size() >= 1) {
            // 只在第一次设置，表示第一次下载时间
            if (notificationStartTime == 0L) {
                notificationStartTime = System.currentTimeMillis();
            }
            // 无groupSummary时，初始化 groupSummary
            boolean isSetGroupSummary = isSetGroupSummary(serviceIds);
            BooleanLogUtil.infoAppendBoolean("isSetGroupSummary :", LOG_TAG, isSetGroupSummary);
            if (isSetGroupSummary || isFirstStart) {
                sendNotification(NOTIFICATION_ID_COMMON, NOTIFICATION_GROUP_NAME, true, info);
            }
        }
        sendNotification(serviceId, NOTIFICATION_GROUP_NAME, false, info);
    }

    /**
     * 更新通知的Channel
     */
    public void updateChannel() {
        // Re-registers the channel under the same ID with createNotificationChannel's settings.
        createNotificationChannel();
    }
}
