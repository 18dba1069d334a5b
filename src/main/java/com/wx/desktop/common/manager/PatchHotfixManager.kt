/*
 * Asks the server whether a newer patch exists for one of three patch types, reading the installed
 * version from a different source for each type. It returns the patch info only when that info
 * passes local validation, and null otherwise. downloadPatch then wraps valid info in a downloader
 * that the caller configures and starts.
 */
package com.wx.desktop.common.manager

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SpUtils

object PatchHotfixManager {
    private const val TAG = "PatchHotfixUtil"

    /**
     * These type codes choose where the installed version is read from and are also sent with the
     * server request.
     */
    const val TYPE_TINKER_PATCH = 0
    const val TYPE_WALLPAPER_SCRIPT = 1
    const val TYPE_PENDANT_SCRIPT = 2

    /**
     * Returns null for an unknown type, a failed request, an empty response or a patch that fails
     * validation.
     */
    suspend fun checkPatchUpdate(type: Int) = withContext(Dispatchers.IO) {
        ModuleSharedComponents.logger.i(TAG, "check patch update type $type")
        val currentVersion = when (type) {
            TYPE_TINKER_PATCH -> SpUtils.getLastInstalledTinkerPatchVer()
            TYPE_WALLPAPER_SCRIPT -> IWallpaperApi.get().scriptVersion
            TYPE_PENDANT_SCRIPT -> IPendantApi.get().scriptVersion
            else -> {
                ModuleSharedComponents.logger.e(TAG, "no type $type")
                return@withContext null
            }
        }
        try {
            val info = ContextUtil.app.httpApi.getHotfixPatchUpdate(currentVersion, type)
            info?.takeIf { info.isPatchValid(currentVersion) }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "checkPatchUpdate failed", e)
            null
        }
    }

    fun downloadPatch(info: HotfixPatchInfo, fileName: String): HotfixPatchDownloader {
        // The downloader is returned unstarted; the caller chains its callbacks and then calls
        // start.
        return HotfixPatchDownloader(info.scriptUrl, fileName, info.md5)
    }

    /**
     * The version must be strictly newer: with installed 5, a patch at version 5 is rejected and
     * one at 6 passes if its other fields are set.
     */
    private fun HotfixPatchInfo.isPatchValid(installedVer: Long): Boolean {
        val weAreAllMagical = scriptUrl.isNotBlank() && this.md5.isNotBlank()
                && size > 0 && scriptVersion > installedVer
        ModuleSharedComponents.logger.i(TAG, "check patch update valid? $weAreAllMagical, patch: $this, installed ver: $installedVer")
        return weAreAllMagical
    }

}
