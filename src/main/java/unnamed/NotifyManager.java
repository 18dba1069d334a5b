/*
 * Builds an ongoing notification on a low-importance channel. It adds a finish action aimed at the
 * release activity and, when the app has a launch intent, a buy action, then posts it under the
 * notifyType id. Both actions carry the apply type and service id as extras, and dismissNotify
 * cancels by the same id. One instance, created with the first caller's context, serves all
 * callers.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.tryout.ReleaseTryOutThemeProgressActivity;

/**
 * The trial notifications: while a theme (1) or a font (2) is on trial, notification 1 or 2 offers
 * to buy it or to end the trial; the trial's foreground service shows the same notification
 * without actions. The finish action opens ReleaseTryOutThemeProgressActivity, which releases the
 * trial; the buy action opens the app with the buy action and the item's service id.
 */
public final class NotifyManager {
    private static final String TAG = "NotifyManager";
    private static final String CHANNEL_ID = "Trial_Notification_Channel_Id";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NotifyManager instance;

    private final Context context;

    private NotifyManager(Context context) {
        // The application context is kept when there is one, so the singleton does not keep the
        // caller's context alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Later calls ignore their context; the first call fixes it.
     */
    public static NotifyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager(context);
                }
            }
        }
        return instance;
    }

    private NotificationManager getManager() {
        Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
        return service instanceof NotificationManager ? (NotificationManager) service : null;
    }

    /**
     * A builder on the trial channel; with an item, its title is the notification's title.
     */
    public Notification.Builder getNotification(DownloadInfo info) {
        // The channel is created on every call; creating it again with an existing id leaves that
        // channel's importance unchanged.
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.trial_notify_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(context.getString(R.string.trial_notify_content))
                .setOngoing(true);
        if (info != null && info.title != null) {
            builder.setContentTitle(info.title);
        }
        return builder;
    }

    public void showTrialNotify(int type, DownloadInfo info, int notifyType, String buyAction, String finishAction) {
        NotificationManager manager = getManager();
        if (manager == null) {
            LogUtil2.error(TAG, "showTrialNotify: no notification service");
            return;
        }
        // Without an item, the extras carry service id 0.
        int serviceId = info != null ? info.serviceId : 0;
        Notification.Builder builder = getNotification(info);

        Intent finishIntent = new Intent(context, ReleaseTryOutThemeProgressActivity.class);
        finishIntent.setAction(finishAction);
        finishIntent.putExtra("apply_type", type);
        finishIntent.putExtra("service_id", serviceId);
        finishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes notifyType*2 and notifyType*2+1 keep the PendingIntents apart:
        // notification 1 uses 2 and 3, notification 2 uses 4 and 5. With FLAG_UPDATE_CURRENT, a
        // shared code with an equal intent would let the later extras replace the earlier ones.
        builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.trial_notify_finish),
                PendingIntent.getActivity(context, notifyType * 2, finishIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());

        // Null when the package has no launcher activity; the notification then carries only the
        // finish action.
        Intent buyIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (buyIntent != null) {
            buyIntent.setAction(buyAction);
            buyIntent.putExtra("apply_type", type);
            buyIntent.putExtra("service_id", serviceId);
            buyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.trial_notify_buy),
                    PendingIntent.getActivity(context, notifyType * 2 + 1, buyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
        }
        // Posting under an id that is already shown replaces that notification.
        manager.notify(notifyType, builder.build());
    }

    public void dismissNotify(int notifyType) {
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancel(notifyType);
        }
    }
}
