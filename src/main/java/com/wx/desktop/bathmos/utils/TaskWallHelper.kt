/*
 * Opens either the new URL-based task wall or the old one, according to two stored settings. If
 * the settings are unusable they are refreshed first. When the config is ready, openTaskWall opens
 * the wall at once and returns that result. Otherwise it shows loading, refreshes in a coroutine,
 * rechecks host liveness and config, opens later, and returns false. A click tracking event naming
 * the wall type is sent before every open.
 */
package com.wx.desktop.bathmos.utils

import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SpUtils

object TaskWallHelper {

    data class TaskWallConfig(
        val useNewTaskWall: Int,
        val taskWallUrl: String?
    ) {
        /**
         * Not ready when the flag is -1, or when it is 1 with no URL. Any other flag value, such
         * as 0, counts as ready and selects the old wall.
         */
        val isNotReady: Boolean
            get() = useNewTaskWall == -1 || (useNewTaskWall == 1 && taskWallUrl.isNullOrEmpty())
    }

    fun getTaskWallConfig(): TaskWallConfig {
        return TaskWallConfig(
            useNewTaskWall = SpUtils.getUseNewTaskWall(),
            taskWallUrl = SpUtils.getTaskWallUrl()
        )
    }

    fun openTaskWall(
        scope: CoroutineScope,
        roleId: Int,
        spriteName: String?,
        isHostAlive: () -> Boolean,
        showLoading: () -> Unit,
        showRefreshFailed: () -> Unit,
        refreshConfig: suspend () -> Boolean,
        openNewTaskWall: (String) -> Unit,
        openOldTaskWall: () -> Boolean
    ): Boolean {
        val config = getTaskWallConfig()
        if (!config.isNotReady) {
            return openTaskWallByConfig(
                config = config,
                roleId = roleId,
                spriteName = spriteName,
                openNewTaskWall = openNewTaskWall,
                openOldTaskWall = openOldTaskWall
            )
        }

        showLoading()
        scope.launch {
            val refreshSuccess = refreshConfig()
            // Liveness is checked before the result is handled, so no UI callback runs after the
            // host is gone.
            if (!isHostAlive()) return@launch
            if (!refreshSuccess) {
                showRefreshFailed()
                return@launch
            }

            val refreshedConfig = getTaskWallConfig()
            if (refreshedConfig.isNotReady) {
                showRefreshFailed()
                return@launch
            }
            openTaskWallByConfig(
                config = refreshedConfig,
                roleId = roleId,
                spriteName = spriteName,
                openNewTaskWall = openNewTaskWall,
                openOldTaskWall = openOldTaskWall
            )
        }
        // false means nothing has opened yet; the coroutine may still open a wall afterwards.
        return false
    }

    private fun openTaskWallByConfig(
        config: TaskWallConfig,
        roleId: Int,
        spriteName: String?,
        openNewTaskWall: (String) -> Unit,
        openOldTaskWall: () -> Boolean
    ): Boolean {
        return if (config.useNewTaskWall == 1) {
            HomeEvents.TaskWallClick(HomeEvents.TaskWallClick.TaskWallType.NEW_TASK_WALL, roleId, spriteName).track()
            // isNotReady has already ruled out a missing URL here, so the empty fallback is not
            // reached through openTaskWall.
            openNewTaskWall(config.taskWallUrl ?: "")
            true
        } else {
            HomeEvents.TaskWallClick(HomeEvents.TaskWallClick.TaskWallType.OLD_TASK_WALL, roleId, spriteName).track()
            openOldTaskWall()
        }
    }
}
