/*
 * Keeps the task-creation result flow collected only while the owner's lifecycle is at or above
 * state. On each entry it builds a new UploadUrlCollector with the activity and view model.
 * Leaving the state cancels collection, and run suspends until the owner is destroyed.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

class UploadUrlRepeater(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow : Flow<TaskCreateResultDto?>,
    private val activity: AIMagicThemeCreateActivity,
    private val viewModel: AICloudTourViewModel
) {
    suspend fun run() {
        owner.repeatOnLifecycle(state) {
            UploadUrlCollector(flow, activity, viewModel).collect()
        }
    }
}
