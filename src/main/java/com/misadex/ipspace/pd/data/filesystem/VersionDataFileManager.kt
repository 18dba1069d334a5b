package com.misadex.ipspace.pd.data.filesystem

import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File

/**
 * 版本数据文件管理
 *
 */
object VersionDataFileManager {

    const val TAG = "VersionDataFileMgr"

    /**
     * 版本不可用的标记值
     *
     */
    const val VERSION_NOT_AVAILABLE = 0

    /**
     * Expects the file to hold a single integer. A missing path, a directory, empty content or
     * unparseable text all give VERSION_NOT_AVAILABLE (0). Content is not trimmed, so "3\n" also
     * gives 0.
     */
    fun getResourceVersion(versionFilePath: String) : Int {
        if (!File(versionFilePath).exists() || !File(versionFilePath).isFile) {
            ModuleSharedComponents.logger.e(TAG, "getResourceVersion: $versionFilePath 文件不存在")
            return VERSION_NOT_AVAILABLE
        }

        return File(versionFilePath).readText().let { versionString ->
            if (TextUtils.isEmpty(versionString)) {
                return VERSION_NOT_AVAILABLE
            }

            versionString.toIntOrNull() ?: VERSION_NOT_AVAILABLE
        }
    }

    /**
     * 获取第一份资源（res1）的版本号
     *
     * @param roleId Int 角色ID
     * @return Int 资源版本号，如果版本文件不存在，则返回 [VERSION_NOT_AVAILABLE]
     * @see getResourceVersion
     */
    fun getFirstResVersion(roleId: Int) : Int {
        // Path is <external files dir>/<roleId>/res1.version; roleId 7 gives ".../7/res1.version".
        val versionFilePath = ContextUtil.getContext().getExternalFilesDir(null).toString() + "/" + roleId + "/res1.version"
        return getResourceVersion(versionFilePath)
    }

    /**
     * 判断第一份资源（res1）的版本号可用性
     *
     * @param roleId Int 角色ID
     * @return Boolean true：资源版本号可用；false：资源版本号不可用
     * @see getFirstResVersion
     */
    fun hasFirstRes(roleId: Int): Boolean {
        val resourceVersion = getFirstResVersion(roleId)
        // Only versions above 0 count, so negative values are treated as unavailable too.
        return resourceVersion > VERSION_NOT_AVAILABLE
    }

    /**
     * 获取第二份资源（res2）的版本号
     *
     * @param roleId Int 角色ID
     * @return Int 资源版本号，如果版本文件不存在，则返回 [VERSION_NOT_AVAILABLE]
     * @see getResourceVersion
     */
    fun getSecondResVersion(roleId: Int): Int {
        val versionFilePath = ContextUtil.getContext().getExternalFilesDir(null).toString() + "/" + roleId + "/res2.version"
        return getResourceVersion(versionFilePath)
    }

    /**
     * 判断第二份资源（res2）的版本号可用性
     *
     * @param roleId Int 角色ID
     * @return Boolean true：资源版本号可用；false：资源版本号不可用
     *
     * @see getSecondResVersion
     */
    fun hasSecondRes(roleId: Int): Boolean {
        val resourceVersion = getSecondResVersion(roleId)
        return resourceVersion > VERSION_NOT_AVAILABLE
    }
}
