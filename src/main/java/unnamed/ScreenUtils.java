/*
 * Static Android UI helpers. They cover status bar styling, rounded view clipping, dp-to-pixel
 * conversion, dark mode and locale queries, screen width with multi-window and cutout adjustments,
 * device serial lookup, foldable screen-type detection through reflection on vendor classes,
 * network checks, and small null-or-empty tests. Three static caches are filled lazily and never
 * cleared: the serial number and the full display width and height. Many helpers catch exceptions,
 * log them through McCardLogger and return a default such as 0, false or an empty string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.uikit.hwcolumnsystem.widget.HwDisplaySizeUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * 屏幕工具类; the window and screen helpers (window modes, gesture navigation, sizes) are
 * inherited from ScreenUtils2
 *
 */
public class ScreenUtils extends ScreenUtils2 {
    public static final String WIDE_SCREEN = "WideScreen";
    public static final String NARROW_SCREEN = "NarrowScreen";
    public static final String MIDDLE_SCREEN = "MiddleScreen";
    /**
     * Screen-type codes handed to ScreenInitCallback.onScreenInit: 1 is the default or fallback, 2
     * vertical and 3 horizontal.
     */
    private static final int VERTICAL_SCREEN = 2;

    private static final int HORIZONTAL_SCREEN = 3;
    private static final int DEFAULT_VERTICAL_SCREEN = 1;
    /**
     * Substrings looked for in Configuration.toString() by isInMagicWindow; matching either one is
     * enough.
     */
    private static final String MAGIC_WINDOW_KEY_WORD = "hw-magic-windows";
    private static final String MAGIC_WINDOW_KEY_SUB = "hwMultiwindow-magic";


    /**
     * Styles the status bar for the current night mode without choosing a color. Dark mode leaves
     * the icons light and light mode requests dark icons.
     */
    public static void setStatusBarColor(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            McCardLogger.w("activity or window is null.");
            return;
        }
        boolean isDarkMode = getDarkModeStatus(activity);

