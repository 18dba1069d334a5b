/*
 * Supplies image limits read from preferences: minimum and maximum side length, maximum file size,
 * maximum size allowed for compression, aspect ratio, compression ratio and accepted formats, plus
 * a readable size formatter. Each getter reads one key through PreferenceUtils inside runCatching,
 * logs it, and uses the built-in constant when the read throws. Most then pass the value through
 * fallback, which also swaps in the constant when the value fails a check. The object holds no
 * mutable state, so every call rereads the preferences. getCyberMaxAllowCompressSize calls
 * getCyberTourImageMaxSize and keeps its own value only when it is larger.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import com.hihonor.android.thememanager.aimagic.entity.domain.ImageMimeTypeAndSuffix
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.utils.GsonUtils
import unnamed.PreferenceUtils

/**
 * 相片合规度参数
 *
 */
object CyberTourImageParams {

    const val TAG = "CyberTourImageParams_TAG"

    /**
     * Binary units where each step multiplies by 1024, so BYTES_IN_GB is 1073741824.
     */
    private const val BYTES_IN_KB = 1024L
    private const val BYTES_IN_MB = BYTES_IN_KB * 1024
    private const val BYTES_IN_GB = BYTES_IN_MB * 1024

    /**
     * 校验并返回预设值
     */
    private fun <T> fallback(value: T?, fallback: T, pass: (T) -> Boolean) : Pair<T, Boolean> {
        // Returns the value paired with true only when it is non-null and pass accepts it;
        // otherwise it returns the fallback paired with false, so callers can log whether the
        // stored value was used.
        if (value == null) {
            return fallback to false // 值为null
        }
        return if (pass(value)) {
            value to true // 值有效
        } else {
            fallback to false // 验证不通过
        }
    }

    /**
     * Picks the largest unit the size reaches and shows one decimal: 1536 gives 1.5 KB, 512 gives
     * 512 B, and 1048575 gives 1024.0 KB because it is one byte short of a MB. String.format uses
     * the default locale, so the decimal separator may differ.
     */
    fun formatFileSize(size: Long): String {
        return when {
            size >= BYTES_IN_GB -> "%.1f GB".format(size.toDouble() / BYTES_IN_GB)
            size >= BYTES_IN_MB -> "%.1f MB".format(size.toDouble() / BYTES_IN_MB)
            size >= BYTES_IN_KB -> "%.1f KB".format(size.toDouble() / BYTES_IN_KB)
            else -> "$size B"
        }
    }

    private const val MIN_IMAGE_LENGTH = 512
    private const val MAX_IMAGE_LENGTH = 4096
    private const val MAX_UPLOAD_FILE_SIZE = 4928307L
    // 最大允许压缩的大小
    private const val MAX_ALLOW_COMPRESS_SIZE = 20971520L
    private const val DEFAULT_IMAGE_ASPECT_RATIO = 3.0
    private const val COMPRESS_RATIO = 74
    private const val MIME_TYPE_JPG = "image/jpeg"
    private const val IMAGE_TYPE_JPG = "jpeg"
    private const val MIME_TYPE_PNG = "image/png"
    private const val IMAGE_TYPE_PNG = "png"

