package com.hihonor.android.thememanager.ads

import android.view.View
import com.hihonor.android.thememanager.ads.view.AdRootOutlineProvider

/**
 * Clips the view to a rounded rectangle of the given corner radius (px), through the ad root's
 * outline provider (it reads the view size each time, so the clip follows later resizes).
 */
fun View.applyRoundClip(radius: Int) {
    outlineProvider = AdRootOutlineProvider(radius)
    clipToOutline = true
}
