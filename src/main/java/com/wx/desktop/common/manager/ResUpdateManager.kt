// ResUpdateManagerKt is the facade of ResUpdateManagerKt.kt; this file's top level (its log tag) gets its own.
@file:JvmName("ResUpdateManagerFileKt")

package com.wx.desktop.common.manager

import android.os.Bundle
import com.misadex.androidutils.isNotNullOrEmpty
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadError
import com.misadex.download.data.DownloadRequest
import com.misadex.download.data.entity.ExtraBizInfo
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.common.bean.DownloadUpdateResData
import com.wx.desktop.common.bean.ResData
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.ASTCHelper
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileUtils6
import unnamed.ZipUtils

private const val TAG = "ResUpdateManager"

/**
 * Downloads role or common resource zips through IDownloadApi and unzips them once every file in a
 * batch has succeeded, reporting start, finish and failure through RoleResManager with the
 * caller's callback strings. Instance state is only the coroutine scope used to launch download
 * batches. The unzip and path helpers in the companion are shared by all instances.
 */
class ResUpdateManager {
    /**
     * Only the jobs started by downloadRes run in this scope. Unzip work runs in the app's ioScope
     * instead, so destroy does not cancel an unzip that has already been launched.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * 下载RES完成后的回调
     */
     fun downloadResFinish(
        roleId: Int,
        finishCallback: String,
        errorCallback: String,
        vararg resData: ResData
    ) {
        // Type 10 entries go to the common directory and send no start notice. Every other type
        // sends a start notice and unzips into the role directory.
        for (data in resData) {
            val targetDirPath = if (data.type != 10) {
                RoleResManager.noticeUpdateStart(roleId, data.type.toString())
                RoleResManager.getAndCreateRoleDir(roleId)
            } else {
                RoleResManager.getAndCreateCommonDir()
            }

            // An empty save path ends the whole loop, so entries after it are not unzipped and get
            // no finish or failure notice.
            if (data.savaPath.isNullOrEmpty()) {
                logger.e(TAG, "downloadResFinish: savaPath is null")
                return
            }
            // A null target directory means the directory could not be created; only this entry is
            // skipped.
            if (targetDirPath == null || !data.savaPath.isNotNullOrEmpty()) {
                continue
            }
            // Each entry gets its own coroutine, so several zips can extract at the same time and
            // report in any order, each through its own finish or failure notice.
            ContextUtil.getApp().ioScope.launch {
                doUpdateWork(
                    data.savaPath,
                    targetDirPath,
                    roleId,
                    data.type,
                    data.version,
                    finishCallback,
                    errorCallback
                )
            }
        }
    }

    /**
     * Unzips on IO and deletes the zip afterwards. On success it records the version, runs
     * postUnzipHandler and then sends the finish notice. On failure it still reports finished if
     * the stored version already matches targetVersion.
     */
    private suspend fun doUpdateWork(
        zipFilePath: String,
        unZipPath: String,
        roleId: Int,
        type: Int,
        targetVersion: Int,
        finishCallback: String,
        errorCallback: String
    ) {
        val result = withContext(Dispatchers.IO) {
            unZip(zipFilePath, unZipPath, true)
        }
        if (result) {
            // The version is stored before the notices, so a later failed retry of the same zip
            // can match it in isResourceFileUnzipped.
            RoleResManager.updateRoleResVersion(roleId, type)
            postUnzipHandler(roleId, type)
            RoleResManager.noticeUpdateFinish(roleId, type, finishCallback)
        } else {
            // This covers a zip that an earlier run already extracted and deleted: unZip then
            // returns false because the file is missing, but the stored version equals
            // targetVersion, so the caller still gets the finish callback.
            if (isResourceFileUnzipped(roleId, type, targetVersion)) {
                RoleResManager.noticeUpdateFinish(roleId, type, finishCallback)
            } else {
                logger.e(TAG, "$zipFilePath 解压失败")
                RoleResManager.noticeUpdateFailure(roleId, errorCallback)
            }
        }
    }

