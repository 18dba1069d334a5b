/*
 * Uploads an image file to the given URL through the repository and reduces the outcome to a
 * Boolean. The result is true only when the response is non-null and its success flag is true.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import java.io.File
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

    /**
     * 上传图片到服务器
     */
    suspend fun AIMagicDetailHelperSource.uploadImage(
        uploadUrl: String,
        imageFile: File,
        validateInfo: ImageValidateInfo
    ): Boolean {
        return try {
            val response = AIMagicDetailHelperSource.cloudTourRepository.uploadImage(
                imageUploadUrl = uploadUrl,
                file = imageFile,
                contentType = validateInfo.mimeType.orEmpty(),
                fileHash = validateInfo.fileHash.orEmpty()
            )
            response?.success == true
        } catch (e: Exception) {
            ErrorLogger.logError("uploadImage failed: ", e.message, "AIMagicDetailHelperSource_TAG")
            false
        }
    }
