/*
 * Packs one of seven HwThemeManagerActivity static calls into a single Function0, choosing the
 * call by the index given at construction. invoke reads the index and passes the stored activity
 * to the chosen method, returning its result. Indexes 0 to 5 each pick a distinct method, and any
 * other value falls through to getSwitchModel2.
 */
package unnamed;

import com.hihonor.android.thememanager.HwThemeManagerActivity;

import kotlin.jvm.functions.Function0;

public final class ThemeManagerCallback implements Function0 {
    /**
     * Fixed at construction, so each instance always runs the same branch.
     */
    public final int index;
    public final HwThemeManagerActivity activity;

    public ThemeManagerCallback(HwThemeManagerActivity hwThemeManagerActivity, int i) {
        this.index = i;
        this.activity = hwThemeManagerActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        HwThemeManagerActivity hwThemeManagerActivity = this.activity;
        switch (i) {
            case 0:
                return HwThemeManagerActivity.getMineModel2(hwThemeManagerActivity);
            case 1:
                return HwThemeManagerActivity.onModelReady(hwThemeManagerActivity);
            case 2:
                return HwThemeManagerActivity.runOnModelCallback(hwThemeManagerActivity);
            case 3:
                return HwThemeManagerActivity.getRankModel2(hwThemeManagerActivity);
            case 4:
                return HwThemeManagerActivity.getRecommendModel2(hwThemeManagerActivity);
            case 5:
                return HwThemeManagerActivity.obtainJsModel(hwThemeManagerActivity);
            // Reached by 6 and also by any negative or larger index, for example 9 also returns
            // getSwitchModel2.
            default:
                return HwThemeManagerActivity.getSwitchModel2(hwThemeManagerActivity);
        }
    }
}
