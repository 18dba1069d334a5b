/*
 * Draws a speech-bubble FrameLayout with an arrow, a title, a message and up to two buttons
 * inflated from a layout, and shows or hides it through a BubbleAnimator. BubblePathFactory holds
 * the arrow geometry and rebuilds the outline path on size changes and geometry setters. That path
 * goes either to a TransparencyDelegate, which then draws the background, or to onDraw, which
 * fills it with a plain paint. The delegate exists only while the caller flag, the system
 * transparent mode and TransparencyCompat support all hold; this is rechecked on attach and on
 * configuration change, and the delegate is dropped on detach. open and close keep an opened flag
 * and notify the BubbleListener only when the state actually changes.
 */
package com.misadex.pendant.view.bubble.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.misadex.pendant.engine.R
import com.misadex.pendant.view.bubble.base.ArrowDirection
import com.misadex.pendant.view.bubble.base.BubbleAnimator
import com.misadex.pendant.view.bubble.base.BubbleListener
import com.misadex.pendant.view.bubble.base.BubblePathFactory
import com.misadex.pendant.view.bubble.base.BubbleView
import com.misadex.pendant.view.transparent.TransparencyDelegate
import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.hihonor.uikit.transparency.style.AbsViewStyle
import com.hihonor.uikit.transparency.style.StyleType
import com.hihonor.uikit.transparency.view.IStylable

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 带箭头的气泡视图。
 *
 * 视觉渲染：
 * - 业务开关、系统透明模式与透明控件支持同时满足时，由 [TransparencyDelegate] 绘制透明背景
 * - 否则以白色填充绘制气泡路径
 */
@Keep
open class TransparencyBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IStylable, BubbleView {

    private companion object {
        /**
         * Margin in dp that clampArrowOffset subtracts from the arrow limit; dp() converts it to
         * pixels.
         */
        const val LIMIT_OFFSET_DP = 4f
    }

    /**
     * Only setBubbleButText reads this, so it affects labels set after the change and not labels
     * already shown.
     */
    private var htmlEnabled = false

    private var listener: BubbleListener? = null
    /**
     * Guards open and close so that animation and listener callbacks run only on a real state
     * change.
     */
    private var opened = false

    private var animationEnabled = true

    private val pathFactory = BubblePathFactory(context)

