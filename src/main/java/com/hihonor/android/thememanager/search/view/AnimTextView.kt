/*
 * A TextSwitcher that creates its own TextView children from a layout and slides text changes
 * upward. Once the view has a nonzero size, onSizeChanged loads the XML slide animations.
 * setRotateRatio replaces them with translations built in code, scaled by the stored height and
 * ratio. Size and color setters change the existing children, and makeView reuses the stored size
 * for children made later. releaseRes drops the animations and the context, after which the
 * context-dependent methods return early.
 */
package com.hihonor.android.thememanager.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.ColorRes
import androidx.core.view.children
import com.hihonor.android.thememanager.R
import unnamed.LogHelper2

class AnimTextView : TextSwitcher, ViewSwitcher.ViewFactory {
    /**
     * Cleared by releaseRes, so setAnim, setAnimByRatio and changeTextColor return without effect
     * afterwards.
     */
    var mContext: Context? = null
    private val TAG = "AnimTextView"
    private var mColor = 0
    private var mInUp: Animation? = null
    private var mOutUp: Animation? = null
    /**
     * Multiplies the view height to give the slide distance; 1.0 slides exactly one view height.
     */
    private var mRatio = 1.0f
    private var mTextSize = 0
    private var mWidth = 0
    private var mHeight = 0

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        // mContext must be set first, because setFactory creates the child views at once through
        // makeView, which inflates with mContext.
        init()
    }

    private fun init() {
        // 设置View创建工厂类
        setFactory(this)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun setAnim() {
        val context = mContext ?: return
        try {
            // The null checks load each XML animation only once, although onSizeChanged can fire
            // many times; an animation already built by setAnimByRatio is kept rather than
            // replaced.
            if (mInUp == null) {
                mInUp = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
                inAnimation = mInUp
            }
            if (mOutUp == null) {
                mOutUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_up)
                outAnimation = mOutUp
            }
        } catch (e: Exception) {
            LogHelper2.log("setAnim Exception: ", e.message, TAG)
        }
    }

    private fun setAnimByRatio() {
        if (mContext == null) {
            return
        }
        // Distances are absolute pixels: incoming text starts mHeight * mRatio below its place and
        // ends at 0, e.g. height 60 and ratio 0.5 gives a 30 px slide.
        val animationIn = TranslateAnimation(
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            mHeight * mRatio,
            Animation.ABSOLUTE,
            0.0f
        )
        animationIn.duration = 300L
        animationIn.interpolator = AccelerateDecelerateInterpolator()
        mInUp = animationIn
        inAnimation = mInUp

        // Outgoing text moves from 0 to the same distance above, so both texts travel together in
        // one 300 ms step.
        val animationOut = TranslateAnimation(
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            -mHeight * mRatio
        )
        animationOut.duration = 300L
        animationOut.interpolator = AccelerateDecelerateInterpolator()
        mOutUp = animationOut
        outAnimation = mOutUp
    }

    fun changeTextColor(@ColorRes colorRes: Int) {
        val context = mContext ?: return
        val colorInt = context.getColor(colorRes)
        // 设置当前显示的样式
        (currentView as TextView).setTextColor(colorInt)
        // 设置下一个要显示的样式
        (nextView as TextView).setTextColor(colorInt)
    }

    override fun makeView(): View {
        @SuppressLint("InflateParams")
        val tv = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot_text, null) as TextView
        // Full height with vertical centering keeps the text centered in the switcher while it
        // slides.
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        if (ColorStateList.valueOf(mColor).isStateful) {
            tv.setTextColor(mColor)
        }
        // A size of 0 or less keeps the size from the inflated layout.
        if (mTextSize > 0) {
            tv.textSize = mTextSize.toFloat()
        }
        tv.layoutParams = lp
        return tv
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // If setRotateRatio runs before the first layout, mHeight is still 0 and both translations
        // cover no distance.
        mWidth = width
        mHeight = height
        if (mWidth > 0 && mHeight > 0) {
            setAnim()
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun releaseRes() {
        clearAnimation()
        mInUp = null
        mOutUp = null
        mContext = null
    }

    fun setRotateRatio(ratio: Float) {
        mRatio = ratio
        setAnimByRatio()
    }

    fun setTextColor(color: Int) {
        mColor = color
        for (textView in children) {
            if (textView is TextView) {
                textView.setTextColor(color)
            }
        }
    }

    /**
     * Stored even when not positive; makeView checks it again for each child it creates later.
     */
    fun setTextSize(textSize: Int) {
        mTextSize = textSize
        if (textSize > 0) {
            for (textView in children) {
                if (textView is TextView) {
                    textView.textSize = textSize.toFloat()
                }
            }
        }
    }
}
