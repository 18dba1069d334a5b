package com.quamerel.video.playback

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.Surface
import com.misadex.modulecomponent.ModuleSharedComponents
import com.quamerel.video.controller.VideoViewController
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

private const val TAG = "VP:VideoRender"

/**
 * Plain stand-in for the video view's GL renderer (the renderer is not rebuilt here): it makes the
 * decoder's output surface on an external texture, hands it to the controller, takes in each
 * decoded frame and clears the view with the set alpha. It draws no video quad.
 */
class VideoRender(private val controller: VideoViewController) : GLSurfaceView.Renderer {

    /** 1 center crop, 0 fit, -1 scaled by the codec; kept for the drawing this stand-in skips. */
    @Volatile
    var scaleType: Int = 0

    @Volatile
    private var alpha = 1f

    private var videoWidth = 0
    private var videoHeight = 0
    private var surfaceTexture: SurfaceTexture? = null

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0])
        surfaceTexture?.release()
        val texture = SurfaceTexture(textures[0])
        surfaceTexture = texture
        controller.updateSurface(Surface(texture))
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        try {
            surfaceTexture?.updateTexImage()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "onDrawFrame: ${e.message}")
        }
        GLES20.glClearColor(0f, 0f, 0f, alpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        ModuleSharedComponents.logger.i(TAG, "setVideoSize: ${videoWidth}x$videoHeight")
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun endRender() {
        ModuleSharedComponents.logger.i(TAG, "endRender")
    }
}
