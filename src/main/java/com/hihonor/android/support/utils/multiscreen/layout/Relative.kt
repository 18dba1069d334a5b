package com.hihonor.android.support.utils.multiscreen.layout

import android.view.View
import android.view.ViewGroup
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import kotlin.math.max

/**
 * Measures and lays out the children of a [MultiscreenLayout] by the relative rules stored in
 * their layout params.
 */
class Relative(private val layout: MultiscreenLayout) {

    private val mGraph = DependencyGraph()
    private var mSortedVerticalChildren: Array<View?>? = null
    private var mSortedHorizontalChildren: Array<View?>? = null
    private var mDirtyHierarchy = false
    private var mTotalLength = 0

    /**
     * Rebuild the dependency graph from the children and sort them by the vertical and the
     * horizontal rules.
     */
    private fun sortChildren() {
        val count = layout.childCount
        // A null array compares unequal to any count, so the first sort allocates both arrays.
        // Later sorts reuse them while the child count is unchanged.
        if (mSortedVerticalChildren?.size != count) {
            mSortedVerticalChildren = arrayOfNulls<View?>(count)
        }
        if (mSortedHorizontalChildren?.size != count) {
            mSortedHorizontalChildren = arrayOfNulls(count)
        }
        val graph = mGraph
        // The graph is rebuilt from the current children on every sort.
        graph.clear()
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            graph.add(child)
        }
        graph.getSortedViews(mSortedVerticalChildren!!, RULES_VERTICAL)
        graph.getSortedViews(mSortedHorizontalChildren!!, RULES_HORIZONTAL)
    }

    /** Measure a child. The child should have left, top, right and bottom information stored in
     * its LayoutParams. If any of these values is <code>VALUE_NOT_SET</code> it means that the
     * view can extend up to the corresponding edge.
     *
     * @param child     Child to measure
     * @param params    LayoutParams associated with child
     * @param myWidth   Width of the layout
     * @param myHeight Height of the layout
     */
    private fun measureChild(
        child: View,
        params: MultiscreenLayout.LayoutParams,
        myWidth: Int,
        myHeight: Int
    ) {
        val childWidthMeasureSpec = getChildMeasureSpec(
            params.mLeft, params.mRight,
            params.width,
            params.leftMargin, params.rightMargin,
            layout.getPaddingLeft(),
            layout.getPaddingRight(),
            myWidth
        )
        val childHeightMeasureSpec = getChildMeasureSpec(
            params.mTop, params.mBottom,
            params.height,
            params.topMargin, params.bottomMargin,
            layout.getPaddingTop(),
            layout.getPaddingBottom(),
            myHeight
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Measure a child by its horizontal extents. Its height is bounded by the height left in
     * the layout after padding and the child's vertical margins.
     *
     * @param child  Child to measure
     * @param params LayoutParams associated with child
     * @param myWidth Width of the layout
     * @param myHeight Height of the layout
     */
    private fun measureChildHorizontal(
        child: View, params: MultiscreenLayout.LayoutParams,
        myWidth: Int, myHeight: Int
    ) {
        val childWidthMeasureSpec: Int = getChildMeasureSpec(
            params.mLeft, params.mRight,
            params.width,
            params.leftMargin, params.rightMargin,
            layout.getPaddingLeft(),
            layout.getPaddingRight(),
            myWidth
        )
        val childHeightMeasureSpec: Int
        // Example: myHeight 800, padding 20 top and bottom and margins of 10 each give a bound of
        // 740. With an unspecified height of -1 this goes negative and is clamped to 0.
        val height = myHeight - layout.getPaddingTop() -
            layout.getPaddingBottom() - params.topMargin - params.bottomMargin

        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                max(0, height),
                View.MeasureSpec.EXACTLY
            )
        } else {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                max(0, height),
                View.MeasureSpec.AT_MOST
            )
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Get a measure spec that accounts for all of the constraints on this view. This includes size
     * constraints imposed by the layout as well as the View's desired dimension.
     *
     * @param startMargin The left or top margin
     * @param endMargin   The right or bottom margin
     * @param startPadding The left or top padding
     * @param endPadding   The right or bottom padding
     * @param mySize      Layout-related constraint imposed by the View's parent.
     * @param childDimension One of the following three constants:
     * {@link ViewGroup.LayoutParams#MATCH_PARENT}, {@link ViewGroup.LayoutParams#WRAP_CONTENT}
     * or a fixed size in pixels such as +100 pixels.
     * @return A measure spec that accounts for the child's constraints.
     */
    private fun getChildMeasureSpec(
        childStart: Int, childEnd: Int,
        childDimension: Int,
        startMargin: Int, endMargin: Int,
        startPadding: Int, endPadding: Int,
        mySize: Int
    ): Int {
        // Mode 0 is MeasureSpec.UNSPECIFIED. A negative childDimension other than MATCH_PARENT or
        // WRAP_CONTENT therefore yields UNSPECIFIED with size 0.
        var childSpecMode = 0
        var childSpecSize = 0

        // A negative size means the parent's size is unspecified
        val isUnspecified = mySize < 0

        // Figure out start and end bounds.
        var tempStart = childStart
        var tempEnd = childEnd

        // If the view did not express a layout constraint for an edge, use
        // view's margins and our padding
        if (childStart == VALUE_NOT_SET) {
            // Example: mySize 1080, padding 16 and margin 8 on each side, with neither edge set,
            // give tempStart 24, tempEnd 1056 and maxAvailable 1032. WRAP_CONTENT becomes AT_MOST
            // 1032, and a width of 200 becomes EXACTLY 200.
            tempStart = startPadding + startMargin
        }
        if (childEnd == VALUE_NOT_SET) {
            // With an unspecified parent mySize is -1, so tempEnd and maxAvailable go negative. A
            // fixed size then passes through unclamped, and WRAP_CONTENT becomes UNSPECIFIED with
            // size 0.
            tempEnd = mySize - endMargin - endPadding
        }

        // Figure out maximum size available to this view
        val maxAvailable = tempEnd - tempStart

        if (childStart != VALUE_NOT_SET && childEnd != VALUE_NOT_SET) {
            // Constraints fixed both edges, so child must be an
            // explicit size. Constrain it even if it has asked to be
            // larger.
            childSpecMode = if (isUnspecified) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            // Example: mLeft 100 and mRight 400 give EXACTLY 300. Edges that cross are clamped to
            // size 0 rather than producing a negative spec.
            childSpecSize = max(0, maxAvailable)
        } else {
            if (childDimension >= 0) {
                // Child wants a specific size... so be it
                childSpecMode = View.MeasureSpec.EXACTLY
                if (maxAvailable >= 0) {
                    // We have a maximum size in this dimension.
                    childSpecSize = childDimension.coerceAtMost(maxAvailable)
                } else {
                    // We can grow as big as we want.
                    childSpecSize = childDimension
                }
            } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Child wants to be our size. So be it.
                childSpecMode = if (isUnspecified) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
                childSpecSize = max(0, maxAvailable)
            } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Child wants to determine its own size. It can't be
                // bigger than us.
                if (maxAvailable >= 0) {
                    // We have a maximum size in this dimension.
                    childSpecMode = View.MeasureSpec.AT_MOST
                    childSpecSize = maxAvailable
                } else {
                    // We can grow as big as we want.
                    childSpecMode = View.MeasureSpec.UNSPECIFIED
                    childSpecSize = 0
                }
            }
        }

        return View.MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode)
    }

    /**
     * Measure and position the children according to the parent's measure specs, then apply
     * the layout's measured dimension: the given size where the mode is exact, otherwise the
     * children's extents plus padding, bounded by the given size where the mode is at-most.
     *
     * @param widthMeasureSpec  The width measure specs.
     * @param heightMeasureSpec The height measure specs.
     */
    fun measureRelative(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The sorted arrays are rebuilt only after resetHierarchy. Until the first call they are
        // null, and no child is measured or positioned. After children or their rules change,
        // resetHierarchy has to be called, or the sorted order goes stale.
        if (mDirtyHierarchy) {
            mDirtyHierarchy = false
            sortChildren()
        }

        var myWidth = 0
        var myHeight = 0

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // An unspecified dimension is marked as -1
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            // Callers test for a negative size rather than the mode, so -1 is what marks a
            // dimension as unspecified for getChildMeasureSpec and the size rules.
            widthSize = -1
        }

        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = -1
        }

        // myWidth and myHeight take the given size when the mode is EXACTLY. For AT_MOST and
        // UNSPECIFIED they are computed from the children's extents after the passes below.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            myWidth = widthSize
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            myHeight = heightSize
        }

        // We need to know our size for doing the correct computation of children positioning in
        // RTL mode.
        val isWrapContentWidth = widthMode != View.MeasureSpec.EXACTLY
        val isWrapContentHeight = heightMode != View.MeasureSpec.EXACTLY

        // Find left and right positions of child views
        val count = when (mSortedHorizontalChildren) {
            null -> 0
            else -> (mSortedHorizontalChildren as Array<out View?>).size
        }

        // Children are visited in sorted order because a rule reads the edges already stored on
        // its anchor's params. An anchor not yet visited in this pass would lend whatever edges it
        // last held.
        for (i in 0 until count) {
            val child: View? = mSortedHorizontalChildren?.get(i)
            // Null slots and GONE children are skipped, so a GONE child keeps the edges it held
            // before.
            if (child == null || child.visibility == View.GONE) {
                continue
            }

            // Every child's params must be MultiscreenLayout.LayoutParams; any other type throws
            // ClassCastException here.
            val params = child.layoutParams as MultiscreenLayout.LayoutParams
            val rules = params.mRules

            // The horizontal pass must run before the vertical one. applyVerticalSizeRules resets
            // only mTop and mBottom, so the left and right edges stored here are reused when the
            // child is measured again below.
            applyHorizontalSizeRules(params, widthSize, rules)
            measureChildHorizontal(child, params, widthSize, heightSize)
            positionChildHorizontal(child, params, widthSize, isWrapContentWidth)
        }

        // Find top and bottom positions of child views
        var maxRight = 0
        var maxBottom = 0
        val count2 = when (mSortedVerticalChildren) {
            null -> 0
            else -> (mSortedVerticalChildren as Array<out View?>).size
        }
        for (i in 0 until count2) {
            val child = mSortedVerticalChildren?.get(i)
            if (child == null || child.visibility == View.GONE) {
                continue
            }

            val params: MultiscreenLayout.LayoutParams = child.layoutParams as MultiscreenLayout.LayoutParams
            applyVerticalSizeRules(params, heightSize, params.mRules)
            // This second measure replaces the one from the horizontal pass. By now
            // positionChildHorizontal has set both mLeft and mRight, so the width spec is EXACTLY
            // mRight - mLeft (UNSPECIFIED when the width is unspecified), and only the height
            // still comes from the rules.
            measureChild(child, params, widthSize, heightSize)
            positionChildVertical(child, params, heightSize, isWrapContentHeight)
            maxRight = max(maxRight, params.mRight + params.rightMargin)
            maxBottom = max(maxBottom, params.mBottom + params.bottomMargin)
        }

        if (isWrapContentWidth) {
            myWidth = View.resolveSize(max(0, maxRight + layout.getPaddingRight()), widthMeasureSpec)
        }
        if (isWrapContentHeight) {
            myHeight = View.resolveSize(max(0, maxBottom + layout.getPaddingBottom()), heightMeasureSpec)
        }

        layout.applyMeasuredDimension(myWidth, myHeight)
    }

    /**
     * Position the child according to the parent's size.
     *
     * @param child    The child to position
     * @param params   LayoutParams associated with params.
     * @param myWidth Width of the layout
     * @param wrapContent {@code true} if parent's width is wrap content, {@code false}
     * otherwise
     * @return {@code true} if the child's rule at index 7 is 0, {@code false}
     * otherwise
     */
    private fun positionChildHorizontal(
        child: View, params: MultiscreenLayout.LayoutParams,
        myWidth: Int, wrapContent: Boolean
    ): Boolean {
        val rules = params.mRules

        // Only edges the rules left as VALUE_NOT_SET are derived here, from the measured width.
        // Every path leaves both mLeft and mRight set, which measureChild and layoutRelative rely
        // on.
        if (params.mLeft == VALUE_NOT_SET && params.mRight != VALUE_NOT_SET) {
            // Right is fixed, but left is not
            params.mLeft = params.mRight - child.measuredWidth
        } else if (params.mLeft != VALUE_NOT_SET && params.mRight == VALUE_NOT_SET) {
            // Left is fixed, but right is not
            params.mRight = params.mLeft + child.measuredWidth
        } else if (params.mLeft == VALUE_NOT_SET && params.mRight == VALUE_NOT_SET) {
            // Both left and right weren't fixed
            if (rules[4] == 0 && rules[7] == 0) {
                // Center the child, or put it at the edge when the width wraps content
                if (!wrapContent) {
                    centerHorizontal(child, params, myWidth)
                } else {
                    positionAtEdge(child, params, myWidth)
                }
                return true
            } else {
                // positionAtEdge will handle the position and margin.
                positionAtEdge(child, params, myWidth)
            }
        }

        return rules[7] == 0
    }

    /**
     * Centers the child horizontally within the given width.
     *
     * @param child  Child to position
     * @param params LayoutParams associated with child
     * @param myWidth Width of the layout
     */
    private fun centerHorizontal(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int) {
        val childWidth = child.measuredWidth
        // Padding and margins are not subtracted here. Example: myWidth 1080 and childWidth 300
        // give left 390 and right 690. With 1081, integer division puts the odd pixel on the
        // right.
        val left = (myWidth - childWidth) / 2

        params.mLeft = left
        params.mRight = left + childWidth
    }

    /**
     * Position the child at the start edge of the parent: the right edge in RTL, the left edge
     * otherwise.
     *
     * @param child  Child to position
     * @param params LayoutParams associated with child
     * @param myWidth Width of the layout
     */
    private fun positionAtEdge(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int) {
        if (layout.isRtl()) {
            // Example in RTL: myWidth 1080, right padding 16, right margin 8 and measured width
            // 300 give mRight 1056 and mLeft 756.
            params.mRight = myWidth - layout.getPaddingRight() - params.rightMargin
            params.mLeft = params.mRight - child.measuredWidth
        } else {
            params.mLeft = layout.getPaddingLeft() + params.leftMargin
            params.mRight = params.mLeft + child.measuredWidth
        }
    }

    /**
     * Position the child according to the parent's size and the child's margins.
     *
     * @param child     Child to position
     * @param params    LayoutParams associated with child
     * @param myHeight Height of the layout
     * @param wrapContent {@code true} if parent's height is wrap content, {@code false}
     * otherwise
     * @return {@code true} if the child's rule at index 3 is 0, {@code false}
     * otherwise
     */
    private fun positionChildVertical(
        child: View, params: MultiscreenLayout.LayoutParams,
        myHeight: Int, wrapContent: Boolean
    ): Boolean {
        val rules = params.mRules
        // Unlike the horizontal side there is no centering. A child with neither vertical edge set
        // is placed at the top padding plus its top margin.
        if (params.mTop == VALUE_NOT_SET && params.mBottom != VALUE_NOT_SET) {
            // Bottom is fixed, but top is not
            params.mTop = params.mBottom - child.measuredHeight
        } else if (params.mTop != VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET) {
            // Top is fixed, but bottom is not
            params.mBottom = params.mTop + child.measuredHeight
        } else if (params.mTop == VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET) {
            // both top and bottom weren't fixed
            params.mTop = layout.getPaddingTop() + params.topMargin
            params.mBottom = params.mTop + child.measuredHeight
        }
        return rules[3] == 0
    }

    fun resetHierarchy() {
        mDirtyHierarchy = true
    }

    fun layoutRelative() {
        var child: View?
        var params: MultiscreenLayout.LayoutParams?
        val count = layout.childCount

        for (i in 0 until count) {
            child = layout.getChildAt(i)
            if (child != null && child.visibility != View.GONE) {
                params = child.layoutParams as MultiscreenLayout.LayoutParams
                // Children are laid out in index order with the edges stored by measureRelative,
                // so a measure pass must come first. GONE children are skipped, as in the measure
                // pass.
                child.layout(params.mLeft, params.mTop, params.mRight, params.mBottom)
            }
        }
    }

    /**
     * Apply rules to an element's horizontal extents.
     *
     * @param childParams LayoutParams associated with the element to consider.
     * @param myWidth    Width of the parent container.
     * @param rules      The list of rules associated with this element.
     */
    private fun applyHorizontalSizeRules(
        childParams: MultiscreenLayout.LayoutParams, myWidth: Int,
        rules: IntArray
    ) {
        // Reset both edges before applying the rules.
        childParams.mLeft = VALUE_NOT_SET
        childParams.mRight = VALUE_NOT_SET

        // Rule 6: end before the related view's left edge, or at the parent's right edge.
        val anchorRight = getRelatedViewParams(rules, 6)
        // A rule without a usable anchor falls back to the parent's edge. That covers the value 0,
        // an id with no node, and an anchor whose params are not MultiscreenLayout.LayoutParams.
        // Only -1 leaves the edge untouched. Example: anchor mLeft 500, anchor leftMargin 10 and
        // child rightMargin 6 give mRight 484.
        if (anchorRight != null) {
            childParams.mRight = anchorRight.mLeft - (anchorRight.leftMargin +
                childParams.rightMargin)
        } else if (rules[6] != -1) {
            // A negative width marks an unspecified parent, which has no right edge. mRight then
            // stays VALUE_NOT_SET and is derived later from the measured width.
            if (myWidth >= 0) {
                childParams.mRight = myWidth - layout.getPaddingRight() - childParams.rightMargin
            }
        }

        // Rule 5: start after the related view's right edge, or at the parent's left edge.
        val anchorLeft = getRelatedViewParams(rules, 5)
        if (anchorLeft != null) {
            childParams.mLeft = anchorLeft.mRight + (childParams.leftMargin + anchorLeft.rightMargin)

        } else if (rules[5] != -1) {
            childParams.mLeft = layout.getPaddingLeft() + childParams.leftMargin
        }

        // Rule 4: share the related view's left edge, or the parent's.
        val anchorLayout = getRelatedViewParams(rules, 4)
        if (anchorLayout != null) {
            childParams.mLeft = anchorLayout.mLeft + childParams.leftMargin
        } else if (rules[4] != -1) {
            childParams.mLeft = layout.getPaddingLeft() + childParams.leftMargin
        }

        // Rule 7: share the related view's right edge, or the parent's.
        val anchorLayout2 = getRelatedViewParams(rules, 7)
        if (anchorLayout2 != null) {
            childParams.mRight = anchorLayout2.mRight - childParams.rightMargin
        } else if (rules[7] != -1) {
            if (myWidth >= 0) {
                childParams.mRight = myWidth - layout.getPaddingRight() - childParams.rightMargin
            }
        }
    }

    /**
     * Apply rules to an element's vertical extents.
     *
     * @param childParams LayoutParams associated with the element to consider.
     * @param myHeight   Height of the parent container.
     * @param rules      The list of rules associated with this element.
     */
    private fun applyVerticalSizeRules(
        childParams: MultiscreenLayout.LayoutParams,
        myHeight: Int, rules: IntArray
    ) {
        // Reset both edges before applying the rules.
        childParams.mTop = VALUE_NOT_SET
        childParams.mBottom = VALUE_NOT_SET

        // Rule 2: end above the related view's top edge, or at the parent's bottom edge.
        val anchorBottom = getRelatedViewParams(rules, 2)
        if (anchorBottom != null) {
            childParams.mBottom = anchorBottom.mTop - (anchorBottom.topMargin +
                childParams.bottomMargin)
        } else if (rules[2] != -1) {
            if (myHeight >= 0) {
                childParams.mBottom = myHeight - layout.getPaddingBottom() -
                    childParams.bottomMargin
            }
        }

        // Rule 1: start below the related view's bottom edge, or at the parent's top edge.
        val anchorTop = getRelatedViewParams(rules, 1)
        if (anchorTop != null) {
            childParams.mTop = anchorTop.mBottom + (childParams.topMargin + anchorTop.bottomMargin)
        } else if (rules[1] != -1) {
            childParams.mTop = layout.getPaddingTop() + childParams.topMargin
        }

        // Rule 0: share the related view's top edge, or the parent's.
        val anchorTo = getRelatedViewParams(rules, 0)
        if (anchorTo != null) {
            childParams.mTop = anchorTo.mTop + childParams.topMargin
        } else if (rules[0] != -1) {
            childParams.mTop = layout.getPaddingTop() + childParams.topMargin
        }

        // Rule 3: share the related view's bottom edge, or the parent's.
        val anchorTo2 = getRelatedViewParams(rules, 3)
        if (anchorTo2 != null) {
            childParams.mBottom = anchorTo2.mBottom - childParams.bottomMargin
        } else if (rules[3] != -1) {
            if (myHeight >= 0) {
                childParams.mBottom = myHeight - layout.getPaddingBottom() -
                    childParams.bottomMargin
            }
        }
    }

    /**
     * Get a relative view's {code Layout.LayoutParams}.
     *
     * @param rules Rules associated with the view
     * @param relation Relation id
     *
     * @return The related view's { Layout.LayoutParams}, or { null}
     */
    private fun getRelatedViewParams(rules: IntArray, relation: Int): MultiscreenLayout.LayoutParams? {
        val v = getRelatedView(rules, relation)
        if (v != null) {
            val params: ViewGroup.LayoutParams? = (v.layoutParams)
            if (params is MultiscreenLayout.LayoutParams) {
                return v.layoutParams as MultiscreenLayout.LayoutParams
            }
        }
        return null
    }

    /**
     * Get a relative view, following the same relation past views that are GONE.
     *
     * @param rules Rules associated with the view
     * @param relation Relation id
     *
     * @return The related view, or { null}
     */
    private fun getRelatedView(rules: IntArray, relation: Int): View? {
        val id = rules[relation]
        if (id != 0) {
            // An id with no node gives null. The caller then falls back to the parent's edge
            // unless the rule is -1.
            val node = mGraph.mKeyNodes[id] ?: return null

            var v: View? = node.view

            // Find the first non-GONE view up the chain
            while (v != null && v.visibility == View.GONE) {
                val params: MultiscreenLayout.LayoutParams = v.layoutParams as MultiscreenLayout.LayoutParams
                val nextNode: DependencyGraph.Node = mGraph.mKeyNodes[params.mRules[relation]] ?: return null
                // A view depending on itself ends the chain
                if (v == nextNode.view) {
                    return null
                }
                v = nextNode.view
            }
            return v
        }
        return null
    }

    companion object {
        private const val PARENT = 0
        private const val RESOURCES = -1
        // Marks an edge that no rule has set
        private const val VALUE_NOT_SET = Int.MIN_VALUE

        // Rule indices used to sort the children vertically and horizontally
        private val RULES_VERTICAL = intArrayOf(0, 1, 2, 3)
        private val RULES_HORIZONTAL = intArrayOf(4, 5, 6, 7)
    }
}
