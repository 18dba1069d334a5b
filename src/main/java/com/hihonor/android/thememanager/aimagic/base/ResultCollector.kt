/*
 * Reacts to an upload outcome. True restarts image generation on the activity, and anything else
 * shows an error. In both cases an update event is reported with the task id and template id.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理图片上传结果: 成功时重新生成, 失败时提示错误, 并上报结果.
 */
class ResultCollector(private val activity: BaseCloudTourActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.debug("BaseCloudTourActivity", "image upload result: $value")
        // Written as true == value so that null counts as failure. For example, null shows the
        // error and reports status 1.
        if (true == value) {
            MyLog.info("BaseCloudTourActivity", "start task updateTaskImageGenerateAgain")
            activity.updateTaskImageGenerateAgain()
            //发送埋点上报，状态0-成功，1-失败
            AiMagicFailReportEvent.reportAIMagicUpdateEvent(0, activity.baseModel.mTaskId, activity.templateHitopId)
        } else {
            activity.showErrorMessage()
            AiMagicFailReportEvent.reportAIMagicUpdateEvent(1, activity.baseModel.mTaskId, activity.templateHitopId)
        }
    }
}
