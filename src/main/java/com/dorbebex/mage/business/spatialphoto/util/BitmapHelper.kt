package com.dorbebex.mage.business.spatialphoto.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Helper class for bitmap and mask operations.
 *
 * Provides utilities for converting mask buffers to bitmaps, saving bitmaps to files,
 * and other bitmap-related operations for spatial photo processing.
 */
object BitmapHelper {
    private const val TAG = "BitmapHelper"

    /**
     * Converts a bitmap to a mask buffer.
     *
     * Extracts the alpha channel from the bitmap and converts it to a mask buffer.
     *
     * @param bitmap The bitmap to convert.
     * @param width The width of the bitmap.
     * @param height The height of the bitmap.
     * @return The mask buffer, or null if the conversion fails.
     */
    fun convertMaskBuffer(bitmap: Bitmap, width: Int, height: Int): ByteBuffer? {
        // A non-positive width or height skips all work and returns null without reading the
        // bitmap.
        if (width > 0 && height > 0) {
            try {
                // One byte per pixel, so a 1920x1080 mask needs 2,073,600 bytes of direct memory.
                val buffer = ByteBuffer.allocateDirect(width * height)
                    .order(ByteOrder.nativeOrder())
                val pixels = IntArray(width * height)
                // The stride equals width, so rows are packed with no padding. A bitmap smaller
                // than width x height makes getPixels throw, which is caught below and yields
                // null.
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                for (p in pixels) {
                    // The packed ARGB int keeps alpha in its top 8 bits. For example, 0x80FF0000
                    // gives 0x80 = 128, and the mask keeps this within 0..255.
                    buffer.put(((p ushr 24) and 0xFF).toByte())
                }
                // After the loop the position equals the capacity, so it is reset to 0 for the
                // reader.
                buffer.rewind()
                return buffer
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both
                // catches fall through to return null.
                Log.e(TAG, "convertMaskBuffer: OutOfMemoryError ${e.message}")
            } catch (e: Exception) {
                Log.e(TAG, "convertMaskBuffer: Exception ${e.message}")
            }
        }
        return null
    }

    /**
     * Converts a mask buffer to a binary bitmap.
     *
     * Creates a binary bitmap from the mask buffer where each pixel is either
     * fully opaque black (0, 0, 0, 255) or fully opaque white (255, 255, 255, 255).
     *
     * @param maskBuffer The mask buffer to convert.
     * @param width The width of the mask.
     * @param height The height of the mask.
     * @return The created bitmap.
     */
    fun maskBufferToBinaryBitmap(maskBuffer: ByteBuffer, width: Int, height: Int): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Reading starts at position 0 whatever the caller left. The buffer must hold at least
        // width * height bytes in row-major order, or get() throws BufferUnderflowException.
        maskBuffer.rewind()
        for (y in 0 until height) {
            for (x in 0 until width) {
                val alpha: Int = maskBuffer.get().toInt() and 0xFF
                // Any nonzero alpha becomes white, so alpha 1 and alpha 255 give the same pixel.
                val color = if (alpha != 0) {
                    0xFFFFFFFF.toInt()
                } else {
                    0xFF000000.toInt()
                }
                bmp.setPixel(x, y, color)
            }
        }
        return bmp
    }

    /**
     * Saves a bitmap to a file path.
     *
     * Saves the bitmap to the specified path in the specified format.
     *
     * @param bitmap The bitmap to save.
     * @param path The path to save the bitmap to.
     * @param format The format to save the bitmap in (default: PNG).
     * @param quality The quality of the saved bitmap (0-100, default: 100).
     * @return A Result containing true if successful, or an exception if failed.
     */
    fun saveBitmapToPath(
        bitmap: Bitmap,
        path: String,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
        quality: Int = 100
    ): Result<Boolean> {
        try {
            val file = File(path)
            // The mkdirs result is ignored. If the directory cannot be created, the
            // FileOutputStream constructor throws and failure is returned.
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { fos ->
                if (!bitmap.compress(format, quality, fos)) {
                    throw IOException("Bitmap compress returned false")
                }
                fos.flush()
            }
            return Result.success(true)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Saves a mask buffer to an asset directory.
     *
     * Converts the mask buffer to a binary bitmap, flips it vertically and saves it to the asset directory.
     *
     * @param maskBuffer The mask buffer to save.
     * @param maskWidth The width of the mask.
     * @param maskHeight The height of the mask.
     * @param assetDir The asset directory to save to.
     * @param tag The tag for logging (default: "BitmapHelper").
     * @return True if successful, false otherwise.
     */
    fun saveMask(
        maskBuffer: ByteBuffer?,
        maskWidth: Int,
        maskHeight: Int,
        assetDir: String,
        tag: String = TAG
    ): Boolean {
        // Stays false for a null buffer and for every failed step.
        var ok = false
        if (maskBuffer != null) {
            val maskTmp  = assetDir + "/mask.tmp"
            val maskPath = assetDir + "/mask.png"

            val maskCb = maskBufferToBinaryBitmap(maskBuffer, maskWidth, maskHeight)

            val maskCa = runCatching {
                val m = Matrix()
                // Scaling y by -1 flips the mask vertically, so row 0 becomes the last row.
                m.preScale(1f, -1f)
                // Filtering is off so the flipped pixels stay pure black or white.
                Bitmap.createBitmap(maskCb, 0, 0, maskCb.width, maskCb.height, m, false)
            }.onFailure { e ->
                Log.e(tag, "flip mask failed, use original. exception: ${e.message}", e)
            }.getOrElse { maskCb }

            // Write to a temporary file first, then rename it to the final mask path
            saveBitmapToPath(maskCa, maskTmp)
                .onSuccess {
                    Log.d(tag, "in saveAsset, saveBitmapToPath success!")
                    val file = File(maskTmp)
                    val p = File(maskPath)
                    // File.renameTo is not guaranteed to replace an existing target, so the old
                    // mask is removed first.
                    if (p.exists()) p.delete()
                    val renameResult = file.renameTo(p)
                    if (renameResult) {
                        Log.d(tag, "in saveAsset, rename mask success!")
                        ok = true
                    } else {
                        Log.e(tag, "in saveAsset, rename mask failed!")
                        // A failed rename leaves no stray temporary file behind.
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    // When the flip failed, maskCa is maskCb, so recycling it twice is avoided.
                    if (maskCa !== maskCb) maskCb.recycle()
                    maskCa.recycle()
                    Log.d(tag, "in saveAsset, save mask $ok")
                }.onFailure { e ->
                    if (maskCa !== maskCb) maskCb.recycle()
                    maskCa.recycle()
                    Log.e(tag, "in saveAsset, save mask failed! exception: ${e.message}", e)
                }
        }
        return ok
    }
}
