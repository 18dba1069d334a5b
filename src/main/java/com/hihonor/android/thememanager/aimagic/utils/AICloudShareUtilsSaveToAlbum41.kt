/*
 * Dismisses the shared loading dialog, then immediately shows a toast with the save-failure
 * string.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper

/**
 * 隐藏加载对话框并显示保存失败提示
 */
private fun hideLoadingAndShowFailureToast(context: Context) {
    AICloudShareUtils.dismissLoadingDialog()
    // The toast text comes from this context's resources.
    ThemeHelper.showToastNow(context.getString(R.string.al_share_gen_result_save_fail))
}
