/*
 * Provides a ViewGroup whose margin and gutter follow the current screen grid size, and hands the
 * measure and layout passes to a Linear or Relative helper chosen by the layout type. The
 * constructor reads the grid, edge, radius and gravity attributes. The nested LayoutParams reads
 * each child's spans, height ratio, pane type and relative anchors from XML. Each measure pass
 * first caches the current margin and gutter in pixels, which getChildWidthBySpan then uses. Pane
 * types hide children whose grid size doesn't match, and a custom outline provider insets and
 * rounds the clip outline when a radius is set.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import android.annotation.SuppressLint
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

import com.hihonor.android.support.R
import com.hihonor.android.support.utils.multiscreen.ScreenCompat
import com.hihonor.android.support.utils.multiscreen.layout.Linear
import com.hihonor.android.support.utils.multiscreen.layout.Relative

import kotlin.math.abs

/**
 * MultiscreenLayout is a MultiScreen UI container which lays out its children horizontally,
 * vertically or relative to each other, depending on its layout type.
 *
 * <ul>
 *   <li>
 *     <h3>Linear layout</h3>
 *     <option>HORIZONTAL</option>
 *     <option>VERTICAL</option>
 *
 *     The Linear layout aligns all children either vertically or horizontally.
 *   </li>
 *   <br>
 *   <li>
 *     <h3>Relatively position layout</h3>
 *     <option>TOP_TO_TOP_OF</option>
 *     <option>TOP_TO_BOTTOM_OF</option>
 *     <option>BOTTOM_TO_TOP_OF</option>
 *     <option>BOTTOM_TO_BOTTOM_OF</option>
 *     <option>START_TO_START_OF</option>
 *     <option>START_TO_END_OF</option>
 *     <option>END_TO_START_OF</option>
 *     <option>END_TO_END_OF</option>
 *
 *     Relative layout positions each view by describing its position relative to
 *     other views in horizontal and vertical direction.
 *   </li>
 * </ul>
 *
 * A child may take its width from column, gutter, margin and dp spans, its height from a
 * height ratio, and may be shown only for the grid sizes selected by its pane type.
 */
open class MultiscreenLayout : ViewGroup {
    /**
     * Per-child parameters. Span strings stay raw until first read, relation fields hold view ids
     * with -1 meaning unset, and mRules mirrors those eight ids in rule-index order.
     */
    @SuppressLint("ResourceType")
    class LayoutParams : MarginLayoutParams {
        var gravity: Int = UNSPECIFIED_GRAVITY
        /**
         * Raw attribute text. The matching columnSpans-style property parses it lazily, so a
         * change made after the first read is not seen.
         */
        @JvmField internal var columnSpan: String = ""
        @JvmField internal var gutterSpan: String = ""
        @JvmField internal var marginSpan: String = ""
        @JvmField internal var dpSpan: String = ""
        /**
         * Each of these eight anchors holds a view id, with -1 meaning no anchor. The XML
         * constructor also copies them into mRules.
         */
        var topToTop = -1
        var topToBottom = -1
        var bottomToTop = -1
        var bottomToBottom = -1
        var startToStart = -1
        var startToEnd = -1
        var endToStart = -1
        var endToEnd = -1
        /**
         * Bitmask of SMALL, MEDIUM and LARGE. ALL leaves the child's visibility alone in
         * applyChildPane.
         */
        var paneType: Int = ALL
        /**
         * Indexed by TOP_TO_TOP_OF through END_TO_END_OF (0 to 7). Only the copy and XML
         * constructors fill it, so the other constructors leave every slot at 0.
         */
        var mRules: IntArray = IntArray(RULE_COUNT)
        val columnSpans: IntArray by lazy { ScreenCompat.parseIntParam(columnSpan) }
        val gutterSpans: IntArray by lazy { ScreenCompat.parseIntParam(gutterSpan) }
        val marginSpans: IntArray by lazy { ScreenCompat.parseIntParam(marginSpan) }
        val dpSpans: IntArray by lazy { ScreenCompat.parseIntParam(dpSpan) }
        /**
         * Width-to-height ratio; 0 means no ratio-based height.
         */
        var heightRatioValue: Float = DEFAULT_RATIO
        internal var mTop = 0
        internal var mBottom = 0
        internal var mLeft = 0
        internal var mRight = 0

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: MarginLayoutParams?) : super(source)

