package com.hihonor.uikit.hnlistpopupwindow.widget;

/**
 * HnPopupConstant.
 */
public class HnPopupConstant {
    /**
     * Constructor of HnPopupConstant.
     *
     */
    public HnPopupConstant() {

    }

    /**
     * Style of Adjustable popup window (Top part).
     */
    public enum TopStyle {
        /**
         * TITLE.
         */
        TITLE,
        /**
         * SMALL_ICON_TITLE.
         */
        SMALL_ICON_TITLE,
        /**
         * QUICK_ACCESS.
         */
        QUICK_ACCESS,
        /**
         * STATUS_ICON.
         */
        STATUS_ICON,
        /**
         * GRID.
         */
        GRID
    }

    /**
     * Style of Adjustable popup window (Lower part).
     */
    public enum BottomStyle {
        /**
         * QUICK_ACCESS.
         */
        QUICK_ACCESS,
        /**
         * STATUS_ICON.
         */
        STATUS_ICON,
        /**
         * TEXT_BUTTON.
         */
        TEXT_BUTTON
    }

    /**
     * Theme that selects text colors and item backgrounds. DARK and IMMERSIVE_DARK share the dark
     * text color, and Light is the fallback for anything unmatched.
     */
    public enum ThemeStyle {
        /**
         * Light.
         */
        Light,
        /**
         * DARK.
         */
        DARK,
        /**
         * IMMERSIVE_LIGHT.
         */
        IMMERSIVE_LIGHT,
        /**
         * IMMERSIVE_DARK.
         */
        IMMERSIVE_DARK
    }
}
