/*
 * Decides how a bottom navigation bar lays out its items from screen width, orientation and device
 * kind, and whether it draws transparently. Device kind comes from the fold state and a system
 * property read by reflection, cached in static fields so the lookup runs once per process. A
 * static switch set through setLandDisabled turns off both landscape checks for every caller.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.hnmagicsystem.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

public class HnBottomNaviUtils {
    private static final int STATE_FALSE = 0;

    private static final int STATE_TRUE = 1;

    private static final int STATE_UNKNOWN = -1;

    private static final String SYSTEM_PROPERTIES_CLASS = "com.hihonor.android.os.SystemPropertiesEx";

    /**
     * When true, both landscape checks return false whatever the configuration.
     */
    private static boolean landDisabled = false;

    private static Object systemProperties = null;

    /**
     * Tri-state cache: -1 means unresolved; once set to 0 or 1 it is never reset, so isTablet
     * answers from it.
     */
    private static int tabletState = STATE_UNKNOWN;


    static void setLandDisabled(boolean disabled) {
        landDisabled = disabled;
    }

    private static boolean isFoldableExpanded() {
        boolean isFoldableExpanded = false;

        if (HwFoldScreenManagerEx.isFoldable()) {
            // Only display mode 1 (full screen) counts as expanded
            isFoldableExpanded = HwFoldScreenManagerEx.getDisplayMode() == 1;
        }

        return isFoldableExpanded;
    }

    private static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A phone is any non-foldable device that isTablet does not report as a tablet.
     */
    private static boolean isPhone() {
        return !HwFoldScreenManagerEx.isFoldable() && !isTablet();
    }

    private static boolean isTablet() {
        if (tabletState != STATE_UNKNOWN) {
            return tabletState == STATE_TRUE ? true : false;
        }

        if (systemProperties == null) {
            systemProperties = HwReflectUtil.getConstructedInstance(SYSTEM_PROPERTIES_CLASS, null, null);
            // Preset to false before the property read, so if the reflective instance cannot be
            // built, this and every later call report not a tablet.
            tabletState = STATE_FALSE;
        }

        if (systemProperties != null) {
            Object chars = HwReflectUtil.callMethod(systemProperties, "get",
                new Class<?>[] {String.class}, new Object[] {"ro.build.characteristics"},
                SYSTEM_PROPERTIES_CLASS);
            // Only the exact value "tablet" counts; null or any other value gives false.
            tabletState = "tablet".equals(chars) ? STATE_TRUE : STATE_FALSE;
        }

        return tabletState == STATE_TRUE ? true : false;
    }

    public static boolean isNeedLandDirection(Context context) {
        if (landDisabled) {
            return false;
        }

        // Width must be strictly above 560dp: 600dp gives true, exactly 560dp gives false. Any
        // null along the chain gives false.
        return context != null && context.getResources() != null
            && context.getResources().getConfiguration() != null
            && context.getResources().getConfiguration().screenWidthDp > 560;
    }

    public static boolean isNeedLandItemLayout(Context context) {
        if (landDisabled) {
            return false;
        }

        // Also needs landscape and a phone or fully expanded foldable, so a landscape tablet at
        // 800dp still returns false.
        return context != null && context.getResources() != null
            && context.getResources().getConfiguration() != null
            && isLandscape(context.getResources().getConfiguration())
            && (HnBottomNaviUtils.isPhone() || isFoldableExpanded())
            && context.getResources().getConfiguration().screenWidthDp
                > 560;
    }

    public static boolean shouldUseTransparentDraw(MachineConfig machineConfig, StyleType styleType) {
        if (machineConfig == null) {
            return false;
        }
        // Any non-null config that is not a compat machine returns whatever the style-type
        // transparency check returns.
        return !machineConfig.isCompatMachine() && TransparencyUtils.isTransparencyStyle(styleType);
    }
}
