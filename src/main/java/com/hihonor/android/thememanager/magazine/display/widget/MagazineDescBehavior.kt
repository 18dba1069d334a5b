/*
 * Fades and slides a view as the AppBarLayout it depends on collapses. Each bar move triggers
 * onDependentViewChanged. That method refreshes sizes in initVariables, turns the bar's offset
 * into a collapse fraction, eases the fraction with a decelerate curve and passes it to
 * setViewTrans.
 */
package com.hihonor.android.thememanager.magazine.display.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.hihonor.android.thememanager.utils.ifGoneElseShow
import com.hihonor.membercard.ui.view.MineCardEntryView

import unnamed.ScreenUtils

class MagazineDescBehavior(private val mContext: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(mContext, attrs) {

    private val mMoveYInterpolator: DecelerateInterpolator = DecelerateInterpolator()

    private var mAppBarStartY = 0f

    private var mAppBarHeight = 0

    private var mOriginalY = 0f

    private var mFinalY = 0f

    private var mPercent = 0f

    private var mTotalScrollRange = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    private fun initVariables(child: View, dependency: View) {
        mAppBarHeight = dependency.height
        mTotalScrollRange = (dependency as AppBarLayout).totalScrollRange
        // For example, a 900px bar and a 100px child give 850.
        mOriginalY = (mAppBarHeight - (child.height / 2)).toFloat()
        if (mFinalY == 0f) {
            mFinalY = ScreenUtils.dp2px(160f).toFloat()
        }
    }

    // Fades the view out and shifts it as the app bar collapses.
    private fun setViewTrans(view: View, originalY: Float, finalY: Float, percent: Float) {
        val alphaPercent = 1 - percent
        view.alpha = alphaPercent
        // If 160dp is 480px and 72dp is 216px, the 850 start gives 584 when the bar is expanded
        // and 214 when it is collapsed.
        view.translationY =
            ((originalY - finalY) * alphaPercent) + ScreenUtils.dp2px(160f) - view.height / 2 -
                    ScreenUtils.dp2px(72f)
        if (view is MineCardEntryView) {
            // The 0.9 threshold is tested against the eased fraction, not the raw scroll.
            view.ifGoneElseShow(percent < 0.9f)
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            initVariables(child, dependency)
            // The bar's y falls from 0 to minus totalScrollRange, so y = -300 out of 600 gives
            // 0.5.
            mPercent = (mAppBarStartY - dependency.getY()) / mTotalScrollRange
            // The default decelerate curve maps 0.5 to 0.75, so the fade runs ahead of the scroll.
            val interpolation = mMoveYInterpolator.getInterpolation(mPercent)
            setViewTrans(child, mOriginalY, mFinalY, interpolation)
        }

        // Returning true reports that the child's position changed.
        return true
    }
}
