/*
 * Counts a CooldownView's progress down linearly from a stored value to 0 over a stored duration.
 * The countdown starts when the view attaches to a window and is cancelled when it detaches. setup
 * only stores the values, so it must run before attach to take effect, and each new attach
 * restarts the countdown from fromProgress. Values outside the allowed ranges are logged and
 * ignored, and the earlier ones are kept.
 */
package com.misadex.pendant.view.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.menu.ui.CooldownView

/**
 * CooldownView 主动画管理器
 */
class CooldownAnimator(private val cooldownView: CooldownView) : View.OnAttachStateChangeListener {

    private var animator: ValueAnimator? = null

    private var fromProgress = 0
    
    private var durationMs = 0L

    init {
        cooldownView.addOnAttachStateChangeListener(this)
    }

    private fun start() {
        animator?.cancel()
        // With a zero duration no animator is created and the view's progress is left unchanged.
        if (durationMs<=0){
            return
        }
        val startValue = if (fromProgress>0){
            fromProgress
        }else{
            // A fromProgress of 0 sets the view to 0 at once without animating.
            cooldownView.progress = 0
            return
        }
        // Example: from 60 over 3000 ms, the linear interpolator lowers progress by one roughly
        // every 50 ms.
        animator = ValueAnimator.ofInt(startValue, 0).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                updateProgressFromAnimator(valueAnimator)
            }
            start()
        }
    }

    private fun stop() {
        animator?.cancel()
        animator = null
    }

    /**
     * 当 View 依附至 Window 时激活动画。
     */
    override fun onViewAttachedToWindow(v: View) {
        start()
    }

    override fun onViewDetachedFromWindow(v: View) {
        stop()
    }

    fun setup(fromProgress: Int, durationMs: Long) {
        if (fromProgress !in 0..100) {
            ModuleSharedComponents.logger.w(TAG, "setup fromProgress must be between 0 and 100")
            return
        }
        if (durationMs < 0) {
            ModuleSharedComponents.logger.w(TAG, "setup durationMs must be non-negative")
            return
        }

        this.fromProgress = fromProgress
        this.durationMs = durationMs
    }

    companion object {
        private const val TAG = "CooldownAnimator"

    }

    private fun updateProgressFromAnimator(animator: ValueAnimator) {
        // The value is clamped to 0..100, the same range setup accepts.
        val progress = (animator.animatedValue as Int).coerceIn(0,100)
        cooldownView.progress = progress
    }


}
