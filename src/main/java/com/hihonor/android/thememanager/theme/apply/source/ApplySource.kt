/*
 * Runs theme applies on IO-dispatcher coroutines. Fire-and-forget background applies start their
 * own scope, while the suspend entry points switch to IO and hand the work to task objects that
 * receive this instance. The provider path runs two plugin preparation steps in parallel. It then
 * runs the main system apply, and then additional work and wallpaper in parallel. If the plugin
 * manager cannot be created, it falls back to the apply-manager path. The companion's
 * applyWorkRunning flag is shared by every instance.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.PluginApplyManager
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.vip.data.VipState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ConfigurationUpdater
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.ThemeApplyHelper2

/**
 * 应用资源
 *
 */
class ApplySource {
    companion object {
        private const val TAG = "ApplySource"

        // 设置内部的原子锁。用于线程安全
        internal val applyWorkRunning = AtomicBoolean(false)

        /**
         * Reads the ThemeResManager flag on each call rather than caching it, so a change there
         * shows up on the next call.
         */
        fun shouldUseThemeProvider(): Boolean {
            return ThemeResManager.isThemeProviderEnabled
        }
    }

    /**
     * Passed through the second doApplyForBack overload unchanged to doApplyForBackJob, and may be
     * null.
     */
    interface FinishApplyCallback {
        fun finishApply()
    }

    /**
     *  后台应用主题
     */
    fun doApplyForBack(themeInfo: ThemeInfo?) {
        // A null theme launches nothing and reports nothing, so the caller gets no signal that no
        // apply happened.
        if (themeInfo != null) {
            // Each call builds a fresh scope that is not tied to any caller lifecycle, so the
            // caller cannot await or cancel the apply.
            CoroutineScope(Dispatchers.IO).launch {
                DoApplyForBackJobTask(themeInfo, this@ApplySource).run()
            }.apply {
                invokeOnCompletion {
                    cancel()
                }
            }
        }
    }

    fun doApplyForBack(
        themeInfo: ThemeInfo?,
        isTryoutBack: Boolean,
        isTimeLimitExpiredBack: Boolean,
        updateAodModel: Boolean,
        needStartLauncher: Boolean,
        callback: FinishApplyCallback?
    ) {
        if (themeInfo != null) {
            CoroutineScope(Dispatchers.IO).launch {
                // Arguments are passed positionally in an order different from this method's
                // parameter list (updateAodModel before isTryoutBack), so any change to either
                // signature must keep them in step.
                doApplyForBackJob(
                    themeInfo, updateAodModel, isTryoutBack,
                    needStartLauncher, isTimeLimitExpiredBack, callback
                )
            }.apply {
                invokeOnCompletion {
                    cancel()
                }
            }
        }
    }


    /**
     * 获取listBy获取文件名相同的
     */
    internal fun getListByFilePath(pFindStr: String?, pList: List<String>?): String {
        // Null or empty inputs, and a list with no match, all give an empty string, never null.
        if (!pFindStr.isNullOrEmpty() && !pList.isNullOrEmpty()) {
            // Matches the name between the last '/' and the last '.' exactly. For example,
            // "/res/wallpaper.jpg" gives "wallpaper", which matches pFindStr "wallpaper". An entry
            // with no dot is compared whole after the slash.
            val lFilterList = pList.filter { lItem ->
                lItem.substringAfterLast('/').substringBeforeLast('.') == pFindStr
            }
            return lFilterList.firstOrNull() ?: ""
        }
        return ""
    }


    /**
     * 将首个包含目标字符串的元素移到列表首位
     */
    internal fun reorderListByMatch(pFindStr: String?, pList: MutableList<String>?): List<String>? {
        if (!pFindStr.isNullOrEmpty() && !pList.isNullOrEmpty()) {
            // Uses substring containment, unlike getListByFilePath's exact name match, and only
            // the first hit moves.
            val lIndex = pList.indexOfFirst { lItem ->
                lItem.contains(pFindStr)
            }
            if (lIndex >= 0) {
                // Mutates the caller's list in place. For example, ["a","bx","cx"] with "x"
                // becomes ["bx","a","cx"], and the same reference is returned.
                pList.add(0, pList.removeAt(lIndex))
            }
            return pList
        }
        return pList
    }


    /**
     *  初始化必要的应用参数
     */
    internal fun initApplyInfo(pApplyInfo: ApplyInfo?) {
        // A null ApplyInfo is left untouched. The tryout flag is true if either TryOutHelper check
        // holds.
        pApplyInfo?.let { lApplyInfo ->
            lApplyInfo.isCurrentTryoutTheme =
                TryOutHelper.getInstance().checkCurrentTheme()
                        || TryOutHelper.getInstance()
                    .isRegisterUnfinishedWareTag(1)
            lApplyInfo.isPresentTheme = lApplyInfo.theme.isPresetItem
        }
    }

    /**
     * The caller suspends until the task's run() returns its string result on IO, unlike the
     * launch-and-forget doApplyForBack.
     */
    suspend fun applyMagicThemeSingle(aiProductId: String?, aiPackagePath: String?): String? =
        withContext(Dispatchers.IO) {
            ApplyMagicThemeSingleTask(aiProductId, aiPackagePath, this@ApplySource).run()
        }

    suspend fun applyMagicThemeMore(aiProductId: String?, aiPackagePath: String?): String? =
        withContext(
            Dispatchers.IO
        ) {
            ApplyMagicThemeMoreTask(aiProductId, aiPackagePath, this@ApplySource).run()
        }

