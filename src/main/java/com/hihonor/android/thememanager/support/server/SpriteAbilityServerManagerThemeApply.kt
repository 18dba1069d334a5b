/*
 * Applies a theme for a remote caller, letting only one apply run at a time through the shared
 * atomic flag isThemeApplyIng. The ThemeInfo is either the default theme or, for any other id, the
 * stored record whose decrypted package file is loaded. That record is then passed to
 * ApplySource.doApply. Every return carries successCode(), and the Boolean is false on a skipped,
 * unresolved or failed apply.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeDecryptTool
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.source.ApplySource

import unnamed.LogUtil

/**
 * Applies the theme with the given hitop id, or the default theme when the id is -1.
 */
internal suspend fun SpriteAbilityServerManager.themeApply(hitopId: Int): CallResult<Boolean> {
    // compareAndSet moves the flag from false to true in one step, so a second concurrent call
    // sees true and returns false without applying.
    if (!isThemeApplyIng.compareAndSet(false, true)) {
        LogUtil.info("SpriteAbilityServerManager_TAG", "themeApply skipped: another apply in progress")
        return CallResult(successCode(), false)
    }
    try {
        val themeInfo: ThemeInfo? = if (hitopId == -1) {
            ThemeHelper.getDefaultThemeInfo(ThemeManagerApp.getApp())
        } else {
            ThemeInfo.getThemeInfoByHitopId(hitopId)?.let { themeInfo ->
                val path = themeInfo.getRealPackagePath(ThemeManagerApp.getApp())
                // Only the first element of the decrypt result is used, and it receives the stored
                // resId and serviceId. A null path or null decrypt result leaves themeInfo null.
                path?.let { ThemeDecryptTool.getDecryptFileTheme(themeInfo, it).first?.apply {
                    this.resId = themeInfo.resId
                    this.serviceId = themeInfo.serviceId
                } }
            }
        }
        themeInfo ?: run {
            LogUtil.info("SpriteAbilityServerManager_TAG", "themeApply themeInfo is null $hitopId")
            return CallResult(successCode(), false)
        }
        val applySource = ApplySource()
        val applyInfo = ApplyInfo(themeInfo)
        val result = applySource.doApply(applyInfo)
        return CallResult(successCode(), result)
    } catch (e: Exception) {
        LogUtil.error("SpriteAbilityServerManager_TAG", "themeApply CauseException : ${LogUtil.printException(e)}")
    } finally {
        // The flag is reset in finally so that a thrown or early-returning apply cannot leave it
        // stuck true, which would skip every later call.
        isThemeApplyIng.set(false)
    }
    // This return is reached only after an exception has been caught and logged.
    return CallResult(successCode(), false)
}
