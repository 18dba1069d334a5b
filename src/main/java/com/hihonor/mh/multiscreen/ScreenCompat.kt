/*
 * Works out responsive layout values (a size level, margins, gutters, column widths, control
 * widths and per-size parameters) from the current window or display size, plus helpers that
 * inspect cutouts and windowing modes. The current window bounds come from WindowManager, with
 * DisplayMetrics as the fallback when those bounds are empty. Widths are converted to dp and
 * checked against the 600 and 840 dp breakpoints, and every margin and column calculation builds
 * on that classification. Calls that receive a Context lazily capture the Application, which later
 * serves as the fallback when a null Context is passed to the system-service getters.
 */
package com.hihonor.mh.multiscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.hihonor.android.support.utils.multiscreen.GridStyle
import kotlin.math.abs
import kotlin.math.max

object ScreenCompat {
    @Volatile
    private var application: Application? = null
    private const val TAG = "ScreenCompat"

    /**
     * Number of per-size entries (small, medium, large) that applyArrayConfig writes and
     * parseIntParam returns.
     */
    const val GRID_SIZE = 3

    /**
     * Default column spans per size level, chosen by getColumnSpan.
     */
    const val COLUMN_SMALL = 4
    const val COLUMN_MEDIUM = 6
    const val COLUMN_LARGE = 8

    /**
     * Size-level values that calcParam, getMargin and getColumnSpan compare with the result of
     * getGridSize.
     */
    const val SMALL = 4
    const val MEDIUM = 8
    const val LARGE = 12

    /**
     * Margins in dp; the medium and large levels share the same value.
     */
    const val MARGIN_SMALL = 16
    const val MARGIN_MEDIUM = 24
    const val MARGIN_LARGE = 24

    /** 间隙宽，单位dp  */
    const val GUTTER = 12
    const val COLON = ":"
    /**
     * SCREEN_MEDIUM and SCREEN_LARGE are the dp width breakpoints; SCREEN_DEFAULT is the width and
     * height in dp assumed when the density cannot be read.
     */
    const val SCREEN_DEFAULT = 360
    const val SCREEN_MEDIUM = 600
    const val SCREEN_LARGE = 840
    /**
     * Default for missing array entries in calcParam; it equals the -1 that parseIntParam leaves
     * in unparsed slots.
     */
    const val RESOURCES = -1

    @JvmOverloads
    @JvmStatic
    fun applyArrayConfig(array: IntArray, small: Int, medium: Int = small, large: Int = medium) {
        // Arrays shorter than GRID_SIZE are left untouched and no error is raised.
        if (array.size > GRID_SIZE - 1) {
            array[0] = small
            array[1] = medium
            array[2] = large
        }
    }

    /**
     * 计算栅格单位宽度
     * @param context 上下文
     * @return  栅格单位宽度
     */
    @JvmOverloads
    @JvmStatic
    fun calcColumnWidth(context: Context, margin: Int = getMargin(context),
        gutter: Int = getGutter(context)): Float {
        val gridSize = getGridSize(context)
        // Screen width minus both margins and the gutters between columns, split evenly. Example
        // at density 2, 720 px wide, with a grid size of 4: a 32 px margin and a 24 px gutter give
        // (720 - 64 - 72) / 4 = 146.0.
        return ((getScreenWidth(context) - 2 * margin - (gridSize-1)*gutter) *1.0 / gridSize).toFloat()
    }

    @JvmOverloads
    @JvmStatic
    fun calcParam(context: Context, array: IntArray, defaultValue:Int = RESOURCES):Int {
        // Each missing entry falls back to defaultValue, so an empty array passes defaultValue for
        // all three sizes.
        val small = if (array.isNotEmpty()) array[0] else defaultValue
        val medium = if (array.size > 1) array[1] else defaultValue
        val large = if (array.size > 2) array[2] else defaultValue
        return calcParam(context, small, medium, large)
    }

    @JvmOverloads
    @JvmStatic
    fun <T> calcParam(context: Context, small: T, medium: T = small, large: T = medium):T {
        var result = small
        // Any grid size other than MEDIUM or LARGE keeps the small value.
        when (getGridSize(context)) {
            MEDIUM -> result = medium
            LARGE -> result = large
        }
        return result
    }

