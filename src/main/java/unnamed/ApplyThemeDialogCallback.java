/*
 * Routes one Kotlin single-argument callback to one of two static lambda bodies on a theme-apply
 * dialog activity, chosen by an integer fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ApplyThemeDialogCallback implements Function1 {
    public final int type;
    public final ApplyThemeDialogActivity activity;

    public ApplyThemeDialogCallback(ApplyThemeDialogActivity applyThemeDialogActivity, int i) {
        this.type = i;
        this.activity = applyThemeDialogActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        ApplyThemeDialogActivity applyThemeDialogActivity = this.activity;
        // Selector 0 casts the argument to Pair; every other value falls through to the Boolean
        // body.
        switch (i) {
            case 0:
                return ApplyThemeDialogActivity.initViewModel$lambda0(applyThemeDialogActivity, (Pair) obj);
            default:
                return ApplyThemeDialogActivity.initViewModel$lambda1(applyThemeDialogActivity, (Boolean) obj);
        }
    }
}
