/*
 * Runs a libGDX live-wallpaper scene that clears the screen to black each frame, advances asset
 * loading and draws a Stage, and also listens on the default EventBus for app events. create()
 * builds the asset manager and stage and registers with the bus, so it must run before render(),
 * resize() or dispose(), which use those lateinit fields. previewStateChange() sets the flag that
 * onEvent() checks first, and the launcher and visibility callbacks only log.
 */
package com.misadex.ipspace.wallpaper.gdx

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.core.bean.EventActionBean
import org.greenrobot.eventbus.Subscribe
import unnamed.AppLifecycle
import com.badlogic.gdx.assets.AssetManager
import unnamed.BitmapTextureLoader
import org.greenrobot.eventbus.EventBus
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import unnamed.LauncherDragListener
import com.badlogic.gdx.utils.viewport.ScreenViewport

private const val TAG = "GdxInteractiveAppListener"

class GdxInteractiveAppListener(val mContext: Context) : LauncherDragListener, AppLifecycle {
    private lateinit var assetManager: AssetManager
    private lateinit var stage: Stage
    /**
     * Starts true, so bus events are ignored until previewStateChange(false) arrives.
     */
    private var isPreview: Boolean = true

    private fun initAssetManager() {
        val fileResolver = InternalFileHandleResolver()
        assetManager = AssetManager(fileResolver)
        // Textures ending in .webp go through BitmapTextureLoader, which shares the manager's
        // internal-file resolver, while other asset types keep the default loaders.
        assetManager.setLoader(Texture::class.java, ".webp", BitmapTextureLoader(assetManager.getFileHandleResolver()))
    }

    override fun create() {
        ModuleSharedComponents.logger.i(TAG, "create() called")
        initAssetManager()
        stage = Stage(ScreenViewport())
        // Paired with the unregister at the start of dispose(); until then the bus holds a
        // reference to this listener.
        EventBus.getDefault().register(this)
    }


    override fun dispose() {
        ModuleSharedComponents.logger.i(TAG, "dispose() called")
        // Unregistering first stops bus events from reaching this listener while the stage and
        // assets are released.
        EventBus.getDefault().unregister(this)
        stage.dispose()
        assetManager.dispose()
    }

    override fun iconDropped(x: Int, y: Int) {
        ModuleSharedComponents.logger.i(TAG, "iconDropped() called with: x = $x, y = $y")
    }

    override fun offsetChange(
        xOffset: Float, yOffset: Float,
        xOffsetStep: Float, yOffsetStep: Float,
        xPixelOffset: Int, yPixelOffset: Int
    ) {
        ModuleSharedComponents.logger.i(
            TAG,
            "offsetChange() called with: xOffset = $xOffset, yOffset = $yOffset, xOffsetStep = $xOffsetStep, yOffsetStep = $yOffsetStep, xPixelOffset = $xPixelOffset, yPixelOffset = $yPixelOffset"
        )
    }

    override fun onTouchEvent(event: MotionEvent) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "onVisibilityChanged() called with: visible = $visible")
    }

    override fun pause() {
        ModuleSharedComponents.logger.i(TAG, "pause() called")
    }

    override fun previewStateChange(isPreview: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "previewStateChange() called with: isPreview = $isPreview")
        this.isPreview = isPreview
    }

    override fun render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClear(16384)
        // Each call does a slice of any queued asynchronous loading, so queued assets load across
        // frames rather than blocking one frame.
        assetManager.update()
        stage.act()
        stage.draw()

    }

    override fun resize(width: Int, height: Int) {
        ModuleSharedComponents.logger.i(TAG, "resize() called with: width = $width, height = $height")
        // The true argument centres the camera, so with ScreenViewport one world unit stays one
        // pixel at the new size.
        stage.viewport.update(width, height, true)
    }

    override fun resume() {
        ModuleSharedComponents.logger.i(TAG, "resume() called")
    }


    @Subscribe
    fun onEvent(actionBean: EventActionBean) {
        // In preview mode, which is the initial state, every event is dropped before its flag is
        // examined.
        if (isPreview) {
            ModuleSharedComponents.logger.i(TAG, "onEvent: isPreview return")
            return
        }
        // Flags with empty branches fall through to the debug log at the end, while logout,
        // wallpaperChangeRole, WALLPAPER_RESTART_JS and unknown flags return early and are not
        // logged there.
        when (actionBean.eventFlag) {
            "EVENT_ON_LOGOUT" -> {
                ModuleSharedComponents.logger.i(TAG, "onEvent: Logout stop wallpaper")
                // Logout stops the wallpaper through the wallpaper API, passing user_logout.
                IWallpaperApi.get().stop("user_logout")
                return
            }

            "SYSTEM_EVENT" -> {
            }

            "wallpaperChangeRole" -> {
                ModuleSharedComponents.logger.d(TAG, "onEvent: WALLPAPER_CHANGE_ROLE")
                return
            }

            "WALLPAPER_BIG_ACTION" -> {
            }

            "APP_REQUEST_WALLPAPER_SCENE" -> {
            }

            "WALLPAPER_RESTART_JS" -> {
                return
            }

            Intent.ACTION_LOCALE_CHANGED -> {
            }

            "updateresfinish" -> {

            }

            "updateresstart" -> {

            }

            "pendant_to_wall_play_lucky" -> {}
            "pendant_to_wall_close_by_open_card" -> {
            }

            "newRoleImage" -> {

            }

            "set_data_properties_from_server" -> {
            }

            else -> {
                return
            }
        }
        ModuleSharedComponents.logger.d(TAG, "onEvent: flag:${actionBean.eventFlag},json = ${actionBean.jsonData}")
    }

}
