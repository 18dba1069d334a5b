/*
 * Builds floating bubble views of three kinds (text, dialog and icon) from a BubbleType
 * description, and keeps every bubble it built in a list until that bubble closes. createBubble
 * picks one of three private builders by type. Each builder feeds the view's Builder the shared
 * context, window manager, scope, main view helper, screen size and debug flag. It then registers
 * the view and wraps the caller's listener so the view leaves the list when it closes.
 * closeAllBubble and destroy empty the list and close each view, with its listener detached first.
 */
package com.misadex.pendant.view.bubble

import android.content.Context
import android.view.WindowManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.bubble.base.BubbleListener
import com.misadex.pendant.view.bubble.base.BubbleType
import com.misadex.pendant.view.bubble.base.BubbleView
import com.misadex.pendant.view.bubble.ui.DialogBubbleView
import com.misadex.pendant.view.bubble.ui.IconBubbleView
import com.misadex.pendant.view.bubble.ui.TextBubbleView
import com.misadex.pendant.view.helper.ViewHelper
import kotlinx.coroutines.CoroutineScope
import unnamed.LogHelper
import unnamed.DisplayUtil

private const val TAG = "BubbleManager"

class BubbleManager(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper,
    val mainScope: CoroutineScope
) {

    /**
     * Measured once at construction; the dialog and text builders reuse it, while the icon builder
     * measures again on every build.
     */
    private val realScreenSize = DisplayUtil.getRealScreenSize(mContext)

    /**
     * Holds bubbles from creation until their onClosed fires or closeAllBubble empties the list.
     */
    private val bubbleViews = mutableListOf<BubbleView>()
    /**
     * Read only while a builder is being configured, so changing it leaves existing bubbles as
     * they are.
     */
    private var enableDebugBackground = false

    /**
     * 创建一个气泡控件并显示平悬浮窗中
     */
    private fun createDialogBubble(
        bubbleParams: BubbleType.Dialog,
        edgeStatus: Int,
        listener: BubbleListener?
    ): BubbleView {
        val view = DialogBubbleView.Builder(mContext, windowManager, mainScope)
            .setResFilePath(bubbleParams.imageFilePath)
            .setText(bubbleParams.text)
            .setImage(bubbleParams.resName)
            .setBtnOne(
                bubbleParams.buttonOneText,
                bubbleParams.functionOne
            )
            .setBtnTwo(
                bubbleParams.buttonTwoText,
                bubbleParams.functionTwo
            )
            .setEdgeStatus(edgeStatus)
            .setMainViewHelper(mainViewHelper)
            .setScreenSize(realScreenSize)
            .setEnableDebugBackground(enableDebugBackground)
            .build()
        // The view is registered before its listener is set; the wrapper below forwards to the
        // caller's listener, which may be null.
        bubbleViews.add(view)
        view.setBubbleListener(object : BubbleListener {
            override fun onOpened() {
                listener?.onOpened()
            }

            override fun onClosed() {
                listener?.onClosed()
                // The caller's onClosed runs first, so during that callback the view is still in
                // the list.
                bubbleViews.remove(view)
            }
        })
        return view
    }

    private fun createIconBubble(
        bubbleParams: BubbleType.Icon,
        edgeStatus: Int,
        listener: BubbleListener?
    ): BubbleView {
        // Unlike the other two builders, this one takes a fresh screen measurement rather than
        // realScreenSize, and it sets no text or image file path.
        val view = IconBubbleView.Builder(mContext, windowManager, mainScope)
            .setMainViewHelper(mainViewHelper)
            .setScreenSize(DisplayUtil.getRealScreenSize(mContext))
            .setIconResIdName(bubbleParams.resIdName)
            .setIconUrl(bubbleParams.iconUrl)
            .setOnClick(bubbleParams.onClick)
            .setEdgeStatus(edgeStatus)
            .setEnableDebugBackground(enableDebugBackground)
            .build()
        bubbleViews.add(view)
        view.setBubbleListener(object : BubbleListener {
            override fun onOpened() {
                listener?.onOpened()
            }

            override fun onClosed() {
                listener?.onClosed()
                bubbleViews.remove(view)
            }
        })
        return view
    }

    private fun createTextBubble(
        bubbleParams: BubbleType.Text,
        edgeStatus: Int,
        listener: BubbleListener?
    ): BubbleView {
        val view = TextBubbleView.Builder(mContext, windowManager, mainScope)
            .setResFilePath(bubbleParams.imageFilePath)
            .setText(bubbleParams.text)
            .setImage(bubbleParams.resName)
            .setEdgeStatus(edgeStatus)
            .setMainViewHelper(mainViewHelper)
            .setScreenSize(realScreenSize)
            .setEnableDebugBackground(enableDebugBackground)
            .build()
        bubbleViews.add(view)
        view.setBubbleListener(object : BubbleListener {
            override fun onOpened() {
                listener?.onOpened()
            }

            override fun onClosed() {
                listener?.onClosed()
                bubbleViews.remove(view)
            }
        })
        return view
    }

    /**
     * 关闭当前所有气泡
     */
    fun closeAllBubble(animate: Boolean = true) {
        try {
            // Works on a snapshot and clears the list first, so no onClosed removal can change the
            // list while this loop walks it.
            val copy = bubbleViews.toList()
            bubbleViews.clear()
            copy.forEach {
                // Detaching the wrapper before close keeps this path from going through it to the
                // caller's listener and back into the list.
                it.setBubbleListener(null)
                it.close(animate)
            }
        } catch (e: Exception) {
            LogHelper.logWithPrefix("closeAllBubble error: ", e.message, ModuleSharedComponents.logger, TAG)
        }
    }

    /**
     * 创建一个气泡
     */
    fun createBubble(
        bubbleType: BubbleType,
        edgeStatus: Int,
        listener: BubbleListener? = null
    ): BubbleView? {
        // Stays null when the type matches none of the three cases or when building throws, so
        // callers must handle a null result.
        var view: BubbleView? = null
        try {
            when (bubbleType) {
                is BubbleType.Text -> {
                    view = createTextBubble(bubbleType, edgeStatus, listener)
                }

                is BubbleType.Dialog -> {
                    view = createDialogBubble(bubbleType, edgeStatus, listener)
                }

                is BubbleType.Icon -> {
                    view = createIconBubble(bubbleType, edgeStatus, listener)
                }

                else -> {
                    ModuleSharedComponents.logger.e(TAG, "Unsupported bubble type: $bubbleType")
                }
            }
        } catch (e: Exception) {
            LogHelper.logWithPrefix("createBubble error: ", e.message, ModuleSharedComponents.logger, TAG)
        }
        return view
    }

    fun destroy() {
        // Closes without animation.
        closeAllBubble(false)
    }

    fun setEnableDebugBackground(enabled: Boolean) {
        enableDebugBackground = enabled
    }
}
