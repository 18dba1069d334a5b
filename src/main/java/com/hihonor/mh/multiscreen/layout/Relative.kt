/*
 * Measures and positions the children of a MultiscreenLayout from per-child relation rules, in the
 * manner of a relative layout. resetHierarchy marks the child order stale, and the next
 * measureRelative rebuilds the dependency graph and two sorted child arrays. It then runs a
 * horizontal pass that resolves left and right edges, followed by a vertical pass that resolves
 * top and bottom edges and measures each child for real. The resolved edges are kept in each
 * child's LayoutParams (mLeft, mTop, mRight, mBottom), and layoutRelative later hands them to
 * View.layout, so measureRelative must run before layoutRelative. Int.MIN_VALUE in an edge field
 * means that edge is not yet known.
 */
package com.hihonor.mh.multiscreen.layout

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps no per-child results itself; they live in the children's LayoutParams, and the owning
 * layout supplies padding, direction and the final measured size.
 */
internal class Relative(private val layout: MultiscreenLayout) {

    /**
     * Maps child ids to nodes for anchor lookup and yields the sorted orders; it is cleared and
     * refilled on every sort.
     */
    private val mGraph: DependencyGraph = DependencyGraph()

    /**
     * Starts false, so sorting happens only after resetHierarchy; until then both sorted arrays
     * stay null and measureRelative visits no children.
     */
    private var mDirtyHierarchy = false

    /**
     * Children in the order getSortedViews gives for the horizontal rule indices; each array is
     * reallocated only when the child count changes, and the loops skip null slots.
     */
    private var mSortedHorizontalChildren: Array<View?>? = null
    private var mSortedVerticalChildren: Array<View?>? = null

    private var mTotalLength = 0

    /**
     * Recomputes mLeft and mRight from rules 6 (left of), 5 (right of), 4 (align left) and 7
     * (align right), in that order, so align-left overwrites a right-of result and align-right
     * overwrites a left-of result. When a rule yields no visible anchor and its value is not
     * RESOURCES, including the 0 that names no id, the edge falls back to the padded parent edge.
     * The right-side fallbacks also need a known width (myWidth >= 0). Anchors must already have
     * edges from this pass.
     */
    private fun applyHorizontalSizeRules(
        childParams: MultiscreenLayout.LayoutParams, myWidth: Int, rules: IntArray
    ) {
        childParams.mLeft = Int.MIN_VALUE
        childParams.mRight = Int.MIN_VALUE
        var anchorParams: MultiscreenLayout.LayoutParams?

        // Left of the anchor.
        anchorParams = getRelatedViewParams(rules, 6)
        if (anchorParams != null) {
            // Example: anchor mLeft 100, anchor leftMargin 8 and child rightMargin 4 give mRight
            // 88, so both margins stay clear.
            childParams.mRight = anchorParams.mLeft - (anchorParams.leftMargin +
                    childParams.rightMargin)
        } else if (rules[6] != RESOURCES &&
            (myWidth >= 0)
        ) {
            childParams.mRight = myWidth - layout.paddingRight -
                childParams.rightMargin
        }

        // Right of the anchor.
        anchorParams = getRelatedViewParams(rules, 5)
        if (anchorParams != null) {
            childParams.mLeft = (anchorParams.mRight + (anchorParams.rightMargin +
                childParams.leftMargin))
        } else if (rules[5] != RESOURCES) {
            childParams.mLeft = layout.paddingLeft + childParams.leftMargin
        }

        // Aligned with the anchor's left edge.
        anchorParams = getRelatedViewParams(rules, 4)
        if (anchorParams != null) {
            childParams.mLeft = anchorParams.mLeft +
                childParams.leftMargin
        } else if (rules[4] != RESOURCES) {
            childParams.mLeft = layout.paddingLeft + childParams.leftMargin
        }

        // Aligned with the anchor's right edge.
        anchorParams = getRelatedViewParams(rules, 7)
        if (anchorParams != null) {
            childParams.mRight = anchorParams.mRight - childParams.rightMargin
        } else if (rules[7] != RESOURCES &&
            (myWidth >= 0)
        ) {
            childParams.mRight = myWidth - layout.paddingRight -
                childParams.rightMargin
        }
    }

