/*
 * Recomputes the activity's free create limit first, then rechecks whether creating is enabled.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal fun refreshFreeCreateState(activity: AIMagicThemeCreateActivity) {
    activity.updateFreeCreateLimit()
    activity.checkEnableCreate()
}
