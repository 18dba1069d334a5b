/*
 * Keeps two public resource folders, "res" and "config", in step with an MD5 checksum and download
 * URL given for each. Updates start either from tryUpdatePublicRes(), which asks another process
 * for download info, or from onGetPingData with a ping reply. Both routes call checkPublicResFile
 * and checkPublicConfigFile, which ask the private tryUpdatePublicRes gate whether work is needed.
 * If so, downloadAndUnzip fetches the zip, unpacks it beside the folder and swaps it in through a
 * backup folder. The downloadStatus map is shared by all these calls and keeps the same URL from
 * downloading twice at once.
 */
package com.wx.desktop.publicresource

import androidx.core.os.bundleOf
import com.misadex.androidutils.GsonUtil
import com.misadex.androidutils.md5
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.FileUtils6
import unnamed.SpUtils
import unnamed.ZipUtils

private const val TAG = "PublicResourceManager"

private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

/**
 * Resolves to <root>/public/config. A Kotlin lazy initializer that throws is not cached, so each
 * later access retries and throws IOException again while the root path is null.
 */
private val publicConfigFileDir: File by lazy {
    val targetPath: String = RoleResManager.getRootPath()
        ?: throw IOException("sd card not available")
    val configFolder = File("$targetPath${File.separator}public")
    val realConfigFolder = File(configFolder, "config")
    if (!realConfigFolder.exists()) {
        realConfigFolder.mkdirs()
    }
    realConfigFolder
}

/**
 * Resolves to <public dir>/res, under the folder RoleResManager returns. Like the config folder,
 * it throws IOException on access while no folder path is available.
 */
private val publicResFileDir: File by lazy {
    val resFolderPath = RoleResManager.getAndCreatePublicDir()
        ?: throw IOException("sd card not available")
    val resFolder = File(resFolderPath)
    val realFolder = File(resFolder, "res")
    if (!realFolder.exists()) {
        realFolder.mkdirs()
    }
    realFolder
}

/**
 * 资源下载状态，key 为资源版本url，value 为 1 表示下载中
 */
private val downloadStatus = mutableMapOf<String, Int>()

//触发更新public资源
fun tryUpdatePublicRes() {
    // Runs off the caller's thread, and the whole body sits inside the try below, so failures are
    // only logged.
    ioScope.launch {
        ModuleSharedComponents.logger.d(TAG, "tryUpdatePublicRes start")
        // Tells the pendant side which folder changed. It is called only after a successful swap,
        // through the callback passed to downloadAndUnzip.
        val notifyFunc: (resourceType: ResourceType) -> Unit = { resourceType ->
            ModuleSharedComponents.logger.i(
                TAG, "tryUpdatePublicRes resourceType:{${resourceType}}"
            )
            IPendantApi.get().sendEvent(
                "PUBLIC_RES_UPDATE",
                bundleOf("resourceType" to resourceType.resourceType)
            )
        }
        try {
            val appVersionCode = AppUtils.getVersionCode(ContextUtil.getContext())
            // With no account ID the request is sent with 0.
            val accId: Long = ISupportProvider.get().getAccountIdOrNull() ?: 0L
            val context = ContextUtil.getContext()
            val hevcSupportType = MediaCodecCapabilityTester(context).loadTestResultInt() ?: 0
            val currentRoleId = SpUtils.getRoleID()
            val savedResourceLevel = withContext(Dispatchers.IO) {
                RoleResManager.getLocalResourceLevelByRoleId(currentRoleId)
            }
            val getResDownloadInfoReq = GetResDownloadInfoReq(
                accountId = accId,
                roleId = currentRoleId, // 使用实际的 roleId
                appVersion = appVersionCode,
                localResourceLevel = savedResourceLevel
            )

            // blockingGet() holds this IO thread until the other process replies.
            val msg = ContextUtil.getApp().processCommunicator.requestSingle(
                4,
                -14,
                GsonUtil.toJsonIgnoreException(getResDownloadInfoReq)
            ).blockingGet()

            // An empty reply ends the run without touching either folder.
            if (msg.isNullOrEmpty()) {
                ModuleSharedComponents.logger.i(TAG, "tryUpdatePublicRes: response is null or empty")
                return@launch
            }

            val rsp = GsonUtil.gson.fromJson(msg, GetResDownloadInfoRsp::class.java)
            ModuleSharedComponents.logger.i(
                TAG, "tryUpdatePublicRes: resDownloadInfoRsp=${rsp.resListToString()}"
            )
            // The entry with resType 1 feeds the res folder and the one with type 2 feeds the
            // config folder. If an entry is missing, nulls are passed on and the gate declines the
            // update.
            val resRsp = rsp.resList.find {
                it.resType == 1
            }
            //更新public的res资源文件
            checkPublicResFile(resRsp?.checkCode, resRsp?.downUrl, notifyFunc)


            val configRsp = rsp.resList.find {
                it.resType == 2
            }

            //更新public-config资源文件
            checkPublicConfigFile(configRsp?.checkCode, configRsp?.downUrl, notifyFunc)

        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "tryUpdatePublicRes error: ${e.message}")
        }
    }
}

