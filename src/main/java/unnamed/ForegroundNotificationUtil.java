/*
 * Helps a Service run in the foreground with a high-importance notification.
 * startForegroundNotification creates the channel, builds a notification whose tap fires an
 * ACTION_MAIN intent limited to the service's own package, and calls startForeground under a fixed
 * id with the media-playback type; onDestroy removes that notification. startForegroundService
 * only forwards to Context.startForegroundService, after which Android expects the started service
 * to call startForeground promptly. Failures while starting are logged, not thrown, so callers get
 * no sign that the service stayed in the background.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class ForegroundNotificationUtil {
    /**
     * Serves as both the channel id and the builder's channel, so notifications built here use one
     * channel.
     */
    public static final String FOREGROUND_NOTIFICATION_ID = "FloatWindow Foreground Service";
    public static final int NOTIFY_FOREGROUND_ID = 0x10000;

    public static void onDestroy(Service service) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static void startForegroundNotification(Service service, @StringRes int titleRes, @StringRes int contentTextRes, @DrawableRes int iconRouteRes) {
        int versionCode = Build.VERSION.SDK_INT;
        try {
            NotificationChannel notificationChannel = new NotificationChannel(FOREGROUND_NOTIFICATION_ID,
                    service.getString(titleRes), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);//创建通道
            Intent intent = new Intent();
            intent.setPackage(service.getPackageName());
            intent.setAction(Intent.ACTION_MAIN);
            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE is set in both branches; below API 31, FLAG_CANCEL_CURRENT is added
            // so an earlier PendingIntent with request code 100 is cancelled and replaced.
            if (versionCode >= 31) {
                pendingIntent = PendingIntent.getActivities(service, 100, new Intent[]{intent}, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivities(service, 100, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            // The title is the contentTextRes string formatted with the titleRes string as its
            // argument.
            Notification notification = new Notification.Builder(service, FOREGROUND_NOTIFICATION_ID)
                    .setContentTitle(service.getString(contentTextRes, service.getString(titleRes)))
                    .setSmallIcon(iconRouteRes)
                    .setContentIntent(pendingIntent)
                    .setChannelId(FOREGROUND_NOTIFICATION_ID)
                    .build();
            // NOTIFY_FOREGROUND_ID ties this notification to the one stopForeground removes in
            // onDestroy.
            service.startForeground(NOTIFY_FOREGROUND_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            ModuleSharedComponents.logger.i("ForegroundServiceUtil", "startForeground");
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("ForegroundServiceUtil", "startForeGroundInternal", e);
        }
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
