/*
 * Shows a GuideViewLayout as its own overlay window, placed next to the main pendant view
 * described by ViewHelper. show first checks the overlay permission and the isShowing flag. It
 * then creates the layout lazily, starts its animation loop and adds it to the WindowManager at
 * coordinates taken from the helper. hide removes the view and clears the flag. The attached flag
 * lets addView run only while nothing is attached, and removeView only after a successful add, so
 * the two calls stay paired.
 */
package com.misadex.pendant.view.guide

import android.content.Context
import android.provider.Settings
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.MainThread
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.utils.ScaleUtils
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.window.PendantLayoutParams
import java.util.concurrent.atomic.AtomicBoolean

class PendantGuideView(
    private val context: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper
) {
    private var guideViewLayout: GuideViewLayout? = null
    /**
     * Holds the scaled guide size, recomputed on each show before the overlay position is worked
     * out.
     */
    private var widthHeight: Int = DEFAULT_SIZE
    private val attached = AtomicBoolean(false)
    private var isShowing: Boolean = false

    companion object {
        private const val TAG = "GuideView"
        /**
         * Unscaled base size passed to ScaleUtils.calculateScaledSize.
         */
        private const val DEFAULT_SIZE = 210
    }

    @MainThread
    fun show() {
        ModuleSharedComponents.logger.i(TAG, "show")
        if (!Settings.canDrawOverlays(context)) {
            ModuleSharedComponents.logger.w(TAG, "Overlay permission not granted, cannot show GuideView")
            return
        }
        if (isShowing) {
            ModuleSharedComponents.logger.i(TAG, "GuideView is already showing")
            return
        }
        // If creation fails, the field stays null, the let block is skipped and nothing is shown.
        guideViewLayout = guideViewLayout ?: createGuideLayout()
        guideViewLayout?.let { guideView ->
            // Start finger and dot animation
            guideView.startDotAnimation()
            // A view that already has a parent has had its animation restarted above but is not
            // added a second time.
            if (guideView.parent != null) {
                ModuleSharedComponents.logger.i(TAG, "GuideView already added to window")
                return
            }
            widthHeight = ScaleUtils.calculateScaledSize(context, DEFAULT_SIZE)
            // Only the call that flips attached from false to true may add the view.
            if (attached.compareAndSet(false, true)) {
                try {
                    windowManager.addView(guideView, calculateOverlayParams(mainViewHelper))
                    isShowing = true
                } catch (t: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "addGuideViewToWindow error: ${t.message}")
                    // Resets the flag so a later show can try to add the view again.
                    attached.set(false)
                }
            }
        }
    }

    @MainThread
    fun hide() {
        ModuleSharedComponents.logger.i(TAG, "hide")
        val guideView = guideViewLayout
        // A hide without a successful show skips removeView and only clears isShowing.
        if (guideView != null && attached.compareAndSet(true, false)) {
            try {
                windowManager.removeView(guideView)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "hide error: ${e.message}")
            }
        }
        // Cleared even when removeView threw, so the next show will try again.
        isShowing = false
    }

    fun isShowing(): Boolean {
        return isShowing
    }

    private fun createGuideLayout(): GuideViewLayout? {
        return try {
            GuideViewLayout(context)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "Failed to inflate guide_view layout, ${e.message}")
            null
        }
    }

    private fun calculateOverlayParams(mainViewHelper: ViewHelper): WindowManager.LayoutParams {
        val centerPoint = mainViewHelper.getCenterPoint()
        val viewPosition = mainViewHelper.getViewPosition()
        val viewSize = mainViewHelper.getViewSize()
        // Centres the guide on the pendant: with a centre x of 500 and a size of 210, x = 500 -
        // 105 = 395.
        val x = centerPoint.x - widthHeight / 2
        // Lines the guide's bottom up with the pendant's bottom: with a top y of 300, a height of
        // 400 and a size of 210, y = 300 + 400 - 210 = 490.
        val y = viewPosition.y + viewSize.height - widthHeight
        ModuleSharedComponents.logger.i(
            TAG,
            "calculateOverlayParams: x=$x, y=$y,$centerPoint, $viewPosition, $viewSize"
        )
        // Passes the touch view's window token so the overlay is tied to that window.
        return PendantLayoutParams.getDefaultWindowLayoutParams(
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            x = x,
            y = y,
            attachWindowToken = mainViewHelper.touchViewWindowToken
        )
    }
}
