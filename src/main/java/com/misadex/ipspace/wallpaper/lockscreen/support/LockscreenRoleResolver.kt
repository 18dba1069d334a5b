/*
 * Picks a role id by reading four stored values in turn (main role, wallpaper role, wallpaper
 * preview role, then device-protected storage role) and returns the first that is above 0. Each
 * read runs in runCatching, so a thrown error is logged as a warning and counts as 0, which moves
 * on to the next source. updatePreviewRoleId writes the preview id back but ignores values of 0 or
 * below.
 */
package com.misadex.ipspace.wallpaper.lockscreen.support

import com.misadex.modulecomponent.ModuleSharedComponents
import unnamed.SpUtils

class LockscreenRoleResolver {

    fun resolveCurrentRoleId(): Int {
        val mainRoleId = runCatching { SpUtils.getRoleID() }
            .onFailure { throwable ->
                ModuleSharedComponents.logger.w(TAG, "读取入住角色失败", throwable)
            }
            .getOrDefault(0)
        if (mainRoleId > 0) {
            return mainRoleId
        }

        val wallpaperRoleId = runCatching { SpUtils.getWallpaperId() }
            .onFailure { throwable ->
                ModuleSharedComponents.logger.w(TAG, "读取壁纸角色失败", throwable)
            }
            .getOrDefault(0)
        if (wallpaperRoleId > 0) {
            return wallpaperRoleId
        }

        val previewRoleId = runCatching { SpUtils.getWallpaperPreviewRoleID() }
            .onFailure { throwable ->
                ModuleSharedComponents.logger.w(TAG, "读取壁纸预览角色失败", throwable)
            }
            .getOrDefault(0)
        if (previewRoleId > 0) {
            return previewRoleId
        }

        // This last value is returned as read, so the result can be 0 or negative; if all four
        // reads fail, the result is 0.
        return runCatching { SpUtils.getDeviceProtectedStorageRoleId() }
            .onFailure { throwable ->
                ModuleSharedComponents.logger.w(TAG, "读取设备保护存储角色失败", throwable)
            }
            .getOrDefault(0)
    }

    fun updatePreviewRoleId(roleId: Int, reason: String) {
        if (roleId <= 0) return
        SpUtils.setWallpaperPreviewRoleID(roleId, reason)
    }

    companion object {
        private const val TAG = "LockscreenRoleResolver"
    }
}
