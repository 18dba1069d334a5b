/*
 * Decodes, downsamples, centre-crops and recompresses images so they fit a target size or a byte
 * budget given in mebibytes. Resource decoding runs twice: a bounds-only pass fills
 * BitmapFactory.Options, then sampleSize helpers pick a power-of-two or ratio-based inSampleSize
 * before the real decode. onScaledResBitmap feeds the sampled bitmap into onCutBitmap and recycles
 * the intermediate, while scaleBitmapToLimit loops WebP quality downward until the bytes fit.
 */
package com.hihonor.android.magicui.box

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.ByteArrayOutputStream

@NBSInstrumented
object BitmapBox {
    /**
     * Returns the source-to-target ratio along the source's longer side, or 1 when any size is not
     * positive. For example, a 800x400 source and a 200x100 target give 800/200 = 4.
     */
    private fun countScale(dstWidth: Float, dstHeight: Float, srcWidth: Float, srcHeight: Float): Float {
        if (dstWidth <= 0.0f || dstHeight <= 0.0f || srcWidth <= 0.0f || srcHeight <= 0.0f) {
            return 1.0f
        }
        return if (srcWidth > srcHeight) { // 以大的，适应小的
            srcWidth / dstWidth
        } else {
            srcHeight / dstHeight
        }
    }

