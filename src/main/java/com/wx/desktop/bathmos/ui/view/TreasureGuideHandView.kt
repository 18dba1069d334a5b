/*
 * Builds a hand image that sits over a treasure box view and flips between two drawables to
 * animate a tap. bindTreasureBox creates the hand, waits for the box's queued post to run, and
 * places the hand at the box's window center before resuming the caller with it; it is not added
 * to any parent here. Once attached, a main-thread Handler swaps the image every 166 ms until
 * pause or detachment clears its queue.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import unnamed.DisplayUtil

/**
 * 挂在宝箱 View 之上的手势指引动画。
 *
 * 不修改宝箱 View 本身，通过计算位置叠加显示。
 */
class TreasureGuideHandView private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "TreasureGuideHandView"

        suspend fun bindTreasureBox(boxView: View): TreasureGuideHandView {
            ModuleSharedComponents.logger.i(TAG, "bindTreasureBox")
            val handView = TreasureGuideHandView(boxView.context)
            // The caller stays suspended until boxView runs the posted block; View.post queues it
            // until the box is attached.
            return suspendCoroutine { continuation ->
                boxView.post {
                    handView.run {
                        val context = boxView.context
                        // 以宝箱在窗口中的中心点作为手势位置
                        val (centerX, centerY) = IntArray(2).also { boxView.getLocationInWindow(it) }.let {
                            Pair(
                                boxView.width / 2 + it[0],
                                boxView.height / 2 + it[1],
                            )
                        }
                        val size = ViewGroup.LayoutParams(DisplayUtil.dp2px(context, 52), DisplayUtil.dp2px(context, 42))
                        // Translation offsets the hand from its laid-out position, so its top-left
                        // corner lands on the box center only when the parent starts at the window
                        // origin.
                        translationX = centerX.toFloat()
                        translationY = centerY.toFloat()
                        layoutParams = size
                        continuation.resume(this)
                    }
                }
            }
        }
    }

    private var isPause = false

    private var hand = R.drawable.om_ty_sz1

    private var clickedHand = R.drawable.om_ty_sz2

    private var clicked = true

    private var handler: Handler = Handler(Looper.getMainLooper())

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(hand)
    }

    /**
     * Each call shows one frame and reposts itself; clicked starts true, so the first frame is
     * clickedHand and the frames then alternate.
     */
    private fun startAnimation() {
        isPause = false
        setImageResource(if (clicked) clickedHand else hand)
        clicked = !clicked
        handler.postDelayed({
            startAnimation()
        }, 166)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keeps a paused hand from restarting when it is reattached.
        if (!isPause) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the queued frame so no further callbacks run after detachment.
        handler.removeCallbacksAndMessages(null)
    }

    fun pause() {
        ModuleSharedComponents.logger.i(TAG, "pause isPause:$isPause")
        setVisibility(GONE)
        handler.removeCallbacksAndMessages(null)
        isPause = true
    }

    fun resume() {
        ModuleSharedComponents.logger.i(TAG, "resume isPause:$isPause")
        // Resume acts only after pause, so repeated calls cannot queue a second animation loop.
        if (isPause) {
            setVisibility(VISIBLE)
            startAnimation()
        }
    }
}
