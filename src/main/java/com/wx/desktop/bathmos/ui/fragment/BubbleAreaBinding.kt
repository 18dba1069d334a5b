/*
 * Fills a bubble view from a bean and handles its click: texts are read on the IO dispatcher, and
 * a click breaks the bubble, whose completion moves the bean from the list into the pending cache.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.bathmos.bean.BubbleBean
import com.wx.desktop.bathmos.ui.view.BubbleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理气泡区域的绑定与点击
 */
private suspend fun NativeBathMosFragment.bindBubbleArea(bean: BubbleBean, view: BubbleView) {
    val act = activity ?: return
    bean.context = act

    // 文案在 IO 线程上获取
    view.bottomText = withContext(Dispatchers.IO) { bean.bottomText }
    view.centerText = withContext(Dispatchers.IO) { bean.centerText }
    bean.centerIcon(view.centerImageView)
    bean.rightTopIcon?.invoke(view.rightTopImageView)

    view.setOnClickListener {
        if (!checkNetworkAndLoginState()) return@setOnClickListener
        if (bubbleLayout?.isEnabled == false) return@setOnClickListener
        // The layout stays disabled until the break finishes, so repeated clicks are ignored in
        // the meantime.
        bubbleLayout?.isEnabled = false

        tryPlayEffect(view, bean) { bean.onBubbleClicked(this) }
        bubbleLayout?.breakBubble(view, this.activity) {
            bubbleLayout?.isEnabled = true
            // Skipped if the fragment lost its activity or visibility during the break.
            if (this.activity != null && isVisible) {
                mUserModel.cachePendingBubble(bean)
                mUserModel.removeBubbleBean(bean)
                bubbleRecycler?.update()
            }
        }
        trackClickElement("任务奖励气泡")
    }
}
