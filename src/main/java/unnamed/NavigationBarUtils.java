package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;

import java.lang.reflect.Field;

/**
 * Navigation bar and window helpers, and reflective access to fields the platform keeps hidden.
 */
public final class NavigationBarUtils {
    private static final String TAG = "NavigationBarUtils";

    private NavigationBarUtils() {
    }

    /**
     * True when the navigation bar is minimized (navigationbar_is_min set), so it takes no room at
     * the bottom of the screen.
     */
    public static boolean getNavigationBar(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0;
    }

    public static void setNavigationBarColor(Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    /**
     * The package that started the activity, or null when it is unknown.
     */
    public static String getReferrer(Activity activity) {
        Uri referrer = activity.getReferrer();
        if (referrer == null) {
            return null;
        }
        return referrer.getHost() != null ? referrer.getHost() : referrer.toString();
    }

    /**
     * The wallpaper's thumbnail resource id in its own package, 0 when it can't be read.
     */
    public static int getThumbnailResourceId(WallpaperInfo info) {
        Object value = getObjectValue(WallpaperInfo.class, "mThumbnailResource", info);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static Object getObjectValue(Class<?> cls, String fieldName, Object target) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil2.error(TAG, "getObjectValue " + fieldName + " " + LogUtil2.printException(e));
            return null;
        }
    }

    public static void setObjectValue(Class<?> cls, String fieldName, Object target, Object value) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil2.error(TAG, "setObjectValue " + fieldName + " " + LogUtil2.printException(e));
        }
    }
}
