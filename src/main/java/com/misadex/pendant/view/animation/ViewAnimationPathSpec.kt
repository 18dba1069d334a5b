package com.misadex.pendant.view.animation

import android.graphics.PointF
import android.view.View

/**
 * One menu item's flight for [SatelliteMenuViewAnimator]: the view, the point it starts from and
 * its own final position.
 */
data class ViewAnimationPathSpec(
    val view: View,
    val startPoint: PointF,
    val endPoint: PointF
)
