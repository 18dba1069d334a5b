/*
 * Reacts to particle events from an explosion effect: each arrival plays the diamond scale
 * animation on the given view, and completion runs the optional callback if one was given.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.view.View

import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.common.view.ExplodeView

class SpineCenterFlyDestinationListener(
    private val view: View,
    private val onAnimationFinishedCallback: (() -> Unit)?,
) : ExplodeView.ParticleListener {

    override fun onParticleArrived() {
        AnimaManager.getDiamondScaleAnim(view)
    }

    override fun onAnimationFinished() {
        onAnimationFinishedCallback?.invoke()
    }
}
