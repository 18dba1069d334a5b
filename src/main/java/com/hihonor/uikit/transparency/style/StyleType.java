/*
 * Lists the visual style modes with an integer code for each, maps codes back to types, and picks
 * the glass material for the current system settings. Frosted glass is the fallback on every path
 * except transparent mode 1 combined with material 2, which yields liquid glass.
 */
package com.hihonor.uikit.transparency.style;

import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.transparency.configuration.TransparencyFeatureConfig;

public enum StyleType {
    NORMAL(0),

    TRANSPARENCY(1),

    FROSTED_GLASS_TRANSPARENCY(2),

    /**
     * Codes are 0, 1, 2 and 4; no type has code 3.
     */
    LIQUID_GLASS_TRANSPARENT(4);

    private final int mode;

    StyleType(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any unmatched code, such as 3, resolves to NORMAL rather than null.
     */
    public static StyleType fromValue(int value) {
        for (StyleType type : values()) {
            if (type.getMode() == value) {
                return type;
            }
        }
        return NORMAL;
    }

    public static StyleType getMaterialType() {
        if (TransparencyCompat.isSupportTransparencyView()) {
            // Transparent modes other than 1 return frosted glass without reading the material
            // setting.
            if (UiModeManagerEx.getInstance().getTransparentMode() != 1) {
                return FROSTED_GLASS_TRANSPARENCY;
            }
            // 1 selects frosted glass, 2 selects liquid glass
            int currentTransparentMaterial = TransparencyFeatureConfig.getCurrentTransparentMaterial(null);
            if (currentTransparentMaterial == 1) {
                return FROSTED_GLASS_TRANSPARENCY;
            } else if (currentTransparentMaterial == 2) {
                return LIQUID_GLASS_TRANSPARENT;
            } else {
                return FROSTED_GLASS_TRANSPARENCY;
            }
        } else {
            return FROSTED_GLASS_TRANSPARENCY;
        }
    }
}
