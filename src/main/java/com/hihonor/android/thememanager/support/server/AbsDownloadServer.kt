/*
 * Validates a download request that arrives in a Bundle, resolves the resource it names, hands the
 * actual transfer to a subclass, and reports progress and results back to the caller. doCall runs
 * parseParams, which checks the environment and the required fields, fills in default download
 * keys, and installs either a binder callback or a content-observer callback. doDownload then
 * launches a coroutine that loads the ItemInfo and calls executeDownload. Subclasses report
 * through onDownloadProgress, which throttles updates, and through onDownloadResult, which grants
 * the caller read access to each produced file, builds the payload and finishes the call; callers
 * using the old forwarding protocol are answered through DownloadServerCompat instead.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.FileProvider
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.utils.GsonUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogUtil2

/**
 * Converts the checked fields into non-null DownloadParams, so it must only run after parseParams
 * has verified business, collection id, service id and package name and has filled downloadKeys;
 * otherwise each !! throws a NullPointerException. For downloadImageByUrl it relies on
 * toResourceType accepting the value 4 assigned in parseParams, because the supported-type check
 * is skipped on that path.
 */
internal fun DownloadParamsNoCheck.onCheckSuccess(): DownloadParams {
    val business = this.business!!
    val resourceType = toResourceType(this.resourceType)!!
    val collectionId = this.collectionId!!
    val productId = this.productId
    val serviceId = this.serviceId!!
    val pkgName =  this.pkgName!!
    val tag = this.tag
    val enableProgress = this.enableProgress
    val downloadKeys = this.downloadKeys!!
    val url = this.url
    val title = this.title
    val callerAction = this.action
    return DownloadParams(
        business = business,
        resourceType = resourceType,
        collectionId = collectionId,
        productId = productId,
        serviceId = serviceId,
        pkgName = pkgName,
        tag = tag,
        enableProgress = enableProgress,
        downloadKeys = downloadKeys,
        url = url,
        title = title,
        action = callerAction
    )
}

/**
 * Copies the request identity and the given file map into a response; status is null until
 * doDownload has attached an ItemInfo to the params.
 */
internal fun DownloadParams.toResponse(fileMap: Map<String, String>): DownloadResponse {
    val business = this.business
    val resourceType = this.resourceType
    val serviceId = this.serviceId
    val pkgName = this.pkgName
    val tag = this.tag
    val status = this.itemInfo?.status
    return DownloadResponse(business, resourceType, serviceId, pkgName, tag, fileMap, status)
}

/**
 * The callback objects chosen in parseParams are kept in fields that the notify methods read
 * later; one instance serves one call, because AbstractCallServer.call rejects a second call.
 */
