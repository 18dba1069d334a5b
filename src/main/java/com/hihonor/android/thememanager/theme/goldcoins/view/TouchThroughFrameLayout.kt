/*
 * Handles vertical drags at dispatch time, before the children see them. DOWN starts a vertical
 * nested scroll. A move past half the system touch slop turns the gesture into a drag. Each drag
 * step first offers its distance to the nested scrolling parent, then scrolls the closest ancestor
 * NestedScrollView (found on attach) by any remainder, if that ancestor can move that way. On
 * release, a fast enough velocity becomes a fling on the ancestor, and children receive a cancel
 * instead of the up. Positions are tracked as raw screen Y, so scrolling the view itself does not
 * distort dy.
 */
package com.hihonor.android.thememanager.theme.goldcoins.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import kotlin.math.abs
import kotlin.math.roundToInt
import unnamed.LogHelper
import unnamed.LogUtil

/**
 * Passes vertical drags that the nested scrolling parent does not consume
 * on to the enclosing [NestedScrollView].
 */
class TouchThroughFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), NestedScrollingChild2 {

    private val TAG = "TouchThrough"
    /**
     * Found in onAttachedToWindow and cleared on detach. While it is null, any leftover drag
     * distance passes to the children.
     */
    private var parentScrollView: NestedScrollView? = null
    /**
     * Raw Y of the active pointer at the last handled move. dy = lastY - rawY is positive when the
     * finger moves up, and scrollBy treats that as scrolling the content down.
     */
    private var lastY: Float = 0f
    private var velocityTracker: VelocityTracker? = null
    private var isBeingDragged = false
    private var activePointerId: Int = MotionEvent.INVALID_POINTER_ID
    /**
     * Both fling limits are in pixels per second, matching computeCurrentVelocity(1000, ...) on
     * release.
     */
    private val minimumVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maximumVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    /**
     * Half the system slop, truncated, so a drag starts sooner. For example, a slop of 16 gives 8.
     */
    private val touchSlop = (ViewConfiguration.get(context).scaledTouchSlop * 0.5f).toInt()

    private val childHelper = NestedScrollingChildHelper(this)

    /**
     * These arrays are reused on every move to avoid allocation. consumed[1] holds what the parent
     * took vertically.
     */
    private val consumed = IntArray(2)
    private val offsetInWindow = IntArray(2)

