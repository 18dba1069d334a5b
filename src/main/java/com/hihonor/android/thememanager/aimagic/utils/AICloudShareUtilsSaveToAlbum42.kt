/*
 * Dismisses the shared loading dialog without showing any message.
 */
package com.hihonor.android.thememanager.aimagic.utils

/**
 * 隐藏加载对话框
 */
private fun hideLoading() {
    AICloudShareUtils.dismissLoadingDialog()
}
