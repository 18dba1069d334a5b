/*
 * Draws a mask bitmap over an ImageView's content after the host has drawn, sized and offset to
 * match how the image is actually displayed. afterDraw reads the displayed image size and seeds a
 * suggested size from the view size minus cropHeight. adjustSuggestSize then rescales that
 * suggested size once per adaptation pass, using the mode and factor from
 * getNewFitModeAndFixWidthFactor, and calculateShift derives the final mask size and x/y offsets
 * from it. The scaled mask is cached by target size and drawn through the host's image matrix.
 * setMask resets all adaptation state, and fitMode lives on the host when it implements
 * IMaskedImage; otherwise it reads as 0 and writes are dropped.
 */
package com.hihonor.android.thememanager.entity.imageExt.plugin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage

import kotlin.math.abs

import unnamed.CommonUtils2
import unnamed.ScreenUtils2

/**
 * 图片蒙层绘制
 *
 */
internal open class ImageMaskedPlugin<T : ImageView>(
    val host: T
) {
    companion object {
        /**
         * 日志常量
         */
        const val TAG = "ImageMaskedPlugin_TAG"

        /**
         * debug开关
         */
        val DEBUG = false

        /**
         * 常量
         */
        const val F_HALF = 0.5f
        const val F_ONE = 1f

        /**
         * Runs the block only when DEBUG is true; DEBUG is false, so every debug { } block below
         * is skipped and costs only the inlined check.
         */
        private inline fun debug(func: () -> Unit) {
            if (DEBUG) {
                func()
            }
        }

        /**
         * Draws func into an offscreen layer covering the whole canvas, then composites it back;
         * restoring in finally pops the layer even if func throws.
         */
        inline fun Canvas.withMaskLayer(func: () -> Unit) {
            val layerId = saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            try {
                func()
            } finally {
                restoreToCount(layerId)
            }
        }
    }

    /**
     * -1 means "not seeded yet"; afterDraw fills these from the host's size on the next draw, and
     * setMask puts them back to -1.
     */
    private var suggestHeight = -1
    private var suggestWidth = -1
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 确保绘制蒙层只绘制Dest不透明区域
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    /**
     * The caller's mask is never recycled here; only the plugin-owned scaled copy in
     * cachedScaledMask is recycled when replaced or released.
     */
    private var maskBitmap: Bitmap? = null
    private var cachedScaledMask: Bitmap? = null
    /**
     * Subtracted from the seeded suggested height, and half of it is added to the mask's y offset.
     */
    private var cropHeight = 0
    /**
     * The target size cachedScaledMask was built for; a different size on a later draw forces a
     * rebuild.
     */
    private var lastSize: Pair<Int, Int>? = null

    /**
     * 是否已经完成建议尺寸的调整
     */
    @Volatile
    private var alreadyAdjusted: Boolean = false

    /**
     * 设置蒙层
     *
     * @param bitmap 蒙层资源
     * @param cropHeight 需要裁切的高度
     */
    fun setMask(bitmap: Bitmap?, cropHeight: Int = 0) {
        // Dropping the cached copy and un-seeding the suggested size makes the next draw recompute
        // everything for the new mask; invalidate schedules that draw.
        this.maskBitmap = bitmap
        cachedScaledMask?.recycle()
        cachedScaledMask = null
        alreadyAdjusted = false
        suggestWidth = -1
        suggestHeight = -1
        this.cropHeight = cropHeight
        host.invalidate()
    }

    /**
     * 是否包含蒙层
     */
    fun hasMask(): Boolean {
        // A null mask also yields false, because null?.isRecycled is null, which is not equal to
        // false.
        return maskBitmap?.isRecycled == false
    }

    /**
     * 释放资源
     */
    fun release() {
        // Only the plugin's scaled copy is recycled; the caller's mask is just dereferenced, so
        // afterDraw returns early until setMask is called again.
        cachedScaledMask?.recycle()
        maskBitmap = null
        cachedScaledMask = null
    }

    /**
     * 蒙层绘制
     */
    fun afterDraw(canvas: Canvas) { // 没有蒙层，该策略不生效
        val scaledMaskBitmap = maskBitmap ?: return
        val actualSize = getActualImageSize(canvas)
        // Seeding happens once per setMask. For example, a 1080x600 host with cropHeight 100 gives
        // a suggested size of 1080x500.
        if (suggestWidth == -1) {
            suggestWidth = host.width
        }
        if (suggestHeight == -1) {
            suggestHeight = host.height - cropHeight
        }
        // (-1, -1) means the host has no drawable, so nothing is adapted or drawn.
        if (!(actualSize.first == -1 && actualSize.second == -1)) {
            debug {
                MyLog.info(
                    TAG,
                    "current size: $actualSize, lastSize: $lastSize, " +
                        "suggest width: $suggestWidth, " +
                        "crop height: $cropHeight, " +
                        "suggest height: $suggestHeight"
                )
            }
            // 首先完成适配类型的推断
            val result = runCatching {
                // Any exception is logged and treated as "not similar". The similarity flag only
                // feeds the debug log, while the suggested size may already have been changed
                // before the throw.
                adjustSuggestSize(actualSize)
            }.onFailure {
                // 未预期的，记录一下
                CommonUtils2.logErrorMessage(
                    "failed to update suggest size, the size maybe invalid: ",
                    it.message,
                    TAG
                )
            }
            val isRatioSimilar = result.getOrDefault(false)
            debug {
                MyLog.debug(
                    TAG,
                    "after adjustSuggestSize, suggest width: $suggestWidth, suggest height: $suggestHeight, " +
                        "is ratio similar: $isRatioSimilar"
                )
            }
            // 处理mask的偏移
            val (finalSize, xShift, yShift) = if (suggestWidth > 0 && suggestHeight > 0) {
                calculateShift(actualSize).let {
                    val middleShift = cropHeight / 2
                    Triple(it.first, it.second, it.third + middleShift)
                }
            } else Triple(actualSize, 0, 0)
            debug {
                MyLog.info(
                    TAG,
                    "after actual size : $finalSize, lastSize: $lastSize, " +
                        "suggest width: $suggestWidth, suggest height: $suggestHeight, yShift: $yShift"
                )
            }
            // 生成缩放图
            if (cachedScaledMask == null || lastSize != finalSize) {
                // release last cache
                if (cachedScaledMask != null && cachedScaledMask?.isRecycled == false) {
                    cachedScaledMask?.recycle()
                }
                cachedScaledMask = if (!scaledMaskBitmap.isRecycled) {
                    // Bitmap.createScaledBitmap can return the source itself when the size already
                    // matches. That is why the identity check below exists; copy falls back to
                    // ARGB_8888 when the source config is null.
                    Bitmap.createScaledBitmap(
                        scaledMaskBitmap,
                        finalSize.first, finalSize.second,
                        true
                    ).let {
                        // Keep a separate copy so the caller's mask is never recycled here.
                        if (it === scaledMaskBitmap) it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) else it
                    }
                } else {
                    null.also {
                        MyLog.warn(TAG, "mask bitmap is recycled when update scaled mask")
                    }
                }
                // Recorded even when the cache is null; the cachedScaledMask == null check still
                // forces a retry on the next draw.
                lastSize = finalSize
            }
            // 开始绘制
            cachedScaledMask?.run scaledMask@{
                // Concatenating the host's imageMatrix maps the mask into the drawable's
                // coordinate space, so xShift/yShift are in image pixels. restoreToCount undoes
                // the matrix even when drawBitmap throws, and a RuntimeException, such as one from
                // a recycled bitmap, is logged instead of breaking the host's draw.
                host.imageMatrix.run {
                    // 参考ImageView的源码，使用concat就可以移动了
                    val save = canvas.save()
                    canvas.concat(this)
                    try {
                        canvas.drawBitmap(
                            this@scaledMask,
                            xShift.toFloat(),
                            yShift.toFloat(),
                            maskPaint
                        )
                    } catch (e: RuntimeException) {
                        MyLog.error(TAG, "failed to draw bitmap, e: ${e.message}")
                    } finally {
                        canvas.restoreToCount(save)
                    }
                }
            }
        }
    }

    /**
     * For each axis, size and offset stay unchanged when the actual dimension is -1 or already
     * equals the suggested one. Otherwise fitMode decides whether the mask keeps the actual
     * dimension with no offset, or takes the suggested dimension with a centring offset.
     */
    private fun calculateShift(actualSize: Pair<Int, Int>): Triple<Pair<Int, Int>, Int, Int> {
        // 如果已经进行适配流程（widthFactor不为0），mask的大小要同步做修改
        var finalSize = actualSize
        var xShift: Int
        var yShift = 0
        var widthFactor = suggestWidth
        var heightFactor = suggestHeight
        // 首先校验suggestSize是否有效
        if (widthFactor <= 0 || heightFactor <= 0) {
            return Triple(finalSize, 0, 0)
        }
        debug {
            MyLog.debug(
                TAG,
                "calculateShift host:${host::class.java}" +
                    " fitMode: $fitMode actual: ${actualSize.first}, ${actualSize.second}, " +
                    "suggest: $widthFactor, $heightFactor"
            )
        }
        xShift = 0
        actualSize.first.let useWidth@{ realWidth ->
            if (realWidth == -1 || widthFactor == realWidth) {
                // 尺寸无效或已一致，无需偏移
                return@useWidth
            }
            // 做一层适配，需要改finalSize
            xShift = when {
                fitMode == 3 || fitMode == 1 -> {
                    finalSize = finalSize.copy(first = realWidth)
                    // 居中RT处理
                    0
                }

                // Unary minus binds before the division. With suggested 800 and actual 1000 this
                // gives width 800 and xShift 100; with suggested 1200 it gives width 1200 and
                // xShift -100.
                fitMode == 4 -> {
                    finalSize = finalSize.copy(first = widthFactor)
                    // fit_fy裁切
                    -(widthFactor - realWidth) / 2
                }

                else -> {
                    // Here the offset is always non-negative. For example, with suggested 1200 and
                    // actual 1000 the mask becomes 1200 wide and is drawn at x = 100.
                    finalSize = finalSize.copy(first = widthFactor)
                    // 表示分割以后(无限宽度)的图居中以后的偏移量
                    (abs(widthFactor - realWidth)) / 2
                }
            }
        }
        debug {
            MyLog.debug(TAG, "calculate shiftX: $xShift")
        }
        // 针对y轴，进行偏移量计算
        yShift = 0
        actualSize.second.let useHeight@{ realHeight ->
            if (realHeight == -1 || heightFactor == realHeight) {
                // 尺寸无效或已一致，无需偏移
                return@useHeight
            }
            // 做一层适配，需要改finalSize
            yShift = when {
                // These modes keep the drawable's real height with no vertical offset. Every other
                // mode takes the suggested height centred by half the difference; for example,
                // suggested 900 and actual 700 give height 900 and yShift 100.
                fitMode == 3 || fitMode == 2 || fitMode == 4 -> {
                    finalSize = finalSize.copy(second = realHeight)
                    0
                }

                else -> {
                    finalSize = finalSize.copy(second = heightFactor)
                    // 表示分割以后(无限高度)的图居中以后的偏移量
                    (abs(heightFactor - realHeight)) / 2
                }
            }
        }
        debug {
            MyLog.debug(TAG, "calculate shiftY: $yShift")
        }
        return Triple(finalSize, xShift, yShift)
    }

    /**
     * 生成整张图的建议尺寸
     *
     * @param actualSize 实际尺寸
     * @return 比例是否相似
     */
    private fun adjustSuggestSize(actualSize: Pair<Int, Int>): Boolean {
        // Compares the displayed size with the suggested size through per-axis ratios. For
        // example, suggested 1080x500 and actual 1080x1000 give ratioW 1.0 and ratioH 2.0.
        val (w, h) = actualSize
        // 已经处理过且为fit_fy时，将建议尺寸重置为控件尺寸
        if (alreadyAdjusted) {
            if (fitMode == 4) {
                debug {
                    MyLog.info(
                        TAG,
                        "already adjusted for fit_fy, reset suggest size"
                    )
                }
                // The reset uses the full host height with no cropHeight subtracted. Because
                // alreadyAdjusted is still true, the method then returns without rescaling, unless
                // the mode lookup below clears that flag.
                suggestWidth = host.width
                suggestHeight = host.height
            }
        }
        debug {
            val sw = suggestWidth
            val sh = suggestHeight
            MyLog.info(
                TAG,
                "adjustSuggestSize new: $w, $h, " +
                    "suggest: $sw, $sh already: $alreadyAdjusted, class: ${host::class.java.simpleName}, " +
                    "fitMode: $fitMode"
            )
        }
        // Also keeps the ratio divisions below free of division by zero.
        if (suggestWidth <= 0 || suggestHeight <= 0) {
            // 没有有效的建议尺寸时不做调整
            return false
        }
        val ratioW = w.toDouble() / suggestWidth
        val ratioH = h.toDouble() / suggestHeight
        // Called before the alreadyAdjusted check because this lookup can itself clear
        // alreadyAdjusted when the ratio has drifted, which lets the rescale below run again.
        val (newFitMode, fixMultiplier, isSimilarRatio) = getNewFitModeAndFixWidthFactor(
            w,
            h,
            ratioW,
            ratioH
        )
        MyLog.info(
            TAG,
            "adjustSuggestSize, getNewFitModeAndFixWidthFactor: $newFitMode, " +
                "$fixMultiplier"
        )
        // 1. 当前适配流程如果已经处理过，就不继续了，避免反复修改
        if (alreadyAdjusted) {
            // The similarity result is still reported when no rescale happens.
            return isSimilarRatio
        }
        // 在对老的適配參數進行調整前，首先檢查適配類型是否改變需要重新設置新的適配類型
        if (newFitMode != fitMode) { // 对fitMode进行改变
            // Written through to the host, so the new mode persists across draws and plugin
            // instances sharing the host.
            fitMode = newFitMode
        }
        // Each branch yields (width multiplier, height multiplier) for the suggested size. For
        // example, with suggested 1000x500 and actual 2000x1200: mode 1 gives 1000x1000; mode 3
        // gives 2000x1200; mode 4 with factor 1 gives about 1667x500.
        val result = when (newFitMode) {
            1 -> {
                // 建议尺寸与约束大小一致，建议尺寸等比例放大
                F_ONE to ratioW.toFloat()
            }

            2 -> {
                // 建议尺寸与约束大小一致，建议尺寸等比例放大
                fixMultiplier * ratioH.toFloat() to F_ONE
            }

            3 -> {
                // 原尺寸保持不变，建议尺寸同步比例变化
                ratioW.toFloat() to ratioH.toFloat()
            }

            4 -> {
                // fit_fy：建议尺寸等比例缩小。实际尺寸不做修改，后续尺寸绘制根据比例做位置线性约束
                (w.toFloat() / h.toFloat()) * fixMultiplier to F_ONE
            }

            else -> {
                // 其他模式不调整建议尺寸
                F_ONE to F_ONE
            }
        }
        debug {
            MyLog.info(
                TAG,
                "ratio w: $ratioW, h: $ratioH, result: $result"
            )
        }
        // toInt truncates toward zero, so the rescaled size can be one pixel short of the exact
        // product.
        suggestWidth = (suggestWidth * result.first).toInt()
        suggestHeight = (suggestHeight * result.second).toInt()
        alreadyAdjusted = true
        return isSimilarRatio
    }

    /**
     * 获取实际被展示的有效Size
     */
    private fun getActualImageSize(canvas: Canvas): Pair<Int, Int> {
        (host.drawable as? BitmapDrawable)?.let {
            // For a BitmapDrawable the scale type decides the size. Any other drawable falls back
            // to its intrinsic size, and no drawable yields (-1, -1).
            getActualSize(it, host, canvas)
        }?.let {
            return it
        }
        // fallback to intrinsic size
        val drawable = host.drawable ?: return -1 to -1
        return drawable.intrinsicWidth to drawable.intrinsicHeight
    }

    /**
     * FIT_XY stretches the drawable to the view, so the view size is used. Otherwise the bitmap
     * size is scaled from the bitmap's density to the canvas's density, and the raw size is
     * returned when either density is unset.
     */
    private fun getActualSize(
        drawable: BitmapDrawable,
        host: ImageView,
        canvas: Canvas
    ): Pair<Int, Int> {
        return if (host.scaleType == ImageView.ScaleType.FIT_XY) {
            host.run {
                width to height
            }
        } else drawable.bitmap.let {
            it.getScaledWidth(canvas) to it.getScaledHeight(canvas)
        }
    }

    /**
     * @return 新的适配模式、宽度修正系数、比例是否相似
     */
    @Suppress("ComplexMethod")
    private fun getNewFitModeAndFixWidthFactor(
        newWidth: Int,
        newHeight: Int,
        ratioW: Double,
        ratioH: Double
    ): Triple<Int, Float, Boolean> {
        // Similarity allows the aspect difference to reach half the image's aspect. With ratio
        // 2.0, a container aspect of 1.2 differs by 0.8, which is similar; 0.9 differs by 1.1,
        // which is not.
        val ratio: Float = newWidth.toFloat() / newHeight.toFloat()
        val ratioContainer: Float = suggestWidth.toFloat() / suggestHeight.toFloat()
        // 比例差不超过新比例的一半时视为比例相似
        val isRatioSimilar = abs(ratio - ratioContainer) <= F_HALF * ratio
        // 0: 非折叠屏;1:折叠屏其他状态;2:折叠屏横屏或展开
        val deviceStatus = when {
            !DeviceBox.isFoldable() -> 0
            DeviceBox.isFoldLand() /*正常横屏*/ || ScreenUtils2.isExpandState() /*折叠全开*/ -> 2
            else -> 1
        }
        debug {
            val (sw, sh) = suggestWidth to suggestHeight
            MyLog.debug(
                TAG,
                """
         |getNewFitModeAndFixWidthFactor deviceStatus: $deviceStatus,
         |ratioW: $ratioW, ratioH: $ratioH, 
         |new: $newWidth, $newHeight, suggest: $sw, $sh,
         |already: $alreadyAdjusted, class: ${host::class.java.simpleName}, fitMode: $fitMode,
         |ratio: $ratio, ratioContainer: $ratioContainer, isRatioSimilar: $isRatioSimilar
         """.trimMargin()
            )
        }
        // fit_fy下，仅在未调整过、比例不接近且非折叠状态1时保持fit_fy，否则切换为模式2
        val newFitMode = if (fitMode == 4) {
            when (
                alreadyAdjusted || isRatioSimilar || deviceStatus == 1
            ) {
                false -> 4
                true -> 2
            }
        } else {
            fitMode
        }
        // 非fit_fy且已调整过但比例不再接近时，按设备状态计算宽度修正系数并重新调整
        val widthFactor = if (fitMode != 4 && !isRatioSimilar && alreadyAdjusted) {
            when (deviceStatus) {
                0 -> {
                    alreadyAdjusted = false
                    (ratioW / ratioH).toFloat()
                }

                1 -> {
                    alreadyAdjusted = false
                    (ratioW / ratioH / 2).toFloat()
                }

                else -> 1f
            }
        } else {
            1f
        }
        debug {
            MyLog.debug(
                TAG,
                "ratio: $ratio, old fitMode: $fitMode, new fitMode: $newFitMode"
            )
        }
        return Triple(newFitMode, widthFactor, isRatioSimilar)
    }

    /**
     * Backed by the host rather than a field, so without IMaskedImage the mode is always 0 and the
     * mode-0 branches apply.
     */
    private var fitMode: Int
        get() = if (host is IMaskedImage) {
            (host as IMaskedImage).getFitMode()
        } else {
            0
        }
        set(value) {
            if (host is IMaskedImage) {
                (host as IMaskedImage).setFitMode(value)
            }
        }
}
