/*
 * Re-collects upload addresses from a TaskCreateResultDto flow whenever lifecycleOwner is at least
 * state, and passes them to model through observeUploadUrl.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

/**
 * 生命周期处于 state 时重复收集上传地址.
 */
suspend fun Flow<TaskCreateResultDto?>.observe(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    model: AICloudTourViewModel
) {
    // Each restart subscribes to the flow again, so a flow that replays its last value would start
    // another upload.
    lifecycleOwner.repeatOnLifecycle(state) {
        observeUploadUrl(model)
    }
}
