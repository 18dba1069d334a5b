/*
 * Stamps a logo-plus-text watermark in the bottom-right corner of an image file and saves the
 * result as a new JPEG in the app cache directory. addWatermark decodes the path and passes the
 * bitmap to addWatermarkToBitmapSync, which uses drawableToBitmap for the logo. It then saves the
 * file and recycles both bitmaps, all on the Default dispatcher. addWatermarkToImages calls it
 * once per path, in order. Failures yield null rather than exceptions.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.hihonor.android.thememanager.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BitmapCompressionUtil
import unnamed.ComponentAdapter
import unnamed.MiscHelper

object ImageWatermarkUtils {
    private const val TAG = "ImageWatermarkUtils"
    
    private const val WATERMARK_TEXT_SIZE_SP = 8f
    private const val WATERMARK_MARGIN_RIGHT_DP = 8f
    private const val WATERMARK_MARGIN_BOTTOM_DP = 12f
    private const val WATERMARK_LOGO_SIZE_DP = 10f
    private const val WATERMARK_LOGO_PADDING_DP = 2f
    
    /**
     * 为Bitmap添加水印（同步方法）
     */
    private fun addWatermarkToBitmapSync(context: Context, bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val watermarked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(watermarked)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val textSize = MiscHelper.dpToPx(
            context,
            TypedValue.COMPLEX_UNIT_SP,
            WATERMARK_TEXT_SIZE_SP
        )
        val marginRight = MiscHelper.dpToPx(
            context,
            TypedValue.COMPLEX_UNIT_DIP,
            WATERMARK_MARGIN_RIGHT_DP
        )
        val marginBottom = MiscHelper.dpToPx(
            context,
            TypedValue.COMPLEX_UNIT_DIP,
            WATERMARK_MARGIN_BOTTOM_DP
        )
        // The logo is square and 1.5 times the text size in pixels. For example, a 20 px text size
        // gives a 30 px logo.
        val logoSize = (textSize * 1.5).toInt()
        val logoPadding = MiscHelper.dpToPx(
            context,
            TypedValue.COMPLEX_UNIT_DIP,
            WATERMARK_LOGO_PADDING_DP
        )
        val textPaint = Paint().apply {
            color = Color.WHITE
            alpha = 230
            isAntiAlias = true
            this.textSize = textSize
            this.typeface = Typeface.create(Typeface.DEFAULT, 500, false)
        }
        val watermarkText = context.resources.getString(R.string.ai_magic_tag)
        val textWidth = textPaint.measureText(watermarkText)
        val fontMetrics = textPaint.fontMetrics
        val totalWidth = logoSize + logoPadding + textWidth
        // Right-aligns logo, padding and text as one block, marginRight from the right edge. On an
        // image narrower than the block, startX is negative and part of it falls off the canvas.
        val startX = width - totalWidth - marginRight
        // Subtracting fontMetrics.bottom lifts the baseline so the lowest descender ends
        // marginBottom above the bottom edge.
        val baseline = height - marginBottom - fontMetrics.bottom
        val logoDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_ai_magic_watermark_logo, null)
        val logoBitmap = drawableToBitmap(logoDrawable)
        val scaledLogo = Bitmap.createScaledBitmap(logoBitmap, logoSize, logoSize, true)
        // Centres the logo on the text's vertical midpoint. (top + bottom) / 2 is that midpoint
        // relative to the baseline, since top is negative, and half the logo height is subtracted
        // from it. logoSize / 2 uses integer division.
        val logoY = baseline + (fontMetrics.top + fontMetrics.bottom) / 2 - logoSize / 2
        // Passing textPaint draws the logo with the same alpha of 230 as the text.
        canvas.drawBitmap(scaledLogo, startX, logoY, textPaint)
        val textX = startX + logoSize + logoPadding
        canvas.drawText(watermarkText, textX, baseline, textPaint)
        return watermarked
    }
    
    /**
     * 将Drawable转换为Bitmap
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        if (drawable == null) {
            // A missing drawable becomes a 1x1 transparent bitmap, so the later scaling still has
            // a source.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
    
    /**
     * 为图片文件添加水印（在Default调度器执行）
     */
    suspend fun addWatermark(context: Context, imagePath: String): File? = withContext(Dispatchers.Default) {
        try {
            // A null decode result returns null from withContext without writing any file.
            val bitmap = BitmapCompressionUtil.getCompressionBitmap(imagePath) ?: return@withContext null
            val watermarkedBitmap = addWatermarkToBitmapSync(context, bitmap)
            val outputDir = context.cacheDir
            val fileName = "watermarked_${System.currentTimeMillis()}.jpg"
            val outputFile = File(outputDir, fileName)
            // Written as JPEG at quality 90, which has no alpha channel, so transparency in the
            // source is not kept.
            FileOutputStream(outputFile).use { out ->
                watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            // Both bitmaps are recycled only after compress has written the file, and must not be
            // used after this point.
            bitmap.recycle()
            watermarkedBitmap.recycle()
            outputFile
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("addWatermark failed: ", e.message, TAG, e)
            null
        }
    }

    /**
     * 批量添加水印（用于多图场景）
     */
    suspend fun addWatermarkToImages(context: Context, imagePaths: List<String>): List<File> {
        val watermarkedFiles = mutableListOf<File>()
        // Paths are processed one at a time and failed ones are skipped. The returned list can
        // therefore be shorter than imagePaths, and its indices need not match.
        for (path in imagePaths) {
            val watermarked = addWatermark(context, path)
            if (watermarked != null) {
                watermarkedFiles.add(watermarked)
            }
        }
        return watermarkedFiles
    }
}