    /**
     * @param ignoreWaitLauncher  是否忽略等待Launcher
     */
    suspend fun doApply(
        applyInfo: ApplyInfo,
        ignoreWaitLauncher: Boolean = false
    ): Boolean =
        withContext(Dispatchers.IO) { DoApplyTask(applyInfo, this@ApplySource, ignoreWaitLauncher).run() }

    /**
     * coroutineScope makes the call return only after every child started by
     * doApplyWithApplyManagerWork finishes, and it rethrows their failures.
     */
    internal suspend fun doApplyWithApplyManager(
        applyInfo: ApplyInfo,
        ignoreWaitLauncher: Boolean
    ): Unit =
        coroutineScope {
            doApplyWithApplyManagerWork(applyInfo, ignoreWaitLauncher)
        }

    internal suspend fun doApplyWithThemeProvider(
        applyInfo: ApplyInfo,
        ignoreWaitLauncher: Boolean
    ) =
        coroutineScope {
            LogUtil2.info(TAG, "doApplyWithThemeProvider start")
            val lPluginApplyManager = PluginApplyManager.create(
                "theme", ThemeManagerApp.getApp()
            )
            if (lPluginApplyManager == null) {
                LogUtil2.warn(
                    TAG,
                    "doApplyWithThemeProvider: ThemeProviderApplyManager create failed, fallback to ApplyManager"
                )
                doApplyWithApplyManager(applyInfo, ignoreWaitLauncher)
                return@coroutineScope
            }
            // awaitAll waits for both preparation steps; if one throws, the surrounding
            // coroutineScope cancels the other and the failure propagates.
            listOf(
                async(Dispatchers.IO) {
                    lPluginApplyManager.prePareWorkOne(applyInfo)
                },
                async(Dispatchers.IO) {
                    lPluginApplyManager.prePareWorkTwo(applyInfo)
                }
            ).awaitAll().let {
                lPluginApplyManager.convertBigTheme(applyInfo)
                LogUtil2.info(TAG, "doApplyWithThemeProvider-initFinish")
                // Only prePareWorkOne's result is used, converted to a string for both the main
                // apply and the additional work; prePareWorkTwo's result is discarded.
                val lAppResult = it.first().toString()
                // Awaiting immediately makes the main system apply finish before additional work
                // and wallpaper start.
                val applyWorkResult =
                    async(Dispatchers.IO) {
                        lPluginApplyManager.doMainApplyFromSystem(
                            lAppResult,
                            applyInfo
                        )
                    }.await()
                // These two always run, even when the main apply returned false.
                listOf(
                    async(Dispatchers.IO) {
                        pluginAdditionalWorkTask(
                            lPluginApplyManager, applyInfo, lAppResult
                        )
                    },
                    async(Dispatchers.IO) {
                        pluginApplyWallpaperTask(lPluginApplyManager, applyInfo)
                    }
                ).awaitAll()
                LogUtil2.info(TAG, "doApplyWithThemeProvider-SystemApplyFinish")
                // completionWork runs only after a successful main apply. It is posted to the main
                // thread and not awaited, so this function can return before it runs.
                if (applyWorkResult) {
                    MainThreadPoster.post {
                        lPluginApplyManager.completionWork(applyInfo)
                    }
                }
            }
        }

    suspend fun listenForBroadcast(): Boolean {
        // Waits 3000 ms on IS_MAGIC_8_0 devices, 1000 ms otherwise.
        val timeout = if (ThemeConstants.IS_MAGIC_8_0) {
            3000L
        } else {
            1000L
        }
        LogUtil2.info(TAG, "listenForBroadcast start")
        val blockingAck = withTimeoutOrNull(timeout) {
            listenForBroadcastBody(
                "com.hihonor.launcher.loadstate.change.noification",
                "com.hihonor.android.launcher.permission.HW_MOTION"
            )
        }
        // Any non-null result, including false, returns directly; only a timeout reaches the
        // launcher fallback below.
        if (blockingAck != null) {
            return blockingAck
        }
        LogUtil2.info(TAG, "listenForBroadcast default")
        // 兜底拉起Launcher
        ThemeApplyHelper2.startLauncher()
        return false
    }

    private suspend fun listenForBroadcastBody(action: String, permission: String): Boolean = false

    /**
     *  延迟后启动Launcher并更新配置
     */
    suspend fun startLauncherAndUpdateConfig(
        applyInfo: ApplyInfo?, startLauncher: Boolean = true
    ): Boolean {
        // Always waits a fixed 3 s before starting the launcher or touching configuration.
        delay(3000)
        if (startLauncher) {
            ThemeApplyHelper2.startLauncher()
        }
        // A null applyInfo skips the configuration update, but the launcher is still started and
        // true is still returned.
        if (applyInfo != null) {
            val theme = applyInfo.theme
            if (theme != null && 90 == theme.subType) {
                ConfigurationUpdater.updateConfiguration(false, 32)
            } else {
                ThemeApplyHelper2.updateConfigurationSync()
            }
        }
        return true
    }

    /**
     * The body runs on the IO dispatcher, and the caller suspends until it returns.
     */
    suspend fun vipState(): VipState? = withContext(Dispatchers.IO) {
        vipStateBody()
    }

    private suspend fun vipStateBody(): VipState? = null

}
