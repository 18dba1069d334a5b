/*
 * Stand-in for the system's parental-control app (com.hihonor.parentcontrol; not on this host), as the
 * theme app asks it (unnamed/ParentControlUtil, com/wx/desktop/common/util/ParentControlProviderUtil):
 * - content://com.hihonor.parentcontrol.provider.RestrictedAppCheckProvider, call "check_app_restricted"
 *   with "package_name": answers "is_restricted" (and a "reason") for that package;
 * - content://com.hihonor.parentcontrol/switch_status, query with selection "key=?": one row (key, value)
 *   for the switch named, value 1 on and 0 off.
 * Child mode itself is the secure setting "childmode_status" that the parental-control app writes and the
 * theme app reads (child/ChildModeManager); setChildMode writes it as that app does.
 * Out of the box it answers as a phone with no child mode set: no package restricted, every switch off.
 * A test (as the parent would) restricts packages, turns switches on or sets child mode.
 * One instance serves both authorities; it is registered under each (on a device the app declares them).
 */
package parentcontrol;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ParentControlProvider extends ContentProvider {
    public static final String AUTHORITY_RESTRICTED = "com.hihonor.parentcontrol.provider.RestrictedAppCheckProvider";
    public static final String AUTHORITY_SWITCH = "com.hihonor.parentcontrol";
    public static final String METHOD_CHECK_APP_RESTRICTED = "check_app_restricted";
    /** The "reason" a restricted package is answered with (the app only logs it). */
    public static final int REASON_RESTRICTED_BY_PARENT = 1;

    private static final Set<String> RESTRICTED = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> SWITCHES = new ConcurrentHashMap<>();

    /** The parent restricts (or frees) a package. */
    public static void setRestricted(String packageName, boolean restricted) {
        if (restricted) {
            RESTRICTED.add(packageName);
        } else {
            RESTRICTED.remove(packageName);
        }
    }

    /** The parent turns a switch on or off, e.g. "screen_time_manager". */
    public static void setSwitch(String key, boolean on) {
        SWITCHES.put(key, on ? 1 : 0);
    }

    /** The parent turns child mode on or off: the secure setting the parental-control app keeps. */
    public static void setChildMode(ContentResolver resolver, boolean on) {
        Settings.Secure.putInt(resolver, "childmode_status", on ? 1 : 0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_CHECK_APP_RESTRICTED.equals(method)) {
            return null;
        }
        String pkg = extras == null ? null : extras.getString("package_name");
        Bundle result = new Bundle();
        boolean restricted = pkg != null && RESTRICTED.contains(pkg);
        result.putBoolean("is_restricted", restricted);
        if (restricted) {
            result.putInt("reason", REASON_RESTRICTED_BY_PARENT);
        }
        return result;
    }

    @Override
    public Bundle call(String authority, String method, String arg, Bundle extras) {
        return call(method, arg, extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!AUTHORITY_SWITCH.equals(uri.getAuthority()) || !"switch_status".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        if ("key=?".equals(selection) && selectionArgs != null && selectionArgs.length == 1) {
            Integer value = SWITCHES.get(selectionArgs[0]);
            cursor.addRow(new Object[] {selectionArgs[0], value == null ? 0 : value});
        } else if (selection == null) {
            for (Map.Entry<String, Integer> e : SWITCHES.entrySet()) {
                cursor.addRow(new Object[] {e.getKey(), e.getValue()});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