    init {
        // Being clickable makes the view accept DOWN even when no child does. Otherwise the
        // dispatch would return false and later MOVE events would never arrive.
        isClickable = true
        isFocusable = true
        // Nested scrolling must be enabled here, or every childHelper dispatch does nothing.
        childHelper.isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each gesture resets the drag state and gets a new tracker. The previous tracker
                // is recycled on UP or CANCEL.
                activePointerId = ev.getPointerId(0)
                lastY = ev.rawY
                isBeingDragged = false
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(ev)
                childHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                LogUtil.debug(TAG, "ACTION_DOWN: rawY=$lastY, activePointerId=$activePointerId")
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                // The active pointer is missing from this event, so the move is left to the
                // children untouched.
                if (pointerIndex == -1) {
                    LogUtil.debug(TAG, "dispatchTouchEvent MOVE pointerIndex=-1, fallback super")
                    return super.dispatchTouchEvent(ev)
                }
                val y = ev.getY(pointerIndex)
                val rawY = ev.getRawY(pointerIndex)
                val dy = lastY - rawY

                velocityTracker?.addMovement(ev)

                // The first move past the slop only starts the drag and resets lastY. The slop
                // distance is never scrolled as a jump, and children do not get this MOVE.
                if (!isBeingDragged && abs(dy) > touchSlop) {
                    isBeingDragged = true
                    LogUtil.debug(TAG, "ACTION_MOVE:  dy=$dy, touchSlop=$touchSlop")
                    lastY = rawY
                    return true
                }

                if (isBeingDragged) {
                    val dy = lastY - rawY
                    // roundToInt throws for NaN. The fallback of 0 then falls into the sub-pixel
                    // check below.
                    val dyInt: Int = try { dy.roundToInt() } catch (e: Throwable) {
                        LogUtil.error(TAG, "dy.roundToInt() Exception: $e")
                        0
                    }
                    LogUtil.debug(TAG, "ACTION_MOVE: isBeingDragged=true, dy=$dy, dyInt=$dyInt")
                    // Moves under one pixel update lastY and are dropped. For example, a dy of 0.4
                    // rounds to 0 and is ignored.
                    if (abs(dyInt) < 1) {
                        lastY = rawY
                        return true
                    }
                    // The parent may consume part of the move. For example, if dyInt is 30 and the
                    // parent consumes 20, the remaining 10 goes to the ancestor scroll view.
                    if (childHelper.dispatchNestedPreScroll(0, dyInt, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
                        LogHelper.info(consumed[1], "consumed[1]=", TAG)
                    }

                    val unconsumedY = dyInt - consumed[1]
                    if (unconsumedY != 0) {
                        // canScroll starts as the upward check and is replaced by the downward
                        // check when the remainder is positive, that is, when the finger is moving
                        // up.
                        var canScroll = parentScrollView?.canScrollVertically(-1) ?: false
                        val canScrollDown = parentScrollView?.canScrollVertically(1) ?: false
                        val direction = if (unconsumedY > 0) {
                            1
                        } else {
                            -1
                        }
                        if (direction > 0) {
                            canScroll = canScrollDown
                        }
                        LogUtil.debug(TAG, "ACTION_MOVE: unconsumedY=$unconsumedY, direction=$direction, canScroll=$canScroll")
                        if (canScroll) {
                            parentScrollView?.scrollBy(0, unconsumedY)
                            LogUtil.debug(TAG, "ACTION_MOVE: parentScrollView.scrollBy(0, $unconsumedY)")
                        } else {
                            lastY = rawY
                            return super.dispatchTouchEvent(ev)
                        }
                    } else if (consumed[1] != 0) {
                        lastY = rawY
                        return true
                    }
                    lastY = rawY
                    return true
                }
                lastY = rawY
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.addMovement(ev)
                // Velocity is measured in pixels per second and capped at the system maximum.
                velocityTracker?.computeCurrentVelocity(1000, maximumVelocity.toFloat())
                val yVelocity = if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    velocityTracker?.getYVelocity(activePointerId) ?: 0f
                } else {
                    0f
                }
                LogUtil.debug(TAG, "ACTION_UP/CANCEL: isBeingDragged=$isBeingDragged, yVelocity=$yVelocity")
                if (isBeingDragged && abs(yVelocity) > minimumVelocity) {
                    // The velocity is negated because a downward finger velocity should scroll the
                    // content up. For example, +2000 px/s becomes fling(-2000).
                    parentScrollView?.fling(-yVelocity.roundToInt())
                    LogUtil.debug(TAG, "ACTION_UP/CANCEL: parentScrollView.fling(${-yVelocity.roundToInt()})")
                }
                // The tracker is freed, the pointer is reset and the nested scroll is ended before
                // the children see the event.
                velocityTracker?.recycle()
                velocityTracker = null
                activePointerId = MotionEvent.INVALID_POINTER_ID
                childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH)
                // A drag's release reaches children as a cancel, so they do not treat it as a click.
                if (isBeingDragged) {
                    isBeingDragged = false
                    // A copy is changed to ACTION_CANCEL so the original event is left untouched.
                    // The copy is recycled afterwards.
                    val cancelEvent = MotionEvent.obtain(ev)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                    return true
                }
                // A release without a drag passes through unchanged, so taps and clicks still
                // reach the children.
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The finger placed most recently becomes the active pointer.
                activePointerId = ev.getPointerId(ev.actionIndex)
                LogHelper.info(activePointerId, "dispatchTouchEvent POINTER_DOWN, activePointerId=", TAG)
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val upIndex = ev.actionIndex

                if (ev.getPointerId(upIndex) == activePointerId) {
                    // When the active finger lifts, tracking moves to index 1 or 0, whichever was
                    // not lifted. For example, lifting index 2 of three fingers switches to index
                    // 0.
                    val newIndex = if (upIndex == 0) {
                        1
                    } else {
                        0
                    }
                    activePointerId = ev.getPointerId(newIndex)
                    // Re-basing on the new finger's raw Y keeps the next dy from jumping by the
                    // distance between the fingers.
                    lastY = ev.getRawY(newIndex)
                    LogUtil.debug(TAG, "ACTION_POINTER_UP: new_activePointerId=$activePointerId, lastY=$lastY")
                }
                return super.dispatchTouchEvent(ev)
            }

            else -> {
                LogHelper.info(ev.actionMasked, "elsedispatchTouchEvent: ", TAG)
                return super.dispatchTouchEvent(ev)
            }
        }
    }

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var currentParent = parent
        // Walks up the ancestors to the root and keeps the first NestedScrollView found, which is
        // the closest one.
        while (currentParent != null && parentScrollView == null) {
            if (currentParent is NestedScrollView) {
                parentScrollView = currentParent
                LogUtil.debug(TAG, "Find NestedScrollView=$parentScrollView")
            }
            currentParent = currentParent.parent
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the reference keeps a detached view from holding on to its old ancestor. The
        // next attach searches again.
        parentScrollView = null
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)
}
