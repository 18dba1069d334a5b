/*
 * Helpers for toolbars that may be either the system HwToolbar or this library's HnTransToolbar.
 * The overflow button id is found by resource name, and a lookup that throws gives 0. Badges take
 * one of two paths. An HnTransToolbar on a device where the system toolbar class is reported
 * absent uses the library's own setMenuItemBadgeCompat. Every other case calls the system
 * setMenuItemBadge through reflection and swallows any failure.
 */
package com.hihonor.uikit.hntranstoolbar.helper;

import android.content.Context;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hneventbadge.compat.EventBadgeDataProxy;
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hntranstoolbar.HnTransToolbar;

/**
 * CompatToolbarUtil 类描述: Toolbar工具类
 *
 */

public class CompatToolbarUtil {
    private static final String SETMENUITEMBADGE = "setMenuItemBadge";
    private static final int ZERO = 0;


    /**
     * 获取系统更多按钮id
     *
     * @param context Context
     * @return 按钮id
     */
    public static int getOverFlowButtonId(Context context) {
        int overFlowButtonId;
        try {
            // getIdentifier also returns 0 when no such resource exists, so 0 means "no button"
            // whether the lookup fails or throws.
            overFlowButtonId = context.getResources().getIdentifier("action_menu_more_button",
                    "id", "androidhnext");

        } catch (Throwable throwable) {
            overFlowButtonId = 0;
        }
        return overFlowButtonId;
    }

    /**
     * set the eventBadgeData of the menu
     *
     * @param toolbar toolbar
     * @param menuItemId menuItemId
     * @param eventBadge eventBadge
     */
    public static void setMenuItemBadge(HwToolbar toolbar, int menuItemId, EventBadgeData eventBadge) {
        // An item id of 0 is treated as no item and is ignored before either path runs.
        if (menuItemId == ZERO) {
            return;
        }

        if (toolbar instanceof HnTransToolbar) {
            if (TransparencyCompat.isSystemToolbarNotExist("com.hihonor.android.widget.HwToolbar")) {
                HnTransToolbar transToolbar = (HnTransToolbar) toolbar;
                transToolbar.setMenuItemBadgeCompat(menuItemId, eventBadge);
            } else {
                try {
                    // Reflection errors, such as the method missing on this system version, are
                    // swallowed, so this path never throws to the caller.
                    setMenuItemBadgeInner(toolbar, menuItemId, eventBadge);
                } catch (Throwable th) {
                    // ignored
                }
            }
        } else {
            try {
                setMenuItemBadgeInner(toolbar, menuItemId, eventBadge);
            } catch (Throwable th) {
                // ignored
            }
        }
    }

    private static void setMenuItemBadgeInner(HwToolbar toolbar, int menuItemId, EventBadgeData eventBadge) {
        // The parameter types must match the system method exactly, so the library badge is
        // converted with EventBadgeDataProxy.toVendor into the system EventBadgeData type first.
        Class<?>[] parameterTypes = {Integer.TYPE, com.hihonor.android.widget.eventbadge.widget.EventBadgeData.class};
        Object[] arguments = {menuItemId, EventBadgeDataProxy.toVendor(eventBadge)};
        HwReflectUtil.callDeclaredMethod(toolbar, SETMENUITEMBADGE, parameterTypes, arguments, HwToolbar.class);
    }
}