    /**
     * Falls back to MAX_ALLOW_COMPRESS_SIZE when the read throws and also when the stored value is
     * not strictly greater than getCyberTourImageMaxSize(). For example, a stored 1000 against the
     * default max size of 4928307 yields MAX_ALLOW_COMPRESS_SIZE.
     */
    fun getCyberMaxAllowCompressSize(): Long {
        return runCatching {
            PreferenceUtils.readLong("cyber_tour_image_max_allow_compress_size", MAX_ALLOW_COMPRESS_SIZE).also {
                MyLog.info(TAG, "getCyberMaxAllowCompressSize: $it")
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberMaxAllowCompressSize: $it")
        }.getOrElse {
            MAX_ALLOW_COMPRESS_SIZE
        }.let {
            // 最大压缩值应该比最大大小大
            if (it > getCyberTourImageMaxSize()) {
                MyLog.info(TAG, "getCyberMaxAllowCompressSize final: $it, is true")
                it
            } else {
                MyLog.info(TAG, "getCyberMaxAllowCompressSize final: $MAX_ALLOW_COMPRESS_SIZE, is false")
                MAX_ALLOW_COMPRESS_SIZE
            }
        }
    }

    fun getCyberTourImageAspectRatio(): Double {
        val value = runCatching {
            PreferenceUtils.readStringWithDefault(
                "cyber_tour_image_aspect_ratio", DEFAULT_IMAGE_ASPECT_RATIO.toString()
            ).toDouble().also {
                MyLog.info(TAG, "get cyberTourImageAspectRatio: $it")
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberTourImageAspectRatio: $it")
        }.getOrElse {
            DEFAULT_IMAGE_ASPECT_RATIO
        }
        val (result, isPassed) = fallback(
            value,
            DEFAULT_IMAGE_ASPECT_RATIO
        ) { it > 0 }
        MyLog.info(TAG, "get cyberTourImageAspectRatio final: $result, is passed: $isPassed")
        return result
    }

    /**
     * Only positive values are kept; a stored 0 or -5 returns COMPRESS_RATIO with the pass flag
     * false.
     */
    fun getCyberTourImageCompressRatio(): Int {
        val value = runCatching {
            PreferenceUtils.getInt(
                "cyber_tour_image_compress_ratio", COMPRESS_RATIO
            ).also {
                MyLog.info(TAG, "get getCyberTourImageCompressRatio: $it")
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberTourImageCompressRatio: $it")
        }.getOrElse {
            COMPRESS_RATIO
        }
        val pair = fallback(
            value,
            COMPRESS_RATIO
        ) { it > 0 }
        MyLog.info(TAG, "get getCyberTourImageCompressRatio final: $pair, is passed: ${pair.second}")
        return pair.first
    }

    /**
     * Uses the same read, default and positive check as the other integer getters, with
     * MAX_IMAGE_LENGTH as the default.
     */
    fun getCyberTourImageMaxLength(): Int {
        val value = runCatching {
            PreferenceUtils.getInt(
                "cyber_tour_image_max_length", MAX_IMAGE_LENGTH
            ).also {
                MyLog.info(TAG, "get cyberTourImageMaxLength: $it")
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberTourImageMaxLength: $it")
        }.getOrElse {
            MAX_IMAGE_LENGTH
        }
        val pair = fallback(
            value,
            MAX_IMAGE_LENGTH
        ) { it > 0 }
        MyLog.info(TAG, "get cyberTourImageMaxLength final: $pair, is passed: ${pair.second}")
        return pair.first
    }

    /**
     * Also serves as the lower bound in getCyberMaxAllowCompressSize, so changing this preference
     * can change that result too.
     */
    fun getCyberTourImageMaxSize(): Long {
        val value = runCatching {
            PreferenceUtils.readLong("cyber_tour_image_max_size", MAX_UPLOAD_FILE_SIZE).also {
                MyLog.info(TAG, "get cyberTourImageMaxSize: $it")
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberTourImageMaxSize: $it")
        }.getOrElse {
            MAX_UPLOAD_FILE_SIZE
        }
        val (result, isPassed) = fallback(
            value,
            MAX_UPLOAD_FILE_SIZE
        ) { it > 0 }
        MyLog.info(TAG, "get cyberTourImageMaxSize final: $result, is passed: $isPassed")
        return result
    }

    /**
     * A non-positive stored value returns MIN_IMAGE_LENGTH with the pass flag false.
     */
    fun getCyberTourImageMinLength(): Int {
        val value = runCatching {
            PreferenceUtils.getInt(
                "cyber_tour_image_min_length", MIN_IMAGE_LENGTH
            ).also {
                MyLog.info(TAG, "get getCyberTourImageMinLength: $it")
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberTourImageMinLength: $it")
        }.getOrElse {
            MIN_IMAGE_LENGTH
        }
        val pair = fallback(
            value,
            MIN_IMAGE_LENGTH
        ) { it > 0 }
        MyLog.info(TAG, "get cyberTourImageMinLength final: $pair, is passed: ${pair.second}")
        return pair.first
    }

    /**
     * 支持的图片格式 [ImageMimeTypeAndSuffix]
     */
    fun getCyberTourImageTypes(): List<ImageMimeTypeAndSuffix> {
        // The default accepts JPEG and PNG, each given with its MIME type and suffix.
        val default = listOf(
            ImageMimeTypeAndSuffix(MIME_TYPE_JPG, IMAGE_TYPE_JPG),
            ImageMimeTypeAndSuffix(MIME_TYPE_PNG, IMAGE_TYPE_PNG),
        )
        // A null or blank preference yields null, and a JSON parse failure is caught, so both
        // reach the elvis and give the default. A parsed empty list such as [] gets past the elvis
        // but still becomes the default at the isNotEmpty check.
        val value = runCatching {
            PreferenceUtils.readStringWithDefault(
                "cyber_tour_image_types", null
            ).run {
                MyLog.info(TAG, "get cyberTourImageTypes json: $this")
                if (this.isNullOrBlank()) {
                    null
                } else {
                    GsonUtils.toList(this, ImageMimeTypeAndSuffix::class.java).also {
                        MyLog.info(TAG, "get cyberTourImageTypes list: $it")
                    }
                }
            }
        }.onFailure {
            MyLog.error(TAG, "unable to getCyberTourImageTypes: $it")
        }.getOrNull() ?: default
        // Null was already removed above, so a false pass flag here means the parsed list was
        // empty.
        fallback(value, default) { it.isNotEmpty() }.let { (result, isPassed) ->
            MyLog.info(
                TAG,
                "get cyberTourImageTypes list final: $result, is passed: $isPassed"
            )
            return result
        }
    }
}
