/*
 * Runs a floating pendant: a spine-animated view plus bubble, guide, satellite-menu and
 * ad-animation overlays, each given the same WindowManager. init launches on a main-thread scope,
 * builds the spine view first and then hands it to each overlay manager as the view they work
 * around. The spine view is shown only when the resource config allows it. Gesture callbacks
 * become named events passed to onEvent, except dragging, which moves the spine view directly.
 * Callers should check spineViewInited or join the Job from init before touching pendantSpineView.
 * onDestroy tears everything down once, then cancels the scope.
 */
package com.misadex.pendant.manager

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.data.SpineResConfig
import com.misadex.pendant.view.PendantSpineView
import com.misadex.pendant.view.ad.AdAnimationManager
import com.misadex.pendant.view.bubble.BubbleManager
import com.misadex.pendant.view.gesture.GestureListener
import com.misadex.pendant.view.guide.PendantGuideView
import com.misadex.pendant.view.menu.SatelliteMenuViewManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper

private const val TAG = "PendantViewManager"

class PendantViewManager(
    val mContext: Context,
    private val onEvent: (evtName: String, extData: Bundle?) -> Unit = ::ignoreEvent,
) {
    /**
     * Shared with the bubble, menu and ad managers, so cancelling it in onDestroy also stops
     * coroutines they run in it.
     */
    val mainScope = MainScope()
    /**
     * Lets onDestroy run its teardown once, even when called from several threads.
     */
    private val isDestroyed = AtomicBoolean(false)

    var satelliteMenuViewManager: SatelliteMenuViewManager? = null
        private set

    var adAnimationManager: AdAnimationManager? = null
        private set

    /**
     * Assigned only inside the coroutine that init launches, so reading it before that coroutine
     * runs throws; spineViewInited is the guard.
     */
    lateinit var pendantSpineView: PendantSpineView

    var bubbleViewManager: BubbleManager? = null
        private set

    /**
     * Lazy, so the system service is looked up on first use, normally during init.
     */
    private val windowManager by lazy { mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager }

    var guideView: PendantGuideView? = null
        private set

    /**
     * Builds a fresh listener on each call, so enabling twice just replaces the previous one on
     * the spine view.
     */
    private fun createGestureListener(): GestureListener {
        return object : GestureListener {
            override fun onGestureInterrupted() {
                onEvent("GESTURE_INTERRUPTED", null)
            }

            override fun onSingleTap() {
                onEvent("SINGLE_TAP", null)
            }

            override fun onDoubleTap() {
                onEvent("DOUBLE_TAP", null)
            }

            override fun onLongPress(x: Float, y: Float) {
                onEvent("LONG_PRESS", bundleOf("x" to x, "y" to y))
            }

            override fun onDragStart() {
                onEvent("DRAG_START", null)
            }

            /**
             * Emits no event; with a 200x300 view, a touch at (500, 800) moves the view to (400,
             * 500).
             */
            override fun onDragging(x: Float, y: Float) {
                if (!spineViewInited()) {
                    ModuleSharedComponents.logger.w(TAG, "onDragging: not inited yet.")
                    return
                }

                // Anchor the view's bottom-center at the touch point
                val viewSize = pendantSpineView.getViewSize()
                val nx = x - viewSize.width / 2
                val ny = y - viewSize.height
                pendantSpineView.moveTo(nx.toInt(), ny.toInt())
            }

            override fun onDragEnd() {
                onEvent("DRAG_END", null)
            }

            override fun onLongPressDrag(x: Float, y: Float) {
                onEvent("LONG_PRESS_DRAG", bundleOf("x" to x, "y" to y))
            }

            override fun onLongPressEnd() {
                onEvent("LONG_PRESS_END", null)
            }

            override fun onMultiTap(tapCount: Int) {
                onEvent("MULTI_TAP", bundleOf("tapCount" to tapCount))
            }

            override fun onTouchOutside() {
                onEvent("TOUCH_OUTSIDE", null)
            }
        }
    }

    /**
     * Passing false sets a null listener, detaching gestures; before init's coroutine has created
     * the view this only logs an error.
     */
    fun enableGestureEventListening(enabled: Boolean) {
        if (!spineViewInited()) {
            ModuleSharedComponents.logger.e(TAG, "enableGestureEventListening: pendantSpineView.isInitialized FALSE")
            return
        }

        if (enabled) {
            pendantSpineView.setGestureListener(createGestureListener())
        } else {
            pendantSpineView.setGestureListener(null)
        }
    }

    /**
     * Runs on Main because it touches views; managers not created yet are skipped by the null
     * checks, and the spine view is hidden last.
     */
    suspend fun hideAllViews(animated: Boolean) {
        withContext(Dispatchers.Main) {
            ModuleSharedComponents.logger.d(TAG, "hideAllViews")
            bubbleViewManager?.closeAllBubble(animated)
            guideView?.hide()
            satelliteMenuViewManager?.closeAllMenus(animated)
            adAnimationManager?.hideAdAnimation()
            if (spineViewInited()) {
                pendantSpineView.hide()
            }
        }
    }

    /**
     * The spine view must exist before the other managers, since each takes it as its main view;
     * the returned Job completes once everything is built.
     */
    fun init(spineResConfig: SpineResConfig, pendantPosition: Point? = null): Job = mainScope.launch {
        ModuleSharedComponents.logger.i(TAG, "init")
        pendantSpineView = PendantSpineView(
            mContext = mContext,
            windowManager = windowManager,
            spineResConfig = spineResConfig,
            pendantPosition = pendantPosition,
            onEvent = onEvent,
        )
        bubbleViewManager = BubbleManager(
            mContext = mContext,
            windowManager = windowManager,
            mainViewHelper = pendantSpineView,
            mainScope = mainScope,
        )
        guideView = PendantGuideView(mContext, windowManager, pendantSpineView)
        satelliteMenuViewManager = SatelliteMenuViewManager(
            mContext = mContext,
            windowManager = windowManager,
            mainViewHelper = pendantSpineView,
            mainScope = mainScope,
        )

        adAnimationManager = AdAnimationManager(mContext, windowManager, pendantSpineView, mainScope)

        LogHelper.logInfoWithFlag("init: canBuild ", spineResConfig.canBuild, ModuleSharedComponents.logger, TAG)
        // When canBuild is false the view is created but left hidden; showPendant can show it
        // later.
        if (spineResConfig.canBuild) {
            pendantSpineView.show()
        }
    }

    /**
     * Short-circuits so the lateinit property is read only once assigned.
     */
    fun isSpineInitFinished(): Boolean = spineViewInited()
        && pendantSpineView.isSpineInitFinished()

    fun spineViewInited(): Boolean = ::pendantSpineView.isInitialized

    fun onDestroy() {
        LogHelper.logInfoWithFlag("onDestroy mainScope.isActive = ", mainScope.isActive, ModuleSharedComponents.logger, TAG)
        // A second call finds the flag already set, logs and returns.
        if (!isDestroyed.compareAndSet(false, true)) {
            ModuleSharedComponents.logger.w(TAG, "onDestroy: already destroyed")
            return
        }
        // NonCancellable lets teardown finish even if the scope is being cancelled; nulling the
        // managers turns later calls on them into no-ops, while pendantSpineView stays assigned.
        mainScope.launch(NonCancellable) {
            guideView?.hide()
            guideView = null

            bubbleViewManager?.destroy()
            bubbleViewManager = null

            if (spineViewInited()) {
                pendantSpineView.destroy()
            }

            satelliteMenuViewManager?.destroy()
            satelliteMenuViewManager = null
            adAnimationManager?.destroy()
            adAnimationManager = null
        }.invokeOnCompletion {
            mainScope.cancel()
        }
    }

    /**
     * Only the bubbles, menus and spine view get the flag; guide and ad views are untouched.
     */
    fun setEnableDebugBackground(enable: Boolean) {
        bubbleViewManager?.setEnableDebugBackground(enable)
        satelliteMenuViewManager?.setEnableDebugBackground(enable)
        if (spineViewInited()) {
            pendantSpineView.setEnableDebugBackground(enable)
        }
    }

    /**
     * Switches to Main to read visibility, and shows the guide only when the spine view is
     * visible.
     */
    suspend fun showGuideViewIfPendantVisible() = withContext(Dispatchers.Main) {
        val isPendantVisible = pendantSpineView.isVisible()
        ModuleSharedComponents.logger.d(TAG, "showGuideViewIfPendantVisible: isPendantVisible=$isPendantVisible")
        if (isPendantVisible) {
            guideView?.show()
        } else {
            ModuleSharedComponents.logger.i(TAG, "pendant is not visible, skip show guide view")
        }
    }

    /**
     * Logs and returns if init's coroutine has not created the view yet.
     */
    fun showPendant() {
        if (!spineViewInited()) {
            ModuleSharedComponents.logger.w(TAG, "showPendant: not inited yet.")
            return
        }
        pendantSpineView.show()
    }
}

/**
 * Default for onEvent, discarding every event.
 */
private fun ignoreEvent(evtName: String, extData: Bundle?) {}
