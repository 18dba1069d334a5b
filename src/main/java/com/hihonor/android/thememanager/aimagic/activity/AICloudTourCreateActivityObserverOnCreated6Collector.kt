/*
 * Handles a task-creation result: it logs the result, starts the image upload via the activity's
 * mViewModel if an upload URL is present, and records the task id via the supplied view model.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.FlowCollector

class AICloudTourCreateActivityObserverOnCreated6Collector(
    private val activity: AICloudTourCreateActivity,
    private val model: AICloudTourViewModel
) : FlowCollector<TaskCreateResultDto?> {

    /**
     * 发射数据流
     *
     * @param value 要发射的值
     */
    override suspend fun emit(value: TaskCreateResultDto?) {
        val imageTask = value
        MyLog.debug("AICloudTourCreateActivity_TAG", "image upload url: $imageTask")
        // A null result is only logged.
        if (imageTask != null) {
            val imageUrl: String? = imageTask.uploadUrl
            if (imageUrl != null) {
                activity.mViewModel.uploadImage(imageUrl)
            } else {
                MyLog.error("AICloudTourCreateActivity_TAG", "unable to get image upload url")
            }
            // Runs even when uploadUrl was null, so the task is still recorded after the error
            // log.
            model.insertTaskInfo(imageTask.aiTaskId)
        }
    }

}
