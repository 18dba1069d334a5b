/*
 * Suspends until the given refresh Job finishes, then returns true.
 */
package com.misadex.ipspace.pd.logic.misc

import kotlinx.coroutines.Job

suspend fun awaitRefreshCompletion(refreshJob: Job) : Boolean {
    refreshJob.join()
    return true
}