        // setSystemUiVisibility replaces the whole flag set, so the value 0 in dark mode also
        // clears any other system UI flags set earlier on the decor view.
        int vis = isDarkMode ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        Window window = activity.getWindow();
        // Translucent status has to be cleared and bar-background drawing enabled, or the window
        // does not draw the status bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(vis);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(@Nullable Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            McCardLogger.w("activity or window is null.");
            return;
        }
        boolean isDarkMode = getDarkModeStatus(activity);
        // Unlike the one-argument variant, this keeps LAYOUT_FULLSCREEN in both modes so content
        // is laid out under the status bar, and then applies the given color.
        int vis = isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(vis);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * A null view or a negative radius leaves the view unchanged; a radius of 0 clips to a plain
     * rectangle.
     */
    public static void clipRoundRectView(View view, final float radius) {
        if (view == null || radius < 0) {
            return;
        }
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Built from the view's size each time the outline is requested, so the clip
                // follows later resizes; the parameter shadows the outer view.
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, radius);

            }
        });
    }

    /**
     * dp in pixels at the context's density, rounded half up like dp2px.
     */
    public static int dip2px(Context context, float dp) {
        // Uses the context's own density, which can differ from the system density that dp2px
        // uses.
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which becomes 28. Casting
        // truncates toward zero, so -10 dp gives -27.0 and becomes -27.
        return (int) (dp * scale + 0.5f);
    }

    // 将dp转化为px
    public static int dp2px(float dp) {
        // Resources.getSystem() ignores any density the app's context overrides, so the result can
        // differ from dip2px for the same dp.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static boolean getDarkModeStatus(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        try {
            // The mask keeps only the night bits of uiMode; UI_MODE_NIGHT_NO and
            // UI_MODE_NIGHT_UNDEFINED both give false.
            int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return mode == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            McCardLogger.sErr(e);
        }
        return false;
    }

    /**
     * Returns 0 for null or empty input. Input that is not a plain decimal int, such as " 12" with
     * a space or "99999999999" which overflows, throws NumberFormatException, which is logged, and
     * 0 is returned.
     */
    public static int getIntValue(@Nullable String etImageURLs) {
        int i = 0;
        try {
            if (!TextUtils.isEmpty(etImageURLs)) {
                i = Integer.parseInt(etImageURLs);
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return i;
    }

    public static String getLanguage() {
        // Reads the first system locale, not the app's locale, and passes its language and country
        // to LogHelper.join with '-' as the separator.
        return LogHelper.join('-', getSystemLanguage(), getSystemCountry());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 兼容折叠竖屏折痕问题
     */
    public static int getRing(Context context, int screenWidth) {
        Rect rect = HwDisplaySizeUtil.getDisplaySafeInsets();
        // Only a portrait screen with a nonzero left or right safe inset loses 16 dp. Example:
        // width 1080 at density 3 gives 1080 - 48 = 1032.
        return ((isScreenPortrait(context)) && (rect.left > 0 || rect.right > 0)) ? (screenWidth - dp2px(16)) : screenWidth;
    }

    /**
     * 缓存的手机sn
     */
    private static String cachedSn = "";

    public static String getSN() {
        // When the config turns SN off, nothing is fetched and the current cache is returned,
        // which is empty unless an earlier call filled it.
        if (McSingle.config().getEnableSn() && TextUtils.isEmpty(cachedSn)) {
            cachedSn = getSnInternal();
        }
        return cachedSn;
    }

    public static int getScreenWidth(Context activity) {
        // In a magic window the resources' width covers only the app's window area. Otherwise
        // getRealMetrics gives the full physical display width, system bars included.
        if (isInMagicWindow(activity)) {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取安全区域宽度（兼容屏幕打孔曲线）
     */


    public static int getScreenWidthCurve(Context activity) {
        if (isInMagicWindow(activity)) {
            // Same choice of source as getScreenWidth, but the width is then passed through
            // getRing for the portrait cutout case.
            return getRing(activity, activity.getResources().getDisplayMetrics().widthPixels);
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return getRing(activity, displayMetrics.widthPixels);
    }

    @SuppressLint("MissingPermission")
    private static String getSnInternal() {
        String serialRes = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The first argument is null because SystemProperties.get is a static method.
            serialRes = (String) get.invoke(null, "ro.serialno");
            if (TextUtils.isEmpty(serialRes)) {
                // 部分平台采用此接口
                serialRes = Build.SERIAL;
            }
            if (TextUtils.isEmpty(serialRes) || Build.UNKNOWN.equals(serialRes)) {
                // 部分平台采用此接口
                try {
                    // Throws SecurityException without the phone-state permission; it is logged
                    // and the value found earlier is kept.
                    serialRes = Build.getSerial();
                } catch (SecurityException exc) {
                    McCardLogger.error(exc);
                }
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        // With logging enabled, a value stored under fixed_sn_data takes precedence over the
        // device serial.
        if (McCardLogger.isEnableLog()) {
            String sn = SpUtil.getString(McSingle.getApplication(), "fixed_sn_data", "fixed_sn_data", "");
            if (!TextUtils.isEmpty(sn)) {
                return sn;
            } else {
                return serialRes;
            }
        }
        return serialRes == null ? "" : serialRes;
    }

    public static String getSystemCountry() {
        // Reads the system configuration, so an app-specific locale does not affect the result.
        return Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * Styles only the first occurrence of subStr, with the size in dip because of the true flag.
     * Example: in "Total 12 pts", "12" gets the span from 6 to 8.
     */
    public static SpannableString getTextSizeTypefaceSpan(String content, String subStr, int fontSize) {
        SpannableString spannableString = new SpannableString(content);
        try {
            // If subStr is absent, indexOf returns -1 and setSpan throws. The exception is logged
            // and the string is returned without styling.
            int index = content.indexOf(subStr);
            spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), index, index + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("HwChinese-medium"), index, index + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return spannableString;
    }

    /**
     * 获取折叠屏的屏幕类型
     *
     * @param activity activity
     * @param callback 回调
     */
    public static void initScreenType(Activity activity, ScreenInitCallback callback) {

        // Replaces any existing insets listener on the decor view. The callback runs every time
        // insets are applied, which can be more than once, and not when the listener is
        // registered.
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        try {
                            Class<?> layoutParamsExClazz = Class.forName("com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
                            Class<?> displaySideRegionClazz = Class.forName("com.hihonor.android.view.DisplaySideRegionEx");

                            // A null result here means no callback is made for this insets pass.
                            Object layoutParamsEx = ReflectionHelper.getReflectConstructor(layoutParamsExClazz, activity.getWindow().getAttributes());
                            if (layoutParamsEx != null) {
                                Method getDisplaySideRegionMethod = layoutParamsExClazz.getMethod("getDisplaySideRegion", WindowInsets.class);
                                Object displaySideRegion = getDisplaySideRegionMethod.invoke(layoutParamsEx, insets);

                                if (displaySideRegion == null) {
                                    callback.onScreenInit(DEFAULT_VERTICAL_SCREEN);
                                } else {
                                    Method getSafeInsetsMethod = displaySideRegionClazz.getMethod("getSafeInsets");
                                    Rect rect = (Rect) getSafeInsetsMethod.invoke(displaySideRegion);
                                    // Safe insets on both the left and right count as horizontal.
                                    // Otherwise a top inset counts as vertical. If neither
                                    // matches, no callback is made at all.
                                    if (rect.left > 0 && rect.right > 0) {
                                        callback.onScreenInit(HORIZONTAL_SCREEN);
                                    } else if (rect.top > 0) {
                                        callback.onScreenInit(VERTICAL_SCREEN);
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            // Also catches exceptions thrown by the callback itself, which is then
                            // called a second time with 1. On devices without the vendor classes,
                            // this path always reports 1.
                            callback.onScreenInit(DEFAULT_VERTICAL_SCREEN);
                            McCardLogger.e("setForRing", "Exception");
                        }
                        // Hands the insets to the view's default handling so normal layout still
                        // happens after the listener has run.
                        return v.onApplyWindowInsets(insets);
                    }
                });

    }


    /**
     * 获取屏幕类型的回调
     */
    public interface ScreenInitCallback {
        void onScreenInit(int screenType);
    }

    /**
     * 判断调用者传入的集合类型是否为空
     *
     * @param collection 参数集合
     * @return 该集合为null或者size()==0为true，反之为false
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Activity是否已销毁
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity, or one that is finishing but not yet destroyed, also counts as
        // destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 安卓系统判断是否为多窗口模式
     */
    public static boolean isInMagicWindow(Context activity) {
        boolean inMagicWindow = false;
        // Detection is a substring match on the configuration's text form; the context must not be
        // null.
        String configs = activity.getResources().getConfiguration().toString();
        if (configs.contains(MAGIC_WINDOW_KEY_WORD) || configs.contains(MAGIC_WINDOW_KEY_SUB)) {
            inMagicWindow = true;
        }
        return inMagicWindow;
    }

    public static boolean isMagicFoldableDevice(Context context) {
        // Requires both the HONOR manufacturer, compared case-insensitively, and the posture
        // sensor system feature.
        if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断调用者传入的集合类型是否为空
     *
     * @param map 参数map集合
     * @return 该集合为null或者size()==0为true，反之为false
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 判断否有网络（连接）
     *
     * @param context 上下文
     */
    public static boolean isNetworkAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager conManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager == null) {
            return false;
        }
        // Returns true as soon as any network reports CONNECTED; an empty array gives false.
        NetworkInfo[] info = conManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : info) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前手机是否接入对应网络
     *
     * @param type  网络类型
     * @param mgr   ConnectivityManager
     * @return boolean
     */
    public static boolean isNetworkSupported(int type, ConnectivityManager mgr) {
        boolean isNetOk = false;
        try {
            // Calls the vendor static method by reflection. A failed call, a null result or a
            // non-Boolean result ends in the catch block, so the method returns false.
            Object object = ReflectionHelper.invokeStaticFun("com.hihonor.android.net.ConnectivityManagerEx",
                    "isNetworkSupported",
                    new Class[]{int.class, ConnectivityManager.class},
                    new Object[]{type, mgr});
            isNetOk = (Boolean) object;
            McCardLogger.d("isNetworkSupported object:%s", isNetOk);
            return isNetOk;
        } catch (Throwable e) {
            McCardLogger.e("isNetworkSupported Throwable object:%s", isNetOk);
            return isNetOk;
        }
    }

    /**
     * 手机是否为竖屏
     */
    public static boolean isScreenPortrait(Context context) {
        // A null context is treated as portrait; only ORIENTATION_PORTRAIT counts, so landscape
        // and undefined give false.
        if (context == null) {
            return true;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

    }

    /**
     * 设备是否只有wifi
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifiOnly(Context context) {
        boolean isWifiOnly = true;
        // On API 31 and later, the device is wifi-only only if it can do none of voice, SMS and
        // data, and a missing TelephonyManager gives false. Earlier versions ask the vendor method
        // whether mobile is supported. If that reflective call fails it returns false, so the
        // device is reported as wifi-only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            isWifiOnly = (telManager != null) && (!telManager.isVoiceCapable()
                    && !telManager.isSmsCapable()
                    && !telManager.isDataCapable());

        } else {
            ConnectivityManager connectivityManager = null;
            Object systemService = context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (systemService instanceof  ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
            isWifiOnly = connectivityManager != null && !isNetworkSupported(ConnectivityManager.TYPE_MOBILE, connectivityManager);
        }
        return isWifiOnly;
    }

    public static void setCardTextColor(@Nullable HwTextView textView, String text) {
        if (TextUtils.isEmpty(text) || textView == null) {
            return;
        }
        try {
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color names. An
            // invalid string is logged and the text color stays as it was.
            textView.setTextColor(Color.parseColor(text));
        } catch (Exception e) {
            McCardLogger.error(e);
        }
    }

    /**
     * A null activity does nothing. The result arrives in onActivityResult under requestCode, and
     * a failure to start the screen is logged.
     */
    public static void startLocationSetting(@Nullable Activity activity, int requestCode) {
        try {
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if (activity != null) {
                activity.startActivityForResult(locationIntent, requestCode);
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
    }

    /**
     * The screen's device pixel ratio (display density, e.g. 3.0 for 480 dpi); 0 without a context.
     */
    public static float getScreenDpi(@Nullable Context context) {
        return context == null ? 0f : context.getResources().getDisplayMetrics().density;
    }

    /** The context's orientation: Configuration.ORIENTATION_PORTRAIT (1) or _LANDSCAPE (2). */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getDpi(Context context) {
        // Returns the integer density bucket, such as 480, whereas getScreenDpi returns the scale
        // factor, such as 3.0.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Zero means not measured; both values are filled by one measurement and never reset, so they
     * keep the orientation and fold state of the first call.
     */
    private static int cachedScreenWidth;
    private static int cachedScreenHeight;

    /** The full display's width, measured once. */
    public static int getCacheScreenWidth(Context context) {
        if (cachedScreenWidth <= 0) {
            cacheScreenSize(context);
        }
        return cachedScreenWidth;
    }

    /** The full display's height, measured once. */
    public static int getCacheScreenHeight(Context context) {
        if (cachedScreenHeight <= 0) {
            cacheScreenSize(context);
        }
        return cachedScreenHeight;
    }

    private static void cacheScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Full display size from getRealMetrics, system bars included, and not adjusted for magic
        // windows the way getScreenWidth is.
        cachedScreenWidth = displayMetrics.widthPixels;
        cachedScreenHeight = displayMetrics.heightPixels;
    }
}
