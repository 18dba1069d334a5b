/*
 * Turns a created-task result into an image upload. A present uploadUrl is passed to the view
 * model, and a missing one is logged as an error.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到上传地址后上传图片.
 */
class UploadUrlCollector(private val model: AICloudTourViewModel) : FlowCollector<TaskCreateResultDto?> {
    override suspend fun emit(value: TaskCreateResultDto?) {
        MyLog.debug("BaseCloudTourActivity", "image upload url: $value")
        // A null result does nothing beyond the debug log above.
        if (value != null) {
            val uploadUrl = value.uploadUrl
            if (uploadUrl != null) {
                model.uploadUpdateTaskImage(uploadUrl)
            } else {
                MyLog.error("BaseCloudTourActivity", "unable to get image upload url")
            }
        }
    }
}
