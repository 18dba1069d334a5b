/*
 * Passes task-state updates to the task info handler only while the UI state is task info;
 * otherwise they are just logged.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.vm.TaskState
import com.hihonor.android.thememanager.aimagic.vm.UiState
import unnamed.LogUtil

internal fun AiProductDetailActivity.onTaskStateChanged(taskState: TaskState) {
    LogUtil.info("AiProductDetailActivity_TAG", "taskState: $taskState")
    if (viewModel.uiState.value == UiState.TASK_INFO) {
        handleTaskInfo(taskState)
    }
}
