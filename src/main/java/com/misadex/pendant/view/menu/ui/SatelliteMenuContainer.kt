/*
 * Collects menu item views in one FrameLayout whose layout params come from PendantLayoutParams
 * and carry the main view's touch-window token, so the container can be shown as its own window.
 * addMenuItems replaces the whole item set: it detaches each view from any earlier parent and
 * keeps a list that mirrors the children in order. Size and position edit the width, height, x and
 * y of those window params.
 */
package com.misadex.pendant.view.menu.ui

import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.window.PendantLayoutParams

private const val TAG = "SatelliteMenuContainer"

class SatelliteMenuContainer(context: Context, mainViewHelper: ViewHelper) {

    private val container: FrameLayout = FrameLayout(context).apply {
        layoutParams = PendantLayoutParams.getDefaultWindowLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0,
            0,
            // NOT_FOCUSABLE | NOT_TOUCH_MODAL | LAYOUT_IN_SCREEN | LAYOUT_NO_LIMITS | WATCH_OUTSIDE_TOUCH
            262952,
            mainViewHelper.getTouchViewWindowToken()
        )
    }
    /**
     * This list is returned as is by getMenuItems, so callers see changes made by later
     * addMenuItems calls.
     */
    private val menuItemList = mutableListOf<MenuItemView>()

    /**
     * 添加一组菜单项到容器中。
     * 如果出现异常，则会记录错误信息。
     */
    fun addMenuItems(menuItems: List<MenuItemView>) {
        try {
            // Clearing both the list and the children first makes each call a full replacement
            // rather than an append.
            menuItemList.clear()
            container.removeAllViews()
            menuItems.forEach { menuItem ->
                val view = menuItem.getView()
                // A View can have only one parent. Without this step, addView would throw
                // IllegalStateException for an item still attached to another container.
                if (view.parent != null) {
                    (view.parent as? ViewGroup)?.removeView(view)
                }
                container.addView(view)
                menuItemList.add(menuItem)

                ModuleSharedComponents.logger.d(TAG, "addMenuItems: added menu item $menuItem")
            }
        } catch (e: Exception) {
            // If an error occurs midway, the list and the children keep only the items added
            // before it.
            ModuleSharedComponents.logger.e(TAG, "addMenuItems error: ${e.message}")
        }
    }

    fun setOnClickListener(onClick: () -> Unit) {
        container.setOnClickListener { onClick() }
    }

    fun setSize(width: Int, height: Int) {
        // The cast relies on PendantLayoutParams having produced WindowManager.LayoutParams. A
        // different type here would throw ClassCastException.
        container.layoutParams = (container.layoutParams as WindowManager.LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    fun setPosition(x: Int, y: Int) {
        container.layoutParams = (container.layoutParams as WindowManager.LayoutParams).apply {
            this.x = x
            this.y = y
        }
    }

    fun getView(): FrameLayout = container

    fun getMenuItems(): List<MenuItemView> {
        return menuItemList
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        container.setBackgroundColor(color)
    }
}
