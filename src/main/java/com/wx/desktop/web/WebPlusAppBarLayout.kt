/*
 * Stacks children vertically and works out, from each child's scroll flags, margins, measured and
 * minimum heights and the top system inset, the ranges a scrolling parent can query: total scroll,
 * total scale, and the downward pre-scroll and scroll ranges. Each range is cached, and the cache
 * is cleared after every measure and layout and whenever the stored insets change; the next query
 * recomputes it. The collapsible and collapsed flags go into the drawable state, which drives the
 * elevation StateListAnimator set up in init. Offsets and scale values reach listeners only when
 * the dispatch methods are called. Blur drawing goes to a ColorBlurUtil that InitColorBlurUtil
 * builds on a background thread.
 */
package com.wx.desktop.web

import androidx.core.content.ContextCompat
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.misadex.modulecomponent.ModuleSharedComponents
import java.lang.ref.SoftReference
import kotlin.math.max
import unnamed.BlurConfig
import unnamed.ColorBlurUtil

/**
 * 垂直方向的应用栏容器。子视图可按 [LayoutParams] 中的滚动标志滚动、折叠或缩放，
 * 并可通过 [ColorBlurUtil] 对指定视图区域进行模糊绘制。
 */
open class WebPlusAppBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * These three fields cache the results of getTotalScrollRange, getDownNestedPreScrollRange and
     * getDownNestedScrollRange. INVALID_SCROLL_RANGE (-1) means the value must be recomputed on
     * the next call, and this works because every computed value is clamped to at least 0.
     */
    private var mTotalScrollRange = INVALID_SCROLL_RANGE
    private var mDownPreScrollRange = INVALID_SCROLL_RANGE
    private var mDownScrollRange = INVALID_SCROLL_RANGE

    /**
     * True when at least one child is collapsible according to LayoutParams.isCollapsible; it is
     * recomputed after each layout and shown through the drawable state.
     */
    private var mCollapsible = false

    /**
     * Set from outside through setCollapsedState; it counts in the drawable state only while
     * mCollapsible is also true.
     */
    private var mCollapsed = false
    /**
     * Passed to ColorBlurUtil only once, when InitColorBlurUtil.init creates it, so setBlurView
     * must run before that to take effect.
     */
    private var toBluredView: View? = null

    /**
     * A bit set made of EXPANDED or COLLAPSED plus optional ANIMATE_ENABLED and FORCE. Each
     * setExpanded call replaces it whole, and resetPendingAction sets it back to NONE.
     */
    private var pendingAction = PENDING_ACTION_NONE

    /**
     * Holds insets only while fitsSystemWindows is true and is null otherwise, so topInset is 0
     * for a layout that does not fit system windows.
     */
    private var mLastInsets: WindowInsetsCompat? = null

    /**
     * Listeners are kept in insertion order. The add method ignores null and duplicates, so each
     * listener is called at most once per dispatch.
     */
    private var mListeners: ArrayList<OnOffsetChangedListener> = ArrayList()
    /**
     * The height passed to drawBlurView in onDraw. onSizeChanged resets it to the view height, and
     * setRegionHeight can override it until the next size change.
     */
    private var mSelfViewHeight = 0

    /**
     * Set in onLayout: true if any child's LayoutParams has a scrollInterpolator.
     */
    private var mHaveChildWithInterpolator = false
    /**
     * Reusable scratch array for the two custom states merged in onCreateDrawableState, so a state
     * refresh does not allocate a new array.
     */
    private var mTmpStatesArray: IntArray = IntArray(2)
    private var mScaleListeners: MutableList<OnScaleRangeChangedListener> = ArrayList()
    /**
     * Cache for getTotalScaleRange, cleared together with the scroll-range caches.
     */
    private var mTotalScaleRange = INVALID_SCROLL_RANGE

    /**
     * Volatile because InitColorBlurUtil assigns it from a worker thread while drawing reads it on
     * the UI thread. Every use is a null-checked call, so a missing helper just skips that blur
     * step.
     */
    @Volatile
    var colorBlurUtil: ColorBlurUtil? = null

    private val CALCULATE_NUMBER = 10

    /**
     * Throws IllegalArgumentException for any orientation except vertical, because every range
     * calculation assumes the children are stacked top to bottom.
     */
    override fun setOrientation(orientation: Int) {
        require(orientation == VERTICAL) { "AppBarLayout is always vertical and does not support horizontal orientation" }
        super.setOrientation(orientation)
    }

    /**
     * Animates only if the view has already been laid out; before the first layout the request is
     * stored without animation.
     */
    fun setExpanded(expanded: Boolean) {
        setExpanded(expanded, ViewCompat.isLaidOut(this))
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        setExpanded(expanded, animate, true)
    }

    /**
     * Stores the request in pendingAction and asks for a layout. For example, expanded, animated
     * and forced gives 0x1 or 0x4 or 0x8 = 0xD. The public overloads always pass force as true;
     * init passes false for the XML value.
     */
    private fun setExpanded(expanded: Boolean, animate: Boolean, force: Boolean) {
        pendingAction = ((if (expanded) PENDING_ACTION_EXPANDED else PENDING_ACTION_COLLAPSED)
                or (if (animate) PENDING_ACTION_ANIMATE_ENABLED else 0)
                or if (force) PENDING_ACTION_FORCE else 0)
        requestLayout()
    }

    /** Returns the top inset value used by this layout.  */
    @VisibleForTesting
    private val topInset: Int
        /**
         * The top system window inset from the last accepted insets, or 0 when none are stored.
         */
        private get() = if (mLastInsets != null) mLastInsets!!.systemWindowInsetTop else 0

    /**
     * Resets all four caches, so the next getter recomputes from the current child sizes and
     * insets.
     */
    private fun invalidateScrollRanges() {
        // Invalidate the scroll ranges
        mTotalScrollRange = INVALID_SCROLL_RANGE
        mDownPreScrollRange = INVALID_SCROLL_RANGE
        mDownScrollRange = INVALID_SCROLL_RANGE
        mTotalScaleRange = INVALID_SCROLL_RANGE
    }

    private fun setBoundsViewOutlineProvider(view: View) {
        // The outline follows the view bounds, so any elevation casts a rectangular shadow.
        view.outlineProvider = ViewOutlineProvider.BOUNDS
    }

    /**
     * Returns true only when the value actually changed. In that case refreshDrawableState runs
     * onCreateDrawableState again, which can start the elevation animator.
     */
    private fun setCollapsibleState(collapsible: Boolean): Boolean {
        if (mCollapsible != collapsible) {
            mCollapsible = collapsible
            refreshDrawableState()
            return true
        }
        return false
    }

    /**
     * A StateListAnimator uses the first state set that matches, so the order of the addState
     * calls below decides which elevation applies.
     */
    private fun setDefaultAppBarLayoutStateListAnimator(view: View, elevation: Float) {
        val duration =
            view.resources.getInteger(R.integer.NXcolorAppBarElevationAnimDuration)
        val sla = StateListAnimator()

        // Enabled, collapsible and not collapsed: no elevation
        var stateSet = intArrayOf(
            android.R.attr.enabled,
            R.attr.NXcolorStateCollapsible,
            -R.attr.NXcolorStateCollapsed
        )
        // Added first so that an enabled, collapsible, not yet collapsed bar stays at 0, even
        // though the broader enabled entry below would also match.
        sla.addState(
            stateSet, ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration.toLong())
        )

        // Enabled: the given elevation
        stateSet = intArrayOf(android.R.attr.enabled)
        // Reached when enabled but either not collapsible or already collapsed; for example, a
        // collapsed bar animates up to the given elevation over the resource duration.
        sla.addState(
            stateSet,
            ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration.toLong())
        )

        // Any other state: no elevation, without animation
        stateSet = intArrayOf()
        // The empty set matches every state, so a disabled view drops to 0 right away with zero
        // duration.
        sla.addState(stateSet, ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0))
        view.stateListAnimator = sla
    }

    private fun setStateListAnimatorFromAttrs(
        view: View,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        val context = view.context
        // Only the stateListAnimator attribute is requested, so index 0 refers to it. If init
        // later finds the elevation attribute, that animator replaces this one.
        val a = context.obtainStyledAttributes(attrs, LayoutParams.STATE_LIST_ANIM_ATTRS, defStyleAttr, defStyleRes)
        try {
            if (a.hasValue(0)) {
                val stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context, a.getResourceId(0, 0)
                )
                view.stateListAnimator = stateListAnimator
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if inflating the animator
            // throws.
            a.recycle()
        }
    }

    /**
     * Stops at the first collapsible child. The cast relies on every child carrying this class's
     * LayoutParams, which checkLayoutParams and generateLayoutParams ensure for added children.
     */
    private fun updateCollapsible() {
        var hasCollapsibleChild = false
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childLp = child.layoutParams as LayoutParams
            if (childLp.isCollapsible) {
                hasCollapsibleChild = true
                break
            }
        }
        setCollapsibleState(hasCollapsibleChild)
    }

    /**
     * Adds an [OnOffsetChangedListener] to this layout.
     *
     * @param listener The listener to add
     */
    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    fun addOnScaleRangeChangedListener(listener: OnScaleRangeChangedListener?) {
        if (listener != null && !mScaleListeners.contains(listener)) {
            mScaleListeners.add(listener)
        }
    }

    protected override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        // Params of other types fail this check, and ViewGroup then converts them with
        // generateLayoutParams(ViewGroup.LayoutParams). This keeps the LayoutParams casts in the
        // range methods valid.
        return p is LayoutParams
    }

    fun destroyBlurResource() {
        // Does nothing if the blur helper has not been created yet.
        colorBlurUtil?.destroy()
    }

    internal fun dispatchOffsetUpdates(offset: Int) {
        // Notifies listeners in registration order, on the calling thread, with the offset given
        // by the caller.
        for (i in mListeners.indices) {
            mListeners[i].onOffsetChanged(this, offset)
        }
    }

    fun dispatchScaleRange(range: Float) {
        for (i in mScaleListeners.indices) {
            mScaleListeners[i].onScaleRangeChanged(this, range)
        }
    }

    fun enableViewBlurred(view: View) {
        colorBlurUtil?.enableViewBlurred(view)
    }

    /**
     * Returns null both when the attribute has no resource id (-1) and when loading the drawable
     * throws; the failure is only logged at debug level.
     */
    fun getCompatDrawable(context: Context, a: TypedArray, styleableId: Int): Drawable? {
        try {
            val resId = a.getResourceId(styleableId, -1)
            if (resId != -1) {
                return ContextCompat.getDrawable(context, resId)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.d(
                "ColorDrawableCompatUtil",
                " Could not find resource $styleableId"
            )
        }
        return null
    }

    /** 根据子视图的滚动标志计算向下嵌套预滚动范围 */
    internal fun getDownNestedPreScrollRange(): Int {
        if (mDownPreScrollRange != INVALID_SCROLL_RANGE) {
            return mDownPreScrollRange
        }
        var range = 0
        // Walks the children from bottom to top. Children that are not quick-return are skipped
        // until the sum turns positive; after that, the first such child ends the scan, so only
        // the lowest contiguous run of quick-return children is counted.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = child.measuredHeight
            val flags = lp.scrollFlags
            // Quick return needs both the scroll and enter-always bits. Example: a 100 px child
            // with minimum height 40 and exit-until-collapsed adds 60; with enter-always-collapsed
            // it adds 40 instead.
            if (flags and LayoutParams.FLAG_QUICK_RETURN == LayoutParams.FLAG_QUICK_RETURN) {
                // First take the margin into account
                range += lp.topMargin + lp.bottomMargin

                // The view has the quick return flag combination...
                range += if (flags and LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED != 0) {
                    // If they're set to enter collapsed, use the minimum height
                    ViewCompat.getMinimumHeight(child)
                } else {
                    // Else use the full height minus the minimum height (exit until collapsed) or the top inset
                    childHeight - if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                        ViewCompat.getMinimumHeight(child)
                    } else {
                        // Without either collapse flag, the full height minus the top inset is
                        // counted.
                        topInset
                    }
                }
            } else if (range > 0) {
                break
            }
        }
        // Clamped to 0, which keeps -1 free as the cache marker; a large inset could otherwise
        // make the sum negative.
        return max(0, range).also { mDownPreScrollRange = it }
    }

    internal fun getDownNestedScrollRange(): Int {
        if (mDownScrollRange != INVALID_SCROLL_RANGE) {
            return mDownScrollRange
        }
        var range = 0
        var i = 0
        val count = childCount
        // Adds children from the top while they have the scroll flag and stops at the first child
        // without it. Example: an exit-until-collapsed child of 200 px plus 8 px of margins, with
        // minimum height 56 and inset 24, gives 208 - 80 = 128 and ends the sum. Unlike
        // getTotalScrollRange, the inset is subtracted only in the exit-until-collapsed case.
        while (i < count) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            var childHeight = child.measuredHeight
            childHeight += lp.topMargin + lp.bottomMargin
            val flags = lp.scrollFlags
            if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                // We're set to scroll so add the child's height
                range += childHeight
                if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    // For a collapsing scroll, take the collapsed height and the top inset
                    // into account and end the range calculation here.
                    range -= ViewCompat.getMinimumHeight(child) + topInset
                    break
                }
            } else {
                // As soon as a view doesn't have the scroll flag, we end the range calculation
                break
            }
            i++
        }
        return max(0, range).also { mDownScrollRange = it }
    }

    /**
     * Returns the minimum height of this layout that will render content anchored to the bar
     * visible in its current state, including the top inset if present.
     */
    internal fun getMinimumHeightForVisibleOverlappingContent(): Int {
        // Uses this view's own minimum height first, then the last child's, each doubled plus the
        // inset; for example, minimum height 56 with inset 24 gives 136. If neither is set, it
        // falls back to a third of the current height, without the inset.
        val topInset = topInset
        val minHeight = ViewCompat.getMinimumHeight(this)
        if (minHeight != 0) {
            return minHeight * 2 + topInset
        }
        // Otherwise use the last child's minimum height, or a third of this view's height.
        val childCount = childCount
        val lastChildMinimumHeight = if (childCount >= 1) ViewCompat.getMinimumHeight(
            getChildAt(childCount - 1)) else 0
        return if (lastChildMinimumHeight != 0) {
            lastChildMinimumHeight * 2 + topInset
        } else height / 3
    }

    fun getTotalScaleRange(): Int {
        if (mTotalScaleRange != INVALID_SCROLL_RANGE) {
            return mTotalScaleRange
        }
        var range = 0
        // Unlike getTotalScrollRange, this does not stop at a pinned child or after an
        // exit-until-collapsed child. It adds every child with the scroll flag, minus the minimum
        // height for exit-until-collapsed children, then subtracts the inset once. Example: scroll
        // children of 100 and 150 (minimum 50, exit) with inset 20 give 100 + 100 - 20 = 180.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = child.measuredHeight
            val flags = lp.scrollFlags
            if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                range += childHeight + lp.topMargin + lp.bottomMargin

                // For a collapsing scroll, take the collapsed height into account.
                if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    range -= ViewCompat.getMinimumHeight(child)
                }
            }
        }
        return max(0, range - topInset).also { mTotalScaleRange = it }
    }

    /**
     * Return the scroll range of all of the [LayoutParams.SCROLL_FLAG_SCROLL]
     * views.
     */
    fun getTotalScrollRange(): Int {
        // 如果预期范围有效,则返回上次计算结果
        if (mTotalScrollRange != INVALID_SCROLL_RANGE) {
            return mTotalScrollRange
        }

        // 以对齐视图的理想高度表示的滚动范围
        var range = 0
        // Adds contiguous scroll-flag children from the top. Example: a 120 px scroll child, then
        // a 200 px child with minimum 60 and scroll plus exit-until-collapsed, with inset 24, give
        // 120 + 140 - 24 = 236, and any later child is never reached.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = child.measuredHeight
            val flags = lp.scrollFlags
            if (flags and LayoutParams.SCROLL_FLAG_SCROLL == 0) {
                // If the child isn't set to scroll, it's a pinned child and the calculation ends here
                break
            }
            // 累积子视图的理想高度
            range += childHeight + lp.topMargin + lp.bottomMargin

            // 折叠时减去子视图的最小高度，并结束计算
            if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                range -= ViewCompat.getMinimumHeight(child)
                break
            }
        }
        // 滚动范围为累积高度减去顶部 inset，小于 0 时取 0
        return max(0, range - topInset).also { mTotalScrollRange = it }
    }

    internal fun getUpNestedPreScrollRange(): Int {
        // Upward pre-scroll uses the full scroll range and shares its cache.
        return getTotalScrollRange()
    }

    internal fun hasChildWithInterpolator(): Boolean {
        return mHaveChildWithInterpolator
    }

    fun hasScaleableChildren(): Boolean {
        // Zero means no scroll-flag child adds height beyond its minimum heights and the inset.
        return getTotalScaleRange() != 0
    }

    internal fun hasScrollableChildren(): Boolean {
        return getTotalScrollRange() != 0
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (mTmpStatesArray == null) {
            mTmpStatesArray = IntArray(2)
        }
        // Asks for two extra slots so mergeDrawableStates has room for both custom states. A
        // negative id below marks a state as absent, and collapsed is reported only while
        // collapsible, matching the first entry of the elevation animator.
        val states = super.onCreateDrawableState(extraSpace + mTmpStatesArray.size)
        mTmpStatesArray[0] =
            if (mCollapsible) R.attr.NXcolorStateCollapsible else -R.attr.NXcolorStateCollapsible
        mTmpStatesArray[1] =
            if (mCollapsible && mCollapsed) R.attr.NXcolorStateCollapsed else -R.attr.NXcolorStateCollapsed
        return View.mergeDrawableStates(states, mTmpStatesArray)
    }

    override fun onDraw(canvas: Canvas) {
        // The blur is drawn before super.onDraw, so this layout's own drawing paints over it. The
        // height argument is mSelfViewHeight, which setRegionHeight may have changed.
        colorBlurUtil?.drawBlurView(canvas, mSelfViewHeight)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Child sizes may change in layout, so the caches are cleared here as well as in
        // onMeasure. The interpolator flag and collapsibility are also recomputed from the current
        // children.
        super.onLayout(changed, l, t, r, b)
        invalidateScrollRanges()
        mHaveChildWithInterpolator = false
        var i = 0
        val count = childCount
        while (i < count) {
            val childLp = getChildAt(i).layoutParams as LayoutParams
            if (childLp.scrollInterpolator != null) {
                mHaveChildWithInterpolator = true
                break
            }
            i++
        }
        updateCollapsible()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measured heights feed every range, so stale caches are dropped after each measure.
        invalidateScrollRanges()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // This overwrites any value set through setRegionHeight.
        mSelfViewHeight = height
    }

    /**
     * Installed in init as the window insets listener. It returns the insets it received without
     * consuming them.
     */
    internal fun onWindowInsetChanged(insets: WindowInsetsCompat): WindowInsetsCompat {
        var newInsets: WindowInsetsCompat? = null
        if (ViewCompat.getFitsSystemWindows(this)) {
            // The insets are only valid if we're set to fit system windows
            newInsets = insets
        }

        // If our insets have changed, keep a reference to the new ones and invalidate the scroll ranges
        if (!java.util.Objects.equals(mLastInsets, newInsets)) {
            mLastInsets = newInsets
            invalidateScrollRanges()
        }

        return insets
    }

    fun refresh() {
        // Forwards to the blur helper; does nothing until InitColorBlurUtil has created it.
        colorBlurUtil?.refresh()
    }

    fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        if (listener != null) {
            mListeners.remove(listener)
        }
    }

    fun removeOnScaleRangeChangedListener(listener: OnScaleRangeChangedListener?) {
        if (listener != null) {
            mScaleListeners.remove(listener)
        }
    }

    internal fun resetPendingAction() {
        // Clears any request stored by setExpanded.
        pendingAction = PENDING_ACTION_NONE
    }

    fun setBlurView(view: View) {
        // Only stored here; it reaches ColorBlurUtil when InitColorBlurUtil.init creates the
        // helper.
        toBluredView = view
    }

    /**设置模糊配置
     * @param nearBlurConfig
     */
    fun setBlurViewConfig(nearBlurConfig: BlurConfig) {
        // Has no effect until the blur helper exists.
        colorBlurUtil?.setBlurConfig(nearBlurConfig)
    }

    internal fun setCollapsedState(collapsed: Boolean): Boolean {
        // Returns whether the state changed. A change refreshes the drawable state, which can in
        // turn run the elevation animator.
        if (mCollapsed != collapsed) {
            mCollapsed = collapsed
            refreshDrawableState()
            return true
        }
        return false
    }

    /** 设置区域高度 */
    fun setRegionHeight(height: Int) {
        // Overrides the blur region height until the next onSizeChanged.
        mSelfViewHeight = height
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Default params fill the width and wrap the height, with no scroll flags and no
        // interpolator.
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        // The branch order picks the most specific constructor through smart casts. LinearLayout
        // params keep weight and gravity, margin params keep their margins, and others keep only
        // width and height. Scroll flags start at 0 in every branch.
        return when (p) {
            is LinearLayout.LayoutParams -> {
                LayoutParams(p)
            }
            is MarginLayoutParams -> {
                LayoutParams(p)
            }
            else -> {
                LayoutParams(p)
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when a [WebPlusAppBarLayout]'s vertical
     * offset changes.
     */
    interface OnOffsetChangedListener {
        /**
         * Called when the [WebPlusAppBarLayout]'s layout offset has been changed.
         *
         * @param verticalOffset the vertical offset for the parent [WebPlusAppBarLayout], in px
         */
        fun onOffsetChanged(webPlusAppBarLayout: WebPlusAppBarLayout, verticalOffset: Int)
    }

    /**
     * Receives each value passed to dispatchScaleRange, in registration order.
     */
    interface OnScaleRangeChangedListener {
        fun onScaleRangeChanged(webPlusAppBarLayout: WebPlusAppBarLayout, range: Float)
    }

    /**
     * Holds the layout only through a SoftReference until init runs, and builds the blur helper
     * off the UI thread.
     */
    class InitColorBlurUtil(webPlusAppBarLayout: WebPlusAppBarLayout) {
        private val TAG = "WebPlusAppBarLayout"
        private val layoutRef: SoftReference<WebPlusAppBarLayout>

        fun init() {
            val layout = layoutRef.get()
            // No thread is started when the layout is gone or already has a helper. The worker
            // repeats both checks because either can change before it runs.
            if (layout != null && layout.colorBlurUtil == null) Thread {
                try {
                    if (layoutRef.get() != null &&
                        layout.colorBlurUtil == null
                    ) {
                        // Any exception during construction is caught and logged as a warning, and
                        // colorBlurUtil stays null.
                        val tq = ColorBlurUtil(layout) //(ToolBarLayout容器对象)
                        if (layoutRef.get() != null) {
                            tq.setBlurView(layout.toBluredView) //设置模糊化区域
                            // The volatile field is assigned before the invalidate is posted, so
                            // the redraw on the UI thread sees the new helper in onDraw.
                            layout.colorBlurUtil = tq

                            //重新刷新
                            layout.post { layout.invalidate() }
                        }
                    }
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.w(TAG,
                        "toolbarLayout error: " + e.message)
                }
            }.start()
        }

        init {
            layoutRef = SoftReference(webPlusAppBarLayout)
        }
    }

    /** 携带滚动标志 [scrollFlags] 与滚动插值器 [scrollInterpolator] 的布局参数 */
    class LayoutParams : LinearLayout.LayoutParams {
        /** scroll 标识 */
        var scrollFlags = 0

        /** scroll 插值器  */
        var scrollInterpolator: Interpolator? = null

        /**
         * Reads the scroll flags and the optional interpolator from XML. Flags default to 0, so
         * the child neither scrolls nor collapses.
         */
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.NXColorAppBarLayout_Layout)
            scrollFlags = a.getInt(R.styleable.NXColorAppBarLayout_Layout_nxColorLayoutScrollFlags, 0)
            if (a.hasValue(R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator)) {
                scrollInterpolator = AnimationUtils.loadInterpolator(
                    context,
                    a.getResourceId(R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator, 0)
                )
            }
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, weight: Float) : super(
            width, height, weight
        )

        constructor(p: ViewGroup.LayoutParams) : super(p)

        constructor(source: MarginLayoutParams) : super(source)

        @RequiresApi(19)
        constructor(source: LinearLayout.LayoutParams) : super(source)

        @RequiresApi(19)
        constructor(source: LayoutParams) : super(source) {
            scrollFlags = source.scrollFlags
            scrollInterpolator = source.scrollInterpolator
        }

        /**
         * True only when the scroll bit is set together with exit-until-collapsed or
         * enter-always-collapsed. For example, 0x1 or 0x2 = 0x3 qualifies, while 0x2 alone does
         * not.
         */
        internal val isCollapsible: Boolean
            get() = ((scrollFlags and SCROLL_FLAG_SCROLL) == SCROLL_FLAG_SCROLL
                    && (scrollFlags and COLLAPSIBLE_FLAGS) != 0)

        companion object {
            /** 视图将正常滚动。  */
            const val SCROLL_FLAG_SCROLL = 0x1

            /**
             * 视图滚出直到只剩其最小高度。
             */
            const val SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2

            /**
             * 与 [SCROLL_FLAG_SCROLL] 组合构成快速返回标志 [FLAG_QUICK_RETURN]。
             */
            const val SCROLL_FLAG_ENTER_ALWAYS = 0x4

            /**
             * 与 [SCROLL_FLAG_ENTER_ALWAYS] 一起使用时, 向下预滚动范围按此视图的最小高度计算。
             */
            const val SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x8

            // Combined with SCROLL_FLAG_SCROLL into FLAG_SNAP, which equals 0x11.
            const val SCROLL_FLAG_SNAP = 0x10

            /**
             * 组合 [SCROLL_FLAG_SCROLL] 和 [SCROLL_FLAG_ENTER_ALWAYS] 标志的快捷方式。
             */
            internal val FLAG_QUICK_RETURN = SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS

            /** 组合 [SCROLL_FLAG_SCROLL] 和 [SCROLL_FLAG_SNAP] 标志。  */
            internal val FLAG_SNAP = SCROLL_FLAG_SCROLL or SCROLL_FLAG_SNAP

            // Either bit makes a scrolling child count as collapsible in isCollapsible.
            internal val COLLAPSIBLE_FLAGS =
                SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED

            // The attribute list passed to obtainStyledAttributes in
            // setStateListAnimatorFromAttrs; index 0 is the stateListAnimator attribute.
            var STATE_LIST_ANIM_ATTRS = intArrayOf(android.R.attr.stateListAnimator)
        }
    }

    companion object {
        private val INVALID_SCROLL_RANGE = -1

        /**
         * Actions combine as bits: EXPANDED or COLLAPSED in the low two bits, with ANIMATE_ENABLED
         * and FORCE as modifiers.
         */
        internal val PENDING_ACTION_NONE = 0x0

        /** Pending action which will cause the layout to expand.  */
        internal val PENDING_ACTION_EXPANDED = 0x1

        /** Pending action which will cause the layout to collapse.  */
        internal val PENDING_ACTION_COLLAPSED = 0x2

        /** Flag indicating that the above expanded state should be animated.  */
        internal val PENDING_ACTION_ANIMATE_ENABLED = 0x4

        /** Flag indicating that the above state change should be forced.  */
        internal val PENDING_ACTION_FORCE = 0x8
    }

    /**
     * Runs after the property initializers above, so the listener lists and caches exist before
     * setExpanded or the insets listener can touch them.
     */
    init {
        orientation = VERTICAL
        setBoundsViewOutlineProvider(this)
        setStateListAnimatorFromAttrs(
            this, attrs, 0,
            R.style.NXWidget_Design_ColorAppBarLayout
        )
        // Read with the same default style as the state list animator. An elevation given here
        // replaces any animator loaded from that style.
        val nxColorAppBarLayouta = context.obtainStyledAttributes(attrs,
            R.styleable.NearAppBarLayout, 0, R.style.NXWidget_Design_ColorAppBarLayout)

        if (nxColorAppBarLayouta.hasValue(R.styleable.NearAppBarLayout_android_background)) {
            ViewCompat.setBackground(this,
                getCompatDrawable(context, nxColorAppBarLayouta,
                    R.styleable.NearAppBarLayout_android_background))
        }
        if (nxColorAppBarLayouta.hasValue(R.styleable.NearAppBarLayout_nxExpanded)) {
            // The XML value is stored with animate and force both false; nothing is applied until
            // a layout takes place.
            setExpanded(
                nxColorAppBarLayouta.getBoolean(R.styleable.NearAppBarLayout_nxExpanded, false),
                false,
                false
            )
        }
        if (nxColorAppBarLayouta.hasValue(R.styleable.NearAppBarLayout_nxElevation)) {
            setDefaultAppBarLayoutStateListAnimator(this,
                (nxColorAppBarLayouta.getDimensionPixelSize(
                    R.styleable.NearAppBarLayout_nxElevation, 0
                )).toFloat())
        }
        nxColorAppBarLayouta.recycle()
        // Sends insets through onWindowInsetChanged, which keeps them only while fitsSystemWindows
        // is set.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> onWindowInsetChanged(insets) }
    }
}
