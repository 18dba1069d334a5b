/*
 * Handles each task-creation result. With an upload URL, it starts the image upload through the
 * activity's view model. Without one, it starts generation for the task id directly, but only when
 * the injected view model reports that no input file is needed. Every non-null result then records
 * its task id, and a null result is ignored.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.FlowCollector

class UploadUrlEmitter(
    private val activity: AIMagicThemeCreateActivity,
    private val viewModel: AICloudTourViewModel
) : FlowCollector<TaskCreateResultDto?> {
    override suspend fun emit(value: TaskCreateResultDto?) {
        MyLog.debug(TAG, "image upload url: $value")
        value?.run {
            if (uploadUrl != null) { // 如果获取到上传信息，上传图片，否则在无需输入图片时执行generate
                activity.mViewModel.uploadImage(uploadUrl)
            } else {
                val number = viewModel.getNeedInputFile
                // A null or non-zero count skips generation. For example, a count of 1 with no URL
                // leaves the task recorded but neither uploaded nor generated.
                if (number != null && number == 0) {
                    MyLog.info(TAG, "start task generate not photo")
                    activity.mViewModel.taskGenerate(aiTaskId)
                    AiMagicFailReportEvent.reportAIMagicUploadEvent(
                        0,
                        activity.templateHitopId,
                        activity.templateResId
                    )
                }
                MyLog.error(TAG, "unable to get image upload url")
            }
            viewModel.insertTaskInfo(aiTaskId)
        }
    }

    companion object {
        private const val TAG = "AICloudTourCreateActivity_TAG"
    }
}
