/*
 * Routes one incoming value to one of seven static handlers on HwThemeManagerActivity, passing the
 * bound activity along with the value. The kind fixed at construction selects both the handler and
 * the cast applied to the argument, so the same class can serve as several different callbacks.
 * Whatever the chosen handler returns is returned unchanged.
 */
package unnamed;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.ams.bean.AmsData;
import com.hihonor.android.thememanager.child.ChildProtectionType;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ActivityCallback2 implements Function1 {
    /**
     * Selects the handler: 0 through 5 each map to a specific handler, and any other value falls
     * through to onModelMessage.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ HwThemeManagerActivity activity;

    public /* synthetic */ ActivityCallback2(HwThemeManagerActivity hwThemeManagerActivity, int i) {
        this.kind = i;
        this.activity = hwThemeManagerActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        HwThemeManagerActivity activity = this.activity;
        // Each branch casts the argument to the type its handler expects, so a value of the wrong
        // type for this kind fails with a ClassCastException. Kinds 4, 5 and the default all take
        // a String.
        switch (kind) {
            case 0:
                return HwThemeManagerActivity.handleAmsData(activity, (AmsData) obj);
            case 1:
                return HwThemeManagerActivity.handleModelPair(activity, (Pair) obj);
            case 2:
                return HwThemeManagerActivity.handleModelChildType(activity, (ChildProtectionType) obj);
            case 3:
                return HwThemeManagerActivity.handleModelIds(activity, (long[]) obj);
            case 4:
                return HwThemeManagerActivity.handleModelText(activity, (String) obj);
            case 5:
                return HwThemeManagerActivity.handleModelString(activity, (String) obj);
            default:
                return HwThemeManagerActivity.onModelMessage(activity, (String) obj);
        }
    }
}
