/*
 * Gives script code integer handles to bubble views. createBubble parses JSON into a bubble type,
 * asks the view manager's bubble manager to build it, and stores the view under a new id, which
 * later calls use to look it up. Show, hide and close-all run on the view manager's main scope and
 * return the launched Job. Create and the type and open queries run on the caller's thread. Hide
 * and close-all remove map entries, so an id stops working once its bubble is closed.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.ViewManager
import com.misadex.pendant.view.bubble.BubbleManager
import com.misadex.pendant.view.bubble.base.BubbleType
import com.misadex.pendant.view.bubble.base.BubbleView
import com.misadex.pendant.view.bubble.ui.DialogBubbleView
import com.misadex.pendant.view.bubble.ui.IconBubbleView
import com.misadex.pendant.view.bubble.ui.TextBubbleView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

private const val TAG = "JsBubbleManager"

class JsBubbleManager(
    private val viewManager: ViewManager,
    private val invokeNativeCallback: (String, Array<Any?>) -> Unit
) {

    private val mainScope = viewManager.mainScope

    private val bubbleManager: BubbleManager?
        get() = viewManager.bubbleManager

    /**
     * Ids start at 1 and only increase, so they never clash with the -1 failure value.
     */
    private val taskIdGenerator = AtomicInteger(1)

    private val bubbleViewMap = mutableMapOf<Int, BubbleView>()

    /**
     * Returns -1 when there is no bubble manager or it builds nothing. Otherwise the first bubble
     * gets 1, the next 2, and so on.
     */
    fun createBubble(bubbleJson: String, edgeStatus: Int): Int {
        val type = BubbleType.parse(jsonData = bubbleJson, invokeNativeCallback = invokeNativeCallback)
        val bubble = bubbleManager?.createBubble(type, edgeStatus)
        return if (bubble != null) {
            taskIdGenerator.getAndIncrement().also {
                bubbleViewMap[it] = bubble
            }
        } else {
            -1
        }
    }

    fun getBubbleType(bubbleId: Int): String {
        // The view's class decides the name, and a missing id falls through to "Unknown".
        return when (bubbleViewMap[bubbleId]) {
            is TextBubbleView -> "Text"
            is DialogBubbleView -> "Dialog"
            is IconBubbleView -> "Icon"
            else -> "Unknown".also {
                ModuleSharedComponents.logger.w(TAG, "getBubbleType: bubbleId is invalid ($bubbleId)")
            }
        }
    }

    fun isOpen(bubbleId: Int): Boolean {
        // An unknown or already hidden id reports false.
        return bubbleViewMap[bubbleId]?.isOpen() ?: false
    }

    fun showBubble(bubbleId: Int): Job {
        return mainScope.launch {
            bubbleViewMap[bubbleId]?.open()
                ?: ModuleSharedComponents.logger.w(TAG, "showBubble: bubbleId is invalid ($bubbleId)")
        }
    }

    fun hideBubble(bubbleId: Int): Job {
        return mainScope.launch {
            // Removal comes first, so the id is invalid afterwards even though the close runs on
            // this view.
            bubbleViewMap.remove(bubbleId)?.close()
        }
    }

    fun closeAllBubbles(animated: Boolean): Job {
        return mainScope.launch {
            // All ids are forgotten before the bubble manager closes its bubbles, so any id handed
            // out earlier then reads as invalid.
            bubbleViewMap.clear()
            bubbleManager?.closeAllBubble(animated)
        }
    }
}
