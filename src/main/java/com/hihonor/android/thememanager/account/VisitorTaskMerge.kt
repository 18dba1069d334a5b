/*
 * Merges task data, then refreshes tasks for the visitor identity.
 */
package com.hihonor.android.thememanager.account

internal suspend fun mergeAndRefreshVisitorTask() {
    AccountManager.taskHelper.merge()
    AccountManager.taskHelper.refresh("VISITOR")
}
