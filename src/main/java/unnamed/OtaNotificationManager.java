/*
 * Posts and cancels a single theme-update notification under ID 1 through a lazily created
 * singleton. sendOtaNotification sets up a silent channel, then addNotificationButton attaches
 * positive and negative OtaService actions chosen by the update type, plus a tap intent that opens
 * OtaUpdateActivity. All text comes from ThemeCheckStringHelper. Dismissing the notification sends
 * an action back to OtaService.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.HwCustThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.service.OtaService;
import com.hihonor.android.thememanager.theme.OtaUpdateActivity;

import java.time.Duration;

public class OtaNotificationManager {
    /**
     * Created by getInstance under the class lock; the constructor is private, so this holds the
     * only instance.
     */
    private static OtaNotificationManager instance = null;

    private NotificationManager notificationManager;

    private PendingIntent getActionIntent(int resultCode, String action, ThemeInfo info) {
        Intent intent = new Intent(ThemeManagerApp.getApp(), OtaService.class);

        if (info != null) {
            intent.putExtra("theme_info", info);
        }

        intent.setAction(action);

        // Pending intents are matched on request code and intent action, not extras.
        // FLAG_CANCEL_CURRENT therefore replaces an earlier intent for the same action, while
        // DOWNLOAD and CANCLE, both using code 1, coexist.
        return PendingIntent.getService(ThemeManagerApp.getApp(), resultCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getActionIntent(int resultCode, String action) {
        return getActionIntent(resultCode, action, null);
    }

    private OtaNotificationManager() {
    }

    private void addNotificationButton(Notification.Builder builder, Context context, int type, ThemeInfo info) {
        // When the permission check fails both buttons are skipped, but the tap intent below is
        // still set.
        if (checkWriteExternalPermission(context)) {
            String text = ThemeCheckStringHelper.getThemeUpdatePositive(context, type);
            // Types 0, 2 and 3 apply the default theme, 1 downloads and 4 applies the update, and
            // only the last two pass info; for example, type 4 attaches APPLY_UPDATE carrying
            // theme_info.
            if (type == 0) {
                builder.addAction(-1, text, getActionIntent(1, "hihonor.intent.action.APPLY_DEFAULT"));
            } else if (type == 1) {
                builder.addAction(-1, text, getActionIntent(1, "hihonor.intent.action.DOWNLOAD", info));
            } else if (type == 2) {
                builder.addAction(-1, text, getActionIntent(1, "hihonor.intent.action.APPLY_DEFAULT"));
            } else if (type == 3) {
                builder.addAction(-1, text, getActionIntent(1, "hihonor.intent.action.APPLY_DEFAULT"));
            } else if (type == 4) {
                builder.addAction(-1, text, getActionIntent(1, "hihonor.intent.action.APPLY_UPDATE", info));
            } else {
                LogUtil2.info("OtaNotificationManager", "addNotificationButton noting to do");
            }
            // The negative button is added for every type, including those that only log above.
            String negativeText = ThemeCheckStringHelper.getThemeUpdateNegative(context, type);
            builder.addAction(-1, negativeText,
                getActionIntent(1, "hihonor.intent.action.CANCLE"));
        }

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one activity intent and refreshes its
        // extras with this call's type and info.
        Intent intent = new Intent(context, OtaUpdateActivity.class);
        intent.putExtra("dialog_type", type);
        if (info != null) {
            intent.putExtra("theme_info", info);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Defers to HwCustThemeHelper when HwCustUtilsProxy.createObj yields one; any other result,
     * null included, counts as granted.
     */
    private boolean checkWriteExternalPermission(Context context) {
        Object customizeUtil = HwCustUtilsProxy.createObj(HwCustThemeHelper.class);
        if (customizeUtil instanceof HwCustThemeHelper) {
            return ((HwCustThemeHelper) customizeUtil).checkWritePermission(context);
        }
        return true;
    }

    /**
     * The null check runs under the class lock, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized OtaNotificationManager getInstance() {
        OtaNotificationManager appBarElevationCompat;
        synchronized (OtaNotificationManager.class) {
            if (instance == null) {
                instance = new OtaNotificationManager();
            }
            appBarElevationCompat = instance;
        }
        return appBarElevationCompat;
    }

    /**
     * Returns null while the service lookup yields no NotificationManager, and the lookup is
     * retried on the next call.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            Object service = ThemeManagerApp.getApp().getSystemService("notification");
            if (service instanceof NotificationManager) {
                notificationManager = (NotificationManager) service;
            }
        }
        return notificationManager;
    }

    public void cancelOtaNotification() {
        getNotificationManager().cancel(1);
    }

    public void sendOtaNotification(int type, ThemeInfo info) {
        LogUtil2.info("OtaNotificationManager", "sendOtaNotification type = " + type);
        Context context = ThemeManagerApp.getApp();
        // Nothing is posted when the app context is missing or type is -1.
        if (context != null && type != -1) {
            // The system keeps one channel per ID, so each call reuses Notification_Channel_Id;
            // setSound(null, null) makes it silent.
            NotificationChannel channel = new NotificationChannel("Notification_Channel_Id", context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, "Notification_Channel_Id");
            // The notification expires only on API level 35 and above, after 365 days converted to
            // milliseconds.
            if (Build.VERSION.SDK_INT >= 35) {
                builder.setTimeoutAfter(Duration.ofDays(365).toMillis());
            }
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setAutoCancel(true);
            builder.setOngoing(true);
            addNotificationButton(builder, context, type, info);
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            String title = context.getString(R.string.notification_content_title);
            bigTextStyle.setBigContentTitle(title);
            // With null info the detail text is built with size 0.
            String content = ThemeCheckStringHelper.getThemeUpdateDetail(context, type, info == null ? 0 : info.size);
            bigTextStyle.bigText(content);
            builder.setStyle(bigTextStyle);
            builder.setDeleteIntent(getActionIntent(1, "hihonor.intent.action.NOTIFICATION_DELETED"));
            builder.setContentText(content);
            builder.setTicker(title);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setPriority(Notification.PRIORITY_MAX);
            Notification notification = builder.build();
            // Reusing ID 1 means a new call replaces any notification already shown instead of
            // adding another.
            getNotificationManager().notify(1, notification);
        }
    }
}
