/*
 * Calls dismissApplyingProgressDialog and logs any Exception instead of letting it reach the
 * caller.
 */
package com.hihonor.android.thememanager.font

import unnamed.LogUtil2

/**
 * 关闭应用进度
 *
 */
internal fun OnlineFontPreviewActivity.dismissApplyingProgress () {
    try {
        dismissApplyingProgressDialog()
    } catch (e: Exception) {
        LogUtil2.error("OnlineFontPreviewActivity", "dismissDialog no show id")
    }
}
