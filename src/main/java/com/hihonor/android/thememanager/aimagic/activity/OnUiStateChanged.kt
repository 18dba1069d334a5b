/*
 * Sends each UI state change to its handler. The task and product branches read the latest task or
 * product state from the view model, because those states are updated separately and may have
 * arrived before the UI state switched.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.vm.UiState
import unnamed.LogUtil

internal fun AiProductDetailActivity.onUiStateChanged(uiState: UiState) {
    LogUtil.info("AiProductDetailActivity_TAG", "uiState: $uiState")
    when (uiState) {
        UiState.Loading -> {
            handleLoading()
        }

        UiState.TASK_INFO -> {
            val taskState = viewModel.taskState.value
            handleTaskInfo(taskState)
        }

        UiState.PRODUCT_DETAIL -> {
            val productState = viewModel.productState.value
            handleProductDetail(productState)
        }

        UiState.ERROR_NO_CONTENT -> {
            handleErrorNoContent()
        }
    }
}
