/*
 * An auto-advancing, snapping banner built on a RecyclerView that it owns, with a looping layout
 * manager and a snap helper. Touches on the list pause the advance loop on down and resume it on
 * up or cancel, and a near-stationary tap is reported through itemListener. The loop runs in this
 * view's Default-dispatched coroutine scope: it waits the per-position duration, scrolls by
 * scrollWidth on the main thread, then waits up to 500 ms for the list to go idle. Attach state,
 * window visibility and checkMove start or stop the loop through onMove, which cancels any earlier
 * job first. While attached, a scroll listener reports the snapped position whenever scrolling
 * settles.
 */
package com.hihonor.android.magicui.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.magicui.util.AccessibilityUtil
import com.hihonor.android.magicui.view.host.NestedScrollableHost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import kotlin.coroutines.resume
import kotlin.math.abs

/**
 * @Description： 自动轮播的 Banner
 */
class MateFlatBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollableHost(context, attrs, defStyleAttr), CoroutineScope by CoroutineScope(Dispatchers.Default),
    MoveView {

    /**
     * The current auto-advance job; onMove cancels it and sets it to null before possibly
     * launching a new one.
     */
    private var move: Job? = null

    /**
     * Pixels scrolled per auto-advance step; at the default 0 each step scrolls nothing.
     */
    var scrollWidth = 0

    //Banner Snap 吸附
    val bannerSnapHelper = BannerSnapHelper()

    //Banner List
    val recycler = RecyclerView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        overScrollMode = OVER_SCROLL_NEVER
        isNestedScrollingEnabled = false
        setHasFixedSize(true)
        layoutManager = BannerLooperLayoutManager()
        addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            private var record = 0F
            private var once = false
            // once becomes true after travel beyond touchSlop, while a click needs travel under
            // touchSlop / 10 in integer math, e.g. slop 24 gives 2 px, and a slop below 10 gives
            // 0, so no tap counts.
            private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Pausing the loop while a finger is down stops it scrolling under the
                        // user.
                        onMove(false)
                        once = false
                        record = e.rawX
                    }

                    //拦截时候移动距离序列过小 => 点击事件
                    MotionEvent.ACTION_UP -> {
                        if (!once && (abs(e.rawX - record) < touchSlop / 10)) {
                            rv.findChildViewUnder(e.x, e.y)?.also {
                                // The adapter position of the child under the finger is reported,
                                // not the snapped one.
                                itemListener?.invoke(rv.getChildAdapterPosition(it))
                            }
                        }
                        onMove(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (!once && abs(e.rawX - record) > touchSlop) once = true
                    }

                    MotionEvent.ACTION_CANCEL -> onMove(true)
                }
                // Returning false only observes events, so RecyclerView still handles scrolling
                // and flinging itself.
                return false
            }
        })
    }.also {
        bannerSnapHelper.attachToRecyclerView(it)
    }

    //点击事件
    var itemListener: ((Int) -> Unit)? = null

    //item 确定面前item（在非滚动时）
    var itemSelectListener: ((Int) -> Unit)? = null

    //用户设置 当前 需要切换图片的 时长
    var durationProvider: ((Int) -> Long)? = null

    //生命周期
    var lifecycleListener: ((Boolean) -> Unit)? = null

    //让其自动移动 true 可以移动
    private fun onMove(enable: Boolean) {
        //取消 move
        try {
            move?.cancel()
        } catch (e: Throwable) {
            Box.dot(
                "MatePadBanner Move Error !" //获取异常
            )
        }
        move = null
        // With accessibility on, the job is cancelled and no new one starts.
        if (AccessibilityUtil.isAccessibilityEnabled(context)) {
            return
        }
        //如果可以移动
        if (enable) {
            move = launch {
                repeat(Int.MAX_VALUE) {
                    // Views are read on the main thread; position is -1 when the snap helper finds
                    // no view, and a null provider gives 5000 ms.
                    delay(withContext(Dispatchers.Main) {
                        val position = bannerSnapHelper.findSnapView(recycler.layoutManager)?.let {
                            recycler.getChildAdapterPosition(it)
                        } ?: -1
                        //回调到主线程 计算时间
                        durationProvider?.invoke(position) ?: 5000L //未提供值默认5s
                    })
                    withContext(Dispatchers.Main) {
                        //滚动
                        recycler.smoothScrollBy(scrollWidth, 0)
                        // Waiting for idle makes the next delay count from rest; after 500 ms
                        // withTimeoutOrNull gives null and the loop goes on even if scrolling
                        // hasn't stopped.
                        withTimeoutOrNull(500) {
                            suspendCancellableCoroutine {
                                val listener = object : RecyclerView.OnScrollListener() {
                                    override fun onScrollStateChanged(
                                        recyclerView: RecyclerView, newState: Int
                                    ) {
                                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                            recycler.removeOnScrollListener(this)
                                            it.resume(Unit)
                                        }
                                    }
                                }
                                recycler.addOnScrollListener(listener)
                                // If the list is already idle, for example when scrollWidth is 0,
                                // the coroutine resumes at once instead of waiting out the
                                // timeout.
                                if (recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                    recycler.removeOnScrollListener(listener)
                                    it.resume(Unit)
                                }
                                // On cancellation or timeout the listener is removed so it can't
                                // resume a finished continuation or build up across steps.
                                it.invokeOnCancellation {
                                    recycler.removeOnScrollListener(listener)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun checkMove() {
        //在下一次消息循环中按可见性决定是否移动
        post { onMove(visibility != View.GONE && Box.onCheckVisibility(this)) }
    }

    //滚动监听
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Uses the layout position of the snapped child, unlike the adapter position
                    // used for clicks and durations.
                    bannerSnapHelper.findSnapView(recycler.layoutManager)
                        ?.let { recycler.getChildLayoutPosition(it) }
                        ?.also { itemSelectListener?.invoke(it) }
                }
            }
        }
    }

    init {
        // Full width and content height inside a FrameLayout parent.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(recycler)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleListener?.invoke(true)
        // The settle listener is only registered while attached, matching its removal on detach.
        recycler.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        lifecycleListener?.invoke(false)
        recycler.removeOnScrollListener(scrollListener)
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val currentVisibility = visibility != View.GONE
        // When the window isn't GONE, Box gets a callback that passes each visibility change it
        // reports to onMove.
        if (currentVisibility) Box.onSimpleVisibilityChange(this) { onMove(it) }
        // Runs on every change, so a GONE window always stops the loop.
        onMove(currentVisibility && Box.onCheckVisibility(this))
    }
}
