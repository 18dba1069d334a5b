/*
 * Reacts to the base AMS dialog outcome, clearing the check flag first. On acceptance it signs
 * unless already signed and may continue to the push task; on refusal it calls finishAll on the
 * activity manager.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AmsManager

import unnamed.LogUtil

suspend fun HwThemeManagerModel.onCheckBaseAmsDialogTask(
    isOK: Boolean,
    next: Int,
    sign: Boolean
) {
    LogUtil.debug(
        "HwThemeManagerModel",
        "onCheckBaseAmsDialogTask -- isOK:$isOK" + "  next:$next" + "  sign:$sign"
    )
    AmsManager.onCheckBaseAms(false)
    if (isOK) {
        // Signing is skipped when sign is already true.
        if (!sign) {
            AmsManager.onSignBaseAms()
        }
        // Only next equal to 1 continues to the push task.
        if (next == 1) {
            onPushTask()
        }
    } else {
        LogUtil.info("HwThemeManagerModel", "onCheckBaseAmsDialogTask finishAll")
        ActivityMgr.finishAll()
    }
}
