package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView

/**
 * HwRecyclerView whose vertical fling velocity is scaled by a factor
 */
open class FlingControllableHwRecyclerview : HwRecyclerView {
    /**
     * 1.0 leaves fling speed unchanged; 0.5 halves it.
     */
    private var flingVelocityFactor = 1.0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr)

    /**
     * fling
     *
     * @param velocityX Velocity along the X axis
     * @param velocityY Velocity along the Y axis
     * @return fling
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Only vertical velocity is scaled, truncated toward zero, e.g. 1999 × 0.5 gives 999.
        return super.fling(velocityX,(velocityY * flingVelocityFactor).toInt())
    }

    /**
     * FlingVelocityFactor
     *
     * @param flingVelocityFactor fling速率
     */
    fun refreshFlingVelocityFactor(flingVelocityFactor: Float) {
        // A factor of 0 passes zero vertical velocity. A negative factor reverses the direction.
        this.flingVelocityFactor = flingVelocityFactor
    }
}
