/*
 * Checks that NativeEngineSceneUI.showPlaceholderImage puts a cover on its Stage and marks the
 * placeholder visible, without any GL context or real engine. libGDX's Gdx globals are filled with
 * dynamic proxies. The Stage gets a viewport whose update does nothing, plus a proxy Batch. The UI
 * gets an AssetManager that reports every file loaded, along with a data source and director that
 * carry little more than a role-7 state flow.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import android.app.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoConfigData
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.manager.SceneStateManager
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeEngineSceneUITest {
    @After
    fun clearGdx() {
        // Gdx fields are static, so proxies left in them would reach later tests run in the same
        // JVM.
        Gdx.app = null
        Gdx.graphics = null
        Gdx.gl = null
    }

    /**
     * Builds a proxy for interface T that answers each call by the method's return type: 1080 for
     * int, false, 0f and 0L for the other primitives, and null otherwise.
     */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        when {
            // postRunnable runs the runnable at once on the calling thread, so work the UI posts
            // for the render thread is done before the assertions. The .let { null } gives the
            // void method its null result.
            method.name == "postRunnable" -> (args[0] as Runnable).run().let { null }
            method.returnType == Int::class.javaPrimitiveType -> 1080
            method.returnType == Boolean::class.javaPrimitiveType -> false
            method.returnType == Float::class.javaPrimitiveType -> 0f
            method.returnType == Long::class.javaPrimitiveType -> 0L
            else -> null
        }
    } as T

    @Test
    fun placeholderRequestPutsACoverOnTheStage() = runBlocking {
        Gdx.app = stub()
        Gdx.graphics = stub<Graphics>()
        Gdx.gl = stub<GL20>()
        // The camera math behind a real viewport update is native, so the viewport keeps still.
        val stage = Stage(object : Viewport() {
            override fun update(screenWidth: Int, screenHeight: Int, centerCamera: Boolean) {}
        }, stub<Batch>())
        // The bundled cover counts as loaded; its texture needs a GL context.
        val assets = object : AssetManager() {
            override fun isLoaded(fileName: String, type: Class<*>) = true
            override fun <T> get(fileName: String, type: Class<T>): T? = null
        }
        val source = object : INativeEngineDataSource {
            override val repository = null
            override val sceneStateManager = SceneStateManager()
            override val chargeStateManager get() = TODO()
            override var currentSceneGroup: Int? = null
            override suspend fun initialize(roleId: Int, config: VideoConfigData) {}
            override suspend fun loadSceneVideos(sceneType: SceneType, roleId: Int, skipRecordLastScene: Boolean) = emptyList<VideoItem>()
            override suspend fun loadAlternativeSceneVideos(sceneType: SceneType, roleId: Int) = emptyList<VideoItem>()
            override fun updateWeatherInfo() {}
        }
        // currentState and stateFlow both read this one flow, which holds a fresh state for role
        // 7.
        val state = MutableStateFlow(NativeEngineState(roleId = 7))
        val director = object : INativeEngineDirector {
            override val profile get() = TODO()
            override val currentState get() = state.value
            override val stateFlow = state
            override val actionsManager get() = TODO()
            override val dataSource = source
            override val sceneUI: INativeEngineSceneUI? = null
            override fun setSceneUI(ui: INativeEngineSceneUI) {}
            override suspend fun initialize(roleId: Int, config: VideoConfigData) {}
            override suspend fun dispatch(action: NativeEngineAction) {}
        }
        val ui = NativeEngineSceneUI(RuntimeEnvironment.getApplication(), stage, assets, director) {}

        ui.showPlaceholderImage("playback error")

        assertTrue(ui.isPlaceholderVisible)
        // Stage.actors lists the stage root's direct children, so the cover counts as one actor
        // there.
        assertEquals(1, stage.actors.size)
    }
}
