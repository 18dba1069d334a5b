/*
 * Starts three concurrent jobs for the app-open ad: animation playback, rule fetch then cold-start
 * ad loading, and system-parameter counting. The function returns without waiting for any of them.
 */
package com.hihonor.android.thememanager.logic.page.model

import android.content.Context
import com.hihonor.android.thememanager.ads.AdStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogUtil

internal fun PageModel.handleAppOpenAdBody(
    coroutineScope: CoroutineScope,
    context: Context,
) {
    // 并发启动三个任务
    coroutineScope.launch {
        // 任务1: 动画播放
        playAnimation()
    }

    coroutineScope.launch(Dispatchers.IO) {
        // 任务2: 获取规则+加载广告
        // 策略：先异步请求规则，再加载广告（规则最多等待2s，避免无限等待）
        val ruleJob = GlobalScope.launch { // 独立 Job，不阻塞主流程
            AdStrategy.getAdvertisementRuleSuspend()
        }
        // The rule job lives in GlobalScope, so the timeout only ends the wait and the fetch keeps
        // running. The ad loads after the rules or after at most 2 s, whichever comes first.
        withTimeoutOrNull(2000L) { // 等待规则完成，超时不再等待
            ruleJob.join()
        }
        // 获取本地配置
        localSplashConfig = AdStrategy.getSplashLocalConfig()
        // 加载广告
        loadColdStartAd(localSplashConfig, context)
    }

    coroutineScope.launch(Dispatchers.IO) {
        // 任务3: 统计系统参数
        val countSystemParamsStart = System.currentTimeMillis()
        val request = systemParamSource.countSystemParams(intArrayOf(0, 1))
        systemParamSource.countSystemParamsByResultsForNext(request)
        LogUtil.info("PageACTag","handleGoogleAppOpenAd -> countSystemParams end take:${System.currentTimeMillis() - countSystemParamsStart}ms")
    }
    loadedSystemParam = true
}
