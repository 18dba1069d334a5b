/*
 * Click listener that opens the activity's share dialog. It ignores a click that ClickReportHelper
 * reports as a double click, keyed on the action bar's hash code.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.app.ActionBar
import android.view.View
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogUtil2

/**
 * 分享按钮监听
 */
@NBSInstrumented
class ShareButtonClickListener(
    private val actionBar: ActionBar,
    private val activity: AITemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (ClickReportHelper.getInstance().checkDoubleClick(actionBar.hashCode())) {
            LogUtil2.info("AITemplatePreviewActivity_TAG", "fast click return")
            // Exit is reported on this early return too, so each enter call has a matching exit.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        activity.showShareDialog()
        NBSActionInstrumentation.onClickEventExit()
    }
}
