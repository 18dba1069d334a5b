/*
 * Keeps each plugin's metadata as JSON in shared preferences and checks it against the files under
 * ConfigManager.rootPath. The expected file name is "<platform>_<pluginNO>_<version>".
 * getLocalPluginAbsPath looks for that name and removes the cache entry when the file is missing.
 * getLocalPluginInfo and getLocalPluginVersion run that check before they read, so a stale entry
 * reads as null. updatePluginInfo writes under pluginNO while every reader looks up by pluginId,
 * so the two values must match for a stored entry to be found again.
 */
package com.hihonor.hm.plugin.service.storage

import com.google.gson.reflect.TypeToken
import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.bean.toDirectPluginInfo
import com.hihonor.hm.plugin.service.bean.toUpdatePluginInfo
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.ktx.gsonInstance
import com.hihonor.hm.plugin.service.utils.SharedPreferencesUtils
import java.io.File

/**
 * 插件本地存储获取器
 * 负责管理插件的本地缓存、版本信息和文件路径查询
 *
 * 主要功能：
 * - getLocalPluginAbsPath: 获取插件在本地的绝对路径，用于检查插件是否已下载
 * - getLocalPluginInfo: 获取插件的完整本地信息，包括插件列表和更新信息
 * - getLocalPluginVersion: 获取插件的本地版本号
 * - getPluginVersion: 从插件信息中提取版本号
 * - updatePluginInfo: 更新插件信息到本地缓存
 * - deletePluginInfo: 删除插件信息缓存
 * - checkLocalPluginInfo: 校验本地插件信息（与getLocalPluginAbsPath功能相同）
 *
 * 使用场景：
 * - 应用启动时检查插件状态
 * - 查询插件是否已下载到本地
 * - 获取插件本地版本信息
 * - 管理插件缓存
 */
object StoragePluginFetcher {

    /**
     * 校验本地插件信息
     * @param pluginId 插件代码
     */
    private fun checkLocalPluginInfo(pluginId: String) {
        // 做缓存和文件双校验
        getLocalPluginAbsPath(pluginId)
    }

    /**
     * 删除插件信息缓存
     * @param pluginId 插件代码
     */
    @JvmStatic
    fun deletePluginInfo(pluginId: String) {
        // Only the shared-preferences entry is removed; plugin files on disk are left as they are.
        SharedPreferencesUtils.removeKey(pluginId)
    }

    /**
     * 获取插件在本地的绝对路径
     * @param pluginId 插件代码
     * @return 插件文件路径，如果不存在则返回null
     */
    @JvmStatic
    fun getLocalPluginAbsPath(pluginId: String): String? {
        // With no cached entry there is nothing to check, so the method returns null without
        // touching the file system.
        val localPluginInfo = getPluginInfo(pluginId) ?: return null
        val envPrefix = ConfigManager.platform

        // With platform "prod" and pluginNO "p1", the prefix is "prod_p1_".
        val pluginPrefix = "${envPrefix}_${localPluginInfo.pluginNO}_"
        // The version is chosen by the runtime subtype of updatePluginVersionInfo, and any other
        // value falls back to pluginNO. A null version becomes "", so the name then ends in "_",
        // e.g. "prod_p1_".
        val localPluginVersion = when (val update = localPluginInfo.updatePluginVersionInfo) {
            is PluginInfo.DirectRequestPluginInfo -> update.latestPluginVersionNO ?: ""
            is PluginInfo.UpdatePluginVersionInfo -> update.latestPluginVersionNO ?: ""
            else -> localPluginInfo.pluginNO ?: ""
        }
        val fileName = "$pluginPrefix$localPluginVersion"

        // Types not matched by either branch fall through to null, and their cache entry is kept.
        when (localPluginInfo.pluginType) {
            PluginType.APK.value, PluginType.PROTOCOL.value, PluginType.RN.value -> {
                val pluginVerInfo = localPluginInfo.toUpdatePluginInfo()
                // Without a version in the converted info, no file is checked and the cache entry
                // survives.
                if (pluginVerInfo.updatePluginVersionInfo?.latestPluginVersionNO != null) {
                    // A null rootPath makes the method return null at once, before any deletion.
                    val localPlugin = File(ConfigManager.rootPath ?: return null, fileName)
                    if (localPlugin.exists()) {
                        return localPlugin.absolutePath
                    } else {
                        // 文件丢失，缓存和文件系统不一致，删除缓存
                        deletePluginInfo(pluginId)
                    }
                }
            }
            // An H5 plugin is an unpacked tree, so the method checks for its index.html rather
            // than a single file.
            PluginType.H5.value -> {
                val pluginVerInfo = localPluginInfo.toDirectPluginInfo()
                if (pluginVerInfo.updatePluginVersionInfo?.latestPluginVersionNO != null) {
                    // The non-null check just above is what the two !! operators rely on.
                    val latestPluginVersionNO =
                        pluginVerInfo.updatePluginVersionInfo!!.latestPluginVersionNO!!
                    // rootPath is joined to fileName with no separator added. With rootPath "/r/",
                    // fileName "prod_h5_3", pluginId "h5" and version "3", the result is
                    // "/r/prod_h5_3/h5/3/index.html".
                    val baseLocalH5Path =
                        "${ConfigManager.rootPath ?: return null}$fileName/$pluginId/$latestPluginVersionNO"
                    val indexHtmlPath = "$baseLocalH5Path/index.html"
                    val index = File(indexHtmlPath)
                    if (index.exists()) {
                        return index.absolutePath
                    } else {
                        // 文件丢失，缓存和文件系统不一致，删除缓存
                        deletePluginInfo(pluginId)
                    }
                }
            }
        }
        // Reached when the file is missing, no version is recorded, or the type is unrecognised.
        return null
    }

