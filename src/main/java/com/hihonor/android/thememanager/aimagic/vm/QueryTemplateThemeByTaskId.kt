/*
 * Sets genStatus to 1 on the stored theme for a task id and saves it again; a null id or result is
 * skipped.
 */
package com.hihonor.android.thememanager.aimagic.vm

suspend fun AICloudTourViewModel.queryByTaskIdInBackground(taskId: String?) {
    taskId?.let {
        val themeResult = templateThemeDao.queryByTaskId(1, it).also { result -> result?.genStatus = 1 }
        insert(themeResult)
    }
}
