package com.hihonor.android.thememanager.welfareplugin

import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import unnamed.AdReportInfo
import unnamed.LogUtil2
import unnamed.PageTracker
import unnamed.TrackUtils

/**
 * 营销插件系列外显位埋点工具。
 *
 * 模块ID:1027（页面内插件），事件:THEME_PC_101（曝光）/ 884009020005（外显未曝光）。
 *
 * 通用字段从 ExposureReporter.getExposureData(pageName) 填充。
 */
object WelfarePluginAnalyticsHelper {

    private const val TAG = "WelfarePluginAnalytics"

    /** 1027 - 页面内插件 */
    private const val MODULE_ID_PAGE_PLUGIN = "1027"

    /** 外显未曝光事件ID */
    private const val EVENT_ID_NOT_EXPOSED = "884009020005"

    /** 1019002 - 端侧营销中心插件 */
    private const val TARGET_TYPE_ID_WELFARE_PLUGIN = "1019002"

    /** 已上报曝光的 slotId 集合，防止重复上报。 */
    private val exposedSlotIds = mutableSetOf<String>()

    /**
     * 营销中心插件 1027 未曝光原因。
     */
    const val NOT_EXPOSED_REASON_NO_DATA = "营销中心未返回"
    const val NOT_EXPOSED_REASON_LOAD_FAILED = "WebView加载失败"
    const val NOT_EXPOSED_REASON_PRELOAD_ERROR = "主题预加载异常"

    /**
     * 主题营销插件1027 曝光埋点（事件 THEME_PC_101）。
     *
     * 通用字段从 ExposureReporter.getExposureData(pageName) 填充，
     * 防重：同一 slotId 只上报一次。
     *
     * @param slotId   库存接口返回的 slotId
     * @param h5Url    实际外显 H5 的完整 URL（填入 componentH5Url）
     */
    fun reportExposure(slotId: String?, h5Url: String?) {
        // A null or empty slotId is neither reported nor recorded.
        if (slotId.isNullOrEmpty()) return
        // 防重：同一 slotId 只上报一次
        if (!exposedSlotIds.add(slotId)) return
        val pageName = PageTracker.getInstance().getPage()
        val exposureData = ExposureReporter.getInstance().getExposureData(pageName)
        val bu = AdReportInfo()
        // Common page fields are filled first. The setters below override any of the same fields.
        TrackUtils.buildFromPageToClickOrExposure(exposureData, bu, true)

        bu.setReportEventType("1")
        bu.setAction("THEME_PC_101")
        bu.setSlotId(slotId)
        bu.setTargetIdSlot(TARGET_TYPE_ID_WELFARE_PLUGIN)
        bu.setComponentH5Url(h5Url)
        bu.setModuleId(MODULE_ID_PAGE_PLUGIN)

        ExposureReporter.getInstance().uploadExposurePoint(bu)
        LogUtil2.info(TAG, "reportExposure slotId=$slotId h5Url=$h5Url")
    }

    /**
     * 主题营销插件1027外显未曝光埋点（事件ID 884009020005）。
     *
     * targetTypeId 固定 1019002。
     * 通用字段从 ExposureReporter.getExposureData(pageName) 填充。
     *
     * @param slotId     库存接口返回的 slotId（没有则传 null）
     * @param reason     未曝光原因，取 NOT_EXPOSED_REASON_* 常量
     * @param moduleId   模块ID，默认 "1027"（页面内插件）
     */
    fun reportNotExposed(
        slotId: String?,
        reason: String,
        moduleId: String = MODULE_ID_PAGE_PLUGIN
    ) {
        // No deduplication here: every call uploads an event.
        val pageName = PageTracker.getInstance().getPage()
        val exposureData = ExposureReporter.getInstance().getExposureData(pageName)
        val bu = AdReportInfo()
        TrackUtils.buildFromPageToClickOrExposure(exposureData, bu, true)

        bu.setReportEventType("1")
        bu.setAction(EVENT_ID_NOT_EXPOSED)
        // A null slotId is sent as an empty string.
        bu.setSlotId(slotId.orEmpty())
        bu.setTargetIdSlot(TARGET_TYPE_ID_WELFARE_PLUGIN)
        bu.setNotExposedReason(reason)
        bu.setModuleId(moduleId)

        ExposureReporter.getInstance().uploadExposurePoint(bu)
        LogUtil2.info(TAG, "reportNotExposed slotId=$slotId reason=$reason")
    }

    /** 清空已曝光 slotId 集合。 */
    fun resetExposure() {
        // Also called from MateWelfarePluginProvider.resetAnimated together with the animation
        // reset.
        exposedSlotIds.clear()
    }
}
