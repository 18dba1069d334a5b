/*
 * Decides whether starting the pendant is forbidden by reading two parent-control content
 * providers and a secure setting. isForbidStartPendant calls the three checks in turn and combines
 * them. Each check catches its own exceptions, logs them and answers false, and closes its
 * provider client, plus any cursor, in a finally block.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

public class ParentControlUtil {
    public static final String KEY_IS_RESTRICTED = "is_restricted";

    public static final String KEY_PACKAGE_NAME = "package_name";

    public static final String METHOD_CHECK_APP_RESTRICTED = "check_app_restricted";

    public static boolean isForbidByParentControl(ContentResolver cr, String pkgName) {
        boolean isForbid = false;
        ContentProviderClient providerClient = null;
        try {
            Uri uri = Uri.parse("content://com.hihonor.parentcontrol.provider.RestrictedAppCheckProvider");
            Bundle args = new Bundle();
            args.putString(KEY_PACKAGE_NAME, pkgName);
            // Yields null when no provider is registered for this authority; that case is logged
            // below and leaves the answer false.
            providerClient = cr.acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = providerClient.call(
                        "com.hihonor.parentcontrol.provider.RestrictedAppCheckProvider",
                        METHOD_CHECK_APP_RESTRICTED,
                        null,
                        args);

                if (bundle != null) {
                    // A result bundle without is_restricted counts as not restricted. The reason
                    // code is only logged, showing -1 when absent.
                    isForbid = bundle.getBoolean(KEY_IS_RESTRICTED, false);
                    LogUtil2.info("ParentControleProviderUtil", "isForbid: " + isForbid + ", reason: " + bundle.getInt("reason", -1));
                }
            } else {
                LogUtil2.error("ParentControleProviderUtil", "get forbid By ParentControle failed: client is bull");
            }
        } catch (Exception e) {
            // Any failure, including one thrown by the provider call, is treated as not forbidden.
            isForbid = false;
            LogUtil2.info("ParentControleProviderUtil", "get forbid By ParentControle failed: " + e.getMessage());
        } finally {
            if (providerClient != null) {
                providerClient.close();
            }
        }
        return isForbid;
    }

    public static boolean isChildMode(ContentResolver cr) {
        try {
            // Only the value 1 means child mode; an unset setting reads as -1 and so gives false.
            return Settings.Secure.getInt(cr, "childmode_status", -1) == 1;
        } catch (Exception e) {
            LogUtil2.info("ParentControleProviderUtil", "get child mode failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean isForbidStartPendant(Context context) {

        HnLogger.info("ParentControleProviderUtil", "isForbidStartPendant");
        ContentResolver cr = context.getContentResolver();
        // All three checks run every time, even when child mode alone would settle the answer.
        boolean isForbidByParentControl = isForbidByParentControl(cr, context.getPackageName());
        boolean isChildMode = isChildMode(cr);
        boolean isSwitchOpen = isOpenTimeManagerSwitched(cr);

        HnLogger.info("ParentControleProviderUtil", DispatchAdapter.buildFlagMessage("isOpenTimeManagerSwitch:", ", isForbidByParentControl:", ", isChildMode:", isSwitchOpen, isForbidByParentControl).append(isChildMode).toString());
        // For example, switch on and app restricted gives true, and switch off with the app
        // restricted gives false unless child mode is on. Child mode gives true whatever the other
        // two say.
        return (isSwitchOpen && isForbidByParentControl) || isChildMode;
    }

    public static boolean isOpenTimeManagerSwitched(ContentResolver cr) {
        Cursor timeManagerCursor = null;
        ContentProviderClient provider = null;
        try {
            String[] projection = {"screen_time_manager"};
            Uri uri = Uri.parse("content://com.hihonor.parentcontrol/switch_status");
            provider = cr.acquireUnstableContentProviderClient(uri);
            if (provider != null) {
                // Selects rows whose key equals screen_time_manager, since the array is passed as
                // selection arguments. The null projection asks for all columns.
                timeManagerCursor = provider.query(uri, null, "key=?", projection, null);

                if (timeManagerCursor != null && timeManagerCursor.moveToFirst()) {
                    int columnIndex = timeManagerCursor.getColumnIndex("value");

                    // getColumnIndex returns -1 when there is no value column, which leads to
                    // false, as does any value other than 1.
                    if (columnIndex >= 0 && timeManagerCursor.getInt(columnIndex) == 1) {
                        // The finally block still closes the cursor and the client after this
                        // early return.
                        return true;
                    }
                }
            } else {
                LogUtil2.error("ParentControleProviderUtil", "get time manager switch failed: client is bull");
            }
        } catch (Exception e) {
            LogUtil2.error("ParentControleProviderUtil", "get time manager switch failed: " + e.getMessage());
        } finally {
            if (timeManagerCursor != null) {
                timeManagerCursor.close();
            }
            if (provider != null) {
                provider.close();
            }
        }
        return false;
    }
}
