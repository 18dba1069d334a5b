/*
 * Lays out children on a responsive grid in one of three modes (horizontal, vertical or relative),
 * passing measure and layout to the Linear or Relative helper chosen by msLayoutType. Margin and
 * gutter come from per-breakpoint arrays set from XML or setters. onMeasure resolves them into
 * mMargin and mGutter before delegating, and getChildWidthBySpan reads those cached values, so
 * span widths are only valid once a measure pass has begun. Each child's LayoutParams carries span
 * strings, a height ratio, a pane mask and eight relative rules. isMatchType tests pane and edge
 * masks against the current grid size to hide children or inset the rounded outline.
 */
package com.hihonor.mh.multiscreen.widget

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.hihonor.mh.multiscreen.R
import com.hihonor.mh.multiscreen.ScreenCompat
import com.hihonor.mh.multiscreen.layout.Linear
import com.hihonor.mh.multiscreen.layout.Relative
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class MultiscreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Falls back to a color of 0 when msCornerColor is absent, so the field is never null.
     */
    private val cornerColor: ColorStateList
    /**
     * Bit mask of SMALL, MEDIUM and LARGE grid sizes for which the outline is inset by the margin;
     * NONE (0) never matches in isMatchType.
     */
    private var msEdgeType = 0
    private var msLayoutType = 0
    /**
     * Per-breakpoint values already converted to pixels, with -1 for an unset entry.
     */
    private val margins: IntArray
    private val gutters: IntArray
    /**
     * Margin and gutter cached at the start of each onMeasure so helpers and span math use one
     * consistent value during the pass.
     */
    private var mMargin = 0
    private var mGutter = 0
    /**
     * Starts at -1, which is not a real direction, so the first onRtlPropertiesChanged call always
     * counts as a change.
     */
    private var mLayoutDirection = -1
    private val linear = Linear(this)
    private val relative = Relative(this)
    internal var mGravity = Gravity.START or Gravity.TOP
    /**
     * Assigning through the setter updates clipping and the outline immediately; the initializer
     * value of 0 does not run the setter.
     */
    var mRadius = 0
        set(value) {
            field = value
            handleEdgeRadius()
        }

    /**
     * Evaluated once, on first access, and then kept for the life of the view.
     */
    private val isCutout by lazy { ScreenCompat.isCutout(context) }

    init {
        ScreenCompat.init(context)
        // Both obtained attributes and saved attribute data come from the same styleable, so
        // inspection tools see what this view read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MultiscreenLayout, defStyleAttr, defStyleRes)
        this.saveAttributeDataForStyleable(context, R.styleable.MultiscreenLayout, attrs, attributes, defStyleAttr, defStyleRes)
        this.cornerColor = attributes.getColorStateList(R.styleable.MultiscreenLayout_msCornerColor) ?: ColorStateList.valueOf(0)
        this.msEdgeType = attributes.getInt(R.styleable.MultiscreenLayout_msEdgeType, NONE)
        this.msLayoutType = attributes.getInt(R.styleable.MultiscreenLayout_msLayoutType,
            HORIZONTAL
        )
        // A missing string becomes empty and is handed to parseIntParam like any other value.
        val gutterString = attributes.getString(R.styleable.MultiscreenLayout_msGutter) ?: ""
        val marginString = attributes.getString(R.styleable.MultiscreenLayout_msMargin) ?: ""
        this.gutters = ScreenCompat.parseIntParam(gutterString)
        // Non-negative dp entries become pixels and negative entries become -1 (see
        // getConfigPixel), so later code can treat -1 as unset.
        this.gutters.forEachIndexed { index, value ->
            this.gutters[index] = this.getConfigPixel(value)
        }
        this.margins = ScreenCompat.parseIntParam(marginString)
        this.margins.forEachIndexed { index, value ->
            this.margins[index] = this.getConfigPixel(value)
        }
        val radius = attributes.getDimensionPixelSize(R.styleable.MultiscreenLayout_android_radius, 0)
        // UNSPECIFIED_GRAVITY (-1) keeps the START|TOP default; only a non-negative XML gravity
        // replaces it.
        val gravity = attributes.getInt(R.styleable.MultiscreenLayout_android_gravity, UNSPECIFIED_GRAVITY)
        if (gravity >= 0) {
            this.mGravity = gravity
        }
        attributes.recycle()
        // The rounded rect is inset horizontally by half of edgeOffset, which equals the margin.
        // For example, with a 16 px margin and a 360 px width, the outline spans x 16 to 344 at
        // full height.
        this.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val offset = edgeOffset / 2
                outline.setRoundRect(Rect(offset, 0, view.getMeasuredWidth() - offset, view.getMeasuredHeight()), mRadius)
            }
        })
        // Assigned last, after the outline provider is installed, so the setter's clipping and
        // invalidation use the rounded outline.
        mRadius = radius
    }

    /**
     * Get Gutter in xml
     *
     * @return Gutter int px
     */
    val gutter: Int
        get() {
            // A negative result from calcParam means no usable XML value, and the resource default
            // gutter is used instead.
            val calcWidth = ScreenCompat.calcParam(this.context, gutters)
            return if(calcWidth < 0) ScreenCompat.getGutter(this.getResources()) else calcWidth
        }

    /**
     * Get Margin in xml
     *
     * @return Margin int px
     */
    val margin: Int
        get() {
            val calcWidth = ScreenCompat.calcParam(getContext(), margins)
            // Same fallback rule as gutter: a negative calcParam result yields the default margin.
            return if(calcWidth < 0) ScreenCompat.getMargin(this.context) else calcWidth
        }

    /**
     * Internal accessors expose protected View values to other code in this module.
     */
    internal val suggestedMinHeight: Int
        get() = suggestedMinimumHeight

    internal val suggestedMinWidth: Int
        get() = suggestedMinimumWidth

    /**
     * A pane mask of ALL leaves visibility untouched. Any other mask shows the child only if it
     * includes the current grid's bit; for example, SMALL|MEDIUM (3) on an 8-column grid (bit 2)
     * stays VISIBLE, but on a 12-column grid (bit 4) it becomes GONE.
     */
    internal fun applyChildPane(child: View, lp: LayoutParams) {
        if(lp.paneType != ALL) {
            child.setVisibility(if(this.isMatchType(lp.paneType)) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Internal wrappers that let module code call the protected measureChildWithMargins and
     * setMeasuredDimension.
     */
    internal fun applyMeasureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        this.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
    }

    internal fun applyMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        this.setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Return the computed height ratio of the child
     *
     * @param lp LayoutParams of the child has height ratio
     * @param measuredWidth measured width the height is derived from
     *
     * @return Int
     */
    internal fun getChildHeightRatio(lp: LayoutParams, measuredWidth: Int): Int {
        // Applies only when the child has no fixed height (match_parent, wrap_content or 0) and a
        // positive ratio. For example, "16:9" gives about 1.778, so a measured width of 320 gives
        // a height of 180; otherwise the result is -1.
        val heightRatioValue = lp.heightRatioValue
        return if(lp.height <= 0 && measuredWidth > 0 && heightRatioValue > DEFAULT_RATIO) {
            (measuredWidth.toFloat() / heightRatioValue).toInt()
        } else {
            -1
        }
    }

    /**
     * Each span array is resolved for the current screen, with -1 meaning unset. If at least one
     * is set, the width is computed with the margin and gutter cached in onMeasure, so this
     * depends on a measure pass having begun; if none are set, it returns -1.
     */
    internal fun getChildWidthBySpan(lp: LayoutParams): Int {
        val column = this.getSpanValue(lp.columnSpans)
        val gutter = this.getSpanValue(lp.gutterSpans)
        val margin = this.getSpanValue(lp.marginSpans)
        val dp = this.getSpanValue(lp.dpSpans)

        return if(column != -1 || gutter != -1 || margin != -1 || dp != -1) {
            ScreenCompat.calcWidthBySpan(this.context, column, margin, gutter, dp, this.mMargin, this.mGutter)
        } else {
            -1
        }
    }

    /**
     * Get edge margin
     */
    val edgeOffset: Int
        get() = if(this.isMatchType(this.msEdgeType)) this.margin * 2 else 0

    /**
     * RTL applies only when the app declares RTL support and the view's resolved direction is RTL.
     */
    val isRtl: Boolean
        get() = (this.getContext().getApplicationInfo().flags and ApplicationInfo.FLAG_SUPPORTS_RTL) != 0 &&
                View.LAYOUT_DIRECTION_RTL == this.getLayoutDirection()

    /**
     * Converts a width and height to the right and bottom edges that View.layout expects.
     */
    internal fun setChildFrame(child: View, left: Int, top: Int, width: Int, height: Int) {
        child.layout(left, top, left + width, top + height)
    }

    /**
     * Set the edge type
     *
     * @param type edge type flags
     */
    fun setEdgeType(type: Int) {
        // Triggers a relayout only on a real change, so repeated calls with the same type are
        // cheap.
        if(this.msEdgeType != type) {
            this.msEdgeType = type
            this.requestLayout()
        }
    }

    /**
     * Set the Gutter in MultiscreenLayout
     * @param smallGutter Gutter when bp is small, which is the lowest level
     * @param mediumGutter Gutter when bp is medium
     * @param largeGutter Gutter when bp is large, which is the highest level
     */
    fun setGutters(smallGutter: Int, mediumGutter: Int, largeGutter: Int) {
        // Values are in dp; negatives become -1 before being stored, and a relayout is requested.
        applyArrayConfig(this.gutters, smallGutter, mediumGutter, largeGutter)
    }

    /**
     * Set the MultiscreenLayout type: Horizontal, Vertical or Relative
     * @param type MultiscreenLayout type
     */
    fun setLayoutType(type: Int) {
        if(this.msLayoutType != type) {
            this.msLayoutType = type
            this.requestLayout()
        }
    }

    /**
     * Set the Margin in MultiscreenLayout
     * @param smallMargin Margin when bp is small, which is the lowest level
     * @param mediumMargin Margin when bp is medium
     * @param largeMargin Margin when bp is large, which is the highest level
     */
    fun setMargins(smallMargin: Int, mediumMargin: Int, largeMargin: Int) {
        applyArrayConfig(this.margins, smallMargin, mediumMargin, largeMargin)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return when(msLayoutType) {
            // Vertical children default to full width; the other modes wrap both dimensions.
            VERTICAL -> LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            else      -> LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        // The when branches pick the most specific constructor: full custom fields for our
        // LayoutParams, margins for MarginLayoutParams, and width and height otherwise.
        return when(lp) {
            is LayoutParams -> LayoutParams(lp)
            is MarginLayoutParams -> LayoutParams(lp)
            else -> LayoutParams(lp)
        }
    }

    /**
     * Only this class's LayoutParams pass. ViewGroup converts any other params through
     * generateLayoutParams when a child is added.
     */
    override fun checkLayoutParams(lp: ViewGroup.LayoutParams?): Boolean {
        return lp is LayoutParams
    }

    /**
     * Per-child settings. Span strings stay raw until their lazy arrays are first read, and
     * relative targets are view ids, with -1 meaning no rule.
     */
    class LayoutParams : ViewGroup.MarginLayoutParams {

        var gravity: Int = UNSPECIFIED_GRAVITY
        private var columnSpan: String = ""
        private var gutterSpan: String = ""
        private var marginSpan: String = ""
        private var dpSpan: String = ""
        /**
         * Parsed once on first access; later changes to the raw string would not be reflected.
         */
        val columnSpans by lazy { ScreenCompat.parseIntParam(this.columnSpan) }
        val gutterSpans by lazy { ScreenCompat.parseIntParam(this.gutterSpan) }
        val marginSpans by lazy { ScreenCompat.parseIntParam(this.marginSpan) }
        val dpSpans by lazy { ScreenCompat.parseIntParam(this.dpSpan) }
        /**
         * DEFAULT_RATIO (0) means no ratio; getChildHeightRatio ignores any value not above it.
         */
        var heightRatioValue = DEFAULT_RATIO
        var paneType: Int = ALL

        var topToTop: Int = -1
        var topToBottom: Int = -1
        var bottomToTop: Int = -1
        var bottomToBottom: Int = -1
        var startToStart: Int = -1
        var startToEnd: Int = -1
        var endToStart: Int = -1
        var endToEnd: Int = -1

        /**
         * Relative positioning rules, indexed from TOP_TO_TOP_OF to END_TO_END_OF.
         */
        var mRules = IntArray(RULE_COUNT)

        // Position values kept for the layout helpers.
        internal var mLeft: Int = 0
        internal var mTop: Int = 0
        internal var mRight: Int = 0
        internal var mBottom: Int = 0

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.MultiscreenLayout_Layout)
            for(i in 0..<attributes.getIndexCount()) {
                val attr = attributes.getIndex(i)
                // The map translates the styleable index into one of the MS_* constants, so the
                // order of attributes in the styleable does not matter here.
                when(map.get(attr)) {
                    MS_HEIGHT_RATIO -> this.heightRatioValue =
                        parseFloatRatio(attributes.getString(attr) ?: "")

                    MS_COLUMN_SPAN  -> this.columnSpan = attributes.getString(attr) ?: ""
                    MS_GUTTER_SPAN -> this.gutterSpan = attributes.getString(attr) ?: ""
                    MS_MARGIN_SPAN -> this.marginSpan = attributes.getString(attr) ?: ""
                    MS_DP_SPAN -> this.dpSpan = attributes.getString(attr) ?: ""
                    MS_PANE_TYPE -> this.paneType = attributes.getInt(attr, this.paneType)
                    MS_START_TO_START_OF -> this.startToStart = attributes.getResourceId(attr, -1)
                    MS_START_TO_END_OF -> this.startToEnd = attributes.getResourceId(attr, -1)
                    MS_END_TO_START_OF -> this.endToStart = attributes.getResourceId(attr, -1)
                    MS_END_TO_END_OF -> this.endToEnd = attributes.getResourceId(attr, -1)
                    MS_TOP_TO_TOP_OF -> this.topToTop = attributes.getResourceId(attr, -1)
                    MS_TOP_TO_BOTTOM_OF -> this.topToBottom = attributes.getResourceId(attr, -1)
                    MS_BOTTOM_TO_TOP_OF -> this.bottomToTop = attributes.getResourceId(attr, -1)
                    MS_BOTTOM_TO_BOTTOM_OF -> this.bottomToBottom = attributes.getResourceId(attr, -1)
                    MS_GRAVITY -> this.gravity = attributes.getInt(attr, this.gravity)
                    else -> {}
                }
            }

            // Rules are copied into the array by their TOP_TO_TOP_OF through END_TO_END_OF index,
            // and unset rules stay -1.
            this.mRules[TOP_TO_TOP_OF] = this.topToTop
            this.mRules[TOP_TO_BOTTOM_OF] = this.topToBottom
            this.mRules[BOTTOM_TO_TOP_OF] = this.bottomToTop
            this.mRules[BOTTOM_TO_BOTTOM_OF] = this.bottomToBottom
            this.mRules[START_TO_START_OF] = this.startToStart
            this.mRules[START_TO_END_OF] = this.startToEnd
            this.mRules[END_TO_START_OF] = this.endToStart
            this.mRules[END_TO_END_OF] = this.endToEnd
            attributes.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams?) : super(source)

        /**
         * Copies the raw span strings rather than the parsed arrays, so the copy parses its own
         * spans lazily. It also copies mRules into its own array, so edits to one do not affect
         * the other.
         */
        constructor(source: LayoutParams) : super(source) {
            this.gravity = source.gravity
            this.columnSpan = source.columnSpan
            this.gutterSpan = source.gutterSpan
            this.marginSpan = source.marginSpan
            this.dpSpan = source.dpSpan
            this.heightRatioValue = source.heightRatioValue
            this.paneType = source.paneType
            this.topToTop = source.topToTop
            this.topToBottom = source.topToBottom
            this.bottomToTop = source.bottomToTop
            this.bottomToBottom = source.bottomToBottom
            this.startToStart = source.startToStart
            this.startToEnd = source.startToEnd
            this.endToStart = source.endToStart
            this.endToEnd = source.endToEnd
            System.arraycopy(source.mRules, 0, this.mRules, 0, RULE_COUNT)
        }

        constructor(source: MarginLayoutParams?) : super(source)

    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // Only horizontal mode relayouts on a direction change; the vertical and relative paths do
        // not request one here.
        if(layoutDirection != this.mLayoutDirection) {
            this.mLayoutDirection = layoutDirection
            if(msLayoutType == HORIZONTAL) {
                this.requestLayout()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        when(msLayoutType) {
            HORIZONTAL -> this.linear.layoutHorizontal(l, t, r, b)
            VERTICAL   -> this.linear.layoutVertical(l, t, r, b)
            else         -> this.relative.layoutRelative()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Resolved before delegating so span widths and helpers see the same margin and gutter for
        // the whole pass.
        this.mMargin = this.margin
        this.mGutter = this.gutter
        when(msLayoutType) {
            HORIZONTAL -> this.linear.measureHorizontal(widthMeasureSpec, heightMeasureSpec)
            VERTICAL   -> this.linear.measureVertical(widthMeasureSpec, heightMeasureSpec)
            else         -> this.relative.measureRelative(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun requestLayout() {
        super.requestLayout()
        // May be called from the super constructor before relative is set
        this.relative?.resetHierarchy()
    }

    /**
     * Converts the three dp values to pixels (negatives to -1), stores them per breakpoint, then
     * requests a relayout.
     */
    private fun applyArrayConfig(array: IntArray?, s: Int, m: Int, l: Int) {
        ScreenCompat.applyArrayConfig(array, this.getConfigPixel(s), this.getConfigPixel(m), this.getConfigPixel(l))
        this.requestLayout()
    }

    /**
     * Negative input means unset and is kept as -1 instead of being scaled to pixels.
     */
    private fun getConfigPixel(dp: Int): Int {
        return if(dp >= 0) ScreenCompat.getPixel(this.getResources(), dp) else -1
    }

    /**
     * Normalizes any negative calcParam result to exactly -1, which getChildWidthBySpan relies on.
     */
    private fun getSpanValue(array: IntArray?): Int {
        val result = ScreenCompat.calcParam(this.getContext(), array)
        return if(result < 0) -1 else result
    }

    private fun handleEdgeRadius() {
        // Clipping is on only for a positive radius; the outline is invalidated so the new radius
        // takes effect.
        setClipToOutline(this.mRadius > 0)
        invalidateOutline()
    }

    /**
     * Maps the grid size to a bit (8 → MEDIUM 2, 12 → LARGE 4, anything else → SMALL 1) and checks
     * it is set in the mask; infix and binds tighter than ==. For example, mask 5 with a 12-column
     * grid gives 5 and 4 = 4, so it matches.
     */
    private fun isMatchType(matchType: Int): Boolean {
        val type = ScreenCompat.getGridSize(this.getContext())
        val format = when(type) {
            8    -> 2
            12   -> 4
            else -> 1
        }
        return matchType and format == format
    }

    companion object {
        @JvmField
        internal val map: SparseIntArray = SparseIntArray(VERB_COUNT)

        init {
            map.append(R.styleable.MultiscreenLayout_Layout_android_layout_gravity, MS_GRAVITY)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msHeightRatio, MS_HEIGHT_RATIO)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msColumnSpan, MS_COLUMN_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msGutterSpan, MS_GUTTER_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msMarginSpan, MS_MARGIN_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msDpSpan, MS_DP_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msPaneType, MS_PANE_TYPE)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toTopOf, MS_TOP_TO_TOP_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toBottomOf, MS_TOP_TO_BOTTOM_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msBottom_toTopOf, MS_BOTTOM_TO_TOP_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msBottom_toBottomOf, MS_BOTTOM_TO_BOTTOM_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toStartOf, MS_START_TO_START_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toEndOf, MS_START_TO_END_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toStartOf, MS_END_TO_START_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toEndOf, MS_END_TO_END_OF)
        }

        const val MS_GRAVITY = 14

        // Layout parameters property
        const val MS_HEIGHT_RATIO = 0

        const val MS_COLUMN_SPAN = 1

        const val MS_GUTTER_SPAN = 2

        const val MS_MARGIN_SPAN = 3

        const val MS_DP_SPAN = 4

        const val MS_PANE_TYPE = 5

        const val MS_TOP_TO_TOP_OF = 6

        const val MS_TOP_TO_BOTTOM_OF = 7

        const val MS_BOTTOM_TO_TOP_OF = 8

        const val MS_BOTTOM_TO_BOTTOM_OF = 9

        const val MS_START_TO_START_OF = 10

        const val MS_START_TO_END_OF = 11

        const val MS_END_TO_START_OF = 12

        const val MS_END_TO_END_OF = 13

        const val HORIZONTAL: Int = 0

        const val VERTICAL: Int = 1

        const val RELATIVE: Int = 2

        const val DEFAULT_RATIO: Float = 0f

        const val MATCH_PARENT: Int = ViewGroup.LayoutParams.MATCH_PARENT

        const val WRAP_CONTENT: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        const val NONE = 0

        /**
         * Single-bit flags so masks can combine sizes; ALL (255) sets every bit and matches any
         * size.
         */
        const val SMALL = 1

        const val MEDIUM = 2

        const val LARGE = 4

        const val ALL = 255

        /**
         * Rule indices run from TOP_TO_TOP_OF (0) to END_TO_END_OF (7), which fills RULE_COUNT
         * slots.
         */
        const val RULE_COUNT = 8

        const val VERB_COUNT = 15

        const val START_TO_START_OF = 4

        const val START_TO_END_OF = 5

        const val END_TO_START_OF = 6

        const val END_TO_END_OF = 7

        const val TOP_TO_TOP_OF = 0

        const val TOP_TO_BOTTOM_OF = 1

        const val BOTTOM_TO_TOP_OF = 2

        const val BOTTOM_TO_BOTTOM_OF = 3

        internal const val UNSPECIFIED_GRAVITY: Int = -1

        @JvmStatic
        fun parseFloatRatio(param: String): Float {
            var result = DEFAULT_RATIO
            if(param.isNotEmpty() && param.isNotBlank()) {
                val strings = param.split(":")
                val `val` = strings.size
                if(`val` >= 2) {
                    runCatching {
                        val width = strings[0].toFloat()
                        val height = strings[1].toFloat()
                        if(width > 0 && height > 0) result = abs(width.div(height))
                    }
                } else if(`val` > 0) {
                    // A single value is taken as is, even if negative; callers treat any value not
                    // above DEFAULT_RATIO as no ratio.
                    runCatching { result = param.toFloat() }
                }
            }
            return result
        }
    }
}
