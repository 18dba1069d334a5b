package unnamed

import android.view.View
import android.view.ViewGroup
import com.wx.desktop.bathmos.animation.AnimaManager

/**
 * The reward bubbles' effect when a new wallpaper or diamond reward drops (NativeBathMosFragment
 * plays it when Sprite.canPlayEffect says the list grew): the bubble given for that reward pulses.
 * A null bubble plays nothing. externalLayout is the page layout the bubbles stand in.
 */
class WallpaperEffectPlayer(
    private val externalLayout: ViewGroup?,
    private val wallpaperBubble: View?,
    private val diamondBubble: View?,
) {
    /** The effect on the wallpaper reward bubble. */
    val wallpaperEffect: View? get() = wallpaperBubble

    /** The effect on the diamond reward bubble. */
    val diamondEffect: View? get() = diamondBubble

    fun play(effect: View?) {
        if (effect == null) return
        AnimaManager.getDiamondScaleAnim(effect)
    }
}