/**
 * Returns true only when the MD5 and URL are both non-empty, the MD5 differs from the folder's
 * md5.data, and the URL is not marked 1 in downloadStatus. For example, with no md5.data the local
 * value is "", so any server MD5 such as "ab12" triggers an update.
 */
private fun tryUpdatePublicRes(
    fileMd5: String?,
    url: String?,
    publicResDir: File,
): Boolean {
    if (fileMd5.isNullOrEmpty()) {
        ModuleSharedComponents.logger.i(TAG, "fileMd5 is null")
        return false
    }
    if (url.isNullOrEmpty()) {
        ModuleSharedComponents.logger.i(TAG, "url is null")
        return false
    }
    val localMd5 = getMd5FileContent(publicResDir)
    if (fileMd5 == localMd5) {
        return false
    } else {
        val status = downloadStatus[url]
        if (status != null && status == 1) {
            ModuleSharedComponents.logger.i(TAG, "资源文件下载中，请不要重复下载")
            return false
        }
        return true
    }
}

/**
 * Moves the live folder out of the way so the temp folder can be renamed to its name. Any backup
 * path left behind is deleted first, because renameTo onto an existing path can fail.
 */
private fun backupResourceFileDir(roleFileDir: File, backUpFile: File) {
    if (backUpFile.exists()) {
        backUpFile.delete()
        ModuleSharedComponents.logger.i(TAG, "存在backup 未删除的情况 ${backUpFile.path}")
    }
    roleFileDir.renameTo(backUpFile)
}

private fun checkPublicConfigFile(
    configMd5: String?,
    configUrl: String?,
    notifyResourceTypeChange: (resourceType: ResourceType) -> Unit,
) {
    // The gate and the MD5 file read run on the caller's thread. Only the download itself moves to
    // ioScope.
    if (tryUpdatePublicRes(configMd5, configUrl, publicConfigFileDir)) {
        ModuleSharedComponents.logger.i(TAG, "更新新的public的config资源")
        downloadAndUnzip(configMd5, configUrl, publicConfigFileDir) {
            notifyResourceTypeChange.invoke(ResourceType.CONFIG)
        }
    } else {
        ModuleSharedComponents.logger.i(TAG, "不用更新public的config文件")
    }
}

private fun checkPublicResFile(
    resMd5: String?,
    resUrl: String?,
    notifyResourceTypeChange: (resourceType: ResourceType) -> Unit,
) {
    if (tryUpdatePublicRes(resMd5, resUrl, publicResFileDir)) {
        ModuleSharedComponents.logger.i(TAG, "更新新的public的res资源")
        downloadAndUnzip(resMd5, resUrl, publicResFileDir) {
            notifyResourceTypeChange.invoke(ResourceType.RES)
        }
    } else {
        ModuleSharedComponents.logger.i(TAG, "不用更新public的res资源")
    }
}

/**
 * For fileDir .../public/res, the paths are: temp folder .../public/resTemp, zip file
 * .../public/resTemp/res.zip, backup .../public/resBackup. The method returns at once; all file
 * work happens in the launched coroutine.
 */
