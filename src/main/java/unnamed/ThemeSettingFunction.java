/*
 * Function0 that calls one of two static SystemSettingThemeActivity_Deprecated methods chosen by a
 * fixed index, passing the stored activity and returning that method's result.
 */
package unnamed;

import com.hihonor.android.thememanager.SystemSettingThemeActivity_Deprecated;

import kotlin.jvm.functions.Function0;

public final class ThemeSettingFunction implements Function0 {
    public final SystemSettingThemeActivity_Deprecated activity;
    public final int index;

    public ThemeSettingFunction(SystemSettingThemeActivity_Deprecated activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch(this.index) {
            case 0: {
                return SystemSettingThemeActivity_Deprecated.createLazyValue(this.activity);
            }
            // Every index other than 0, including negatives, takes the fallback value.
            default: {
                return SystemSettingThemeActivity_Deprecated.createFallbackLazyValue(this.activity);
            }
        }
    }
}
