/*
 * Builds and sends analytics records for the AI magic flow: picture selection, validation and
 * upload, generation results, push messages, clicks and page views. The event methods fill an
 * AdReportInfo with their own fields and pass it to eReportData. eReportData sets the event type
 * and a shared action code, merges in the exposure data of the page PageTracker currently holds,
 * and sends the record through AnalyticsEventReporter. The click methods start from the record
 * that ClickReportHelper returns and report it through aiMagicActionClickEvent. Every page view
 * goes through pvPage into ExposureReporter. Most methods catch and log failures, but the simpler
 * event methods and all page-view methods do not.
 */
package com.hihonor.android.thememanager.aimagic.utils

import com.hihonor.android.thememanager.analytics.constant.AnalyticsConstants
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.push.PushMsgResponse
import java.io.File
import unnamed.AdReportInfo
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.PageTracker
import unnamed.TrackUtils

/**
 * Holds no mutable state, only TAG, so its methods do not depend on each other and can be called
 * in any order.
 */
object AnalyticsUtilAiMagic {
    private const val TAG = "AnalyticsUtilAiMagic"

    /**
     * Whole kilobytes by integer division, so the result is rounded down: 2047 bytes gives "1" and
     * 1023 bytes gives "0".
     */
    private fun bit2KB(size: Long): String {
        return (size / 1024).toString()
    }

    /**
     * Runs last for every event method. It overwrites eventType and action on the record after the
     * caller has set its own fields, so a caller cannot change either of them. The default
     * parameter lets a caller report an event that has no extra fields.
     */
    private fun eReportData(eventType: String, bu: AdReportInfo = AdReportInfo()) {
        bu.apply {
            this.eventType = eventType
            action = "THEME_E_207"
            // The exposure data comes from whatever page is current when the call runs, not from
            // the page where the event started.
            val pageInfoBean = PageTracker.getInstance().page
            val exposureInfo = ExposureReporter.getInstance().getExposureData(pageInfoBean)
            TrackUtils.buildFromPageToClickOrExposure(exposureInfo, this, false)
        }
        // Sending happens outside apply, after all fields, including the merged exposure data, are
        // in place.
        AnalyticsEventReporter.getInstance()
            .reportData(bu, true)
    }