    /**
     * 获取插件的完整本地信息
     * @param pluginId 插件代码
     * @return 插件版本结果DTO，如果不存在则返回null
     */
    @JvmStatic
    fun getLocalPluginInfo(pluginId: String): PluginVersionResultDTO<out PluginInfo>? {
        // 做缓存和文件双校验，同步做校验，失败了删除缓存
        checkLocalPluginInfo(pluginId)
        // Reads the cache again after the check, so an entry the check just deleted now yields
        // null.
        return getPluginInfo(pluginId)
    }

    /**
     * 获取插件的本地版本号
     * @param pluginId 插件代码
     * @return 插件版本号，如果不存在则返回null
     */
    @JvmStatic
    fun getLocalPluginVersion(pluginId: String): String? {
        // 做缓存和文件双校验，同步做校验，失败了删除缓存
        checkLocalPluginInfo(pluginId)
        // Re-read after the check for the same reason as in getLocalPluginInfo.
        val localPluginInfo = getPluginInfo(pluginId) ?: return null
        return when (localPluginInfo.pluginType) {
            PluginType.APK.value, PluginType.PROTOCOL.value, PluginType.RN.value -> {
                localPluginInfo.toUpdatePluginInfo().updatePluginVersionInfo?.latestPluginVersionNO
            }
            PluginType.H5.value -> {
                localPluginInfo.toDirectPluginInfo().updatePluginVersionInfo?.latestPluginVersionNO
            }
            else -> null
        }
    }

    /**
     * 从缓存中获取插件信息
     */
    @JvmStatic
    private fun getPluginInfo(pluginId: String): PluginVersionResultDTO<out PluginInfo>? {
        // The key is the plugin id; an absent key gives null and so a null result.
        val json = SharedPreferencesUtils.getString(pluginId)
        return json?.let {
            // Gson parses with a star-projected generic type; malformed JSON makes fromJson throw
            // instead of returning null.
            val type = object : TypeToken<PluginVersionResultDTO<*>>() {}.type
            gsonInstance.fromJson<PluginVersionResultDTO<out PluginInfo>>(it, type)
        }
    }

    /**
     * 根据插件信息获取版本号
     * @param pluginInfo 插件版本结果DTO
     * @return 插件版本号，如果无法获取则返回null
     */
    @JvmStatic
    fun getPluginVersion(pluginInfo: PluginVersionResultDTO<out PluginInfo>?): String? {
        // A null pluginInfo gives a null pluginType, which lands in the else branch and returns
        // null.
        return when (pluginInfo?.pluginType) {
            PluginType.APK.value, PluginType.PROTOCOL.value, PluginType.RN.value -> {
                pluginInfo.toUpdatePluginInfo().updatePluginVersionInfo?.latestPluginVersionNO
            }
            PluginType.H5.value -> {
                pluginInfo.toDirectPluginInfo().updatePluginVersionInfo?.latestPluginVersionNO
            }
            else -> null
        }
    }

    /**
     * 更新插件信息到本地缓存
     * @param pluginInfo 插件版本结果DTO
     */
    @JvmStatic
    fun updatePluginInfo(pluginInfo: PluginVersionResultDTO<out PluginInfo>) {
        // Nothing is stored when pluginNO is null. Any earlier entry under that key is replaced.
        pluginInfo.pluginNO?.let {
            SharedPreferencesUtils.putString(it, gsonInstance.toJson(pluginInfo))
        }
    }
}
