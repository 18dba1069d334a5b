/*
 * Extensions that set a child's dimension ratio in a ConstraintLayout and log errors instead of
 * throwing. phoneLandStyle rebuilds the constraints through a cloned ConstraintSet, while
 * phonePortStyle edits the child's layout params directly.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import unnamed.LogUtil

private const val TAG = "ConstraintLayoutExtsKt"

fun ConstraintLayout.phoneLandStyle(id : Int, ratio : String) {
    // An id of -1 names no view, so nothing is changed.
    if (id == -1) {
        return
    }
    try {
        // cloning a constraint set requires every child to have an id
        if (this.children.filter { it.id == -1 }.count() != 0) return
        ConstraintSet().apply {
            clone(this@phoneLandStyle)
            setDimensionRatio(id, ratio)
            applyTo(this@phoneLandStyle)
        }
    } catch (e: Exception) {
        LogUtil.error(TAG, LogUtil.printException(e))
    }
}

fun ConstraintLayout.phonePortStyle(id: Int, ratio: String) {
    try {
        // A missing view, or params that are not ConstraintLayout params, leaves the layout as it
        // is.
        val view = findViewById<View>(id) ?: return
        val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.dimensionRatio = ratio
        view.layoutParams = layoutParams
    } catch (e: Exception) {
        LogUtil.error(TAG, LogUtil.printException(e))
    }
}