    /**
     * AI魔法生成完成上报
     */
    internal fun eGeneratedTheme(pData: PushMsgResponse?) {
        // A null message sends nothing and logs nothing.
        pData?.apply {
            try {
                val bu = AdReportInfo()
                var number: Number? = null
                // Scene type "1" becomes "3" only when a start time was stored under productId. A
                // start time found only under taskId leaves the scene type as it is.
                var scenesType = genSceneType?.toString()
                productId?.let {
                    number = MMKVUtilAiMagic.getStartTimeCreationTheme(it)
                    if (number != null && scenesType == "1") {
                        scenesType = "3"
                    }
                    MyLog.info(TAG, "eGeneratedTheme continuationTime:$number")
                }

                // Falls back to taskId only when productId is null or has no stored start time. If
                // neither key has one, number stays null.
                if (number == null) {
                    taskId?.let {
                        number = MMKVUtilAiMagic.getStartTimeCreationTheme(it)
                        MyLog.info(TAG, "eGeneratedTheme creationTime:$number")
                    }
                }

                // Elapsed whole seconds since the stored start, rounded down. A start 90,500 ms
                // before now gives 90. A missing start time gives 0, not an empty value.
                val duration = number?.let { (System.currentTimeMillis() - it.toLong()) / 1000 } ?: 0L

                MyLog.info(
                    TAG,
                    "duration:" + duration + ",taskId:" + taskId + ",finishTime:" + genFinishTime
                )

                // 赋值生成时长
                bu.durationTime = duration.toString()
                bu.taskId = taskId
                // 赋值场景类型
                bu.genSceneType = scenesType
                // 赋值生成结果状态
                bu.geneResultStatus = geneResultStatus?.toString()

                bu.productId = productId
                bu.templateResId = templateResId
                // 赋值资源类型
                bu.genResType = aiGenType?.toString()
                // 资源数量
                bu.targetGenNum = targetGenerateNum?.toString()
                bu.genSuccessNum = generateSuccessNum?.toString()
                bu.genFailNum = generateFailNum?.toString()
                bu.templateResType = genResType?.toString()
                // These two fields are written only when the source value is non-null, so any
                // value already on the record is kept. The title is taken from the zh variant
                // only.
                templateHitopId?.let {
                    bu.templateHitopId = it
                }
                multiLanguageTemplateTitle?.let {
                    it.zh?.let {
                        bu.title = it
                    }
                }
                // Reported as event type "4". Any exception while building or sending is logged
                // under TAG and not rethrown.
                eReportData("4", bu)
            } catch (e: Exception) {
                LogHelper.logErrorMessage("eGeneratedTheme Exception:", e.message, TAG)
            }
        }
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     * eventType
     * 0选图页面且成功选择图片，1.图片校验，2.选中图片加载失败，3.图片上传，4.生成魔法资源，5.去系统图库，6.推送展示，7.点击通知
     * resultType：点击的图片类型
     */
    fun eSelectedAlbumPicture(
        state: String,
        templateResId: String = "",
        templateHitopId: String = ""
    ) {
        val bu = AdReportInfo()
        // The selection state is carried in resultType; the template ids default to empty strings.
        bu.resultType = state
        bu.templateResId = templateResId
        bu.templateHitopId = templateHitopId
        eReportData("0", bu)
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     */
    fun eValidatePicture(
        state: String,
        timeCost: Long,
        fileSize: Long,
        errCode: Int? = 0,
        templateResId: String = "",
        templateHitopId: String = ""
    ) {
        try {
            val bu = AdReportInfo()
            bu.validateResult = state
            // The file size is sent in kilobytes by bit2KB, while the time cost is sent unchanged
            // as the caller's millisecond value.
            bu.fileSize = bit2KB(fileSize)
            bu.durationMs = timeCost.toString()
            bu.templateResId = templateResId
            bu.templateHitopId = templateHitopId
            eReportData("1", bu)
            // Runs after the type "1" report, so if eReportData throws, this failure event and the
            // SDK check event below are both skipped.
            AiMagicFailReportEvent.reportAIMagicValidatePictureEvent(state)
            // A null errCode or the default 0 sends no SDK check event. Any other code, such as 5,
            // sends "5".
            errCode?.let {
                if (0 != it) {
                    AiMagicFailReportEvent.reportAIMagicSDKCheckEvent(it.toString())
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError("eValidatePicture error message:", e.message, TAG)
        }
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     * eventType
     * 0选图页面且成功选择图片，1.图片校验，2.选中图片加载失败，3.图片上传，4.生成魔法资源，5.去系统图库，6.推送展示，7.点击通知
     */
    fun eUploadPicture(
        state: Boolean?,
        file: File?,
        startTime: Long,
        templateResId: String = "",
        templateHitopId: String = ""
    ) {
        try {
            val bu = AdReportInfo()
            bu.uploadResult = AnalyticsConstants.UploadResult.getResultStr(state)
            // startTime must be in epoch milliseconds, the same clock as System.currentTimeMillis,
            // or the duration is meaningless.
            bu.durationMs = (System.currentTimeMillis() - startTime).toString()
            // Without a file, fileSize is left unset instead of being sent as "0".
            file?.let {
                bu.fileSize = bit2KB(file.length())
            }
            bu.templateResId = templateResId
            bu.templateHitopId = templateHitopId
            eReportData("3", bu)
        } catch (e: Exception) {
            ErrorLogger.logError("eUploadPicture error message:", e.message, TAG)
        }
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     * eventType
     * 0选图页面且成功选择图片，1.图片校验，2.选中图片加载失败，3.图片上传，4.生成魔法资源，5.去系统图库，6.推送展示，7.点击通知
     */
    fun eLoadFailedSelectedPicture(
        templateResId: String = "",
        templateHitopId: String = ""
    ) {
        val bu = AdReportInfo()
        bu.templateResId = templateResId
        bu.templateHitopId = templateHitopId
        eReportData("2", bu)
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     * eventType
     * 0选图页面且成功选择图片，1.图片校验，2.选中图片加载失败，3.图片上传，4.生成魔法资源，5.去系统图库，6.推送展示，7.点击通知
     */
    fun eToSystemGallery(
        templateResId: String = "",
        templateHitopId: String = ""
    ) {
        val bu = AdReportInfo()
        bu.templateResId = templateResId
        bu.templateHitopId = templateHitopId
        eReportData("5", bu)
    }

    /**
     * 推送展示 start
     */
    fun ePushMsgShow(
        productId: String? = "",
        taskId: String? = "",
        title: String? = "",
        genResType: String? = "",
        templateResType: String? = ""
    ) {
        // Push display is type "6". Unlike the click report below, it also carries
        // templateResType.
        val bu = AdReportInfo()
        bu.productId = productId
        bu.taskId = taskId
        bu.title = title
        bu.genResType = genResType
        bu.templateResType = templateResType
        eReportData("6", bu)
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     * eventType
     * 0选图页面且成功选择图片，1.图片校验，2.选中图片加载失败，3.图片上传，4.生成魔法资源，5.去系统图库，6.推送展示，7.点击通知
     */
    fun ePushMsgClick(
        productId: String? = "",
        taskId: String? = "",
        title: String? = "",
        genResType: String? = ""
    ) {
        // Push click is type "7" and sets no templateResType.
        val bu = AdReportInfo()
        bu.productId = productId
        bu.taskId = taskId
        bu.title = title
        bu.genResType = genResType
        eReportData("7", bu)
    }

    /**
     * 点击 start
     */
    fun pcWithType(
        eventType: String,
        templateInfo: TemplateInfo? = null,
        templateHitopId: String = ""
    ) {
        runCatching {
            // getClickData may give null, in which case apply is skipped and onSuccess below
            // reports nothing.
            ClickReportHelper.getInstance().getClickData("ai_magic_click").apply {
                action = "THEME_PC_211"
                this.eventType = eventType
                templateInfo?.let {
                    this.taskId = it.taskId
                    this.productId = it.productId
                    this.templateResId = it.templateId
                    this.genResType = it.templateType.toString()
                    this.title = it.title
                    this.needInputFile = it.needInputFile.toString()
                    this.genResSubType = it.genResSubtype.toString()
                    this.templateResType = it.genResType.toString()
                }
                // A non-empty templateHitopId argument wins. An empty one falls back to the
                // template's id, and if that is null too the field stays as getClickData left it.
                templateHitopId.ifEmpty { templateInfo?.templateHitopId }?.let {
                    this@apply.templateHitopId = it
                }
            }
        }.onSuccess { bu ->
            bu?.apply {
                ClickReportHelper.getInstance().aiMagicActionClickEvent(this)
            }
        }.onFailure {
            // runCatching catches every Throwable thrown while building the record, and it is only
            // logged.
            LogHelper.logErrorMessage("pcWithType onFailure : ", it.message, TAG)
        }
    }

    /**
     * AI魔法上报-针对不同魔法入口使用该行为上报
     */
    fun pcWithType2(
        eventType: String,
        title: String? = null,
        genResType: Int? = null,
        templateResId: String? = "",
        templateHitopId: String? = "",
        needInputFile: String? = "",
        genResSubType: String? = "",
        templateResType: String? = ""
    ) {
        runCatching {
            // Unlike pcWithType, each field is assigned even when its argument is null, so nulls
            // replace any values the record already had.
            ClickReportHelper.getInstance().getClickData("ai_magic_click").apply {
                action = "THEME_PC_211"
                this.eventType = eventType
                this.templateResId = templateResId
                this.genResType = genResType?.toString()
                this.title = title
                this.templateHitopId = templateHitopId
                this.needInputFile = needInputFile
                this.genResSubType = genResSubType
                this.templateResType = templateResType
            }
        }.onSuccess { bu ->
            bu?.apply {
                ClickReportHelper.getInstance().aiMagicActionClickEvent(this)
            }
        }.onFailure {
            LogHelper.logErrorMessage("pcWithType onFailure : ", it.message, TAG)
        }
    }

    /**
     * A click record carrying only the event type and the bottom sheet state.
     */
    fun pcWithBottomSheetState(eventType: String, state: String) {
        runCatching {
            ClickReportHelper.getInstance().getClickData("ai_magic_click").apply {
                action = "THEME_PC_211"
                this.eventType = eventType
                this.bottomSheetState = state
            }
        }.onSuccess { bu ->
            bu?.apply {
                ClickReportHelper.getInstance().aiMagicActionClickEvent(this)
            }
        }.onFailure {
            LogHelper.logErrorMessage("pcWithType onFailure : ", it.message, TAG)
        }
    }

    /**
     * 曝光 start
     */
    fun pvSelectedPicture(templateHitopId: String = "") {
        // Differs from pvBottomDialog only in the page code it sends.
        ExposureReporter.getInstance()
            .aiMagicView("THEME_PV_203", templateHitopId)
    }

    fun pvBottomDialog(templateHitopId: String = "") {
        ExposureReporter.getInstance()
            .aiMagicView("THEME_PV_202", templateHitopId)
    }

    fun pvCreationPage(
        templateResId: String = "",
        templateHitopId: String = "",
        from: String = "deeplink_click",
        genResType: String = "",
        needInputFile: String = "",
        genResSubType: String = "",
        templateResType: String = ""
    ) {
        // pageName is named and from is passed by position, so from must stay as pvPage's second
        // parameter.
        pvPage(
            pageName = "ai_magic_create_page", from,
            templateResId = templateResId,
            genResType = genResType,
            templateHitopId = templateHitopId,
            needInputFile = needInputFile,
            genResSubType = genResSubType,
            templateResType = templateResType
        )
    }

    fun pvMyCreatorPage(from: String = "deeplink_click", resType: String) {
        // resType is sent as templateResType; every other field keeps pvPage's empty default.
        pvPage(pageName = "ai_my_creation_activity_page", from, templateResType = resType)
    }

    fun pvTemplateAggregationPage(from: String = "deeplink_click") {
        pvPage(pageName = "ai_magic_tempate_aggregation_page", from)
    }

    fun pvTemplateDetailPage(
        templateResId: String = "",
        templateHitopId: String = "",
        title: String = "",
        genResType: String = "",
        from: String = "deeplink_click",
        needInputFile: String = "",
        genResSubType: String = "",
        templateResType: String = ""
    ) {
        pvPage(
            pageName = "ai_magic_template_detail_page",
            from,
            templateResId = templateResId,
            genResType = genResType,
            templateTitle = title,
            templateHitopId = templateHitopId,
            needInputFile = needInputFile,
            genResSubType = genResSubType,
            templateResType = templateResType
        )
    }

    fun pvDetailPage(
        pageName: String = "",
        from: String = "",
        status: String = "",
        taskId: String = "",
        productId: String = "",
        templateResId: String = "",
        genResType: String = "",
        templateTitle: String = "",
        templateHitopId: String = "",
        needInputFile: String = "",
        genResSubType: String = "",
        templateResType: String = ""
    ) {
        // Every argument is passed by position, so this list must match the order of pvPage's
        // parameters exactly or values will land in the wrong fields.
        pvPage(
            pageName,
            from,
            status,
            taskId,
            productId,
            templateResId,
            genResType,
            templateTitle,
            templateHitopId,
            needInputFile,
            genResSubType,
            templateResType
        )
    }

    /**
     * The only page-view path into ExposureReporter, so every public pv method shares its field
     * order and defaults.
     */
    private fun pvPage(
        pageName: String,
        from: String = "",
        status: String = "",
        taskId: String = "",
        productId: String = "",
        templateResId: String = "",
        genResType: String = "",
        templateTitle: String = "",
        templateHitopId: String = "",
        needInputFile: String = "",
        genResSubType: String = "",
        templateResType: String = ""
    ) {
        ExposureReporter.getInstance()
            .aiMagicPageExposure(
                pageName,
                from,
                status,
                taskId,
                productId,
                templateResId,
                genResType,
                templateTitle,
                templateHitopId,
                needInputFile,
                genResSubType,
                templateResType
            )
    }

    /**
     * Makes the Kotlin defaults callable from Java by generating overloads that take one, two or
     * three arguments.
     */
    @JvmOverloads
    fun MyCreationclick(
        eventType: String,
        templateInfo: TemplateInfo? = null,
        templateHitopId: String = ""
    ) {
        // Builds and reports the same record as pcWithType, with the same precedence for
        // templateHitopId and the same handling of a null click record.
        runCatching {
            ClickReportHelper.getInstance().getClickData("ai_magic_click").apply {
                action = "THEME_PC_211"
                this.eventType = eventType
                templateInfo?.let {
                    this.taskId = it.taskId
                    this.productId = it.productId
                    this.templateResId = it.templateId
                    this.genResType = it.templateType.toString()
                    this.title = it.title
                    this.needInputFile = it.needInputFile.toString()
                    this.genResSubType = it.genResSubtype.toString()
                    this.templateResType = it.genResType.toString()
                }
                templateHitopId.ifEmpty { templateInfo?.templateHitopId }?.let {
                    this@apply.templateHitopId = it
                }
            }
        }.onSuccess { bu ->
            bu?.apply {
                ClickReportHelper.getInstance().aiMagicActionClickEvent(this)
            }
        }.onFailure {
            LogHelper.logErrorMessage("pcWithType onFailure : ", it.message, TAG)
        }
    }
}
