/*
 * Reports an exposure or click event for an item passed as JSON in the call bundle, and runs
 * synchronously. doCall parses "data" into ItemInfo and copies it into an AIMagicClickInfo, using
 * the item title as the slot name. It reports an exposure when "report_type" is 0 (the default)
 * and a click otherwise. The page or event name comes from the "business" key.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ItemInfo
import unnamed.AIMagicClickInfo
import com.alibaba.fastjson.JSON
import unnamed.LogUtil

class ReportDataServer(
        context: Context,
        callerInfo: CallerInfo,
        params: Bundle,
        coroutineProvider: CoroutineProvider,
        lifecycleListener: ServerLifecycleListener<in String>
) : AbstractCallServer<String>(context, callerInfo, params, coroutineProvider, lifecycleListener) {
    override fun doCall(): CallResult<String> {
        try {
            val data: String? = bundle.getString("data")
            val type = bundle.getInt("report_type", 0)
            val info = JSON.parseObject(data, ItemInfo::class.java)
            val ai = AIMagicClickInfo()
            val business = bundle.getString("business")
            AIMagicClickInfo.buildFromItemInfo(ai, info)
            ai.resType = info.resType
            ai.slotName = info.title
            if (type == 0) {
                // An unknown business key makes the map lookup return null, which is then passed
                // on.
                ExposureReporter.getInstance().normalResExposure(ai, normalResExposure[business])
            } else {
                ClickReportHelper.getInstance().thirdNormalClick(ai, normalClick[business], 1)
            }
        } catch (e: Exception) {
            LogUtil.info("ReportDataServer", "callReportDataServer")
        }
        // Parse or report errors are only logged, so the caller always receives the success code.
        return CallResult(successCode(), "")
    }

    private val normalResExposure: Map<String, String> by lazy {
        mutableMapOf("report_recommend_flow_data" to "setting_personal_page")
    }

    private val normalClick: Map<String, String> by lazy {
        mutableMapOf("report_recommend_flow_data" to "setting_personal_flow_click")
    }

    override fun doCancel() {
    }

    override fun  defaultTimeout(): Long = 1000

    override fun isAsync(): Boolean {
        return false
    }

    override fun name(): String {
        return "ThemeEnvServer"
    }
}
