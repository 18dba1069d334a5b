/*
 * Works out a responsive layout grid for the current window. It measures the window from the
 * window manager's bounds, or from display metrics when those are empty, converts the width to dp,
 * and picks a grid of 4, 8 or 12 units. From that grid size it derives margins, gutter, column and
 * view widths, and per-grid parameter choices. getGridSize rebuilds the style on every call, so
 * each helper reflects the window's current size. The one piece of shared state is the Application
 * kept by init; asActivity and getGridStyle fill it lazily, and the service getters fall back to
 * it when given no context.
 */
package com.hihonor.android.support.utils.multiscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.hihonor.android.support.utils.device.ScreenUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.abs

@Suppress("MemberVisibilityCanBePrivate", "unused")
object ScreenCompat {
    /**
     * Width breakpoints in dp: below 600 gives SMALL, below 840 gives MEDIUM, anything wider gives
     * LARGE; 360 is the dp size assumed when no density is known.
     */
    const val SCREEN_DEFAULT = 360
    const val SCREEN_MEDIUM = 600
    const val SCREEN_LARGE = 840
    /**
     * Grid sizes produced by getGridStyle, which calcParam and getMargin compare against.
     */
    const val SMALL = 4
    const val MEDIUM = 8
    const val LARGE = 12
    /**
     * Column spans matching the values getColumnSpan returns for each grid size.
     */
    const val COLUMN_SMALL = 4
    const val COLUMN_MEDIUM = 6
    const val COLUMN_LARGE = 8
    /**
     * Side margins in dp, turned into pixels by getPixel; the medium and large grids share 24.
     */
    const val MARGIN_SMALL = 16
    const val MARGIN_MEDIUM = 24
    const val MARGIN_LARGE = 24
    const val GUTTER = 12
    /**
     * GRID_SIZE is the array length applyArrayConfig needs, RESOURCES is the fallback for missing
     * calcParam entries, and COLON separates the parts parseIntParam reads.
     */
    const val GRID_SIZE = 3
    const val RESOURCES = -1
    const val COLON = ":"

    /**
     * Volatile so the double-checked locking in init publishes the instance to other threads.
     */
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun app(): Application? = application

    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? =
        ((context ?: app())?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)

    @JvmStatic
    fun getDisplayManager(context: Context?): DisplayManager? =
        ((context ?: app())?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)

    /**
     * Maps grid size to a span: 8 gives 6, 12 gives 8, and 4 or any other value gives 4.
     */
    @JvmStatic
    fun getColumnSpan(context: Context) =
        when (getGridSize(context)) {
            8 -> 6
            12 -> 8
            else -> 4
        }

    @JvmStatic
    @JvmOverloads
    fun initMargin(context: Context, view: View) {
        // The view must already carry MarginLayoutParams; otherwise the cast throws.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // On phones with a medium grid both margins are a fixed 36dp; elsewhere they are 16dp or
        // 24dp from getMargin.
        if (ScreenUtil.isPhone() && getGridSize(context) == 8) {
            params.marginStart = ScreenUtil.dip2px(36f)
            params.marginEnd = ScreenUtil.dip2px(36f)
        } else {
            params.marginStart = getMargin(context)
            params.marginEnd = getMargin(context)
        }
        // Assigning the params back makes the view lay out again with the new margins.
        view.layoutParams = params
    }

    @JvmStatic
    fun init(context: Context) {
        // Only the first context whose applicationContext is an Application is stored; later calls
        // never replace it.
        if (application == null) {
            synchronized(this) {
                if (application == null) {
                    (context.applicationContext as? Application)?.let {
                        application = it
                    }
                }
            }
        }
    }

    @JvmStatic
    fun asActivity(context: Context?): Activity? {
        context?.let { init(it) }
        // Unwraps just one ContextWrapper level, so an Activity buried deeper yields null.
        val result = if (context is Activity) context else (context as? ContextWrapper)?.baseContext
        return result as? Activity
    }