    /**
     * Mirrors the horizontal rules with rules 2 (above), 1 (below), 0 (align top) and 3 (align
     * bottom), applied in that order. It uses the same fallback to the padded parent edges, and
     * the bottom fallbacks likewise need a known height.
     */
    private fun applyVerticalSizeRules(
        childParams: MultiscreenLayout.LayoutParams, myHeight: Int, rules: IntArray
    ) {
        childParams.mTop = Int.MIN_VALUE
        childParams.mBottom = Int.MIN_VALUE

        var anchorParams: MultiscreenLayout.LayoutParams?

        // Above the anchor.
        anchorParams = getRelatedViewParams(rules, 2)
        if (anchorParams != null) {
            childParams.mBottom = anchorParams.mTop - (anchorParams.topMargin +
                childParams.bottomMargin)
        } else if (rules[2] != RESOURCES &&
            (myHeight >= 0)
        ) {
            childParams.mBottom = myHeight - layout.paddingBottom -
                childParams.bottomMargin
        }

        // Below the anchor.
        anchorParams = getRelatedViewParams(rules, 1)
        if (anchorParams != null) {
            // Example: anchor mBottom 200, anchor bottomMargin 6 and child topMargin 4 give mTop
            // 210.
            childParams.mTop = (anchorParams.mBottom + (anchorParams.bottomMargin +
                childParams.topMargin))
        } else if (rules[1] != RESOURCES) {
            childParams.mTop = layout.paddingTop + childParams.topMargin
        }

        // Aligned with the anchor's top edge.
        anchorParams = getRelatedViewParams(rules, 0)
        if (anchorParams != null) {
            childParams.mTop = anchorParams.mTop + childParams.topMargin
        } else if (rules[0] != RESOURCES) {
            childParams.mTop = layout.paddingTop + childParams.topMargin
        }

        // Aligned with the anchor's bottom edge.
        anchorParams = getRelatedViewParams(rules, 3)
        if (anchorParams != null) {
            childParams.mBottom = anchorParams.mBottom - childParams.bottomMargin
        } else if (rules[3] != RESOURCES &&
            (myHeight >= 0)
        ) {
            childParams.mBottom = myHeight - layout.paddingBottom -
                childParams.bottomMargin
        }
    }

    /**
     * Centers across the full width, ignoring padding and margins; for example, myWidth 400 and a
     * measured width of 100 give edges 150 and 250.
     */
    private fun centerHorizontal(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int) {
        val childWidth = child.measuredWidth
        val left = (myWidth - childWidth) / 2

        params.mLeft = left
        params.mRight = left + childWidth
    }

    /**
     * Vertical counterpart of centerHorizontal, also ignoring padding and margins.
     */
    private fun centerVertical(child: View, params: MultiscreenLayout.LayoutParams, myHeight: Int) {
        val childHeight = child.measuredHeight
        val top = (myHeight - childHeight) / 2

        params.mTop = top
        params.mBottom = top + childHeight
    }

    /**
     * Builds a spec for one dimension from the resolved edges. An unset edge (Int.MIN_VALUE) falls
     * back to the padded parent edge, and a negative mySize means the parent size is unspecified.
     * Example: mySize 400, padding 10 per side, margins 5 and both edges unset give available =
     * 385 - 15 = 370, so WRAP_CONTENT gets AT_MOST 370 and MATCH_PARENT gets EXACTLY 370.
     */
    private fun getChildMeasureSpec(
        childStart: Int,
        childEnd: Int,
        childSize: Int,
        startMargin: Int,
        endMargin: Int,
        startPadding: Int,
        endPadding: Int,
        mySize: Int
    ): Int {
        val mode: Int
        val size: Int

        val isUnspecified = (mySize < 0)
        val tempEnd = if (childEnd == Int.MIN_VALUE)
            mySize - endPadding - endMargin else
            childEnd
        val tempStart = if (childStart == Int.MIN_VALUE)
            startPadding + startMargin else
            childStart
        val available = tempEnd - tempStart

        if (childStart != Int.MIN_VALUE && childEnd != Int.MIN_VALUE) {
            // Constraints fixed both edges, so child must be an exact size.
            mode = if (isUnspecified) MeasureSpec.UNSPECIFIED else
                MeasureSpec.EXACTLY
            size = max(0, available)
        } else if (childSize >= 0) {
            // Child specified an exact size, but no more than the available space.
            mode = MeasureSpec.EXACTLY
            // Under an unspecified parent size, available is negative, so the child's own size is
            // used without clamping.
            size = if (available >= 0) min(available, childSize) else childSize
        } else if (childSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            mode = if (isUnspecified) MeasureSpec.UNSPECIFIED else
                MeasureSpec.EXACTLY
            size = max(0, available)
        } else if (childSize == ViewGroup.LayoutParams.WRAP_CONTENT && available >= 0) {
            mode = MeasureSpec.AT_MOST
            size = available
        } else {
            // Reached by WRAP_CONTENT with negative available space, as under an unspecified
            // parent, and by any other negative size value.
            mode = MeasureSpec.UNSPECIFIED
            size = 0
        }

        return MeasureSpec.makeMeasureSpec(size, mode)
    }

