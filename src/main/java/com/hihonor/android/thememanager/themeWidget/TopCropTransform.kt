/*
 * A Glide bitmap transformation that scales the source to the output width, aligns it to the top
 * and clips it to a rounded rectangle of radius radiusPx. equals, hashCode and updateDiskCacheKey
 * all depend only on radiusPx plus a fixed versioned id. Glide therefore reuses cached results for
 * transforms that have the same radius.
 */
package com.hihonor.android.thememanager.themeWidget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * glide 自定义BitmapTransformation
 * 实现圆角和上对齐效果统一
 */
class TopCropTransform(private val radiusPx: Float) : BitmapTransformation() {

    override fun equals(other: Any?): Boolean {
        return other is TopCropTransform && radiusPx == other.radiusPx
    }

    override fun hashCode(): Int = radiusPx.hashCode() - 1136821183

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Changing VERSION changes these bytes, and with them every disk cache key produced here.
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radiusPx).array())
    }

    override fun transform(
        pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        // 如果尺寸与输出一致且radius <= 0 说明不需要变换, 直接原样返回
        if (source.width == outWidth && source.height == outHeight && radiusPx <= 0) {
            return source
        }
        val scaleX = outWidth.toFloat() / source.width
        val scaleY = outHeight.toFloat() / source.height
        val matrix = Matrix()
        // Example: a 100x200 source drawn into 200x200 gives scaleX 2 and scaleY 1. It is scaled
        // uniformly to 200x400 from the origin, and the bottom 200 pixels fall outside the canvas.
        if (scaleX >= scaleY) {
            // 保留宽, 变换高
            matrix.postScale(scaleX, scaleX)
        } else {
            // 保留高, 变换宽
            matrix.postScale(scaleX, scaleY)
        }
        // 创建一个全透明的 Bitmap
        val result = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(result)
        // Cleared to transparent so the corners outside the rounded rectangle stay transparent.
        result.eraseColor(0)
        // 创建画笔
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.color = Color.BLACK
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // 构造绘制边框路径
        val rectF = RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat())
        // The offscreen layer makes SRC_IN combine only with the rounded rectangle drawn in it, so
        // the bitmap is kept just inside that shape. restoreToCount then composites the layer onto
        // result.
        val count = canvas.saveLayer(rectF, null)
        try {
            // 圆角矩形
            canvas.drawRoundRect(rectF, radiusPx, radiusPx, borderPaint)
            // 保留重叠部分
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // 上对齐绘制
            canvas.drawBitmap(source, matrix, paint)
        } finally {
            // 还原设置
            paint.xfermode = null
            canvas.restoreToCount(count)
        }
        return result
    }

    companion object {
        private const val VERSION = 10
        private const val ID = "com.hihonor.android.thememanager.themeWidget.TopCropTransform"
        private val ID_BYTES = "${ID}_V$VERSION".toByteArray(Charsets.UTF_8)
    }
}
