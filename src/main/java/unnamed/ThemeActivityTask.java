/*
 * Runnable bound to a theme activity that calls one of three static activity hooks chosen by
 * action. Action 0 refreshes the bottom navigation height, 1 handles a navigation item change, and
 * any other value runs the insets-settled hook.
 */
package unnamed;

import com.hihonor.android.thememanager.HwThemeManagerActivity;

public final class ThemeActivityTask implements Runnable {
    public final int action;
    public final HwThemeManagerActivity activity;

    public ThemeActivityTask(HwThemeManagerActivity hwThemeManagerActivity, int i) {
        this.action = i;
        this.activity = hwThemeManagerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        HwThemeManagerActivity hwThemeManagerActivity = this.activity;
        switch (i) {
            case 0:
                HwThemeManagerActivity.refreshBottomNavigationHeight(hwThemeManagerActivity);
                return;
            case 1:
                HwThemeManagerActivity.onNavItemChanged(hwThemeManagerActivity);
                return;
            // For example, an action of 2 or 5 ends up here.
            default:
                HwThemeManagerActivity.onInsetsSettled(hwThemeManagerActivity);
                return;
        }
    }
}
