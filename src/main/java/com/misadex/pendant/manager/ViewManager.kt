/*
 * Creates and owns a group of floating overlay views attached through the window manager, all
 * driven by one main-thread coroutine scope. Construction is launched asynchronously: the pendant
 * view is built first, and each companion component receives that pendant together with the shared
 * scope. Some entry points only queue work on the scope, while others block the caller until the
 * main-thread work finishes. Teardown runs at most once, destroys every component and then cancels
 * the scope.
 */
package com.misadex.pendant.manager

import android.content.Context
import android.view.WindowManager
import androidx.annotation.Keep
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.data.SpineResConfig
import com.misadex.pendant.view.PendantView
import com.misadex.pendant.view.ad.AdAnimationManager
import com.misadex.pendant.view.bubble.BubbleManager
import com.misadex.pendant.view.guide.GuideView
import com.misadex.pendant.view.menu.SatelliteMenuManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

private const val TAG = "ViewManager"

@Keep
class ViewManager(
    val mContext: Context,
    private val onError: (String, Throwable?) -> Unit,
    private val onEvent: (String, Map<String, Any?>) -> Unit = { _, _ -> }
) {

    // Lazy, so the system service is only looked up when init first builds the views.
    private val windowManager: WindowManager by lazy {
        mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    // MainScope dispatches on the main thread; it is handed to every component, and cancelling it
    // ends any work still launched in it.
    val mainScope: CoroutineScope = MainScope()
    // --- 组件实例 ---
    var pendantView: PendantView? = null
        private set

    var bubbleManager: BubbleManager? = null
        private set

    var guideView: GuideView? = null
        private set

    var satelliteMenuManager: SatelliteMenuManager? = null
        private set

    var adAnimationManager: AdAnimationManager? = null
        private set


    // Blocks the calling thread until block has finished on the main dispatcher, so its effects
    // are visible when this returns.
    fun runMainBlocking(block: () -> Unit) {
        runBlocking(mainScope.coroutineContext) {
            block()
        }
    }

    // Returns at once; block runs later on the main thread, and the returned Job lets callers wait
    // for it or cancel it.
    fun applyViewChanges(block: () -> Unit): Job {
        return mainScope.launch {
            block()
        }
    }

    // The result is the value of pendantView?.hide(), so it is null when no pendant has been
    // created yet.
    fun hideAllViews(animated: Boolean): Unit? {
        return runBlocking(mainScope.coroutineContext) {
            ModuleSharedComponents.logger.i(TAG, "hideAllViews")
            bubbleManager?.closeAllBubble(animated)
            guideView?.hide()
            satelliteMenuManager?.closeAllMenus(animated)
            adAnimationManager?.hideAdAnimation()
            pendantView?.hide()
        }
    }

    // Components are only assigned once this coroutine runs, so until then every property is null
    // and calls such as hideAllViews do nothing.
    fun init(spineResConfig: SpineResConfig): Job {
        return mainScope.launch {
            ModuleSharedComponents.logger.i(TAG, "init")

            val pendantView =
                PendantView(mContext, windowManager, spineResConfig, mainScope, onError, onEvent)

            this@ViewManager.pendantView = pendantView
            bubbleManager = BubbleManager(mContext, windowManager, pendantView, mainScope)
            guideView = GuideView(mContext, windowManager, pendantView, mainScope)
            satelliteMenuManager = SatelliteMenuManager(mContext, windowManager, pendantView, mainScope)
            adAnimationManager = AdAnimationManager(mContext, windowManager, pendantView, mainScope)

            if (spineResConfig.canBuild) {
                pendantView.show()
            }
        }
    }

    // compareAndSet turns any second onDestroy call into a logged no-op, even when two threads
    // call it at once.
    private val isDestroyed = AtomicBoolean(false)

    fun onDestroy() {
        ModuleSharedComponents.logger.i(TAG, "onDestroy mainScope.isActive = ${mainScope.isActive}")
        if (!isDestroyed.compareAndSet(false, true)) {
            ModuleSharedComponents.logger.w(TAG, "onDestroy: already destroyed")
            return
        }
        // 使用 NonCancellable：即使 MainScope 已取消，协程体也能完整执行。
        mainScope.launch(NonCancellable) {
            guideView?.hide()
            guideView = null

            bubbleManager?.destroy()
            bubbleManager = null

            pendantView?.destroy()
            pendantView = null

            satelliteMenuManager?.destroy()
            satelliteMenuManager = null

            adAnimationManager?.destroy()
            adAnimationManager = null
        }.invokeOnCompletion {
            // The scope is cancelled only after the teardown job completes, so every destroy call
            // runs before the scope goes away.
            mainScope.cancel()
        }
    }

    // Null components are skipped, and the guide and ad animation get no debug setting here.
    fun setEnableDebugBackground(enable: Boolean) {
        bubbleManager?.setEnableDebugBackground(enable)
        satelliteMenuManager?.enableDebugBackground = enable
        pendantView?.setEnableDebugBackground(enable)
    }
}
