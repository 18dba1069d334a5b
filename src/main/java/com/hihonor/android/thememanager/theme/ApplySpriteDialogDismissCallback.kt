/*
 * After the keyguard is unlocked, closes any showing sprite dialog, records the dialog count, then
 * applies the item if it is downloaded or otherwise starts its download.
 */
package com.hihonor.android.thememanager.theme

import android.app.KeyguardManager

import com.hihonor.android.thememanager.common.ThemeHelper

private class ApplySpriteDialogDismissCallback(val activity: OnlineThemePreviewActivity) :
    KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        if (activity.applySpriteDialog?.isShowing == true) {
            ThemeHelper.safeDismissDialog(activity.applySpriteDialog)
        }
        // A null item info sends -1 as the serviceId instead of skipping the record.
        activity.detailModel.insertSpriteDialogShowCount(
            2, activity.mItemInfo?.serviceId ?: -1, "3"
        )
        if (activity.mItemInfo?.isDownloaded == true) {
            activity.applyItem()
        } else {
            activity.startItemDownload(1)
        }
    }
}