        constructor(source: ViewGroup.LayoutParams?) : super(source)

        /**
         * Copies the spans, ratio, pane type, gravity, anchors and rules. Lazily parsed span
         * arrays are rebuilt from the copied strings on first read.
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

        /**
         * Reads only the attributes present in the XML. Each styleable index is translated to an
         * MS_* code through map, so the when can switch on stable codes.
         */
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.MultiscreenLayout_Layout)
            val indexCount = array.indexCount
            for (i in 0..<indexCount) {
                val attr = array.getIndex(i)
                when (map[attr]) {
                    // For example "16:9" becomes about 1.778; a blank or unparsable value stays 0.
                    MS_HEIGHT_RATIO -> heightRatioValue =
                        parseFloatRatio(array.getString(attr) ?: "")

                    MS_COLUMN_SPAN -> columnSpan = array.getString(attr) ?: ""
                    MS_GUTTER_SPAN -> gutterSpan = array.getString(attr) ?: ""
                    MS_MARGIN_SPAN -> marginSpan = array.getString(attr) ?: ""
                    MS_DP_SPAN -> dpSpan = array.getString(attr) ?: ""
                    MS_PANE_TYPE -> paneType = array.getInt(attr, paneType)
                    MS_TOP_TO_TOP_OF -> topToTop = array.getResourceId(attr, -1)
                    MS_TOP_TO_BOTTOM_OF -> topToBottom = array.getResourceId(attr, -1)
                    MS_BOTTOM_TO_TOP_OF -> bottomToTop = array.getResourceId(attr, -1)
                    MS_BOTTOM_TO_BOTTOM_OF -> bottomToBottom = array.getResourceId(attr, -1)
                    MS_START_TO_START_OF -> startToStart = array.getResourceId(attr, -1)
                    MS_START_TO_END_OF -> startToEnd = array.getResourceId(attr, -1)
                    MS_END_TO_START_OF -> endToStart = array.getResourceId(attr, -1)
                    MS_END_TO_END_OF -> endToEnd = array.getResourceId(attr, -1)
                    MS_GRAVITY -> gravity = array.getInt(attr, gravity)
                    else -> {}
                }
            }
            // Copies the anchors into their rule slots only after the loop, so each slot holds the
            // final parsed id or -1.
            mRules[0] = topToTop
            mRules[1] = topToBottom
            mRules[2] = bottomToTop
            mRules[3] = bottomToBottom
            mRules[4] = startToStart
            mRules[5] = startToEnd
            mRules[6] = endToStart
            mRules[7] = endToEnd
            // The TypedArray must be recycled only after every read from it.
            array.recycle()
        }
    }

    companion object {
        const val UNSPECIFIED_GRAVITY: Int = -1

        /**
         * Parses a ratio written as "width:height" or as a single number; returns 0 when
         * the value is blank, not positive or cannot be parsed.
         */
        @JvmStatic
        fun parseFloatRatio(param: String): Float {
            if (param.isEmpty() || param.isBlank()) {
                return DEFAULT_RATIO
            }

            val numbers = param.split(":")
            var value = DEFAULT_RATIO

            val numbersSize = numbers.size
            // Only the first two parts are used, so "4:3:1" is read as 4/3. Both parts must be
            // positive, or the result stays 0.
            if (numbersSize >= 2) {
                runCatching {
                    val value2 = numbers[0].toFloat()
                    val value3 = numbers[1].toFloat()
                    if (value2 > 0f && value3 > 0f) {
                        value = abs(value2 / value3).toFloat()
                    }
                }
            } else if (numbersSize > 0) {
                runCatching {
                    value = param.toFloat()
                }
            }
            return value
        }

        /**
         * Maps a styleable index to an MS_* code. VERB_COUNT is only the initial capacity.
         */
        @JvmField
        val map: SparseIntArray = SparseIntArray(VERB_COUNT)

        /**
         * Runs after map's initializer because it comes later in the companion body, so append
         * always finds the array ready.
         */
        init {
            map.append(R.styleable.MultiscreenLayout_Layout_android_layout_gravity, MS_GRAVITY)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msHeightRatio, MS_HEIGHT_RATIO)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msColumnSpan, MS_COLUMN_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msGutterSpan, MS_GUTTER_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msMarginSpan, MS_MARGIN_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msDpSpan, MS_DP_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msPaneType, MS_PANE_TYPE)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toTopOf, MS_TOP_TO_TOP_OF)
            map.append(
                R.styleable.MultiscreenLayout_Layout_layout_msTop_toBottomOf,
                MS_TOP_TO_BOTTOM_OF
            )
            map.append(
                R.styleable.MultiscreenLayout_Layout_layout_msBottom_toTopOf,
                MS_BOTTOM_TO_TOP_OF
            )
            map.append(
                R.styleable.MultiscreenLayout_Layout_layout_msBottom_toBottomOf,
                MS_BOTTOM_TO_BOTTOM_OF
            )
            map.append(
                R.styleable.MultiscreenLayout_Layout_layout_msStart_toStartOf,
                MS_START_TO_START_OF
            )
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toEndOf, MS_START_TO_END_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toStartOf, MS_END_TO_START_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toEndOf, MS_END_TO_END_OF)
        }

        const val DEFAULT_RATIO = 0F

        /**
         * Bit flags for grid sizes. isMatchType tests a mask against the flag of the current grid.
         */
        const val NONE: Int = 0x00
        const val SMALL: Int = 0x01
        const val MEDIUM: Int = 0x02
        const val LARGE: Int = 0x04
        const val ALL: Int = 0xFF

        /**
         * Same values as ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
         */
        const val MATCH_PARENT = -1

        const val WRAP_CONTENT: Int = -2

        const val VERTICAL: Int = 1

        const val HORIZONTAL: Int = 0

        const val RELATIVE: Int = 2

        /**
         * Slot indices into LayoutParams.mRules, separate from the MS_* attribute codes below.
         */
        const val TOP_TO_TOP_OF: Int = 0

        const val TOP_TO_BOTTOM_OF: Int = 1

        const val BOTTOM_TO_TOP_OF: Int = 2

        const val BOTTOM_TO_BOTTOM_OF: Int = 3

        const val START_TO_START_OF: Int = 4

        const val START_TO_END_OF: Int = 5

        const val END_TO_START_OF: Int = 6

        const val END_TO_END_OF: Int = 7

        /**
         * Codes that the XML constructor switches on; 0 to 14 gives VERB_COUNT 15.
         */
        const val MS_TOP_TO_TOP_OF = 6

        const val MS_TOP_TO_BOTTOM_OF = 7

        const val MS_BOTTOM_TO_TOP_OF = 8

        const val MS_BOTTOM_TO_BOTTOM_OF = 9

        const val MS_START_TO_START_OF = 10

        const val MS_START_TO_END_OF = 11

        const val MS_END_TO_START_OF = 12

        const val MS_END_TO_END_OF = 13

        const val MS_GRAVITY = 14

        const val MS_HEIGHT_RATIO = 0

        const val MS_COLUMN_SPAN = 1

        const val MS_GUTTER_SPAN = 2

        const val MS_MARGIN_SPAN = 3

        const val MS_DP_SPAN = 4

        const val MS_PANE_TYPE = 5

        /**
         * 0 + 7 + 1 = 8 slots, one per relative rule.
         */
        const val RULE_COUNT = TOP_TO_TOP_OF + END_TO_END_OF + 1

        const val VERB_COUNT = 15
    }

    /**
     * Margin and gutter in pixels, refreshed at the start of each onMeasure and read by
     * getChildWidthBySpan.
     */
    private var mMargin = 0
    private var mGutter = 0
    /**
     * Starts at -1, so the first RTL callback always differs and gets stored.
     */
    private var mLayoutDirection = -1
    /**
     * The setter turns clipping on or off and refreshes the outline. A property initializer writes
     * the field directly, so the setter first runs at the end of the constructor.
     */
    var mRadius: Int = 0
        get() = field
        set(value) {
            field = value
            handleEdgeRadius()
        }
    private val linear: Linear = Linear(this)
    private val relative: Relative = Relative(this)
    /**
     * Computed once on first use, so later cutout changes are not reflected in getScreenWidth.
     */
    private val isCutoutLazy: Lazy<Boolean> = lazy { ScreenCompat.isCutout(context) }
    /**
     * Pane-type mask; the outline inset applies only when it matches the current grid.
     */
    private var msEdgeType: Int
    /**
     * Defaults to TOP or START and is replaced only when the gravity attribute is 0 or greater.
     */
    internal var mGravity: Int = Gravity.TOP or Gravity.START
    private var msLayoutType: Int
    private val gutters: IntArray
    private val margins: IntArray
    private val cornerColor: ColorStateList

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
                defStyleAttr: Int = 0, defStyleRes: Int = 0)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        // Runs before any other ScreenCompat call in this constructor.
        ScreenCompat.init(context)
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.MultiscreenLayout,
            defStyleAttr, defStyleRes
        )
        saveAttributeDataForStyleable(
            context, R.styleable.MultiscreenLayout,
            attrs, array, defStyleAttr, defStyleRes
        )

        // Falls back to a ColorStateList of color 0 when the attribute is absent.
        cornerColor = array.getColorStateList(R.styleable.MultiscreenLayout_msCornerColor)
                ?: ColorStateList.valueOf(0)

        msEdgeType = array.getInt(R.styleable.MultiscreenLayout_msEdgeType, NONE)
        msLayoutType = array.getInt(R.styleable.MultiscreenLayout_msLayoutType, HORIZONTAL)

        val gutter = array.getString(R.styleable.MultiscreenLayout_msGutter) ?: ""
        val margin = array.getString(R.styleable.MultiscreenLayout_msMargin) ?: ""
        // Each parsed dp entry is converted to pixels in place, and a negative entry becomes -1
        // through getConfigPixel.
        gutters = ScreenCompat.parseIntParam(gutter)
        for (entry in gutters.withIndex()) {
            gutters[entry.index] = getConfigPixel(entry.value)
        }
        margins = ScreenCompat.parseIntParam(margin)
        for (entry in margins.withIndex()) {
            margins[entry.index] = getConfigPixel(entry.value)
        }

        val radius =
            array.getDimensionPixelSize(R.styleable.MultiscreenLayout_android_radius, 0)
        val gravity = array.getInt(R.styleable.MultiscreenLayout_android_gravity, -1)
        if (gravity >= 0) {
            this.mGravity = gravity
        }

        array.recycle()

        val self = this
        // Reads mRadius and the edge offset each time the outline is queried. Half of
        // getEdgeOffset equals one margin, so the outline is inset by one margin on the left and
        // right.
        this.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val offset: Int = self.getEdgeOffset() / 2
                val outlineRect =
                    Rect(
                        offset, 0, view.measuredWidth - offset,
                        view.measuredHeight
                    )
                outline.setRoundRect(outlineRect, mRadius.toFloat())
            }
        }
        // Assigned only after the provider is installed, so the setter's invalidateOutline uses
        // this provider.
        this.mRadius = radius
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(this.context, attrs)
    }

    /**
     * Keeps as much of the source as its type allows: a LayoutParams copy keeps spans and rules, a
     * MarginLayoutParams keeps margins, and anything else keeps only width and height.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return when (lp) {
            is LayoutParams -> {
                LayoutParams(lp)
            }
            is MarginLayoutParams -> {
                LayoutParams(lp)
            }
            else -> {
                LayoutParams(lp)
            }
        }
    }

    /**
     * Takes dp values for small, medium and large grids and stores them as pixels in the array
     * that getGutter or getMargin reads. It then requests a layout so the next measure pass picks
     * them up.
     */
    private fun applyArrayConfig(array: IntArray, small: Int, medium: Int, large: Int) {
        ScreenCompat.applyArrayConfig(
            array, getConfigPixel(small),
            getConfigPixel(medium), getConfigPixel(large)
        )
        requestLayout()
    }

    /**
     * Negative dp values are kept as -1, the "unset" marker that getSpanValue and getMargin test
     * for.
     */
    private fun getConfigPixel(dp: Int): Int {
        return if (dp >= 0) ScreenCompat.getPixel(resources, dp) else -1
    }

    private fun getScreenWidth(): Int {
        return ScreenCompat.getScreenWidth(context, isCutout())
    }

    private fun getSpanValue(array: IntArray): Int {
        val value: Int = ScreenCompat.calcParam(context, array)
        // Any negative result is collapsed to -1 so callers can compare against a single unset
        // value.
        return if (value < 0) -1 else value
    }

    private fun handleEdgeRadius() {
        clipToOutline = mRadius > 0
        invalidateOutline()
    }

    private fun isCutout(): Boolean {
        return isCutoutLazy.value
    }

    /**
     * Grid size 8 maps to MEDIUM, 12 to LARGE, and any other size to SMALL. For example, mask 3 on
     * grid 8 gives 3 and 2 = 2, a match; on grid 12 it gives 3 and 4 = 0, no match.
     */
    private fun isMatchType(matchType: Int): Boolean {
        var paneType = SMALL
        when (ScreenCompat.getGridSize(context)) {
            8 -> {
                paneType = MEDIUM
            }
            12 -> {
                paneType = LARGE
            }
        }
        return (matchType and paneType) == paneType
    }

    /**
     * Overwrites any visibility the app set on the child whenever its pane type is not ALL.
     */
    internal fun applyChildPane(child: View, lp: LayoutParams) {
        if (lp.paneType != ALL) {
            child.setVisibility(if (isMatchType(lp.paneType)) View.VISIBLE else View.GONE)
        }
    }

    /**
     * These internal wrappers let code in the same module call protected ViewGroup members.
     */
    internal fun applyMeasureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int
    ) {
        measureChildWithMargins(
            child, parentWidthMeasureSpec, widthUsed,
            parentHeightMeasureSpec, heightUsed
        )
    }

    internal fun applyMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Only this class's LayoutParams passes; any other kind is converted through
     * generateLayoutParams.
     */
    override fun checkLayoutParams(lp: ViewGroup.LayoutParams?): Boolean {
        return lp is LayoutParams
    }

    /**
     * Vertical children fill the width by default; every other type, including unknown ones, wraps
     * both sides.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return when (msLayoutType) {
            VERTICAL -> {
                LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            RELATIVE -> {
                LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
            HORIZONTAL -> {
                LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
            else -> {
                LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return MultiscreenLayout::class.java.getName()
    }

    /**
     * Applies only when the height is not a fixed size (0, MATCH_PARENT or WRAP_CONTENT). For
     * example, a width of 1080 with ratio 16/9 gives 607; otherwise the result is -1.
     */
    internal fun getChildHeightRatio(lp: LayoutParams, measuredWidth: Int): Int {
        val ratioValue = lp.heightRatioValue
        return if (lp.height <= 0 && measuredWidth > 0 && ratioValue > 0f) {
            (measuredWidth / ratioValue).toInt()
        } else {
            -1
        }
    }

    /**
     * Needs mMargin and mGutter from the current onMeasure. If any span is set, unset spans count
     * as 0. With mMargin 24 and mGutter 12, marginSpan 1 and gutterSpan 2 add 24 + 24 to the
     * column width.
     */
    internal fun getChildWidthBySpan(lp: LayoutParams): Int {
        val columnSpanValue: Int = getSpanValue(lp.columnSpans)
        val gutterSpanValue: Int = getSpanValue(lp.gutterSpans)
        val marginSpanValue: Int = getSpanValue(lp.marginSpans)
        val dpSpanValue: Int = getSpanValue(lp.dpSpans)
        if (columnSpanValue != -1 || gutterSpanValue != -1 || marginSpanValue != -1 || dpSpanValue != -1) {
            return (ScreenCompat.calcViewWidth(
                context, columnSpanValue.coerceAtLeast(0), mMargin,
                mGutter
            ) + mMargin * marginSpanValue.coerceAtLeast(0)
                    + mGutter * gutterSpanValue.coerceAtLeast(0)
                    + ScreenCompat.getPixel(resources, dpSpanValue.coerceAtLeast(0))).toInt()
        }
        return -1
    }

    /**
     * When the edge mask matches the grid, returns two margins, which the outline provider halves
     * into a per-side inset.
     */
    fun getEdgeOffset(): Int {
        return if (isMatchType(msEdgeType)) getMargin() * 2 else 0
    }

    /**
     * Falls back to the ScreenCompat default when no configured value applies to the current grid;
     * getMargin does the same.
     */
    fun getGutter(): Int {
        val gutter: Int = ScreenCompat.calcParam(context, gutters)
        return if (gutter < 0) ScreenCompat.getGutter(resources) else gutter
    }

    fun getMargin(): Int {
        val margin: Int = ScreenCompat.calcParam(context, margins)
        return if (margin < 0) ScreenCompat.getMargin(context) else margin
    }

    internal fun getSuggestedMinHeight(): Int {
        return getSuggestedMinimumHeight()
    }

    internal fun getSuggestedMinWidth(): Int {
        return getSuggestedMinimumWidth()
    }

    /**
     * True only when the app declares RTL support and the view's resolved direction is RTL.
     */
    fun isRtl(): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) != 0 && View.LAYOUT_DIRECTION_RTL == this.getLayoutDirection()
    }

    /**
     * Unknown layout types fall back to the relative layout, matching onMeasure.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        when (msLayoutType) {
            HORIZONTAL -> {
                linear.layoutHorizontal(left, top, right, bottom)
            }
            VERTICAL -> {
                linear.layoutVertical(left, top, right, bottom)
            }
            RELATIVE -> {
                relative.layoutRelative()
            }
            else -> {
                relative.layoutRelative()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Refreshed before delegating, so any span width computed in this pass uses the current
        // grid's values.
        mMargin = getMargin()
        mGutter = getGutter()
        when (msLayoutType) {
            HORIZONTAL -> {
                linear.measureHorizontal(widthMeasureSpec, heightMeasureSpec)
            }
            VERTICAL -> {
                linear.measureVertical(widthMeasureSpec, heightMeasureSpec)
            }
            RELATIVE -> {
                relative.measureRelative(widthMeasureSpec, heightMeasureSpec)
            }
            else -> {
                relative.measureRelative(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // Only the horizontal type requests a new layout when the direction changes.
        if (layoutDirection != mLayoutDirection) {
            mLayoutDirection = layoutDirection
            if (msLayoutType == HORIZONTAL) {
                requestLayout()
            }
        }
    }

    override fun requestLayout() {
        // Every layout request, including the one from each setter here, also resets the relative
        // helper's hierarchy.
        super.requestLayout()
        // The super constructor may request a layout before this field is initialized.
        this.relative?.resetHierarchy()
    }

    internal fun setChildFrame(
        child: View,
        left: Int, top: Int, width: Int, height: Int
    ) {
        // Converts a width and height into the right and bottom edges.
        child.layout(left, top, left + width, top + height)
    }

    /**
     * Takes a pane-type mask. Setting the same value again does nothing; setLayoutType behaves the
     * same way.
     */
    fun setEdgeType(type: Int) {
        if (msEdgeType != type) {
            msEdgeType = type
            requestLayout()
        }
    }

    /**
     * Arguments are in dp, one per grid size; setMargins works the same way for margins.
     */
    public fun setGutters(smallGutter: Int, mediumGutter: Int, largeGutter: Int) {
        applyArrayConfig(this.gutters, smallGutter, mediumGutter, largeGutter)
    }

    fun setLayoutType(type: Int) {
        if (msLayoutType != type) {
            msLayoutType = type
            requestLayout()
        }
    }

    public fun setMargins(smallMargin: Int, mediumMargin: Int, largeMargin: Int) {
        applyArrayConfig(this.margins, smallMargin, mediumMargin, largeMargin)
    }
}