    /**
     * Used by onDraw only while no transparency delegate exists, and created on the first such
     * draw.
     */
    private val fallbackPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
        }
    }

    /**
     * Assigned by inflateBubbleLayout during init, so they are ready before any public setter can
     * run.
     */
    private lateinit var mMessageView: HwTextView
    private lateinit var mTitleView: HwTextView
    private lateinit var mFirstButton: HwButton
    private lateinit var mSecondButton: HwButton
    private lateinit var mButtonContainer: LinearLayout

    private var delegate: TransparencyDelegate? = null
    private var userTransparencyEnabled = true
    /**
     * Refreshed from the system mode each time onSystemTransparencyChanged runs; until the first
     * attach it stays at this default.
     */
    private var systemTransparencyEnabled = true

    /**
     * Kept as a separate Lazy so code can call isInitialized() and avoid creating the animator
     * just to interrupt or release it.
     */
    private val bubbleAnimatorDelegate = lazy { BubbleAnimator(this) }
    private val bubbleAnimator: BubbleAnimator by bubbleAnimatorDelegate

    /** attach 时是否自动播入场动画（需同时开启动画）。默认 true。 */
    private var autoShowOnAttach: Boolean = true

    init {
        // A ViewGroup skips onDraw by default, and onDraw paints the fallback background.
        setWillNotDraw(false)
        // Reserves space on the arrow side so child content does not overlap the arrow.
        setArrowPadding(pathFactory.arrowHeight)
        inflateBubbleLayout()
        // animationEnabled still holds its default here, so the bubble starts fully transparent;
        // installing the alpha applier also creates the animator.
        if (animationEnabled) {
            setupAnimationHiddenState()
        }
    }

    /**
     * 入场/退场动画总开关，默认 true。
     * 关闭时中断进行中的入场/退场动画并恢复 alpha=1；重新开启时把气泡重置为隐藏状态（alpha=0）。
     * attach 时是否自动入场另由 [autoShowOnAttach] 控制。
     */
    var isAnimationEnabled: Boolean
        get() = animationEnabled
        set(value) {
            if (animationEnabled == value) return
            animationEnabled = value
            if (value) {
                setupAnimationHiddenState()
            } else {
                // Reading bubbleAnimator would create the animator, so it is only touched if it
                // already exists.
                if (bubbleAnimatorDelegate.isInitialized()) {
                    bubbleAnimator.interruptEnterAnim()
                    bubbleAnimator.interruptExitAnim()
                }
                // No animation will raise alpha any more, so the view's own alpha is restored at
                // once.
                alpha = 1f
            }
        }

    /** 退场动画时长（毫秒）。*/
    fun setBubbleExitDuration(durationMs: Int) {
        // These forwarding setters create the animator on first use if it does not exist yet.
        bubbleAnimator.setExitDuration(durationMs)
    }

    fun setBubbleShowAnim(enabled: Boolean) {
        bubbleAnimator.setIsShowAnim(enabled)
    }

    fun setOvershootEnabled(enabled: Boolean) {
        bubbleAnimator.setOvershootEnabled(enabled)
    }

    fun setBubbleAlphaApplier(applier: BubbleAnimator.AlphaApplier) {
        bubbleAnimator.setAlphaApplier(applier)
    }

    fun addOnDismissEndListener(listener: BubbleAnimator.OnDismissEndListener) {
        bubbleAnimator.addOnDismissEndListener(listener)
    }

    /** 控制 attach 时是否自动播入场动画。 */
    fun setAutoShowOnAttach(enabled: Boolean) {
        autoShowOnAttach = enabled
    }

    /**
     * Upper bound in pixels on the measured width, applied in onMeasure; 0 or less turns it off.
     */
    var maxWidth: Int = 0
        set(maxWidthPx) {
            if (field != maxWidthPx) {
                field = maxWidthPx
                requestLayout()
            }
        }

    open var arrowOffset: Int
        get() = pathFactory.getArrowOffset()
        set(offset) {
            if (pathFactory.getArrowOffset() != offset) {
                pathFactory.setArrowOffset(offset)
                rebuildPath()
            }
            // The pivot is re-synced even when the offset is unchanged, so setting the same value
            // reapplies it.
            if (animationEnabled) syncArrowPivot()
        }

    var arrowHeight: Int
        get() = pathFactory.arrowHeight
        set(height) {
            if (pathFactory.arrowHeight != height) {
                // The path is rebuilt only on a change, which avoids repeated path and delegate
                // work.
                pathFactory.arrowHeight = height
                rebuildPath()
            }
        }

    var arrowWidth: Int
        get() = pathFactory.arrowWidth
        set(width) {
            if (pathFactory.arrowWidth != width) {
                pathFactory.arrowWidth = width
                rebuildPath()
            }
        }

    open var direction: ArrowDirection
        get() = pathFactory.arrowDirection
        set(dir) {
            if (pathFactory.arrowDirection != dir) {
                pathFactory.setDirection(dir)
                // The padding moves to the new arrow side before the path is rebuilt.
                setArrowPadding(pathFactory.arrowHeight)
                rebuildPath()
            }
            if (animationEnabled) syncArrowPivot()
        }

    fun setSkewArrow(isSkew: Boolean, isLeftSkew: Boolean) {
        if (pathFactory.isSkewArrow != isSkew || pathFactory.isLeftSkewArrow != isLeftSkew) {
            pathFactory.setSkewArrow(isSkew, isLeftSkew)
            rebuildPath()
        }
    }

    val isSkewArrow: Boolean
        get() = pathFactory.isSkewArrow

    val isLeftSkewArrow: Boolean
        get() = pathFactory.isLeftSkewArrow

    open var cornerRadius: Int
        get() = pathFactory.cornerRadius
        set(radius) {
            if (pathFactory.cornerRadius != radius) {
                pathFactory.cornerRadius = radius
                rebuildPath()
            }
            // cornerRadius 影响 clampArrowOffset 的 limit（corner 越大可用 arrow 空间越小），重新 sync pivot。
            if (animationEnabled) syncArrowPivot()
        }

    fun setTitle(title: CharSequence?) {
        // Null or empty hides the title and gives up its space in the layout.
        if (title.isNullOrEmpty()) {
            mTitleView.visibility = GONE
        } else {
            mTitleView.visibility = VISIBLE
            mTitleView.text = title
        }
    }

    fun setMessage(message: CharSequence?) {
        if (message.isNullOrEmpty()) {
            mMessageView.visibility = GONE
        } else {
            mMessageView.visibility = VISIBLE
            mMessageView.text = message
        }
    }

    fun setHtmlEnabled(enabled: Boolean) {
        this.htmlEnabled = enabled
    }

    fun setFirstButton(text: CharSequence?, onClickListener: Function0<Unit>?) {
        // A button shows only when it has both non-empty text and a callback. Otherwise it is
        // hidden and its click listener is cleared, so an earlier callback does not fire.
        if (!text.isNullOrEmpty() && onClickListener != null) {
            mFirstButton.visibility = VISIBLE
            setBubbleButText(mFirstButton, text.toString())
            mFirstButton.setOnClickListener(buildFirstButtonClick(onClickListener))
        } else {
            mFirstButton.visibility = GONE
            mFirstButton.setOnClickListener(null)
        }
        // Hides the whole button row when neither button is visible.
        updateButtonContainerVisibility()
    }

    fun setSecondButton(text: CharSequence?, onClickListener: Function0<Unit>?) {
        if (!text.isNullOrEmpty() && onClickListener != null) {
            mSecondButton.visibility = VISIBLE
            setBubbleButText(mSecondButton, text.toString())
            mSecondButton.setOnClickListener(buildSecondButtonClick(onClickListener))
        } else {
            mSecondButton.visibility = GONE
            mSecondButton.setOnClickListener(null)
        }
        updateButtonContainerVisibility()
    }

    /**
     * Runs the caller's callback first and then closes with animation, which reaches the
     * listener's onClosed.
     */
    private fun buildFirstButtonClick(callback: Function0<Unit>): View.OnClickListener {
        return View.OnClickListener { v ->
            callback()
            close(true)
        }
    }

    private fun buildSecondButtonClick(callback: Function0<Unit>): View.OnClickListener {
        return View.OnClickListener { v ->
            callback()
            close(true)
        }
    }

    override fun isOpen(): Boolean = opened

    override fun open(animated: Boolean) {
        if (opened) return
        if (animated) {
            // The animator starts before the flag is set and the listener is called, so isOpen()
            // is already true inside onOpened.
            bubbleAnimator.show()
        } else {
            bubbleAnimator.showImmediately()
        }
        opened = true
        listener?.onOpened()
    }

    override fun close(animated: Boolean) {
        if (!opened) return
        if (animated) {
            bubbleAnimator.dismiss()
        } else {
            bubbleAnimator.dismissImmediately()
        }
        opened = false
        listener?.onClosed()
    }

    override fun setBubbleListener(listener: BubbleListener?) {
        this.listener = listener
    }

    override fun enableDebugBackground(enable: Boolean) {
        // no-op
    }

    fun getArrowTipLocalX(anchorX: Int, anchorY: Int): Int =
        pathFactory.getArrowTipLocalX(anchorX, anchorY)

    fun getArrowTipLocalY(anchorX: Int, anchorY: Int): Int =
        pathFactory.getArrowTipLocalY(anchorX, anchorY)

    /**
     * With no delegate these style calls are dropped, and this view keeps no copy to apply later.
     */
    override fun setViewStyleWithScenes(styleType: StyleType, scenes: Int) {
        delegate?.setViewStyleWithScenes(styleType, scenes)
    }

    override fun setViewStyleType(styleType: StyleType) {
        delegate?.setViewStyleType(styleType)
    }

    override fun getViewStyle(): AbsViewStyle? = delegate?.viewStyle

    fun isTransparencyEnabled(): Boolean = userTransparencyEnabled

    /**
     * 业务侧开关，默认 true。与系统透明模式、透明控件支持共同决定是否启用透明代理。
     */
    fun setTransparencyEnabled(enabled: Boolean) {
        if (userTransparencyEnabled != enabled) {
            userTransparencyEnabled = enabled
            updateDelegateState()
        }
    }

    /**
     * 系统透明度能力是否可用（[UiModeManagerEx.getTransparentMode] == 1）。
     */
    fun isSystemTransparencyEnabled(): Boolean = systemTransparencyEnabled

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reads the system mode on every attach, which may create or drop the delegate.
        onSystemTransparencyChanged()
        // This plays the enter animation and marks the bubble open, calling the listener on a state change.
        if (animationEnabled && autoShowOnAttach) {
            // Detach does not clear opened, so a reattached bubble takes this branch and replays
            // the enter animation without a second onOpened.
            if (opened) bubbleAnimator.show() else open(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The delegate is recreated on the next attach through onSystemTransparencyChanged.
        releaseDelegate()
        if (bubbleAnimatorDelegate.isInitialized()) {
            bubbleAnimator.release()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        delegate?.onConfigurationChanged(newConfig)
        // A configuration change can switch the system transparent mode, so the delegate decision
        // is made again.
        onSystemTransparencyChanged()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The delegate is not laid out while the view has no area.
        if (r - l > 0 && b - t > 0) {
            delegate?.onLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxW = maxWidth
        if (maxW > 0) {
            val mode = MeasureSpec.getMode(widthMeasureSpec)
            val size = MeasureSpec.getSize(widthMeasureSpec)
            val constrainedWidthSpec = when (mode) {
                // With maxWidth 600, an AT_MOST 800 spec becomes AT_MOST 600, EXACTLY 400 stays
                // EXACTLY 400, and UNSPECIFIED becomes AT_MOST 600.
                MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(min(size, maxW), mode)
                else -> MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST)
            }
            super.onMeasure(constrainedWidthSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Builds the path for the new bounds before the delegate and the pivot read it.
        pathFactory.build(w, h)
        feedPathToDelegate()
        if (animationEnabled) syncArrowPivot()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While a delegate exists it draws the background, so the fallback fill is skipped.
        if (delegate != null) return
        if (width > 0 && height > 0) {
            canvas.drawPath(pathFactory.path, fallbackPaint)
        }
    }

    // ===== Internal =====

    /** 根据朝向把箭头 padding 加到对应方向；AUTO/NONE 时清零。 */
    private fun setArrowPadding(arrowPadding: Int) {
        when (pathFactory.arrowDirection) {
            ArrowDirection.LEFT -> setPadding(arrowPadding, 0, 0, 0)
            ArrowDirection.TOP -> setPadding(0, arrowPadding, 0, 0)
            ArrowDirection.RIGHT -> setPadding(0, 0, arrowPadding, 0)
            ArrowDirection.BOTTOM -> setPadding(0, 0, 0, arrowPadding)
            ArrowDirection.AUTO, ArrowDirection.NONE -> setPadding(0, 0, 0, 0)
        }
    }

    private fun inflateBubbleLayout() {
        inflate(context, R.layout.transparency_bubble_layout, this)
        mMessageView = findViewById(R.id.bubble_message)
        mTitleView = findViewById(R.id.bubble_title)
        mFirstButton = findViewById(R.id.bubble_first_button)
        mSecondButton = findViewById(R.id.bubble_second_button)
        mButtonContainer = findViewById(R.id.bubble_button_container)
    }

    private fun updateButtonContainerVisibility() {
        // The row stays visible while either button is visible.
        val anyVisible = mFirstButton.visibility == VISIBLE || mSecondButton.visibility == VISIBLE
        mButtonContainer.visibility = if (anyVisible) VISIBLE else GONE
    }

    /**
     * With HTML on and a bold pair, only the bold text is cut to four characters and the markup is
     * rendered, so "Tap <b>Continue</b>" shows "Tap " plus a bold "Cont". With HTML off, tags are
     * removed and the plain text is cut, so "<i>Confirm</i>" gives "Conf". With HTML on but no
     * bold pair, the raw string is cut to four characters, tags included.
     */
    private fun setBubbleButText(button: TextView, text: String) {
        if (text.isEmpty()) return
        val processed = when {
            htmlEnabled && text.contains("<b>") && text.contains("</b>") -> {
                val shorten = shortenBoldText(text)
                Html.fromHtml(shorten, Html.FROM_HTML_MODE_LEGACY)
            }

            !htmlEnabled -> stripHtml(text).take(4)
            else -> text.take(4)
        }
        button.text = processed
    }

    private fun stripHtml(text: String): String =
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()

    private fun shortenBoldText(text: String): String {
        // If "<b>" is missing, indexOf gives -1 and start becomes 2, which the start < 3 check
        // catches. An empty or misordered pair fails end <= start. For "a<b>Hello</b>", start is 4
        // and end is 9, and "Hello" becomes "Hell".
        val start = text.indexOf("<b>") + 3
        val end = text.indexOf("</b>")
        if (start < 3 || end <= start) return text
        return text.replaceRange(start, end, text.substring(start, end).take(4))
    }

    private fun onSystemTransparencyChanged() {
        // Runs on attach and on configuration change only, so a mode switch while attached is
        // picked up at those points.
        systemTransparencyEnabled = UiModeManagerEx.getInstance().getTransparentMode() == 1
        updateDelegateState()
    }

    private fun updateDelegateState() {
        // All three conditions must hold, and TransparencyCompat support is rechecked on every
        // call.
        val shouldEnable = userTransparencyEnabled &&
            TransparencyCompat.isSupportTransparencyView() &&
            systemTransparencyEnabled
        if (shouldEnable && delegate == null) {
            delegate = TransparencyDelegate(this)
            // The new delegate gets the current path right away if the view is sized, and the
            // redraw stops the fallback fill.
            feedPathToDelegate()
            invalidate()
        } else if (!shouldEnable && delegate != null) {
            releaseDelegate()
            // Redraws so that onDraw paints the fallback fill again.
            invalidate()
        }
    }

    private fun releaseDelegate() {
        delegate?.release()
        delegate = null
    }

    private fun feedPathToDelegate() {
        // Before the view is sized there is nothing to feed; onSizeChanged builds the path and
        // feeds it later.
        if (width <= 0 || height <= 0) return
        delegate?.setShapePath(pathFactory.path)
        delegate?.onLayout()
    }

    private fun rebuildPath() {
        // Builds at the current size; if the view is unsized, feedPathToDelegate returns early and
        // onSizeChanged builds again later.
        pathFactory.build(width, height)
        feedPathToDelegate()
    }

    private fun setupAnimationHiddenState() {
        // 先隐藏，透明度由动画通过下面的 applier 同步到自身和所有子 View。
        alpha = 0f
        // The applier writes the value to this view and to each direct child, so children fade
        // together with the background.
        setBubbleAlphaApplier(BubbleAnimator.AlphaApplier { value ->
            alpha = value
            for (i in 0 until childCount) {
                getChildAt(i).alpha = value
            }
        })
    }

    /**
     * 按当前 direction 与 clamp 后的 arrowOffset 同步动画的缩放中心。
     *
     * 仅 animationEnabled 时调用。视图尺寸未确定时跳过，等 onSizeChanged。
     */
    private fun syncArrowPivot() {
        // Returns early until the view is sized, because the clamp limit depends on width and
        // height.
        if (width <= 0 || height <= 0) return
        // Uses the clamped offset so the scale pivot sits where the arrow can actually be drawn.
        val off = clampArrowOffset(direction, arrowOffset)
        bubbleAnimator.setArrowDirection(direction, off)
        bubbleAnimator.applyPivot()
    }

    /**
     * 把箭头偏移限制在 (箭头轴向边长 - 箭头宽度) / 2 - 圆角 - 4dp 之内（不小于 0）。
     * TOP/BOTTOM 取 width，其余方向取 height。
     */
    private fun clampArrowOffset(direction: ArrowDirection, offset: Int): Int {
        if (offset == 0) return 0
        // Example at density 2, where 4dp is 8px: a TOP arrow with width 300, arrowWidth 40 and
        // cornerRadius 20 gives a limit of (300-40)/2 - 20 - 8 = 102. So 150 becomes 102, -150
        // becomes -102, and 50 stays. A bubble small enough to make the limit negative pins every
        // non-zero offset to 0.
        val dimension = when (direction) {
            ArrowDirection.TOP, ArrowDirection.BOTTOM -> width
            else -> height
        }
        val limit = max(
            (dimension - arrowWidth) / 2 - cornerRadius - dp(LIMIT_OFFSET_DP),
            0,
        )
        return when {
            abs(offset) > limit -> if (offset > 0) limit else -limit
            else -> offset
        }
    }

    private fun dp(value: Float): Int =
        (value * context.resources.displayMetrics.density).toInt()
}