    /**
     * Estimates decoded bytes as (outWidth/inSampleSize)*(outHeight/inSampleSize)*bytesPerPixel,
     * with 4 bytes for ARGB_8888 and any config not listed. outConfig is only meaningful after a
     * decode pass has filled the options.
     */
    private fun countSimpleBitmapSize(options: BitmapFactory.Options): Int {
        val pixByte = when (options.outConfig) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565 -> 2
            Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.RGBA_F16 -> 8
            else -> 4
        }
        return ((options.outWidth.toFloat() / options.inSampleSize) * (options.outHeight.toFloat() / options.inSampleSize) * pixByte).toInt()
    }

    /**
     * Doubles inSampleSize from 1 until the estimated decoded size is within limit MiB, and leaves
     * the value on options. For example, 4000x3000 ARGB_8888 with limit 10 (10485760 bytes):
     * sample 1 gives 48000000, sample 2 gives 12000000, and sample 4 gives 3000000, so the result
     * is 4.
     */
    fun countSampleByLimitSize(options: BitmapFactory.Options, limit: Int): Int {
        options.inSampleSize = 1
        while (countSimpleBitmapSize(options) > limit * 1024 * 1024F) {
            options.inSampleSize *= 2
        }
        return options.inSampleSize
    }

    /**
     * Centre-crops by scaling with the larger of the two ratios, so the source covers the whole
     * target and the overflow is clipped. For example, a 400x300 source and a 200x200 target give
     * max(0.5, 0.667) = 0.667, drawn 267x200 and trimmed at the sides.
     */
    fun onCutBitmap(compressBitmap: Bitmap?, width: Float, height: Float): Bitmap? {
        if (compressBitmap == null) {
            return null
        }
        val srcWidth = compressBitmap.width
        val srcHeight = compressBitmap.height
        var scale = 1F
        val wScale = (width / srcWidth)
        val hScale = (height / srcHeight)
        if (wScale > hScale) {
            scale = wScale
        } else {
            scale = hScale
        }
        var dstBitmap: Bitmap? = null
        try {
            // The result stays null when the source has no config; any throw is logged and also
            // yields null.
            dstBitmap = compressBitmap.config?.let {
                Bitmap.createBitmap(width.toInt(), height.toInt(),
                        it, true, compressBitmap.colorSpace!!)
            }
            if (dstBitmap != null) {
                val canvas = Canvas(dstBitmap)
                // The origin moves to the target centre and the bitmap is drawn offset by half its
                // own size, so the scale pivots around both centres.
                canvas.translate(width / 2.0f, height / 2.0f)
                canvas.rotate(0F)
                canvas.scale(scale, scale)
                canvas.drawBitmap(compressBitmap, -srcWidth / 2.0f, -srcHeight / 2.0f, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG));
            }
        } catch (e: Throwable) {
            Log.e("BitmapBox", "onCutBitmap ${e.message}")
        }
        return dstBitmap
    }

    /**
     * Without a successful crop the sampled bitmap is returned as decoded. A distinct cropped
     * bitmap replaces it, and the sampled one is recycled.
     */
    fun onScaledResBitmap(context: Context, resId: Int, targetWidth: Float, targetHeight: Float): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, which
            // countScale needs.
            options.inJustDecodeBounds = true
            NBSBitmapFactoryInstrumentation.decodeResource(context.resources, resId,
                    options)
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val scale = countScale(targetWidth, targetHeight, options.outWidth.toFloat(),
                    options.outHeight.toFloat())
            // The float ratio is truncated, so a ratio below 1 becomes 0.
            options.inSampleSize = scale.toInt()
            options.inJustDecodeBounds = false
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, resId, options)
        } catch (e: Exception) {
            Log.e("BitmapBox", "onScaledResBitmap ${e.message}")
        }
        val cutBitmap = onCutBitmap(bitmap, targetWidth, targetHeight)
        val targetBitmap: Bitmap? = if (cutBitmap == null) {
            bitmap
        } else {
            if (cutBitmap != bitmap) {
                bitmap?.recycle()
                cutBitmap
            } else {
                Log.e("BitmapBox", "onScaledResBitmap CutBitmap")
                null
            }
        }
        return targetBitmap
    }

    /**
     * 矢量图片转换
     */
    fun onScaledResVector(context: Context, resId: Int, targetWidth: Float, targetHeight: Float): Bitmap? {
        var drawable: Drawable? = null
        val resDrawable = ContextCompat.getDrawable(context, resId)
        if (resDrawable != null) {
            drawable = resDrawable
        }
        drawable?.let {
            // toBitmap rasterises the drawable at exactly the target pixel size, truncating the
            // float dimensions.
            return it.toBitmap(targetWidth.toInt(), targetHeight.toInt())
        }
        return null
    }

    /**
     * limit is in MiB. Null input gives an empty array, and input under the limit comes back as
     * the same array unchanged.
     */
    fun scaleBitmapToLimit(bytes: ByteArray?, limit: Int): ByteArray {
        if (bytes == null) {
            return ByteArray(0)
        }
        if (bytes.size < limit * 1024.0f * 1024.0f) {
            // 小于限制不处理
            return bytes
        }
        val quality = 95
        val baos = ByteArrayOutputStream()
        var compressBitmap: Bitmap? = null
        return try {
            val opt = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.size, opt)
            // The sample size is set on opt so the decoded pixel data also fits the limit before
            // compression.
            countSampleByLimitSize(opt, limit)
            opt.inJustDecodeBounds = false
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888
            compressBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.size, opt)
            if (compressBitmap == null) {
                return ByteArray(0)
            }
            var nowQuality = quality
            compressBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, quality, baos)
            // Quality steps down 95, 90, ... 10. If quality 10 still exceeds the limit, the loop
            // breaks after reset and the returned array is empty.
            while (baos.toByteArray().size >= limit * 1024.0f * 1024.0f) {
                baos.reset()
                nowQuality -= 5
                if (nowQuality < 10) {
                    break
                } else {
                    compressBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, nowQuality, baos);
                }
            }
            baos.toByteArray()
        } catch (e: Throwable) {
            // Any decode or compress failure returns an empty array instead of throwing.
            byteArrayOf()
        } finally {
            // Runs on every exit, including the early empty return, so the decoded bitmap is
            // released and the stream closed.
            compressBitmap?.recycle()
            try {
                baos.flush()
                baos.close()
            } catch (ignore: Throwable) {

            }
        }
    }
}