    /**
     * 计算控件宽度
     * @param columnSpan 占据列数
     */
    @Deprecated("deprecated", ReplaceWith("calcWidthBySpan"))
    @JvmOverloads
    @JvmStatic
    fun calcViewWidth(context: Context, columnSpan: Int = getColumnSpan(context), margin: Int = getMargin(context), gutter: Int = getGutter(context)): Int {
        // Passes zero extra margins, gutters and dp, so the result covers only the columns and the
        // gutters between them.
        return calcWidthBySpan(context, columnSpan, 0, 0, 0, margin, gutter)
    }

    /**
     * 计算控件宽度
     * @param context
     * @param columnSpan 占据列数
     * @param marginSpan margin数
     * @param gutterSpan gutter数量
     * @param dpSpan dp宽度
     */
    @JvmOverloads
    @JvmStatic
    fun calcWidthBySpan(context: Context, columnSpan: Int = getColumnSpan(context), marginSpan: Int = 0, gutterSpan: Int = 0,
        dpSpan:Int = 0, margin: Int = getMargin(context), gutter: Int = getGutter(context)
    ): Int {
        val columnWidthFloat = calcColumnWidth(context, margin, gutter)
        // Adds the columns, the gutters between them, and optional extra margins, gutters and dp,
        // with negative extras clamped to 0, then truncates to int. Example: a span of 2 with
        // 146.0 px columns and a 24 px gutter gives 292 + 24 = 316.
        return (columnSpan * columnWidthFloat +
            (columnSpan-1).coerceAtLeast(0) * gutter +
            marginSpan.coerceAtLeast(0)*margin +
            gutterSpan.coerceAtLeast(0)*gutter +
            getPixel(context, dpSpan.coerceAtLeast(0))
                ).toInt()
    }

    @JvmStatic
    fun getGutter(res: Resources?): Int {
        return getPixel(res, GUTTER)
    }

    @JvmStatic
    fun getMargin(context: Context?): Int {
        return getMargin(context, getGridSize(context))
    }

    /**
     * Resources转换px
     * @param resources
     * @param dip dp/dip值
     */
    @JvmStatic
    fun getPixel(resources: Resources?, dip: Int): Int {
        // With null resources the scale becomes 0, so every dip converts to 0 px.
        val scale: Float = if (resources?.getDisplayMetrics() != null) {
            resources.displayMetrics.density
        } else 0f
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 16 dp at
        // density 2.75 gives 44.5, which becomes 44.
        return (dip * scale + 0.5).toInt()
    }

    /**
     * 获取屏幕高度
     * @param context
     * @param isCutout 是否是異形屏
     */
    @JvmOverloads
    @JvmStatic
    fun getScreenHeight(context: Context?, isCutout:Boolean = isCutout(context)): Int {
        var currentBound = getScreenByWindowManager(context)

        val height = currentBound.height()
        // Falls back to the full display height only when the window bounds are empty or
        // unavailable.
        if (height <= 0) {
            currentBound = getScreenByDisplay(context?.resources)
        }
        return currentBound.height()
    }

    /**
     * 获取屏幕宽度
     * @param context
     * @param isCutout 是否是異形屏
     */
    @JvmOverloads
    @JvmStatic
    fun getScreenWidth(context: Context?, isCutout:Boolean = isCutout(context)): Int {
        // 兼容处理，获取当前屏幕宽度，不从WM中取
        val isInMultiWindowMode = isInMultiWindowMode(context)
        var currentBound = getScreenByWindowManager(context)
        // Without a cutout layout mode or multi-window mode, the display width is used in place of
        // the window bounds.
        if (!isCutout && !isInMultiWindowMode) {
            currentBound = getScreenByDisplay(context?.resources)
        }
        // A second fallback covers the case where the WindowManager bounds are empty.
        if (currentBound.width() <= 0) {
            currentBound = getScreenByDisplay(context?.resources)
        }
        return currentBound.width()
    }

