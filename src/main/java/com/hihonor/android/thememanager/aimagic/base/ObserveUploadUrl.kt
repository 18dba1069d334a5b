/*
 * Suspends while collecting the receiver flow, giving each emitted TaskCreateResultDto to a fresh
 * UploadUrlCollector that starts the upload on model.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

/**
 * 用 UploadUrlCollector 收集 flow.
 */
suspend fun Flow<TaskCreateResultDto?>.observeUploadUrl(model: AICloudTourViewModel) {
    collect(UploadUrlCollector(model))
}
