/*
 * Reacts to each template the flow emits: a non-null template is applied to the activity, marked
 * ready and followed by a page report attempt, while null is only logged.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun collectOnCreated2(flow: Flow<Any?>, model: AICloudTourViewModel, activity: AIMagicThemeCreateActivity) {
    flow.collect {
        val templateInfo = it as TemplateInfoVo?
        MyLog.info("AICloudTourCreateActivity_TAG", "templateInfo: $templateInfo")
        if (templateInfo != null) {
            activity.applyTemplate(templateInfo)
            activity.isTemplateDataReady = true
            activity.tryReportCreationPagePv()
        } else {
            MyLog.info("AICloudTourCreateActivity_TAG", "templateInfo is null")
        }
        // Runs only when both the template and its templateResId are non-null, so a null keeps the
        // activity's previous id.
        templateInfo?.templateResId?.let { id ->
            activity.templateResId = id
        }
    }
}
