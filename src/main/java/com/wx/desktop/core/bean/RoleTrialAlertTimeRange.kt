package com.wx.desktop.core.bean

/**
 * One window of a role trial in which the "trial about to end" dialog is shown: from and to are
 * seconds left before the trial expires (from the larger bound). alerted records that the dialog
 * was shown for the window, roleId the role it was shown for.
 */
data class RoleTrialAlertTimeRange(
    var from: Int = 0,
    var to: Int = 0,
    var alerted: Boolean = false,
    var roleId: Int = 0
) {
    /**
     * The trial config names no window that must stay off the launcher, so every window may alert
     * there.
     */
    fun canShowAlertOnLauncher(): Boolean = true
}
