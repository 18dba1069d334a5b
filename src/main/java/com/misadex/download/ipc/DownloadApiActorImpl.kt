/*
 * Bridges inter-process requests to the download engine: each request arrives as an integer action
 * code with a string payload, and the code picks the matching engine call. One-shot queries return
 * a string at once through handleAction, while commands run on the app's IO coroutine scope and
 * answer once through a Single. Enqueueing a download and registering a listener answer through an
 * Observable that streams "progress,speed" strings until the download succeeds, fails or is
 * unregistered. The engine is looked up lazily on first use and shared by all paths.
 */
package com.misadex.download.ipc

import com.misadex.androidutils.GsonUtil
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.ipspace.ipc.BaseActor
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.core.ipc.api.DownloadApiActor
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import io.reactivex.Single
import io.reactivex.ObservableEmitter
import io.reactivex.Observable

/**
 * Implements both the base actor and the download actor contract, so the IPC layer can route
 * synchronous, single-shot and streaming requests to one object.
 */
class DownloadApiActorImpl : BaseActor(), DownloadApiActor {

    /**
     * Being lazy, IDownloadApi.get() is not called when the actor is built, only when a request
     * first touches downloadApi.
     */
    private val downloadApi: IDownloadApi by lazy { obtainDownloadApi() }
    /**
     * Every coroutine started by handleIpcSingleRequest and ipcEnqueueDownload runs in this scope,
     * so this work runs off the calling thread.
     */
    private val scope = ContextUtil.getApp().ioScope


    /**
     * 获取 IDownloadApi 实例
     * @return IDownloadApi 实例
     */
    private fun obtainDownloadApi(): IDownloadApi {
        return IDownloadApi.get()
    }

    /**
     * Serialization can yield null; that case is mapped to an empty string so the sync reply is
     * never null.
     */
    private fun getDownloadTaskJson(downloadId: String): String {
        return GsonUtil.toJsonIgnoreException(downloadApi.getDownloadTaskByDownloadId(downloadId)) ?: ""
    }

    private fun queryStatus(downloadId: String): String {
        return downloadApi.getStatus(downloadId).toString()
    }

    private fun querySpeed(downloadId: String): String {
        return downloadApi.getSpeed(downloadId).toString()
    }

    private fun queryProgress(downloadId: String): String {
        return downloadApi.getProgress(downloadId).toString()
    }

    private fun queryIsDownloading(downloadId: String): String {
        return downloadApi.isDownloading(downloadId).toString()
    }

    private fun hasDownloadTasks2(unUse: String): String {
        return downloadApi.hasDownloadTasks().toString()
    }

