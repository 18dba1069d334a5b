package com.misadex.ipspace.pd.logic.misc

import kotlinx.coroutines.Job

/**
 * 等待当前刷新任务完成
 *
 * @param refreshJob 刷新中的任务
 * @return 刷新任务结束后始终返回 true
 */
internal suspend fun awaitRefreshCompleted(refreshJob: Job): Boolean {
    // join does not rethrow the job's failure. If the caller is cancelled, join throws instead of
    // returning.
    refreshJob.join()
    return true
}
