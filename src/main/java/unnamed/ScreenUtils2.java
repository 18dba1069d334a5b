/*
 * Static helpers that answer screen and window questions: an activity's window mode, navigation
 * mode and bar height, display sizes, orientation and device form. Most Context-based checks first
 * resolve an Activity through getActivityByContext, then combine platform flags with vendor
 * window-mode codes. Size helpers read the default display of a WindowManager and fall back to
 * resource metrics or fixed defaults when it cannot be read. getNaiHSystemSize ties together
 * getNavMode, the taskbar settings, split position and fold state to pick a bar height. The
 * class's own state is two resolution system properties read once at class load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.NavBarUtil;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

public class ScreenUtils2 {

    public static final int DEFAULT_SCREEN_WIDTH = 1080;

    /**
     * Resolution values read from system properties at class load; when either is empty, getScreen
     * measures the display instead.
     */
    private static final String defaultYres;
    private static final String defaultXres;

    /**
     * True only for a live activity (not destroyed or finishing) whose vendor window mode is 102
     * and that the platform also reports as in multi-window mode.
     */
    public static boolean isFloatWindowMode(final Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() && ActivityManagerEx.getActivityWindowMode(activity) == 102 && activity.isInMultiWindowMode();
    }

    /**
     * Unwraps the context to an Activity and delegates; a context with no Activity behind it logs
     * and yields false.
     */
    public static boolean isMultiWindowMode(final Context context) {
        final Activity activityByContext = getActivityByContext(context);
        if (activityByContext != null) {
            return isMultiWindowMode(activityByContext);
        }
        LogUtil2.info("ScreenUtils", "isMultiWindowMode --> context is not Activity!");
        return false;
    }

    /**
     * Same unwrap-and-delegate pattern as isMultiWindowMode(Context), returning false when no
     * Activity is found.
     */
    public static boolean isSplitWindowMode(final Context context) {
        final Activity activityByContext = getActivityByContext(context);
        if (activityByContext != null) {
            return isSplitWindowMode(activityByContext);
        }
        LogUtil2.info("ScreenUtils", "isMultiWindowMode --> context is not Activity!");
        return false;
    }

    /**
     * Same unwrap-and-delegate pattern, delegating to the Activity overload, with false when no
     * Activity is found.
     */
    public static boolean isFloatWindowMode(final Context context) {
        final Activity activityByContext = getActivityByContext(context);
        if (activityByContext != null) {
            return isFloatWindowMode(activityByContext);
        }
        LogUtil2.info("ScreenUtils", "isFloatWindowMode --> context is not Activity!");
        return false;
    }

    /**
     * A live activity counts as multi-window when its vendor window mode is 100 or 101, or when
     * the platform multi-window flag is set, even with some other mode.
     */
    public static boolean isMultiWindowMode(final Activity activity) {
        boolean b = false;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            final int activityWindowMode = ActivityManagerEx.getActivityWindowMode(activity);
            if (activityWindowMode == 100 || activityWindowMode == 101 || activity.isInMultiWindowMode()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Applies the same test as isMultiWindowMode(Activity): mode 100, mode 101 or the platform
     * multi-window flag, on a live activity.
     */
    public static boolean isSplitWindowMode(final Activity activity) {
        boolean b = false;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            final int activityWindowMode = ActivityManagerEx.getActivityWindowMode(activity);
            if (activityWindowMode == 100 || activityWindowMode == 101 || activity.isInMultiWindowMode()) {
                b = true;
            }
        }
        return b;
    }

    protected ScreenUtils2() {
    }

    /**
     * Pad is checked before foldable, so a device reporting both gets WUXGA; every other device
     * gets FHD.
     */
    public static String currentThemeScreenType() {
        if (DeviceBox.isPad()) {
            return "WUXGA";
        }
        if (DeviceBox.isFoldable()) {
            return "WQHD";
        }
        return "FHD";
    }

    /**
     * Multiplies by the app's display density and adds 0.5 before truncating, which rounds
     * positive input to the nearest pixel; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
     * 28.
     */
    public static int dp2px(final float n) {
        return (int) (ThemeManagerApp.getApp().getResources().getDisplayMetrics().density * n + 0.5f);
    }

    /**
     * Follows getBaseContext down the ContextWrapper chain until it reaches an Activity or null. A
     * null context, a context that is neither an Activity nor a wrapper, or any Throwable during
     * the walk gives null.
     */
    public static Activity getActivityByContext(Context baseContext) {
        if (baseContext == null) {
            return null;
        }
        try {
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            if (baseContext instanceof ContextWrapper) {
                do {
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                } while (baseContext != null && !(baseContext instanceof Activity));
                if (baseContext instanceof Activity) {
                    return (Activity) baseContext;
                }
                return null;
            }
        } catch (Throwable obj) {
            LogUtil2.info("ScreenUtils", "getActivityByContext error");
            return null;
        }
        return null;
    }

    /**
     * Width then height of the activity's default display from Display.getWidth and getHeight;
     * null when the context has no Activity.
     */
    public static int[] getActivityWH(final Context context) {
        final Activity activityByContext = getActivityByContext(context);
        if (activityByContext != null) {
            final int[] array = new int[2];
            final Display defaultDisplay = activityByContext.getWindowManager().getDefaultDisplay();
            array[0] = defaultDisplay.getWidth();
            array[1] = defaultDisplay.getHeight();
            return array;
        }
        return null;
    }

    /**
     * Default display of the app context's WindowManager, or null after logging when fetching it
     * throws; callers must handle the null.
     */
    private static Display getDisplay() {
        final Context app = ThemeManagerApp.getApp();
        try {
            return app.getSystemService(WindowManager.class).getDefaultDisplay();
        }catch (IllegalArgumentException e) {
            LogUtil2.error("ScreenUtils", "Get default display catch IllegalArgumentException");
        } catch (Exception e2) {
            LogUtil2.error("ScreenUtils", "Get default display catch : " + e2.getClass());
        }
        return null;
    }

    /**
     * Bottom system inset to reserve for the activity. It is zero in nav mode 1 unless the taskbar
     * is both pinned-enabled and effectively pinned, and zero in float window mode. Otherwise it
     * starts from ThemeHelper's bar height, and only split windows adjust it.
     */
    public static int getNaiHSystemSize(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int navMode = getNavMode(activity);
        // Equivalent to navMode == 1 && !(isTaskbarPinnedEnabled && isTaskbarEffectivePinned).
        if (!(navMode != 1 || (isTaskbarPinnedEnabled(activity) && isTaskbarEffectivePinned(activity)))) {
            return 0;
        }
        if (isFloatWindowMode(activity)) {
            return 0;
        }

        int navigationBarHeight = ThemeHelper.getNavigationBarHeight(activity);
        boolean isSplitMode = isSplitWindowMode(activity);
        boolean isLandMode = isWindowLandMode(activity);
        boolean isExpand = isExpandState();
        // In split mode an expanded fold returns a fixed 26 dp for nav mode 0, else 16 dp.
        // Landscape returns 0 on a non-pad with nav mode 0. Portrait returns 0 unless this window
        // is the right or bottom split. Any other split case falls through to the bar height.
        if (isSplitMode) {
            if (isExpand) {
                if (navMode == 0) {
                    return dp2px(26.0f);
                }
                return dp2px(16.0f);
            } else if (isLandMode) {
                if (!DeviceBox.isPadLand() && !DeviceBox.isPadPort() && navMode == 0) {
                    return 0;
                }
            } else if (!isSplitRightBottom(activity)) {
                return 0;
            }
        }
        return navigationBarHeight;
    }

    /**
     * Defers to NavBarUtil when it supports nav modes. Otherwise no gesture navigation gives 0,
     * and gesture navigation with navigationbar_is_min unset or 0 gives 2. A minimised bar gives 3
     * when the taskbar is both pinned-enabled and effectively pinned, else 1.
     */
    public static int getNavMode(Context context) {
        if (NavBarUtil.INSTANCE.getSupportNavMode()) {
            return NavBarUtil.getNavMode(context);
        }
        if (!isBarGestureNavigation(context)) {
            return 0;
        }
        if (Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 0) {
            return 2;
        }
        return (!isTaskbarPinnedEnabled(context) || !isTaskbarEffectivePinned(context)) ? 1 : 3;
    }

    /**
     * Asks the shared WindowManager helper to cache this activity's bar height and returns the
     * cached value when it is 0 or more; -1 or lower means there is no value, so it computes
     * getNaiHSystemSize.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        com.hihonor.android.thememanager.common.WindowManager windowManager = com.hihonor.android.thememanager.common.WindowManager.INSTANCE;
        windowManager.cacheNavigationBarHeight(activity);
        int cacheNavigationBarHeight = windowManager.getCacheNavigationBarHeight(activity);
        if (cacheNavigationBarHeight > -1) {
            return cacheNavigationBarHeight;
        }
        return getNaiHSystemSize(activity);
    }

    /**
     * Returns {shorter side, longer side} of the display in pixels. It starts from getMetrics,
     * then tries Display.getRealSize by reflection; if that throws, it logs and keeps the metric
     * values.
     */
    public static int[] getRealWH(final Context context) {
        if (context == null) {
            return null;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int x = displayMetrics.widthPixels;
        int y = displayMetrics.heightPixels;
        try {
            Point point = new Point();
            Display.class.getMethod("getRealSize", new Class[]{Point.class}).invoke(defaultDisplay, new Object[]{point});
            x = point.x;
            y = point.y;
        } catch (Exception e) {
            ErrorLogHelper.logError(e, new StringBuilder("getRealWH error2: "), "ScreenUtils");
        }
        // The XOR swap makes x the larger side; e.g. 1080 wide by 2400 high becomes x = 2400, y =
        // 1080, and the result is {1080, 2400}. Equal sides stay unchanged.
        if (x <= y) {
            x ^= y;
            y ^= x;
            x ^= y;
        }
        return new int[]{y, x};
    }

    /**
     * Formats the resolution as height*width. Non-empty system properties win. Otherwise it uses
     * real metrics of the default display, falling back to the app's resource metrics when that
     * throws, including the NullPointerException raised when getDisplay returns null.
     */
    public static String getScreen() {
        if (!TextUtils.isEmpty(defaultYres) && !TextUtils.isEmpty(defaultXres)) {
            return defaultYres + "*" + defaultXres;
        }
        DisplayMetrics displayMetrics;
        try {
            displayMetrics = new DisplayMetrics();
            getDisplay().getRealMetrics(displayMetrics);
        } catch (IllegalArgumentException e) {
            displayMetrics = ThemeManagerApp.getApp().getResources().getDisplayMetrics();
            LogUtil2.error("ScreenUtils", "getScreen catch IllegalAccessException");
        } catch (Exception e2) {
            displayMetrics = ThemeManagerApp.getApp().getResources().getDisplayMetrics();
            LogUtil2.error("ScreenUtils", "getScreen catch : " + e2.getClass());
        }
        return displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;
    }

    /**
     * Gives 1 on an expanded foldable and 2 in every other case.
     */
    public static int getScreenId() {
        return isExpandState() ? 1 : 2;
    }

    public static int getScreenRotation(final Context context) {
        return context.getDisplay().getRotation();
    }

    /**
     * Real width then height of the default display, not reordered by orientation.
     */
    public static int[] getScreenWHDimensions() {
        final WindowManager windowManager = (WindowManager) ThemeManagerApp.getApp().getSystemService("window");
        final int[] array = new int[2];
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        array[0] = displayMetrics.widthPixels;
        array[1] = displayMetrics.heightPixels;
        return array;
    }

    /**
     * Despite the name order, returns {height, width}, taken from the app's resource metrics
     * rather than the real display.
     */
    public static int[] getScreenWidthAndHeight() {
        final int[] array = new int[2];
        final DisplayMetrics displayMetrics = ThemeManagerApp.getApp().getResources().getDisplayMetrics();
        array[0] = displayMetrics.heightPixels;
        array[1] = displayMetrics.widthPixels;
        return array;
    }

    /**
     * Returns {longer side, shorter side} of the real display, defaulting to {1920, 1080} when
     * getDisplay gives null; e.g. a real size of 1080 x 2400 yields {2400, 1080}.
     */
    public static int[] getScreenWidthHeight() {
        final Display display = getDisplay();
        int n = 1920;
        int n2 = 1080;
        if (display != null) {
            final Point point = new Point();
            display.getRealSize(point);
            n = point.x;
            final int y = point.y;
            if (n <= y) {
                n2 = n;
                n = y;
            } else {
                n2 = y;
            }
        }
        return new int[]{n, n2};
    }

    /**
     * Uses the window's layout height when positive; 0 or negative values such as MATCH_PARENT
     * (-1) and WRAP_CONTENT (-2) fall back to the display metrics height. Returns 0 for a null
     * activity or null metrics.
     */
    public static int getWindowHeight(Activity activity) {
        if (activity == null) {
            LogUtil2.info("ScreenUtils", "getWindowWidth, activity can not be null!");
            return 0;
        }
        int height = activity.getWindow().getAttributes().height;
        if (height <= 0) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            if (displayMetrics == null) {
                LogUtil2.info("ScreenUtils", "getDisplayMetrics failed!");
                return 0;
            }
            height = displayMetrics.heightPixels;
        }
        LogHelper.logValue(height, "windowHeight : ", "ScreenUtils");
        return height;
    }

    /**
     * Mirrors getWindowHeight for width, with the same fallback to display metrics when the layout
     * width is not positive.
     */
    public static int getWindowWidth(Activity activity) {
        if (activity == null) {
            LogUtil2.info("ScreenUtils", "getWindowWidth, activity can not be null!");
            return 0;
        }
        int width = activity.getWindow().getAttributes().width;
        if (width <= 0) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            if (displayMetrics == null) {
                LogUtil2.info("ScreenUtils", "getDisplayMetrics failed!");
                return 0;
            }
            width = displayMetrics.widthPixels;
        }
        LogHelper.logValue(width, "windowWidth : ", "ScreenUtils");
        return width;
    }

    /**
     * With nav-mode support, modes 1 and 2 count as gesture navigation. Otherwise it reads the
     * per-user secure setting secure_gesture_navigation, where only 1 means gesture navigation.
     */
    public static boolean isBarGestureNavigation(final Context context) {
        final boolean supportNavMode = NavBarUtil.INSTANCE.getSupportNavMode();
        final boolean b = false;
        if (supportNavMode) {
            final int navMode = NavBarUtil.getNavMode(context);
            boolean b2 = b;
            if (1 == navMode || 2 == navMode) {
                b2 = true;
            }
            return b2;
        }
        return SettingsEx.Secure.getIntForUser(context.getContentResolver(), "secure_gesture_navigation", 0, UserHandleEx.myUserId()) == 1;
    }

    /**
     * Any Throwable from the blur switch query is logged and reported as false.
     */
    public static boolean isDeviceBlurAbilityOn(final Context context) {
        try {
            return HnBlurSwitch.isDeviceBlurAbilityOn(context);
        } catch (Throwable th) {
            LogHelper.logError("isDeviceBlurAbilityOn() e = ", "ScreenUtils", th);
            return false;
        }
    }

    /**
     * Expanded means a foldable device whose fold display mode reads 1; a non-foldable is never
     * expanded.
     */
    public static boolean isExpandState() {
        return DeviceBox.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == 1;
    }

    /**
     * Decides whether an image of n by n2 pixels counts as fixed for this screen. It is always
     * true when ThemeConstants.IS_MAGIC_8_0 is set and the device is not a pad.
     */
    public static boolean isFixedScreen(final int n, final int n2) {
        if (ThemeConstants.IS_MAGIC_8_0 && !DeviceBox.isPad()) {
            return true;
        }
        // n3 is the longer and n4 the shorter real side; getScreenWidthHeight is called twice and
        // reads the display each time.
        final int n3 = getScreenWidthHeight()[0];
        final int n4 = getScreenWidthHeight()[1];
        LogUtil2.info("ScreenUtils", StringBuilderUtil.create("isFixedScreen bmW bmH max min:", n, " ", n2, " ").append(n3).append(" ").append(n4).toString());
        // On a screen at least twice as long as wide, an n3 by n3 image is fixed unless the
        // is_scroll system setting is 1. Otherwise the ratios are compared with 0.001 tolerance:
        // on 2400 x 1080 an image 1080 x 2400 gives 0.45 against 1080/2400 = 0.45, so true. A zero
        // side gives false unless the square case holds.
        if (n3 >= n4 * 2 && n == n3 && n2 == n3) {
            boolean b = false;
            if (Settings.System.getInt(ThemeManagerApp.getApp().getContentResolver(), "is_scroll", 0) == 1) {
                b = true;
            }
            return !b;
        }
        // the image ratio must match the screen ratio in the matching orientation
        return n == n3 && n2 == n3 || (n2 != 0 && n3 != 0 && n4 != 0 && (n < n2 ? Math.abs((double) n / n2 - n4 / (double) n3) < 0.001 : Math.abs((double) n / n2 - n3 / (double) n4) < 0.001));
    }

    /**
     * Requires an expanded fold and the context's activity in multi-window mode; false when no
     * Activity is found.
     */
    public static boolean isFoldExpandMulti(Context context) {
        return isExpandState() && isMultiWindowMode(context);
    }

    /**
     * Reads the system Resources configuration rather than an activity's own configuration.
     */
    public static boolean isLandMode() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen() {
        return DeviceBox.isPad() || isExpandState();
    }

    public static boolean isLargeScreenNotMulti(Context context) {
        return isLargeScreen() && !isMultiWindowMode(context);
    }

    /**
     * Landscape on any non-foldable device; this method does not itself check for a pad.
     */
    public static boolean isPadLandMode() {
        return isLandMode() && !DeviceBox.isFoldable();
    }

    /**
     * True only on a pad whose default display rotation is 1 or 3 (Surface.ROTATION_90 or
     * ROTATION_270).
     */
    public static boolean isPadScreenLand() {
        if (DeviceBox.isPad()) {
            Object systemService = ThemeManagerApp.getApp().getSystemService("window");
            if (systemService instanceof WindowManager) {
                int rotation = ((WindowManager) systemService).getDefaultDisplay().getRotation();
                if (rotation == 1 || rotation == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses ThemeHelper.isPad rather than DeviceBox.isPad, then excludes expanded folds and
     * requires system landscape.
     */
    public static boolean isPhoneLandMode() {
        return !ThemeHelper.isPad() && !isExpandState() && isLandMode();
    }

    /**
     * True when the resolved activity is in float or multi-window mode; with neither an Activity
     * context nor a tracked last activity, false.
     */
    public static boolean isSpecialScreen(Context context) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ActivityMgr.INSTANCE.getLastActivity();
        }
        // The window-mode checks use the resolved activity, which may be the last activity.
        return activity != null && (isFloatWindowMode(activity) || isMultiWindowMode(activity));
    }

    /**
     * Tests bit value 4 of the intent's vendor hw flags; a null intent, or any exception while
     * reading the flags, gives false.
     */
    public static boolean isSplitActivity(Intent intent) {
        boolean isSplitActivityFlag = false;
        if (intent == null) {
            return false;
        }
        try {
            isSplitActivityFlag = (IntentExEx.getHwFlags(intent) & 4) != 0;
            LogUtil2.info("ScreenUtils", "isSplitActivityFlag = " + isSplitActivityFlag);
            return isSplitActivityFlag;
        } catch (Exception e) {
            ErrorLogHelper.logError(e, new StringBuilder("isSplitActivity CauseException: "), "ScreenUtils");
            return false;
        }
    }

    /**
     * Live activity in vendor window mode 100 with the platform multi-window flag also set.
     */
    public static boolean isSplitLeftTop(final Context context) {
        final Activity activityByContext = getActivityByContext(context);
        return activityByContext != null && !activityByContext.isDestroyed() && !activityByContext.isFinishing() && ActivityManagerEx.getActivityWindowMode(activityByContext) == 100 && activityByContext.isInMultiWindowMode();
    }

    /**
     * Live activity in vendor window mode 101 with the platform multi-window flag set;
     * getNaiHSystemSize keeps the bar height for a portrait split only when this holds.
     */
    public static boolean isSplitRightBottom(final Context context) {
        final Activity activityByContext = getActivityByContext(context);
        return activityByContext != null && !activityByContext.isDestroyed() && !activityByContext.isFinishing() && ActivityManagerEx.getActivityWindowMode(activityByContext) == 101 && activityByContext.isInMultiWindowMode();
    }

    /**
     * True only when taskbar_effective_status is 2; an unset value reads as 0, so false.
     */
    public static boolean isTaskbarEffectivePinned(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "taskbar_effective_status", 0) == 2;
    }

    /**
     * Both settings must agree: is_taskbar_switch_open, read as 1 when unset, must be non-zero,
     * and is_taskbar_pinned must be 1.
     */
    public static boolean isTaskbarPinnedEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "is_taskbar_switch_open", 1) != 0 && Settings.Secure.getInt(context.getContentResolver(), "is_taskbar_pinned", 0) == 1;
    }

    /**
     * Landscape means rotation 1 or 3 (Surface.ROTATION_90 or ROTATION_270) of the context's own
     * display.
     */
    public static boolean isWindowLandMode(final Context context) {
        final int screenRotation = getScreenRotation(context);
        return screenRotation == 1 || screenRotation == 3;
    }

    /**
     * Does nothing when b is false. Otherwise large screens (pad or expanded fold) get an
     * unspecified orientation, and other devices are locked to portrait.
     */
    public static void setRequestedOrientation(final Activity activity, final boolean b) {
        if (!b) {
            return;
        }
        if (isLargeScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    static {
        // Read once at class load, so later changes to these properties are not seen by getScreen.
        defaultYres = SystemPropertiesEx.get("persist.sys.default.res.yres", "");
        defaultXres = SystemPropertiesEx.get("persist.sys.default.res.xres", "");
    }
}