    /**
     * Nothing runs until the Single is subscribed; then block runs in a coroutine on scope. A null
     * payload reaches block as "", its result is wrapped with requestId, and any Exception it
     * throws is delivered as onError.
     */
    private fun handleIpcSingleRequest(
        requestId: String, jsonData: String?, block: suspend (String) -> String
    ): Single<ApiResult> {
        return Single.create { emitter ->
            scope.launch {
                try {
                    val result = block(jsonData.orEmpty())
                    emitter.onSuccess(ApiResult(requestId, result))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Runs block on the caller's thread; an Exception is logged and turned into an empty string,
     * so the IPC caller always gets a String back.
     */
    private fun handleIpcSyncRequest(jsonData: String, block: (String) -> String): String {
        return try {
            block(jsonData)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "handleIpcSyncRequest: ", e)
            ""
        }
    }

    /**
     * Each subscription builds its own listener for the download id in obj. Progress is streamed
     * as text, onSuccess and onUnregistered both complete the stream, and a failure ends it with
     * an error. Registration happens synchronously when the stream is subscribed.
     */
    private fun ipcRegisterDownloadListener(
        requestId: String, obj: String
    ): Observable<ApiResult> {
        return Observable.create { emitter ->
            val downloadListener: DownloadListener = object : DownloadListener {
                override fun onProgress(
                    downloadId: String, progress: Double, speed: Long
                ) {
                    // For progress 0.5 and speed 2048 the payload sent is "0.5,2048".
                    val jsonData = "$progress,$speed"
                    emitter.onNext(ApiResult(requestId, jsonData))
                }

                override fun onSuccess(downloadId: String) {
                    emitter.onComplete()
                }

                override fun onUnregistered(downloadId: String) {
                    ModuleSharedComponents.logger.d(TAG, "listener unregistered  $downloadId")
                    emitter.onComplete()
                }

                override fun onFailure(
                    downloadId: String, errorMessage: String, errorCode: Int
                ) {
                    // The error text joins message and code, so message "timeout" with code 7
                    // becomes "timeout,7".
                    emitter.onError(Exception("$errorMessage,$errorCode"))
                }

                override fun getThreadType(): Int {
                    return 3
                }
            }
            // If registration throws, the stream ends with that error and the listener never
            // reports anything.
            try {
                downloadApi.registerListener(obj, downloadListener)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "ipcUpdateDownloadListener: ", e)
                emitter.onError(e)
            }
        }
    }


    /**
     * Parses the payload into a DownloadRequest with Gson, attaches a listener that forwards
     * events to this stream, then enqueues on the IO scope. A parse failure thrown inside
     * Observable.create reaches the subscriber as onError under RxJava's create contract.
     */
    private fun ipcEnqueueDownload(
        requestId: String, jsonData: String
    ): Observable<ApiResult> {
        return Observable.create { emitter: ObservableEmitter<ApiResult> ->
            ModuleSharedComponents.logger.i(TAG,"ipcEnqueueDownload: requestId $requestId ,jsonData : $jsonData")
            val downloadRequest = GsonUtil.gson.fromJson(jsonData, DownloadRequest::class.java)

            // The listener must be set before enqueue below, or early progress or completion
            // events would have no emitter to reach.
            downloadRequest.downloadListener = object : DownloadListener {
                override fun onProgress(
                    downloadId: String, progress: Double, speed: Long
                ) {
                    val jsonData = "$progress,$speed"
                    emitter.onNext(ApiResult(requestId, jsonData))
                }

                override fun onSuccess(downloadId: String) {
                    emitter.onComplete()
                }

                override fun onUnregistered(downloadId: String) {
                    ModuleSharedComponents.logger.d(TAG, "listener unregistered  $downloadId")
                    emitter.onComplete()
                }

                override fun onFailure(
                    downloadId: String, errorMessage: String, errorCode: Int
                ) {
                    emitter.onError(Exception("$errorMessage,$errorCode"))
                }

                override fun getThreadType(): Int {
                    return 3
                }
            }
            // Enqueueing happens on the io scope; an exception from enqueue is logged and
            // sent to the emitter.
            scope.launch {
                try {
                    downloadApi.enqueue(downloadRequest)
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(TAG, "ipcEnqueueDownload: ", e)
                    emitter.onError(e)
                }
            }
        }
    }


    /**
     * Answers synchronously with a string. Codes that return early give their query result; action
     * 15 and any unmatched code fall through to the fixed {"code":0} reply.
     */
    override fun handleAction(action: Int, jsonData: String): String {
        when (action) {
            16 -> {
                // Action 16 ignores the payload and returns every downloading task as JSON, or ""
                // if serialization yields null.
                val all = downloadApi.getAllDownloadingTask()
                return GsonUtil.toJsonIgnoreException(all) ?: ""

            }

            1 -> {
                return  handleIpcSyncRequest(jsonData) { downloadIdObj ->
                    queryStatus(downloadIdObj)
                }
            }

            // This branch is not wrapped in handleIpcSyncRequest, so an exception from the engine
            // reaches the caller instead of becoming "".
            13 -> {

                return IDownloadApi.get().hasDownloadTask(jsonData).toString()
            }

            2 -> {
                return handleIpcSyncRequest(jsonData) { downloadIdObj ->
                    querySpeed(downloadIdObj)
                }
            }

            17 -> {

                return  handleIpcSyncRequest(jsonData) { downloadIdObj ->
                    getDownloadTaskJson(downloadIdObj)
                }

            }

            3 -> {
                return  handleIpcSyncRequest(jsonData) { downloadIdObj ->
                    queryProgress(downloadIdObj)
                }
            }

            12 -> {

                return handleIpcSyncRequest(jsonData) { downloadIdObj ->
                    queryIsDownloading(downloadIdObj)
                }
            }

            14 -> {
                return  handleIpcSyncRequest(jsonData) { downloadIdObj ->
                   hasDownloadTasks2(downloadIdObj)
                }
            }


            // Action 15 takes a comma-separated id list: "a,b" becomes ["a","b"] and "a" becomes
            // ["a"]. Any Throwable is only logged, and the reply is still {"code":0}.
            15 -> {
                try {
                    val downloadIdList = if (jsonData.contains(",")) {
                        jsonData.split(",")
                    } else {
                        listOf(jsonData)
                    }
                    IDownloadApi.get().clearIpcDownloadListeners(downloadIdList)
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "handleAction: ACTION_CLEAR_IPC_LISTENER", e)
                }
            }

        }
        return "{\"code\":0}"
    }

    /**
     * Each known code maps to one engine command run through handleIpcSingleRequest. Commands
     * answer {"code":0} once they return, while -6 answers "true" or "false". An unknown code
     * throws UnsupportedOperationException at call time, not through the Single.
     */
    override fun handleAsync(
        requestId: String,
        action: Int,
        jsonData: String?
    ): Single<ApiResult> {
        when (action) {

            -8 -> {
                // Whole-queue commands such as this one ignore the payload; per-download commands
                // use it as the download id.
                return handleIpcSingleRequest(requestId, jsonData) {
                    downloadApi.pauseAll()
                    "{\"code\":0}"
                }
            }

            -4 -> {
                return handleIpcSingleRequest(requestId, jsonData) { downloadIdObj ->
                    downloadApi.cancel(downloadIdObj)
                    "{\"code\":0}"
                }
            }

            -3 -> {
                return handleIpcSingleRequest(requestId, jsonData) { downloadIdObj ->
                    downloadApi.resume(downloadIdObj)
                    "{\"code\":0}"
                }

            }

            -2 -> {
                return handleIpcSingleRequest(requestId, jsonData) { downloadIdObj ->
                    downloadApi.pause(downloadIdObj)
                    "{\"code\":0}"
                }

            }

            -9 -> {
                return handleIpcSingleRequest(requestId, jsonData) {
                    downloadApi.resumeAll()
                    "{\"code\":0}"

                }

            }


            -6 -> {


                // The reply here is the boolean as text, not the usual {"code":0}.
                return handleIpcSingleRequest(requestId, jsonData) { downloadIdObj ->
                    downloadApi.isFinished(downloadIdObj).toString()

                }

            }


            -5 -> {
                return handleIpcSingleRequest(requestId, jsonData) { downloadIdObj ->
                    downloadApi.restart(downloadIdObj)
                    "{\"code\":0}"
                }

            }


            -11 -> {
                return handleIpcSingleRequest(requestId, jsonData) {
                    downloadApi.pauseOnlyWifiTasks()
                    "{\"code\":0}"

                }
            }

            -12 -> {
                return handleIpcSingleRequest(requestId, jsonData) {

                    downloadApi.restartFailureTasks()
                    "{\"code\":0}"
                }

            }

            -7 -> {
                return handleIpcSingleRequest(requestId, jsonData) {
                    downloadApi.restartAll()
                    "{\"code\":0}"

                }
            }

            -10 -> {
                return handleIpcSingleRequest(requestId, jsonData) {

                    downloadApi.cancelAll()
                    "{\"code\":0}"
                }

            }

            else -> throw UnsupportedOperationException("unknown action =$action")
        }

    }

    /**
     * Streaming requests: -1 enqueues a new download and 8 attaches to an existing one. A null
     * payload makes jsonData!! throw at call time, as does an unknown code.
     */
    override fun handleObservableAsync(
        requestId: String, action: Int, jsonData: String?
    ): Observable<ApiResult> {
        ModuleSharedComponents.logger.d(TAG,"handleObservableAsync: requestId $requestId ,jsonData : $jsonData")
        when (action) {
            -1 -> {
                return ipcEnqueueDownload(requestId, jsonData!!)

            }

            8 -> {
                return ipcRegisterDownloadListener(requestId, jsonData!!)
            }

            else -> throw UnsupportedOperationException("unknown action =$action")
        }
    }
    /**
     * TAG labels every log line written by this actor.
     */
    companion object {
        private const val TAG = "DownloadApiActorImpl"
    }
}
