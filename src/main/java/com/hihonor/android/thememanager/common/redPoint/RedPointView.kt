package com.hihonor.android.thememanager.common.redPoint

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hihonor.android.magicui.view.MateLanternView
import com.hihonor.android.support.R
import unnamed.ErrorLogger
import unnamed.LogUtil2

/** 红点行为定义 */
interface RedPointView : RedPointInterface {

    /**
     * When true, a transparent overlay calls onClick on touch down.
     */
    var addMask: Boolean
    var _onRedPointAdd: (TextView) -> Unit
    val rId
        get() = R.id.redPointView

    /**
     * Null until a point has been mounted under _itemView.
     */
    val redPointView: TextView?
        get() = _itemView?.findViewById<TextView>(rId)

    /**
     * If the point already exists, the callback runs at once, so registering late still takes
     * effect.
     */
    fun onRedPointAdd(event: (TextView) -> Unit) {
        _onRedPointAdd = event
        redPointView?.let {
            _onRedPointAdd(it)
        }
    }

    fun onRedPointChange() {
        redPointView?.apply {
            this.visibility = if (isShow) View.VISIBLE else View.GONE
            // Shows a number when showCount is set or _count exceeds 1. Counts above 99 show
            // "99+".
            if (showCount || _count > 1) {
                val count = this@RedPointView.count
                this.text = if (count > 99) {
                    "99+"
                } else {
                    "$count"
                }
                // Two or more digits get side padding so the text fits the 16dp-high pill.
                val centerPadding = if (count > 9) {
                    this.context.resources.getDimension(
                        com.misadex.ipspace.ipc.R.dimen.public_6_dp
                    )
                        .toInt()
                } else {
                    0
                }
                val params = this.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = this.context.resources.getDimension(R.dimen.dp_16).toInt()
                minWidth = this.context.resources.getDimension(R.dimen.dp_16).toInt()
                setPaddingRelative(centerPadding, 0, centerPadding, 0)
            } else {
                // Otherwise the point is a plain 8dp dot.
                val params = this.layoutParams
                params.width = this.context.resources.getDimension(R.dimen.dp_8).toInt()
                params.height = this.context.resources.getDimension(R.dimen.dp_8).toInt()
            }
        }
    }

