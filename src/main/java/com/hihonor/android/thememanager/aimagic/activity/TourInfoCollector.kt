/*
 * Applies each template emitted by the view model to the activity and records that template's
 * resource id on the activity.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "AICloudTourCreateActivity_TAG"

internal class TourInfoCollector(private val activity: AICloudTourCreateActivity) :
    FlowCollector<TemplateInfoVo?> {
    override suspend fun emit(templateInfo: TemplateInfoVo?) {

        MyLog.info(TAG, "templateInfo: $templateInfo")
        activity.applyTemplate(templateInfo)
        // applyTemplate still receives a null template, but a null template or null id leaves the
        // stored templateResId unchanged.
        templateInfo?.templateResId?.let {
            activity.templateResId = it
        }
    }
}
