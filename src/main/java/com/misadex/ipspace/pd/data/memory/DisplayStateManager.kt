/*
 * Holds the display and launcher state in memory and decides whether the pendant may be shown.
 * init seeds the cached screen size, orientation and launcher status. After that, the
 * isXChangedAndUpdate methods compare incoming values with the cached ones and overwrite them,
 * returning true only when something changed. checkCanShowPendant combines live screen power,
 * orientation and top-activity reads with the cached launcherStatus, while
 * appExitCheckCanShowPendant applies only the power and orientation checks. screenOffFlag is a
 * public one-shot flag that consumeScreenOffFlag reads and resets.
 */
package com.misadex.ipspace.pd.data.memory

import android.content.Context
import android.content.res.Configuration
import android.util.Size
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.util.concurrent.TimeUnit
import unnamed.DeviceInfoUtil
import unnamed.DisplayUtil

private const val TAG = "DisplayStateManager"

class DisplayStateManager(private val context: Context) {
    private val logger get() = ModuleSharedComponents.logger

    /**
     * Only STATE_NORMAL_MODE is compared anywhere, so launcherStatus holding any value other than
     * 0 blocks checkCanShowPendant.
     */
    object LauncherState {
        const val STATE_NORMAL_MODE = 0
        const val STATE_SUPER_POWER_SAVE_MODE = 1
    }

    // 白名单：桌面和自身
    private val pendantShowWhiteList: Set<String> = buildSet {
        add("com.hihonor.android.launcher")
        // In SDK mode the host's own package is left out, so only the launcher package qualifies
        // as a foreground app.
        if (!ModuleSharedComponents.isSdkMode) {
            add(context.packageName)
        }
    }

    // 屏幕真实尺寸
    var screenSize: Size = Size(0, 0)

    /**
     * Stays portrait until init reads the real configuration, and is then kept current by
     * isScreenOrientationChangedAndUpdate.
     */
    var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT

    // 灭屏标志，由 consumeScreenOffFlag 消费
    var screenOffFlag: Boolean = false

    // 0 桌面正常状态，显示挂件；1 桌面超级省电模式，不显示挂件
    var launcherStatus: Int = 0

    /**
     * 检查是否可以显示挂件
     *
     * 判断条件：
     * 1. 屏幕亮屏判断：屏幕需处于开启状态
     * 2. 屏幕方向判断：屏幕不是横屏状态
     * 3. 白名单包名判断：当前前台应用在白名单中
     * 4. 桌面状态判断：桌面处于普通模式
     *
     * @return true - 可以显示挂件，false - 不可显示挂件
     */
    fun checkCanShowPendant(): Boolean {
        if (!DeviceInfoUtil.isScreenOn(context)) {
            logger.i(TAG, "DisplayStateManager#checkCanShowPendant 屏幕未开启，无法显示挂件")
            return false
        }
        // Only landscape rejects, and the value is read live from the configuration rather than
        // from the cached screenOrientation.
        if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logger.i(TAG, "DisplayStateManager#checkCanShowPendant 屏幕横屏，无法显示挂件")
            return false
        }
        val componentName = DeviceInfoUtil.getTopActivityComponentName(context)
        if (componentName == null) {
            logger.i(TAG, "DisplayStateManager#checkCanShowPendant componentName is null")
            return false
        }
        val packageName = componentName.packageName
        if (packageName.isEmpty()) {
            logger.i(TAG, "DisplayStateManager#checkCanShowPendant packageName is null")
            return false
        }
        // The top package must equal an entry exactly, so this app in the foreground passes only
        // outside SDK mode.
        if (pendantShowWhiteList.isEmpty() || !pendantShowWhiteList.contains(packageName)) {
            logger.i(TAG, "DisplayStateManager#checkCanShowPendant packageName = $packageName 不在白名单内，无法显示挂件，白名单为:${pendantShowWhiteList.toList()}")
            return false
        }

        // Uses the cached value, which changes only through init or updateLauncherStatus.
        if (launcherStatus != LauncherState.STATE_NORMAL_MODE) {
            logger.i(TAG, "DisplayStateManager#checkCanShowPendant launcherStatus = $launcherStatus 桌面非普通状态，无法显示挂件")
            return false
        }

