/*
 * Looks up the stored TemplateTheme for a task id and resource type through templateThemeDao,
 * giving null when taskId is null.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.arch.room.mate.TemplateTheme

/**
 * 按任务ID查询主题，taskId为空时返回null
 */
internal suspend fun AIMagicDetailHelperSource.queryByTaskId(
    taskId: String?,
    resType: Int
): TemplateTheme? {
    return if (taskId == null) {
        null
    } else {
        templateThemeDao.queryByTaskId(
            resType,
            taskId
        )
    }
}
