/*
 * Drives a libGDX wallpaper by choosing between a live and a static WallpaperEngine, then passing
 * lifecycle, touch, resize and EventBus input to whichever engine is current. create must run
 * first. It builds the AssetManager and Stage that every engine shares, picks the engine from the
 * downgrade flag and external-storage availability, and registers for EventBus events. Later, a
 * downgrade-check event or a storage mount can replace the engine; the old engine is destroyed
 * from the new engine's onCreate callback. render only clears the screen, advances asset loading
 * and draws the shared Stage, while dispose unregisters and releases the engine, Stage and
 * AssetManager.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import android.content.Context
import android.view.MotionEvent
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.BitmapTextureLoader
import unnamed.FileUtils6
import com.badlogic.gdx.utils.viewport.ScreenViewport
import unnamed.AppLifecycle
import unnamed.LauncherDragListener
import org.greenrobot.eventbus.EventBus
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.assets.AssetManager

/**
 * Serves both as the libGDX application lifecycle and as the launcher drag/offset listener for the
 * wallpaper service.
 */
class NativeEngineAppListener(private  val context: Context) : AppLifecycle, LauncherDragListener {

    /**
     * Set up in initAssetManager during create and handed to every engine, so touching it before
     * create throws UninitializedPropertyAccessException.
     */
    private lateinit var assetManager: AssetManager
    /**
     * The one Stage that all engines build on; render draws it every frame whichever engine is
     * active.
     */
    private lateinit var stage: Stage

    /**
     * Null before create and after dispose, which is why every forwarding call uses a safe call.
     */
    private var wallpaperEngine: WallpaperEngine? = null

    /**
     * Starts as true until previewStateChange reports otherwise; live engines read it through the
     * isPreviewMode function reference.
     */
    private var isPreview: Boolean = true

    /**
     * Matches the engine type to the downgrade flag. Flag set with a non-static engine gives a
     * static engine. Flag clear with a static engine and storage available gives a live engine.
     * Any other combination keeps the current engine. Example: flag false, static engine, storage
     * unavailable falls to the else branch. The outer catch keeps failures away from the EventBus
     * caller.
     */
    private fun checkAndSwitchEngine() {
        try {
            val downgradeFlag = isWallpaperDowngrade()
            val currentIsStaticEngine = wallpaperEngine is StaticWallpaperEngine

            ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: isWallpaperDowngrade=$downgradeFlag, " +
                    "currentIsStaticWallpaperEngine=$currentIsStaticEngine")

            when {
                downgradeFlag && !currentIsStaticEngine -> {
                    ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: 检测到降级标志，从动态引擎切换到静态引擎")
                    val oldEngine = wallpaperEngine
                    try {
                        // The replacement is built on the same shared stage and assetManager, so
                        // the old engine's scene and assets live on the same objects.
                        val engine = StaticWallpaperEngine(context, stage, assetManager)
                        // The old engine is destroyed only once the new one has been created
                        engine.onCreate {
                            try {
                                oldEngine?.also {
                                    ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: 销毁旧动态引擎")
                                    it.onDestroy()
                                }
                                ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: 成功切换到静态引擎")
                            } catch (e: Exception) {
                                ModuleSharedComponents.logger.e(TAG, "checkAndSwitchEngine: 销毁旧引擎失败", e)
                            }
                        }
                        // The field is switched right after onCreate is handed its callback; the
                        // old engine is released only inside that callback.
                        wallpaperEngine = engine
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.e(TAG, "checkAndSwitchEngine: 创建静态引擎失败，保持原引擎", e)
                        if (wallpaperEngine == null) wallpaperEngine = oldEngine
                    }
                }

                // Storage availability is required here just as in create, so a live engine is
                // never picked while external storage is unavailable.
                !downgradeFlag && currentIsStaticEngine && FileUtils6.externalStorageIsAvailable() -> {
                    ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: 降级标志已清除，从静态引擎切换到动态引擎")
                    val oldEngine = wallpaperEngine
                    try {
                        // Passing a function reference rather than a Boolean lets the engine read
                        // the current preview state each time instead of a value fixed at
                        // construction.
                        val engine = LiveWallpaperEngine(context, stage, assetManager, isPreviewMode = ::isPreviewMode)
                        engine.onCreate {
                            try {
                                oldEngine?.also {
                                    ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: 销毁旧静态引擎")
                                    it.onDestroy()
                                }
                                ModuleSharedComponents.logger.i(TAG, "checkAndSwitchEngine: 成功切换到动态引擎")
                            } catch (e: Exception) {
                                ModuleSharedComponents.logger.e(TAG, "checkAndSwitchEngine: 销毁旧引擎失败", e)
                            }
                        }
                        wallpaperEngine = engine
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.e(TAG, "checkAndSwitchEngine: 创建动态引擎失败，保持原引擎", e)
                        if (wallpaperEngine == null) wallpaperEngine = oldEngine
                    }
                }

                else -> {
                    ModuleSharedComponents.logger.d(TAG, "checkAndSwitchEngine: 无需切换引擎")
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "checkAndSwitchEngine: 切换引擎过程发生异常", e)
        }
    }

