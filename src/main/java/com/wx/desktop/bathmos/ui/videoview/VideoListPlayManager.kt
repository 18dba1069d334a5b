/*
 * Plays a muted VideoViewLifecycleAware over a list of videos, either bundled assets or online
 * URLs downloaded into the app's external files directory. Each submit call replaces
 * videoSourceList, whose order gives the play index, and downloadedVideos, which holds the sources
 * ready to play. playVideoIndex starts an index only once its source is in downloadedVideos;
 * otherwise it records playableIndex and waits. A download completion or a surface update then
 * retries that index, and the first rendered frame runs the stored onPlay. All coroutines run on a
 * MainScope that destroy cancels.
 */
package com.wx.desktop.bathmos.ui.videoview

import android.content.Context
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 用于管理带有多个挂轴视频列表的 [VideoViewLifecycleAware].
 *
 * @param context [VideoViewLifecycleAware] 的上下文.
 * @param listLoop 是否需要列表播放. 此参数与 [singleLoop] 不可同时为true. 参考 [VideoViewLifecycleAware.setPlayListLoop].
 * @param singleLoop 是否需要单视频循环播放. 此参数与 [listLoop] 不可同时为true. 参考 [VideoViewLifecycleAware.setSingleMediaLoop].
 * @param sceneTag 当前管理器使用场景.
 */
