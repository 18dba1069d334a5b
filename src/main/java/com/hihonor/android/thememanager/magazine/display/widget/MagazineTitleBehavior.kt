/*
 * Shifts a ConstraintLayout child placed next to an AppBarLayout. Whenever the bar moves,
 * CoordinatorLayout calls onDependentViewChanged, which sets the child's translationY to the value
 * ThemeHelper.getNotchInfos returns.
 */
package com.hihonor.android.thememanager.magazine.display.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.hihonor.android.thememanager.common.ThemeHelper

class MagazineTitleBehavior(private val mContext: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ConstraintLayout>(mContext, attrs) {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            val height = ThemeHelper.getNotchInfos(mContext).toFloat()
            // The value ignores the bar's offset, so each call sets the same translation.
            child.translationY = height
        }
        return true
    }
}
