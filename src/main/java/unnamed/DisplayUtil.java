/*
 * Static helpers for screen measurement, unit conversion, hiding the soft keyboard and small
 * layout changes on phones, tablets, foldables and split windows. Sizes come from three sources
 * that differ by design: the resource DisplayMetrics of the current window, the default display's
 * app-area metrics from getMetrics, and full-display readings from getRealMetrics or the maximum
 * window bounds. Several checks compare these readings, such as the near-square test for an
 * unfolded screen and the navigation-bar height taken from the gap between real and app-area
 * metrics. A process-wide screen type, set through setScreenType or applyScreenType and read by
 * initForRing and isRing, decides whether listed views get ring-screen padding.
 */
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

import com.hihonor.membercard.utils.DevicePropUtil;
import com.hihonor.mh.multiscreen.ScreenCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Size;
import android.util.TypedValue;
import android.view.WindowInsets;
import com.misadex.androidutils.R;
import com.misadex.modulecomponent.ModuleSharedComponents;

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
    /**
     * Cached ro.build.characteristics value; null until isPad first reads it, then whatever
     * DevicePropUtil returns with an empty default.
     */
    private static String deviceCharacteristics;
    /**
     * Process-wide screen type shared by every caller; it stays 0 (SCREENTYPE_DEFAULT) until
     * setScreenType stores another value.
     */
    private static int screenType;
    /**
     * Built on first use by getChineseDecimalFormat and reused afterwards.
     */
    private static DecimalFormat chineseDecimalFormat;

    private DisplayUtil() {
    }

    /**
     * Stores the type and, only for SCREENTYPE_RING, pads the listed views at once.
     */
    public static void applyScreenType(Activity activity, int[] resId, int screenType) {
        setScreenTypeAndRing(activity, resId, screenType);
    }

    /**
     * Width in pixels of a span of columnCount grid columns; -1 for margin or gutter means use the ScreenCompat
     * margin or gutter. columnCount must be positive.
     */
    public static int computeColumn(Context context, int columnCount, int margin, int gutter) {
        // A count that leaves a remainder deducts no gutter: grid 12 and columnCount 5 give 12/5 =
        // 2 gutters, so width 1080, margin 24 and gutter 12 yield (1080-48-24)*5/12 = 420.
        int gridSize = ScreenCompat.getGridSize(context);
        // A columnCount above the grid is clamped to the full grid.
        if (columnCount > gridSize) {
            columnCount = gridSize;
        }
        if (margin == -1) {
            margin = ScreenCompat.getMargin(context);
        }
        if (gutter == -1) {
            gutter = ScreenCompat.getGutter(context);
        }
        // Example: width 1080, margin 24, gutter 12, grid 4, columnCount 2: 4/2=2 with no remainder gives 1
        // gutter, so (1080-48-12)*2/4 = 510.
        return Math.round((getScreenWidth(context.getApplicationContext()) - margin * 2
                - (gridSize / columnCount - (gridSize % columnCount > 0 ? 0 : 1)) * gutter) * columnCount * 1.0f / gridSize);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. 2 dp at
        // density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void fitFallbackLine(TextView textView) {
        // Only the system language bo gets extra spacing: fallback line spacing off, 2 dp added
        // and a 1.3 multiplier; any other language turns fallback spacing back on with no extra.
        // setFallbackLineSpacing needs API 28.
        boolean equals = TextUtils.equals("bo", LocaleUtils.getSystemLanguage());
        textView.setFallbackLineSpacing(!equals);
        textView.setLineSpacing(equals ? (float) dip2px(textView.getContext(), 2.0f) : 0.0f, equals ? 1.3f : 1.0f);
    }

    public static DecimalFormat getChineseDecimalFormat() {
        // Created lazily and cached; the separator is forced to '.' so txFloat output can be read
        // back by Float.parseFloat in isFxScreen.
        if (chineseDecimalFormat == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.CHINESE);
            decimalFormatSymbols.setDecimalSeparator('.');
            chineseDecimalFormat = new DecimalFormat("0.0", decimalFormatSymbols);
        }
        return chineseDecimalFormat;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // getMetrics reports the app area of the default display, which can be smaller than the
        // real panel; countBarHeight relies on that gap.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics gives the full display height, bars included.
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
        // In a magic window the window-sized resource metrics are used instead of the full display
        // width.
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
        // peekDecorView does not create a decor; with no decor or no window token there is no
        // window to hide input from, so nothing happens.
        View peekDecorView = activity.getWindow().peekDecorView();
        if (peekDecorView != null && peekDecorView.getWindowToken() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    public static void initForRing(Activity activity, int[] iArr) {
        // Type 0 means not yet known, so ScreenUtils is asked to determine it through a callback
        // adapter carrying the activity and ids; types 1, 2 and unknown values do nothing, and
        // type 3 pads the views now.
        switch (getScreenType()) {
            case SCREENTYPE_DEFAULT:
                ScreenUtils.initScreenType(activity, new MultiCallbackAdapter(4, activity, iArr));
                return;
            case SCREENTYPE_NORMAL:
            default:
                return;
            case SCREENTYPE_RING:
                setForRing(activity, iArr);
                return;
        }
    }

    public static boolean isDeviceLandscape(Context context) {
        // Rotation is measured from the display's natural orientation, so true means a quarter
        // turn away from it.
        int systemDisplayRotation = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return systemDisplayRotation == Surface.ROTATION_90 || systemDisplayRotation == Surface.ROTATION_270;
    }

    public static boolean isFxScreen(Context context) {
        if (context == null) {
            return false;
        }
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        boolean isNearSquare = false;
        try {
            // Long side over short side, formatted to one decimal and then parsed: 2480x2200 gives
            // 1.127, formatted 1.1, so near square; 2400x1080 gives 2.2, so not. Rounding happens
            // before the 1.2 test, so a ratio of 1.24 becomes 1.2 and passes.
            if (Float.parseFloat(txFloat(Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight))) <= 1.2f) {
                isNearSquare = true;
            }
        } catch (NumberFormatException e) {
            LogUtil2.e(e.getMessage());
        }
        return isNearSquare;
    }

    public static boolean isInMagicWindow(Context context) {
        // Detection rests on marker substrings in the Configuration text.
        String configuration = context.getResources().getConfiguration().toString();
        return configuration.contains("hw-magic-windows") || configuration.contains("hwMultiwindow-magic");
    }

    public static boolean isOpenRotation(Context context) {
        boolean isRotationOn = false;
        int rotationSetting = 0;
        try {
            // accelerometer_rotation holds 1 when auto-rotate is on; only that value returns true,
            // and a missing setting is logged and counted as off.
            rotationSetting = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            LogUtil2.e(e);
        }
        if (SCREENTYPE_NORMAL == rotationSetting) {
            isRotationOn = true;
        }
        return isRotationOn;
    }

    /**
     * 用于判断设备是否是平板（ro.build.characteristics 为 tablet，则为平板）
     *
     * @return isPad
     */
    public static boolean isPad() {
        // Read once per process and cached, so later calls skip the property lookup.
        if (deviceCharacteristics == null) {
            deviceCharacteristics = DevicePropUtil.getSystemProperty("ro.build.characteristics", "");
        }
        return "tablet".equals(deviceCharacteristics);
    }

    public static boolean isPadOrTahiti(Context context) {
        return isPadOrUnFoldFoldableDevice(context);
    }

    public static boolean isPadOrUnFoldFoldableDevice(Context context) {
        // A tablet or near-square screen qualifies, but never while in a magic window.
        return (isPad() || isFxScreen(context)) && !isInMagicWindow(context);
    }

    public static Boolean isRing() {
        // Returns a boxed Boolean that is never null; true only for type 3.
        if (3 == getScreenType()) {
            return true;
        }
        return false;
    }

    public static boolean isUnFoldMagicFoldableDevice(Context context) {
        return isFxScreen(context) && !isInMagicWindow(context);
    }

    private static void setForRing(Activity activity, int[] iArr) {
        // One dimension is applied as both left and right padding; top and bottom padding are
        // kept, and ids with no view are skipped.
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(com.hihonor.membercard.R.dimen.magic_dimens_element_horizontal_middle);
        for (int i : iArr) {
            View findViewById = activity.findViewById(i);
            if (findViewById != null) {
                findViewById.setPadding(dimensionPixelSize, findViewById.getPaddingTop(), dimensionPixelSize, findViewById.getPaddingBottom());
            }
        }
    }

    public static void setMargins(View view, int marginStart, int marginEnd) {
        ViewGroup.LayoutParams layoutParams;
        // Works only when the view has MarginLayoutParams; a null view, null params or another
        // params type leaves the view unchanged. setLayoutParams is called again so the new
        // margins take effect.
        if (!(view == null || (layoutParams = view.getLayoutParams()) == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams))) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMarginStart(marginStart);
            marginLayoutParams.setMarginEnd(marginEnd);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    private static void setScreenTypeAndRing(Activity activity, int[] resIds, int type) {
        // The type is stored before padding, so getScreenType and isRing already see it.
        setScreenType(type);
        if (3 == type) {
            setForRing(activity, resIds);
        }
    }

    public static void setScreenType(int type) {
        screenType = type;
    }

    public static String txFloat(int dividend, int divisor) {
        // Float division, e.g. 2400 and 1080 give 2.222..., formatted as 2.2.
        return getChineseDecimalFormat().format(((float) dividend) / ((float) divisor));
    }

    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px: divides by density with the same half-up rounding.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so sp values follow the text-size setting.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }


    /**
     * DisplayUtil保留黄区高度
     */
    public static int calcRetainScreenHeightWithoutNavBar(Context context){
        // A null context yields 0.
        if (context == null){
            return 0;
        }
        int navbarHeight = 0;
        int screenHeight = DisplayUtil.getRealScreenHeight(context);
        // Under Honor gesture navigation the full height is kept; otherwise countBarHeight decides
        // what to subtract. Example: real height 2400 with app-area height 2274 makes
        // countBarHeight return the status bar height.
        if(!DisplayUtil.isHonorFullyGestural(context)) {
            // 非鸿蒙手势, 剩余高度计算时才需要去除导航栏高度
            navbarHeight = DisplayUtil.countBarHeight(context, screenHeight);
            ModuleSharedComponents.logger.i(TAG,"calcRetainScreenHeightWithoutNavBar barHeight:" +navbarHeight);
        }
        return screenHeight - navbarHeight;
    }

    @SuppressLint("InternalInsetResource")
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such framework dimen exists, so the height stays 0.
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private static final String TAG = "DisplayUtil";

    /**
     * 鸿蒙Honor手势导航
     */
    private static final int HONOR_OS_FULLY_GESTURAL = 105;

    /**
     * 将dp转换为px, 非0的dp值至少得到1px(或-1px)
     */
    public static int dp2px(Context context, int dpValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // A non-zero dp that rounds to 0 px becomes 1 or -1, e.g. 1 dp at density 0.3 gives 0.3 +
        // 0.5 = 0.8, cast to 0, so 1 is returned.
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics) + 0.5f);
        if (px != 0) {
            return px;
        }
        if (dpValue == 0) {
            return 0;
        }
        return dpValue > 0 ? 1 : -1;
    }

    /**
     * 获取屏幕状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int result = 0;

        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        // status_bar_height读出为0时, 读取预定义的status_bar_height
        if (result <= 0) {
            result = context.getResources().getDimensionPixelOffset(R.dimen.default_status_bar_height);
        }
        return result;
    }

    /**
     * 状态栏高度 dp
     */
    public static int getStatusBarHeightInDp(Context context) {
        DisplayMetrics ds = getDisplayMetrics(context);
        float statusBarHeight = getStatusHeight(context);
        // Pixels divided by density, rounded half up: 96 px at density 2.75 is 34.9, giving 35 dp.
        return (int) (statusBarHeight / ds.density + 0.5f);
    }

    /**
     * 导航栏高度，单位dp
     */
    public static int getNavigationBarHeightInDp(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);

        float navigationBarHeight = getNavigationBarHeight(context);
        return (int) (navigationBarHeight / dm.density + 0.5f);
    }

    /**
     * 导航栏高度，单位px
     */
    public static int getNavigationBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 这里取出来的数字带有 状态栏/导航栏 的高度
        //虚拟按键数据的计算
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int heightPixel = metrics.heightPixels;
        int widthPixel = metrics.widthPixels;
        DisplayMetrics metrics1 = new DisplayMetrics();
        display.getMetrics(metrics1);
        int heightPixel1 = metrics1.heightPixels;
        int widthPixel1 = metrics1.widthPixels;
        ModuleSharedComponents.logger.i(TAG, "getNavigationBarHeight: heightPixels=" + heightPixel + " ;widthPixels=" + widthPixel + " ;heightPixels2=" + heightPixel1 + " ;widthPixels2=" + widthPixel1);
        // Real metrics are the full panel and getMetrics the app area. Landscape with equal
        // heights means the bar sits on a side, so the widths differ: real width 2400 against app
        // width 2274 gives 126.
        if (heightPixel < widthPixel && heightPixel == heightPixel1) {//横屏, 底部导航在右边
            return Math.abs(widthPixel1 - widthPixel);
        }
        // Reached when one reading's height equals the other's width, so the two readings disagree
        // on orientation; the larger cross difference is taken.
        if (heightPixel == widthPixel1 || widthPixel == heightPixel1) {//底部导航在下边
            return Math.max(Math.abs(heightPixel - widthPixel1), Math.abs(widthPixel - heightPixel1));
        }
        // Otherwise the height gap is used, e.g. portrait real height 2400 against app height 2274
        // gives 126; it is 0 when the heights match.
        return heightPixel - heightPixel1;
    }

    /**
     * 获取view在窗口中的座标位置
     * @return 座标位置points，表示view相对窗口的座标
     */
    public static Point getViewLocationInWindow(View view){
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0], location[1]);
    }

    public static Size getNaturalScreenSize(Context context) {
        Size realScreenSize = getRealScreenSize(context);
        int width = realScreenSize.getWidth();
        int height = realScreenSize.getHeight();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // Rotations of 90 or 270 swap the axes to give the size in natural orientation: bounds
        // 2400x1080 at ROTATION_90 become 1080x2400. Any other value keeps the bounds as read.
        switch (disp.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return new Size(width, height);
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return new Size(height, width);
        }
        return new Size(width, height);
    }

    public static Size getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the maximum window bounds, which cover the whole display. getMaximumWindowMetrics
        // needs API 30.
        Rect rect = wm.getMaximumWindowMetrics().getBounds();
        return new Size(rect.width(), rect.height());
    }

    public static void hideSoftInput(Activity activity) {
        Context context = activity;
        // 隐藏软键盘,使软键盘不去弹出
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without arguments reports whether any view holds the input method; when none
        // does, there is nothing to hide. The activity must be non-null.
        if (!manager.isActive()) {
            return;
        }
        View decorView = activity.getWindow().peekDecorView();
        if (decorView == null || decorView.getWindowToken() == null) {
            return;
        }
        manager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }

    /**
     * 获取屏幕宽高
     */

    public static int[] getScreenDispaly(Context context) {
        int[] result = new int[2];
        int width = 0;
        int height = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The Display width and height getters give the app-area size in the current orientation,
        // returned as width then height.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        result[0] = width;
        result[1] = height;
        return result;
    }


    /**
     * 获取整个设备真实屏幕尺寸
     */
    public static Point getDisplayRealSize(Context context) {
        WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = mgr.getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the whole display size in the current orientation, bars included.
        disp.getRealSize(point);
        return point;
    }

    /**
     * 导航栏高度计算
     */
    public static int countBarHeight(Context context, int mScreenHeight) {
        int barHeight = 0;
        // Equal heights lead to the navigation-bar height when isNavigationBarShow reports one,
        // else 0; a different app-area height returns the status bar height instead.
        if (getDisplayMetrics(context).heightPixels == mScreenHeight) {
            //判断是否显示虚拟键，如果显示则计算高度
            if (isNavigationBarShow(context)) {
                barHeight = getNavigationBarHeight(context);
                ModuleSharedComponents.logger.i(TAG, "countBarHeight 0 mScreenHeight :" + mScreenHeight);
            } else {
                ModuleSharedComponents.logger.i(TAG, "countBarHeight 1 mScreenHeight :" + mScreenHeight);
            }
        } else {
            barHeight = getStatusHeight(context);
            ModuleSharedComponents.logger.i(TAG, "countBarHeight 2 mScreenHeight :" + mScreenHeight);
        }
        return barHeight;
    }

    /**
     * 获取屏幕剩余时的高度, 已经处理鸿蒙手势
     */
    public static int getScreenHeightWithoutNavBar(Context context) {
        int realScreenHeight = DisplayUtil.getRealScreenHeight(context);
        // Unlike calcRetainScreenHeightWithoutNavBar, the subtracted height comes straight from
        // NavBarUtil2, with no status-bar branch.
        if(!DisplayUtil.isHonorFullyGestural(context)) {
            // 非鸿蒙手势, 剩余高度计算时才需要去除导航栏高度
            int navigationBarHeight = NavBarUtil2.getNavigationBarHeight(context);
            realScreenHeight = realScreenHeight - navigationBarHeight;
            ModuleSharedComponents.logger.i(TAG,"getScreenHeightWithoutNavBar"
                +" getNavigationBarHeight = "+navigationBarHeight
                +" realScreenHeight = "+realScreenHeight);
        }
        return realScreenHeight;
    }

    /**
     * 获取屏幕真实高度, 包括状态栏, 导航栏高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Maximum window bounds cover the whole display including bars; getMaximumWindowMetrics
        // needs API 30.
        int realScreenHeight = windowManager.getMaximumWindowMetrics().getBounds().height();
        ModuleSharedComponents.logger.i(TAG, "getRealScreenHeight realScreenHeight = " + realScreenHeight);
        return realScreenHeight;
    }

    /**
     * 获取屏幕真实的宽度.
     */
    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int realScreenWidth = windowManager.getMaximumWindowMetrics().getBounds().width();
        ModuleSharedComponents.logger.i(TAG, "realScreenWidth = " + realScreenWidth);
        return realScreenWidth;
    }

    /**
     * 是否全面屏手势导航
     *
     * @return true-全面屏手势导航  false-传统三键非全面屏手势导航 or 两键左右
     */
    public static boolean isFullyGestural(Context context) {
        // navigation_mode 2 is the gestural mode in Android's settings; a missing value defaults
        // to 0 and returns false.
        return Settings.Secure.getInt(
            context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /**
     * 是否全面屏手势导航
     *
     * @return true-全面屏手势导航  false-传统三键非全面屏手势导航 or 两键左右
     */
    public static boolean isHonorFullyGestural(Context context) {
        int navRemap =  Settings.Secure.getInt(
            context.getContentResolver(), "navigation_mode", 0);
        ModuleSharedComponents.logger.i(TAG, "isHonorFullyGestural navigation_mode = " + navRemap);
        // Values at or above HONOR_OS_FULLY_GESTURAL count as Honor gesture modes; a missing
        // setting reads 0 and returns false.
        return navRemap >= HONOR_OS_FULLY_GESTURAL;
    }

    /**
     * 虚拟键是否显示
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isNavigationBarShow(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 这里取出来的数字带有 状态栏/导航栏 的高度
        //虚拟按键数据的计算
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int heightPixel = metrics.heightPixels;
        int widthPixel = metrics.widthPixels;
        DisplayMetrics metrics1 = new DisplayMetrics();
        display.getMetrics(metrics1);
        int heightPixel1 = metrics1.heightPixels;
        int widthPixel1 = metrics1.widthPixels;
        //虚拟键的高度=两者高度差
        int smallTemp = heightPixel - heightPixel1;
        // True as soon as the real panel is taller or wider than the app area; equal or smaller
        // sizes on both axes mean no bar.
        if (smallTemp > 0) {
            return true;
        }
        int bigTemp = widthPixel - widthPixel1;
        if (bigTemp > 0) {
            return true;
        }
        //返回是否存在虚拟键
        return false;
    }

    /**
     * 虚拟键是否显示
     */
    public static boolean isNavigationBarVisible(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        // Only the bottom navigation inset counts, so a bar docked on a side with a zero bottom
        // inset returns false. getCurrentWindowMetrics needs API 30.
        int bottomInset = wm.getCurrentWindowMetrics().getWindowInsets().getInsets(
            WindowInsets.Type.navigationBars()).bottom;
        return bottomInset > 0;
    }
}
