/*
 * Hosts a horizontally auto-scrolling RecyclerView that uses CrossLooperLayoutManager and reports
 * taps on its items. A coroutine loop nudges the list 5 px every 50 ms, about 100 px per second.
 * Touch down pauses the loop, and up or cancel resumes it. Window visibility changes and checkMove
 * also start or stop the loop. It never runs while accessibility is enabled. lifecycleListener
 * receives true on attach and false on detach.
 */
package com.hihonor.android.magicui.view.cross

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
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class MateCrossView : NestedScrollableHost, CoroutineScope, MoveView {
    /**
     * The loop waits on Default and switches to Main for each scroll step, since views may only be
     * touched on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    val recycler: RecyclerView

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, def: Int) : super(context, attrs, def) {
        recycler = RecyclerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -2)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = CrossLooperLayoutManager()
            setHasFixedSize(true)
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                // Set once the horizontal drift passes the touch slop, which marks the gesture as
                // a drag so the release is not treated as a tap.
                private var once = false
                private var record = 0f
                /*仅作为一个listener使用，不拦截事件*/
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = false.also {
                    when (e.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            onMove(false)
                            once = false
                            record = e.rawX
                        }
                        MotionEvent.ACTION_MOVE -> if (!once && abs(e.rawX - record) > touchSlop) once =
                            true
                        MotionEvent.ACTION_UP -> {
                            // The tap threshold uses integer division, so a slop of 24 allows
                            // under 2 px of drift; a tap reports the adapter position of the child
                            // under the finger.
                            if (!once && abs(e.rawX - record) < touchSlop / 10) {
                                rv.findChildViewUnder(e.x, e.y)?.also {
                                    itemListener?.invoke(rv.getChildAdapterPosition(it))
                                }
                            }
                            onMove(true)
                        }
                        MotionEvent.ACTION_CANCEL -> onMove(true)
                    }
                }
            })
        }
        layoutParams = FrameLayout.LayoutParams(-1, -2)
        addView(recycler)
    }
    var itemListener: ((Int) -> Unit)? = null
    var lifecycleListener: ((Boolean) -> Unit)? = null
    private var move: Job? = null
    /**
     * Cancels any running job first, so at most one scroll loop exists. A new loop starts only
     * when enable is true and accessibility is off; otherwise any scrolling in progress stops.
     */
    fun onMove(enable: Boolean) {
        try {
            move?.cancel()
        } catch (e: Throwable) {
            Box.dot("MateCrossView Move Error !")
        }
        move = null
        val isEnable = AccessibilityUtil.isAccessibilityEnabled(context)
        if (enable && !isEnable)
            move = launch {
                // Runs until the job is cancelled by the next onMove call.
                for (i in 0 until Int.MAX_VALUE) {
                    delay(50)
                    withContext(Dispatchers.Main) {
                        recycler.smoothScrollBy(5, 0)
                    }
                }
            }
        else recycler.stopScroll()
    }
    final override fun checkMove() {
        // Posting defers the visibility check to the main thread's message queue.
        post { onMove(visibility != View.GONE && Box.onCheckVisibility(this)) }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleListener?.invoke(true)
    }
    override fun onDetachedFromWindow() {
        lifecycleListener?.invoke(false)
        super.onDetachedFromWindow()
    }
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val v = visibility != View.GONE
        // Hands Box a callback that forwards its Boolean to onMove.
        if (v) Box.onSimpleVisibilityChange(this) { onMove(it) }
        onMove(v && Box.onCheckVisibility(this))
    }
}
