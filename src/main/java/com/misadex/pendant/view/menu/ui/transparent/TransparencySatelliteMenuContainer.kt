/*
 * A FrameLayout that serves as its own overlay window for the satellite menu. Its window layout
 * params are built once in init and carry the main view's window token, and setSize and
 * setPosition later overwrite fields of those same params. addMenuItems swaps the child views and
 * keeps a matching list, which menuItems exposes.
 */
package com.misadex.pendant.view.menu.ui.transparent

import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.window.PendantLayoutParams

/**
 * Tag for the error logged when swapping the menu items fails.
 */
private const val TAG = "TransparencySatelliteMenuContainer"

/**
 * The window of the satellite menu: holds the frosted menu items and is attached with the main
 * view's window token.
 */
class TransparencySatelliteMenuContainer(context: Context, mainViewHelper: ViewHelper) : FrameLayout(context) {

    /**
     * Holds the items in child order. menuItems returns this same list rather than a copy, so
     * callers see later replacements.
     */
    private val menuItemList = mutableListOf<TransparencyMenuItemView>()

    init {
        // The window starts at WRAP_CONTENT size and offset 0,0 until setSize and setPosition
        // change it.
        layoutParams = PendantLayoutParams.getDefaultWindowLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0,
            0,
            // NOT_FOCUSABLE | NOT_TOUCH_MODAL | LAYOUT_IN_SCREEN | LAYOUT_NO_LIMITS | WATCH_OUTSIDE_TOUCH
            262952,
            mainViewHelper.touchViewWindowToken
        )
    }

    /** Replaces the items shown with [menuItems]. */
    fun addMenuItems(menuItems: List<TransparencyMenuItemView>) {
        try {
            // Clearing the list and the children first makes each call a replacement, not an
            // append.
            menuItemList.clear()
            removeAllViews()
            menuItems.forEach { menuItem ->
                (menuItem.parent as? ViewGroup)?.removeView(menuItem)
                addView(menuItem)
                menuItemList.add(menuItem)
            }
        } catch (e: Exception) {
            // After a failure, the items added so far stay. Each item is added to the list only
            // after its addView succeeds, so the list still matches the children.
            ModuleSharedComponents.logger.e(TAG, "addMenuItems error: ${e.message}")
        }
    }

    val menuItems: List<TransparencyMenuItemView>
        get() = menuItemList

    fun setSize(width: Int, height: Int) {
        // The cast relies on the params set in init still being WindowManager.LayoutParams.
        // Assigning them back goes through setLayoutParams, which requests a new layout.
        layoutParams = (layoutParams as WindowManager.LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    fun setPosition(x: Int, y: Int) {
        layoutParams = (layoutParams as WindowManager.LayoutParams).apply {
            this.x = x
            this.y = y
        }
    }
}
