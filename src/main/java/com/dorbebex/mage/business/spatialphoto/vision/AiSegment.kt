/*
 * Segments a bitmap with the device vision kit's image segmentation client and returns the mask
 * bytes in a direct ByteBuffer. A single shared instance comes from getInstance. processSegment
 * first calls init lazily, which checks availability and creates the client, and then opens that
 * client. It then shrinks the bitmap toward screen size, stores the scaled size in imgWidth and
 * imgHeight, and asks for an automatic high-precision segmentation over the whole image. destroy
 * drops the client and the shared instance, so the next getInstance builds a fresh object.
 */
package com.dorbebex.mage.business.spatialphoto.vision

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import com.hihonor.mcs.intelligence.visionkit.api.ImageSegmentSolution
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionExtraParameter
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentPrecision
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.roundToInt

/*
 * 单例类，用于管理AI分割任务
 * */
class AiSegment private constructor() {

    /**
     * Created by init. It stays null until getClient returns a client, and destroy sets it back to
     * null.
     */
    private var imageSegmentSolution: ImageSegmentSolution? = null
    /**
     * Becomes true only when getClient returned non-null. Once true, init returns at once, so the
     * keepAliveTime from the first successful call stays in effect.
     */
    private var isInitialized = false
    /**
     * processSegment sets these to the scaled bitmap's size, which is also the extent of the
     * whole-image point list. The returned buffer carries no dimensions of its own.
     */
    var imgWidth = 0
    var imgHeight = 0

    //避免多次实例化
    companion object {
        private const val TAG = "AiSegment"
        private const val BUSINESS_NAME = "HnWallpaperEditor"
        private const val DEFAULT_KEEP_ALIVE_TIME = 60  // 默认存活时长

        /**
         * Volatile so that the unlocked first read in getInstance sees an instance that has been
         * fully built.
         */
        @Volatile
        private var instance: AiSegment? = null

        fun getInstance(): AiSegment {
            // Double-checked locking: the fast path skips the lock, and the second check inside
            // the lock lets concurrent first calls create only one object.
            return instance ?: synchronized(this) {
                instance ?: AiSegment().also { instance = it }
            }
        }

        /**
         * Only clears the shared reference. An instance already held elsewhere keeps its fields,
         * and the next getInstance creates a new one.
         */
        fun safeDestroy() {
            synchronized(this) {
                instance = null
            }
        }
    }

    /**
     * 初始化接口
     **/
    fun init(context: Context, keepAliveTime: Int = DEFAULT_KEEP_ALIVE_TIME) {
        if (isInitialized) return

        try {
            // 检查服务可用性
            val ability = ImageSegmentSolution.getAvailability(context)
            // Any answer other than SUPPORT leaves the client null, so processSegment returns
            // null.
            if (ability != FeatureAbility.SUPPORT) {
                isInitialized = false
                Log.e(TAG, "initAiSegment not supported: $ability")
                return
            }

            // 构建扩展参数
            val extraParams = mutableMapOf<String, Any>(
                "isAuthorization" to true
            )
            // 创建分割客户端
            imageSegmentSolution = ImageSegmentSolution.getClient(
                context,
                keepAliveTime,
                BUSINESS_NAME,
                extraParams
            )
            if (imageSegmentSolution != null) {
                isInitialized = true
                Log.d(TAG, "initAiSegment success!")
            } else {
                Log.e(TAG, "initAiSegment failed: imageSegmentSolution is null")
                isInitialized = false
            }
        } catch (e: Exception) {
            // An exception from the availability check or from getClient leaves the object
            // uninitialized, and processSegment retries init on its next call.
            isInitialized = false
            Log.e(TAG, "initAiSegment error: ${e.message}", e)
        }
    }

