/*
 * Checks that a playlist change made after the player's first setup reaches the onPlaylistUpdate
 * listener with the whole merged list. Gdx's app and graphics are replaced by interface proxies,
 * the renderer is given a SurfaceTexture through reflection, and the private initPlayer is run
 * directly before new paths are added.
 */
package com.misadex.render.actors

import android.app.Application
import android.graphics.SurfaceTexture
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.misadex.render.renderer.OESVideoRenderer
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoActorTest {
    @After
    fun clearGdx() {
        // Gdx.app and Gdx.graphics are static, so clearing them keeps this test's proxies out of
        // later tests in the same JVM.
        Gdx.app = null
        Gdx.graphics = null
    }

    /**
     * Builds a proxy for any interface T: postRunnable runs its runnable at once on the calling
     * thread, int methods answer 1080, other primitive returns get false or zero, and everything
     * else gets null.
     */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        when {
            method.name == "postRunnable" -> (args[0] as Runnable).run().let { null }
            method.returnType == Int::class.javaPrimitiveType -> 1080
            method.returnType == Boolean::class.javaPrimitiveType -> false
            method.returnType == Float::class.javaPrimitiveType -> 0f
            method.returnType == Long::class.javaPrimitiveType -> 0L
            else -> null
        }
    } as T

    @Test
    fun playlistChangeAfterFirstInitReachesTheListener() {
        Gdx.app = stub()
        Gdx.graphics = stub<Graphics>()
        val actor = VideoActor(RuntimeEnvironment.getApplication(), listOf("/data/a.mp4"))
        val updates = mutableListOf<List<String>>()
        actor.onPlaylistUpdate = { updates.add(it) }
        // The renderer's texture stands in for the GL one that act() prepares on a device.
        val renderer = VideoActor::class.java.getDeclaredField("videoRenderer").apply { isAccessible = true }.get(actor) as OESVideoRenderer
        OESVideoRenderer::class.java.getDeclaredField("surfaceTexture").apply { isAccessible = true }.set(renderer, SurfaceTexture(0))
        VideoActor::class.java.getDeclaredMethod("initPlayer").apply { isAccessible = true }.invoke(actor)

        actor.addDataSourcePaths(listOf("/data/b.mp4"), 1)

        assertEquals(listOf(listOf("/data/a.mp4", "/data/b.mp4")), updates)
    }
}
