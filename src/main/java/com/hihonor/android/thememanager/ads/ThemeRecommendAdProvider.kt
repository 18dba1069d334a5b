/*
 * Reports whether recommend ads are enabled by blocking the calling thread until a new
 * TaskRecordSource answers isAdOpen.
 */
package com.hihonor.android.thememanager.ads

import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import kotlinx.coroutines.runBlocking
import unnamed.RecommendAdSwitch

class ThemeRecommendAdProvider : RecommendAdSwitch {
    override fun isRecommendAdEnabled(): Boolean {
        return runBlocking { TaskRecordSource().isAdOpen() }
    }
}
