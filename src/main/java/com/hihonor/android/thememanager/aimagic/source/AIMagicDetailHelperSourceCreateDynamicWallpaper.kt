/*
 * Asks the server to continue generating a dynamic wallpaper for a product and applies the reply
 * to the given TemplateInfo, returning an error-code string paired with that same instance ("0" on
 * success). On success it stores the task id and generated count, and updateAlreadyGenerateStatus
 * marks entries in the wallpaper list and fills packagePath; startGenerate then runs.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductContinueGenerateBody
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.push.PushManager
import kotlin.math.min
import unnamed.ErrorLogger
import unnamed.LogUtil

/**
 * 调用continueGenerate 创建动态壁纸，返回错误码与模板信息
 * 创建壁纸
 */
suspend fun AIMagicDetailHelperSource.createDynamicWallpaper(productId: String?, templateInfo: TemplateInfo?): Pair<String, TemplateInfo?> {
    try {
        // A null product id returns "-1" before any request is built or sent.
        if (productId == null) {
            return Pair("-1", templateInfo)
        }
        val requestId = OnlineConfigData.sign()
        val pushToken = PushManager.partyPushToken()
        val aiMagicProductContinueGenerateBody = AiMagicProductContinueGenerateBody(
            requestId,
            templateInfo?.taskId ?: "",
            productId,
            pushToken,
            5
        )
        val result = aiMagicDetailApiSource.continueGenerate(aiMagicProductContinueGenerateBody)
        LogUtil.info("AIMagicDetailHelperSource_TAG", "continueGenerate : $result")
        // A null reply gives "-1"; a failed or dataless reply gives the server errCode, or "-1"
        // when errorInfo or its code is missing.
        if (result == null) {
            return Pair("-1", templateInfo)
        }
        if (!result.success || result.data == null) {
            val errCode =
                if (result.errorInfo == null) "-1" else result.errorInfo?.errCode ?: "-1"
            return Pair(errCode, templateInfo)
        }
        val generateNum: Int = result.data?.genImagesNum ?: 0
        // 更新壁纸
        templateInfo?.apply {
            this.taskId = result.data?.aiTaskId
            this.generateNum = generateNum
            if (generateNum > 0) {
                updateAlreadyGenerateStatus(this, productId)
            }
        }
        startGenerate(templateInfo?.taskId)
        // The push token is reported only when isPassed() is not true (false or null data) and the
        // token is non-empty.
        if (result.data?.isPassed() != true &&
            !TextUtils.isEmpty(pushToken)
        ) {
            PushManager.remoteReportPushToken(pushToken)
        }
        return Pair("0", templateInfo)
    } catch (e: Throwable) {
        ErrorLogger.logError("continueGenerate causeException : ", LogUtil.printException(e), "AIMagicDetailHelperSource_TAG")
    }

    return Pair("-1", templateInfo)
}


/**
 * 刷新已生成的壁纸
 */
private fun updateAlreadyGenerateStatus(templateInfo: TemplateInfo, productId: String) {
    val cloudTourWallpaperEntityList = templateInfo.cloudTourWallpaperEntityList
    if (cloudTourWallpaperEntityList != null) {
        val lastIndex = cloudTourWallpaperEntityList.lastIndex
        // 找出最后一个已生成或正在生成的壁纸
        val lastIndexOf = cloudTourWallpaperEntityList.indexOfLast {
            it.genType == GenType.TYPE_SUCCESS || it.genType == GenType.TYPE_ING
        }
        LogUtil.info(
            "AIMagicDetailHelperSource_TAG",
            "continueGenerate lastSuccessIndex = $lastIndexOf" +
                    "  generateNum = ${templateInfo.generateNum}" +
                    "  entityList.size = ${cloudTourWallpaperEntityList.size}" +
                    " ctWallpaperEntityList.size = ${templateInfo.cloudTourWallpaperEntityList?.size}" +
                    " cloudTourWallpaperEntityList = ${templateInfo.cloudTourWallpaperEntityList}"
        )
        // 将正在生成的壁纸index 表为正在生成 templateInfo.generateNum
        val lastSuccessIndex = min(lastIndexOf + templateInfo.generateNum, lastIndex)
        for (index in (lastIndexOf + 1)..lastSuccessIndex) {
            val next = cloudTourWallpaperEntityList[index]
            next.genType = GenType.TYPE_ING
        }
    }
    // packagePath is derived only when unset, from the text after the last '/' of downloadUrl
    // together with productId.
    templateInfo.packagePath = templateInfo.packagePath
        ?: TemplateConstants.getCyberThemeTemplatePackageName(templateInfo.downloadUrl?.substringAfterLast('/'), productId)
    val packagePath = templateInfo.packagePath
    // productStatus becomes 1 when the package file is missing or hasUpdateRes is true; otherwise
    // it keeps its value.
    if (!FileUtil2.isFileExists(packagePath) || templateInfo.hasUpdateRes) {
        templateInfo.productStatus = 1
    }
}
