/*
 * Replaces the image on an AI task and then asks for it to be generated again. It first sends the
 * image's validation data and the template's ids to the repository's create-or-update call. If
 * that call succeeds and returns an uploadUrl, and both a file and validation info are present, it
 * uploads the file with uploadImage and then calls taskGenerateAgain. If any of those three is
 * missing, it skips the upload and regenerates at once. Every failure returns "-1" paired with the
 * templateInfo passed in.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import java.io.File

    /**
     * 更新任务图片并重新生成
     */
    suspend fun AIMagicDetailHelperSource.updateTaskImageAndGenerate(
        templateInfo: TemplateInfo?,
        validateInfo: ImageValidateInfo?,
        imageFile: File?
    ): Pair<String, TemplateInfo?> {
        // A null template gives the "-1" pair at once, before any network call.
        if (templateInfo == null) return Pair("-1", templateInfo)
        // 1. 调用更新图片接口
        val updateData = AIMagicDetailHelperSource.cloudTourRepository.createTaskOrUpdateTaskImage(
            fileHash = validateInfo?.fileHash.orEmpty(),
            fileSize = validateInfo?.fileSize?.toInt(),
            fileType = validateInfo?.mimeType.orEmpty(),
            templateHitopId = templateInfo.templateHitopId.orEmpty(),
            templateResId = templateInfo.templateId.orEmpty(),
            aiTaskId = templateInfo.taskId.orEmpty(),
            generateFailedCode = templateInfo.generateFailedCode.orEmpty()
        )
        // A null response or a false success flag stops the flow here, so neither upload nor
        // regeneration runs.
        if (updateData == null || !updateData.success) {
            return Pair("-1", templateInfo)
        }
        // 2. 获取 uploadUrl
        val taskCreateResult = updateData.data
        val uploadUrl = taskCreateResult?.uploadUrl
        if (uploadUrl == null || imageFile == null || validateInfo == null) {
            // 没有 uploadUrl 或图片信息，直接重新生成
            return taskGenerateAgain(templateInfo.taskId, templateInfo)
        }

        // 3. 上传图片
        val uploadSuccess = uploadImage(uploadUrl, imageFile, validateInfo)
        // A failed upload stops the flow, so taskGenerateAgain is never reached.
        if (!uploadSuccess) return Pair("-1", templateInfo)

        // 4. 上传成功后重新生成
        return taskGenerateAgain(templateInfo.taskId, templateInfo)
    }
