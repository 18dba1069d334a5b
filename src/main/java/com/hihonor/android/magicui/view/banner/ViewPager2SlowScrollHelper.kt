package com.hihonor.android.magicui.view.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves a ViewPager2 to another page over [durationMs] instead of its own quick smooth scroll: the
 * move is a fake drag of the pages' width, played by an animator.
 */
class ViewPager2SlowScrollHelper(private val pager: ViewPager2, private val durationMs: Int) {

    private var animator: ValueAnimator? = null

    fun setCurrentItem(item: Int) {
        animator?.cancel()
        val pageSize = if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) pager.width else pager.height
        val distance = pageSize * (item - pager.currentItem)
        // Without a size yet, or already there, the pager moves at once.
        if (pageSize <= 0 || distance == 0 || pager.isFakeDragging) {
            pager.setCurrentItem(item, false)
            return
        }
        animator?.cancel()
        var dragged = 0
        animator = ValueAnimator.ofInt(0, distance).apply {
            duration = durationMs.toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                // Dragging by a negative amount moves to the next page.
                pager.fakeDragBy(-(value - dragged).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    pager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (pager.isFakeDragging) {
                        pager.endFakeDrag()
                    }
                }
            })
            start()
        }
    }
}