        logger.i(TAG, "DisplayStateManager#checkCanShowPendant 全部条件检查通过，可以显示挂件")
        return true
    }

    /**
     * 退出应用时检查是否可以显示挂件
     *
     * 判断条件（不检查白名单和桌面状态）：
     * 1. 屏幕亮屏判断：屏幕需处于开启状态
     * 2. 屏幕方向判断：屏幕不是横屏状态
     *
     * @return true - 可以显示挂件，false - 不可显示挂件
     */
    fun appExitCheckCanShowPendant(): Boolean {
        if (!DeviceInfoUtil.isScreenOn(context)) {
            logger.i(TAG, "DisplayStateManager#appExitCheckCanShowPendant 屏幕未开启，无法显示挂件")
            return false
        }
        if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logger.i(TAG, "DisplayStateManager#appExitCheckCanShowPendant 屏幕横屏，无法显示挂件")
            return false
        }

        logger.i(TAG, "DisplayStateManager#appExitCheckCanShowPendant 全部条件检查通过，可以显示挂件")
        return true
    }

    /**
     * Call this before the change checks; otherwise screenSize stays 0x0 and the first
     * isScreenSizeChangedAndUpdate with any real size returns true.
     */
    fun init() {
        val screenSize = DisplayUtil.getRealScreenSize(context)
        this.screenSize = screenSize
        screenOrientation = context.resources.configuration.orientation
        // This call can block the caller for up to the two-second timeout set in
        // initLauncherStatus.
        launcherStatus = initLauncherStatus()
        logger.i(TAG, "DisplayStateManager#init launcherStatus = $launcherStatus, screenSize = $screenSize")
    }

    fun updateLauncherStatus(status: Int) {
        logger.i(TAG, "DisplayStateManager#updateLauncherStatus status: $status")
        launcherStatus = status
    }

    /**
     * The reply is cast to String and parsed as Int. A timeout, a non-string reply or non-numeric
     * text throws, and the current launcherStatus is kept, which is 0 (normal mode) on a first
     * init.
     */
    private fun initLauncherStatus(): Int {
        return try {
            (ContextUtil.getApp()
                .ipcClient
                .requestSingle(
                    2,
                    34,
                    ""
                )
                .timeout(2, TimeUnit.SECONDS) // 兜底，防止一直阻塞
                .blockingGet() as String)
                .toInt()
        } catch (e: Exception) {
            logger.e(TAG, "DisplayStateManager#initLauncherStatus error, use cached launcherStatus=$launcherStatus", e)
            launcherStatus
        }
    }

    /**
     * 消费一次灭屏标志，返回是否曾经灭屏
     */
    fun consumeScreenOffFlag(): Boolean {
        // One screen-off event yields one true: two calls in a row return true, then false.
        logger.i(TAG, " consumeScreenOffFlag $screenOffFlag")
        if (screenOffFlag) {
            screenOffFlag = false
            return true
        }
        return false
    }

    /**
     * For example, a cached 1 (portrait) and a curOrientation of 2 (landscape) returns true and
     * caches 2, and a repeated call with 2 returns false.
     */
    fun isScreenOrientationChangedAndUpdate(curOrientation: Int): Boolean {
        if (screenOrientation != curOrientation) {
            logger.i(TAG, "DisplayStateManager#isScreenOrientationChangedAndUpdate screen orientation changed from $screenOrientation to $curOrientation")
            screenOrientation = curOrientation
            return true
        }
        return false
    }

    /**
     * A null size returns false and keeps the cache. Width and height are compared separately, so
     * 1080x2400 becoming 2400x1080 counts as a change.
     */
    fun isScreenSizeChangedAndUpdate(curSize: Size?): Boolean {
        if (curSize != null && (screenSize.width != curSize.width || screenSize.height != curSize.height)) {
            logger.i(TAG, "DisplayStateManager#isScreenSizeChangedAndUpdate screen size changed from $screenSize to $curSize")
            screenSize = curSize
            return true
        }
        return false
    }
}
