/*
 * Shows an icon bubble in its own overlay window next to a main touch view. The Builder works out
 * the bubble size, its window position from the edge status and the helper's geometry, and an
 * animation anchor. It then wraps the window parameters in a FrameLayout container with a
 * CenterAnimator and passes both to IconBubbleView. The icon, breathing animation, debug
 * background and click handler are applied in a coroutine on mainScope. open adds the container
 * window and then puts the ImageView into it, and close removes both. An AtomicBoolean tracks the
 * window attachment apart from isOpen, so a failed addView leaves the bubble closed and retryable.
 */
package com.misadex.pendant.view.bubble.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.provider.Settings
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.request.RequestOptions
import com.misadex.androidutils.ResIdCache
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.utils.GlideUtil
import com.misadex.pendant.utils.ScaleUtils
import com.misadex.pendant.view.animation.BreathingAnimator
import com.misadex.pendant.view.animation.CenterAnimator
import com.misadex.pendant.view.bubble.base.BubbleListener
import com.misadex.pendant.view.bubble.base.BubbleView
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.window.PendantLayoutParams
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@NBSInstrumented
class IconBubbleView(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val overlayContainer: FrameLayout,
    private val centerAnimator: CenterAnimator? = null
) : BubbleView {
    companion object {
        private const val TAG = "IconBubbleView"
    }

    /**
     * Wraps its content and is centred in the container, whose window is sized to the bubble, so
     * the icon sits in the middle of the overlay.
     */
    private val imageView = ImageView(mContext).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
    private val breathingAnimator = BreathingAnimator(imageView)

    private var isOpen = false
    private var listener: BubbleListener? = null
    /**
     * True only while overlayContainer is added to the WindowManager. It is kept apart from isOpen
     * because the attach can fail while the bubble stays closed.
     */
    private val attached = AtomicBoolean(false)

    /**
     * Loads the icon from iconPath with Glide at the given size, with skipMemoryCache(true) so
     * Glide does not reuse a memory-cached image for that path. A blank path, or a load that
     * reports an error, falls back to the resource overload with resId.
     */
    fun setBubbleIcon(
        iconPath: String,
        @DrawableRes resId: Int = 0,
        width: Int = ScaleUtils.calculateScaledSize(mContext, 126),
        height: Int = ScaleUtils.calculateScaledSize(mContext, 126),
    ) {
        if (iconPath.isNotBlank()) {
            val options = RequestOptions().skipMemoryCache(true)

            GlideUtil.loadDrawableIntoViewWithOptions(
                mContext, iconPath, width, height, imageView, options
            ) {
                ModuleSharedComponents.logger.e(TAG, "setBubbleIcon error iconPath: $iconPath, $it")
                setBubbleIcon(resId)
            }
        } else {
            ModuleSharedComponents.logger.i(TAG, "setBubbleIcon: iconPath is empty, try resId: $resId")
            setBubbleIcon(resId)
        }
    }

    /**
     * A zero resId is only logged and is still passed on to setImageResource.
     */
    fun setBubbleIcon(@DrawableRes resId: Int) {
        if (resId == 0) {
            ModuleSharedComponents.logger.e(TAG, "setBubbleIcon: resId is 0")
        }
        imageView.setImageResource(resId)
    }

    private fun attachToWindow(overlayContainer: FrameLayout) {
        // getAndSet(true) claims the attach before addView runs. On an exception the flag is reset
        // to false, so open can see the failure and a later open can try again.
        if (!attached.getAndSet(true)) {
            try {
                windowManager.addView(overlayContainer, overlayContainer.layoutParams)
            } catch (e: Exception) {
                attached.set(false)
                ModuleSharedComponents.logger.e(TAG, "attachToWindow: addView failed, ${e.message}")
            }
        }
    }

    /**
     * The image is detached from the container first. The window is removed only if the flag was
     * set, so a repeated call never removes a container that is not added.
     */
    private fun removeFromWindow(overlayContainer: FrameLayout, rootView: View) {
        overlayContainer.removeView(rootView)
        if (attached.getAndSet(false)) {
            windowManager.removeView(overlayContainer)
        }
    }

    override fun close(animated: Boolean) {
        // Does nothing unless open. On the animated path, isOpen stays true and onClosed is not
        // sent until the hide callback runs after the animation.
        if (!isOpen) return

        if (animated && centerAnimator != null) {
            centerAnimator.hide {
                removeFromWindow(overlayContainer, imageView)

                isOpen = false
                listener?.onClosed()
            }
        } else {
            removeFromWindow(overlayContainer, imageView)

            isOpen = false
            listener?.onClosed()
        }
    }

    fun enableBreathingAnimation(enable: Boolean) {
        breathingAnimator.enable(enable)
    }

    override fun enableDebugBackground(enable: Boolean) {
        // Infix and/or are applied left to right. Color.RED 0xFFFF0000 becomes 0x55FF0000 after
        // the first mask, 0x00FF0000 after the second, and 0x55FF0000 after the or, which is a
        // translucent red. Disabled gives 0, which is fully transparent.
        val bgColor = if (enable) Color.RED and 0x55FFFFFF.toInt() and 0x00FFFFFF or 0x55000000 else 0
        overlayContainer.setBackgroundColor(bgColor)
    }

    override fun isOpen(): Boolean {
        return isOpen
    }

    override fun open(animated: Boolean) {
        // Opens only when not already open, when the image has no parent, and when overlay
        // permission is granted. isOpen is set at once, but on the animated path onOpened fires
        // only when show completes.
        if (!isOpen && imageView.parent == null && Settings.canDrawOverlays(mContext)) {
            attachToWindow(overlayContainer)
            if (!attached.get()) return

            overlayContainer.addView(imageView)

            if (animated && centerAnimator != null) {
                centerAnimator.show { listener?.onOpened() }
            } else {
                listener?.onOpened()
            }

            isOpen = true
        }
    }

    override fun setBubbleListener(listener: BubbleListener?) {
        this.listener = listener
    }

    fun setOnClickListener(onClick: (() -> Unit)?) {
        // A click first starts the animated close and then runs the caller's handler. The handler
        // is wrapped in the NBS enter and exit calls.
        imageView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            close(true)
            onClick?.invoke()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    @Suppress("NAME_SHADOWING")
    class Builder(
        private val context: Context,
        private val windowManager: WindowManager,
        private val mainScope: CoroutineScope,
    ) {
        /**
         * Stays 0 unless set, which selects the else branch in both position and anchor
         * calculations. build throws UninitializedPropertyAccessException if mainViewHelper was
         * never set.
         */
        private var edgeStatus: Int = 0
        private lateinit var mainViewHelper: ViewHelper

        /**
         * Used only by edge status 3 to measure the bubble's x from the right side of the screen.
         */
        private var screenSize: Size = Size(0, 0)

        private var iconFilePath: String = ""
        private var resIdName: String = ""
        private var iconUrl: String = ""

        private var onClick: (() -> Unit)? = null
        private var enableDebugBackground = false

        /**
         * Returns the top-left corner of the bubble window. isNearToTop compares the touch view's
         * y with 1.2 times the bubble height; with a height of 126 the threshold is 151.2, so a
         * touch view at y = 100 counts as near the top.
         */
        private fun calculateDisplayPosition(
            viewWidth: Int,
            viewHeight: Int,
            edgeStatus: Int,
            mainViewHelper: ViewHelper,
        ): Point {
            val centerPoint = mainViewHelper.centerPoint
            val touchViewSize = mainViewHelper.viewSize
            val touchViewPosition = mainViewHelper.viewPosition
            // Too little room above the main view to place the bubble over it
            val isNearToTop = touchViewPosition.y < viewHeight * 1.2

            val (x, y) = when (edgeStatus) {
                // Example with the touch view at (0, 400), sized 160x160, and a bubble height of
                // 126, not near the top: x = 0 + 160/8 = 20 and y = 400 - 126 + 20 = 294. The
                // bubble sits above the view and overlaps it by an eighth.
                1 -> {
                    if (isNearToTop) {
                        Pair(
                            touchViewPosition.x + touchViewSize.width / 4,
                            touchViewPosition.y + touchViewSize.height - viewHeight
                        )
                    } else {
                        Pair(
                            touchViewPosition.x + touchViewSize.width / 8,
                            touchViewPosition.y - viewHeight + touchViewSize.height / 8
                        )
                    }
                }

                // Centred horizontally on the centre point, with the bubble's top edge on the
                // centre's y.
                2 -> Pair(centerPoint.x - viewWidth / 2, centerPoint.y)

                // Mirrors case 1 from the right side of the screen. With a screen width of 1080, a
                // bubble width of 126 and a view width of 160 (not near the top), x = 1080 - 126 -
                // 20 = 934.
                3 -> {
                    if (isNearToTop) {
                        Pair(
                            screenSize.width - viewWidth - touchViewSize.width / 4,
                            touchViewPosition.y + touchViewSize.height - viewHeight
                        )
                    } else {
                        Pair(
                            screenSize.width - viewWidth - touchViewSize.width / 8,
                            touchViewPosition.y - viewHeight + touchViewSize.height / 8
                        )
                    }
                }

                // Centred horizontally, with the bubble's bottom edge on the centre's y.
                4 -> Pair(centerPoint.x - viewWidth / 2, centerPoint.y - viewHeight)

                else -> Pair(
                    centerPoint.x - viewWidth / 2,
                    if (isNearToTop) touchViewPosition.y + touchViewSize.height else touchViewPosition.y - viewHeight + touchViewSize.height / 8
                )
            }
            ModuleSharedComponents.logger.i(
                TAG,
                "calculateDisplayPosition: x=$x, y=$y, w=$viewWidth, h=$viewHeight"
            )

            return Point(x, y)
        }

        /**
         * Shifts the touch view's centre by a third of its width (cases 1 and 3) or a quarter of
         * its height (cases 2 and 4). For example, centre (80, 480) with width 160 gives (27, 480)
         * in case 1. CenterAnimator uses this point as its anchor.
         */
        private fun calculateAnimationAnchor(edgeStatus: Int, mainViewHelper: ViewHelper): Point {
            val centerPoint = mainViewHelper.centerPoint
            val touchViewSize = mainViewHelper.viewSize
            val anchor = when (edgeStatus) {
                1 -> Point(centerPoint.x - touchViewSize.width / 3, centerPoint.y)

                2 -> Point(centerPoint.x, centerPoint.y - touchViewSize.height / 4)

                3 -> Point(centerPoint.x + touchViewSize.width / 3, centerPoint.y)

                4 -> Point(centerPoint.x, centerPoint.y + touchViewSize.height / 4)

                else -> centerPoint
            }

            ModuleSharedComponents.logger.i(
                TAG,
                "calculateAnimationAnchor: x=${anchor.x}, y=${anchor.y}, w=${touchViewSize.width}, h=${touchViewSize.height}"
            )
            return anchor
        }

        /**
         * These layoutParams are the window parameters that attachToWindow passes to addView.
         * NOT_TOUCH_MODAL lets touches outside the bubble reach the windows behind it, and
         * LAYOUT_NO_LIMITS allows positions past the screen edges. The window is bound to the
         * touch view's window token, so mainViewHelper must be set first.
         */
        private fun buildOverlayContainer(
            viewWidth: Int,
            viewHeight: Int,
            x: Int = 0,
            y: Int = 0
        ) = FrameLayout(context).apply {
            ModuleSharedComponents.logger.i(TAG, "buildOverlayContainer: x=$x, y=$y, w=$viewWidth, h=$viewHeight")
            layoutParams = PendantLayoutParams.getDefaultWindowLayoutParams(
                viewWidth,
                viewHeight,
                x,
                y,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                mainViewHelper.getTouchViewWindowToken()
            )
        }

        fun setEdgeStatus(status: Int) = this.apply {
            edgeStatus = status
        }

        fun setMainViewHelper(helper: ViewHelper) = this.apply {
            mainViewHelper = helper
        }

        fun setScreenSize(size: Size) = this.apply {
            screenSize = size
        }

        /**
         * Clears iconUrl, so whichever of this call and setIconUrl runs last decides the icon
         * source.
         */
        fun setIconFilePath(iconFilePath: String) = this.apply {
            this.iconUrl = ""
            this.iconFilePath = iconFilePath
        }

        fun setIconResIdName(resIdName: String) = this.apply {
            this.resIdName = resIdName
        }

        fun setIconUrl(url: String) = this.apply {
            this.iconFilePath = ""
            this.iconUrl = url
        }

        fun setOnClick(onClick: () -> Unit) = this.apply {
            this.onClick = onClick
        }

        fun setEnableDebugBackground(enableDebugBackground: Boolean) = this.apply {
            this.enableDebugBackground = enableDebugBackground
        }

        fun build(): IconBubbleView {
            // Uses the same scaled 126 for width and height as the defaults in setBubbleIcon.
            val viewWidth = ScaleUtils.calculateScaledSize(context, 126)
            val viewHeight = ScaleUtils.calculateScaledSize(context, 126)

            val displayPosition = calculateDisplayPosition(
                viewWidth, viewHeight, edgeStatus, mainViewHelper
            )

            val animationAnchor = calculateAnimationAnchor(edgeStatus, mainViewHelper)

            val overlayContainer = buildOverlayContainer(
                viewWidth, viewHeight, displayPosition.x, displayPosition.y
            )
            val centerAnimator =
                CenterAnimator(overlayContainer, animationAnchor, windowManager, 500L)
            // A non-empty URL takes priority over the file path. If both are empty, setBubbleIcon
            // goes straight to the resource fallback.
            val url = iconUrl.takeIf(String::isNotEmpty) ?: iconFilePath

            val resId = ResIdCache.getMipmapResId(context, resIdName)
            val bubbleView = IconBubbleView(
                context,
                windowManager,
                overlayContainer,
                centerAnimator
            )

            // The icon, animation, debug background and click handler are applied inside a
            // coroutine, so the returned bubble may not have them set yet when build returns.
            mainScope.launch {
                bubbleView.enableDebugBackground(enableDebugBackground)
                bubbleView.enableBreathingAnimation(true)
                bubbleView.setBubbleIcon(url, resId, viewWidth, viewHeight)
                bubbleView.setOnClickListener(onClick)
            }


            return bubbleView
        }
    }
}
