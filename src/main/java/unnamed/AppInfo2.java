package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * App facts the H5 container needs: the page theme (a URL gets the display mode as its "theme"
 * query parameter, "dark" or "light", so the page draws in the app's mode from its first frame)
 * and whether the app holds permissions.
 */
public final class AppInfo2 {
    private AppInfo2() {
    }

    public static String urlAppendTheme(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("theme") != null) {
            return url;
        }
        String theme = DisplayUtils.isDarkModeCompat(context) ? "dark" : "light";
        return uri.buildUpon().appendQueryParameter("theme", theme).build().toString();
    }

    /**
     * Whether the app holds every one of the permissions; false without a context.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * From Android 13 on, reading shared storage is asked as the images permission, and writing
     * it needs no permission; earlier the permissions stay as they are.
     */
    public static String[] optimizePermissionsForAndroid33(String[] permissions) {
        if (permissions == null || Build.VERSION.SDK_INT < 33) {
            return permissions == null ? new String[0] : permissions;
        }
        java.util.List<String> result = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                permission = "android.permission.READ_MEDIA_IMAGES";
            } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                continue;
            }
            if (!result.contains(permission)) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }
}
