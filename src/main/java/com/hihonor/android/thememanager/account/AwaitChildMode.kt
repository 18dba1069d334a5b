/*
 * Suspends until the given deferred completes, then returns its integer value.
 */
package com.hihonor.android.thememanager.account

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitChildMode(realDeferred: CompletableDeferred<Int>): Int {
    return realDeferred.await()
}
