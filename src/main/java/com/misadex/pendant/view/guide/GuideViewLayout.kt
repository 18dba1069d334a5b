/*
 * Inflates a finger icon and a dot group and loops two animations between them for as long as the
 * chain is not broken. startDotAnimation plays a ripple-scale animation on the dots, and its end
 * hides the dots and starts a short finger rotation. The rotation's end shows the dots again and
 * calls startDotAnimation, so each animation's end listener starts the other. Detaching from the
 * window clears the current animation on both views.
 */
package com.misadex.pendant.view.guide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.misadex.pendant.engine.R

class GuideViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fingerView: ImageView
    private val dotGroup: FrameLayout

    init {
        // The layout is attached to this FrameLayout here, so the two findViewById lookups below
        // must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.guide_layout, this, true)
        fingerView = findViewById(R.id.fingerIcon)
        dotGroup = findViewById(R.id.dotGroup)
    }

    /**
     * Turns the finger from 15 degrees back to 0 over 1000 ms, pivoting at 80% of its own width
     * and height.
     */
    private fun startFingerAnimation() {
        // 手指点击动画（轻微旋转）
        val fingerAnim = RotateAnimation(
            15f, 0f,
            Animation.RELATIVE_TO_SELF, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.8f
        ).apply {
            duration = 1000
        }
        fingerView.startAnimation(fingerAnim)

        fingerAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // Shows the dots again and restarts the ripple, which closes the loop.
            override fun onAnimationEnd(animation: Animation?) {
                dotGroup.visibility = VISIBLE
                startDotAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        fingerView.clearAnimation()
        dotGroup.clearAnimation()
    }

    /**
     * Public entry point, and also the step the finger animation calls on end.
     */
    fun startDotAnimation() {
        // 小点波纹动画，结束后切换到手指动画
        val dotAnim = AnimationUtils.loadAnimation(context, R.anim.anim_ripple_scale)
        dotAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Keeps the dots hidden while the finger animation plays.
                dotGroup.visibility = INVISIBLE
                startFingerAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        dotGroup.startAnimation(dotAnim)
    }
}
