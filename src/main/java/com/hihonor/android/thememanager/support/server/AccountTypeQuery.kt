/*
 * Waits for the account's child mode, then returns 2 or 1 from that mode and a child protection
 * flag. The flag is fetched once and cached in SpriteAbilityServerManager.config, with configMutex
 * guarding the check and the fetch.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.child.ChildProtectionRequester
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil

internal suspend inline fun accountTypeQuery(): Int {
    val accountType = AccountManager.awaitChildMode()
    LogUtil.info("SpriteAbilityServerManager_TAG", "awaitChildMode ==== : $accountType")
    // The lock lets concurrent callers share one request. The first caller fetches, and later
    // callers see a non-null config and skip the call. A null result leaves config null, so the
    // next call requests again.
    return SpriteAbilityServerManager.configMutex.withLock {
        if (SpriteAbilityServerManager.config == null) {
            SpriteAbilityServerManager.config = ChildProtectionRequester().requestChildProtectionConfig()
            LogUtil.info(
                "SpriteAbilityServerManager_TAG",
                "ChildProtectionRequester ==== : ${SpriteAbilityServerManager.config}"
            )
        }
        // 2 only when the child mode is 1 and the child protection config is enabled
        if (accountType == 1 && SpriteAbilityServerManager.config == true) {
            // For example, accountType 1 with config false or null yields 1.
            0x2
        } else {
            0x1
        }
    }
}
