/*
 * Wraps a fragment so that invoking it finishes its treasure-box native fly animation.
 */
package com.wx.desktop.bathmos.ui.fragment

class FinishTreasureBoxAnimationCallback(
    private val fragment: NativeBathMosFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.finishTreasureBoxNativeFlyAnimation()
    }
}
