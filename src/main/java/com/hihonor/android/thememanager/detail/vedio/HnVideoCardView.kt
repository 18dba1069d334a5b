/*
 * A card view that stacks a cropped preview image, a TextureView for video, a centred play icon, a
 * progress spinner, a close icon and a caption badge, and switches between a still image and video
 * playback. showVideoView is the main entry: it shows a placeholder or cached thumbnail, gets
 * HnVideoViewModel from the activity, optionally starts playback through initVideoView, then loads
 * the first thumbnail and the badge text. Playback runs through the HnVideoPlayer made in
 * initView, which reports PlayStatus through listener into doPlayResult; a failure rebuilds every
 * child and falls back to the image. setParams stores the flags that showVideoView, initFirstThumb
 * and initPreviewMarkText read, so it only takes effect if called first. Detaching from the window
 * destroys the player and removes the TextureView, and play adds a new one when needed.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import coil.request.ImageRequest
import coil.request.SuccessResult

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.crop.MaskedCroppedThemeImage
import com.hihonor.android.thememanager.magicbaby.MagicBabyHelper
import com.hihonor.android.thememanager.theme.transition.DetailPhotoBrowserWrapper
import com.hihonor.themes.imageloader.onImageLoadListener
import com.hihonor.uikit.hwcardview.widget.HwCardView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppForegroundUtils
import unnamed.ErrorLogger
import unnamed.ErrorLog
import unnamed.GlideImageUtils
import unnamed.LogUtil
import unnamed.ValueLogger

import com.misadex.ipspace.ipc.R as IpcR
import com.hihonor.android.support.R as SupportR
import com.hihonor.dataupdate.R as DataUpdateR

class HnVideoCardView : HwCardView {
    /**
     * TextureView the player renders into; null after destroy or reMoveTextTureView until
     * initTextureView or addTextView creates a new one.
     */
    var video: TextureView? = null
    /**
     * External card supplied by setPauseBtn; only its visibility is changed here: shown by pause
     * when supportPauseBtn is set, hidden when play starts.
     */
    private var pauseBtn: HwCardView? = null
    private var close: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var previewMark: HwTextView? = null
    private var pause: ImageView? = null
    /**
     * Assigned from the activity's ViewModelProvider in showVideoView; while it is null, play only
     * logs and initVideoView does nothing.
     */
    var viewModel: HnVideoViewModel? = null
    /**
     * Gate for both addTextView and reMoveTextTureView; when false neither of them adds or removes
     * the TextureView. Nothing in this class sets it to false.
     */
    private var isNeedDestroyTexture = true
    /**
     * Handed to every HnVideoPlayer.play call so status changes reach doPlayResult.
     */
    val listener: (PlayStatus) -> Unit = { status -> doPlayResult(status) }
    /**
     * Set true by showVideoView and cleared once a video path is found; while true, initFirstThumb
     * skips unless checkWebP is passed, and play refreshes the preview image before starting.
     */
    private var isLoadWebp = false
    /**
     * Assigned in initPreviewView, which the constructor reaches through initView, so it is ready
     * before any public method runs.
     */
    private lateinit var previewView: MaskedCroppedThemeImage
    private var hnVideoPlayer: HnVideoPlayer? = null
    /**
     * Only created when supportPauseBtn is false; doPlayResult uses its activity on FAIL.
     */
    private var hnVideoCardViewController: HnVideoCardViewController? = null
    /**
     * Last URL given to showVideoView, reloaded as a still image with the cache skipped when
     * playback fails.
     */
    private var fileUrl: String? = null
    private var needLoadCacheOnce: Boolean = false
    private var supportPauseBtn: Boolean = false
    private var isFullScreen: Boolean = false
    /**
     * Passed to previewVideoPath to decide whether a network video may be used; play can switch it
     * on but only setParams switches it off.
     */
    private var isNetCanLoadVideo: Boolean = false

    /**
     * Chains through the two-argument constructor with defStyleAttr -1, so every constructor ends
     * in initView.
     */
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, -1)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun getImageView(): ImageView {
        return this.previewView
    }

    fun getPlayer(): HnVideoPlayer? {
        return this.hnVideoPlayer
    }

    fun setPauseBtn(btn: HwCardView?) {
        pauseBtn = btn
    }

    /**
     * Loads only the preview image, with no URL; checkWebP is true so initFirstThumb runs even
     * while isLoadWebp is set. Width and height default to 0.
     */
    fun showImageView(
        activity: Activity,
        themeInfo: ItemInfo,
        width: Int = 0,
        height: Int = 0
    ) {
        initFirstThumb(
            activity,
            null,
            themeInfo,
            true,
            width,
            height
        )
    }

    /**
     * Still-image fallback: hides the TextureView, clears the card background and lets
     * GlideImageUtils load fileUrl into the preview.
     */
    private fun showImageView(
        fileUrl: String?,
        width: Int,
        height: Int,
        skipCache: Boolean
    ) {
        previewView.visibility = View.VISIBLE
        video?.visibility = View.GONE
        background = null
        GlideImageUtils.setImageView(context, previewView, fileUrl, width, height, skipCache)
    }

    /**
     * Recreates the TextureView only after it was removed; the early return keeps a second surface
     * from being added.
     */
    private fun addTextView() {
        if (!isNeedDestroyTexture || video != null) {
            return
        }
        LogUtil.info(TAG, "addTextView")
        initTextureView()
    }

    /**
     * Builds the hidden one-line caption badge at the top-start corner with margin_m margins,
     * padding, end ellipsis, centred text and the theme's inverse primary text colour.
     */
    private fun createMagicBabyPreviewMark(context: Context): HwTextView {
        val result = HwTextView(context)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = context.resources.getDimensionPixelSize(DataUpdateR.dimen.margin_m)
        layoutParams.apply {
            this.marginStart = margin
            this.topMargin = margin
        }
        result.layoutParams = layoutParams
        result.visibility = View.GONE

        val paddingHorizontal = Box.dimen(result, DataUpdateR.dimen.padding_m)
        val paddingVertical = Box.dimen(result, DataUpdateR.dimen.padding_s)
        result.setPaddingRelative(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
        result.ellipsize = TextUtils.TruncateAt.END
        result.maxLines = 1
        result.gravity = Gravity.CENTER
        result.background =
            ContextCompat.getDrawable(context, R.drawable.magicbaby_preview_video_mark_bg)
        val typedValue = TypedValue()
        // resolveRefs is true so resourceId names the colour resource that getColor needs.
        context.theme.resolveAttribute(
            android.R.attr.textColorPrimaryInverse,
            typedValue,
            true
        )
        result.setTextColor(ContextCompat.getColor(context, typedValue.resourceId))
        result.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(DataUpdateR.dimen.magic_text_size_caption)
        )

        // The font family name is tried first as a bundled font resource; id 0 means no such
        // resource, so a system typeface of that name is created. Any exception falls back to
        // Typeface.DEFAULT.
        val tfName = context.resources.getString(DataUpdateR.string.magic_text_font_family_medium)
        try {
            val id = context.resources.getIdentifier(
                tfName,
                "font",
                context.packageName
            )
            result.typeface = if (id != 0) ResourcesCompat.getFont(context, id) else Typeface.create(tfName, Typeface.NORMAL)
        } catch (fontException: Exception) {
            result.typeface = Typeface.DEFAULT
        }
        return result
    }

    /**
     * Reacts to status reports from the player; the spinner is hidden for every status before the
     * branch.
     */
    private fun doPlayResult(playStatus: PlayStatus) {
        progressBar?.visibility = View.GONE
        when (playStatus) {
            PlayStatus.PLAYING -> {
                LogUtil.debug(TAG, "doPlayResult PLAYING")
                previewView.visibility = View.VISIBLE
            }

            // Releases the player and drops the TextureView; the next play call adds a new one
            // through addTextView.
            PlayStatus.DESTROY -> {
                release()
                reMoveTextTureView()
                LogUtil.debug(TAG, "doPlayResult DESRTOY")
            }

            // Failure path: the controller is told its activity was destroyed, initView rebuilds
            // all children with a new player and TextureView, and the stored fileUrl is loaded as
            // a still image, skipping the cache, at the view's current width and height.
            PlayStatus.FAIL -> {
                LogUtil.info(TAG, "doPlayResult FAIL $playStatus")
                hnVideoCardViewController?.activity?.apply {
                    hnVideoCardViewController?.onActivityDestroyed(this)
                }

                initView()
                previewView.visibility = View.VISIBLE
                GlideImageUtils.setImageView(context, previewView, fileUrl, width, height, true)
            }

            else -> {
                LogUtil.debug(TAG, "doPlayResult Other $playStatus")
            }
        }
    }

    /**
     * Close icon sized icon_size_xs in the top-end corner, hidden until setParams is called with
     * supportPause.
     */
    private fun initClose() {
        val context = context
        val view = ImageView(context)
        view.setBackgroundResource(R.drawable.magic_background_video_close)
        view.layoutParams = FrameLayout.LayoutParams(
            Box.dimen(this, R.dimen.icon_size_xs),
            Box.dimen(this, R.dimen.icon_size_xs)
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            topMargin = Box.dimen(this@HnVideoCardView, R.dimen.icon_size_xs)
            marginEnd = Box.dimen(this@HnVideoCardView, R.dimen.icon_size_xs)
        }
        view.id = R.id.video_close
        view.visibility = View.GONE
        Box.setBackgroundCorner(view, context.resources.getDimension(R.dimen.doodle_corner))
        close = view
        addView(view)
    }

    /**
     * Runs when no preview reset is pending or checkWebP forces it. Outside full screen it hands
     * the URL to setPreviewImageView. In full screen it fetches a bitmap on the IO dispatcher,
     * from VideoThumbCache for MagicBabyInfo and otherwise from the view model's model, then sets
     * it on the main thread; a null bitmap leaves the current image. Exceptions are only logged.
     */
    private fun initFirstThumb(
        activity: Activity,
        fileUrl: String?,
        itemInfo: ItemInfo,
        checkWebP: Boolean = false,
        width: Int,
        height: Int,
    ) {
        if (!isLoadWebp || checkWebP) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (!isFullScreen) {
                        setPreviewImageView(
                            previewView,
                            itemInfo,
                            fileUrl,
                            width,
                            height
                        )
                        // Ends only this coroutine; the full-screen bitmap path below is skipped.
                        return@launch
                    }
                    var bitmap: Bitmap? = null
                    withContext(Dispatchers.IO) {
                        val bitmapDrawable = if (itemInfo is MagicBabyInfo && isFullScreen) {
                            VideoThumbCache.getThumb(itemInfo)
                        } else {
                            viewModel?.model?.loadThumbVideoPicture(itemInfo, width, height)
                        }
                        bitmap = bitmapDrawable?.bitmap
                        previewView.setCornerRadius(0f)
                    }
                    bitmap?.apply {
                        previewView.scaleType = ImageView.ScaleType.CENTER_CROP
                        previewView.setImageBitmap(this)
                    }
                } catch (e: Exception) {
                    ErrorLog.printJoined("Failed to load thumb video picture: ", e.message, TAG)
                }
            }
            LogUtil.debug(TAG, "start load thumbView")
        }
    }

    /**
     * 36dp play icon centred over the card, hidden until pause runs with supportPauseBtn set.
     */
    private fun initPauseBtn() {
        val context = context
        val view = ImageView(context)
        view.setImageResource(R.drawable.magic_ic_public_play)
        view.layoutParams = FrameLayout.LayoutParams(
            Box.dimen(this, SupportR.dimen.dp_36),
            Box.dimen(this, SupportR.dimen.dp_36)
        ).apply {
            gravity = Gravity.CENTER
        }
        view.id = R.id.video_pause
        view.visibility = View.GONE
        pause = view
        addView(view)
    }

    private fun initPreviewMark() {
        val context = context
        previewMark = createMagicBabyPreviewMark(context)
        addView(previewMark)
    }

    /**
     * Takes the text after the last slash as the file name and shows the mark string mapped to it
     * in PREVIEW_VIDEO_MARK_LIST, hiding the badge for unknown names or null ids. Example: a URL
     * ending in /clips/a.mp4 looks up a.mp4. A URL with no slash leaves visibility as it was; a
     * null URL returns before any layout change.
     */
    private fun initPreviewMarkText(fileUrl: String?) {
        fileUrl ?: return
        fileUrl.lastIndexOf('/').takeIf { it != -1 }?.let {
            val fileName = fileUrl.substring(it + 1)
            if (MagicBabyHelper.PREVIEW_VIDEO_MARK_LIST.containsKey(fileName)) {
                MagicBabyHelper.PREVIEW_VIDEO_MARK_LIST[fileName]?.let { markId ->
                    previewMark?.visibility = View.VISIBLE
                    previewMark?.setText(markId)
                } ?: run {
                    previewMark?.visibility = View.GONE
                }
            } else {
                previewMark?.visibility = View.GONE
            }
        }
        // Margins, padding and text size are redone on every call: supportPauseBtn picks
        // icon_size_xs margins, dp_12 and icon_size_m padding and body3 text, otherwise margin_m,
        // padding_m and padding_s, and caption1.
        previewMark?.apply {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margin = Box.dimen(
                this,
                if (supportPauseBtn)
                    R.dimen.icon_size_xs
                else
                    DataUpdateR.dimen.margin_m
            )
            layoutParams.apply {
                this.marginStart = margin
                this.topMargin = margin
            }
            this.layoutParams = layoutParams

            val paddingHorizontal = Box.dimen(
                this,
                if (supportPauseBtn)
                    SupportR.dimen.dp_12
                else
                    DataUpdateR.dimen.padding_m
            )
            val paddingVertical = Box.dimen(
                this,
                if (supportPauseBtn)
                    R.dimen.icon_size_m
                else
                    DataUpdateR.dimen.padding_s
            )
            setPaddingRelative(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                Box.dimens(
                    this,
                    if (supportPauseBtn)
                        DataUpdateR.dimen.magic_text_size_body3
                    else
                        DataUpdateR.dimen.magic_text_size_caption1
                )
            )
        }
    }

    /**
     * Added first, so it is child 0 and fills the whole card beneath everything else.
     */
    private fun initPreviewView() {
        val context = context
        previewView = MaskedCroppedThemeImage(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            id = R.id.video_image
        }
        addView(previewView)
    }

    private fun initProgressBar() {
        val context = context
        val bar = ProgressBar(context)
        bar.visibility = View.GONE
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        bar.layoutParams = layoutParams
        progressBar = bar
        addView(bar)
    }

    /**
     * Inserted at index 1, right above previewView; when addTextView re-adds it later, it still
     * lands below the play icon, spinner, close icon and badge.
     */
    private fun initTextureView() {
        val context = context
        val view = TextureView(context).apply {
            id = R.id.video_view
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.VISIBLE
        }
        video = view
        addView(view, 1)
        setBackgroundCorner()
    }

    /**
     * Asks the model for a preview video path. A non-null path clears isLoadWebp and starts
     * playback on the current TextureView; a null path hides the TextureView and loads fileUrl as
     * a still image.
     */
    private fun initVideoView(
        themeInfo: ItemInfo,
        fileUrl: String?,
        width: Int,
        height: Int,
        skipCache: Boolean
    ) {
        viewModel?.let {
            val playURL = it.model?.previewVideoPath(themeInfo, isNetCanLoadVideo)
            ValueLogger.logValue("1.1.1 showVideoView start load Video ", playURL, TAG)
            if (playURL != null) {
                isLoadWebp = false
                video?.let { textureView ->
                    hnVideoPlayer?.play(themeInfo.serviceId, playURL, textureView, true, listener)
                }
            } else {
                video?.visibility = View.GONE
                LogUtil.info(TAG, "1.1.2 showVideoView start load Image")
                showImageView(fileUrl, width, height, skipCache)
            }
        }
    }

    /**
     * Removes the TextureView only when one exists and the gate allows it, then nulls the field so
     * addTextView can recreate it.
     */
    private fun reMoveTextTureView() {
        if (!isNeedDestroyTexture || video == null) {
            return
        }
        LogUtil.info(TAG, "reMoveTextTureView")
        removeView(video)
        video = null
    }

    /**
     * Corner radius comes from magic_cardview_width in full screen and from dp_16 otherwise.
     */
    private fun setBackgroundCorner() {
        Box.setBackgroundCorner(
            this,
            context.resources.getDimension(
                if (isFullScreen) {
                    R.dimen.magic_cardview_width
                } else {
                    SupportR.dimen.dp_16
                }
            )
        )
    }

    /**
     * Decides which path to load. For MagicBabyInfo, a path that is not both an http URL and an
     * .mp4 is kept only if the file exists, else it becomes empty; an http .mp4 already downloaded
     * is swapped for its local path, keeping the URL if that lookup returns null. Example: a
     * missing local png gives an empty path and the default placeholder.
     */
    private fun setPreviewImageView(
        previewImageView: ImageView,
        itemInfo: ItemInfo,
        fileUrl: String?,
        width: Int,
        height: Int,
        resHoldId: Int = GlideImageUtils.getDefaultId(context),
        resultCallback: ((Boolean) -> Unit)? = null
    ) {
        var path = fileUrl ?: ""
        val imageFilePath = if (itemInfo is MagicBabyInfo) {
            if (!path.startsWith("http") || !path.endsWith(".mp4")) {
                if (FileUtil2.isFileExists(path)) path else ""
            } else {
                if (itemInfo.isVideoDownloaded(path)) {
                    path = itemInfo.onlinePreviewVideoLocalPath(path) ?: path
                }
                path
            }
        } else {
            path
        }

        if (TextUtils.isEmpty(imageFilePath)) {
            previewImageView.setImageResource(GlideImageUtils.getDefaultId(context))
        } else {
            // A transparent placeholder hides the view during loading; both callbacks make it
            // visible again.
            if (resHoldId == IpcR.color.transparent) {
                previewImageView.visibility = View.INVISIBLE
            }
            GlideImageUtils.setImageView(previewImageView, imageFilePath, width, height, resHoldId, false,
                object : onImageLoadListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                        MyLog.info(TAG, "load image success, begin to preload crop")
                        // Cropped images compute their crop once the bitmap has loaded.
                        if (previewImageView is ICroppedImage) {
                            previewImageView.preloadCroppedImage()
                        } else {
                            LogUtil.info(TAG, "previewImageView is not croppedImage")
                        }
                        previewImageView.visibility = View.VISIBLE
                        resultCallback?.invoke(true)
                    }

                    override fun onError(msg: String?) {
                        ErrorLogger.logMessage("load image failed, ", msg, TAG)
                        previewImageView.visibility = View.VISIBLE
                        resultCallback?.invoke(false)
                    }
                })
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LogUtil.debug(TAG, "dispatchTouchEvent")
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.debug(TAG, "onAttachedToWindow")
    }

    /**
     * Every detach destroys playback, so a reattached card needs play to get a new TextureView.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
        LogUtil.debug(TAG, "onDetachedFromWindow")
    }

    /**
     * Stops the player, unhooks the surface listener and removes the TextureView; the player
     * reference is kept and is what play calls next.
     */
    fun destroy() {
        hnVideoPlayer?.destroy()
        video?.apply {
            surfaceTextureListener = null
            this@HnVideoCardView.removeView(this)
        }
        video = null
    }

    /**
     * Clears all children and rebuilds them in a fixed order, so previewView is index 0 and the
     * TextureView index 1, then puts a new HnVideoPlayer in place of the old reference.
     */
    fun initView() {
        removeAllViews()
        initPreviewView()
        initTextureView()
        initPauseBtn()
        initProgressBar()
        initClose()
        initPreviewMark()
        hnVideoPlayer = HnVideoPlayer()
    }

    /**
     * True for any status other than PLAYING, and also when there is no player.
     */
    fun isPause(): Boolean {
        return getPlayer()?.playStatus != PlayStatus.PLAYING
    }

    /**
     * Pauses the player; the play icon and the external pause card appear only when
     * supportPauseBtn is set.
     */
    fun pause() {
        hnVideoPlayer?.pause()
        if (supportPauseBtn) {
            pauseBtn?.visibility = View.VISIBLE
            pause?.visibility = View.VISIBLE
        }
    }

    /**
     * isLoadNet defaults to isFullScreen and can only switch network loading on. In the background
     * it destroys playback instead. Otherwise it ensures a TextureView, asks the model for a path
     * and, if a preview reset is pending or requested, refreshes the preview image before handing
     * off to the player and returning. The final log is reached when the path, TextureView or
     * player is null.
     */
    fun play(itemInfo: ItemInfo, isResetPreview: Boolean = false, isLoadNet: Boolean = isFullScreen) {
        if (isLoadNet) {
            isNetCanLoadVideo = true
        }
        if (!AppForegroundUtils.isForeground()) {
            LogUtil.info(TAG, "app is not visible")
            destroy()
            return
        }
        pauseBtn?.visibility = View.GONE
        pause?.visibility = View.GONE
        if (viewModel != null) {
            addTextView()
            video?.visibility = View.VISIBLE
            val fileUrl = viewModel?.model?.previewVideoPath(itemInfo, isNetCanLoadVideo)
            ValueLogger.logValue("2.1.1 showVideoView start load Video ", fileUrl, TAG)
            fileUrl?.let { fullPath ->
                if (isLoadWebp || isResetPreview) {
                    isLoadWebp = false
                    if (itemInfo is MagicBabyInfo && isFullScreen) {
                        val bitmapDrawable = VideoThumbCache.getThumb(itemInfo)
                        previewView.setImageDrawable(bitmapDrawable)
                    } else {
                        viewModel?.setImagePreview(
                            itemInfo,
                            previewView,
                            width,
                            height
                        )
                    }
                }

                video?.let { textureView ->
                    hnVideoPlayer?.let { player ->
                        player.play(itemInfo.serviceId, fullPath, textureView, true, listener)
                        return
                    }
                }
            }
            LogUtil.info(TAG, "2.2 play fileUrl is null")
        } else {
            LogUtil.info(TAG, "2 play viewModel is null")
        }
    }

    fun release() {
        hnVideoPlayer?.release()
    }

    /**
     * Stores the mode flags; supportPause also shows the close icon and sets the play icon to
     * INVISIBLE. needOnce has no default and must always be given.
     */
    fun setParams(
        supportPause: Boolean = false,
        needOnce: Boolean,
        isFullScreen: Boolean = false,
        isNetCanLoadVideo: Boolean = false,
    ) {
        this.needLoadCacheOnce = needOnce
        this.supportPauseBtn = supportPause
        this.isFullScreen = isFullScreen
        this.isNetCanLoadVideo = isNetCanLoadVideo
        if (supportPause) {
            pause?.visibility = View.INVISIBLE
            close?.visibility = View.VISIBLE
        }
    }

    /**
     * Order matters: isLoadWebp is set before initVideoView can clear it, and viewModel is set
     * before initVideoView and initFirstThumb read it. Example: with loadVideo false, isLoadWebp
     * stays true, so initFirstThumb, called with checkWebP false, skips the thumbnail and the
     * placeholder stays.
     */
    fun showVideoView(
        activity: Activity,
        fileUrl: String?,
        themeInfo: ItemInfo,
        width: Int,
        height: Int,
        skipCache: Boolean,
        loadVideo: Boolean,
        detailPhotoBrowserWrapper: DetailPhotoBrowserWrapper?,
    ) {
        previewView.visibility = View.VISIBLE
        // One-shot: the cached thumbnail becomes the preview background only on the first call
        // after setParams with needOnce.
        if (needLoadCacheOnce && supportPauseBtn && themeInfo is MagicBabyInfo) {
            needLoadCacheOnce = false
            val bitmapDrawable = VideoThumbCache.getThumb(themeInfo)
            previewView.background = bitmapDrawable
        } else {
            previewView.setImageResource(GlideImageUtils.getDefaultId(context))
        }
        // The spinner is shown only for MagicBabyInfo items; doPlayResult hides it on the first
        // status report.
        if (themeInfo is MagicBabyInfo) {
            progressBar?.visibility = View.VISIBLE
        } else {
            progressBar?.visibility = View.GONE
        }
        // 控制圆角等
        setBackgroundCorner()
        video?.visibility = View.VISIBLE
        isLoadWebp = true
        // The cast throws ClassCastException unless the activity is a ViewModelStoreOwner; the
        // view model is shared with anything else using that activity's store.
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(HnVideoViewModel::class.java)
        this.fileUrl = fileUrl
        // The controller is created only for cards without a pause button.
        if (!supportPauseBtn) {
            hnVideoCardViewController = HnVideoCardViewController(
                activity,
                this,
                themeInfo,
                detailPhotoBrowserWrapper
            )
        }
        if (loadVideo) {
            LogUtil.info(TAG, "1 showVideoView start ")
            initVideoView(themeInfo, fileUrl, width, height, skipCache)
        }
        initFirstThumb(
            activity,
            fileUrl,
            themeInfo,
            false,
            width,
            height
        )
        initPreviewMarkText(fileUrl)
    }
    companion object {
        const val TAG = "video-HnVideoCardView"
        private const val DELAY: Long = 300
    }
}
