package com.hihonor.android.thememanager.theme

import android.content.DialogInterface

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo

/**
 * Preview page of an online theme. Only the members its callers use so far.
 */
class OnlineThemePreviewActivity : OnlinePreviewBaseActivity<ThemeInfo>() {

    override fun applyItem() {}

    override fun buyItem() {}

    override fun cancelItemDownload() {}

    override fun deleteItem() {}

    override fun onVipBtnClick() {}

    override fun pauseItemDownload() {}

    override fun resumeItemDownload() {}

    override fun updateItem() {}

    override fun startItemDownload(type: Int) {}

    override fun updateProgress(itemInfo: ItemInfo) {}

    private fun openApplyDialog(applyInfo: ExternalApplyInfo) {
        ApplyThemeDialogActivity.safeStartApplyDialog(applyInfo)
    }

    companion object {
        /** "Apply anyway" in the overlay permission dialog: the apply dialog opens without the check. */
        @JvmStatic
        fun confirmOverlayPermission(
            applyInfo: ExternalApplyInfo, activity: OnlineThemePreviewActivity, dialog: DialogInterface?, which: Int
        ) {
            applyInfo.isNeedCheckPermission = false
            activity.openApplyDialog(applyInfo)
        }
    }
}
