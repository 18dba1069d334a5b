/*
 * Finishes the creation flow once generation succeeds: it stores the start time for the task, asks
 * AICloudTourDetailActivity.gotoDetailPage to open with the result's fields, then calls close if
 * that returns true or resetPage otherwise. Failed or null results are only logged.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

class AICloudTourCreateActivityObserverOnCreated8Collector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<TaskGenerateResult?> {

    /**
     * 发射数据流
     *
     * @param value 要发射的值
     */
    override suspend fun emit(value: TaskGenerateResult?) {
        val generateResult = value
        MyLog.info("AICloudTourCreateActivity_TAG", "task generate result: $generateResult")
        // isSuccess is nullable, so a null flag counts as failure just like false.
        if (generateResult != null && true == generateResult.isSuccess) {
            val taskId: String? = generateResult.aiTaskId
            if (taskId != null) {
                // Skipped for a null aiTaskId, yet the detail page is still requested below with
                // that null id.
                MMKVUtilAiMagic.putStartTimeCreationTheme(taskId, System.currentTimeMillis())
            }
            activity.apply {
                if (AICloudTourDetailActivity.gotoDetailPage(
                        this,
                        aiTaskId = generateResult.aiTaskId,
                        needReportPushToken = generateResult.needReportPushToken,
                        genImagesNum = generateResult.genImagesNum,
                        templateInstruction = generateResult.templateInfo?.instructions
                    )
                ) {
                    close()
                } else {
                    resetPage()
                }
            }
        } else {
            MyLog.info("AICloudTourCreateActivity_TAG", "task generate failed, retry")
        }
    }

}
