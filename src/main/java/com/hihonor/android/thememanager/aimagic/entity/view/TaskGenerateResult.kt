/*
 * Reports the outcome of a generation task: success, task id, push-token flag, generated image
 * count and template.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto

data class TaskGenerateResult(
    val isSuccess: Boolean,
    val aiTaskId: String?,
    val needReportPushToken: Boolean,
    val genImagesNum: Int = 0,
    val templateInfo: TemplateInfoDto? = null
) {
    companion object {
        fun failed(
            aiTaskId: String?,
            needReportPushToken: Boolean = false,
            templateInfo: TemplateInfoDto? = null
        ): TaskGenerateResult {
            // Failed results always have isSuccess false and genImagesNum -1, unlike the
            // constructor default of 0.
            return TaskGenerateResult(
                false,
                aiTaskId,
                needReportPushToken,
                -1,
                templateInfo
            )
        }
    }
}
