/*
 * Shows video through OpenGL ES 2 by handing a VideoViewController's renderer to this
 * GLSurfaceView, and forwards playback, playlist, loop, mute and callback settings to that
 * controller or its playerManager. Both constructors run init, which builds the controller and,
 * only when the controller reports the device can play video, sets the GL version and renderer and
 * marks rendererSet. Lifecycle onPause and onResume reach the base GL thread only when rendererSet
 * is true, then always notify the controller. Playlist helpers wrap asset, external or internal
 * file names in MediaUri before adding them. When the surface is destroyed the view records it and
 * destroys the controller.
 */
package com.quamerel.video.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import com.quamerel.video.controller.VideoViewController
import com.quamerel.video.data.MediaUri
import com.quamerel.video.playback.PlaybackState
import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "VP:VideoView"

open class VideoView: GLSurfaceView {



    /**
     * Assigned in init on every construction path, including the unsupported one, so the public
     * methods below can reach it even when no renderer was set.
     */
    private lateinit var videoViewController: VideoViewController

    /**
     * True once setRenderer has run, so the base GL thread exists.
     */
    private var rendererSet = false

    /**
     * Constructor
     * @param context
     */
    constructor(context: Context) : super(context,null) {
        this.init()
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs){
        this.init()
    }


    /**
     * init
     */
    private fun init(){
        // The controller is created before the support check because the check itself is asked of
        // the controller.
        videoViewController = VideoViewController (context)

        // check device supported opengl es2+ every time.
        if(!videoViewController.isSystemCanPlayVideo()){
            ModuleSharedComponents.logger.e(TAG,"openGL es 2.0 not supported or is emulator")
            // On this path no renderer is set, and neither setEGLContextClientVersion nor
            // setRenderer runs, so the base surface callbacks are not registered either.
            holder.removeCallback(this)
            // Returning here leaves rendererSet false, which onPause and onResume rely on to skip
            // the base GL calls.
            return
        }

        // only supports opengl es2+.
        setEGLContextClientVersion(2)
        // GLSurfaceView needs the client version set before setRenderer, and setRenderer may only
        // be called once per view, since it starts the GL thread.
        setRenderer(videoViewController.videoRender)
        rendererSet = true
    }

    fun getPlaybackStateFlow() = videoViewController.playbackStateFlow

    fun getStatus(): PlaybackState {
        return videoViewController.status
    }

    /**
     * is paused
     */
    fun isPaused(): Boolean {
        // A player that has never started counts as not paused, even if its paused flag is set.
        return videoViewController.playerManager.isPlayStarted && videoViewController.playerManager.isPaused
    }

    /**
     * is playing
     */
    fun isPlaying(): Boolean {
        return videoViewController.playerManager.isPlaying
    }

