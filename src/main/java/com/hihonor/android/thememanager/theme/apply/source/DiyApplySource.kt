package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class DiyApplySource {
    // Applies every module selected in appDiyModule concurrently and waits for all of them.
    private suspend fun diyApplyJob(
        appDiyModule: Int,
        theme: ThemeInfo,
        spriteApplyInfo: SpriteApplyInfo?
    ) = coroutineScope {
        // With no module bit set the set stays empty and awaitAll returns at once. Inside
        // coroutineScope, one failing job cancels the rest and the failure is rethrown here.
        mutableSetOf<Deferred<Unit>>().apply {
            if (DiyApplyConstants.hasAod(appDiyModule)) add(async { applyAod(theme) })
            if (DiyApplyConstants.hasIcon(appDiyModule)) add(async { applyIcon(theme, appDiyModule) })
            if (DiyApplyConstants.hasLauncher(appDiyModule)) add(async { applyLauncher(theme, appDiyModule) })
            if (DiyApplyConstants.hasMms(appDiyModule)) add(async { applyMMS() })
            // Any of these five bits starts one shared system UI job, which runs once however many
            // are set.
            if (DiyApplyConstants.hasStatusBar(appDiyModule) || DiyApplyConstants.hasNotification(appDiyModule) || DiyApplyConstants.hasNewControl(appDiyModule) || DiyApplyConstants.hasGestures(appDiyModule) || DiyApplyConstants.hasSystem(appDiyModule)) add(async { applyNewSystemUI(appDiyModule, theme) })
            when {
                // When both charging and fingerprint are selected, one combined job replaces the
                // two separate ones, so neither single job runs.
                DiyApplyConstants.hasCharging(appDiyModule) && DiyApplyConstants.hasFingerprint(appDiyModule) -> add(async { applyNewWayUseHnt(appDiyModule, theme) })
                else -> {
                    if (DiyApplyConstants.hasCharging(appDiyModule)) add(async { applyCharging(theme) })
                    if (DiyApplyConstants.hasFingerprint(appDiyModule)) add(async { applyFingerprint(theme) })
                }
            }
            if (DiyApplyConstants.hasPhone(appDiyModule)) add(async { applyPhone() })
            if (DiyApplyConstants.hasUnlock(appDiyModule)) add(async { applyUnlock(theme) })
            if (DiyApplyConstants.hasHealth(appDiyModule)) add(async { applyHealth() })
            if (DiyApplyConstants.hasYoYo(appDiyModule)) add(async { applyYoYo() })
            if (DiyApplyConstants.hasOtherCard(appDiyModule)) add(async { applyOtherCard(appDiyModule) })
            if (DiyApplyConstants.hasDesktopPendant(appDiyModule)) add(async { applyDesktopPendant(theme,spriteApplyInfo) })
        }.awaitAll()
    }

}
