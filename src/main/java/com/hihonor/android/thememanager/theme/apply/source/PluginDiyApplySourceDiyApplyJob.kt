/*
 * Runs the chosen parts of a DIY theme apply at the same time. Each module whose flag check passes
 * gets its own child coroutine from async, and the collected Deferred values are then awaited
 * together. Inside coroutineScope, the function returns only after every started step has
 * finished. If one step fails, the others are cancelled and awaitAll rethrows the failure.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasAod
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasCharging
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasDesktopPendant
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasFingerprint
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasGestures
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasHealth
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasIcon
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasLauncher
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasMms
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasNewControl
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasNotification
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasOtherCard
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasPhone
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasStatusBar
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasSystem
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasUnlock
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants.hasYoYo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Returns the step results in the order the steps were added; if no check passes, the list is
 * empty and awaitAll returns at once.
 */
internal suspend fun PluginDiyApplySource.diyApplyJobWork(
    info: ThemeInfo,
    applyDiyModuleFlags: Int,
    spriteApplyInfo: SpriteApplyInfo?
) = coroutineScope {
    // buildList runs straight through, so every async has started before anything is awaited, and
    // the steps run side by side rather than one after another.
    buildList {
        if (hasAod(applyDiyModuleFlags)) { add(async { applyAod(info) }) }
        if (hasIcon(applyDiyModuleFlags)) { add(async { applyIcon(info, applyDiyModuleFlags) }) }
        if (hasLauncher(applyDiyModuleFlags)) { add(async { applyLauncher(info, applyDiyModuleFlags) }) }
        if (hasMms(applyDiyModuleFlags)) { add(async { applyMmsStep() }) }
        // These five flag checks share one step, so the system UI step starts only once even when
        // several of them are set, and it gets the whole flag word.
        if (hasStatusBar(applyDiyModuleFlags) || hasNotification(applyDiyModuleFlags)
            || hasNewControl(applyDiyModuleFlags) || hasGestures(applyDiyModuleFlags)
            || hasSystem(applyDiyModuleFlags)
        ) {
            add(async { applyNewSystemUiStep(applyDiyModuleFlags, info) })
        }
        if (hasCharging(applyDiyModuleFlags)) {
            add(async { applyCharging(info) })
        }
        if (hasFingerprint(applyDiyModuleFlags)) { add(async { applyFingerprint(info) }) }
        if (hasPhone(applyDiyModuleFlags)) { add(async { applyPhone() }) }
        if (hasUnlock(applyDiyModuleFlags)) { add(async { applyUnlockStep(info) }) }
        if (hasHealth(applyDiyModuleFlags)) { add(async { runHealthCard() }) }
        if (hasYoYo(applyDiyModuleFlags)) { add(async { runYoYoCard() }) }
        if (hasOtherCard(applyDiyModuleFlags)) { add(async { applyOtherCard(applyDiyModuleFlags) }) }
        // spriteApplyInfo is passed on as given and may be null.
        if (hasDesktopPendant(applyDiyModuleFlags)) { add(async { applyDesktopPendant(info, spriteApplyInfo)}) }
    }.awaitAll()
}
