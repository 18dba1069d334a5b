/*
 * Callback for launcher mode changes; the companion constants name the two status values passed to
 * onLauncherStatusChange: normal and super power save.
 */
package com.dorbebex.thememanager.opensdk.capability.interfaces

import androidx.annotation.Keep

@Keep
interface LauncherStatusListener {
    /**
     * @param launcherStatus Launcher模式：0表示普通模式，1表示超级省电模式
     */
    fun onLauncherStatusChange(launcherStatus: Int)

    companion object {
        const val STATUS_NORMAL_MODE = 0
        const val STATUS_SUPER_POWER_SAVE_MODE = 1
    }
}
