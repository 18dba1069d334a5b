package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hihonor.membercard.R$dimen;
import com.hihonor.membercard.utils.DevicePropUtil;
import com.hihonor.mh.multiscreen.ScreenCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DisplayUtil {
    /**
     * 当前为分体折叠屏的正常屏
     */
    public static final int SCREENTYPE_NORMAL = 1;
    /**
     * 当前为分体折叠屏的打孔屏
     */
    public static final int SCREENTYPE_PUNCH = 2;
    /**
     * 当前为分体折叠屏的带圆环屏
     */
    public static final int SCREENTYPE_RING = 3;
    /**
     * 其它屏幕类型，一体机或负二屏这种获取不到的
     */
    public static final int SCREENTYPE_DEFAULT = 0;
    private static String deviceCharacteristics;
    /**
     * Starts at 0 (SCREENTYPE_DEFAULT) until setScreenType is called.
     */
    private static int screenType;
    /**
     * Built lazily on first use and then reused.
     */
    private static DecimalFormat chineseDecimalFormat;

    private DisplayUtil() {
    }

    public static void applyScreenType(Activity activity, int[] resId, int screenType) {
        setScreenTypeAndRing(activity, resId, screenType);
    }

    /**
     * Width in pixels of a span of i grid columns; -1 for i2 or i3 means use the ScreenCompat
     * margin or gutter. i must be positive.
     */
    public static int computeColumn(Context context, int i, int i2, int i3) {
        int gridSize = ScreenCompat.getGridSize(context);
        // A span wider than the grid is capped to the full grid.
        if (i > gridSize) {
            i = gridSize;
        }
        if (i2 == -1) {
            i2 = ScreenCompat.getMargin(context);
        }
        if (i3 == -1) {
            i3 = ScreenCompat.getGutter(context);
        }
        // Example: width 1080, margin 24, gutter 12, grid 4, i 2: 4/2=2 with no remainder gives 1
        // gutter, so (1080-48-12)*2/4 = 510.
        return Math.round((getScreenWidth(context.getApplicationContext()) - i2 * 2
                - (gridSize / i - (gridSize % i > 0 ? 0 : 1)) * i3) * i * 1.0f / gridSize);
    }

    public static int dip2px(Context context, float f) {
        // Adding 0.5 before truncating rounds non-negative results to nearest, e.g. 2dp at density
        // 2.75 is 5.5, which gives 6.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void fitFallbackLine(TextView textView) {
        // For system language "bo", fallback line spacing is turned off and 2dp extra plus a 1.3
        // multiplier are used instead; other languages get plain spacing.
        boolean equals = TextUtils.equals("bo", LocaleUtils.getSystemLanguage());
        textView.setFallbackLineSpacing(!equals);
        textView.setLineSpacing(equals ? (float) dip2px(textView.getContext(), 2.0f) : 0.0f, equals ? 1.3f : 1.0f);
    }

    public static DecimalFormat getChineseDecimalFormat() {
        if (chineseDecimalFormat == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.CHINESE);
            // The separator is forced to '.' so that Float.parseFloat in isFxScreen can read the
            // formatted text.
            decimalFormatSymbols.setDecimalSeparator('.');
            // Pattern "0.0" keeps one decimal, e.g. 2400/2000 gives "1.2".
            chineseDecimalFormat = new DecimalFormat("0.0", decimalFormatSymbols);
        }
        return chineseDecimalFormat;
    }

    public static int getDimensionPixelSize(Context context, int i) {
        return context.getResources().getDimensionPixelSize(i);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics cover the whole display, unlike the visible-area variant below.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取当前可见区域(兼容多窗口模式)的屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeightForVisibleArea(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenType() {
        return screenType;
    }

    public static int getScreenWidth(Context context) {
        // In a magic window the window's own width is used instead of the full display width.
        if (isInMagicWindow(context)) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取当前可见区域(兼容多窗口模式)的屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidthForVisibleArea(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideIme(Activity activity) {
        if (activity == null) {
            return;
        }
        View peekDecorView = activity.getWindow().peekDecorView();
        // Without a decor view or window token there is no window to hide the keyboard from, so
        // this does nothing.
        if (peekDecorView != null && peekDecorView.getWindowToken() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    public static void initForRing(Activity activity, int[] iArr) {
        switch (getScreenType()) {
            case SCREENTYPE_DEFAULT:
                // Type still unknown: screen type detection starts, and the callback is handed the
                // activity and view ids.
                PackageUtils.initScreenType(activity, new MultiCallbackAdapter(4, activity, iArr));
                return;
            case SCREENTYPE_NORMAL:
            // Punch and normal screens fall through here and are left unchanged.
            default:
                return;
            case SCREENTYPE_RING:
                setForRing(activity, iArr);
                return;
        }
    }

    public static boolean isDeviceLandscape(Context context) {
        int systemDisplayRotation = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return systemDisplayRotation == Surface.ROTATION_90 || systemDisplayRotation == Surface.ROTATION_270;
    }

    public static boolean isFxScreen(Context context) {
        if (context == null) {
            return false;
        }
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        boolean z = false;
        try {
            // Long side over short side, rounded to one decimal before comparing, so a ratio such
            // as 1.23 becomes "1.2" and still counts as near-square.
            if (Float.parseFloat(txFloat(Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight))) <= 1.2f) {
                z = true;
            }
        } catch (NumberFormatException e) {
            // A parse failure is logged and the screen is reported as not near-square.
            LogUtil2.e(e.getMessage());
        }
        return z;
    }

    public static boolean isInMagicWindow(Context context) {
        String configuration = context.getResources().getConfiguration().toString();
        // Detected only by matching these markers in the configuration's text form.
        return configuration.contains("hw-magic-windows") || configuration.contains("hwMultiwindow-magic");
    }

    public static boolean isOpenRotation(Context context) {
        boolean z = false;
        int i = 0;
        try {
            i = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting leaves the value at 0, which reads as rotation off.
            LogUtil2.e(e);
        }
        // True only when the setting reads exactly 1.
        if (SCREENTYPE_NORMAL == i) {
            z = true;
        }
        return z;
    }

    /**
     * 用于判断设备是否是平板（ro.build.characteristics 为 tablet，则为平板）
     *
     * @return isPad
     */
    public static boolean isPad() {
        if (deviceCharacteristics == null) {
            // Read once and cached; an absent property gives "" and so never counts as a tablet.
            deviceCharacteristics = DevicePropUtil.getSystemProperty("ro.build.characteristics", "");
        }
        return "tablet".equals(deviceCharacteristics);
    }

    public static boolean isPadOrTahiti(Context context) {
        return isPadOrUnFoldFoldableDevice(context);
    }

    public static boolean isPadOrUnFoldFoldableDevice(Context context) {
        // A magic window always disqualifies, even on a tablet or near-square screen.
        return (isPad() || isFxScreen(context)) && !isInMagicWindow(context);
    }

    public static Boolean isRing() {
        if (3 == getScreenType()) {
            return true;
        }
        return false;
    }

    public static boolean isUnFoldMagicFoldableDevice(Context context) {
        return isFxScreen(context) && !isInMagicWindow(context);
    }

    private static void setForRing(Activity activity, int[] iArr) {
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R$dimen.magic_dimens_element_horizontal_middle);
        // Only the horizontal padding is replaced; top and bottom are kept, and ids with no view
        // are skipped.
        for (int i : iArr) {
            View findViewById = activity.findViewById(i);
            if (findViewById != null) {
                findViewById.setPadding(dimensionPixelSize, findViewById.getPaddingTop(), dimensionPixelSize, findViewById.getPaddingBottom());
            }
        }
    }

    public static void setMargins(View view, int i, int i2) {
        ViewGroup.LayoutParams layoutParams;
        // Does nothing for a null view, missing layout params, or params without margins.
        if (!(view == null || (layoutParams = view.getLayoutParams()) == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams))) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Start and end margins follow layout direction, so in RTL they map to right and left.
            marginLayoutParams.setMarginStart(i);
            marginLayoutParams.setMarginEnd(i2);
            // Reassigning the params makes the view pick up the new margins.
            view.setLayoutParams(marginLayoutParams);
        }
    }

    private static void setScreenTypeAndRing(Activity activity, int[] iArr, int i) {
        // The type is stored before the ring padding is applied, so later getScreenType calls see
        // it.
        setScreenType(i);
        if (3 == i) {
            setForRing(activity, iArr);
        }
    }

    public static void setScreenType(int i) {
        screenType = i;
    }

    public static String txFloat(int i, int i2) {
        // i2 is the divisor.
        return getChineseDecimalFormat().format(((float) i) / ((float) i2));
    }

    public static int px2dip(Context context, float f) {
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(Context context, float f) {
        // scaledDensity includes the user's font scale, unlike density.
        return (int) ((f / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }
}
