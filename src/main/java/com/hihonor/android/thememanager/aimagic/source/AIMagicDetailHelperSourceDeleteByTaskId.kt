/*
 * Deletes template records for a task id and resource type; a null id returns null without any
 * query.
 */
package com.hihonor.android.thememanager.aimagic.source

/**
 * 根据 taskid 删除记录
 */
suspend fun AIMagicDetailHelperSource.deleteByTaskId(taskId: String?, resType: Int): Int? {
    if (taskId == null) {
        return null
    }
    return templateThemeDao.deleteByTaskId(resType, taskId)
}
