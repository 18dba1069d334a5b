/*
 * Static helpers for a theme engine. They format durations and numbers, read the light/dark UI
 * mode from system settings, and call device-type, debug-state and user-id methods through
 * reflection. They also read the screen size declared in a theme manifest, measure the real
 * display size, detect expressions that refer back to the element's own attribute, and parse
 * strings with fallback values. Most methods catch any Throwable, log under the "EUtil" tag
 * through AbstractLogger, and return a default value instead of throwing. isCommonPhone builds on
 * getDeviceType, isDarkMode on getDarkMode, and isRecursionExpression filters its inputs before
 * delegating to isRecursionExp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.Display;
import android.view.WindowManager;

import com.quadetia.view.ImageElementView;
import com.quadetia.view.ImageNumber;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtil2 {
    /**
     * Settings.System key that getDarkMode reads; the stored integer carries the night-mode bits.
     */
    public static final String GLOBAL_CURRENT_UIMODE = "global_current_uimode";

    /**
     * Light-mode value; getDarkMode returns the literal 1 for this case rather than the constant.
     */
    public static final int MODE_NIGHT_NO = 1;

    /**
     * UI模式 = 深色
     * */
    public static final int MODE_NIGHT_YES = 2;

    /**
     * Builds mm:ss, or hh:mm:ss when the duration is at least one hour, dropping any sub-second
     * remainder: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s. Parts below 10 go through
     * CommonUtils2.formatLongString with "0", and larger parts are appended as is. A null argument
     * throws NullPointerException when it is unboxed.
     */
    public static String changeTimeToStr(Long durationMillis) {
        StringBuilder sb = new StringBuilder();
        long totalSeconds = durationMillis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped at 24, so 100 hours is written as "100".
        long hours = (totalSeconds / 60) / 60;
        if (hours > 0) {
            if (hours < 10) {
                sb.append(CommonUtils2.formatLongString(hours, "0"));
            } else {
                sb.append(hours);
            }
            sb.append(":");
        }
        if (minutes < 10) {
            sb.append(CommonUtils2.formatLongString(minutes, "0"));
        } else {
            sb.append(minutes);
        }
        sb.append(":");
        if (seconds < 10) {
            sb.append(CommonUtils2.formatLongString(seconds, "0"));
        } else {
            sb.append(seconds);
        }
        return sb.toString();
    }

    /**
     * Logs close failures instead of rethrowing them, so the finally block that calls this can't
     * replace the method's result with an exception.
     */
    private static void close(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                AbstractLogger.getInstance().e("EUtil", e.getMessage());
            }
        }
    }

    /**
     * Formats with at most maxFractionDigits fraction digits, rounding half up, in the default
     * locale, so grouping separators may appear: 1234.5678 with 2 gives "1,234.57" in an English
     * locale. Returns null on failure.
     */
    public static String formatDoubleByBit(double value, int maxFractionDigits) {
        try {
            // A new instance is created on each call, so concurrent callers never share a
            // NumberFormat, which is not synchronized.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(maxFractionDigits);
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            return numberFormat.format(value);
        } catch (Throwable throwable) {
            ErrorLogHelper.logError(throwable, new StringBuilder("formatDoubleByBit error: "), AbstractLogger.getInstance(), "EUtil");
            return null;
        }
    }

    /**
     * 获取 深浅色模式
     *
     * @return 模式值
     */
    public static int getDarkMode(Context context) {
        // Stays 0 when the setting is absent, when its bits match neither mode, or when the read
        // fails; otherwise 1 means light and MODE_NIGHT_YES means dark.
        int mode = 0;
        try {
            // The 0x30 mask keeps the same bits as Configuration.UI_MODE_NIGHT_MASK, where 0x10
            // (16) is light and 0x20 (32) is dark. For example, a stored 0x21 masks to 0x20, which
            // is dark, while 0x30 matches neither mode and leaves 0.
            int uiMode = Settings.System
                    .getInt(context.getContentResolver(), GLOBAL_CURRENT_UIMODE, 0) & 0x30;
            if (uiMode == 16) {
                mode = 1;
            } else if (uiMode == 32) {
                mode = MODE_NIGHT_YES;
            }
        } catch (Throwable throwable) {
            ErrorLogHelper.logError(throwable, new StringBuilder("getDarkMode error"), AbstractLogger.getInstance(), "EUtil");
        }
        return mode;
    }

    /**
     * 通过反射获取当前设备类型
     *
     * @return 设备类型，出错时为0
     */
    public static int getDeviceType() {
        // Calls DeviceUtils.getDeviceType reflectively with access forced on. Any failure,
        // including a null result failing to unbox, returns 0.
        try {
            Method declaredMethod = DeviceUtils.class
                    .getDeclaredMethod("getDeviceType", new Class[0]);
            declaredMethod.setAccessible(true);
            int intValue = ((Integer) declaredMethod.invoke(
                    DeviceUtils.class,
                    new Object[0]))
                    .intValue();
            AbstractLogger.getInstance().d("EUtil",
                    "engine device info result = " + intValue);
            return intValue;
        } catch (Throwable throwable) {
            CommonUtils2.appendAndLog(throwable, new StringBuilder("engine get device info error = "), AbstractLogger.getInstance(), "EUtil");
            return 0;
        }
    }

    /**
     * Reads <themePath>/manifest.xml through FileUtils5.decryptFile and takes screenWidth and
     * screenHeight from the first start tag named Lockscreen, Root or Widget, compared ignoring
     * case. For example, <Root screenWidth="1080" screenHeight="2340"> gives 1080 by 2340. A
     * missing file, no matching tag or a parse error returns the ScreenSize as constructed.
     */
    public static ScreenSize getManifestRootTagInfo(String themePath) {
        AbstractLogger.getInstance().i("EUtil", "getManifestRootTagInfo begin");
        InputStream inputStream = null;
        ScreenSize screenSize = new ScreenSize();
        try {
            // Appends a separator so that "themes/a" and "themes/a/" both resolve to
            // "themes/a/manifest.xml".
            if (!themePath.endsWith("/")) {
                themePath += "/";
            }
            String manifestPath = themePath + "manifest.xml";
            XmlPullParser parser = Xml.newPullParser();
            inputStream = FileUtils5.decryptFile(manifestPath);
            if (inputStream == null) {
                return screenSize;
            }
            parser.setInput(inputStream, "utf-8");
            // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; the scan ends at the
            // first matching tag or at the end of the document.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType == 2) {
                    String name = parser.getName();
                    if ("Lockscreen".equalsIgnoreCase(name) ||
                            "Root".equalsIgnoreCase(name) ||
                            "Widget".equalsIgnoreCase(name)) {
                        String sw = parser.getAttributeValue(null, "screenWidth");
                        String sh = parser.getAttributeValue(null, "screenHeight");
                        AbstractLogger.getInstance().i(
                                "EUtil",
                                "getManifestRootTagInfo widgetType sw: " + sw + ", sh: " + sh);
                        // An absent or empty attribute becomes 0. Non-numeric text throws
                        // NumberFormatException before either setter runs, so the catch returns
                        // the ScreenSize with neither value set.
                        int width = !TextUtils.isEmpty(sw) ? Integer.parseInt(sw) : 0;
                        int height = !TextUtils.isEmpty(sh) ? Integer.parseInt(sh) : 0;
                        screenSize.setScreenWidth(width);
                        screenSize.setScreenHeight(height);
                        // The finally block still closes the stream on this early return.
                        return screenSize;
                    }
                }
            }
            close(inputStream);
        } catch (Throwable throwable) {
            AbstractLogger.getInstance().e("EUtil", "getManifestRootTagInfo exception: " + AbstractLogger.printException(throwable));
        } finally {
            close(inputStream);
        }
        return screenSize;
    }

    /**
     * 获取屏幕的真实宽高数值
     * 宽高比：720， 1280 -> 返回 720， 1280
     * 宽高比：1280，720 -> 返回 720， 1280
     * @param context 上下文对象
     * @return int[0] 宽
     *         int[1] 高
     */
    public static int[] getRealWH(Context context) {
        // A null context returns null rather than an array, so callers must check for it.
        if (context == null) {
            return null;
        }
        // Starts from getMetrics, which can leave out areas taken by system bars. It then tries
        // Display.getRealSize reflectively for the full size and keeps the metrics values if that
        // call fails.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            Point point = new Point();
            Display.class
                    .getMethod("getRealSize", new Class[] { Point.class })
                    .invoke(display, new Object[] { point });
            width = point.x;
            height = point.y;
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("getRealWH error2: "), AbstractLogger.getInstance(), "EUtil");
        }
        // Returns {shorter, longer} whatever the rotation: a 2340 by 1080 landscape display gives
        // {1080, 2340}.
        return width > height ? new int[] { height, width } : new int[] { width, height };
    }

    /**
     * Reads the current user id by reflection on a platform class loaded by name. Returns 0 if the
     * class or method is missing, the call fails, or the call returns null.
     */
    public static int getUserId() {
        int intValue = 0;
        try {
            Class<?> cls = Class.forName("com.hihonor.android.os.UserHandleEx");
            Method declaredMethod = cls.getDeclaredMethod("myUserId", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(cls, new Object[0]);
            intValue = invoke == null ? 0 : ((Integer) invoke).intValue();
            AbstractLogger.getInstance().i("EUtil", "get UserId success:" + intValue);
        } catch (Throwable throwable) {
            CommonUtils2.appendAndLog(throwable, new StringBuilder("--------------reflect error = "), AbstractLogger.getInstance(), "EUtil");
        }
        return intValue;
    }

    /**
     * 判定是否为debug包
     *
     * @return true：debug包
     *         false：user包
     */
    public static boolean isApkInDebug() {
        // Uses the same reflective pattern as getDeviceType on DeviceUtils.appIsInDebug; any
        // failure reports false.
        try {
            Method declaredMethod = DeviceUtils.class
                    .getDeclaredMethod("appIsInDebug", new Class[0]);
            declaredMethod.setAccessible(true);
            boolean booleanValue = ((Boolean) declaredMethod
                    .invoke(DeviceUtils.class, new Object[0]))
                    .booleanValue();
            AbstractLogger.getInstance().d("EUtil", "apk debug state = " + booleanValue);
            return booleanValue;
        } catch (Throwable throwable) {
            ErrorLogHelper.logError(throwable, new StringBuilder("isApkInDebug error: "), AbstractLogger.getInstance(), "EUtil");
            return false;
        }
    }

    /**
     * 判断当前设备是否为普通设备
     *
     * @return true：是
     *         false：否
     */
    public static boolean isCommonPhone() {
        try {
            // Types 0 and 1 count as common, and so does the 0 that getDeviceType returns on
            // failure, so a failed lookup reads as a common device.
            return getDeviceType() <= 1;
        } catch (Throwable throwable) {
            ErrorLogHelper.logError(throwable, new StringBuilder("isCommonPhone error: "), AbstractLogger.getInstance(), "EUtil");
            return false;
        }
    }

    /**
     * 判断当前深浅色模式是否为 深色模式
     *
     * @param paramContext 应用上下文
     * @return true：当前深色模式
     *         false：当前浅色模式
     */
    public static boolean isDarkMode(Context paramContext) {
        if (paramContext == null) {
            return false;
        }
        // 2 is MODE_NIGHT_YES.
        if (getDarkMode(paramContext) == 2) {
            return true;
        }
        return false;
    }

    /**
     * 递归监听循环判定补充，该控件某个属性的表达式是否包含该控件自身的属性值，
     * 它们之间形成递归关系，需要检测并处理
     *
     * @param listener  控件节点的监听器
     * @param name      侦听器中控件节点的name
     * @param parameter 控件的属性
     * @param exp       控件该属性对应的value值
     * @return true -> 该控件的属性的表达式，包含控件的另一个属性
     */
    private static boolean isRecursionExp(Expression2.ExpressionListener listener, String name, String parameter, String exp) {
        // An empty name would turn the search into ".actual_x" and similar, which matches any
        // element's value, so it is rejected. Matching is plain substring containment: name
        // "clock", parameter "width" and exp "#clock.actual_w/2" gives true.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        boolean isRecursion = false;
        if ("x".equals(parameter)) {
            isRecursion = exp.contains(name + ".actual_x");
        } else if ("y".equals(parameter)) {
            isRecursion = exp.contains(name + ".actual_y");
        } else if ("width".equals(parameter)) {
            boolean containWidth = exp.contains(name + ".actual_w");
            // Image elements also count a reference to their own bmp_width; bmp_height is handled
            // the same way below.
            if (listener instanceof ImageElementView || listener instanceof ImageNumber) {
                isRecursion = containWidth || exp.contains(name + ".bmp_width");
            } else {
                isRecursion = containWidth;
            }
        } else if ("height".equals(parameter)) {
            boolean containHeight = exp.contains(name + ".actual_h");
            if (listener instanceof ImageElementView || listener instanceof ImageNumber) {
                isRecursion = containHeight || exp.contains(name + ".bmp_height");
            } else {
                isRecursion = containHeight;
            }
        } else if ("visibility".equals(parameter)) {
            // Visibility is checked against the element's own actual_y, the same key used for y.
            isRecursion = exp.contains(name + ".actual_y");
        }
        if (isRecursion) {
            AbstractLogger.getInstance().i("EUtil",
                    StringBuilderHelper.concatToBuilder("isRecursionExp name = ", name, " paraName", parameter, " exp = ").append(exp).toString());
        }
        return isRecursion;
    }

    /**
     * Returns false for an empty attribute or expression, a null listener, or an attribute not
     * listed in DataVariables.MAYBE_RECURSION_PARAS. Otherwise it checks the expression against
     * the listener's own element name.
     */
    public static boolean isRecursionExpression(
            String attrName, Expression2.ExpressionListener listener, String exp) {
        if (TextUtils.isEmpty(attrName)
            || listener == null
            || TextUtils.isEmpty(exp)
            || !Arrays.asList(DataVariables.MAYBE_RECURSION_PARAS).contains(attrName)) {
            return false;
        }

        return isRecursionExp(listener, listener.getElementName(), attrName, exp);
    }

    /**
     * 递归监听循环判定补充，该控件某个属性的表达式是否包含parameters里的值
     * <pre>
     *   它们之间形成递归关系，需要检测并处理
     *   <SclpElement attr="paras" value="{TextView.text_width}"/>
     *   <SclpElement name="myElem" attr="paras" value="{myElem.text_width}"/>
     * </pre>
     *
     * @param name      侦听器中控件节点的name
     * @param parameter 控件的属性：paras、text
     * @param exp       控件该属性对应的value值
     * @return true -> 该控件的属性的表达式，包含控件的另一个属性 示例：paras = {myElem.text_width},
     *         其中myElem是控件的name
     */
    public static boolean isRecursionStringExp(String name, String parameter, String exp) {
        // Only "paras" and "text" are checked. For example, name "myElem" with exp
        // "{myElem.text_width}" gives true, and the same exp under "x" gives false.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(exp) || TextUtils.isEmpty(parameter)) {
            return false;
        }
        boolean result = false;
        if (("paras".equals(parameter) || "text".equals(parameter))
            && (exp.contains(name + ".text_width") || exp.contains(name + ".text_height"))) {
            result = true;
        }
        if (result) {
            AbstractLogger.getInstance().i("EUtil",
                    StringBuilderHelper.concatToBuilder("isRecursionStringExp name = ", name, " paraName", parameter, " exp = ").append(exp).toString());
        }
        return result;
    }

    /**
     * 查询是否设置了主题快捷方式
     *
     * @param context 正常Context
     * @return true -> 已设置
     *         false -> 未设置
     */
    public static boolean isSetThemeShortcut(Context context) {
        // Calls a content provider by its authority through ContentResolver.call. A null bundle, a
        // missing key or any failure, such as the provider not being installed, leaves the result
        // false.
        boolean shortcutState = false;
        try {
            AbstractLogger.getInstance().d("EUtil", "call provider method = query_theme_shortcut_state");
            BaseBundle bundle = context.getContentResolver()
                                 .call("com.hihonor.android.thememanager.ThemeDataContentProvider", "query_theme_shortcut_state", null, null);
            if (bundle != null) {
                shortcutState = bundle.getBoolean("key_theme_shortcut_state", false);
            }
        } catch (Throwable throwable) {
            ErrorLogHelper.logError(throwable, new StringBuilder("isSetThemeShortcut error = "), AbstractLogger.getInstance(), "EUtil");
        }
        AbstractLogger.getInstance().i("EUtil", "queryThemeShortcutState result = " + shortcutState);
        return shortcutState;
    }

    /**
     * 主题的type是否为系统UI
     *
     * @param themeKey themeKey
     * @return true：是 false：否
     */
    public static boolean isSystemUIType(String themeKey) {
        // The literal is the receiver of equals, so a null key returns false.
        return "system_ui".equals(themeKey);
    }

    /**
     * 主题的type是否为widget
     *
     * @param themeKey themeKey
     * @return true：是 false：否
     */
    public static boolean isWidgetType(String themeKey) {
        // A null key returns false, as in isSystemUIType.
        return "widget".equals(themeKey);
    }

    /**
     * 字符串转换color
     *
     * @param colorString color对应String
     * @return 对应color，失败时为-1
     */
    public static int parseColor(String colorString) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names. On failure the
        // result is -1, which is also the int value of opaque white (#FFFFFFFF).
        int color = -1;
        try {
            color = Color.parseColor(colorString);
        } catch (Throwable throwable) {
            ErrorLogHelper.logError(throwable, new StringBuilder("parseColor error: "), AbstractLogger.getInstance(), "EUtil");
        }
        return color;
    }

    /**
     * 安全的字符串转double
     *
     * @param text 待转换的字符串
     *
     * @return 转换成功就是转换后的值，失败默认是0<br>
     */
    public static double parseDouble(String text) {
        // Empty text and unparsable text both return 0, the same value that "0" parses to.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        double result = 0;
        try {
            result = Double.parseDouble(text);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * 安全的字符串转float
     *
     * @param text 待转换的字符串
     *
     * @return 转换成功就是转换后的值，失败默认是 0<br>
     */
    public static float parseFloat(String text) {
        // There is no empty check here: null or empty text throws, and the exception is swallowed,
        // so the result is still 0.
        float result = 0;
        try {
            result = Float.parseFloat(text);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * 安全的字符串转int
     *
     * @param text 待转换的字符串
     *
     * @return 转换成功就是转换后的值，失败默认是-1<br>
     */
    public static int parseInt(String text) {
        // Null, empty or out-of-range text returns -1, the same value as parsing "-1".
        int result = -1;
        try {
            result = Integer.parseInt(text);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * 安全的字符串转long
     *
     * @param text 待转换的字符串
     *
     * @return 转换成功就是转换后的值，失败默认是0<br>
     */
    public static long parseLong(String text) {
        // Empty text and unparsable text both return 0, as in parseDouble.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        long result = 0;
        try {
            result = Long.parseLong(text);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * 把数值向上映射到所在区间的上限（8、16、32 … 16384），超出范围时原样返回
     *
     * @param totalStorage 存储空间总大小
     */
    public static long totalStorageMaping(long totalStorage) {
        // Rounds up to the nearest power of two between 8 and 16384: 100 gives 128, 16 gives 16
        // and 8193 gives 16384. Values from just above Integer.MIN_VALUE up to 8, negatives
        // included, return 8. Values above 16384 come back unchanged.
        long mapped = 0;
        // A value at or below Integer.MIN_VALUE passes this first test, then fails every range
        // test and is returned unchanged rather than as 8.
        if (totalStorage <= Integer.MIN_VALUE || totalStorage > 8) {
            if (totalStorage < 9 || totalStorage > 16) {
                if (totalStorage < 17 || totalStorage > 32) {
                    if (totalStorage < 33 || totalStorage > 64) {
                        if (totalStorage < 65 || totalStorage > 128) {
                            if (totalStorage < 129 || totalStorage > 256) {
                                if (totalStorage < 257 || totalStorage > 512) {
                                    if (totalStorage < 513 || totalStorage > 1024) {
                                        if (totalStorage < 1025 || totalStorage > 2048) {
                                            if (totalStorage < 2049 || totalStorage > 4096) {
                                                if (totalStorage < 4097 || totalStorage > 8192) {
                                                    if (totalStorage < 8193 || totalStorage > 16384) {
                                                        mapped = totalStorage;
                                                    } else {
                                                        mapped = 16384;
                                                    }
                                                } else {
                                                    mapped = 8192;
                                                }
                                            } else {
                                                mapped = 4096;
                                            }
                                        } else {
                                            mapped = 2048;
                                        }
                                    } else {
                                        mapped = 1024;
                                    }
                                } else {
                                    mapped = 512;
                                }
                            } else {
                                mapped = 256;
                            }
                        } else {
                            mapped = 128;
                        }
                    } else {
                        mapped = 64;
                    }
                } else {
                    mapped = 32;
                }
            } else {
                mapped = 16;
            }
        } else {
            return 8;
        }
        return mapped;
    }
}
