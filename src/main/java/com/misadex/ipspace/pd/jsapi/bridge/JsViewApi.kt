/*
 * Exposes pendant, guide, bubble and satellite-menu view operations to a JavaScript runtime.
 * registerMethods hands a fixed list of method references to a registrar under a namespace, and JS
 * calls reach these methods, which mostly forward to the PendantView or GuideView currently held
 * by ViewManager, or to the two lazily built managers. Results go back to JS asynchronously
 * through asyncExecuteJsFunction, either as invokeNativeCallback keyed by a callback id or as
 * onEvent keyed by an event id. Mutations are wrapped in viewManager.runMainBlocking or
 * viewManager.applyViewChanges, and several methods return the latter's Job. Getters fall back to
 * neutral values such as 0, 1 or false when no view exists.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.constants.AnimationLayer
import com.misadex.pendant.data.SpineResConfig
import com.misadex.pendant.data.SpineResource
import com.misadex.pendant.exception.PendantException
import com.misadex.pendant.manager.ViewManager
import com.misadex.pendant.view.PendantView
import com.misadex.pendant.view.gesture.GestureListener
import com.misadex.pendant.view.guide.GuideView
import com.wx.desktop.common.jsapi.HermesRegistrar
import com.wx.desktop.common.jsapi.IJsNative
import com.wx.desktop.common.jsapi.JsRegistrar
import com.wx.desktop.common.jsapi.registerAll
import kotlinx.coroutines.Job

/**
 * JsViewApi - 负责处理与view相关的功能(如:悬浮球, 对话气泡等)
 */
