/*
 * Builds report beans for time-limited incentive video-ad and download tasks and sends them to
 * analytics. Each public Om method fills a bean with the current task id from
 * IncentiveBaseRequestHelper, a task id from DetailModel and the region, then sends it through
 * reportIncentiveOmeEvent. Each Oy method sends through reportIncentiveOyeEvent with its own event
 * id instead. These ids are read when the method runs, so a report carries whatever those holders
 * contain at that moment. The button-state method maps download state codes onto DownloadBtnState
 * and hands the bean to AnalyticsEventReporter.
 */
package com.hihonor.android.thememanager.incentive.utils

import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.detail.model.DetailModel
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveReportBean
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import unnamed.AdReportInfo
import unnamed.AnalyticsUtils
import unnamed.LogUtil
import unnamed.TrackUtils

/**
 * 描述：上报激励限时专享打点帮助类
 */
object TimeLimitIncentiveReportHelper {
    /**
     * Log tag for the debug line written before each Oy event is sent.
     */
    private const val TAG = "TimeLimitIncentiveReportHelper"
    /**
     * Picks the region label from GrsHelper.isChina(): "china" when it returns true, otherwise
     * "overseas". Only the Om reports put this label into the bean.
     */
    private fun getRegion(): String {
        return if (GrsHelper.isChina()) {
            "china"
        } else {
            "overseas"
        }
    }

    /**
     * 解锁 点击状态消失按钮类型（0:开始下载 1:下载成功, 2:下载失败, 3:安装成功, 4:安装失败）
     */
    class DownloadBtnState {
        /**
         * String codes written into AdReportInfo.buttonType by
         * reportOpIncentiveDownloadBtnStateEvent. They are strings, not ints, and follow the order
         * given in the class comment.
         */
        companion object {
            const val DOWNLOAD_START = "0"
            const val DOWNLOAD_SUCCESS = "1"
            const val DOWNLOAD_FAILED = "2"
            const val INSTALL_SUCCESS = "3"
            const val INSTALL_FAIL = "4"
        }
    }

