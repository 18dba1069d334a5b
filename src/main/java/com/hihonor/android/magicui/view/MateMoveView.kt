/*
 * A floating panel that the user drags sideways to slide it out to the screen edge, with a fade in
 * and out for showing and hiding. Touch events first pass through onInterceptTouchEvent, which
 * claims the gesture once it passes the touch slop and records whether it is horizontal.
 * onTouchEvent then drags translationX within the allowed range and, on release, animates to the
 * hidden offset or back to zero. Every translation change passes through setTranslationX, which
 * turns the offset into a mode (0 shown, 1 hidden, 2 in between) and reports each mode change
 * through onListener.
 */
package com.hihonor.android.magicui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtMoveBinding
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 可横向拖动收起的悬浮视图
 */
@NBSInstrumented
class MateMoveView(
    context: Context,
    attrs: AttributeSet?,
    def: Int
) : FrameLayout(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * hide is the full slide-out distance, used both as the drag limit and as the animation
     * target; judge is how far a slow release must reach before it counts as hiding.
     */
    private val hide = Box.dimens(context, R.dimen.mt_move_hide)
    private val judge = Box.dimens(context, R.dimen.mt_move_judge)
    private val binding = MtMoveBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * isHorizontal is fixed once per gesture, when the drag first passes the slop; vertical
     * gestures are claimed but never move the view.
     */
    private var isHorizontal = true
    private var scrolling = false
    private var downX = 0F
    private var downY = 0F
    /**
     * Translation at ACTION_DOWN, so dragging adds the finger's offset to where the view already
     * was instead of jumping.
     */
    private var downTranslationX = 0F
    /**
     * When true, the view hides toward negative X (to -hide) instead of positive X.
     */
    var isRTL = false

    private val velocityTracker: VelocityTracker
    private val viewConfiguration: ViewConfiguration
    private val minVelocity: Int
    private val maxVelocity: Int

    private val touchSlop: Int
    /**
     * Last mode sent to onListener, so each mode is reported once on entry rather than on every
     * frame.
     */
    private var mode: Int = 0
    /**
     * Receives 0, 1 or 2 on each mode change, and 3 when a release animation finishes hiding the
     * view; assigning a listener reports 0 to it at once, whatever the current position.
     */
    var onListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(0)
        }
    /**
     * Kept so a new touch or release can cancel a running slide, and so visible() can stop a
     * fade-out.
     */
    private var move: Animator? = null
    private var fade: Animator? = null

    /**
     * Slides back to zero over 300 ms; skipped when already at zero.
     */
    fun onShow() {
        if (translationX != 0f) {
            ObjectAnimator.ofFloat(this, "translationX", translationX, 0f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    fun visible(force: Boolean = false) {
        // Cancelling a running fade still runs its end listener, which sets GONE, so the check
        // below sees the view as not visible and fades it back in.
        fade?.cancel()
        if (force || visibility != VISIBLE) {
            visibility = VISIBLE
            ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                start()
            }
            onShow()
        }
    }

    /**
     * The end image reports true; the start image fades the view out and then reports false.
     */
    fun onNext(next: (Boolean) -> Unit) {
        binding.endImage.setOnClickListener {
            next.invoke(true)
        }
        binding.startImage.setOnClickListener {
            gone()
            next.invoke(false)
        }
    }

    fun onCloseView(): HwImageView = binding.startImage

    fun onPic(): HwImageView = binding.endImage

    /**
     * Swaps in empty click listeners so taps on the images do nothing until onNext is called
     * again.
     */
    fun onMoving() {
        binding.endImage.setOnClickListener { }
        binding.startImage.setOnClickListener { }
    }

    fun onHide() {
        // Slides to the hidden offset for the current direction, unless it is already exactly
        // there.
        if (isRTL && translationX != -hide || !isRTL && translationX != hide) {
            ObjectAnimator.ofFloat(this, "translationX", translationX, if (isRTL) -hide else hide).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Alpha goes to zero first, and visibility becomes GONE only when the fade ends, so the view
     * stays touchable during the 300 ms.
     */
    fun gone() {
        if (visibility != GONE) {
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                }
            }
            fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
                addListener(listener)
                start()
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with an empty tracker so the release velocity reflects only
            // this gesture's movement.
            velocityTracker.clear()
        }
        velocityTracker.addMovement(e)
        var isIntercept = false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrolling = false
                move?.cancel()
                downX = e.rawX
                downY = e.rawY
                downTranslationX = translationX
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scrolling) {
                    val moveX = abs(downX - e.rawX)
                    val moveY = abs(downY - e.rawY)
                    // Once either axis moves more than touchSlop, the gesture is claimed and the
                    // parent is told not to steal it.
                    if (moveX > touchSlop || moveY > touchSlop) {
                        scrolling = true
                        isIntercept = true
                        // Equal movement on both axes counts as horizontal.
                        isHorizontal = moveX >= moveY
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        // Stays false on ACTION_DOWN so the child images can still get taps; it is true only on
        // the move that claims the gesture.
        return isIntercept
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear()
        }
        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            // Reached only when no child took the down event; otherwise onInterceptTouchEvent has
            // already recorded these values.
            MotionEvent.ACTION_DOWN -> {
                move?.cancel()
                downX = event.rawX
                downY = event.rawY
                downTranslationX = translationX
            }
            MotionEvent.ACTION_MOVE -> {
                if (isHorizontal) {
                    val moveX = event.rawX - downX
                    // Example (LTR, hide = 200): start at 50, finger moves +180 → 230, clamped to
                    // 200; moving -80 → -30, clamped to 0.
                    val translationX = downTranslationX + moveX
                    val safeTranslationX = translationX
                        .coerceAtLeast(if (isRTL) -hide else 0F)
                        .coerceAtMost(if (isRTL) 0F else hide)
                    this.translationX = safeTranslationX
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isHorizontal) {
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity.toFloat())
                    val isSlowly = abs(velocityTracker.xVelocity) < minVelocity
                    val overThreshold = if (isRTL) translationX <= -judge else translationX >= judge
                    val direct = if (isRTL) event.rawX - downX < 0 else event.rawX - downX > 0
                    // A slow release hides only past judge; a fast release hides whenever the net
                    // finger movement points toward the hidden side, however short the drag.
                    if (isSlowly && overThreshold || !isSlowly && direct) {
                        val targetTranslation = if (isRTL) -hide else hide
                        val offset = abs(targetTranslation - translationX)
                        move?.cancel()
                        move = ObjectAnimator.ofFloat(this, "translationX", translationX, targetTranslation).apply {
                            // Duration scales with the distance left; with hide = 200 and
                            // translationX = 50, a slow release takes 150 / 200 × 100 = 75 ms, a
                            // fast one 37 ms.
                            duration = ((offset / hide) * if (isSlowly) 100 else 50).toLong()
                            interpolator = AccelerateInterpolator()
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    onListener?.invoke(3)
                                }
                            })
                            start()
                        }
                    } else {
                        // Otherwise it snaps back to zero, decelerating for slow releases and
                        // accelerating for flings.
                        val offset = abs(0 - translationX)
                        move?.cancel()
                        move = ObjectAnimator.ofFloat(this, "translationX", translationX, 0F).apply {
                            duration = ((offset / hide) * if (isSlowly) 100 else 50).toLong()
                            interpolator = if (isSlowly) DecelerateInterpolator() else AccelerateInterpolator()
                            start()
                        }
                    }
                }
            }
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true
    }

    @SuppressLint("AnimatorKeep")
    override fun setTranslationX(translationX: Float) {
        if (isRTL && translationX >= 0 || !isRTL && translationX <= 0) {
            if (mode != 0) {
                mode = 0
                onListener?.invoke(0)
            }
        } else if (isRTL && translationX <= -hide || !isRTL && translationX >= hide) {
            if (mode != 1) {
                mode = 1
                onListener?.invoke(1)
            }
        } else {
            if (mode != 2) {
                mode = 2
                onListener?.invoke(2)
            }
        }
        super.setTranslationX(translationX)
    }

    /**
     * Velocity limits and touch slop come from the system's scaled values for this context's
     * display.
     */
    init {
        velocityTracker = VelocityTracker.obtain()
        viewConfiguration = ViewConfiguration.get(context)
        minVelocity = viewConfiguration.scaledMinimumFlingVelocity
        maxVelocity = viewConfiguration.scaledMaximumFlingVelocity
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
