/*
 * Finishes the work around a plugin download. It checks a file's digest against the expected
 * signature for its plugin type, turns a verified "_temp" file into its final name, records the
 * metadata through StoragePluginFetcher, and removes other versions that share the plugin's name
 * prefix. On success, both handleExistingTempFile and handleLocalPlugin update the cache first and
 * then prune. deletePlugin and handleLocalPlugin lock on this object, so pruning and the local
 * version check do not interleave with each other.
 */
package com.hihonor.hm.plugin.service.utils

import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.storage.StoragePluginFetcher
import java.io.File

object DownloadPluginUtils {

    /**
     * 删除插件
     */
    @Synchronized
    fun deletePlugin(pluginInfo: PluginVersionResultDTO<out PluginInfo>) {
        // A null pluginNO or rootPath deletes nothing.
        pluginInfo.pluginNO?.let { pluginNO ->
            val rootDir = ConfigManager.rootPath ?: return

            val dir = File(rootDir)
            // A missing root, a non-directory root, or a null listFiles result all give an empty
            // list, so nothing is deleted.
            val leftList = if (dir.exists() && dir.isDirectory) {
                dir.listFiles()?.toList() ?: emptyList()
            } else {
                emptyList()
            }

            val envPrefix = ConfigManager.platform
            val pluginPrefix = "${envPrefix}_${pluginNO}_"

            // A missing version becomes "unknown", so the name to keep is e.g. "prod_p1_unknown".
            // Every real entry with the prefix then differs from it and is deleted.
            val localPluginVersion = when (val update = pluginInfo.updatePluginVersionInfo) {
                is PluginInfo.DirectRequestPluginInfo -> update.latestPluginVersionNO ?: "unknown"
                is PluginInfo.UpdatePluginVersionInfo -> update.latestPluginVersionNO ?: "unknown"
                else -> "unknown"
            }

            val fileName = "$pluginPrefix$localPluginVersion"

            // With prefix "prod_p1_" and kept name "prod_p1_3", entries "prod_p1_2" and
            // "prod_p1_3_temp" are both removed, while "prod_p1_3" stays.
            leftList.forEach { localPlugin ->
                if (localPlugin.name.startsWith(pluginPrefix) && localPlugin.name != fileName) {
                    PSLogger.d("DownloadPluginTask", "Deleting old plugin: ${localPlugin.name}")
                    // Single files are deleted directly and directories, such as unpacked H5
                    // trees, recursively. Failed deletions are not reported.
                    if (localPlugin.isFile) {
                        localPlugin.delete()
                    } else if (localPlugin.isDirectory) {
                        localPlugin.deleteRecursively()
                    }
                }
            }
        }
    }


    /**
     * 处理现有的.tmp文件
     */
    fun handleExistingTempFile(
        pluginType: PluginType,
        tempFileName: String,
        pluginInfo: PluginVersionResultDTO<out PluginInfo>
    ): Boolean {
        val tempFilePath = "${ConfigManager.rootPath}/$tempFileName"
        val file = File(tempFilePath)

        // No leftover temp file means nothing to resume, so the result is false.
        if (!file.exists()) {
            return false
        }
        PSLogger.d("DownloadPluginTask", "Found existing .tmp file: $tempFilePath")
        val (isValid, errorMessage) = validatePluginSignature(pluginType, tempFilePath, pluginInfo)

        if (isValid) {
            PSLogger.d("DownloadPluginTask", ".tmp file signature validation passed")
            // 移除_temp后缀得到最终文件名
            val finalFileName = tempFileName.removeSuffix("_temp")
            val finalFilePath = "${ConfigManager.rootPath}/$finalFileName"

            // renameTo returns false on failure, and the temp file is then left in place. After a
            // rename, deletePlugin keeps the new file only if its name equals the
            // "<platform>_<pluginNO>_<version>" name it builds.
            if (file.renameTo(File(finalFilePath))) {
                PSLogger.d("DownloadPluginTask", "Successfully renamed $tempFileName to $finalFileName")
                // 更新插件信息到缓存
                StoragePluginFetcher.updatePluginInfo(pluginInfo)
                // 删除旧版本插件
                deletePlugin(pluginInfo)
                return true
            } else {
                PSLogger.e("DownloadPluginTask", "Failed to rename .tmp file")
                return false
            }
        } else {
            // A temp file that fails the check is deleted, so a later call will not find it again.
            PSLogger.e("DownloadPluginTask", ".tmp file signature validation failed: $errorMessage")
            // 删除无效的.tmp文件
            file.delete()
            return false
        }
    }


