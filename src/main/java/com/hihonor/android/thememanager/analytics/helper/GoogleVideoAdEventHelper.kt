/*
 * Two methods copy their named arguments into a new AdReportInfo, stamp the current task id and a
 * fixed action string, then pass the object to AnalyticsEventReporter.reportData with true. All
 * arguments are optional: adReqNums defaults to "1" and every other field defaults to null. The
 * two methods fill exactly the same fields and differ only in the action value, THEME_E_210 or
 * THEME_E_206, so a change to one usually belongs in both.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper

import unnamed.AdReportInfo

object GoogleVideoAdEventHelper {
    /**
     * serviceId is stored as resId and adReportId as adEventReportId. The other arguments map to
     * fields of the same name.
     */
    fun reportGoogleAdSdkData(
        serviceId: String? = null,
        adReportId: String? = null,
        adEventType: String? = null,
        adReqType: String? = null,
        adId: String? = null,
        adSlotId: String? = null,
        adReqNums: String = "1",
        adRspCode: String? = null,
        adRspNum: String? = null,
        adShowNum: String? = null,
        taskCode: String? = null,
        countryAreaGroupId: String? = null
    ) {

        val bu = AdReportInfo()
        bu.resId = serviceId
        bu.adEventReportId = adReportId
        bu.adEventType = adEventType
        bu.adId = adId
        bu.adSlotId = adSlotId
        bu.adReqType = adReqType
        bu.adReqNums = adReqNums
        bu.adRspCode = adRspCode
        bu.adRspNum = adRspNum
        bu.adShowNum = adShowNum
        bu.taskCode = taskCode
        bu.countryAreaGroupId = countryAreaGroupId
        // The task id is read from IncentiveBaseRequestHelper when the event is sent, not passed
        // in, so it reflects whatever that helper holds at that moment.
        bu.taskId = IncentiveBaseRequestHelper.getTaskId()
        // This action string is the only thing that separates this report from
        // reportVideoAdStartEvent.
        bu.action = "THEME_E_210"
        AnalyticsEventReporter.getInstance().reportData(bu, true)
    }

    /**
     * 激励广告出现事件
     *
     * @param serviceId 主题包Id
     * @param adReportId 定向广告参数id
     * @param adEventType 事件类型
     * @param adReqType 广告请求类型
     * @param adId 广告唯一标识id
     * @param adSlotId 广告位id
     * @param adReqNums 广告请求数
     * @param adRspCode 广告的code
     * @param adRspNum 广告返回数
     * @param adShowNum 广告展示数量
     * @param taskCode 激励广告激励策略编号
     * @param countryAreaGroupId 激励广告所用奖励集id
     */
    fun reportVideoAdStartEvent(
        serviceId: String? = null,
        adReportId: String? = null,
        adEventType: String? = null,
        adReqType: String? = null,
        adId: String? = null,
        adSlotId: String? = null,
        adReqNums: String = "1",
        adRspCode: String? = null,
        adRspNum: String? = null,
        adShowNum: String? = null,
        taskCode: String? = null,
        countryAreaGroupId: String? = null
    ) {

        val bu = AdReportInfo()
        bu.resId = serviceId
        bu.adEventReportId = adReportId
        bu.adEventType = adEventType
        bu.adId = adId
        bu.adSlotId = adSlotId
        bu.adReqType = adReqType
        bu.adReqNums = adReqNums
        bu.adRspCode = adRspCode
        bu.adRspNum = adRspNum
        bu.adShowNum = adShowNum
        bu.taskCode = taskCode
        bu.countryAreaGroupId = countryAreaGroupId
        bu.taskId = IncentiveBaseRequestHelper.getTaskId()
        bu.action = "THEME_E_206"
        AnalyticsEventReporter.getInstance().reportData(bu, true)
    }


}
