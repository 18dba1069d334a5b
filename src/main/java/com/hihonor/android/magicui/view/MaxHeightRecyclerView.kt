/*
 * A RecyclerView whose height can be capped and then pinned, with vertical fling speed scaled by a
 * factor. onMeasure runs the normal measure, then updates recordHeight. It is 0 with no adapter or
 * no items, otherwise the scroll range until refreshHeight is called, and it is capped by
 * maxHeight when that is nonzero. The recorded value replaces the measured height only after
 * refreshHeight has set isRefreshHeight, and nothing here clears that flag.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.R

/**
 * 可设置最大高度的RecyclerView，惯性滑动速度在原始基础上乘以系数
 * 修改onMeasure方法，记录的高度如果大于MaxHeight，直接使用MaxHeight；MaxHeight为0时不限制
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var maxHeight = 0
        set(value) {
            field = value

            // Layout is requested only when the current height or the content range exceeds the
            // new cap. For example, cap 300 with range 500 relayouts, but raising the cap above
            // both does not.
            if (measuredHeight > maxHeight || computeVerticalScrollRange() > maxHeight) {
                requestLayout()
            }
        }
    private var flingVelocityFactor = 1.0f

    private var isRefreshHeight = false
    private var recordHeight = 0

    var sizeChangeListener: SizeChange? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // This assignment goes through the setter, so it may request layout during construction.
        // The XML default of 0 means no cap.
        maxHeight =
            typedArray.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0)
        typedArray.recycle()
    }

    interface SizeChange {
        fun onChange()
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Only vertical velocity is scaled, and toInt truncates, so 1000 with a factor of 0.5
        // gives 500.
        return super.fling(velocityX, (velocityY * flingVelocityFactor).toInt())
    }

    fun refreshFlingVelocityFactor(factor: Float) {
        this.flingVelocityFactor = factor
    }

    /**
     * The pinned value is still capped by maxHeight in onMeasure and reset to 0 when the adapter
     * is missing or empty.
     */
    fun refreshHeight(height: Int) {
        this.recordHeight = height
        isRefreshHeight = true
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        //Adapter为空或没有数据时记录的高度置0
        adapter?.let {
            if (it.itemCount == 0) {
                recordHeight = 0
            }
        }?: kotlin.run { recordHeight = 0 }

        // Before refreshHeight, the record follows the scroll range but does not change the
        // measured height.
        if (!isRefreshHeight) {
            computeVerticalScrollRange().let {
                if (it > 0)
                    recordHeight = it
            }
        }

        // For example, max 600 with a recorded 900 becomes 600.
        if (maxHeight != 0 && recordHeight > maxHeight) {
            recordHeight = maxHeight
        }

        //主动刷新高度后才使用记录的高度
        if (isRefreshHeight) {
            setMeasuredDimension(measuredWidth, recordHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fires on every size change, including the first layout.
        sizeChangeListener?.onChange()
    }
}