    internal fun isPreviewMode(): Boolean {
        return isPreview
    }

    /**
     * Any exception while reading the config counts as not downgraded, which favours the live
     * engine when storage is available.
     */
    private fun isWallpaperDowngrade(): Boolean {
        return try {
            UserConfigManager.getInstance().isWallpaperDowngrade()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "onCreateApplication: 获取降级状态失败", e)
            false
        }
    }


    override fun create() {
        ModuleSharedComponents.logger.i(TAG, "create: 创建")

        // Must come before engine construction because both engine types take the assetManager in
        // their constructors.
        initAssetManager()

        // 初始化 Stage 和 Viewport
        stage = Stage(ScreenViewport())

        val isEnvAvailable = FileUtils6.externalStorageIsAvailable()
        ModuleSharedComponents.logger.i(TAG, "create: isWallpaperDowngrade=${isWallpaperDowngrade()}, isEnvAvailable=$isEnvAvailable")

        // Example: flag false and storage available gives LiveWallpaperEngine; flag true, or
        // storage unavailable, gives StaticWallpaperEngine.
        val engine: WallpaperEngine = if (!isWallpaperDowngrade() && isEnvAvailable) {
            ModuleSharedComponents.logger.i(TAG, "onCreateApplication: 使用动态壁纸引擎")
            LiveWallpaperEngine(context, stage, assetManager, isPreviewMode = ::isPreviewMode)
        } else {
            ModuleSharedComponents.logger.i(TAG, "onCreateApplication: 使用静态壁纸引擎")
            StaticWallpaperEngine(context, stage, assetManager)
        }
        // Only the initial engine reports initialization to IWallpaperApi; engines created by
        // later switches do not.
        engine.onCreate {
            IWallpaperApi.get().onWallpaperEngineInitialized()
        }
        wallpaperEngine = engine

        // 注册 EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Resolves paths as internal files and routes ".webp" Texture loads through
     * BitmapTextureLoader; other extensions keep the AssetManager's default loaders.
     */
    private fun initAssetManager() {
        assetManager = AssetManager(InternalFileHandleResolver())
        assetManager.setLoader(
            Texture::class.java,
            ".webp",
            BitmapTextureLoader(assetManager.fileHandleResolver)
        )
    }

    /**
     * EventBus is unregistered first so no event reaches an engine being destroyed; stage and
     * assetManager go last because the engine was built on them.
     */
    override fun dispose() {
        ModuleSharedComponents.logger.i(TAG, "dispose: 销毁")

        // 取消注册 EventBus
        EventBus.getDefault().unregister(this)

        wallpaperEngine?.onDestroy()
        wallpaperEngine = null

        stage.dispose()
        assetManager.dispose()
    }

    /**
     * Only logs the drop position; nothing is passed to the engine.
     */
    override fun iconDropped(x: Int, y: Int) {
        ModuleSharedComponents.logger.i(TAG, "iconDropped: 图标拖放 x=$x, y=$y")
    }

    /**
     * Only logs the offsets; the engine is not told about launcher scrolling.
     */
    override fun offsetChange(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
        ModuleSharedComponents.logger.let {
            it.i(TAG, "offsetChange: 偏移变化 xOffset=$xOffset, yOffset=$yOffset, hashCode=${hashCode()}")
        }
    }

    /**
     * With EventBus's default thread mode, this runs on the posting thread. Logout stops the
     * wallpaper on the app's ioScope instead of the caller's thread. Downgrade checks re-run the
     * engine switch. All other events go to the current engine and are dropped when there is none.
     */
    @Subscribe
    fun onEvent(event: EventActionBean) {
        when (event.eventFlag) {
            "account_logout" -> {
                ModuleSharedComponents.logger.i(TAG, "onEvent: 收到账号登出事件，关闭壁纸")
                ContextUtil.getApp().ioScope.launch {
                    IWallpaperApi.get().stop("account_logout")
                }
            }
            "WALLPAPER_CHECK_DOWNGRADE" -> {
                ModuleSharedComponents.logger.i(TAG, "onEvent: 收到壁纸降级检查事件")
                checkAndSwitchEngine()
            }
            else -> {
                wallpaperEngine?.onEvent(event)
            }
        }
    }

    /**
     * Switches a static engine to a live one only when the downgrade flag is clear. Unlike
     * checkAndSwitchEngine, it has no try/catch around creation and does not check storage
     * availability here.
     */
    fun onStorageMounted() {
        val isDowngrade = isWallpaperDowngrade()
        val currentIsStaticEngine = wallpaperEngine is StaticWallpaperEngine
        ModuleSharedComponents.logger.i(TAG, "onStorageMounted: SD卡已挂载, isWallpaperDowngrade=$isDowngrade, " +
                "currentIsStaticWallpaperEngine=$currentIsStaticEngine")

        if (!isDowngrade && currentIsStaticEngine) {
            ModuleSharedComponents.logger.i(TAG, "onStorageMounted: 当前为静态引擎，尝试切换到动态引擎")
            val oldEngine = wallpaperEngine
            val engine = LiveWallpaperEngine(context, stage, assetManager, isPreviewMode = ::isPreviewMode)
            engine.onCreate {
                oldEngine?.onDestroy()
                ModuleSharedComponents.logger.i(TAG, "onStorageMounted: 成功切换到动态引擎")
            }
            wallpaperEngine = engine
        }
    }

    /**
     * Touches are dropped while no engine exists.
     */
    override fun onTouchEvent(event: MotionEvent) {
        wallpaperEngine?.onTouchEvent(event)
    }

    /**
     * Visibility goes to IWallpaperApi for either engine type, but only a live engine is told
     * directly.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "onVisibilityChanged: 可见性变化 visible=$visible")
        IWallpaperApi.get().setWallpaperVisible(visible)
        if (wallpaperEngine is LiveWallpaperEngine) {
            (wallpaperEngine as LiveWallpaperEngine).onWallpaperVisibilityChanged(visible)
        }
    }

    override fun pause() {
        ModuleSharedComponents.logger.i(TAG, "pause: 暂停")
        wallpaperEngine?.pause()
    }

    /**
     * Only stores the flag; live engines see the new value on their next isPreviewMode call.
     */
    override fun previewStateChange(isPreview: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "previewStateChange: 预览状态变化 isPreview=$isPreview")
        this.isPreview = isPreview
    }

    /**
     * Clears to opaque black each frame. assetManager.update advances queued asynchronous loads
     * one step, so textures requested by the engines finish loading only while frames are
     * rendered.
     */
    override fun render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        assetManager.update()

        stage.act()
        stage.draw()
    }

    override fun resize(width: Int, height: Int) {
        ModuleSharedComponents.logger.i(TAG, "resize: 调整大小 width=$width, height=$height")
        // Passing true recentres the camera, and the viewport is updated before the engine is told
        // so it sees the new size.
        stage.viewport.update(width, height, true)
        // 通知子引擎分辨率变化
        wallpaperEngine?.resize(width, height)
    }

    override fun resume() {
        ModuleSharedComponents.logger.i(TAG, "resume: 恢复")
        // After resuming, a live engine also refreshes its placeholder if visible; a static engine
        // only gets resume.
        wallpaperEngine?.resume()
        (wallpaperEngine as? LiveWallpaperEngine)?.refreshPlaceholderIfVisible()
    }

    companion object {
        /**
         * The "wp_" prefix groups this class's log lines with the other wallpaper logs.
         */
        private const val TAG = "wp_NativeEngineAppListener"
    }

}
