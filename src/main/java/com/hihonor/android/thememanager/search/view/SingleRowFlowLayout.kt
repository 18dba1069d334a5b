/*
 * Keeps the trash button as the last child and inserts each label just before it, so items holds
 * the labels in order while the trash stays last. onMeasure decides which labels fit: it reserves
 * the padding, the trash width and firstItemMarginStart, then walks the labels in order, showing
 * each one that still fits and setting the rest to GONE. onLayout places only the visible labels
 * from the start edge, mirrored for right-to-left, centers every child vertically and pins the
 * trash button to the end edge.
 */
package com.hihonor.android.thememanager.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hihonor.android.thememanager.R

/**
 * One row of labels (the search history words) followed by a trash button. Labels are laid out
 * left to right in the given order; those that do not fit in the row before the trash button are
 * hidden. firstItemMarginStart indents the first label.
 */
class SingleRowFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var firstItemMarginStart: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val items = mutableListOf<View>()
    private var onTrashClick: (() -> Unit)? = null
    private val trashView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.icsvg_public_delete_regular)
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onTrashClicked(this@SingleRowFlowLayout, it) }
    }

    init {
        addView(trashView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnTrashClickListener(listener: () -> Unit) {
        onTrashClick = listener
    }

    fun setTrashContentDescription(description: String) {
        trashView.contentDescription = description
    }

    /** Replaces the labels with views. */
    fun setData(views: List<View>) {
        // Only the labels are removed; the trash view stays attached.
        items.forEach { removeView(it) }
        items.clear()
        views.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            items.add(it)
            // childCount - 1 is the trash view's slot, so each label goes in just before it.
            addView(it, childCount - 1)
        }
        requestLayout()
    }

    fun setViews(views: List<View>) = setData(views)

    fun onConfigurationChanged() {
        requestLayout()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        measureChild(trashView, widthMeasureSpec, heightMeasureSpec)
        // For example, with width 400, no padding, a 48px trash and a 16px indent, 64 is used
        // before any label; labels of 120, 150 and 100 then show the first two (334 used) and hide
        // the third (434 > 400).
        var used = paddingStart + paddingEnd + trashView.measuredWidth + firstItemMarginStart
        var height = trashView.measuredHeight
        items.forEach { child ->
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.marginStart + lp.marginEnd
            // There is no break on the first miss, so a later, narrower label can still fit and be
            // shown.
            if (used + childWidth <= width) {
                child.visibility = View.VISIBLE
                used += childWidth
                height = maxOf(height, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            } else {
                child.visibility = View.GONE
            }
        }
        // Under UNSPECIFIED the view takes the width it used; under EXACTLY or AT_MOST it takes
        // the full spec size.
        val measuredWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) used else width
        setMeasuredDimension(measuredWidth, height + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val width = r - l
        var x = paddingStart + firstItemMarginStart
        val contentHeight = b - t - paddingTop - paddingBottom
        items.filter { it.visibility != View.GONE }.forEach { child ->
            val lp = child.layoutParams as MarginLayoutParams
            x += lp.marginStart
            val top = paddingTop + (contentHeight - child.measuredHeight) / 2
            // In RTL the same start offset is measured from the right edge, as width - x - the
            // child's width.
            val left = if (rtl) width - x - child.measuredWidth else x
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + lp.marginEnd
        }
        val trashTop = paddingTop + (contentHeight - trashView.measuredHeight) / 2
        // In RTL the trash sits paddingEnd from the left edge; otherwise it sits paddingEnd from
        // the right edge.
        val trashLeft = if (rtl) paddingEnd else width - paddingEnd - trashView.measuredWidth
        trashView.layout(trashLeft, trashTop, trashLeft + trashView.measuredWidth, trashTop + trashView.measuredHeight)
    }

    companion object {
        @JvmStatic
        fun onTrashClicked(layout: SingleRowFlowLayout, view: View?) {
            // Does nothing until setOnTrashClickListener has been called.
            layout.onTrashClick?.invoke()
        }
    }
}
