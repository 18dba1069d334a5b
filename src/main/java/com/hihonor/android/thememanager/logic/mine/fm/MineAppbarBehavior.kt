package com.hihonor.android.thememanager.logic.mine.fm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * App bar behavior of the Mine tab: the header scroll behavior switches the app bar's nested
 * scrolling off while it moves the header itself, and back on afterwards.
 */
class MineAppbarBehavior : AppBarLayout.Behavior {

    private var nestScrollEnabled = true

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun enableNestScroll(enable: Boolean) {
        nestScrollEnabled = enable
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean = nestScrollEnabled &&
        super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
}
