/*
 * Shows one preview in a FrameLayout by adding child views on top of each other. load stores the
 * PreviewData and picks a content child by its type: a SimpleVideoView, an ImageView, or nothing
 * for space_photo. It then lays mask ImageViews over that content, filtered by fold and
 * multi-window state. The caller's onResLoaded callback is tied only to the content: the video
 * first-frame callback, image success or error, or an immediate call.
 */
package com.hihonor.android.thememanager.entity.preview

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.hihonor.android.thememanager.aimagic.entity.view.PreviewType
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.themes.imageloader.onImageLoadListener
import unnamed.LogUtil2
import unnamed.ScreenUtils2

class PreviewView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Holds the last PreviewData passed to load; outside code can read it but only load sets it.
     */
    var data: PreviewData? = null
        private set

    private var imageView: ImageView? = null // 用于加载图片
    private var videoView: SimpleVideoView? = null // 用于加载视频或视频首帧图

    /**
     * Scales the drawable evenly so its height matches the view, e.g. a view 1000 px tall and a
     * drawable 500 px tall give ratio 2.0 on both axes. It returns without change before layout
     * (height 0), with no drawable, or when the intrinsic height is not positive.
     */
    private fun fillHeightAdaptation(imageView: ImageView) {
        val matrix = Matrix()

        val heightView: Float = imageView.height.toFloat()
        if (heightView <= 0f) {
            return
        }
        val imageDrawable: Drawable = imageView.drawable ?: return
        val intrinsicWidth = imageDrawable.intrinsicWidth.toFloat()
        val intrinsicHeight = imageDrawable.intrinsicHeight.toFloat()
        if (intrinsicHeight <= 0f) {
            return
        }
        // height比例
        val heightRatio = heightView / intrinsicHeight
        LogUtil2.debug(TAG, "HeightRatio: $heightRatio")

        matrix.reset()
        matrix.setScale(heightRatio, heightRatio)
        imageView.imageMatrix = matrix
        imageView.postInvalidate()
    }

    /**
     * Width counterpart of fillHeightAdaptation, e.g. a view 1080 px wide and a drawable 540 px
     * wide give ratio 2.0 on both axes.
     */
    private fun fillWidthAdaptation(imageView: ImageView) {
        val matrix = Matrix()

        val widthView: Float = imageView.width.toFloat()
        if (widthView <= 0f) {
            return
        }

        val imageDrawable: Drawable = imageView.drawable ?: return
        val intrinsicWidth: Float = imageDrawable.intrinsicWidth.toFloat()
        val intrinsicHeight: Float = imageDrawable.intrinsicHeight.toFloat()
        if (intrinsicWidth <= 0f) {
            return
        }

        // 宽度比例
        val widthRatio: Float = (widthView / intrinsicWidth)
        LogUtil2.debug(TAG, "widthRatio: $widthRatio")
        matrix.reset()
        matrix.setScale(widthRatio, widthRatio)

        imageView.imageMatrix = matrix
        imageView.postInvalidate()
    }

    /**
     * 加载视频控件
     */
    private fun loadVideoView(data: PreviewData, onVideoBitmapLoaded: (() -> Unit)? = null) {
        // The video view fills the whole frame.
        videoView = SimpleVideoView(context).apply {
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, // 设置 FrameLayout.LayoutParams 的宽度为 MATCH_PARENT
                LayoutParams.MATCH_PARENT
            )
            this.layoutParams = layoutParams
        }
        addView(videoView)
        // post queues the load on the view's message queue, so it runs after this method and load
        // have returned.
        videoView?.post {
            videoView?.load(
                data.path,
                data.serviceId,
                data.loadingUrl,
                data.loadingBitmap,
                data.isNotDelVideoFail,
            ) { videoBitmap ->
                // 获取到首帧时替换并回收旧的位图
                if (videoBitmap != null) {
                    // The old loading bitmap is recycled only when it is a different object, since
                    // recycling the returned bitmap would spoil the one just stored; this changes
                    // the caller's PreviewData in place.
                    if (data.loadingBitmap != null && data.loadingBitmap != videoBitmap) {
                        data.loadingBitmap?.recycle()
                    }
                    data.loadingBitmap = videoBitmap
                }
                // The callback runs even when no first frame was returned.
                onVideoBitmapLoaded?.invoke()
            }
        }
    }

    /**
     * Adds new children without removing earlier ones, so each call stacks more views.
     */
    fun load(data: PreviewData, onResLoaded: (() -> Unit)? = null) {
        this.data = data
        when (data.type) {
            PreviewResType.video -> {
                loadVideoView(data, onResLoaded)
            }

            PreviewResType.space_photo -> {
                // space_photo adds no content view and reports loaded at once.
                onResLoaded?.invoke()
            }

            PreviewResType.image -> {
                val imageView = ImageView(context).apply {
                    val layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT, // 设置 FrameLayout.LayoutParams 的宽度为 MATCH_PARENT
                        LayoutParams.MATCH_PARENT
                    )
                    this.layoutParams = layoutParams
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                addView(imageView)
                // Error and success both notify the caller, so onResLoaded fires whether or not
                // the image loads; onStart is ignored.
                val imageLoadListener = object : onImageLoadListener {
                    override fun onError(msg: String?) {
                        onResLoaded?.invoke()
                    }

                    override fun onStart() {}

                    override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                        onResLoaded?.invoke()
                    }
                }
                // The imageDrawable lambda is called here, and with the default it gives null.
                imageView.loadImage(data.path, imageLoadListener, data.imageDrawable())
                this.imageView = imageView
            }
        }
        // With one mask URL it is always kept. Otherwise, an expanded screen outside multi-window
        // keeps only "_unfold" URLs, and any other state keeps only the rest. For example, ["a",
        // "a_unfold"] on an expanded full screen keeps "a_unfold", while in multi-window it keeps
        // "a".
        data.maskUrls?.apply {
            val tempMaskUrls = mutableListOf<String>()
            forEach {
                // 只有一个url时不判断是否为折叠屏资源
                if (data.maskUrls?.size == 1) {
                    tempMaskUrls.add(it)
                } else if (ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(context) && it.contains("_unfold")) {
                    tempMaskUrls.add(it)
                } else if ((!ScreenUtils2.isExpandState() || ScreenUtils2.isMultiWindowMode(context)) && !it.contains("_unfold")) {
                    tempMaskUrls.add(it)
                }
            }

            // Masks are added after the content view, so they draw above it, and later masks draw
            // above earlier ones.
            tempMaskUrls.forEach {
                val maskView = ImageView(context).apply {
                    val layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT, // 设置 FrameLayout.LayoutParams 的宽度为 MATCH_PARENT
                        LayoutParams.MATCH_PARENT
                    )
                    this.layoutParams = layoutParams
                    // Time masks are fitted whole inside the frame; all other masks are cropped to
                    // fill it.
                    scaleType =
                        if (it.contains(PreviewType.TIME_MASK.keyName)) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                }
                addView(maskView)
                // Mask results are ignored and never reach onResLoaded.
                maskView.loadImage(it, 0, 0, object : onImageLoadListener {
                    override fun onError(msg: String?) {}

                    override fun onStart() {}

                    override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {}
                })
            }
        }
    }

    companion object {
        /**
         * Tag for this view's debug logs.
         */
        const val TAG = "PreviewView_TAG"
    }
}
