/*
 * Applies a theme through ApplyManager in ordered stages inside one coroutine scope: two
 * preparation tasks run in parallel on IO, and the system apply uses the first task's path.
 * Wallpaper, big-theme conversion and additional work then run in parallel. Completion work is
 * posted to the main thread only when the system apply reports true.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.ApplyManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import unnamed.LogUtil
import unnamed.MainThreadPoster

/**
 * 通过ApplyManager应用主题
 * @param applyInfo 应用主题
 * @param ignoreWaitLauncher 是否忽略等待Launcher
 */
internal suspend fun doApplyWithApplyManagerWork(applyInfo: ApplyInfo, ignoreWaitLauncher: Boolean) {
    coroutineScope {
        LogUtil.info("ApplySource", "doApplyWithApplyManager start")
        val prePareDeffered = listOf(
            async(Dispatchers.IO){prePareWorkOneTask(applyInfo)},
            async(Dispatchers.IO){prePareWorkTwoTask(applyInfo)}
        ).awaitAll()
        LogUtil.info("ApplySource", "doApplyWithApplyManager-initFinish")
        // awaitAll keeps input order, so this is prePareWorkOneTask's String?; a null result
        // becomes the text "null" through toString.
        val applyPath: String = prePareDeffered.first().toString()
        val isSystemApplyDeffered =
            ApplyManager.doMainApplyFromSystem(applyPath, applyInfo)
        LogUtil.info("ApplySource", "doApplyWithApplyManager-SystemApplyFinish")
        listOf(
            async(Dispatchers.IO){applyWallpaperTask(applyInfo)},
            async(Dispatchers.IO){convertBigThemeTask(applyInfo)},
            async(Dispatchers.IO){additionalWorkTask(applyInfo, applyPath)}
        ).awaitAll()
        // Runs only after all three parallel tasks finish, and only when the caller does not
        // ignore waiting for the launcher.
        if (!ignoreWaitLauncher) {
            ApplyManager.updateConfigAndEmpower(applyInfo)
        }
        LogUtil.info("ApplySource", "doApplyWithApplyManager-Wallpaper&&BigThemeInitFinish")
        val isSystemApply: Boolean =
            isSystemApplyDeffered as Boolean
        if (isSystemApply) {
            MainThreadPoster.post {
                ApplyManager.completionWork(applyInfo)
            }
        }
    }
}
