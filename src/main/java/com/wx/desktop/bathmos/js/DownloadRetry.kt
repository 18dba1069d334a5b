/*
 * Restarts each download id that RoleResManager holds for the role, one at a time. A restart that
 * throws is logged as a warning and the loop goes on to the next id.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.manager.RoleResManager

/**
 * 卡牌下载重试机制
 */
suspend fun downloadRetry(roleID: Int) {
    val downloadIds = RoleResManager.getDownloadIdsByRoleId(roleID)
    downloadIds.forEach {
        try {
            IDownloadApi.get().restart(it)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(
                "AbsBathMosWebInterface",
                "h5 called downloadRetry error roleID:$roleID: ${e.message}"
            )
        }
    }
}
