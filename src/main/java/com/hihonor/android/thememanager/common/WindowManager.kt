/*
 * Tracks system-bar sizes for the app and applies them to views and windows. Status and navigation
 * bar heights are read from the platform dimension resources into topHeightRecord and
 * bottomHeightRecord, with per-device-type fallbacks, and the navigation height is also persisted
 * for later launches. getBottomHeight(context) first uses per-window-state heights that
 * cacheNavigationBarHeight stored under a key built from navigation mode, fold, orientation and
 * split state, and only then the resource value. Other helpers add insets to padding or margins
 * after the first layout, set bar colours and light-icon flags, and publish changed insets through
 * windowInsets. onInit must run before getTopHeight returns the resource-based value.
 */
package com.hihonor.android.thememanager.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Insets
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants.IS_MAGIC_8_0
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.uikit.phone.hwbottomnavigationview.R
import unnamed.NavigationBarUtils
import unnamed.PreferenceUtils
import unnamed.ScreenUtils2

object WindowManager {
    /**
     * Each object carries a fixed integer mode from 0 to 8, with Default as 0.
     */
    sealed class SystemBarMode(val mode: Int) {
        object Default : SystemBarMode(0)
        object PowerTransparent : SystemBarMode(1)
        object PowerMask : SystemBarMode(2)
        object PowerBlackMask : SystemBarMode(3)
        object PowerTransparentNavigationChange : SystemBarMode(4)
        object PowerTransparentNavigationBlackMask : SystemBarMode(5)
        object PowerMaskNavigationChange : SystemBarMode(6)
        object PowerBlackMaskNavigationChange : SystemBarMode(7)
        object PowerBlackMaskNavigationBlackMask : SystemBarMode(8)
    }


    /**
     * Prefix of the preference key for per-window-state navigation heights.
     * cacheNavigationBarHeight and getCacheNavigationBarHeight must build identical suffixes from
     * it, or reads miss and return -1.
     */
    private const val CACHE_NAVIGATION_BAR_HEIGHT = "cache_navigationbarheight"

    /**
     * Preference key holding the last navigation_bar_height resource value above 2, so
     * bottomHeightRecord survives restarts.
     */
    private const val Navigation_Resources_Record = "navigation_resources_record"

    /**
     * Fallback status bar height chosen by device type: Box.getDp(36) for phones and other types,
     * 30 for foldables, 24 for pads. onCountResourceTopHeight replaces it when the platform
     * resource gives more than 2.
     */
    private var topHeightRecord = when (DeviceBox.getDeviceType()) {
        DeviceType.PhoneLand, DeviceType.PhonePort-> Box.getDp(36)
        DeviceType.FoldLand, DeviceType.FoldPort -> Box.getDp(30)
        DeviceType.PadLand , DeviceType.PadPort -> Box.getDp(24)
        else -> Box.getDp(36)
    }.toInt()
    /**
     * Starts from the persisted resource height, or 0 when none was stored. In that case the first
     * getBottomHeight call runs the resource lookup and then the device-type fallback.
     */
    private var bottomHeightRecord = PreferenceUtils.getInt(Navigation_Resources_Record, 0)

    /**
     * Holds the last insets passed to updateWindowInsetsInfo and stays empty until the first call;
     * only the read-only windowInsets view is exposed.
     */
    private val _windowInsets = MutableLiveData<Insets>()
    val windowInsets: LiveData<Insets> = _windowInsets

    fun avoidHorizontalPadding(view: View?) {
        avoidHorizontalPadding(view, null)
    }

    /**
     * Returns 0 unless NavigationBarUtils.getNavigationBar is false and the navigation bar sits at
     * the bottom. Otherwise it returns the stored height, filled lazily from the resource and then
     * from 38, 28 or 33 by device type. That fallback is kept in memory only and is never written
     * to preferences.
     */
    fun getBottomHeight(): Int {
        var height = 0
        val context = ThemeManagerApp.app
        if (!NavigationBarUtils.getNavigationBar(context) && ThemeHelper.navbarAtBottom(context)) {
            if (bottomHeightRecord <= 0) {
                onCountResourceBottomHeight()
                if (bottomHeightRecord <= 0) {
                    bottomHeightRecord = when (DeviceBox.getDeviceType()) {
                        DeviceType.PhoneLand, DeviceType.PhonePort-> Box.getDp(38)
                        DeviceType.FoldLand, DeviceType.FoldPort -> Box.getDp(28)
                        DeviceType.PadLand , DeviceType.PadPort -> Box.getDp(33)
                        else -> Box.getDp(38)
                    }.toInt()
                }
            }
            height = bottomHeightRecord

        }
        return height
    }

