/*
 * Calls theme-related methods that are not in the public PackageManager API by looking them up
 * reflectively at run time, so the code compiles and runs whether or not those methods exist on
 * the device. Each entry point logs that it was called, attempts the reflective invocation, and
 * catches the reflection failures as log lines instead of letting them propagate. Only
 * installHwTheme reports the outcome, as a boolean; the other two give callers no signal. The
 * methods share no state and need no particular call order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

public class HwThemeAddon {
    /**
     * Returns true only when the reflected call returns without throwing; false means the method
     * was missing, inaccessible, given bad arguments, or threw itself. The path is passed through
     * unchecked, so null reaches the target as is.
     */
    public static boolean installHwTheme(@NonNull Context context, String path, boolean setWallpaper) {
        LogUtil2.error("AddonInterfaceEx", "installHwTheme path " + path + "setwallpaper is " + setWallpaper);
        PackageManager packageManager = context.getPackageManager();
        try {
            // getMethod resolves on the runtime class of the PackageManager instance, so it finds
            // a public method declared by a subclass; Boolean.TYPE matches a primitive boolean
            // parameter, and invoke unboxes the passed Boolean.
            packageManager.getClass().getMethod("installHwTheme", String.class, Boolean.TYPE).invoke(packageManager, path, Boolean.valueOf(setWallpaper));
            return true;
        } catch (NoSuchMethodException e) {
            LogUtil2.error("AddonInterfaceEx", " pms installHwTheme NoSuchMethodException " + LogUtil2.printException(e));
            return false;
        } catch (IllegalArgumentException e) {
            LogUtil2.error("AddonInterfaceEx", " pms installHwTheme IllegalArgumentException " + LogUtil2.printException(e));
            return false;
        } catch (IllegalAccessException e2) {
            LogUtil2.error("AddonInterfaceEx", " pms installHwTheme IllegalAccessException " + LogUtil2.printException(e2));
            return false;
        } catch (InvocationTargetException e3) {
            // Any exception thrown inside the target method arrives here wrapped, rather than
            // under its own type.
            LogUtil2.error("AddonInterfaceEx", " pms installHwTheme InvocationTargetException " + LogUtil2.printException(e3));
            return false;
        }
    }

    /**
     * Requests the icon cache with the flag fixed to true; since failures are only logged, callers
     * cannot tell whether it ran.
     */
    public static void makeIconCache(@NonNull Context context) {
        LogUtil2.error("AddonInterfaceEx", "makeIconCache");
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getClass().getMethod("makeIconCache", Boolean.TYPE).invoke(packageManager, Boolean.TRUE);
        } catch (NoSuchMethodException e) {
            LogUtil2.error("AddonInterfaceEx", " pms makeIconCache NoSuchMethodException " + LogUtil2.printException(e));
        } catch (IllegalArgumentException e) {
            LogUtil2.error("AddonInterfaceEx", " pms makeIconCache IllegalArgumentException " + LogUtil2.printException(e));
        } catch (IllegalAccessException e2) {
            LogUtil2.error("AddonInterfaceEx", " pms makeIconCache IllegalAccessException " + LogUtil2.printException(e2));
        } catch (InvocationTargetException e3) {
            LogUtil2.error("AddonInterfaceEx", " pms makeIconCache InvocationTargetException " + LogUtil2.printException(e3));
        }
    }

    public static void updateConfiguration() {
        LogUtil2.error("AddonInterfaceEx", "updateConfiguration");
        try {
            Class<?> cls = Class.forName("com.hihonor.android.hwCommInterface.HwThemeManagerEx");
            // Passing null as the parameter types means a no-argument method, and passing the
            // Class as receiver works because invoke ignores the receiver for a static method; a
            // non-static method would fail here with IllegalArgumentException.
            cls.getDeclaredMethod("updateConfiguration", null).invoke(cls, null);
        } catch (ClassNotFoundException e) {
            LogUtil2.error("AddonInterfaceEx", " HW_THEME_EX_OLD updateConfiguration ClassNotFoundException " + LogUtil2.printException(e));
        } catch (NoSuchMethodException e1) {
            LogUtil2.error("AddonInterfaceEx", " HW_THEME_EX_OLD updateConfiguration NoSuchMethodException " + LogUtil2.printException(e1));
        } catch (IllegalArgumentException e2) {
            LogUtil2.error("AddonInterfaceEx", " HW_THEME_EX_OLD updateConfiguration IllegalArgumentException " + LogUtil2.printException(e2));
        } catch (IllegalAccessException e3) {
            LogUtil2.error("AddonInterfaceEx", " HW_THEME_EX_OLD updateConfiguration IllegalAccessException " + LogUtil2.printException(e3));
        } catch (InvocationTargetException e4) {
            LogUtil2.error("AddonInterfaceEx", " HW_THEME_EX_OLD updateConfiguration InvocationTargetException " + LogUtil2.printException(e4));
        } catch (Exception unused2) {
            LogUtil2.error("AddonInterfaceEx", " HW_THEME_EX_OLD updateConfiguration Exception ");
        }
    }
}
