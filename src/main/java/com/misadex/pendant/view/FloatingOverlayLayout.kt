package com.misadex.pendant.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Root of the pendant's overlay window: holds the Spine content view at full size.
 */
class FloatingOverlayLayout private constructor(context: Context, private val content: View) : FrameLayout(context) {

    init {
        addContent()
    }

    /** Puts the content view back in place, so its surface is created again. */
    fun refreshContent() {
        removeView(content)
        addContent()
    }

    private fun addContent() {
        (content.parent as? ViewGroup)?.removeView(content)
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        @JvmStatic
        fun create(context: Context, content: View): FloatingOverlayLayout = FloatingOverlayLayout(context, content)
    }
}
