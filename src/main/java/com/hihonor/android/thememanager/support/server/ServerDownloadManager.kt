/*
 * Handles download requests for preview images, theme resources and sprites. Preview images go
 * into a folder keyed by service and URL under the outer storage path. A resource request first
 * tries to reuse an earlier download of the same item; otherwise it is handed to the download
 * command manager with a listener that reports progress and the final status. Image and resource
 * results reach callers through doCallback. A single lock guards the cache counters, the task map
 * of ResourceDownloadManager, the preview config and its ResourceLimit. The first image or
 * resource request runs init, which trims the preview folder once by age and by entry count.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.net.Uri
import androidx.annotation.GuardedBy
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.analytics.helper.CostAllocationAnalyseHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.downloader.ThirdDownloadStore
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.theme.sprite.SpriteSource
import com.hihonor.android.thememanager.utils.toMd5
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.GlideImageUtils

internal object ServerDownloadManager : DumpObj {
    private const val TAG = "ServerDownloadManager"

    private val lock = Any()

    @GuardedBy("lock")
    internal val resourceDownloadManager = ResourceDownloadManager()

    /**
     * Not guarded by lock. executeResourceDownload saves each DownloadInfo here before the
     * download command is issued.
     */
    internal val thirdDownloadStore = ThirdDownloadStore()

    /**
     * Incremented in downloadResource when an existing, current package is returned without
     * downloading; read by dump.
     */
    @GuardedBy("lock")
    private var resourceCacheHitCount = 0

    /**
     * Incremented whenever a matching earlier download exists but cannot be reused, just before
     * that earlier download is removed.
     */
    @GuardedBy("lock")
    private var resourceCacheMissCount = 0

    private val spriteSource = SpriteSource()

    // region 下载第三方图片，缩略图
    private const val MAX_PREVIEW_IMAGE_SIZE = 200
    /**
     * Age limit in milliseconds for preview entries: 24 × 3600 × 1000 = 86,400,000, which is one
     * day.
     */
    private const val MAX_PREVIEW_IMAGE_LIFECYCLE = 24 * 3600 * 1000L
    private val DIR_THIRD_THEMES = "Honor" + File.separator + "ThirdThemes"
    private val DIR_THIRD_THEMES_PREVIEW = DIR_THIRD_THEMES + File.separator + "Preview"
    /**
     * Set under lock by init, so the preview folder is trimmed only on the first request in the
     * process.
     */
    private var isInit = false // 是否已初始化

    /**
     * Current limits for the preview folder. setPreviewImageConfig replaces it, and
     * getPreviewImageLimit copies its values when building the limiter.
     */
    @GuardedBy("lock")
    private var previewImageConfig = LimitConfig(
        MAX_PREVIEW_IMAGE_SIZE,
        MAX_PREVIEW_IMAGE_LIFECYCLE
    )

    /**
     * Created lazily by getPreviewImageLimit. It stays null until the first image or resource
     * request, so dump omits its stats before then.
     */
    @GuardedBy("lock")
    private var previewImageLimit: ResourceLimit? = null

    // endregion 下载第三方图片，缩略图

    init {
        this.addToDumpCollection()
    }

    private fun getThemeInfoByServiceId(itemInfo: ItemInfo): ThemeInfo? {
        return ThemeInfo.getThemeInfoByServiceId(itemInfo)
    }

    /**
     * Builds <outer sdcard>/Honor/ThirdThemes/Preview/<serviceId>/<md5 of url>/<key>, appending
     * .<type> only when parseTypeFromUrl returns a value. A key containing ../ returns null
     * instead of a path. Example: serviceId 12 and key cover, with a url for which
     * parseTypeFromUrl gives png, yields .../Preview/12/<md5>/cover.png.
     */
    private fun getImageDownloadFile(
        context: Context,
        params: DownloadParams,
        key: String,
        url: String
    ): File? {
        val fileName = if (key.contains("../")) {
            printError(TAG, "invalid downloadKey: $key")
            return null
        } else {
            key
        }
        val path = buildString {
            append(DIR_THIRD_THEMES_PREVIEW)
            append(File.separator)
            append(params.serviceId)
            append(File.separator)
            append(url.toMd5())
            append(File.separator)
            append(fileName)
            parseTypeFromUrl(Uri.parse(url))?.let {
                append(".$it")
            }
        }
        val sd = ThemeHelper.getOuterSdcardPath(context)
        return File(sd, path)
    }

    /**
     * The null check runs under the lock, so at most one ResourceLimit is built. It gets a new
     * LimitConfig copied from previewImageConfig and counts the folder's entries when it is
     * constructed.
     */
    private fun getPreviewImageLimit(context: Context): ResourceLimit {
        synchronized(lock) {
            if (previewImageLimit == null) {
                val sd = ThemeHelper.getOuterSdcardPath(context)
                val dir = File(sd, DIR_THIRD_THEMES_PREVIEW)
                val config = LimitConfig(
                    previewImageConfig.maxSize,
                    previewImageConfig.maxLifecycle
                )
                previewImageLimit = ResourceLimit(dir, config)
            }
            return previewImageLimit!!
        }
    }

    /**
     * The path comes from ThemeHelper.generateDownloadItemPath, using the item's encryption flag,
     * package name and paid flag. itemInfo must be non-null, or the !! throws.
     */
    private fun getResourceDownloadFile(downloadParams: DownloadParams): File {
        downloadParams.itemInfo.let {
            val path = ThemeHelper.generateDownloadItemPath(
                it!!.isSpecialEncrypt(),
                it.packageName, it.isNeedPayItem()
            )
            return File(path)
        }
    }

    /**
     * Validates the target file, then either keeps an existing file or fetches the image, and
     * reports success with the key mapped to the file's canonical path. A null target, a target
     * that is a directory, or a target without a parent gives errorCode 7. A failed fetch gives
     * errorCode 6.
     */
    suspend fun downloadImage(
        context: Context,
        key: String,
        url: String,
        requester: CallRequester<DownloadParams, DownloadResponse>,
        costAnalyseHelper: CostAllocationAnalyseHelper,
        callback: CallBackWithResponse
    ) {
        printDebug(TAG, "downloadImage params=${requester.params}")
        // Runs the one-time preview folder trim before a new file is written into that folder.
        init(context)
        val params = requester.params
        val destFile = getImageDownloadFile(context, params, key, url)
        printDebug(TAG, "downloadImage destFile=$destFile")
        if (destFile == null || destFile.isDirectory) {
            doCallback(callback, requester, errorCode(7, "destFile=$destFile error"))
        } else {
            val parent = destFile.parentFile
            if (parent == null) {
                doCallback(callback, requester, errorCode(7, "destFile=$destFile error"))
            } else {
                val business = params.business

                // 图片下载结果
                val result = if (business != "downloadImageByUrl") {
                    if (destFile.exists() && ((destFile.length() / 1024) > 300)) {
                        printInfo(TAG, "destFile.exists fileSize=" + (destFile.length()))
                        true
                    } else {
                        GlideImageUtils.saveImgToLocal(context, url, destFile)
                    }
                } else {
                    ImageLoadUtil.downloadImageByUrl(context, url, destFile)
                }

                // The size is recorded in KB even on failure or reuse. Integer division drops the
                // remainder, so a 1,500-byte file counts as 1.
                costAnalyseHelper.addDownloadFileSizeCost(destFile.length() / 1024)

                if (result) {
                    printInfo(TAG, "downloadImage success fileSize=${(destFile.length() / 1024)}k")
                    val response = params.toResponse(mapOf(key to destFile.canonicalPath))
                    doCallback(callback, requester, successCode(), response)
                } else {
                    printInfo(TAG, "downloadImage failed")
                    doCallback(callback, requester, errorCode(6, "download image io error"))
                }
            }
        }
    }

    /**
     * Status predicates that compare the item's status with DownloadHandler state values.
     */
    private fun ItemInfo.isDownloadSuccess(): Boolean {
        return status == DownloadHandler.State.SUCCESS.stateValue()
    }

    private fun ItemInfo.isDownloadFailed(): Boolean {
        return status == DownloadHandler.State.FAILURE.stateValue()
    }

    private fun ItemInfo.isNeedBackStatus(): Boolean {
        return status == DownloadHandler.State.CANCELLED.stateValue()
                || status == DownloadHandler.State.STARTED.stateValue()
    }

    /**
     * Wraps callCode and the optional response in a CallResult, lets the requester build the reply
     * with the given progress (0 except for progress updates), and invokes callback synchronously.
     */
    private fun doCallback(
        callback: CallBackWithResponse,
        requester: CallRequester<DownloadParams, DownloadResponse>,
        callCode: CallCode,
        response: DownloadResponse? = null,
        progress: Int = 0
    ) {
        val result = CallResult(callCode, response)
        if (ServerManager.ENABLE_DEBUG) {
            printDebug(TAG, "doCallback callCode=$callCode, response=$response")
        }
        callback(requester.create(result, progress))
    }

    /**
     * Registers a listener-driven download and issues the command chosen by params.action: 0 adds
     * a download item, 1 resumes, 2 pauses and 4 removes. Other values issue no command, but the
     * task is still registered and the info is still saved.
     */
    private fun executeResourceDownload(
        context: Context,
        key: String,
        requester: CallRequester<DownloadParams, DownloadResponse>,
        downloadInfo: DownloadInfo,
        statusCallback: CallBackWithResponse,
        progressCallback: CallBackWithResponse?
    ) {
        printInfo(TAG, "executeResourceDownload action:" + requester.params.action)
        // Runs on the main dispatcher. The caller returns before the task is registered, so a
        // cancelResourceDownload that arrives earlier finds no task and does nothing.
        CoroutineScope(Dispatchers.Main).launch {
            val downloadItemController = DownloadItemController()
            downloadItemController.setDownloadListener(object :
                DownloadItemController.DownloadListener2 {
                override fun onStatusChange(itemInfo: ItemInfo, progress: Int) {
                    // Keeps params pointing at the latest ItemInfo, so responses built below carry
                    // its current status.
                    requester.params.itemInfo = itemInfo
                    // Completion needs both progress 100 and SUCCESS; a SUCCESS status below 100
                    // falls through to the progress branch. Success and failure unregister the
                    // task before reporting, so a later cancel for this requester is ignored.
                    if (progress == 100 && itemInfo.isDownloadSuccess()) {
                        val id = itemInfo.serviceId
                        val status = itemInfo.status
                        printDebug(TAG,"onStatusChange success progress=$progress  itemInfo.id=$id .status=$status")

                        resourceDownloadManager.removeTask(requester)
                        val response = requester.params.toResponse(mapOf(key to downloadInfo.filePath))
                        doCallback(statusCallback, requester, successCode(), response)
                    } else if (itemInfo.isDownloadFailed()) {
                        val id = itemInfo.serviceId
                        val status = itemInfo.status
                        printInfo(TAG,"onStatusChange failed progress=$progress  itemInfo.id=$id .status=$status")

                        resourceDownloadManager.removeTask(requester)
                        // A failure still returns the file path from downloadInfo alongside
                        // errorCode 1.
                        val callCode = errorCode(1, "download error")
                        val response = requester.params.toResponse(mapOf(key to downloadInfo.filePath))
                        doCallback(statusCallback, requester, callCode, response)
                    } else {
                        val id = itemInfo.serviceId
                        val status = itemInfo.status
                        printInfo(TAG,"onStatusChange progress=$progress  itemInfo.id=$id .status=$status")
                        // Any other status is only forwarded as progress, and only when a progress
                        // callback was supplied.
                        if (progressCallback != null) {
                            doCallback(progressCallback, requester, successCode(), null, progress)
                        }
                    }
                }

                // A cancel unregisters the task and reports errorCode 1 with no response.
                override fun onDownloadCancel(itemInfo: ItemInfo) {
                    printInfo(TAG, "onDownloadCancel")
                    resourceDownloadManager.removeTask(requester)
                    val callCode = errorCode(1, "download canceled")
                    doCallback(statusCallback, requester, callCode)
                }
            })
            downloadItemController.setDownloadItem(requester.params.itemInfo)
            // The controller is registered before any command is issued, so cancelTask can reach
            // it once the download is running.
            resourceDownloadManager.addTask(requester, downloadItemController)
            thirdDownloadStore.save(context, downloadInfo)
            val downloadCommandManager = DownloadCommandManager.getInstance()
            when(requester.params.action) {
                0 -> {
                    downloadCommandManager.addDownloadItem(context, downloadInfo, 1, false);
                    printDebug(TAG,"addDownloadItem  downloadInfo.id=${downloadInfo.serviceId}")
                }
                1 -> {
                    downloadCommandManager.resumeDownload(downloadInfo, true);
                    printDebug(TAG,"resumeDownload  downloadInfo.id=${downloadInfo.serviceId}") }
                2 -> {
                    downloadCommandManager.pauseDownload(downloadInfo);
                    // A pause before completion immediately reports success, with the paused
                    // status copied into params. A pause at 100 sends nothing here.
                    if (downloadInfo.progress < 100) {
                        requester.params.itemInfo?.status = downloadInfo.status;
                        val response = requester.params.toResponse(mapOf(key to downloadInfo.filePath))
                        doCallback(statusCallback, requester, successCode(), response)
                    }
                    val id = downloadInfo.serviceId
                    val status = downloadInfo.status
                    val progess = downloadInfo.progress
                    printDebug(TAG,"pauseDownload  downloadInfo.id=${id} status=${status} progress=${progess}")
                }
                4 -> {
                    downloadCommandManager.removeDownload(downloadInfo);
                    printDebug(TAG,"removeDownload  downloadInfo.id=${downloadInfo.serviceId}") }
            }
        }
    }

    /**
     * Tries to satisfy the request from an earlier download of the same item. Otherwise it removes
     * that earlier download and starts a new one into the path from getResourceDownloadFile.
     * params.itemInfo must be non-null. Reuse needs three things: a matching earlier item, no
     * newer version, and a packagePath that exists on disk.
     */
    fun downloadResource(
        context: Context,
        key: String,
        requester: CallRequester<DownloadParams, DownloadResponse>,
        costAnalyseHelper: CostAllocationAnalyseHelper,
        statusCallback: CallBackWithResponse,
        progressCallback: CallBackWithResponse
    ) {
        val params = requester.params
        var itemInfo = params.itemInfo!!

        if (ServerManager.ENABLE_DEBUG) {
            printDebug(
                TAG, "downloadResource ${params},"
                        + " fileSize=${itemInfo.size}k"
            )
        } else {
            printInfo(
                TAG, "downloadResource serviceId=${itemInfo.serviceId},"
                        + " title=${itemInfo.title},"
                        + " version=${itemInfo.version},"
                        + " fileSize=${itemInfo.size}k"
            )
        }

        init(context)
        val downloadItemInfo = getDownloadItemInfo(params.resourceType, itemInfo)
        if (downloadItemInfo != null) {
            // checkUpdate is false only for THEME resources with no ThemeInfo for their serviceId.
            // Such a theme skips the version check and is always downloaded again, while every
            // other resource type goes through updateItemInfo.
            val checkUpdate: Boolean = !((params.resourceType == ResourceType.THEME)
                    && (getThemeInfoByServiceId(itemInfo) == null))
            printInfo(
                TAG, "downloadResource has cache version=" + downloadItemInfo.version
                        + " checkUpdate=" + checkUpdate
            )
            if (checkUpdate) {
                updateItemInfo(itemInfo, downloadItemInfo)
                if (!itemInfo.isUpdateable) {
                    printInfo(TAG, "downloadResource no update")
                    val path = itemInfo.packagePath
                    if (!path.isNullOrEmpty() && FileUtil2.isFileExists(path)) {
                        itemInfo.packagePath = path
                        printDebug(TAG, "downloadResource from cache")
                        val response = requester.params.toResponse(mapOf(key to path))
                        doCallback(statusCallback, requester, successCode(), response)
                        // Counts the reuse under the lock before returning early without starting
                        // a download.
                        synchronized(lock) {
                            resourceCacheHitCount++
                        }
                        return
                    } else {
                        printWarn(TAG, "downloadResource downloaded resource file not exits")
                    }
                } else {
                    printInfo(TAG, "downloadResource has update")
                }
            }
            // Reached whenever reuse fails: the version check was skipped, a newer version exists,
            // or the package file is missing.
            synchronized(lock) {
                resourceCacheMissCount++
            }
            // The earlier download is removed before a new one is started for the same item.
            printInfo(TAG, "remove download resource result=" + DownloadCommandManager.getInstance().removeDownload(DownloadInfo(itemInfo)))
        }
        val destFile = getResourceDownloadFile(params)
        if (destFile.isDirectory) {
            doCallback(statusCallback, requester, errorCode(7, "destFile=$destFile error"))
        } else {
            // packagePath is set before DownloadInfo is built from itemInfo, so the info is
            // created from the item carrying the new target path.
            itemInfo.packagePath = destFile.canonicalPath
            printDebug(TAG, "downloadResource destFile=$destFile")
            val downloadInfo = DownloadInfo(itemInfo)
            // The cost uses itemInfo.size, which is the value logged above as KB.
            costAnalyseHelper.addDownloadFileSizeCost(itemInfo.size.toLong())
            executeResourceDownload(
                context, key, requester, downloadInfo,
                statusCallback, progressCallback
            )
        }
    }

    /**
     * Returns the first earlier download of this resource type that equals itemInfo under ItemInfo
     * equality. null means nothing can be reused.
     */
    private fun getDownloadItemInfo(resourceType: ResourceType, itemInfo: ItemInfo): ItemInfo? {
        val list = queryDownloadInfoByResourceType(resourceType)
        return list.firstOrNull {
            it == itemInfo
        }
    }

    /**
     * A newer version marks the item updateable. Otherwise the item takes the stored status and
     * filePath from the earlier download.
     */
    private fun updateItemInfo(itemInfo: ItemInfo, downloadItemInfo: ItemInfo) {
        if (checkVersion(itemInfo, downloadItemInfo)) {
            printInfo(
                TAG, "serviceId:" + itemInfo.serviceId + " has new version," +
                        " oldV=" + downloadItemInfo.version +
                        ", newV=" + itemInfo.version
            )
            itemInfo.setUpdateable()
        } else {
            printInfo(TAG, "serviceId: " + itemInfo.serviceId + " no new version")
            itemInfo.status = downloadItemInfo.status
            itemInfo.filePath = downloadItemInfo.filePath
        }
    }

    /**
     * Only affects a task already registered by executeResourceDownload. Requesters that are
     * unknown or already finished are ignored.
     */
    fun cancelResourceDownload(requester: CallRequester<DownloadParams, DownloadResponse>) {
        resourceDownloadManager.cancelTask(requester)
    }

    /**
     * Only the first call trims, whichever context it gets; later calls see isInit already set.
     */
    private fun init(context: Context) {
        synchronized(lock) {
            if (!isInit) {
                isInit = true
                getPreviewImageLimit(context).checkLimit()
            }
        }
    }

    /**
     * Trims a folder by age and by entry count. size is counted once at construction and not
     * reassigned, so the size test in checkLimit always uses that first count.
     */
    class ResourceLimit(private val dir: File, private var config: LimitConfig) {
        private var recycleCount = 0
        private var runLimitCount = 0
        private var size = (dir.list()?.size ?: 0)

        fun checkLimit() {
            printInfo(TAG, "checkLimit size=$size")
            // The first call always trims; later calls trim only when the counted size has reached
            // maxSize.
            if (runLimitCount == 0 || size >= config.maxSize) {
                runLimitCount++
                doLimit()
            }
        }

        private fun doLimit() {
            printInfo(TAG, "doLimit")
            val files = dir.listFiles()
            if (files.isNullOrEmpty()) {
                return
            }
            val list = mutableListOf(*files)
            // Expired entries are deleted and dropped from the list before the count is checked.
            list.removeIf { file ->
                deleteIfExpired(file)
            }
            try {
                // Sorts oldest first by lastModified. An exception while sorting ends doLimit
                // without any count trimming.
                if (list.size > 1) {
                    list.sortBy {
                        it.lastModified()
                    }
                }
            } catch (e: Exception) {
                printError(TAG, "sortBy", e)
                return
            }
            // Deletes the oldest entries until maxSize remain. With 205 unexpired entries and
            // maxSize 200, the five oldest are removed recursively.
            while (list.size > config.maxSize) {
                val file: File? = list.removeAt(0)
                if (file != null) {
                    file.deleteRecursively()
                    recycleCount += 1
                    printInfo(TAG, "doLimit delete overflow file:${file.name}")
                }
            }
            printInfo(TAG, "doLimit finish")
        }

        private fun deleteIfExpired(file: File): Boolean {
            val now = System.currentTimeMillis()
            // With the default one-day lifecycle, an entry modified 25 hours ago (90,000,000 ms)
            // is deleted, while one modified 23 hours ago stays.
            if ((now - file.lastModified()) > config.maxLifecycle) {
                printInfo(TAG, "doLimit delete expired file:${file.name}")
                file.deleteRecursively()
                recycleCount += 1
                return true
            }
            return false
        }

        /**
         * Takes effect on the next doLimit; the counted size does not change.
         */
        fun setConfig(config: LimitConfig) {
            this.config = config
        }

        fun dump(): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            map["previewImageSize"] = size
            map["previewImageRunLimitCount"] = runLimitCount
            map["previewImageRecycleCount"] = recycleCount
            return map
        }
    }

    data class LimitConfig(
        val maxSize: Int,
        val maxLifecycle: Long
    )

    class ResourceDownloadManager {
        /**
         * Maps each requester to its download controller by CallRequester equality. Every access
         * goes through the outer lock.
         */
        private val tasks = mutableMapOf<CallRequester<DownloadParams, DownloadResponse>, DownloadItemController>()

        fun addTask(
            requester: CallRequester<DownloadParams, DownloadResponse>,
            task: DownloadItemController
        ) {
            printInfo(TAG, "addTask")
            synchronized(lock) {
                tasks[requester] = task
            }
        }

        fun removeTask(requester: CallRequester<DownloadParams, DownloadResponse>) {
            printInfo(TAG, "removeTask")
            synchronized(lock) {
                tasks.remove(requester)
            }
        }

        fun cancelTask(requester: CallRequester<DownloadParams, DownloadResponse>) {
            printInfo(TAG, "cancelTask")
            synchronized(lock) {
                // cancelDownloadItem runs while the lock is held. cancelTask leaves the entry in
                // place; the listener's callbacks remove it.
                tasks[requester]?.let {
                    printInfo(TAG, "cancelTask success")
                    it.cancelDownloadItem()
                }
            }
        }
    }

    /**
     * Reads the counters, the config and, once it exists, the limiter's stats under one hold of
     * the lock, so the values come from the same moment.
     */
    override fun dump(): DumpInfo {
        val map = mutableMapOf<String, Any?>()
        synchronized(lock) {
            map["resourceCacheHitCount"] = resourceCacheHitCount
            map["resourceCacheMissCount"] = resourceCacheMissCount
            map["previewImageConfigMaxSize"] = previewImageConfig.maxSize
            map["previewImageConfigMaxLifecycle"] = previewImageConfig.maxLifecycle
            previewImageLimit?.let {
                map.putAll(it.dump())
            }
        }
        return DumpInfo(TAG, map)
    }

    /**
     * Updates the live limiter, if any, and the stored config used when a limiter is built later.
     * No trim runs here.
     */
    fun setPreviewImageConfig(config: LimitConfig) {
        printDebug(TAG, "setPreviewImageConfig: $config")
        synchronized(lock) {
            previewImageLimit?.setConfig(config)
            previewImageConfig = config
        }
    }

    /**
     * Returns without doing anything for a null theme, a non-positive spriteId or a non-positive
     * serviceId. Type 0 fetches resource info and downloads only when a URL is present, storing
     * the MD5 on themeInfo first. Type 3 inserts a sprite theme record only when the DAO has none
     * for spriteId. Any other type is only logged.
     */
    suspend fun downloadSprite(themeInfo: ThemeInfo?, spriteId: Int, operationSource: String? = null) {
        if (null == themeInfo || spriteId <= 0 || themeInfo.serviceId <= 0) return
        val type = spriteSource.spriteDownloadType(spriteId).first
        if (type == 0) {
            spriteSource.spriteResInfo(spriteId)?.let { rsp ->
                val resFileUrl = rsp.resFileUrl
                if (null != resFileUrl) {
                    themeInfo.resFileMd5 = rsp.resFileMd5
                    spriteSource.downloadSpriteWrapper(themeInfo, spriteId, resFileUrl, operationSource)
                }
            }
        } else if (type == 3) {
            spriteSource.findSpriteInfoByDao(spriteId) ?: spriteSource.insertSpriteTheme(themeInfo, spriteId)
        } else {
            printInfo(TAG, "downloadSprite downloadType = $type")
        }
    }
}