    /**
     * Once the view has been laid out, adds the root window's left and right system window insets
     * to its horizontal padding. With padding null, the current start and end padding are the
     * base; otherwise the given value is the base on both sides. For example, padding 16 with a
     * left inset of 80 and a right inset of 0 gives left 96 and right 16.
     */
    fun avoidHorizontalPadding(view: View?, padding: Int?) {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this one-shot. setPadding causes another
                // layout pass, and a listener left in place would add the inset again on every
                // pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Null root insets, as when the view is not attached, count as 0, which leaves
                // only the base padding.
                val left = ViewCompat.getRootWindowInsets(view)?.systemWindowInsetLeft
                val right = ViewCompat.getRootWindowInsets(view)?.systemWindowInsetRight
                val paddingLeft: Int
                val paddingRight: Int
                if (padding == null) {
                    paddingLeft = view.paddingStart + (left ?: 0)
                    paddingRight = view.paddingEnd + (right ?: 0)
                } else {
                    paddingLeft = padding + (left ?: 0)
                    paddingRight = padding + (right ?: 0)
                }
                view.setPadding(paddingLeft, view.paddingTop, paddingRight, view.paddingBottom)
            }
        })
    }


    /**
     * Returns tabHeight unchanged when the first condition holds: a navigation bar per
     * NavigationBarUtils, a float window, a split window before magic 8.0, or the left/top pane on
     * 8.0 while a foldable is not expanded or a pad is not in landscape. Otherwise a cached height
     * above 0 is used, then Box.getDp(26) for an expanded split window on 8.0, then the shared
     * resource/fallback record. A cached 0 or -1 falls through, and in those later branches the
     * result does not include tabHeight.
     */
    fun getBottomHeight(context: Context, tabHeight: Int = 0): Int {
        val cacheNavigationBar = getCacheNavigationBarHeight((context))
        var height = tabHeight
        if (NavigationBarUtils.getNavigationBar(context) ||
            ScreenUtils2.isFloatWindowMode(context) ||
            (ScreenUtils2.isSplitWindowMode(context) && !IS_MAGIC_8_0) || (
                    ScreenUtils2.isSplitLeftTop(context)
                            && IS_MAGIC_8_0 && !ScreenUtils2.isExpandState()
                            && DeviceBox.isFoldable()
                    ) || (
                    ScreenUtils2.isSplitLeftTop(context)
                            && IS_MAGIC_8_0 && !ScreenUtils2.isPadScreenLand()
                            && DeviceBox.isPad()
                    )
        ) {
            // 保持传入的高度
        }
        else if (cacheNavigationBar > 0) {
            height = cacheNavigationBar
        }
        else if (ScreenUtils2.isSplitWindowMode(context) && IS_MAGIC_8_0 && ScreenUtils2.isExpandState()) {
            height = Box.getDp(26).toInt()
        } else {
            if (bottomHeightRecord <= 0) {
                onCountResourceBottomHeight()
                if (bottomHeightRecord <= 0) {
                    bottomHeightRecord = when (DeviceBox.getDeviceType()) {
                        DeviceType.PhoneLand, DeviceType.PhonePort-> Box.getDp(38)
                        DeviceType.FoldLand, DeviceType.FoldPort -> Box.getDp(28)
                        DeviceType.PadLand , DeviceType.PadPort -> Box.getDp(33)
                        else -> Box.getDp(38)
                    }.toInt()
                }
            }
            height = bottomHeightRecord
        }
        return height
    }

    /**
     * Reads navigation_bar_height and stores it in memory and in preferences only when it is above
     * 2. A missing resource (0) or a tiny value leaves the previous record in place.
     */
    private fun onCountResourceBottomHeight() {
        val activity = ThemeManagerApp.app
        val resources: Resources = activity.resources
        val navigationResources = onNavigationResources(resources)
        if (navigationResources > 2) {
            bottomHeightRecord = navigationResources
            Box.dot("导航栏Resource高度 $navigationResources")
            PreferenceUtils.writeInt(Navigation_Resources_Record, navigationResources)
        }
    }
    /**
     * Applies the same threshold to the status bar height. A rejected value keeps the device-type
     * fallback and is only logged, and this value is never persisted.
     */
    private fun onCountResourceTopHeight() {
        val activity = ThemeManagerApp.app
        val resources: Resources = activity.resources
        val bottomResources = onPowerResources(resources)
        if (bottomResources > 2) {
            Box.dot("状态栏Resource高度 $bottomResources")
            topHeightRecord = bottomResources
        } else {
            Box.dot("状态栏兜底高度 $topHeightRecord")

        }
    }

    /**
     * Looks up the framework dimension by name. getIdentifier returns 0 when the resource does not
     * exist, which becomes 0 here and is then rejected by the callers' threshold.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun onNavigationResources(resources: Resources): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Does the same lookup for the framework status bar height.
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun onPowerResources(resources: Resources): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 根据系统栏insets设置View的padding
     */
    fun setWindowInsetsListener(root: View, leftPadding: Boolean = false, topPadding: Boolean = false, rightPadding: Boolean=false, bottomPadding: Boolean=true) {
        // Replaces the padding instead of adding to it: on every insets dispatch, sides whose flag
        // is false are set to 0. The insets are returned unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val insetsBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                if (leftPadding) insetsBar.left else 0,
                if (topPadding) insetsBar.top else 0,
                if (rightPadding) insetsBar.right else 0,
                if (bottomPadding) insetsBar.bottom else 0
            )
            insets
        }
    }

    fun avoidHorizontalMargin(view: View?) {
        // Margin counterpart of avoidHorizontalPadding: after the first layout, the current start
        // and end margins plus the left and right system window insets become the new margins.
        // Layout params that are not MarginLayoutParams count as a 0 margin. The listener removes
        // itself for the same reason, since changing margins triggers a new layout.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val leftWindow = ViewCompat.getRootWindowInsets(view)?.systemWindowInsetLeft
                val rightWindow = ViewCompat.getRootWindowInsets(view)?.systemWindowInsetRight
                val left = (view.layoutParams?.let {
                    if (it is ViewGroup.MarginLayoutParams) it.marginStart else 0
                } ?: 0) + (leftWindow ?: 0)
                val right = (view.layoutParams?.let {
                    if (it is ViewGroup.MarginLayoutParams) it.marginEnd else 0
                } ?: 0) + (rightWindow ?: 0)
                view.setMarginStart(left)
                view.setMarginEnd(right)
            }
        })
    }

    /**
     * 缓存当前窗口状态下的导航栏高度
     */
    fun cacheNavigationBarHeight(activity: Activity?) {
        activity ?: return
        // Any exception while reading the insets or writing the preference is swallowed, and the
        // stored value for this window state stays as it was.
        runCatching {
            // Stores only the bottom navigation-bar inset, keyed by nav mode, expand state,
            // landscape and both split flags, so each window configuration gets its own entry.
            val bottom = WindowInsetsCompat.toWindowInsetsCompat(
                activity.window.decorView.rootWindowInsets, activity.findViewById(android.R.id.content)
            ).getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            PreferenceUtils.writeInt(
                "${CACHE_NAVIGATION_BAR_HEIGHT}_mode_${ScreenUtils2.getNavMode(activity)}" +
                        "_isExpand_${ScreenUtils2.isExpandState()}" +
                        "_isLandMode_${ScreenUtils2.isWindowLandMode(activity)}" +
                        "_isSplitLeftTop_${ScreenUtils2.isSplitLeftTop(activity)}" +
                        "_isSplitRightBottom_${ScreenUtils2.isSplitRightBottom(activity)}",
                bottom
            )
        }

    }

    /**
     * Reads the height cached for the current window state. -1 means a null context or a state
     * that was never cached.
     */
    fun getCacheNavigationBarHeight(context: Context?): Int {
        context ?: return -1
        val navigationBarMode = ScreenUtils2.getNavMode(context)
        val isExpand = ScreenUtils2.isExpandState()
        val isLandMode = ScreenUtils2.isWindowLandMode(context)
        val isSplitLeftTop = ScreenUtils2.isSplitLeftTop(context)
        val isSplitRightBottom = ScreenUtils2.isSplitRightBottom(context)
        val data = PreferenceUtils.getInt(
            "${CACHE_NAVIGATION_BAR_HEIGHT}_mode_${navigationBarMode}" +
                    "_isExpand_${isExpand}" +
                    "_isLandMode_${isLandMode}" +
                    "_isSplitLeftTop_${isSplitLeftTop}" +
                    "_isSplitRightBottom_${isSplitRightBottom}",
            -1
        )
        return data
    }

    /**
     * Returns the device-type fallback until onInit has run onCountResourceTopHeight with a usable
     * resource value.
     */
    fun getTopHeight(): Int {
        return topHeightRecord
    }

    /**
     * Returns the top inset of the activity's system bars, or 0 for a null activity. The
     * WindowInsets.Type API used here needs API level 30.
     */
    fun getWindowInsetsBar(ac: Activity?): Int {
        ac ?: return 0
        // A top inset above 0 is also stored through ThemeHelper.setWindowInsetsTop. When it is 0 or not
        // available, the notch info is used instead.
        val top = ac.window?.decorView?.rootWindowInsets?.getInsets(WindowInsets.Type.systemBars())?.top ?: 0
        if (top > 0 ) {
            ThemeHelper.setWindowInsetsTop(top)
            return top
        }
        return  ThemeHelper.getNotchInfos(ac)
    }

    /**
     * True for any device type other than PhonePort and PhoneLand, unless
     * ScreenUtils2.isFoldExpandMulti reports true for the context.
     */
    fun isAddTabSearch(input: Context?): Boolean {
        return DeviceBox.getDeviceType() != DeviceType.PhonePort &&
                DeviceBox.getDeviceType() != DeviceType.PhoneLand && !ScreenUtils2.isFoldExpandMulti(
            input
        )
    }

    /**
     * Fills both records from framework resources. Call it before getTopHeight or the first
     * getBottomHeight so that neither falls back to device-type defaults.
     */
    fun onInit() {
        onCountResourceTopHeight()
        onCountResourceBottomHeight()
    }

    /**
     * Re-reads the navigation bar height; a value of 2 or less keeps the old record.
     */
    fun onListenBottom() {
        onCountResourceBottomHeight()
    }

    /**
     * Tab bar height plus the context-aware bottom height. onMainTotalBottomHeight differs only by
     * using the context-free getBottomHeight().
     */
    fun onMainBottomHeight(input: Context): Int {
        return onMainBottomTabHeight(input) + getBottomHeight(input)
    }

    fun onMainBottomTabHeight(input: Context): Int {
        // In landscape, as reported by ScreenUtils2.isLandMode, the dp_87 dimension is added to
        // the portrait minimum height.
        var height = Box.dimen(input, R.dimen.hwbottomnavigationview_item_port_minheight)
        if (ScreenUtils2.isLandMode()) {
            height += Box.dimen(input, R.dimen.dp_87)
        }
        return height
    }

    fun onMainTotalBottomHeight(input: Context): Int {
        return onMainBottomTabHeight(input) + getBottomHeight()
    }

    /**
     * Sum of the sub-tab height, the status/notch height (0 in a float window before magic 8.0)
     * and, when isAddTabSearch is false, the dp_48 search height. A null context gives 0.
     */
    fun onMainTotalTopHeight(input: Context?): Int {
        if (input == null) {
            return 0
        }
        val powerHeight = if (ScreenUtils2.isFloatWindowMode(input) && !IS_MAGIC_8_0) {
            0
        } else {
            ThemeHelper.getNotchInfos(input)
        }
        val searchHeight = if (!isAddTabSearch(input)) Box.dimen(
            input,
            com.hihonor.android.support.R.dimen.dp_48
        ) else 0
        return Box.dimen(input, com.hihonor.uikit.hnblurtoppattern.R.dimen.hwsubtab_height) + powerHeight + searchHeight
    }

    /**
     * Sets the bottom margin to height plus the window's bottom height, or to height alone in one
     * case. Nothing changes when no activity is found for the context or the layout params are not
     * MarginLayoutParams.
     */
    fun setBottomMargin(context: Context, view: View, height: Int) {
        val ac = ScreenUtils2.getActivityByContext(context)
        if (ac != null) {
            if (IS_MAGIC_8_0 && ScreenUtils2.isSplitWindowMode(ac) && !ScreenUtils2.isExpandState()) {
                //非展开态
                view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        //display 是否移走
                        val location = IntArray(2)
                        // The decor view's screen y decides the margin: at y 0 it is height alone,
                        // and any other y adds getBottomHeight(ac).
                        ac.window.decorView.getLocationOnScreen(location)
                        val y = location[1]
                        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                            if(y == 0){
                                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = height
                            } else {
                                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = height + getBottomHeight(ac)
                            }
                            // A layout request is needed because the margin changes after layout
                            // has already run.
                            view.requestLayout()
                        }
                    }
                })
            } else if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = height + getBottomHeight(ac)
            }
        }
    }

    /**
     * 设置状态栏透明,只能展示UI元素可隐藏
     * @param window Window?
     * @param view View?
     * @param mask Boolean true单层阴影mask
     * @param isDark Boolean true展示黑色背景
     */
    fun setPowerBarTransparent(window: Window?, view: View?, mask:Boolean, isDark:Boolean) {
        // Without mask, the status bar is made transparent. With mask and no view, the bar gets a
        // solid colour: magic_color_text_third_reverse when dark, magic_color_background_high
        // otherwise. With a view, the bar stays transparent and the view is sized to full width
        // and getTopHeight(), with a dark or light top gradient as its background.
        if (window != null) {
            if (!mask) {
                window.statusBarColor = android.graphics.Color.TRANSPARENT
            } else {
                if (isDark) {
                    if (view == null) {
                        window.statusBarColor = window.context.getColor(R.color.magic_color_text_third_reverse)
                    }else {
                        window.statusBarColor = android.graphics.Color.TRANSPARENT
                        val params = view.layoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = getTopHeight()
                        view.setBackgroundResource(R.drawable.shadow_gradient_top_dark_bg)
                    }
                } else {
                    if (view == null) {
                        window.statusBarColor = window.context.getColor(R.color.magic_color_background_high)
                    }else {
                        window.statusBarColor = android.graphics.Color.TRANSPARENT
                        val params = view.layoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = getTopHeight()
                        view.setBackgroundResource(R.drawable.shadow_gradient_top_bg)
                    }
                }
            }
            // These layout flags are added in every branch so content lays out under the status
            // bar, which the transparent colour and the gradient view rely on.
            val flag = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                flag or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    fun setPowerBarPicLight(window: Window?) {
        if (window != null) {
            // OR then XOR always clears the light-status-bar bit, whether it was set or not, and
            // leaves other bits untouched. Without that flag the status bar icons draw light.
            val flag = window.decorView.systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flag xor android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setPowerBarPicDark(window: Window?) {
        if (window != null) {
            // Setting the light-status-bar flag makes the status bar icons draw dark.
            val flag = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                flag or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setNavigationBarPicLight(window: Window?) {
        if (window != null) {
            // Uses the same OR-then-XOR step to clear the light-navigation-bar flag, so navigation
            // icons draw light.
            val flag = window.decorView.systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window.decorView.systemUiVisibility = flag xor android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun setNavigationBarPicDark(window: Window?) {
        if (window != null) {
            val flag = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                flag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun setNavigationBarTransparent(window: Window?) {
        if (window != null) {
            // The transparent colour plus the layout flags let content extend behind the
            // navigation bar.
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
            val flag = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                flag or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Publishes only when at least one side differs, so observers are not notified again for
     * identical insets; the first call always publishes. LiveData requires this value to be set on
     * the main thread.
     */
    fun updateWindowInsetsInfo(insets: Insets) {
        if (_windowInsets.value == null) {
            _windowInsets.value = insets
        } else {
            if (_windowInsets.value?.top == insets.top &&
                _windowInsets.value?.left == insets.left &&
                _windowInsets.value?.right == insets.right &&
                _windowInsets.value?.bottom == insets.bottom
            ) {
                return
            }
            _windowInsets.value = insets
        }
    }

}
