/*
 * Applies the theme that RecycleTrialTheme picks for the sprite-arrived push type. The atomic flag
 * isSpriteThemeRecycleIng lets only one call do this at a time. Every outcome is a CallResult with
 * successCode(), so callers must read the ApplyResult code. The codes are 1 when busy, 2 when no
 * theme is found, 4 when applying fails or throws, and 0 otherwise.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.source.ApplySource
import com.dorbebex.thememanager.opensdk.capability.beans.ApplyResult

import unnamed.LogUtil

internal suspend fun SpriteAbilityServerManager.doSpriteThemeRecycle():
        CallResult<ApplyResult> {
    // Only one recycle may run at a time
    if (!isSpriteThemeRecycleIng.compareAndSet(false, true)) {
        LogUtil.info("SpriteAbilityServerManager_TAG", "doSpriteThemeRecycle skipped: another recycle in progress")
        // This return comes before the try, so it leaves the flag set for the call that owns it.
        return CallResult(successCode(), ApplyResult(1, "another recycle in progress"))
    }
    return try {
        val themeInfo: ThemeInfo = RecycleTrialTheme.doRecycleThemeInfo(ArrivedPushManager.PushType.SPRITE_ARRIVED)
            ?: run {
                LogUtil.info("SpriteAbilityServerManager_TAG", "doSpriteThemeRecycle themeInfo is null")
                // This return leaves the whole function from inside run, and the finally block
                // still clears the flag.
                return CallResult(successCode(), ApplyResult(2, "can't find recycle themeInfo"))
            }
        val applyResult = ApplySource().doApply(ApplyInfo(themeInfo))
        // doApply returning true maps to code 0, and false maps to 4.
        var applyResultCode = 0
        if (!applyResult) {
            applyResultCode = 4
        }
        LogUtil.info("SpriteAbilityServerManager_TAG", "doSpriteThemeRecycle themeInfo success")
        CallResult(successCode(), ApplyResult(applyResultCode, "applyResult"))
    } catch (e: Exception) {
        LogUtil.error("SpriteAbilityServerManager_TAG", "doSpriteThemeRecycle CauseException : " + LogUtil.printException(e))
        // Any exception also yields code 4, with the exception text carried in the message.
        CallResult(successCode(), ApplyResult(4, "sysException = " + LogUtil.printException(e)))
    } finally {
        // The flag is reset on every path once it is acquired, so a failure cannot block later
        // recycles.
        isSpriteThemeRecycleIng.set(false)
    }
}
