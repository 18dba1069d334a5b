/*
 * Listens for resource changes on the online theme preview page. A change of type 1 posts a
 * main-thread task with code 4, and deleting the item being shown refreshes its status and its
 * more-menu entries. The companion's handlePosted and refreshVipButtons both end in the activity's
 * initVipBtnsAndTips.
 */
package com.hihonor.android.thememanager.theme

import com.hihonor.android.thememanager.detail.ResChangeReceiver
import unnamed.MainThreadPoster
import unnamed.ThemePreviewTask

/** The online theme page's listener of theme changes (the compiled form's initListener$1). */
class ThemeResChangeListener(private val activity: OnlineThemePreviewActivity) :
    ResChangeReceiver.ResChangeListener {
    override fun onResChanged(resType: Int) {
        if (1 == resType) {
            MainThreadPoster.postInMainThread(ThemePreviewTask(activity, 4))
        }
    }

    override fun onResDeleted(resType: Int, serviceId: Int) {
        activity.run {
            // Item info must be non-null and match both type and serviceId, so deletions of other
            // items leave the page unchanged.
            if (this.mItemInfo != null && this.mItemInfo?.rescType == resType && this.mItemInfo?.serviceId == serviceId) {
                this.updateStatus()
                this.updateMoreMenuItemDisplay()
            }
        }
    }

    companion object {

        private fun OnlineThemePreviewActivity.refreshVipButtonsBody() {
            initVipBtnsAndTips()
        }

        @JvmStatic
        internal fun refreshVipButtons(activity: OnlineThemePreviewActivity) =
            activity.refreshVipButtonsBody()

        /** The posted refresh (ThemePreviewTask's default action). */
        @JvmStatic
        fun handlePosted(activity: OnlineThemePreviewActivity) = refreshVipButtons(activity)
    }
}
