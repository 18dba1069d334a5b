/*
 * Re-submits an AI generation task to the cloud repository. On success it refills the given
 * template with placeholder previews, marks the stored task record as generating and starts
 * generation. The result pairs a status code with the template. The top-level extension at the end
 * is the entry point: it creates a fresh helper and passes itself as the data source.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.entity.view.repeatInitEntry
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.push.PushManager
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

internal class AIMagicDetailHelperSourceTaskGenerateAgain2 {

    /**
     * generateAgain
     *
     * @param templateInfo templateInfo
     * @param aiTaskId aiTaskId
     * @return Pair<String, TemplateInfo?>
     */
    suspend fun generateAgain(
        templateInfo: TemplateInfo?,
        aiTaskId: String?,
        source: AIMagicDetailHelperSource
    ): Pair<String, TemplateInfo?> {
        // "-1" is returned when aiTaskId is null, when the repository returns null, or when a
        // throwable is caught before the code is set; "0" means the resubmit succeeded.
        var generateResult = "-1"
        var outputTemplate = templateInfo
        try {
            aiTaskId ?: return Pair(generateResult, outputTemplate)
            val pushToken = PushManager.partyPushToken()
            var generateNum = 0
            AIMagicDetailHelperSource.cloudTourRepository.submitTaskGenerate(aiTaskId, true, pushToken)?.apply {
                if (success && data != null) {
                    // 从网络接口获取真实数据，封装数据传递给上层
                    generateNum = data?.genImagesNum ?: 0
                    // also returns the same object, so the caller's TemplateInfo is changed in
                    // place.
                    outputTemplate = outputTemplate?.also {
                        it.generateNum = generateNum
                        it.cloudTourWallpaperEntityList = ArrayList<CloudTourWallpaperEntity>().apply {
                            //首先填充跟新次数个数的预览图占位数据
                            repeatInitEntry(generateNum, 1).run {
                                addAll(this)
                            }
                            //其次根据前面已经填写的数据个数填写剩余的预览图占位数据
                            repeatInitEntry(8 - size).run {
                                addAll(this)
                            }
                        }
                        it.preViewDataList = buildPreViewDataList(it)
                        //更新生成状态
                        it.productStatus = 1
                    }
                    // The stored record is looked up by task id and resource type, with the type
                    // defaulting to 1 when the template is null, and saved back with genStatus 1.
                    source.queryByTaskId(
                        aiTaskId,
                        outputTemplate?.genResType ?: 1
                    )?.apply {
                        genStatus = 1
                        source.insert(this)
                    }
                    // The push token is re-reported only when the response is not passed and the
                    // token is non-empty.
                    if ((data?.isPassed() != true) && !TextUtils.isEmpty(pushToken)) {
                        PushManager.remoteReportPushToken(pushToken!!)
                    }
                    // 生成成功返回预览数据
                    generateResult = "0"
                    source.startGenerate(aiTaskId)
                } else {
                    // 生成失败返回错误码
                    generateResult = errorInfo?.errCode ?: "-1"
                }
            }
        } catch (e: Throwable) {
            // The throwable is logged and swallowed, so the pair returns whatever code and partly
            // updated template existed before it.
            ErrorLogger.logError(
                "generateBuild causeException : ",
                LogUtil2.printException(e),
                "AIMagicDetailHelperSource_TAG"
            )
        }
        return Pair(generateResult, outputTemplate)
    }

}

/**
 * 任务重新生成
 */
suspend fun AIMagicDetailHelperSource.taskGenerateAgain(aiTaskId: String?, templateInfo: TemplateInfo?): Pair<String, TemplateInfo?> =
    AIMagicDetailHelperSourceTaskGenerateAgain2().generateAgain(templateInfo, aiTaskId, this)
