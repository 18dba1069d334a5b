/*
 * Plays a list of video files, each built with the current cipher data, through a PlayerManager
 * into an OES-texture renderer, and draws that texture with the actor's position, scale, rotation
 * and tint. On the first act() the renderer is prepared on the GL thread, and that launches
 * initPlayer on the main coroutine scope. initPlayer binds the renderer's SurfaceTexture as the
 * output surface, wires the player callbacks to the public event properties and calls
 * prepareAsync. When the player is prepared, frame-buffer creation and playback are posted back to
 * the GL thread. currentVideoIndex, initialVideoIndex and autoPlay are shared between the public
 * API and those callbacks. Playlist queries fall back to the constructor's videoPaths until a
 * player exists.
 */
package com.misadex.render.actors

import android.content.Context
import android.view.Surface
import com.quamerel.video.data.CipherData
import com.quamerel.video.data.MediaUri
import com.quamerel.video.playback.MediaItem
import com.quamerel.video.playback.PlayerManager
import com.misadex.render.animators.Animatable
import com.misadex.render.animators.AnimatableImpl
import com.misadex.render.animators.FrameAnimation
import com.misadex.render.renderer.OESVideoRenderer
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.Gdx
import unnamed.PathUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 基于 PlayerManager 的视频 Actor
 * 支持视频播放、OES 纹理渲染
 */
