package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.misadex.androidutils.R;
import com.misadex.modulecomponent.ModuleSharedComponents;

/**
 * 屏幕/分辨率相关的处理类
 */
public class DisplayUtil {

    /**
     * DisplayUtil保留黄区高度
     */
    public static int calcRetainScreenHeightWithoutNavBar(Context context){
        // A null context gives a height of 0 rather than throwing.
        if (context == null){
            return 0;
        }
        int navbarHeight = 0;
        int screenHeight = DisplayUtil.getRealScreenHeight(context);
        // When navigation_mode is 105 or more, nothing is subtracted, and the full real height is
        // returned.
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
        // getIdentifier returns 0 when the resource is missing, and the height then stays 0.
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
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
     * 将px转换为dip或dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest integer, e.g. 30px at density 2.0 gives
        // 15dp. Negative values are truncated toward zero instead.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp转换为px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将dp转换为px, 非0的dp值至少得到1px(或-1px)
     */
    public static int dp2px(Context context, int dpValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // A small nonzero value is never rounded to 0. For example, -1dp at density 0.3 gives -0.3
        // + 0.5 = 0.2, which casts to 0, so -1 is returned.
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
     * 将px转换为sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;//密度
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将sp转换为px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取屏幕状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int result = 0;

        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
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
        // For example, 72px at density 3.0 gives 24dp.
        int statusBarHeightInDp = (int) (statusBarHeight / ds.density + 0.5f);
        return statusBarHeightInDp;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 导航栏高度，单位dp
     */
    public static int getNavigationBarHeightInDp(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);

        float navigationBarHeight = getNavigationBarHeight(context);
        int navigationBarHeightInDp = (int) (navigationBarHeight / dm.density + 0.5f);
        return navigationBarHeightInDp;
    }

    /**
     * 导航栏高度，单位px
     */
    public static int getNavigationBarHeight(Context context) {
        // Compares full display metrics with app-area metrics. The gap between them is taken as
        // the bar size.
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
        // Landscape with equal heights means the bar takes width. For example, a real size of
        // 2400x1080 and an app size of 2280x1080 give 120.
        if (heightPixel < widthPixel && heightPixel == heightPixel1) {//横屏, 底部导航在右边
            return Math.abs(widthPixel1 - widthPixel);
        }
        // Cross-axis matches cover metrics reported in swapped orientation. The larger of the two
        // gaps is returned.
        if (heightPixel == widthPixel1 || widthPixel == heightPixel1) {//底部导航在下边
            return Math.max(Math.abs(heightPixel - widthPixel1), Math.abs(widthPixel - heightPixel1));
        }
        // Fallback is the plain height gap, which is 0 when both heights match.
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
        // For 90 and 270 the sides are swapped, giving the size in the unrotated orientation.
        // Unknown rotation values keep the current order.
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
        // Uses the bounds of the current window, not the whole display. getCurrentWindowMetrics
        // needs API 30.
        Rect rect = wm.getCurrentWindowMetrics().getBounds();
        return new Size(rect.width(), rect.height());
    }

    public static void hideSoftInput(Activity activity) {
        Context context = activity;
        // 隐藏软键盘,使软键盘不去弹出
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs an active input method and a window token. Without either, this returns
        // silently.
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

        // These values follow the current rotation.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        result[0] = width;
        result[1] = height;
        return result;
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        int ret = 0;
        ret = getScreenDispaly(context)[0];
        return ret;
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight(Context context) {
        int ret = 0;
        ret = getScreenDispaly(context)[1];
        return ret;
    }


    /**
     * 获取整个设备真实屏幕尺寸
     */
    public static Point getDisplayRealSize(Context context) {
        WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = mgr.getDefaultDisplay();
        Point point = new Point();
        disp.getRealSize(point);
        return point;
    }

    /**
     * 导航栏高度计算
     */
    public static int countBarHeight(Context context, int mScreenHeight) {
        int barHeight = 0;
        // If the app-area height equals the given height, the result depends on whether a nav bar
        // shows. Otherwise the status bar height is returned instead.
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
        // Maximum window bounds cover the whole display, including system bars. This needs API 30.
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
        // Only the value 2 counts as gesture navigation, and a missing setting reads as 0.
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
        // Any value from 105 upward counts, so plain gesture mode 2 returns false here.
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
        // A null WindowManager reports no bar.
        if (wm == null) {
            return false;
        }
        // Only the bottom inset is checked, so a bar placed at the side reports false.
        int bottomInset = wm.getCurrentWindowMetrics().getWindowInsets().getInsets(
            WindowInsets.Type.navigationBars()).bottom;
        return bottomInset > 0;
    }
}