abstract class AbsDownloadServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    listener: ServerLifecycleListener<in DownloadResponse>,
) : ResourceServer<DownloadResponse>(context, callerInfo, params, coroutineProvider, listener) {

    /**
     * Written by the thread that runs doDownload and read by doCancel, which may run on another
     * thread, so it is volatile.
     */
    @Volatile
    private var job: Job? = null

    private var contentObserverCallback: ContentObserverCallback? = null

    private var binderCallback: BinderCallback? = null

    /**
     * Starts at -1 so that the first reported progress, even 0, passes the strictly-greater test
     * in shouldNotifyProgress.
     */
    private var lastProgress: Int = -1

    /**
     * Starts at -1 so that the first notification is not held back: the uptime plus 1 is at least
     * MIN_NOTIFY_INTERVAL once the device has been up for 199 ms.
     */
    private var notifyTime = -1L

    /**
     * Used only when the caller supplied no non-empty download key; the base version returns the
     * single key "default", and subclasses may return keys based on the package.
     */
    protected open fun defaultDownloadKey(pkgName: String): List<String> {
        return listOf(
            "default"
        )
    }

    /**
     * Lists the types accepted by the resource_type check in parseParams for requests other than
     * image downloads; subclasses can override the list.
     */
    override fun supportResourceType(): Array<ResourceType> {
        return arrayOf(ResourceType.THEME, ResourceType.WALLPAPER, ResourceType.MAGIC_LOCK_SCREEN)
    }

    /**
     * Stops at the first failed check and wraps its call code in a CallResult with no data, so the
     * caller learns of one problem per request. The order is server environment, then business,
     * then either image_url and title or collection_id, resource_type, service_id and
     * package_name. The callbacks are installed only after every check has passed.
     */
    private fun parseParams(): CallResult<DownloadParams> {
        val checkServerEnv = checkServerEnv(context.applicationContext as Application)
        if (checkServerEnv.isError()) {
            return CallResult(checkServerEnv)
        }
        val paramsNoCheck = parseParamsNoCheck(bundle)
        if (ServerManager.ENABLE_DEBUG) {
            printDebug("paramsNoCheck: ${GsonUtils.toJson(paramsNoCheck)}")
        }
        val businessCallCode = checkParamsNull("business", paramsNoCheck.business)
        if (businessCallCode.isError()) {
            return CallResult(businessCallCode)
        }
        // Image downloads skip the resource lookup, so the service and collection ids are blanked
        // to satisfy the non-null conversion in onCheckSuccess, and the resource type is forced to
        // 4 without the supported-type check.
        if (paramsNoCheck.business == "downloadImageByUrl") {
            paramsNoCheck.serviceId = "" //downloadImageByUrl直接downloadImage,直接使用url
            paramsNoCheck.collectionId = "" //downloadImageByUrl 不需要collectionId
            paramsNoCheck.resourceType = 4
            val downloadImageCode = checkParamsNull("image_url", paramsNoCheck.url)
            if (downloadImageCode.isError()) {
                return CallResult(downloadImageCode)
            }
            val titleCode = checkParamsNull("title", paramsNoCheck.title)
            if (titleCode.isError()) {
                return CallResult(titleCode)
            }
        } else {
            val collectionIdCallCode = checkParamsNull("collection_id", paramsNoCheck.collectionId)
            if (collectionIdCallCode.isError()) {
                return CallResult(collectionIdCallCode)
            }
            // the resource type is illegal when this server does not support it
            val rsTypeCallCode =
                checkIllegalParams("resource_type", paramsNoCheck.resourceType) {
                    // The lambda answers "is illegal": a resource_type whose ResourceType is not
                    // in supportResourceType() makes it true, and the request fails here.
                    !supportResourceType().contains(toResourceType(it))
                }
            if (rsTypeCallCode.isError()) {
                return CallResult(rsTypeCallCode)
            }
            val serviceIdCallCode = checkParamsNull("service_id", paramsNoCheck.serviceId)
            if (serviceIdCallCode.isError()) {
                return CallResult(serviceIdCallCode)
            }
            val packageNameCallCode = checkParamsNull("package_name", paramsNoCheck.pkgName)
            if (packageNameCallCode.isError()) {
                return CallResult(packageNameCallCode)
            }
            val pkgNameCode = checkParamsNull("package_name", paramsNoCheck.pkgName)
            if (pkgNameCode.isError()) {
                return CallResult(pkgNameCode)
            }
            // A mismatch between the declared package name and the caller identity is only logged;
            // the request goes on with the declared name.
            val identity = caller.identity
            if (identity != null && paramsNoCheck.pkgName != identity.packageName) {
                printWarn("the packageName params not the caller really package name")
            }
        }

        // Null and empty entries are dropped; for example, ["cover", "", null] leaves ["cover"].
        val tempList = arrayListOf<String>()

        val downloadParamsNoCheckKeys = paramsNoCheck.downloadKeys
        if (downloadParamsNoCheckKeys != null) {
            for (download in downloadParamsNoCheckKeys) {
                if (!download.isNullOrEmpty()) {
                    tempList.add(download)
                }
            }
        }

        // The defaults are stored into paramsNoCheck.downloadKeys only when no usable key remains.
        if (tempList.isEmpty()) {
            val pkgName = paramsNoCheck.pkgName
            tempList.addAll(defaultDownloadKey(pkgName!!))
            paramsNoCheck.downloadKeys = tempList
        }

        // A binder passed under "callback" selects direct IPC callbacks; without one, results are
        // sent as content URI change notifications on base URIs supplied by the subclass.
        val binder = bundle.getBinder("callback")
        if (binder != null) {
            printDebug("parseParams use binder callback")
            binderCallback = object : BinderCallback {
                val callback = IThemeServerCallback.Stub.asInterface(binder)

                override fun onResult(tag: String?, code: Int, msg: String?, data: String?) {
                    printDebug(buildString {
                            append("onResult binder")
                            append(" code=")
                            append(code)
                            append(", msg=")
                            append(msg)
                            append(", tag=")
                            append(tag)
                            append(", data=")
                            append(data)
                        },
                    )
                    // A failing remote call, for example because the caller's process has died, is
                    // logged and swallowed, so a broken client cannot interrupt the download flow.
                    try {
                        callback.onResult(tag, code, msg, data)
                    } catch (e: Exception) {
                        printError("onResult", e)
                    }
                }

                override fun onProgress(tag: String?, progress: Int) {
                    printDebug("onProgress tag=$tag, progress=$progress")
                    try {
                        callback.onProgress(tag, progress)
                    } catch (e: Exception) {
                        printError("onProgress", e)
                    }
                }
            }
        } else {
            printDebug("parseParams use contentObserver callback")
            contentObserverCallback = object : ContentObserverCallback {
                override fun onResult(baseUri: String, tag: String?, code: Int, msg: String?, data: String?) {
                    // The whole result is carried in query parameters of the notification URI,
                    // giving baseUri?version=<caller version>&code=0&msg=ok&tag=t for code 0, msg
                    // "ok" and tag "t"; data is appended only when present.
                    val uriBuilder = Uri.parse(baseUri).buildUpon()
                        .appendQueryParameter("version", caller.version.toString())
                        .appendQueryParameter("code", code.toString())
                        .appendQueryParameter("msg", msg)
                        .appendQueryParameter("tag", tag)
                    if (data != null) {
                        uriBuilder.appendQueryParameter("data", data)
                    }
                    val uri = uriBuilder.build()
                    printDebug("onResult observer uri=$uri")
                    // No originating observer is passed, so no registered observer of the URI is
                    // skipped.
                    context.contentResolver.notifyChange(uri, null)
                }

                override fun onProgress(baseUri: String, tag: String?, progress: Int) {
                    val uri =
                        Uri.parse(baseUri).buildUpon().appendQueryParameter("tag", tag)
                            .appendQueryParameter("progress", progress.toString())
                            .build()
                    printDebug("onProgress observer uri=$uri")
                    context.contentResolver.notifyChange(uri, null)
                }
            }
        }

        val downloadParams = paramsNoCheck.onCheckSuccess()
        return CallResult(successCode(), downloadParams)
    }

    /**
     * Reads raw, unchecked values; bundles from callers using the old forwarding protocol are
     * parsed by CompatManager instead. A missing resource_type or action reads as 0, progress
     * defaults to enabled, and a missing package_name falls back to the package of the caller
     * identity.
     */
    private fun parseParamsNoCheck(bundle: Bundle): DownloadParamsNoCheck {
        return if (compat.isOldForward()) {
            CompatManager.parseOldParamsForDownload(bundle)
        } else {
            val business = bundle.getString("business")
            val rsType = bundle.getInt("resource_type")
            val collectionId = bundle.getString("collection_id")
            val serviceId = bundle.getString("service_id")
            val oldType = bundle.getString("type") + bundle.getString(
                "mod",
            ) + bundle.getString("smod")
            var packageName = bundle.getString("package_name")
            val tag = bundle.getString("tag")
            val enableProgress = bundle.getBoolean("progress_enable", true)
            val downloadKeys = bundle.getStringArray("download_keys")
            val imageUrl = bundle.getString("image_url")
            val title = bundle.getString("title")

            val action = bundle.getInt("action")

            if (packageName == null) {
                packageName = caller.identity?.packageName
            }
            DownloadParamsNoCheck(
                business,
                rsType,
                collectionId,
                oldType,
                serviceId,
                packageName,
                tag,
                downloadKeys?.toList(),
                enableProgress,
                imageUrl,
                title,
                action
            )
        }
    }

    /**
     * 获取资源信息
     */
    private fun doDownload(params: DownloadParams): CallResult<DownloadResponse> {
        // Returns success as soon as the coroutine is launched; the real outcome reaches the
        // caller later through onDownloadResult. Because isAsync is true, AbstractCallServer does
        // not finish the call on this success.
        printDebug("doDownload")
        // The job is kept so that doCancel can cancel it; cancellation takes effect at the
        // coroutine's suspension points.
        job = CoroutineScope(coroutineProvider.get()).launch {
            printDebug("doDownload start")
            val request = CallRequester<DownloadParams, DownloadResponse>(params, null)
            if (params.business == "downloadImageByUrl") {
                val itemInfo = ItemInfo()
                itemInfo.coverUrl = params.url
                params.itemInfo = itemInfo
            } else {
                val pkgName = params.pkgName
                val resource = ResourceDataManager.getResourceData(
                    params.business,
                    params.resourceType,
                    params.collectionId,
                    params.serviceId,
                    params.productId,
                    pkgName,
                    costAllocationAnalyseHelper,
                )

                // A failed lookup is reported through onDownloadResult with its default isFinish
                // of true, which both notifies the caller and finishes the call, and
                // executeDownload is never reached.
                if (!resource.callCode.isSuccess()) {
                    printDebug("getResourceData error")
                    onDownloadResult(request.create(CallResult(resource.callCode)))
                    return@launch
                }
                // Stored on params so that toResponse can read its status and buildCustomThemeUri
                // can look the theme up.
                val itemInfo = resource.data!! as ItemInfo
                params.itemInfo = itemInfo
            }
            printDebug("doDownload params=$params")
            executeDownload(context, request)
        }

        return CallResult(successCode())
    }

    /**
     * Runs inside the coroutine after params.itemInfo has been set. The call finishes only when
     * onDownloadResult runs with isFinish true, when it is cancelled, or when doCall fails.
     */
    abstract suspend fun executeDownload(context: Context, request: CallRequester<DownloadParams, DownloadResponse>)

    /**
     * Any exception thrown here, including one from the !! conversions, is caught by
     * AbstractCallServer.call and turned into error code 7.
     */
    override fun doCall(): CallResult<DownloadResponse> {
        printDebug("doCall")
        val parseResult = parseParams()
        if (!parseResult.callCode.isSuccess()) {
            printDebug("parse params error")
            return CallResult(parseResult.callCode)
        }
        val params = parseResult.data!!as DownloadParams
        return doDownload(params)
    }

    /**
     * Only cancels the coroutine; AbstractCallServer.cancel then finishes the call with the cancel
     * code, and no result callback goes to the caller from here.
     */
    override fun doCancel() {
        job?.cancel()
    }

    /**
     * Supplied by subclasses; decides for each request whether the old forwarding protocol is used
     * for parsing and for replies.
     */
    abstract val compat: DownloadServerCompat

    /**
     * 进度回调
     */
    protected open fun onDownloadProgress(request: CallRequester<DownloadParams, DownloadResponse>) {
        // Progress is dropped when the subclass returns no progress URI, under the old protocol,
        // after the client timeout, when the caller disabled progress, or when throttled. A null
        // progressBaseUri also silences binder callers, because it is checked before either
        // callback is used.
        printDebug("onDownloadProgress thread=${Thread.currentThread().name}")
        val params = request.params
        val progress = request.progress
        val baseUri = progressBaseUri(params.pkgName)
        if (baseUri == null || compat.isOldForward()) {
            printDebug("onDownloadProgress baseUri = $baseUri  compat.isOldForward = ${compat.isOldForward()}")
            return
        }
        if (isClientTimeout()) {
            printWarn("onDownloadProgress timeout")
            return
        }
        if (!params.enableProgress) {
            printDebug("onDownloadProgress disabled")
            return
        }
        // For example, after progress 40 was sent at 1000 ms, progress 45 at 1150 ms is dropped
        // (150 < 200), and progress 45 at 1250 ms is sent; a repeat of 40 is never sent.
        if (!shouldNotifyProgress(progress)) {
            printDebug("onDownloadProgress filter progress = $progress")
            return
        }
        // The stored time and value change only after a notification is sent, so dropped updates
        // do not restart the interval.
        notifyCallerForProgress(params, baseUri, progress)
        updateNotifyProgress(progress)
    }

    private fun notifyCallerForProgress(params: DownloadParams, baseUri: String, progress: Int) {
        binderCallback?.onProgress(params.tag, progress)
        contentObserverCallback?.onProgress(baseUri, params.tag, progress)
    }

    /**
     * Synchronized together with updateNotifyProgress because progress can arrive from more than
     * one thread; a value passes only if at least MIN_NOTIFY_INTERVAL ms have passed since the
     * last sent value and it is strictly larger than that value.
     */
    @Synchronized
    private fun shouldNotifyProgress(progress: Int): Boolean {
        val nowTime = SystemClock.uptimeMillis()
        return nowTime - notifyTime >= MIN_NOTIFY_INTERVAL && progress > lastProgress
    }

    @Synchronized
    private fun updateNotifyProgress(progress: Int) {
        notifyTime = SystemClock.uptimeMillis()
        lastProgress = progress
    }

    /**
     * 下载状态回调
     */
    protected open fun onDownloadResult(
        request: CallRequester<DownloadParams, DownloadResponse>,
        isFinish: Boolean = true,
    ) {
        // Turns each produced file path into a content URI the caller can read and adds the item
        // status under "status". Access is granted to the caller identity's package, or to the
        // declared pkgName when the identity is unknown, and paths whose grant fails are left out.
        // After a client timeout nothing is sent to the caller, but the call is still finished
        // when isFinish is true.
        var fileUris: MutableMap<String, String> = mutableMapOf()
        printDebug("onDownloadResult thread=${Thread.currentThread().name}")
        val params = request.params
        val response = request.response!!
        val callCode = response.callCode
        if (!isClientTimeout()) {
            if (response.data != null) {
                val fileMap = response.data!!.fileMap
                val grantPkgName = caller.identity?.packageName ?: params.pkgName
                for ((key, value) in fileMap) {
                    val fileUri = grantReadPermission(value, grantPkgName)
                    if (fileUri != null) {
                        fileUris[key] = fileUri
                    }
                }
                // Status is written even when every grant failed, which is why the success check
                // below ignores this key.
                fileUris["status"] = response.data!!.status.toString()
                if (ServerManager.ENABLE_DEBUG) {
                    printDebug(" AbsDownloadServer onDownloadResult fileMap:$fileMap")
                    printDebug(" AbsDownloadServer onDownloadResult fileUris:$fileUris")
                }
            }
            if (callCode.isSuccess()) {
                printInfo("onDownloadSuccess serviceId=${params.serviceId}")
                // A successful download without any granted file becomes error 7 "grant permission
                // failed". A map holding only "status", or an empty map when response.data is
                // null, counts as having no file.
                if (fileUris.none { it.key != "status" }) {
                    notifyCallerForResult(params, errorCode(7, "grant permission failed"), fileUris)
                } else {
                    notifyCallerForResult(params, successCode(), fileUris)
                }
            } else {
                printWarn("downloadFailed serviceId=${params.serviceId}")
                notifyCallerForResult(params, callCode, fileUris)
            }
        } else {
            printWarn("onDownloadResult timeout ignore callback")
        }
        // With isFinish false, a subclass can send an intermediate result and keep the call open.
        // doFinish ignores repeats, so a second call with isFinish true notifies the caller again
        // but does not finish the call twice.
        if (isFinish) {
            if (ServerManager.ENABLE_DEBUG) {
                printDebug(" AbsDownloadServer onDownloadResult response.data:${response.data}")
            }
            doFinish(response)
        }
    }

    /**
     * Any failure, such as a path outside the roots configured for this FileProvider authority, is
     * logged and returns null, so onDownloadResult skips that entry.
     */
    private fun grantReadPermission(filePath: String, targetPkgName: String): String? {
        try {
            val file = File(filePath)
            val fileUri =
                FileProvider.getUriForFile(context, "com.hihonor.android.thememanager.fileprovider", file)
            LogUtil2.info("grantReadPermission", targetPkgName)
            context.grantUriPermission(
                targetPkgName,
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
            return fileUri.toString()
        } catch (e: Exception) {
            printError("grantReadPermission", e)
        }
        return null
    }

    protected open fun notifyCallerForResult(
        params: DownloadParams,
        callCode: CallCode,
        fileUriMap: Map<String, String>? = null,
    ) {
        // msg falls back to detailCode when the call code has no message, and the URI map may be
        // rewritten by buildCustomThemeUri before sending. Old-protocol callers receive only the
        // first value the map yields; other callers get the whole map as JSON, or null data when
        // the map is null or empty.
        val code = callCode.code
        val msg = callCode.message ?: callCode.detailCode
        val fileMap = buildCustomThemeUri(params, fileUriMap)
        if (compat.isOldForward()) {
            var fileUri = fileMap?.values?.firstOrNull()
            compat.onResult(code, msg, fileUri, params)
            return
        }
        val data: String? = if (fileMap.isNullOrEmpty()) null else GsonUtils.toJson(fileMap)
        if (ServerManager.ENABLE_DEBUG) {
            printDebug(" AbsDownloadServer notifyCallerForResult fileUriMap:$fileUriMap")
            printDebug(" AbsDownloadServer notifyCallerForResult params.downloadKeys:${params.downloadKeys}",
            )
            printDebug(buildString {
                    append(" AbsDownloadServer notifyCallerForResult")
                    append(" code:")
                    append(code)
                    append(" msg:")
                    append(msg)
                    append(" data:")
                    append(data)
                },
            )
        }
        // parseParams assigns only one of the two callbacks, so the caller is told once; if
        // neither is set, nothing is sent.
        binderCallback?.onResult(params.tag, code, msg, data)
        contentObserverCallback?.onResult(statusBaseUri(params.pkgName), params.tag, code, msg, data)
    }

    /**
     * When the stored theme supports user customisation, swaps in local overlay preview images;
     * otherwise it returns the input map unchanged. The theme is looked up only when the ItemInfo
     * succeeded and cover, cover_1, cover_2, preview_unlock_0 or preview_widget_0 was requested.
     * For each requested key, an existing file <sdcardOverlayPreviewPath><key>.jpg replaces or
     * adds that key's entry as a plain path, not a granted URI; for example, prefix P/ and key
     * cover check P/cover.jpg.
     */
    private fun buildCustomThemeUri(
        params: DownloadParams,
        fileUriMap: Map<String, String>? = null
    ): Map<String, String>? {
        var customThemeUriMap = fileUriMap
        val downloadKeys = params.downloadKeys
        var themeInfoSetOverlay = false
        var themeInfoFromDB: ThemeInfo? = null
        val itemInfo = params.itemInfo
        if (itemInfo != null && itemInfo.isSuccess) {
            if (downloadKeys.contains("cover") || downloadKeys.contains("cover_1") || downloadKeys.contains(
                    "cover_2"
                ) || downloadKeys.contains("preview_unlock_0") || downloadKeys.contains("preview_widget_0")
            ) {
                printDebug("onDownloadResult params:=${params}")
                printDebug("onDownloadResult isSuccess:=${itemInfo.isSuccess}")
                var detailSubType = ThemeInfo.getDetailSubType(itemInfo.subType)
                val title = itemInfo.title
                val designer = itemInfo.designer
                val serviceId = itemInfo.serviceId
                themeInfoFromDB = ThemeInfo.getThemeInfoDB(title, designer, detailSubType, serviceId)
                // A theme missing from the database counts as not customisable.
                themeInfoSetOverlay = themeInfoFromDB?.supportUserCustom ?: false
            }
        }
        //如果不支持 setOverlay, 直接返回原始的资源UriMap
        if (!themeInfoSetOverlay) {
            return customThemeUriMap
        }
        val customFileUriMap = customThemeUriMap?.toMutableMap() ?: mutableMapOf()
        var sdcardOverlayHasFile = false
        val title = themeInfoFromDB?.title
        val designer = themeInfoFromDB?.designer
        val serviceId = themeInfoFromDB?.serviceId
        val realSdcardOverlayPreviewPath = themeInfoFromDB?.sdcardOverlayPreviewPath
        for (keyTmp in downloadKeys) {
            val overlayImgPath = realSdcardOverlayPreviewPath.plus(keyTmp).plus(".jpg")
            printDebug("overlayImgPath:$overlayImgPath")
            val isFileExists = FileUtil2.isFileExists(overlayImgPath)
            if (isFileExists) {
                sdcardOverlayHasFile = true
                customFileUriMap[keyTmp] = overlayImgPath
            }
        }
        printInfo(buildString {
                append("title:")
                append(title)
                append(" designer:")
                append(designer)
                append(" serviceId:")
                append(serviceId)
                append(" sdcardOverlayHasFile:")
                append(sdcardOverlayHasFile)
            },
        )

        return customFileUriMap
    }

    /**
     * Makes this server asynchronous, so AbstractCallServer.call leaves a successful doCall
     * unfinished and cancel is allowed.
     */
    override fun isAsync(): Boolean = true

    /**
     * Returning null turns off progress notifications for that package.
     */
    abstract fun progressBaseUri(pkgName: String): String?

    abstract fun statusBaseUri(pkgName: String): String

    /**
     * Adapter for the old protocol: CompatManager encodes each reply into a URI built from the
     * subclass's baseUri, which is sent as a content change. The old mode is chosen by the
     * old_method_forward bundle flag, which is false when absent.
     */
    abstract inner class DownloadServerCompat : AsyncServerCompat<DownloadParams> {

        override fun onResult(code: Int, msg: String?, data: String?, params: DownloadParams) {
            val uri = CompatManager.oldStatusCallbackForDownload(code, msg, params, baseUri, data)
            printDebug("onResult compat uri=$uri")
            context.contentResolver.notifyChange(uri, null)
        }

        override fun isOldForward(): Boolean = bundle.getBoolean("old_method_forward")

        abstract val baseUri: String
    }

    companion object {
        const val TAG = "AbsDownloadServer"

        /**
         * Minimum gap, in uptime milliseconds, between two progress notifications.
         */
        const val MIN_NOTIFY_INTERVAL = 200
    }
}
