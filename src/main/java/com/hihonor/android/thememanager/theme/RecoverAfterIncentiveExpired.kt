/*
 * Clears the item's time-limited incentive and saves it, then asks the helper to recover; once
 * applying finishes, the page is refreshed on the activity's lifecycle scope, optionally showing
 * dialog 9 first.
 */
package com.hihonor.android.thememanager.theme

import androidx.lifecycle.lifecycleScope

import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.theme.apply.source.ApplySource

import kotlinx.coroutines.launch

internal suspend fun OnlineThemePreviewActivity.recoverAfterIncentiveExpired(
    remindAfterRecover: Boolean,
) {
    mItemInfo?.setTimeLimitIncentiveInfo(null)
    ThemeSourceManager.saveThemeDB(mItemInfo)

    TimeLimitIncentiveApplyHelper.recoverAfterIncentiveExpired(object :
        ApplySource.FinishApplyCallback {
        override fun finishApply() {
            // Launched in lifecycleScope so the dialog and status work is cancelled if the
            // activity is destroyed before the callback arrives.
            this@recoverAfterIncentiveExpired.lifecycleScope.launch {
                dismissApplyingProgressDialog()
                if (remindAfterRecover) {
                    detailModel.showDialog(9)
                }
                initCurrentStatus()
            }
        }
    })
}