private fun downloadAndUnzip(
    fileMd5: String?,
    url: String?,
    fileDir: File,
    downloadAndUnzipSuccess: () -> Unit,
) {
    if (fileMd5.isNullOrEmpty() || url.isNullOrEmpty()) {
        ModuleSharedComponents.logger.i(TAG, "downloadAndUnzip: fileMd5 or url is null")
        return
    }
    ioScope.launch {
        var backUpFile: File? = null
        try {
            // Turns the listener callbacks into a suspend point. await() below resumes when
            // onSuccess or onFailure completes it.
            val downloadResultDeferred = CompletableDeferred<Boolean>()
            val downloadTmpDir = File(fileDir.parentFile, "${fileDir.name}Temp")
            if (downloadTmpDir.exists() && downloadTmpDir.length() > 0) {
                val deleted = downloadTmpDir.delete()
                ModuleSharedComponents.logger.i(TAG, "存在上次下载的资源未删除 ${deleted}")
            }
            downloadTmpDir.mkdirs() //创建目录
            val zipFile = File(downloadTmpDir, "${fileDir.name}.zip") //资源压缩文件

            backUpFile = File(fileDir.parentFile, "${fileDir.name}Backup")
            //标记下载中
            downloadStatus[url] = 1
            val request = DownloadRequest(
                url = url,
                savePath = zipFile.absolutePath,
                md5 = fileMd5,
                downloadListener = object : DownloadListener {
                    override fun onProgress(downloadId: String, progress: Double, speed: Long) {
                    }

                    override fun getThreadType(): Int {
                        return 2
                    }

                    override fun onSuccess(downloadId: String) {
                        downloadResultDeferred.complete(true)
                    }

                    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
                        downloadResultDeferred.complete(false)
                    }

                }
            )

            IDownloadApi.get().enqueue(request)
            val download = downloadResultDeferred.await()
            if (!download) {
                throw Exception("${url} 下载失败")
            } else {
                // The zip's checksum is checked here too, and any mismatch goes to the outer catch
                // before anything is unpacked or moved.
                val md5Code = zipFile.md5()
                if (fileMd5 != md5Code) {
                    throw Exception("${url} 下载完成，校验MD5失败")
                }
                //开始解压
                ZipUtils.unzip(zipFile, downloadTmpDir.absolutePath)
                ModuleSharedComponents.logger.i(TAG, "解压文件${zipFile.name}完成")
                // The zip is deleted so that only the unpacked content takes the folder's place.
                val deleted: Boolean = zipFile.delete()
                ModuleSharedComponents.logger.i(TAG, "zipFile is delete? $deleted ")
                backupResourceFileDir(fileDir, backUpFile)
                try {
                    //将资源临时文件重命名为资源文件
                    val renameSuccess = downloadTmpDir.renameTo(fileDir)
                    if (!renameSuccess) {
                        ModuleSharedComponents.logger.i(TAG, "将资源临时文件重命名为资源文件")
                        backUpFile.renameTo(fileDir)
                    } else {
                        ModuleSharedComponents.logger.i(TAG, "${url} 下载成功 解压完成 重命名完成")
                        // md5.data is written only after a successful swap. Because of that, the
                        // next gate check matches the server MD5 and skips the download.
                        val md5File = File(fileDir, "md5.data")
                        if (!md5File.exists()) {
                            val parentFile = md5File.parentFile
                            if (parentFile != null && !parentFile.exists()) {
                                parentFile.mkdirs()
                            }
                            md5File.createNewFile()
                        }
                        md5File.writeText(fileMd5)
                        downloadAndUnzipSuccess.invoke()
                    }
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(TAG, "downloadAndUnzip: ", e)
                    backUpFile.renameTo(fileDir)
                }
                // Runs on both the success and the restore path. On the restore path the backup
                // has already been renamed back, so this targets the old backup path.
                FileUtils6.deleteFolder(backUpFile.absolutePath)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "更新资源文件错误", e)
        } finally {
            // Clearing the mark even after a failure lets a later ping or request retry the same
            // URL.
            downloadStatus.remove(url)
        }
    }
}

/**
 * Returns "" when md5.data is missing or empty. Otherwise it returns the raw file text, which the
 * gate compares exactly, so stray whitespace counts as a difference.
 */
private fun getMd5FileContent(file: File): String {
    val md5File = File(file, "md5.data");
    if (!md5File.exists() || md5File.length() == 0L) {
        return ""
    }
    return md5File.readText()
}

/**
 * 收到ping消息返回是处理资源更新问题
 */
fun onGetPingData(
    pingData: PingResponse,
    notify: (resourceType: ResourceType) -> Unit,
) {
    ModuleSharedComponents.logger.i(
        TAG,
        "configMd5：${pingData.configMd5} configVersionUrl：${pingData.configVersionUrl} resMd5：${pingData.resMd5} resVersionUrl：${pingData.resVersionUrl}"
    )
    // Config is checked before res here, the reverse of the other entry point. Each check that
    // passes launches its own coroutine, so both downloads can run at once.
    try {
        checkPublicConfigFile(
            pingData.configMd5, pingData.configVersionUrl, notify
        )

        //更新public的res资源文件
        checkPublicResFile(pingData.resMd5, pingData.resVersionUrl, notify)
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "onGetPingData: ", e)
    }
}
