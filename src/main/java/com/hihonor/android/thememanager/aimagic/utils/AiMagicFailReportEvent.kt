/*
 * Builds AI Magic analytics events and sends each one through AnalyticsUtils' OME event call. Each
 * public reporter turns its own input (a TemplateInfo, a DownloadInfo, a push response or raw
 * codes) into a ReportDataInfo with one EventType code. It skips the report when its gating input
 * is null or empty, then passes the info to the private reportAIMagicEvent. That method flattens
 * the info into an ordered map with a timestamp and a device id, logs it and submits it. No state
 * is kept between calls, so the reporters need no call order.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.push.PushMsgResponse

import kotlinx.parcelize.Parcelize

import unnamed.LogUtil2
import unnamed.AnalyticsUtils
import unnamed.MobileInfo
import unnamed.StringUtils

/**
 * AI Magic模版失败事件上报工具类
 */
object AiMagicFailReportEvent
{
    private const val TAG = "AiMagicFailReportEvent"
    // These are the payload keys: reportAIMagicEvent copies the ReportDataInfo fields into the map
    // under these names.
    private const val KEY_TIME = "eventTime"
    private const val KEY_TASK_ID = "taskId"
    private const val KEY_PRODUCT_ID = "productId"
    private const val KEY_TEMPLATE_RES_ID = "templateResId"
    private const val KEY_TEMPLATE_HITOP_ID = "template_hitop_id"
    private const val KEY_TP_ID = "tp_id"
    private const val KEY_GEN_SCENE_TYPE = "genSceneType"
    private const val KEY_ERROR_CODE = "errorCode"
    private const val KEY_EVENT_TYPE = "eventType"
    private const val KEY_USER_ID = "userId"

    // These string codes go under eventType. Generation and application each have a success and
    // failure pair, so one reporter can pick between them at runtime.
    object EventType
    {
        //模版生成成功
        const val GEN_THEME_SUCCESS = "101"
        //模版生成失败
        const val GEN_THEME_FAILED = "102"
        //模版应用成功
        const val APPLY_THEME_SUCCESS = "103"
        //模版应用失败
        const val APPLY_THEME_FAILED = "104"
        //SDK自检失败
        const val SDK_CHECK_FAILED = "105"
        //照片合规性校验失败
        const val VALIDATE_PICTURE = "106"
        //图库添加失败
        const val GALLERY_PICK = "107"
        //模版下载失败
        const val DOWNLOAD_TEMPLATE = "108"
        //照片上传失败
        const val UPLOAD_PICTURE = "109"
        //更换照片失败
        const val UPDATE_PICTURE = "110"


    }

    /**
     * 上报数据模型
     */
    @Parcelize
    data class ReportDataInfo(
        var taskId: String? = null,
        var productId: String? = null,
        var templateResId: String? = null,
        var template_hitop_id: String? = null,
        var genSceneType: String? = null,
        var errorCode: String? = null,
        var eventType: String? = null,
        var eventData: String? = null,
        var eventResult: String? = null
    ) : Parcelable


    // A null argument sends nothing. LinkedHashMap keeps insertion order, so the logged and sent
    // payload lists eventTime first and userId last.
    private fun reportAIMagicEvent(reportDataInfo: ReportDataInfo?)
    {
        reportDataInfo?.let {
            val reportData = LinkedHashMap<String, String?>()
            // The timestamp is taken when the report is built, in epoch milliseconds, not supplied
            // by the caller.
            reportData[KEY_TIME] = System.currentTimeMillis().toString()
            reportData[KEY_TASK_ID] = reportDataInfo.taskId
            reportData[KEY_PRODUCT_ID] = reportDataInfo.productId
            reportData[KEY_TEMPLATE_RES_ID] = reportDataInfo.templateResId
            reportData[KEY_TEMPLATE_HITOP_ID] = reportDataInfo.template_hitop_id
            reportData[KEY_GEN_SCENE_TYPE] = reportDataInfo.genSceneType
            reportData[KEY_ERROR_CODE] = reportDataInfo.errorCode
            reportData[KEY_EVENT_TYPE] = reportDataInfo.eventType
            // userId is read from MobileInfo on every report rather than passed in by callers.
            reportData[KEY_USER_ID] = MobileInfo.getUdId()
            LogUtil2.info(
                TAG, "reportFailedEvent--> key = 900001409  reportData=:$reportData"
            )
            //900001409是OME平台埋点上报key
            AnalyticsUtils.getInstance().onOmeEvent(
                "900001409", "900001409", reportData, false
            )
        }
    }



    /**
     * 模版应用事件
     */
    fun reportAIMagicApplyEvent(resultCode: Int? = 0, templateInfo: TemplateInfo? = null)
    {
        // A null templateInfo sends nothing. Success is the default. A resultCode of 0 keeps it,
        // and any other value, null included (null != 0 is true), switches to APPLY_THEME_FAILED,
        // so resultCode -1 gives eventType "104".
        templateInfo?.let {
            val reportDataInfo  = ReportDataInfo(
                taskId = templateInfo.taskId,
                productId = templateInfo.productId,
                templateResId = templateInfo.templateId,
                template_hitop_id = templateInfo.templateHitopId,
                genSceneType = null,
                errorCode = null,
                eventType = EventType.APPLY_THEME_SUCCESS,
                eventData = null,
                eventResult = null
            )
            //应用失败
            if( resultCode != 0 )
                reportDataInfo.eventType = EventType.APPLY_THEME_FAILED
            reportAIMagicEvent(reportDataInfo)
        }
    }

