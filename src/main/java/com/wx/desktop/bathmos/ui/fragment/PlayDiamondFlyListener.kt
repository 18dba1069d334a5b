/*
 * Keeps only the target image view and the callback, with no state of its own; AnimaManager is
 * called again for every arrival that is reported.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.widget.ImageView
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.common.view.ExplodeView

/**
 * 钻石飞向顶部钻石的粒子动画监听器
 *
 * - 粒子到达顶部钻石时：触发缩放动画
 * - 动画完成时：执行完成回调
 */
class PlayDiamondFlyListener(
    private val topDiamondImageView: ImageView,
    private val onComplete: () -> Unit
) : ExplodeView.ParticleListener {

    override fun onParticleArrived() {
        // 粒子到达时，顶部钻石执行缩放动画
        AnimaManager.getDiamondScaleAnim(topDiamondImageView)
    }

    override fun onAnimationFinished() {
        // Nothing else happens on finish, so any cleanup has to be done inside onComplete.
        onComplete()
    }
}