    /**
     * 处理本地插件版本检查和更新
     * @return 如果本地已有相同版本插件，返回true；否则返回false
     */
    fun handleLocalPlugin(pluginInfo: PluginVersionResultDTO<out PluginInfo>): Boolean {
        // Holds the same lock as deletePlugin, so the version check, the cache update and the
        // pruning run as one step.
        synchronized(this) {
            val pluginNO = pluginInfo.pluginNO ?: return false

            // getLocalPluginVersion first runs the file check, so a cached version whose file is
            // missing is cleared and returns null here.
            val localPluginVersion = StoragePluginFetcher.getLocalPluginVersion(pluginNO)
            val requestPluginVersion = StoragePluginFetcher.getPluginVersion(pluginInfo)

            // Only a matching non-null version counts as already installed; the cache is then
            // refreshed with the incoming metadata and other versions are pruned.
            if (localPluginVersion != null && localPluginVersion == requestPluginVersion) {
                PSLogger.d("DownloadPluginTask", "Local plugin with same version exists, updating SP cache and deleting old plugin")
                // 更新插件信息到缓存
                StoragePluginFetcher.updatePluginInfo(pluginInfo)
                // 删除旧版本插件
                deletePlugin(pluginInfo)
                return true
            }

            return false
        }
    }

    /**
     * 校验插件文件的签名
     */
    fun validatePluginSignature(
        pluginType: PluginType,
        fileFullPath: String,
        pluginInfo: PluginVersionResultDTO<out PluginInfo>
    ): Pair<Boolean, String?> {
        // The when covers every PluginType, and each type compares a different digest to a
        // different field. APK uses FileUtils.getSignature against signature. H5 uses MD5 against
        // signature, or SHA-256 against signatureV2 when signatureV2 is set. RN uses SHA-256
        // against signature, and PROTOCOL uses SHA-256 against signatureV2.
        return when (pluginType) {
            PluginType.APK -> {
                // The as cast throws if updatePluginVersionInfo is null or of the other PluginInfo
                // subtype.
                val updatePluginVersionInfo = pluginInfo.updatePluginVersionInfo as PluginInfo.UpdatePluginVersionInfo
                val signature = updatePluginVersionInfo.fullPluginVersionInfo?.signature
                val fileSignature = FileUtils.getSignature(File(fileFullPath))
                // A null file signature fails the check whatever the expected value is.
                if (fileSignature == null || fileSignature != signature) {
                    Pair(false, "error signature：$fileSignature")
                } else {
                    Pair(true, null)
                }
            }
            PluginType.H5 -> {
                val directPluginInfo = pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo
                // signatureV2 decides the algorithm: when it is absent MD5 is compared with
                // signature, otherwise SHA-256 with signatureV2.
                if (directPluginInfo.signatureV2 == null) {
                    val signature = FileUtils.getFileMD5(File(fileFullPath))
                    if (signature == directPluginInfo.signature) {
                        PSLogger.d("DownloadPluginTask", "correct md5：$signature")
                        Pair(true, null)
                    } else {
                        Pair(false, "error md5：$signature ${directPluginInfo.signature}")
                    }
                } else {
                    val shaSignature = FileUtils.getFileSHA256(File(fileFullPath))
                    if (shaSignature == directPluginInfo.signatureV2) {
                        PSLogger.d("DownloadPluginTask", "correct sha256：$shaSignature")
                        Pair(true, null)
                    } else {
                        Pair(false, "error sha256：$shaSignature ${directPluginInfo.signatureV2}")
                    }
                }
            }
            PluginType.RN -> {
                val updatePluginVersionInfo = pluginInfo.updatePluginVersionInfo as PluginInfo.UpdatePluginVersionInfo
                val fileSignature = FileUtils.getFileSHA256(File(fileFullPath))
                val signature = updatePluginVersionInfo.fullPluginVersionInfo?.signature

                if (fileSignature == signature) {
                    PSLogger.d("DownloadPluginTask", "correct sha256：$fileSignature")
                    Pair(true, null)
                } else {
                    Pair(false, "error sha256：$fileSignature $signature")
                }
            }
            PluginType.PROTOCOL -> {
                val updatePluginVersionInfo = pluginInfo.updatePluginVersionInfo as PluginInfo.UpdatePluginVersionInfo
                val fileSignature = FileUtils.getFileSHA256(File(fileFullPath))
                val signatureV2 = updatePluginVersionInfo.fullPluginVersionInfo?.signatureV2
                // PROTOCOL passes only when an expected signatureV2 is present and equals the
                // file's SHA-256.
                if (signatureV2 != null && fileSignature == signatureV2) {
                    PSLogger.d("DownloadPluginTask", "correct sha256：$fileSignature")
                    Pair(true, null)
                } else {
                    Pair(false, "error sha256：$fileSignature $signatureV2")
                }
            }
        }
    }
}
