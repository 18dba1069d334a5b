/*
 * Serves a resource download for a caller: executeDownload registers a network listener, starts
 * the download for the first download key, and may start a sprite download in the background.
 * Results reach onDownloadResult either from the download callback or from a lost network. That
 * method lets only the first result through and unregisters the listener before passing it on.
 * notifyCallerForResult may add local theme paths to the file map before handing it to the base
 * class, and the status and progress URIs are built from the caller's package name.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle

import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadResourceServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    listener: ServerLifecycleListener<in DownloadResponse>
) : AbsDownloadServer(
    context,
    callerInfo,
    params,
    coroutineProvider,
    listener
) {

    /**
     * Supplies the content URI that the base class's compat helper uses for resource calls.
     */
    override val compat: DownloadServerCompat = object : DownloadServerCompat() {
        override val baseUri: String
            get() = "content://com.hihonor.android.thememanager.ThemeCallContentProvider/resource"
    }

    override fun name(): String {
        return "DownloadResourceServer"
    }

    override fun defaultTimeout(): Long {
        // 15 * 1000L gives 15000, read as a 15-second timeout if the base class treats it as
        // milliseconds.
        return 15 * 1000L
    }

    @Volatile
    private var networkListener: NetworkListenerImpl? = null

    /**
     * Guarded by lock in checkCallback; the shown code never resets it, so each instance delivers
     * at most one result.
     */
    private var isCallback = false

    override suspend fun executeDownload(context: Context, request: CallRequester<DownloadParams, DownloadResponse>) {
        // The listener is registered before the download starts, so a network loss during the
        // download can cancel it.
        addNetworkListener(request)
        // downloadKeys must be non-empty, because first() throws on an empty list; any further
        // keys are ignored here.
        val downloadKey = request.params.downloadKeys.first()
        ServerDownloadManager.downloadResource(
            context,
            downloadKey,
            request,
            costAllocationAnalyseHelper,
            { onDownloadResult(it) },
            { onDownloadProgress(it) }
        )
        val itemInfo = request.params.itemInfo
        val action = request.params.action
        var operationSource = ""
        // operationSource is "2" only for the nfcTheme business; every other business passes an
        // empty string.
        if ("nfcTheme" == request.params.business) {
            operationSource = "2"
        }
        // 主题带有精灵资源时，后台下载精灵
        if (itemInfo is ThemeInfo && itemInfo.spriteHitopId > 0 && action == 0) {
            // Runs on its own scope and is not awaited, so executeDownload returns without waiting
            // for the sprite. It runs only for a ThemeInfo item with a positive spriteHitopId and
            // action 0.
            CoroutineScope(coroutineProvider.get()).launch(Dispatchers.IO) {
                ServerDownloadManager.downloadSprite(
                    itemInfo,
                    itemInfo.spriteHitopId,
                    operationSource
                )
            }
        }
    }

    override fun notifyCallerForResult(
        params: DownloadParams,
        callCode: CallCode,
        fileUriMap: Map<String, String>?
    ) {
        val localFileMap: MutableMap<String, String> = LinkedHashMap()
        val itemInfo = params.itemInfo

        if (itemInfo != null) {
            val theme = itemInfo as? ThemeInfo
            val business = params.business
            // Only the collectionResForMagicCustom business with a ThemeInfo item gets the two
            // theme paths added below.
            val isSprite: Boolean = business == "collectionResForMagicCustom"

            var dbThemeInfo: ThemeInfo? = null
            var themeInfo: ThemeInfo? = null

            if (isSprite) {
                themeInfo = theme
            }

            if (themeInfo != null) {
                // Prefers the stored record looked up by serviceId; each path falls back to the
                // in-memory themeInfo when that record is missing.
                dbThemeInfo = ThemeInfo.getThemeInfoDB(
                    null, null, 0,
                    themeInfo.serviceId
                )
                val path: String? = dbThemeInfo?.sdcardCacheInstallPath() ?: run {
                    printDebug(
                        "AbsDownloadServer",
                        "notifyCallerForResult dbThemeInfo is null"
                    )
                    themeInfo.sdcardCacheInstallPath()
                }
                val packagePath: String? = dbThemeInfo?.packagePath ?: run {
                    printDebug(
                        "AbsDownloadServer",
                        "notifyCallerForResult dbThemeInfo is null"
                    )
                    themeInfo.packagePath
                }
                localFileMap["theme_wallpaper_path"] = path!!
                localFileMap["theme_package_path"] = packagePath!!
            }
        }

        if (ServerManager.ENABLE_DEBUG) {
            printDebug(("AbsDownloadServer notifyCallerForResult"
                        + " fileUriMap:" + fileUriMap + ", fileMap:" + localFileMap
                        )
            )
            printDebug(("AbsDownloadServer notifyCallerForResult"
                        + " params.downloadKeys:" + params.downloadKeys)
            )
        }

        // With no local entries, fileUriMap is passed on unchanged, even if it is null. Otherwise
        // the caller's entries are copied over the two theme keys, so a matching key in fileUriMap
        // wins.
        var map = fileUriMap
        if (localFileMap.isNotEmpty()) {
            if (fileUriMap != null) {
                localFileMap.putAll(fileUriMap)
            }
            map = localFileMap
        }

        super.notifyCallerForResult(params, callCode, map)
    }

    override fun statusBaseUri(pkgName: String): String {
        // For example, pkgName "com.a.b" becomes the URI path
        // ".../com/a/b/resource/download/status".
        return String.format(
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/resource/download/status",
            pkgName.replace(".", "/")
        )
    }

    override fun progressBaseUri(pkgName: String): String {
        return String.format(
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/resource/download/progress",
            pkgName.replace(".", "/")
        )
    }

    /**
     * 添加网络状态监听服务
     */
    private fun addNetworkListener(request: CallRequester<DownloadParams, DownloadResponse>) {
        // 添加网路监听
        printDebug("addNetworkListener")
        val listener = NetworkListenerImpl(request)
        NetworkManager.addListener(context, listener)
        networkListener = listener
    }

    private val lock = Any()

    /**
     * Check and set happen under one lock, so when results race, exactly one caller gets true.
     */
    private fun checkCallback(): Boolean {
        synchronized(lock) {
            if (isCallback) {
                return false
            } else {
                isCallback = true
                return true
            }
        }
    }

    /**
     * 移除网络状态监听
     */
    private fun removeNetworkListener() {
        printDebug("removeNetworkListener")
        val listener = networkListener
        // The field is left set after removal, so a second call would call removeListener again
        // with the same listener.
        if (listener != null) {
            NetworkManager.removeListener(listener)
        }
    }

    private inner class NetworkListenerImpl(val request: CallRequester<DownloadParams, DownloadResponse>) : NetworkListener {

        override fun onAvailable() {
        }

        override fun onLost() {
            // 取消资源下载
            printInfo("Network lost cancel resource download"
            )
            // Cancels the download before reporting, so the failure is the only result sent for
            // it.
            ServerDownloadManager.cancelResourceDownload(request)

            val callCode =
                errorCode(5, "Network not available")
            val response = CallResult<DownloadResponse>(callCode)
            val newRequest = request.create(response)
            this@DownloadResourceServer.onDownloadResult(newRequest)
        }

    }


    /**
     * 下载结果只回调一次
     */
    override fun onDownloadResult(request: CallRequester<DownloadParams, DownloadResponse>, isFinish: Boolean) {
        // A result that arrives after the first one, such as a completion after a network loss, is
        // dropped.
        if (!checkCallback()) {
            return
        }
        // Stops network tracking before the base class reports, so a later loss cannot start a
        // second report.
        removeNetworkListener()
        super.onDownloadResult(request, isFinish)
    }
}
