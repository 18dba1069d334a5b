package com.hihonor.uikit.transparency.view;

/**
 * Provide some capabilities of being able to update an status bar color on Android.
 *
 */
public interface IStatusBarHandler {
    /**
     * Update the status bar appearance.
     *
     * @param color       Color pick
     */
    void updateStatusBarAppearance(int color);

    /**
     * Set the status bar appearance by color.
     *
     * @param color Color
     */
    default void setStatusBarAppearance(int color) {
    }

    /**
     * Reset the status bar appearance.
     */
    default void resetStatusBarAppearance() {
    }
}
