/*
 * Tracks how much of a MonitorView is on screen and reports when an exposure starts and ends.
 * Attaching to a window registers this helper as the view tree's global-layout and scroll
 * listener, and detaching removes it. Each layout, scroll or window-visibility change runs
 * analysisEvent, which moves a single reused ExposureEvent from idle (state 0) to showing (1) and
 * then to ended (2) before resetting it. Each transition goes first to the optional expand
 * listener, and the main listener is called only if that one does not return true.
 */
package com.hihonor.hos.api.operation.views.helper

import android.graphics.Rect
import android.view.View
import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.views.IEventChangeListener
import com.hihonor.hos.api.operation.views.IViewExposureHelper
import com.hihonor.hos.api.operation.views.MonitorView
import com.hihonor.hos.api.operation.views.event.ExposureEvent
import com.hihonor.hos.confusion.AppLogger
import unnamed.ExposureLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

/**
 * @Description: 实现打点监听逻辑帮助类
 */
class DefaultViewExposureHelper(
    private val view: MonitorView,
    private val eventChangeListener: IEventChangeListener<ExposureEvent, Unit>,
) : IViewExposureHelper {

    companion object {
        /**
         * Visible area is scaled to a whole-number percentage from 0 to 100.
         */
        private const val PERCENT_MAX = 100
        /**
         * Shared by all helpers and keyed by view, so a later helper for the same view can remove
         * the earlier helper's listeners.
         */
        private val cache = ConcurrentHashMap<MonitorView, IViewExposureHelper>()
    }

    /**
     * When this returns true it takes the event, and eventChangeListener is not called for it.
     */
    private var expandExposureListener: IEventChangeListener<ExposureEvent, Boolean>? = null
    /**
     * True only between registerObservers and unregisterObservers; while false, every check counts
     * as hidden.
     */
    private val hasInitAtc = AtomicBoolean(false)
    /**
     * Highest visible percentage seen so far; it only ever grows.
     */
    private val showRatioAtc = AtomicInteger(0)
    /**
     * Starts as GONE, so nothing counts as shown until onWindowVisibilityChanged reports VISIBLE.
     */
    private val curVisibilityAtc = AtomicInteger(View.GONE)
    /**
     * One Rect is reused by every check; getLocalVisibleRect overwrites it in place.
     */
    private val viewRect by lazy(LazyThreadSafetyMode.NONE) {
        Rect()
    }
    /**
     * One event is reused for every exposure; state 1 means an exposure is in progress.
     */
    private val exposureEvent by lazy(LazyThreadSafetyMode.NONE) {
        ExposureEvent()
    }

    private fun analysisEvent(tag: String) {
        var ret = false
        // 控件实际显示的内容有可能不在界面上
        val isShown = view.isShown and view.getLocalVisibleRect(viewRect)
        val isVisibility = curVisibilityAtc.get() == View.VISIBLE
        val isInitComplete = hasInitAtc.get()
        if (isInitComplete && isShown && isVisibility) {
            // 控件本身的宽高
            val totalArea = view.width * view.height
            // A view with zero width or height leaves ret false and is treated as hidden.
            if (totalArea > 0) {
                // 当前可视区域的宽高
                val showArea = viewRect.width() * viewRect.height()
                // 可视高宽百分比
                val showRatio = showArea * PERCENT_MAX / totalArea
                if (showRatio > showRatioAtc.get()) {
                    showRatioAtc.set(showRatio)
                }
                ret = showRatio > 0
                ExposureLogger.instance.log("view:%s->analysisEvent->showRatio:%s", view.hashCode(), showRatio)
            }
        }
        // Every check ends in one of the two dispatches; their state guards make repeat calls do
        // nothing.
        if (ret) {
            dispatchViewShown()
        } else {
            dispatchViewHidden()
        }
    }

    private fun dispatchViewHidden() {
        // 判断状态
        if (1 == exposureEvent.state) {
            // 调用隐藏多次会有问题，这里需要先判断当前状态
            doEndExposure(view.optResource)
        }
    }

    private fun dispatchViewShown() {
        // 判断状态
        if (0 == exposureEvent.state) {
            // 调用多次会有问题，这里需要先判断当前状态
            doStartExposure(view.optResource)
        }
    }

    private fun doEndExposure(otpResource: OperationResource?) {
        ExposureLogger.instance.log("view:%s->doEndExposure start->showId:%s,state:%s", view.hashCode(), exposureEvent.showId, exposureEvent.state)
        // Without a uniqueId it returns before any change, so the state stays 1.
        val uniqueId = otpResource?.baseInfo?.uniqueId ?: return
        exposureEvent.apply {
            endTime = System.currentTimeMillis()
            autoCalculateDuration()
            // State 2 is set before the listeners run, so they see the ended event with its
            // duration.
            state = 2
            val isExpandSuc =  expandExposureListener?.onChangeEvent(otpResource, this)?: false
            if (isExpandSuc) {
                ExposureLogger.instance.log("view:%s->doEndExposure expand->uniqueId:%s,exposureEvent:%s", view.hashCode(), uniqueId, exposureEvent)
            } else {
                eventChangeListener.onChangeEvent(otpResource, this)
            }
            ExposureLogger.instance.log("view:%s->doEndExposure end->uniqueId:%s,exposureEvent:%s", view.hashCode(), uniqueId, exposureEvent)
        }.resetEvent()
    }

    private fun doStartExposure(otpResource: OperationResource?) {
        ExposureLogger.instance.log("view:%s->doStartExposure start->showId:%s,state:%s", view.hashCode(), exposureEvent.showId, exposureEvent.state)
        // This is marked even when no uniqueId follows. The early return then leaves state 0, so
        // the next check tries again.
        otpResource?.setHasExposed()
        val uniqueId = otpResource?.baseInfo?.uniqueId ?: return
        exposureEvent.apply {
            createShowId(uniqueId)
            startTime = System.currentTimeMillis()
            state = 1
            mCustomData = view.customData
        }
        val isExpandSuc =  expandExposureListener?.onChangeEvent(otpResource, exposureEvent)?: false
        if (isExpandSuc) {
            ExposureLogger.instance.log("view:%s->doStartExposure expand->uniqueId:%s,exposureEvent:%s", view.hashCode(), uniqueId, exposureEvent)
        } else {
            eventChangeListener.onChangeEvent(otpResource, exposureEvent)
        }
        ExposureLogger.instance.log("view:%s->doStartExposure end->uniqueId:%s,,exposureEvent:%s", view.hashCode(), uniqueId, exposureEvent)
    }

    private fun registerObservers() {
        AppLogger.instance.log("log_hos_monitor->" + "view:%s->registerObservers->start", view.hashCode())
        val observer = view.viewTreeObserver
        // The cached helper may be this same instance, in which case its listeners are removed
        // before being added again.
        val helper = cache[view]
        if (helper != null) {
            // 移除旧的listener
            if (observer.isAlive) {
                observer.removeOnScrollChangedListener(helper)
                observer.removeOnGlobalLayoutListener(helper)
            }
        }
        cache[view] = this
        // 这里生命状态可能被修改掉
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(this)
            observer.addOnScrollChangedListener(this)
        }
        // Set even when the observer is no longer alive and nothing was registered.
        hasInitAtc.set(true)
    }

    // 这里会触发移除状态
    private fun unregisterObservers() {
        AppLogger.instance.log("log_hos_monitor->" + "view:%s->unregisterObservers->start", view.hashCode())
        val observer = view.viewTreeObserver
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
            observer.removeOnScrollChangedListener(this)
        }
        // The entry is removed whichever helper it maps to, and an exposure in progress is not
        // ended here.
        cache.remove(view)
        hasInitAtc.set(false)
    }

    /**
     * Passing null removes the expand listener.
     */
    internal fun bindExposureListener(listener: IEventChangeListener<ExposureEvent, Boolean>?) {
        expandExposureListener = listener
    }

    override fun onAttachedToWindow(view: MonitorView) {
        // 显示
        registerObservers()
    }

    override fun onDetachedFromWindow(view: MonitorView) {
        // 清除
        unregisterObservers()
    }

    override fun onGlobalLayout() {
        // 布局重绘时触发调用
        analysisEvent("view:${view.hashCode()}->onGlobalLayout")
    }

    override fun onScrollChanged() {
        // 滑动时触发调用，频率很高
        analysisEvent("view:${view.hashCode()}->onScrollChanged")
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        // 窗口可见性变化调用
        val isVisibilityChanged = visibility != curVisibilityAtc.get()
        // A change away from VISIBLE makes the next check fail, which ends any exposure in
        // progress.
        if (isVisibilityChanged) {
            curVisibilityAtc.set(visibility)
            analysisEvent("view:${view.hashCode()}->onWindowVisibilityChanged")
        }
    }

    /**
     * This acts only while an exposure is in progress: it ends that exposure against
     * view.optResource, then starts a new one for otpResource. When idle it does nothing, and a
     * later show uses view.optResource instead.
     */
    fun resetAllEvent(otpResource: OperationResource?) {
        ExposureLogger.instance.logDetail("view:%s->resetAllEvent start->showId:%s,state:%s", view.hashCode(), exposureEvent.showId, exposureEvent.state)
        if (1 == exposureEvent.state) {
            // 调用隐藏多次会有问题，这里需要先判断当前状态
            doEndExposure(view.optResource)
            doStartExposure(otpResource)
        }
    }
}
