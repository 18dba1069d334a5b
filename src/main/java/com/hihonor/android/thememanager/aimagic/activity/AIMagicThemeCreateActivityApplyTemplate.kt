/*
 * Refreshes the activity's views from a template on the main thread, then logs how many preview
 * entities the template converts to.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程按模板刷新界面，并记录预览数量
 */
private suspend fun AIMagicThemeCreateActivity.applyTemplateAndLog(template: TemplateInfoVo) {
    // withContext suspends until the UI update finishes, so the log below always follows it.
    withContext(Dispatchers.Main) {
        updateUiByTemplate(template)
    }
    MyLog.info("AICloudTourCreateActivity_TAG", "previewInfoEntities size: ${template.toPreviewInfoEntities().size}")
}