class VideoListPlayManager(
    private val context: Context,
    listLoop: Boolean = false,
    singleLoop: Boolean = false,
    sceneTag: String = "",
) : CoroutineScope by MainScope() {

    private val TAG = "VideoListPlayManager_$sceneTag"

    /**
     * 由本管理器控制的视频视图.
     */
    val videoView: VideoViewLifecycleAware = VideoViewLifecycleAware(context).apply {
        setScaleType(1)
        setMute(true)// 静音
        setPlayListLoop(listLoop)
        setSingleMediaLoop(singleLoop)
        setSmoothSwitchMode(false)
    }

    init {
        // Fails only when both flags are true; (false,false), (true,false) and (false,true) all
        // pass.
        require(listLoop != singleLoop || !listLoop) { "RoleVideoPlayManager 不能同时设置列表循环与单视频循环" }

        videoView.apply {
            // 首帧渲染后, 延迟执行待处理的播放操作
            setFirstFrameRenderCallback {
                // The caller's onPlay is not run when playVideoIndex is called, only after a frame
                // has actually rendered.
                schedulePendingPlay()
            }
            // 视图从隐藏变到显示
            onAttachToWindowCallback = {
                onVideoViewVisible()
            }

            // Surface 更新后, 重新播放当前可播放的索引
            onUpdateSurface = {
                resumePendingPlay()
            }

            // 视图从窗口分离
            onDetachedFromWindowCallback = {
                onVideoViewInvisible()
            }

            // An error only sets a flag; the next playVideoIndex on a playable index restarts
            // playback if the view is not playing.
            setErrorCallback { e ->
                onVideoError(e)
            }
        }
    }

    fun submitAssets(assetsPath: List<String>) {
        ModuleSharedComponents.logger.d(TAG, "submitAssets: $assetsPath")
        videoSourceList = assetsPath
        // Assets count as already available: each path maps to itself, so every index passes
        // isIndexCanPlay at once.
        downloadedVideos = assetsPath.associateWith { it }.toMutableMap()
        videoView.addAssetsFileListToPlaylist(assetsPath)
    }

    /**
     * 前台缓存在外部文件中的角色挂轴视频全部替换掉.
     */
    fun submitOnlineUrls(roleId: Int, urls: List<String>) {
        ModuleSharedComponents.logger.d(
            TAG,
            "submitOnlineUrls: roleId=$roleId, urlsSize=${urls.size}"
        )
        videoSourceList = urls
        // Each URL maps to roleSelectionRes/<roleId>/<last path segment>, so with role 3 a URL
        // ending in /clips/v1.mp4 maps to roleSelectionRes/3/v1.mp4; the playlist keeps URL order,
        // so view index i matches urls[i].
        val urlToFileMapping = urls.associateWith { getRoleExternalFilePath(roleId, it) }
        videoView.updateExternalFileToPlaylist(urlToFileMapping.values.toList())
        downloadJob?.cancel()
        val currentVideos = mutableMapOf<String, String>()
        downloadedVideos = currentVideos
        // onSuccess relaunches on the manager's own scope, so cancelling downloadJob cannot stop
        // it; the identity check drops reports from an earlier submission or from after cleanUp.
        downloadJob = downloadVideos(urlToFileMapping) { shouldPlayUrl ->
            if (downloadedVideos === currentVideos) {
                onOnlineVideoDownloaded(roleId, shouldPlayUrl)
            }
        }
    }

    fun playVideoIndex(index: Int, onPlay: () -> Unit) {
        ModuleSharedComponents.logger.d(TAG, "playVideoIndex: $index")
        try {
            // Set before the check so that a later download or surface update can retry this
            // index.
            playableIndex = index
            // Returns false when no list is submitted; throws for an out-of-range index, which the
            // catch below turns into an empty pending state.
            if (isIndexCanPlay(index)) {
                ModuleSharedComponents.logger.d(TAG, "playVideoIndex: can play")
                // 出错后若当前未在播放, 先重新开始播放
                if (errorOccurred && !videoView.isPlaying()) {
                    ModuleSharedComponents.logger.d(TAG, "playVideoIndex: error occurred, restart play")
                    videoView.play()
                    errorOccurred = false
                }
                videoView.playAtPosition(index)
            } else {
                ModuleSharedComponents.logger.w(TAG, "playVideoIndex: can not play, waiting download")
            }
            // Stored in both branches; it runs only through schedulePendingPlay after the first
            // frame renders.
            pendingPlayOperation = onPlay
        } catch (e: IllegalArgumentException) {
            ModuleSharedComponents.logger.d(TAG, "playVideoIndex: wrong index $index", e)
            pendingPlayOperation = null
            playableIndex = -1
        }
    }

    /**
     * 设置视频播放完成回调
     * @param callback 参数为播放完成的视频索引
     */
    fun setOnVideoFinishedCallback(callback: ((Int) -> Unit)?) {
        if (callback == null) {
            videoView.setVideoPlayCompletionCallback(null)
        } else {
            videoView.setVideoPlayCompletionCallback { index ->
                ModuleSharedComponents.logger.d(TAG, "onVideoFinishedCallback: finishedIndex=$index")
                // Delivers the finished index 16 ms later on the main thread; the job belongs to
                // this scope, so destroy cancels deliveries still waiting.
                launch(Dispatchers.Main.immediate) {
                    delay(16)
                    callback(index)
                }
            }
        }
    }

    private fun schedulePendingPlay() {
        launch(Dispatchers.Main.immediate) {
            // Waits 32 ms, then runs the operation and clears it, so a later first frame does not
            // repeat it unless playVideoIndex stores a new one.
            delay(2 * 16L)
            pendingPlayOperation?.invoke()
            pendingPlayOperation = null
        }
    }

    private fun onVideoViewVisible() {
        ModuleSharedComponents.logger.d(TAG, "videoView: visible")
        isAttachedToWindow = true
    }

    private fun resumePendingPlay() {
        if (playableIndex != -1) {
            // The empty lambda keeps the call valid when nothing is pending.
            playVideoIndex(playableIndex, pendingPlayOperation ?: {})
        }
    }

    private fun onVideoViewInvisible() {
        ModuleSharedComponents.logger.d(TAG, "videoView: invisible")
        isAttachedToWindow = false
    }

    private fun onVideoError(e: Throwable) {
        errorOccurred = true
    }

    /**
     * 停止播放并释放资源.
     */
    fun destroy() {
        ModuleSharedComponents.logger.d(TAG, "destroy")
        // The view is stopped first, then the state is cleared and the download job cancelled, and
        // last the scope is cancelled, dropping delayed callbacks.
        videoView.stop("RoleVideoPlayManager destroy")
        cleanUp()
        cancel()
    }

    /**
     * 暂停播放.
     */
    fun pause() {
        videoView.pause()
    }

    /**
     * 未在播放时继续播放.
     */
    fun resume() {
        if (!videoView.isPlaying()) {
            videoView.play()
        }
    }

    private fun cleanUp() {
        videoSourceList = null
        downloadedVideos?.clear()
        // With the map nulled, the identity check in submitOnlineUrls rejects any download report
        // that arrives late.
        downloadedVideos = null
        pendingPlayOperation = null
        try {
            downloadJob?.cancel()
        } catch (_: Exception) {
        }
    }

    /**
     * Files already on disk are reported at once, in map order; the missing ones are queued as
     * download requests whose onSuccess reports them later.
     */
    private fun downloadVideos(
        videos: Map<String, String>,
        downloaded: (shouldPlayUrl: String) -> Unit
    ): Job {
        return launch {
            try {
                // Throws when no external files directory is available; the catch below logs it
                // and nothing is reported or queued.
                val targetDir = context.getExternalFilesDir(null)!!.absolutePath

                val cacheMap = LinkedHashMap<String, String>()
                videos.forEach { (url, path) ->
                    val isFileExist = File("$targetDir/$path").exists()
                    if (isFileExist) {
                        downloaded(url)
                    }
                    if (!isFileExist) {
                        cacheMap[url] = path
                    }
                }
                cacheMap.map { (url, path) ->
                    DownloadRequest(
                        url,
                        "$targetDir/$path",
                        "",
                        null,
                        2,
                        false,
                        null,
                        null,
                        downloadListener = object : DownloadListener {
                            override fun onSuccess(downloadId: String) {
                                // Relaunched on the manager's scope so the report runs on the main
                                // dispatcher.
                                this@VideoListPlayManager.launch { downloaded(url) }
                            }

                            override fun onFailure(
                                downloadId: String,
                                errorMessage: String,
                                errorCode: Int
                            ) {
                                // A failure is only logged; that index stays unplayable until a
                                // new submission succeeds.
                                ModuleSharedComponents.logger.e(TAG, "onFailure: $url")
                            }
                        }
                    )
                }.forEach {
                    IDownloadApi.get().enqueue(it)
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "downloadVideos: error ", e)
            }
        }
    }

    private fun getRoleExternalFilePath(roleId: Int, url: String): String {
        // With no slash, lastIndexOf gives -1, so the whole URL becomes the file name.
        return "roleSelectionRes/$roleId/${url.substring(url.lastIndexOf("/") + 1)}"
    }

    private var videoSourceList: List<String>? = null
    /**
     * Keys are sources ready to play; values are asset paths or paths relative to the external
     * files directory.
     */
    private var downloadedVideos: MutableMap<String, String>? = null
    private var downloadJob: Job? = null
    private var pendingPlayOperation: (() -> Unit)? = null

    private var errorOccurred = false
    private var isAttachedToWindow = false
    /**
     * -1 means no index is waiting to play.
     */
    private var playableIndex: Int = -1

    private fun isIndexCanPlay(index: Int): Boolean {
        if (videoSourceList == null) return false
        if (index !in videoSourceList!!.indices) {
            throw IllegalArgumentException("illegal index $index, size=${videoSourceList!!.size}")
        }
        // True only when the source at this index is a key in downloadedVideos.
        return downloadedVideos?.containsKey(videoSourceList?.get(index)) == true
    }

    private fun onOnlineVideoDownloaded(roleId: Int, shouldPlayUrl: String) {
        ModuleSharedComponents.logger.d(
            TAG,
            "onOnlineVideoDownloaded: downloaded $shouldPlayUrl, playableIndex=$playableIndex"
        )
        // The source is recorded even while detached, so a later surface update can play it
        // through resumePendingPlay.
        downloadedVideos?.put(shouldPlayUrl, getRoleExternalFilePath(roleId, shouldPlayUrl))
        if (isAttachedToWindow) {
            // indexOf gives the first position of the URL; for example, with playableIndex 2 only
            // a URL first listed at index 2 replays immediately.
            if (videoSourceList?.indexOf(shouldPlayUrl) == playableIndex) {
                ModuleSharedComponents.logger.d(
                    TAG,
                    "onOnlineVideoDownloaded: play deferred video $shouldPlayUrl, index=$playableIndex"
                )
                playVideoIndex(playableIndex, pendingPlayOperation ?: {})// 更新渲染
            }
        } else {
           ModuleSharedComponents.logger.w(TAG, "onOnlineVideoDownloaded: not attached to window")
        }
    }
}
