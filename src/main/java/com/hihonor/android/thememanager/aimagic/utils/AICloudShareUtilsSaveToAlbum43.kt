/*
 * Logs how long the album save took, measured from the caller's startTime, then shows the
 * save-success toast.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import unnamed.LogUtil2

/**
 * 记录完成日志并显示保存成功提示
 */
private fun logSaveFinishedAndShowToast(startTime: Long, context: Context) {
    // startTime must be in currentTimeMillis units; 1500 ms earlier logs "finished in 1500ms".
    LogUtil2.info("AICloudShareUtils", "saveToAlbum finished in ${System.currentTimeMillis() - startTime}ms")
    ThemeHelper.showToastNow(context.getString(R.string.al_share_gen_result_save_success))
}
