/*
 * Handles taps on the action bar's share icon. A repeat-click check keyed on the action bar's hash
 * code decides whether the share dialog opens and the click is reported.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.app.ActionBar
import android.view.View
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import unnamed.LogUtil2

/**
 * 顶部栏分享图标点击监听器实现。
 *
 * 点击事件：校验双击防抖后弹出分享弹窗并上报点击。
 *
 * @property actionBar 当前展示分享图标的顶部操作条。
 * @property activity 详情页面实例，用于触发分享动作并读取当前模板信息。
 */
class ShareIconViewListener(
    private val actionBar: ActionBar,
    private val activity: AiProductDetailActivity
) : View.OnClickListener {
    /**
     * 点击时触发的逻辑。
     */
    override fun onClick(v: View?) {
        // 防止快速点击
        if (ClickReportHelper.getInstance().checkDoubleClick(actionBar.hashCode())) {
            // A repeated click only logs and returns, so neither the dialog nor the analytics
            // event fires.
            LogUtil2.info("AiProductDetailActivity_TAG", "fast click return")
            return
        }
        activity.showShareDialog()
        // Reported after the dialog is requested, with the current template info, which may be
        // null.
        AnalyticsUtilAiMagic.pcWithType("17", activity.viewModel.currentInfo.value)
    }
}
