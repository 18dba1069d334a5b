package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app-update SDK's calls: check for and start an update of this app (through the system
 * updater or the app market), remind the user, update another app, and the updater service's
 * status answers.
 */
public interface UpdateApi {
    boolean isUpdateServiceMissing(Context context);

    boolean checkAppCanUpdate(Context context, boolean showWarning);

    boolean cancelUpdateRemind(Activity activity);

    void checkUpdate(Context context, boolean showAgreement, CallListener callback);

    void startUpdate(Context context, boolean showAgreement, CallListener callback);

    void checkUpdateAndShowRemind(Activity activity, boolean showAgreement, boolean supportSlide, boolean cancelable,
            CallListener callback);

    void checkDirectedVersion(Activity activity, boolean showAgreement, boolean supportSlide, boolean cancelable,
            long versionCode, CallListener callback);

    void queryOtherAppInfo(Context context, String packageName, long localVersionCode, boolean showAgreement,
            CallListener callback);

    void checkUpdateWithListener(Context context, boolean showAgreement, boolean cycleUpdate, DownloadListener2 listener);

    void updateOtherAppWithListener(Context context, String packageName, boolean supportMobileNet, boolean showAgreement,
            DownloadListener2 listener);

    boolean skipUpdater(Context context);

    boolean openUpdaterDeeplinkDefault(Context context);

    boolean queryPostNotificationsPermission(Context context);
}
