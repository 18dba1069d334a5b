/*
 * Routes each task-creation result from the flow to an UploadUrlEmitter, which gets the activity
 * and the given view model. collect suspends until the flow completes.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

class UploadUrlCollector(
    private val flow : Flow<TaskCreateResultDto?>,
    private val activity: AIMagicThemeCreateActivity,
    private val viewModel: AICloudTourViewModel
) {
    suspend fun collect() {
        flow.collect(UploadUrlEmitter(activity, viewModel))
    }
}
