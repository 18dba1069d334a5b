/*
 * Extension helpers for views: uniform text auto-sizing given in dp, click handling that waits for
 * an animation to finish before calling back, and a breathing animation that repeats forever.
 */
package com.misadex.pendant.view.helper

import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.core.widget.TextViewCompat
import com.misadex.pendant.engine.R

/**
 * The bounds and step are all read as dp, so 10, 16 and 2 allow text sizes of 10, 12, 14 and 16
 * dp.
 */
fun TextView.enableAutoSizeWithDp(
    minDp: Int,
    maxDp: Int,
    stepDp: Int = 1
) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        minDp,
        maxDp,
        stepDp,
        TypedValue.COMPLEX_UNIT_DIP
    )
}

/**
 * The click callback runs only after the animation ends, so the reaction is delayed by the
 * animation's length, and targetView can animate a view other than the clicked one.
 */
fun View.setOnClickWithAnimation(
    @AnimRes animRes: Int,
    targetView: View = this,
    onClick: (View) -> Unit = { _ -> }
) {
    setOnClickListener { clickedView ->
        // 先在目标 View 上播放动画，结束后再回调点击
        val animation = AnimationUtils.loadAnimation(clickedView.context, animRes)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                onClick(clickedView!!)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        targetView.startAnimation(animation)
    }
}

/**
 * The given duration replaces the resource's own, so each pass, forward or reversed, lasts 400 ms
 * by default.
 */
fun View.startBreathingAnimation(@AnimRes animRes:Int = R.anim.anim_click_scale, duration:Long = 400) {
    AnimationUtils.loadAnimation(context, animRes).also {
        it.duration = duration                // 动画时长
        it.repeatCount = Animation.INFINITE    // 无限循环
        it.repeatMode = Animation.REVERSE      // 反向播放（呼吸感）
        it.startOffset = 0
    }.also { animation ->
        startAnimation(animation)
    }
}