    /**
     * Returns the view named by rulesArray[relation], or null for id 0 or an id with no graph
     * node. A GONE anchor is skipped by following that anchor's own rule for the same relation, so
     * a chain from A through a GONE B to C resolves to C. A missing link, or a view that names
     * itself, ends the search with null.
     */
    private fun getRelatedView(rulesArray: IntArray, relation: Int): View? {
        val id = rulesArray[relation]
        if (id != 0) {
            val node = mGraph.mKeyNodes[id]
            if (node == null) return null

            var v = node.view

            // Find the first non-GONE view up the chain
            while (v != null && v.visibility == View.GONE) {
                val rules = (v.layoutParams as MultiscreenLayout.LayoutParams).mRules
                val node = mGraph.mKeyNodes[rules[relation]] ?: return null
                // ignore self dependency
                if (v == node.view) return null
                v = node.view
            }
            return v
        }
        return null
    }

    /**
     * Null when no anchor is found or its params are not MultiscreenLayout.LayoutParams; callers
     * treat both cases as a missing anchor and apply the fallback.
     */
    private fun getRelatedViewParams(
        rules: IntArray, relation: Int
    ): MultiscreenLayout.LayoutParams? {
        val v = getRelatedView(rules, relation)
        if (v == null || v.layoutParams !is MultiscreenLayout.LayoutParams) return null
        else return v.layoutParams as MultiscreenLayout.LayoutParams
    }

    /**
     * The final measure in the vertical pass, where both edges in each dimension have been
     * resolved, so each spec follows the child's actual constraints.
     */
    private fun measureChild(
        child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int, myHeight: Int
    ) {
        val childWidthMeasureSpec = getChildMeasureSpec(
            params.mLeft,
            params.mRight,
            params.width,
            params.leftMargin,
            params.rightMargin,
            layout.paddingLeft,
            layout.paddingRight,
            myWidth
        )
        val childHeightMeasureSpec = getChildMeasureSpec(
            params.mTop,
            params.mBottom,
            params.height,
            params.topMargin,
            params.bottomMargin,
            layout.paddingTop,
            layout.paddingBottom,
            myHeight
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * A preliminary measure in the horizontal pass. The width uses the resolved left and right
     * edges, but the vertical edges are still unknown, so the height is bounded by the whole
     * padded height instead. The measured width lets positionChildHorizontal fill in a missing
     * edge.
     */
    private fun measureChildHorizontal(
        child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int,
        myHeight: Int ){

        val childWidthMeasureSpec = getChildMeasureSpec(
            params.mLeft,
            params.mRight,
            params.width,
            params.leftMargin,
            params.rightMargin,
            layout.paddingLeft,
            layout.paddingRight,
            myWidth
        )
        val childHeightMeasureSpec: Int


        // Example: myHeight 600, padding 20 per side and margins 10 per side give 540. An
        // unspecified height of -1 makes the value negative, and coerceAtLeast clamps it to 0.
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            0.coerceAtLeast(
                (myHeight - layout.paddingTop
                    - layout.paddingBottom - params.topMargin
                    - params.bottomMargin)
            ),
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT)
                MeasureSpec.EXACTLY
            else
                MeasureSpec.AT_MOST
        )

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Measures through the owning layout with width and height temporarily replaced, then restores
     * the original values. Only values of 0 or more override; -1 or less, which covers
     * MATCH_PARENT and WRAP_CONTENT, keeps the existing value.
     */
    private fun measureChildOfParams(
        newWidth: Int,
        newHeight: Int,
        child: View,
        lp: MultiscreenLayout.LayoutParams,
        widthSpec: Int,
        widthUsed: Int,
        heightSpec: Int,
        heightUsed: Int
    ) {
        val oldWidth = lp.width
        val oldHeight = lp.height
        if (newWidth > -1) {
            lp.width = newWidth
        }
        if (newHeight > -1) {
            lp.height = newHeight
        }

        layout.applyMeasureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed)
        lp.width = oldWidth
        lp.height = oldHeight
    }



