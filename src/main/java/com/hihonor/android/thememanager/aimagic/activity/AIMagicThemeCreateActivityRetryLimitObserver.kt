/*
 * Collects a retry-limit flag and, on true, shows a toast and resets the page; it runs in the
 * caller's scope with no lifecycle state of its own.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.Flow

/**
 * 监听重试是否达到上限
 */
private suspend fun AIMagicThemeCreateActivity.collectRetryReachLimit(
    isRetryReachLimit: Flow<Boolean?>
) {
    isRetryReachLimit.collect {
        MyLog.info("AICloudTourCreateActivity_TAG", "is retry reach limit: $it")
        // False and null are only logged, so the page keeps its current state.
        if (it == true) {
            ThemeHelper.showToastNow(getString(R.string.tip_retry_limit_reached))
            // 次数达到上限，重置页面
            resetPage()
        }
    }
}
