/*
 * Asks about the personal ad switch in the shared layout. Each button first sends a switch-click
 * report, false for negative and true for positive, then tells the listener DIALOG_TYPE_AD_OPEN.
 * The base initView is kept unchanged, so no texts are set here.
 */
package com.hihonor.android.thememanager.incentive.dialog

import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.databinding.IncentiveCommonDialogBinding

class IncentiveAdOpenDialog : IncentiveCommonDialog<IncentiveCommonDialogBinding>() {

    override fun negativeClick() {
        ClickReportHelper.getInstance().switchClickEvent(
            "personal_ad_switch", false,
            "time_limit_ad_open_dialog"
        )
        listener?.negativeClick(DIALOG_TYPE_AD_OPEN)
    }

    override fun positiveClick() {
        ClickReportHelper.getInstance().switchClickEvent(
            "personal_ad_switch", true,
            "time_limit_ad_open_dialog"
        )
        listener?.positiveClick(DIALOG_TYPE_AD_OPEN)
    }

    override val layoutId: Int
        get() {
            return R.layout.incentive_common_dialog
        }
}
