/*
 * Holds the measurements gathered for one image and turns them into a validation verdict and a
 * compression decision. Each public step returns a modified copy instead of mutating, so callers
 * chain them. needCompress fills imageNeedCompress from fileSize. compressFailed or
 * compressTransfinite then turn that state into a too-big result, and detectResult runs the
 * ordered hash, type, resolution, aspect, SDK and face-count checks. All limits come lazily from
 * CyberTourImageParams, and because copy builds a new instance, every copy reads them again on
 * first use.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import com.hihonor.android.thememanager.aimagic.entity.domain.ImageMimeTypeAndSuffix
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlin.math.absoluteValue
import kotlin.math.roundToLong

/**
 * @param fileSize 文件大小
 * @param fileHash 文件hash
 * @param mimeType 图片mimetype
 * @param resolution 图片分辨率
 * @param sdkInitCode sdk初始化状态
 * @param isDetectSuccess 检测状态
 * @param animalFaceSize 动物人脸个数
 * @param imageValidateResult 验证结果
 * @param imageNeedCompress 图片压缩状态
 * @param timeCost 耗时
 */
data class ImageValidateInfo(
    val fileSize: Long? = null,
    val fileHash: String? = null,
    val mimeType: String? = null,
    val resolution: Pair<Int, Int>? = null,
    val sdkInitCode: Int? = null,
    val isDetectSuccess: Boolean = false,
    val animalFaceSize: Int = 0,
    val imageValidateResult: ImageValidateResult = ImageValidateResult.UnknownError,
    val imageNeedCompress: ImageCompressState = ImageCompressState.Unknown,
    val timeCost: Long = 0,
) {
    /**
     * 支持的图片类型
     */
    private val imageMimeTypes: List<ImageMimeTypeAndSuffix> by lazy {
        // Logs each configured type on first access; onEach returns the same list, so the value
        // itself is unchanged.
        CyberTourImageParams.getCyberTourImageTypes().onEach { type ->
            MyLog.debug(TAG, "cyberTourImageTypes: $type")
        }
    }
    /**
     * Each limit below is read lazily per instance, so an instance that never runs a given check
     * never queries that limit.
     */
    private val imageAspectRatio by lazy { CyberTourImageParams.getCyberTourImageAspectRatio() }
    private val maxImageUploadSize by lazy { CyberTourImageParams.getCyberTourImageMaxSize() }
    private val maxAllowCompressSize by lazy { CyberTourImageParams.getCyberMaxAllowCompressSize() }
    private val maxImageLength by lazy { CyberTourImageParams.getCyberTourImageMaxLength() }
    private val minImageLength by lazy { CyberTourImageParams.getCyberTourImageMinLength() }
    private val compressRatio by lazy { CyberTourImageParams.getCyberTourImageCompressRatio() }

    /**
     * 判断图片压缩是否失败, 失败则根据压缩状态封装基础状态
     */
    fun compressFailed(): ImageValidateInfo = copy(
        imageValidateResult =
            when (val nc = imageNeedCompress) {
                is ImageCompressState.Request -> with(ImageCompressState) { nc.toFileTooBig() }
                else -> ImageValidateResult.UnknownError
            },
    )

    /**
     * 判断是否为图片太大最大限制, 失败则根据压缩状态封装基础状态
     */
    fun compressTransfinite(): ImageValidateInfo = copy(
        imageValidateResult =
            when (val nc = imageNeedCompress) {
                is ImageCompressState.Transfinite -> with(ImageCompressState) { nc.toFileTooBig() }
                else -> ImageValidateResult.UnknownError
            },
    )

    /**
     * 检测验证结果, 转换封装验证状态
     * @param objectSizeRange 动物人脸个数的范围(最小值, 最大值)
     */
    fun detectResult(objectSizeRange: Pair<Int, Int>? = null): ImageValidateInfo = copy(
        imageValidateResult =
            when {
                // Checks run top to bottom and the first failing one decides the result; for
                // example, an image with no hash reports HashCalcFailed even if its type is also
                // wrong.
                !isFileHashValid() -> ImageValidateResult.HashCalcFailed
                // The message lists the accepted suffixes joined with a slash, in the configured
                // order.
                !isJpgOrPng() -> ImageValidateResult.IsNotJpgOrPng(
                    imageMimeTypes.map { it.suffix }.joinToString(SLASH),
                )

                // Reports the allowed side-length range as "min-max"; isResolutionValid treats
                // both bounds as inclusive.
                !isResolutionValid() -> ImageValidateResult.WrongResolution(
                    "$minImageLength-$maxImageLength",
                )

                !isAspectRatioValid() -> {
                    // doubleToRatio throws through require for NaN, infinite or out-of-range
                    // values; the failure is logged and the reported ratio falls back to the
                    // companion's 3:1.
                    val aspectRatio = kotlin.runCatching {
                        doubleToRatio(imageAspectRatio)
                    }.onFailure {
                        MyLog.error(TAG, "unable to convert aspect double to ratio")
                    }.getOrDefault(Pair(DEFAULT_IMAGE_ASPECT_RATIO_NUM, DEFAULT_IMAGE_ASPECT_RATIO_DENO))
                    ImageValidateResult.WrongAspectRatio(aspectRatio)
                }

                // Carries the raw init code, which is null when it was never set.
                !isSdkInitSuccess() -> ImageValidateResult.SdkInitFailed(sdkInitCode)

                else -> {
                    // With no range given, both bounds become -1, which checkFaceSizeState treats
                    // as having no limit.
                    val minFaceSize = objectSizeRange?.first ?: -1
                    val maxFaceSize = objectSizeRange?.second ?: -1

                    val animalFaceSizeState = checkFaceSizeState(minFaceSize, maxFaceSize, animalFaceSize)
                    when (animalFaceSizeState) {
                        // Only Approved carrying exactly the detected count means success; any
                        // other state is wrapped in WrongAnimalFaceSize so the caller sees which
                        // limit was hit.
                        FaceSizeState.Approved(animalFaceSize) -> ImageValidateResult.Success
                        else -> ImageValidateResult.WrongAnimalFaceSize(animalFaceSizeState)
                    }
                }
            },
    )

    /**
     * 判断图片是否需要压缩, 返回压缩状态
     */
    fun needCompress(): ImageValidateInfo {
        MyLog.info(TAG, "enter needCompress, compressRatio: $compressRatio")
        // takeIf drops null, zero and negative sizes, and all of them end in Unknown through the
        // elvis branch below.
        val compressState = fileSize?.takeIf { it > 0 }?.let {
            when {
                // Order matters: a size below the upload limit needs no work, a size above the
                // compress limit is Transfinite, and anything between, including exactly
                // maxImageUploadSize, asks for compression.
                it < maxImageUploadSize -> {
                    MyLog.info("CyberTourImageParams_TAG", "fileSize less than maxImageUploadSize")
                    ImageCompressState.Success
                }

                it > maxAllowCompressSize -> {
                    MyLog.info("CyberTourImageParams_TAG", "fileSize greater than maxAllowCompressSize")
                    // If formatting the limit throws, the state becomes Unknown instead of the
                    // exception propagating.
                    kotlin.runCatching {
                        CyberTourImageParams.formatFileSize(maxAllowCompressSize)
                    }.fold(
                        onSuccess = { formatMaxCompress ->
                            ImageCompressState.Transfinite(maxAllowCompressSize, formatMaxCompress)
                        },
                        onFailure = {
                            ImageCompressState.Unknown
                        },
                    )
                }

                else -> {
                    // Request carries the byte limit, its formatted text and the configured
                    // compression ratio.
                    kotlin.runCatching {
                        CyberTourImageParams.formatFileSize(maxImageUploadSize)
                    }.fold(
                        onSuccess = { formatMaxSize ->
                            ImageCompressState.Request(
                                maxImageUploadSize,
                                formatMaxSize,
                                compressRatio,
                            )
                        },
                        onFailure = {
                            ImageCompressState.Unknown
                        },
                    )
                }
            }
        } ?: let {
            MyLog.info(TAG, "fileSize is null")
            ImageCompressState.Unknown
        }
        MyLog.info(TAG, "imageNeedCompress $compressState")
        // Returns a copy; the receiver keeps its old imageNeedCompress.
        return copy(imageNeedCompress = compressState)
    }

    /**
     * 格式化文件大小, 成功则交给 [onSuccess] 处理, 失败返回未知状态
     */
    private fun safeFormatFileSize(size: Long, onSuccess: (String) -> ImageCompressState): ImageCompressState =
        kotlin.runCatching {
            CyberTourImageParams.formatFileSize(size)
        }.fold(
            onSuccess = { onSuccess(it) },
            onFailure = { ImageCompressState.Unknown },
        )

    /**
     * 判断文件hash是否有效
     */
    private fun isFileHashValid() = !fileHash.isNullOrEmpty()

    /**
     * 判断图片是否为指定类型
     */
    private fun isJpgOrPng(): Boolean = mimeType?.let {
        // Uses an exact string match against the configured MIME types; a null mimeType yields
        // false.
        imageMimeTypes.map { suffix -> suffix.mimeType }.contains(mimeType)
    } ?: false

    /**
     * 判断图片分辨率是否有效
     */
    fun isResolutionValid(): Boolean = resolution?.let { (width, height) ->
        width >= minImageLength && height >= minImageLength && width <= maxImageLength && height <= maxImageLength
    } ?: false

    /**
     * 判断图片长宽比是否小于目标长宽比
     */
    fun isAspectRatioValid(): Boolean = resolution?.let { (first, second) ->
        val longSide = first.coerceAtLeast(second).toDouble()
        // Sides are sorted so portrait and landscape compare alike; for example, 1080x1920 and
        // 1920x1080 both give 1920/1080 ≈ 1.78.
        val shortSide = first.coerceAtMost(second).toDouble()
        MyLog.debug(TAG, "isAspectRatioValid: long: $longSide, short: $shortSide, imageAspectRatio: $imageAspectRatio")
        // A zero side is rejected before dividing, so a degenerate resolution is always invalid.
        if (shortSide == 0.0) {
            false
        } else {
            kotlin.runCatching {
                // The comparison is strictly less than, so a ratio exactly equal to
                // imageAspectRatio fails.
                longSide / shortSide < imageAspectRatio
            }.onFailure {
                MyLog.error(TAG, "unable to compare aspect ratio", it)
            }.getOrDefault(false)
        }
    } ?: false

    /**
     * 判断SDK是否初始化成功
     */
    private fun isSdkInitSuccess(): Boolean = sdkInitCode?.let { it == 0 } ?: false

    /**
     * 判断动物人脸个数是否在给定范围内
     */
    private fun checkFaceSizeState(min: Int, max: Int, size: Int): FaceSizeState {
        MyLog.info(TAG, "checkFaceSizeState min: $min, max: $max, size: $size")
        return when {
            // Worked cases: no range with 0 faces gives Unlimited, and range (1,1) with 0 or 2
            // faces gives Single.
            min == -1 && max == -1 && size < 1 -> FaceSizeState.Unlimited
            min == 1 && max == 1 && size != 1 -> FaceSizeState.Single
            // For unequal bounds, range (1,3) with 5 faces gives NotInvolved(1,3), while 2 faces
            // gives Approved(2).
            min != max -> {
                if (size < min || size > max) {
                    FaceSizeState.NotInvolved(min, max)
                } else {
                    if (size < min && min != -1) {
                        FaceSizeState.LowerLimit(min)
                    } else if (size > max && max != -1) {
                        FaceSizeState.UpperLimit(max)
                    } else {
                        FaceSizeState.Approved(size)
                    }
                }
            }

            else -> {
                // Reached for equal bounds, including the -1/-1 no-range case with at least one
                // face. A -1 bound is skipped, so no range with 3 faces gives Approved(3), while
                // range (2,2) gives LowerLimit(2) for 1 face and UpperLimit(2) for 3.
                if (size < min && min != -1) {
                    FaceSizeState.LowerLimit(min)
                } else if (size > max && max != -1) {
                    FaceSizeState.UpperLimit(max)
                } else {
                    FaceSizeState.Approved(size)
                }
            }
        }
    }

    /**
     * Converts the configured aspect ratio into a whole-number pair for display in
     * WrongAspectRatio.
     */
    private fun doubleToRatio(imageAspectRatio: Double): Pair<Int, Int> {
        require(!imageAspectRatio.isNaN()) { "Aspect ratio cannot be NaN" }
        require(imageAspectRatio.absoluteValue <= Double.MAX_VALUE) { "Aspect ratio must be finite" }
        require(imageAspectRatio in -1e18..1e18) { "Value out of range" } // 避免极端值

        // 处理整数情况
        if (imageAspectRatio % 1 == 0.0) {
            // Whole values become n:1; for example, 2.0 gives 2 to 1.
            return imageAspectRatio.toInt() to 1
        }

        // 将小数转换为分数：乘以10^6后取整（最多保留6位小数）
        val precision = 1_000_000L // 精度（最多6位小数）
        // Example: 1.5 gives numerator 1,500,000, and its gcd with 1,000,000 is 500,000, so the
        // result is 3 to 2. Digits beyond six decimals are rounded away.
        val numerator = (imageAspectRatio * precision).roundToLong()
        val denominator = precision

        // 计算最大公约数（GCD）来约分
        val divisor = gcd(numerator, denominator)

        return (numerator / divisor).toInt() to (denominator / divisor).toInt()
    }

    /**
     * Euclid's algorithm by recursion: gcd(1500000, 1000000) goes to gcd(1000000, 500000), then to
     * gcd(500000, 0), which returns 500000.
     */
    private fun gcd(x: Long, y: Long): Long = if (y == 0L) x else gcd(y, x % y)

    @Deprecated("use isAnimalFaceInvalid instead")
    private fun isMultiAnimalFaceInside(): Boolean = isDetectSuccess && animalFaceSize > 1

    companion object {
        const val TAG = "ImageValidateInfo_TAG"
        const val SLASH = "/"
        /**
         * The 3:1 fallback reported in WrongAspectRatio when the configured ratio cannot be
         * converted.
         */
        const val DEFAULT_IMAGE_ASPECT_RATIO_NUM = 3
        const val DEFAULT_IMAGE_ASPECT_RATIO_DENO = 1
    }
}
