/*
 * Handles share-icon taps: repeated taps are dropped, otherwise the share dialog opens and an
 * analytics event is sent with the current item.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.app.ActionBar
import android.view.View

import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.LogUtil

@NBSInstrumented
class ShareIconClickListener(
    private val actionBar: ActionBar,
    private val activity: AICloudTourDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Keyed on the action bar's hash code; a detected fast repeat skips both the dialog and
        // the report.
        if (ClickReportHelper.getInstance().checkDoubleClick(actionBar.hashCode())) {
            LogUtil.info("AICloudTourDetailActivity_TAG", "fast click return")
            return
        }
        activity.showShareDialog()
        AnalyticsUtilAiMagic.pcWithType(
            "17",
            activity.currentInfo
        )
    }

}
