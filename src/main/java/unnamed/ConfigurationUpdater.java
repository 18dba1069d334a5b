package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * Calls the system theme interface (com.hihonor.android.hwCommInterface.HwThemeManagerEx) through
 * reflection. IS_INTERFACE_EXIST tells whether the interface is on this device; where it is not,
 * callers fall back to HwThemeAddon, and the calls here only log. Every failure is logged instead
 * of thrown.
 */
public class ConfigurationUpdater {
    private static final String TAG = "ConfigurationUpdater";
    private static final String INTERFACE_CLASS = "com.hihonor.android.hwCommInterface.HwThemeManagerEx";

    public static final boolean IS_INTERFACE_EXIST = findInterface() != null;

    private static Class<?> findInterface() {
        try {
            return Class.forName(INTERFACE_CLASS);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        Class<?> cls = findInterface();
        if (cls == null) {
            LogUtil2.error(TAG, name + " interface not exist");
            return null;
        }
        try {
            Method method = cls.getMethod(name, types);
            return method.invoke(null, args);
        } catch (Exception e) {
            LogUtil2.error(TAG, name + " " + e.getClass().getSimpleName());
            return null;
        }
    }

    public static void updateConfiguration() {
        call("updateConfiguration", new Class<?>[0]);
    }

    /**
     * type names what changed (1 font, 2 icons, 8 lock style, 16 AOD, 32 night mode).
     */
    public static void updateConfiguration(boolean isSync, int type) {
        LogUtil2.info(TAG, "updateConfiguration type " + type);
        if (IS_INTERFACE_EXIST) {
            call("updateConfiguration", new Class<?>[]{Boolean.TYPE, Integer.TYPE}, isSync, type);
        } else {
            HwThemeAddon.updateConfiguration();
        }
    }

    public static void makeIconCache(@NonNull Context context) {
        call("makeIconCache", new Class<?>[]{Boolean.TYPE}, Boolean.TRUE);
    }

    public static boolean installHwTheme(@NonNull Context context, String path, boolean setWallpaper) {
        return Boolean.TRUE.equals(call("installHwTheme", new Class<?>[]{String.class, Boolean.TYPE}, path, setWallpaper));
    }

    public static boolean installHwTheme(@NonNull Context context, String path, String cachePath, String overlayPath, boolean setWallpaper) {
        return Boolean.TRUE.equals(call("installHwTheme", new Class<?>[]{String.class, String.class, String.class, Boolean.TYPE},
                path, cachePath, overlayPath, setWallpaper));
    }

    /**
     * True only where the interface also offers the overlay install.
     */
    public static boolean getInstallOverlayThemeApi() {
        Class<?> cls = findInterface();
        if (cls == null) {
            return false;
        }
        try {
            cls.getMethod("installHwTheme", String.class, String.class, String.class, Boolean.TYPE);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public static void deleteSystemFonts() {
        call("deleteSystemFonts", new Class<?>[0]);
    }
}
