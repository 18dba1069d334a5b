/*
 * Runs a floating overlay made of two windows added through WindowManager: a spine view that shows
 * the animation drawn by SpineAnimationManager, and a separate touch view that receives gestures.
 * Playback, scale, alpha and rotation calls pass straight to the manager. Position, size and edge
 * queries read the WindowManager.LayoutParams of the two views and return zero values until the
 * views exist. show creates the views lazily and adds them, hide only sets them GONE, and destroy
 * removes them and clears both fields so a later show builds new ones.
 */
package com.misadex.pendant.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.IBinder
import android.util.Size
import android.view.View
import android.view.WindowManager
import androidx.core.content.PermissionChecker
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.constants.AnimationLayer
import com.misadex.pendant.data.SpineResConfig
import com.misadex.pendant.data.SpineResource
import com.misadex.pendant.exception.PendantException
import com.misadex.pendant.utils.ScaleUtils
import com.misadex.pendant.view.gesture.GestureDetector
import com.misadex.pendant.view.gesture.GestureListener
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.spine.SpineAnimationManager
import com.misadex.pendant.view.window.PendantLayoutParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.DisplayUtil.getRealScreenSize

/**
 * onEvent defaults to a no-op, so events are dropped unless a handler is passed. onError is only
 * called for exceptions caught while showing or hiding.
 */