    /**
     * SurfaceView destroyed
     */
    var surfaceDestroyed = false
    /**
     * Only the surface callbacks below change it: true after surfaceDestroyed, false again after
     * surfaceCreated.
     */
    private set

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ModuleSharedComponents.logger.i(TAG,"onDetachedFromWindow: ")
    }

    /**
     * on pause
     */
    override fun onPause() {
        // The lifecycle pause passes true to the controller, while the public pause() passes
        // false.
        if (rendererSet) super.onPause()
        videoViewController.pause(true)
    }


    /**
     * on resume
     */
    override fun onResume() {
        if (rendererSet) super.onResume()
        videoViewController.onResume()
    }

    /**
     * on visibility changed
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * pause
     */
    fun pause(){
        videoViewController.pause(false)
    }

    /**
     * start play
     */
    fun play(){
       videoViewController.play()
    }


    /**
     * add file to playlist
     */
    fun addToPlaylist(mediaUri: MediaUri) {
        videoViewController.addToPlaylist(mediaUri)
    }

    /**
     * add files to playlist
     * @param files Array of files.
     */
    fun addAssetsFilesToPlaylist(vararg files: String) {
        // Files are wrapped as asset MediaUris and appended one by one in argument order.
        files.forEach { file ->
            addToPlaylist(mediaUri = MediaUri.createFromAssetsFile(file))
        }
    }

    fun addAssetsFileListToPlaylist(files: List<String>) {
        files.forEach { file ->
            addToPlaylist(mediaUri = MediaUri.createFromAssetsFile(file))
        }
    }

    /**
     * add file to playlist
     * @param assetsFile File to insert.
     */
    fun addAssetsFileToPlaylist(assetsFile:String){
        addToPlaylist(mediaUri = MediaUri.createFromAssetsFile(assetsFile))
    }

    /**
     * add file to playlist
     */
    fun addExternalFileToPlaylist(filename: String){
        addToPlaylist(MediaUri.createFromExternalFile(filename))
    }

    fun addExternalFilesToPlaylist(files: List<String>) {
        files.forEach { file ->
            addToPlaylist(MediaUri.createFromExternalFile(file))
        }
    }

    fun updateExternalFileToPlaylist(filenames: List<String>) {
        val mediaUris = filenames.map { filename ->
            MediaUri.createFromExternalFile(filename)
        }
        // Unlike the add helpers, the whole mapped list goes to playerManager.updatePlaylist in a
        // single call rather than through the controller's addToPlaylist.
        videoViewController.playerManager.updatePlaylist(mediaUris)
    }

    fun addInternalFileToPlaylist(filename: String){
        addToPlaylist(MediaUri.createFromInternalFile(filename))
    }

    fun addInternalFilesToPlaylist(files: List<String>) {
        files.forEach { file ->
            addToPlaylist(MediaUri.createFromInternalFile(file))
        }
    }

    /**
     * play previous track
     */
    fun playPrevious(){
        videoViewController.playPrevious()
    }

    fun setScaleType(videoScaleType: Int) {
        videoViewController.setScaleType(videoScaleType)
    }

    fun playAtPosition(pos: Int) {
        // pos is not range-checked here; it goes straight to the player manager with false as the
        // second argument.
        videoViewController.playerManager.startPlayAtPlaylist(pos, false)
    }

    fun setErrorCallback(errorCallback: ((Throwable)->Unit)?){
        videoViewController.setErrorCallback(errorCallback)
    }

    fun setFirstFrameRenderCallback(block: (()->Unit)?){
        videoViewController.setFirstFrameRenderCallback(block)
    }


    /**
     * play next track
     */

    fun playNext(){
        videoViewController.playNext()
    }

    /**
     * set playlist loop
     * @param loop set playlist loop
     */
    fun setPlayListLoop(loop:Boolean){
        videoViewController.playlistLoop = loop
    }

    /**
     * set single track loop
     * @param loop loop the current track
     */
    fun setSingleMediaLoop(loop:Boolean){
        videoViewController.singleTrackLoop = loop
    }

    fun setSmoothSwitchMode(enabled: Boolean) {
        // Set on playerManager directly rather than on the controller, like the completion
        // callback below.
        videoViewController.playerManager.smoothSwitchMode = enabled
    }

    /**
     * mute video
     */
    fun setMute(isMute: Boolean) {
        // Muting maps to the controller's audioDisabled flag; passing false turns audio back on.
        this.videoViewController.audioDisabled = isMute
    }

    fun setVideoPlayCompletionCallback(block:((Int)->Unit)?){
        // The callback receives an Int from the player manager; passing null removes it.
        videoViewController.playerManager.onVideoPlayCompletion = block
    }

    /**
     * Stops video,
     */
    fun stop(reason: String = "stopped by user") {
        this.videoViewController.stop(reason)
        // The error callback is cleared only after stop returns, so errors raised while stopping
        // can still reach it, but later ones cannot.
        videoViewController.setErrorCallback(null)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // The base call runs first so the GL thread learns the new size before the log line.
        super.surfaceChanged(holder, format, w, h)
        ModuleSharedComponents.logger.i(TAG, "surfaceChanged() called with: holder = $holder, format = $format, w = $w, h = $h")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        surfaceDestroyed = false
        ModuleSharedComponents.logger.i(TAG, "surfaceCreated() called with: holder = $holder")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        ModuleSharedComponents.logger.i(TAG, "surfaceDestroyed() called with: holder = $holder")
        // The flag is set before the controller is destroyed, so anything reading surfaceDestroyed
        // during teardown already sees true.
        surfaceDestroyed = true
        videoViewController.destroy("surfaceDestroyed")
    }
}
