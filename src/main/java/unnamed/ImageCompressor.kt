/*
 * Shrinks an image file into a JPEG of at most maxSize bytes in three stages. It first picks a
 * power-of-two decode sample size from the pixel count, then lowers the JPEG quality step by step,
 * and at last scales down the decoded bitmap at a fixed quality. The public method owns the
 * decoded bitmap and recycles it. Any exception, including the one thrown when scaling fails, is
 * logged and turned into false.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

@NBSInstrumented
object ImageCompressor {

    fun compressImageToTargetSize(
        sourceFile: File,
        targetFile: File,
        maxSize: Long,
        initialQuality: Int = 90,
        decrease: Int = 10
    ): Boolean {
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // This decode only reads the bounds: it fills outWidth and outHeight without
            // allocating pixel memory.
            NBSBitmapFactoryInstrumentation.decodeFile(sourceFile.absolutePath, options)

            val sampleSize = calculateSampleSize(options, maxSize)

            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                // RGB_565 uses two bytes per pixel and drops alpha, so it takes half the memory of
                // ARGB_8888.
                inPreferredConfig = Bitmap.Config.RGB_565
            }

            val bitmap = NBSBitmapFactoryInstrumentation.decodeFile(sourceFile.absolutePath, decodeOptions)
                ?: return false

            try {
                compressBitmapToFile(
                    bitmap = bitmap,
                    targetFile = targetFile,
                    maxSizeBytes = maxSize,
                    initialQuality = initialQuality,
                    qualityDecrement = decrease
                )
            } finally {
                // The bitmap is recycled even when compression throws, and true is returned only
                // after a file was written.
                bitmap.recycle()
            }
            true
        } catch (e: Exception) {
            LogUtil.log("failed to compress image: ", e.message, "ImageCompressor")
            false
        }
    }

    private fun calculateSampleSize(options: BitmapFactory.Options, maxSizeBytes: Long): Int {
        val width = options.outWidth
        val height = options.outHeight
        val currentSize = width * height * 4L
        var sampleSize = 1
        // Counts 4 bytes per pixel and allows four times maxSize. A 4000x3000 image gives
        // 48,000,000; with maxSize 1,000,000 the limit is 4,000,000, so sample sizes 1 and 2 are
        // rejected and 4 is returned.
        while (currentSize / (sampleSize * sampleSize) > maxSizeBytes * 4) {
            sampleSize *= 2
        }
        return sampleSize
    }

    private fun compressBitmapToFile(
        bitmap: Bitmap,
        targetFile: File,
        maxSizeBytes: Long,
        initialQuality: Int,
        qualityDecrement: Int = 10
    ) {
        var quality = initialQuality
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

        // With the defaults 90 and 10, the qualities tried are 90, 80, and so on down to 10; the
        // loop stops once quality no longer exceeds the decrement.
        while (outputStream.size() > maxSizeBytes && quality > qualityDecrement) {
            outputStream.reset()
            quality -= qualityDecrement
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        }

        if (outputStream.size() > maxSizeBytes) {
            // Falls back to scaling the same decoded bitmap at quality 80, not at the lowest
            // quality reached.
            compressByScaling(bitmap, targetFile, maxSizeBytes)
        } else {
            FileOutputStream(targetFile).use { fos ->
                fos.write(outputStream.toByteArray())
            }
        }
        outputStream.close()
    }

    private fun compressByScaling(bitmap: Bitmap, targetFile: File, maxSizeBytes: Long) {
        var scale = 0.9f
        var scaledSize: Long

        do {
            // Each pass scales the original size, not the last result, so a 1000x800 bitmap is
            // tried at about 900x720, then 800x640, and so on.
            val newWidth = (bitmap.width * scale).toInt()
            val newHeight = (bitmap.height * scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)

            val outputStream = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            scaledSize = outputStream.size().toLong()

            if (scaledSize <= maxSizeBytes) {
                FileOutputStream(targetFile).use { fos ->
                    fos.write(outputStream.toByteArray())
                }
                scaledBitmap.recycle()
                return
            }

            scaledBitmap.recycle()
            outputStream.close()
            scale -= 0.1f
        } while (scale > 0.3f && scaledSize > maxSizeBytes)
        // Reached when no tried scale fits. The outer catch turns this into false, and this method
        // writes no target file.
        throw IllegalStateException("image could not be compressed within $maxSizeBytes bytes")
    }
}