    /**
     * Places the child against the start edge, which is the padded right edge in RTL and the
     * padded left edge otherwise, sized by its measured width.
     */
    private fun positionAtEdge(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int) {
        if (layout.isRtl) {
            params.mRight = myWidth - layout.paddingRight -
                params.rightMargin
            params.mLeft = params.mRight - child.measuredWidth
        } else {
            params.mLeft = layout.paddingLeft + params.leftMargin
            params.mRight = params.mLeft + child.measuredWidth
        }
    }

    /**
     * Completes the horizontal edges after measuring, where one known edge plus the measured width
     * gives the other. With neither edge known and no align-left or align-right rule (both 0), the
     * child is centered, or placed at the start edge when the parent wraps content, and the method
     * returns true. With such a rule it goes to the start edge. Otherwise the method returns
     * whether rule 7 is unset.
     */
    private fun positionChildHorizontal(
        child: View,
        params: MultiscreenLayout.LayoutParams,
        myWidth: Int,
        wrapContent: Boolean
    ): Boolean {
        val rules = params.mRules

        if (params.mLeft == Int.MIN_VALUE && params.mRight != Int.MIN_VALUE) {
            params.mLeft = params.mRight - child.measuredWidth
        } else if (params.mLeft != Int.MIN_VALUE && params.mRight == Int.MIN_VALUE) {
            params.mRight = params.mLeft + child.measuredWidth
        } else if (params.mLeft == Int.MIN_VALUE && params.mRight == Int.MIN_VALUE) {
            if (rules[4] == 0 && rules[7] == 0) {
                if (!wrapContent) centerHorizontal(child, params, myWidth) else positionAtEdge(
                    child, params, myWidth
                )
                return true
            } else {
                positionAtEdge(child, params, myWidth)
            }
        }
        // else both edges are already set

        return rules[7] == 0
    }

    /**
     * Vertical counterpart with no centering: with neither edge known, the child sits at the
     * padded top. Returns whether rule 3 is unset.
     */
    private fun positionChildVertical(
        child: View,
        params: MultiscreenLayout.LayoutParams,
        myHeight: Int,
        wrapContent: Boolean
    ): Boolean {
        val rules = params.mRules

        if (params.mTop == Int.MIN_VALUE && params.mBottom != Int.MIN_VALUE) {
            params.mTop = params.mBottom - child.measuredHeight
        } else if (params.mTop != Int.MIN_VALUE && params.mBottom == Int.MIN_VALUE) {
            params.mBottom = params.mTop + child.measuredHeight
        } else if (params.mTop == Int.MIN_VALUE && params.mBottom == Int.MIN_VALUE) {
            params.mTop = layout.paddingTop + params.topMargin
            params.mBottom = params.mTop + child.measuredHeight
        }
        // else both edges are already set

        return rules[3] == 0
    }

    /**
     * Rebuilds the graph from every current child and writes two orders into the sorted arrays.
     * The passes read anchor edges from the anchors' params, so those edges are current only if
     * the anchor comes earlier in the order used for that pass.
     */
    private fun sortChildren() {
        val count = layout.childCount

        if ((mSortedVerticalChildren?.size ?: 0) != count) mSortedVerticalChildren =
            arrayOfNulls(count)
        if ((mSortedHorizontalChildren?.size ?: 0) != count) {
            mSortedHorizontalChildren = arrayOfNulls(count)
        }

        val graph = mGraph
        graph.clear()

        for (i in 0..<count) {
            val child = layout.getChildAt(i)
            graph.add(child)
        }

        graph.getSortedViews(mSortedVerticalChildren!!, RULES_VERTICAL)
        graph.getSortedViews(mSortedHorizontalChildren!!, RULES_HORIZONTAL)
    }


