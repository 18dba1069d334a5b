package com.misadex.pendant.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.Size
import android.view.View
import android.view.WindowManager

import androidx.core.content.PermissionChecker
import androidx.core.os.bundleOf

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

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import unnamed.DisplayUtil

/**
 * Drives two overlay windows that share a size: spineViewLayout draws the Spine content and
 * touchView takes the touches. pendantPosition, when set, places both windows at the same x and y.
 */
class PendantSpineView(
    // 保存 Context 的引用
    private val mContext: Context,

    // 系统窗口管理器实例，用于管理窗口的添加、移除和更新
    private val windowManager: WindowManager,

    // Spine 资源配置信息，包含尺寸等
    private val spineResConfig: SpineResConfig,

    // 挂件的初始位置，默认为空，表示不指定位置
    private var pendantPosition: Point? = null,

    // 事件回调函数，用于通知外部事件的发生，默认为一个无操作函数
    private val onEvent: (eventName: String, params: Bundle) -> Unit = { _, _ -> }
) : ViewHelper {

    companion object {
        private const val TAG = "PendantView"
        private const val INTERNAL_SYSTEM_WINDOW = "android.permission.INTERNAL_SYSTEM_WINDOW"

    }

    /**
     * Flag to check if the Spine animation manager has finished initialization
     */
    private var isSpineInitFinished = false

    /**
     * Layout for the Spine animation view
     */
    private var spineViewLayout: FloatingOverlayLayout? = null

    /**
     * View for handling touch events
     */
    private var touchView: View? = null

    /**
     * Manager for Spine animations
     */
    private val spineAnimationManager = SpineAnimationManager(
        mContext,
        spineResConfig
    ) {
        // The init callback sets the flag before sending SPINE_INIT_FINISH, so a receiver of the
        // event that calls isSpineInitFinished() already sees true.
        ModuleSharedComponents.logger.i(TAG, "spineAnimationManager 加载完成")
        isSpineInitFinished = true
        sendEvent("SPINE_INIT_FINISH")
    }



    /**
     * Listener for gesture events
     */
    private var gestureDetector: GestureDetector? = null

    /**
     * Add Spine animation resources
     * 
     * @param layer The animation layer to add resources to
     * @param spineResources List of Spine resources to add
     * @param loadFinish Callback when loading is finished
     */
    fun addSpineRes(
        layer: AnimationLayer, 
        spineResources: List<SpineResource>, 
        loadFinish: () -> Unit = {}
    ) {
        spineAnimationManager.addSpineRes(layer, spineResources, loadFinish)
    }

    /**
     * Play an animation on the default layer
     * 
     * @param animationName Name of the animation to play
     * @param facing Direction the character is facing (0 = auto)
     * @param loop Whether the animation should loop
     * @param onAnimationComplete Callback when animation completes
     */
    fun playAnimation(
        animationName: String, 
        facing: Int = 0, 
        loop: Boolean = true, 
        onAnimationComplete: (() -> Unit)? = null
    ) {
        spineAnimationManager.playAnimation(
            animationName, 
            calculateFacing(facing), 
            loop, 
            onAnimationComplete
        )
    }

    /**
     * Play an animation on a specific layer with repeat count
     * 
     * @param layer The animation layer to use
     * @param animationName Name of the animation to play
     * @param repeatCount Number of times to repeat the animation
     * @param onAnimationRepeatEnd Callback when all repetitions complete
     */
    fun playAnimation(
        layer: AnimationLayer, 
        animationName: String, 
        repeatCount: Int, 
        onAnimationRepeatEnd: (() -> Unit)? = null
    ) {
        spineAnimationManager.playAnimation(
            layer, 
            animationName, 
            repeatCount, 
            onAnimationRepeatEnd
        )
    }

    /**
     * Set whether to enable lock screen display
     * 
     * @param isDisplay Whether to enable lock screen display
     */
    fun setLockScreenDisplay(isDisplay: Boolean) {
        PendantLayoutParams.isLockScreenDisplayEnabled = isDisplay
        // The setting is also recorded in PendantLayoutParams. Windows that already exist get
        // their flags patched directly below.
        listOfNotNull(spineViewLayout, touchView).forEach { view ->
            val layoutParams = view.layoutParams
            if (layoutParams is WindowManager.LayoutParams) {
                if (isDisplay) {
                    layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                } else {
                    // Clears only FLAG_SHOW_WHEN_LOCKED and keeps every other flag bit as it was.
                    layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED.inv()
                }
                // A detached view keeps the changed params on its layoutParams, and attachViews()
                // passes those same params to addView, so the change still applies when the view
                // is shown later.
                if (view.parent != null) {
                    windowManager.updateViewLayout(view, layoutParams)
                }
            }
        }
    }

    /**
     * Coroutine-based function to add Spine resources
     * 
     * @param layer The animation layer to add resources to
     * @param spineResources List of Spine resources to add
     */
    suspend fun addSpineRes(layer: AnimationLayer, spineResources: List<SpineResource>) {
        // The load callback resumes the caller only while the coroutine is still active.
        // Cancelling the caller does not stop the load itself.
        return suspendCancellableCoroutine { continuation ->
            spineAnimationManager.addSpineRes(layer, spineResources) {
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    /**
     * Apply layout parameters to a view
     * 
     * @param view The view to apply parameters to
     * @param getLayoutParams Function to generate layout parameters
     */
    private fun applyLayoutParams(
        view: View,
        getLayoutParams: (width: Int, height: Int, x: Int, y: Int) -> WindowManager.LayoutParams
    ) {
        // 第一步：计算缩放后的宽高
        val width = ScaleUtils.calculateScaledSize(mContext, spineResConfig.spineWidth)
        val height = ScaleUtils.calculateScaledSize(mContext, spineResConfig.spineHeight)

        // 第二步：如果有预设位置，直接使用，一步设置 size + position
        pendantPosition?.let { position ->
            ModuleSharedComponents.logger.i(TAG, "显示挂件 applyLayoutParams: 使用保存的位置 x=${position.x},y=${position.y},w=$width,h=$height")
            // With a saved position, both windows get this exact origin and the scaled size, and
            // the default placement below is skipped.
            view.layoutParams = getLayoutParams(width, height, position.x, position.y)
            return
        }

        // 第三步：使用默认位置，计算靠近右侧、距离底部 一定高度的位置
        val screenSize = DisplayUtil.getRealScreenSize(mContext)
        // This sits near the right edge with a margin of half the width plus 25 px. For example, a
        // 1080 px screen and a width of 200 give x = 1080 - 200 - 100 - 25 = 755.
        val x = screenSize.width - width - width / 2 - 25
        // The bottom margin is one ninth of the screen height, using integer division. For
        // example, a 2400 px screen and a height of 300 give y = 2400 - 300 - 266 = 1834.
        val y = screenSize.height - height - (screenSize.height / 9)

        ModuleSharedComponents.logger.i(TAG, "显示挂件 applyLayoutParams: 使用默认位置 x=$x,y=$y,w=$width,h=$height")
        view.layoutParams = getLayoutParams(width, height, x, y) 
    }

    /**
     * Play an animation on a specific layer by name
     * 
     * @param layer The layer name to use
     * @param animationName Name of the animation to play
     * @param repeatCount Number of times to repeat the animation
     * @param onAnimationRepeatEnd Callback when all repetitions complete
     */
    fun playAnimationToLayerByName(
        layer: String,
        animationName: String,
        repeatCount: Int,
        onAnimationRepeatEnd: (() -> Unit)? = null
    ) {
        playAnimation(
            getAnimationLayer(layer), 
            animationName, 
            repeatCount, 
            onAnimationRepeatEnd
        )
    }

    /**
     * Attach views to window manager
     */
    private fun attachViews() {
        // Without overlay permission nothing is added and no exception is raised, so isVisible()
        // stays false and show() sends no event.
        if (!Settings.canDrawOverlays(mContext)) {
            ModuleSharedComponents.logger.w(TAG, "attachViews: no overlay permission")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "attachViews: $touchView, $spineViewLayout")
        listOfNotNull(spineViewLayout, touchView).forEach {
            // Visibility is reset before adding so that a view set to GONE by hide() becomes
            // visible again when show() runs.
            it.visibility = View.VISIBLE
            ModuleSharedComponents.logger.i(TAG, "attachViews: isVisible true $it")
            // A view that already has a parent is already in the window manager, and adding it a
            // second time would fail.
            if (it.parent == null) {
                windowManager.addView(it, it.layoutParams)
            }
        }

    }

    /**
     * Calculate the facing direction based on input and screen position
     * 
     * @param facing Input facing value (0 = auto)
     * @return The calculated facing direction
     */
    private fun calculateFacing(facing: Int): Int {
        // 0 is auto: a pendant on the right half of the screen gets -1, otherwise 1
        if (facing == 0) {
            val screenSize = DisplayUtil.getRealScreenSize(mContext)
            val center = screenSize.width / 2
            // centerPoint reads getCenterPoint(). Before the views exist it is (0, 0), so auto
            // facing gives 1. For example, on a 1080 px screen the center is 540, and a pendant
            // centered at x = 700 gets -1.
            return if (centerPoint.x > center) -1 else 1
        }
        return facing

    }

    /**
     * Check if the view can be attached to the edge of the screen
     * 
     * @param leftOffset Left edge threshold adjustment
     * @param topOffset Top edge threshold adjustment
     * @param rightOffset Right edge threshold adjustment
     * @param bottomOffset Bottom edge threshold adjustment
     * @return Edge status (0 = not on edge, 1 = left, 2 = top, 3 = right, 4 = bottom)
     */
    fun checkCanAttachToEdge(
        leftOffset: Int = 0,
        topOffset: Int = 0,
        rightOffset: Int = 0,
        bottomOffset: Int = 0
    ): Int {
        // The checks run in order left, right, top, bottom, so a view in a corner reports the
        // horizontal edge. Left and top compare against the offset itself. Right and bottom add
        // the offset to the screen size, so a negative offset widens the zone; for example,
        // rightOffset = -50 on a 1080 px screen triggers when x + width >= 1030.
        val layoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams ?: return 0
        val screenSize = DisplayUtil.getRealScreenSize(mContext)
        return when {
            layoutParams.x <= leftOffset -> 1
            layoutParams.x + layoutParams.width >= screenSize.width + rightOffset -> 3
            layoutParams.y <= topOffset -> 2
            layoutParams.y + layoutParams.height >= screenSize.height + bottomOffset -> 4
            else -> 0
        }
    }

    /**
     * Remove views from window manager
     */
    private fun detachViews() {
        ModuleSharedComponents.logger.i(TAG, "detachViews: remove pendant views from window")
        listOfNotNull(spineViewLayout, touchView).forEach {
            // Only attached views are removed. Clearing both fields afterwards makes the next
            // show() build fresh views.
            if (it.parent != null) {
                windowManager.removeView(it)
            }
        }
        spineViewLayout = null
        touchView = null
    }

    /**
     * Convert string layer name to AnimationLayer, falling back to the middle layer
     * 
     * @param layer String representation of the layer
     * @return AnimationLayer value
     */
    private fun getAnimationLayer(layer: String) = when (layer) {
        // Any unknown name, including an empty one, falls back to MiddleLayer, the same as the
        // default layer used by getCurrentAnimationName().
        AnimationLayer.BottomLayer.name -> AnimationLayer.BottomLayer
        AnimationLayer.MiddleLayer.name -> AnimationLayer.MiddleLayer
        AnimationLayer.TopLayer.name -> AnimationLayer.TopLayer
        else -> AnimationLayer.MiddleLayer
    }

    /**
     * Initialize views if they haven't been created yet
     * 
     * @throws PendantException if initialization fails
     */
    @Throws(PendantException::class)
    private fun initViewsIfNeeded() {
        // Each view is created only once, and only when missing. setTrustedOverlay must run after
        // applyLayoutParams, because it reads the view's WindowManager.LayoutParams and returns
        // early without them.
        if (spineViewLayout == null) {
            ModuleSharedComponents.logger.i(TAG, "initViews : spineViewLayout")
            spineViewLayout = FloatingOverlayLayout.create(
                mContext,
                spineAnimationManager.createSpineView()
            ).apply {
                applyLayoutParams(this, PendantLayoutParams.Companion::getSpineViewLayoutParams)
                setTrustedOverlay(this)
            }

        }

        if (touchView == null) {
            ModuleSharedComponents.logger.i(TAG, "initViews : touchView")
            touchView = View(mContext).apply {
                applyLayoutParams(this, PendantLayoutParams.Companion::getTouchViewLayoutParams)
                // This uses whatever detector is current, which may be null. setGestureListener()
                // later swaps the listener on an existing touch view.
                setOnTouchListener(gestureDetector)
            }
        }
    }

    /**
     * Get the current scale of the Spine animation
     * 
     * @return The current scale value
     */
    fun getCurrentScale(): Float = spineAnimationManager.getCurrentScale()

    /**
     * Set the scale of the Spine animation
     * 
     * @param scale The scale value to set
     */
    fun setScale(scale: Float) {
        spineAnimationManager.setScale(scale)
    }

    /**
     * Reset the scale of the Spine animation
     */
    fun resetScale() {
        spineAnimationManager.resetScale()
    }

    /**
     * Get the default scale of the Spine animation
     * 
     * @return The default scale value
     */
    fun getDefaultScale(): Float = spineAnimationManager.getDefaultScale()

    /**
     * Set the alpha (transparency) of the Spine animation
     * 
     * @param alpha The alpha value to set
     */
    fun setAlpha(alpha: Float) {
        spineAnimationManager.setAlpha(alpha)
    }

    /**
     * Get the current alpha (transparency) of the Spine animation
     * 
     * @return The current alpha value
     */
    fun getAlpha(): Float = spineAnimationManager.getAlpha()

    /**
     * Set the rotation of the Spine animation
     * 
     * @param angle The rotation angle
     */
    fun setRotation(angle: Float) {
        spineAnimationManager.setRotation(angle)
    }

    /**
     * Get the current rotation of the Spine animation
     * 
     * @return The current rotation angle
     */
    fun getRotation(): Float = spineAnimationManager.getRotation()

    /**
     * Get the center point of the spine view
     * 
     * @return Point representing the center of the spine view
     */
    override fun getCenterPoint(): Point {
        // Returns (0, 0) until the spine view exists. calculateFacing depends on this value.
        val layoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        val centerX = layoutParams.x + layoutParams.width / 2
        val centerY = layoutParams.y + layoutParams.height / 2
        ModuleSharedComponents.logger.i(TAG, "getCenterPoint centerX: $centerX, centerY: $centerY")
        return Point(centerX, centerY)
    }

    /**
     * Get the position of the spine view
     * 
     * @return Point representing the position of the spine view
     */
    override fun getViewPosition(): Point {
        val layoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        return Point(layoutParams.x, layoutParams.y)
    }

    /**
     * Get the size of the spine view
     * 
     * @return Size representing the dimensions of the spine view
     */
    override fun getViewSize(): Size {
        val layoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams ?: return Size(0, 0)
        return Size(layoutParams.width, layoutParams.height)
    }

    /**
     * Get the center point of the touch view
     * 
     * @return Point representing the center of the touch view
     */
    override fun getTouchCenterPoint(): Point {
        val layoutParams = touchView?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        val centerX = layoutParams.x + layoutParams.width / 2
        val centerY = layoutParams.y + layoutParams.height / 2
        ModuleSharedComponents.logger.i(TAG, "getTouchCenterPoint centerX: $centerX, centerY: $centerY")
        return Point(centerX, centerY)
    }

    /**
     * Get the position of the touch view
     * 
     * @return Point representing the position of the touch view
     */
    override fun getTouchViewPosition(): Point {
        val layoutParams = touchView?.layoutParams as? WindowManager.LayoutParams ?: return Point(0, 0)
        return Point(layoutParams.x, layoutParams.y)
    }

    /**
     * Get the size of the touch view
     * 
     * @return Size representing the dimensions of the touch view
     */
    override fun getTouchViewSize(): Size {
        val layoutParams = touchView?.layoutParams as? WindowManager.LayoutParams ?: return Size(0, 0)
        return Size(layoutParams.width, layoutParams.height)
    }

    /**
     * Get the window token of the touch view
     *
     * @return The window token, or null if there is no touch view
     */
    override fun getTouchViewWindowToken(): IBinder? {
        return touchView?.windowToken
    }

    /**
     * Set the alignment of the touch view relative to the spine view
     * 
     * @param edgeStatus Alignment type (0 = bottom center, 1 = left center, 2 = top center, 
     *              3 = right center, 4 = bottom center)
     * @param offsetX X offset (positive = right, negative = left)
     * @param offsetY Y offset (positive = down, negative = up)
     */
    fun setTouchViewAlignment(edgeStatus: Int, offsetX: Int, offsetY: Int) {
        ModuleSharedComponents.logger.i(TAG, "setTheTouchViewAlignment: edgeStatus=$edgeStatus, offsetX=$offsetX, offsetY=$offsetY")
        val touchViewLayoutParams = touchView?.layoutParams as? WindowManager.LayoutParams
        val spineViewLayoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams
        if (touchViewLayoutParams == null || spineViewLayoutParams == null) {
            ModuleSharedComponents.logger.e(TAG, "setTheTouchViewAlignment: layoutParams is null")
            return
        }

        // Codes 0 and 4 both give bottom center. For example, spine x = 100, width = 300, touch
        // width = 100 gives touch x = 100 + 150 - 50 + offsetX = 200 + offsetX.
        when (edgeStatus) {
            0 -> {
                // Bottom center alignment
                touchViewLayoutParams.x = spineViewLayoutParams.x + spineViewLayoutParams.width / 2 - touchViewLayoutParams.width / 2 + offsetX
                touchViewLayoutParams.y = spineViewLayoutParams.y + spineViewLayoutParams.height - touchViewLayoutParams.height + offsetY
            }
            1 -> {
                // Left center alignment
                touchViewLayoutParams.x = spineViewLayoutParams.x + offsetX
                touchViewLayoutParams.y = spineViewLayoutParams.y + spineViewLayoutParams.height / 2 - touchViewLayoutParams.height / 2 + offsetY
            }
            2 -> {
                // Top center alignment
                touchViewLayoutParams.x = spineViewLayoutParams.x + spineViewLayoutParams.width / 2 - touchViewLayoutParams.width / 2 + offsetX
                touchViewLayoutParams.y = spineViewLayoutParams.y + offsetY
            }
            3 -> {
                // Right center alignment
                touchViewLayoutParams.x = spineViewLayoutParams.x + spineViewLayoutParams.width - touchViewLayoutParams.width + offsetX
                touchViewLayoutParams.y = spineViewLayoutParams.y + spineViewLayoutParams.height / 2 - touchViewLayoutParams.height / 2 + offsetY
            }
            4 -> {
                // Bottom center alignment
                touchViewLayoutParams.x = spineViewLayoutParams.x + spineViewLayoutParams.width / 2 - touchViewLayoutParams.width / 2 + offsetX
                touchViewLayoutParams.y = spineViewLayoutParams.y + spineViewLayoutParams.height - touchViewLayoutParams.height + offsetY
            }
            else -> {
                // For an unsupported code the params stay as they were, but they are still pushed
                // to the window manager below when the touch view is attached.
                ModuleSharedComponents.logger.e(TAG, "setTheTouchViewAlignment: align is not supported")
            }
        }
        ModuleSharedComponents.logger.i(TAG, "setTheTouchViewAlignment: touchView x=${touchViewLayoutParams.x}, y=${touchViewLayoutParams.y}")
        if (touchView?.parent != null) {
            windowManager.updateViewLayout(touchView, touchViewLayoutParams)
        }
    }

    /**
     * Set the facing direction of the spine animation
     * 
     * @param facing The facing direction
     */
    fun setFacing(facing: Int = 0) {
        spineAnimationManager.setSpineAnimCharacterFacing(facing)
    }

    /**
     * Clear all animations from a specific layer
     * 
     * @param layer The animation layer to clear
     */
    fun clearAnimation(layer: AnimationLayer) {
        spineAnimationManager.clearAnimation(layer)
    }

    /**
     * Resume the Spine app
     */
    fun resumeSpineApp() {
        spineAnimationManager.resumeSpineApp()
    }

    /**
     * Set the gesture listener for touch events
     * 
     * @param listener The gesture listener to handle touch events
     */
    fun setGestureListener(listener: GestureListener?) {
        gestureDetector = if (listener != null) {
            GestureDetector(
                listener = listener,
            )
        } else {
            null
        }
        // Passing null removes the touch handling from an existing touch view.
        touchView?.setOnTouchListener(gestureDetector)

    }

    /**
     * Run an action and report a change of the view's visibility
     *
     * @param targetVisible Whether the action shows or hides the view
     * @param action The action to run
     */
    private fun updateVisibility(targetVisible: Boolean, action: () -> Unit) {
        try {
            val default = isVisible()
            action()
            val result = isVisible()
            // The event fires only when visibility actually changed, so repeated show or hide
            // calls stay silent.
            if (result != default) {
                sendEvent(
                    "PENDANT_VIEW_VISIBLE_CHANGE",
                    bundleOf("isVisible" to result)
                )
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "updateVisibility: ${if (targetVisible) "show" else "hide"} pendant view error",
                e
            )
        }
    }

    /**
     * Show the pendant view
     */
    fun show() {
        // Errors during creation or attach, including PendantException, are only logged and never
        // reach the caller.
        try {
            val default = isVisible()
            ModuleSharedComponents.logger.d(TAG, "#PDVISIBLE：show pendant view")
            initViewsIfNeeded()
            // attachViews() may return without adding anything. In that case result equals default
            // and no event is sent.
            attachViews()
            val result = isVisible()
            if (result != default) {
                sendEvent(
                    "PENDANT_VIEW_VISIBLE_CHANGE",
                    bundleOf("isVisible" to result)
                )
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "updateVisibility: show pendant view error", e)
        }


    }

    /**
     * Hide the pendant view
     */
    fun hide() {
        try {
            val default = isVisible()
            ModuleSharedComponents.logger.d(TAG, "#PDVISIBLE: hide pendant view")
            // 检查视图是否已初始化
            spineViewLayout?.let { spineView ->
                touchView?.let { touchView ->
                    listOf(spineView, touchView).forEach {
                        it.visibility = View.GONE
                    }
                    val result = isVisible()
                    if (result != default) {
                        sendEvent(
                            "PENDANT_VIEW_VISIBLE_CHANGE",
                            bundleOf("isVisible" to result)
                        )
                    }
                    return
                }
            }
            ModuleSharedComponents.logger.e(TAG, "#PDVISIBLE: hide pendant view, spineView or touchView is null")

        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "updateVisibility: hide pendant view error", e)
        }

    }

    /**
     * Set whether to enable debug background
     * 
     * @param enable Whether to enable debug background
     */
    fun setEnableDebugBackground(enable: Boolean) {
        if (!enable) {
            // Fully transparent, which is the normal non-debug state.
            spineViewLayout?.setBackgroundColor(Color.parseColor("#00000000"))
            touchView?.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            // Two different semi-transparent tints let the bounds of the spine window and the
            // touch window be told apart.
            spineViewLayout?.setBackgroundColor(Color.parseColor("#50654321"))
            touchView?.setBackgroundColor(Color.parseColor("#50123456"))
        }
    }

    /**
     * Move the spine view to a new position
     * 
     * @param x New X position
     * @param y New Y position
     */
    fun moveTo(x: Int? = null, y: Int? = null) {
        // 检查视图是否已初始化
        spineViewLayout?.let { spineView ->
            val layoutParams = spineView.layoutParams as? WindowManager.LayoutParams ?: return
            x?.let { layoutParams.x = it }
            y?.let { layoutParams.y = it }
            if (spineView.parent != null) {
                windowManager.updateViewLayout(spineView, layoutParams)
            }

        }
    }

    /**
     * Get the list of available animation names
     * 
     * @return List of animation names
     */
    fun getAnimationNames(): List<String> = spineAnimationManager.getAnimationNames()

    /**
     * Get the name of the animation currently playing on the middle layer
     * 
     * @return The name of the current animation, or null if none is playing
     */
    fun getCurrentAnimationName(): String? = spineAnimationManager.getCurrentAnimationName(AnimationLayer.MiddleLayer)

    /**
     * Get whether the view is currently visible
     * 
     * @return True if the view is visible, false otherwise
     */
    fun isVisible(): Boolean {
        // Both conditions are required: attached to the window and VISIBLE. Before the views exist
        // this returns false.
        return spineViewLayout?.let { view ->
            view.parent != null && view.visibility == View.VISIBLE
        } ?: false
    }

    /**
     * Get whether the Spine animation manager has finished initialization
     * 
     * @return True if initialization is complete, false otherwise
     */
    fun isSpineInitFinished(): Boolean {
        ModuleSharedComponents.logger.i(TAG, "isSpineInitFinished: $isSpineInitFinished")
        return isSpineInitFinished
    }

    /**
     * Reset the view to its original state
     */
    fun resetView() {
        ModuleSharedComponents.logger.i(TAG, "resetView pendant view")
        spineViewLayout?.let { it.refreshContent() }
    }

    /**
     * Get the edge status of the spine view relative to the screen
     * 
     * @return Edge status (0 = not on edge, 1 = left, 2 = top, 3 = right, 4 = bottom)
     */
    fun getEdgeStatus(): Int {
        // This is the same as checkCanAttachToEdge() with all offsets set to zero.
        val layoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams ?: return 0
        val screenSize = DisplayUtil.getRealScreenSize(mContext)
        return when {
            layoutParams.x <= 0 -> 1
            layoutParams.x + layoutParams.width >= screenSize.width -> 3
            layoutParams.y <= 0 -> 2
            layoutParams.y + layoutParams.height >= screenSize.height -> 4
            else -> 0
        }
    }

    /**
     * Set custom size for the spine view and touch view
     * 
     * @param width Width in pixels
     * @param height Height in pixels
     */
    fun setCustomViewSize(width: Int, height: Int) {
        try {
            // Validate input parameters
            if (width <= 0 || height <= 0) {
                ModuleSharedComponents.logger.w(TAG, "setCustomViewSize: invalid size width=$width, height=$height")
                return
            }

            // Get current layout params for spine view
            val layoutParams = spineViewLayout?.layoutParams as? WindowManager.LayoutParams
            if (layoutParams == null) {
                ModuleSharedComponents.logger.w(TAG, "setCustomViewSize: spine layoutParams is null")
                return
            }

            // Update size parameters
            layoutParams.width = width
            // These params are changed in place, so a detached spine view still picks up the new
            // size when it is attached later.
            layoutParams.height = height

            // Update spine view if it exists and is attached
            spineViewLayout?.let { view ->
                if (view.parent != null) {
                    windowManager.updateViewLayout(view, layoutParams)
                }
            }

            // Update touch view if it exists
            touchView?.let { view ->
                val touchLayoutParams = PendantLayoutParams.getTouchViewLayoutParams(width, height, layoutParams.x, layoutParams.y)
                view.layoutParams = touchLayoutParams
                if (view.parent != null) {
                    windowManager.updateViewLayout(view, touchLayoutParams)
                }
            }

            ModuleSharedComponents.logger.i(TAG, "setCustomViewSize: width=$width, height=$height")

        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "setCustomViewSize: set custom view size error width=$width, height=$height", e)
        }
    }

    /**
     * Destroy the pendant view and release resources
     */
    fun destroy() {
        ModuleSharedComponents.logger.i(TAG, "destroy: destroy pendant view")
        
        try {
            // This has its own try block so that a failure here still lets detachViews() remove
            // the windows.
            spineAnimationManager.destroy()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "destroy: destroy spineAnimationManager error", e)
        }

        try {
            detachViews()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "destroy: destroy pendant view error", e)
        }


    }

    /**
     * Set the TrustedOverlay flag on the view's window layout params via reflection
     */
    @SuppressLint("BlockedPrivateApi")
    private fun setTrustedOverlay(view: View) {
            try {
                // Check if the application has the necessary permissions
                if (PermissionChecker.checkCallingOrSelfPermission(
                        mContext,
                        "android.permission.INTERNAL_SYSTEM_WINDOW"
                    ) != PermissionChecker.PERMISSION_GRANTED
                ) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "setTrustedOverlay: no INTERNAL_SYSTEM_WINDOW permission"
                    )
                    return
                }

                // Use reflection to set the TrustedOverlay flag
                val setTrustedOverlayMethod = WindowManager.LayoutParams::class.java
                    .getDeclaredMethod("setTrustedOverlay")
                setTrustedOverlayMethod.isAccessible = true

                // Apply the flag to the layout parameters
                val layoutParams = view.layoutParams as? WindowManager.LayoutParams
                if (layoutParams == null) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "setTrustedOverlay: layoutParams is not WindowManager.LayoutParams"
                    )
                    return
                }
                // This changes the same params object that attachViews() later passes to addView,
                // so the flag takes effect when the view is attached.
                setTrustedOverlayMethod.invoke(layoutParams)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "setTrustedOverlay: set trusted overlay success"
                )

            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "setTrustedOverlay: set trusted overlay failed",
                    t
                )
            }
    }

    // An empty Bundle is passed when an event has no parameters, so receivers never get null.
    private fun sendEvent(eventId: String, params: Bundle = bundleOf()) {
        onEvent(eventId, params)
    }


}
