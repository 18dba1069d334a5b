package com.hihonor.uikit.transparency.view;

/**
 * Provide some capabilities of being able to update an navigation bar color on Android.
 *
 */
public interface INavigationBarHandler {
    /**
     * Update the navigation bar appearance.
     *
     * @param color           Color pick
     */
    void updateNavigationBarAppearance(int color);
}