    /**
     * 判断当前版本资源文件是否已解压到roleid/xxx的目录下
     */
    private suspend fun isResourceFileUnzipped(roleId: Int, type: Int, targetVersion: Int): Boolean {
        // When downloading common data, isHandled is false
        if (type == 10 || targetVersion <= 0) {
            // Common resources and nonpositive target versions have no stored version to compare
            // against, so any unzip failure for them is reported as a failure.
            return false
        }
        return withContext(Dispatchers.IO) {
            val currentVersion: Int = RoleResManager.getRoleResVersion(roleId, type)
            // For example, stored version 5 and target 5 count as already unzipped, while stored
            // version 4 and target 5 do not.
            val isHandled = currentVersion == targetVersion
            logger.i(
                TAG,
                "isResourceFileUnzipped: roleId=$roleId, type=$type, currentVersion=$currentVersion, targetVersion=$targetVersion"
            )
            isHandled
        }
    }

    fun destroy() {
        logger.d(TAG, "destroy: ")
        // After cancel, a coroutine launched in this scope is cancelled at once, so downloadRes
        // called on a destroyed manager enqueues nothing.
        scope.cancel()
    }

    /**
     * Download common res
     */
     fun downloadCommonRes(resData: ResData, downloadListener: DownloadListener?) {
        logger.i(
            TAG,
            "downloadCommonRes called with: url = ${resData.url}, md5 = ${resData.md5}, version = ${resData.version}, type = ${resData.type}"
        )
        // Common downloads reuse the role download path with the fixed "ignore" callback strings
        // and roleId -100.
        downloadRes("ignore", "ignore", -100, downloadListener, resData)
    }

