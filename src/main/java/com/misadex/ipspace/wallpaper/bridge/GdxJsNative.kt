/*
 * Bridges a script engine to the native wallpaper engine. registerMethods hands a list of function
 * references to a JsRegistrar under one namespace, and the companion's register uses "Native".
 * Calls that touch the scene (text, image, rect and video elements, tweens, timers) are forwarded
 * to StageManager or mgr.gameTimer inside mgr.runMainBlocking, so the caller waits for the
 * engine's main thread and gets the result, usually an element id. Other calls read device state
 * or pass through to preference and file helpers. Key reloads and HTTP requests run asynchronously
 * and report back through mgr.onEvent instead of returning a value. Script numbers arrive as
 * Double and are narrowed to Float or Long here.
 */
package com.misadex.ipspace.wallpaper.bridge

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import androidx.annotation.Keep
import com.quamerel.video.data.CipherData
import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.wallpaper.StageManager
import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.ipspace.wallpaper.bridge.api.*
import com.misadex.ipspace.wallpaper.gdx.GdxEngineManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.jsapi.IJsNative
import com.wx.desktop.common.jsapi.JsRegistrar
import com.wx.desktop.common.jsapi.registerAll
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.common.util.LanguageHelper
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.model.JsHttpRequest
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import unnamed.PreferenceUtil
import unnamed.DeviceInfoUtil
import unnamed.ExceptionLogger2
import unnamed.FileUtils6
import unnamed.SendEventHelper
import unnamed.StringUtils2
import unnamed.TextConcat
import unnamed.LogUtils
import io.reactivex.schedulers.Schedulers
import unnamed.DisplayUtil

/**
 * Holds the context, engine manager and stage manager for its whole lifetime. Element ids handed
 * back to scripts come from the shared stageManager, so every later element call must go through
 * the same instance.
 */
