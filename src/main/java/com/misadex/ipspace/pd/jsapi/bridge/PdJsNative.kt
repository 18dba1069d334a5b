/*
 * Exposes device, display, battery, file, network, IPC and pendant-control operations to
 * JavaScript as one namespace of callable methods. register builds an instance and passes a
 * reference to each bridge method to a JsRegistrar, so JS calls land directly on the public
 * methods. Quick queries return their value synchronously, while network, IPC, theme, wallpaper,
 * tracking and data lookups are launched on ioScope and return at once. Replies that come later go
 * back into JS through invokeNativeCallback, invokePromiseCallback and sendEventToJs, which all
 * funnel into the asyncExecuteJsFunction lambda given at construction. Failures the pendant cannot
 * recover from are reported through the onError lambda.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import android.app.DownloadManager
import android.app.KeyguardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.annotation.Keep

import com.misadex.androidutils.GsonUtil
import com.misadex.androidutils.unzipTo
import com.misadex.ipspace.pd.jsapi.bridge.api.afsCopyFile
import com.misadex.ipspace.pd.jsapi.bridge.api.afsDeleteFile
import com.misadex.ipspace.pd.jsapi.bridge.api.afsDeleteFolder
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetAppScopeDir
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetDefaultDisplayHeight
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetDefaultDisplayWidth
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetExternalFilesDirPath
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetFileMd5
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetFileSize
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetFoldersFileListSize
import com.misadex.ipspace.pd.jsapi.bridge.api.afsGetOverseaSupportLanguageCode
import com.misadex.ipspace.pd.jsapi.bridge.api.afsIsDirectory
import com.misadex.ipspace.pd.jsapi.bridge.api.afsIsFileExist
import com.misadex.ipspace.pd.jsapi.bridge.api.afsReadFileAsString
import com.misadex.ipspace.pd.jsapi.bridge.api.afsReadText
import com.misadex.ipspace.pd.jsapi.bridge.api.afsSetSpString
import com.misadex.ipspace.pd.jsapi.bridge.api.afsWriteFileContent
import com.misadex.ipspace.pd.utils.HandlerHelper
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.data.SpineResource
import com.misadex.pendant.exception.PendantException
import com.misadex.pendant.utils.SpineResourceSearcher
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.jsapi.IJsNative
import com.wx.desktop.common.jsapi.JsRegistrar
import com.wx.desktop.common.jsapi.registerAll
import com.wx.desktop.common.manager.ShortcutManager
import com.wx.desktop.common.util.LuckyCardImgUtil
import com.wx.desktop.common.util.ScreenDataManager
import com.wx.desktop.common.util.ScreenReaderWatcher
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.model.LuckyCardResponse
import com.wx.desktop.core.util.ContextUtil

import java.io.File
import java.net.URLDecoder
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONArray
import org.json.JSONObject

import unnamed.SendEventHelper
import unnamed.SpUtils
import unnamed.BatteryHelper
import unnamed.DeviceInfoUtil
import unnamed.FileCheckUtil
import unnamed.FileUtils6
import unnamed.FrameUtil
import unnamed.DisplayUtil

@Keep
class PdJsNative(
    internal val context: Context,
    private val onError: (method: String, exception: Throwable) -> Unit,
    private val ioScope: CoroutineScope,
    private val handlerHelper: HandlerHelper,
    private val asyncExecuteJsFunction: (method: String, args: Array<Any?>, printErrLog: Boolean) -> Unit,
) : IJsNative {

    /**
     * This class manages the Js.native object in the context of pendant.
     */
    companion object {
        private const val TAG = "PdJsNative"

        /** 查询超时（毫秒） */
        private const val QUERY_TIMEOUT_MS = 5 * 1000L

        /**
         * Always registers under the namespace "Native", so JS reaches these methods through that
         * name. The new instance is not returned; after this call it is reachable only through the
         * references the registrar holds.
         */
        fun register(
            context: Context,
            onError: (method: String, exception: Throwable) -> Unit,
            ioScope: CoroutineScope,
            handlerHelper: HandlerHelper,
            asyncExecuteJsFunction: (method: String, args: Array<Any?>, printErrLog: Boolean) -> Unit,
            registrar: JsRegistrar,
        ) {
            PdJsNative(
                context,
                onError,
                ioScope,
                handlerHelper,
                asyncExecuteJsFunction
            ).registerMethods(registrar, "Native")
        }
    }

    /**
     * Resolved lazily, so the system service lookup happens on the first isDeviceInteractive call
     * rather than at construction.
     */
    private val powerManager: PowerManager by lazy {
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    /**
     * Lazy like powerManager; looked up on the first isDeviceKeyguardLocked call.
     */
    private val keyguardManager: KeyguardManager by lazy {
        context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    /**
     * The vararg arrives as an Array, and it is placed whole as the second element rather than
     * spread. The JS function therefore receives two arguments: the id and an array of all the
     * data values. Error logging is always on.
     */
    internal fun invokeNativeCallback(callbackId: String, vararg jsonData: Any?) {
        asyncExecuteJsFunction(
            "invokeNativeCallback",
            arrayOf(callbackId, jsonData),
            true
        )
    }

    /**
     * flag and jsonData are passed through unchanged as the second and third arguments after the
     * callback id. Error logging defaults to on and can be turned off per call.
     */
    @Suppress("SameParameterValue")
    internal fun invokePromiseCallback(
        callbackId: String,
        flag: Boolean,
        jsonData: String?,
        printErrLog: Boolean = true
    ) {
        asyncExecuteJsFunction(
            "invokePromiseCallback",
            arrayOf(callbackId, flag, jsonData),
            printErrLog
        )
    }

    /**
     * Calls the JS "onEvent" function with the event id and optional payload. jsonData defaults to
     * null, so events without data pass null as the second argument.
     */
    internal fun sendEventToJs(eventId: String, jsonData: Any? = null, printErrLog: Boolean = true) {
        asyncExecuteJsFunction(
            "onEvent",
            arrayOf(eventId, jsonData),
            printErrLog
        )
    }

    /**
     * Only the references listed here are reachable from JS. A new public bridge method must also
     * be added to this list, or JS cannot call it. The list is kept in alphabetical order.
     */
    override fun registerMethods(registrar: JsRegistrar, namespace: String) {
        registrar.registerAll(
            namespace,
            this,
            this::canDrawOverlays,
            this::canShowLuckCardMenu,
            this::checkLowPower,
            this::copyFile,
            this::deleteFile,
            this::deleteFolder,
            this::download,
            this::dp2px,
            this::executeClearUpAction,
            this::generateUuid,
            this::getAppScopeStorageDir,
            this::getAppVersionCode,
            this::getBatteryChargeInfo,
            this::getBatteryIsCharge,
            this::getBuildModel,
            this::getChannel,
            this::getCurScreenData,
            this::getDefaultDisplayHeight,
            this::getDefaultDisplayWidth,
            this::getDisplayDensity,
            this::getExternalFilesDirPath,
            this::getFileMd5,
            this::getFileSize,
            this::getFoldersFileList,
            this::getFoldersFileListSize,
            this::getHealthData,
            this::getLauncherStatus,
            this::getOverseaSupportLanguageCode,
            this::getPackageName,
            this::getPendantShowWhiteList,
            this::getRealScreenSize,
            this::getScreenOrientation,
            this::getStatusBarHeight,
            this::getSystemInfo,
            this::getTopActivityComponentName,
            this::getWeatherData,
            this::handlerHelperSendMessage,
            this::hasAppShortcut,
            this::httpGet,
            this::httpPost,
            this::httpPostFeibao,
            this::ipcRequest,
            this::isDebug,
            this::isDeviceInteractive,
            this::isDeviceKeyguardLocked,
            this::isDirectory,
            this::isFileExist,
            this::isLocalDebug,
            this::isNavigationBarVisible,
            this::isNetworkNotAvailable,
            this::isScreenOn,
            this::isScreenReaderEnabled,
            this::isWallpaperRunning,
            this::launchAppFromDp,
            this::launchOtherAppFromDp,
            this::onPendantUnrecoverableError,
            this::readFileContent,
            this::readText,
            this::restartPendant,
            this::searchSpineFilesInDirByNamePrefix,
            this::sendEventData,
            this::sendProcessEvent,
            this::setFrameValue,
            this::setTheme,
            this::setWallpaper,
            this::stopPendant,
            this::track,
            this::unzipFile,
            this::writeFileContent
        )
    }

    /**
     * Like the other bridge methods, this is suppressed as "unused" because it is only called
     * through the registered reference. Settings.canDrawOverlays reports whether this app may draw
     * over other apps.
     */
    @Suppress("unused")
    fun canDrawOverlays(): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * Any failed step returns false, in this order: no stored config (empty string), config that
     * fails to parse as LuckyCardResponse, or levelCardUrl that cannot be URL-decoded. Otherwise
     * the result is whether the card image file for the decoded url exists locally. It uses
     * ContextUtil.getContext() rather than the constructor context.
     */
    @Suppress("unused")
    fun canShowLuckCardMenu(): Boolean {
        val jsonStr: String = SpUtils.getPendantLuckyCardAdData()
        if (jsonStr.isEmpty()) {
            ModuleSharedComponents.logger.i("LuckCard:Js", "canShowLuckCardMenu no luck card config")
            return false
        }
        val response = try {
            GsonUtil.stringToObject(jsonStr, LuckyCardResponse::class.java)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("LuckCard:Js", "canShowLuckCardMenu luck card config parse error", e)
            return false
        }
        val url: String = try {
            URLDecoder.decode(response.levelCardUrl, "UTF-8")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("LuckCard:Js", "canShowLuckCardMenu luck card url decode error", e)
            return false
        }
        // apply only logs when the file is missing and returns the Boolean unchanged.
        return FileCheckUtil.isFileExist(LuckyCardImgUtil.getLuckyCardFileAbs(ContextUtil.getContext(), url)).apply {
            if (!this) {
                ModuleSharedComponents.logger.i("LuckCard:Js", "canShowLuckCardMenu luck card image file NOT exist: ")
            }
        }
    }

    @Suppress("unused")
    fun checkLowPower(): Boolean {
        return BatteryHelper.getInstance().checkLowPower()
    }

    @Suppress("unused")
    fun copyFile(fromPath: String, toPath: String): Boolean {
        return afsCopyFile(fromPath, toPath)
    }

    @Suppress("unused")
    fun deleteFile(path: String): Boolean {
        return afsDeleteFile(path)
    }

    @Suppress("unused")
    fun deleteFolder(path: String): Boolean {
        return afsDeleteFolder(path)
    }

    /**
     * Enqueues a system download into the app's external files directory under
     * "download/<localFileName>". For "a.zip", the relative path is "download/a.zip". It then
     * stores {id, relativeFilePath, url} as JSON under the id's string form, so the entry can
     * later be looked up by id.
     */
    @Suppress("unused")
    fun download(url: String, localFileName: String): Double {
        val systemService =
            ContextUtil.getContext().getSystemService(DownloadManager::class.java)
        val request = DownloadManager.Request(Uri.parse(url))
        // Prepares the target directory and removes any earlier file with the same name before the
        // new download is queued.
        FileUtils6.mkdirAndDeleteOldFile(
            ContextUtil.getContext(),
            "download",
            localFileName
        )
        val downloadKeyPath = "download/$localFileName"
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setDestinationInExternalFilesDir(
            ContextUtil.getContext(),
            null,
            downloadKeyPath
        )
        val downloadId = systemService.enqueue(request)
        val json = JSONObject()
        json.put("id", downloadId)
        json.put("relativeFilePath", downloadKeyPath)
        json.put("url", url)
        val downloadIdStr = downloadId.toString()
        afsSetSpString(downloadIdStr, json.toString())
        // The Long id is widened to Double. Ids above 2^53 would lose precision, but small ids
        // such as 42 come back as 42.0.
        return downloadId.toDouble()
    }

    @Suppress("unused")
    fun dp2px(dp: Int): Int {
        return DisplayUtil.dp2px(context, dp)
    }

    /**
     * Returns the Job at once; clearUpActionWork runs later on ioScope.
     */
    @Suppress("unused")
    fun executeClearUpAction(): Job {
        return ioScope.launch {
            clearUpActionWork()
        }
    }

    @Suppress("unused")
    fun generateUuid(): String {
        // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "")
    }

    @Suppress("unused")
    fun getAppScopeStorageDir(): String? {
        return afsGetAppScopeDir()
    }

    @Suppress("unused")
    fun getAppVersionCode(): Int {
        return Constant.APP_VERSION_CODE
    }

    @Suppress("unused")
    fun getBatteryChargeInfo(): String {
        // The battery info object is serialized to a JSON string before it is returned to JS.
        return GsonUtil.toJsonIgnoreException(BatteryHelper.getInstance().syncBatteryInfo(context))
    }

    @Suppress("unused")
    fun getBatteryIsCharge(): Boolean {
        return BatteryHelper.getInstance().batteryIsCharge
    }

    @Suppress("unused")
    fun getBuildModel(): String {
        return Build.MODEL
    }

    @Suppress("unused")
    fun getChannel(): Int {
        return ContextUtil.getApp().channel
    }

    @Suppress("unused")
    fun getCurScreenData(): String {
        // Creates a new Gson instance on each call instead of going through GsonUtil.
        return com.google.gson.Gson().toJson(ScreenDataManager.getInstance().getNewScreenData())
    }

    @Suppress("unused")
    fun getDefaultDisplayHeight(): Int {
        return afsGetDefaultDisplayHeight()
    }

    @Suppress("unused")
    fun getDefaultDisplayWidth(): Int {
        return afsGetDefaultDisplayWidth()
    }

    @Suppress("unused")
    fun getDisplayDensity(): Float {
        // Reads the density from the application context's display metrics, not the constructor
        // context's.
        return DisplayUtil.getDisplayMetrics(context.applicationContext).density
    }

    @Suppress("unused")
    fun getExternalFilesDirPath(): String {
        return afsGetExternalFilesDirPath()
    }

    @Suppress("unused")
    fun getFileMd5(filePath: String): String {
        return afsGetFileMd5(filePath)
    }

    @Suppress("unused")
    fun getFileSize(filePath: String): Double {
        return afsGetFileSize(filePath)
    }

    /**
     * Returns a JSON array of bare entry names, not full paths, one level deep, in whatever order
     * listFiles gives. It returns "[]" when the path does not exist, is not a directory, listFiles
     * returns null, or any exception is thrown (the exception is logged).
     */
    @Suppress("unused")
    fun getFoldersFileList(path: String): String {
        val fileList = JSONArray()
        try {
            val folder = File(path)
            if (folder.exists() && folder.isDirectory) {
                val files = folder.listFiles()
                files?.forEach {
                    fileList.put(it.name)
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "getFoldersFileList: ", e)
        }
        return fileList.toString()
    }

    @Suppress("unused")
    fun getFoldersFileListSize(path: String): Int {
        return afsGetFoldersFileListSize(path)
    }

    /**
     * Returns nothing to JS directly; cbId is handed to healthDataWork, which runs on ioScope.
     */
    @Suppress("unused")
    fun getHealthData(cbId: String) {
        ioScope.launch {
            healthDataWork(cbId)
        }
    }

    /**
     * blockingGet blocks the calling thread until the IPC reply arrives. Any exception, including
     * a reply that is not a String, is logged and turned into "".
     */
    @Suppress("unused")
    fun getLauncherStatus(): String {
        return try {
            val ipcClient = ContextUtil.getApp().ipcClient
            val single = ipcClient.requestSingle(2, 34, "")
            single.blockingGet() as String
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("PdJsNative", "getLauncherStatus error: ${e.message}")
            ""
        }
    }

    @Suppress("unused")
    fun getOverseaSupportLanguageCode(): String {
        return afsGetOverseaSupportLanguageCode()
    }

    @Suppress("unused")
    fun getPackageName(): String {
        // The elvis fallback makes JS receive "" rather than null.
        return context.packageName ?: ""
    }

    /**
     * JS always gets exactly one callback for cbId. It carries the white-list result, or "" if
     * pendantWhiteListInfo throws. runBlocking waits for the suspend call inside the launched
     * coroutine, so the callback is sent only after the result is known.
     */
    @Suppress("unused")
    fun getPendantShowWhiteList(cbId: String) {
        ioScope.launch {
            val response = try {
                runBlocking(ioScope.coroutineContext) {
                    pendantWhiteListInfo()
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("PdJsNative", "getPendantShowWhiteList error: ${e.message}")
                ""
            }
            invokeNativeCallback(cbId, response)
        }
    }

    @Suppress("unused")
    fun getRealScreenSize(): Map<String, Int> {
        return DisplayUtil.getRealScreenSize(context).let {
            mapOf("width" to it.width, "height" to it.height)
        }
    }

    /**
     * Returns Android's Configuration orientation value, where ORIENTATION_PORTRAIT is 1 and
     * ORIENTATION_LANDSCAPE is 2.
     */
    @Suppress("unused")
    fun getScreenOrientation(): Int {
        return context.resources.configuration.orientation
    }

    @Suppress("unused")
    fun getStatusBarHeight(): Int {
        return DisplayUtil.getStatusHeight(context)
    }

    /**
     * Build.TIME is in milliseconds, and integer division by 1000 turns it into whole seconds, so
     * 1_700_000_123_456 becomes 1_700_000_123. systemVersion is the numeric SDK level and
     * androidVersion the release string. The "oaid" key is filled from SpUtils.getMachineID().
     */
    @Suppress("unused")
    fun getSystemInfo(): String {
        return JSONObject().apply {
            put("systemVersion", Build.VERSION.SDK_INT)
            put("androidVersion", Build.VERSION.RELEASE)
            put("model", Build.MODEL)
            put("brand", Build.BRAND)
            put("buildTime", Build.TIME / 1000)
            put("manufacturer", Build.MANUFACTURER)
            put("screenHeight", DisplayUtil.getRealScreenHeight(context))
            put("screenWidth", DisplayUtil.getRealScreenWidth(context))
            put("oaid", SpUtils.getMachineID())
        }.toString()
    }

    /**
     * When no top activity is found the map is empty instead of null, so JS can always expect an
     * object.
     */
    @Suppress("unused")
    fun getTopActivityComponentName(): Map<String, String> =
        DeviceInfoUtil.getTopActivityComponentName(context).let {
            mutableMapOf<String, String>().also { map ->
                if (it != null) {
                    map["packageName"] = it.packageName
                    map["className"] = it.className
                }
            }
        }

    @Suppress("unused")
    fun getWeatherData(cbId: String) {
        ioScope.launch {
            weatherDataWork(cbId)
        }
    }

    @Suppress("unused")
    fun handlerHelperSendMessage(taskId: Int, delay: Int) {
        handlerHelper.sendMessage(taskId, delay)
    }

    /**
     * Creates a new ShortcutManager on each call.
     */
    @Suppress("unused")
    fun hasAppShortcut(): Boolean {
        return ShortcutManager().hasAppShortcut(context)
    }

    /**
     * Fire-and-forget: returns at once, and reqId is passed to httpGetWork last so the result can
     * be tied to the request.
     */
    @Suppress("unused")
    fun httpGet(reqId: String, url: String, headers: String) {
        ioScope.launch {
            httpGetWork(url, headers, reqId)
        }
    }

    /**
     * Same pattern as httpGet, with paramsJson passed through unchanged as the body parameters.
     */
    @Suppress("unused")
    fun httpPost(reqId: String, url: String, headers: String, paramsJson: String) {
        ioScope.launch {
            httpPostWork(url, headers, paramsJson, reqId)
        }
    }

    /**
     * jsonBodyData may be null and is passed to httpPostFeibaoWork as is, together with both
     * fullUrl and apiPath.
     */
    @Suppress("unused")
    fun httpPostFeibao(reqId: String, fullUrl: String, apiPath: String, jsonBodyData: String?) {
        ioScope.launch {
            httpPostFeibaoWork(fullUrl, apiPath, jsonBodyData, reqId)
        }
    }

    /**
     * actor, action and jsonData are forwarded unchanged to ipcRequestWork on ioScope. Unlike
     * getLauncherStatus, this does not block the caller.
     */
    @Suppress("unused")
    fun ipcRequest(reqId: String, actor: Int, action: Int, jsonData: String?) {
        ioScope.launch {
            ipcRequestWork(reqId, actor, action, jsonData)
        }
    }

    /**
     * Always reports false regardless of build settings; compare isLocalDebug, which reads
     * Constant.LOCAL_DEBUG.
     */
    @Suppress("unused")
    fun isDebug(): Boolean {
        return false
    }

    @Suppress("unused")
    fun isDeviceInteractive(): Boolean {
        return powerManager.isInteractive
    }

    @Suppress("unused")
    fun isDeviceKeyguardLocked(): Boolean {
        return keyguardManager.isKeyguardLocked
    }

    @Suppress("unused")
    fun isDirectory(filePath: String): Boolean {
        return afsIsDirectory(filePath)
    }

    @Suppress("unused")
    fun isFileExist(filePath: String): Boolean {
        return afsIsFileExist(filePath)
    }

    @Suppress("unused")
    fun isLocalDebug(): Boolean {
        return Constant.LOCAL_DEBUG
    }

    @Suppress("unused")
    fun isNavigationBarVisible(): Boolean {
        return DisplayUtil.isNavigationBarVisible(context)
    }

    @Suppress("unused")
    fun isNetworkNotAvailable(): Boolean {
        return ContextUtil.getApp().networkMonitor.isNetworkNotAvailable
    }

    @Suppress("unused")
    fun isScreenOn(): Boolean {
        return DeviceInfoUtil.isScreenOn(context)
    }

    @Suppress("unused")
    fun isScreenReaderEnabled(): Boolean {
        return ScreenReaderWatcher.isScreenReaderEnabled(context)
    }

    @Suppress("unused")
    fun isWallpaperRunning(): Boolean {
        return IWallpaperApi.get().isRunning()
    }

    /**
     * Maps the Pair from PendantUtil to a JS-friendly object. "success" is the first value, and a
     * null message becomes "", so "errorMessage" is always a string.
     */
    @Suppress("unused")
    fun launchAppFromDp(dpLink: String): Map<String, Any> {
        PendantUtil.launchAppFromDp(context, dpLink).let {
            return mapOf("success" to it.first, "errorMessage" to (it.second ?: ""))
        }
    }

    /**
     * Same result shape as launchAppFromDp, but goes through PendantUtil.launchOtherApp.
     */
    @Suppress("unused")
    fun launchOtherAppFromDp(dpLink: String): Map<String, Any> {
        PendantUtil.launchOtherApp(context, dpLink).let {
            return mapOf("success" to it.first, "errorMessage" to (it.second ?: ""))
        }
    }

    /**
     * Sends a new PendantException, tagged with this method's name, to the constructor's onError.
     * What happens next is decided by whoever supplied that lambda.
     */
    @Suppress("unused")
    fun onPendantUnrecoverableError() {
        onError("onPendantUnrecoverableError", PendantException("onPendantUnrecoverableError"))
    }

    @Suppress("unused")
    fun readFileContent(filePath: String): String {
        return afsReadFileAsString(filePath)
    }

    @Suppress("unused")
    fun readText(filePath: String): String {
        return afsReadText(filePath)
    }

    /**
     * The caller-supplied "from" value is logged before the restart is handed to IPendantApi.
     */
    @Suppress("unused")
    fun restartPendant(from: String) {
        ModuleSharedComponents.logger.i(TAG, "restartPendant() called with: from = $from")
        IPendantApi.get().restart(from)
    }

    /**
     * resDirPath may be null and is passed through unchanged. An omitted prefix defaults to ""
     * when called from Kotlin.
     */
    @Suppress("unused")
    fun searchSpineFilesInDirByNamePrefix(
        resDirPath: String?,
        spineNamePrefix: String = "",
    ): List<SpineResource> {
        return SpineResourceSearcher.searchSpineFilesInDirByNamePrefix(
            resDirPath,
            spineNamePrefix
        )
    }

    /**
     * Wraps the flag and JSON into an EventActionBean. Any exception while building or sending is
     * logged and swallowed, so the JS caller sees no error.
     */
    @Suppress("unused")
    fun sendEventData(eventFlag: String, eventJson: String?) {
        try {
            val event = EventActionBean()
            event.eventFlag = eventFlag
            event.jsonData = eventJson
            SendEventHelper.sendEventData(event)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("PdJsNative", "sendEventData: ", e)
        }
    }

    /**
     * No try/catch here, unlike sendEventData, so exceptions from SendEventHelper reach the bridge
     * caller.
     */
    @Suppress("unused")
    fun sendProcessEvent(eventFlag: String, eventJson: String?) {
        SendEventHelper.sendProcessEvent(eventFlag, eventJson)
    }

    @Suppress("unused")
    fun setFrameValue(isIdle: Boolean) {
        FrameUtil.setFrameValue(isIdle)
    }

    /**
     * Returns the Job at once while setThemeWork runs on ioScope; setWallpaper and track follow
     * the same pattern.
     */
    @Suppress("unused")
    fun setTheme(roleId: Int): Job {
        return ioScope.launch {
            setThemeWork(roleId)
        }
    }

    @Suppress("unused")
    fun setWallpaper(roleId: Int): Job {
        return ioScope.launch {
            setWallpaperWork(roleId)
        }
    }

    /**
     * Logs the source and whether the user asked for the stop before delegating to IPendantApi.
     */
    @Suppress("unused")
    fun stopPendant(from: String, isByUser: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "stopPendant() called with: from = $from, isByUser = $isByUser")
        IPendantApi.get().stop(from, isByUser)
    }

    @Suppress("unused")
    fun track(action: String, dataJson: String, trackConfigJson: String): Job {
        return ioScope.launch {
            trackWork(action, dataJson, trackConfigJson)
        }
    }

    /**
     * Returns true only if unzipTo finishes without throwing. Any exception is logged and becomes
     * false. destFolderName is passed to unzipTo as given.
     */
    @Suppress("unused")
    fun unzipFile(filePath: String, destFolderName: String): Boolean {
        return try {
            File(filePath).unzipTo(destFolderName)
            true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("PdJsNative", "unzipFile: ", e)
            false
        }
    }

    @Suppress("unused")
    fun writeFileContent(path: String, content: String): Boolean {
        return afsWriteFileContent(path, content)
    }

}
