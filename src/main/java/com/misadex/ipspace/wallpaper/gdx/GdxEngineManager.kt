/*
 * Hosts a wallpaper script engine and feeds it events, touches, visibility changes and callback
 * results. Receiver, display and touch handlers all report through onEvent, which routes by event
 * id. start swaps in a fresh engine on the main scope, and until one is published each call into
 * the engine is skipped. destroy cancels both coroutine scopes and undoes what init registered.
 */
package com.misadex.ipspace.wallpaper.gdx

import android.content.Context
import android.view.MotionEvent

import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.ipspace.wallpaper.StageManager
import com.misadex.ipspace.wallpaper.event.DisplayEventHandler
import com.misadex.ipspace.wallpaper.event.TouchEventHandler
import com.misadex.ipspace.wallpaper.observers.ReceiverManager
import com.wx.desktop.common.timer.GameTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import com.badlogic.gdx.assets.AssetManager
import unnamed.TimerManager
import unnamed.WallpaperInitializer
import unnamed.SpUtils

class GdxEngineManager(
    private val context: Context,
    stage: Stage,
    assetManager: AssetManager,
) : JsCallbackInvoker {
    fun onEvent(eventId: String, vararg params: Any) {
        // The empty and inited ids expect a Boolean first param, and the key reload expects an Int
        // then a String.
        when (eventId) {
            "SCENE_EMPTY_CHANGED_EVENT" -> {
                wallpaperScriptEngine?.isSceneEmpty = params[0] as Boolean
            }

            "DESTROY_SCENE_EVENT" -> {
                wallpaperScriptEngine?.destroyScene()
            }

            "SCENE_INITED_CHANGED_EVENT" -> {
                wallpaperScriptEngine?.isSceneInited = params[0] as Boolean
            }

            "WALLPAPER_SEC_KEY_RELOADED_EVENT" -> {
                wallpaperScriptEngine?.onVideoKeyUpdated(params[0] as Int, params[1] as String)
            }

            else -> {
                // Any other id is forwarded with its first param as text, or an empty string when
                // that param is not a String.
                wallpaperScriptEngine?.onEvent(eventId, params[0] as? String ?: "")
            }
        }
    }

    fun onTouchEvent(event: MotionEvent) {
        // isPreview starts true, so touches are dropped until start(false) has run.
        if (!isPreview) {
            touchEventHandler.handle(event)
        }
    }

    private var isPreview: Boolean = true
    private val stageManager = StageManager(context, stage, assetManager, this)
    private var wallpaperScriptEngine: WallpaperScriptEngine? = null
    private val touchEventHandler = TouchEventHandler(::onEvent)
    private val displayEventHandler = DisplayEventHandler(context, ::onEvent)
    private var receiverManager = ReceiverManager(context, ::onEvent)
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainScope = MainScope()
    val gameTimer = GameTimer()
    private val timerMgr = TimerManager()

    init {
        WallpaperInitializer.init(context)
        receiverManager.onCreate()
        displayEventHandler.register()
        // Timer events from the game timer reach whichever script engine is current when they
        // fire.
        gameTimer.setNativeEventBridge { timerId -> invokeTimerCallback(timerId) }
        // The timer manager drives the game timer's updates.
        timerMgr.add(16, true) { gameTimer.update() }
    }

    fun runInMain(action: () -> Unit) = mainScope.launch {
        action()
    }

    fun restart() = mainScope.launch {
        start(isPreview)
    }

    fun runBackground(function: () -> Unit) = ioScope.launch {
        function.invoke()
    }

    /**
     * Blocks the calling thread until action finishes in the main scope's context, then returns
     * its result.
     */
    fun <T> runMainBlocking(action: suspend CoroutineScope.() -> T): T = runBlocking(
        mainScope.coroutineContext,
        block = action,
    )

    fun pause() {
        timerMgr.pause()
        // With no engine yet, the display handler is told the scene is empty.
        displayEventHandler.onVisibleChanged(
            false,
            wallpaperScriptEngine?.isSceneEmpty ?: true
        )
        wallpaperScriptEngine?.onVisibleChange(false, false)
    }

    fun resume() {
        timerMgr.resume()
        displayEventHandler.onVisibleChanged(
            true,
            wallpaperScriptEngine?.isSceneEmpty ?: true
        )
        wallpaperScriptEngine?.onVisibleChange(true, true)
    }

    fun start(isPreview: Boolean) = mainScope.launch {
        this@GdxEngineManager.isPreview = isPreview
        // The previous engine is torn down and the stage emptied before the replacement is built,
        // so old actors cannot linger.
        wallpaperScriptEngine?.onDestroy()
        stageManager.clearActors()
        // The new engine is only published once it has finished starting.
        val engine = WallpaperScriptEngine(context, this@GdxEngineManager, stageManager)
        engine.start(isPreview)
        wallpaperScriptEngine = engine
        // Only a non-preview wallpaper records that it exists, and destroy clears the flag under
        // the same condition.
        if (!isPreview) {
            SpUtils.setWallpaperIsExits(true)
        }
    }

    fun destroy() {
        if (!isPreview) {
            SpUtils.setWallpaperIsExits(false)
        }
        // Scopes are cancelled first, so queued start, restart or runInMain work that has not yet
        // begun does not run against torn-down parts.
        ioScope.cancel()
        mainScope.cancel()
        timerMgr.clear()
        gameTimer.clear()
        stageManager.destroy()
        wallpaperScriptEngine?.onDestroy()
        receiverManager.onDestroy()
        displayEventHandler.unregister()
    }

    override fun invokeCallback(cbId: String, vararg args: Any) {
        // These callback forwards are dropped when no engine has been published.
        wallpaperScriptEngine?.invokeCallback(cbId, *args)
    }

    override fun invokeCallbackNoLog(cbId: String, vararg args: Any) {
        wallpaperScriptEngine?.invokeCallbackNoLog(cbId, *args)
    }

    override fun invokePromiseCallback(cbId: String, isSuccess: Boolean, json: String) {
        wallpaperScriptEngine?.invokePromiseCallback(cbId, isSuccess, json)
    }

    override fun invokeTimerCallback(cbId: Int, vararg args: Any) {
        wallpaperScriptEngine?.invokeTimerCallback(cbId, *args)
    }
}
