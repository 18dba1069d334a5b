package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.util.UUID;

/**
 * Screen and device facts of the H5 container and the app's views: dp conversion, screen size,
 * fold and tablet state, dark mode, ids and names that a web page asks for.
 */
public final class DisplayUtils {
    private static final String TAG = "DisplayUtils";
    private static final String PREFS = "h5_container_device";
    private static final String KEY_IMITATE_ID = "imitate_device_id";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su"};

    private DisplayUtils() {
    }

    /** The display density, pixels per dp. */
    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp in pixels at the system density, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * dpScale());
    }

    /** dp in pixels at context's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The status bar height in pixels, or 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The largest window's width (isWidth) or height in pixels; 0 on failure. */
    public static int getScreenSize(Context context, boolean isWidth) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            return isWidth ? bounds.width() : bounds.height();
        } catch (RuntimeException e) {
            Log.e(TAG, "getScreenSize error: " + e.getMessage());
            return 0;
        }
    }

    /** The user's device name, else the model. */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null || name.isEmpty() ? Build.MODEL : name;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random id made once and kept in the app's preferences, for pages that need a device id. */
    public static synchronized String getImitateDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_IMITATE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_IMITATE_ID, id).apply();
        }
        return id;
    }

    /** Screen brightness setting, 0-255; 0 when unknown. */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** A foldable has a hinge angle sensor. */
    public static boolean isFoldable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null;
    }

    /** A foldable counts as unfolded when its screen is at least 600dp at the short side. */
    public static boolean isFolderExpand(Context context) {
        return isFoldable(context) && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** True when the build's characteristics name a tablet. */
    public static boolean isTablet() {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.build.characteristics");
            return value != null && value.toString().contains("tablet");
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "isTablet error: " + e.getMessage());
            return false;
        }
    }

    public static boolean isHorizontal(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isDarkModeCompat(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True when an su binary is found at one of the usual paths. */
    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Turns the activity to landscape (true) or portrait. */
    public static void setOrientation(Activity activity, boolean landscape) {
        if (activity != null) {
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
