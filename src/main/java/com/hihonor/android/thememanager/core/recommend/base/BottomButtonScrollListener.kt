/*
 * Hides a bottom button container with a slide-down fade while a linked scroll layout reports
 * movement, and slides it back 300 ms after movement stops. The init block treats scroll events as
 * ignorable until the container has been laid out, clearing any leftover translationY first. While
 * the model reports the page as refreshing, scroll events neither hide nor show the container. An
 * attach-state listener calls destroy when the container leaves the window, and after destroy
 * every entry point returns early.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout

import unnamed.LogUtil2

/**
 * 底部按钮滚动监听器
 * 实现滚动时隐藏、滚动结束后恢复显示的效果
 */
class BottomButtonScrollListener(
        private val container: LinearLayout,
        private val model: BaseRecommendModel? = null,
        private val pageId: Int = 0,
) : LinkMaxHeightRVLayout.ScrollListener {
    
    /**
     * Main-looper handler, so the delayed show runs on the UI thread where view properties are
     * changed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Rechecks isDestroyed because destroy may run between posting and firing.
     */
    private val checkScrollStopRunnable = Runnable {
        if (!isDestroyed) {
            showContainer()
        }
    }
    
    /**
     * Target translation for showContainer, reset to 0 once layout is ready.
     */
    private var initialTranslationY = 0f
    private var isLayoutReady = false
    /**
     * Tracks the intended state rather than the animation, and flips before each animation starts,
     * so repeated hide or show calls do nothing.
     */
    private var isContainerVisible = true
    private var isDestroyed = false
    private var attachStateChangeListener: View.OnAttachStateChangeListener? = null
    
    /**
     * A container that is already laid out with no pending layout is ready at once; otherwise a
     * one-shot layout listener does the same reset on the next layout pass.
     */
    init {
        // 等待 container 完成布局
        if (container.isLaidOut && !container.isLayoutRequested) {
            // 如果已经布局完成，检查 translationY 是否有残留
            if (container.translationY != 0f) {
                LogUtil2.info(
                    "CAUSE_SCROLL",
                    "[CAUSE_SCROLL] onLayout reset translationY from ${container.translationY} to 0"
                )
                container.translationY = 0f
            }
            initialTranslationY = 0f
            isLayoutReady = true
        } else {
            // 使用 OnLayoutChangeListener 等待布局完成
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on its first callback, so the reset happens only once.
                    view.removeOnLayoutChangeListener(this)
                    if (view.translationY != 0f) {
                        LogUtil2.info(
                            "CAUSE_SCROLL",
                            "[CAUSE_SCROLL] onLayout reset translationY from ${view.translationY} to 0"
                        )
                        view.translationY = 0f
                    }
                    initialTranslationY = 0f
                    isLayoutReady = true
                }
            })
        }
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                destroy()
            }
        }
        container.addOnAttachStateChangeListener(listener)
        attachStateChangeListener = listener
    }
    
    override fun onScroll(scroll: Scroll) {
        // 不需要处理具体滚动值
    }

    /**
     * A moving event hides the container and cancels any pending show; a stop event schedules the
     * show after 300 ms. Example: a stop at t and a restart at t+200 ms removes the callback, so
     * the container stays hidden; a stop at t with no later movement shows it at t+300.
     */
    override fun onScroll(moving: Boolean) {
        if (!isLayoutReady || isDestroyed) {
            return
        }

        // Returns before touching the handler, so a show that is already pending is not cancelled.
        if (isRefreshing()) {
            LogUtil2.info("ButtonStyleType","--->start onScroll run")
            return
        }

        if (moving) {
            hideContainer()
            handler.removeCallbacks(checkScrollStopRunnable)
        } else {
            handler.postDelayed(checkScrollStopRunnable, 300)
        }
    }
    
    override fun linkTopScrollingAtBottom() {
        // 到达底部时的处理，这里暂时不需要特殊处理
    }
    
    override fun gather() {
        // 收起时的处理，这里暂时不需要特殊处理
    }
    
    /**
     * 隐藏 container（带动画）
     */
    private fun hideContainer() {
        if (isContainerVisible && !isDestroyed) {
            isContainerVisible = false
            container.animate().cancel()
            // Slides down by the container's own height while fading out over 200 ms; the end
            // listener sets GONE only if the container is still meant to be hidden, since a show
            // may have started in between.
            container.animate()
                .translationY(container.height.toFloat())
                .alpha(0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (!isDestroyed && !isContainerVisible) {
                            container.visibility = View.GONE
                        }
                    }
                })
        }
    }
    
    /**
     * 检查是否正在刷新（loading 状态）
     */
    private fun isRefreshing(): Boolean {
        LogUtil2.info("ButtonStyleType","----isRefreshing-->${model?.mates?.get(pageId)?.refreshing}")
        // A null model, null mates or null entry for pageId counts as not refreshing.
        return model?.mates?.get(pageId)?.refreshing == true
    }
    
    /**
     * 显示 container（带动画）
     */
    private fun showContainer() {
        if (!isContainerVisible && !isDestroyed) {
            isContainerVisible = true
            container.animate().cancel()
            container.visibility = View.VISIBLE
            // Starts fully offset and transparent, so the show always animates the full distance
            // even if a hide was interrupted.
            container.translationY = container.height.toFloat()
            container.alpha = 0f
            // setListener(null) drops the hide listener so it cannot set GONE after this show.
            container.animate()
                .translationY(initialTranslationY)
                .alpha(1f)
                .setDuration(200)
                .setListener(null)
        }
    }

    /**
     * 释放监听器，停止 handler/动画并移除 attach 监听。
     */
    fun destroy() {
        // A second call, whether manual or from detach, does nothing.
        if (isDestroyed) {
            return
        }
        isDestroyed = true
        handler.removeCallbacks(checkScrollStopRunnable)
        container.animate().cancel()
        attachStateChangeListener?.let { listener ->
            container.removeOnAttachStateChangeListener(listener)
        }
        attachStateChangeListener = null
    }

    companion object {
        /**
         * 创建底部按钮滚动监听器
         *
         * @param container 底部按钮容器
         * @param model 推荐模型，用于检查 loading 状态
         * @param pageId 页面ID
         * @return BottomButtonScrollListener
         */
        fun create(
            container: LinearLayout,
            model: BaseRecommendModel? = null,
            pageId: Int = 0
        ): BottomButtonScrollListener {
            // Forwards to the constructor with the same defaults.
            return BottomButtonScrollListener(container, model, pageId)
        }
    }
}
