/*
 * Starts a breathing animation on the view half a second after it attaches to a window, but only
 * while enabled; detaching or disabling drops the pending start and clears any running animation.
 * The object registers itself as the view's attach listener when built, so enabling a view that is
 * already attached starts nothing until its next attach.
 */
package com.misadex.pendant.view.animation

import android.view.View
import com.misadex.pendant.view.helper.startBreathingAnimation

class BreathingAnimator(private val targetView: View) : View.OnAttachStateChangeListener {
    private var isEnabled = false
    private val breathingRunnable = Runnable {
            // The attach check skips the start if the view left the window before the delayed
            // runnable ran.
            if (targetView.isAttachedToWindow) {
                targetView.startBreathingAnimation()
            }
        }

    init {
        targetView.addOnAttachStateChangeListener(this)
    }

    private fun stop() {
        targetView.removeCallbacks(breathingRunnable)
        targetView.clearAnimation()
    }

    fun enable(enable:Boolean) {
        isEnabled = enable
        if (!enable){
            stop()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        if (!isEnabled) return
        v.postDelayed(breathingRunnable, 500)
    }

    override fun onViewDetachedFromWindow(v: View) {
        stop()
    }


}
