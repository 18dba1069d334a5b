/*
 * A CoordinatorLayout behavior that keeps its view just below any MaxHeightRecyclerView sibling by
 * translating it whenever that view changes.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * 跟随依赖的MaxHeightRecyclerView，将自身平移到其底部
 */
class RecommendBottomBehavior: CoordinatorLayout.Behavior<View> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is MaxHeightRecyclerView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // For example, height 400 and translationY -50 place the child at 350. Returning true
        // reports that the child moved.
        child.translationY = (dependency.height + dependency.translationY)
        return true
    }
}
