/*
 * Applies the theme that a hitopId identifies, guarded by the isThemeApplyIng flag so overlapping
 * calls return at once with code 1. An id of -1 takes the default theme. Any other id goes through
 * the database record, its real package path and ThemeDecryptTool, and the record's resId and
 * serviceId are copied onto the decrypted ThemeInfo. Every result uses successCode(), with the
 * ApplyResult code 0, 1, 2 or 4 giving the outcome, and the hitopId is appended to each message
 * for tracing.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeDecryptTool
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.source.ApplySource
import com.dorbebex.thememanager.opensdk.capability.beans.ApplyResult

import unnamed.LogUtil

internal suspend fun SpriteAbilityServerManager.doThemeApply(
    hitopId: Int
): CallResult<ApplyResult> {
    // Only one apply may run at a time
    if (!isThemeApplyIng.compareAndSet(false, true)) {
        LogUtil.info("SpriteAbilityServerManager_TAG", "doThemeApply skipped: another apply in progress")
        // This return comes before the try, so the running call's flag stays set.
        return CallResult(successCode(), ApplyResult(1, "another apply in progress $hitopId"))
    }
    LogUtil.info("SpriteAbilityServerManager_TAG", "doThemeApply start hitopId = $hitopId")
    return try {
        // -1 selects the default theme
        val themeInfo = if (hitopId == -1) {
            ThemeHelper.getDefaultThemeInfo(ThemeManagerApp.app)
        } else {
            val dbThemeInfo = ThemeInfo.getThemeInfoByHitopId(hitopId)
            LogUtil.info("SpriteAbilityServerManager_TAG", "doThemeApply dbThemeExit = ${dbThemeInfo != null}")
            // The path is only requested when a record exists; a null record or a null path both
            // lead to themeInfo null and code 2.
            val localThemePath = dbThemeInfo?.getRealPackagePath(ThemeManagerApp.app)
            if (dbThemeInfo != null && localThemePath != null) {
                // Only the first element of the returned pair is used; if it is null, the copy
                // block is skipped and the theme counts as not found.
                ThemeDecryptTool.getDecryptFileTheme(dbThemeInfo, localThemePath).first?.apply {
                    this.resId = dbThemeInfo.resId
                    this.serviceId = dbThemeInfo.serviceId
                }
            } else {
                null
            }
        }
        if (themeInfo == null) {
            LogUtil.info("SpriteAbilityServerManager_TAG", "doThemeApply themeInfo is null $hitopId")
            // Returning inside try still runs finally, so the flag is cleared.
            return CallResult(successCode(), ApplyResult(2, "can't find themeInfo $hitopId"))
        }
        val applyResult = ApplySource().doApply(ApplyInfo(themeInfo))
        var applyResultCode = 0
        // For example, doApply returning false gives code 4 and the message "applyResult = false
        // <hitopId>".
        if (!applyResult) {
            applyResultCode = 4
        }
        LogUtil.info("SpriteAbilityServerManager_TAG", "doThemeApply themeInfo success code = $applyResultCode $hitopId")
        CallResult(
            successCode(),
            ApplyResult(applyResultCode, "applyResult = $applyResult $hitopId")
        )
    } catch (e: Exception) {
        LogUtil.error("SpriteAbilityServerManager_TAG", "doThemeApply CauseException : " + LogUtil.printException(e))
        // Exceptions are reported as code 4, the same code as a failed apply.
        CallResult(successCode(), ApplyResult(4, "sysException = " + LogUtil.printException(e) + " $hitopId"))
    } finally {
        // The flag is cleared on every path after acquisition, including the not-found return and
        // caught exceptions.
        isThemeApplyIng.set(false)
    }
}
