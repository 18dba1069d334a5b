/*
 * Reports cost allocation records for download sizes and request urls. buildCommonParams stores
 * the caller package and method in a shared base bean. Each add call copies those into a fresh
 * bean and sets its own cost type and detail; report then stamps the current time before sending.
 * buildCommonParams must run first, or the caller fields keep the bean's defaults.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.bean.CostAllocationReportBean

import unnamed.AnalyticsUtils
import unnamed.LogUtil
import unnamed.TrackUtils

class CostAllocationAnalyseHelper {
    private val costAllocationBaseBean = CostAllocationReportBean()

    /**
     * Copies only the two caller fields, so per-event fields never carry over between reports.
     */
    private fun buildDefaultCostInfo(): CostAllocationReportBean {
        return CostAllocationReportBean().apply {
            callPkgName = costAllocationBaseBean.callPkgName
            callMethod = costAllocationBaseBean.callMethod
        }
    }

    private fun report(costAllocationReportBean: CostAllocationReportBean) {
        LogUtil.debug(TAG, "report info: $costAllocationReportBean")
        costAllocationReportBean.time = System.currentTimeMillis().toString()

        val data = TrackUtils.transBean2Map(costAllocationReportBean)
        AnalyticsUtils.getInstance().onOmeEvent("6000031", "6000031", data, false)
    }

    fun addDownloadFileSizeCost(downloadFileSize: Long?) {
        val allocationReportBean = buildDefaultCostInfo()
        allocationReportBean.costType = "1"
        // A null size is reported as "0".
        allocationReportBean.fileSize = (downloadFileSize ?: 0).toString()

        report(allocationReportBean)
    }

    fun addRequestUrlCost(url: String) {
        val costBean = buildDefaultCostInfo()
        costBean.costType = "0"
        costBean.requestUrlPath = url

        report(costBean)
    }

    fun buildCommonParams(pkgName: String?, method: String?) {
        costAllocationBaseBean.callPkgName = pkgName
        costAllocationBaseBean.callMethod = method
    }

    companion object {
        private const val TAG = "CostAllocationAnalyseHelper"
    }
}