@Keep
class JsViewApi internal constructor(
    private val viewManager: ViewManager,
    private val asyncExecuteJsFunction: (String, Array<Any?>, Boolean) -> Unit,
    private val onError: (String, Throwable) -> Unit
): IJsNative {

    // 延迟初始化 JsBubbleManager
    private val jsBubbleManager: JsBubbleManager by lazy {
        // Built on the first bubble call; it receives invokeNativeCallback so bubble callbacks
        // reach JS by id.
        JsBubbleManager(viewManager, ::invokeNativeCallback)
    }

    // 延迟初始化 JsSatelliteMenuManager
    private val jsSatelliteMenuManager: JsSatelliteMenuManager by lazy {
        JsSatelliteMenuManager(viewManager, ::invokeNativeCallback)
    }

    /**
     * Re-read from viewManager on every access, so each call sees the current view. With the
     * null-safe calls below, an operation silently does nothing while no view exists.
     */
    private val pendantView: PendantView?
        get() = viewManager.pendantView

    private val guideView: GuideView?
        get() = viewManager.guideView

    /**
     * 异步调用 Js 侧的 invokeNativeCallback，按回调id路由
     * @param data 可选，回调参数，以数组形式传给 Js
     */
    internal fun invokeNativeCallback(cbId: String, vararg data: Any?) {
        // The vararg array is kept as a single nested element, so JS receives [cbId, [data...]];
        // invokeNativeCallback("cb1") sends ["cb1", []].
        val callbackParams = arrayOf<Any?>(cbId, data)
        // The third argument is the same log flag that sendEventToJs exposes as enableLog, so
        // callback invocations are always logged.
        asyncExecuteJsFunction("invokeNativeCallback", callbackParams, true)
    }

    /**
     * 向 Js 侧发送事件（调用 onEvent）
     * @param eventData 可选，事件参数
     * @param enableLog 是否记录执行日志，默认 true
     */
    private fun sendEventToJs(eventId: String, eventData: Any? = null, enableLog: Boolean = true) {
        // With the default eventData, JS receives [eventId, null].
        val callbackParams = arrayOf(eventId, eventData)
        asyncExecuteJsFunction("onEvent", callbackParams, enableLog)
    }

    /**
     * 创建手势监听器，将 Android 手势事件转换为 Js 事件
     */
    private fun createJsGestureListener(): GestureListener {
        // Each call builds a new listener with its own throttle state; lastEmitTime is shared by
        // onDragging and onLongPressDrag, so both draw on one 16 ms budget.
        return object : GestureListener {
            // 节流控制：限制拖动事件触发频率
            private var lastEmitTime = 0L
            private val throttleInterval = 16L  // 16ms ≈ 60fps

            override fun onSingleTap() {
                sendEventToJs("SINGLE_TAP")
            }

            override fun onDoubleTap() {
                sendEventToJs("DOUBLE_TAP")
            }

            override fun onLongPress(x: Float, y: Float) {
                sendEventToJs("LONG_PRESS", mapOf("x" to x, "y" to y))
            }

            override fun onDragStart() {
                sendEventToJs("DRAG_START")
            }

            override fun onDragging(x: Float, y: Float) {
                // Without a pendant view the drag is dropped entirely: the view is not moved and
                // no DRAGGING event is sent.
                pendantView?.let { view ->
                    val currentTime = SystemClock.uptimeMillis()
                    // 节流检查
                    if (currentTime - lastEmitTime >= throttleInterval) {
                        lastEmitTime = currentTime
                        val viewSize = view.getViewSize()
                        // The view is centred horizontally on the finger, with its bottom edge at
                        // the finger. For a 200x300 view and a touch at (500, 800), moveTo
                        // receives (400, 500).
                        val offsetX = x - viewSize.width / 2
                        val offsetY = y - viewSize.height
                        // 在此层面直接移动，不经过 Js
                        view.moveTo(offsetX.toInt(), offsetY.toInt())
                        // 向 Js 回传事件，不记录执行日志
                        sendEventToJs("DRAGGING", mapOf("x" to x.toDouble(), "y" to y.toDouble()), false)
                    }
                }
            }

            override fun onDragEnd() {
                sendEventToJs("DRAG_END")
            }

            override fun onMultiTap(tapCount: Int) {
                sendEventToJs("MULTI_TAP", tapCount)
            }

            override fun onTouchOutside() {
                sendEventToJs("TOUCH_OUTSIDE")
            }

            override fun onGestureInterrupted() {
                sendEventToJs("GESTURE_INTERRUPTED")
            }

            override fun onLongPressDrag(x: Float, y: Float) {
                // Unlike onDragging, this neither moves the view nor needs a pendant view; it only
                // throttles and forwards the raw coordinates.
                val currentTime = SystemClock.uptimeMillis()
                // 节流检查
                if (currentTime - lastEmitTime >= throttleInterval) {
                    lastEmitTime = currentTime
                    sendEventToJs("LONG_PRESS_DRAG", mapOf("x" to x.toDouble(), "y" to y.toDouble()), false)
                }
            }

            override fun onLongPressEnd() {
                sendEventToJs("LONG_PRESS_END")
            }
        }
    }

    /** maps a layer name to its AnimationLayer, defaulting to MiddleLayer when no name matches */
    private fun getAnimationLayer(layer: String): AnimationLayer {
        // Matching is an exact, case-sensitive comparison with the enum names, so "MiddleLayer",
        // "" or any unknown text all give MiddleLayer.
        return when (layer) {
            AnimationLayer.BottomLayer.name -> AnimationLayer.BottomLayer
            AnimationLayer.TopLayer.name -> AnimationLayer.TopLayer
            else -> AnimationLayer.MiddleLayer
        }
    }

    /**
     * Parsing and init both run inside applyViewChanges. Any exception is logged and reported
     * through onError as a PendantException that carries only the message, and it is not rethrown
     * to the caller.
     */
    fun initViewManager(config: String) {
        ModuleSharedComponents.logger.i(TAG, "initViewManager with config: $config")
        viewManager.applyViewChanges {
            try {
                // 将JSON字符串直接反序列化为模型类实例
                val spineResConfig = GsonUtil.gson.fromJson(config, SpineResConfig::class.java)
                viewManager.init(spineResConfig)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "initViewManager error: ${e.message}")
                onError("initViewManager error", PendantException(e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Returns width and height 0 when no view exists, so JS cannot tell an absent view from an
     * empty one.
     */
    fun getViewSize(): Map<String, Int> {
        return pendantView?.getViewSize()?.let {
            kotlin.collections.mapOf("width" to it.width, "height" to it.height)
        } ?: kotlin.collections.mapOf("width" to 0, "height" to 0)
    }

    fun getViewPosition(): Map<String, Int> {
        return pendantView?.getViewPosition()?.let {
            kotlin.collections.mapOf("x" to it.x, "y" to it.y)
        } ?: kotlin.collections.mapOf("x" to 0, "y" to 0)
    }

    fun moveTo(x: Int, y: Int): Unit {
        // Waits for runMainBlocking to finish before returning to JS, unlike the applyViewChanges
        // methods, which return a Job.
        viewManager.runMainBlocking {
            pendantView?.moveTo(x, y)
        }
    }

    fun moveXto(x: Int): Unit {
        viewManager.runMainBlocking {
            // Passes null for y; moveYto does the mirror image for x.
            pendantView?.moveTo(x, null)
        }
    }

    fun moveYto(y: Int): Unit {
        viewManager.runMainBlocking {
            pendantView?.moveTo(null, y)
        }
    }

    fun playAnimationWithCompletion(
        animationName: String, // ID of animation to play
        facing: Int = 0, // Left or Right facing
        loop: Boolean = true, // loop the animation or not
        onAnimationCompleteId: String = "", // ID to trigger callback to Js
    ): Unit {
        // An empty id plays the animation without a completion hook. Otherwise completion invokes
        // the JS callback with no data.
        if (onAnimationCompleteId.isEmpty()) {
            pendantView?.playAnimation(animationName, facing, loop)
        } else {
            pendantView?.playAnimation(animationName, facing, loop) {
                invokeNativeCallback(onAnimationCompleteId)
            }
        }
    }

    fun playAnimationWithRepeatEnd(
        layer: String,    // layer name, defaults to the middle layer if no name matches
        animationName: String, // ID of animationName to play
        repeatCount: Int, // times to repeat the animation
        onAnimationRepeatEndId: String = "", // ID to trigger callback to Js, no callback if empty
    ): Unit {
        if (onAnimationRepeatEndId.isEmpty()) {
            // The layer name is resolved by getAnimationLayer, so an unknown name plays on the
            // middle layer.
            pendantView?.playAnimation(getAnimationLayer(layer), animationName, repeatCount)
        } else {
            pendantView?.playAnimation(getAnimationLayer(layer), animationName, repeatCount) {
                invokeNativeCallback(onAnimationRepeatEndId)
            }
        }
    }

    fun addSpineRes(layer: String, spineResources: List<SpineResource>, loadedCbId: String) {
        // The loaded callback is registered whatever loadedCbId holds. If there is no pendant
        // view, the lambda is never passed on, so the callback never fires.
        pendantView?.addSpineRes(getAnimationLayer(layer), spineResources) {
            invokeNativeCallback(loadedCbId)
        }
    }

    fun clearAnimation(layer: String): Unit? {
        // Returns null to JS when no view exists, and Unit otherwise.
        return pendantView?.clearAnimation(getAnimationLayer(layer))
    }

    fun setScale(scale: Double): Unit? {
        // The Double from JS is narrowed to Float.
        return pendantView?.let { it.setScale(scale.toFloat()) }
    }

    fun getDefaultScale(): Float {
        // Falls back to 1.0 when no view exists, the same default as getCurrentScale.
        return pendantView?.getDefaultScale() ?: 1.0f
    }

    fun getCurrentScale(): Float {
        return pendantView?.getCurrentScale() ?: 1.0f
    }

    fun resetScale(): Unit? {
        return pendantView?.resetScale()
    }

    fun resetView() {
        viewManager.runMainBlocking {
            pendantView?.resetView()
        }
    }

    fun hideAllViews(animated: Boolean) {
        viewManager.hideAllViews(animated)
    }

    fun showPendant(): Unit {
        viewManager.runMainBlocking {
            pendantView?.show()
        }
    }

    fun hidePendant(): Unit {
        viewManager.runMainBlocking {
            pendantView?.hide()
        }
    }

    fun isPendantVisible(): Boolean {
        // Reports false when no view exists.
        return pendantView?.isVisible() ?: false
    }

    fun getEdgeStatus(): Int {
        // Gives 0 when no view exists. createBubble and createSatelliteMenu also receive 0 in that
        // case.
        return pendantView?.getEdgeStatus() ?: 0
    }

    fun getRotation(): Float {
        return pendantView?.getRotation() ?: 0f
    }

    /**
     * The start position is read once. A linear 0-to-1 animator then moves the view by start +
     * delta * fraction, truncated to Int. From (100, 200) to (300, 100), fraction 0.5 gives (200,
     * 150). The duration in milliseconds is truncated from Double to Long.
     */
    fun pendantTranslationAnimation(toX: Int, toY: Int, duration: Double, onAnimationEndCbId: String): Job {
        return viewManager.applyViewChanges {
            val formX: Int
            val formY: Int
            pendantView?.let {
                // Leaves the block early when the position is null, so no animator starts and
                // onAnimationEndCbId never fires. The same happens when there is no pendant view.
                val offsetPosition = it.getViewPosition() ?: return@applyViewChanges
                formX = offsetPosition.x
                formY = offsetPosition.y
                val deltaX = toX - formX
                val deltaY = toY - formY

                val translationAnim = ValueAnimator.ofFloat(0f, 1f)
                translationAnim.duration = duration.toLong()
                translationAnim.interpolator = LinearInterpolator()
                translationAnim.addUpdateListener { animator ->
                    val fraction = animator.animatedValue as Float
                    val newX = (deltaX * fraction + offsetPosition.x).toInt()
                    val newY = (deltaY * fraction + offsetPosition.y).toInt()
                    // pendantView is re-read on every frame, so frames after the view disappears
                    // are skipped.
                    pendantView?.moveTo(newX, newY)
                }
                translationAnim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Android's Animator also calls onAnimationEnd after cancel, so JS is
                        // notified on cancel as well.
                        invokeNativeCallback(onAnimationEndCbId)
                    }
                })
                translationAnim.start()
            }
        }
    }

    /**
     * The animator starts from formScale rather than the view's current scale. It runs and fires
     * its end callback even when no pendant view exists, because only the per-frame setScale is
     * null-safe.
     */
    fun pendantScaleAnimation(formScale: Double, toScale: Double, duration: Double, onAnimationEndCbId: String): Job {
        return viewManager.applyViewChanges {
            val scaleAnim = ValueAnimator.ofFloat(formScale.toFloat(), toScale.toFloat())
            scaleAnim.duration = duration.toLong()
            scaleAnim.interpolator = LinearInterpolator()
            scaleAnim.addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                pendantView?.setScale(scale)
            }
            scaleAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    invokeNativeCallback(onAnimationEndCbId)
                }
            })
            scaleAnim.start()
        }
    }

    fun enableGestureEventListening(enabled: Boolean) {
        viewManager.runMainBlocking {
            if (!enabled) {
                // Disabling clears the listener, so no further gesture events reach JS.
                pendantView?.setGestureListener(null)
            } else {
                // Enabling again installs a fresh listener, which resets the drag throttle.
                val jsGestureListener = createJsGestureListener()
                pendantView?.setGestureListener(jsGestureListener)
            }
        }
    }

    fun checkCanAttachToEdge(): Int {
        return pendantView?.checkCanAttachToEdge() ?: 0
    }

    fun setTouchViewAlignment(edgeStatus: Int, offsetX: Int, offsetY: Int): Unit {
        viewManager.runMainBlocking {
            pendantView?.setTouchViewAlignment(edgeStatus, offsetX, offsetY)
        }
    }

    fun createBubble(config: String): Int {
        // The bubble receives the pendant's current edge status, which is 0 without a view.
        return jsBubbleManager.createBubble(config, getEdgeStatus())
    }

    fun showBubble(bubbleId: Int): Job {
        return viewManager.applyViewChanges {
            // Queued through applyViewChanges; JS gets the Job rather than the bubble's state
            // after the change.
            jsBubbleManager.showBubble(bubbleId)
        }
    }

    fun hideBubble(bubbleId: Int) : Job {
        return viewManager.applyViewChanges {
            jsBubbleManager.hideBubble(bubbleId)
        }
    }

    fun closeAllBubbles(animated: Boolean) : Job {
        return viewManager.applyViewChanges {
            jsBubbleManager.closeAllBubbles(animated)
        }
    }

    fun isBubbleVisible(bubbleId: Int): Boolean {
        // Read directly, without runMainBlocking or applyViewChanges, so it may not yet reflect a
        // showBubble Job still pending.
        return jsBubbleManager.isOpen(bubbleId)
    }

    fun getBubbleType(bubbleId: Int): String {
        return jsBubbleManager.getBubbleType(bubbleId)
    }

    fun getAlpha(): Float {
        // Falls back to fully opaque when no view exists.
        return pendantView?.getAlpha() ?: 1f
    }

    fun setAlpha(alpha: Double): Unit? {
        return pendantView?.let { it.setAlpha(alpha.toFloat()) }
    }

    fun getCenterPoint(): Map<String, Int> {
        return pendantView?.getCenterPoint()?.let {
            kotlin.collections.mapOf("x" to it.x, "y" to it.y)
        } ?: kotlin.collections.mapOf("x" to 0, "y" to 0)
    }

    fun setDebugBackgroundColor(): Unit {
        viewManager.runMainBlocking {
            // Always passes true; nothing in this class turns the debug background off.
            viewManager.setEnableDebugBackground(true)
        }
    }

    fun isSpineInitFinished(): Boolean {
        // Reports false when no view exists, the same as when spine init has not finished.
        return pendantView?.isSpineInitFinished ?: false
    }

    fun setRotation(angle: Double): Unit? {
        return pendantView?.let { it.setRotation(angle.toFloat()) }
    }

    fun setPendantFacing(facing: Int): Job {
        return viewManager.applyViewChanges {
            pendantView?.setFacing(facing)
        }
    }

    fun createSatelliteMenu(config: String): Int {
        // Uses the same edge-status snapshot as createBubble.
        return jsSatelliteMenuManager.createSatelliteMenu(config, getEdgeStatus())
    }

    fun showSatelliteMenu(menuId: Int): Job {
        return viewManager.applyViewChanges {
            jsSatelliteMenuManager.showSatelliteMenu(menuId)
        }
    }

    fun hideSatelliteMenu(menuId: Int): Job {
        return viewManager.applyViewChanges {
            jsSatelliteMenuManager.hideSatelliteMenu(menuId)
        }
    }

    fun isSatelliteMenuVisible(menuId: Int): Boolean {
        // Like isBubbleVisible, this is read outside the queued view changes.
        return jsSatelliteMenuManager.isMenuOpen(menuId)
    }

    fun closeAllMenus(animated: Boolean) : Job {
        return viewManager.applyViewChanges {
            jsSatelliteMenuManager.closeAllMenus(animated)
        }
    }

    fun showGuideView() : Job {
        return viewManager.applyViewChanges {
            // Does nothing when viewManager holds no guide view; the returned Job still completes.
            guideView?.show()
        }
    }

    fun hideGuideView() : Job {
        return viewManager.applyViewChanges {
            guideView?.hide()
        }
    }

    fun isGuideViewVisible(): Boolean {
        return guideView?.isShowing() ?: false
    }

    /**
     * Only the references listed here are reachable from JS. A new public method stays invisible
     * to JS until it is added to this list.
     */
    override fun registerMethods(registrar: JsRegistrar, namespace: String) {
        registrar.registerAll(
            namespace, this,
            ::initViewManager,
            ::moveTo, ::moveXto, ::moveYto,
            ::playAnimationWithCompletion, ::playAnimationWithRepeatEnd,
            ::addSpineRes, ::clearAnimation, ::setScale,
            ::getDefaultScale, ::getCurrentScale, ::resetScale,
            ::getViewSize, ::getViewPosition, ::setAlpha,
            ::getAlpha, ::setDebugBackgroundColor,
            ::hideAllViews, ::showPendant, ::hidePendant,
            ::isPendantVisible, ::getEdgeStatus, ::getRotation,
            ::pendantTranslationAnimation, ::pendantScaleAnimation,
            ::enableGestureEventListening, ::checkCanAttachToEdge,
            ::setTouchViewAlignment, ::createBubble, ::showBubble,
            ::hideBubble, ::closeAllBubbles, ::isBubbleVisible, ::resetView,
            ::getCenterPoint, ::isSpineInitFinished,
            ::setRotation, ::setPendantFacing,
            ::createSatelliteMenu, ::showSatelliteMenu,
            ::hideSatelliteMenu, ::isSatelliteMenuVisible,
            ::closeAllMenus, ::getBubbleType, ::showGuideView,
            ::hideGuideView, ::isGuideViewVisible,
        )
    }

    companion object {
        private const val TAG = "JsViewApi"

        /**
         * Builds an instance and registers it under the fixed namespace "JsViewApi", so JS calls
         * arrive as JsViewApi.<method>.
         */
        fun register(
            viewManager: ViewManager,
            asyncExecuteJsFunction: (String, Array<Any?>, Boolean) -> Unit,
            onError: (String, Throwable) -> Unit,
            registrar: HermesRegistrar,
        ) = JsViewApi(viewManager, asyncExecuteJsFunction, onError).registerMethods(registrar, "JsViewApi")
    }
}
