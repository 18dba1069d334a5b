/*
 * Plays a comma-separated list of video entries one after another on a given surface, and reports
 * progress through a LiveData of Result-wrapped statuses. initPlayerWithSurface splits the list,
 * builds the MediaPlayer with a completion listener and loads the first entry. Each completion
 * then either posts PLAY_END or moves to the next entry. Loading runs on the IO dispatcher: it
 * opens an encrypted data source for wallpaper entries or uses a plain file path for phonecall
 * entries, then prepares and starts the player. Setup and release both synchronize on one lock,
 * and failures are posted as coded exceptions instead of being thrown.
 */
package com.wx.desktop.bathmos.logic.vm

import android.media.MediaPlayer
import android.view.SurfaceHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.misadex.exception.CodedException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import unnamed.EncryptedMediaDataSource
import unnamed.IoUtils2

private const val TAG = "VideoPreviewVM"

class VideoPreviewViewModel : ViewModel() {
    enum class PlayerStatus {
        RESET,
        PREPARING,
        PLAYING,
        PLAY_ERR,
        PLAY_END,

    }

    data class VideoFileData(val isWallpaperVideo: Boolean, val videoPath: String)


    companion object {
        /**
         * This lock sits in the companion object, so it is shared by every instance, and loading
         * and releasing in any of these view models serialize against each other.
         */
        private val LOCK = Any()

    }

    private var roleId: Int = 0
    private lateinit var playlist: List<String>
    private var currentIndex = 0
    private var mediaPlayer: MediaPlayer? = null
    private var videoSource: EncryptedMediaDataSource? = null
    /**
     * Values are posted from IO coroutines and from the completion listener, so observers see them
     * on the main thread some time after each post. Failures carry a CodedException coded 30004 or
     * 30007.
     */
    var playerStatus =
        MutableLiveData<Result<PlayerStatus>>(Result.success(PlayerStatus.RESET))
        private set


    // "phonecall@<name>" entries live in the role's phonecall folder, all others are wallpaper videos
    private fun getFilePath(
        extFilesDir: File,
        videoFileName: String
    ): VideoFileData {
        val property: Boolean
        val path: String
        if (videoFileName.contains("phonecall@")) {
            property = false
            val s2 = videoFileName.split("@").last()
            path =
                extFilesDir.absolutePath + "/" + roleId + "/phonecall/" + s2
        } else {
            property = true
            path =
                extFilesDir.absolutePath + "/" + roleId + "/wallpaper/video/" + videoFileName
        }

        return VideoFileData(property, path)
    }

    /**
     * Compares positions, not names, so only the entry at the last index ends the playlist.
     * For example, "a,b,a" plays all three entries.
     */
    private fun isEndOfPlaylist() = currentIndex >= playlist.lastIndex


