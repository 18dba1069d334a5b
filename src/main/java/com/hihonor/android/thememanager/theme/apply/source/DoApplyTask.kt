/*
 * Applies a theme while letting only one apply run at a time across all callers. A shared atomic
 * flag on ApplySource guards entry, and a call that finds it set returns false at once. The call
 * holding the flag initialises the apply info and then takes either the theme-provider path or the
 * apply-manager path. The flag is cleared in finally, and the result is true unless an Exception
 * is caught.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import unnamed.LogHelper
import unnamed.StringConcat
import unnamed.LogUtil

internal class DoApplyTask(
    private val applyInfo: ApplyInfo,
    private val source: ApplySource,
    private val ignoreWaitLauncher: Boolean,
) {
    suspend fun run(): Boolean {
        // [关键点] 核心防抖逻辑：尝试锁定
        // compareAndSet(false, true) 的含义是：
        // 如果当前值是 false (表示空闲)，则原子地将其设置为 true (表示忙) 并返回 true。
        // 如果当前值已经是 true (表示正在运行)，则不会修改它，并返回 false。
        if (!ApplySource.applyWorkRunning.compareAndSet(false, true)) {
            LogUtil.info(
                "ApplySource",
                "doApply-Already running, skipping new request for title = ${applyInfo?.theme?.title}"
            )
            // This early return happens before the try, so the finally block does not run and the
            // flag stays owned by the apply already in progress.
            return false
        }
        val title: String? = applyInfo.theme.title
        val offLine: String? = applyInfo.theme.packagePath
        // This value is used only for the start log, and the branch below asks
        // shouldUseThemeProvider again.
        val useThemeProvider = ApplySource.shouldUseThemeProvider()
        LogHelper.appendAndLog(
            StringConcat.builder("doApply-Start---title = ", title, " local = ", offLine, " useThemeProvider = "),
            useThemeProvider,
            "ApplySource"
        )
        var result = true
        try {
            // initApplyInfo must run before either apply path, and it sits inside the try so its
            // failures also count as a failed apply.
            this.source.initApplyInfo(applyInfo)
            if (ApplySource.shouldUseThemeProvider()) {
                this.source.doApplyWithThemeProvider(applyInfo, ignoreWaitLauncher)
            } else {
                this.source.doApplyWithApplyManager(applyInfo, ignoreWaitLauncher)
            }
        } catch (ex: Exception) {
            // Only Exception is caught here, so an Error propagates to the caller, though the
            // finally block still releases the flag.
            result = false
            LogUtil.error(
                "ApplySource",
                "doApply-Error applying theme for title = ${applyInfo.theme.title} Exception : ${LogUtil.printException(ex)}"
            )
        } finally {
            logEnd()
        }
        return result
    }

    private fun logEnd() {
        // Clearing the flag lets the next call's compareAndSet succeed. Without this, every later
        // apply would be skipped as already running.
        ApplySource.applyWorkRunning.set(false)
        LogHelper.log("doApply-End---title = ", applyInfo?.theme?.title, "ApplySource")
    }
}
