/*
 * Reports the navigation-bar interaction mode by reading a framework integer resource looked up by
 * name, and exposes related settings keys and mode constants. supportNavMode and getNavMode share
 * one lazily resolved resource id. An id of 0 means the resource is absent, and both then fall
 * back: false, or three-button mode.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlin.jvm.JvmStatic
import unnamed.LogUtil
import unnamed.MiscHelper

object NavBarUtil {
    const val NAVIGATIONBAR_IS_MIN = "navigationbar_is_min"

    const val IListeneTAG = "INavBarChangeListener"

    private const val TAG = "NavBarUtil"

    /**
     * value=0：三键模式
     */
    const val HN_NAV_MODE_THREE_BUTTON = 0

    /**
     * value=1：手势操作
     */
    const val HN_NAV_MODE_GESTURE = 1

    /**
     * value=2：手势操作+提示符
     */
    const val HN_NAV_MODE_GESTURE_TIP = 2

    /**
     * value=3：手势操作+提示符+豆包
     */
    const val HN_NAV_MODE_GESTURE__DOCK = 3

    /**
     * 手势子页点 开关
     */
    const val DISPLAY_INDICATOR = "display_indicator"

    const val KEY_SECURE_GESTURE_NAVIGATION = "secure_gesture_navigation"

    const val BY_URI_OBSERVER = 0
    const val BY_NAV_MODE = 1

    private const val CONFIG_HN_NAVBAR_INTERACTION_MODE = "config_hnNavBarInteractionMode"

    /**
     * Resolved once on first use; getIdentifier yields 0 when the android package has no integer
     * of that name.
     */
    private val resId: Int by lazy {
        ThemeManagerApp.getApp().resources.getIdentifier(
                CONFIG_HN_NAVBAR_INTERACTION_MODE, "integer",
                "android")
    }

    /**
     * Settings URI for registering an observer on the navigationbar_is_min global value; looked up
     * anew on each read.
     */
    val navigationUri: Uri?
        get() = Settings.Global.getUriFor(NAVIGATIONBAR_IS_MIN)

    /**
     * Evaluated once; true only when the OS flag is set and the resource exists, and both booleans
     * are logged.
     */
    val supportNavMode by lazy {
        val isAboveOS10 = ThemeConstants.IS_MAGIC_10_0
        MiscHelper.logBooleans("supportNavMode() -> isAboveOS10:"
                , "  isResIdExist:", TAG, isAboveOS10, resId != 0)
        isAboveOS10 && resId != 0
    }

    /**
     * 获取手势模式
     *
     */
    @JvmStatic
    fun getNavMode(context: Context?): Int {
        if (context == null) {
            LogUtil.info(TAG, "getNavMode() -> context is null.")
            return HN_NAV_MODE_THREE_BUTTON
        }
        if (resId == 0) {
            LogUtil.info(TAG, "getNavMode() -> resId == 0.")
            return HN_NAV_MODE_THREE_BUTTON
        }
        // Returns whatever the resource holds, unchecked against the mode constants above.
        return context.resources.getInteger(resId)
    }
}