    fun addRedPointView(v: View, padding: Int = 0) {
        val itemSimpleName = v.javaClass.simpleName
        val redPointGroup = if (v.parent is View) v.parent as View else null
        // A point already under the parent or v is reused, and its parent becomes the item view.
        // This stops repeated calls from adding a second point.
        val existRedPoint = (redPointGroup ?: v).findViewById<View>(rId)
        if (existRedPoint != null) {
            _itemView = if (existRedPoint.parent is ViewGroup) {
                existRedPoint.parent as ViewGroup
            } else {
                null
            }
            onRedPointChange()
            return
        }
        LogUtil2.info("RedPoint", "addRedPointView: $id $itemSimpleName")
        // Waits for the first layout so the mask can use measured sizes. The listener removes
        // itself, so it runs once.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                v.viewTreeObserver.removeOnGlobalLayoutListener(this)
                v.post { _addrePointView(v, padding) }
            }
        }
        v.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    // 布局完成后挂载红点，不能直接承载红点的 view 先用 FrameLayout 包裹
    private fun _addrePointView(v: View, padding: Int = 0) {
        // These containers host the point directly. Any other view is first wrapped in a
        // FrameLayout.
        if (v is FrameLayout || v is MateLanternView || v is LinearLayout) {
            _itemView = v as ViewGroup
            createPoint(v)
            onRedPointChange()
        } else {
            _itemView = wrapFrameLayout(v)
            _itemView?.let {
                createPoint(it)
            }
            onRedPointChange()
        }
        if (addMask) {
            _itemView?.also { safItemView ->
                val width = v.measuredWidth.run { if (this > 0) this else ViewGroup.LayoutParams.MATCH_PARENT }
                val height = v.measuredHeight.run { if (this > 0) this else ViewGroup.LayoutParams.MATCH_PARENT }
                val maskView = View(safItemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(width, height)
                    setBackgroundColor(Color.TRANSPARENT)
                    setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) bgRun { onClick() }
                        // Returning false lets the touch continue to the views underneath.
                        false
                    }
                }
                safItemView.addView(maskView)
            }
        }
        redPointView?.also {
            (it.layoutParams as? FrameLayout.LayoutParams)?.apply {
                gravity = Gravity.TOP or Gravity.END
                rightMargin = padding
            }
            _onRedPointAdd(it)
        }
    }

    /**
     * 将 itemView 的子元素移入一个同方向的新 LinearLayout，
     * 再用 FrameLayout 包裹后放回 itemView 的首位
     */
    private fun wrapLinearLayoutChildWithFrameLayout(itemView: LinearLayout): FrameLayout? {
        val wrapperLayout = LinearLayout(itemView.context)
        wrapperLayout.apply {
            orientation = itemView.orientation
            gravity = itemView.gravity
            setPadding(0, 0, 0, 0)
            clipChildren = false
            clipToPadding = false
        }

        // 将 LinearLayout 的所有直接子元素移入新的 LinearLayout
        while (itemView.childCount != 0) {
            val child = itemView.getChildAt(0)
            itemView.removeViewAt(0)
            wrapperLayout.addView(child)
        }

        val wrapperFrame = wrapFrameLayout(wrapperLayout)
        // The wrapper goes first, so itemView's original children now render inside it.
        itemView.addView(wrapperFrame, 0)
        return wrapperFrame
    }

    fun createPoint(itemView: View): TextView {
        val redPointView = TextView(itemView.context)
        with(redPointView) {
            // Created GONE. onRedPointChange decides visibility and size.
            id = rId
            val params = ViewGroup.MarginLayoutParams(
                this.context.resources.getDimension(R.dimen.dp_16).toInt(),
                this.context.resources.getDimension(R.dimen.dp_16).toInt(),
            )
            layoutParams = params
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.resources.getDimension(R.dimen.dp_10))
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.red_point_background)
            visibility = View.GONE
        }
        when {
            // A non-ViewGroup itemView gets a point that is never attached.
            itemView is ViewGroup -> {
                // 允许 redPointView 超出 itemView
                itemView.clipChildren = false
                itemView.clipToPadding = false

                when (itemView) {
                    is LinearLayout -> {
                        val frameLayout = wrapLinearLayoutChildWithFrameLayout(itemView)
                        if (frameLayout != null) {
                            frameLayout.addView(redPointView)
                        } else {
                            ErrorLogger.logError("createPoint: wrapLinearLayoutChildWithFrameLayout failed for ", id, "RedPoint")
                        }
                    }

                    is FrameLayout -> {
                        itemView.addView(redPointView)
                    }

                    else -> {
                        LogUtil2.warn(
                            "RedPoint",
                            "createPoint: ${itemView.javaClass.simpleName} to $id lost",
                        )
                    }
                }
            }
        }
        return redPointView
    }

    fun wrapFrameLayout(itemView: View): FrameLayout {
        //创建一层容器，保持不影响布局
        val container = FrameLayout(itemView.context).apply {
            clipChildren = false
            clipToPadding = false
            // The container takes over the original layout params, so its placement in the parent
            // does not change.
            layoutParams = itemView.layoutParams ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
        }
        //替换原始 view 到容器中
        (itemView.parent as? ViewGroup)?.let { parent ->
            parent.addView(container, parent.indexOfChild(itemView))
            parent.removeView(itemView)
        }
        // The wrapped view fills the container (-1 is MATCH_PARENT).
        container.addView(itemView, FrameLayout.LayoutParams(-1, -1))
        return container
    }
}