    /**
     * Reports false whenever the context doesn't resolve to an Activity.
     */
    @JvmStatic
    fun isInMultiWindowMode(context: Context?) = asActivity(context)?.isInMultiWindowMode ?: false

    @JvmStatic
    fun isInPictureInPictureMode(context: Context?) = asActivity(context)?.isInPictureInPictureMode ?: false

    @JvmStatic
    fun isCutout(context: Context?): Boolean {
        return asActivity(context)?.let {
            // True only for cutout modes that let the window extend into the cutout, meaning
            // neither DEFAULT nor NEVER.
            val mode = it.window.attributes.layoutInDisplayCutoutMode
            mode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT &&
                mode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        } ?: false
    }

    @JvmStatic
    @JvmOverloads
    fun getCutout(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        // Returns 0 without reading insets when there is no activity, the window is in
        // multi-window mode, or cutout handling is off.
        val activity = asActivity(context) ?: return 0
        if (isInMultiWindowMode(context) || !isCutout) {
            return 0
        }
        var cutoutValue = 0
        val rootWindowInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        val insetsCompat = WindowInsetsCompat(rootWindowInsets)
        val cutoutCompat = insetsCompat.displayCutout
        if (cutoutCompat != null) {
            // Takes the largest safe inset over the four edges; for example, top 80 with the rest
            // 0 gives 80.
            cutoutValue = maxOf(
                cutoutCompat.safeInsetTop,
                cutoutCompat.safeInsetBottom,
                cutoutCompat.safeInsetLeft,
                cutoutCompat.safeInsetRight,
            )
        }
        // With no cutout value, falls back to system window insets; top 96 and bottom 48 give
        // max(48, 96) = 96, while top 0 and bottom 130 give 130.
        if (cutoutValue <= 0) {
            val value = insetsCompat.toWindowInsets()?.systemWindowInsets
            if (value != null) {
                cutoutValue = Math.max(abs(value.top - value.bottom), value.top)
            }
        }
        return cutoutValue
    }

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        //横屏避让全面屏
        return if (ScreenUtil.isPhone() && getGridSize(context) == 8) {
            // Phones on a medium grid use the display metrics height instead of the window bounds.
            getScreenHeightForVisibleArea(context)
        } else {
            // An empty window rect falls back to the display metrics height.
            getScreenByWindowManager(context).height()
                .let { if (it <= 0) getScreenByDisplay(context?.resources).height() else it }
        }
    }

    /**
     * 不包含安全区域的屏幕高度
     */
    @JvmStatic
    fun getScreenHeightForVisibleArea(context: Context?): Int {
        // Takes the height from the resources' display metrics rather than from the window bounds.
        return context?.resources?.displayMetrics?.heightPixels ?: getScreenHeight(context)
    }

    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        val isMultiWindow = isInMultiWindowMode(context)
        val screenRect = getScreenByWindowManager(context)
        var width = screenRect.width()
        // Only in landscape, and only when the caller says cutout handling is off and the window
        // isn't multi-window, the visible cutout's largest inset is removed from the width; 2400
        // px with a 100 px left inset becomes 2300.
        if (!isCutout && !isMultiWindow && screenRect.width() > screenRect.height()) {
            val activity = asActivity(context)
            if (activity != null) {
                val rootWindowInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                val insetsCompat = WindowInsetsCompat(rootWindowInsets)
                val isDisplayCutoutVisible: Boolean = insetsCompat.isVisible(WindowInsetsCompat.Type.displayCutout())
                val displayCutout = insetsCompat.displayCutout
                if (isDisplayCutoutVisible && displayCutout != null) {
                    width -= maxOf(
                        displayCutout.safeInsetTop,
                        displayCutout.safeInsetBottom,
                        displayCutout.safeInsetLeft,
                        displayCutout.safeInsetRight,
                    )
                }
            }
        }
        // A non-positive result, such as from an empty window rect, is replaced by the display
        // metrics width.
        return if (width <= 0) getScreenByDisplay(context?.resources).width() else width
    }

    @JvmStatic
    @JvmOverloads
    fun getGridSize(context: Context?, resources: Resources? = context?.resources) =
        getGridStyle(context, resources).size

    @JvmStatic
    @JvmOverloads
    fun getGridStyle(context: Context?, resources: Resources? = context?.resources): GridStyle {
        context?.let { init(it) }
        // With no resources the density is 0, both dp sizes become 360, and the grid is SMALL.
        val densityScale = resources?.displayMetrics?.density ?: 0f
        var screenRect = getScreenByWindowManager(context)
        if (screenRect.width() <= 0) {
            screenRect = getScreenByDisplay(resources)
        }
        // Only the dp width picks the size; for example, 1080 px at density 2.75 is 392 dp, giving
        // SMALL, and 2208 px is 802 dp, giving MEDIUM.
        var windowMinimumWidth = if (densityScale > 0F) (screenRect.width() / densityScale).toInt() else SCREEN_DEFAULT
        var windowMinimumHeight = if (densityScale > 0F) (screenRect.height() / densityScale).toInt() else SCREEN_DEFAULT
        val size = when {
            windowMinimumWidth < SCREEN_MEDIUM -> SMALL
            windowMinimumWidth < SCREEN_LARGE -> MEDIUM
            else -> LARGE
        }
        // The style gets the pixel and dp sizes plus the pixel margin and gutter for this grid.
        return GridStyle(size).apply {
            setWidth(screenRect.width(), windowMinimumWidth)
            setHeight(screenRect.height(), windowMinimumHeight)
            setMargin(getMargin(resources, size))
            setGutter(getGutter(resources))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getMargin(context: Context?, gridSize: Int = getGridSize(context)): Int {
        return getMargin(context?.resources, gridSize)
    }

    @JvmStatic
    fun getMargin(resources: Resources?, gridSize: Int) =
        getPixel(resources, if (gridSize == MEDIUM || gridSize == LARGE) MARGIN_MEDIUM else MARGIN_SMALL)

    @JvmStatic
    fun getGutter(context: Context?) = getGutter(context?.resources)

    @JvmStatic
    fun getGutter(resources: Resources?) = getPixel(resources, GUTTER)

    @JvmStatic
    fun getPixel(context: Context, dip: Float) = getPixel(context.resources, dip)

    @JvmStatic
    fun getPixel(context: Context?, dip: Int) = getPixel(context?.resources, dip)

    @JvmStatic
    fun getPixel(res: Resources, dip: Float) =
        (dip * res.displayMetrics.density + 0.5).toInt()

    @JvmStatic
    fun getPixel(resources: Resources?, dip: Int): Int {
        // Null resources leave density 0, so the result is 0 rather than an exception.
        val densityScale = resources?.displayMetrics?.density ?: 0F
        return (dip * densityScale + 0.5).toInt()
    }

    @JvmStatic
    @JvmOverloads
    fun calcParam(context: Context, array: IntArray, default: Int = RESOURCES): Int {
        // Missing entries take the default, so [10] becomes 10, -1, -1 before the grid picks one.
        val small = if (array.isNotEmpty()) array[0] else default
        val medium = if (array.size > 1) array[1] else default
        val large = if (array.size > 2) array[2] else default
        return calcParam(context, small, medium, large)
    }

    @JvmStatic
    @JvmOverloads
    fun applyArrayConfig(array: IntArray, small: Int, medium: Int = small, large: Int = medium) {
        // Arrays shorter than three are left unchanged; by default medium copies small and large
        // copies medium.
        if (array.size >= GRID_SIZE) {
            array[0] = small
            array[1] = medium
            array[2] = large
        }
    }

    @JvmStatic
    @JvmOverloads
    fun <T> calcParam(context: Context, default: T): T {
        return calcParam(context, default, default, default)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> calcParam(context: Context, small: T, medium: T): T {
        return calcParam(context, small, medium, medium)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> calcParam(context: Context, small: T, medium: T, large: T): T {
        // A grid of 4, or any unexpected size, selects small.
        return when (getGridSize(context)) {
            MEDIUM -> medium
            LARGE -> large
            else -> small
        }
    }

    @JvmStatic
    @JvmOverloads
    fun calcColumnWidth(
        context: Context,
        margin: Int = getMargin(context),
        gutter: Int = getGutter(context),
    ): Float {
        val size = getGridSize(context)
        // Width minus both margins and the gutters between columns, split evenly; 1080 px at
        // density 3 with a 4 grid gives (1080 - 96 - 108) / 4 = 219.0.
        return (1.0 * (getScreenWidth(context) - margin * 2 - gutter * (size - 1)) / size).toFloat()
    }

    @JvmStatic
    @JvmOverloads
    fun calcViewWidth(
        context: Context,
        columnSpan: Int = getColumnSpan(context),
        margin: Int = getMargin(context),
        gutter: Int = getGutter(context),
    ): Float {
        val columnWidth = calcColumnWidth(context, margin, gutter)
        // Adds a gutter between each pair of spanned columns; with the figures above, span 4 gives
        // 4 * 219 + 3 * 36 = 984, the full content width, while coerceAtLeast stops a span of 0
        // from subtracting a gutter.
        return columnSpan * columnWidth + (columnSpan - 1).coerceAtLeast(0) * gutter
    }

    @JvmStatic
    fun parseIntParam(param: String): IntArray {
        val mark = 3
        // Each slot starts at -1, which also marks it as unset; blank input returns all three as
        // -1.
        val value = IntArray(mark) { -1 }
        var n = 0
        if (param.isEmpty() || param.isBlank()) {
            return value
        }
        // Only the first three parts are read; an empty part or one that won't parse stays -1,
        // because runCatching swallows the parse failure.
        for ((idx, part) in param.split(COLON).withIndex()) {
            if (idx >= mark) {
                continue
            }
            if (part.isNotEmpty()) {
                runCatching {
                    value[idx] = part.toInt()
                    n++
                }
            }
        }
        // Fill the remaining slots from the number of parsed values on with the previous value
        for (i in n until mark) {
            if (i <= 0) continue
            // Filling starts at the count of parsed values, not at the first gap: "8" gives [8, 8,
            // 8], but "5::7" counts 2 and stays [5, -1, 7].
            if (value[i] == -1) {
                value[i] = value[i - 1]
            }
        }
        return value
    }

    private fun getScreenByWindowManager(context: Context?): Rect {
        // Returns an empty Rect when no window manager is available, and callers detect that by a
        // non-positive width or height.
        return getWindowManager(context)?.currentWindowMetrics?.bounds ?: Rect()
    }

    private fun getScreenByDisplay(resources: Resources?): Rect {
        // Returns an empty Rect when resources or metrics are null.
        return resources?.displayMetrics?.let {
            Rect(0, 0, it.widthPixels, it.heightPixels)
        } ?: Rect()
    }

    /**
     * True if the configuration text contains either marker, compared without regard to case.
     */
    @JvmStatic
    fun isMagicWindow(context: Context?) = isWindowingModeContains(context, "hw-magic-window", "hn-magic-window")

    @JvmStatic
    fun isPrimaryWindow(context: Context?) =
        isWindowingModeContains(context, "hwMultiwindow-primary", "hnMultiwindow-primary")

    @JvmStatic
    fun isFreeformWindow(context: Context?) =
        isWindowingModeContains(context, "hwMultiwindow-freeform", "hnMultiwindow-freeform")

    @JvmStatic
    fun isWindowingModeContains(context: Context?, vararg input: String): Boolean {
        context?.run {
            // Searches the Configuration's toString text case-insensitively; any single match
            // makes the result true, and a null context gives false.
            val configStr = resources.configuration.toString()
            var isContain = false
            for (i in input.indices) {
                isContain = isContain or configStr.contains(input[i], true)
            }
            return isContain
        }
        return false
    }
}
