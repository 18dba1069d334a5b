/*
 * Handles each task-generation result. A success records the task's start time, opens the detail
 * page with fields from the result and its template, then resets the create page. Anything else,
 * including a null emission, asks the view model to generate again as a retry.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

internal class GenerateResultCollector(
    private val activity: AIMagicThemeCreateActivity,
) : FlowCollector<TaskGenerateResult?> {
    override suspend fun emit(value: TaskGenerateResult?) {
        MyLog.info(
            "AICloudTourCreateActivity_TAG",
            "task generate result: $value",
        )
        // isSuccess is compared with true, so a null flag counts as failure and goes to the retry
        // branch.
        if (value != null && value.isSuccess == true) {
            val taskId = value.aiTaskId
            // Without a task id no start time is stored, but the detail page call still runs with
            // a null id.
            if (taskId != null) {
                MMKVUtilAiMagic.putStartTimeCreationTheme(
                    taskId,
                    System.currentTimeMillis(),
                )
            }

            val templateInfo = value.templateInfo
            val genResType = templateInfo?.genResType
            val detailTaskId = value.aiTaskId
            val needReportPushToken = value.needReportPushToken
            val genImagesNum = value.genImagesNum
            val instructions = value.templateInfo?.instructions
            val isGoto = AICloudTourDetailActivity.gotoDetailPage(
                activity,
                genResType,
                detailTaskId,
                needReportPushToken,
                genImagesNum,
                instructions,
            )
            if (!isGoto) {
                MyLog.error(
                    "AICloudTourCreateActivity_TAG",
                    "goto detail page failed",
                )
            }
            // The page is reset whether or not navigation succeeded; a failed jump is only logged.
            activity.resetPage()
        } else {
            MyLog.info(
                "AICloudTourCreateActivity_TAG",
                "task generate failed, retry",
            )
            // the first parameter keeps its default value
            activity.mViewModel.taskGenerate(isRetry = true)
        }
    }
}
