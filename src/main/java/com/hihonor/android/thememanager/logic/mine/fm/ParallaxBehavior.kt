/*
 * Implements a CoordinatorLayout behavior for an ImageView that depends on the NestedScrollView.
 * Each time that view moves, the image is translated by how far the scroll view's top has shifted
 * from its first recorded top, which gives a parallax offset. The behavior also compares the
 * screen rects of the app bar and the scroll view and notifies the listener only when their
 * overlap state flips. When a nested scroll stops, it reports whether the VIP card's bottom lies
 * below the app bar's bottom. Referenced views are looked up by id once and then cached.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.logic.mine.widget.MineVipCardView

class ParallaxBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ImageView>(context, attrs) {
    var nestedScrollView: NestedScrollView? = null
    var mineAppbarLayout: MineAppbarLayout? = null
    var mineVipCardView: MineVipCardView? = null
    var inside = false
    /**
     * Starts as true, so a first overlap result of false fires a callback but a first result of
     * true does not.
     */
    var lastInside = true
    /**
     * These rects are reused on every call. rectAppbarLayout keeps the value from the last
     * onDependentViewChanged, and onStopNestedScroll reads it.
     */
    val rectAppbarLayout = Rect()
    val rectScrollView = Rect()
    val rectMineVipCardView = Rect()
    var listener: OnParallaxChangeListener? = null
    /**
     * Baseline top of the dependency. A value of 0 means it has not been recorded yet.
     */
    var lastTop = 0
    var translationY = 0f
    /**
     * Accepts only vertical nested scrolls. Accepting them is what makes onStopNestedScroll get
     * called.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ImageView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean =
        dependency is NestedScrollView

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ImageView,
        dependency: View
    ): Boolean {
        if (lastTop == 0) {
            lastTop = dependency.top
            translationY = 0f
        } else {
            // For example, a baseline top of 600 and a current top of 450 give a translationY of
            // -150.
            translationY = (dependency.top - lastTop).toFloat()
        }
        child.translationY = translationY
        if (mineAppbarLayout == null) {
            mineAppbarLayout = parent.findViewById(R.id.mine_appbar_layout)
        }
        if (nestedScrollView == null) {
            nestedScrollView = parent.findViewById(R.id.nest_scrollView)
        }
        mineAppbarLayout?.getGlobalVisibleRect(rectAppbarLayout)
        nestedScrollView?.getGlobalVisibleRect(rectScrollView)
        // Compares rects in screen coordinates. For example, an app bar bottom of 300 and a scroll
        // top of 280 mean inside is true.
        inside = rectAppbarLayout.bottom > rectScrollView.top
        if (inside != lastInside) {
            listener?.onScrollViewInAppBar(inside)
        }
        lastInside = inside
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true
    }

    override fun onStopNestedScroll(
        parent: CoordinatorLayout,
        child: ImageView,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(parent, child, target, type)
        if (mineVipCardView == null) {
            mineVipCardView = parent.findViewById(R.id.mine_vip_card_view)
        }
        mineVipCardView?.getGlobalVisibleRect(rectMineVipCardView)
        // Compares against the app bar rect from the last dependency change, because it is not
        // refreshed here.
        listener?.onMineVipCardViewInAppBar(rectMineVipCardView.bottom > rectAppbarLayout.bottom)
    }

    interface OnParallaxChangeListener {
        fun onScrollViewInAppBar(inside: Boolean)
        fun onMineVipCardViewInAppBar(mineVipCardViewVisibility: Boolean)
    }
}
