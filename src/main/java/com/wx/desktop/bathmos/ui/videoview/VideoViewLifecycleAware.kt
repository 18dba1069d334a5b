/*
 * Video view that lets its owner react to surface lifecycle events: each SurfaceHolder callback
 * first runs the base VideoView handling, then invokes the matching optional lambda if one is set.
 */
package com.wx.desktop.bathmos.ui.videoview

import android.content.Context
import android.view.SurfaceHolder

import com.quamerel.video.view.VideoView

class VideoViewLifecycleAware(context: Context) : VideoView(context) {

    /**
     * Despite their names, these fire on surface creation and destruction, not on window attach or
     * detach.
     */
    var onAttachToWindowCallback: (() -> Unit)? = null
    var onDetachedFromWindowCallback: (() -> Unit)? = null

    var onUpdateSurface: (() -> Unit)? = null

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        super.surfaceChanged(holder, format, w, h)
        onUpdateSurface?.invoke()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        onAttachToWindowCallback?.invoke()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        onDetachedFromWindowCallback?.invoke()
    }
}
