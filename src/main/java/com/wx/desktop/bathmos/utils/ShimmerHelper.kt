/*
 * Adds a moving diagonal highlight to views by wrapping each view's current background in a
 * drawable that paints that background and then a translucent white gradient band. An endlessly
 * repeating animator shifts the band sideways on each frame. applyShimmer always stops any earlier
 * shimmer first, so each view holds at most one animator, kept in a weak map. stopShimmer cancels
 * that animator and puts the wrapped background back, and a detach listener calls it
 * automatically. The ToAll variants recurse and act only on non-ViewGroup leaves.
 */
package com.wx.desktop.bathmos.utils

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import java.util.WeakHashMap

/**
 * ShimmerHelper - 提供流光效果
 */
object ShimmerHelper {

    /**
     * Weak keys drop a view's entry once the view itself is collected; each view maps to at most
     * one animator.
     */
    private val animatorMap = WeakHashMap<View, ValueAnimator>()

    fun applyShimmer(targetView: View) {
        // Unwrapping first means the new wrapper holds the plain background, never an older
        // ShimmerDrawable.
        stopShimmer(targetView)

        // 1. 保留原本的背景引用
        val originalBackground = targetView.background

        // 2. 创建光效 Drawable
        val shimmerDrawable = ShimmerDrawable(originalBackground)

        // 3. 替换背景为光效 Drawable
        targetView.background = shimmerDrawable

        // 按轮廓裁剪绘制区域
        targetView.clipToOutline = true

        // 4. 动画器
        val animator = ValueAnimator.ofFloat(-1.5f, 2.5f).apply {
            // One sweep takes 1500 ms. The value is multiplied by the width in draw, so a 200 px
            // view shifts the band from -300 px to 500 px, fully off one side to fully off the
            // other.
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                // Each frame stores the new offset, and invalidateSelf triggers a redraw.
                shimmerDrawable.setTranslate(value)
            }
        }

        // 绑定分离监听
        targetView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // Stops once when the view leaves its window; reattaching later does not restart the
            // shimmer.
            override fun onViewDetachedFromWindow(v: View) {
                stopShimmer(v)
                v.removeOnAttachStateChangeListener(this)
            }
        })

        animatorMap[targetView] = animator
        animator.start()
    }

    /**
     * 递归给所有叶子 View 应用 Shimmer 效果
     */
    fun applyShimmerToAll(view: View) {
        // Group backgrounds are left untouched; only leaf views get the band.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyShimmerToAll(view.getChildAt(i))
            }
        } else {
            // 叶子节点才应用光效
            applyShimmer(view)
        }
    }

    fun stopShimmer(targetView: View) {
        // Removing the update listeners as well as cancelling ensures no later frame calls
        // setTranslate.
        animatorMap[targetView]?.apply {
            cancel()
            removeAllUpdateListeners()
        }
        animatorMap.remove(targetView)

        val currentBg = targetView.background
        // The background is only unwrapped if it is still the shimmer wrapper; any background set
        // since then is kept.
        if (currentBg is ShimmerDrawable) {
            targetView.background = currentBg.getContentDrawable()
        }
    }

    /**
     * 关闭所有该viewGroup的shimmer
     */
    fun stopShimmerFromAll(view: View) {
        // Mirrors applyShimmerToAll, so it reaches the same leaves.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                stopShimmerFromAll(view.getChildAt(i))
            }
        } else {
            stopShimmer(view)
        }
    }

    /**
     * Draws the wrapped background and then a diagonal gradient band offset by translateX times
     * the width.
     */
    private class ShimmerDrawable(private val contentDrawable: Drawable?) : Drawable() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val shaderMatrix = Matrix()
        private var translateX = 0f

        private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        override fun draw(canvas: Canvas) {
            // The content takes the wrapper's bounds and draws first, so the band sits on top of
            // it.
            contentDrawable?.apply {
                bounds = this@ShimmerDrawable.bounds
                draw(canvas)
            }

            val w = bounds.width().toFloat()
            val h = bounds.height().toFloat()
            // With empty bounds only the content is drawn.
            if (w <= 0 || h <= 0) return

            val centerColor = Color.argb(80, 255, 255, 255)
            // The gradient is rebuilt each frame from the current size. It runs from the top-left
            // corner to 40% of the width and height, and is clear at both ends with white at alpha
            // 80 in the middle.
            val shader = LinearGradient(
                0f, 0f, w * 0.4f, h * 0.4f,
                intArrayOf(Color.TRANSPARENT, centerColor, Color.TRANSPARENT),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )

            paint.shader = shader
            val xOffset = w * translateX
            shaderMatrix.setTranslate(xOffset, 0f)
            shader.setLocalMatrix(shaderMatrix)
            // CLAMP keeps everything outside the band clear, so the rectangle tints only the band.
            canvas.drawRect(bounds, paint)
        }

        fun setTranslate(value: Float) {
            translateX = value
            invalidateSelf()
        }

        fun getContentDrawable(): Drawable? = contentDrawable

        /**
         * Alpha and color filter apply only to the band paint, not to the wrapped content.
         */
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        /**
         * State is forwarded to the content so state-dependent backgrounds keep working under the
         * wrapper.
         */
        override fun isStateful(): Boolean = contentDrawable?.isStateful == true

        override fun onStateChange(state: IntArray): Boolean =
            contentDrawable?.setState(state) == true

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            contentDrawable?.bounds = bounds
        }

        /**
         * The outline is taken from the content, so clipToOutline follows the original
         * background's shape.
         */
        override fun getOutline(outline: Outline) {
            if (contentDrawable != null) {
                contentDrawable.getOutline(outline)
            } else {
                super.getOutline(outline)
            }
        }
    }
}
