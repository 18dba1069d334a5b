/*
 * Removes the server from the checker's timeoutJobs while holding the checker's lock, then logs
 * the server's name and timeout as a warning.
 */
package com.hihonor.android.thememanager.support.server

internal fun CallServer<*>.checkServerTimeout(checker: ServerManager.ServerTimeoutChecker) {
    val to = timeout()
    synchronized(checker) {
        checker.timeoutJobs.remove(this)
    }
    printWarn("ServerManager", "checkout ${name()} timeout=$to")
}
