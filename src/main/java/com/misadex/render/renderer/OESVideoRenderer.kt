/*
 * Copies frames from an Android SurfaceTexture into an offscreen libgdx framebuffer so that
 * ordinary 2D code can draw the video as a regular Texture. prepare creates the external OES
 * texture, the SurfaceTexture bound to it, the shader and a four-vertex immediate renderer, and
 * createFrameBuffer supplies the target and its colour texture. When a frame arrives, the listener
 * raises a flag, and the next update latches that frame and draws one textured quad into the
 * framebuffer. The quad is cropped through its UVs or shrunk through its transform. dispose frees
 * everything and lets prepare run again.
 */
package com.misadex.render.renderer

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.os.Handler
import android.os.Looper
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Matrix4
import java.nio.IntBuffer
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.graphics.glutils.FrameBuffer as TextureFrameBuffer

class OESVideoRenderer : SurfaceTexture.OnFrameAvailableListener {

    var surfaceTexture: SurfaceTexture? = null
        private set
    var fbo: TextureFrameBuffer? = null
        private set
    var texture: Texture? = null
        private set

    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set
    var targetWidth: Int = 0
        private set
    var targetHeight: Int = 0
        private set
    var isPreparing: Boolean = false
        private set
    var isPrepared: Boolean = false
        private set

    /**
     * Writing true recomputes the cached UVs and transform immediately on the calling thread,
     * rather than deferring the work to update.
     */
    @Volatile
    var texCoordsNeedUpdate: Boolean = false
        set(value) {
            field = value
            if (value) {
                updateTextureCoordsIfNeeded()
            }
        }
    /**
     * Switching mode flags the coordinates for recompute, which runs right away through the setter
     * above.
     */
    var useCenterCropScaling: Boolean = true
        set(value) {
            field = value
            texCoordsNeedUpdate = true
        }

    private var oesTexId: Int = 0
    private var shader: ShaderProgram? = null
    private var renderer: ImmediateModeRenderer20? = null
    private var transform: Matrix4? = null

    /**
     * Texture-coordinate window sampled from the video frame; 0..1 on both axes shows the whole
     * frame, and center-crop narrows one axis.
     */
    private var cachedTexU0 = 0f
    private var cachedTexV0 = 0f
    private var cachedTexU1 = 1f
    private var cachedTexV1 = 1f

    var onFrameAvailable: () -> Unit = { }
    /**
     * Set by the listener and consumed by update, so several callbacks between two updates produce
     * a single draw.
     */
    @Volatile
    private var frameAvailable = false

