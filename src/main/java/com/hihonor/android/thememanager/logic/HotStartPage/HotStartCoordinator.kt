/*
 * Decides on each hot start whether to open HotPageActivity. onAppHotStart does synchronous checks
 * on region, main process and HotSplashGuard's fetching flag. It then sets that flag and launches
 * a main-thread coroutine that fetches the ad rule with a timeout. After the fetch it checks
 * foreground state, the guard, the local config, background duration from HotStartTimeTracker and
 * AdStrategy's show rule, in that order. previousStartMode must be recorded through
 * recordLastStartMode before the next hot start for the background-duration check to apply.
 */
package com.hihonor.android.thememanager.logic.HotStartPage

import android.content.Context
import android.content.Intent
import com.hihonor.android.thememanager.HotPageActivity
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.grs.GrsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.AppForegroundUtils
import unnamed.ErrorLogger
import unnamed.LogUtil
import com.blankj.utilcode.util.ProcessUtils

/**
 * 热启动动态广告协调器
 *
 * 负责热启动时的动态开屏广告处理，包括：
 * - 拉取广告规则配置
 * - 判断是否展示广告
 * - 启动广告Activity
 *
 * 使用单例模式。
 */
object HotStartCoordinator {

    private const val TAG = "HotStartCoordinator"
    /**
     * withTimeout cancels the fetch after 3000 ms and throws; the exception is caught below and
     * the ad is skipped.
     */
    private const val HOT_FETCH_TIMEOUT_MS = 3000L

    const val START_MODE_COLD = "1"

    const val START_MODE_HOT = "2"

    /**
     * Starts as cold, so the background-duration check stays off until
     * recordLastStartMode(START_MODE_HOT) is called.
     */
    private var previousStartMode: String = START_MODE_COLD

    /**
     * 记录最后启动模式
     *
     * @param startMode 启动模式：START_MODE_COLD 或 START_MODE_HOT
     */
    fun recordLastStartMode(startMode: String) {
        // Only the latest value is kept; onAppHotStart copies it before launching, so a later
        // record does not change a check already in flight.
        previousStartMode = startMode
    }

    /**
     * 获取上一次记录的启动模式
     *
     * @return 上一次的启动模式
     */
    fun getLastStarMode(): String {
        return previousStartMode
    }

    /**
     * App热启动时调用，判断并触发动态开屏广告展示
     *
     * 完整流程：
     * 1. 中国用户直接返回
     * 2. 非主进程直接返回
     * 3. 检查是否有请求正在进行中
     * 4. 拉取广告规则配置（成功后才继续，后台则跳过）
     * 5. 检查规则是否阻止广告展示
     * 6. 更新展示次数并判断是否展示
     * 7. 启动广告Activity
     *
     * @param context 应用上下文
     */
    fun onAppHotStart(context: Context) {
        if (GrsHelper.isChina()) {
            LogUtil.debug(TAG, "China user, skip hot splash")
            return
        }

        if (!ProcessUtils.isMainProcess()) {
            return
        }

        // This is paired with markFetching below: only one fetch runs at a time, and starts during
        // it are dropped, not queued.
        if (HotSplashGuard.isFetching()) {
            LogUtil.info(TAG, "Hot splash fetching, skip this start")
            return
        }
        HotSplashGuard.markFetching()

        // Snapshot taken now, so the coroutine uses the mode as it was at this hot start.
        val lastStartMode = previousStartMode

        // The coroutine is not tied to any lifecycle, so context stays referenced until the
        // coroutine ends; the finally block runs even on return@launch exits.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val ruleResult = withTimeout(HOT_FETCH_TIMEOUT_MS) {
                    AdStrategy.fetchHotAdRule()
                }
                if (ruleResult == null || !ruleResult.isSuccess) {
                    LogUtil.info(TAG, "Hot ad rule fetch failed or not success, skip")
                    return@launch
                }

                // Checked after the fetch because the user may have left the app during the wait
                // of up to 3000 ms.
                if (!AppForegroundUtils.isForeground()) {
                    LogUtil.info(TAG, "App in background when config ready, skip")
                    return@launch
                }

                if (HotSplashGuard.isBlocked()) {
                    LogUtil.info(TAG, "Hot splash blocked by guard")
                    return@launch
                }

                // Read from local storage after the fetch, which assumes fetchHotAdRule has
                // updated it.
                val splashHotAdConfig = AdStrategy.getSplashHotAdLocalConfig()
                if (splashHotAdConfig == null) {
                    LogUtil.info(TAG, "Hot splash config is null after fetch")
                    return@launch
                }

                if (AdStrategy.isHotSplashAdBlocked(splashHotAdConfig)) {
                    LogUtil.info(TAG, "Hot splash blocked, skip")
                    return@launch
                }

                LogUtil.info(TAG, "previous start mode is $lastStartMode")

                // hotSurvivalTime is in seconds, and null or 0 turns this check off. For example,
                // 30 requires 30000 ms in the background, so 25000 skips the ad and 30000 lets it
                // continue.
                val surviveSeconds = splashHotAdConfig.hotSurvivalTime ?: 0
                if (surviveSeconds > 0 && lastStartMode == START_MODE_HOT) {
                    // Returns the value set by HotStartTimeTracker.markEnterForeground, or 0 if it
                    // never ran in this process.
                    val backgroundDuration = HotStartTimeTracker.getBackgroundDuration()
                    LogUtil.info(
                        TAG,
                        "backgroundDuration=$backgroundDuration, need=${surviveSeconds * 1000L}"
                    )
                    if (backgroundDuration < surviveSeconds * 1000L) {
                        LogUtil.info(TAG, "Background time not enough, skip hot splash")
                        return@launch
                    }
                }

                // The times counter is updated before the decision, so it also counts starts where
                // isNeedShowHotSplashAd returns false.
                AdStrategy.updateHotSplashTimes()
                val needShow = AdStrategy.isNeedShowHotSplashAd(true, splashHotAdConfig)
                if (!needShow) {
                    LogUtil.info(TAG, "Hot splash rule not matched")
                    return@launch
                }

                launchHotPage(context)

            } catch (e: Exception) {
                // This also catches the withTimeout cancellation, so a timeout is logged here as
                // an error.
                LogUtil.error(TAG, "Hot ad rule fetch error: ${e.message}")
            } finally {
                HotSplashGuard.clearFetching()
            }
        }
    }

    /**
     * 启动热启动广告页
     *
     * @param context 应用上下文
     */
    private fun launchHotPage(context: Context) {
        LogUtil.info(TAG, "Launch HotPageActivity")
        try {
            val intent = Intent(context, HotPageActivity::class.java)
            // Required when context is not an Activity, such as the application context, because
            // startActivity throws from such a context without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // A failed launch is only logged; the caller gets no result.
            ErrorLogger.logMessage("start HotPageActivity failed: ", e.message, TAG)
        }
    }
}