    private fun loadVideoSourceAndPlay(
        videoFileName: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The previous entry's source is closed before it is replaced, so moving through the
            // playlist does not keep old sources open.
            IoUtils2.closeQuietly(videoSource)
            videoSource = null
            val extFilesDir = ContextUtil.getContext().getExternalFilesDir(null)
            if (extFilesDir == null) {
                playerStatus.postValue(
                    Result.failure(
                        CodedException(
                            30004, "external storage not available"
                        )
                    )
                )
                return@launch
            }
            val videoFileData = getFilePath(extFilesDir, videoFileName)
            ModuleSharedComponents.logger.i(TAG, "videofileData=$videoFileData")
            try {
                if (videoFileData.isWallpaperVideo) {
                    videoSource = EncryptedMediaDataSource(
                        ContextUtil.getContext(),
                        videoFileData.videoPath,
                        roleId
                    )
                    videoSource!!.loadData()
                    // releasePlayer can set the player to null while the source is loading. In
                    // that case postErrorStatus reports "media player is null".
                    if (mediaPlayer == null) {
                        postErrorStatus(mediaPlayer)
                        return@launch
                    }
                    if (!videoSource!!.hasData()) {
                        postErrorStatus(mediaPlayer)
                        return@launch
                    }
                }
                ModuleSharedComponents.logger.i(TAG, "loaded")
                // The existence check applies only to phonecall entries. Wallpaper entries were
                // already checked through hasData.
                if (!videoFileData.isWallpaperVideo && !File(videoFileData.videoPath).exists()) {
                    val errMsg = "video source not found"
                    ModuleSharedComponents.logger.e(TAG, "loadVideoSourceAndPlay: 30007, $errMsg")
                    playerStatus.postValue(
                        Result.failure(CodedException(30007, errMsg))
                    )
                    return@launch
                }
                synchronized(LOCK) {
                    // The first entry uses the fresh, idle player from initPlayerWithSurface.
                    // Every later entry needs reset before setDataSource can be called on the used
                    // player.
                    if (currentIndex != 0) {
                        mediaPlayer!!.reset()
                    }
                    if (videoFileData.isWallpaperVideo) {
                        mediaPlayer!!.setDataSource(videoSource)
                    } else {
                        mediaPlayer!!.setDataSource(videoFileData.videoPath)
                    }
                    mediaPlayer!!.setVideoScalingMode(
                        MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    )
                    // prepare blocks until the player is ready, which is why this runs on
                    // Dispatchers.IO. Holding LOCK here keeps releasePlayer from releasing the
                    // player in the middle of setup.
                    mediaPlayer!!.prepare()
                    ModuleSharedComponents.logger.i(TAG, "prepared")
                }

                playerStatus.postValue(Result.success(PlayerStatus.PLAYING))
                ModuleSharedComponents.logger.i(TAG, "start play")
                mediaPlayer!!.start()
            } catch (e: Throwable) {
                ModuleSharedComponents.issueReporter.report("$TAG, loadVideoSourceAndPlay onError: ", e)
                playerStatus.postValue(
                    Result.failure(
                        CodedException(
                            30007,
                            e.message ?: "loadVideoSourceAndPlay onError"
                        )
                    )
                )
            }
        }
    }

    private fun playNext() {
        // The index is incremented before the lookup, so going from 0 logs "playNext: 1" and plays
        // playlist[1]. Only the completion listener calls this, and only when isEndOfPlaylist is
        // false.
        ModuleSharedComponents.logger.i(TAG, "playNext: ${++currentIndex}")
        val videoPath = playlist[currentIndex]
        loadVideoSourceAndPlay(videoPath)
    }


    fun initPlayerWithSurface(
        holder: SurfaceHolder,
        videoFileNames: String,
        roleId: Int
    ) {
        ModuleSharedComponents.logger.i(TAG, "initPlayerWithSurface $videoFileNames, roleId=$roleId")
        this.roleId = roleId
        // "a,b" becomes [a, b]. Empty parts, for example from a trailing comma, are kept as
        // entries.
        this.playlist = if (videoFileNames.contains(",")) {
            videoFileNames.split(",").toList()
        } else {
            listOf(videoFileNames)
        }
        mediaPlayer = MediaPlayer().apply {
            setDisplay(holder)
            setOnCompletionListener {
                if (isEndOfPlaylist()) {
                    ModuleSharedComponents.logger.i(TAG, "play end.")
                    playerStatus.postValue(Result.success(PlayerStatus.PLAY_END))
                } else {
                    playNext()
                }
            }
        }
        playerStatus.postValue(Result.success(PlayerStatus.PREPARING))
        // Setting the index to 0 before the first load is what makes loadVideoSourceAndPlay skip
        // reset on the fresh player.
        currentIndex = 0
        loadVideoSourceAndPlay(playlist[currentIndex])
    }


    /**
     * The parameter only chooses the message: null means the player is gone, otherwise the source
     * had no data.
     */
    private fun postErrorStatus(mediaPlayer: MediaPlayer?) {
        val errMsg = if (mediaPlayer == null) {
            "media player is null"
        } else {
            "video source has no data or cleared."
        }
        ModuleSharedComponents.logger.e(TAG, "loadVideoSourceAndPlay: 30007, $errMsg")
        playerStatus.postValue(Result.failure(CodedException(30007, errMsg)))
    }

    override fun onCleared() {
        ModuleSharedComponents.logger.i(TAG, "onCleared")
        releasePlayer()
    }

    fun releasePlayer() {
        ModuleSharedComponents.logger.i(TAG, "releasePlayer() called")
        // NonCancellable replaces the scope's job, so the release still runs when onCleared calls
        // this after viewModelScope has been cancelled.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            ModuleSharedComponents.logger.i(TAG, "releasePlayer() called" + Thread.currentThread())
            try {
                if (mediaPlayer != null) {
                    synchronized(LOCK) {
                        // stop is called only while playing. release frees the player, and the
                        // source is closed under the same lock that loading uses.
                        if (mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.stop()
                        }
                        mediaPlayer!!.release()
                        mediaPlayer = null
                        IoUtils2.closeQuietly(videoSource)
                    }
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "releasePlayer: ", t)
            }

        }

    }

    /**
     * Replays the current entry from the start without reloading it and leaves currentIndex
     * unchanged. With a null player, only the status is posted.
     */
    fun restartPlay() {
        try {
            playerStatus.postValue(Result.success(PlayerStatus.PLAYING))
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "restartPlay", t)
        }
    }


}
