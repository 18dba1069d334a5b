/*
 * Shrinks an image's width and height by a percentage and writes the re-encoded result to a target
 * file, as one implementation of the compressor interface. performCompress only forwards to
 * compressImageResolution, which validates inputs, skips files already within the size limit,
 * reads the dimensions without decoding pixels, decodes with a power-of-two sample size from
 * calculateInSampleSize, scales to the exact target size and writes through saveToFile. Success
 * needs both a written file and a non-empty MD5 Base64 hash of it. Any exception becomes a failed
 * result with zero sizes instead of propagating.
 */
package com.hihonor.android.thememanager.aimagic.utils.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hihonor.android.thememanager.aimagic.utils.HashCalculator
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileOutputStream

/**
 * 图片分辨率缩放器。
 */
@NBSInstrumented
object ImageResolutionScaler : IPictureCompressor {
    const val TAG = "ImageResolutionScaler_TAG"

    override fun performCompress(
        srcFile: File?,
        targetFile: File?,
        targetSize: Long,
        quality: Int,
        decrease: Int,
    ): CompressionResult {
        return compressImageResolution(srcFile, targetFile, targetSize, quality, decrease)
    }
    /**
     * 通过缩放图片分辨率的方式对图片进行压缩。
     *
     * @param srcFile 原始图片文件
     * @param targetFile 压缩后图片保存的目标文件
     * @param targetSize 压缩后的目标文件大小，原始文件不大于该值时不压缩
     * @param quality 分辨率缩放的百分比，大于等于 100 时不缩放。
     * @param decrease 必须大于 0，此实现中不参与缩放计算。
     *
     * @return 压缩结果，包含是否成功、原始大小、压缩后大小、消息，经过计算和验证后的哈希值
     */
    fun compressImageResolution(
        srcFile: File?,
        targetFile: File?,
        targetSize: Long,
        quality: Int,
        decrease: Int = 10,
    ): CompressionResult {
        try {
            // The IllegalArgumentException from require and the NullPointerException below are
            // both caught by the outer catch, so callers get a failed result rather than an
            // exception.
            require(!(quality <= 0 || decrease <= 0)) {
                "quality and decrease must be greater than 0"
            }
            if (srcFile == null || targetFile == null) {
                throw NullPointerException("srcFile and targetFile can not be null")
            }

            if (!srcFile.exists()) {
                return CompressionResult(false, 0, 0, "Source file does not exist: ${srcFile.absolutePath}")
            }

            val originalSize = srcFile.length()
            // Nothing is written to targetFile in this case, and newHash stays at its default.
            if (originalSize <= targetSize) {
                return CompressionResult(true, originalSize, originalSize, "no need to compress")
            }

            // For example, quality 50 gives 0.5, while quality 150 gives 1.0, so the image is
            // re-encoded at its original size.
            val factor = if (quality < 100) quality.toFloat() / 100f else 1.0f
            val options =
                BitmapFactory.Options().apply {
                    // A bounds-only decode fills outWidth and outHeight without allocating a
                    // bitmap, so the first decodeFile result can be ignored.
                    inJustDecodeBounds = true
                }

            NBSBitmapFactoryInstrumentation.decodeFile(srcFile.absolutePath, options)

            val srcWidth = options.outWidth
            val srcHeight = options.outHeight
            // toInt truncates, so 4001 wide at 0.5 gives 2000.
            val targetWidth = (srcWidth * factor).toInt()
            val targetHeight = (srcHeight * factor).toInt()
            MyLog.info(
                TAG,
                "target size: $targetSize, scale: $factor, target: ${targetWidth}x$targetHeight, original: ${srcWidth}x$srcHeight",
            )

            options.apply {
                inJustDecodeBounds = false
                // Sampling only lowers decode memory; the exact output size comes from
                // createScaledBitmap below.
                inSampleSize = calculateInSampleSize(srcWidth, srcHeight, targetWidth, targetHeight)
            }

            val bitmap =
                NBSBitmapFactoryInstrumentation.decodeFile(srcFile.absolutePath, options)
                    ?: return CompressionResult(false, 0, 0, "failed to decode file")

            val resultBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)

            val success = saveToFile(resultBitmap, targetFile)
            val targetHash = HashCalculator.getFileMd5Base64(targetFile)
            val finalSuccess = success && !targetHash.isNullOrEmpty()

            return if (finalSuccess) {
                CompressionResult(true, originalSize, targetFile.length(), "compress success", targetHash)
            } else {
                CompressionResult(
                    false,
                    originalSize,
                    0,
                    "compress failed, file not saved or failed to calc hash, hash: $targetHash",
                )
            }
        } catch (e: Exception) {
            MyLog.error(TAG, "unable to compress image resolution, error: ${e.message}")
            return CompressionResult(false, 0, 0, "unable to compress image resolution, error: ${e.message}")
        }
    }

    /**
     * Picks the largest power of two that keeps the decoded size at or above the target. For
     * 4000x3000 to 1000x750, the halves are 2000x1500: at 1 and 2 both checks hold, so the value
     * doubles to 4; at 4, 500 is below 1000, so 4 is returned.
     */
    private fun calculateInSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
    ): Int {
        var inSampleSize = 1

        // When the factor is 1.0, neither dimension exceeds its target, so the result is 1.
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            val halfHeight = srcHeight / 2
            val halfWidth = srcWidth / 2

            while (
                (halfHeight / inSampleSize) >= dstHeight &&
                (halfWidth / inSampleSize) >= dstWidth
                ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun saveToFile(
        bitmap: Bitmap,
        file: File,
        quality: Int = 100,
    ): Boolean {
        // Any exception from creating, writing or flushing the stream is logged and reported as
        // false.
        return runCatching {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { out ->
                val format =
                    when {
                        // The extension check ignores case; any name not ending in png or webp is
                        // written as JPEG.
                        file.name.endsWith(".png", true) -> Bitmap.CompressFormat.PNG
                        file.name.endsWith(".webp", true) -> Bitmap.CompressFormat.WEBP
                        else -> Bitmap.CompressFormat.JPEG
                    }
                // compress returns false when encoding fails, and that value becomes the method's
                // result.
                val result = bitmap.compress(format, quality, out)
                out.flush()
                result
            }
        }.onFailure { error -> MyLog.error(TAG, "unable to save bitmap to file, error: ${error.message}") }
            .getOrDefault(false)
    }
}
