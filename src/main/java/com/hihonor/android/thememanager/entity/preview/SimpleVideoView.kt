/*
 * Shows a video preview as a FrameLayout with an ImageView under a TextureView, and HnVideoPlayer
 * plays into the TextureView. load stores the URLs, bitmap and flags, then show starts playback
 * and fills the image from a given bitmap, a loading URL or a thumbnail read from the video on an
 * IO thread. Player status comes back through listener into doPlayResult, which shows the image
 * again on failure and releases the player on DESTROY. Attaching and detaching create and cancel
 * the job that parents thumbnail work, and resume or pause playback.
 */
package com.hihonor.android.thememanager.entity.preview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.hihonor.android.thememanager.detail.vedio.HnVideoPlayer
import com.hihonor.android.thememanager.detail.vedio.PlayStatus
import com.hihonor.themes.imageloader.loadImage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.ErrorLogger
import unnamed.GlideImageUtils
import unnamed.LogUtil

class SimpleVideoView(
    context: Context,
    attrs: AttributeSet?,
    def: Int
) : FrameLayout(context, attrs, def) {
    /**
     * Added before videoView, so it sits under the video and shows through wherever the video is
     * hidden or has not drawn yet.
     */
    private val imageView: ImageView
    private val videoView: TextureView
    /**
     * Created on first use, which is at the latest the first attach, since onAttachedToWindow
     * calls playInLayout.
     */
    private val hnVideoPlayer by lazy { HnVideoPlayer() }
    private var fileUrl: String? = null
    private var loadingUrl: String? = null
    /**
     * When set, show uses it as the placeholder and skips thumbnail extraction entirely.
     */
    private var loadingBitmap: Bitmap? = null
    private var isNotDelVideoFail = false
    private var serviceId: Int = -1
    /**
     * Null while detached, so coroutines launched then get a standalone parent and are not
     * cancelled by a later detach.
     */
    private var viewJob: Job? = null
    private var isSelfProcess = false
    private var isGetThumb = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    init {
        imageView = ImageView(context)
        imageView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView)

        videoView = TextureView(context)
        videoView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(videoView)
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ErrorLogger.error(TAG, "coroutine exception: ${throwable.message}")
    }

    // A fresh scope on the main thread, parented to the job of the current attachment.
    private val viewScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.Main + SupervisorJob(viewJob ?: Job()))

    /**
     * Passed to the player on every play call, so each status change is routed into doPlayResult.
     */
    val listener: (PlayStatus) -> Unit = { playStatus: PlayStatus ->
        doPlayResult(playStatus)
    }

    private fun doPlayResult(playStatus: PlayStatus) {
        when (playStatus) {
            PlayStatus.PLAYING -> LogUtil.debug(TAG, " doPlayResult PLAYING")
            PlayStatus.FAIL -> {
                LogUtil.info(TAG, " doPlayResult FAIL $playStatus")
                imageView.visibility = View.VISIBLE
                videoView.visibility = View.GONE
                // With a loadingUrl, the image loaded from it in show stays on screen; without
                // one, the file URL is loaded as the image.
                if (loadingUrl.isNullOrEmpty()) {
                    GlideImageUtils.setImageView(context, imageView, fileUrl, width, height, true)
                }
            }
            PlayStatus.DESTROY -> {
                release()
                LogUtil.debug(TAG, " doPlayResult DESRTOY")
            }
            else -> LogUtil.debug(TAG, " doPlayResult Other $playStatus")
        }
    }

    /**
     * Reports a bitmap exactly once per call, except when the thumbnail coroutine is cancelled or
     * a second extraction is blocked. A null or empty fileUrl skips playback and reports null at
     * once.
     */
    private fun show(getVideoBitmap: (bitmap: Bitmap?) -> Unit = {}) {
        fileUrl?.run {
            if (isNotEmpty()) {
                videoView.visibility = View.VISIBLE

                hnVideoPlayer.setNotDelVideoFail(isNotDelVideoFail)
                hnVideoPlayer.play(serviceId, this, videoView, true, listener, isSelfProcess)

                // Playback has already started, so returning here leaves the video running over
                // the supplied bitmap.
                if (null != loadingBitmap) {
                    imageView.setImageBitmap(loadingBitmap)
                    getVideoBitmap.invoke(loadingBitmap)
                    return
                } else if (loadingUrl?.isNotEmpty() == true) {
                    LogUtil.debug(TAG, " show loadingUrl  $loadingUrl")
                    imageView.loadImage(loadingUrl, 2131099972)
                }

                // Blocks a second thumbnail extraction while one is running. The flag is cleared
                // on the main thread once the work completes or is cancelled.
                if (isGetThumb) return
                isGetThumb = true
                // Runs on the main thread, so the view updates and the flag reset below happen off
                // the IO thread.
                viewScope.launch {
                    try {
                        val bitmap = withContext(Dispatchers.IO) {
                            val t = System.currentTimeMillis()
                            // this@run is the fileUrl string; the thumbnail is taken from the
                            // video itself.
                            val thumb = BitmapUtils3.getVideoThumb(this@run, 0, 0)
                            LogUtil.info(TAG, " loadThumbVideoPicture ${System.currentTimeMillis() - t}ms  bitmap is null ${thumb == null}")
                            thumb
                        }
                        if (null != bitmap) {
                            imageView.setImageBitmap(bitmap)
                        } else if (loadingUrl == null) {
                            imageView.loadImage(fileUrl, 2131099972)
                        }
                        // Called with null when extraction fails, after any fallback image load
                        // has been started.
                        getVideoBitmap.invoke(bitmap)
                    } finally {
                        isGetThumb = false
                    }
                }
                return
            }
        }
        getVideoBitmap.invoke(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new job on each attach, so work started in one attachment can be cancelled alone.
        viewJob = Job()
        hnVideoPlayer.playInLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hnVideoPlayer.pausePlayInLayout()
        // Cancelling interrupts any thumbnail work; its finally block still clears isGetThumb so
        // the next show can extract again.
        viewJob?.cancel()
        viewJob = null
    }

    /**
     * Clearing the texture listener after the player is destroyed keeps this view from reacting to
     * later surface callbacks.
     */
    fun destroy() {
        hnVideoPlayer.destroy()
        videoView.surfaceTextureListener = null
    }

    fun load(fileUrl: String, serviceId: Int, loadingUrl: String? = null, loadingBitmap: Bitmap? = null,
             isNotDelVideoFail: Boolean = false, isSelfProcess: Boolean = false,
             getVideoBitmap: (bitmap: Bitmap?) -> Unit = {}) {
        // Only the image is forced visible here; show makes the video visible once a non-empty URL
        // is present.
        imageView.visibility = View.VISIBLE
        this.fileUrl = fileUrl
        this.serviceId = serviceId
        this.loadingUrl = loadingUrl
        this.loadingBitmap = loadingBitmap
        this.isNotDelVideoFail = isNotDelVideoFail
        this.isSelfProcess = isSelfProcess
        show(getVideoBitmap)
    }

    fun pause() {
        hnVideoPlayer.pause()
    }

    fun release() {
        hnVideoPlayer.release()
    }

    companion object {
        private const val DELAY: Long = 300L
        const val TAG = "SimpleVideoView_TAG"
    }
}