    /**
     * 上报om预埋点事件
     * @param reportBean 上报数据
     */
    private fun reportIncentiveOmeEvent(reportBean: TimeLimitIncentiveReportBean) {
        // Flattens the bean into a map with TrackUtils, then sends it as an OM event with the same
        // code in both of the first two arguments. Every Om report shares this code, so stages are
        // told apart only by the code each caller puts in the bean.
        val reportData = TrackUtils.transBean2Map(reportBean)
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000058",
            "6000058",
            reportData,
            true
        )
    }

    /**
     * 上报oy埋点事件
     * @param reportBean 上报数据
     */
    private fun reportIncentiveOyeEvent(
        reportBean: TimeLimitIncentiveReportBean,
        eventId: String
    ) {
        // Flattens the bean the same way as the Om path, but the caller supplies the event id,
        // which goes to onEvent with 0 as the first argument. The map is also written to the debug
        // log first.
        val reportData = TrackUtils.transBean2Map(reportBean)
        LogUtil.debug(TAG, "reportIncentiveOmeEvent eventId: $eventId, reportData:$reportData")
        AnalyticsUtils.getInstance().onEvent(0, eventId, reportData, true)
    }

    /**
     * 上报om打点-开始加载
     */
    fun reportOmStartVideoLoading() {
        // The third argument "2" is what the video-ad methods pass, while the download methods
        // pass "1". The same values decide which DetailModel id the notify methods choose.
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.videoAdReportEventId
        val region = getRegion()
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "2",
            null, null, null, null, null, null, null, null,
            region,
            null, null, null, null, null, null, null, null,
            "6000057"
        )
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om打点-视频加载成功
     * @param requestUniqueId 视频广告请求id
     */
    fun reportOmSuccessVideoLoading(requestUniqueId: String) {
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.videoAdReportEventId
        val region = getRegion()
        // Differs from the start report only by requestUniqueId in the fifth position and by its
        // trailing code.
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "2",
            null,
            requestUniqueId,
            null, null, null, null, null, null,
            region,
            null, null, null, null, null, null, null, null,
            "201"
        )
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om打点-视频加载失败
     * @param requestUniqueId 视频广告请求id
     */
    fun reportOmFailVideoLoading(
        resultCode: String,
        errorCode: String? = null,
        errorMsg: String? = null,
        requestUniqueId: String? = null
    ) {
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.videoAdReportEventId
        val region = getRegion()
        // resultCode, errorMsg and errorCode fill positions eight to ten, with the bean taking
        // errorMsg before errorCode, the reverse of this method's parameters. The optional values
        // default to null, so a caller with only a result code still sends a report.
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "2",
            null,
            requestUniqueId,
            null, null,
            resultCode,
            errorMsg,
            errorCode,
            null,
            region,
            null, null, null, null, null, null, null, null,
            "500"
        )
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om打点-限时专享任务通知结果
     * @param reportBean 上报数据
     */
    fun reportOmLimitedTaskNotifyFinish(
        reportBean: TimeLimitIncentiveReportBean
    ) {
        // Unlike the builders above, this writes into the caller's bean, overwriting pageUniqueId,
        // region, taskLoadUniqueId and loadStatus. The caller's object keeps these values after
        // the call.
        reportBean.pageUniqueId = IncentiveBaseRequestHelper.getTaskId()
        reportBean.region = getRegion()
        // taskType "1" picks the download id, and any other value, null included, picks the video
        // id. For example, taskType "2" gives DetailModel.videoAdReportEventId.
        reportBean.taskLoadUniqueId = if (reportBean.taskType == "1") {
            DetailModel.downloadAdReportEventId
        } else {
            DetailModel.videoAdReportEventId
        }
        reportBean.loadStatus = "6000053"
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om打点-获取广告资源结果
     * @param reportBean 上报数据
     */
    fun reportOmReceiveIncentiveResourceResult(
        reportBean: TimeLimitIncentiveReportBean
    ) {
        // Fills the bean in place the same way as reportOmLimitedTaskNotifyFinish, differing only
        // in the loadStatus code.
        reportBean.pageUniqueId = IncentiveBaseRequestHelper.getTaskId()
        reportBean.region = getRegion()
        reportBean.taskLoadUniqueId = if (reportBean.taskType == "1") {
            DetailModel.downloadAdReportEventId
        } else {
            DetailModel.videoAdReportEventId
        }
        reportBean.loadStatus = "6000054"
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om预埋点事件-开始下载
     */
    fun reportOmStartDownloadTaskLoading() {
        // Download-task reports use DetailModel.downloadAdReportEventId and type "1". Start and
        // success differ only in the trailing code.
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.downloadAdReportEventId
        val region = getRegion()
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "1",
            null, null, null, null, null, null, null, null,
            region,
            null, null, null, null, null, null, null, null,
            "6000061"
        )
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om打点-成功下载
     */
    fun reportOmSuccessDownloadTaskLoading() {
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.downloadAdReportEventId
        val region = getRegion()
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "1",
            null, null, null, null, null, null, null, null,
            region,
            null, null, null, null, null, null, null, null,
            "6000062"
        )
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报om打点-失败下载task
     */
    fun reportOmFailDownloadTaskLoading(
        resultCode: String,
        errorCode: String? = null,
        errorMsg: String? = null
    ) {
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.downloadAdReportEventId
        val region = getRegion()
        // Uses the same result and error layout as the video failure report, but with the download
        // id and no request id.
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "1",
            null, null, null, null,
            resultCode,
            errorMsg,
            errorCode,
            null,
            region,
            null, null, null, null, null, null, null, null,
            "6000063"
        )
        reportIncentiveOmeEvent(reportBean)
    }

    /**
     * 上报oy打点-开始下载
     */
    fun reportOyStartDownloadTaskLoading(
        _resId: String,
        _detailBtnGroupId: String?,
        _resType: Int
    ) {
        // Oy beans pass fewer positional arguments and leave the twelfth slot, which the Om
        // reports use for region, null. _resId goes in the sixth position, with the button group
        // id and resource type in thirteenth and fourteenth.
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.downloadAdReportEventId
        val amsResourceId = _resId
        val detailBtnGroupId = _detailBtnGroupId
        val adResType = _resType
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "1",
            null, null,
            amsResourceId,
            null, null, null, null, null, null,
            detailBtnGroupId,
            adResType
        )
        reportIncentiveOyeEvent(reportBean, "6000061")
    }

    /**
     * oy上报失败下载task
     */
    fun reportOyFailDownloadTaskLoading(
        resultCode: String,
        errorCode: String? = null,
        errorMsg: String? = null,
        _detailBtnGroupId: String? = null,
        _resType: Int?
    ) {
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.downloadAdReportEventId
        val detailBtnGroupId = _detailBtnGroupId
        val adResType = _resType
        // Like the Om download failure, but with region left null and the button group id and
        // resource type added at the end. Here _resType may be null, unlike in the start report.
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "1",
            null, null, null, null,
            resultCode,
            errorMsg,
            errorCode,
            null, null,
            detailBtnGroupId,
            adResType
        )
        reportIncentiveOyeEvent(reportBean, "6000063")
    }

    /**
     * oy上报失败视频加载
     * @param requestUniqueId 视频广告id
     */
    fun reportOyFailVideoLoading(
        resultCode: String,
        errorCode: String? = null,
        errorMsg: String? = null,
        requestUniqueId: String? = null
    ) {
        val resourceIds = IncentiveBaseRequestHelper.getTaskId()
        val taskLoadUniqueId = DetailModel.videoAdReportEventId
        val amsResourceId = requestUniqueId
        // Puts requestUniqueId in the fifth position, the slot the Om video reports use for the
        // request id, and passes nothing after errorCode.
        val reportBean = TimeLimitIncentiveReportBean(
            resourceIds,
            taskLoadUniqueId,
            "2",
            null,
            amsResourceId,
            null, null,
            resultCode,
            errorMsg,
            errorCode
        )
        reportIncentiveOyeEvent(reportBean, "6000059")
    }

    /**
     * 上报激励下载按钮状态
     * @param reportBean 上报数据
     * @param newState 下载安装状态码
     */
    fun reportOpIncentiveDownloadBtnStateEvent(
        reportBean: AdReportInfo,
        newState: Int
    ) {
        // 点击状态消失按钮类型（0:开始下载 1:下载成功, 2:下载失败, 3:安装成功, 4:安装失败）
        when (newState) {
            // Only these five state codes are reported. For example, 2005 sets buttonType to "1"
            // and sends the bean, while an unlisted code such as 2004 falls to else and returns
            // with the bean untouched.
            2003 -> {
                reportBean.buttonType = DownloadBtnState.DOWNLOAD_START
            }
            2005 -> {
                reportBean.buttonType = DownloadBtnState.DOWNLOAD_SUCCESS
            }
            2006 -> {
                reportBean.buttonType = DownloadBtnState.DOWNLOAD_FAILED
            }
            2012 -> {
                reportBean.buttonType = DownloadBtnState.INSTALL_SUCCESS
            }
            2013 -> {
                reportBean.buttonType = DownloadBtnState.INSTALL_FAIL
            }
            else -> {
                return
            }
        }
        // Reached only after a matching branch has set buttonType on the caller's bean.
        AnalyticsEventReporter.getInstance().incentiveDownloadStateChangeEvent(reportBean)
    }
}