    // Every download outcome is reported as DOWNLOAD_TEMPLATE ("108"), whatever the resultCode.
    // The code goes into errorCode as a string, so 0 becomes "0" and a null resultCode becomes
    // "null".
    fun reportAIMagicDownloadEvent(resultCode: Int? = 0, templateInfo: DownloadInfo? = null)
    {
        templateInfo?.let {
            val reportDataInfo  = ReportDataInfo(
                taskId = null,
                productId = templateInfo.productId,
                templateResId = null,
                template_hitop_id = templateInfo.templateHitopId,
                genSceneType = null,
                errorCode = resultCode.toString(),
                eventType = EventType.DOWNLOAD_TEMPLATE,
                eventData = null,
                eventResult = null
            )
            reportAIMagicEvent(reportDataInfo)
        }
    }

    // geneResultStatus 2 gives GEN_THEME_FAILED ("102"). Any other value, null included, stays
    // GEN_THEME_SUCCESS ("101"). The safe-call toString keeps a null genSceneType as null instead
    // of the string "null".
    internal fun reportAIMagicPushEvent(pushData: PushMsgResponse? = null)
    {
        pushData?.let {
            val reportDataInfo  = ReportDataInfo(
                taskId = pushData.taskId,
                productId = pushData.productId,
                templateResId = pushData.templateResId,
                template_hitop_id = pushData.templateHitopId,
                genSceneType = pushData.genSceneType?.toString(),
                errorCode = null,
                eventType = EventType.GEN_THEME_SUCCESS,
                eventData = null,
                eventResult = null
            )
            //生成失败
            if( pushData.geneResultStatus == 2 )
                reportDataInfo.eventType = EventType.GEN_THEME_FAILED
            reportAIMagicEvent(reportDataInfo)
        }
    }

    //自检失败时调用
    fun reportAIMagicSDKCheckEvent(errorCode: String? = null)
    {
        // A null or empty code sends nothing. Any other string is sent unchanged as errorCode
        // under "105".
        if( errorCode.isNullOrEmpty() ) return
        val reportDataInfo  = ReportDataInfo(
            taskId = null,
            productId = null,
            templateResId = null,
            template_hitop_id = null,
            genSceneType = null,
            errorCode = errorCode,
            eventType = EventType.SDK_CHECK_FAILED,
            eventData = null,
            eventResult = null
        )
        reportAIMagicEvent(reportDataInfo)
    }

    //照片校验失败时调用
    fun reportAIMagicValidatePictureEvent(validateResult: String? = null)
    {
        if( validateResult.isNullOrEmpty() ) return
        // "0" means the picture passed, so nothing is sent. Any other non-empty result, such as
        // "3", is sent as errorCode "3" with eventType "106".
        if( StringUtils.equals(validateResult, "0") ) return//返回0为合法
        val reportDataInfo  = ReportDataInfo(
            taskId = null,
            productId = null,
            templateResId = null,
            template_hitop_id = null,
            genSceneType = null,
            errorCode = validateResult,
            eventType = EventType.VALIDATE_PICTURE,
            eventData = null,
            eventResult = null
        )
        reportAIMagicEvent(reportDataInfo)
    }

    //返回图库失败时调用
    fun reportAIMagicToGalleyEvent(errorCode: String? = null, templateHitopId: String? = null, templateResId: String? = null)
    {
        // Only errorCode gates this report. Either template id may be null and is then sent as a
        // null value.
        if( errorCode.isNullOrEmpty() ) return
        val reportDataInfo  = ReportDataInfo(
            taskId = null,
            productId = null,
            templateResId = templateResId,
            template_hitop_id = templateHitopId,
            genSceneType = null,
            errorCode = errorCode,
            eventType = EventType.GALLERY_PICK,
            eventData = null,
            eventResult = null
        )
        reportAIMagicEvent(reportDataInfo)
    }

    // This report is gated on templateHitopId, not on resultCode. A successful upload (0) is
    // therefore also sent, with errorCode "0" and eventType "109".
    fun reportAIMagicUploadEvent(resultCode: Int? = 0, templateHitopId: String? = null, templateResId: String? = null)
    {
        templateHitopId?.let {
            val reportDataInfo  = ReportDataInfo(
                taskId = null,
                productId = null,
                templateResId = templateResId,
                template_hitop_id = templateHitopId,
                genSceneType = null,
                errorCode = resultCode.toString(),
                eventType = EventType.UPLOAD_PICTURE,
                eventData = null,
                eventResult = null
            )
            reportAIMagicEvent(reportDataInfo)
        }
    }

    // This report is gated on taskId. Each call with a taskId is sent under "110", with resultCode
    // turned into a string in errorCode whatever its value.
    fun reportAIMagicUpdateEvent(resultCode: Int? = 0, taskId: String? = null, templateHitopId: String? = null)
    {
        taskId?.let {
            val reportDataInfo  = ReportDataInfo(
                taskId = taskId,
                productId = null,
                templateResId = null,
                template_hitop_id = templateHitopId,
                genSceneType = null,
                errorCode = resultCode.toString(),
                eventType = EventType.UPDATE_PICTURE,
                eventData = null,
                eventResult = null
            )
            reportAIMagicEvent(reportDataInfo)
        }
    }
}
