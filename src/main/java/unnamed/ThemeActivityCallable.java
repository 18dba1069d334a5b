/*
 * Kotlin Function0 that, when invoked, calls one of four static HwThemeManagerActivity routines on
 * the held activity, chosen by type, and returns that routine's result.
 */
package unnamed;

import com.hihonor.android.thememanager.HwThemeManagerActivity;

import kotlin.jvm.functions.Function0;

public final class ThemeActivityCallable implements Function0 {
    public final int type;
    public final HwThemeManagerActivity activity;

    public ThemeActivityCallable(HwThemeManagerActivity hwThemeManagerActivity, int i) {
        this.type = i;
        this.activity = hwThemeManagerActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        HwThemeManagerActivity hwThemeManagerActivity = this.activity;
        // Types 0, 1 and 2 each pick their own routine; every other value, such as 3 or -1, falls
        // through to getJsVideoModel2.
        switch (i) {
            case 0:
                return HwThemeManagerActivity.onModelFinished(hwThemeManagerActivity);
            case 1:
                return HwThemeManagerActivity.handleModelPageLoaded(hwThemeManagerActivity);
            case 2:
                return HwThemeManagerActivity.resolveModel(hwThemeManagerActivity);
            default:
                return HwThemeManagerActivity.getJsVideoModel2(hwThemeManagerActivity);
        }
    }
}
