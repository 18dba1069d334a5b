package com.hihonor.android.thememanager.ads

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips the view to a rounded rectangle of the given corner radius (px). The outline reads the
 * view size each time it is queried, so the clip follows later resizes.
 */
fun View.applyRoundClip(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    clipToOutline = true
}
