/*
 * Runs as the libGDX application behind the pendant view. create() builds a camera, a FitViewport
 * sized to the current surface, a Stage and a premultiplied-alpha SkeletonRenderer, then creates
 * the SpineStageController and starts loading the resources into it. Each frame, render() clears
 * the screen, then advances and draws the stage, while resize() refits the viewport. The
 * controller can only be reached after create(), which also records its thread for checkGlThread.
 */
package com.misadex.pendant.view.spine

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.FitViewport
import com.esotericsoftware.spine.SkeletonRenderer
import com.misadex.pendant.SpineStageController
import com.misadex.pendant.data.SpineResource
import com.badlogic.gdx.Gdx

private const val TAG = "SpineApplicationAdapter"

class SpineApplicationAdapter(
    private val defaultAnimationName: String,
    private val spineResourceList: List<SpineResource>,
    private val defaultScale: Float,
    private val initFinish: () -> Unit = {},
) : ApplicationAdapter() {

    private lateinit var stage: Stage
    private lateinit var renderer: SkeletonRenderer
    private var glThreadId: Long = -1

    // SpineStageController is created once the GL context is available.
    var spineStageController: SpineStageController? = null
        private set

    // Before create(), glThreadId is -1, which no thread id matches, so this throws on every
    // thread until the GL thread has run create().
    fun checkGlThread() {
        if (Thread.currentThread().id != glThreadId) {
            throw IllegalStateException("This method must be called on the GL thread.")
        }
    }

    override fun create() {
        Gdx.app.log(TAG, "create() called")
        glThreadId = Thread.currentThread().id
        // 创建相机和视口
        val centerX = Gdx.graphics.width
        val centerY = Gdx.graphics.height
        val camera = OrthographicCamera()
        // The world size is fixed to the surface size at creation. Later resize() calls scale that
        // world to fit rather than change it.
        val viewport = FitViewport(centerX.toFloat(), centerY.toFloat(), camera)

        // 初始化舞台和渲染器
        val batch = PolygonSpriteBatch()
        stage = Stage(viewport, batch)
        renderer = SkeletonRenderer()
        // 设置渲染器支持预乘Alpha
        renderer.setPremultipliedAlpha(true)

        // initFinish is handed to the controller along with the resources, so the manager's load
        // callback goes through initAnimation.
        spineStageController = SpineStageController(stage, renderer, defaultScale).apply {
            initAnimation(defaultAnimationName, spineResourceList, initFinish)
        }


    }

    override fun dispose() {
        if (::stage.isInitialized) {
            stage.dispose()
            // The batch was created here and given to the Stage, so it is disposed explicitly
            // after the stage.
            stage.batch.dispose()
        }
    }

    override fun render() {
        // 清除颜色缓冲区
        Gdx.gl.glClear(16384)
        // act() runs before draw() so that actions advance by the frame time before the frame is
        // drawn.
        stage.act()
        stage.draw()
    }

    override fun resize(width: Int, height: Int) {
        Gdx.app.log(TAG, "resize() called with: width = $width, height = $height")
        // Passing true recentres the camera on the world, so the skeleton stays in the middle
        // after the surface size changes.
        stage.getViewport().update(width, height, true)
    }
}
