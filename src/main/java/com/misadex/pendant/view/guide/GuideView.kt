/*
 * Shows a single guide overlay in its own window, positioned against the main view that ViewHelper
 * describes, and removes it again. show creates the layout lazily once and reuses it afterwards.
 * It starts the dot animation, scales the default size and adds the layout through the window
 * manager, and hide removes it. The attached flag tracks whether the window manager holds the view
 * and guards against a second add or remove. The showing flag tells whether the last show
 * succeeded, and hide clears it.
 */
package com.misadex.pendant.view.guide

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.utils.ScaleUtils
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.window.PendantLayoutParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import unnamed.LogHelper

class GuideView(
    private val context: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper,
    val mainScope: CoroutineScope
) {

    companion object {
        private const val TAG = "GuideView"
        /**
         * Base size before scaling; show converts it with ScaleUtils before each placement.
         */
        private const val DEFAULT_SIZE = 210
    }

    private var guideViewLayout: GuideViewLayout? = null
    private var widthHeight = DEFAULT_SIZE
    /**
     * True only between a successful addView and the matching removeView; compareAndSet makes a
     * repeated add or remove a no-op.
     */
    private val attached = AtomicBoolean(false)
    private var showing = false

    /**
     * 添加引导视图
     */
    private fun addGuideViewToWindow(guideViewLayout: FrameLayout, params: WindowManager.LayoutParams) {
        if (attached.compareAndSet(false, true)) {
            try {
                windowManager.addView(guideViewLayout, params)
            } catch (e: Throwable) {
                LogHelper.logWithPrefix("addGuideViewToWindow error: ", e.message, ModuleSharedComponents.logger, TAG)
                // Resetting the flag on failure lets a later show try the add again.
                attached.set(false)
            }
        }
    }

    /**
     * 计算引导视图的窗口参数
     */
    private fun calculateOverlayParams(mainViewHelper: ViewHelper): WindowManager.LayoutParams {
        val center = mainViewHelper.getCenterPoint()
        val leftTop = mainViewHelper.getViewPosition()
        val size = mainViewHelper.getViewSize()

        // Centres the overlay horizontally on the main view and lines up its bottom edge with the
        // main view's bottom edge; for example, a center x of 540, a top y of 800, a height of 150
        // and widthHeight 210 give xx = 435 and yy = 740.
        val xx = center.x - widthHeight / 2
        val yy = leftTop.y + size.height - widthHeight
        val params =
            PendantLayoutParams.getDefaultWindowLayoutParams(WRAP_CONTENT, WRAP_CONTENT, xx, yy)
        return params
    }

    /**
     * 创建引导视图布局
     */
    private fun createGuideLayout(): GuideViewLayout? {
        return try {
            GuideViewLayout(context)
        } catch (e: Exception) {
            LogHelper.logWithPrefix("Failed to inflate guide_view layout, ", e.message, ModuleSharedComponents.logger, TAG)
            // A null return makes show do nothing, and guideViewLayout stays null, so the next
            // show tries to create the layout again.
            null
        }
    }

    /**
     * 隐藏引导视图
     */
    @MainThread
    fun hide() {
        ModuleSharedComponents.logger.i(TAG, "hide")
        guideViewLayout?.let { v ->
            if (attached.compareAndSet(true, false)) {
                try {
                    windowManager.removeView(v)
                } catch (e: Exception) {
                    LogHelper.logWithPrefix("hide error: ", e.message, ModuleSharedComponents.logger, TAG)
                }
            }
        }
        // Cleared even when nothing was attached or removeView threw.
        showing = false
    }

    /**
     * 视图是否显示
     */
    fun isShowing(): Boolean {
        return showing
    }

    /**
     * 显示引导视图
     */
    @MainThread
    fun show() {
        ModuleSharedComponents.logger.i(TAG, "show")
        if (showing) {
            ModuleSharedComponents.logger.i(TAG, "GuideView is already showing")
            return
        }
        if (guideViewLayout == null) {
            guideViewLayout = createGuideLayout()
        }

        guideViewLayout?.let { layout ->
            // 启动点动画
            layout.startDotAnimation()

            // 视图是否已经添加到窗口
            if (layout.parent != null) {
                // For example, after hide's removeView threw; showing then stays false.
                ModuleSharedComponents.logger.i(TAG, "GuideView already added to window")
                return
            }

            // Recomputed on every show, so the position uses the current scale.
            widthHeight = ScaleUtils.calculateScaledSize(context, DEFAULT_SIZE)
            val params = calculateOverlayParams(mainViewHelper)
            addGuideViewToWindow(layout, params)
            // True only if addView succeeded; a failed add leaves showing false so that show can
            // be called again.
            showing = attached.get()
        }
    }
}
