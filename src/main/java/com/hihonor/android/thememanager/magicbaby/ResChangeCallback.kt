/*
 * Listens for resource changes on behalf of the preview activity. A change of type 1 re-runs
 * initButtonsAndTips, posted to the main thread. A deletion refreshes the status, the related
 * theme state and the more menu, but only when both the type and the service id match the current
 * item.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import unnamed.MainThreadPoster

class ResChangeCallback(private val activity: MagicBabyPreviewActivity) :
    ResChangeReceiver.ResChangeListener {
    override fun onResChanged(rescType: Int) {
        if (1 == rescType) {
            MainThreadPoster.postInMainThread { runInitButtonsAndTips(activity) }
        }
    }

    companion object {
        private fun runInitButtonsAndTips(activity: MagicBabyPreviewActivity) {
            activity.initButtonsAndTips()
        }
    }

    override fun onResDeleted(rescType: Int, serviceType: Int) {
        val mItemInfo = activity.mItemInfo
        if (mItemInfo != null && mItemInfo.rescType == rescType && mItemInfo.serviceId == serviceType) {
            activity.updateStatus()
            ResInitHelper.initThemeInfoState(activity.mRelatedThemeInfo)
            activity.updateMoreMenuItemDisplay()
        }
    }


}
