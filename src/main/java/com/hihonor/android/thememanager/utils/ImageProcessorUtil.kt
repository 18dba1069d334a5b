/*
 * Loads an image from a URL with Coil, scales it, cuts out a horizontal band one third of its
 * height, blurs that band and paints a white vertical gradient over it, all on the IO dispatcher.
 * processImage drives the steps in order, and each step returns a new Bitmap that feeds the next.
 * A load failure or any thrown exception yields null, while a failing blur step passes the crop on
 * unblurred. The last successful result and its URL form a one-entry cache guarded by the object's
 * own monitor, which getCachedBitmap reads and clearCache empties. The object also picks a cover
 * URL for an ItemSlot by resource type and finds a toolbar's title TextView.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView

import coil.ImageLoader
import coil.request.ImageRequest

import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.hitop.mate.ItemSlot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.LogUtil2
import unnamed.MathUtils3
import unnamed.MultiFunctionAdapter
import unnamed.MultiTypeHandler
import unnamed.ScreenUtils2

/**
 * 图片处理工具类。
 *
 * 处理流程：
 * 1. 从 URL 加载 Bitmap
 * 2. 按倍数缩放（默认 2 倍宽高）
 * 3. 裁剪 1/3 高度的区域
 * 4. 缩小后迭代 3 次模糊（半径上限 25），再放大回原尺寸
 * 5. 叠加白色渐变遮罩
 */
object ImageProcessorUtil {

    private const val TAG = "ImageProcessorUtil_SubRankingManagerActivity_TAG"

    /**
     * 默认缩放倍数（2倍宽高）。
     */
    private const val DEFAULT_SCALE_FACTOR = 2f

    /**
     * 默认高斯模糊半径。
     */
    private const val DEFAULT_BLUR_RADIUS = 25

    /**
     * 图片缓存（防止重复加载）。
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * Paired with cachedBitmap: processImage writes both under the same lock, and getCachedBitmap
     * returns the bitmap only when this URL equals the one asked for.
     */
    private var cachedUrl: String? = null

