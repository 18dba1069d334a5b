package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.drm.DrmManagerClient;
import android.drm.DrmStore;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

/**
 * DRM checks of local media files (ringtones, wallpapers) through the system's DRM framework.
 * Actions are DrmStore.Action values (1 is PLAY).
 */
public final class DrmHelper {
    private static final String TAG = "DrmHelper";

    private static DrmManagerClient client;

    private DrmHelper() {
    }

    public static synchronized void initialize(Context context) {
        if (client == null && context != null) {
            client = new DrmManagerClient(context.getApplicationContext());
        }
    }

    private static DrmManagerClient client() {
        if (client == null) {
            initialize(ThemeManagerApp.getApp());
        }
        return client;
    }

    /** Whether a DRM plug-in handles the file, i.e. it is DRM-protected. */
    public static boolean isDrmFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            DrmManagerClient drm = client();
            return drm != null && drm.canHandle(path, null);
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "isDrmFile failed: " + e.getMessage());
            return false;
        }
    }

    /** Whether the file's rights currently allow the action. */
    public static boolean haveRightsForAction(String path, int action) {
        try {
            DrmManagerClient drm = client();
            return drm != null && drm.checkRightsStatus(path, action) == DrmStore.RightsStatus.RIGHTS_VALID;
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "haveRightsForAction failed: " + e.getMessage());
            return false;
        }
    }

    /** Whether the rights of the action are limited to a number of uses. */
    public static boolean haveCountConstraints(String path, int action) {
        try {
            DrmManagerClient drm = client();
            ContentValues constraints = drm == null ? null : drm.getConstraints(path, action);
            return constraints != null
                    && (constraints.containsKey(DrmStore.ConstraintsColumns.MAX_REPEAT_COUNT)
                    || constraints.containsKey(DrmStore.ConstraintsColumns.REMAINING_REPEAT_COUNT));
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "haveCountConstraints failed: " + e.getMessage());
            return false;
        }
    }
}
