/*
 * Shows a capsule that slides mostly off the end edge and back by animating its end margin, and
 * collapses itself on a timer. A four-second Rx timer is started at construction, by visible() and
 * after each opening, and it calls closeAnim(). Both animators share one update listener that
 * writes the margin and one end listener that flips isOpen, which is the state the click handling
 * branches on. destroy() drops the animator listeners and the Rx subscriptions.
 */
package com.hihonor.android.thememanager.nps.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.databinding.HnCapsuleViewBinding
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as DisposableResource
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView

class HnCapsuleView : FrameLayout {
    private val binding: HnCapsuleViewBinding =
        HnCapsuleViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var cancelDisposable: DisposableResource? = null
    private var capsuleDisposable: DisposableResource? = null
    private var timerDisposable: DisposableResource? = null
    private var isOpen: Boolean = true

    private val dp40: Int by lazy { dp2px(context, 40f) }

    /**
     * Created on first use, so width is read once at that moment. With width 300 and dp40 120, the
     * capsule animates to an offset of 180, which leaves 120 of it showing. The parent's layout
     * params must be MarginLayoutParams, or the cast throws.
     */
    private val closeAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofInt((layoutParams as ViewGroup.MarginLayoutParams), "marginEnd", 0, width - dp40).apply {
            duration = 200L
            addListener(listenerAdapter)
            addUpdateListener(updateListener)
        }
    }

    private val openAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofInt((layoutParams as ViewGroup.MarginLayoutParams), "marginEnd", width - dp40, 0).apply {
            duration = 200L
            addListener(listenerAdapter)
            addUpdateListener(updateListener)
        }
    }

    // Slides the capsule off the end edge by applying the animated value as a negative end margin.
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val animatedValue = animation.animatedValue as Int
        // Negative values occur only when width is below dp40, and they are skipped. Reassigning
        // layoutParams makes the parent lay the view out again.
        if (animatedValue >= 0) {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = -animatedValue
            this.layoutParams = layoutParams
        }
    }

    /**
     * After each slide finishes, isOpen flips, the end margin's sign is inverted and the params
     * are reapplied. When the capsule has just opened, the collapse timer restarts.
     */
    private val listenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            isOpen = !isOpen
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = -layoutParams.marginEnd
            this@HnCapsuleView.layoutParams = layoutParams
            if (isOpen) {
                timerJob()
            }
        }
    }

    /**
     * Touching the animators here creates them if they were never used, which reads width and
     * casts layoutParams.
     */
    fun destroy() {
        closeAnimator.apply {
            removeAllListeners()
            removeAllUpdateListeners()
        }
        openAnimator.apply {
            removeAllListeners()
            removeAllUpdateListeners()
        }
        cancelDisposable?.let { if (!it.isDisposed()) {
            it.dispose()
            cancelDisposable = null
        }}
        capsuleDisposable?.let { if (!it.isDisposed()) {
            it.dispose()
            capsuleDisposable = null
        }}
        timerDisposable?.let { if (!it.isDisposed()) {
            it.dispose()
            timerDisposable = null
        }}
        clearAnimation()
    }

    /**
     * Runs after the property initializers above, so the capsule starts open and collapses four
     * seconds after construction unless the timer is reset.
     */
    init {
        timerJob()
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun closeAnim() {
        if (isOpen) {
            closeAnimator.start()
        }
    }

    private fun openAnim() {
        if (!isOpen) {
            openAnimator.start()
        }
    }

    // Collapses the capsule four seconds after it was opened.
    private fun timerJob() {
        // Cancelling the pending timer keeps at most one collapse scheduled, so repeated opens
        // push it back instead of stacking.
        timerDisposable?.let { if (!it.isDisposed()) {
            it.dispose()
            timerDisposable = null
        }}
        // observeOn moves closeAnim onto the main thread, where view and layout changes must
        // happen.
        Observable.timer(4L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { closeAnim() }
            .let { timerDisposable = it }
    }

    /**
     * Hides the capsule with its margin reset and no collapse pending. isOpen is left unchanged.
     */
    fun gone() {
        val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.marginEnd = 0
        this.layoutParams = layoutParams
        visibility = View.GONE
        timerDisposable?.let { if (!it.isDisposed()) {
            it.dispose()
            timerDisposable = null
        }}
    }

    fun visible() {
        isOpen = true
        visibility = View.VISIBLE
        val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.marginEnd = 0
        this.layoutParams = layoutParams
        timerJob()
    }

    /**
     * throttleFirst drops clicks that come within 200 ms of an accepted one. A click on the inner
     * frame hides the capsule and reports false. Any other click reports true when the capsule is
     * open, or slides it open when it is collapsed.
     */
    fun onListener(next: (Boolean) -> Unit) {
        cancelDisposable = RxView.clicks(binding.frameLayout).throttleFirst(200L, TimeUnit.MILLISECONDS)
            .subscribe {
                gone()
                next(false)
            }
        capsuleDisposable = RxView.clicks(this).throttleFirst(200L, TimeUnit.MILLISECONDS)
            .subscribe {
                if (isOpen) {
                    next(true)
                } else {
                    openAnim()
                }
            }
    }
}
