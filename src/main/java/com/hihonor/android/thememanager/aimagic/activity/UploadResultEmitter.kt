/*
 * Turns each image-upload result into the next step of creation and reports it. Success starts
 * task generation through the activity's view model, and anything else shows the activity's error
 * message. Both paths report the template's hitop and resource ids.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

class UploadResultEmitter(
    private val activity: AIMagicThemeCreateActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.debug(TAG, "image upload result: $value")
        if (value == true) { // 图片上传成功，执行生成
            MyLog.info(TAG, "start task generate")
            activity.mViewModel.taskGenerate()
            AiMagicFailReportEvent.reportAIMagicUploadEvent(
                0,
                activity.templateHitopId,
                activity.templateResId
            )
        } else {
            // Null is handled like false here, as a failed upload, and is reported with code 1
            // instead of 0.
            activity.showErrorMessage()
            AiMagicFailReportEvent.reportAIMagicUploadEvent(
                1,
                activity.templateHitopId,
                activity.templateResId
            )
        }
    }

    companion object {
        private const val TAG = "AICloudTourCreateActivity_TAG"
    }
}
