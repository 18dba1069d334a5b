/*
 * Handles both buttons of the shared MashupDialogManager dialog for an OnlinePreviewBaseActivity.
 * Each click dismisses the dialog and reports a THEME_PC_108 click event with the item's service
 * id and the activity's channel, positive with "3" and negative with "2". A positive click also
 * posts activity.startItemDownload(1) to the main thread after 200 ms.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.MainThreadPoster

class OnlinePreviewBaseActivityNormalDialogListener internal constructor(
    private val activity: OnlinePreviewBaseActivity<*>
) : MashupDialogManager.NormalDialogListener {

    /**
     * Read once at construction; if the item info or its service id is null, this holds the text
     * "null".
     */
    val serviceId = this.activity.mItemInfo?.serviceId.toString()

    override fun onPositiveClick() {
        MashupDialogManager.getInstance().dismissDialog()
        MainThreadPoster.postDelayedInMainThread(
            Runnable {
                activity.startItemDownload(1)
            }, 200L
        )
        ClickReportHelper.getInstance().tryOutClickEvent(
            "THEME_PC_108", "3",
            serviceId, activity.mFromChannel, null
        )
    }

    override fun onNegativeClick() {
        MashupDialogManager.getInstance().dismissDialog()
        ClickReportHelper.getInstance().tryOutClickEvent(
            "THEME_PC_108", "2",
            serviceId, activity.mFromChannel, null
        )
    }
}
