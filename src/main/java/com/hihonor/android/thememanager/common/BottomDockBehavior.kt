/*
 * Moves the dock up by the bottom navigation-bar inset each time window insets are applied, and
 * passes the insets on unchanged.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat

/**
 * Behavior that lifts the bottom dock above the navigation bar inset.
 */
class BottomDockBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<LinearLayout>(context, attrs) {
    override fun onApplyWindowInsets(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayout,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // The value is negated because positive translationY moves a view down, so a 48px bottom
        // inset shifts the dock up 48px without changing its layout.
        child.translationY = -insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom.toFloat()
        // Returning the insets unconsumed lets other views still receive them.
        return insets
    }
}