    /**
     * 纯算法实现的模糊。
     * 先横向模糊，再纵向模糊。
     *
     * @param bitmap 原始位图
     * @param radius 模糊半径
     * @return 模糊后的位图
     */
    private fun gaussianBlurPure(bitmap: Bitmap, radius: Float): Bitmap {
        // 方法：对整张图片做二次模糊（横向 + 纵向）

        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        // Pixels are read in row-major order with stride width, so pixel (x, y) sits at index y *
        // width + x in both passes. The radius is made odd before use: 25 stays 25 and 24 becomes
        // 23. The rows are averaged first, and that output is then averaged down each column.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // 模糊半径必须为奇数，用于核
        val kernelRadius = radius.toInt().let { if (it % 2 == 0) it - 1 else it }

        // 第一次模糊：横向
        val horizontalBlurred = horizontalBlur(pixels, width, height, kernelRadius)

        // 第二次模糊：纵向
        val verticalBlurred = verticalBlur(horizontalBlurred, width, height, kernelRadius)

        // 生成结果位图
        return Bitmap.createBitmap(verticalBlurred, 0, width, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * 横向模糊处理。
     */
    private fun horizontalBlur(pixels: IntArray, width: Int, height: Int, radius: Int): IntArray {
        // Each output pixel is the unweighted mean of the 2r + 1 pixels in its row centred on x.
        // With r = 25 that is 51 samples, so count is always 2r + 1.
        val result = IntArray(pixels.size)

        for (y in 0 until height) {
            for (x in 0 until width) {
                var sumR = 0
                var sumG = 0
                var sumB = 0
                var sumA = 0
                var count = 0

                for (dx in -radius..radius) {
                    // Indices past an edge are clamped, so edge pixels are counted repeatedly. For
                    // example, x = 0 with dx = -3 reads column 0 again, which keeps borders from
                    // darkening.
                    val px = (x + dx).coerceIn(0, width - 1)
                    val pixel = pixels[y * width + px]
                    sumR += Color.red(pixel)
                    sumG += Color.green(pixel)
                    sumB += Color.blue(pixel)
                    sumA += Color.alpha(pixel)
                    count++
                }

                // Integer division truncates each channel mean, so every channel stays within
                // 0..255. Sums cannot overflow: 51 samples at most add up to 51 * 255 = 13005.
                result[y * width + x] = Color.argb(
                    sumA / count,
                    sumR / count,
                    sumG / count,
                    sumB / count
                )
            }
        }

        return result
    }

    /**
     * 纵向模糊处理。
     */
    private fun verticalBlur(pixels: IntArray, width: Int, height: Int, radius: Int): IntArray {
        // Same averaging as horizontalBlur, but along each column and reading the row-averaged
        // array.
        val result = IntArray(pixels.size)

        for (x in 0 until width) {
            for (y in 0 until height) {
                var sumR = 0
                var sumG = 0
                var sumB = 0
                var sumA = 0
                var count = 0

                for (dy in -radius..radius) {
                    val py = (y + dy).coerceIn(0, height - 1)
                    // Reads down column x with the same row-major stride, clamping py to the first
                    // and last rows.
                    val pixel = pixels[py * width + x]
                    sumR += Color.red(pixel)
                    sumG += Color.green(pixel)
                    sumB += Color.blue(pixel)
                    sumA += Color.alpha(pixel)
                    count++
                }

                // Writes back at the row-major index, so the array matches the stride that
                // createBitmap is given afterwards.
                result[y * width + x] = Color.argb(
                    sumA / count,
                    sumR / count,
                    sumG / count,
                    sumB / count
                )
            }
        }

        return result
    }

    /**
     * 处理图片：加载、缩放、裁剪、模糊（迭代3次）、渐变遮罩。
     *
     * @param context 上下文
     * @param imageUrl 图片 URL
     * @param blurRadius 模糊半径，默认 25
     * @param scaleFactor 缩放倍数，默认 2
     * @param exposure 曝光度，默认 30（当前未参与处理）
     * @return 处理后的 Bitmap，失败返回 null
     */
    suspend fun processImage(
        context: Context,
        imageUrl: String,
        blurRadius: Int = DEFAULT_BLUR_RADIUS,
        scaleFactor: Float = DEFAULT_SCALE_FACTOR,
        exposure: Float = DEFAULT_EXPOSURE,
    ): Bitmap? = withContext(Dispatchers.IO) {
        // Any exception thrown by a step is caught below, and the whole call then returns null
        // without touching the cache.
        try {
            LogUtil2.info(TAG, "processImage start, url: $imageUrl")

            // 1. 加载图片
            val originalBitmap = loadImageFromUrl(context, imageUrl)
                ?: run {
                    LogUtil2.error(TAG, "processImage failed: load image failed")
                    // Labelled return leaves the whole withContext block, so no later step runs.
                    return@withContext null
                }

            // Worked sizes: a 1080x1920 image with factor 2 becomes 2160x3840. The crop then keeps
            // 2160x1280, the blur works on 720x426, and its result is scaled back to 2160x1280.
            LogUtil2.info(TAG, "processImage: original size = ${originalBitmap.width}x${originalBitmap.height}")

            // 2. 按倍数缩放
            val scaledBitmap = scaleBitmap(originalBitmap, scaleFactor)
            LogUtil2.info(TAG, "processImage: after scale = ${scaledBitmap.width}x${scaledBitmap.height}")

            // 3. 裁剪 1/3 高度的区域
            val cropped = cropCenterThird(scaledBitmap)
            LogUtil2.info(TAG, "processImage: after crop = ${cropped.width}x${cropped.height}")

            // 4. 应用模糊
            val blurred = applyGaussianBlur(context, cropped, blurRadius)
            LogUtil2.info(TAG, "processImage: blur applied")
            LogUtil2.info(TAG, "processImage: exposure adjusted")

            // 5. 应用渐变遮罩（顶部半透明白色，向下过渡为不透明白色）
            val finalBitmap = applyGradientOverlay(blurred)
            LogUtil2.info(TAG, "processImage: gradient overlay applied")

            // 缓存结果
            synchronized(ImageProcessorUtil) {
                // The cache is written only after every step has succeeded, under the lock that
                // getCachedBitmap and clearCache also take, so readers always see a URL together
                // with its own bitmap.
                cachedBitmap = finalBitmap
                cachedUrl = imageUrl
            }

            // The caller receives the same instance that is cached. If the caller recycles it,
            // getCachedBitmap reports a miss, because it checks isRecycled.
            finalBitmap
        } catch (e: Exception) {
            ErrorLogger4.errorWithPrefix("processImage error: ", e.message, TAG)
            null
        }
    }

    /**
     * 从 URL 加载图片。
     */
    private suspend fun loadImageFromUrl(context: Context, imageUrl: String): Bitmap? {
        // A fresh ImageLoader is built on every call. allowHardware(false) asks for a software
        // bitmap, which the later getPixels and copy calls need in order to read pixels. Any
        // drawable that is not a BitmapDrawable, including null, gives null.
        return try {
            val imageLoader = ImageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .allowHardware(false)
                .build()

            val result = imageLoader.execute(request)
            val drawable = result.drawable

            when (drawable) {
                is BitmapDrawable -> drawable.bitmap
                else -> null
            }
        } catch (e: Exception) {
            ErrorLogger4.errorWithPrefix("loadImageFromUrl error: ", e.message, TAG)
            null
        }
    }

    /**
     * 缩放 Bitmap。
     *
     * @param bitmap 原始位图
     * @param scaleFactor 缩放倍数
     * @return 缩放后的位图
     */
    private fun scaleBitmap(bitmap: Bitmap, scaleFactor: Float): Bitmap {
        // toInt truncates, so 333 pixels times 1.5 gives 499. A size that truncates to 0 makes
        // createScaledBitmap throw, which processImage's catch turns into null.
        val newWidth = (bitmap.width * scaleFactor).toInt()
        val newHeight = (bitmap.height * scaleFactor).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * 裁剪图片，取 1/3 高度的区域（从居中位置再向下偏移 1/6 高度）。
     *
     * @param bitmap 原始位图
     * @return 裁剪后的位图
     */
    private fun cropCenterThird(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // 取 1/3 高度
        val cropY = height / 3
        val cropHeight = height / 3
        // Worked example for height 900: cropHeight and cropY are both 300, so actualCropY = 300 +
        // 150 = 450 and rows 450..749 are kept. This band starts at the middle of the image rather
        // than being centred on it.
        val actualCropY = (height - cropHeight) / 2 + cropY / 2

        return Bitmap.createBitmap(bitmap, 0, actualCropY, width, cropHeight)
    }

    /**
     * 应用模糊。
     * 先缩小到 1/3，迭代模糊 3 次后再放大回原尺寸；失败时返回原图。
     *
     * @param context 上下文
     * @param bitmap 原始位图
     * @param radius 模糊半径
     * @return 模糊后的位图
     */
    private fun applyGaussianBlur(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        // Shrinking to a third cuts the pixel count ninefold, which lowers the cost of the
        // per-pixel kernel loops. The filtered upscale then smooths the result further. Because
        // the radius applies on the shrunken copy, it spans about three times as many pixels on
        // the output. Any exception returns the input bitmap unblurred.
        return try {
            // 迭代3次模糊以达到更平滑的效果
            var result = Bitmap.createScaledBitmap(
                bitmap,
                bitmap.width / 3,
                bitmap.height / 3,
                true
            )

            // 迭代3次
            repeat(3) {
                // Each pass blurs the previous pass's output, so the averaging spreads further
                // with every pass. The radius is capped at 25 on each pass, so a request of 40
                // uses 25.
                result = gaussianBlurPure(result, radius.toFloat().coerceAtMost(25f))
            }

            // 缩放回原尺寸
            result = Bitmap.createScaledBitmap(result, bitmap.width, bitmap.height, true)

            result
        } catch (e: Exception) {
            ErrorLogger4.errorWithPrefix("applyGaussianBlur error: ", e.message, TAG)
            bitmap
        }
    }

    /**
     * 应用渐变遮罩（顶部半透明白色，向下过渡为不透明白色）。
     *
     * @param bitmap 原始位图
     * @return 应用渐变后的位图
     */
    private fun applyGradientOverlay(bitmap: Bitmap): Bitmap {
        // A mutable ARGB_8888 copy is needed because Canvas draws into it; the blurred input
        // itself is left unchanged.
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)

        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()

        // 创建线性渐变：从顶部半透明到下方不透明
        val gradient = LinearGradient(
            0f, 0f,           // 起点 (左上角)
            0f, height,       // 终点 (左下角)
            intArrayOf(Color.argb(120, 255, 255, 255), Color.WHITE, Color.WHITE),  // 颜色数组：白色半透明 -> 白色不透明
            floatArrayOf(0f, GRADIENT_END_POSITION, 1f),  // 位置数组
            Shader.TileMode.CLAMP
        )

        // The shader starts as white at alpha 120 on the top row and reaches opaque white at
        // GRADIENT_END_POSITION of the height. From there down it stays opaque, so everything
        // below that point is painted solid white over the image.
        val paint = Paint().apply {
            shader = gradient
            isAntiAlias = true
        }

        // 绘制渐变遮罩
        canvas.drawRect(0f, 0f, width, height, paint)

        return result
    }

    /**
     * 清除缓存。
     */
    fun clearCache() {
        // Only drops the references; the bitmap itself is not recycled here, so callers still
        // holding it keep a usable image.
        synchronized(ImageProcessorUtil) {
            cachedBitmap = null
            cachedUrl = null
        }
    }

    /**
     * 获取缓存的图片（如果 URL 匹配）。
     */
    fun getCachedBitmap(url: String): Bitmap? {
        // Returns null when the URL differs, nothing is cached, or the cached bitmap has been
        // recycled.
        synchronized(ImageProcessorUtil) {
            val bitmap = cachedBitmap
            return if (cachedUrl == url && bitmap != null && !bitmap.isRecycled) {
                LogUtil2.info(TAG, "getCachedBitmap: cache hit for url: $url")
                bitmap
            } else {
                null
            }
        }
    }

    /**
     * 默认曝光度。
     */
    private const val DEFAULT_EXPOSURE = 30f

    /**
     * 应用曝光度调整。
     * 曝光度 0-100，值越高越亮。
     *
     * @param bitmap 原始位图
     * @param exposure 曝光度值 0-100
     * @return 调整后的位图
     */
    private fun adjustExposure(bitmap: Bitmap, exposure: Float): Bitmap {
        // Draws the input through a colour matrix onto a new bitmap of the same size, so the input
        // is untouched. Exposure 30 gives a multiplier of 1.3, scaling red, green and blue by 1.3
        // while alpha is unchanged; ColorMatrix clamps each channel at 255.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()

        // 将 0-100 映射到 1.0-2.0 的亮度系数
        val multiplier = 1f + exposure / 100f

        val colorMatrix = ColorMatrix(
            floatArrayOf(
                multiplier, 0f, 0f, 0f, 0f,
                0f, multiplier, 0f, 0f, 0f,
                0f, 0f, multiplier, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return result
    }

    /**
     * 获取单个 item 的封面 URL。
     * 根据资源类型从对应的 ItemInfo 子类中取封面地址。
     *
     * @param slot ItemSlot 实例
     * @return 封面 URL，失败返回 null
     */
    fun getCoverUrlFromItem(slot: ItemSlot): String? {
        // The type comes from the value MathUtils3.parseInt returns for info.resType. When that
        // value is -1, the slot's own resType is used instead.
        val info = slot.info
        var resType = MathUtils3.parseInt(
            info.resType, -1
        )
        if (resType == -1) {
            // 如果 info.resType 无效，使用 slot.resType
            MultiTypeHandler.logWithValues(
                slot.resType,
                "getCoverUrlFromItem: info.resType = ",
                info.resType,
                ", slot.resType=",
                TAG
            )
            resType = slot.resType
        }

        return when (resType) {
            // Types 1, 3 and 90 require ThemeInfo. A failed cast logs and returns null from the
            // whole function, not just from this branch.
            1, 3, 90 -> {
                val themeInfo = info as? ThemeInfo
                    ?: run {
                        ErrorLogger.errorWithValue(
                            resType,
                            "getCoverUrlFromItem: ThemeInfo cast failed for resType=",
                            TAG
                        )
                        return null
                    }

                // This test uses slot.resType, not the resolved type. For a slot of type 1 whose
                // serviceId is negative, the cover comes from getCoverPath; otherwise coverUrl is
                // used.
                if (slot.resType == 1 && themeInfo.serviceId < 0) {
                    themeInfo.getCoverPath(resType)
                } else {
                    themeInfo.coverUrl
                }
            }

            2 -> {
                val wallpaperInfo = info as? WallPaperInfo
                    ?: run {
                        LogUtil2.error(
                            TAG,
                            "getCoverUrlFromItem: WallPaperInfo cast failed"
                        )
                        return null
                    }

                wallpaperInfo.coverUrl
            }

            4 -> {
                val fontInfo = info as? FontInfo
                    ?: run {
                        LogUtil2.error(
                            TAG,
                            "getCoverUrlFromItem: FontInfo cast failed"
                        )
                        return null
                    }

                // coverUrl is used only in landscape on a device that is not fold-landscape.
                // Portrait and fold-landscape both use verticalIconUrl.
                if (ScreenUtils2.isLandMode()) {
                    if (DeviceBox.isFoldLand()) {
                        fontInfo.verticalIconUrl
                    } else {
                        fontInfo.coverUrl
                    }
                } else {
                    fontInfo.verticalIconUrl
                }
            }

            // Type 5 needs no cast and returns the slot's preview directly.
            5 -> slot.preview

            91 -> {
                val themeInfo = info as? ThemeInfo
                    ?: run {
                        LogUtil2.error(
                            TAG,
                            "getCoverUrlFromItem: ThemeInfo cast failed for TYPE_ICON"
                        )
                        return null
                    }

                // Same orientation rule as the font branch: defaultCover in portrait or
                // fold-landscape, coverUrl otherwise.
                if (ScreenUtils2.isLandMode()) {
                    if (DeviceBox.isFoldLand()) {
                        themeInfo.defaultCover
                    } else {
                        themeInfo.coverUrl
                    }
                } else {
                    themeInfo.defaultCover
                }
            }

            else -> {
                // Both raw types are logged next to the resolved one, so a mismatch between info
                // and slot can be traced from the log.
                val infoResType = info.resType
                val slotResType = slot.resType
                LogUtil2.error(
                    TAG,
                    MultiFunctionAdapter.concat(
                        resType,
                        "getCoverUrlFromItem: unsupported resType= ",
                        ",info.resType = ",
                        infoResType,
                        ", slot.resType="
                    ).append(slotResType).toString()
                )
                null
            }
        }
    }

    /**
     * 查找 toolbar 内与标题文字相同的 TextView（title TextView）。
     */
    fun findTitleTextView(toolbar: ThemeToolBar?): TextView? {
        if (toolbar == null) {
            return null
        }
        // Only direct children are scanned. The first TextView whose text equals the toolbar's
        // title is returned; a null toolbar or no match gives null.
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && child.text == toolbar.title) {
                return child
            }
        }
        return null
    }

    /**
     * Fraction of the overlay height at which the gradient reaches opaque white. On a 1280-pixel
     * band that is row 384.
     */
    private const val GRADIENT_END_POSITION = 0.3f
}
