/*
 * Runs the count-limit check for record type 2, the push type.
 */
package com.hihonor.android.thememanager.logic.task.source

private suspend fun TaskRecordSource.refreshPushRecordRuleLimit() {
    checkNumLimit(2)
}