class PendantView(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val spineResConfig: SpineResConfig,
    val mainScope: CoroutineScope,
    private val onError: (String, Throwable) -> Unit,
    private val onEvent: (String, Map<String, Any>) -> Unit = { _, _ -> }
) : ViewHelper {
    companion object {
        private const val TAG = "PendantView"
        /**
         * show passes the views to setTrustedOverlay, which checks this permission before making
         * its reflective call.
         */
        private const val INTERNAL_SYSTEM_WINDOW = "android.permission.INTERNAL_SYSTEM_WINDOW"
    }

    // Stays null until the first show and is set back to null by destroy. Every getter below falls
    // back to zeros while it is null.
    private var spineView: FloatingOverlayLayout? = null
    private var touchView: View? = null
    // The getter logs on every read. The value becomes true only through the manager's init
    // callback.
    var isSpineInitFinished = false
        private set
        get() {
            ModuleSharedComponents.logger.i(TAG, "isSpineInitFinished: $field")
            return field
        }
    // Built at construction. The callback sets the flag before sending SPINE_INIT_FINISH, so a
    // listener that reads the flag while handling that event already sees true.
    private val spineAnimationManager = SpineAnimationManager(mContext, spineResConfig) {
        isSpineInitFinished = true
        sendEvent("SPINE_INIT_FINISH")
    }
    // May be set before the touch view exists. initViewsIfNeeded attaches whatever detector is
    // stored when it creates the view.
    private var gestureDetector: GestureDetector? = null
    // A facing of 0 means automatic and is resolved from the view's screen position by
    // calculateFacing. Any other value is passed through unchanged.
    fun playAnimation(
        animationName: String,
        facing: Int = 0,
        loop: Boolean = true,
        onAnimationComplete: (() -> Unit)? = null
    ) {
        spineAnimationManager.playAnimation(animationName, calculateFacing(facing), loop, onAnimationComplete)
    }

    // This layered variant passes its arguments unchanged and does no facing resolution.
    fun playAnimation(
        layer: AnimationLayer,
        animationName: String,
        repeatCount: Int,
        onAnimationRepeatEnd: (() -> Unit)? = null
    ) {
        spineAnimationManager.playAnimation(layer, animationName, repeatCount, onAnimationRepeatEnd)
    }

    fun addSpineRes(layer: AnimationLayer, spineResources: List<SpineResource>, loadFinish: () -> Unit = {}) {
        spineAnimationManager.addSpineRes(layer, spineResources, loadFinish)
    }

    fun getAlpha(): Float {
        return spineAnimationManager.getAlpha()
    }

    // Adds half the size to the window origin. For example, x=100 with width=200 gives
    // centerX=200.
    override fun getCenterPoint(): Point {
        val params = spineView?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        val centerX = params.x + params.width / 2
        val centerY = params.y + params.height / 2
        ModuleSharedComponents.logger.i(TAG, "centerX: $centerX, centerY: $centerY")
        return Point(centerX, centerY)
    }

    fun getCurrentScale(): Float {
        return spineAnimationManager.getCurrentScale()
    }

    fun getDefaultScale(): Float {
        return spineAnimationManager.getDefaultScale()
    }

    /**
     * Edge the spine view touches: 0 none, 1 left, 2 top, 3 right, 4 bottom.
     */
    fun getEdgeStatus(): Int {
        // Checks run in order left, right, top, bottom, so a view at the top-left corner (x<=0,
        // y<=0) reports 1, not 2.
        val params = spineView?.layoutParams as? WindowManager.LayoutParams ?: return 0
        return when {
            params.x <= 0 -> 1
            params.x + params.width >= getRealScreenSize(mContext).width -> 3
            params.y <= 0 -> 2
            params.y + params.height >= getRealScreenSize(mContext).height -> 4
            else -> 0
        }
    }

    fun getRotation(): Float {
        return spineAnimationManager.getRotation()
    }

    override fun getViewPosition(): Point {
        val params = spineView?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        return Point(params.x, params.y)
    }

    override fun getViewSize(): Size {
        val params = spineView?.layoutParams as? WindowManager.LayoutParams ?: return Size(0, 0)
        return Size(params.width, params.height)
    }

    // Computed the same way as getCenterPoint, but from the touch window, which
    // setTouchViewAlignment may have moved apart from the spine window.
    override fun getTouchCenterPoint(): Point {
        val params = touchView?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        return Point(params.x + params.width / 2, params.y + params.height / 2)
    }

    override fun getTouchViewPosition(): Point {
        val params = touchView?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        return Point(params.x, params.y)
    }

    override fun getTouchViewSize(): Size {
        val params = touchView?.layoutParams as? WindowManager.LayoutParams ?: return Size(0, 0)
        return Size(params.width, params.height)
    }

    // Stays null until the touch view has been added to a window.
    override fun getTouchViewWindowToken(): IBinder? = touchView?.windowToken

    fun hide() {
        // updateVisibility is inline, so the return below exits hide itself, and no visibility
        // event is sent in that case.
        updateVisibility(false) {
            ModuleSharedComponents.logger.i(TAG, "hide pendant view")
            val spine = spineView
            val touch = touchView
            if (spine == null || touch == null) {
                ModuleSharedComponents.logger.e(TAG, "hide pendant view, spineView or touchView is null")
                return
            }
            // The windows stay attached. A later show only needs to reset the views to VISIBLE.
            listOfNotNull(spine, touch).forEach { it.visibility = View.GONE }
        }
    }

    // Needs both an attached window and VISIBLE, so it returns false before the first show, after
    // hide and after destroy.
    fun isVisible(): Boolean {
        return spineView?.let {
            it.parent != null && it.visibility == View.VISIBLE
        } == true
    }

    // A null argument keeps that coordinate. Only the spine window moves, so setTouchViewAlignment
    // has to be called to bring the touch window along.
    fun moveTo(x: Int? = null, y: Int? = null) {
        spineView?.let {
            val layoutParams = it.layoutParams as? WindowManager.LayoutParams ?: return
            x?.let { layoutParams.x = it }
            y?.let { layoutParams.y = it }
            windowManager.updateViewLayout(it, layoutParams)
        }
    }

    fun resetScale() {
        spineAnimationManager.resetScale()
    }

    fun resetView() {
        ModuleSharedComponents.logger.i(TAG, "resetView pendant view")
        spineView?.refreshContent()
    }

    fun resumeSpineApp() {
        spineAnimationManager.resumeSpineApp()
    }

    fun setAlpha(alpha: Float) {
        spineAnimationManager.setAlpha(alpha)
    }

    // Sets both backgrounds to fully transparent when off, and to tinted colours when on, so the
    // window bounds can be seen.
    fun setEnableDebugBackground(enable: Boolean) {
        if (!enable) {
            spineView?.setBackgroundColor(Color.parseColor("#00000000"))
            touchView?.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            spineView?.setBackgroundColor(Color.parseColor("#50654321"))
            touchView?.setBackgroundColor(Color.parseColor("#50123456"))
        }
    }

    // Passes the value as given. Unlike playAnimation, 0 is not resolved from the screen position
    // here.
    fun setFacing(facing: Int = 0) {
        spineAnimationManager.setSpineAnimCharacterFacing(facing)
    }

    fun setGestureListener(listener: GestureListener?) {
        // A null listener clears the detector. If the touch view does not exist yet, the detector
        // is kept and applied when the view is created.
        gestureDetector = listener?.let { GestureDetector(listener = it) }
        touchView?.setOnTouchListener(gestureDetector)
    }

    fun setLockScreenDisplay(isDisplay: Boolean) {
        // Stored in PendantLayoutParams too, and applied to both views that already exist.
        PendantLayoutParams.isLockScreenDisplayEnabled = isDisplay
        // Sets the flag with or and clears it with and-inv, which leaves the other flags
        // untouched. Detached views only get their params changed, and addView later uses those
        // same params.
        listOfNotNull(spineView, touchView)
            .forEach {
                val lp = it.layoutParams
                if (lp is WindowManager.LayoutParams) {
                    lp.flags = if (isDisplay) {
                        lp.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    } else {
                        lp.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED.inv()
                    }
                    if (it.parent != null) {
                        windowManager.updateViewLayout(it, lp)
                    }
                }
            }
    }

    fun setRotation(angle: Float) {
        spineAnimationManager.setRotation(angle)
    }

    fun setScale(scale: Float) {
        spineAnimationManager.setScale(scale)
    }

    // edgeStatus uses the same codes as getEdgeStatus. The touch window is placed against that
    // side of the spine window and then shifted by the offsets.
    fun setTouchViewAlignment(edgeStatus: Int, offsetX: Int, offsetY: Int) {
        ModuleSharedComponents.logger.i(
            TAG,
            "setTheTouchViewAlignment: edgeStatus=$edgeStatus, offsetX=$offsetX, offsetY=$offsetY"
        )
        val str = touchView?.layoutParams as? WindowManager.LayoutParams
        val sLp = spineView?.layoutParams as? WindowManager.LayoutParams
        if (str == null || sLp == null) {
            ModuleSharedComponents.logger.e(TAG, "setTheTouchViewAlignment: layoutParams is null")
            return
        }
        when (edgeStatus) {
            1 -> {
                // Example for the left edge: sLp.y=500 and sLp.height=300 with str.height=100
                // gives str.y=500+150-50=600, which centres the touch window vertically.
                str.x = sLp.x + offsetX
                str.y = sLp.height / 2 + sLp.y - str.height / 2 + offsetY
            }

            2 -> {
                str.x = sLp.x + sLp.width / 2 - str.width / 2 + offsetX
                str.y = sLp.y + offsetY
            }

            3 -> {
                str.x = sLp.x+ sLp.width - str.width + offsetX
                str.y = sLp.height / 2 + sLp.y - str.height / 2 + offsetY
            }

            // No edge and the bottom edge are handled alike: horizontally centred and aligned to
            // the spine window's bottom.
            0, 4 -> {
               str.x = sLp.x + sLp.width / 2 - str.width / 2 + offsetX
                str.y = sLp.y + sLp.height - str.height + offsetY
            }
            else -> {
                // Unsupported codes keep the old position, but the update call below still runs.
                ModuleSharedComponents.logger.e(TAG, "setTheTouchViewAlignment: align is not supported")
            }
        }
        ModuleSharedComponents.logger.i(TAG, "setTheTouchViewAlignment: touchView x=${str.x}, y=${str.y}")
        // touchView is non-null here because str came from its layout params.
        windowManager.updateViewLayout(touchView, str)
    }

    fun show() {
        // Creates any missing view and then attaches it. Exceptions, including PendantException
        // from creation, are routed to onError by updateVisibility.
        updateVisibility(true) {
            ModuleSharedComponents.logger.i(TAG, "show pendant view")
            initViewsIfNeeded()
            attachViews()
        }
    }

    private fun applyLayoutParams(
        view: View,
        getLayoutParams: (width: Int, height: Int, x: Int, y: Int) -> WindowManager.LayoutParams
    ) = getRealScreenSize(mContext).run {
        val width: Int = ScaleUtils.calculateScaledSize(mContext, spineResConfig.spineWidth)

        val height = ScaleUtils.calculateScaledSize(mContext, spineResConfig.spineHeight)
        val calX = this.width - width - width / 2 - 25
        val calY = this.height - height - this.height / 9
        view.layoutParams = getLayoutParams(width, height, calX, calY)
    }

    @Throws(PendantException::class)
    private fun initViewsIfNeeded() {
        // Creates only a missing view, so repeated calls keep the existing windows and their
        // current positions.
        spineView ?: FloatingOverlayLayout.create(mContext, spineAnimationManager.createSpineView()).also { view ->
            applyLayoutParams(view, PendantLayoutParams.Companion::getSpineViewLayoutParams)
            // Must run after applyLayoutParams, because setTrustedOverlay reads the params from
            // the view.
            setTrustedOverlay(view)
            spineView = view
        }
        touchView ?: View(mContext).also { view ->
            applyLayoutParams(view, PendantLayoutParams.Companion::getTouchViewLayoutParams)
            // Uses the detector stored at this moment. A listener set later reaches this view
            // through setGestureListener.
            view.setOnTouchListener(gestureDetector)
            touchView = view
        }
    }


    /**
     * 将 spineView 和 touchView 添加到窗口
     */
    private fun attachViews() {
        // Forcing VISIBLE undoes hide. Adding only views without a parent stops repeated show
        // calls from adding a window twice.
        listOfNotNull(spineView, touchView)
            .forEach {
                it.visibility = View.VISIBLE
                if (it.parent == null) windowManager.addView(it, it.layoutParams)
            }
    }

    private fun detachViews() {
        ModuleSharedComponents.logger.i(TAG, "detachViews: remove pendant views from window")
        listOfNotNull(spineView, touchView)
            .forEach {
                if (it.parent != null) {
                    windowManager.removeView(it)
                }
            }
        // Clearing the fields makes the next show create fresh views.
        spineView = null
        touchView = null
    }

    private fun calculateFacing(facing: Int): Int {
        // Non-zero facing passes through unchanged. For 0, a screen width of 1080 with center
        // x=855 gives 855>540, so the result is -1. With no spine view the center is (0,0), which
        // gives 1.
        if (facing != 0) return facing
        val screenWidth = getRealScreenSize(mContext).width
        val centerWithSide = screenWidth / 2
        return if (getCenterPoint().x > centerWithSide) -1 else 1
    }

    @SuppressLint("BlockedPrivateApi")
    private fun setTrustedOverlay(view: View) {
        // runCatching is inline, so the return below leaves the whole function. Reflection errors
        // are caught and only logged, and the view is still used without the call.
        runCatching {
            if (PermissionChecker.checkCallingOrSelfPermission(mContext, INTERNAL_SYSTEM_WINDOW) != PermissionChecker.PERMISSION_GRANTED) {
                ModuleSharedComponents.logger.w(TAG, "setTrustedOverlay: no INTERNAL_SYSTEM_WINDOW permission")
                return
            }
            val method = WindowManager.LayoutParams::class.java.getDeclaredMethod("setTrustedOverlay")
            method.isAccessible = true
            (view.layoutParams as? WindowManager.LayoutParams)?.let {
                method.invoke(it)
                ModuleSharedComponents.logger.i(TAG, "setTrustedOverlay: set trusted overlay success")
            } ?: ModuleSharedComponents.logger.w(
                TAG,
                "setTrustedOverlay: layoutParams is not WindowManager.LayoutParams"
            )
        }.onFailure {
            ModuleSharedComponents.logger.e(TAG, "setTrustedOverlay: set trusted overlay failed", it)
        }
    }

    // Compares isVisible before and after the action, so the change event fires only on a real
    // transition. Inline lets the action return from show or hide directly.
    private inline fun updateVisibility(isShow: Boolean, showPendantView: () -> Unit) {
        try {
            val beforeState = isVisible()
            showPendantView()
            val afterState = isVisible()
            if (afterState != beforeState) {
                sendEvent("PENDANT_VIEW_VISIBLE_CHANGE", mapOf("isVisible" to afterState))
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "updateVisibility: ${if (isShow) "show" else "hide"} pendant view error", e)
            onError.invoke(if (isShow) "show pendant view" else "hide pendant view", e)
        }
    }

    // Uses the same codes and order as getEdgeStatus, except that the bottom edge counts as
    // touched once the view reaches within 20 pixels of the screen's bottom.
    fun checkCanAttachToEdge(): Int {
        val params = spineView?.layoutParams as? WindowManager.LayoutParams ?: return 0
        val d = getRealScreenSize(mContext)
        val screenWidth = d.width
       if (params.x <= 0) {
            return 1
        } else if (params.x + params.width >= screenWidth) {
            return 3
        } else if (params.y <= 0) {
            return 2
        } else if (params.y + params.height >= d.height - 20) {
            return 4
        }
        return 0
    }


    fun clearAnimation(layer: AnimationLayer) {
        spineAnimationManager.clearAnimation(layer)
    }

    fun destroy() {
        ModuleSharedComponents.logger.i(TAG, "destroy: destroy pendant view")
        // If detachViews throws, the manager's destroy is skipped and the error is only logged.
        try {
            detachViews()
            spineAnimationManager.destroy()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "destroy: destroy pendant view error", e)
        }
    }



    private fun sendEvent(eventId: String, params: Map<String, Any> = emptyMap()) {
        onEvent.invoke(eventId, params)
    }

    /**
     * 添加 Spine 资源并等待加载完成的协程版本
     * 当资源加载完成时，协程会自动恢复并返回 Unit
     *
     * @param layer 动画图层类型
     * @param spineResources Spine 资源列表
     */
    suspend fun addSpineRes(layer: AnimationLayer, spineResources: List<SpineResource>): Unit =
        suspendCancellableCoroutine { continuation ->
            spineAnimationManager.addSpineRes(layer, spineResources) {
                // Resumes only while the coroutine is active, so a load that finishes after
                // cancellation does not resume it.
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
}