    @JvmOverloads
    @JvmStatic
    fun getCutout(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        val activity = asActivity(context)
        var result = 0
        // Returns 0 when there is no Activity, when in multi-window mode, or when isCutout is
        // false.
        if (activity != null && !isInMultiWindowMode(context)) {
            if(isCutout) {
                val windowInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                val windowInsetsCompat = WindowInsetsCompat(windowInsets)
                val displayCutout = windowInsetsCompat.displayCutout
                if (displayCutout != null) {
                    // Takes the largest safe inset on any edge as the cutout size.
                    result = maxOf(
                        displayCutout.safeInsetTop,
                        displayCutout.safeInsetBottom,
                        displayCutout.safeInsetLeft,
                        displayCutout.safeInsetRight
                    )
                }
                // Falls back to the system window insets, taking the larger of top and |top -
                // bottom|; e.g. top 80 and bottom 0 gives 80.
                if (result <= 0) {
                    windowInsetsCompat.toWindowInsets()?.run {
                        this.systemWindowInsets?.run {
                            // Uses the larger of top and |top - bottom| as the result.
                            result = max(abs(this.top - this.bottom), this.top)
                        }
                    }
                }
            }
        }
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun getGridSize(context: Context?, resources: Resources? = context?.resources): Int {
        return getGridStyle(context, resources).size
    }

    @JvmStatic
    @JvmOverloads
    fun getGridStyle(context: Context?, resources: Resources? = context?.resources): GridStyle {
        context?.let { init(context) }
        // Density 0 means the metrics were unavailable, and the dp values below then default to
        // SCREEN_DEFAULT.
        val density: Float = if (resources?.getDisplayMetrics() != null) {
            resources.displayMetrics.density
        } else 0f
        var currentBound = getScreenByWindowManager(context)
        if (currentBound.width() <= 0) {
            currentBound = getScreenByDisplay(resources)
        }

        // Example: a 1600 px wide window at density 2.5 gives 640 dp, which is at least 600 and
        // below 840, so the level is MEDIUM.
        val widthDp = if (density > 0) (currentBound.width() / density).toInt() else SCREEN_DEFAULT
        val heightDp = if (density > 0) (currentBound.height() / density).toInt() else SCREEN_DEFAULT
        // Below 600 dp the level is SMALL, below 840 dp it is MEDIUM, and otherwise it is LARGE.
        val sizeLevel = when {
            widthDp < SCREEN_MEDIUM -> SMALL
            widthDp < SCREEN_LARGE -> MEDIUM
            else -> {
                LARGE
            }
        }
        return GridStyle(sizeLevel).also {
            it.setWidth(currentBound.width(), widthDp)
            it.setHeight(currentBound.height(), heightDp)
            // The margin in the style comes from the computed level, not from a separate
            // getGridSize call.
            it.setMargin(getMargin(resources, sizeLevel))
            it.setGutter(getGutter(resources))
        }
    }

    @JvmStatic
    fun getGutter(context: Context?): Int {
        return getGutter(context?.resources)
    }

    @JvmStatic
    fun getMargin(context: Context?, gridSize: Int): Int {
        return getMargin(context?.resources, gridSize)
    }

    @JvmStatic
    fun getPixel(res: Resources, dip: Float): Int {
        // Unlike the Int overload, this one needs non-null Resources.
        val scale: Float = res.displayMetrics.density
        return (dip * scale + 0.5).toInt()
    }

    @JvmStatic
    fun getMargin(resources: Resources?, gridSize: Int): Int {
        // Any value other than MEDIUM or LARGE, including an unknown one, gets the small margin.
        val margin = when (gridSize) {
            MEDIUM -> MARGIN_MEDIUM
            LARGE -> MARGIN_LARGE
            else -> MARGIN_SMALL
        }
        return getPixel(resources, margin)
    }

    @JvmStatic
    fun getPixel(context: Context?, dip: Int): Int {
        return getPixel(context?.resources, dip)
    }

    @JvmStatic
    fun getPixel(context: Context, dip: Float): Int {
        return getPixel(context.resources, dip)
    }

    @JvmStatic
    fun getColumnSpan(context: Context): Int {
        return when (getGridSize(context)) {
            LARGE -> COLUMN_LARGE
            MEDIUM -> COLUMN_MEDIUM
            else -> COLUMN_SMALL
        }
    }

    @JvmStatic
    fun getDisplayManager(context: Context?): DisplayManager? {
        // A null Context falls back to the captured Application; with neither available, the
        // result is null.
        val any = (context ?: app())?.getSystemService(Context.DISPLAY_SERVICE)
        return any as? DisplayManager
    }

    @JvmStatic
    fun app() = application

    @JvmStatic
    fun asActivity(context: Context?): Activity? {
        var target = context
        context?.let { init(it) }

        // Unwraps only one ContextWrapper layer, so an Activity nested deeper is not found.
        if (target !is Activity && target is ContextWrapper) {
            target = target.baseContext
        }

        return target as? Activity
    }

    @JvmStatic
    fun init(context: Context) {
        // The first Context whose applicationContext is an Application wins; later calls change
        // nothing.
        if (application == null) {
            synchronized(this) {
                if (application == null) {
                    val createApp = context.applicationContext
                    if (createApp is Application) application = createApp
                }
            }
        }
    }

    @JvmStatic
    fun isCutout(context: Context?): Boolean {
        val activity = asActivity(context)
        var isCutout = false
        activity?.let {
            val layoutInDisplayCutoutMode =
                it.window.attributes.layoutInDisplayCutoutMode
            // True only when the window's cutout mode is something other than default or never.
            isCutout =
                layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT && layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }

        return isCutout
    }

    @JvmStatic
    fun isFreeformWindow(context: Context?) = isWindowingModeContains(
        context,
        "mWindowingMode=hwMultiwindow-freeform", "mWindowingMode=freeform"
    )

    @JvmStatic
    fun isInMultiWindowMode(context: Context?): Boolean {
        return asActivity(context)?.isInMultiWindowMode ?: false
    }

    @JvmStatic
    fun isInPictureInPictureMode(context: Context?): Boolean {
        val activity = asActivity(context)
        return activity != null && activity.isInPictureInPictureMode
    }

    @JvmStatic
    fun isMagicWindow(context: Context?) = isWindowingModeContains(context, "mWindowingMode=hw-magic-window")

    @JvmStatic
    fun isMultiWindow(context: Context?) = isWindowingModeContains(context, "mWindowingMode=hwMultiwindow-primary", "mWindowingMode=multi-window")

    @JvmStatic
    @Deprecated("replace", ReplaceWith("isMultiWindow"))
    fun isPrimaryWindow(context: Context?) = isMultiWindow(context)

    @JvmStatic
    fun isWindowingModeContains(context: Context?, vararg input: String): Boolean {
        context?.let {
            val resources: Resources = it.resources
            val config: Configuration = resources.configuration // 获取设置的配置信息
            val configString = config.toString()
            var res = false
            for(str in input) {
                // Case-insensitive substring match against the whole Configuration.toString()
                // text; any single match makes the result true.
                res = res or configString.contains(str, true)
            }
            return res
        }
        return false
    }

    @JvmStatic
    fun parseIntParam(param: String): IntArray {
        // All slots start at -1, so an empty or blank param returns [-1, -1, -1].
        val result = IntArray(GRID_SIZE)
        var index = 0
        var converted = 0
        while(index< result.size) {
            result[index] = -1
            index++
        }
        if (param.isNotEmpty() && !param.isBlank()) {
            for((i, item) in param.split(COLON).withIndex()) {
                // 当定义了3个以内参数时，容错
                if (i < result.size && item.isNotEmpty()) {
                    try {
                        // Entries that fail to parse stay -1 and do not count as converted.
                        result[i] = item.toInt()
                        converted++
                    } catch (t: Throwable) {
                        // 忽略无法解析的参数
                    }
                }

            }

            //容错，从已解析的个数处开始补齐
            index = converted
            // Starting from the converted count, each -1 slot copies its left neighbour. Example:
            // "4:8" parses to [4, 8, -1] with 2 converted, then becomes [4, 8, 8].
            while(index<result.size) {
                if (index > 0 && result[index] == -1) {
                    result[index] = result[index -1]
                }
                index++
            }
        }
        return result
    }

    private fun getScreenByDisplay(resources: Resources?): Rect {
        val rect = Rect()
        // The rect is anchored at the origin, with the display's pixel width and height as its
        // size; null resources give an empty rect.
        if (resources?.getDisplayMetrics() != null) {
            rect.right = resources.displayMetrics.widthPixels
            rect.bottom = resources.displayMetrics.heightPixels
        }
        return rect
    }

    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? {
        val any = (context ?: app())?.getSystemService(Context.WINDOW_SERVICE)
        return any as? WindowManager
    }

    private fun getScreenByWindowManager(context: Context?): Rect {
        // Uses the current window bounds; without a WindowManager the result is an empty Rect,
        // which callers treat as a signal to fall back.
        var currentBound = getWindowManager(context)?.currentWindowMetrics?.bounds
        if (currentBound == null) {
            currentBound = Rect();
        }
        return currentBound
    }
}