    /**
     * Applies the edges stored by the last measureRelative; null and GONE children are not laid
     * out.
     */
    fun layoutRelative() {
        val count = layout.childCount
        for (i in 0..<count) {
            val child = layout.getChildAt(i)
            if (child != null && child.visibility != View.GONE) {
                val params = child.layoutParams as MultiscreenLayout.LayoutParams
                val childLeft = params.mLeft
                val childTop = params.mTop
                val childRight = params.mRight
                val childBottom = params.mBottom
                child.layout(childLeft, childTop, childRight, childBottom)
            }
        }
    }

    /**
     * Runs both passes over the sorted arrays and reports the size through
     * layout.applyMeasuredDimension. The horizontal pass must finish first because measureChild in
     * the vertical pass uses the mLeft and mRight that pass resolved.
     */
    fun measureRelative(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mDirtyHierarchy) {
            mDirtyHierarchy = false
            sortChildren()
        }

        // Unspecified dimensions are marked with -1.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)


        if (widthMode == MeasureSpec.UNSPECIFIED) width = -1
        if (heightMode == MeasureSpec.UNSPECIFIED) height = -1



        // An EXACTLY spec reports its own size. AT_MOST and UNSPECIFIED wrap the children below.
        var measuredWidth = if (widthMode == MeasureSpec.EXACTLY) width else 0
        var measuredHeight = if (heightMode == MeasureSpec.EXACTLY) height else 0

        val sortedHorizontalChildren = mSortedHorizontalChildren
        val count = sortedHorizontalChildren?.size ?: 0

        for (i in 0..<count) {
            val child = sortedHorizontalChildren?.get(i)

            // Don't measure GONE children
            if (child == null || child.visibility == View.GONE) continue

            val params = child.layoutParams as MultiscreenLayout.LayoutParams
            val rules = params.mRules
            applyHorizontalSizeRules(params, width, rules)
            measureChildHorizontal(child, params, width, height)
            // wrapContent is true for AT_MOST and UNSPECIFIED widths, which turns centering into
            // start-edge placement because the final width is not known yet.
            positionChildHorizontal(child, params, width, widthMode != MeasureSpec.EXACTLY)
        }

        val sortedVerticalChildren = mSortedVerticalChildren
        val sortedVertical_size = sortedVerticalChildren?.size ?: 0

        for (i in 0..<sortedVertical_size) {
            val child = sortedVerticalChildren?.get(i)

            // Don't measure GONE children
            if (child == null || child.visibility == View.GONE) continue

            val params = child.layoutParams as MultiscreenLayout.LayoutParams
            val rules = params.mRules
            applyVerticalSizeRules(params, height, rules)
            measureChild(child, params, width, height)
            positionChildVertical(child, params, height, heightMode != MeasureSpec.EXACTLY)
            // Tracks the farthest right and bottom edges plus their margins; left and top padding
            // are already included in the edge values.
            if (widthMode != MeasureSpec.EXACTLY) measuredWidth = max(measuredWidth, params.mRight + params.rightMargin)
            if (heightMode != MeasureSpec.EXACTLY) measuredHeight = max(measuredHeight, params.mBottom + params.bottomMargin)
        }

        if (widthMode != MeasureSpec.EXACTLY) {
            // Example: a farthest right edge of 300, margin 8 and paddingRight 16 give 324;
            // resolveSize clamps this to 300 under AT_MOST 300 and keeps 324 under UNSPECIFIED.
            measuredWidth = View.resolveSize(measuredWidth + layout.paddingRight, widthMeasureSpec)
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = View.resolveSize(measuredHeight + layout.paddingBottom, heightMeasureSpec)
        }
        layout.applyMeasuredDimension(measuredWidth, measuredHeight)
    }


    /**
     * Call this when children or their rules change; the re-sort happens lazily on the next
     * measureRelative.
     */
    fun resetHierarchy() {
        mDirtyHierarchy = true
    }

    companion object {
        private const val PARENT = 0
        /**
         * A rule value that suppresses the parent-edge fallback when no anchor is found.
         */
        private const val RESOURCES = -1

        private const val VALUE_NOT_SET = Int.MIN_VALUE

        /**
         * Rule indices passed to getSortedViews: 0 to 3 are align top, below, above and align
         * bottom; 4 to 7 are align left, right of, left of and align right.
         */
        private val RULES_VERTICAL = intArrayOf(0, 1, 2, 3)

        private val RULES_HORIZONTAL = intArrayOf(4, 5, 6, 7)
    }
}