    fun downloadRes(
        finishCallback: String,
        errorCallback: String,
        roleId: Int,
        downloadListener: DownloadListener?,
        vararg resData: ResData
    ): Job {
        // Builds one DownloadRequest per ResData, each with a wrapping listener. The requests are
        // enqueued only after all of them are built, so an error while building enqueues none of
        // them.
        return scope.launch {
            // The per-download progress map, the last reported total, the success count and the
            // file count are shared by the listeners of every file in this batch.
            val downloadIds = mutableListOf<String>()
            val progressMap = mutableMapOf<String, Double>()
            var totalProgress = 0
            var successNum = 0
            val requestList = mutableListOf<DownloadRequest>()
            val downloadFileNum = resData.size
            logger.e(TAG, StringBuilder("downloadRes: downloadFileNum=").append(downloadFileNum).append(", resData=").append(resData.contentToString()).toString())
            try {
                for (data in resData) {
                    val listener: DownloadListener = object : DownloadListener {
                        override fun getThreadType(): Int {
                            // Uses the caller's thread type, or 2 when no listener was given.
                            return downloadListener?.threadType ?: 2
                        }

                        override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
                            downloadListener?.onFailure(downloadId, errorMessage, errorCode)
                            // The caller's listener receives every failure. Only errors other than
                            // timeout and network errors are also sent to the issue reporter.
                            if (errorCode != DownloadError.TIMEOUT_ERROR.code &&
                                errorCode != DownloadError.NETWORK_ERROR.code
                            ) {
                                    val params = Bundle()
                                    params.putInt("roleId", roleId)
                                    params.putString(
                                        "sParam",
                                        finishCallback + "," + data.type + "," + errorCallback
                                    )
                                    params.putString("downloadId", downloadId)
                                    params.putString("url", data.url)
                                    params.putString("md5", data.md5)
                                    params.putString("dstPath", data.savaPath)
                                    params.putInt("type", data.type)
                                    ModuleSharedComponents.issueReporter.report(
                                        "downloadResource download error = $errorMessage",
                                        params
                                    )
                            }
                        }

                        override fun onProgress(downloadId: String, progress: Double, speed: Long) {
                            progressMap[downloadId] = progress
                            ModuleSharedComponents.logger.i(
                                TAG,
                                buildString {
                                    append("下载文件：").append(data.url)
                                    append(" ,id=").append(downloadId)
                                    append(",progress = ").append(progress)
                                    append(" ,speed = ").append(speed).append(", ")
                                    append(progressMap.values)
                                }
                            )
                                // The progress values are summed, truncated to an int, and then
                                // divided by the file count. For two files at 50.0 and 100.7, the
                                // sum 150.7 becomes 150, and 150 / 2 gives 75.
                                val progressTemp = progressMap.values.sum().toInt() / downloadFileNum
                                // Only changes in the integer total are forwarded, so repeated
                                // callbacks with the same total are suppressed.
                                if (progressTemp != totalProgress) {
                                    totalProgress = progressTemp
                                    ModuleSharedComponents.logger.i(TAG, "总进度totalProgress= $totalProgress")
                                    downloadListener?.onProgress(
                                        downloadId,
                                        totalProgress.toDouble(),
                                        speed
                                    )
                                }
                        }

                        override fun onSuccess(downloadId: String) {
                            // The lock is the manager instance, so success callbacks arriving on
                            // different threads increment the count one at a time.
                            synchronized(this@ResUpdateManager) {
                                successNum++
                                logger.d(
                                    TAG,
                                    "downloadRes onSuccess: $downloadId ,successNum=$successNum ,downloadNum=$downloadFileNum"
                                )
                                // Unzipping and the caller's onSuccess happen only when every file
                                // has succeeded, and onSuccess receives the id of the last file. A
                                // single failed file means neither ever runs for this batch.
                                if (successNum == downloadFileNum) {
                                    downloadResFinish(roleId, finishCallback, errorCallback, *resData)
                                                downloadListener?.onSuccess(downloadId)
                                }
                            }
                        }
                    }
                    // The chunk count is derived from the declared file size.
                    val chunkCount =
                        DownloadRequest.computeChunkCountForFile(data.fileSize)
                    logger.d(
                        TAG,
                        "downloadRes: chunkCount=$chunkCount, ${data.fileSize}"
                    )
                    val extraBizInfo =
                        ExtraBizInfo().apply {
                            this.roleId = roleId
                            this.sourceType = data.type
                            this.autoUnzipFile = true
                            this.savePath = data.savaPath
                        }
                    val downloadRequest: DownloadRequest = DownloadRequest(
                        data.url,
                        data.savaPath,
                        data.md5 ?: "",
                        downloadListener = listener,
                        extrasBizInfo = extraBizInfo,
                        chunkCount = chunkCount,
                    )
                    requestList.add(downloadRequest)
                }
                logger.d(TAG, "downloadRes: requestList: $requestList")
                requestList.forEach {
                    val newRequest = it
                    // A null id throws, which stops the remaining enqueues. Requests that were
                    // already enqueued stay queued and keep their listeners.
                    val downloadId = IDownloadApi.get().enqueue(newRequest)
                        ?: throw Exception("enqueue downloadId is null")
                    downloadIds.add(downloadId)
                    // Each id is registered with RoleResManager under this roleId.
                    RoleResManager.addDownloadIdsByRoleId(roleId, downloadId)
                }
            } catch (e: Exception) {
                // Any exception reaches the caller as one onFailure call with an empty downloadId
                // and UNKNOWN_ERROR.
                val errorMessage = "downloadRes error: " + e.message + " ."
                downloadListener?.onFailure("", errorMessage,
                    DownloadError.UNKNOWN_ERROR.code)
                ModuleSharedComponents.logger.w(TAG, "downloadRoleRes: ", e)
            }
        }
    }

    /**
     * Maps url1 to type 1 and first.zip, and url2 to type 2 and second.zip, both in the role
     * directory. A blank url leaves its part out. If both are blank, the batch has zero files, so
     * nothing is enqueued and no listener callback fires.
     */
    fun downloadRoleUpdateRes(data: DownloadUpdateResData, downloadListener: DownloadListener?) {
        val savePath = RoleResManager.getAndCreateRoleDir(data.roleID)
        if (savePath == null) {
            ModuleSharedComponents.logger.e(TAG, "downloadUpdate: getAndCreateRoleDir failed");
            return
        }
        val resArray = mutableListOf<ResData>()
        if (data.url1.isNotBlank()) {
            resArray.add(
                ResData(
                    data.url1,
                    savePath + File.separator + "first.zip",
                    data.md51,
                    1,
                    data.version1,
                    data.fileSize1
                )
            )
        }
        if (data.url2.isNotBlank()) {
            resArray.add(
                ResData(
                    data.url2,
                    savePath + File.separator + "second.zip",
                    data.md52,
                    2,
                    data.version2,
                    data.fileSize2
                )
            )
        }

        logger.i(TAG, "downloadRoleUpdateRes() called with: data = $data")
        downloadRes(
            data.cbFinish,
            data.cbProgress,
            data.roleID,
            downloadListener,
            *resArray.toTypedArray()
        )
    }

    companion object {
        /**
         * The lock lives in the companion, so extraction of common.zip is serialized across all
         * manager instances.
         */
        private val commonResUnzipLock = Any()

        /**
         * Only a file named common.zip (any case) that sits directly inside dstDir counts. That is
         * the layout getFileSavePath produces for type 10.
         */
        private fun isCommonResZip(zipFile: File, dstDir: File): Boolean {
            val parent = zipFile.parentFile ?: return false
            return parent.absolutePath == dstDir.absolutePath &&
                zipFile.name.equals("common.zip", true)
        }

        /**
         * Removes siblings of the target whose names start with "<name>_tmp" or "<name>_bak". For
         * a target "common", this removes "common_tmp" and "common_bak", and any other sibling
         * with those prefixes.
         */
        private fun cleanupAtomicArtifacts(targetDir: File) {
            val targetAbsDir = targetDir.absoluteFile
            val parentDir = targetAbsDir.parentFile ?: return
            val tempDirName = targetAbsDir.name + "_tmp"
            val backupDirName = targetAbsDir.name + "_bak"

            parentDir.listFiles()?.forEach { child ->
                if (child.name.startsWith(tempDirName) || child.name.startsWith(backupDirName)) {
                    safeDelete(child)
                }
            }
        }

        /**
         * Errors from safeDelete are only logged. If the old directory survives deletion, it is
         * reused with its old contents and this still returns true.
         */
        private fun recreateDir(dir: File): Boolean {
            safeDelete(dir)
            return dir.exists() && dir.isDirectory || dir.mkdirs()
        }

        /**
         * Deletion errors are logged instead of thrown, so cleanup steps do not interrupt the
         * callers' rollback paths.
         */
        private fun safeDelete(file: File) {
            if (!file.exists()) {
                return
            }
            try {
                if (file.isDirectory) {
                    FileUtils6.deleteFolder(file.absolutePath)
                } else {
                    FileUtils6.deleteFile(file.absolutePath)
                }
            } catch (e: Exception) {
                logger.w(TAG, "safeDelete failed: path=${file.absolutePath}", e)
            }
        }

        /**
         * 解压
         *
         * @param zipPath   ZIP路径
         * @param dstPath   解压根目录
         * @param deleteZipFileAfterUnzip 解压后是否删除ZIP
         */
        fun unZip(zipPath: String, dstPath: String, deleteZipFileAfterUnzip: Boolean = false): Boolean {
            // Returns false for a missing zip or for any exception. common.zip goes through the
            // locked atomic path with a legacy fallback, and every other zip is extracted in
            // place.
            return try {
                val zipFile = File(zipPath)
                if (zipFile.exists()) {
                    val dstDir = File(dstPath)
                    if (isCommonResZip(zipFile, dstDir)) {
                        synchronized(commonResUnzipLock) {
                            return unzipCommonResWithFallback(zipFile, dstDir, deleteZipFileAfterUnzip)
                        }
                    }
                    return unzipLegacy(zipFile, dstPath, deleteZipFileAfterUnzip)
                } else {
                    logger.e(TAG, "unZip: file not exists")
                }
                return false
            } catch (e: Exception) {
                logger.e(TAG, "unZip: ", e)
                return false
            }
        }

        private fun unzipCommonResWithFallback(
            zipFile: File,
            dstDir: File,
            deleteZipFileAfterUnzip: Boolean,
            forceAtomicFailureForTest: Boolean = false
        ): Boolean {
            var atomicSuccess = false
            // When the test flag is set, the condition short-circuits and the atomic attempt is
            // never made.
            if (forceAtomicFailureForTest || !unzipResAtomically(zipFile, dstDir, deleteZipFileAfterUnzip)) {
                logger.w(TAG, "unZip: unzipResAtomically failed, fallback to legacy unzip")
            } else {
                atomicSuccess = true
            }
            if (!atomicSuccess) {
                // Leftover tmp and bak directories are removed both before and after the legacy
                // extraction, so none remain next to the target after the fallback.
                cleanupAtomicArtifacts(dstDir)
                val legacySuccess = unzipLegacy(zipFile, dstDir.absolutePath, deleteZipFileAfterUnzip)
                cleanupAtomicArtifacts(dstDir)
                return legacySuccess
            } else {
                return true
            }
        }

        /**
         * Files are extracted directly over dstPath. Old files that the zip does not contain stay,
         * and a failed extraction can leave a partial tree. The zip is deleted only after a
         * successful unzip.
         */
        private fun unzipLegacy(
            zipFile: File,
            dstPath: String,
            deleteZipFileAfterUnzip: Boolean
        ): Boolean {
            return try {
                ZipUtils.unzip(zipFile, dstPath)
                // 旧版逻辑不做原子替换，仅保留开关控制删除
                if (deleteZipFileAfterUnzip) {
                    FileUtils6.deleteFile(zipFile.absolutePath)
                }
                true
            } catch (e: Exception) {
                logger.e(TAG, "unzipLegacy: ", e)
                false
            }
        }

        fun createResData(
            roleId: Int,
            url: String,
            md5: String?,
            version: Int,
            fileSize: Long,
            type: Int
        ): ResData? {
            // Returns null when the save directory cannot be created or when the type has no zip
            // file name.
            val savePath = getFileSavePath(type, roleId)
            if (savePath == null) {
                logger.e(
                    TAG, "createResData: 创建保存文件夹失败。sd卡不可用？"
                )
                return null
            }
            return ResData(url, savePath, md5, type, version, fileSize)
        }


        /**
         * 获取ZIP包下载保存路径
         *
         * @return 全路径
         */
        fun getFileSavePath(type: Int, roleId: Int): String? {
            // Type 10 maps to common.zip in the common directory. Types 0, 1 and 2 map to
            // zeroth.zip, first.zip and second.zip in the role directory. Any other type, e.g. 3,
            // yields null.
            return if (type == 10) {
                val dir = RoleResManager.getAndCreateCommonDir() ?: return null
                dir + File.separator + "common.zip"
            } else {
                val dir = RoleResManager.getAndCreateRoleDir(roleId) ?: return null
                val fileName = when (type) {
                    0 -> "zeroth.zip"
                    1 -> "first.zip"
                    2 -> "second.zip"
                    else -> null
                } ?: return null
                dir + File.separator + fileName
            }
        }

        /**
         * 解压完成后处理任务
         */
        suspend fun postUnzipHandler(roleId: Int, type: Int) {
            withContext(Dispatchers.IO) {
                logger.i(TAG, "postUnzipHandler called with: roleId = $roleId, type = $type");
                // Only types 0 and 1 trigger the conversion of the matching PNG textures under the
                // role's Pendant directory to ASTC. Type 2 and common resources do nothing here.
                if (type == 0 || type == 1) {
                    val roleDirPath = RoleResManager.getRoleDir(roleId)
                    if (roleDirPath != null) {
                        val pendantDir = File(roleDirPath + File.separator + "Pendant")
                        ASTCHelper.syncParsePng2Astc(findPngSpineTextures(pendantDir))
                    }
                }
            }
        }

        /**
         * Walks the tree with an explicit stack instead of recursion. A PNG counts only if a
         * sibling "<base>.atlas" exists together with "<base>.json" or "<base>.skel". For example,
         * hero.PNG next to hero.atlas and hero.skel is included, but hero.png next to only
         * hero.json is not.
         */
        fun findPngSpineTextures(directory: File?): MutableList<String> {
            val results = mutableListOf<String>()

            if (directory == null || !directory.isDirectory) return results

            val stack = ArrayDeque<File>()
            stack.addLast(directory)

            while (stack.isNotEmpty()) {
                val current = stack.removeLast()
                // A directory that cannot be listed returns null and is skipped.
                current.listFiles()?.forEach { f ->
                    if (f.isDirectory) {
                        stack.addLast(f)
                    } else {
                        // The extension check ignores case, but the sibling lookups keep the
                        // original base name and use lowercase extensions.
                        val name = f.name.lowercase(Locale.ROOT)
                        if (name.endsWith(".png")) {
                            val baseName = f.name.substringBeforeLast('.')
                            val parent = f.parentFile ?: return@forEach
                            val atlas = File(parent, baseName + ".atlas")
                            val json = File(parent, baseName + ".json")
                            val skel = File(parent, baseName + ".skel")
                            if (atlas.exists() && (json.exists() || skel.exists())) {
                                results.add(f.canonicalPath)
                            }
                        }
                    }
                }
            }

            return results
        }

        /**
         * Extracts into "<name>_tmp", moves any existing target to "<name>_bak", renames tmp to
         * the target and then deletes bak. As long as the renames succeed, the target holds either
         * its old contents or the full new extraction, never a partial one.
         */
        fun unzipResAtomically(zipFile: File, dstDir: File, deleteZipFileAfterUnzip: Boolean): Boolean {
            val targetDir = dstDir.absoluteFile
            val parentDir = targetDir.parentFile
            if (parentDir == null) {
                logger.e(TAG, "unzipResAtomically: parentDir is null, dstDir=$targetDir")
                return false
            }
            // Checking exists again after mkdirs fails accepts a directory that another thread
            // created in the meantime.
            if (!parentDir.exists() && !parentDir.mkdirs() && !parentDir.exists()) {
                logger.e(
                    TAG,
                    "unzipResAtomically: create parentDir failed, parentDir=$parentDir"
                )
                return false
            }
            if (!parentDir.isDirectory) {
                logger.e(
                    TAG,
                    "unzipResAtomically: parentDir is not directory, parentDir=$parentDir"
                )
                return false
            }

            val tempDir = File(parentDir, targetDir.name + "_tmp")
            val backupDir = File(parentDir, targetDir.name + "_bak")
            // Stale tmp and bak directories are removed first, so the renames below do not collide
            // with them.
            cleanupAtomicArtifacts(targetDir)

            var hasOldDir = false
            return try {
                if (!recreateDir(tempDir)) {
                    logger.e(
                        TAG,
                        "unzipResAtomically: create tempDir failed, tempDir=$tempDir"
                    )
                    return false
                }

                // If extraction throws, the target has not been touched yet; the catch only
                // removes the temp directory.
                ZipUtils.unzip(zipFile, tempDir.absolutePath)

                hasOldDir = targetDir.exists()
                // renameTo reports failure by returning false. In that case the temp directory is
                // dropped and the old target stays in place.
                if (hasOldDir && !targetDir.renameTo(backupDir)) {
                    logger.e(
                        TAG,
                        "unzipResAtomically: move old dir failed, old=$targetDir, backup=$backupDir"
                    )
                    safeDelete(tempDir)
                    return false
                }

                if (!tempDir.renameTo(targetDir)) {
                    logger.e(
                        TAG,
                        "unzipResAtomically: move temp dir failed, temp=$tempDir, dst=$targetDir"
                    )
                    // The old contents are moved back from the backup when the new directory
                    // cannot take their place.
                    if (hasOldDir) {
                        backupDir.renameTo(targetDir)
                    }
                    safeDelete(tempDir)
                    return false
                }

                if (hasOldDir) {
                    // The whole previous target tree is deleted here. When dstDir is the parent of
                    // common.zip, the zip was moved into the backup and is deleted with it.
                    safeDelete(backupDir)
                }
                cleanupAtomicArtifacts(targetDir)
                if (deleteZipFileAfterUnzip) {
                    FileUtils6.deleteFile(zipFile.absolutePath)
                }
                true
            } catch (e: Exception) {
                logger.e(TAG, "unzipResAtomically: ", e)
                // Rollback happens only when the exception came between the two renames, that is,
                // when the target is gone but the backup still exists.
                if (hasOldDir && !targetDir.exists() && backupDir.exists()) {
                    backupDir.renameTo(targetDir)
                }
                safeDelete(tempDir)
                cleanupAtomicArtifacts(targetDir)
                false
            }
        }

        /**
         * Runs the fallback path with the atomic attempt forced to fail, for tests.
         */
        internal fun simulateAtomicFailureAndFallbackForTest(
            zipFile: File,
            dstDir: File,
            deleteZipFileAfterUnzip: Boolean
        ): Boolean = unzipCommonResWithFallback(zipFile, dstDir, deleteZipFileAfterUnzip, true)
    }
}
