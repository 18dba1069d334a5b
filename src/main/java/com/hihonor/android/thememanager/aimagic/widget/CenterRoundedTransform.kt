/*
 * Glide bitmap transformation that clips the loaded image to a rounded rectangle of the same size,
 * then stamps up to two drawables onto its top corners. transform paints the source through a
 * BitmapShader into an ARGB_8888 bitmap taken from the pool. It then calls drawIconOnBitmap to put
 * drawable at the top right and dynamicIcon at the top left, each sized by size and inset by
 * margin. drawIconOnBitmap places each icon with calculateIconPosition, and equals, hashCode and
 * updateDiskCacheKey let Glide match cached results to this transform.
 */
package com.hihonor.android.thememanager.aimagic.widget

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.hihonor.android.thememanager.aimagic.utils.MyLog

import java.security.MessageDigest

import kotlin.text.Charsets

class CenterRoundedTransform(
    val radius: Int = 18,
    val drawable: Drawable?,
    val dynamicIcon: Drawable?,
    val margin: Int,
    val size: Int
) : BitmapTransformation() {

    private val TAG = "RoundedTransform"

    /**
     * Only radius goes into the ID, so hashCode and the disk cache key treat instances
     * that differ in drawable, dynamicIcon, margin or size as the same.
     */
    private val ID = "com.hihonor.android.thememanager.aimagic.widget.CenterRoundedTransform($radius)"
    /**
     * Encoded once, so updateDiskCacheKey feeds the same bytes on each call.
     */
    private val idBytes = ID.toByteArray(Charsets.UTF_8)

    /**
     * 在Bitmap上绘制Drawable
     * @param canvas 画布
     * @param originalBitmap 原始Bitmap
     * @param drawable 要绘制的Drawable
     * @param position 绘制位置
     * @param margin 边距
     * @param iconSize 图标大小
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun drawIconOnBitmap(
        canvas: Canvas,
        originalBitmap: Bitmap,
        drawable: Drawable?,
        position: IconPosition = IconPosition.TOP_RIGHT,
        margin: Int = 12,
        iconSize: Int = 36
    ) {
        // 准备要绘制的图标
        drawable?.let {
            // The bounds are set on the passed drawable itself, so a drawable used elsewhere keeps
            // these bounds after the call.
            it.setBounds(0, 0, iconSize, iconSize)

            // Offsets come from the bitmap size: a 200x150 bitmap with a 36 px icon and a 12 px
            // margin puts TOP_RIGHT at (152, 12).
            val (x, y) = calculateIconPosition(
                originalBitmap.width, originalBitmap.height,
                iconSize, position, margin
            )

            // The translation is undone by restoreToCount in finally, so a throwing draw still
            // leaves the canvas untranslated for the next icon.
            val save = canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            try {
                it.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    private fun calculateIconPosition(
        bitmapWidth: Int, bitmapHeight: Int,
        iconSize: Int, position: IconPosition,
        margin: Int
    ): Pair<Int, Int> {
        return when (position) {
            IconPosition.TOP_LEFT -> Pair(margin, margin)
            // Right and bottom offsets subtract both the icon and the margin, so the margin is
            // kept from the far edge; a bitmap narrower than iconSize + margin yields a negative
            // x.
            IconPosition.TOP_RIGHT -> Pair(bitmapWidth - iconSize - margin, margin)
            IconPosition.BOTTOM_LEFT -> Pair(margin, bitmapHeight - iconSize - margin)
            IconPosition.BOTTOM_RIGHT -> Pair(
                bitmapWidth - iconSize - margin,
                bitmapHeight - iconSize - margin
            )
            // Integer division rounds the centered offset down, e.g. (150 - 36) / 2 = 57.
            IconPosition.CENTER -> Pair(
                (bitmapWidth - iconSize) / 2,
                (bitmapHeight - iconSize) / 2
            )
        }
    }

    /**
     * 图标位置枚举
     */
    enum class IconPosition {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER
    }

    override fun equals(other: Any?) =
        other is CenterRoundedTransform && radius == other.radius &&
            drawable == other.drawable && dynamicIcon == other.dynamicIcon &&
            margin == other.margin && size == other.size

    /**
     * Derived from ID, which holds only radius; instances that equals accepts share radius and so
     * share this hash.
     */
    override fun hashCode() = ID.hashCode()

    override fun transform(bitmapPool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // A zero or negative radius returns the input bitmap unchanged, with no icons drawn.
        if (radius <= 0) {
            MyLog.info(
                TAG, "no need round corner, skip, radius: $radius"
            )
            return bitmap
        }
        val width = bitmap.width
        val height = bitmap.height

        // The output keeps the source's own width and height, not outWidth and outHeight.
        val bitmapWithRadius =
            bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmapWithRadius)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val path = Path()
            // The path covers exactly the source rectangle, so every pixel painted through the
            // shader comes from the source and only the corners stay empty.
            path.addRoundRect(
                RectF(0f, 0f, width.toFloat(),
                    height.toFloat()
                ), radius.toFloat(), radius.toFloat(), Path.Direction.CCW)
            canvas.drawPath(path, paint)

            // Errors while drawing either icon are caught and logged, so the rounded bitmap is
            // still returned without that icon.
            drawable?.let {
                try {
                    drawIconOnBitmap(
                        canvas, bitmapWithRadius, drawable,
                        IconPosition.TOP_RIGHT, margin, size
                    )
                } catch (e: Exception) {
                    try {
                        MyLog.error(TAG, "DrawIconTransform error: " + e.message)
                    } catch (e: Exception) {
                        MyLog.error(TAG, "RoundedTransform error, error: " + e.message)
                        return bitmapWithRadius
                    }
                }
            }
            // Drawn after drawable, so on a bitmap narrow enough for the two corners to overlap,
            // this icon ends up on top.
            dynamicIcon?.let {
                try {
                    drawIconOnBitmap(
                        canvas, bitmapWithRadius, dynamicIcon,
                        IconPosition.TOP_LEFT, margin, size
                    )
                } catch (e: Exception) {
                    MyLog.error(TAG, "DrawIconTransform error: " + e.message)
                }
            }
        } catch (e: Exception) {
            // Falls through to return bitmapWithRadius with whatever had been drawn before the
            // error.
            MyLog.error(TAG, "RoundedTransform error, error: " + e.message)
        }
        return bitmapWithRadius
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }
}
