package com.misadex.pendant.view.animation

import android.util.Property
import android.view.View
import android.view.WindowManager

/**
 * Animatable x and y of a view that sits in its own window: setting one moves the window through
 * [WindowManager.updateViewLayout]. The view's layout params must be WindowManager.LayoutParams.
 */
class WindowAnimatorHelper(private val targetView: View, private val windowManager: WindowManager) {

    val xProperty: Property<View, Int> = object : Property<View, Int>(Int::class.java, "windowX") {
        override fun get(view: View): Int = (view.layoutParams as WindowManager.LayoutParams).x

        override fun set(view: View, value: Int) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.x = value
            update(view, params)
        }
    }

    val yProperty: Property<View, Int> = object : Property<View, Int>(Int::class.java, "windowY") {
        override fun get(view: View): Int = (view.layoutParams as WindowManager.LayoutParams).y

        override fun set(view: View, value: Int) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.y = value
            update(view, params)
        }
    }

    private fun update(view: View, params: WindowManager.LayoutParams) {
        // A view that has left its window is not moved; WindowManager would reject it.
        if (view.isAttachedToWindow) {
            windowManager.updateViewLayout(view, params)
        }
    }
}
