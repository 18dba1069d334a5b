/*
 * Chooses which screen content is shown, including loading and error states.
 */
package com.hihonor.android.thememanager.aimagic.vm

enum class UiState {
    Loading, TASK_INFO, PRODUCT_DETAIL, ERROR_NO_CONTENT
}
