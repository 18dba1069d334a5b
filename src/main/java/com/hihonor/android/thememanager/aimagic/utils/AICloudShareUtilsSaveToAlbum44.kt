/*
 * Dismisses the shared loading dialog, then shows the save-failure toast, in the same steps as
 * hideLoadingAndShowFailureToast.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper

/**
 * 隐藏加载对话框并显示保存失败提示
 */
private fun hideLoadingAndShowToast(context: Context) {
    AICloudShareUtils.dismissLoadingDialog()
    // The failure string is resolved through the given context.
    ThemeHelper.showToastNow(context.getString(R.string.al_share_gen_result_save_fail))
}