    /**
     * Generates one GL texture name bound to the external OES target with linear filtering and
     * edge clamping; it needs a current GL context on the calling thread.
     */
    private fun createOesTexture(): Int {
        val textures = IntBuffer.allocate(1)
        Gdx.gl.glGenTextures(1, textures)
        val texId = textures[0]
        Gdx.gl.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId)
        Gdx.gl.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL20.GL_TEXTURE_MIN_FILTER,
            GL20.GL_LINEAR
        )
        Gdx.gl.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL20.GL_TEXTURE_MAG_FILTER,
            GL20.GL_LINEAR
        )
        Gdx.gl.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL20.GL_TEXTURE_WRAP_S,
            GL20.GL_CLAMP_TO_EDGE
        )
        Gdx.gl.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL20.GL_TEXTURE_WRAP_T,
            GL20.GL_CLAMP_TO_EDGE
        )
        return texId
    }


    fun prepare() {
        // Repeated calls are ignored once prepared; isPreparing is set and cleared within this
        // call, so it only stays true if a step in between throws.
        if (isPrepared || isPreparing) {
            Gdx.app.log(TAG, "prepare: skip, isPrepared=$isPrepared, isPreparing=$isPreparing")
            return
        }

        Gdx.app.log(TAG, "prepare: start")
        isPreparing = true
        oesTexId = createOesTexture()
        val newSurfaceTexture = SurfaceTexture(oesTexId)
        // Frame callbacks are posted to the main looper, so the flag may be set from a thread
        // other than the one calling update.
        newSurfaceTexture.setOnFrameAvailableListener(this, Handler(Looper.getMainLooper()))
        surfaceTexture = newSurfaceTexture

        val program = ShaderProgram(VS, FS)
        // A failed compile throws IllegalStateException carrying the shader log, leaving
        // isPreparing true and isPrepared false.
        check(program.isCompiled) { "Video shader compile error: ${program.log}" }
        shader = program
        // Room for four vertices with no normals, no colours and one texture-coordinate set,
        // matching the single triangle-strip quad drawn in update.
        renderer = ImmediateModeRenderer20(
            4,
            false,
            false,
            1,
            program
        )
        // Maps the unit square onto the whole viewport.
        transform = Matrix4().setToOrtho2D(0f, 0f, 1f, 1f)

        isPreparing = false
        isPrepared = true
        Gdx.app.log(
            TAG,
            "prepare: completed, oesTexId=$oesTexId, hasSurface=${surfaceTexture != null}, hasShader=${shader != null}"
        )
    }

    fun setTargetSize(width: Int, height: Int) {
        targetWidth = width
        targetHeight = height
        texCoordsNeedUpdate = true
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        texCoordsNeedUpdate = true
    }

    /**
     * Disposes any previous framebuffer, creates an RGB888 one without depth, records its size as
     * the target and exposes its colour texture with linear filtering.
     */
    fun createFrameBuffer(width: Int, height: Int) {
        val oldWidth = targetWidth
        val oldHeight = targetHeight
        Gdx.app.log(
            TAG,
            "createFrameBuffer: request=${width}x$height, old=${oldWidth}x$oldHeight, prepared=$isPrepared, hasTexture=${texture != null}"
        )
        fbo?.dispose()
        fbo = TextureFrameBuffer(Pixmap.Format.RGB888, width, height, false)
        setTargetSize(width, height)
        val ktTexture = fbo?.colorBufferTexture
        ktTexture?.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        texture = ktTexture
        Gdx.app.log(
            TAG,
            "createFrameBuffer: completed, target=${targetWidth}x$targetHeight, hasFbo=${fbo != null}, hasTexture=${ktTexture != null}"
        )
    }

    private fun updateTextureCoordsIfNeeded() {
        // Any unknown size falls back to full-frame UVs and the plain unit-square projection.
        if (videoWidth <= 0 || videoHeight <= 0 || targetWidth <= 0 || targetHeight <= 0) {
            cachedTexU0 = 0f
            cachedTexV0 = 0f
            cachedTexU1 = 1f
            cachedTexV1 = 1f
            transform = Matrix4().setToOrtho2D(0f, 0f, 1f, 1f)
            Gdx.app.log(
                TAG,
                "updateTextureCoordsIfNeeded: resetDefault, video=${videoWidth}x$videoHeight, target=${targetWidth}x$targetHeight"
            )
            return
        }
        val targetAspect = targetWidth.toFloat() / targetHeight
        val videoAspect = videoWidth.toFloat() / videoHeight

        cachedTexU0 = 0f
        cachedTexV0 = 0f
        cachedTexU1 = 1f
        cachedTexV1 = 1f
        transform = Matrix4().setToOrtho2D(0f, 0f, 1f, 1f)

        if (useCenterCropScaling) {
            // Crop the overflowing axis of the video evenly on both sides via texture coordinates
            if (videoAspect > targetAspect) {
                val scale = targetHeight.toFloat() / videoHeight
                val scaledVideoWidth = videoWidth * scale
                val cropX = (scaledVideoWidth - targetWidth) / scaledVideoWidth * 0.5f
                cachedTexU0 = cropX
                cachedTexU1 = 1f - cropX
            } else {
                val scale = targetWidth.toFloat() / videoWidth
                val scaledVideoHeight = videoHeight * scale
                val cropY = (scaledVideoHeight - targetHeight) / scaledVideoHeight * 0.5f
                cachedTexV0 = cropY
                cachedTexV1 = 1f - cropY
            }
        } else {
            // Shrink the quad around its centre so the whole video fits inside the target
            val scaleX: Float
            val scaleY: Float
            // Example: the same 1920x1080 video fitted into 1080x1080 gives scaleX 1 and scaleY
            // 0.5625, so the quad covers y 0.21875..0.78125 and the rest keeps the black clear
            // colour.
            if (videoAspect > targetAspect) {
                scaleX = 1f
                scaleY = targetAspect / videoAspect
            } else {
                scaleX = videoAspect / targetAspect
                scaleY = 1f
            }

            try {
                val projection = Matrix4().setToOrtho2D(0f, 0f, 1f, 1f)
                val scaleMatrix = Matrix4().idt()
                // Translate, scale, then translate back, so the scaling happens about the quad
                // centre (0.5, 0.5) rather than the origin.
                scaleMatrix.translate(0.5f, 0.5f, 0f)
                scaleMatrix.scale(scaleX, scaleY, 1f)
                scaleMatrix.translate(-0.5f, -0.5f, 0f)
                projection.mul(scaleMatrix)
                transform = projection
            } catch (_: Throwable) {
                transform = Matrix4().setToOrtho2D(0f, 0f, 1f, 1f)
            }
        }

        Gdx.app.log(
            TAG,
            "updateTextureCoordsIfNeeded: mode=${if (useCenterCropScaling) "centerCrop" else "centerFit"}, " +
                "video=${videoWidth}x$videoHeight, target=${targetWidth}x$targetHeight, " +
                "uv=[$cachedTexU0,$cachedTexV0,$cachedTexU1,$cachedTexV1]"
        )
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        frameAvailable = true
        onFrameAvailable.invoke()
    }

    fun update() {
        // Waits until a frame is signalled and a framebuffer exists; the flag is cleared before
        // latching, so a callback arriving during the draw is kept for the next update.
        if (!frameAvailable || fbo == null) return
        frameAvailable = false

        // Latches the newest video frame into the OES texture.
        surfaceTexture?.updateTexImage()

        val frameBuffer = fbo ?: return
        frameBuffer.begin()
        // The black clear shows as bars around the quad in fit mode.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        shader?.bind()

        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0)
        Gdx.gl.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexId)
        // Points the sampler at unit 0, where the OES texture was just bound.
        shader?.setUniformi("u_sampler0", 0)

        // Strip order (0,0),(1,0),(0,1),(1,1) forms the two triangles of the unit quad;
        // ImmediateModeRenderer20 loads transform into u_projModelView.
        renderer?.begin(transform, GL20.GL_TRIANGLE_STRIP)
        renderer?.texCoord(cachedTexU0, cachedTexV0)
        renderer?.vertex(0f, 0f, 0f)
        renderer?.texCoord(cachedTexU1, cachedTexV0)
        renderer?.vertex(1f, 0f, 0f)
        renderer?.texCoord(cachedTexU0, cachedTexV1)
        renderer?.vertex(0f, 1f, 0f)
        renderer?.texCoord(cachedTexU1, cachedTexV1)
        renderer?.vertex(1f, 1f, 0f)
        renderer?.end()

        frameBuffer.end()

        // Restores the exposed texture if it is null while a framebuffer exists.
        if (texture == null) {
            val ktTexture = frameBuffer.colorBufferTexture
            ktTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            texture = ktTexture
        }
    }

    fun dispose() {
        Gdx.app.log(
            TAG,
            "dispose: start, oesTexId=$oesTexId, hasSurface=${surfaceTexture != null}, target=${targetWidth}x$targetHeight, hasFbo=${fbo != null}"
        )
        // The finally clears the reference even when release throws.
        try {
            surfaceTexture?.release()
        } finally {
            surfaceTexture = null
        }

        // Deletion errors are swallowed so the remaining resources are still freed.
        if (oesTexId != 0) {
            try {
                val textures = IntBuffer.allocate(1)
                textures.put(0, oesTexId)
                textures.position(0)
                Gdx.gl.glDeleteTextures(1, textures)
            } catch (_: Throwable) {
            }
            oesTexId = 0
        }

        fbo?.dispose()
        fbo = null
        texture = null
        renderer?.dispose()
        shader?.dispose()
        renderer = null
        shader = null
        // Resetting both flags lets prepare build everything again.
        isPreparing = false
        isPrepared = false
        Gdx.app.log(TAG, "dispose: completed")
    }

    companion object {
        private const val TAG = "OESVideoRenderer"

        /**
         * The empty highp define removes that qualifier from the vertex shader; attribute and
         * uniform names match those ImmediateModeRenderer20 binds.
         */
        private const val VS =
            """
            #define highp
            attribute highp vec4 a_position;
            attribute highp vec2 a_texCoord0;
            uniform highp mat4 u_projModelView;
            varying highp vec2 v_texCoord0;
            void main() {
                gl_Position = u_projModelView * a_position;
                v_texCoord0 = a_texCoord0;
            }
        """

        /**
         * Sampling an external OES texture needs the GL_OES_EGL_image_external extension and a
         * samplerExternalOES uniform instead of sampler2D.
         */
        private const val FS =
            """
            #extension GL_OES_EGL_image_external : require
            uniform samplerExternalOES u_sampler0;
            varying highp vec2 v_texCoord0;
            void main() {
                gl_FragColor = texture2D(u_sampler0, v_texCoord0);
            }
        """
    }
}
