/*
 * Measures and positions a MultiscreenLayout's children in a single row or column.
 * measureHorizontal or measureVertical sends each child through measureChild, which applies the
 * pane, then the span width, then the height ratio, and a zero-area fallback. Along the way it
 * sums mTotalLength, the content length on the main axis, before setting the layout's measured
 * size. layoutHorizontal and layoutVertical read mTotalLength to apply gravity, so a measure call
 * must come before the matching layout call. Size overrides are applied by temporarily swapping
 * lp.width and lp.height in measureChildOfParams and restoring them afterwards.
 */
package com.hihonor.android.support.utils.multiscreen.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout

internal class Linear(private val layout: MultiscreenLayout) {
    /**
     * Written by the measure methods and read by the layout methods; it includes padding, and in
     * the horizontal case both halves of the edge offset.
     */
    private var mTotalLength = 0

    /**
     * Second pass that runs once the layout's own size is set; only MATCH_PARENT children on the
     * cross axis are remeasured, against an EXACTLY spec of the layout's measured size. For
     * example, a row measured at 120 gives each match-parent-height child an exact 120 spec.
     */
    private fun forceUniformChild(isWidth: Boolean, count: Int,
        widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childSize = if (isWidth) layout.measuredWidth else layout.measuredHeight
        val spec = View.MeasureSpec.makeMeasureSpec(childSize, View.MeasureSpec.EXACTLY)
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child == null || child.visibility == View.GONE) {
                continue
            }
            val lp = child.layoutParams as MultiscreenLayout.LayoutParams
            if (isWidth) {
                val childWidth = lp.width
                if (childWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // The child's current measured height is passed as a fixed height, so only its
                    // width changes; the edge offset counts as width already used.
                    measureChildOfParams(childWidth, child.measuredHeight, child, lp,
                        spec, layout.getEdgeOffset(), heightMeasureSpec, 0)
                }
            } else {
                val childHeight = lp.height
                if (childHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    measureChildOfParams(child.measuredWidth, childHeight, child, lp,
                        widthMeasureSpec, 0, spec, 0)
                }
            }
        }
    }

    /**
     * applyChildPane runs before the GONE check, so hidden children still get their pane applied.
     * A span width other than -1 takes precedence over lp.width.
     */
    private fun measureChild(child: View, lp: MultiscreenLayout.LayoutParams,
        widthMeasureSpec: Int, widthSizeUsed: Int,
        heightMeasureSpec: Int, heightSizeUsed: Int) {
        layout.applyChildPane(child, lp)
        if (child.visibility == View.GONE) {
            return
        }
        var childWidth = layout.getChildWidthBySpan(lp)
        childWidth = if (childWidth == -1) lp.width else childWidth
        val childHeight = lp.height

        measureChildOfParams(childWidth, childHeight, child, lp,
            widthMeasureSpec, widthSizeUsed, heightMeasureSpec, heightSizeUsed)

        // For example, if the ratio gives 200 for a measured width of 400, the child is measured
        // again at height 200 and keeps width 400.
        val newHeight = layout.getChildHeightRatio(lp, child.measuredWidth)
        if (newHeight != -1) {
            measureChildOfParams(child.measuredWidth, newHeight, child, lp,
                widthMeasureSpec, widthSizeUsed, heightMeasureSpec, heightSizeUsed)
        }
        // A child with zero area is measured again with width and height 0, using mTotalLength as
        // the width already used and no height used, whatever the caller passed.
        if (child.measuredWidth * child.measuredHeight == 0) {
            measureChildOfParams(0, 0, child, lp, widthMeasureSpec, mTotalLength,
                heightMeasureSpec, 0)
        }
    }

    /**
     * A value above -1 replaces lp.width or lp.height for this one measure only; -1 and -2 keep
     * the stored value. The originals are restored afterwards, so the child's params are left as
     * they were.
     */
    private fun measureChildOfParams(newWidth: Int, newHeight: Int, child: View,
        lp: MultiscreenLayout.LayoutParams, widthMeasureSpec: Int, widthSizeUsed: Int,
        heightMeasureSpec: Int, heightSizeUsed: Int) {
        val oldWidth = lp.width
        val oldHeight = lp.height
        if (newWidth > -1) {
            lp.width = newWidth
        }
        if (newHeight > -1) {
            lp.height = newHeight
        }
        layout.applyMeasureChildWithMargins(child, widthMeasureSpec, widthSizeUsed,
            heightMeasureSpec, heightSizeUsed)
        lp.width = oldWidth
        lp.height = oldHeight
    }

    /**
     * Places children from left to right; in RTL the walk starts at the last child, so the first
     * child ends up rightmost.
     */
    fun layoutHorizontal(l: Int, t: Int, r: Int, b: Int) {
        val count = layout.childCount
        val b2 = b - t
        val bPaddingBottom = b2 - layout.paddingBottom
        val pHeight = b2 - layout.paddingTop - layout.paddingBottom
        val isRtl = layout.isRtl()
        var startIndex = 0
        var increment = 1
        if (isRtl) {
            startIndex = count - 1
            increment = -1
        }
        val childLeft: Int
        // The relative mask keeps the START and END bits, so getAbsoluteGravity can resolve them
        // against the layout direction.
        val hGravity = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        val vGravity = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK
        when (Gravity.getAbsoluteGravity(hGravity, layout.layoutDirection)) {
            // For example, with r - l = 1000 and mTotalLength = 600, CENTER_HORIZONTAL gives 200;
            // half the edge offset and paddingLeft are then added.
            Gravity.CENTER_HORIZONTAL -> childLeft = (r - l - mTotalLength) / 2
            Gravity.RIGHT -> childLeft = r - l - mTotalLength
            else -> childLeft = 0
        }
        var childLeft2 = childLeft + (layout.getEdgeOffset() / 2) + layout.paddingLeft
        var i = 0
        while (i < count) {
            val j = startIndex + increment * i
            val child = layout.getChildAt(j)
            if (child == null || child.visibility == View.GONE) {
                i++
                continue
            }
            val lp = child.layoutParams as MultiscreenLayout.LayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            var gravity = lp.gravity
            // A negative child gravity means none is set, so the layout's vertical gravity
            // applies.
            if (gravity < 0) {
                gravity = vGravity
            }
            val layoutDirection = layout.layoutDirection
            val childTop: Int
            when (Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> {
                    // Centers within the padded height, shifted by topMargin minus bottomMargin;
                    // for example, pHeight 100, child 40, paddingTop 10 and zero margins give 40.
                    childTop = (pHeight - childHeight) / 2 + layout.paddingTop +
                        lp.topMargin - lp.bottomMargin
                }
                Gravity.TOP -> childTop = layout.paddingTop + lp.topMargin
                Gravity.BOTTOM -> childTop = bPaddingBottom - childHeight - lp.bottomMargin
                else -> childTop = layout.paddingTop
            }
            childLeft2 += lp.leftMargin
            layout.setChildFrame(child, childLeft2, childTop, childWidth, childHeight)
            // The left margin is added before placing the child, then the cursor moves past its
            // width and right margin.
            childLeft2 += childWidth + lp.rightMargin
            i++
        }
    }

    /**
     * Stacks children from top to bottom in child order whatever the direction; half the edge
     * offset insets left- and right-aligned children, while centered ones ignore it.
     */
    fun layoutVertical(l: Int, t: Int, r: Int, b: Int) {
        val count = layout.childCount
        val r2 = r - l
        val pWidth2 = r2 - layout.paddingRight
        val cWidth = r2 - layout.paddingLeft - layout.paddingRight
        val edgeOffset = layout.getEdgeOffset() / 2

        val vGravity = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK
        val hGravity = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        var childTop = layout.paddingTop
        // The vertical gravity is used unresolved: only CENTER_VERTICAL and BOTTOM shift the
        // start. For example, with b - t = 800 and mTotalLength = 500, centering starts at
        // paddingTop + 150.
        when (vGravity) {
            Gravity.CENTER_VERTICAL -> childTop += (b - t - mTotalLength) / 2
            Gravity.BOTTOM -> childTop += b - t - mTotalLength
            else -> childTop = layout.paddingTop
        }
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child == null || child.visibility == View.GONE) {
                continue
            }
            val lp = child.layoutParams as MultiscreenLayout.LayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            var gravity = lp.gravity
            if (gravity < 0) {
                gravity = hGravity
            }
            val layoutDirection = layout.layoutDirection
            val childLeft: Int
            when (Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> {
                    childLeft = (cWidth - childWidth) / 2 + layout.paddingLeft +
                        lp.leftMargin - lp.rightMargin
                }
                Gravity.RIGHT -> childLeft = pWidth2 - childWidth - lp.rightMargin - edgeOffset
                else -> childLeft = layout.paddingLeft + lp.leftMargin + edgeOffset
            }
            childTop += lp.topMargin
            layout.setChildFrame(child, childLeft, childTop, childWidth, childHeight)
            childTop += lp.bottomMargin + childHeight
        }
    }

    /**
     * Each child is measured with the running mTotalLength as width already used, so later
     * children get less room. The total starts with half the edge offset and ends with the other
     * half plus horizontal padding.
     */
    fun measureHorizontal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var childState = 0
        var maxHeight = 0
        var matchHeight = false
        val halfEdgeOffset = layout.getEdgeOffset() / 2
        mTotalLength = halfEdgeOffset
        val count = layout.childCount
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        var index = 0
        while (index < count) {
            val child = layout.getChildAt(index)
            if (child == null) {
                index++
                continue
            }
            val lp = child.layoutParams as MultiscreenLayout.LayoutParams

            // Measured before the GONE check, so measureChild can apply the pane to hidden
            // children; they then add nothing to the totals.
            measureChild(child, lp, widthMeasureSpec, mTotalLength,
                heightMeasureSpec, 0)
            if (child.visibility == View.GONE) {
                index++
                continue
            }
            // A MATCH_PARENT height under a non-EXACTLY spec can only be resolved after the
            // layout's height is known, so it is flagged for forceUniformChild.
            if (heightMode != View.MeasureSpec.EXACTLY && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                matchHeight = true
            }
            val margin = lp.leftMargin + lp.rightMargin
            val measuredWidth = margin + child.measuredWidth
            // maxOf keeps the total from shrinking when negative margins make the child's share
            // negative.
            mTotalLength = maxOf(mTotalLength, mTotalLength + measuredWidth)
            val measuredHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            maxHeight = maxOf(maxHeight, measuredHeight)
            childState = View.combineMeasuredStates(childState, child.measuredState)
            index++
        }
        mTotalLength += layout.paddingLeft + layout.paddingRight + halfEdgeOffset
        // The width gets no child state, while the height carries the children's combined states
        // shifted into the height bits.
        val widthSizeAndState = View.resolveSizeAndState(maxOf(mTotalLength, layout.getSuggestedMinWidth()),
            widthMeasureSpec, 0)
        val heightSize = layout.paddingTop + layout.paddingBottom + maxHeight
        val heightSizeAndState = View.resolveSizeAndState(maxOf(heightSize, layout.getSuggestedMinHeight()),
            heightMeasureSpec, childState shl View.MEASURED_HEIGHT_STATE_SHIFT)
        layout.applyMeasuredDimension(widthSizeAndState, heightSizeAndState)
        if (matchHeight) {
            forceUniformChild(false, count, widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Vertical counterpart: the full edge offset counts as width already used and is added to each
     * child's width for maxWidth. Here childState only flags the width pass, and totalLength
     * accumulates the children's measured states.
     */
    fun measureVertical(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var totalLength = 0
        var maxWidth = 0
        var childState = 0
        mTotalLength = 0
        val count = layout.childCount
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val edgeOffset = layout.getEdgeOffset()
        var index = 0
        while (index < count) {
            val child = layout.getChildAt(index)
            if (child == null) {
                index++
                continue
            }
            val lp = child.layoutParams as MultiscreenLayout.LayoutParams
            measureChild(child, lp, widthMeasureSpec, edgeOffset, heightMeasureSpec,
                mTotalLength)
            if (child.visibility == View.GONE) {
                index++
                continue
            }
            if (widthMode != View.MeasureSpec.EXACTLY && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childState = 1
            }
            mTotalLength = maxOf(mTotalLength,
                mTotalLength + child.measuredHeight + lp.topMargin + lp.bottomMargin)
            maxWidth = maxOf(maxWidth, child.measuredWidth + lp.leftMargin + lp.rightMargin + edgeOffset)
            totalLength = View.combineMeasuredStates(totalLength, child.measuredState)
            index++
        }
        // Unlike the horizontal total, only vertical padding is added here and no edge offset.
        mTotalLength += layout.paddingTop + layout.paddingBottom
        val heightSizeAndState = View.resolveSizeAndState(maxOf(mTotalLength, layout.getSuggestedMinHeight()),
            heightMeasureSpec, 0)
        val widthSizeAndState = layout.paddingLeft + layout.paddingRight + maxWidth
        val resWidth = View.resolveSizeAndState(maxOf(widthSizeAndState, layout.getSuggestedMinWidth()),
            widthMeasureSpec, totalLength)
        layout.applyMeasuredDimension(resWidth, heightSizeAndState)
        // Match-parent-width children are remeasured to the resolved width once it is known.
        if (childState == 1) {
            forceUniformChild(true, count, widthMeasureSpec, heightMeasureSpec)
        }
    }
}
