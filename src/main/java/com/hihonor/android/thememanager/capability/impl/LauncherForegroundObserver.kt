/*
 * Watches a content URI and, on each change, asks LauncherStatusProvider for the launcher status,
 * then forwards whether the launcher is in the foreground to an optional listener.
 */
package com.hihonor.android.thememanager.capability.impl

import android.database.ContentObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.dorbebex.thememanager.opensdk.capability.interfaces.LauncherForegroundListener
import unnamed.ExceptionLogger2

/**
 * Because the Handler passed is null, onChange is delivered directly, without being posted to a
 * Handler.
 */
class LauncherForegroundObserver constructor(private val observer: LauncherForegroundListener?) :
    ContentObserver(null) {

    override fun onChange(selfChange: Boolean) {
        // The call returns a nullable Bundle. Both a null Bundle and a missing key end up as
        // false.
        val launcherExtra = ThemeManagerApp.app.contentResolver.call(
            LauncherStatusProvider.URI, "get_launcher_status", null, null
        )
        // 获取Launcher的值
        val isForeground = launcherExtra?.getBoolean("key_notify_launcher_status", false) ?: false
        ExceptionLogger2.logBoolean("registerLauncherForegroundListener isForeground: ", "ThemeAbilityService", isForeground)
        // With a null listener, the lookup and the log still run.
        observer?.onLauncherForeground(isForeground)
    }
}