class VideoActor(
    private val mContext:Context,
    private val videoPaths: List<String>,
    private var cipherData: CipherData? = null
) : DisposableActor(), Animatable {

    /**
     * Every Animatable member below forwards to this delegate.
     */
    private val animatableDelegate = AnimatableImpl()
    
    // OES 纹理视频渲染器
    private var videoRenderer: OESVideoRenderer = OESVideoRenderer()
    
    /**
     * Set inside initPlayer; stop() clears it, and initVideoRenderer checks it together with
     * playerManagerInitializing before launching another init.
     */
    private var playerManagerInitialized = false
    /**
     * Set before the init coroutine is launched, so repeated act() calls made before initPlayer
     * actually runs do not launch a second player.
     */
    private var playerManagerInitializing = false

    // PlayerManager
    private var playerManager: PlayerManager? = null
    /**
     * The main-thread scope whose coroutine context is also handed to the PlayerManager.
     */
    private val mainScope = MainScope()
    /**
     * Kept so that stop() and dispose() can cancel an initPlayer coroutine that has not yet run.
     */
    private var initPlayerJob: Job? = null

    // 自动播放
    private var autoPlay = true

    // 当前播放索引
    private var currentVideoIndex = 0

    // 初始播放索引
    private var initialVideoIndex = 0
    
    // 音量
    var volume = 0f
        set(value) {
            field = value
            // When no player exists yet, the value is only stored; initPlayer later applies the
            // stored value to the new player.
            playerManager?.setVolume(value)
        }

    var isLooping = false
        set(value) {
            field = value
            // Also decides, at completion time, whether onVideoRepeat or onVideoCompletion fires.
            playerManager?.singleMediaLoop = value
        }

    // 播放列表更新回调
    var onPlaylistUpdate: (List<String>) -> Unit = {
    }

    // 事件回调：视频帧可用（OES 帧）
    var onFrameAvailable: ((videoIndex:Int,currentPos: Long, totalDuration: Long) -> Unit)? = null

    // 事件回调：播放完成
    var onVideoCompletion: ((Int) -> Unit)? = null

    /** 单曲循环时的播放完成回调；与 [onVideoCompletion] 二选一 */
    var onVideoRepeat: ((Int) -> Unit)? = null

    // 事件回调：播放错误
    var onVideoPlaybackError: ((Throwable) -> Unit)? = null

    // 事件回调：第一帧已渲染到声明的surface
    var onFirstFrameRender: (() -> Unit)? = null

    // 事件回调：视频即将结束
    var onVideoEndingSoon: ((index: Int, listSize: Int) -> Unit)? = null

    // 事件回调：播放器准备完成，参数为当前播放索引
    var onPlayerPrepared: ((videoIndex: Int) -> Unit)? = null

    // 是否使用内置的中心裁剪算法
    var useCenterCropScaling: Boolean
        get() = videoRenderer.useCenterCropScaling
        set(value) {
            // The flag lives in the renderer, so this property has no backing field of its own.
            videoRenderer.useCenterCropScaling = value
        }

    init {
        // The millisecond suffix only makes log tags distinct; two actors created in the same
        // millisecond get the same name.
        this.name = "VideoActor_${System.currentTimeMillis()}"
        // By default the actor covers the whole screen.
        setSize(Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
    }

    fun updateCipherData(cipherData: CipherData?) {
        // Only MediaUris built after this call use the new value: those from initPlayer,
        // updateVideoSource and addDataSourcePaths. Items already in the playlist keep what they
        // were built with.
        this.cipherData = cipherData
        Gdx.app.log(
            name,
            "updateCipherData: hasCipherData=${cipherData != null}",
        )
    }

    fun updateCipherData(key: String, iv: String) {
        // Always replaces any previous cipher data with a new instance, so the log line below
        // always reports true.
        cipherData = CipherData(key, iv)
        Gdx.app.log(
            name,
            "updateCipherData: hasCipherData=${cipherData != null}",
        )
    }

    /**
     * 释放资源
     */
    private fun dispose() {
        Gdx.app.log(name, "XVideoActor called dispose playerManagerInitialized = $playerManagerInitialized")
        // Cancelling first stops a pending initPlayer from creating a player after the renderer
        // below is already disposed.
        initPlayerJob?.cancel()
        videoRenderer.dispose()
        playerManager?.stop("XVideoActor dispose")
        // Dropping the reference makes every later public call a no-op.
        playerManager = null
    }

    override fun onDispose() {
        dispose()
    }

    /**
     * 初始化 PlayerManager
     */
    private fun initPlayer() {
        Gdx.app.log(name, "initPlayer  ${this@VideoActor}")
        // Runs on the main thread through mainScope.launch, never directly from act().
        val pm = PlayerManager(
            mContext,
            null,
            mainScope.coroutineContext,
            "D"
        )
        // 绑定 Surface
        val surface = Surface(videoRenderer.surfaceTexture)
        // Decoded frames land in the renderer's SurfaceTexture, which act() latches through
        // videoRenderer.update().
        pm.surface = surface
        // Set to true here, which makes the detach and reattach steps in updateVideoSource run.
        pm.autoPauseOnLastFrame = true
        // 设置单曲循环
        pm.singleMediaLoop = isLooping
        // Always muted, regardless of the volume applied below.
        pm.setMute(true)
        pm.playlistLoop = true
        // 设置音量
        pm.setVolume(volume)

        // 加载视频
        val uris = videoPaths.map { 
            MediaUri.createFromExternalFile(it, cipherData) 
        }
        pm.updateVideoSource(uris)

        // 设置视频尺寸变化回调
        pm.onVideoSizeChanged = { width, height ->
            videoRenderer.setVideoSize(width, height)
            Gdx.app.log(name, "Video size changed: ${width}x$height")
        }

        // 设置播放项变化回调
        pm.onPlayItemChanged = { _ ->
            val previous = currentVideoIndex
            currentVideoIndex = pm.currentMediaItemIndex
            Gdx.app.log(name, "onPlayItemChanged previous=$previous, current=$currentVideoIndex")
        }

        // The new manager is passed explicitly because the playerManager field is only assigned at
        // the end of this method.
        setOnPlayListUpdatedCallback(pm)

        // 当前视频即将结束时触发，参数为当前索引和列表长度
        pm.onCurrentVideoEndingSoon = { index, listSize ->
            Gdx.app.log(name, "onCurrentVideoEndingSoon index=$index, listSize=$listSize")
            //向上游派发事件
            onVideoEndingSoon?.invoke(index, listSize)
        }

        //第一帧已经渲染到声明的surface
        pm.onFirstFrameRender = {
            Gdx.app.log(name, "onFirstFrameRender")
            onFirstFrameRender?.invoke()
        }
        
        // 设置视频播放完成回调：单曲循环时回调 onVideoRepeat，否则回调 onVideoCompletion
        pm.onVideoPlayCompletion = { index ->
            val singleLoop = playerManager?.singleMediaLoop == true
            Gdx.app.log(
                name,
                "onVideoPlayCompletion index = $index, isLooping=$singleLoop, onVideoRepeat=$onVideoRepeat, onVideoCompletion=$onVideoCompletion"
            )
            if (singleLoop) {
                onVideoRepeat?.invoke(index)
            } else {
                onVideoCompletion?.invoke(index)
            }
        }


        // 错误监听
        pm.videoErrorListener = onVideoPlaybackError

        // 准备完成后创建帧缓冲，并按需定位到初始索引或自动播放
        pm.onPrepared = { mediaIndex ->
            Gdx.app.log(name, "Player prepared, mediaIndex=$mediaIndex, initialVideoIndex=$initialVideoIndex")
            if (initialVideoIndex > 0 && mediaIndex != initialVideoIndex) {
                Gdx.app.log(name, "onPrepared: 定位到初始索引 $initialVideoIndex")
                currentVideoIndex = mediaIndex
                Gdx.app.postRunnable {
                    try {
                        // Frame width is the actor width if positive, else the video width, else
                        // the screen width, then scaled. For example, width 0, video width 1920
                        // and scaleX 0.5 give 960.
                        val frameWidth = if (width > 0f) {
                            width.toInt()
                        } else {
                            val videoWidth = videoRenderer.videoWidth
                            if (videoWidth > 0) videoWidth else Gdx.graphics.width
                        }
                        val frameHeight = if (height > 0f) {
                            height.toInt()
                        } else {
                            val videoHeight = videoRenderer.videoHeight
                            if (videoHeight > 0) videoHeight else Gdx.graphics.height
                        }
                        videoRenderer.createFrameBuffer((frameWidth * scaleX).toInt(), (frameHeight * scaleY).toInt())
                    } finally {
                        // Runs in finally, so the seek or playback still happens if frame-buffer
                        // creation throws. onPlayerPrepared is not called here when the seek
                        // succeeds.
                        if (pm.startPlayAtPlaylist(initialVideoIndex)) {
                            currentVideoIndex = pm.currentMediaItemIndex
                        } else {
                            if (autoPlay) {
                                pm.play("VideoActor#initPlayer#autoPlay#initialVideoIndex")
                            }
                            onPlayerPrepared?.invoke(currentVideoIndex)
                        }
                    }
                }
            } else {
                currentVideoIndex = mediaIndex
                Gdx.app.postRunnable {
                    try {
                        val frameWidth = if (width > 0f) {
                            width.toInt()
                        } else {
                            val videoWidth = videoRenderer.videoWidth
                            if (videoWidth > 0) videoWidth else Gdx.graphics.width
                        }
                        val frameHeight = if (height > 0f) {
                            height.toInt()
                        } else {
                            val videoHeight = videoRenderer.videoHeight
                            if (videoHeight > 0) videoHeight else Gdx.graphics.height
                        }
                        videoRenderer.createFrameBuffer((frameWidth * scaleX).toInt(), (frameHeight * scaleY).toInt())
                    } finally {
                        if (autoPlay) {
                            pm.play("VideoActor#initPlayer#autoPlay")
                        }
                    }
                }
                // Called synchronously in the callback, before the posted frame-buffer and play
                // work has run on the GL thread.
                onPlayerPrepared?.invoke(currentVideoIndex)
            }
        }

        // Both flags change before prepareAsync, so a concurrent initVideoRenderer check sees
        // initialization as finished.
        playerManagerInitialized = true
        playerManagerInitializing = false

        if (initialVideoIndex > 0) {
            Gdx.app.log(name, "initPlayer: 在prepareAsync之前定位到初始索引 $initialVideoIndex")
            // Seeking before prepareAsync lets the first prepare target the initial item, rather
            // than preparing item 0 and then moving.
            if (pm.startPlayAtPlaylist(initialVideoIndex)) {
                currentVideoIndex = pm.currentMediaItemIndex
                Gdx.app.log(name, "initPlayer: 定位成功，currentVideoIndex=$currentVideoIndex")
            }
        }

        // 预准备（在setSurface和updateVideoSource之后）
        pm.prepareAsync()
        // Until this assignment, the public methods see null and either do nothing or fall back to
        // videoPaths.
        playerManager = pm
    }
    
    /**
     * 初始化 OES 纹理
     */
    private fun initVideoRenderer() {
        // Must run on the GL thread; act() calls it while the renderer is not yet prepared.
        videoRenderer.prepare()
        // 新帧可用时回调当前索引、播放进度和总时长
        videoRenderer.onFrameAvailable = {
            onFrameAvailable?.invoke(
                currentVideoIndex,
                playerManager?.progress ?: 0L,
                playerManager?.duration ?: 0L
            )
        }
        
        if (!playerManagerInitializing && !playerManagerInitialized) {
            Gdx.app.log(name, "OES texture created, surfaceTexture=${videoRenderer.surfaceTexture}")
            playerManagerInitializing = true
            initPlayerJob = mainScope.launch {
                initPlayer()
            }
        }   
    }
    
    override fun updateAnimations(deltaTime: Float) {
        animatableDelegate.updateAnimations(deltaTime)
    }

    override fun hasRunningAnimations(): Boolean {
        return animatableDelegate.hasRunningAnimations()
    }

    override fun act(delta: Float) {
        // 更新纹理（必须在 GL 线程）
        if (videoRenderer.isPrepared) {
            // Once prepared, each act() latches the newest decoded frame into the OES texture.
            videoRenderer.update()
        } else {
            initVideoRenderer()
        }
        // The actor update and the animations run after the texture update, in the same frame.
        super.act(delta)
        updateAnimations(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Draws nothing until the renderer has a texture.
        val t = videoRenderer.texture ?: return
        // 应用 Actor 自身颜色，透明度乘以父级透明度
        val color = color
        val finalAlpha = color.a * parentAlpha
        batch.setColor(color.r, color.g, color.b, finalAlpha)
        // Draws the whole texture region, unflipped, with the actor's origin, scale and rotation.
        batch.draw(
            t, x, y, originX, originY,
            width, height,
            scaleX, scaleY, rotation,
            0, 0, t.width, t.height, false, false
        )
    }

    override fun addAnimation(vararg animation: FrameAnimation<*>) {
        animatableDelegate.addAnimation(*animation)
    }

    override fun clearAnimations() {
        animatableDelegate.clearAnimations()
    }
    
    override val animations: CopyOnWriteArrayList<FrameAnimation<*>> get() = animatableDelegate.animations
    
    /**
     * 播放
     */
    fun start() {
        // A created but unprepared player makes onPrepared start playback via autoPlay. With no
        // player at all the comparison is false, so the else branch runs as a no-op and autoPlay
        // is unchanged.
        if (playerManager?.isPrepared == false) {
            autoPlay = true
            Gdx.app.log(name, "isPrepared=false, 等在视频文件加载中，加载完成后自动播放。")
        } else {
            playerManager?.play("VideoActor#start")
        }
    }

    /**
     * 暂停
     */
    fun pause() {
        // The mirror of start(): clearing autoPlay keeps onPrepared from starting playback.
        if (playerManager?.isPrepared == false) {
            autoPlay = false
            Gdx.app.log(name, "isPrepared=false, 等在视频文件加载中，无需暂停。")
        } else {
            playerManager?.pause()
        }
    }

    /**
     * 停止
     */
    fun stop() {
        Gdx.app.log(name, "XVideoActor stop() called with: playerManagerInitialized = $playerManagerInitialized")
        // The player reference and the renderer are kept; only the pending init and the playback
        // are stopped.
        initPlayerJob?.cancel()
        playerManager?.stop("XVideoActor stop")
        playerManagerInitialized = false
        playerManagerInitializing = false
    }

    /**
     * 预加载指定位置的视频
     */
    fun preLoad(pos: Int) {
        Gdx.app.log(name, "preLoad: pos=$pos")
        // Stored even when the seek fails, so onPrepared and onPlayListUpdated keep steering back
        // to this index later.
        initialVideoIndex = pos
        val manager = playerManager
        if (manager != null && manager.startPlayAtPlaylist(pos)) {
            // Reports -1 if the playerManager field became null between the check and this read.
            currentVideoIndex = playerManager?.currentMediaItemIndex ?: -1
        } else {
            Gdx.app.log(name, "preLoad: WARN no video at pos=$pos")
        }
    }
    
    /**
     * 更新视频列表
     */
    fun updateVideoSource(paths: List<String>) {
        Gdx.app.log(name, "updateVideoSource: paths=${paths.joinToString()}")

        // 如果设置了 autoPauseOnLastFrame，先取消回调（调用点1）
        if (playerManager?.autoPauseOnLastFrame == true) {
            // The playlist-updated callback is detached while the sources are replaced, then
            // reattached afterwards.
            removeOnPlayListUpdatedCallback()
        }

        // 执行更新
        playerManager?.updateVideoSource(paths.map {
            MediaUri.createFromExternalFile(it, cipherData)
        })

        // 如果设置了 autoPauseOnLastFrame，后置回调（调用点2）
        if (playerManager?.autoPauseOnLastFrame == true) {
            // Builds a new callback bound to the current playerManager.
            setOnPlayListUpdatedCallback()
        }

        // Resets the player's finished flag and installs a completion handler with the same
        // loop-versus-completion choice as initPlayer.
        playerManager?.resetFinishedCallbackFlag()
        //重置播放完成
        resetOnVideoPlayCompletionCallback()

    }

    private fun resetOnVideoPlayCompletionCallback() {
        // Replaces the handler set in initPlayer; the only difference is the log text.
        playerManager?.onVideoPlayCompletion = { index ->
            val singleLoop = playerManager?.singleMediaLoop == true
            Gdx.app.log(
                name,
                "onVideoPlayCompletion【RESET】 index = $index, isLooping=$singleLoop"
            )
            if (singleLoop) {
                onVideoRepeat?.invoke(index)
            } else {
                onVideoCompletion?.invoke(index)
            }
        }

    }

    /** 根据当前列表索引和单曲循环设置，决定播放结束时是否阻止播放列表前进 */
    fun applyPlaylistAdvancePolicy(currentPlaylistIndex: Int, singleMediaLoopEnabled: Boolean) {
        // Examples: index 2 with looping off gives suppress = true; index 0, or looping on, gives
        // false.
        val inConcatenateSequentialMode = currentPlaylistIndex > 0
        val suppressEosAdvance = !singleMediaLoopEnabled && inConcatenateSequentialMode
        playerManager?.suppressPlaylistAdvanceOnEos = suppressEosAdvance
        Gdx.app.log(
            name,
            "applyPlaylistAdvancePolicy: idx=$currentPlaylistIndex singleLoop=$singleMediaLoopEnabled suppressEosAdvance=$suppressEosAdvance"
        )
    }

    fun addDataSourcePaths(paths:List<String>,pos:Int){
        Gdx.app.log(name, "addDataSource pos=$pos, paths=$paths")
        // Paths are wrapped with the current cipher data; without a player the call is dropped.
        playerManager?.addItemsToPlaylist(pos,paths.map { MediaUri.createFromExternalFile(it, cipherData)})
    }

    fun addDataSource(sources:List<MediaUri>,pos:Int){
        Gdx.app.log(name, "addDataSource pos=$pos, mediaUris=$sources")
        // Already-built MediaUris are passed through, keeping whatever cipher data they carry.
        playerManager?.addItemsToPlaylist(pos,sources)
    }

    fun addDataSource(item:MediaUri,pos:Int){
        Gdx.app.log(name, "addDataSource() called with: pos = $pos, item = $item")
        playerManager?.addToPlaylist(pos,item)
    }

    fun addDataSource(item:MediaUri){
        Gdx.app.log(name, "addDataSource() called with: item = $item")
        playerManager?.addMediaFile(item)
    }

    fun moveDataSource(from:Int,to:Int){
        
        Gdx.app.log(name, "moveDataSource current=${playerManager?.currentMediaItemIndex},media=${playerManager?.currentMediaItem}")
        // Nothing happens when no player exists; the log records the current item before the move.
        playerManager?.changePlaylistItemPosition(from, to)
    }

    fun removeDataSource(pos:Int){
        Gdx.app.log(name, "removeDataSource() called with: pos = $pos")
        // Without a player this removes nothing; videoPaths is never changed.
        playerManager?.removePlaylistAt(pos)
    }
    
    /**
     * 从播放列表播放指定项
     */
    fun playItem(filename:String) {
        // Without a player the request is dropped.
        playerManager?.smoothPlayItem(filename)
    }

    fun playItem(mediaItem: MediaItem) {
        playerManager?.smoothPlayItem(mediaItem)
    }

    /**
     * 获取当前视频路径
     */
    fun getVideoPath(index: Int): String {
        // Prefers the player's playlist, then the constructor list, and returns an empty string
        // when the index is out of range in both.
        return playerManager?.playListUris?.getOrNull(index)?.filePath ?: videoPaths.getOrNull(index) ?: ""
    }

    /**
     * 判断视频是否包含在当前 playerManager 的 playListUris 中，否则遍历传入的 videoPaths 列表。
     */
    fun isVideoExits(path:String,isLog:Boolean=true):Boolean {
        // With a player, the non-local return answers from its playlist only and skips the log;
        // only the videoPaths fallback is logged.
        playerManager?.playListUris?.let { videoUris->
            return videoUris.any {
                it.filePath == path
            }
        }
        val res=videoPaths.any {
            it == path
        }
        if (isLog) {
            Gdx.app.log(name, "isVideoExits: path=$path, result=$res")
        }
        return res
    }

    /**
     * 获取当前视频索引
     */
    fun getVideoIndex(path:String):Int{
        // Returns -1 if the path is missing. When a player exists, videoPaths is not consulted.
        return playerManager?.playListUris?.indexOfFirst {
            it.filePath==path
        }?:videoPaths.indexOfFirst {
            it==path
        }
    }

    fun setPlayerManager(playerManager: PlayerManager?) {
        // Swaps the reference only: no surface, callbacks or init flags are set up for the new
        // manager.
        this.playerManager = playerManager
    }
    
    fun getPlayerManager(): PlayerManager? {
        return playerManager
    }

    fun setInitialVideoIndex(index: Int) {
        this.initialVideoIndex = index
    }

    fun getInitialVideoIndex(): Int {
        return initialVideoIndex
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun getAutoPlay() = autoPlay

        /**
     * 当 Actor 尺寸变化时按实际显示大小重建帧缓冲
     */
    override fun sizeChanged() {
        // Size changes rebuild the frame buffer at the displayed size, but only once the renderer
        // is prepared; before that, onPrepared sizes it.
        super.sizeChanged()
        
        // 计算实际显示尺寸（考虑 Actor 自身的 scale）
        val displayWidth = (width * scaleX).toInt().coerceAtLeast(1)
        val displayHeight = (height * scaleY).toInt().coerceAtLeast(1)
        
        // 如果渲染器已准备好，在 GL 线程重建帧缓冲
        if (videoRenderer.isPrepared) {
            // Posted because frame-buffer creation must happen on the GL thread.
            Gdx.app.postRunnable {
                Gdx.app.log(name, "sizeChanged: recreateFrameBuffer ${displayWidth}x$displayHeight")
                videoRenderer.createFrameBuffer(displayWidth, displayHeight)
            }
        }
    }

    fun getPlayListUris():List<String>{
        // Reflects the player's live playlist; without a player it returns the constructor paths.
        return playerManager?.playListUris?.map {
             it.filePath
        }?:videoPaths
    }

    /**
     * On each playlist update the index is re-synced. If an initial index is set and differs, a
     * successful seek returns early and skips onPlaylistUpdate. For example, initial 2 and current
     * 0: the seek succeeds and no update is sent.
     */
    fun setOnPlayListUpdatedCallback(target: PlayerManager? = playerManager) {
        target?.let { manager ->
            manager.onPlayListUpdated = updated@{
                // Resets the flag on the playerManager field, which may differ from the manager
                // captured here.
                playerManager?.resetFinishedCallbackFlag()
                currentVideoIndex = manager.currentMediaItemIndex
                Gdx.app.log(name, "initPlayer: onPlayListUpdated $currentVideoIndex, initialVideoIndex=$initialVideoIndex")
                if (initialVideoIndex > 0 && currentVideoIndex != initialVideoIndex) {
                    Gdx.app.log(name, "initPlayer: 定位到初始索引 $initialVideoIndex")
                    if (manager.startPlayAtPlaylist(initialVideoIndex)) {
                        currentVideoIndex = manager.currentMediaItemIndex
                        return@updated
                    }
                }
                onPlaylistUpdate.invoke(manager.playListUris.map { it.filePath })
            }
        }
    }

    fun removeOnPlayListUpdatedCallback(){
        // Pairs with setOnPlayListUpdatedCallback around source replacement.
        playerManager?.onPlayListUpdated = null
    }

    /**
     * Reduces each playlist path with PathUtils.getSimplePath for a compact log string.
     */
    fun getVideoListSimpleStr() = getPlayListUris().map {
        "${PathUtils.getSimplePath(it)}"
    }.toString()
}