    /**
     * 执行AI分割核心方法
     * @param bitmap 输入图片
     * @param context 上下文
     * @param keepAliveTime 存活时长（可选，默认60）
     * @return 分割结果的DirectByteBuffer（包含mask数据）
     */
    fun processSegment(
        bitmap: Bitmap?,
        context: Context,
        keepAliveTime: Int = DEFAULT_KEEP_ALIVE_TIME
    ): ByteBuffer? {
        // 校验输入bitmap
        if (bitmap == null || bitmap.isRecycled) {
            Log.e(
                TAG,
                "Invalid bitmap: null=${bitmap == null}, isRecycled=${bitmap?.isRecycled}"
            )
            return null
        }

        // 确保服务已初始化
        if (!isInitialized || imageSegmentSolution == null) {
            // init and open run lazily here and are retried on each call until a client exists. If
            // init fails, the client is still null and the call returns null.
            init(context, keepAliveTime)
            imageSegmentSolution?.open()
            if (imageSegmentSolution == null) {
                Log.e(TAG, "ImageSegmentSolution is null after init")
                return null
            }
        }

        // resampleBitmapToScreen returns null only for a null or recycled bitmap, and both cases
        // were rejected above.
        val scaledBitmap = resampleBitmapToScreen(context, bitmap) ?: run {
            Log.e(TAG, "scaledBitmap == null")
            return null
        }
        imgWidth = scaledBitmap.width
        imgHeight = scaledBitmap.height

        // 构建分割区域（全图范围）
        val pointList = mutableListOf<Point>().apply {
            // The corners run clockwise from the top-left. Using width and height rather than the
            // last pixel index makes the polygon enclose the whole scaled image.
            add(Point(0, 0))
            add(Point(imgWidth, 0))
            add(Point(imgWidth, imgHeight))
            add(Point(0, imgHeight))
        }

        // 构造VisionImage对象
        val visionImage = VisionImage.fromBitmap(scaledBitmap)

        // 配置分割参数
        val parameter = SolutionExtraParameter.Builder()
            .setPointList(pointList)  // 全图范围
            .setSegmentResultType(1)
            .setSegmentType(SolutionSegmentType.SEGMENT_AUTO) // 自动分割
            .setSegmentPrecision(SolutionSegmentPrecision.HIGH_PRECISION) // 高精度
            .setPostProcType(0)
            .build()

        // 执行AI分割
        val visionResult = imageSegmentSolution?.doImageSegment(visionImage, parameter)
        if (visionResult == null) {
            Log.e(TAG, "Vision result is null")
            return null
        }

        // 解析分割结果
        val segmentResult = visionResult.result
        Log.d(
            TAG,
            "Segment result code: ${segmentResult.resultCode}, imageType: ${segmentResult.imageType}"
        )

        // 遍历输出结果，提取掩码数据
        for (outImage in segmentResult.outImageResults) {
            // Only outType 1 is treated as a mask. The first such output is returned and later
            // outputs are never examined, while other types are logged and skipped.
            when (outImage.outType) {
                1 -> {
                    val maskBytes = outImage.byteImg
                    // 转换为DirectByteBuffer
                    val directBuffer = ByteBuffer.allocateDirect(maskBytes.size).apply {
                        // After put, the position sits at the end. rewind moves it back to 0 so a
                        // reader sees every mask byte from the start.
                        order(ByteOrder.nativeOrder())
                        put(maskBytes)
                        rewind()
                    }
                    Log.d(
                        TAG,
                        "processSegment: maskBytes.size=${maskBytes.size}, " +
                                "width=${outImage.width}, height=${outImage.height}"
                    )
                    return directBuffer
                }

                else -> Log.e(TAG, "Unexpected output type: ${outImage.outType}")
            }
        }

        // Reached when no output had type 1, which includes an empty output list.
        return null
    }

    /**
     * No method is called on the client before its reference is dropped. The companion instance is
     * then cleared as well.
     */
    fun destroy() {
        imageSegmentSolution = null
        isInitialized = false
        safeDestroy()
    }

    private fun ensureMutable(bitmap: Bitmap): Bitmap {
        return if (bitmap.isMutable) {
            bitmap
        } else {
            // An immutable bitmap gets a mutable copy with the same config. A bitmap that is
            // already mutable is returned as is, not copied.
            bitmap.copy(bitmap.config, true)
        }
    }

    private fun getScreenSize(context: Context): Point {
        val point = Point()
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            // If the window service is missing or throws, the point stays at (0,0), and
            // resampleBitmapToScreen treats that size as invalid.
            wm?.defaultDisplay?.getSize(point)
        } catch (e: Throwable) {
            Log.e(TAG, "getScreenSize error: ${e.message}", e)
        }
        return point
    }

    private fun prevPowerOf2(value: Int): Int {
        if (value <= 0) {
            Log.e(TAG, "value must be > 0")
            return 1
        }
        // Keeps only the highest set bit, for example 6 becomes 4, 3 becomes 2 and 1 stays 1.
        // Non-positive input gives 1.
        return Integer.highestOneBit(value)
    }

    fun resampleBitmapToScreen(context: Context, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null

        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        val screenSize = getScreenSize(context)
        if (screenSize.x <= 0 || screenSize.y <= 0) {
            Log.w(TAG, "resampleBitmapToScreen: invalid screen size, return original mutable bitmap")
            return ensureMutable(bitmap)
        }

        // Example: a 4000x3000 image on a 1080x2340 screen gives an xScale of 3.70 and a yScale of
        // 1.28. The max is truncated to 3, prevPowerOf2 gives 2, and the output is 2000x1500.
        val xScale = imageWidth.toFloat() / screenSize.x
        val yScale = imageHeight.toFloat() / screenSize.y
        var imageSampleScale = max(xScale, yScale).toInt()
        if (imageSampleScale < 1) {
            imageSampleScale = 1
        }
        // Factors above 8 are rounded down to a multiple of 8, so 19 becomes 16. Smaller factors
        // are rounded down to a power of two.
        val sampleSize = if (imageSampleScale > 8) {
            8 * (imageSampleScale / 8)
        } else {
            prevPowerOf2(imageSampleScale)
        }
        Log.d(
            TAG,
            "resampleBitmapToScreen sampleSize: $sampleSize, scale: $imageSampleScale, imageWidth: $imageWidth, imageHeight: $imageHeight, screenSizeX: ${screenSize.x}, screenSizeY: ${screenSize.y}"
        )

        // A sampleSize of 1 means the image is under twice the screen size in both directions, so
        // it keeps its full size. coerceAtLeast(1) keeps tiny images at a valid dimension, and
        // true enables filtering.
        return if (sampleSize > 1) {
            val scale = sampleSize.toFloat()
            ensureMutable(
                Bitmap.createScaledBitmap(
                    bitmap,
                    (imageWidth / scale).roundToInt().coerceAtLeast(1),
                    (imageHeight / scale).roundToInt().coerceAtLeast(1),
                    true
                )
            )
        } else {
            ensureMutable(bitmap)
        }
    }

}
