/*
 * Turns the ad setting on by calling forceAd(true) on a new TaskRecordSource.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource

internal suspend fun openAdSwitch() {
    TaskRecordSource().forceAd(true)
}
