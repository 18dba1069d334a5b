/*
 * Finds a role's phone-call media file under the app's external files directory. It returns the
 * first file whose name ends with the wanted extension, or null when the folder or a match is
 * absent.
 */
package com.wx.desktop.actor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

import java.io.File

private const val TAG = "RoleResManager"

object RoleResManager {
    private const val IMAGE_FILE_EXT = ".png"
    private const val VIDEO_FILE_EXT = ".mp4"

    fun findFilePathOfRoleByExt(roleId: Int, ext: String): String? {
        // The path is <external files dir>/<roleId>/phonecall, so role 7 gives .../7/phonecall.
        val callShowResDir = "${ContextUtil.getContext().getExternalFilesDir(null)}/$roleId/phonecall"
        val roleDir = File(callShowResDir)
        ModuleSharedComponents.logger.d(TAG, "findVideoPathByRoleId: callShowResDir=${roleDir.absolutePath}")
        if (!roleDir.exists()) {
            ModuleSharedComponents.logger.e(TAG, "findVideoPathByRoleId: roleDir not exit")
            return null
        }
        val files = roleDir.listFiles { _, name -> name.endsWith(ext) }
        // This covers both a null listing and a folder with no matching names.
        if (files.isNullOrEmpty()) {
            return null
        }
        // listFiles has no set order, so with several matches the chosen file is not fixed.
        return files.first().absolutePath
    }

    fun findImagePathByRoleId(roleId: Int): String? = findFilePathOfRoleByExt(roleId, IMAGE_FILE_EXT)

    fun findVideoPathByRoleId(roleId: Int): String? = findFilePathOfRoleByExt(roleId, VIDEO_FILE_EXT)
}