@NBSInstrumented
@Keep
@Suppress("unused")
class GdxJsNative(
    private val context: Context,
    private val mgr: GdxEngineManager,
    private val stageManager: StageManager,
) : IJsNative {

    companion object {
        private const val TAG = "WPJsNative"

        /**
         * This is the only entry point callers need. It builds a fresh instance and registers it
         * under the fixed namespace "Native", which is the name scripts must use to reach these
         * methods.
         */
        fun register(
            context: Context,
            engineManager: GdxEngineManager,
            stageManager: StageManager,
            jsRegistrar: JsRegistrar,
        ) {
            GdxJsNative(context, engineManager, stageManager).registerMethods(jsRegistrar, "Native")
        }
    }

    /**
     * Created once, at construction, from the same context. The battery getters below read its
     * properties again on each call rather than caching them here.
     */
    private val battery: Battery = Battery(context)

    fun elementSetVisible(id: Int, visible: Boolean) {
        mgr.runMainBlocking { stageManager.setVisible(id, visible) }
    }

    /**
     * Coordinates come in as script doubles and are narrowed to Float before reaching
     * StageManager. The returned Int is whatever id createText assigns, and later element calls
     * must pass that id back.
     */
    fun createTextElement(
        txt: String,
        width: Int,
        x: Double,
        y: Double,
        z: Double,
        fontColor: Int,
        fontSize: Int,
        align: Int
    ): Int = mgr.runMainBlocking {
        stageManager.createText(txt, width, x.toFloat(), y.toFloat(), z.toFloat(), fontColor, fontSize, align)
    }

    /**
     * The callback id string is passed through unchanged; StageManager decides when, or whether,
     * the script is notified under that id.
     */
    fun createImageElement(image: String, x: Double, y: Double, z: Double, imgFrameLoadFinishCbId: String): Int =
        mgr.runMainBlocking {
            stageManager.createImage(image, x.toFloat(), y.toFloat(), z.toFloat(), imgFrameLoadFinishCbId)
        }

    /**
     * Color channels come in here as Int. rectElementSetColor, by contrast, takes them as Double
     * and narrows them to Float.
     */
    fun createRectElement(r: Int, g: Int, b: Int, a: Int, x: Double, y: Double, z: Double, width: Int, height: Int): Int =
        mgr.runMainBlocking {
            stageManager.createRect(r, g, b, a, x.toFloat(), y.toFloat(), z.toFloat(), width, height)
        }

    fun createAlphaVideoElement(
        videoPath: String,
        x: Double,
        y: Double,
        z: Double,
        isLoop: Boolean,
        isAutoPlay: Boolean,
        onPreparedListenerId: String
    ): Int {
        return -1
    }

    fun elementSetText(id: Int, txt: String, isReplay: Boolean) {
    }

    fun imageElementSetPath(id: Int, path: String) {
        mgr.runMainBlocking { stageManager.setImagePath(id, path) }
    }

    fun showLuckCard(jsonData: String, promiseCallbackId: String): Boolean {
        return false
    }

    fun elementPlayAnimation(id: Int, animName: String, isLoop: Boolean) {
    }

    fun elementShow(id: Int, showType: Int) {
    }

    fun rectElementSetColor(id: Int, r: Double, g: Double, b: Double, a: Double) {
        return mgr.runMainBlocking {
            stageManager.rectActorSetColor(id, r.toFloat(), g.toFloat(), b.toFloat(), a.toFloat())
        }
    }

    /**
     * The expression body returns whatever runMainBlocking yields, so the caller waits until the
     * actor is gone from the stage.
     */
    fun elementDestroy(id: Int) = mgr.runMainBlocking { stageManager.actorDestroy(id) }

    fun elementTweenAlpha(
        id: Int,
        from: Double,
        to: Double,
        duration: Int,
        callbackId: String
    ) = mgr.runMainBlocking {
        // The final null fills the last parameter of tweenAlpha. The script side learns of
        // completion only through callbackId.
        stageManager.tweenAlpha(
            id,
            from.toFloat(),
            to.toFloat(),
            duration,
            callbackId,
            null
        )
    }

    fun elementTweenAlphaDisappear(id: Int, duration: Int, tweenAlphaAnimEndCbId: String) =
        mgr.runMainBlocking {
            stageManager.tweenAlphaDisappear(id, duration, tweenAlphaAnimEndCbId)
        }

    /**
     * A null interpolator is passed through as null. It is up to StageManager to choose a default
     * curve in that case.
     */
    fun elementTweenPos(
        id: Int,
        x: Double,
        y: Double,
        duration: Int,
        interpolator: String?,
        tweenPosEndListenerId: String
    ) = mgr.runMainBlocking {
        stageManager.tweenPos(
            id,
            x.toFloat(),
            y.toFloat(),
            duration,
            interpolator,
            tweenPosEndListenerId
        )
    }

    /**
     * The default null for the interpolator applies to Kotlin callers. The caller blocks only
     * while the tween is scheduled, not while it runs.
     */
    fun elementTweenScale(
        id: Int,
        scaleX: Double,
        scaleY: Double,
        duration: Int,
        interpolator: String? = null
    ) = mgr.runMainBlocking { stageManager.tweenScale(id, scaleX.toFloat(), scaleY.toFloat(), duration, interpolator) }

    fun videoElementGetPath(id: Int, index: Int): String =
         mgr.runMainBlocking { stageManager.getPath(id, index) }

    fun createSpineElement(
        resPath: String,
        x: Double,
        y: Double,
        z: Double,
        animationName: String,
        initCallbackId: String,
        onCompleteId: String
    ): Int  {
        return -1
    }

    /**
     * Scene state is reported as a named event rather than stored here. Listeners match the exact
     * string, so renaming it breaks them.
     */
    fun setSceneInited(inited: Boolean) {
        mgr.onEvent("SCENE_INITED_CHANGED_EVENT", inited)
    }

    fun setSceneEmpty(isEmpty: Boolean) {
        mgr.onEvent("SCENE_EMPTY_CHANGED_EVENT", isEmpty)
    }

    /**
     * Sets the scale at once, whereas elementTweenScale animates towards the target scale over a
     * duration.
     */
    fun elementSetScale(id: Int, scaleX: Double, scaleY: Double) =
        mgr.runMainBlocking { stageManager.scaleActor(id, scaleX.toFloat(), scaleY.toFloat()) }

    /**
     * Delegates to setTextPosition for whatever id is given, so the element kind is decided inside
     * StageManager.
     */
    fun elementSetPosition(id: Int, x: Double, y: Double) =
        mgr.runMainBlocking { stageManager.setTextPosition(id, x.toFloat(), y.toFloat()) }

    /**
     * Runs on the caller's thread, not through runMainBlocking. A null or empty string, or an
     * empty JSON array, returns without touching the stage.
     */
    fun setBaseSceneVideoPaths(filePaths: String?) {
        if (filePaths.isNullOrEmpty()) return
        try {
            val array = JSONArray(filePaths)
            if (array.length() == 0) return
            val validPaths = mutableListOf<String>()

            for (i in 0 until array.length()) {
                // The existence check filters the list. For example, ["a.mp4","b.mp4"] where only
                // b.mp4 is on disk leaves validPaths = ["b.mp4"]. An entry that is not a string
                // fails the cast, and the catch below drops the whole call.
                if (FileUtils6.isFileExist(array[i] as String)){
                    validPaths.add(array[i] as String)
                }
            }

            // only the first existing path is used as backup
            if (validPaths.isNotEmpty()) {
                stageManager.setBackupVideoPaths(validPaths[0])
            } else {
                logger.e(TAG, "setBaseSceneVideoPaths: all base scene video paths not exist.")
            }

        } catch (e: Throwable) {
            // A malformed JSON string or a failed cast lands here and is only logged, so the
            // previous backup path stays in place.
            ExceptionLogger2.logMessage("setBaseSceneVideoPaths error: ", e.message, logger, TAG)
        }
    }

    /**
     * Parsing runs on the caller's thread, and only the actor creation is marshalled to the main
     * thread. The result is -1 for an empty srcList or for any throwable caught below, otherwise
     * the id returned by createVideoActor.
     */
    fun createVideoElement(
        srcList: String,
        x: Double,
        y: Double,
        zOrder: Double,
        isLoop: Boolean,
        isAutoPlay: Boolean,
        onPreparedCb: String,
        onFrameAvailableCb: String,
        onCompleteCb: String,
        onRepeatCb: String,
    ): Int {
        try {
            if (srcList.isEmpty()) {
                return -1
            }
            val videoPaths: MutableList<String> = ArrayList()
            val array = JSONArray(srcList)
            for (i in 0 until array.length()) {
                val p = array[i]
                // Non-string entries are logged and skipped rather than rejected. For example,
                // ["a.mp4", 3] yields the list ["a.mp4"], and the element is still created.
                if (p is String) {
                    videoPaths.add(p)
                } else {
                    logger.e(TAG, "createVideoElement srcList[$i] is: [$p]")
                }
            }

            return mgr.runMainBlocking {
                stageManager.createVideoActor(
                    videoPaths, x.toFloat(), y.toFloat(), zOrder.toFloat(),
                    isLoop, isAutoPlay, onPreparedCb, onFrameAvailableCb, onCompleteCb, onRepeatCb
                )
            }
        } catch (e: Throwable) {
            ExceptionLogger2.logMessage("createVideoElement error: ", e.message, logger, TAG)
            return -1
        }
    }

    fun playSpecificVideo(path: String, key: String, iv: String, promiseCallbackId: String) {}

    fun videoElementPlayNext(id: Int, videoPath: String, isLoop: Boolean): Boolean =
        mgr.runMainBlocking { stageManager.playNext(id, videoPath, isLoop) }

    /**
     * Reads the same getVideoListSize value as videoElementGetVideoListSize, so the two calls
     * return the same number for a given id.
     */
    fun getVideoElementPreloadListLength(id: Int): Int =
        mgr.runMainBlocking { stageManager.getVideoListSize(id) }

    fun videoElementSetLooping(id: Int, isLoop: Boolean) {
        mgr.runMainBlocking { stageManager.setLooping(id, isLoop) }
    }

    /**
     * Only logs a warning. The duration is ignored, and the element is left unchanged.
     */
    fun videoElementSetDuration(id: Int, duration: Int) {
        logger.w(TAG, "deprecated method called: videoElementSetDuration")
    }

    /**
     * Id generation is not marshalled to the main thread, unlike adding, removing and clearing
     * timers.
     */
    fun generateTimerId(): Int = mgr.gameTimer.generateTimerId()
    fun addTimer(id: Int, delay: Double, isLoop: Boolean) {
        logger.i(TAG, ("addTimer() called with: id = $id, delay = $delay, isLoop = $isLoop"))
        // The delay is truncated with toLong, so 16.7 becomes 16. Registration happens on the main
        // thread, so it cannot interleave with timer ticks there.
        mgr.runMainBlocking { mgr.gameTimer.addJsTimer(id, delay.toLong(), isLoop) }
    }

    fun removeTimer(id: Int) {
        mgr.runMainBlocking { mgr.gameTimer.remove(id) }
    }

    fun clearTimers() = mgr.runMainBlocking { mgr.gameTimer.clear() }

    /**
     * Logs the raw payload and then forwards it unchanged to SendEventHelper.
     */
    fun sendProgressEvent(eventId: String, json: String) {
        logger.i(TAG, TextConcat.concat("sendEvent: eventId = ", eventId, ", json = ", json))
        SendEventHelper.sendProcessEvent(eventId, json)
    }

    /**
     * Returns at once, and the result arrives later as an event. retry(3) resubscribes up to three
     * times after a failure, so there are four attempts at most. Because timeout sits after retry,
     * all attempts share a single 20-second limit.
     */
    fun fetchVideoInfo(roleId: Int, stopServiceIfError: Boolean) {
        logger.i(TAG, "fetchVideoInfo() called with: roleId = $roleId, stopServiceIfError = $stopServiceIfError")

        WallpaperUtils.reloadKey("jsEngine", roleId)
            .retry(3L)
            .timeout(20L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response ->
                    LogUtils.logValue("fetchVideoInfo: done. roleId = ", roleId, logger, TAG)
                    // On success, the event carries the roleId and the key joined with its IV by
                    // concatKeyWithIV. Both subscribe callbacks run on an io thread.
                    mgr.onEvent(
                        "WALLPAPER_SEC_KEY_RELOADED_EVENT",
                        roleId,
                        WallpaperUtils.concatKeyWithIV(response!!)
                    )
                },
                { e ->
                    ModuleSharedComponents.issueReporter.report("fetchVideoInfo: roleId = $roleId", e!!)
                    // Every failure is reported. The wallpaper service is stopped only when the
                    // script asked for that with stopServiceIfError.
                    if (stopServiceIfError) {
                        logger.w(
                            TAG,
                            "fetchVideoInfo: \u4ece\u670d\u52a1\u5668\u52a0\u8f7d\u5bc6\u94a5\u5931\u8d25\uff0c\u5173\u95ed\u58c1\u7eb8\u3002"
                        )
                        IWallpaperApi.get().stop("stopServiceIfError & reload Key failed.")
                    }
                }
            )
    }

    /**
     * Any throwable becomes an empty string, so scripts must treat "" as failure rather than as
     * data.
     */
    fun getVideoInfo(roleId: Int): String {
        return try {
            WallpaperUtils.getVideoInfo(context, roleId)
        } catch (e: Throwable) {
            logger.e(TAG, "getVideoInfo: ", e)
            ""
        }
    }

    fun setManagerVideoInfo(key: String, iv: String) {
        // Replaces the stage's cipher data directly on the calling thread, without going through
        // runMainBlocking.
        stageManager.cipherData = CipherData(key, iv)
    }

    fun forceStop() {
        logger.i(TAG, "forceStop() called")
        IWallpaperApi.get().stop("force stop")
    }

    fun getSystemInfo(): String {
        val object1 = JSONObject()
        object1.put("systemVersion", Build.VERSION.SDK_INT)
        object1.put("appVersion", Constant.APP_VERSION_CODE)
        object1.put("model", Build.MODEL)
        object1.put("brand", Build.BRAND)
        // Build.TIME is in milliseconds. Integer division turns it into whole seconds, so
        // 1234567890 becomes 1234567.
        object1.put("buildTime", Build.TIME / 1000)
        object1.put("manufacturer", Build.MANUFACTURER)

        // Screen size is measured with the context from ContextUtil, not the constructor's
        // context. The values are the real height and width in pixels as DisplayUtil reports them.
        val screenHeight = DisplayUtil.getRealScreenHeight(ContextUtil.getContext())
        val screenWidth = DisplayUtil.getRealScreenWidth(ContextUtil.getContext())
        object1.put("screenHeight", screenHeight)
        object1.put("screenWidth", screenWidth)

        return object1.toString()
    }

    /**
     * Falls back to an empty string so the script always receives a string.
     */
    fun getPackageName(): String = context.packageName ?: ""

    fun getAppVersionCode(): Int = Constant.APP_VERSION_CODE

    fun getOverseaSupportLanguageCode(): String = LanguageHelper.getOverseaSupportLanguageCode()

    fun getBatteryIsChargeOut(): Boolean = battery.batteryIsChargeOut

    fun getBatteryChargeSpeed(): String = battery.chargeSpeed
    fun getBatteryStatus(): Int = battery.batteryStatus

    fun getBatteryPercent(): Double = battery.batteryPercent

    fun getDeviceIsInteractive(): Boolean {
        return try {
            // getSystemService may return null. The resulting exception, like any other, is caught
            // and reported as false.
            context.getSystemService(PowerManager::class.java).isInteractive
        } catch (e: Throwable) {
            logger.e(TAG, "getDeviceIsInteractive: ", e)
            false
        }
    }

    fun getDeviceIsKeyguardLocked(): Boolean = DeviceInfoUtil.isKeyguardLocked(context)

    fun getTextWidth(text: String, size: Double): Double {
        val fontSize = size.toFloat()
        return try {
            // Any failure while measuring yields 0.0, which scripts cannot tell apart from the
            // width of empty text.
            guiApiGetTextWidth(text, fontSize).toDouble()
        } catch (e: Throwable) {
            logger.e(TAG, "getTextWidth: ", e)
            0.0
        }
    }

    fun createAtlasElement(
        resPath: String,
        x: Double,
        y: Double,
        z: Double,
        onInitCompleteCbId: String
    ): Int {
        return -1
    }

    /**
     * Expects a JSON array of ids and passes the whole list to clearUnusedActor in one main-thread
     * call.
     */
    fun clearUnusedElement(objectIdList: String) {
        try {
            val arr = JSONArray(objectIdList)
            val outerIds: MutableList<Int> =
                ArrayList()
            for (i in 0 until arr.length()) {
                // On Android, org.json parses small whole numbers as Integer. An entry such as 2.5
                // or a string fails the cast, and the whole call is then dropped without clearing
                // anything.
                val key = arr[i] as Int
                outerIds.add(key)
            }
            mgr.runMainBlocking { stageManager.clearUnusedActor(outerIds) }
        } catch (e: Throwable) {
            logger.e(TAG, "clearUnusedElement: ", e)
        }
    }

    /**
     * The raw string is logged before parsing, so malformed input still shows up in the log. Only
     * Exception is caught, not Error.
     */
    fun track(trackDataStr: String) {
        ExceptionLogger2.logMessage("track: ", trackDataStr, logger, TAG)
        try {
            val trackData =
                GsonUtil.gsonWithNumberPolicy.fromJson(trackDataStr, TrackData::class.java)
            Tracker.track(trackData)
        } catch (e: Exception) {
            logger.e(TAG, "track: ", e)
        }
    }

    fun trackToFeibao(trackDataStr: String) {
        try {
            GsonUtil.gsonWithNumberPolicy
                .fromJson(trackDataStr, TrackData::class.java)
        } catch (e: Exception) {
            logger.e(TAG, "trackToFeibao: ", e)
        }
    }

    fun generateUuid(): String {
        // Removing the dashes leaves a 32-character hexadecimal string.
        return UUID.randomUUID().toString().replace("-", "")
    }

    fun saveVideoInfo(roleId: Int, key: String) {
        // The key is masked by replaceLettersToStars before logging. Only the roleId appears in
        // clear text.
        logger.i(TAG, TextConcat.concatStringIntStrings(roleId, "saveVideoInfo: roleId = ", ", key = ", StringUtils2.replaceLettersToStars(key)))
        try {
            WallpaperUtils.saveVideoInfo(roleId, key)
        } catch (e: Throwable) {
            logger.e(TAG, "saveVideoInfo: ", e)
        }
    }

    /**
     * Runs on mgr's background executor, and blockingGet waits for the IPC reply there, never on
     * the caller's thread. Both outcomes arrive as the "onNativeHttpResponse" event.
     */
    fun httpGet(reqId: String, url: String, headers: String) {
        mgr.runBackground {
            try {
                val ret = Gson().toJson(JsHttpRequest(false, url, headers, ""))
                // The request is serialised with the POST flag false and empty params, then sent
                // as a single IPC request.
                val httpJsResult = ContextUtil.getApp().ipcClient.requestSingle(4, -10, ret).blockingGet()
                mgr.onEvent("onNativeHttpResponse", httpJsResult)
            } catch (e: Throwable) {
                // reqId is used only on this error path, where it is put into the error JSON
                // together with the code -1. A successful reply is forwarded exactly as the IPC
                // call returned it.
                val errorResult: JSONObject = GsonUtil.createHttpJsonErrorResult(reqId, -1, e)
                mgr.onEvent("onNativeHttpResponse", errorResult.toString())
            }
        }
    }

    /**
     * Mirrors httpGet, except that the POST flag is true and paramsJson is forwarded as the body.
     * Results and errors come back through the same "onNativeHttpResponse" event.
     */
    fun httpPost(
        reqId: String,
        url: String,
        headers: String,
        paramsJson: String
    ) {
        mgr.runBackground {
            try {
                val ret = Gson().toJson(JsHttpRequest(true, url, headers, paramsJson))
                val httpJsResult = ContextUtil.getApp().ipcClient.requestSingle(4, -10, ret).blockingGet()
                mgr.onEvent("onNativeHttpResponse", httpJsResult)
            } catch (e: Throwable) {
                val errorResult: JSONObject = GsonUtil.createHttpJsonErrorResult(reqId, -1, e)
                mgr.onEvent("onNativeHttpResponse", errorResult.toString())
            }
        }
    }

    /**
     * An empty url gives "". For example, "a%20b" with "UTF-8" decodes to "a b". Only
     * UnsupportedEncodingException is mapped to "". Other exceptions from decode go to the caller.
     */
    fun urlDecode(url: String, encoding: String): String = if (TextUtils.isEmpty(url)) "" else
        try {
            URLDecoder.decode(url, encoding)
        } catch (e: UnsupportedEncodingException) {
            ""
        }

    fun onResume() {
    }

    fun onPause() {
    }

    /**
     * The preference and file calls below delegate to top-level helpers imported from the api
     * package.
     */
    fun configSpContainKey(key: String): Boolean = afsConfigSpContainKey(key)

    fun initConfigSp() = PreferenceUtil.init(context)

    fun setConfigSpInt(key: String, value: Int) = afsSetConfigSpInt(key, value)

    fun setConfigSpBoolean(key: String, value: Boolean) = afsSetConfigSpBoolean(key, value)

    /**
     * Long values cross the bridge as Double because script numbers are doubles, and the Double is
     * passed on unchanged.
     */
    fun setConfigSpLong(key: String, value: Double) = afsSetConfigSpLong(key, value)

    /**
     * Float preferences are narrowed from Double here, and getConfigSpFloat returns them as Double
     * again.
     */
    fun setConfigSpFloat(key: String, value: Double) = afsSetConfigSpFloat(key, value.toFloat())

    fun setConfigSpString(key: String, value: String) = afsSetConfigSpString(key, value)

    fun getConfigSpInt(key: String): Int = afsGetConfigSpInt(key)

    fun getConfigSpBoolean(key: String): Boolean = afsGetConfigSpBoolean(key)

    fun getConfigSpLong(key: String): Double = afsGetConfigSpLong(key)

    fun getConfigSpFloat(key: String): Double = afsGetConfigSpFloat(key)

    fun getConfigSpString(key: String): String = afsGetConfigSpString(key)

    fun setSpInt(key: String, value: Int) = afsSetSpInt(key, value)

    fun setSpBoolean(key: String, value: Boolean) = afsSetSpBoolean(key, value)

    fun setSpLong(key: String, value: Double) = afsSetSpLong(key, value)

    fun setSpFloat(key: String, value: Double) = afsSetSpFloat(key, value.toFloat())

    fun setSpString(key: String, value: String) = afsSetSpString(key, value)

    fun getSpInt(key: String): Int = afsGetSpInt(key)

    fun getSpBoolean(key: String): Boolean = afsGetSpBoolean(key)

    fun getSpLong(key: String): Double = afsGetSpLong(key)

    fun getSpFloat(key: String): Double = afsGetSpFloat(key)

    fun getSpString(key: String): String = afsGetSpString(key)

    fun spContainKey(key: String): Boolean = afsSpContainKey(key)

    fun getAppScopeStorageDir(): String? = afsGetScopeDir()

    fun copyFile(fromPath: String, toPath: String): Boolean = afsCopyFile(fromPath, toPath)
    fun deleteFile(path: String): Boolean = afsDeleteFile(path)

    fun deleteFolder(path: String): Boolean = afsDeleteFolder(path)

    fun writeFileContent(path: String, content: String): Boolean = afsWriteFileContent(path, content)

    fun readFileContent(path: String): String = afsReadFileAsString(path)

    fun isFileExist(filePath: String): Boolean = afsIsFileExist(filePath)
    fun isDirectory(filePath: String): Boolean = afsIsDirectory(filePath)
    fun getFileMd5(filePath: String): String = afsGetFileMd5(filePath)

    fun getFileSize(filePath: String): Double = afsGetFileSize(filePath)

    /**
     * Returns bare file names, not full paths. A missing path, a path that is not a directory, or
     * an empty directory all give "[]".
     */
    fun getFoldersFileList(path: String): String? {
        val array = JSONArray()
        val folder = File(path)
        if (folder.exists() && folder.isDirectory) {
            val fileArray = folder.listFiles()
            if (!fileArray.isNullOrEmpty()) {
                for (file in fileArray) {
                    array.put(file.name)
                }
            }
        }
        return array.toString()
    }

    fun getFoldersFileListSize(path: String): Int = afsGetFoldersFileListSize(path)

    /**
     * Returns the enqueued download id as a Double, or -1.0 when the target name would escape the
     * download folder.
     */
    fun download(url: String, localFileName: String): Double {
        val manager = context.getSystemService(DownloadManager::class.java)
        val request = DownloadManager.Request(Uri.parse(url))

        val downloadDir = File(context.getExternalFilesDir(null), "download")
        // For example, localFileName "../x.apk" resolves outside the download folder, so the
        // request is refused before any file is touched.
        if (!isInsideFolder(downloadDir, localFileName)) {
            logger.e(TAG, "download: invalid localFileName = $localFileName")
            return -1.0
        }

        // Any old file with the same name is cleared before enqueueing, so the new download does
        // not collide with it.
        FileUtils6.mkdirAndDeleteOldFile(context, "download", localFileName)

        val relativeFilePath = "download/$localFileName"
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE
        )
        request.setDestinationInExternalFilesDir(context, null, relativeFilePath)
        val downloadId = manager.enqueue(request)
        val json = JSONObject()
        json.put("id", downloadId)
        json.put("relativeFilePath", relativeFilePath)
        json.put("url", url)
        // The record is stored under the id's string form. For example, id 42 gives key "42" and a
        // JSON value holding id, relativeFilePath "download/<name>" and url.
        afsSetSpString(downloadId.toString(), json.toString())

        return downloadId.toDouble()
    }

    /**
     * canonicalPath resolves ".." and symbolic links before the comparison. Appending the
     * separator means that a sibling such as /x/downloadEvil/f does not match the base
     * /x/download. A name that resolves to the base itself, and any exception, give false.
     */
    private fun isInsideFolder(base: File, name: String): Boolean {
        return try {
            val basePath = base.canonicalPath
            val targetPath = File(base, name).canonicalPath
            targetPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 根据ID移除视频源
     *
     * @param id 视频元素ID
     * @param videoPath 视频路径
     */
    fun removeVideoSourceByPreloadIdx(id: Int, videoPath: String) {
        mgr.runMainBlocking { stageManager.removeVideoSourceByPreloadIdx(id, videoPath) }
    }

    /**
     * 根据ID移除视频源
     *
     * @param id 视频元素ID
     * @param videoPath 视频路径
     */
    fun videoElementRemoveSource(id: Int, videoPath: String) {
        mgr.runMainBlocking { stageManager.removeVideoSource(id, videoPath) }
    }

    /**
     * 设置视频元素路径
     *
     * @param id 视频元素ID
     * @param videoPath 原路径
     * @param dstPath 目标路径
     * @return 修改是否成功
     */
    fun videoElementMoveSourceNext(id: Int, videoPath: String, dstPath: String): Boolean =
        mgr.runMainBlocking { stageManager.moveVideoSourceNext(id, videoPath, dstPath) }

    /**
     * 设置视频元素路径
     *
     * @param id 视频元素ID
     * @param pathArray 视频路径
     * @param dstPath 新视频路径
     * @return 添加是否成功
     */
    fun videoElementAddSourceDst(id: Int, pathArray: String, dstPath: String): Boolean {
        // An empty string throws here, and the outer catch turns that into false.
        try {
            if (pathArray.isEmpty()) {
                throw IllegalArgumentException("pathArray is empty")
            }
            val paths: MutableList<String> = ArrayList()
            val array = JSONArray(pathArray)
            try {
                for (i in 0 until array.length()) {
                    paths.add(array[i] as String)
                }
            } catch (e: Throwable) {
                logger.e(TAG, "videoElementAddSourceDst: ", e)
                // The inner catch logs the full stack trace for a non-string entry and then
                // rethrows it. The outer catch logs the message and returns false.
                throw e
            }
            return mgr.runMainBlocking { stageManager.addVideoSource(id, paths, dstPath) }

        } catch (e: Throwable) {
            ExceptionLogger2.logMessage("videoElementAddSourceDst error: ", e.message, logger, TAG)
            return false
        }
    }

    /**
     * 检查视频是否存在
     *
     * @param id 视频元素ID
     * @return 视频是否存在
     */
    fun videoElementIsVideoExits(id: Int, videoPath: String): Boolean =
        mgr.runMainBlocking { stageManager.isVideoExists(id, videoPath) }

    fun videoElementGetVideoListSize(id: Int): Int =
        mgr.runMainBlocking { stageManager.getVideoListSize(id) }

    /**
     * 显示全屏图片元素
     *
     * @param path 图片路径
     * @param onHideCb 回调ID
     * @return 调用是否成功
     */
    fun showFullScreenImageElement(path: String, onHideCb: String): Boolean {
        // Places the image at the origin with z = 10, passing onHideCb in the callback slot of
        // createImage. The new element's id is discarded.
        try {
            mgr.runMainBlocking { stageManager.createImage(path, 0f, 0f, 10f, onHideCb) }
            // true only means that nothing threw. It does not say when, or whether, onHideCb
            // fires.
            return true
        } catch (e: Throwable) {
            logger.e(TAG, "showFullScreenImageElement: $path", e)

            return false
        }
    }

    /**
     * Scripts can reach only the functions named in this list. A public method left out of it,
     * such as onResume, cannot be called from script through this registration.
     */
    override fun registerMethods(registrar: JsRegistrar, namespace: String) {
        registrar.registerAll(namespace, this,
            ::clearUnusedElement,
            ::getConfigSpInt,
            ::getConfigSpFloat,
            ::setConfigSpInt,
            ::setConfigSpLong,
            ::setConfigSpFloat,
            ::getConfigSpString,
            ::spContainKey,
            ::createVideoElement,
            ::setManagerVideoInfo,
            ::fetchVideoInfo,
            ::videoElementPlayNext,
            ::setSceneInited,

            ::getSpBoolean,
            ::getSpInt,
            ::getSpString,
            ::setSpString,
            ::generateUuid,
            ::setConfigSpString,
            ::getSpLong,
            ::getConfigSpLong,
            ::getSystemInfo,
            ::setConfigSpBoolean,
            ::getConfigSpBoolean,
            ::getSpFloat,
            ::createRectElement,
            ::elementSetPosition,
            ::getFoldersFileListSize,
            ::elementSetVisible,
            ::createAlphaVideoElement,
            ::generateTimerId,
            ::addTimer,
            ::sendProgressEvent,
            ::removeTimer,
            ::clearTimers,
            ::track,
            ::saveVideoInfo,
            ::forceStop,
            ::configSpContainKey,
            ::initConfigSp,
            ::videoElementSetLooping,
            ::videoElementSetDuration,
            ::setSpBoolean,
            ::removeVideoSourceByPreloadIdx,
            ::createAtlasElement,
            ::createSpineElement,
            ::trackToFeibao,
            ::getPackageName,
            ::getAppVersionCode,

            ::setBaseSceneVideoPaths,
            ::getBatteryIsChargeOut,
            ::getBatteryChargeSpeed,
            ::getBatteryStatus,
            ::getBatteryPercent,
            ::createTextElement,
            ::createImageElement,
            ::elementSetText,
            ::imageElementSetPath,
            ::showLuckCard,
            ::getVideoElementPreloadListLength,
            ::elementPlayAnimation,
            ::elementShow,
            ::rectElementSetColor,
            ::elementDestroy,
            ::elementTweenAlpha,
            ::elementTweenAlphaDisappear,
            ::elementTweenScale,
            ::setSceneEmpty,
            ::setSpFloat,
            ::getTextWidth,
            ::copyFile,
            ::deleteFile,
            ::deleteFolder,
            ::writeFileContent,
            ::readFileContent,
            ::isFileExist,
            ::isDirectory,
            ::getFileMd5,
            ::getFileSize,
            ::getFoldersFileList,
            ::getDeviceIsKeyguardLocked,
            ::getDeviceIsInteractive,
            ::elementTweenPos,
            ::urlDecode,
            ::videoElementGetPath,
            ::getAppScopeStorageDir,

            ::showFullScreenImageElement,
            ::setSpLong,

            ::download,
            ::videoElementRemoveSource,
            ::videoElementMoveSourceNext,
            ::videoElementAddSourceDst,
            ::videoElementIsVideoExits,
            ::videoElementGetVideoListSize,
            ::elementSetScale,
            ::getOverseaSupportLanguageCode,
            ::getVideoInfo,
            ::httpGet,
            ::httpPost,
            ::onPause,
            ::playSpecificVideo,
            ::setSpInt,
       )
    }

}
