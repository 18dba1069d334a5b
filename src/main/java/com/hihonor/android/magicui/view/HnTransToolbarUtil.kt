/*
 * Helpers that build an HnTransToolbar with the transparency style and turn a dot badge on or off
 * for one of its menu items.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.os.Build
import android.widget.Toolbar
import com.hihonor.android.widget.HwToolbar
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData
import com.hihonor.uikit.hntranstoolbar.HnTransToolbar
import com.hihonor.uikit.hntranstoolbar.helper.CompatToolbarUtil
import com.hihonor.uikit.hntranstoolbar.helper.ToolbarStyleHelper
import com.hihonor.uikit.transparency.style.StyleType

object HnTransToolbarUtil {

    /**
     * The declared return type is the platform Toolbar. The style is applied only on API level 32
     * and above; on older levels the toolbar comes back with its default look.
     */
    fun getToolBar(context: Context): Toolbar {
        val hnTransToolbar = HnTransToolbar(context)
        if (Build.VERSION.SDK_INT >= 32) {
            ToolbarStyleHelper.setToolbarViewStyleType(hnTransToolbar, StyleType.TRANSPARENCY)
        }
        return hnTransToolbar
    }

    fun showMenuItemBadge(tool: Toolbar?, itemId: Int, show: Boolean) {
        // Any other toolbar type, and null, is ignored without effect. Passing a null badge clears
        // whatever badge the item had.
        if (tool is HnTransToolbar) {
            if (show) {
                CompatToolbarUtil.setMenuItemBadge(tool as HwToolbar, itemId, EventBadgeData.dot())
            } else {
                CompatToolbarUtil.setMenuItemBadge(tool as HwToolbar, itemId, null)
            }
        }
    }
}
