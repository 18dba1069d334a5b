/*
 * Decides whether an activity is in multi-window mode from settings in ServiceRegistry's third
 * store. If detection is disabled it answers false, and if the platform-mode setting is on it
 * defers to Activity.isInMultiWindowMode. Otherwise it compares the configuration's screen size in
 * pixels with the display size.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build.VERSION_CODES;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Implementation for multi-window detector API >= 24. */
@TargetApi(VERSION_CODES.N)
public class MultiWindowDetector extends MultiWindowBase {
  @Override
  public final boolean isMultiWindow(Activity activity, Configuration currConfig) {
    // These settings are cast and unboxed, so a missing entry throws instead of defaulting.
    if (!((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.MULTI_WINDOW_DETECTION_ENABLED))) {
      return false;
    }

    if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.USE_PLATFORM_MULTI_WINDOW_MODE)).booleanValue()) {
      return activity.isInMultiWindowMode();
    }

    AdsInitializer.initialize();
    int acHeightPx = DimensionUtils.toPixels(activity, currConfig.screenHeightDp);
    int acWidhPx = DimensionUtils.toPixels(activity, currConfig.screenWidthDp);
    WindowManager windowManager =
        (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    ServiceLocator4.getEventLogger();
    DisplayMetrics displayMetrics = DeviceUtils2.getDisplayMetrics(windowManager);
    int usableScreenHeight = displayMetrics.heightPixels;
    int usableScreenWidth = displayMetrics.widthPixels;
    int resourceId =
        activity
            .getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
    int statusBarHeight = 0;
    if (resourceId > 0) {
      statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
    }
    float density = activity.getResources().getDisplayMetrics().density;
    // Tolerance in pixels: the configured number of density-independent pixels scaled by density.
    int threshold = Math.round(density * ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.MULTI_WINDOW_THRESHOLD_DP)));
    // Multi-window is reported when either difference exceeds the threshold. For example, density
    // 3 and 10 dp give 30 px. With a 1080x2340 display, a 1080x2220 configuration and a 120 px
    // status bar, both differences are 0, so the result is false.
    boolean isMultiWindow = Math.abs(usableScreenHeight - (acHeightPx + statusBarHeight)) <= threshold
        ? Math.abs(usableScreenWidth - acWidhPx) > threshold : true;
    return isMultiWindow;
  }
}
